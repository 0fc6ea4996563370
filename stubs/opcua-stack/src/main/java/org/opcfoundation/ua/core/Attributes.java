/* Stand-in for the stack's Attributes: the attribute ids the project uses. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public interface Attributes {

    UnsignedInteger BrowseName = new UnsignedInteger(3);
    UnsignedInteger DataType = new UnsignedInteger(14);
    UnsignedInteger DisplayName = new UnsignedInteger(4);
    UnsignedInteger EventNotifier = new UnsignedInteger(12);
    UnsignedInteger NodeClass = new UnsignedInteger(2);
    UnsignedInteger NodeId = new UnsignedInteger(1);
    UnsignedInteger Value = new UnsignedInteger(13);
    UnsignedInteger ValueRank = new UnsignedInteger(15);
}
