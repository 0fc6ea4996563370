package com.galbevo.ua;

import com.galbevo.ua.nodes.UaDataType;
import com.galbevo.ua.nodes.UaNode;
import com.galbevo.ua.nodes.UaReference;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.Structure;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedLong;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.Identifiers;

/**
 * Converts Variants between Java classes and resolves Java classes to OPC UA data types. The
 * lookup table is built once, in the constructor, by walking the HasSubtype tree under
 * BaseDataType.
 */
public class DataTypeConverter {

  private static Logger logger = Logger.getLogger(DataTypeConverter.class);

  /**
   * A key can be null. The root is entered with a null class, and subtypes without their own Java
   * class inherit their parent's key, so untyped abstract types collect under null.
   */
  private final Map<Class<?>, Set<UaDataType>> javaClassToDataTypes =
      new HashMap<Class<?>, Set<UaDataType>>();
  private NodeMap nodeMap = null;

  /**
   * Constructor.
   *
   * @param nodeMap not null
   */
  public DataTypeConverter(NodeMap nodeMap) {
    this.nodeMap = nodeMap;
    UaDataType dataType = (UaDataType) this.nodeMap.getNode(Identifiers.BaseDataType);
    // If BaseDataType is not in the node map, the walk ends at once and the map starts empty.
    // Structure classes can still be added lazily by getDataTypesForJavaClass.
    addSubtypeConverters(dataType, null);
  }

  /**
   * Recursively maps the subtypes of a data type to their Java classes.
   *
   * @param dataType the parent data type
   * @param javaClass the Java class of the parent data type
   */
  private void addSubtypeConverters(UaDataType dataType, Class<?> javaClass) {
    if (dataType == null) {
      return;
    }
    UaReference[] types = dataType.getReferences(Identifiers.HasSubtype, false);
    for (UaReference ref : types) {
      if (!(ref.getTargetNode() instanceof UaDataType)) {
        // We are only interested in data type references
        continue;
      }
      UaDataType subtype = (UaDataType) ref.getTargetNode();
      Class<?> subJavaClass = subtype.getJavaClass();
      // Subtypes without a Java class are filed under the nearest ancestor's class, so all of them
      // resolve to that class.
      if (subJavaClass == null) {
        // if we have a new class, use that. Otherwise inherit the parent's
        // set.
        subJavaClass = javaClass;
      }
      // A type reachable by more than one path is added more than once, and the Set keeps it only
      // once.
      if (!javaClassToDataTypes.containsKey(subJavaClass)) {
        HashSet<UaDataType> set = new HashSet<UaDataType>();
        set.add(subtype);
        javaClassToDataTypes.put(subJavaClass, set);
      } else {
        Set<UaDataType> set = javaClassToDataTypes.get(subJavaClass);
        set.add(subtype);
      }
      addSubtypeConverters(subtype, subJavaClass);
    }
  }

  /**
   * Numbers count as true when their long value is not zero, so 0.5 gives false because it
   * truncates to 0. Strings are compared case-insensitively against true/false/1/0. Any other type
   * fails in the final cast with a ClassCastException.
   */
  protected Boolean booleanValue(Object value) {
    if (value == null) {
      return null;
    }
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    if (value instanceof Number) {
      return ((Number) value).longValue() != 0;
    }
    if (value instanceof String) {
      String str = ((String) value).toLowerCase();
      if (str.equals("true") || str.equals("1")) {
        return true;
      }
      if (str.equals("false") || str.equals("0")) {
        return false;
      }
      throw new ClassCastException("String value '" + str + "' cannot be cast to boolean");
    }
    return (Boolean) value;
  }

  /**
   * Convert Variant into targetClass
   *
   * @param v non-null
   * @param targetClass non-null
   * @return Scalar, array or Null Variant
   * @throws NumberFormatException if the conversion from String to a target Number type fails
   * @throws ClassCastException if you are trying to convert a Variant to a scalar whose array size
   *         is not 1 or other mismatch.
   */
  public Variant convert(Variant v, Class<?> targetClass) {
    if (v == null || v.getValue() == null) {
      return new Variant(null);
    }
    final Class<?> sourceClass = v.getCompositeClass();
    // This returns the same Variant instance, not a copy.
    if (sourceClass.equals(targetClass) && v.isArray() == targetClass.isArray()) {
      // nothing to do, just return the source object
      return v;
    }
    Object value = null;
    final Object source = v.getValue();
    if (v.isArray()) {
      // get the length of the first dimension
      final int[] dim = v.getArrayDimensions();
      if (dim.length != 1) {
        throw new ClassCastException("Cannot convert array of dim " + dim.length);
      }
      final int length = Array.getLength(source);
      if (!targetClass.isArray()) {
        // Converting an array to a scalar keeps only a one-element array's element, which is used
        // as it is. An empty array leaves value null, which leads to the string fallback below.
        switch (length) {
          case 0:
            value = null;
            break;
          case 1:
            value = Array.get(source, 0);
            break;
          default:
            throw new ClassCastException("Cannot convert array of length " + length + " to scalar");
        }
      } else {
        final Class<?> targetComponentClass = targetClass.getComponentType();
        value = Array.newInstance(targetComponentClass, length);
        for (int i = 0; i < length; ++i) {
          Object element = convertValue(Array.get(source, i), sourceClass, targetComponentClass);
          Array.set(value, i, element);
        }
      }
    } else {
      if (targetClass.isArray()) {
        // Convert to an array of dimension 1
        final Class<?> targetComponentClass = targetClass.getComponentType();
        value = Array.newInstance(targetComponentClass, 1);
        Object element = convertValue(source, sourceClass, targetComponentClass);
        Array.set(value, 0, element);
      } else {
        value = convertValue(v.getValue(), sourceClass, targetClass);
      }
    }
    // A null result means convertValue had no rule for this pair. The source's string form is then
    // parsed into targetClass's data type. getDataTypeForJavaClass throws IllegalArgumentException
    // for classes it does not know.
    if (value != null) {
      return new Variant(value);
    } else {
      // Attempt to do an implicit String-conversion
      String str = source.toString();
      UaDataType type = getDataTypeForJavaClass(targetClass);
      return parseVariant(str, type);
    }
  }

  /**
   * A NodeId that is missing, or that names a node which is not a data type, gives a Null Variant
   * instead of an exception.
   */
  public Variant convert(Variant v, NodeId dataType) {
    final UaNode ctNode = nodeMap.getNode(dataType);
    if (ctNode != null && ctNode instanceof UaDataType) {
      return convert(v, (UaDataType) ctNode);
    } else {
      return new Variant(null);
    }
  }

  public Variant convert(Variant v, UaDataType dataType) {
    return convert(v, dataType.getJavaClass());
  }

  /**
   * The order of the checks matters. A Boolean target wins over every source-specific rule, and
   * String is a catch-all target only after the LocalizedText/QualifiedName/StatusCode rules.
   * Target classes not listed, such as StatusCode from a Long, return null.
   */
  protected Object convertValue(Object source, Class<?> sourceClass, Class<?> targetClass)
      throws IllegalArgumentException, ClassCastException {
    if (source == null) {
      return null;
    }
    Object value = null;
    if (source instanceof Variant) {
      // When the hook returns null, the rules below see the Variant object itself, not its value.
      value = convertVariant((Variant) source, sourceClass, targetClass);
    }
    if (value == null) {
      if (targetClass.equals(Boolean.class)) {
        value = booleanValue(source);
      } else if (sourceClass.equals(byte[].class) && targetClass.equals(String.class)) {
        byte[] bytes = (byte[]) source;
        // The capacity is two hex digits per byte, and "%02x" zero-pads. For example, {0x0A,
        // 0xFF} gives "0aff". Negative bytes print as their unsigned value.
        StringBuilder sb = new StringBuilder(bytes.length << 1);
        for (int i = 0; i < bytes.length; i++) {
          sb.append(String.format("%02x", bytes[i]));
        }
        value = sb.toString();
      } else if (sourceClass.equals(LocalizedText.class) && targetClass.equals(String.class)) {
        value = ((LocalizedText) source).getText();
      } else if (sourceClass.equals(String.class) && targetClass.equals(LocalizedText.class)) {
        value = new LocalizedText((String) source, LocalizedText.NO_LOCALE);
      } else if (sourceClass.equals(QualifiedName.class) && targetClass.equals(String.class)) {
        value = ((QualifiedName) source).getName();
      } else if (sourceClass.equals(String.class) && targetClass.equals(QualifiedName.class)) {
        value = new QualifiedName((String) source);
      } else if (sourceClass.equals(StatusCode.class)) {
        StatusCode sc = ((StatusCode) source);
        // UnsignedInteger and Integer take all 32 bits. The 16-bit targets take the upper half.
        // The Short shift is arithmetic, so 0x80340000 >> 16 is 0xFFFF8034, and the short cast gives
        // 0x8034. The UnsignedShort shift is logical and gives 0x8034 directly.
        int cbits = sc.getValueAsIntBits();
        if (targetClass.equals(UnsignedInteger.class)) {
          value = new UnsignedInteger(cbits);
        } else if (targetClass.equals(Integer.class)) {
          value = cbits;
        } else if (targetClass.equals(UnsignedShort.class)) {
          value = new UnsignedShort((cbits) >>> 16);
        } else if (targetClass.equals(Short.class)) {
          value = (short) ((cbits) >> 16);
        } else {
          throw new ClassCastException("Cannot convert StatusCode to " + targetClass);
        }
      } else if (targetClass.equals(String.class)) {
        value = source.toString();
      } else {
        // Convert the source to a Number type
        final Number n = toNumber(source, targetClass);
        if (targetClass.equals(UnsignedInteger.class)) {
          // The Number is narrowed by keeping its low bits. For example, 300 becomes byte 44, and
          // 1.9 becomes int 1. Unsigned targets take the whole unsigned range.
          value = UnsignedInteger.valueOf(n.longValue());
        } else if (targetClass.equals(UnsignedShort.class)) {
          value = UnsignedShort.valueOf(n.intValue());
        } else if (targetClass.equals(UnsignedByte.class)) {
          value = UnsignedByte.valueOf(n.intValue());
        } else if (targetClass.equals(UnsignedLong.class)) {
          value = UnsignedLong.valueOf(n.longValue());
        } else if (targetClass.equals(Integer.class)) {
          value = n.intValue();
        } else if (targetClass.equals(Short.class)) {
          value = n.shortValue();
        } else if (targetClass.equals(Byte.class)) {
          value = n.byteValue();
        } else if (targetClass.equals(Long.class)) {
          value = n.longValue();
        } else if (targetClass.equals(Double.class)) {
          value = n.doubleValue();
        } else if (targetClass.equals(Float.class)) {
          value = n.floatValue();
        } else if (targetClass.equals(StatusCode.class)) {
          // This reverses the StatusCode rules above. A 16-bit value is shifted back to the upper
          // half with the lower 16 bits zero, so (short) 0x8034 << 16 gives 0x80340000. Other
          // sources leave value null.
          if (sourceClass.equals(UnsignedInteger.class) || sourceClass.equals(Integer.class)) {
            value = StatusCode.getFromBits((int) (n.intValue()));
          } else if (sourceClass.equals(UnsignedShort.class) || sourceClass.equals(Short.class)) {
            value = StatusCode.getFromBits((n.shortValue()) << 16);
          }
        }
      }
    }
    return value;
  }

  /**
   * Extensions of DataTypeConverter should override this method to provide implementation specific
   * conversions.
   *
   * @param v non-null
   * @param sourceClass non-null
   * @param targetClass non-null
   * @return the converted value or null
   * @throws IllegalArgumentException if the conversion from String with an invalid String format is
   *         attempted
   */
  protected Object convertVariant(Variant v, Class<?> sourceClass, Class<?> targetClass) {
    final Object source = v.getValue();
    Object value = convertValue(source, sourceClass, targetClass);
    return value;
  }

  public UaDataType getDataTypeForJavaClass(Class<?> clazz) {
    UaDataType[] dataTypes = getDataTypesForJavaClass(clazz);
    if (dataTypes == null || dataTypes.length == 0) {
      return null;
    }
    // The set is a HashSet, so when several data types share a Java class, which one comes "first"
    // is unspecified.
    return dataTypes[0];
  }

  public UaDataType[] getDataTypesForJavaClass(Class<?> clazz) {
    if (clazz == null) {
      return null;
    }
    logger.debug("getDataTypeForJavaClass: " + clazz);
    Class<?> c = clazz;
    // Array classes are unwrapped to their component class, so Integer[][] is looked up as
    // Integer. byte[] is kept whole and is not unwrapped to byte.
    while (!c.equals(byte[].class) && c.isArray()) {
      c = c.getComponentType();
    }
    Set<UaDataType> dataTypes = javaClassToDataTypes.get(c);
    if (dataTypes == null) {
      // Structure classes not found in the tree are resolved through their public static ID field.
      // The result is cached, so reflection runs once per class.
      if (Structure.class.isAssignableFrom(c)) {
        try {
          // Attempt to find the data type from the class,
          // using the ID field
          NodeId ntId = (NodeId) c.getField("ID").get(null);
          UaDataType type = (UaDataType) nodeMap.getNode(ntId);
          dataTypes = new HashSet<UaDataType>();
          dataTypes.add(type);
          javaClassToDataTypes.put(c, dataTypes);
        } catch (IllegalArgumentException e) {
          throw new IllegalArgumentException(
              "Cannot find data type of Structure type " + c, e);
        } catch (SecurityException e) {
          throw new IllegalArgumentException(
              "Cannot find data type of Structure type " + c, e);
        } catch (IllegalAccessException e) {
          throw new IllegalArgumentException(
              "Cannot find data type of Structure type " + c, e);
        } catch (NoSuchFieldException e) {
          throw new IllegalArgumentException(
              "Cannot find data type of Structure type " + c, e);
        }
      } else {
        // Unknown classes throw instead of returning null. Only a null argument returns null.
        throw new IllegalArgumentException("Cannot find data type of " + c);
      }
    }
    return dataTypes.toArray(new UaDataType[0]);
  }

  /**
   * Implementation specific: every data type is treated as nullable.
   *
   * @param dataType
   * @return true
   */
  public boolean isNullable(NodeId dataType) {
    return true;
  }

  protected Object numberToInteger(Number n, NodeId dataType) {
    final UaNode ctNode = nodeMap.getNode(dataType);
    if (ctNode != null && ctNode instanceof UaDataType) {
      return numberToInteger(n, (UaDataType) ctNode);
    }
    return null;
  }

  /**
   * Only the signed integer classes are handled, with narrowing as in Number.xxxValue(). Any other
   * class returns null.
   */
  protected Object numberToInteger(Number n, UaDataType dataType) {
    Number value = null;
    if (dataType.getJavaClass().equals(Byte.class)) {
      value = n.byteValue();
    } else if (dataType.getJavaClass().equals(Short.class)) {
      value = n.shortValue();
    } else if (dataType.getJavaClass().equals(Integer.class)) {
      value = n.intValue();
    } else if (dataType.getJavaClass().equals(Long.class)) {
      value = n.longValue();
    }
    return value;
  }

  /**
   * Parse a String to a Java-object of the given class. Throws IllegalArgumentException in case a
   * wrong kind of String is given.
   *
   * @param string
   * @param javaclass the Java class to parse to
   * @return the parsed value as a Variant
   * @throws IllegalArgumentException
   */
  public Variant parseVariant(String string, Class<?> javaclass) {
    if (string == null) {
      throw new NullPointerException("string is null");
    }
    if (javaclass == null) {
      throw new NullPointerException("javaclass is null");
    }
    Object value = null;
    if (javaclass == UnsignedByte.class) {
      value = UnsignedByte.parseUnsignedByte(string);
    } else if (javaclass == Boolean.class) {
      // booleanValue's ClassCastException and the parse exceptions below propagate as thrown. The
      // try at the end covers only the cast, but NumberFormatException is already an
      // IllegalArgumentException.
      value = convertValue(string, String.class, Boolean.class);
    } else if (javaclass == DateTime.class) {
      try {
        value = DateTime.parseDateTime(string);
      } catch (ParseException e) {
        throw new IllegalArgumentException(e);
      }
    } else if (javaclass == Double.class) {
      value = Double.parseDouble(string);
    } else if (javaclass == ExpandedNodeId.class) {
      value = ExpandedNodeId.parseExpandedNodeId(string);
    } else if (javaclass == Float.class) {
      value = Float.parseFloat(string);
    } else if (javaclass == UUID.class) {
      value = UUID.fromString(string);
    } else if (javaclass == Short.class) {
      value = Short.parseShort(string);
    } else if (javaclass == Integer.class) {
      value = Integer.parseInt(string);
    } else if (javaclass == Long.class) {
      value = Long.parseLong(string);
    } else if (javaclass == LocalizedText.class) {
      // The locale here is "", while convertValue uses LocalizedText.NO_LOCALE for the same
      // String-to-LocalizedText step.
      value = new LocalizedText(string, "");
    } else if (javaclass == NodeId.class) {
      value = NodeId.parseNodeId(string);
    } else if (javaclass == QualifiedName.class) {
      value = new QualifiedName(string);
    } else if (javaclass == Byte.class) {
      value = Byte.parseByte(string);
    } else if (javaclass == UnsignedShort.class) {
      value = UnsignedShort.parseUnsignedShort(string);
    } else if (javaclass == UnsignedInteger.class) {
      value = UnsignedInteger.parseUnsignedInteger(string);
    } else if (javaclass == UnsignedLong.class) {
      value = UnsignedLong.parseUnsignedLong(string);
    } else {
      // For classes not listed, the string itself is kept. The cast below succeeds only if
      // javaclass can hold a String, such as String or Object. Otherwise it is rethrown as
      // IllegalArgumentException.
      value = string;
    }
    try {
      return new Variant(javaclass.cast(value));
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(e);
    } catch (ClassCastException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Parse a String to a Variant with the data type identified by the NodeId. Returns a Variant of
   * the String itself if the node is not a data type.
   *
   * @param str
   * @param dataType
   * @return the parsed value as a Variant
   * @throws IllegalArgumentException
   */
  public Variant parseVariant(String str, NodeId dataType) {
    // A missing or non-data-type node returns the text unparsed, as a String Variant.
    final UaNode ctNode = nodeMap.getNode(dataType);
    if (ctNode instanceof UaDataType) {
      return parseVariant(str, (UaDataType) ctNode);
    }
    return new Variant(str);
  }

  /**
   * Parse a String to a Java-object corresponding to the data type
   *
   * @param str
   * @param dataType
   * @return the parsed value as a Variant
   */
  public Variant parseVariant(String str, UaDataType dataType) {
    Class<?> javaclass = dataType.getJavaClass();
    try {
      // This climbs supertypes until one maps to a Java class. If a supertype is not a UaDataType,
      // the climb stops, and dataType stays at the last data type reached.
      while (javaclass == null) {
        dataType = (UaDataType) dataType.getSuperType();
        if (dataType == null) {
          break;
        }
        javaclass = dataType.getJavaClass();
      }
    } catch (ClassCastException e) {
      // Super type is not a UaDataType
    }
    if (javaclass == null) {
      throw new IllegalArgumentException(
          "No Javaclass corresponding to dataType " + dataType.getBrowseName());
    }
    return parseVariant(str, javaclass);
  }

  /**
   * Booleans map to 1 or 0. Strings are parsed as long for Long, UnsignedLong and UnsignedInteger,
   * so "4000000000" fits an UnsignedInteger. For other non-floating targets they are parsed as
   * int, so "1.5" for Short throws NumberFormatException.
   */
  protected Number toNumber(Object source, Class<?> targetClass) throws ClassCastException {
    Number n;
    if (source instanceof Number) {
      n = (Number) source;
    } else if (source instanceof Boolean) {
      boolean b = (Boolean) source;
      n = b == true ? 1 : 0;
    } else if (source instanceof String) {
      if (targetClass.equals(Double.class)) {
        n = Double.parseDouble((String) source);
      } else if (targetClass.equals(Float.class)) {
        n = Float.parseFloat((String) source);
      } else if (targetClass.equals(Long.class) || targetClass.equals(UnsignedLong.class)
          || targetClass.equals(UnsignedInteger.class)) {
        n = Long.parseLong((String) source);
      } else {
        n = Integer.parseInt((String) source);
      }
    } else {
      throw new ClassCastException("Cannot convert to Number: " + source);
    }
    return n;
  }
}
