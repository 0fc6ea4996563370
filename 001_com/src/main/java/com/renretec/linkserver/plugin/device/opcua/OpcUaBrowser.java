/*
 * Maps an OPC UA server's address space onto device assets, variable, function and event
 * definitions, and runs reads, writes, method calls and event subscriptions through one client.
 * The asset tree is built first by walking object nodes from the root folder, and the definition
 * readers then walk the enabled parts of that tree. Each variable or function definition stores
 * its node id inside its help text, and later reads, writes and calls parse it back out. The
 * latest status code of each variable is cached by definition name and turned into a variable
 * status on request. The static initializer must run before any value is converted to a table,
 * which class loading ensures.
 */
package com.renretec.linkserver.plugin.device.opcua;

import com.galbevo.ua.MonitoredItemBase;
import com.galbevo.ua.ServiceException;
import com.galbevo.ua.StatusException;
import com.galbevo.ua.client.AddressSpace;
import com.galbevo.ua.client.AddressSpaceException;
import com.galbevo.ua.client.MonitoredDataItem;
import com.galbevo.ua.client.MonitoredEventItem;
import com.galbevo.ua.client.MonitoredEventItemListener;
import com.galbevo.ua.client.Subscription;
import com.galbevo.ua.client.SubscriptionNotificationListener;
import com.galbevo.ua.client.UaClient;
import com.galbevo.ua.nodes.MethodArgumentException;
import com.galbevo.ua.nodes.UaDataType;
import com.galbevo.ua.nodes.UaMethod;
import com.galbevo.ua.nodes.UaNode;
import com.galbevo.ua.nodes.UaObjectType;
import com.galbevo.ua.nodes.UaProperty;
import com.galbevo.ua.nodes.UaType;
import com.galbevo.ua.nodes.UaVariable;
import com.renretec.aggregate.common.context.AbstractEntityDefinition;
import com.renretec.aggregate.common.context.ContextException;
import com.renretec.aggregate.common.context.ContextUtils;
import com.renretec.aggregate.common.context.EventDefinition;
import com.renretec.aggregate.common.context.FunctionDefinition;
import com.renretec.aggregate.common.context.VariableDefinition;
import com.renretec.aggregate.common.context.VariableStatus;
import com.renretec.aggregate.common.datatable.DataRecord;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.DataTableConversion;
import com.renretec.aggregate.common.datatable.DataTableException;
import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.aggregate.common.datatable.converter.AggreGateConversionException;
import com.renretec.aggregate.common.datatable.converter.DefaultFormatConverter;
import com.renretec.aggregate.common.datatable.converter.FormatConstructor;
import com.renretec.aggregate.common.datatable.converter.FormatConverter;
import com.renretec.aggregate.common.datatable.converter.SimplePropertyFormatConverter;
import com.renretec.aggregate.common.device.DeviceAssetDefinition;
import com.renretec.aggregate.common.device.DeviceException;
import com.renretec.aggregate.common.device.DisconnectionException;
import com.renretec.linkserver.plugin.device.opcua.converters.DateTimeFormatConverter;
import com.renretec.linkserver.plugin.device.opcua.converters.LocalizedTextFormatConverter;
import com.renretec.linkserver.plugin.device.opcua.converters.NodeIdFormatConverter;
import com.renretec.linkserver.plugin.device.opcua.converters.StatusCodeFormatConverter;
import com.renretec.linkserver.plugin.device.opcua.converters.UnsignedLongFormatConverter;
import com.renretec.linkserver.plugin.device.opcua.converters.unidecoder.Unidecoder;

import java.beans.IntrospectionException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.AccessLevel;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.Argument;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.BrowseDirection;
import org.opcfoundation.ua.core.BuildInfo;
import org.opcfoundation.ua.core.EventFilter;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MonitoringMode;
import org.opcfoundation.ua.core.NodeClass;
import org.opcfoundation.ua.core.Range;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.ServerStatusDataType;
import org.opcfoundation.ua.core.ServiceCounterDataType;
import org.opcfoundation.ua.core.SessionDiagnosticsDataType;
import org.opcfoundation.ua.core.SimpleAttributeOperand;

public class OpcUaBrowser
{
    /**
     * Shares the driver's logger so browser and driver messages go to one log.
     */
    public static final Logger LOG = OpcUaDeviceDriver.LOGGER;

    public static final String F_VALUE = "value";
    /**
     * Separates segments both in asset paths resolved from the root folder and in event field
     * browse paths.
     */
    public static final String DELIMITER = "/";

    private final UaClient uaClient;

    /**
     * Appears only in log messages, to tell which context a message belongs to; setPath replaces
     * it.
     */
    private String contextPath;

    /**
     * Id of the subscription that variable value monitors are added to; it is set only when
     * subscribe gets a non-null listener.
     */
    private UnsignedInteger subscriptionId = null;

    /**
     * Latest status code per variable definition name, filled by every read and write and emptied
     * by reset; a missing entry makes the status lookup read the value first.
     */
    private final HashMap<String, StatusCode> statusCache = new HashMap<>();

    /**
     * Registers the table converters once per class load; the five simple ones expose a single
     * bean property, and the rest either have their own converter or get a format built from a
     * blank instance of the structure. An exception is logged and stops the registrations after
     * it, so conversions registered later in the try block would be missing.
     */
    static
    {
        DataTableConversion.registerFormatConverter(new SimplePropertyFormatConverter(UnsignedInteger.class, "value"));
        DataTableConversion.registerFormatConverter(new SimplePropertyFormatConverter(UnsignedShort.class, "value"));
        DataTableConversion.registerFormatConverter(new SimplePropertyFormatConverter(UnsignedByte.class, "value"));
        DataTableConversion.registerFormatConverter(new SimplePropertyFormatConverter(Locale.class, "language"));
        DataTableConversion.registerFormatConverter(new SimplePropertyFormatConverter(Class.class, "name"));

        try
        {
            DataTableConversion.registerFormatConverter(new StatusCodeFormatConverter());
            DataTableConversion.registerFormatConverter(new LocalizedTextFormatConverter());
            DataTableConversion.registerFormatConverter(new DateTimeFormatConverter());
            DataTableConversion.registerFormatConverter(new NodeIdFormatConverter());
            DataTableConversion.registerFormatConverter(new UnsignedLongFormatConverter());

            DataTableConversion.registerFormatConverter(new DefaultFormatConverter(Range.class, constructFormat(new Range())));
            DataTableConversion.registerFormatConverter(new DefaultFormatConverter(Argument.class, constructFormat(new Argument())));
            DataTableConversion.registerFormatConverter(new DefaultFormatConverter(BuildInfo.class, constructFormat(new BuildInfo())));
            DataTableConversion.registerFormatConverter(new DefaultFormatConverter(ServiceCounterDataType.class, constructFormat(new ServiceCounterDataType(null, null))));
            DataTableConversion.registerFormatConverter(new DefaultFormatConverter(ServerStatusDataType.class, constructFormat(new ServerStatusDataType(null, null, null, null, null, null))));
            DataTableConversion.registerFormatConverter(new DefaultFormatConverter(SessionDiagnosticsDataType.class, constructFormat(new SessionDiagnosticsDataType())));
            DataTableConversion.registerFormatConverter(new DefaultFormatConverter(ApplicationDescription.class, constructFormat(new ApplicationDescription(null, null, null, null, null, null, null))));
        }
        catch (Exception e)
        {
            LOG.error(e.getMessage(), e);
        }
    }

    public static TableFormat constructFormat(Object bean) throws AggreGateConversionException
    {
        // Builds the format from the bean's runtime class, passing the instance itself along so
        // its current field values can shape the format.
        return FormatConstructor.constructFormat(bean.getClass(), bean, true, Object.class);
    }

    /**
     * Converts one OPC UA value to a table in the given format: an empty variant gives a fresh
     * table built from tf, an array gives one row per element, a type with a registered converter
     * goes through it, and anything else is converted as a bean.
     */
    public static DataTable toDataTable(Variant variant, TableFormat tf) throws DataTableException
    {
        if (variant.isEmpty())
        {
            return new DataTable(tf, true);
        }

        Object value = variant.getValue();

        if (variant.isArray())
        {
            // Casts to Object[], so each element of the array becomes one bean row.
            return DataTableConversion.beansToTable(Arrays.asList((Object[]) variant.getValue()), tf, false);
        }

        FormatConverter<Object> fc = DataTableConversion.getFormatConverter(value.getClass());

        if (fc != null)
        {
            // A converter may return a finished table, which is passed through, or a plain value,
            // which is wrapped as the single value of a new table.
            value = fc.convertToTable(value, tf);
            if (value instanceof DataTable) return (DataTable) value;

            return new DataTable(tf, value);
        }

        return DataTableConversion.beanToTable(value, tf);
    }

    /**
     * Splits a slash path into browse names, for example "a/b" gives the two names a and b, and
     * "a" gives one name without splitting. Because String.split drops trailing empty strings,
     * "a/" gives only a.
     */
    public static QualifiedName[] toQualifiedName(String path)
    {
        if (!path.contains(DELIMITER))
        {
            return new QualifiedName[]{new QualifiedName(path)};
        }
        String[] names = path.split(DELIMITER);
        QualifiedName[] result = new QualifiedName[names.length];
        for (int i = 0; i < names.length; i++)
        {
            result[i] = new QualifiedName(names[i]);
        }
        return result;
    }

    /**
     * Keeps the client and context path; the call below passes a null listener, so no subscription
     * is created here and subscriptionId stays null.
     */
    public OpcUaBrowser(UaClient uaClient, String path)
    {
        this.uaClient = uaClient;
        contextPath = path;
        try
        {
            subscribe(uaClient, null);
        }
        catch (ContextException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Resolves each path to a node and returns one top group per path, holding the object tree
     * under that node. An empty list gets the empty path added, which stands for the root folder,
     * so the caller's list must be modifiable. Library failures are wrapped in a device error with
     * a localized message, while a path that cannot be resolved raises its own device error from
     * getPathNodeId.
     */
    public List<DeviceAssetDefinition> readAssets(List<String> paths) throws DeviceException
    {
        try
        {
            List<DeviceAssetDefinition> groups = new LinkedList<>();

            if (paths.isEmpty()) paths.add("");

            for (String path : paths)
            {
                NodeId pathNodeId = getPathNodeId(path);

                // The group id is the node id string, which the definition readers later parse
                // back with NodeId.parseNodeId.
                DeviceAssetDefinition pathGroup = new DeviceAssetDefinition(pathNodeId.toString(), path);
                groups.add(pathGroup);

                fillGroup(pathGroup.getChildren(), pathNodeId, 0);
            }
            return groups;
        }
        catch (ServiceException | AddressSpaceException | ServiceResultException | StatusException e)
        {
            throw new DeviceException(Lres.get().getString("errorReadingAssets"), e);
        }
    }

    /**
     * Collects variable definitions, keyed by name, for a group and all its enabled descendants. A
     * disabled group is skipped with its whole subtree. A browse failure is only logged, so the
     * group contributes no variables but its children are still visited. A later definition with
     * the same name replaces an earlier one.
     */
    public void readVariableDefinitions(HashMap<String, VariableDefinition> defs, DeviceAssetDefinition group, String variableGroup) throws ServiceException, DeviceException, StatusException, AddressSpaceException
    {
        if (!group.isEnabled())
        {
            return;
        }

        NodeId nodeId = NodeId.parseNodeId(group.getId());

        if (LOG.isDebugEnabled())
        {
            LOG.debug("Browse node: " + addressSpace().getNamespaceTable().toExpandedNodeId(nodeId) + " at: " + contextPath);
        }

        List<ReferenceDescription> browse = new ArrayList<>();

        try
        {
            // Follows forward references of any type, including subtypes, and keeps only Variable
            // nodes.
            browse = addressSpace().browse(nodeId, BrowseDirection.Forward, NodeId.NULL, true, NodeClass.Variable);
        }
        catch (StatusException e)
        {
            LOG.info(MessageFormat.format(Lres.get().getString("errorBrowsingNode"), nodeId, e.getLocalizedMessage()));
        }

        for (ReferenceDescription rd : browse)
        {
            UaNode uaNode = addressSpace().getNode(rd.getNodeId());

            VariableDefinition vd = createVariableDefinition(variableGroup, uaNode);

            if (vd != null)
            {
                NodeId vdNodeId = uaNode.getNodeId();

                defs.put(vd.getName(), vd);

                // A value monitor is added only when a subscription with the stored id exists on
                // the client.
                Subscription subscription = uaClient.getSubscriptionById(subscriptionId);

                if (subscription != null)
                {
                    subscription.addItem(new MonitoredDataItem(vdNodeId, Attributes.Value, MonitoringMode.Reporting));
                }

                if (LOG.isDebugEnabled())
                {
                    LOG.debug("Variable definition: " + rd.getBrowseName() + " at: " + contextPath);
                }
            }
        }

        for (DeviceAssetDefinition innerGroup : group.getChildren())
        {
            // The child's group name is derived from this group's name and the child's
            // description, so entity names reflect the nesting.
            readVariableDefinitions(defs, innerGroup, ContextUtils.createGroup(variableGroup, innerGroup.getDescription()));
        }
    }

    /**
     * Walks ObjectType nodes depth-first under hierarchical references from nodeId, putting an
     * event definition for each into defs, keyed by type node id. A parent type is stored before
     * its subtypes are visited, which lets createInheritedEventFormat find the supertype's fields
     * in defs. Browse failures become device errors through browseObjects.
     */
    public void readEventDefinitions(HashMap<NodeId, EventDefinition> defs, NodeId nodeId) throws DeviceException, ServiceException, StatusException, ServiceResultException, AddressSpaceException
    {
        List<ReferenceDescription> browse = browseObjects(nodeId);

        if (LOG.isDebugEnabled())
        {
            LOG.debug("Browse node: " + addressSpace().getNamespaceTable().toExpandedNodeId(nodeId) + " at: " + contextPath);
        }

        for (ReferenceDescription rd : browse)
        {
            NodeId eventTypeNodeId = addressSpace().getNamespaceTable().toNodeId(rd.getNodeId());
            EventDefinition ed = createEventDefinition(eventTypeNodeId, defs);

            if (ed != null)
            {
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("Variable definition: " + rd.getBrowseName() + " at: " + contextPath);
                }

                defs.put(eventTypeNodeId, ed);
            }

            // Recurses even when no definition was made for this type, so subtypes of a type with
            // an empty format are still read, though they will not inherit from it.
            readEventDefinitions(defs, eventTypeNodeId);
        }
    }

    /**
     * Collects function definitions, keyed by name, for the methods of a group and its enabled
     * descendants, with the same disabled-group and browse-failure rules as
     * readVariableDefinitions.
     */
    public void readFunctionDefinitions(HashMap<String, FunctionDefinition> defs, DeviceAssetDefinition group, String functionGroup) throws ServiceException, StatusException, AddressSpaceException
    {
        if (!group.isEnabled())
        {
            return;
        }

        NodeId nodeId = NodeId.parseNodeId(group.getId());

        List<ReferenceDescription> browse = new ArrayList<>();

        try
        {
            browse = addressSpace().browseMethods(nodeId);
        }
        catch (StatusException e)
        {
            LOG.info(MessageFormat.format(Lres.get().getString("errorBrowsingNode"), nodeId, e.getLocalizedMessage()));
        }

        if (LOG.isDebugEnabled())
        {
            LOG.debug("Browse node: " + addressSpace().getNamespaceTable().toExpandedNodeId(nodeId) + " at: " + contextPath);
        }

        for (ReferenceDescription rd : browse)
        {
            // Passes the owning object's node id, because a method call needs both the object and
            // the method id.
            FunctionDefinition fd = createFunctionDefinition(rd, nodeId, functionGroup);
            if (fd != null)
            {
                defs.put(fd.getName(), fd);
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("Variable definition: " + rd.getBrowseName() + " at: " + contextPath);
                }
            }
        }

        for (DeviceAssetDefinition innerGroup : group.getChildren())
        {
            readFunctionDefinitions(defs, innerGroup, ContextUtils.createGroup(functionGroup, innerGroup.getDescription()));
        }
    }

    /**
     * Reads the current value of the node whose id sits in the definition's help text and converts
     * it to the definition's format. The status code is cached even when it is bad, so
     * getVariableStatus can report it. Service failures become device errors and status failures
     * become context errors.
     */
    public DataTable readVariableValue(VariableDefinition vd) throws ContextException, DeviceException, DisconnectionException
    {
        try
        {
            DataValue dataValue = uaClient.readValue(NodeId.parseNodeId(nodeIdSubstring(vd)));
            StatusCode statusCode = dataValue.getStatusCode();

            statusCache.put(vd.getName(), statusCode);

            Variant value = dataValue.getValue();
            return toDataTable(value, vd.getFormat());
        }
        catch (ServiceException e)
        {
            throw new DeviceException(e.getMessage(), e);
        }
        catch (StatusException e)
        {
            throw new ContextException(e.getMessage(), e);
        }
    }

    /**
     * Converts the table rows into beans of the node's Java class and writes them as one variant:
     * no rows write a null variant, one row writes a scalar, and more rows write a typed array of
     * that class, for example three rows of Integer give an Integer[3].
     */
    @SuppressWarnings("unchecked")
    public void writeVariableValue(VariableDefinition vd, DataTable value) throws ServiceException, StatusException, AddressSpaceException, IllegalAccessException, IntrospectionException, InvocationTargetException, DataTableException, AggreGateConversionException
    {
        NodeId nodeId = NodeId.parseNodeId(nodeIdSubstring(vd));
        UaVariable variable = (UaVariable) addressSpace().getNode(nodeId);
        Class clazz = getJavaClass(variable);

        List list = DataTableConversion.beansFromTable(value, clazz, FormatConstructor.constructFormat(clazz, null, false), false);

        Variant variant;

        if (list.isEmpty())
        {
            variant = new Variant(null);
        }
        else variant = list.size() == 1
                ? new Variant(list.get(0))
                : new Variant(list.toArray((Object[]) Array.newInstance(clazz, list.size())));

        uaClient.writeValue(nodeId, variant);
        // The write's result is taken from the client's last service result and cached as the
        // variable's status.
        StatusCode statusCode = uaClient.getLastServiceResult();
        statusCache.put(vd.getName(), statusCode);
    }

    /**
     * Calls the method whose owner and method ids are stored in the definition's help as
     * "owner/method", then copies the results into one output record. The i-th output field takes
     * the i-th result value, so the server must return at least as many results as the output
     * format has fields. With no output format the call still runs and null is returned.
     */
    public DataTable executeFunction(FunctionDefinition fd, DataTable parameters) throws AddressSpaceException, ServiceException, StatusException, MethodArgumentException
    {
        String nodeIdSubstring = nodeIdSubstring(fd);
        // Splits only at the first slash that is followed by a node id prefix, optionally preceded
        // by a namespace, so slashes inside string ids stay put; for example "ns=2;s=A/B/ns=2;i=5"
        // gives "ns=2;s=A/B" and "ns=2;i=5".
        String[] split = nodeIdSubstring.split("/(?=(ns=\\d+;)?[isgb]=)", 2);

        NodeId ownerId = NodeId.parseNodeId(split[0]);
        NodeId methodId = NodeId.parseNodeId(split[1]);

        Variant[] inputParametersVariant = fillMethodInputParameters(methodId, parameters);

        Variant[] methodResult = uaClient.call(ownerId, methodId, inputParametersVariant);

        TableFormat outputFormat = fd.getOutputFormat();

        if (outputFormat == null)
        {
            return null;
        }
        DataRecord record = new DataRecord(outputFormat);

        for (int i = 0; i < outputFormat.getFieldCount(); i++)
        {
            Object filedValue = DataTableConversion.convertValueToField(outputFormat.getField(i), methodResult[i].getValue());

            record.setValue(i, filedValue);
        }

        return record.wrap();
    }

    /**
     * Creates a new subscription with one event monitor on the object found at objectPath, unless
     * the listener is already attached to some event monitor. Each field path becomes a select
     * clause on the base event type's value, and one extra clause selects the event's NodeId. For
     * example, the fields Message and Severity give three clauses, the last at index 2. Resolution
     * and service failures are wrapped in a context error.
     */
    public void subscribeToEvents(List<String> eventFields, String objectPath, MonitoredEventItemListener eventItemListener) throws ContextException
    {
        if (alreadySubscribed(eventItemListener)) return;

        SimpleAttributeOperand[] selectClauses = new SimpleAttributeOperand[eventFields.size() + 1];

        for (int i = 0; i < eventFields.size(); i++)
        {
            QualifiedName[] browsePath = toQualifiedName(eventFields.get(i));
            selectClauses[i] = new SimpleAttributeOperand(Identifiers.BaseEventType, browsePath, Attributes.Value, null);
        }

        // The NodeId clause is always last, right after the requested fields, so listeners can
        // find it at index eventFields.size().
        selectClauses[eventFields.size()] = new SimpleAttributeOperand(Identifiers.BaseEventType, null, Attributes.NodeId, null);

        EventFilter filter = new EventFilter(selectClauses, null);
        try
        {
            NodeId pathNodeId = getPathNodeId(objectPath);
            MonitoredEventItem monitoredEventItem = new MonitoredEventItem(pathNodeId, filter);
            monitoredEventItem.addEventListener(eventItemListener);
            Subscription subscription = new Subscription();
            subscription.addItem(monitoredEventItem);
            uaClient.addSubscription(subscription);
        }
        catch (ServiceException | ServiceResultException | DeviceException | StatusException e)
        {
            throw new ContextException(e);
        }
    }

    /**
     * Removes from the client every subscription that holds at least one event monitor;
     * subscriptions holding only data monitors are left in place.
     */
    public void clearEventSubscriptions() throws ServiceException
    {
        for (Subscription subscription : uaClient.getSubscriptions())
        {
            for (MonitoredItemBase monitoredItem : subscription.getItems())
            {
                if (monitoredItem instanceof MonitoredEventItem)
                {
                    uaClient.removeSubscription(subscription);
                }
            }
        }
    }

    /**
     * Turns the cached status code of a variable into a variable status, reading the value first
     * if nothing is cached. Bad codes map to a sync error, uncertain codes to uncertain, and good
     * codes to device-to-server unless the subcode is a local override, which maps to
     * server-to-device. Null is returned when no code is available or none of the three classes
     * matches, and any exception becomes a sync error carrying its message.
     */
    public VariableStatus getVariableStatus(VariableDefinition vd)
    {
        try {
            StatusCode statusCode = fetchVariableStatusCode(vd);

            if (statusCode == null) return null;

            String description = statusCode.getDescription();
            // An empty or missing description is shown as "Good".
            if(description == null || description.isEmpty())
            {
                description = "Good";
            }
            // A nonzero code gets its hex value and the name looked up by subcode appended, giving
            // a text of the form description (hex: name).
            if (statusCode.getValue().intValue() != 0)
                description += " (" + Integer.toHexString(statusCode.getValue().intValue()) + ": " + StatusCodes.CODES.get(statusCode.getSubcode()) + ")";
            if (statusCode.isBad()) return new VariableStatus("vs_sync_error", description);
            else if (statusCode.isUncertain()) return new VariableStatus("vs_sync_uncertain", description);
            else if (statusCode.isGood())
            {
                if (statusCode.getSubcode() == StatusCodes.GOOD_LOCAL_OVERRIDE)
                {
                    return new VariableStatus("vs_sync_server_to_device", description);
                }
                else return new VariableStatus("vs_sync_device_to_server", description);
            }
            return null;
        }
        catch (Exception e)
        {
            return new VariableStatus("vs_sync_error", e.getMessage());
        }
    }

    /**
     * Clearing the cache makes the next status lookup for each variable read a fresh value.
     */
    public void reset()
    {
        statusCache.clear();
    }

    public void setPath(String path)
    {
        contextPath = path;
    }

    /**
     * On a cache miss the value is read, which fills the cache as a side effect, and then the
     * cache is asked again; a failed read propagates instead of returning null.
     */
    private StatusCode fetchVariableStatusCode(VariableDefinition vd) throws ContextException, DeviceException, DisconnectionException
    {
        StatusCode statusCode = statusCache.get(vd.getName());
        if (statusCode == null)
        {
            readVariableValue(vd);
        }
        return statusCache.get(vd.getName());
    }

    /**
     * Starts the recursive asset walk with an empty set of ancestors.
     */
    protected void fillGroup(List<DeviceAssetDefinition> assets, NodeId node, int depth) throws ServiceException, StatusException, ServiceResultException, AddressSpaceException
    {
        fillGroup(assets, node, depth, new HashSet<>());
    }

    /**
     * Adds one asset per object child of node, reached through forward hierarchical references,
     * and fills each child's own children recursively. The ancestors set holds the nodes on the
     * current path, so a reference back to one of them is listed as an asset but not descended
     * into, which ends cycles. The node is removed from the set on the way out, so the same object
     * can still appear and be expanded under another branch.
     */
    private void fillGroup(List<DeviceAssetDefinition> assets, NodeId node, int depth, Set<NodeId> ancestors) throws ServiceException, StatusException, ServiceResultException, AddressSpaceException
    {
        ancestors.add(node);
        List<ReferenceDescription> references = addressSpace().browse(node, BrowseDirection.Forward, Identifiers.HierarchicalReferences, true, NodeClass.Object);

        for (ReferenceDescription referenceDescription : references)
        {
            String id = referenceDescription.getNodeId().toString();
            String description = referenceDescription.getBrowseName().getName();

            DeviceAssetDefinition asset = new DeviceAssetDefinition(id, description);
            // The child is converted to a local NodeId so it can be compared with the ancestor
            // entries and browsed.
            NodeId nodeId = addressSpace().getNamespaceTable().toNodeId(referenceDescription.getNodeId());

            // depth is only raised around the recursive call and handed down; nothing in the shown
            // code reads it.
            depth++;

            if (!ancestors.contains(nodeId)) fillGroup(asset.getChildren(), nodeId, depth, ancestors);

            depth--;

            // An asset equal to one already at this level is dropped with a warning, although its
            // subtree has already been browsed above.
            if (assets.contains(asset))
            {
                LOG.warn("Asset already present: " + asset);
                continue;
            }

            assets.add(asset);
        }
        ancestors.remove(node);
    }

    /**
     * Resolves a slash path from the root folder by matching each segment against the browse names
     * of object children under hierarchical references, taking the first match. For example "A/B"
     * finds the child named A of the root folder, then its child named B. An empty path returns
     * the root folder, and an unmatched segment ends the walk and raises a device error naming the
     * path.
     */
    protected NodeId getPathNodeId(String path) throws ServiceException, ServiceResultException, StatusException, DeviceException
    {
        if (path.isEmpty())
        {
            return Identifiers.RootFolder;
        }

        String[] pathParts = path.split(DELIMITER);
        NodeId currentNodeId = Identifiers.RootFolder;

        for (String nodeName : pathParts)
        {
            if (currentNodeId == null) break;

            List<ReferenceDescription> browse = addressSpace().browse(currentNodeId, BrowseDirection.Forward, Identifiers.HierarchicalReferences, true, NodeClass.Object);
            currentNodeId = null;
            for (ReferenceDescription rd : browse)
            {
                if (rd.getBrowseName().getName().equals(nodeName))
                {
                    currentNodeId = addressSpace().getNamespaceTable().toNodeId(rd.getNodeId());
                    break;
                }
            }
        }

        if (currentNodeId == null)
        {
            throw new DeviceException(MessageFormat.format(Lres.get().getString("errorResolvingPath"), path), new Throwable());
        }

        return currentNodeId;
    }

    /**
     * Creates a subscription only when a listener is given, attaches the listener and keeps the id
     * the server assigned; with a null listener nothing happens.
     */
    private void subscribe(UaClient uaClient, SubscriptionNotificationListener notificationListener) throws ContextException
    {
        try
        {
            if (notificationListener != null)
            {
                Subscription subscription = new Subscription();
                subscription.addNotificationListener(notificationListener);
                subscriptionId = uaClient.addSubscription(subscription).getSubscriptionId();
            }
        }
        catch (ServiceException | StatusException e)
        {
            throw new ContextException(e);
        }
    }

    /**
     * Browses ObjectType children, such as event subtypes, under hierarchical references, wrapping
     * failures in a device error.
     */
    private List<ReferenceDescription> browseObjects(NodeId nodeId) throws DeviceException
    {
        try
        {
            return addressSpace().browse(nodeId, BrowseDirection.Forward, Identifiers.HierarchicalReferences, true, NodeClass.ObjectType);
        }
        catch (StatusException | ServiceException e)
        {
            throw new DeviceException(e);
        }
    }

    /**
     * Taken from the client on every call rather than stored, so it always matches the client's
     * current state.
     */
    private AddressSpace addressSpace()
    {
        return uaClient.getAddressSpace();
    }

    /**
     * Builds a definition for a variable node, or returns null for other nodes or when no format
     * can be built. The format comes from the node's Java class and current value, with every
     * field made nullable. A value rank other than -1, the OPC UA scalar rank, resets the allowed
     * record count on a clone, so arrays can hold several rows. Readability and writability come
     * from the CurrentRead and CurrentWrite access level bits.
     */
    private VariableDefinition createVariableDefinition(String variableGroup, UaNode uaNode) throws AddressSpaceException, ServiceException, StatusException
    {
        if (!(uaNode instanceof UaVariable))
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("Node is not a variable: " + uaNode + " at: " + contextPath);
            }
            return null;
        }

        UaVariable variable = (UaVariable) uaNode;
        Variant value = variable.getValue().getValue();

        Class<?> javaClass = getJavaClass(variable);

        String description = variable.getDisplayName().getText();

        TableFormat tf;
        try
        {
            // Works on a clone so that setting fields nullable does not change the format the
            // constructor returned.
            tf = FormatConstructor.constructFormat(javaClass, value.getValue(), true).clone();
            for (FieldFormat fieldFormat : tf)
            {
                fieldFormat.setNullable(true);
            }
        }
        catch (Exception e)
        {
            LOG.error("Can't create format for variable: " + variable + " at: " + contextPath, e);
            return null;
        }

        if (variable.getValueRank().intValue() != -1)
        {
            tf = tf.clone().resetAllowedRecords();
        }

        boolean readable = variable.getAccessLevel().contains(AccessLevel.CurrentRead);
        boolean writable = variable.getAccessLevel().contains(AccessLevel.CurrentWrite);

        String variableName = constructEntityName(variableGroup, variable.getBrowseName().getName());

        VariableDefinition variableDefinition = new VariableDefinition(variableName, tf, readable, writable, description, variableGroup);
        // The help text is description[nodeId], with an empty description when none exists;
        // nodeIdSubstring later reads the id back from between the brackets.
        String help = MessageFormat.format("{0}[{1}]", variable.getDescription() == null ? "" : variable.getDescription(), variable.getNodeId());
        variableDefinition.setHelp(help);

        return variableDefinition;
    }

    /**
     * Drops the first seven characters of the group name and joins the converted group and entity
     * names with an underscore. A group shorter than seven characters throws
     * StringIndexOutOfBoundsException.
     */
    private String constructEntityName(String group, String name)
    {
        String groupNameWithoutRemote = group.substring(7);
        return Unidecoder.unicodeToName(groupNameWithoutRemote) + "_" + Unidecoder.unicodeToName(name);
    }

    /**
     * Builds a definition for a method node, or returns null for other nodes. Both parameter
     * formats may be null when the method has no usable arguments. An argument read failure
     * becomes an IllegalStateException, which ends the caller's whole definition walk.
     */
    private FunctionDefinition createFunctionDefinition(ReferenceDescription rd, NodeId owner, String group) throws AddressSpaceException, ServiceException, StatusException
    {
        UaNode node = addressSpace().getNode(rd.getNodeId());

        if (!(node instanceof UaMethod))
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("Node is not a method: " + node + " at: " + contextPath);
            }
            return null;
        }

        UaMethod method = (UaMethod) node;

        TableFormat inputFormat, outputFormat;

        try
        {
            inputFormat = createFunctionParametersFormat(method.getInputArguments());
            outputFormat = createFunctionParametersFormat(method.getOutputArguments());
        }
        catch (MethodArgumentException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }

        String functionName = constructEntityName(group, method.getBrowseName().getName());

        FunctionDefinition fd = new FunctionDefinition(functionName, inputFormat, outputFormat, method.getDisplayName().getText(), group);

        // Stores owner and method ids as "[owner/method]" in the help text, the form
        // executeFunction splits apart.
        String help = MessageFormat.format("{0}[{1}/{2}]", method.getDescription(), owner.toString(), method.getNodeId().toString());
        fd.setHelp(help);

        return fd;
    }

    /**
     * Builds an event definition from an ObjectType node, starting with the fields inherited from
     * its stored supertype and then adding its own properties. A non-ObjectType node or a type
     * ending up with no fields gives null, so nothing is stored for it. The event name is the
     * uncapitalized browse name without a trailing "Type", and the group is always "default".
     */
    private EventDefinition createEventDefinition(NodeId nodeId, HashMap<NodeId, EventDefinition> defs) throws AddressSpaceException, ServiceException, StatusException
    {
        UaNode node = addressSpace().getNode(nodeId);

        if (!(node instanceof UaObjectType))
        {
            LOG.warn("Node is not an ObjectType: " + node + " at: " + contextPath);
            return null;
        }

        UaObjectType eventType = (UaObjectType) node;
        TableFormat eventFormat = createInheritedEventFormat(eventType, defs);

        if (eventType.getProperties() != null)
        {
            addFieldsToEventFormat(eventType, eventFormat);
        }

        if (eventFormat.isEmpty())
        {
            LOG.warn("Event format is empty, no Event Definition is created for: " + eventType);
            return null;
        }

        return new EventDefinition(toEventName(eventType), eventFormat, eventType.getDisplayName().getText(), "default");
    }

    /**
     * Copies the fields of the supertype's stored definition into a new format. A missing
     * supertype or BaseObjectType gives no inherited fields, and a supertype not yet in defs only
     * logs a warning, which is why parent types must be read first.
     */
    private TableFormat createInheritedEventFormat(UaObjectType eventType, HashMap<NodeId, EventDefinition> defs)
    {
        TableFormat eventFormat = new TableFormat(1, 1);

        UaType superType = eventType.getSuperType();

        if (superType != null && !Identifiers.BaseObjectType.equals(superType.getNodeId()))
        {
            EventDefinition superTypeEvent = defs.get(superType.getNodeId());

            if (superTypeEvent == null)
            {
                LOG.warn("Can't find supertype: " + superType + " in read event types at " + contextPath);
            }

            else
            {
                eventFormat.addFields(superTypeEvent.getFormat().getFields());
            }
        }
        return eventFormat;
    }

    /**
     * Makes one field per argument, named with the uncapitalized argument name, described by the
     * name and helped by the argument's description. A field that cannot be built is logged and
     * left out. A null array or no fields at all gives null instead of an empty format.
     */
    private TableFormat createFunctionParametersFormat(Argument[] arguments) throws MethodArgumentException, ServiceException, AddressSpaceException, StatusException
    {
        TableFormat format = new TableFormat(1, 1);

        if (arguments != null)
        {
            for (Argument arg : arguments)
            {
                // The argument's data type node is cast to UaDataType to find the Java class it
                // maps to.
                UaDataType dataType = (UaDataType) addressSpace().getNode(arg.getDataType());

                Class<?> javaClass = getClassFor(dataType);
                try
                {
                    format.addField(createField(StringUtils.uncapitalize(arg.getName()), arg.getName(), javaClass, null, arg.getValueRank()).setHelp(arg.getDescription().getText()));
                }
                catch (Exception e)
                {
                    LOG.error("Can't create format for argument: " + arg + " at: " + contextPath, e);
                }
            }
        }
        return format.getFieldCount() == 0 ? null : format;
    }

    /**
     * Converts the first record of parameters into the method's input variants, matching the i-th
     * field to the i-th declared argument, so the record must not have more fields than the method
     * has arguments. Each value is converted first to the argument's Java class and then by the
     * address space's converter to its OPC UA data type. A conversion failure is logged and leaves
     * that slot null, and a method without arguments gets an empty array.
     */
    private Variant[] fillMethodInputParameters(NodeId methodId, DataTable parameters) throws ServiceException, AddressSpaceException, StatusException, MethodArgumentException
    {
        UaMethod method = addressSpace().getMethod(methodId);

        Argument[] arguments = method.getInputArguments();
        Variant[] inputParametersVariant = new Variant[0];

        if (arguments != null)
        {
            DataRecord inputParametersRecord = parameters.rec();

            inputParametersVariant = new Variant[inputParametersRecord.getFieldCount()];

            for (int i = 0; i < inputParametersRecord.getFieldCount(); i++)
            {
                Argument arg = arguments[i];
                UaDataType dataType = (UaDataType) addressSpace().getNode(arg.getDataType());
                Class<?> javaClass = getClassFor(dataType);

                try
                {
                    Object inputParameterAsObject = DataTableConversion.convertValueFromField(inputParametersRecord.getValue(i), javaClass);
                    inputParametersVariant[i] = addressSpace().getDataTypeConverter().convert(new Variant(inputParameterAsObject), dataType);
                }
                catch (Exception e)
                {
                    LOG.error("Can't create format for argument: " + arg + " at: " + contextPath, e);
                }
            }
        }
        return inputParametersVariant;
    }

    /**
     * Adds one nullable field per property of the event type, named with the uncapitalized browse
     * name and using the property's current value to shape the field; failures are logged and that
     * property is skipped.
     */
    private void addFieldsToEventFormat(UaObjectType eventType, TableFormat eventFormat)
    {
        for (UaProperty uaProperty : eventType.getProperties())
        {
            Variant value = uaProperty.getValue().getValue();
            Class<?> javaClass = getJavaClass(uaProperty);
            String fieldName = uncapitalizedName(uaProperty);

            try
            {
                eventFormat.addField(createField(fieldName, uaProperty.getDisplayName().getText(), javaClass, value.getValue(), uaProperty.getValueRank()));
            }
            catch (Exception e)
            {
                LOG.error("Can't create format for variable: " + uaProperty + " at: " + contextPath, e);
            }
        }
    }

    /**
     * Turns a Java class into a single nullable field. A format with exactly one cell lends its
     * only field, renamed and described; any larger format is nested as a table field. A value
     * rank other than -1 resets the allowed record count first, as for variables.
     */
    private FieldFormat createField(String fieldName, String fieldDescription, Class<?> javaClass, Object bean, Integer valueRank) throws IllegalAccessException, IntrospectionException, InvocationTargetException, AggreGateConversionException
    {
        TableFormat tf = FormatConstructor.constructFormat(javaClass, bean, true).clone();

        if (valueRank != -1)
        {
            tf = tf.clone().resetAllowedRecords();
        }

        if (tf.isSingleCell())
        {
            FieldFormat field = tf.getField(0);
            field.setName(fieldName);
            field.setDescription(fieldDescription);
            field.setNullable(true);
            return field;
        }
        return DataTableConversion.createTableField(fieldName, fieldDescription, tf).setNullable(true);
    }

    /**
     * Returns the text between the first "[" and the next "]" of the help, which is where node ids
     * are stored when definitions are created.
     */
    private String nodeIdSubstring(AbstractEntityDefinition entityDefinition)
    {
        return StringUtils.substringBetween(entityDefinition.getHelp(), "[", "]");
    }

    /**
     * Prefers the structure class of the variable's current value and otherwise falls back to the
     * class of its declared data type.
     */
    private Class<?> getJavaClass(UaVariable variable)
    {
        Class<?> compositeClass = variable.getValue().getValue().getCompositeClass();

        if (compositeClass != null) return compositeClass;

        return getClassFor(variable.getDataType());
    }

    /**
     * Walks up the supertype chain until a type with a Java class is found; for example, a custom
     * type without a class whose supertype maps to Integer gives Integer. When the chain runs out,
     * String is used.
     */
    private Class<?> getClassFor(UaType dataType)
    {
        if (dataType == null) return String.class;

        if (dataType.getJavaClass() != null) return dataType.getJavaClass();

        return getClassFor(dataType.getSuperType());
    }

    /**
     * For example, the browse name "AlarmConditionType" gives "alarmCondition".
     */
    private String toEventName(UaType eventType)
    {
        return StringUtils.removeEnd(uncapitalizedName(eventType), "Type");
    }

    private String uncapitalizedName(UaNode superType)
    {
        return StringUtils.uncapitalize(superType.getBrowseName().getName());
    }

    /**
     * Looks through every event monitor of every subscription for a listener equal to the given
     * one; a null listener is never considered subscribed.
     */
    private boolean alreadySubscribed(MonitoredEventItemListener eventItemListener)
    {
        if (eventItemListener != null)
        {
            for (Subscription subscription : uaClient.getSubscriptions())
            {
                for (MonitoredItemBase monitoredItem : subscription.getItems())
                {
                    if (monitoredItem instanceof MonitoredEventItem)
                    {
                        MonitoredEventItem item = (MonitoredEventItem) monitoredItem;

                        for (MonitoredEventItemListener monitoredEventItemListener : item.getEventListeners())
                        {
                            if (monitoredEventItemListener.equals(eventItemListener)) return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
