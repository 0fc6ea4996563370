package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * Holds descriptors for four scalar properties. Only the descriptors are stored here, never the
 * values.
 */
public class AggregateConfigurationNode extends BaseObjectNode {

	/**
	 * This is a descriptor: browse name, data type, value rank and Java class. The value itself is
	 * read through getProperty.
	 */
	private UaProperty<Boolean> treatUncertainAsBad = new UaBasicProperty<>(
			new QualifiedName(0, "TreatUncertainAsBad"), Identifiers.Boolean,
			ValueRanks.Scalar, Boolean.class);

	/**
	 * UnsignedByte covers 0 to 255, which is wider than the 0 to 100 range in the description.
	 */
	private UaProperty<UnsignedByte> percentDataBad = new UaBasicProperty<>(
			new QualifiedName(0, "PercentDataBad"), Identifiers.Byte,
			ValueRanks.Scalar, UnsignedByte.class);

	/**
	 * Same range as PercentDataBad. It is read and written the same way.
	 */
	private UaProperty<UnsignedByte> percentDataGood = new UaBasicProperty<>(
			new QualifiedName(0, "PercentDataGood"), Identifiers.Byte,
			ValueRanks.Scalar, UnsignedByte.class);

	private UaProperty<Boolean> useSlopedExtrapolation = new UaBasicProperty<>(
			new QualifiedName(0, "UseSlopedExtrapolation"), Identifiers.Boolean,
			ValueRanks.Scalar, Boolean.class);

	public AggregateConfigurationNode(UaClient client, NodeId id) {
		super(client, id);
	}

	/**
	 * <p>
	 * Get TreatUncertainAsBad.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * TreatUncertainAsBad has a value of TRUE if the percent of Uncertain data
	 * is counted as Bad data even if the Aggregate itself does not
	 * treatUncertainAsBad.
	 * </p>
	 * @return 							a Boolean
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public Boolean getTreatUncertainAsBad() throws ServiceFaultException,
			ServiceResultException {
		// Every call asks the server again, and the value is not kept on this object.
		return getProperty(treatUncertainAsBad);
	}

	/**
	 * <p>
	 * Set TreatUncertainAsBad.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * TreatUncertainAsBad has a value of TRUE if the percent of Uncertain data
	 * is counted as Bad data even if the Aggregate itself does not
	 * treatUncertainAsBad.
	 * </p>
	 * @param value						a Boolean
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setTreatUncertainAsBad(Boolean value)
			throws ServiceResultException {
		// Declares only ServiceResultException. In the OPC Foundation stack ServiceFaultException
		// is a subclass of it, so server faults still propagate.
		return setProperty(treatUncertainAsBad, value);
	}

	/**
	 * <p>
	 * Get PercentDataBad.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * PercentDataBad has a value from 0 to 100 and indicates the minimum
	 * percentage of values bounding the aggregate interval that must be of
	 * good quality to return a good status code rather than bad.
	 * </p>
	 * @return 							an UnsignedByte
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public UnsignedByte getPercentDataBad() throws ServiceFaultException,
			ServiceResultException {
		// The value is returned as UnsignedByte, so callers compare through its numeric value.
		return getProperty(percentDataBad);
	}

	/**
	 * <p>
	 * Set PercentDataBad.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * PercentDataBad has a value from 0 to 100 and indicates the minimum
	 * percentage of values bounding the aggregate interval that must be of
	 * good quality to return a good status code rather than bad.
	 * </p>
	 * @param ub						an UnsignedByte
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setPercentDataBad(UnsignedByte ub)
			throws ServiceResultException {
		// No range check happens here. A value such as 150 is sent as given, and any rejection
		// shows in the returned StatusCode.
		return setProperty(percentDataBad, ub);
	}

	/**
	 * <p>
	 * Get PercentDataGood.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * PercentDataGood has a value from 0 to 100 and indicates the minimum
	 * percentage of values bounding the aggregate interval that must be of
	 * good quality to return a good status code rather than uncertain.
	 * </p>
	 * @return 							an UnsignedByte
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public UnsignedByte getPercentDataGood() throws ServiceFaultException,
			ServiceResultException {
		return getProperty(percentDataGood);
	}

	/**
	 * <p>
	 * Set PercentDataGood.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * PercentDataGood has a value from 0 to 100 and indicates the minimum
	 * percentage of values bounding the aggregate interval that must be of
	 * good quality to return a good status code rather than uncertain.
	 * </p>
	 * @param ub						an UnsignedByte
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setPercentDataGood(UnsignedByte ub)
			throws ServiceResultException {
		// No range check happens here either. For example, 101 reaches the server unchanged.
		return setProperty(percentDataGood, ub);
	}

	/**
	 * <p>
	 * Get UseSlopedExtrapolation.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * UseSlopedExtrapolation is a flag that has a value of TRUE if the
	 * Aggregate service used to access the variable supports Extrapolation
	 * Interpolation and if the aggregate should use the slope to perform
	 * extrapolation of the value. If this flag has a value of FALSE (which is
	 * also the default value when the flag is not supported), then value will
	 * be constants.
	 * </p>
	 * @return 							a Boolean
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public Boolean getUseSlopedExtrapolation() throws ServiceFaultException,
			ServiceResultException {
		// Reads the flag through the same descriptor mechanism as the other three properties.
		return getProperty(useSlopedExtrapolation);
	}

	/**
	 * <p>
	 * Set UseSlopedExtrapolation.
	 * </p>
	 * 
	 * <h1>Attribute description:</h1>
	 * <p>
	 * UseSlopedExtrapolation is a flag that has a value of TRUE if the
	 * Aggregate service used to access the variable supports Extrapolation
	 * Interpolation and if the aggregate should use the slope to perform
	 * extrapolation of the value. If this flag has a value of FALSE (which is
	 * also the default value when the flag is not supported), then value will
	 * be constants.
	 * </p>
	 * @param value						a Boolean
	 * @return 							a StatusCode
	 * @throws ServiceFaultException 	if the server replies with a ServiceFault
	 * @throws ServiceResultException	if an exception occurs
	 */
	public StatusCode setUseSlopedExtrapolation(Boolean value)
			throws ServiceResultException {
		// Any rejection is reported in the returned StatusCode rather than as an exception.
		return setProperty(useSlopedExtrapolation, value);
	}
}
