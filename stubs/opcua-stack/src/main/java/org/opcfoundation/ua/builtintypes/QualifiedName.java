/* Stand-in for the stack's QualifiedName: a name in a namespace. */
package org.opcfoundation.ua.builtintypes;

import java.util.Objects;

public class QualifiedName {

    public static final QualifiedName NULL = new QualifiedName(0, null);

    private final int namespaceIndex;
    private final String name;

    public QualifiedName(String name) {
        this(0, name);
    }

    public QualifiedName(int namespaceIndex, String name) {
        this.namespaceIndex = namespaceIndex;
        this.name = name;
    }

    /** Parses "n:name" (namespace n) or a plain name (namespace 0). */
    public static QualifiedName parseQualifiedName(String s) {
        int colon = s.indexOf(':');
        if (colon > 0 && s.substring(0, colon).chars().allMatch(Character::isDigit))
            return new QualifiedName(Integer.parseInt(s.substring(0, colon)), s.substring(colon + 1));
        return new QualifiedName(s);
    }

    public int getNamespaceIndex() {
        return namespaceIndex;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object o) {
        return o instanceof QualifiedName && ((QualifiedName) o).namespaceIndex == namespaceIndex
                && Objects.equals(((QualifiedName) o).name, name);
    }

    public int hashCode() {
        return Objects.hash(namespaceIndex, name);
    }

    public String toString() {
        return (namespaceIndex > 0 ? namespaceIndex + ":" : "") + name;
    }
}
