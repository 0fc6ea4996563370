/*
 * Exposes the Changes property of a general model change event node as an array of
 * ModelChangeStructureDataType. Reads and writes go through the inherited getProperty and
 * setProperty, using a single descriptor field.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.ModelChangeStructureDataType;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class GeneralModelChangeEventNode extends BaseModelChangeEventNode {

	public GeneralModelChangeEventNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * The descriptor names the property Changes in namespace 0 and declares its data type as
	 * ModelChangeStructureDataType with a one-dimensional value rank. It maps the property to the
	 * Java array class, so values come back typed as an array.
	 */
	private UaProperty<ModelChangeStructureDataType[]> changes = 
			new UaBasicProperty<ModelChangeStructureDataType[]>(new QualifiedName(0, "Changes"), Identifiers.ModelChangeStructureDataType, ValueRanks.OneDimension, ModelChangeStructureDataType[].class);

	public ModelChangeStructureDataType[] getChanges() throws ServiceFaultException, ServiceResultException {
		return getProperty(changes);
	}

	public StatusCode setChanges(ModelChangeStructureDataType[] value) throws ServiceResultException {
		return setProperty(changes, value);
	}

}
