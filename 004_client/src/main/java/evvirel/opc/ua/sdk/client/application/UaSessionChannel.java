/*
 * Extends the stack's session channel with a background keep-alive loop and listener lists for
 * connection state and server status. Once activate succeeds, a thread sleeps keepAliveInterval
 * milliseconds, reads the server's ServerStatus value, derives a ServerState, updates the
 * connected flag through updateConnectionState and hands the status to a snapshot of the
 * keep-alive listeners. The volatile running flag is the thread's only stop signal; close,
 * closeSecureChannel, closeAsync and dispose all clear it. Only close also reports a final
 * disconnect and empties both listener lists.
 */
package evvirel.opc.ua.sdk.client.application;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.opcfoundation.ua.application.Client;
import org.opcfoundation.ua.application.Session;
import org.opcfoundation.ua.application.SessionChannel;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ActivateSessionResponse;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.ReadResponse;
import org.opcfoundation.ua.core.ServerState;
import org.opcfoundation.ua.core.ServerStatusDataType;
import org.opcfoundation.ua.core.SignatureData;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.core.UserIdentityToken;
import org.opcfoundation.ua.transport.AsyncResult;
import org.opcfoundation.ua.transport.SecureChannel;

import evvirel.opc.ua.sdk.client.application.listener.SessionConnectionStateChangeListener;
import evvirel.opc.ua.sdk.client.application.listener.SessionKeepAliveListener;
import evvirel.opc.ua.sdk.client.core.UaReadValueId;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;

public class UaSessionChannel extends SessionChannel
{
    /**
     * Milliseconds slept before each status read; the constructor argument replaces the 5000
     * default set just before it.
     */
    private UnsignedInteger keepAliveInterval;
    private Thread keepAliveThread;
    /**
     * This flag is cleared by the closing methods and read by the keep-alive thread on each pass,
     * which is why it is volatile.
     */
    private volatile boolean running;
    /**
     * A plain list guarded by synchronizing on the list itself. The connection-state list below is
     * copy-on-write, so it can be iterated without a lock.
     */
    private ArrayList<SessionKeepAliveListener> keepAliveListeners;
    private CopyOnWriteArrayList<SessionConnectionStateChangeListener> connectionStateListeners;
    /**
     * This holds the last reported state and starts false, so the first successful status read
     * notifies listeners with true.
     */
    private boolean connected;
    /**
     * These two fields are written by the keep-alive thread after each pass and stay null until
     * the first pass completes.
     */
    private ServerStatusDataType lastServerStatusDataType;
    private ServerState lastServerState;
    
    public UaSessionChannel(final Client client, final Session session, final SecureChannel securechannel, final UnsignedInteger keepAliveInterval) {
        super(client, session, securechannel);
        this.keepAliveInterval = new UnsignedInteger(5000);
        this.keepAliveThread = null;
        this.running = false;
        this.keepAliveListeners = new ArrayList<SessionKeepAliveListener>();
        this.connectionStateListeners = new CopyOnWriteArrayList<SessionConnectionStateChangeListener>();
        this.connected = false;
        this.lastServerStatusDataType = null;
        this.lastServerState = null;
        this.keepAliveInterval = keepAliveInterval;
    }
    
    public static UaSessionChannel createUaSessionChannel(final SecureChannel securechannel, final UaClient client, final Session session, final UnsignedInteger keepAliveInterval) {
        return new UaSessionChannel(client, session, securechannel, keepAliveInterval);
    }
    
    @Override
    public ActivateSessionResponse activate(final UserIdentityToken userIdentity, final SignatureData clientSignature) throws ServiceResultException {
        // The superclass activation runs first; if it throws, no keep-alive thread is started.
        final ActivateSessionResponse asResponse = super.activate(userIdentity, clientSignature);
        this.running = true;
        (this.keepAliveThread = new Thread() {
            @Override
            public final void run() {
                // The flag is tested only here and before the sleep, so a stop that arrives during
                // the sleep still lets the current pass read and notify once before the loop ends.
                while (UaSessionChannel.this.running) {
                    try {
                        if (UaSessionChannel.this.running) {
                            Thread.sleep(UaSessionChannel.this.keepAliveInterval.intValue());
                        }
                        ServerStatusDataType serverstatus = new ServerStatusDataType();
                        try {
                            // Reads the Value attribute of Server_ServerStatus without timestamps;
                            // only the first result is used.
                            final ReadResponse strresponse = UaSessionChannel.this.Read(null, null, TimestampsToReturn.Neither, new UaReadValueId(Identifiers.Server_ServerStatus, UaAttributes.Value.getValue()));
                            // If the value has another type, this throws ClassCastException, which
                            // the catch below treats as a communication fault.
                            serverstatus = (ServerStatusDataType)strresponse.getResults()[0].getValue().getValue();
                            if (serverstatus != null && serverstatus.getState() != null) {
                                UaSessionChannel.this.updateConnectionState(true);
                            }
                            else {
                                serverstatus = new ServerStatusDataType();
                                // With no usable status, a Bad_NodeIdUnknown result maps to
                                // NoConfiguration and any other code to CommunicationFault; both
                                // count as disconnected.
                                if (strresponse.getResults()[0].getStatusCode().equals(new StatusCode(StatusCodes.Bad_NodeIdUnknown))) {
                                    serverstatus.setState(ServerState.NoConfiguration);
                                }
                                else {
                                    serverstatus.setState(ServerState.CommunicationFault);
                                }
                                UaSessionChannel.this.updateConnectionState(false);
                            }
                        }
                        catch (Exception ex) {
                            // A failed read, a missing result or a wrong value type all end up
                            // here and are reported as CommunicationFault and disconnected.
                            serverstatus.setState(ServerState.CommunicationFault);
                            UaSessionChannel.this.updateConnectionState(false);
                        }
                        final ServerState state = serverstatus.getState();
                        final ServerStatusDataType status = serverstatus;
                        UaSessionChannel.this.lastServerStatusDataType = status;
                        UaSessionChannel.this.lastServerState = state;
                        final ArrayList<SessionKeepAliveListener> keepAliveListenersCopy;
                        // Copying under the lock lets listeners run without holding it, so a
                        // listener can register or remove handlers without a
                        // ConcurrentModificationException.
                        synchronized (UaSessionChannel.this.keepAliveListeners) {
                            keepAliveListenersCopy = new ArrayList<SessionKeepAliveListener>(UaSessionChannel.this.keepAliveListeners);
                        }
                        for (final SessionKeepAliveListener keepAliveListener : keepAliveListenersCopy) {
                            keepAliveListener.onSessionKeepAlive(status, state);
                        }
                    }
                    catch (Exception ex2) {
                        // Exceptions from listeners or the sleep are printed, and the loop goes on
                        // as long as running stays true.
                        ex2.printStackTrace();
                    }
                }
            }
        }).start();
        return asResponse;
    }
    
    @Override
    public void close() {
        // The loop is stopped first, and errors from the superclass close are ignored so the
        // disconnect below is still reported.
        this.running = false;
        try {
            super.close();
        }
        catch (Exception ex) {}
        try {
            // This runs before the lists are cleared so connection listeners still get the false
            // notification; it fires only if the channel was last seen connected.
            this.updateConnectionState(false);
        }
        catch (Exception ex2) {}
        synchronized (this.keepAliveListeners) {
            this.keepAliveListeners.clear();
        }
        this.connectionStateListeners.clear();
    }
    
    @Override
    public void closeUnsafe() {
        // Delegates to close, so the loop stops and both listener lists are cleared here as well.
        this.close();
    }
    
    @Override
    public void closeSecureChannel() {
        // This only stops the keep-alive loop; unlike close, it neither reports a disconnect nor
        // clears the listeners.
        this.running = false;
        super.closeSecureChannel();
    }
    
    @Override
    public AsyncResult<SecureChannel> closeAsync() {
        // This only stops the keep-alive loop before the asynchronous close; no disconnect is
        // reported and the listeners stay registered.
        this.running = false;
        return super.closeAsync();
    }
    
    @Override
    public void dispose() {
        // This only stops the keep-alive loop; connection listeners are not told of a disconnect.
        this.running = false;
        super.dispose();
    }
    
    @Override
    protected void finalize() throws Throwable {
        try {
            // Disposal at collection stops the loop, and the superclass finalizer still runs even
            // if dispose throws.
            this.dispose();
        }
        finally {
            super.finalize();
        }
    }
    
    public boolean registerSessionConnectionStateChangeHandler(final SessionConnectionStateChangeListener handler) throws IllegalArgumentException {
        if (handler == null) {
            throw new IllegalArgumentException("parameter handler is null");
        }
        // A handler that is already registered is removed and appended again, so each handler
        // appears once and moves to the end; the return value comes from add.
        if (this.connectionStateListeners.contains(handler)) {
            this.connectionStateListeners.remove(handler);
        }
        return this.connectionStateListeners.add(handler);
    }
    
    public boolean removeSessionConnectionStateChangeHandler(final SessionConnectionStateChangeListener handler) throws IllegalArgumentException {
        if (handler == null) {
            throw new IllegalArgumentException("parameter handler is null");
        }
        return this.connectionStateListeners.remove(handler);
    }
    
    public boolean registerSessionKeepAliveHandler(final SessionKeepAliveListener handler) throws IllegalArgumentException {
        if (handler == null) {
            throw new IllegalArgumentException("parameter handler is null");
        }
        // Same rule as for connection handlers (no duplicates, re-registration moves to the end),
        // applied under the list's lock that the keep-alive thread also takes.
        synchronized (this.keepAliveListeners) {
            if (this.keepAliveListeners.contains(handler)) {
                this.keepAliveListeners.remove(handler);
            }
            return this.keepAliveListeners.add(handler);
        }
    }
    
    public boolean removeSessionKeepAliveHandler(final SessionKeepAliveListener handler) throws IllegalArgumentException {
        if (handler == null) {
            throw new IllegalArgumentException("parameter handler is null");
        }
        synchronized (this.keepAliveListeners) {
            return this.keepAliveListeners.remove(handler);
        }
    }
    
    final void updateConnectionState(final boolean connected) {
        // Only real transitions notify listeners; repeated equal states, such as every successful
        // keep-alive pass, are dropped.
        if (connected == this.connected) {
            return;
        }
        this.connected = connected;
        // The copy-on-write list iterates over a snapshot, so handlers added during this
        // notification are not called this time.
        for (final SessionConnectionStateChangeListener listener : this.connectionStateListeners) {
            final SessionConnectionStateChangeListener l = listener;
            if (l == null) {
                continue;
            }
            l.onSessionConnectionStateChanged(connected);
        }
    }
    
    final boolean isConnected() {
        return this.connected;
    }
    
    public ServerStatusDataType getLastServerStatusDataType() {
        return this.lastServerStatusDataType;
    }
    
    public ServerState getLastServerState() {
        return this.lastServerState;
    }
}
