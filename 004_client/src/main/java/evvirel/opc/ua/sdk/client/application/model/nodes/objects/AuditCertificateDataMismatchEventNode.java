package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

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
 * The server shall generate an AuditCertificateDataMismatchEventType event
 * when it encounters an error processing an otherwise valid Certificate because
 * the application-specific data does not match the URI in the
 * ApplicationDescription structure.
 */
public class AuditCertificateDataMismatchEventNode extends AuditCertificateEventNode {

	/**
	 * The two fields below are initialised only after this super call returns.
	 */
	public AuditCertificateDataMismatchEventNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * String descriptor located by browse name in namespace 0.
	 */
	private UaProperty<String> invalidHostname = new UaBasicProperty<>(
			new QualifiedName(0, "InvalidHostname"), Identifiers.String, ValueRanks.Scalar, String.class);

	/**
	 * Same form as InvalidHostname.
	 */
	private UaProperty<String> invalidUri = new UaBasicProperty<>(
			new QualifiedName(0, "InvalidUri"), Identifiers.String, ValueRanks.Scalar, String.class);

	/**
	 * <p>
	 * Get InvalidHostname.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * InvalidHostname contains the name of the host found in the Certificate GeneralName value of type dNSName.
	 * </p>
	 * @return 							a String
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public String getInvalidHostname() throws ServiceFaultException,
			ServiceResultException {
		// Returns the host name as a String. The Certificate bytes are read from the superclass.
		return getProperty(invalidHostname);
	}

	/**
	 * <p>
	 * Set InvalidHostname.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * InvalidHostname contains the name of the host found in the Certificate GeneralName value of type dNSName.
	 * </p>
	 * @param value						a String
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setInvalidHostname(String value) throws ServiceResultException {
		// Any rejection is reported through the returned StatusCode.
		return setProperty(invalidHostname, value);
	}

	/**
	 * <p>
	 * Get InvalidUri.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * InvalidUri contains the URI found in the Certificate GeneralName value of type uniformResourceIdentifier.
	 * </p>
	 * @return 							a String
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public String getInvalidUri() throws ServiceFaultException,
			ServiceResultException {
		// Returns the URI text as a String, not a parsed URI.
		return getProperty(invalidUri);
	}

	/**
	 * <p>
	 * Set InvalidUri.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * InvalidUri contains the URI found in the Certificate GeneralName value of type uniformResourceIdentifier.
	 * </p>
	 * @param value						a String
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setInvalidUri(String value) throws ServiceResultException {
		// The server's answer to the write is the returned StatusCode.
		return setProperty(invalidUri, value);
	}
}
