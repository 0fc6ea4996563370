/* Stand-in for the stack's UriUtil: facts about endpoint URIs. */
package org.opcfoundation.ua.transport;

public class UriUtil {

    /** The port a URI scheme uses when the URI names none. */
    public static int defaultPort(String scheme) {
        switch (scheme == null ? "" : scheme.toLowerCase().replace(":", "")) {
        case "opc.tcp":
            return 4840;
        case "http":
            return 80;
        case "https":
            return 443;
        default:
            return -1;
        }
    }
}
