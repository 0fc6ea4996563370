/*
 * Gives a client a typed view of an OPC UA session diagnostics variable, whose fields live on the
 * server as child variables of this node. For each field there is an accessor that finds the child
 * by its browse name in namespace 0 through the inherited getVariableComponent and casts it to
 * BaseDataVariableNode. Each field also has a getter and a setter that call that accessor and then
 * read the child's value through getValue and castType, or write it through setValue. The class
 * declares no fields of its own, so every getter or setter call repeats the child lookup, and the
 * methods can be called in any order.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.ServiceCounterDataType;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;

/**
 * Each public method maps one field name to one child variable and its Java value type. Adding a
 * field means adding an accessor, a getter and a setter that follow the same pattern. The
 * browse-name string, the accessor and the cast class in the getter must all agree for that field.
 */
public class SessionDiagnosticsVariableNode extends BaseDataVariableNode {

    /**
     * Both arguments go to the superclass unchanged, and this class keeps nothing else, so every
     * later call works only from the client and node id held there.
     */
    public SessionDiagnosticsVariableNode(UaClient uaClient, NodeId nodeId) {
        super(uaClient, nodeId);
    }

    /**
     * Namespace index 0 is the index the OPC UA standard reserves for its own names, and the name
     * text must match the child's browse name exactly, including case. Class.cast throws
     * ClassCastException when the child found is not a BaseDataVariableNode, and it returns null
     * for a null argument. If getVariableComponent ever yields null, getSessionId and setSessionId
     * would then fail with NullPointerException when they call getValue or setValue on it.
     */
    public BaseDataVariableNode sessionId() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SessionId")));
    }

    /**
     * Same lookup with the browse name SessionName; getSessionName and setSessionName both start
     * from the node returned here.
     */
    public BaseDataVariableNode sessionName() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SessionName")));
    }

    /**
     * The ClientDescription child holds a structured value rather than a scalar, which is why its
     * getter casts to ApplicationDescription instead of String.
     */
    public BaseDataVariableNode clientDescription() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ClientDescription")));
    }

    /**
     * ServerUri and EndpointUrl below are looked up the same way, and both are read and written as
     * plain Strings.
     */
    public BaseDataVariableNode serverUri() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ServerUri")));
    }

    public BaseDataVariableNode endpointUrl() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "EndpointUrl")));
    }

    /**
     * LocaleIds is array-valued, so its getter casts to String[].class. The lookup itself is the
     * same as for scalar children.
     */
    public BaseDataVariableNode localeIds() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "LocaleIds")));
    }

    /**
     * The value of this child is read and written as a boxed Double, not as an unsigned or
     * structured type.
     */
    public BaseDataVariableNode actualSessionTimeout() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ActualSessionTimeout")));
    }

    /**
     * MaxResponseMessageSize, like the Current... counts below, is carried as UnsignedInteger
     * rather than as a Java int.
     */
    public BaseDataVariableNode maxResponseMessageSize() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "MaxResponseMessageSize")));
    }

    /**
     * ClientConnectionTime and ClientLastContactTime below both hold timestamps of the stack's
     * DateTime type.
     */
    public BaseDataVariableNode clientConnectionTime() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ClientConnectionTime")));
    }

    public BaseDataVariableNode clientLastContactTime() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ClientLastContactTime")));
    }

    /**
     * The three Current... children hold single unsigned numbers, while most later children hold
     * counter structures; the getters pick their cast class to match.
     */
    public BaseDataVariableNode currentSubscriptionsCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "CurrentSubscriptionsCount")));
    }

    public BaseDataVariableNode currentMonitoredItemsCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "CurrentMonitoredItemsCount")));
    }

    public BaseDataVariableNode currentPublishRequestsInQueue() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "CurrentPublishRequestsInQueue")));
    }

    /**
     * TotalRequestCount and each per-service child from ReadCount onward hold
     * ServiceCounterDataType structures. UnauthorizedRequestCount, the accessor just below, holds
     * a plain unsigned number instead.
     */
    public BaseDataVariableNode totalRequestCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "TotalRequestCount")));
    }

    /**
     * This accessor is the exception among the request counters; its getter and setter use
     * UnsignedInteger, not ServiceCounterDataType.
     */
    public BaseDataVariableNode unauthorizedRequestCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "UnauthorizedRequestCount")));
    }

    /**
     * From here to the end of the accessors, each name follows the pattern of an OPC UA service
     * name followed by Count, and each child holds a ServiceCounterDataType value.
     */
    public BaseDataVariableNode readCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ReadCount")));
    }

    public BaseDataVariableNode historyReadCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "HistoryReadCount")));
    }

    public BaseDataVariableNode writeCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "WriteCount")));
    }

    public BaseDataVariableNode historyUpdateCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "HistoryUpdateCount")));
    }

    public BaseDataVariableNode callCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "CallCount")));
    }

    public BaseDataVariableNode createMonitoredItemsCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "CreateMonitoredItemsCount")));
    }

    public BaseDataVariableNode modifyMonitoredItemsCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ModifyMonitoredItemsCount")));
    }

    public BaseDataVariableNode setMonitoringModeCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SetMonitoringModeCount")));
    }

    public BaseDataVariableNode setTriggeringCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SetTriggeringCount")));
    }

    public BaseDataVariableNode deleteMonitoredItemsCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "DeleteMonitoredItemsCount")));
    }

    /**
     * CreateSubscriptionCount is singular while DeleteSubscriptionsCount and
     * TransferSubscriptionsCount are plural. Each string must stay exactly as the server names the
     * child, because any spelling change makes the lookup miss.
     */
    public BaseDataVariableNode createSubscriptionCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "CreateSubscriptionCount")));
    }

    public BaseDataVariableNode modifySubscriptionCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "ModifySubscriptionCount")));
    }

    public BaseDataVariableNode setPublishingModeCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "SetPublishingModeCount")));
    }

    public BaseDataVariableNode publishCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "PublishCount")));
    }

    public BaseDataVariableNode republishCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "RepublishCount")));
    }

    public BaseDataVariableNode transferSubscriptionsCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "TransferSubscriptionsCount")));
    }

    public BaseDataVariableNode deleteSubscriptionsCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "DeleteSubscriptionsCount")));
    }

    public BaseDataVariableNode addNodesCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "AddNodesCount")));
    }

    public BaseDataVariableNode addReferencesCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "AddReferencesCount")));
    }

    public BaseDataVariableNode deleteNodesCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "DeleteNodesCount")));
    }

    public BaseDataVariableNode deleteReferencesCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "DeleteReferencesCount")));
    }

    public BaseDataVariableNode browseCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "BrowseCount")));
    }

    public BaseDataVariableNode browseNextCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "BrowseNextCount")));
    }

    public BaseDataVariableNode translateBrowsePathsToNodeIdsCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "TranslateBrowsePathsToNodeIdsCount")));
    }

    /**
     * The space before the closing parenthesis is outside the string literal, so the browse name
     * is still exactly QueryFirstCount.
     */
    public BaseDataVariableNode queryFirstCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "QueryFirstCount" )));
    }

    public BaseDataVariableNode queryNextCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "QueryNextCount" )));
    }

    public BaseDataVariableNode registerNodesCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "RegisterNodesCount" )));
    }

    /**
     * Last accessor; the getters and setters that follow all reach the server only through these
     * accessors, never by a node id of their own.
     */
    public BaseDataVariableNode unregisterNodesCount() throws ServiceFaultException, ServiceResultException {
        return BaseDataVariableNode.class.cast(getVariableComponent(new QualifiedName(0, "UnregisterNodesCount")));
    }

    /**
     * Reading takes two steps: sessionId() resolves the child node, then getValue fetches its
     * value and castType turns it into a NodeId. Any fault from the lookup or the read is thrown
     * before castType runs. DecodingException is declared only on the getters, so callers of the
     * setters need not handle it.
     */
    public NodeId getSessionId() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(sessionId().getValue(), NodeId.class);
    }

    /**
     * Hands the NodeId to the child's setValue and returns that StatusCode unchanged. The outcome
     * of the write comes back through that code as well as through any thrown exception, and no
     * copy of the value is kept here for later reads.
     */
    public StatusCode setSessionId(NodeId session) throws ServiceFaultException, ServiceResultException {
        return sessionId().setValue(session);
    }

    /**
     * Same two-step read as getSessionId, cast to String.
     */
    public String getSessionName() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(sessionName().getValue(), String.class);
    }

    public StatusCode setSessionName(String sessionName) throws ServiceFaultException, ServiceResultException {
        return sessionName().setValue(sessionName);
    }

    /**
     * castType is given ApplicationDescription.class, so the decoded value must be of that
     * structure type for the cast to succeed.
     */
    public ApplicationDescription getClientDescription() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(clientDescription().getValue(), ApplicationDescription.class);
    }

    /**
     * Writes the whole ApplicationDescription in one call; there is no way here to write only one
     * of its members.
     */
    public StatusCode setClientDescription(ApplicationDescription clientDescription) throws ServiceFaultException, ServiceResultException {
        return clientDescription().setValue(clientDescription);
    }

    public String getServerUri() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(serverUri().getValue(), String.class);
    }

    public StatusCode setServerUri(String serverUri) throws ServiceFaultException, ServiceResultException {
        return serverUri().setValue(serverUri);
    }
    
    public String getEndpointUrl() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(endpointUrl().getValue(), String.class);
    }

    public StatusCode setEndpointUrl(String endpointUrl) throws ServiceFaultException, ServiceResultException {
        return endpointUrl().setValue(endpointUrl);
    }

    /**
     * String[].class is passed because the value is an array. The order of locales is whatever
     * order the value itself carries.
     */
    public String[] getLocaleIds() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(localeIds().getValue(), String[].class);
    }

    /**
     * The array reference goes to setValue as it is, with no check here for null or empty arrays.
     */
    public StatusCode setLocaleIds(String[] localeIds) throws ServiceFaultException, ServiceResultException {
        return localeIds().setValue(localeIds);
    }

    /**
     * The boxed Double is both the class handed to castType and the return type, so no unboxing
     * happens in this method.
     */
    public Double getActualSessionTimeout() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(actualSessionTimeout().getValue(), Double.class);
    }

    public StatusCode setActualSessionTimeout(Double actualSessionTimeout) throws ServiceFaultException, ServiceResultException {
        return actualSessionTimeout().setValue(actualSessionTimeout);
    }

    /**
     * UnsignedInteger carries a 32-bit unsigned value. A Java int tops out at 2147483647, so a
     * size of 3000000000 would wrap negative in an int but keeps its value here.
     */
    public UnsignedInteger getMaxResponseMessageSize() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(maxResponseMessageSize().getValue(), UnsignedInteger.class);
    }

    /**
     * The caller must build an UnsignedInteger; no conversion from a Java int is done here.
     */
    public StatusCode setMaxResponseMessageSize(UnsignedInteger maxResponseMessageSize) throws ServiceFaultException, ServiceResultException {
        return maxResponseMessageSize().setValue(maxResponseMessageSize);
    }

    /**
     * Returns the stack's DateTime type rather than a java.util date, so any conversion is left to
     * the caller.
     */
    public DateTime getClientConnectionTime() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(clientConnectionTime().getValue(), DateTime.class);
    }

    public StatusCode setClientConnectionTime(DateTime clientConnectionTime) throws ServiceFaultException, ServiceResultException {
        return clientConnectionTime().setValue(clientConnectionTime);
    }

    /**
     * Same pattern as getClientConnectionTime, reading the ClientLastContactTime child.
     */
    public DateTime getClientLastContactTime() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(clientLastContactTime().getValue(), DateTime.class);
    }

    public StatusCode setClientLastContactTime(DateTime clientLastContactTime) throws ServiceFaultException, ServiceResultException {
        return clientLastContactTime().setValue(clientLastContactTime);
    }

    /**
     * Each Current... getter returns a single UnsignedInteger, unlike the service counters further
     * down.
     */
    public UnsignedInteger getCurrentSubscriptionsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(currentSubscriptionsCount().getValue(), UnsignedInteger.class);
    }

    public StatusCode setCurrentSubscriptionsCount(UnsignedInteger currentSubscriptionsCount) throws ServiceFaultException, ServiceResultException {
        return currentSubscriptionsCount().setValue(currentSubscriptionsCount);
    }

    public UnsignedInteger getCurrentMonitoredItemsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(currentMonitoredItemsCount().getValue(), UnsignedInteger.class);
    }

    public StatusCode setCurrentMonitoredItemsCount(UnsignedInteger currentMonitoredItemsCount) throws ServiceFaultException, ServiceResultException {
        return currentMonitoredItemsCount().setValue(currentMonitoredItemsCount);
    }

    /**
     * Reads the CurrentPublishRequestsInQueue child as an UnsignedInteger, the same way as the two
     * Current... getters above.
     */
    public UnsignedInteger getCurrentPublishRequestsInQueue() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(currentPublishRequestsInQueue().getValue(), UnsignedInteger.class);
    }

    public StatusCode setCurrentPublishRequestsInQueue(UnsignedInteger currentPublishRequestsInQueue) throws ServiceFaultException, ServiceResultException {
        return  currentPublishRequestsInQueue().setValue(currentPublishRequestsInQueue);
    }

    /**
     * In the OPC UA standard a ServiceCounterDataType pairs a total count with an error count, so
     * one read returns both numbers for the service together.
     */
    public ServiceCounterDataType getTotalRequestCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(totalRequestCount().getValue(), ServiceCounterDataType.class);
    }

    /**
     * Writes the whole counter structure at once; there is no setter here for only its total or
     * only its error count.
     */
    public StatusCode setTotalRequestCount(ServiceCounterDataType totalRequestCount) throws ServiceFaultException, ServiceResultException {
        return totalRequestCount().setValue(totalRequestCount);
    }

    /**
     * Cast to UnsignedInteger, unlike getTotalRequestCount above, because this child holds one
     * number rather than a counter pair.
     */
    public UnsignedInteger getUnauthorizedRequestCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(unauthorizedRequestCount().getValue(), UnsignedInteger.class);
    }

    public StatusCode setUnauthorizedRequestCount(UnsignedInteger unauthorizedRequestCount) throws ServiceFaultException, ServiceResultException {
        return unauthorizedRequestCount().setValue(unauthorizedRequestCount);
    }

    /**
     * From this getter onward, each getter reads one service's counter child and casts it to
     * ServiceCounterDataType; only the accessor called differs.
     */
    public ServiceCounterDataType getReadCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(readCount().getValue(), ServiceCounterDataType.class);
    }

    /**
     * Each setter from here on hands a full ServiceCounterDataType to setValue and returns the
     * StatusCode it yields.
     */
    public StatusCode setReadCount(ServiceCounterDataType readCount) throws ServiceFaultException, ServiceResultException {
        return readCount().setValue(readCount);
    }

    public ServiceCounterDataType getHistoryReadCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(historyReadCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setHistoryReadCount(ServiceCounterDataType historyReadCount) throws ServiceFaultException, ServiceResultException {
        return historyReadCount().setValue(historyReadCount);
    }


    public ServiceCounterDataType getWriteCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(writeCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setWriteCount(ServiceCounterDataType writeCount) throws ServiceFaultException, ServiceResultException {
        return writeCount().setValue(writeCount);
    }

    public ServiceCounterDataType getHistoryUpdateCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(historyUpdateCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setHistoryUpdateCount(ServiceCounterDataType historyUpdateCount) throws ServiceFaultException, ServiceResultException {
        return historyUpdateCount().setValue(historyUpdateCount);
    }

    /**
     * Reads the CallCount child through callCount(), repeating the browse-name lookup on every
     * call.
     */
    public ServiceCounterDataType getCallCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(callCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setCallCount(ServiceCounterDataType callCount) throws ServiceFaultException, ServiceResultException {
        return callCount().setValue(callCount);
    }

    /**
     * The five monitored-item counters that follow (create, modify, set monitoring mode, set
     * triggering, delete) are separate children, so reading all of them takes five separate
     * lookups and reads.
     */
    public ServiceCounterDataType getCreateMonitoredItemsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(createMonitoredItemsCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setCreateMonitoredItemsCount(ServiceCounterDataType createMonitoredItemsCount) throws ServiceFaultException, ServiceResultException {
        return createMonitoredItemsCount().setValue(createMonitoredItemsCount);
    }

    public ServiceCounterDataType getModifyMonitoredItemsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(modifyMonitoredItemsCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setModifyMonitoredItemsCount(ServiceCounterDataType modifyMonitoredItemsCount) throws ServiceFaultException, ServiceResultException {
        return modifyMonitoredItemsCount().setValue(modifyMonitoredItemsCount);
    }

    public ServiceCounterDataType getSetMonitoringModeCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(setMonitoringModeCount().getValue(), ServiceCounterDataType.class);
    }

    /**
     * The name setSetMonitoringModeCount joins the setter prefix to the field name
     * SetMonitoringModeCount; the Set in the middle belongs to the field.
     */
    public StatusCode setSetMonitoringModeCount(ServiceCounterDataType setMonitoringModeCount) throws ServiceFaultException, ServiceResultException {
        return setMonitoringModeCount().setValue(setMonitoringModeCount);
    }

    public ServiceCounterDataType getSetTriggeringCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(setTriggeringCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setSetTriggeringCount(ServiceCounterDataType setTriggeringCount) throws ServiceFaultException, ServiceResultException {
        return setTriggeringCount().setValue(setTriggeringCount);
    }

    public ServiceCounterDataType getDeleteMonitoredItemsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(deleteMonitoredItemsCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setDeleteMonitoredItemsCount(ServiceCounterDataType deleteMonitoredItemsCount) throws ServiceFaultException, ServiceResultException {
        return deleteMonitoredItemsCount().setValue(deleteMonitoredItemsCount);
    }

    /**
     * The subscription-related counters from here through getDeleteSubscriptionsCount follow the
     * same pattern, each cast to ServiceCounterDataType.
     */
    public ServiceCounterDataType getCreateSubscriptionCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(createSubscriptionCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setCreateSubscriptionCount(ServiceCounterDataType createSubscriptionCount) throws ServiceFaultException, ServiceResultException {
        return createSubscriptionCount().setValue(createSubscriptionCount);
    }

    public ServiceCounterDataType getModifySubscriptionCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(modifySubscriptionCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setModifySubscriptionCount(ServiceCounterDataType modifySubscriptionCount) throws ServiceFaultException, ServiceResultException {
        return modifySubscriptionCount().setValue(modifySubscriptionCount);
    }

    public ServiceCounterDataType getSetPublishingModeCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(setPublishingModeCount().getValue(), ServiceCounterDataType.class);
    }

    /**
     * setSetPublishingModeCount is named the same way as setSetMonitoringModeCount, with the field
     * name keeping its own Set.
     */
    public StatusCode setSetPublishingModeCount(ServiceCounterDataType setPublishingModeCount) throws ServiceFaultException, ServiceResultException {
        return setPublishingModeCount().setValue(setPublishingModeCount);
    }

    /**
     * Reads the PublishCount child; getRepublishCount just below reads a separate RepublishCount
     * child.
     */
    public ServiceCounterDataType getPublishCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(publishCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setPublishCount(ServiceCounterDataType publishCount) throws ServiceFaultException, ServiceResultException {
        return publishCount().setValue(publishCount);
    }

    public ServiceCounterDataType getRepublishCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(republishCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setRepublishCount(ServiceCounterDataType republishCount) throws ServiceFaultException, ServiceResultException {
        return republishCount().setValue(republishCount);
    }

    public ServiceCounterDataType getTransferSubscriptionsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(transferSubscriptionsCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setTransferSubscriptionsCount(ServiceCounterDataType transferSubscriptionsCount) throws ServiceFaultException, ServiceResultException {
        return transferSubscriptionsCount().setValue(transferSubscriptionsCount);
    }

    public ServiceCounterDataType getDeleteSubscriptionsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(deleteSubscriptionsCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setDeleteSubscriptionsCount(ServiceCounterDataType deleteSubscriptionsCount) throws ServiceFaultException, ServiceResultException {
        return deleteSubscriptionsCount().setValue(deleteSubscriptionsCount);
    }

    /**
     * The four node-management counters that follow (add nodes, add references, delete nodes,
     * delete references) each resolve their own child.
     */
    public ServiceCounterDataType getAddNodesCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(addNodesCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setAddNodesCount(ServiceCounterDataType addNodesCount) throws ServiceFaultException, ServiceResultException {
        return addNodesCount().setValue(addNodesCount);
    }

    public ServiceCounterDataType getAddReferencesCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(addReferencesCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setAddReferencesCount(ServiceCounterDataType addReferencesCount) throws ServiceFaultException, ServiceResultException {
        return addReferencesCount().setValue(addReferencesCount);
    }

    public ServiceCounterDataType getDeleteNodesCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(deleteNodesCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setDeleteNodesCount(ServiceCounterDataType deleteNodesCount) throws ServiceFaultException, ServiceResultException {
        return deleteNodesCount().setValue(deleteNodesCount);
    }

    public ServiceCounterDataType getDeleteReferencesCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(deleteReferencesCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setDeleteReferencesCount(ServiceCounterDataType deleteReferencesCount) throws ServiceFaultException, ServiceResultException {
        return deleteReferencesCount().setValue(deleteReferencesCount);
    }

    /**
     * BrowseCount and BrowseNextCount are separate children, so each has its own getter, setter
     * and lookup.
     */
    public ServiceCounterDataType getBrowseCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(browseCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setBrowseCount(ServiceCounterDataType browseCount) throws ServiceFaultException, ServiceResultException {
        return browseCount().setValue(browseCount);
    }

    public ServiceCounterDataType getBrowseNextCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(browseNextCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setBrowseNextCount(ServiceCounterDataType browseNextCount) throws ServiceFaultException, ServiceResultException {
        return browseNextCount().setValue(browseNextCount);
    }

    /**
     * The longest browse name in the class; the getter relies on
     * translateBrowsePathsToNodeIdsCount() matching it exactly.
     */
    public ServiceCounterDataType getTranslateBrowsePathsToNodeIdsCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(translateBrowsePathsToNodeIdsCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setTranslateBrowsePathsToNodeIdsCount(ServiceCounterDataType translateBrowsePathsToNodeIdsCount) throws ServiceFaultException, ServiceResultException {
        return translateBrowsePathsToNodeIdsCount().setValue(translateBrowsePathsToNodeIdsCount);
    }

    /**
     * Reads the QueryFirstCount child; getQueryNextCount below works the same way for
     * QueryNextCount.
     */
    public ServiceCounterDataType getQueryFirstCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(queryFirstCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setQueryFirstCount(ServiceCounterDataType queryFirstCount) throws ServiceFaultException, ServiceResultException {
        return queryFirstCount().setValue(queryFirstCount);
    }

    public ServiceCounterDataType getQueryNextCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(queryNextCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setQueryNextCount(ServiceCounterDataType queryNextCount) throws ServiceFaultException, ServiceResultException {
        return queryNextCount().setValue(queryNextCount);
    }

    /**
     * RegisterNodesCount and UnregisterNodesCount are separate children with separate counters.
     */
    public ServiceCounterDataType getRegisterNodesCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(registerNodesCount().getValue(), ServiceCounterDataType.class);
    }

    public StatusCode setRegisterNodesCount(ServiceCounterDataType registerNodesCount) throws ServiceFaultException, ServiceResultException {
        return registerNodesCount().setValue(registerNodesCount);
    }

    /**
     * Last getter; like the others it throws if the lookup, the read or the cast fails, and it
     * does not fall back to a default value.
     */
    public ServiceCounterDataType getUnregisterNodesCount() throws DecodingException, ServiceFaultException, ServiceResultException {
        return castType(unregisterNodesCount().getValue(), ServiceCounterDataType.class);
    }

    /**
     * Last setter; like every setter here it returns the StatusCode from setValue to the caller
     * without checking it.
     */
    public StatusCode setUnregisterNodesCount(ServiceCounterDataType unregisterNodesCount) throws ServiceFaultException, ServiceResultException {
        return unregisterNodesCount().setValue(unregisterNodesCount);
    }
}
