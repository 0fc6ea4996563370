/* Stand-in for the stack's FilterOperator enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum FilterOperator implements Enumeration {
    Equals(0),
    IsNull(1),
    GreaterThan(2),
    LessThan(3),
    GreaterThanOrEqual(4),
    LessThanOrEqual(5),
    Like(6),
    Not(7),
    Between(8),
    InList(9),
    And(10),
    Or(11),
    Cast(12),
    InView(13),
    OfType(14),
    RelatedTo(15),
    BitwiseAnd(16),
    BitwiseOr(17);

    private final int value;

    FilterOperator(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FilterOperator valueOf(int value) {
        for (FilterOperator e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
