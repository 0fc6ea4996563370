/* Stand-in for the stack's IEncodeable: a value the stack can encode. */
package org.opcfoundation.ua.encoding;

public interface IEncodeable {
}
