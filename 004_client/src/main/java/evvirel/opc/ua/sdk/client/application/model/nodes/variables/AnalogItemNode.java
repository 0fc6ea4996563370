/*
 * Client-side view of an analog data item that adds three typed properties (instrument range,
 * engineering-unit range and engineering units) to what DataItemNode already offers. Each property
 * is described once per instance by a UaBasicProperty. That descriptor holds the namespace-0
 * browse name, the data type id, a scalar value rank and the Java class. Each getter or setter
 * hands its descriptor to the inherited getProperty or setProperty.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.EUInformation;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.Range;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class AnalogItemNode extends DataItemNode {

	public AnalogItemNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * The initializer block below runs only after the superclass constructor returns, so this
	 * descriptor is still null while DataItemNode's constructor is running.
	 */
	private UaProperty<Range> instrumentRange;
	{
		instrumentRange = new UaBasicProperty<Range>(
				new QualifiedName(0, "InstrumentRange"), 
				Identifiers.Range, ValueRanks.Scalar, Range.class);
	}
	
	private UaProperty<Range> euRange;
	{
		euRange = new UaBasicProperty<Range>(
				new QualifiedName(0, "EURange"), 
				Identifiers.Range, ValueRanks.Scalar, Range.class);
	}
	
	private UaProperty<EUInformation> engineeringUnits;
	{
		engineeringUnits = new UaBasicProperty<EUInformation>(
				new QualifiedName(0, "EngineeringUnits"), 
				Identifiers.EUInformation, ValueRanks.Scalar, EUInformation.class);
	}

	public Range getInstrumentRange() throws ServiceFaultException, ServiceResultException {
		return getProperty(instrumentRange);
	}
	public StatusCode setInstrumentRange(Range instrumentRange) throws ServiceResultException {
		return setProperty(this.instrumentRange, instrumentRange);
	}
	
	public Range getEURange() throws ServiceFaultException, ServiceResultException {
		return getProperty(euRange);
	}
	/**
	 * The write result comes back as a StatusCode that callers must check themselves, while the
	 * getters return the decoded value directly.
	 */
	public StatusCode setEURange(Range euRange) throws ServiceResultException {
		return setProperty(this.euRange, euRange);
	}
	
	public EUInformation getEngineeringUnits() throws ServiceFaultException, ServiceResultException {
		return getProperty(engineeringUnits);
	}
	public StatusCode setEngineeringUnits(EUInformation engineeringUnits) throws ServiceResultException {
		return setProperty(this.engineeringUnits, engineeringUnits);
	}
	
}
