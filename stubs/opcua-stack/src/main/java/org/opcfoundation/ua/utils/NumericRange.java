/* Stand-in for the stack's NumericRange: a range of array indexes, as "begin:end" or one index. */
package org.opcfoundation.ua.utils;

public class NumericRange {

    private final int begin;
    private final int end;

    /** The indexes from begin to end; end -1 for the one index begin. */
    public NumericRange(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }

    public String toString() {
        return end < 0 ? Integer.toString(begin) : begin + ":" + end;
    }
}
