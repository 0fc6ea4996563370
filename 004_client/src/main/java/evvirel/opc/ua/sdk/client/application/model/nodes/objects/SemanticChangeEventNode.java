/*
 * Gives a client view of a semantic change event, adding one Changes property to the model change
 * event node. That property holds an array of SemanticChangeStructureDataType entries. The getter
 * and setter pass a fixed descriptor to the inherited getProperty and setProperty.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.SemanticChangeStructureDataType;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class SemanticChangeEventNode extends BaseModelChangeEventNode {

	public SemanticChangeEventNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

    /**
     * The Java class is the array type, so one call reads or writes the whole array rather than a
     * single entry.
     */
    private final UaProperty<SemanticChangeStructureDataType[]> changes = new UaBasicProperty<SemanticChangeStructureDataType[]>(
		    new QualifiedName(0, "Changes"),
		    Identifiers.SemanticChangeStructureDataType,
		    ValueRanks.Scalar,
		    SemanticChangeStructureDataType[].class);
	
	public SemanticChangeStructureDataType[] getChanges() throws ServiceFaultException, ServiceResultException {
		return getProperty(changes);
	}
	
    /**
     * The write status from setProperty is handed back unchecked.
     */
    public StatusCode setChanges(SemanticChangeStructureDataType[] changes) throws ServiceResultException {
    	return setProperty(this.changes, changes);
    }
	
}
