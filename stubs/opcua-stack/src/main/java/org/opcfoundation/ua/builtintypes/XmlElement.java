/* Stand-in for the stack's XmlElement: an XML fragment as text. */
package org.opcfoundation.ua.builtintypes;

import java.util.Objects;

public class XmlElement {

    private final String value;

    public XmlElement(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof XmlElement && Objects.equals(((XmlElement) o).value, value);
    }

    public int hashCode() {
        return Objects.hashCode(value);
    }

    public String toString() {
        return value;
    }
}
