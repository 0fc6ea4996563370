/* Stand-in for the stack's DataValue: a value with its status and timestamps. */
package org.opcfoundation.ua.builtintypes;

public class DataValue {

    private Variant value;
    private StatusCode statusCode;
    private DateTime sourceTimestamp;
    private UnsignedShort sourcePicoseconds;
    private DateTime serverTimestamp;
    private UnsignedShort serverPicoseconds;

    public DataValue() {
        this(Variant.NULL);
    }

    public DataValue(Variant value) {
        this(value, StatusCode.GOOD);
    }

    public DataValue(Variant value, StatusCode statusCode) {
        this(value, statusCode, null, null, null, null);
    }

    public DataValue(Variant value, StatusCode statusCode, DateTime sourceTimestamp, UnsignedShort sourcePicoseconds,
            DateTime serverTimestamp, UnsignedShort serverPicoseconds) {
        this.value = value;
        this.statusCode = statusCode;
        this.sourceTimestamp = sourceTimestamp;
        this.sourcePicoseconds = sourcePicoseconds;
        this.serverTimestamp = serverTimestamp;
        this.serverPicoseconds = serverPicoseconds;
    }

    public Variant getValue() {
        return value;
    }

    public void setValue(Variant value) {
        this.value = value;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public DateTime getSourceTimestamp() {
        return sourceTimestamp;
    }

    public void setSourceTimestamp(DateTime sourceTimestamp) {
        this.sourceTimestamp = sourceTimestamp;
    }

    public UnsignedShort getSourcePicoseconds() {
        return sourcePicoseconds;
    }

    public DateTime getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(DateTime serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public UnsignedShort getServerPicoseconds() {
        return serverPicoseconds;
    }

    public String toString() {
        return "DataValue(value=" + value + ", statusCode=" + statusCode + ", sourceTimestamp=" + sourceTimestamp
                + ", serverTimestamp=" + serverTimestamp + ")";
    }

    /** True when the value is null or empty. */
    public boolean isNull() {
        return value == null || value.isEmpty();
    }
}
