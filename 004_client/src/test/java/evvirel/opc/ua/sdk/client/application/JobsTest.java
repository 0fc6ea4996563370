package evvirel.opc.ua.sdk.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.BrowseDescription;
import org.opcfoundation.ua.core.BrowseDirection;
import org.opcfoundation.ua.core.BrowsePath;
import org.opcfoundation.ua.core.BrowsePathResult;
import org.opcfoundation.ua.core.BrowseRequest;
import org.opcfoundation.ua.core.BrowseResponse;
import org.opcfoundation.ua.core.BrowseResult;
import org.opcfoundation.ua.core.BrowseResultMask;
import org.opcfoundation.ua.core.CallMethodRequest;
import org.opcfoundation.ua.core.CallMethodResult;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.HistoryData;
import org.opcfoundation.ua.core.HistoryReadResponse;
import org.opcfoundation.ua.core.HistoryReadValueId;
import org.opcfoundation.ua.core.HistoryUpdateResponse;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MessageSecurityMode;
import org.opcfoundation.ua.core.PerformUpdateType;
import org.opcfoundation.ua.core.ReadRawModifiedDetails;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.RelativePath;
import org.opcfoundation.ua.core.RelativePathElement;
import org.opcfoundation.ua.core.ResponseHeader;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.core.UpdateDataDetails;
import org.opcfoundation.ua.transport.security.SecurityPolicy;

import evvirel.opc.ua.sdk.client.application.listener.BrowseListener;
import evvirel.opc.ua.sdk.client.application.listener.FindServerListener;
import evvirel.opc.ua.sdk.client.application.listener.ReadListener;
import evvirel.opc.ua.sdk.client.application.listener.WriteListener;
import evvirel.opc.ua.sdk.client.core.UaReadValueId;
import evvirel.opc.ua.sdk.client.core.UaWriteValue;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;
import evvirel.opc.ua.sdk.client.utils.UaNodeIdUtils;
import standin.server.StandInServer;

/** The jobs of UaClient behind its licence check, against the stand-in server. */
public class JobsTest {

    static StandInSession server;
    static UaClient client;

    @BeforeClass
    public static void open() throws Exception {
        server = new StandInSession();
        client = server.client();
    }

    @AfterClass
    public static void close() throws Exception {
        client.close();
        server.close();
    }

    @Test(timeout = 60000)
    public void discoveryFindsAndFiltersTheEndpoints() throws Exception {
        EndpointDescription[] endpoints = UaClient.discoverEndpoints(URI.create(server.url));
        assertTrue(endpoints.length > 0);
        EndpointDescription[] none = UaClient.filterEndpoints(endpoints, EndpointProtocol.opc_tcp, MessageSecurityMode.None,
                SecurityPolicy.NONE, SortDirection.Asc);
        assertEquals(1, none.length);
        EndpointDescription best = UaClient.findBestEndpoint(URI.create(server.url), EndpointProtocol.opc_tcp, MessageSecurityMode.None);
        assertEquals(none[0].getEndpointUrl(), best.getEndpointUrl());
        assertEquals(StandInServer.APPLICATION_URI, UaClient.findServer(server.url)[0].getApplicationUri());
    }

    @Test(timeout = 60000)
    public void findServerAsyncHandsTheAnswerToItsListener() throws Exception {
        CompletableFuture<ApplicationDescription[]> found = new CompletableFuture<>();
        UaClient.findServerAsync(server.url, server.url, new FindServerListener() {
            public void onFindServer(ResponseHeader header, ApplicationDescription[] servers) {
                found.complete(servers);
            }

            public void onFindServerError(ServiceResultException e) {
                found.completeExceptionally(e);
            }
        });
        assertEquals(StandInServer.APPLICATION_URI, found.get(20, TimeUnit.SECONDS)[0].getApplicationUri());
    }

    @Test(timeout = 60000)
    public void browseFollowsContinuationPoints() throws Exception {
        BrowseDescription server = new BrowseDescription(Identifiers.Server, BrowseDirection.Forward, Identifiers.HierarchicalReferences,
                true, UnsignedInteger.ZERO, new UnsignedInteger(BrowseResultMask.All.getValue()));
        ReferenceDescription[] all = client.browse(server).getResults()[0].getReferences();
        assertTrue(all.length > 3);
        BrowseResponse paged = client.browseFull(new BrowseRequest(null, null, UnsignedInteger.ONE, new BrowseDescription[] { server }));
        assertEquals(names(all), names(paged.getResults()[0].getReferences()));

        BrowseResult first = client.browse(new BrowseRequest(null, null, UnsignedInteger.ONE, new BrowseDescription[] { server })).getResults()[0];
        assertNotNull(first.getContinuationPoint());
        CompletableFuture<BrowseResult[]> next = new CompletableFuture<>();
        client.browseNextAsync(false, first.getContinuationPoint(), listener(next));
        BrowseResult second = next.get(20, TimeUnit.SECONDS)[0];
        assertEquals(all[1].getBrowseName(), second.getReferences()[0].getBrowseName());
        BrowseResult third = client.browseNext(true, second.getContinuationPoint()).getResults()[0];
        assertTrue(third.getStatusCode().isGood());

        CompletableFuture<BrowseResult[]> browsed = new CompletableFuture<>();
        client.browseAsync(server, listener(browsed));
        assertEquals(names(all), names(browsed.get(20, TimeUnit.SECONDS)[0].getReferences()));

        ReferenceDescriptionCollection supertypes = UaClient.browseSuperTypes(client.getSessionChannel(), Identifiers.BaseDataVariableType, true);
        assertEquals(Identifiers.BaseVariableType, UaNodeIdUtils.toNodeId(supertypes.getValues().get(0).getNodeId()));
    }

    private static String names(ReferenceDescription[] references) {
        StringBuilder sb = new StringBuilder();
        for (ReferenceDescription r : references)
            sb.append(r.getBrowseName()).append(';');
        return sb.toString();
    }

    private static BrowseListener listener(CompletableFuture<BrowseResult[]> result) {
        return new BrowseListener() {
            public void onBrowse(ResponseHeader header, BrowseResult[] results, DiagnosticInfo[] diagnostics) {
                result.complete(results);
            }

            public void onBrowseError(ServiceResultException e) {
                result.completeExceptionally(e);
            }
        };
    }

    @Test(timeout = 60000)
    public void pathsAddressNodes() throws Exception {
        NodeId counter = StandInSession.node(client, "Demo.Counter");
        assertEquals(counter, client.getNodeIdByPath("Objects.Demo.Counter"));
        assertEquals("Counter", client.getReferenceDescriptionByPath("Objects.Demo.Counter").getBrowseName().getName());
        assertEquals(Arrays.asList("Objects.Demo.Counter"), client.getPathByNodeId(counter));
    }

    @Test(timeout = 60000)
    public void translateBrowsePath() throws Exception {
        RelativePath path = new RelativePath();
        path.setElements(new RelativePathElement[] { new RelativePathElement(Identifiers.HierarchicalReferences, false, true,
                new QualifiedName(0, "ServerStatus")) });
        BrowsePathResult result = client.translateBrowsePathsToNodeIds(new BrowsePath(Identifiers.Server, path)).getResults()[0];
        assertEquals(Identifiers.Server_ServerStatus, UaNodeIdUtils.toNodeId(result.getTargets()[0].getTargetId()));
    }

    @Test(timeout = 60000)
    public void readAndWrite() throws Exception {
        NodeId history = StandInSession.node(client, "Demo.History");
        assertTrue(client.write(new UaWriteValue(history, new Variant(2.5))).getResults()[0].isGood());
        assertEquals(2.5, client.read(new UaReadValueId(history, UaAttributes.Value)).getResults()[0].getValue().getValue());

        CompletableFuture<StatusCode[]> written = new CompletableFuture<>();
        client.writeAsync(new UaWriteValue(history, new Variant(3.5)), new WriteListener() {
            public void onWrite(ResponseHeader header, StatusCode[] results, DiagnosticInfo[] diagnostics) {
                written.complete(results);
            }

            public void onWriteError(ServiceResultException e) {
                written.completeExceptionally(e);
            }
        });
        assertTrue(written.get(20, TimeUnit.SECONDS)[0].isGood());
        CompletableFuture<DataValue[]> read = new CompletableFuture<>();
        client.readAsync(new UaReadValueId(history, UaAttributes.Value), new ReadListener() {
            public void onRead(ResponseHeader header, DataValue[] values, DiagnosticInfo[] diagnostics) {
                read.complete(values);
            }

            public void onReadError(ServiceResultException e) {
                read.completeExceptionally(e);
            }
        });
        assertEquals(3.5, read.get(20, TimeUnit.SECONDS)[0].getValue().getValue());
    }

    @Test(timeout = 60000)
    public void registerAndUnregisterNodes() throws Exception {
        NodeId counter = StandInSession.node(client, "Demo.Counter");
        NodeId[] registered = client.registerNodes(counter).getRegisteredNodeIds();
        assertEquals(1, registered.length);
        assertTrue(client.readValue(registered[0]).getResults()[0].getValue().getValue() instanceof Integer);
        assertTrue(client.unregisterNodes(registered).getResponseHeader().getServiceResult().isGood());
    }

    @Test(timeout = 60000)
    public void callAMethodWithArguments() throws Exception {
        CallMethodRequest call = new CallMethodRequest();
        call.setObjectId(StandInSession.node(client, "Demo"));
        call.setMethodId(StandInSession.node(client, "Demo.Multiply"));
        call.setInputArguments(new Variant[] { new Variant(3.0), new Variant(4.0) });
        CallMethodResult result = client.call(call)[0];
        assertTrue(result.getStatusCode().isGood());
        assertEquals(12.0, result.getOutputArguments()[0].getValue());
    }

    @Test(timeout = 60000)
    public void historyReadAndUpdate() throws Exception {
        NodeId history = StandInSession.node(client, "Demo.History");
        client.write(new UaWriteValue(history, new Variant(11.75)));
        client.write(new UaWriteValue(history, new Variant(12.5)));
        DateTime time = new DateTime(DateTime.currentTime().getValue() + 1000_0000L * 3600);
        UpdateDataDetails update = new UpdateDataDetails(history, PerformUpdateType.Insert,
                new DataValue[] { new DataValue(new Variant(42.0), StatusCode.GOOD, time, null, null, null) });
        HistoryUpdateResponse updated = client.historyUpdate(new ExtensionObject(update));
        assertTrue(updated.getResults()[0].getStatusCode().isGood());

        HistoryReadValueId id = new HistoryReadValueId();
        id.setNodeId(history);
        ReadRawModifiedDetails raw = new ReadRawModifiedDetails(false, new DateTime(0), new DateTime(time.getValue() + 1), UnsignedInteger.ZERO, false);
        HistoryReadResponse read = client.historyRead(new ExtensionObject(raw), TimestampsToReturn.Source, true, id);
        DataValue[] values = ((HistoryData) read.getResults()[0].getHistoryData().decode()).getDataValues();
        assertEquals(42.0, values[values.length - 1].getValue().getValue());
        assertTrue(values.length > 1);
        // the values written enter the history
        assertEquals(Arrays.asList(11.75, 12.5), Arrays.asList(values[values.length - 3].getValue().getValue(),
                values[values.length - 2].getValue().getValue()));
    }
}
