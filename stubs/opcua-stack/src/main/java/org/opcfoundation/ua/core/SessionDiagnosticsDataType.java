/* Stand-in for the stack's SessionDiagnosticsDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Holds one session's identity, client and endpoint details, timeout, message size, connection
 * times and queue sizes, plus one ServiceCounterDataType per service. Each field is read and
 * written through its own getter and setter. Setters store the given reference as is, including
 * the LocaleIds array, and perform no checks. Unlike the stack's generated class, this stub has
 * only the empty constructor and no all-fields constructor. Every field therefore stays null until
 * its setter runs.
 */
public class SessionDiagnosticsDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 865);

    protected NodeId SessionId;
    protected String SessionName;
    protected ApplicationDescription ClientDescription;
    protected String ServerUri;
    protected String EndpointUrl;
    protected String[] LocaleIds;
    protected Double ActualSessionTimeout;
    protected UnsignedInteger MaxResponseMessageSize;
    protected DateTime ClientConnectionTime;
    protected DateTime ClientLastContactTime;
    protected UnsignedInteger CurrentSubscriptionsCount;
    protected UnsignedInteger CurrentMonitoredItemsCount;
    protected UnsignedInteger CurrentPublishRequestsInQueue;
    protected ServiceCounterDataType TotalRequestCount;
    protected UnsignedInteger UnauthorizedRequestCount;
    protected ServiceCounterDataType ReadCount;
    protected ServiceCounterDataType HistoryReadCount;
    protected ServiceCounterDataType WriteCount;
    protected ServiceCounterDataType HistoryUpdateCount;
    protected ServiceCounterDataType CallCount;
    protected ServiceCounterDataType CreateMonitoredItemsCount;
    protected ServiceCounterDataType ModifyMonitoredItemsCount;
    protected ServiceCounterDataType SetMonitoringModeCount;
    protected ServiceCounterDataType SetTriggeringCount;
    protected ServiceCounterDataType DeleteMonitoredItemsCount;
    protected ServiceCounterDataType CreateSubscriptionCount;
    protected ServiceCounterDataType ModifySubscriptionCount;
    protected ServiceCounterDataType SetPublishingModeCount;
    protected ServiceCounterDataType PublishCount;
    protected ServiceCounterDataType RepublishCount;
    protected ServiceCounterDataType TransferSubscriptionsCount;
    protected ServiceCounterDataType DeleteSubscriptionsCount;
    protected ServiceCounterDataType AddNodesCount;
    protected ServiceCounterDataType AddReferencesCount;
    protected ServiceCounterDataType DeleteNodesCount;
    protected ServiceCounterDataType DeleteReferencesCount;
    protected ServiceCounterDataType BrowseCount;
    protected ServiceCounterDataType BrowseNextCount;
    protected ServiceCounterDataType TranslateBrowsePathsToNodeIdsCount;
    protected ServiceCounterDataType QueryFirstCount;
    protected ServiceCounterDataType QueryNextCount;
    protected ServiceCounterDataType RegisterNodesCount;
    protected ServiceCounterDataType UnregisterNodesCount;

    public SessionDiagnosticsDataType() {
    }

    public NodeId getSessionId() {
        return SessionId;
    }

    public void setSessionId(NodeId SessionId) {
        this.SessionId = SessionId;
    }

    public String getSessionName() {
        return SessionName;
    }

    public void setSessionName(String SessionName) {
        this.SessionName = SessionName;
    }

    public ApplicationDescription getClientDescription() {
        return ClientDescription;
    }

    public void setClientDescription(ApplicationDescription ClientDescription) {
        this.ClientDescription = ClientDescription;
    }

    public String getServerUri() {
        return ServerUri;
    }

    public void setServerUri(String ServerUri) {
        this.ServerUri = ServerUri;
    }

    public String getEndpointUrl() {
        return EndpointUrl;
    }

    public void setEndpointUrl(String EndpointUrl) {
        this.EndpointUrl = EndpointUrl;
    }

    public String[] getLocaleIds() {
        return LocaleIds;
    }

    public void setLocaleIds(String[] LocaleIds) {
        this.LocaleIds = LocaleIds;
    }

    public Double getActualSessionTimeout() {
        return ActualSessionTimeout;
    }

    public void setActualSessionTimeout(Double ActualSessionTimeout) {
        this.ActualSessionTimeout = ActualSessionTimeout;
    }

    public UnsignedInteger getMaxResponseMessageSize() {
        return MaxResponseMessageSize;
    }

    public void setMaxResponseMessageSize(UnsignedInteger MaxResponseMessageSize) {
        this.MaxResponseMessageSize = MaxResponseMessageSize;
    }

    public DateTime getClientConnectionTime() {
        return ClientConnectionTime;
    }

    public void setClientConnectionTime(DateTime ClientConnectionTime) {
        this.ClientConnectionTime = ClientConnectionTime;
    }

    public DateTime getClientLastContactTime() {
        return ClientLastContactTime;
    }

    public void setClientLastContactTime(DateTime ClientLastContactTime) {
        this.ClientLastContactTime = ClientLastContactTime;
    }

    public UnsignedInteger getCurrentSubscriptionsCount() {
        return CurrentSubscriptionsCount;
    }

    public void setCurrentSubscriptionsCount(UnsignedInteger CurrentSubscriptionsCount) {
        this.CurrentSubscriptionsCount = CurrentSubscriptionsCount;
    }

    public UnsignedInteger getCurrentMonitoredItemsCount() {
        return CurrentMonitoredItemsCount;
    }

    public void setCurrentMonitoredItemsCount(UnsignedInteger CurrentMonitoredItemsCount) {
        this.CurrentMonitoredItemsCount = CurrentMonitoredItemsCount;
    }

    public UnsignedInteger getCurrentPublishRequestsInQueue() {
        return CurrentPublishRequestsInQueue;
    }

    public void setCurrentPublishRequestsInQueue(UnsignedInteger CurrentPublishRequestsInQueue) {
        this.CurrentPublishRequestsInQueue = CurrentPublishRequestsInQueue;
    }

    public ServiceCounterDataType getTotalRequestCount() {
        return TotalRequestCount;
    }

    public void setTotalRequestCount(ServiceCounterDataType TotalRequestCount) {
        this.TotalRequestCount = TotalRequestCount;
    }

    public UnsignedInteger getUnauthorizedRequestCount() {
        return UnauthorizedRequestCount;
    }

    public void setUnauthorizedRequestCount(UnsignedInteger UnauthorizedRequestCount) {
        this.UnauthorizedRequestCount = UnauthorizedRequestCount;
    }

    public ServiceCounterDataType getReadCount() {
        return ReadCount;
    }

    public void setReadCount(ServiceCounterDataType ReadCount) {
        this.ReadCount = ReadCount;
    }

    public ServiceCounterDataType getHistoryReadCount() {
        return HistoryReadCount;
    }

    public void setHistoryReadCount(ServiceCounterDataType HistoryReadCount) {
        this.HistoryReadCount = HistoryReadCount;
    }

    public ServiceCounterDataType getWriteCount() {
        return WriteCount;
    }

    public void setWriteCount(ServiceCounterDataType WriteCount) {
        this.WriteCount = WriteCount;
    }

    public ServiceCounterDataType getHistoryUpdateCount() {
        return HistoryUpdateCount;
    }

    public void setHistoryUpdateCount(ServiceCounterDataType HistoryUpdateCount) {
        this.HistoryUpdateCount = HistoryUpdateCount;
    }

    public ServiceCounterDataType getCallCount() {
        return CallCount;
    }

    public void setCallCount(ServiceCounterDataType CallCount) {
        this.CallCount = CallCount;
    }

    public ServiceCounterDataType getCreateMonitoredItemsCount() {
        return CreateMonitoredItemsCount;
    }

    public void setCreateMonitoredItemsCount(ServiceCounterDataType CreateMonitoredItemsCount) {
        this.CreateMonitoredItemsCount = CreateMonitoredItemsCount;
    }

    public ServiceCounterDataType getModifyMonitoredItemsCount() {
        return ModifyMonitoredItemsCount;
    }

    public void setModifyMonitoredItemsCount(ServiceCounterDataType ModifyMonitoredItemsCount) {
        this.ModifyMonitoredItemsCount = ModifyMonitoredItemsCount;
    }

    public ServiceCounterDataType getSetMonitoringModeCount() {
        return SetMonitoringModeCount;
    }

    public void setSetMonitoringModeCount(ServiceCounterDataType SetMonitoringModeCount) {
        this.SetMonitoringModeCount = SetMonitoringModeCount;
    }

    public ServiceCounterDataType getSetTriggeringCount() {
        return SetTriggeringCount;
    }

    public void setSetTriggeringCount(ServiceCounterDataType SetTriggeringCount) {
        this.SetTriggeringCount = SetTriggeringCount;
    }

    public ServiceCounterDataType getDeleteMonitoredItemsCount() {
        return DeleteMonitoredItemsCount;
    }

    public void setDeleteMonitoredItemsCount(ServiceCounterDataType DeleteMonitoredItemsCount) {
        this.DeleteMonitoredItemsCount = DeleteMonitoredItemsCount;
    }

    public ServiceCounterDataType getCreateSubscriptionCount() {
        return CreateSubscriptionCount;
    }

    public void setCreateSubscriptionCount(ServiceCounterDataType CreateSubscriptionCount) {
        this.CreateSubscriptionCount = CreateSubscriptionCount;
    }

    public ServiceCounterDataType getModifySubscriptionCount() {
        return ModifySubscriptionCount;
    }

    public void setModifySubscriptionCount(ServiceCounterDataType ModifySubscriptionCount) {
        this.ModifySubscriptionCount = ModifySubscriptionCount;
    }

    public ServiceCounterDataType getSetPublishingModeCount() {
        return SetPublishingModeCount;
    }

    public void setSetPublishingModeCount(ServiceCounterDataType SetPublishingModeCount) {
        this.SetPublishingModeCount = SetPublishingModeCount;
    }

    public ServiceCounterDataType getPublishCount() {
        return PublishCount;
    }

    public void setPublishCount(ServiceCounterDataType PublishCount) {
        this.PublishCount = PublishCount;
    }

    public ServiceCounterDataType getRepublishCount() {
        return RepublishCount;
    }

    public void setRepublishCount(ServiceCounterDataType RepublishCount) {
        this.RepublishCount = RepublishCount;
    }

    public ServiceCounterDataType getTransferSubscriptionsCount() {
        return TransferSubscriptionsCount;
    }

    public void setTransferSubscriptionsCount(ServiceCounterDataType TransferSubscriptionsCount) {
        this.TransferSubscriptionsCount = TransferSubscriptionsCount;
    }

    public ServiceCounterDataType getDeleteSubscriptionsCount() {
        return DeleteSubscriptionsCount;
    }

    public void setDeleteSubscriptionsCount(ServiceCounterDataType DeleteSubscriptionsCount) {
        this.DeleteSubscriptionsCount = DeleteSubscriptionsCount;
    }

    public ServiceCounterDataType getAddNodesCount() {
        return AddNodesCount;
    }

    public void setAddNodesCount(ServiceCounterDataType AddNodesCount) {
        this.AddNodesCount = AddNodesCount;
    }

    public ServiceCounterDataType getAddReferencesCount() {
        return AddReferencesCount;
    }

    public void setAddReferencesCount(ServiceCounterDataType AddReferencesCount) {
        this.AddReferencesCount = AddReferencesCount;
    }

    public ServiceCounterDataType getDeleteNodesCount() {
        return DeleteNodesCount;
    }

    public void setDeleteNodesCount(ServiceCounterDataType DeleteNodesCount) {
        this.DeleteNodesCount = DeleteNodesCount;
    }

    public ServiceCounterDataType getDeleteReferencesCount() {
        return DeleteReferencesCount;
    }

    public void setDeleteReferencesCount(ServiceCounterDataType DeleteReferencesCount) {
        this.DeleteReferencesCount = DeleteReferencesCount;
    }

    public ServiceCounterDataType getBrowseCount() {
        return BrowseCount;
    }

    public void setBrowseCount(ServiceCounterDataType BrowseCount) {
        this.BrowseCount = BrowseCount;
    }

    public ServiceCounterDataType getBrowseNextCount() {
        return BrowseNextCount;
    }

    public void setBrowseNextCount(ServiceCounterDataType BrowseNextCount) {
        this.BrowseNextCount = BrowseNextCount;
    }

    public ServiceCounterDataType getTranslateBrowsePathsToNodeIdsCount() {
        return TranslateBrowsePathsToNodeIdsCount;
    }

    public void setTranslateBrowsePathsToNodeIdsCount(ServiceCounterDataType TranslateBrowsePathsToNodeIdsCount) {
        this.TranslateBrowsePathsToNodeIdsCount = TranslateBrowsePathsToNodeIdsCount;
    }

    public ServiceCounterDataType getQueryFirstCount() {
        return QueryFirstCount;
    }

    public void setQueryFirstCount(ServiceCounterDataType QueryFirstCount) {
        this.QueryFirstCount = QueryFirstCount;
    }

    public ServiceCounterDataType getQueryNextCount() {
        return QueryNextCount;
    }

    public void setQueryNextCount(ServiceCounterDataType QueryNextCount) {
        this.QueryNextCount = QueryNextCount;
    }

    public ServiceCounterDataType getRegisterNodesCount() {
        return RegisterNodesCount;
    }

    public void setRegisterNodesCount(ServiceCounterDataType RegisterNodesCount) {
        this.RegisterNodesCount = RegisterNodesCount;
    }

    public ServiceCounterDataType getUnregisterNodesCount() {
        return UnregisterNodesCount;
    }

    public void setUnregisterNodesCount(ServiceCounterDataType UnregisterNodesCount) {
        this.UnregisterNodesCount = UnregisterNodesCount;
    }
}
