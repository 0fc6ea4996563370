/* Stand-in for the stack's Enumeration: an OPC UA enumeration with its integer value. */
package org.opcfoundation.ua.builtintypes;

public interface Enumeration {

    int getValue();
}
