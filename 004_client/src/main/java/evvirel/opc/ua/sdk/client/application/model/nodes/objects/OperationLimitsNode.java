/*
 * Proxy for an object that carries twelve per-call limits as properties, each an unsigned 32-bit
 * count. They cover reads, writes, history reads and updates, method calls, browsing, node
 * registration, browse-path translation, node management and monitored items. Every limit has one
 * descriptor and a get/set pair that hands that descriptor to the inherited getProperty or
 * setProperty. No value is stored here, so each getter call goes through the inherited helper
 * again.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class OperationLimitsNode extends BaseObjectNode {

    /**
     * Field initializers below run after this super call returns, so all twelve descriptors exist
     * before any accessor can be reached on the new object.
     */
    public OperationLimitsNode(UaClient connection, NodeId id) {
        super(connection, id);
    }

    /**
     * All twelve descriptors share the UInt32 data type id, the scalar value rank and the
     * UnsignedInteger class. UnsignedInteger is used because Java's int is signed and stops at
     * 2147483647, while UInt32 reaches 4294967295.
     */
    private UaProperty<UnsignedInteger> maxNodesPerRead = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxNodesPerRead"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
    /**
     * History reads are split into a data limit and an events limit, each with its own descriptor
     * and accessor pair.
     */
    private UaProperty<UnsignedInteger> maxNodesPerHistoryReadData = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxNodesPerHistoryReadData"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
    private UaProperty<UnsignedInteger> maxNodesPerHistoryReadEvents = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxNodesPerHistoryReadEvents"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
    private UaProperty<UnsignedInteger> maxNodesPerWrite = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxNodesPerWrite"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
    /**
     * History updates are likewise split into data and events limits, matching the history-read
     * pair above.
     */
    private UaProperty<UnsignedInteger> maxNodesPerHistoryUpdateData = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxNodesPerHistoryUpdateData"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
    private UaProperty<UnsignedInteger> maxNodesPerHistoryUpdateEvents = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxNodesPerHistoryUpdateEvents"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
    private UaProperty<UnsignedInteger> maxNodesPerMethodCall = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxNodesPerMethodCall"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
    private UaProperty<UnsignedInteger> maxNodesPerBrowse = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxNodesPerBrowse"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
    private UaProperty<UnsignedInteger> maxNodesPerRegisterNodes = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxNodesPerRegisterNodes"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
    /**
     * The descriptor's string is the only link to its property, so renaming the Java field is
     * harmless, but changing the string changes which property is addressed.
     */
    private UaProperty<UnsignedInteger> maxNodesPerTranslateBrowsePathsToNodeIds = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxNodesPerTranslateBrowsePathsToNodeIds"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
    private UaProperty<UnsignedInteger> maxNodesPerNodeManagement = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxNodesPerNodeManagement"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);
    /**
     * Unlike its neighbours, this limit is named per call rather than per node, but it is handled
     * in exactly the same way.
     */
    private UaProperty<UnsignedInteger> maxMonitoredItemsPerCall = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "MaxMonitoredItemsPerCall"), Identifiers.UInt32, ValueRanks.Scalar, UnsignedInteger.class);

    /**
     * Getters return an UnsignedInteger; a caller converting to a Java int should check the size
     * first, since a limit such as 3000000000 exceeds Integer.MAX_VALUE and would not fit.
     */
    public UnsignedInteger getMaxNodesPerRead() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxNodesPerRead);
    }

    /**
     * Setters take the new limit as an UnsignedInteger and return the StatusCode from setProperty;
     * no range check is made here, so any UnsignedInteger the caller builds is passed on.
     */
    public StatusCode setMaxNodesPerRead(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxNodesPerRead, value);
    }

    public UnsignedInteger getMaxNodesPerHistoryReadData() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxNodesPerHistoryReadData);
    }

    public StatusCode setMaxNodesPerHistoryReadData(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxNodesPerHistoryReadData, value);
    }

    public UnsignedInteger getMaxNodesPerHistoryReadEvents() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxNodesPerHistoryReadEvents);
    }

    public StatusCode setMaxNodesPerHistoryReadEvents(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxNodesPerHistoryReadEvents, value);
    }

    public UnsignedInteger getMaxNodesPerWrite() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxNodesPerWrite);
    }

    public StatusCode setMaxNodesPerWrite(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxNodesPerWrite, value);
    }

    public UnsignedInteger getMaxNodesPerHistoryUpdateData() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxNodesPerHistoryUpdateData);
    }

    public StatusCode setMaxNodesPerHistoryUpdateData(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxNodesPerHistoryUpdateData, value);
    }

    public UnsignedInteger getMaxNodesPerHistoryUpdateEvents() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxNodesPerHistoryUpdateEvents);
    }

    public StatusCode setMaxNodesPerHistoryUpdateEvents(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxNodesPerHistoryUpdateEvents, value);
    }

    public UnsignedInteger getMaxNodesPerMethodCall() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxNodesPerMethodCall);
    }

    public StatusCode setMaxNodesPerMethodCall(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxNodesPerMethodCall, value);
    }

    public UnsignedInteger getMaxNodesPerBrowse() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxNodesPerBrowse);
    }

    public StatusCode setMaxNodesPerBrowse(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxNodesPerBrowse, value);
    }

    public UnsignedInteger getMaxNodesPerRegisterNodes() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxNodesPerRegisterNodes);
    }

    public StatusCode setMaxNodesPerRegisterNodes(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxNodesPerRegisterNodes, value);
    }

    /**
     * The method names mirror the descriptor fields one for one, which keeps getter, setter and
     * field in step when any of them is renamed.
     */
    public UnsignedInteger getMaxNodesPerTranslateBrowsePathsToNodeIds() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxNodesPerTranslateBrowsePathsToNodeIds);
    }

    public StatusCode setMaxNodesPerTranslateBrowsePathsToNodeIds(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxNodesPerTranslateBrowsePathsToNodeIds, value);
    }

    public UnsignedInteger getMaxNodesPerNodeManagement() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxNodesPerNodeManagement);
    }

    public StatusCode setMaxNodesPerNodeManagement(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxNodesPerNodeManagement, value);
    }

    /**
     * Like the other eleven pairs, this one differs only in the descriptor it passes, so adding a
     * limit means a new descriptor field plus a matching get/set pair.
     */
    public UnsignedInteger getMaxMonitoredItemsPerCall() throws ServiceFaultException, ServiceResultException {
        return getProperty(maxMonitoredItemsPerCall);
    }

    public StatusCode setMaxMonitoredItemsPerCall(UnsignedInteger value) throws ServiceResultException {
        return setProperty(maxMonitoredItemsPerCall, value);
    }
}
