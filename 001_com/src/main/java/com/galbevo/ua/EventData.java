package com.galbevo.ua;

import com.galbevo.ua.nodes.UaNode;
import com.galbevo.ua.nodes.UaProperty;
import com.galbevo.ua.nodes.UaReference;
import com.galbevo.ua.nodes.UaType;
import com.galbevo.ua.nodes.UaVariable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.Identifiers;

/**
 * Holds one event as a map from browse paths, relative to the notifier node, to field values, plus
 * an optional event type and comments.
 */
public class EventData {

  /**
   * Browse path that refers to EventType property.
   */
  public static final QualifiedName[] EVENT_TYPE_PATH = new QualifiedName[] {new QualifiedName(
      "EventType")};

  /**
   * Browse path that refers to Time property.
   */
  public static final QualifiedName[] TIME_PATH = new QualifiedName[] {new QualifiedName("Time")};

  private static final Logger logger = Logger.getLogger(EventData.class);

  private final List<LocalizedText> comments = new ArrayList<LocalizedText>();

  /**
   * The array passed in is stored and returned as the same reference, not copied.
   */
  private final byte[] eventId;

  /** The Event Type */
  private UaType eventType;

  /** The map of fields (as QualifiedName list) and their values */
  private final Map<List<QualifiedName>, Variant> fieldValues =
      new HashMap<List<QualifiedName>, Variant>();

  /** The NodeId of the Event notifier */
  private final NodeId nodeId;

  public EventData(NodeId nodeId, byte[] eventId) {
    if (logger.isDebugEnabled()) {
      logger.debug("EventData: nodeId=" + nodeId);
    }
    this.nodeId = nodeId;
    this.eventId = eventId;
  }

  public EventData(UaNode node, byte[] eventId) {
    if (logger.isDebugEnabled()) {
      logger.debug("EventData: node=" + node);
    }
    this.nodeId = node.getNodeId();
    this.eventId = eventId;
    // Read the properties and components of the node as fields
    addPropertyFields(node, null);
    // Component fields are added after property fields, so a component path equal to a property
    // path overwrites the property's value.
    addComponentFields(node, null);
    if (logger.isDebugEnabled()) {
      logger.debug("EventData: eventTypeId=" + getEventTypeId());
    }
  }

  public void addComment(LocalizedText c) {
    comments.add(c);
  }

  public LocalizedText[] getComments() {
    return comments.toArray(new LocalizedText[comments.size()]);
  }

  public byte[] getEventId() {
    return eventId;
  }

  public UaType getEventType() {
    return eventType;
  }

  /**
   * @return the NodeId of the Event Type
   */
  public NodeId getEventTypeId() {
    // An explicitly set event type takes priority over the EventType field. A missing or
    // non-NodeId field gives NodeId.NULL.
    if (eventType == null) {
      final Variant v = getFieldValue(EVENT_TYPE_PATH);
      if (v == null) {
        return NodeId.NULL;
      }
      return v.asClass(NodeId.class, NodeId.NULL);
    } else {
      return eventType.getNodeId();
    }
  }

  /**
   * Get a list of field names (their QualifiedName paths) included in this event.
   *
   * @return field names
   */
  public Set<List<QualifiedName>> getFieldNames() {
    // This is the map's live key view, so removing a name here removes the field.
    return fieldValues.keySet();
  }

  /**
   * The value of a field by path
   *
   * @param field QualifiedName path
   * @return The field Variant or null if not found
   */
  public Variant getFieldValue(List<QualifiedName> field) {
    Variant o = fieldValues.get(field);
    if (logger.isDebugEnabled()) {
      logger.debug(" getFieldValue return:" + o);
    }
    return o;
  }

  /**
   * The value of a field by path
   *
   * @param field QualifiedName[] field path
   * @return The field Variant or null if not found
   */
  public Variant getFieldValue(QualifiedName[] field) {
    return getFieldValue(Arrays.asList(field));
  }

  /**
   * @return The field values as Variant[] array
   */
  public Variant[] getFieldValues(List<List<QualifiedName>> fieldPaths) {
    if (logger.isDebugEnabled()) {
      logger.debug("getFieldList");
    }
    // A missing field leaves a null element. A null path yields the notifier NodeId.
    final Variant[] a = new Variant[fieldPaths.size()];
    for (int i = 0; i < a.length; i++) {
      try {
        final List<QualifiedName> path = fieldPaths.get(i);
        if (path != null) {
          a[i] = getFieldValue(path);
        } else
        // When path = null, according to OPC UA specification EventNodeId is expected.
        {
          a[i] = new Variant(getNodeId());
        }
        if (logger.isDebugEnabled()) {
          logger.debug("getFieldList: field=" + path + "; fieldValue=" + a[i]);
        }
      } catch (IndexOutOfBoundsException e) {
        logger.warn("getFieldList: " + e);
      }
    }
    return a;
  }

  /**
   * @return the nodeId
   */
  public NodeId getNodeId() {
    return nodeId;
  }

  /**
   * @return the Time field from the event
   */
  public DateTime getTime() {
    // A missing or non-DateTime Time field gives DateTime.MIN_VALUE.
    final Variant v = getFieldValue(TIME_PATH);
    if (v == null) {
      return DateTime.MIN_VALUE;
    }
    return v.asClass(DateTime.class, DateTime.MIN_VALUE);
  }

  /**
   * Set the Event Type
   *
   * @param eventType the eventType to set
   */
  public void setEventType(UaType eventType) {
    this.eventType = eventType;
  }

  /**
   * Set the value of a field specified by a browse relative path
   *
   * @param field - the path to the field
   * @param value - the new value
   */
  public void setFieldValue(List<QualifiedName> field, Variant value) {
    // A null value is stored. getFieldValue then cannot tell it apart from a missing field.
    fieldValues.put(field, value);
  }

  /**
   * Set the value of a field specified by a browse relative path
   *
   * @param field - the path to the field
   * @param value - the new value
   */
  public void setFieldValue(QualifiedName[] field, Variant value) {
    // Arrays.asList wraps the caller's array without copying, so later changes to that array
    // change the stored key.
    setFieldValue(Arrays.asList(field), value);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("EventData: " + Arrays.toString(eventId));
    for (final List<QualifiedName> field : fieldValues.keySet()) {
      sb.append("\n " + field + "=" + getFieldValue(field));
    }
    return sb.toString();
  }

  /**
   * Add component children of a node to the event data.
   *
   * @param node
   * @param basePath
   */
  private void addComponentFields(UaNode node, final List<QualifiedName> basePath) {
    // Variable components contribute their value and their properties. Other components are
    // descended into only for their own components, and the path grows by one browse name per
    // level.
    final UaReference[] refs = node.getReferences(Identifiers.HasComponent, false);
    if (logger.isDebugEnabled()) {
      logger.debug("addComponentFields: components=" + Arrays.toString(refs));
    }
    for (final UaReference ref : refs) {
      final UaNode target = ref.getTargetNode();
      final List<QualifiedName> browsePath = new ArrayList<QualifiedName>();
      if (basePath != null) {
        browsePath.addAll(basePath);
      }
      browsePath.add(target.getBrowseName());
      if (target instanceof UaVariable) {
        final UaVariable v = (UaVariable) target;
        final Variant value = getVariantValue(v);
        // Null and empty values are skipped, so such fields are absent from the map rather than
        // stored empty.
        if (value != null && !value.isEmpty()) {
          setFieldValue(browsePath, value);
        }
        addPropertyFields(v, browsePath);
      } else {
        addComponentFields(target, browsePath);
      }
    }
  }

  /**
   * Add the properties of a node to the event data.
   *
   * @param node
   * @param basePath
   */
  private void addPropertyFields(UaNode node, List<QualifiedName> basePath) {
    final UaProperty[] props = node.getProperties();
    if (logger.isDebugEnabled()) {
      logger.debug("addPropertyFields: node=" + node.getBrowseName() + "; properties="
          + (props == null ? "null" : Arrays.toString(props)));
      logger.debug("basePath=" + (basePath == null ? "null" : basePath.toString()));
    }
    if (props != null) {
      for (final UaProperty p : props) {
        final List<QualifiedName> browsePath = new ArrayList<QualifiedName>(1);
        if (basePath != null) {
          browsePath.addAll(basePath);
        }
        browsePath.add(p.getBrowseName());
        final Variant v = getVariantValue(p);
        if (logger.isDebugEnabled()) {
          logger.debug("browsePath=" + browsePath.toString() + "; v=" + v);
        }
        if (v != null && !v.isEmpty()) {
          setFieldValue(browsePath, v);
        }
      }
    }
  }

  /**
   * Fetch the value of a UaVariable
   *
   * @param variable
   * @return the current value (if any)
   */
  private static Variant getVariantValue(UaVariable variable) {
    if (variable == null) {
      return null;
    }
    // A null variable or a null DataValue gives null, which callers treat as "no field".
    final DataValue dv = variable.getValue();
    if (dv != null && !dv.isNull()) {
      return dv.getValue();
    }
    return null;
  }
}
