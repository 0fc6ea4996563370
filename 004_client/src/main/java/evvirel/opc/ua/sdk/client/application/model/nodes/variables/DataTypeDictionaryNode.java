/*
 * Client-side data type dictionary variable exposing two String properties, DataTypeVersion and
 * NamespaceUri. Each is described by its own UaBasicProperty, built per instance with a
 * namespace-0 browse name, the String data type and a scalar value rank. Every accessor forwards
 * that descriptor to the inherited getProperty or setProperty.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * Client-side DataTypeDictionaryType node.
 * 
 */
public class DataTypeDictionaryNode extends BaseDataVariableNode {

	public DataTypeDictionaryNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * This has the same browse name and type as the field of this name in DataTypeDescriptionNode.
	 * The two classes keep separate descriptors because neither inherits from the other.
	 */
	private UaProperty<String> dataTypeVersion;
	{
		dataTypeVersion = new UaBasicProperty<String>(new QualifiedName(0, "DataTypeVersion"), 
				Identifiers.String, ValueRanks.Scalar, String.class);
	}

	private UaProperty<String> namespaceUri;
	{
		namespaceUri = new UaBasicProperty<String>(new QualifiedName(0, "NamespaceUri"), 
				Identifiers.String, ValueRanks.Scalar, String.class);
	}
	
	public String getDataTypeVersion() throws ServiceFaultException, ServiceResultException {
		return getProperty(dataTypeVersion);
	}

	public StatusCode setDataTypeVersion(String dataTypeVersion) throws ServiceResultException {
		return setProperty(this.dataTypeVersion, dataTypeVersion);
	}

	public String getNamespaceUri() throws ServiceFaultException, ServiceResultException {
		return getProperty(namespaceUri);
	}

	/**
	 * The this. prefix separates the descriptor field from the String argument of the same name.
	 */
	public StatusCode setNamespaceUri(String namespaceUri) throws ServiceResultException {
		return setProperty(this.namespaceUri, namespaceUri);
	}


}
