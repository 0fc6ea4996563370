package evvirel.opc.ua.sdk.client.application.model.nodes;

import org.opcfoundation.ua.builtintypes.NodeId;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Provide ObjectType node.
 * 
 * @see UaNode
 */
public class UaObjectTypeNode extends UaDataTypeNode {
	
		/**
		 * UaObjectTypeNode constructor.
		 * @param client UaClient instance {@link UaClient}
		 * @param nodeId NodeId of corresponding ObjectType.
		 */
		public UaObjectTypeNode(UaClient client, NodeId nodeId) {
				// As a subclass of UaDataTypeNode it inherits the IsAbstract accessors along with
				// the UaNode attribute methods.
				super(client, nodeId);
		}
}
