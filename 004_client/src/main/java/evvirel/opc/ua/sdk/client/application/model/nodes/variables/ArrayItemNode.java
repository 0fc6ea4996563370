package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.AxisScaleEnumeration;
import org.opcfoundation.ua.core.EUInformation;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.Range;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * ArrayItem node.
 * 
 */
public class ArrayItemNode extends DataItemNode {

	/**
	 * Create from Client.
	 * 
	 * @param client client
	 * @param nodeId node ID
	 */
	public ArrayItemNode(UaClient client, NodeId nodeId) {
		// The property fields below are assigned only after this call returns, so they are still
		// null while any superclass constructor runs.
		super(client, nodeId);
	}

	/**
	 * Declared here apart from AnalogItemNode's fields of the same names, because this class
	 * extends DataItemNode rather than AnalogItemNode. A change to a browse name or type has to be
	 * made in both classes to keep them in step.
	 */
	private UaProperty<Range> instrumentRange;
	{
		// Every property in this class is declared with ValueRanks.Scalar, one value each and not
		// an array of them.
		instrumentRange = new UaBasicProperty<Range>(new QualifiedName(0, "InstrumentRange"), Identifiers.Range,
				ValueRanks.Scalar, Range.class);
	}

	private UaProperty<Range> euRange;
	{
		euRange = new UaBasicProperty<Range>(new QualifiedName(0, "EURange"), Identifiers.Range, ValueRanks.Scalar,
				Range.class);
	}

	private UaProperty<EUInformation> engineeringUnits;
	{
		engineeringUnits = new UaBasicProperty<EUInformation>(new QualifiedName(0, "EngineeringUnits"),
				Identifiers.EUInformation, ValueRanks.Scalar, EUInformation.class);
	}

	/**
	 * Title is typed as LocalizedText, so the value carries its text together with a locale rather
	 * than being a plain String.
	 */
	private UaProperty<LocalizedText> title;
	{
		title = new UaBasicProperty<LocalizedText>(new QualifiedName(0, "Title"), Identifiers.LocalizedText,
				ValueRanks.Scalar, LocalizedText.class);
	}

	/**
	 * The DataType id and the Java class both name AxisScaleEnumeration; each property here pairs
	 * its id and its class the same way.
	 */
	private UaProperty<AxisScaleEnumeration> axisScaleType;
	{
		axisScaleType = new UaBasicProperty<AxisScaleEnumeration>(new QualifiedName(0, "AxisScaleType"),
				Identifiers.AxisScaleEnumeration, ValueRanks.Scalar, AxisScaleEnumeration.class);
	}

	/**
	 * Get InstrumentRange property value.
	 * 
	 * @return value
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public Range getInstrumentRange() throws ServiceFaultException, ServiceResultException {
		return getProperty(instrumentRange);
	}

	/**
	 * Set InstrumentRange property value.
	 * 
	 * @param instrumentRange
	 *            value
	 * @return status code
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setInstrumentRange(Range instrumentRange) throws ServiceResultException {
		// The parameter shadows the field, so the property descriptor is reached as
		// this.instrumentRange. The other setters in this class follow the same pattern.
		return setProperty(this.instrumentRange, instrumentRange);
	}

	/**
	 * Get EURange property value.
	 * 
	 * @return value
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public Range getEURange() throws ServiceFaultException, ServiceResultException {
		return getProperty(euRange);
	}

	/**
	 * Set EURange property value.
	 * 
	 * @param euRange
	 *            value
	 * @return status code
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setEURange(Range euRange) throws ServiceResultException {
		return setProperty(this.euRange, euRange);
	}

	/**
	 * Get EngineeringUnits property value.
	 * 
	 * @return value
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public EUInformation getEngineeringUnits() throws ServiceFaultException, ServiceResultException {
		return getProperty(engineeringUnits);
	}

	/**
	 * Set EngineeringUnits property value.
	 * 
	 * @param engineeringUnits
	 *            value
	 * @return status code
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setEngineeringUnits(EUInformation engineeringUnits) throws ServiceResultException {
		return setProperty(this.engineeringUnits, engineeringUnits);
	}

	/**
	 * Get Title property value.
	 * 
	 * @return value
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public LocalizedText getTitle() throws ServiceFaultException, ServiceResultException {
		return getProperty(title);
	}

	/**
	 * Set Title property value.
	 * 
	 * @param title
	 *            value
	 * @return status code
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setTitle(LocalizedText title) throws ServiceResultException {
		return setProperty(this.title, title);
	}

	/**
	 * Get AxisScaleType property value.
	 * 
	 * @return value
	 * @throws ServiceFaultException
	 *             Exception
	 * @throws ServiceResultException
	 *             Exception
	 */
	public AxisScaleEnumeration getAxisScaleType() throws ServiceFaultException, ServiceResultException {
		return getProperty(axisScaleType);
	}

	/**
	 * Set AxisScaleType property value.
	 * 
	 * @param axisScaleType
	 *            value
	 * @return status code
	 * @throws ServiceResultException
	 *             Exception
	 */
	public StatusCode setAxisScaleType(AxisScaleEnumeration axisScaleType) throws ServiceResultException {
		return setProperty(this.axisScaleType, axisScaleType);
	}

}
