/* Stand-in for the stack's SecureChannel: a secure channel to a server endpoint, opened by Eclipse Milo's stack client. */
package org.opcfoundation.ua.transport;

import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.atomic.AtomicInteger;

import com.digitalpetri.netty.fsm.State;
import org.eclipse.milo.opcua.stack.client.UaStackClient;
import org.eclipse.milo.opcua.stack.client.UaStackClientConfigBuilder;
import org.eclipse.milo.opcua.stack.client.security.ClientCertificateValidator;
import org.eclipse.milo.opcua.stack.client.transport.tcp.OpcTcpTransport;
import org.eclipse.milo.opcua.stack.core.Stack;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.serialization.UaRequestMessage;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.ServiceRequest;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.RequestHeader;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.CertificateValidator;
import org.opcfoundation.ua.transport.security.KeyPair;

/**
 * A concrete class whose constructor opens the connection through Milo's stack client, where the
 * OPC Foundation stack declares SecureChannel as an interface. Once the connection drops it does
 * not reconnect, and its requests then fail with Bad_ServerNotConnected.
 */
public class SecureChannel {

    private static final AtomicInteger REQUEST_HANDLES = new AtomicInteger();

    private final EndpointDescription endpoint;
    private final UaStackClient client;
    /** Set when the connection is lost: requests then fail with Bad_ServerNotConnected, pending ones when the channel is closed. */
    private volatile boolean lost;
    private final CompletableFuture<SecureChannel> closed = new CompletableFuture<>();

    /** Opens a channel to the endpoint; the key pair secures it where the endpoint's policy is not None. */
    public SecureChannel(EndpointDescription endpoint, KeyPair keyPair) throws ServiceResultException {
        this(endpoint, keyPair, null);
    }

    /** As above; the validator, where one is given, decides on the server's certificate. */
    public SecureChannel(EndpointDescription endpoint, KeyPair keyPair, CertificateValidator validator) throws ServiceResultException {
        this.endpoint = endpoint;
        UaStackClientConfigBuilder config = new UaStackClientConfigBuilder()
                .setEndpoint((org.eclipse.milo.opcua.stack.core.types.structured.EndpointDescription) MiloConverter.toMilo(endpoint))
                .setCertificateValidator(validator == null ? new ClientCertificateValidator.InsecureValidator() : miloValidator(validator));
        if (keyPair != null)
            config.setKeyPair(new java.security.KeyPair(keyPair.getCertificate().getCertificate().getPublicKey(), keyPair.getPrivateKey().getPrivateKey()))
                    .setCertificate(keyPair.getCertificate().getCertificate());
        try {
            client = UaStackClient.create(config.build());
            client.connect().get();
            // the channel does not open itself again once its connection is lost
            ((OpcTcpTransport) client.getTransport()).channelFsm().addTransitionListener((from, to, event) -> {
                if (from == State.Connected && to == State.ReconnectWait && !lost) {
                    lost = true;
                    client.disconnect();
                }
            });
        } catch (Exception e) {
            throw AsyncResult.toServiceResultException(e);
        }
    }

    private static ClientCertificateValidator miloValidator(CertificateValidator validator) {
        return new ClientCertificateValidator() {
            public void validateCertificateChain(List<X509Certificate> chain) throws UaException {
                StatusCode result;
                try {
                    result = validator.validate(new Cert(chain.get(0)));
                } catch (java.security.cert.CertificateEncodingException e) {
                    throw new UaException(e);
                }
                if (result.isBad())
                    throw new UaException(result.getValue().getValue(), "Server certificate refused: " + result);
            }

            public void validateCertificateChain(List<X509Certificate> chain, String applicationUri, String... hostNames)
                    throws UaException {
                validateCertificateChain(chain);
            }
        };
    }

    public EndpointDescription getEndpointDescription() {
        return endpoint;
    }

    public ServiceResponse serviceRequest(ServiceRequest request) throws ServiceFaultException, ServiceResultException {
        if (lost)
            throw notConnected();
        return this.<ServiceResponse>serviceRequestAsync(request).waitForResult();
    }

    @SuppressWarnings("unchecked")
    public <T extends ServiceResponse> AsyncResult<T> serviceRequestAsync(ServiceRequest request) {
        RequestHeader header = request.getRequestHeader();
        if (header == null)
            request.setRequestHeader(header = new RequestHeader());
        if (header.getTimestamp() == null)
            header.setTimestamp(DateTime.currentTime());
        if (header.getRequestHandle() == null)
            header.setRequestHandle(UnsignedInteger.valueOf(REQUEST_HANDLES.incrementAndGet() & 0xFFFFFFFFL));
        CompletableFuture<T> result;
        if (lost)
            return new AsyncResult<>(closed.thenApply(c -> {
                throw new CompletionException(notConnected());
            }));
        try {
            // handed on from Milo's queue, which delivers one response at a time: a listener that waits (e.g. for
            // a lock held by a caller waiting for another response) then holds up no other response
            result = client.sendRequest((UaRequestMessage) MiloConverter.toMilo(request))
                    .thenApplyAsync(response -> (T) MiloConverter.fromMilo(response), Stack.sharedExecutor());
        } catch (RuntimeException e) {
            result = CompletableFuture.failedFuture(e);
        }
        return new AsyncResult<>(result);
    }

    private static ServiceResultException notConnected() {
        return new ServiceResultException(StatusCodes.Bad_ServerNotConnected, "The connection to the server was lost");
    }

    public void close() {
        try {
            closeAsync().waitForResult();
        } catch (ServiceResultException e) {
            // the channel is gone either way
        }
    }

    public void dispose() {
        close();
    }

    public AsyncResult<SecureChannel> closeAsync() {
        return new AsyncResult<>(client.disconnect().thenApply(c -> this).whenComplete((c, e) -> closed.complete(this)));
    }
}
