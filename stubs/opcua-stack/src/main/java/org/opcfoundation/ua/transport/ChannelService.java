/* Stand-in for the stack's ChannelService: the OPC UA services, each sent as a request over a secure channel. */
package org.opcfoundation.ua.transport;

import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.AddNodesItem;
import org.opcfoundation.ua.core.AddNodesRequest;
import org.opcfoundation.ua.core.AddNodesResponse;
import org.opcfoundation.ua.core.AddReferencesItem;
import org.opcfoundation.ua.core.AddReferencesRequest;
import org.opcfoundation.ua.core.AddReferencesResponse;
import org.opcfoundation.ua.core.BrowseDescription;
import org.opcfoundation.ua.core.BrowseNextRequest;
import org.opcfoundation.ua.core.BrowseNextResponse;
import org.opcfoundation.ua.core.BrowsePath;
import org.opcfoundation.ua.core.BrowseRequest;
import org.opcfoundation.ua.core.BrowseResponse;
import org.opcfoundation.ua.core.CallMethodRequest;
import org.opcfoundation.ua.core.CallRequest;
import org.opcfoundation.ua.core.CallResponse;
import org.opcfoundation.ua.core.CloseSessionRequest;
import org.opcfoundation.ua.core.CloseSessionResponse;
import org.opcfoundation.ua.core.CreateMonitoredItemsRequest;
import org.opcfoundation.ua.core.CreateMonitoredItemsResponse;
import org.opcfoundation.ua.core.CreateSubscriptionRequest;
import org.opcfoundation.ua.core.CreateSubscriptionResponse;
import org.opcfoundation.ua.core.DeleteMonitoredItemsRequest;
import org.opcfoundation.ua.core.DeleteMonitoredItemsResponse;
import org.opcfoundation.ua.core.DeleteNodesItem;
import org.opcfoundation.ua.core.DeleteNodesRequest;
import org.opcfoundation.ua.core.DeleteNodesResponse;
import org.opcfoundation.ua.core.DeleteReferencesItem;
import org.opcfoundation.ua.core.DeleteReferencesRequest;
import org.opcfoundation.ua.core.DeleteReferencesResponse;
import org.opcfoundation.ua.core.DeleteSubscriptionsRequest;
import org.opcfoundation.ua.core.DeleteSubscriptionsResponse;
import org.opcfoundation.ua.core.FindServersRequest;
import org.opcfoundation.ua.core.FindServersResponse;
import org.opcfoundation.ua.core.GetEndpointsRequest;
import org.opcfoundation.ua.core.GetEndpointsResponse;
import org.opcfoundation.ua.core.HistoryReadRequest;
import org.opcfoundation.ua.core.HistoryReadResponse;
import org.opcfoundation.ua.core.HistoryReadValueId;
import org.opcfoundation.ua.core.HistoryUpdateRequest;
import org.opcfoundation.ua.core.HistoryUpdateResponse;
import org.opcfoundation.ua.core.ModifyMonitoredItemsRequest;
import org.opcfoundation.ua.core.ModifyMonitoredItemsResponse;
import org.opcfoundation.ua.core.ModifySubscriptionRequest;
import org.opcfoundation.ua.core.ModifySubscriptionResponse;
import org.opcfoundation.ua.core.MonitoredItemCreateRequest;
import org.opcfoundation.ua.core.MonitoredItemModifyRequest;
import org.opcfoundation.ua.core.MonitoringMode;
import org.opcfoundation.ua.core.PublishRequest;
import org.opcfoundation.ua.core.PublishResponse;
import org.opcfoundation.ua.core.ReadRequest;
import org.opcfoundation.ua.core.ReadResponse;
import org.opcfoundation.ua.core.ReadValueId;
import org.opcfoundation.ua.core.RegisterNodesRequest;
import org.opcfoundation.ua.core.RegisterNodesResponse;
import org.opcfoundation.ua.core.RepublishRequest;
import org.opcfoundation.ua.core.RepublishResponse;
import org.opcfoundation.ua.core.RequestHeader;
import org.opcfoundation.ua.core.SetMonitoringModeRequest;
import org.opcfoundation.ua.core.SetMonitoringModeResponse;
import org.opcfoundation.ua.core.SetPublishingModeRequest;
import org.opcfoundation.ua.core.SetPublishingModeResponse;
import org.opcfoundation.ua.core.SubscriptionAcknowledgement;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.core.TransferSubscriptionsRequest;
import org.opcfoundation.ua.core.TransferSubscriptionsResponse;
import org.opcfoundation.ua.core.TranslateBrowsePathsToNodeIdsRequest;
import org.opcfoundation.ua.core.TranslateBrowsePathsToNodeIdsResponse;
import org.opcfoundation.ua.core.UnregisterNodesRequest;
import org.opcfoundation.ua.core.UnregisterNodesResponse;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.core.ViewDescription;
import org.opcfoundation.ua.core.WriteRequest;
import org.opcfoundation.ua.core.WriteResponse;
import org.opcfoundation.ua.core.WriteValue;

/**
 * Unlike the stack's ChannelService, which gives each service both a blocking and an asynchronous
 * form, this stub has no asynchronous form for AddNodes, DeleteNodes, AddReferences,
 * DeleteReferences, TransferSubscriptions, CloseSession or GetEndpoints. Among the services it
 * does make asynchronous, only BrowseNext, RegisterNodes and UnregisterNodes also have an
 * asynchronous form that takes the request's fields instead of a built request.
 */
public class ChannelService {

    protected final SecureChannel channel;

    public ChannelService(SecureChannel channel) {
        this.channel = channel;
    }

    public ServiceResponse serviceRequest(ServiceRequest request) throws ServiceFaultException, ServiceResultException {
        return channel.serviceRequest(request);
    }

    public <T extends ServiceResponse> AsyncResult<T> serviceRequestAsync(ServiceRequest request) {
        return channel.serviceRequestAsync(request);
    }

    public ReadResponse Read(ReadRequest req) throws ServiceFaultException, ServiceResultException {
        return (ReadResponse) serviceRequest(req);
    }

    public ReadResponse Read(RequestHeader RequestHeader, Double MaxAge, TimestampsToReturn TimestampsToReturn, ReadValueId... NodesToRead) throws ServiceFaultException, ServiceResultException {
        return Read(new ReadRequest(RequestHeader, MaxAge, TimestampsToReturn, NodesToRead));
    }

    public AsyncResult<ReadResponse> ReadAsync(ReadRequest req) {
        return serviceRequestAsync(req);
    }

    public WriteResponse Write(WriteRequest req) throws ServiceFaultException, ServiceResultException {
        return (WriteResponse) serviceRequest(req);
    }

    public WriteResponse Write(RequestHeader RequestHeader, WriteValue... NodesToWrite) throws ServiceFaultException, ServiceResultException {
        return Write(new WriteRequest(RequestHeader, NodesToWrite));
    }

    public AsyncResult<WriteResponse> WriteAsync(WriteRequest req) {
        return serviceRequestAsync(req);
    }

    public CallResponse Call(CallRequest req) throws ServiceFaultException, ServiceResultException {
        return (CallResponse) serviceRequest(req);
    }

    public CallResponse Call(RequestHeader RequestHeader, CallMethodRequest... MethodsToCall) throws ServiceFaultException, ServiceResultException {
        return Call(new CallRequest(RequestHeader, MethodsToCall));
    }

    public AsyncResult<CallResponse> CallAsync(CallRequest req) {
        return serviceRequestAsync(req);
    }

    public BrowseResponse Browse(BrowseRequest req) throws ServiceFaultException, ServiceResultException {
        return (BrowseResponse) serviceRequest(req);
    }

    public BrowseResponse Browse(RequestHeader RequestHeader, ViewDescription View, UnsignedInteger RequestedMaxReferencesPerNode, BrowseDescription... NodesToBrowse) throws ServiceFaultException, ServiceResultException {
        return Browse(new BrowseRequest(RequestHeader, View, RequestedMaxReferencesPerNode, NodesToBrowse));
    }

    public AsyncResult<BrowseResponse> BrowseAsync(BrowseRequest req) {
        return serviceRequestAsync(req);
    }

    public BrowseNextResponse BrowseNext(BrowseNextRequest req) throws ServiceFaultException, ServiceResultException {
        return (BrowseNextResponse) serviceRequest(req);
    }

    public BrowseNextResponse BrowseNext(RequestHeader RequestHeader, Boolean ReleaseContinuationPoints, ByteString... ContinuationPoints) throws ServiceFaultException, ServiceResultException {
        return BrowseNext(new BrowseNextRequest(RequestHeader, ReleaseContinuationPoints, ContinuationPoints));
    }

    public AsyncResult<BrowseNextResponse> BrowseNextAsync(BrowseNextRequest req) {
        return serviceRequestAsync(req);
    }

    public AsyncResult<BrowseNextResponse> BrowseNextAsync(RequestHeader RequestHeader, Boolean ReleaseContinuationPoints, ByteString... ContinuationPoints) {
        return BrowseNextAsync(new BrowseNextRequest(RequestHeader, ReleaseContinuationPoints, ContinuationPoints));
    }

    public TranslateBrowsePathsToNodeIdsResponse TranslateBrowsePathsToNodeIds(TranslateBrowsePathsToNodeIdsRequest req) throws ServiceFaultException, ServiceResultException {
        return (TranslateBrowsePathsToNodeIdsResponse) serviceRequest(req);
    }

    public TranslateBrowsePathsToNodeIdsResponse TranslateBrowsePathsToNodeIds(RequestHeader RequestHeader, BrowsePath... BrowsePaths) throws ServiceFaultException, ServiceResultException {
        return TranslateBrowsePathsToNodeIds(new TranslateBrowsePathsToNodeIdsRequest(RequestHeader, BrowsePaths));
    }

    public AsyncResult<TranslateBrowsePathsToNodeIdsResponse> TranslateBrowsePathsToNodeIdsAsync(TranslateBrowsePathsToNodeIdsRequest req) {
        return serviceRequestAsync(req);
    }

    public RegisterNodesResponse RegisterNodes(RegisterNodesRequest req) throws ServiceFaultException, ServiceResultException {
        return (RegisterNodesResponse) serviceRequest(req);
    }

    public RegisterNodesResponse RegisterNodes(RequestHeader RequestHeader, NodeId... NodesToRegister) throws ServiceFaultException, ServiceResultException {
        return RegisterNodes(new RegisterNodesRequest(RequestHeader, NodesToRegister));
    }

    public AsyncResult<RegisterNodesResponse> RegisterNodesAsync(RegisterNodesRequest req) {
        return serviceRequestAsync(req);
    }

    public AsyncResult<RegisterNodesResponse> RegisterNodesAsync(RequestHeader RequestHeader, NodeId... NodesToRegister) {
        return RegisterNodesAsync(new RegisterNodesRequest(RequestHeader, NodesToRegister));
    }

    public UnregisterNodesResponse UnregisterNodes(UnregisterNodesRequest req) throws ServiceFaultException, ServiceResultException {
        return (UnregisterNodesResponse) serviceRequest(req);
    }

    public UnregisterNodesResponse UnregisterNodes(RequestHeader RequestHeader, NodeId... NodesToUnregister) throws ServiceFaultException, ServiceResultException {
        return UnregisterNodes(new UnregisterNodesRequest(RequestHeader, NodesToUnregister));
    }

    public AsyncResult<UnregisterNodesResponse> UnregisterNodesAsync(UnregisterNodesRequest req) {
        return serviceRequestAsync(req);
    }

    public AsyncResult<UnregisterNodesResponse> UnregisterNodesAsync(RequestHeader RequestHeader, NodeId... NodesToUnregister) {
        return UnregisterNodesAsync(new UnregisterNodesRequest(RequestHeader, NodesToUnregister));
    }

    public AddNodesResponse AddNodes(AddNodesRequest req) throws ServiceFaultException, ServiceResultException {
        return (AddNodesResponse) serviceRequest(req);
    }

    public AddNodesResponse AddNodes(RequestHeader RequestHeader, AddNodesItem... NodesToAdd) throws ServiceFaultException, ServiceResultException {
        return AddNodes(new AddNodesRequest(RequestHeader, NodesToAdd));
    }

    public DeleteNodesResponse DeleteNodes(DeleteNodesRequest req) throws ServiceFaultException, ServiceResultException {
        return (DeleteNodesResponse) serviceRequest(req);
    }

    public DeleteNodesResponse DeleteNodes(RequestHeader RequestHeader, DeleteNodesItem... NodesToDelete) throws ServiceFaultException, ServiceResultException {
        return DeleteNodes(new DeleteNodesRequest(RequestHeader, NodesToDelete));
    }

    public AddReferencesResponse AddReferences(AddReferencesRequest req) throws ServiceFaultException, ServiceResultException {
        return (AddReferencesResponse) serviceRequest(req);
    }

    public AddReferencesResponse AddReferences(RequestHeader RequestHeader, AddReferencesItem... ReferencesToAdd) throws ServiceFaultException, ServiceResultException {
        return AddReferences(new AddReferencesRequest(RequestHeader, ReferencesToAdd));
    }

    public DeleteReferencesResponse DeleteReferences(DeleteReferencesRequest req) throws ServiceFaultException, ServiceResultException {
        return (DeleteReferencesResponse) serviceRequest(req);
    }

    public DeleteReferencesResponse DeleteReferences(RequestHeader RequestHeader, DeleteReferencesItem... ReferencesToDelete) throws ServiceFaultException, ServiceResultException {
        return DeleteReferences(new DeleteReferencesRequest(RequestHeader, ReferencesToDelete));
    }

    public HistoryReadResponse HistoryRead(HistoryReadRequest req) throws ServiceFaultException, ServiceResultException {
        return (HistoryReadResponse) serviceRequest(req);
    }

    public HistoryReadResponse HistoryRead(RequestHeader RequestHeader, ExtensionObject HistoryReadDetails, TimestampsToReturn TimestampsToReturn, Boolean ReleaseContinuationPoints, HistoryReadValueId... NodesToRead) throws ServiceFaultException, ServiceResultException {
        return HistoryRead(new HistoryReadRequest(RequestHeader, HistoryReadDetails, TimestampsToReturn, ReleaseContinuationPoints, NodesToRead));
    }

    public AsyncResult<HistoryReadResponse> HistoryReadAsync(HistoryReadRequest req) {
        return serviceRequestAsync(req);
    }

    public HistoryUpdateResponse HistoryUpdate(HistoryUpdateRequest req) throws ServiceFaultException, ServiceResultException {
        return (HistoryUpdateResponse) serviceRequest(req);
    }

    public HistoryUpdateResponse HistoryUpdate(RequestHeader RequestHeader, ExtensionObject... HistoryUpdateDetails) throws ServiceFaultException, ServiceResultException {
        return HistoryUpdate(new HistoryUpdateRequest(RequestHeader, HistoryUpdateDetails));
    }

    public AsyncResult<HistoryUpdateResponse> HistoryUpdateAsync(HistoryUpdateRequest req) {
        return serviceRequestAsync(req);
    }

    public CreateSubscriptionResponse CreateSubscription(CreateSubscriptionRequest req) throws ServiceFaultException, ServiceResultException {
        return (CreateSubscriptionResponse) serviceRequest(req);
    }

    public CreateSubscriptionResponse CreateSubscription(RequestHeader RequestHeader, Double RequestedPublishingInterval, UnsignedInteger RequestedLifetimeCount, UnsignedInteger RequestedMaxKeepAliveCount, UnsignedInteger MaxNotificationsPerPublish, Boolean PublishingEnabled, UnsignedByte Priority) throws ServiceFaultException, ServiceResultException {
        return CreateSubscription(new CreateSubscriptionRequest(RequestHeader, RequestedPublishingInterval, RequestedLifetimeCount, RequestedMaxKeepAliveCount, MaxNotificationsPerPublish, PublishingEnabled, Priority));
    }

    public AsyncResult<CreateSubscriptionResponse> CreateSubscriptionAsync(CreateSubscriptionRequest req) {
        return serviceRequestAsync(req);
    }

    public ModifySubscriptionResponse ModifySubscription(ModifySubscriptionRequest req) throws ServiceFaultException, ServiceResultException {
        return (ModifySubscriptionResponse) serviceRequest(req);
    }

    public ModifySubscriptionResponse ModifySubscription(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, Double RequestedPublishingInterval, UnsignedInteger RequestedLifetimeCount, UnsignedInteger RequestedMaxKeepAliveCount, UnsignedInteger MaxNotificationsPerPublish, UnsignedByte Priority) throws ServiceFaultException, ServiceResultException {
        return ModifySubscription(new ModifySubscriptionRequest(RequestHeader, SubscriptionId, RequestedPublishingInterval, RequestedLifetimeCount, RequestedMaxKeepAliveCount, MaxNotificationsPerPublish, Priority));
    }

    public AsyncResult<ModifySubscriptionResponse> ModifySubscriptionAsync(ModifySubscriptionRequest req) {
        return serviceRequestAsync(req);
    }

    public DeleteSubscriptionsResponse DeleteSubscriptions(DeleteSubscriptionsRequest req) throws ServiceFaultException, ServiceResultException {
        return (DeleteSubscriptionsResponse) serviceRequest(req);
    }

    public DeleteSubscriptionsResponse DeleteSubscriptions(RequestHeader RequestHeader, UnsignedInteger... SubscriptionIds) throws ServiceFaultException, ServiceResultException {
        return DeleteSubscriptions(new DeleteSubscriptionsRequest(RequestHeader, SubscriptionIds));
    }

    public AsyncResult<DeleteSubscriptionsResponse> DeleteSubscriptionsAsync(DeleteSubscriptionsRequest req) {
        return serviceRequestAsync(req);
    }

    public SetPublishingModeResponse SetPublishingMode(SetPublishingModeRequest req) throws ServiceFaultException, ServiceResultException {
        return (SetPublishingModeResponse) serviceRequest(req);
    }

    public SetPublishingModeResponse SetPublishingMode(RequestHeader RequestHeader, Boolean PublishingEnabled, UnsignedInteger... SubscriptionIds) throws ServiceFaultException, ServiceResultException {
        return SetPublishingMode(new SetPublishingModeRequest(RequestHeader, PublishingEnabled, SubscriptionIds));
    }

    public AsyncResult<SetPublishingModeResponse> SetPublishingModeAsync(SetPublishingModeRequest req) {
        return serviceRequestAsync(req);
    }

    public TransferSubscriptionsResponse TransferSubscriptions(TransferSubscriptionsRequest req) throws ServiceFaultException, ServiceResultException {
        return (TransferSubscriptionsResponse) serviceRequest(req);
    }

    public TransferSubscriptionsResponse TransferSubscriptions(RequestHeader RequestHeader, UnsignedInteger[] SubscriptionIds, Boolean SendInitialValues) throws ServiceFaultException, ServiceResultException {
        return TransferSubscriptions(new TransferSubscriptionsRequest(RequestHeader, SubscriptionIds, SendInitialValues));
    }

    public RepublishResponse Republish(RepublishRequest req) throws ServiceFaultException, ServiceResultException {
        return (RepublishResponse) serviceRequest(req);
    }

    public RepublishResponse Republish(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, UnsignedInteger RetransmitSequenceNumber) throws ServiceFaultException, ServiceResultException {
        return Republish(new RepublishRequest(RequestHeader, SubscriptionId, RetransmitSequenceNumber));
    }

    public AsyncResult<RepublishResponse> RepublishAsync(RepublishRequest req) {
        return serviceRequestAsync(req);
    }

    public PublishResponse Publish(PublishRequest req) throws ServiceFaultException, ServiceResultException {
        return (PublishResponse) serviceRequest(req);
    }

    public PublishResponse Publish(RequestHeader RequestHeader, SubscriptionAcknowledgement... SubscriptionAcknowledgements) throws ServiceFaultException, ServiceResultException {
        return Publish(new PublishRequest(RequestHeader, SubscriptionAcknowledgements));
    }

    public AsyncResult<PublishResponse> PublishAsync(PublishRequest req) {
        return serviceRequestAsync(req);
    }

    public CreateMonitoredItemsResponse CreateMonitoredItems(CreateMonitoredItemsRequest req) throws ServiceFaultException, ServiceResultException {
        return (CreateMonitoredItemsResponse) serviceRequest(req);
    }

    public CreateMonitoredItemsResponse CreateMonitoredItems(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, TimestampsToReturn TimestampsToReturn, MonitoredItemCreateRequest... ItemsToCreate) throws ServiceFaultException, ServiceResultException {
        return CreateMonitoredItems(new CreateMonitoredItemsRequest(RequestHeader, SubscriptionId, TimestampsToReturn, ItemsToCreate));
    }

    public AsyncResult<CreateMonitoredItemsResponse> CreateMonitoredItemsAsync(CreateMonitoredItemsRequest req) {
        return serviceRequestAsync(req);
    }

    public ModifyMonitoredItemsResponse ModifyMonitoredItems(ModifyMonitoredItemsRequest req) throws ServiceFaultException, ServiceResultException {
        return (ModifyMonitoredItemsResponse) serviceRequest(req);
    }

    public ModifyMonitoredItemsResponse ModifyMonitoredItems(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, TimestampsToReturn TimestampsToReturn, MonitoredItemModifyRequest... ItemsToModify) throws ServiceFaultException, ServiceResultException {
        return ModifyMonitoredItems(new ModifyMonitoredItemsRequest(RequestHeader, SubscriptionId, TimestampsToReturn, ItemsToModify));
    }

    public AsyncResult<ModifyMonitoredItemsResponse> ModifyMonitoredItemsAsync(ModifyMonitoredItemsRequest req) {
        return serviceRequestAsync(req);
    }

    public DeleteMonitoredItemsResponse DeleteMonitoredItems(DeleteMonitoredItemsRequest req) throws ServiceFaultException, ServiceResultException {
        return (DeleteMonitoredItemsResponse) serviceRequest(req);
    }

    public DeleteMonitoredItemsResponse DeleteMonitoredItems(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, UnsignedInteger... MonitoredItemIds) throws ServiceFaultException, ServiceResultException {
        return DeleteMonitoredItems(new DeleteMonitoredItemsRequest(RequestHeader, SubscriptionId, MonitoredItemIds));
    }

    public AsyncResult<DeleteMonitoredItemsResponse> DeleteMonitoredItemsAsync(DeleteMonitoredItemsRequest req) {
        return serviceRequestAsync(req);
    }

    public SetMonitoringModeResponse SetMonitoringMode(SetMonitoringModeRequest req) throws ServiceFaultException, ServiceResultException {
        return (SetMonitoringModeResponse) serviceRequest(req);
    }

    public SetMonitoringModeResponse SetMonitoringMode(RequestHeader RequestHeader, UnsignedInteger SubscriptionId, MonitoringMode MonitoringMode, UnsignedInteger... MonitoredItemIds) throws ServiceFaultException, ServiceResultException {
        return SetMonitoringMode(new SetMonitoringModeRequest(RequestHeader, SubscriptionId, MonitoringMode, MonitoredItemIds));
    }

    public AsyncResult<SetMonitoringModeResponse> SetMonitoringModeAsync(SetMonitoringModeRequest req) {
        return serviceRequestAsync(req);
    }

    public CloseSessionResponse CloseSession(CloseSessionRequest req) throws ServiceFaultException, ServiceResultException {
        return (CloseSessionResponse) serviceRequest(req);
    }

    public CloseSessionResponse CloseSession(RequestHeader RequestHeader, Boolean DeleteSubscriptions) throws ServiceFaultException, ServiceResultException {
        return CloseSession(new CloseSessionRequest(RequestHeader, DeleteSubscriptions));
    }

    public FindServersResponse FindServers(FindServersRequest req) throws ServiceFaultException, ServiceResultException {
        return (FindServersResponse) serviceRequest(req);
    }

    public FindServersResponse FindServers(RequestHeader RequestHeader, String EndpointUrl, String[] LocaleIds, String... ServerUris) throws ServiceFaultException, ServiceResultException {
        return FindServers(new FindServersRequest(RequestHeader, EndpointUrl, LocaleIds, ServerUris));
    }

    public AsyncResult<FindServersResponse> FindServersAsync(FindServersRequest req) {
        return serviceRequestAsync(req);
    }

    public GetEndpointsResponse GetEndpoints(GetEndpointsRequest req) throws ServiceFaultException, ServiceResultException {
        return (GetEndpointsResponse) serviceRequest(req);
    }

    public GetEndpointsResponse GetEndpoints(RequestHeader RequestHeader, String EndpointUrl, String[] LocaleIds, String... ProfileUris) throws ServiceFaultException, ServiceResultException {
        return GetEndpoints(new GetEndpointsRequest(RequestHeader, EndpointUrl, LocaleIds, ProfileUris));
    }
}
