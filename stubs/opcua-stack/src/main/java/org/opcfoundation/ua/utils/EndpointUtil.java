/* Stand-in for the stack's EndpointUtil: selects and sorts endpoint descriptions. */
package org.opcfoundation.ua.utils;

import java.util.Arrays;
import java.util.Comparator;

import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.MessageSecurityMode;

public class EndpointUtil {

    /** The endpoints whose URL uses the protocol (its scheme, e.g. "opc.tcp"). */
    public static EndpointDescription[] selectByProtocol(EndpointDescription[] endpoints, String protocol) {
        return Arrays.stream(endpoints).filter(e -> e.getEndpointUrl() != null
                && e.getEndpointUrl().toLowerCase().startsWith(protocol.toLowerCase() + ":")).toArray(EndpointDescription[]::new);
    }

    public static EndpointDescription[] selectByMessageSecurityMode(EndpointDescription[] endpoints, MessageSecurityMode mode) {
        return Arrays.stream(endpoints).filter(e -> e.getSecurityMode() == mode).toArray(EndpointDescription[]::new);
    }

    /** The endpoints by security level, lowest first. */
    public static EndpointDescription[] sortBySecurityLevel(EndpointDescription[] endpoints) {
        EndpointDescription[] sorted = endpoints.clone();
        Arrays.sort(sorted, Comparator.comparingInt(e -> e.getSecurityLevel() == null ? 0 : e.getSecurityLevel().getValue()));
        return sorted;
    }
}
