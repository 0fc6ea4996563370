/*
 * Client-side view of a historical data configuration object, with eight scalar properties, each
 * having a getter and a setter, plus two child nodes reached by browsing. Each property has a
 * descriptor field that is handed to the inherited getProperty or setProperty. Child access
 * browses by namespace-0 browse name through the inherited browseVariable and narrows the result
 * with Class.cast. This class keeps no property values of its own, so each call goes back through
 * the inherited methods.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ExceptionDeviationFormat;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class HistoricalDataConfigurationNode extends BaseObjectNode {

	public HistoricalDataConfigurationNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
	
	/**
	 * Descriptor fields belong to each instance and are created after the superclass constructor
	 * returns. Each one pairs a namespace-0 browse name with the server data type, a scalar rank
	 * and the Java class the value is returned as.
	 */
	private UaProperty<Boolean> stepped = new UaBasicProperty<Boolean>(new QualifiedName(0, "Stepped"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
	private UaProperty<String> definition = new UaBasicProperty<String>(new QualifiedName(0, "Definition"), Identifiers.String, ValueRanks.Scalar, String.class);
	/**
	 * MaxTimeInterval and MinTimeInterval are declared with the Duration data type but mapped to
	 * Double, so callers receive a plain number rather than a dedicated duration class.
	 */
	private UaProperty<Double> maxTimeInterval = new UaBasicProperty<Double>(new QualifiedName(0, "MaxTimeInterval"), Identifiers.Duration, ValueRanks.Scalar, Double.class);
	private UaProperty<Double> minTimeInterval = new UaBasicProperty<Double>(new QualifiedName(0, "MinTimeInterval"), Identifiers.Duration, ValueRanks.Scalar, Double.class);
	/**
	 * ExceptionDeviation uses the Double data type directly, unlike the two interval properties
	 * above.
	 */
	private UaProperty<Double> exceptionDeviation = new UaBasicProperty<Double>(new QualifiedName(0, "ExceptionDeviation"), Identifiers.Double, ValueRanks.Scalar, Double.class);
	private UaProperty<ExceptionDeviationFormat> exceptionDeviationFormat = new UaBasicProperty<ExceptionDeviationFormat>(new QualifiedName(0, "ExceptionDeviationFormat"), Identifiers.ExceptionDeviationFormat, ValueRanks.Scalar, ExceptionDeviationFormat.class);
	/**
	 * Both archive start properties use the UtcTime data type but are returned as the stack's
	 * DateTime class.
	 */
	private UaProperty<DateTime> startOfArchive = new UaBasicProperty<DateTime>(new QualifiedName(0, "StartOfArchive"), Identifiers.UtcTime, ValueRanks.Scalar, DateTime.class);
	private UaProperty<DateTime> startOfOnlineArchive = new UaBasicProperty<DateTime>(new QualifiedName(0, "StartOfOnlineArchive"), Identifiers.UtcTime, ValueRanks.Scalar, DateTime.class);
	
	/**
	 * Class.cast raises ClassCastException if the browsed node is of another class and lets null
	 * through, so callers see null whenever browseVariable returns null.
	 */
	public AggregateConfigurationNode getAggregateConfiguration() throws ServiceFaultException, ServiceResultException {
		return AggregateConfigurationNode.class.cast(browseVariable(new QualifiedName(0, "AggregateConfiguration")));
	}

	/**
	 * Browsed the same way as getAggregateConfiguration, under the name AggregateFunctions in
	 * namespace 0, with the result narrowed to FolderNode.
	 */
	public FolderNode getAggregateFunctions() throws ServiceFaultException, ServiceResultException {
		return FolderNode.class.cast(browseVariable(new QualifiedName(0, "AggregateFunctions")));
	}

	public Boolean getStepped() throws ServiceFaultException, ServiceResultException {
		return getProperty(stepped);
	}

	/**
	 * A null argument is forwarded to setProperty unchanged, because this class does no validation
	 * of its own.
	 */
	public StatusCode setStepped(Boolean value) throws ServiceResultException {
		return setProperty(stepped, value);
	}

	public String getDefinition() throws ServiceFaultException, ServiceResultException {
		return getProperty(definition);
	}

	public StatusCode setDefinition(String value) throws ServiceResultException {
		return setProperty(definition, value);
	}

	public Double getMaxTimeInterval() throws ServiceFaultException, ServiceResultException {
		return getProperty(maxTimeInterval);
	}

	public StatusCode setMaxTimeInterval(Double value) throws ServiceResultException {
		return setProperty(maxTimeInterval, value);
	}

	public Double getMinTimeInterval() throws ServiceFaultException, ServiceResultException {
		return getProperty(minTimeInterval);
	}

	public StatusCode setMinTimeInterval(Double value) throws ServiceResultException {
		return setProperty(minTimeInterval, value);
	}

	public Double getExceptionDeviation() throws ServiceFaultException, ServiceResultException {
		return getProperty(exceptionDeviation);
	}

	public StatusCode setExceptionDeviation(Double value) throws ServiceResultException {
		return setProperty(exceptionDeviation, value);
	}

	public ExceptionDeviationFormat getExceptionDeviationFormat() throws ServiceFaultException, ServiceResultException {
		return getProperty(exceptionDeviationFormat);
	}

	public StatusCode setExceptionDeviationFormat(ExceptionDeviationFormat value) throws ServiceResultException {
		return setProperty(exceptionDeviationFormat, value);
	}

	public DateTime getStartOfArchive() throws ServiceFaultException, ServiceResultException {
		return getProperty(startOfArchive);
	}

	public StatusCode setStartOfArchive(DateTime value) throws ServiceResultException {
		return setProperty(startOfArchive, value);
	}

	public DateTime getStartOfOnlineArchive() throws ServiceFaultException, ServiceResultException {
		return getProperty(startOfOnlineArchive);
	}

	public StatusCode setStartOfOnlineArchive(DateTime value) throws ServiceResultException {
		return setProperty(startOfOnlineArchive, value);
	}


}
