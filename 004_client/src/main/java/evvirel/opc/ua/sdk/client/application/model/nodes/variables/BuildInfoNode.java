package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Client-side BuildInfoType Variable node.
 * 
 */
public class BuildInfoNode extends BaseDataVariableNode {

	/**
	 * Unlike the property-based nodes, this class keeps no fields; every value lives in a child
	 * variable component.
	 */
	public BuildInfoNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * Looks up the ProductUri component by browse name in namespace 0 on every call and keeps no
	 * reference to the result. Class.cast throws ClassCastException if the component is not a
	 * BaseDataVariableNode. A null lookup result passes through the cast unchanged, and the
	 * caller's getValue or setValue then throws NullPointerException.
	 */
	private BaseDataVariableNode productUriVariable()
			throws ServiceFaultException, ServiceResultException {
		return (BaseDataVariableNode) BaseDataVariableNode.class
				.cast(getVariableComponent(new QualifiedName(0, "ProductUri")));
	}

	/**
	 * Same lookup as productUriVariable, for the ManufacturerName component.
	 */
	private BaseDataVariableNode manufacturerNameVariable()
			throws ServiceFaultException, ServiceResultException {
		return (BaseDataVariableNode) BaseDataVariableNode.class
				.cast(getVariableComponent(new QualifiedName(0, "ManufacturerName")));
	}

	/**
	 * Same lookup as productUriVariable, for the ProductName component.
	 */
	private BaseDataVariableNode productNameVariable() throws ServiceFaultException,
			ServiceResultException {
		return (BaseDataVariableNode) BaseDataVariableNode.class
				.cast(getVariableComponent(new QualifiedName(0, "ProductName")));
	}

	/**
	 * Same lookup as productUriVariable, for the SoftwareVersion component.
	 */
	private BaseDataVariableNode softwareVersionVariable()
			throws ServiceFaultException, ServiceResultException {
		return (BaseDataVariableNode) BaseDataVariableNode.class
				.cast(getVariableComponent(new QualifiedName(0, "SoftwareVersion")));
	}

	/**
	 * Same lookup as productUriVariable, for the BuildNumber component.
	 */
	private BaseDataVariableNode buildNumberVariable() throws ServiceFaultException,
			ServiceResultException {
		return (BaseDataVariableNode) BaseDataVariableNode.class
				.cast(getVariableComponent(new QualifiedName(0, "BuildNumber")));
	}

	/**
	 * Same lookup as productUriVariable, for the BuildDate component.
	 */
	private BaseDataVariableNode buildDateVariable() throws ServiceFaultException,
			ServiceResultException {
		return (BaseDataVariableNode) BaseDataVariableNode.class
				.cast(getVariableComponent(new QualifiedName(0, "BuildDate")));
	}

	/**
	 * Get ProductUri component value.
	 * 
	 * @return value
	 * @throws DecodingException
	 *             Exception
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public String getProductUri() throws DecodingException, ServiceFaultException,
			ServiceResultException {
		// The raw value is converted with castType, which is why only the getters declare
		// DecodingException; the setters hand the value straight to setValue.
		return castType(productUriVariable().getValue(), String.class);
	}

	/**
	 * Set ProductUri component value.
	 * 
	 * @param productUri
	 *            value
	 * @return status code
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setProductUri(String productUri) throws ServiceFaultException,
			ServiceResultException {
		// Each setter repeats the component lookup, so reading and then writing one field costs
		// two lookups plus the read and the write.
		return productUriVariable().setValue(productUri);
	}

	/**
	 * Get ManufacturerName component value.
	 * 
	 * @return value
	 * @throws DecodingException
	 *             Exception
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public String getManufacturerName() throws DecodingException, ServiceFaultException,
			ServiceResultException {
		return castType(manufacturerNameVariable().getValue(), String.class);
	}

	/**
	 * Set ManufacturerName component value.
	 * 
	 * @param manufacturerName
	 *            value
	 * @return status code
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setManufacturerName(String manufacturerName) throws ServiceFaultException,
			ServiceResultException {
		return manufacturerNameVariable().setValue(manufacturerName);
	}

	/**
	 * Get ProductName component value.
	 * 
	 * @return value
	 * @throws DecodingException
	 *             Exception
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public String getProductName() throws DecodingException, ServiceFaultException,
			ServiceResultException {
		return castType(productNameVariable().getValue(), String.class);
	}

	/**
	 * Set ProductName component value.
	 * 
	 * @param productName
	 *            value
	 * @return status code
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setProductName(String productName) throws ServiceFaultException,
			ServiceResultException {
		return productNameVariable().setValue(productName);
	}

	/**
	 * Get SoftwareVersion component value.
	 * 
	 * @return value
	 * @throws DecodingException
	 *             Exception
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public String getSoftwareVersion() throws DecodingException, ServiceFaultException,
			ServiceResultException {
		return castType(softwareVersionVariable().getValue(), String.class);
	}

	/**
	 * Set SoftwareVersion component value.
	 * 
	 * @param softwareVersion
	 *            value
	 * @return status code
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setSoftwareVersion(String softwareVersion) throws ServiceFaultException,
			ServiceResultException {
		return softwareVersionVariable().setValue(softwareVersion);
	}

	/**
	 * Get BuildNumber component value.
	 * 
	 * @return value
	 * @throws DecodingException
	 *             Exception
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public String getBuildNumber() throws DecodingException, ServiceFaultException,
			ServiceResultException {
		// BuildNumber is read as a String like the other text fields; only BuildDate uses a
		// different type.
		return castType(buildNumberVariable().getValue(), String.class);
	}

	/**
	 * Set BuildNumber component value.
	 * 
	 * @param buildNumber
	 *            value
	 * @return status code
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setBuildNumber(String buildNumber) throws ServiceFaultException,
			ServiceResultException {
		return buildNumberVariable().setValue(buildNumber);
	}

	/**
	 * Get BuildDate component value.
	 * 
	 * @return value
	 * @throws DecodingException
	 *             Exception
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public DateTime getBuildDate() throws DecodingException, ServiceFaultException,
			ServiceResultException {
		// BuildDate is converted to the stack's DateTime type, not java.util.Date.
		return castType(buildDateVariable().getValue(), DateTime.class);
	}

	/**
	 * Set BuildDate component value.
	 * 
	 * @param buildDate
	 *            value
	 * @return status code
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setBuildDate(DateTime buildDate) throws ServiceFaultException,
			ServiceResultException {
		return buildDateVariable().setValue(buildDate);
	}

}
