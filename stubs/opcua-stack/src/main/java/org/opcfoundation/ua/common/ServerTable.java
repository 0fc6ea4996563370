/* Stand-in for the stack's ServerTable: the server URIs of a server, by index. */
package org.opcfoundation.ua.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerTable {

    private final List<String> uris = new ArrayList<>();

    public static ServerTable createFromArray(String[] uris) {
        ServerTable t = new ServerTable();
        t.uris.addAll(Arrays.asList(uris));
        return t;
    }
}
