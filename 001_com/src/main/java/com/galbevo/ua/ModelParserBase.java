/*
 * Reads an OPC UA nodeset XML document with SAX, turns it into AddNodesItem and AddReferencesItem
 * requests, and then replays those requests into an address space that a subclass supplies.
 * parseFile skips a leading byte order mark and streams elements through the inner SaxHandler to
 * startElement, characters and endElement. Those methods build one currentNode with its typed
 * attributes at a time, collect its Reference children, and buffer any Value subtree into a DOM
 * that is decoded to a Variant. Namespace indexes in the file are mapped through localNamespaces
 * to URIs and then into the target namespace table. After the parse, backtrackParents fills in
 * missing parents from forward hierarchical references. createModel must run after parseFile; it
 * adds reference types, data types, other nodes, the Server node and then all references, through
 * the doAddNode and doAddReference hooks that subclasses override.
 */
package com.galbevo.ua;

import com.galbevo.ua.nodes.UaDataType;
import com.galbevo.ua.nodes.UaNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedLong;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.builtintypes.XmlElement;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.common.ServerTable;
import org.opcfoundation.ua.core.AddNodesItem;
import org.opcfoundation.ua.core.AddReferencesItem;
import org.opcfoundation.ua.core.DataTypeAttributes;
import org.opcfoundation.ua.core.EncodeableSerializer;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MethodAttributes;
import org.opcfoundation.ua.core.NodeAttributes;
import org.opcfoundation.ua.core.NodeClass;
import org.opcfoundation.ua.core.ObjectAttributes;
import org.opcfoundation.ua.core.ObjectTypeAttributes;
import org.opcfoundation.ua.core.ReferenceTypeAttributes;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.VariableAttributes;
import org.opcfoundation.ua.core.VariableTypeAttributes;
import org.opcfoundation.ua.core.ViewAttributes;
import org.opcfoundation.ua.encoding.EncoderContext;
import org.opcfoundation.ua.encoding.EncodingException;
import org.opcfoundation.ua.encoding.xml.XmlDecoder;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * A SAX parser of an OPC UA XML file.
 */
public abstract class ModelParserBase {

  private static final Logger logger = Logger.getLogger(ModelParserBase.class);
  /**
   * NodeId of the standard Server object in namespace 0. createModel holds this node back and adds
   * it after all other nodes.
   */
  private static final ExpandedNodeId serverNodeId = new ExpandedNodeId(
      null,
      NamespaceTable.OPCUA_NAMESPACE,
      Identifiers.Server.getValue());

  /**
   * Byte order mark code point. parseFile compares the first decoded char of the file against it.
   */
  public static final String UTF8_BOM = "\uFEFF";

  /**
   * Maps alias names from the Aliases section to their NodeIds, so ReferenceType and DataType
   * attributes can use the alias text. An entry is added at the end of each Alias element.
   */
  private final HashMap<String, NodeId> aliasNodeIds = new HashMap<>();
  /**
   * Nodes that createModel skips, and whose failed references are not reported. As a TreeSet, it
   * needs ExpandedNodeId values that can be compared.
   */
  private final Set<ExpandedNodeId> ignoredNodes = new TreeSet<>();
  /**
   * Lower-cased data type names mapped to Java classes, filled by registerJavaClass during
   * parseFile.
   */
  private final Map<String, Class<?>> javaClassMap = new HashMap<>();
  /**
   * Namespace table of the parsed file. Index 0 is the OPC UA namespace, and further URIs are
   * appended in the order of the NamespaceUris section. A file-local index therefore maps to its
   * URI here, and that URI is then looked up in the target table.
   */
  private final NamespaceTable localNamespaces = new NamespaceTable();
  /**
   * A single SAX handler serves every parse and forwards its events to this parser.
   */
  private final SaxHandler handler = new SaxHandler();
  /**
   * Node being read between a UA* start tag and its end tag, and null outside one. Reference
   * elements take its requested NodeId as their source.
   */
  private AddNodesItem currentNode;
  /**
   * Typed attributes of currentNode. The subclass is chosen by the start tag, and that choice
   * decides which casts in endElement and addValue succeed.
   */
  private NodeAttributes currentAttributes;
  /**
   * Reference being read between a Reference start tag and its end tag.
   */
  private AddReferencesItem currentReference;
  /**
   * References of the current node, gathered until the References end tag, when processReferences
   * sorts them.
   */
  private final List<AddReferencesItem> pendingReferences = new ArrayList<>();
  /**
   * Finished node requests, appended as each UA* element closes.
   */
  private final List<AddNodesItem> nodes = new ArrayList<>();

  /**
   * Maps a child ExpandedNodeId to the first forward hierarchical reference that targets it.
   * backtrackParents uses this for nodes whose own reference list gave them no parent.
   */
  private final Map<ExpandedNodeId, AddReferencesItem> parentReferences = new HashMap<>();
  /**
   * Character data collected since the last startText. It is read by the end tag of the element
   * that started it.
   */
  private String text;
  private String alias;
  /**
   * True while characters should be appended to text. The end tags of text-bearing elements clear
   * it.
   */
  private boolean collectingText;
  /**
   * Locale attribute of the current Description, DisplayName or InverseName, or an empty string
   * when the attribute is absent.
   */
  private String locale;
  /**
   * When true, reportError throws at the first failed node or reference instead of collecting the
   * message.
   */
  private boolean failOnFirstError;

  /**
   * Built on first use by getEncoderContext and shared by every XmlDecoder that reads Value
   * contents.
   */
  private EncoderContext encoderContext;

  /**
   * Seeds the file table with the OPC UA namespace at index 0, which matches the implicit
   * namespace 0 of nodeset files.
   */
  public ModelParserBase() {
    localNamespaces.add(NamespaceTable.OPCUA_NAMESPACE);
  }

  /**
   * Sends the parsed nodes to the subclass in dependency order. Reference types go first so later
   * nodes can name them. Data types come next so the built-in ones can get Java classes. The
   * remaining nodes and the Server node follow, and every reference goes last. Error messages are
   * gathered and thrown together as one ModelException, unless failOnFirstError stops at the
   * first.
   */
  public void createModel(boolean failOnFirstError)
      throws ModelException,
      ServiceException {
    logger.debug("Starting model creation..");
    final List<String> errors = new ArrayList<>();
    final List<AddNodesItem> typeNodes = new ArrayList<>();
    final List<AddNodesItem> otherNodes = new ArrayList<>();
    final List<AddNodesItem> dataTypeNodes = new ArrayList<>();
    final List<AddNodesItem> methodNodes = new ArrayList<>();
    AddNodesItem serverNode = null;
    for (final AddNodesItem nodeItem : nodes) {
      // Ignored nodes are dropped here. Their references are still attempted later, but failures
      // on those references are not reported.
      if (ignoredNodes.contains(nodeItem.getRequestedNewNodeId())) {
        logger.debug("ignored: " + nodeItem.getBrowseName() + " NodeId="
            + nodeItem.getRequestedNewNodeId());
      } else if (nodeItem.getRequestedNewNodeId().equals(serverNodeId)) {
        serverNode = nodeItem;
      } else {
        // Only ReferenceType and DataType nodes are split out. Objects, variables, methods, types
        // and views all go to otherNodes.
        if (nodeItem.getNodeClass().equals(NodeClass.ReferenceType)) {
          typeNodes.add(nodeItem);
        } else if (nodeItem.getNodeClass().equals(NodeClass.DataType)) {
          dataTypeNodes.add(nodeItem);
        } else {
          otherNodes.add(nodeItem);
        }
      }
    }
    addNodes(errors, typeNodes, "ReferenceTypes");
    addNodes(errors, dataTypeNodes, "DataTypes");
    logger.debug("linkTypeNodesAndJavaClasses");
    // Looks up each built-in data type node through getNode and attaches its Java class. getNode
    // must already know these ids; otherwise setDataTypeJavaClass throws an unchecked exception
    // and createModel ends.
    setDataTypeJavaClass(Identifiers.SByte, Byte.class);
    setDataTypeJavaClass(Identifiers.Int16, Short.class);
    setDataTypeJavaClass(Identifiers.Int32, Integer.class);
    setDataTypeJavaClass(Identifiers.Int64, Long.class);
    setDataTypeJavaClass(Identifiers.Byte, UnsignedByte.class);
    setDataTypeJavaClass(Identifiers.UInt16, UnsignedShort.class);
    setDataTypeJavaClass(Identifiers.UInt32, UnsignedInteger.class);
    setDataTypeJavaClass(Identifiers.UInt64, UnsignedLong.class);
    setDataTypeJavaClass(Identifiers.Float, Float.class);
    setDataTypeJavaClass(Identifiers.Double, Double.class);
    // Duration and UtcTime reuse the Java classes of Double and DateTime.
    setDataTypeJavaClass(Identifiers.Duration, Double.class);
    setDataTypeJavaClass(Identifiers.Boolean, Boolean.class);
    setDataTypeJavaClass(Identifiers.ByteString, byte[].class);
    setDataTypeJavaClass(Identifiers.QualifiedName, QualifiedName.class);
    setDataTypeJavaClass(Identifiers.String, String.class);
    setDataTypeJavaClass(Identifiers.LocaleId, Locale.class);
    setDataTypeJavaClass(Identifiers.Guid, UUID.class);
    setDataTypeJavaClass(Identifiers.DateTime, DateTime.class);
    setDataTypeJavaClass(Identifiers.UtcTime, DateTime.class);
    setDataTypeJavaClass(Identifiers.DataValue, DataValue.class);
    setDataTypeJavaClass(Identifiers.DiagnosticInfo, DiagnosticInfo.class);
    setDataTypeJavaClass(Identifiers.LocalizedText, LocalizedText.class);
    setDataTypeJavaClass(Identifiers.ExpandedNodeId, ExpandedNodeId.class);
    setDataTypeJavaClass(Identifiers.NodeId, NodeId.class);
    setDataTypeJavaClass(Identifiers.XmlElement, XmlElement.class);

    addNodes(errors, otherNodes, "OtherNodes");
    addNodes(errors, methodNodes, "MethodNodes");
    // Set only when the file defines the Server node and it is not in ignoredNodes.
    if (serverNode != null) {
      addNode(serverNode, errors);
    }
    // References come after all nodes so both ends exist. Inverse hierarchical references are not
    // in this list because processReferences keeps them apart as parent candidates.
    addReferences(errors, references);

    if (logger.isDebugEnabled()) {
      logger.debug("createModel: done. Errors=" + errors.size());
    }
    // All collected messages are thrown at once, after every node and reference has been tried.
    if (!errors.isEmpty()) {
      throw new ModelException(errors);
    }

  }

  /**
   * <p>
   * Finalize the Uri which has just been read in, before the reading is continued.
   * </p>
   * 
   * <p>
   * A typical implementation should at least add the URI to the namespace table. Implementations may also transform the name before using it.
   * </p>
   */
  public void finalizeUri() {
    // Trims the whitespace around the Uri element text, which can include indentation and
    // newlines, before registering it.
    addNamespaceUri(text.trim());
  }

  public EncoderContext getEncoderContext() {
    // Created lazily because it depends on the subclass's getNamespaceTable and getServerTable.
    // The same context is reused for every Value that is decoded.
    if (encoderContext == null) {
      encoderContext = new EncoderContext(
          getNamespaceTable(),
          getServerTable(),
          EncodeableSerializer.getInstance(),
          Integer.MAX_VALUE);
    }
    return encoderContext;
  }

  public Collection<ExpandedNodeId> getIgnoredNodes() {
    // Returns the live set itself, so changes made through it affect createModel.
    return ignoredNodes;
  }

  public List<AddNodesItem> getNodes() {
    // Live list of parsed node requests, in the order their elements closed.
    return nodes;
  }

  public List<AddReferencesItem> getReferences() {
    // Live list holding the forward references and the non-hierarchical inverse references that
    // createModel will add.
    return references;
  }

  public boolean isFailOnFirstError() {
    return failOnFirstError;
  }

  /**
   * Parse the XML file.
   * 
   * @param fileName
   *          Location of the XML file to be parsed.
   */
  public void parseFile(URI fileName) throws SAXException,
      IOException {
    if (logger.isDebugEnabled()) {
      logger.debug("parseFile:" + fileName);
    }

    // A new reader is created for each call and stored in the field.
    xmlReader = XMLReaderFactory.createXMLReader();
    if (logger.isDebugEnabled()) {
      logger.debug("parseFile: XMLReader class=" + xmlReader.getClass());
    }
    try {
      // Turns off the loading of external general and parameter entities. A reader that does not
      // support these features throws, which is only logged, and parsing goes on with the reader's
      // defaults.
      xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (final SAXException e) {
      logger.debug("parseFile: external entities could not be disabled", e);
    }
    // The same handler receives both content and error events.
    xmlReader.setContentHandler(handler);
    xmlReader.setErrorHandler(handler);

    /*
     * Check for BOM, and account for it
     */
    final InputStream is = fileName.toURL().openStream();
    // Decodes the bytes as UTF-8 here. Because SAX then gets chars rather than bytes, any encoding
    // declared inside the XML is not used to decode.
    InputStreamReader reader = new InputStreamReader(is, Charset
        .forName("UTF8"));
    if (logger.isDebugEnabled()) {
      logger.debug("encoding=" + reader.getEncoding());
    }
    // Two chars are allocated so the debug log can show both.
    final char cbuf[] = new char[2];
    // For UTF-8, getEncoding returns the historical name "UTF8", so one char is read; for any
    // other reported name, two are read. The first char is the BOM if the file starts with one.
    reader.read(cbuf, 0, reader.getEncoding().equals("UTF8") ? 1 : 2);
    if (logger.isDebugEnabled()) {
      logger.debug(String.format(
          "cbuf=%04x %04x bom=%04x",
          (int) cbuf[0],
          (int) cbuf[1],
          (int) UTF8_BOM.charAt(0)));
    }
    // If the first char is the BOM, the reader stays positioned after it. Otherwise the stream is
    // reopened so that the consumed char is not lost, which requires the URL to be readable twice.
    if (cbuf[0] != UTF8_BOM.charAt(0)) {
      // No BOM: read again from the start
      reader.close();
      final InputStream is2 = fileName.toURL().openStream();
      reader = new InputStreamReader(is2, Charset.forName("UTF8"));
    }
    // Names are stored lower-cased, so "UInt32" is stored under "uint32".
    registerJavaClass("SByte", Byte.class);
    registerJavaClass("Int16", Short.class);
    registerJavaClass("Int32", Integer.class);
    registerJavaClass("Int64", Long.class);
    registerJavaClass("Byte", UnsignedByte.class);
    registerJavaClass("UInt16", UnsignedShort.class);
    registerJavaClass("UInt32", UnsignedInteger.class);
    registerJavaClass("UInt64", UnsignedLong.class);
    registerJavaClass("Float", Float.class);
    registerJavaClass("Double", Double.class);
    registerJavaClass("Duration", Double.class);
    registerJavaClass("Boolean", Boolean.class);
    registerJavaClass("ByteString", byte[].class);
    registerJavaClass("QualifiedName", QualifiedName.class);
    registerJavaClass("String", String.class);
    registerJavaClass("LocaleId", Locale.class);
    registerJavaClass("Guid", UUID.class);
    registerJavaClass("DateTime", DateTime.class);
    registerJavaClass("UtcTime", DateTime.class);
    registerJavaClass("DataValue", DataValue.class);
    registerJavaClass("DiagnosticInfo", DiagnosticInfo.class);
    registerJavaClass("LocalizedText", LocalizedText.class);
    registerJavaClass("ExpandedNodeId", ExpandedNodeId.class);
    registerJavaClass("NodeId", NodeId.class);
    registerJavaClass("XmlElement", XmlElement.class);
    registerJavaClass("ExtensionObject", ExtensionObject.class);

    try {
      // Events reach startElement, characters and endElement through handler. Those methods log
      // and swallow their own exceptions, so only reader-level SAX and IO errors reach the caller.
      xmlReader.parse(new InputSource(reader));
    } finally {
      reader.close();
    }
    // Runs after the whole document has been read, so a child that appears before its parent still
    // finds the parent's forward reference.
    backtrackParents();
  }

  public void setFailOnFirstError(boolean failOnFirstError) {
    this.failOnFirstError = failOnFirstError;
  }

  public void setIgnoredNodes(Collection<ExpandedNodeId> ignored) {
    // Adds to the current set rather than replacing it. A null argument changes nothing.
    if (ignored != null) {
      ignoredNodes.addAll(ignored);
    }
  }

  /**
   * Adds one node through doAddNode and warns when the identifier value assigned by the subclass
   * differs from the requested one. Only the values are compared, not the namespaces. Any
   * exception is passed to reportError, which either throws or records it.
   */
  private void addNode(AddNodesItem nodeItem, List<String> errors)
      throws ModelException {
    try {
      final NodeId actualId = doAddNode(nodeItem);
      if (!actualId.getValue().equals(nodeItem.getRequestedNewNodeId().getValue())) {
        logger
            .warn("addNode: " + nodeItem.getBrowseName()
                + " requested NodeId=" + nodeItem.getRequestedNewNodeId()
                + " actual NodeId=" + actualId);
      } else {
        if (logger.isDebugEnabled()) {
          logger.debug("addNode: " + nodeItem.getBrowseName()
              + " requested NodeId=" + nodeItem.getRequestedNewNodeId());
        }
      }
    } catch (final Exception ex) {
      ex.printStackTrace();
      reportError(failOnFirstError, errors, ex, "Failed to create node: "
          + nodeItem.getBrowseName() + " with id:" + nodeItem.getRequestedNewNodeId());
    }
  }

  /**
   * Hook for subclasses. This default rejects every node with Bad_NotImplemented, so without an
   * override each node becomes an error.
   */
  protected NodeId doAddNode(AddNodesItem nodeItem)
      throws StatusException,
      ServiceException {
    throw new StatusException(StatusCodes.Bad_NotImplemented);
  }

  /**
   * Sets the parent of each node that has none from the forward hierarchical reference that
   * targets it.
   */
  private void backtrackParents() {
    for (final AddNodesItem nodeItem : nodes) {
      final ExpandedNodeId parentNodeId = nodeItem.getParentNodeId();
      // Only nodes that processReferences left without a parent fall back to the forward map.
      if (ExpandedNodeId.isNull(parentNodeId) && parentReferences.containsKey(nodeItem
          .getRequestedNewNodeId())) {
        final AddReferencesItem refItem =
            parentReferences.get(nodeItem.getRequestedNewNodeId());

        // The source was stored as a NodeId using target-table indexes, through toGlobalNodeId. It
        // is therefore turned back into an ExpandedNodeId through that same table.
        nodeItem.setParentNodeId(getNamespaceTable().toExpandedNodeId(refItem
            .getSourceNodeId()));
        nodeItem.setReferenceTypeId(refItem.getReferenceTypeId());
        if (logger.isDebugEnabled()) {
          logger
              .debug("backtracking parent for:" + nodeItem.getBrowseName()
                  + " NodeId=" + nodeItem.getRequestedNewNodeId().getValue()
                  + " Parent=" + nodeItem.getParentNodeId().getValue()
                  + " ReferenceType=" + nodeItem.getReferenceTypeId().getValue());
        }
      }
    }
  }

  /**
   * Logs the failure, then either throws at once or appends the message plus the exception text to
   * errors, for createModel to throw later.
   */
  private static void reportError(boolean failOnFirstError, List<String> errors,
                                  Exception ex, String message)
      throws ModelException {
    logger.warn("createModel: " + message + " " + ex);
    if (failOnFirstError) {
      throw new ModelException(message, ex);
    }
    errors.add(message + ex);
  }

  private void registerJavaClass(String dataTypeName, Class<?> javaClass) {
    javaClassMap.put(dataTypeName.toLowerCase(), javaClass);
  }

  /**
   * Runs at the References end tag for currentNode. A forward HasTypeDefinition sets the type
   * definition. Inverse hierarchical references become parent candidates, and all other references
   * go to references. Forward hierarchical references are also recorded in parentReferences under
   * their target. Example: an IsForward="false" HasComponent reference with text ns=1;i=5 is the
   * only candidate, so its target becomes the parent with HasComponent as the reference type. With
   * zero or two or more candidates, none is used as the parent.
   */
  private void processReferences() {
    final List<AddReferencesItem> parentRefs = new ArrayList<>();
    if (pendingReferences.size() == 0) {
      logger.debug("Zero references..");
    }
    for (final AddReferencesItem refItem : pendingReferences) {
      if (refItem.getReferenceTypeId().equals(Identifiers.HasTypeDefinition)
          && refItem.getIsForward()) {
        // A forward HasTypeDefinition still falls into the else branch below, so it is also added
        // to references.
        currentNode.setTypeDefinition(refItem.getTargetNodeId());
      }
      if (!refItem.getIsForward() && isHierarchicalReference(refItem.getReferenceTypeId())) {
        if (logger.isDebugEnabled()) {
          logger.debug("parentReferences.add " + describeReference(refItem));
        }
        parentRefs.add(refItem);
      } else {
        references.add(refItem);
      }
      if (refItem.getIsForward() && isHierarchicalReference(refItem.getReferenceTypeId())) {
        if (logger.isDebugEnabled()) {
          logger.debug("mapToParentMap " + describeReference(refItem));
        }
        mapToParentMap(refItem);
      }
    }
    if (parentRefs.size() == 1) {
      setParent(parentRefs.get(0));
    } else if (parentRefs.size() == 0) {
      logger.debug("Zero parent references");
    } else {
      logger.debug("More than one parent reference");
    }
    // Cleared so that the next node starts with an empty list.
    pendingReferences.clear();
  }

  /**
   * For a given target, the first forward hierarchical reference is kept and later ones are logged
   * and skipped. Keys are ExpandedNodeIds that carry a namespace URI, built the same way as the
   * requested ids in createNodeItem, so lookups in backtrackParents match.
   */
  private void mapToParentMap(AddReferencesItem refItem) {
    if (parentReferences.containsKey(refItem.getTargetNodeId())) {
      logger.debug("ParentMap Should only have one AddReferenceItem per node");
      return;
    }
    if (logger.isDebugEnabled()) {
      logger.debug("adding to parentmap; source:" + refItem.getSourceNodeId() + " to target:"
          + refItem.getTargetNodeId() + " typeofref:" + refItem.getReferenceTypeId());
    }
    parentReferences.put(refItem.getTargetNodeId(), refItem);
  }

  /**
   * Takes the reference's target as the parent, because the candidates are inverse references
   * pointing from child to parent. An existing parent is overwritten after a warning.
   */
  private void setParent(AddReferencesItem refItem) {
    if (logger.isDebugEnabled()) {
      logger.debug("setParent: node=" + currentNode.getBrowseName() + " ref="
          + describeReference(refItem));
    }
    if (!ExpandedNodeId.isNull(currentNode.getParentNodeId())) {
      logger.warn("setParent: already defined!");
    }
    currentNode.setParentNodeId(refItem.getTargetNodeId());
    currentNode.setReferenceTypeId(refItem.getReferenceTypeId());
  }

  /**
   * Matches the local name case-insensitively. Boolean.parseBoolean turns any text other than
   * "true" in any case into false, so "1" gives false.
   */
  private static Boolean getBooleanAttribute(Attributes attrs, String name,
                                             boolean defaultValue) {
    Boolean result = defaultValue;
    for (int i = 0; i < attrs.getLength(); i++) {
      if (attrs.getLocalName(i).equalsIgnoreCase(name)) {
        result = Boolean.parseBoolean(attrs.getValue(i));
        break;
      }
    }
    return result;
  }

  /**
   * Reads NodeId and BrowseName for a new node request. A missing NodeId throws, and startElement
   * logs it without assigning currentNode.
   */
  private AddNodesItem createNodeItem(Attributes attrs) {
    final AddNodesItem nodeItem = new AddNodesItem();
    final ExpandedNodeId nodeId = getExpandedNodeIdAttribute(attrs, "NodeId");
    if (nodeId == null) {
      throw new NullPointerException("createNode: NodeId should not be null");
    }
    nodeItem.setRequestedNewNodeId(nodeId);
    nodeItem.setBrowseName(getQualifiedNameAttribute(attrs, "BrowseName"));
    if (logger.isDebugEnabled()) {
      logger.debug("Creating node: " + nodeItem.getBrowseName().getName());
    }
    return nodeItem;
  }

  /**
   * Returns 0.0 when the attribute is absent. Otherwise Double.parseDouble is used, so "100.5"
   * gives 100.5 and malformed text throws out to startElement.
   */
  private static Double getDoubleAttribute(Attributes attrs, String name,
                                           double defaultValue) {
    double result = 0.0;
    for (int i = 0; i < attrs.getLength(); i++) {
      if (attrs.getLocalName(i).equalsIgnoreCase(name)) {
        result = Double.parseDouble(attrs.getValue(i));
        break;
      }
    }
    return result;
  }

  /**
   * Parses file text such as "ns=1;i=42" and swaps the file-local index for its URI. Aliases are
   * not consulted, and null is returned when the attribute is absent.
   */
  private ExpandedNodeId getExpandedNodeIdAttribute(Attributes attrs, String name) {
    ExpandedNodeId result = null;
    for (int i = 0; i < attrs.getLength(); i++) {
      if (attrs.getLocalName(i).equalsIgnoreCase(name)) {
        result = toGlobalExpandedNodeId(NodeId.parseNodeId(attrs.getValue(i)));
        break;
      }
    }
    return result;
  }

  /**
   * Returns -1 when the attribute is absent. Otherwise Integer.parseInt is used, and it throws on
   * text that is not a number.
   */
  private static Integer getIntegerAttribute(Attributes attrs, String name,
                                             int defaultValue) {
    int result = -1;
    for (int i = 0; i < attrs.getLength(); i++) {
      if (attrs.getLocalName(i).equalsIgnoreCase(name)) {
        result = Integer.parseInt(attrs.getValue(i));
        break;
      }
    }
    return result;
  }

  /**
   * Both masks default to 0 when their attribute is absent.
   */
  private void setWriteMasks(Attributes attrs, NodeAttributes attrs2) {
    attrs2.setUserWriteMask(getUnsignedIntegerAttribute(attrs, "UserWriteMask",
        UnsignedInteger.valueOf(0L)));
    attrs2
        .setWriteMask(getUnsignedIntegerAttribute(attrs, "WriteMask", UnsignedInteger
            .valueOf(0L)));
  }

  /**
   * Alias names are tried before parsing, so DataType="Int32" resolves through the Aliases table.
   * The result keeps the file's namespace index, and the Reference case maps it with
   * toGlobalNodeId.
   */
  private NodeId getNodeIdAttribute(Attributes attrs, String name,
                                    NodeId defaultValue) {
    NodeId result = defaultValue;
    for (int i = 0; i < attrs.getLength(); i++) {
      if (attrs.getLocalName(i).equalsIgnoreCase(name)) {
        final String value = attrs.getValue(i);
        result = resolveNodeId(value, true);
        break;
      }
    }
    return result;
  }

  /**
   * endElement passes allowAlias as false when reading an Alias's own text, so that text is parsed
   * as a NodeId literal.
   */
  private NodeId resolveNodeId(String value, boolean allowAlias) {
    if (allowAlias && aliasNodeIds.containsKey(value)) {
      return aliasNodeIds.get(value);
    } else {
      return NodeId.parseNodeId(value);
    }
  }

  /**
   * Parses text like "1:Name" and remaps the prefix from the file table to the target table. If
   * file index 1 holds URI U and U is at index 3 in getNamespaceTable, the result has index 3 and
   * name "Name".
   */
  private QualifiedName getQualifiedNameAttribute(Attributes attrs, String name) {
    QualifiedName result = null;
    for (int i = 0; i < attrs.getLength(); i++) {
      if (attrs.getLocalName(i).equalsIgnoreCase(name)) {
        final QualifiedName value = QualifiedName.parseQualifiedName(attrs.getValue(i));
        result =
            new QualifiedName(mapNamespaceIndex(value.getNamespaceIndex()), value.getName());
        break;
      }
    }
    return result;
  }

  /**
   * The first case-insensitive match wins, and defaultValue is returned when no attribute matches.
   */
  private static String getStringAttribute(Attributes attrs, String name,
                                           String defaultValue) {
    String result = defaultValue;
    for (int i = 0; i < attrs.getLength(); i++) {
      if (attrs.getLocalName(i).equalsIgnoreCase(name)) {
        result = attrs.getValue(i);
        break;
      }
    }
    return result;
  }

  /**
   * Parsed with UnsignedByte.parseUnsignedByte, with defaultValue returned when the attribute is
   * absent.
   */
  private static UnsignedByte getUnsignedByteAttribute(Attributes attrs, String name,
                                                       UnsignedByte defaultValue) {
    UnsignedByte result = defaultValue;
    for (int i = 0; i < attrs.getLength(); i++) {
      if (attrs.getLocalName(i).equalsIgnoreCase(name)) {
        result = UnsignedByte.parseUnsignedByte(attrs.getValue(i));
        break;
      }
    }
    return result;
  }

  /**
   * Parsed with UnsignedInteger.parseUnsignedInteger, with defaultValue returned when the
   * attribute is absent.
   */
  private static UnsignedInteger getUnsignedIntegerAttribute(Attributes attrs, String name,
                                                             UnsignedInteger defaultValue) {
    UnsignedInteger result = defaultValue;
    for (int i = 0; i < attrs.getLength(); i++) {
      if (attrs.getLocalName(i).equalsIgnoreCase(name)) {
        result = UnsignedInteger.parseUnsignedInteger(attrs.getValue(i));
        break;
      }
    }
    return result;
  }

  /**
   * Compares by id equality only, so a reference type derived from one of these six does not count
   * as hierarchical here.
   */
  private static boolean isHierarchicalReference(NodeId refId) {
    return refId.equals(Identifiers.HasComponent) ||
        refId.equals(Identifiers.HasOrderedComponent) ||
        refId.equals(Identifiers.HasProperty) ||
        refId.equals(Identifiers.Organizes) ||
        refId.equals(Identifiers.HasSubtype) || refId.equals(Identifiers.HasEncoding);
  }

  // Depth of nested Value elements currently being read
  private int readingValue = 0;

  private boolean isReadingValue() {
    return readingValue > 0;
  }

  /**
   * Casts the node returned by getNode to UaDataType. A checked StatusException is rethrown
   * unchecked, which ends createModel.
   */
  private void setDataTypeJavaClass(NodeId dataTypeId, Class<?> javaClass) {
    try {
      ((UaDataType) getNode(dataTypeId)).setJavaClass(javaClass);
    } catch (final StatusException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Maps a file index to its URI and then to the target index. Example: if file index 2 holds a
   * URI that sits at index 5 in the target table, the result is 5.
   */
  private int mapNamespaceIndex(int value) {
    final String uri = localNamespaces.getUri(value);
    return getNamespaceTable().getIndex(uri);
  }

  /**
   * Resets text so that each element's content starts empty.
   */
  private void startText() {
    collectingText = true;
    text = "";
  }

  private void readAlias(Attributes attrs) {
    // Stored for the Alias end tag. An absent attribute gives an empty string.
    alias = getStringAttribute(attrs, "Alias", "");
  }

  private void readLocale(Attributes attrs) {
    locale = getStringAttribute(attrs, "Locale", "");
  }

  /**
   * True between the NamespaceUris start and end tags. While it is set, startElement handles only
   * Uri elements.
   */
  private boolean readingNamespaces;
  /**
   * Requests that createModel sends after all nodes have been added.
   */
  private final List<AddReferencesItem> references = new ArrayList<>();
  private XMLReader xmlReader;
  /**
   * Server index 0, the local server, which is given to every ExpandedNodeId built here.
   */
  private final UnsignedInteger serverIndex = UnsignedInteger.ZERO;

  /**
   * Appends the URI to the file table, so the next file index maps to it, and also registers it in
   * the target table. The two indexes for the same URI can differ.
   */
  protected void addNamespaceUri(String namespace) {
    localNamespaces.add(namespace);
    getNamespaceTable().add(namespace);
  }

  /**
   * Adds the nodes in list order. The label is used only in the log.
   */
  protected void addNodes(List<String> errors, List<AddNodesItem> nodes,
                          String label)
      throws ModelException,
      ServiceException {
    if (logger.isDebugEnabled()) {
      logger.debug("addNodes: " + label);
    }
    for (final AddNodesItem nodeItem : nodes) {
      addNode(nodeItem, errors);
    }
  }

  /**
   * A failure whose source or target is an ignored node is dropped without a report. Every other
   * failure goes to reportError.
   */
  protected void addReferences(List<String> errors,
                               List<AddReferencesItem> references)
      throws ModelException {
    for (final AddReferencesItem refItem : references) {
      try {
        doAddReference(refItem);
        if (logger.isDebugEnabled()) {
          logger.debug("createModel: Adding refitem: "
              +
              refItem.getSourceNodeId().toString() +
              " --> " +
              refItem.getTargetNodeId().toString() +
              " forward:" + refItem.getIsForward() + " type: " +
              refItem.getReferenceTypeId());
        }
      } catch (final Exception ex) {
        if (!isIgnoredReference(refItem)) {
          reportError(
          failOnFirstError, errors, ex,
          "Failed to create reference: "
              + refItem.getSourceNodeId() + "--->" + refItem.getTargetNodeId()
              + " forward:" + refItem.getIsForward()
              + " type: " + refItem.getReferenceTypeId());
        }
      }
    }
  }

  /**
   * Inside a Value, text is forwarded to the DOM builder, but chunks that are only whitespace are
   * skipped so that indentation does not become text nodes. Outside a Value, text is appended
   * while collectingText is set. SAX may split one run of text over several calls, which is why
   * text is concatenated rather than assigned.
   */
  protected void characters(char[] ch, int start, int length) {
    try {
      if (isReadingValue()) {
        String chars = null;
        try {
          chars = new String(ch, start, length);
          final String trimmed = chars.trim();
          if (trimmed.isEmpty()) {
            return;
          }
          if (logger.isDebugEnabled()) {
            logger.debug("valueCharacters: " + trimmed);
          }
          valueHandler.characters(ch, start, length);
        } catch (final SAXException ex) {
          logger.error("Error in valueCharacters, start=" + start + " ,length=" + length
              + " ch len=" + ch.length, ex);
        } catch (final Exception ex) {
          chars = new String(ch, start, length);
          final String trimmed = chars.trim();
          final StringBuilder sb = new StringBuilder();
          sb.append("Error in valueCharacters, start=" + start + " ,length=" + length
              + " ch len=" + ch.length);
          sb.append(" chars:");
          if (trimmed.isEmpty()) {
            sb.append("isEmpty()=true");
          } else {
            sb.append(trimmed);
          }
          logger.error(sb.toString(), ex);
        }
      } else {
        if (collectingText) {
          text += new String(ch, start, length);
        }
      }
    } catch (final Exception e) {
      logger.error("Error in ModelParser2.characters, start=" + start + ", length="
          + length, e);
    }
  }

  protected void doAddReference(AddReferencesItem refItem)
      throws StatusException,
      ServiceException {
    throw new StatusException(StatusCodes.Bad_NotImplemented);
  }

  /**
   * Inside a Value, every end tag goes to the DOM builder first, and the Value depth counter
   * decides when the outermost Value closes. Outside a Value, the local name chooses the action. A
   * name that ElementName lacks makes valueOf throw, and like every exception here it is logged,
   * not thrown.
   */
  protected void endElement(String uri, String localName, String name)
      throws SAXException {
    if (logger.isDebugEnabled()) {
      logger.debug("endElement: " + localName);
    }
    try {
      if (isReadingValue()) {
        valueEndElement(uri, localName, name);

        if (localName.equals("Value")) {
          if (logger.isDebugEnabled()) {
            logger.debug("endElement: readingValue=" + readingValue);
          }
          readingValue--;
          if (readingValue <= 0) {
            // The outermost Value has ended: decode the collected XML as a Variant
            valueHandler.endDocument();
            XmlElement xml;
            if (logger.isDebugEnabled()) {
              logger.debug("finalizing value:" + valueResult.getNode());
            }
            final StringWriter writer = new StringWriter();
            // The DOM is serialised back to text without an XML declaration, because XmlElement is
            // built from a string.
            final Transformer trans = TransformerFactory.newInstance().newTransformer();
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            trans.transform(new DOMSource(valueResult.getNode()), new StreamResult(
                writer));
            final String s = writer.toString();
            if (logger.isDebugEnabled()) {
              logger.debug("Parsed XML of value:\n" + s);
            }
            xml = new XmlElement(s);
            // The decoder reads the captured Value element as a Variant, using the shared encoder
            // context for namespaces and encodeable types.
            final XmlDecoder dec = new XmlDecoder(xml, getEncoderContext());
            final Variant value = dec.getVariant("");
            addValue(value);
            // Clearing the handler ends the capture, and the next Value element builds a new one.
            valueHandler = null;
          }
        }
      } else {
        // While namespaces are being read, a Uri end tag registers its URI, and any other name
        // falls through to the switch below, which is where NamespaceUris turns the mode off.
        if (isReadingNamespaces() && localName.equals("Uri")) {
          finalizeUri();
        } else {
          final ElementName elementName = ElementName.valueOf(localName);
          switch (elementName) {
          case Alias:
            // The alias maps to the parsed literal id, which keeps the file's namespace index.
            aliasNodeIds.put(alias, resolveNodeId(text, false));
            break;
          case Description:
            if (collectingText) {
              // Description and DisplayName use the locale read at their start tag.
              currentAttributes.setDescription(new LocalizedText(text, locale));
            }
            collectingText = false;
            break;
          case DisplayName:
            if (collectingText) {
              currentAttributes.setDisplayName(new LocalizedText(text, locale));
            }
            collectingText = false;
            break;
          case InverseName:
            if (collectingText) {
              ((ReferenceTypeAttributes) currentAttributes)
                  .setInverseName(new LocalizedText(text, locale));
            }
            collectingText = false;
            break;
          case Value:
            logger.error("endElement reached Value with readingValue false, localName="
                + localName);
            break;
          case Reference:
            if (collectingText) {
              // Target text such as "ns=1;i=7" becomes an ExpandedNodeId with a URI, in the same
              // form as the keys of parentReferences.
              currentReference.setTargetNodeId(toGlobalExpandedNodeId(NodeId
                  .parseNodeId(text)));
            }
            collectingText = false;
            if (logger.isDebugEnabled()) {
              logger.debug(describeReference(currentReference));
            }
            // Held until the References end tag, so processReferences sees the node's whole set.
            pendingReferences.add(currentReference);
            currentReference = null;
            break;
          case References:
            processReferences();
            break;
          case NamespaceUris:
            readingNamespaces = false;
            break;
          case UADataType:
          case UAMethod:
          case UAObject:
          case UAObjectType:
          case UAReferenceType:
          case UAVariable:
          case UAVariableType:
          case UAView:
            ExtensionObject nodeAttributes = null;
            try {
              // Attributes are binary-encoded into an ExtensionObject. If encoding fails, the node
              // is still added, with null attributes.
              nodeAttributes = ExtensionObject.binaryEncode(currentAttributes);
            } catch (final EncodingException e) {
              logger.error("Encoding error in finalizing node:", e);
            }
            currentNode.setNodeAttributes(nodeAttributes);
            // A node enters nodes only when its element closes, and the current node and
            // attributes are then reset.
            nodes.add(currentNode);
            currentNode = null;
            currentAttributes = null;
            break;
          // Structural elements that need no action when they close.
          case Field:
          case Definition:
          case Aliases:
          case ServerUris:
            break;
          }
        }
      }
    } catch (final Exception e) {
      logger.error("Error in ModelParser2.endElement: localName=" + localName, e);
    }
  }

  private static String describeReference(final AddReferencesItem refItem) {
    return String.format(
        "finalizeReference: %s->%s (isForward=%s)",
        refItem.getSourceNodeId(),
        refItem.getTargetNodeId(),
        refItem.getIsForward());
  }

  /**
   * Target namespace table into which the file's URIs are mapped.
   */
  protected abstract NamespaceTable getNamespaceTable();

  /**
   * Used by createModel to reach the built-in data type nodes.
   */
  protected abstract UaNode getNode(NodeId typeId)
      throws StatusException;

  /**
   * Server table for the encoder context.
   */
  protected abstract ServerTable getServerTable();

  /**
   * The source id is converted from a target-table NodeId back to an ExpandedNodeId before the
   * lookup; the target id is already expanded.
   */
  protected boolean isIgnoredReference(AddReferencesItem refItem) {
    return ignoredNodes.contains(getNamespaceTable().toExpandedNodeId(refItem
        .getSourceNodeId()))
        || ignoredNodes.contains(refItem.getTargetNodeId());
  }

  protected boolean isReadingNamespaces() {
    return readingNamespaces;
  }

  /**
   * Inside a Value, it counts nested Value tags and forwards every start tag to the DOM builder.
   * Otherwise the element name chooses the action. Text-bearing elements start text collection,
   * Reference starts a reference sourced at currentNode, Value opens a DOM capture, and each UA*
   * element builds a fresh AddNodesItem with attribute defaults. For example, a UAVariable without
   * AccessLevel gets 1 and one without DataType gets BaseDataType.
   */
  protected void startElement(String uri, String localName, String name,
                              Attributes attrs)
      throws SAXException {
    if (logger.isDebugEnabled()) {
      logger.debug("startElement: " + localName + " readingValue="
          + readingValue);
    }
    try {
      if (isReadingValue()) {
        if (localName.equals("Value")) {
          // A nested Value raises the depth, so only the matching outer end tag finishes the
          // capture.
          readingValue++;

        }
        valueStartElement(uri, localName, name, attrs);
      } else {
        if (isReadingNamespaces()) {
          if (localName.equals("Uri")) {
            startText();
          }
        } else {
          final ElementName elementName = ElementName.valueOf(localName);
          switch (elementName) {
          case Alias:
            readAlias(attrs);
            startText();
            break;
          case Description:
          case DisplayName:
            readLocale(attrs);
            startText();
            break;
          case InverseName:
            readLocale(attrs);
            startText();
            break;
          case Reference:
            currentReference = new AddReferencesItem();
            // IsForward defaults to true when the attribute is absent.
            currentReference.setIsForward(getBooleanAttribute(attrs, "IsForward", true));
            // ReferenceType falls back to the generic References type and is mapped to
            // target-table indexes.
            currentReference.setReferenceTypeId(toGlobalNodeId(getNodeIdAttribute(
                attrs,
                "ReferenceType",
                Identifiers.References)));
            // Requires an open node. A Reference outside a UA* element throws here, and the
            // exception is logged.
            final NodeId src = toGlobalNodeId(currentNode.getRequestedNewNodeId());
            currentReference.setSourceNodeId(src);
            startText();
            break;
          case Value:
            // The content of the Value element is collected into a DOM document
            readingValue++;
            final SAXTransformerFactory tf = (SAXTransformerFactory) SAXTransformerFactory
                .newInstance();
            valueResult = new DOMResult();
            valueHandler = tf.newTransformerHandler();
            valueHandler.setResult(valueResult);
            valueHandler.startDocument();
            logger.debug("Created valueHandler");

            // The Value tag itself becomes the DOM root, which the decoder later reads as the
            // Variant.
            valueStartElement(uri, localName, name, attrs);
            if (logger.isDebugEnabled()) {
              logger.debug("Start - readingValue=" + readingValue
                  + ", element=" + localName);
            }
            break;
          case UADataType:
            currentNode = createNodeItem(attrs);
            final DataTypeAttributes dtAttrs = new DataTypeAttributes();
            setWriteMasks(attrs, dtAttrs);
            dtAttrs.setIsAbstract(getBooleanAttribute(attrs, "IsAbstract", false));
            currentAttributes = dtAttrs;
            currentNode.setNodeClass(NodeClass.DataType);
            break;
          case UAMethod:
            currentNode = createNodeItem(attrs);
            final MethodAttributes mAttrs = new MethodAttributes();
            setWriteMasks(attrs, mAttrs);
            mAttrs.setExecutable(getBooleanAttribute(attrs, "Executable", true));
            mAttrs.setUserExecutable(getBooleanAttribute(attrs, "UserExecutable", true));
            currentAttributes = mAttrs;
            currentNode.setNodeClass(NodeClass.Method);
            break;
          case UAObject:
            currentNode = createNodeItem(attrs);
            final ObjectAttributes oAttrs = new ObjectAttributes();
            setWriteMasks(attrs, oAttrs);
            oAttrs.setEventNotifier(getUnsignedByteAttribute(
                attrs,
                "EventNotifier",
                UnsignedByte.valueOf(0)));
            currentAttributes = oAttrs;
            currentNode.setNodeClass(NodeClass.Object);
            break;
          case UAObjectType:
            currentNode = createNodeItem(attrs);
            final ObjectTypeAttributes otAttrs = new ObjectTypeAttributes();
            setWriteMasks(attrs, otAttrs);
            otAttrs.setIsAbstract(getBooleanAttribute(attrs, "IsAbstract", false));
            currentAttributes = otAttrs;
            currentNode.setNodeClass(NodeClass.ObjectType);
            break;
          case UAReferenceType:
            currentNode = createNodeItem(attrs);
            final ReferenceTypeAttributes rtAttrs = new ReferenceTypeAttributes();
            setWriteMasks(attrs, rtAttrs);
            rtAttrs.setIsAbstract(getBooleanAttribute(attrs, "IsAbstract", false));
            rtAttrs.setSymmetric(getBooleanAttribute(attrs, "Symmetric", false));
            currentAttributes = rtAttrs;
            currentNode.setNodeClass(NodeClass.ReferenceType);
            break;
          case UAVariable:
            currentNode = createNodeItem(attrs);
            final VariableAttributes vAttrs = new VariableAttributes();
            setWriteMasks(attrs, vAttrs);
            vAttrs.setAccessLevel(getUnsignedByteAttribute(
                attrs,
                "AccessLevel",
                UnsignedByte.valueOf(1)));
            // ArrayDimensions is not read from the file.
            vAttrs.setArrayDimensions(null);
            vAttrs.setDataType(getNodeIdAttribute(
                attrs,
                "DataType",
                Identifiers.BaseDataType));
            vAttrs.setHistorizing(getBooleanAttribute(attrs, "Historizing", false));
            vAttrs.setMinimumSamplingInterval(getDoubleAttribute(
                attrs,
                "MinimumSamplingInterval",
                0.0));
            vAttrs.setUserAccessLevel(getUnsignedByteAttribute(
                attrs,
                "UserAccessLevel",
                UnsignedByte.valueOf(1)));
            // ValueRank is -1 when the attribute is absent.
            vAttrs.setValueRank(getIntegerAttribute(attrs, "ValueRank", -1));
            currentAttributes = vAttrs;
            currentNode.setNodeClass(NodeClass.Variable);
            break;
          case UAVariableType:
            currentNode = createNodeItem(attrs);
            final VariableTypeAttributes vtAttrs = new VariableTypeAttributes();
            setWriteMasks(attrs, vtAttrs);
            vtAttrs.setIsAbstract(getBooleanAttribute(attrs, "IsAbstract", false));
            vtAttrs.setArrayDimensions(null);
            vtAttrs.setDataType(getNodeIdAttribute(
                attrs,
                "DataType",
                Identifiers.BaseDataType));
            currentAttributes = vtAttrs;
            currentNode.setNodeClass(NodeClass.VariableType);
            break;
          case UAView:
            currentNode = createNodeItem(attrs);
            final ViewAttributes viewAttrs = new ViewAttributes();
            setWriteMasks(attrs, viewAttrs);
            viewAttrs.setContainsNoLoops(getBooleanAttribute(attrs, "ContainsNoLoops", false));
            currentAttributes = viewAttrs;
            currentNode.setNodeClass(NodeClass.View);
            break;
          case NamespaceUris:
            // Switches to namespace mode for the Uri elements that follow.
            readingNamespaces = true;
            break;
          case Aliases:
          case Definition:
          case Field:
          case ServerUris:
            break;
          }
        }
      }
    } catch (final Exception e) {
      logger.error("Error in ModelParser2.startElement: localName=" + localName, e);
    }
  }

  /**
   * SAX-to-DOM builder, set from a Value start tag until the outermost Value end tag.
   */
  private TransformerHandler valueHandler;

  /**
   * Receives the DOM built by valueHandler.
   */
  private DOMResult valueResult;

  /**
   * <p>
   * Convert a NodeId, whose namespace index refers to the namespace table of the parsed file,
   * to an ExpandedNodeId that carries the corresponding namespace URI.
   * </p>
   * 
   * @param nodeId
   *          a {@link org.opcfoundation.ua.builtintypes.NodeId} object.
   * @return a {@link org.opcfoundation.ua.builtintypes.ExpandedNodeId} object.
   */
  protected ExpandedNodeId toGlobalExpandedNodeId(final NodeId nodeId) {
    // Example: with file index 1 holding URI U, "ns=1;i=42" becomes server 0, URI U, value 42.
    return new ExpandedNodeId(serverIndex,
        localNamespaces.getUri(nodeId.getNamespaceIndex()),
        nodeId.getValue());
  }

  /**
   * Convert the namespaceUri to the namespace index corresponding to the NodeId namespace. Set
   * ExpandedNodeId NamespaceIndex from the context into which the NodeId is used.
   * 
   * @param nodeId
   *          a {@link org.opcfoundation.ua.builtintypes.ExpandedNodeId} object.
   * @return a {@link org.opcfoundation.ua.builtintypes.NodeId} object.
   */
  protected NodeId toGlobalNodeId(ExpandedNodeId nodeId) {
    // The index comes from looking up the URI in the target table, and the identifier type and
    // value are kept.
    return NodeId.get(
        nodeId.getIdType(),
        getNamespaceTable().getIndex(nodeId.getNamespaceUri()),
        nodeId.getValue());
  }
  
  /**
   * <p>
   * Convert a nodeId into the namespace table of the current context.
   * </p>
   * 
   * @param nodeId
   *          a {@link org.opcfoundation.ua.builtintypes.NodeId} object.
   * @return a {@link org.opcfoundation.ua.builtintypes.NodeId} object.
   */
  protected NodeId toGlobalNodeId(final NodeId nodeId) {
    // Example: if file index 1 maps to URI U and U is at target index 4, "ns=1;i=42" becomes ns=4
    // with value 42.
    return NodeId.get(nodeId.getIdType(),
        mapNamespaceIndex(nodeId.getNamespaceIndex()),
        nodeId.getValue());
  }

  /**
   * Errors from the DOM builder, including an EmptyStackException from unbalanced end tags, are
   * logged and not thrown, so parsing goes on.
   */
  private void valueEndElement(String uri, String localName, String name) {
    if (logger.isDebugEnabled()) {
      logger.debug("valueEndElement: localName=" + localName);
    }
    try {
      valueHandler.endElement(uri, localName, name);
    } catch (final SAXException ex) {
      logger.error("Error in valueEndElement: localName=" + localName, ex);
    } catch (final EmptyStackException ex) {
      logger.error("Error in valueEndElement: localName=" + localName, ex);
    }
  }

  /**
   * A SAX error from the DOM builder is logged, and parsing goes on.
   */
  private void valueStartElement(String uri, String localName, String name,
                                 Attributes attrs) {
    if (logger.isDebugEnabled()) {
      logger.debug("valueStartElement: " + localName);
    }
    try {
      valueHandler.startElement(uri, localName, name, attrs);
    } catch (final SAXException ex) {
      logger.error("Error in valueStartElement", ex);
    }
  }

  /**
   * Stores the decoded value on the current node's attributes. The cast holds only when
   * currentAttributes is VariableAttributes; otherwise it throws, and endElement logs the
   * exception.
   */
  private void addValue(Variant value) {
    if (logger.isDebugEnabled()) {
      logger.debug("addValue: " + value);
    }
    ((VariableAttributes) currentAttributes).setValue(value);
  }

  /**
   * Local element names handled by startElement and endElement. valueOf needs the exact case.
   * UANodeSet is listed so the root element does not throw, although neither switch has a case for
   * it.
   */
  private static enum ElementName {
    Alias,
    Aliases,
    Definition,
    Description,
    DisplayName,
    Field,
    InverseName,
    NamespaceUris,
    Reference,
    References,
    ServerUris,
    UADataType,
    UAMethod,
    UANodeSet,
    UAObject,
    UAObjectType,
    UAReferenceType,
    UAVariable,
    UAVariableType,
    UAView,
    Value;
  }

  /**
   * This defines a SAX handler object for this parser, and will delegate the calls to its parser
   * object.
   */
  private final class SaxHandler extends DefaultHandler {

    /**
     * Points at the enclosing parser and is set once in the constructor.
     */
    private ModelParserBase parser;

    private SaxHandler() {
      parser = ModelParserBase.this;
    }

    /**
     * Each override forwards to the protected parser method of the same name, so subclasses of the
     * parser can override those methods.
     */
    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
      parser.characters(ch, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String qName)
        throws SAXException {
      parser.endElement(uri, localName, qName);
    }

    @Override
    public final void startElement(String uri, String localName, String qName,
                                   Attributes attributes)
        throws SAXException {
      parser.startElement(uri, localName, qName, attributes);
    }
  }

}
