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
    UnsignedInteger Description = new UnsignedInteger(5);
    UnsignedInteger WriteMask = new UnsignedInteger(6);
    UnsignedInteger UserWriteMask = new UnsignedInteger(7);
    UnsignedInteger IsAbstract = new UnsignedInteger(8);
    UnsignedInteger Symmetric = new UnsignedInteger(9);
    UnsignedInteger InverseName = new UnsignedInteger(10);
    UnsignedInteger ContainsNoLoops = new UnsignedInteger(11);
    UnsignedInteger ArrayDimensions = new UnsignedInteger(16);
    UnsignedInteger AccessLevel = new UnsignedInteger(17);
    UnsignedInteger UserAccessLevel = new UnsignedInteger(18);
    UnsignedInteger MinimumSamplingInterval = new UnsignedInteger(19);
    UnsignedInteger Historizing = new UnsignedInteger(20);
    UnsignedInteger Executable = new UnsignedInteger(21);
    UnsignedInteger UserExecutable = new UnsignedInteger(22);
}
