/*
 * Part of the stand-in for the OPC Foundation Java stack: converts the stand-in's built-in types and structures to
 * Eclipse Milo's and back. Structures and enumerations are matched by their OPC UA name, fields by their OPC UA
 * field name (the stand-in's field "NodesToRead" is Milo's "nodesToRead").
 */
package org.opcfoundation.ua.transport;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.milo.opcua.stack.core.channel.EncodingLimits;
import org.eclipse.milo.opcua.stack.core.serialization.SerializationContext;
import org.eclipse.milo.opcua.stack.core.serialization.UaStructure;
import org.eclipse.milo.opcua.stack.core.types.DataTypeManager;
import org.eclipse.milo.opcua.stack.core.types.OpcUaDataTypeManager;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UByte;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UInteger;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.ULong;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UShort;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned;
import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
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
import org.opcfoundation.ua.builtintypes.XmlElement;

/**
 * Has no counterpart in the OPC Foundation stack, whose own encoders write these types directly.
 * Here every value is mapped by reflection to Eclipse Milo's type of the same OPC UA name and
 * back. A DiagnosticInfo is dropped on the way to Milo, and on the way back keeps only its
 * additional info and inner status code.
 */
public class MiloConverter {

    private static final String MILO = "org.eclipse.milo.opcua.stack.core.types.";
    private static final String CORE = "org.opcfoundation.ua.core.";

    /** Encodes and decodes the structures of namespace 0. */
    public static final SerializationContext CONTEXT = new SerializationContext() {
        private final org.eclipse.milo.opcua.stack.core.NamespaceTable namespaces = new org.eclipse.milo.opcua.stack.core.NamespaceTable();

        public EncodingLimits getEncodingLimits() {
            return EncodingLimits.DEFAULT;
        }

        public org.eclipse.milo.opcua.stack.core.NamespaceTable getNamespaceTable() {
            return namespaces;
        }

        public DataTypeManager getDataTypeManager() {
            return OpcUaDataTypeManager.getInstance();
        }
    };

    private static final Map<Class<?>, Class<?>> BUILTIN = Map.ofEntries(
            Map.entry(UnsignedByte.class, UByte.class), Map.entry(UnsignedShort.class, UShort.class),
            Map.entry(UnsignedInteger.class, UInteger.class), Map.entry(UnsignedLong.class, ULong.class),
            Map.entry(NodeId.class, org.eclipse.milo.opcua.stack.core.types.builtin.NodeId.class),
            Map.entry(ExpandedNodeId.class, org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId.class),
            Map.entry(QualifiedName.class, org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName.class),
            Map.entry(LocalizedText.class, org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText.class),
            Map.entry(DateTime.class, org.eclipse.milo.opcua.stack.core.types.builtin.DateTime.class),
            Map.entry(ByteString.class, org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.class),
            Map.entry(XmlElement.class, org.eclipse.milo.opcua.stack.core.types.builtin.XmlElement.class),
            Map.entry(StatusCode.class, org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode.class),
            Map.entry(Variant.class, org.eclipse.milo.opcua.stack.core.types.builtin.Variant.class),
            Map.entry(DataValue.class, org.eclipse.milo.opcua.stack.core.types.builtin.DataValue.class),
            Map.entry(DiagnosticInfo.class, org.eclipse.milo.opcua.stack.core.types.builtin.DiagnosticInfo.class),
            Map.entry(ExtensionObject.class, org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject.class));

    private static final Map<Class<?>, List<Field>> MILO_FIELDS = new ConcurrentHashMap<>();

    /** The Milo class for a stand-in class (built-in, structure or enumeration); Java types stay as they are. */
    static Class<?> miloClass(Class<?> c) {
        if (c.isArray())
            return Array.newInstance(miloClass(c.getComponentType()), 0).getClass();
        Class<?> m = BUILTIN.get(c);
        if (m != null)
            return m;
        // an application's subclass of a structure (e.g. of ReadValueId) goes as that structure
        while (c.getSuperclass() != null && c.getSuperclass().getName().startsWith(CORE) && !c.getName().startsWith(CORE))
            c = c.getSuperclass();
        if (Structure.class.isAssignableFrom(c) || (c.isEnum() && c.getName().startsWith(CORE)))
            return miloType(c.getSimpleName());
        if (c == Structure.class)
            return org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject.class;
        return c.isPrimitive() ? boxed(c) : c;
    }

    private static Class<?> boxed(Class<?> c) {
        return Array.get(Array.newInstance(c, 1), 0).getClass();
    }

    private static Class<?> miloType(String name) {
        for (String p : new String[] { "structured.", "enumerated." })
            try {
                return Class.forName(MILO + p + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        throw new IllegalArgumentException("No OPC UA type " + name);
    }

    /** The stand-in class for a Milo class. */
    static Class<?> standInClass(Class<?> m) {
        if (m.isArray())
            return Array.newInstance(standInClass(m.getComponentType()), 0).getClass();
        for (Map.Entry<Class<?>, Class<?>> e : BUILTIN.entrySet())
            if (e.getValue() == m)
                return e.getKey();
        if (m.getName().startsWith(MILO + "structured.") || m.getName().startsWith(MILO + "enumerated."))
            try {
                return Class.forName(CORE + m.getSimpleName());
            } catch (ClassNotFoundException e) {
                return ExtensionObject.class;
            }
        return m;
    }

    /** Milo's instance fields of a structure class, its superclass's first. */
    static List<Field> miloFields(Class<?> c) {
        List<Field> cached = MILO_FIELDS.get(c);
        if (cached != null)
            return cached;
        // not in computeIfAbsent: the superclass's fields are cached on the way, a recursive update of the map
        List<Field> list = new ArrayList<>();
        if (c.getSuperclass() != org.eclipse.milo.opcua.stack.core.types.structured.Structure.class)
            list.addAll(miloFields(c.getSuperclass()));
        for (Field f : c.getDeclaredFields())
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                list.add(f);
            }
        MILO_FIELDS.putIfAbsent(c, list);
        return list;
    }

    private static Field standInField(Class<?> c, Field miloField) {
        String n = miloField.getName();
        String name = Character.toUpperCase(n.charAt(0)) + n.substring(1);
        for (Field f : AbstractStructure.fields(c))
            if (f.getName().equals(name))
                return f;
        throw new IllegalArgumentException(c.getSimpleName() + " has no field " + name);
    }

    public static Object toMilo(Object v) {
        return toMilo(v, null);
    }

    /** Converts a stand-in value to Milo's; a null becomes the OPC UA default of the Milo type given. */
    public static Object toMilo(Object v, Class<?> target) {
        if (v == null)
            return target == null ? null : defaultOf(target);
        Class<?> c = v.getClass();
        if (c.isArray()) {
            Class<?> comp = target != null && target.isArray() ? target.getComponentType() : miloClass(c.getComponentType());
            int n = Array.getLength(v);
            Object a = Array.newInstance(comp, n);
            for (int i = 0; i < n; i++)
                Array.set(a, i, toMilo(Array.get(v, i), comp));
            return a;
        }
        if (v instanceof UnsignedByte)
            return Unsigned.ubyte(((UnsignedByte) v).intValue());
        if (v instanceof UnsignedShort)
            return Unsigned.ushort(((UnsignedShort) v).intValue());
        if (v instanceof UnsignedInteger)
            return Unsigned.uint(((UnsignedInteger) v).getValue());
        if (v instanceof UnsignedLong)
            return ULong.valueOf(((UnsignedLong) v).bigIntegerValue());
        if (v instanceof NodeId)
            return miloNodeId(((NodeId) v).getNamespaceIndex(), identifierToMilo(((NodeId) v).getValue()));
        if (v instanceof ExpandedNodeId) {
            ExpandedNodeId e = (ExpandedNodeId) v;
            return new org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId(Unsigned.ushort(e.getNamespaceIndex()),
                    e.getNamespaceUri(), identifierToMilo(e.getValue()), Unsigned.uint(e.getServerIndex().getValue()));
        }
        if (v instanceof QualifiedName)
            return new org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName(((QualifiedName) v).getNamespaceIndex(), ((QualifiedName) v).getName());
        if (v instanceof LocalizedText)
            return new org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText(((LocalizedText) v).getLocaleId(), ((LocalizedText) v).getText());
        if (v instanceof DateTime)
            return new org.eclipse.milo.opcua.stack.core.types.builtin.DateTime(((DateTime) v).getValue());
        if (v instanceof ByteString)
            return org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.of(((ByteString) v).getValue());
        if (v instanceof XmlElement)
            return new org.eclipse.milo.opcua.stack.core.types.builtin.XmlElement(((XmlElement) v).getValue());
        if (v instanceof StatusCode)
            return new org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode(((StatusCode) v).getValue().getValue());
        if (v instanceof Variant)
            return new org.eclipse.milo.opcua.stack.core.types.builtin.Variant(variantToMilo(((Variant) v).getValue()));
        if (v instanceof DataValue) {
            DataValue d = (DataValue) v;
            return new org.eclipse.milo.opcua.stack.core.types.builtin.DataValue(
                    (org.eclipse.milo.opcua.stack.core.types.builtin.Variant) toMilo(d.getValue(), org.eclipse.milo.opcua.stack.core.types.builtin.Variant.class),
                    (org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode) toMilo(d.getStatusCode(), org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode.class),
                    (org.eclipse.milo.opcua.stack.core.types.builtin.DateTime) toMilo(d.getSourceTimestamp()), (UShort) toMilo(d.getSourcePicoseconds()),
                    (org.eclipse.milo.opcua.stack.core.types.builtin.DateTime) toMilo(d.getServerTimestamp()), (UShort) toMilo(d.getServerPicoseconds()));
        }
        if (v instanceof DiagnosticInfo)
            return null;
        if (v instanceof ExtensionObject) {
            ExtensionObject e = (ExtensionObject) v;
            if (e.getObject() instanceof Structure)
                return encode((Structure) e.getObject());
            return new org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject(
                    org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.of((byte[]) e.getObject()),
                    miloNodeId(e.getTypeId().getNamespaceIndex(), identifierToMilo(e.getTypeId().getValue())));
        }
        if (c.isEnum() && c.getName().startsWith(CORE))
            return enumValue(miloClass(c), ((Enum<?>) v).name());
        if (v instanceof Structure)
            return structureToMilo(v);
        return v;
    }

    /** The Milo identifier of a stand-in node id value. */
    static Object identifierToMilo(Object id) {
        if (id instanceof UnsignedInteger)
            return Unsigned.uint(((UnsignedInteger) id).getValue());
        if (id instanceof byte[])
            return org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.of((byte[]) id);
        return id;
    }

    private static org.eclipse.milo.opcua.stack.core.types.builtin.NodeId miloNodeId(int ns, Object id) {
        if (id instanceof UInteger)
            return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(ns, (UInteger) id);
        if (id instanceof String)
            return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(ns, (String) id);
        if (id instanceof UUID)
            return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(ns, (UUID) id);
        return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(ns, (org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) id);
    }

    private static Object variantToMilo(Object value) {
        if (value instanceof Structure)
            return encode((Structure) value);
        if (value instanceof Structure[]) {
            Structure[] s = (Structure[]) value;
            org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject[] e = new org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject[s.length];
            for (int i = 0; i < s.length; i++)
                e[i] = encode(s[i]);
            return e;
        }
        return toMilo(value);
    }

    private static org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject encode(Structure s) {
        return org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject.encode(CONTEXT, (UaStructure) toMilo(s));
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object enumValue(Class<?> enumClass, String name) {
        return Enum.valueOf((Class<? extends Enum>) enumClass, name);
    }

    private static Object structureToMilo(Object v) {
        Class<?> mc = miloClass(v.getClass());
        List<Field> fields = miloFields(mc);
        try {
            for (Constructor<?> ctor : mc.getConstructors())
                if (ctor.getParameterCount() == fields.size()) {
                    Object[] args = new Object[fields.size()];
                    for (int i = 0; i < args.length; i++)
                        args[i] = toMilo(standInField(v.getClass(), fields.get(i)).get(v), ctor.getParameterTypes()[i]);
                    return ctor.newInstance(args);
                }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot convert " + v.getClass().getSimpleName(), e);
        }
        throw new IllegalStateException("No constructor for " + mc.getName());
    }

    /** The OPC UA default of a Milo type, sent where the stand-in's field is null. */
    private static Object defaultOf(Class<?> t) {
        if (t == UInteger.class)
            return Unsigned.uint(0);
        if (t == UShort.class)
            return Unsigned.ushort(0);
        if (t == UByte.class)
            return Unsigned.ubyte(0);
        if (t == ULong.class)
            return Unsigned.ulong(0);
        if (t == Boolean.class)
            return false;
        if (t == Double.class)
            return 0.0;
        if (t == Float.class)
            return 0f;
        if (t == Integer.class)
            return 0;
        if (t == Long.class)
            return 0L;
        if (t == Short.class)
            return (short) 0;
        if (t == Byte.class)
            return (byte) 0;
        if (t == org.eclipse.milo.opcua.stack.core.types.builtin.NodeId.class)
            return org.eclipse.milo.opcua.stack.core.types.builtin.NodeId.NULL_VALUE;
        if (t == org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId.class)
            return org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId.NULL_VALUE;
        if (t == org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName.class)
            return org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName.NULL_VALUE;
        if (t == org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText.class)
            return org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText.NULL_VALUE;
        if (t == org.eclipse.milo.opcua.stack.core.types.builtin.DateTime.class)
            return org.eclipse.milo.opcua.stack.core.types.builtin.DateTime.MIN_VALUE;
        if (t == org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.class)
            return org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.NULL_VALUE;
        if (t == org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode.class)
            return org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode.GOOD;
        if (t == org.eclipse.milo.opcua.stack.core.types.builtin.Variant.class)
            return org.eclipse.milo.opcua.stack.core.types.builtin.Variant.NULL_VALUE;
        if (t.isEnum())
            return t.getEnumConstants()[0];
        if (org.eclipse.milo.opcua.stack.core.types.structured.Structure.class.isAssignableFrom(t) && !Modifier.isAbstract(t.getModifiers()))
            try {
                return toMilo(standInClass(t).getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        return null;
    }

    public static Object fromMilo(Object v) {
        return fromMilo(v, null);
    }

    /** Converts a Milo value to the stand-in's; target is the stand-in type expected, or null. */
    public static Object fromMilo(Object v, Class<?> target) {
        if (v == null)
            return null;
        Class<?> c = v.getClass();
        if (c.isArray()) {
            int n = Array.getLength(v);
            Object[] items = new Object[n];
            Class<?> comp = target != null && target.isArray() ? target.getComponentType() : null;
            for (int i = 0; i < n; i++)
                items[i] = fromMilo(Array.get(v, i), comp);
            if (comp == null)
                comp = commonClass(items, standInClass(c.getComponentType()));
            Object a = Array.newInstance(comp, n);
            for (int i = 0; i < n; i++)
                Array.set(a, i, items[i]);
            return a;
        }
        if (v instanceof UByte)
            return new UnsignedByte(((UByte) v).intValue());
        if (v instanceof UShort)
            return new UnsignedShort(((UShort) v).intValue());
        if (v instanceof UInteger)
            return new UnsignedInteger(((UInteger) v).longValue());
        if (v instanceof ULong)
            return new UnsignedLong(((ULong) v).toBigInteger());
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.NodeId) {
            org.eclipse.milo.opcua.stack.core.types.builtin.NodeId n = (org.eclipse.milo.opcua.stack.core.types.builtin.NodeId) v;
            return NodeId.get(null, n.getNamespaceIndex().intValue(), identifierFromMilo(n.getIdentifier()));
        }
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId) {
            org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId e = (org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId) v;
            UnsignedInteger server = new UnsignedInteger(e.getServerIndex().longValue());
            Object id = identifierFromMilo(e.getIdentifier());
            return e.getNamespaceUri() != null && !e.getNamespaceUri().isEmpty() ? new ExpandedNodeId(server, e.getNamespaceUri(), id)
                    : new ExpandedNodeId(server, e.getNamespaceIndex().intValue(), id);
        }
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName)
            return new QualifiedName(((org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName) v).getNamespaceIndex().intValue(),
                    ((org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName) v).getName());
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText)
            return new LocalizedText(((org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText) v).getText(),
                    ((org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText) v).getLocale());
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.DateTime && ((org.eclipse.milo.opcua.stack.core.types.builtin.DateTime) v).isNull())
            return null;
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.DateTime)
            return new DateTime(((org.eclipse.milo.opcua.stack.core.types.builtin.DateTime) v).getUtcTime());
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.ByteString)
            return ((org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) v).isNull() ? null
                    : new ByteString(((org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) v).bytes());
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.XmlElement)
            return new XmlElement(((org.eclipse.milo.opcua.stack.core.types.builtin.XmlElement) v).getFragment());
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode)
            return new StatusCode(new UnsignedInteger(((org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode) v).getValue()));
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.Variant)
            return new Variant(fromMilo(((org.eclipse.milo.opcua.stack.core.types.builtin.Variant) v).getValue()));
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.DataValue) {
            org.eclipse.milo.opcua.stack.core.types.builtin.DataValue d = (org.eclipse.milo.opcua.stack.core.types.builtin.DataValue) v;
            return new DataValue((Variant) fromMilo(d.getValue()), (StatusCode) fromMilo(d.getStatusCode()),
                    (DateTime) fromMilo(d.getSourceTime()), (UnsignedShort) fromMilo(d.getSourcePicoseconds()),
                    (DateTime) fromMilo(d.getServerTime()), (UnsignedShort) fromMilo(d.getServerPicoseconds()));
        }
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.DiagnosticInfo) {
            org.eclipse.milo.opcua.stack.core.types.builtin.DiagnosticInfo d = (org.eclipse.milo.opcua.stack.core.types.builtin.DiagnosticInfo) v;
            return new DiagnosticInfo(d.getAdditionalInfo(), (StatusCode) fromMilo(d.getInnerStatusCode()));
        }
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject)
            return extensionObjectFromMilo((org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject) v, target);
        if (c.isEnum() && c.getName().startsWith(MILO))
            return enumValue(standInClass(c), ((Enum<?>) v).name());
        if (v instanceof org.eclipse.milo.opcua.stack.core.types.structured.Structure)
            return structureFromMilo(v);
        return v;
    }

    private static Class<?> commonClass(Object[] items, Class<?> dflt) {
        Class<?> common = null;
        for (Object o : items)
            if (o != null && (common = common == null || common == o.getClass() ? o.getClass() : Object.class) == Object.class)
                break;
        if (dflt == ExtensionObject.class && common != null && common != Object.class)
            return common;
        return dflt;
    }

    private static Object identifierFromMilo(Object id) {
        if (id instanceof UInteger)
            return new UnsignedInteger(((UInteger) id).longValue());
        if (id instanceof org.eclipse.milo.opcua.stack.core.types.builtin.ByteString)
            return ((org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) id).bytesOrEmpty();
        if (id instanceof UUID || id instanceof String)
            return id;
        throw new IllegalArgumentException("Unsupported identifier " + id);
    }

    /**
     * A structure the stand-in knows is decoded: in a field typed ExtensionObject it comes wrapped in one, elsewhere
     * (in a Variant) as the structure itself. Others keep their encoding id and body.
     */
    private static Object extensionObjectFromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject e, Class<?> target) {
        if (e.getEncodingId() == null || e.getEncodingId().isNull())
            return null;
        Object decoded = e.decodeOrNull(CONTEXT);
        if (decoded instanceof org.eclipse.milo.opcua.stack.core.types.structured.Structure
                && standInClass(decoded.getClass()) != ExtensionObject.class) {
            Structure s = (Structure) fromMilo(decoded);
            return target == ExtensionObject.class ? new ExtensionObject(s) : s;
        }
        Object body = e.getBody();
        byte[] bytes = body instanceof org.eclipse.milo.opcua.stack.core.types.builtin.ByteString
                ? ((org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) body).bytesOrEmpty() : new byte[0];
        return new ExtensionObject(new ExpandedNodeId((NodeId) fromMilo(e.getEncodingId())), bytes);
    }

    private static Object structureFromMilo(Object v) {
        try {
            Class<?> sc = standInClass(v.getClass());
            Object s = sc.getConstructor().newInstance();
            for (Field mf : miloFields(v.getClass())) {
                Field f = standInField(sc, mf);
                f.set(s, fromMilo(mf.get(v), f.getType()));
            }
            return s;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot convert " + v.getClass().getSimpleName(), e);
        }
    }
}
