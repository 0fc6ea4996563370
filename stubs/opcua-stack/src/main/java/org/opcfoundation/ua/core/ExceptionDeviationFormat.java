/* Stand-in for the stack's ExceptionDeviationFormat enumeration, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;

public enum ExceptionDeviationFormat implements Enumeration {
    AbsoluteValue(0),
    PercentOfValue(1),
    PercentOfRange(2),
    PercentOfEuRange(3),
    Unknown(4);

    private final int value;

    ExceptionDeviationFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ExceptionDeviationFormat valueOf(int value) {
        for (ExceptionDeviationFormat e : values())
            if (e.value == value)
                return e;
        return null;
    }
}
