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
 * Base for the certificate audit events, all of which inherit the Certificate property.
 */
public class AuditCertificateEventNode extends AuditSecurityEventNode {

	public AuditCertificateEventNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * ByteString maps to byte[]. The DER bytes are returned as decoded, with no parsing.
	 */
	private UaProperty<byte[]> certificate = new UaBasicProperty<>(
			new QualifiedName(0, "Certificate"), Identifiers.ByteString,
			ValueRanks.Scalar, byte[].class);

	/**
	 * <p>Get Certificate.</p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>Certificate is Certificate being reported on (DER encoded).</p>
	 * 
	 * @return 							the Certificate value.
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public byte[] getCertificate() throws ServiceFaultException,
			ServiceResultException {
		// Returns the raw DER encoding. Parsing it is left to the caller.
		return getProperty(certificate);
	}

	/**
	 * <p>Set Certificate.</p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>Certificate is Certificate being reported on (DER encoded).</p>
	 * 
	 * @param value						the Certificate value.
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setCertificate(byte[] value) throws ServiceResultException {
		// Sends the given bytes unchanged, so they must already be DER encoded.
		return setProperty(certificate, value);
	}
}
