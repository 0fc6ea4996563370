// Stand-in for the host application's data point class (com.norsavia.common.Data): a time-stamped
// value with a quality, of one of four value types.
package com.norsavia.common;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One value read from or written to a link. Value types: 0 double, 1 double[], 2 String,
 * 3 String[]. Quality: 0 good, 1 uncertain, 2 bad.
 */
public class Data implements Serializable {

  private static final long serialVersionUID = 1L;

  private final long time;

  private final byte valueType;

  private final double doubleValue;

  private final Object value;

  private final int quality;

  public Data(long time, double value, int quality) {
    this(time, (byte) 0, value, null, quality);
  }

  public Data(long time, byte valueType, double[] value, int quality) {
    this(time, valueType, 0, value, quality);
  }

  public Data(long time, byte valueType, String value, int quality) {
    this(time, valueType, 0, value, quality);
  }

  public Data(long time, byte valueType, String[] value, int quality) {
    this(time, valueType, 0, value, quality);
  }

  private Data(long time, byte valueType, double doubleValue, Object value, int quality) {
    this.time = time;
    this.valueType = valueType;
    this.doubleValue = doubleValue;
    this.value = value;
    this.quality = quality;
  }

  public byte getValueType() {
    return valueType;
  }

  public boolean isBad() {
    return quality == 2;
  }

  public boolean getDigtialValue() {
    return doubleValue != 0;
  }

  public int getIntValue() {
    return (int) doubleValue;
  }

  public long getLongValue() {
    return (long) doubleValue;
  }

  public double getDoubleValue() {
    return doubleValue;
  }

  /** The double as a Double for type 0, else the double[], String or String[] given. */
  public Object getValue() {
    return valueType == 0 ? Double.valueOf(doubleValue) : value;
  }

  @Override
  public String toString() {
    Object v = getValue();
    String text = v instanceof double[] ? Arrays.toString((double[]) v)
        : v instanceof Object[] ? Arrays.toString((Object[]) v) : String.valueOf(v);
    return text + (quality == 0 ? "" : quality == 1 ? " (uncertain)" : " (bad)");
  }
}
