/*
 * Client-side data type description variable exposing two properties: DataTypeVersion as a String
 * and DictionaryFragment as a ByteString mapped to byte[]. Both are described by per-instance
 * UaBasicProperty descriptors. Each accessor passes its descriptor to the inherited getProperty or
 * setProperty.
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
 * Client-side DataTypeDescriptionType node.
 * 
 */
public class DataTypeDescriptionNode extends BaseDataVariableNode {

	public DataTypeDescriptionNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	private UaProperty<String> dataTypeVersion;
	{
		dataTypeVersion = new UaBasicProperty<String>(new QualifiedName(0, "DataTypeVersion"), 
				Identifiers.String, ValueRanks.Scalar, String.class);
	}

	/**
	 * The ByteString data type is paired with byte[].class, so reads come back as a raw byte array
	 * that this class neither parses nor checks.
	 */
	private UaProperty<byte[]> dictionaryFragment;
	{
		dictionaryFragment = new UaBasicProperty<byte[]>(new QualifiedName(0, "DictionaryFragment"), 
				Identifiers.ByteString, ValueRanks.Scalar, byte[].class);
	}
	
	public String getDataTypeVersion() throws ServiceFaultException, ServiceResultException {
		return getProperty(dataTypeVersion);
	}

	public StatusCode setDataTypeVersion(String dataTypeVersion) throws ServiceResultException {
		return setProperty(this.dataTypeVersion, dataTypeVersion);
	}

	/**
	 * Returns whatever getProperty yields for the ByteString property, with no copy made in this
	 * class.
	 */
	public byte[] getDictionaryFragment() throws ServiceFaultException, ServiceResultException {
		return getProperty(dictionaryFragment);
	}

	/**
	 * Passes the caller's array reference to setProperty without copying it here.
	 */
	public StatusCode setDictionaryFragment(byte[] dictionaryFragment) throws ServiceResultException {
		return setProperty(this.dictionaryFragment, dictionaryFragment);
	}


}
