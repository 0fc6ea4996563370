/* Stand-in for the stack's ServiceChannel: the services over one secure channel, which it closes. */
package org.opcfoundation.ua.transport;

public class ServiceChannel extends ChannelService {

    public ServiceChannel(SecureChannel channel) {
        super(channel);
    }

    public SecureChannel getSecureChannel() {
        return channel;
    }

    public AsyncResult<SecureChannel> closeAsync() {
        return channel.closeAsync();
    }
}
