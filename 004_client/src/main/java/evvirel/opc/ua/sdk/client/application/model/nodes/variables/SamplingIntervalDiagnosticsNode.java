/*
 * A client-side view of a sampling interval diagnostics variable that reads and writes four child
 * variables instead of property descriptors. Each private helper looks up a child component by its
 * namespace-0 browse name and casts it to BaseDataVariableNode; the public getters pass the
 * child's value to castType with the expected Java class, and the setters call the child's
 * setValue. Each getter and setter does a fresh component lookup, so no child node is cached
 * between calls.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;

public class SamplingIntervalDiagnosticsNode extends BaseDataVariableNode {
	public SamplingIntervalDiagnosticsNode(UaClient uaClient, NodeId nodeId) {
		super(uaClient, nodeId);
	}

	/**
	 * Class.cast lets a null result pass through and throws ClassCastException for a component of
	 * any other type.
	 */
	private BaseDataVariableNode samplingIntervalVariable() throws ServiceFaultException, ServiceResultException {
		return (BaseDataVariableNode) BaseDataVariableNode.class
				.cast(this.getVariableComponent(new QualifiedName(0, "SamplingInterval")));
	}

	private BaseDataVariableNode sampledMonitoredItemsCountVariable() throws ServiceFaultException, ServiceResultException {
		return (BaseDataVariableNode) BaseDataVariableNode.class
				.cast(this.getVariableComponent(new QualifiedName(0, "SampledMonitoredItemsCount")));
	}

	private BaseDataVariableNode maxSampledMonitoredItemsCountVariable() throws ServiceFaultException, ServiceResultException {
		return (BaseDataVariableNode) BaseDataVariableNode.class
				.cast(this.getVariableComponent(new QualifiedName(0, "MaxSampledMonitoredItemsCount")));
	}

	private BaseDataVariableNode disabledMonitoredItemsSamplingCountVariable() throws ServiceFaultException, ServiceResultException {
		return (BaseDataVariableNode) BaseDataVariableNode.class
				.cast(this.getVariableComponent(new QualifiedName(0, "DisabledMonitoredItemsSamplingCount")));
	}

	/**
	 * The child's value is passed to castType with Double.class, so the declared DecodingException
	 * can come from that step as well as from getValue.
	 */
	public Double getSamplingInterval() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(samplingIntervalVariable().getValue(), Double.class);
	}

	/**
	 * Looks up the child again and writes through its setValue, returning that StatusCode
	 * unchanged.
	 */
	public StatusCode setSamplingInterval(Double value) throws ServiceFaultException, ServiceResultException {
		return samplingIntervalVariable().setValue(value);
	}

	/**
	 * Same pattern as the sampling interval getter, but the value is converted to UnsignedInteger;
	 * the other two count getters below follow the same pattern.
	 */
	public UnsignedInteger getSampledMonitoredItemsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(sampledMonitoredItemsCountVariable().getValue(), UnsignedInteger.class);
	}

	public StatusCode setSampledMonitoredItemsCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return sampledMonitoredItemsCountVariable().setValue(value);
	}

	public UnsignedInteger getMaxSampledMonitoredItemsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(maxSampledMonitoredItemsCountVariable().getValue(), UnsignedInteger.class);
	}

	public StatusCode setMaxSampledMonitoredItemsCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return maxSampledMonitoredItemsCountVariable().setValue(value);
	}

	public UnsignedInteger getDisabledMonitoredItemsSamplingCount() throws DecodingException, ServiceFaultException, ServiceResultException {
		return castType(disabledMonitoredItemsSamplingCountVariable().getValue(), UnsignedInteger.class);
	}

	public StatusCode setDisabledMonitoredItemsSamplingCount(UnsignedInteger value) throws ServiceFaultException, ServiceResultException {
		return disabledMonitoredItemsSamplingCountVariable().setValue(value);
	}
}
