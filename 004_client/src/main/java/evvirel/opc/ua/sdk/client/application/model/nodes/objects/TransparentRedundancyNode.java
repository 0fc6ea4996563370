/*
 * Adds two properties to the server redundancy node: the id of the current server as a string, and
 * the array of redundant servers. Both are defined as descriptors in fields and are read or
 * written through the inherited getProperty and setProperty helpers.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.RedundantServerDataType;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class TransparentRedundancyNode extends ServerRedundancyNode {

	public TransparentRedundancyNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * Scalar property named CurrentServerId in namespace 0, with the String data type, returned as
	 * a Java String.
	 */
	private UaProperty<String> currentServerId = new UaBasicProperty<String>(
			new QualifiedName(0, "CurrentServerId"),
			Identifiers.String,
			ValueRanks.Scalar,
			String.class);
	
	/**
	 * The one-dimensional rank with element data type RedundantServerDataType is why the Java
	 * class is the array type RedundantServerDataType[] rather than the element class.
	 */
	private UaProperty<RedundantServerDataType[]> redundantServerArray = new UaBasicProperty<RedundantServerDataType[]>(
			new QualifiedName(0, "RedundantServerArray"),
			Identifiers.RedundantServerDataType,
			ValueRanks.OneDimension,
			RedundantServerDataType[].class);
	
	public String getCurrentServerId() throws ServiceFaultException, ServiceResultException {
		return getProperty(currentServerId);	
	}
	
	public StatusCode setCurrentServerId(String value) throws ServiceResultException {
		return setProperty(currentServerId, value);
	}

	public RedundantServerDataType[] getRedundantServerArray() throws ServiceFaultException, ServiceResultException {
		return getProperty(redundantServerArray);	
	}
	
	/**
	 * Writes the whole array in one setProperty call and returns its StatusCode.
	 */
	public StatusCode setRedundantServerArray(RedundantServerDataType[] value) throws ServiceResultException {
		return setProperty(redundantServerArray, value);
	}

}
