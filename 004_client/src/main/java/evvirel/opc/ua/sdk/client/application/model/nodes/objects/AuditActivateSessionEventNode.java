package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.SignedSoftwareCertificate;
import org.opcfoundation.ua.core.UserIdentityToken;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * The server shall generate an AuditActivateSessionEventType for
 * ActivateSession, ReActivate or any service causing a Client to handshake
 * with an active Session.
 */
public class AuditActivateSessionEventNode extends AuditSessionEventNode {

	/**
	 * The field initializers below run after this super call returns, even though they are
	 * declared later. A superclass constructor would see them as null.
	 */
	public AuditActivateSessionEventNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * The Java class is an array, so getProperty yields the whole array. Per the description it is
	 * empty when no high security policy is used.
	 */
	private UaProperty<SignedSoftwareCertificate[]> clientSoftwareCertificates = new UaBasicProperty<>(
			new QualifiedName(0, "ClientSoftwareCertificates"),
			Identifiers.SignedSoftwareCertificate, ValueRanks.Scalar, SignedSoftwareCertificate[].class);

	/**
	 * Holds the token object as decoded, with no conversion in this class.
	 */
	private UaProperty<UserIdentityToken> userIdentityToken = new UaBasicProperty<>(
			new QualifiedName(0, "UserIdentityToken"),
			Identifiers.UserIdentityToken, ValueRanks.Scalar, UserIdentityToken.class);

	/**
	 * SecureChannelId is handled as a String, not a number.
	 */
	private UaProperty<String> secureChannelId = new UaBasicProperty<>(
			new QualifiedName(0, "SecureChannelId"), Identifiers.String,
			ValueRanks.Scalar, String.class);

	/**
	 * <p>
	 * Get ClientSoftwareCertificates.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * ClientSoftwareCertificates is an array that have Valid SoftwareCertificates if the Client uses High security policies, otherwise this array is empty.
	 * One or more of the ClientSoftwareCertificates have a SoftwareUri value from the Server LocalDiscoverySoftwareCertificates Property.
	 * </p>
	 * @return 							a SignedSoftwareCertificate[]
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public SignedSoftwareCertificate[] getClientSoftwareCertificates()
			throws ServiceFaultException, ServiceResultException {
		// Returns the whole array in one read. An empty array is a valid answer.
		return getProperty(clientSoftwareCertificates);
	}

	/**
	 * <p>
	 * Set ClientSoftwareCertificates.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * ClientSoftwareCertificates is an array that have Valid SoftwareCertificates if the Client uses High security policies, otherwise this array is empty.
	 * One or more of the ClientSoftwareCertificates have a SoftwareUri value from the Server LocalDiscoverySoftwareCertificates Property.
	 * </p>
	 * @param certificates				a SignedSoftwareCertificate[]
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setClientSoftwareCertificates(SignedSoftwareCertificate[] certificates) throws ServiceResultException {
		// Sends the whole array in one write. The server's verdict is the returned StatusCode.
		return setProperty(clientSoftwareCertificates, certificates);
	}

	/**
	 * <p>
	 * Get UserIdentityToken.
	 * </p>
	 * 
	 * @return 							an UserIdentityToken
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public UserIdentityToken getUserIdentityToken()
			throws ServiceFaultException, ServiceResultException {
		// Each call reads from the server again.
		return getProperty(userIdentityToken);
	}

	/**
	 * <p>
	 * Set UserIdentityToken.
	 * </p>
	 * 
	 * @param token						an UserIdentityToken
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setUserIdentityToken(UserIdentityToken token)
			throws ServiceResultException {
		// Declares only ServiceResultException, which still covers its ServiceFaultException
		// subclass.
		return setProperty(userIdentityToken, token);
	}

	/**
	 * <p>
	 * Get SecureChannelId.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * It is the unique identifier for that SecureChannel and matches the
	 * identifier in AuditChannelEventType.
	 * </p>
	 * @return 							a String
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public String getSecureChannelId() throws ServiceFaultException,
			ServiceResultException {
		// Reads the String property through the shared getProperty path.
		return getProperty(secureChannelId);
	}

	/**
	 * <p>
	 * Set SecureChannelId.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * It is the unique identifier for that SecureChannel and matches the
	 * identifier in AuditChannelEventType.
	 * </p>
	 * @param value						a String
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setSecureChannelId(String value)
			throws ServiceResultException {
		// Any rejection is reported through the returned StatusCode.
		return setProperty(secureChannelId, value);
	}
}
