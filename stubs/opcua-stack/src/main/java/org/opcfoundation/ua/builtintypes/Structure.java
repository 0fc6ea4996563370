/* Stand-in for the stack's Structure: an encodeable OPC UA structure. */
package org.opcfoundation.ua.builtintypes;

import org.opcfoundation.ua.encoding.IEncodeable;

public interface Structure extends IEncodeable, Cloneable {

    ExpandedNodeId getTypeId();

    Structure clone();
}
