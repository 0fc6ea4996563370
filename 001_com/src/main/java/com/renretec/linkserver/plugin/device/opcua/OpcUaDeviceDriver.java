/*
 * Connects to an OPC UA server as a device: a single client, set up from the connectionProperties
 * variable, is wrapped by an OpcUaBrowser that browses, reads, writes, calls methods and
 * subscribes to events. setupDeviceContext must run first; it registers the connection and
 * eventSubscriptions variables and the event-type choices function, and sets the client's
 * application identity and certificate validator. connect() then applies credentials, security
 * mode and URL, and synchronization reads assets and variable, event and function definitions
 * through the browser before subscribing each eventSubscriptions row. Event type templates are
 * cached in eventDefinitionTemplates, which readEventDefinitions and the choices function share.
 */
package com.renretec.linkserver.plugin.device.opcua;

import com.galbevo.ua.ApplicationIdentity;
import com.galbevo.ua.CertificateValidationListener;
import com.galbevo.ua.PkiFileBasedCertificateValidator;
import com.galbevo.ua.ServiceException;
import com.galbevo.ua.SessionActivationException;
import com.galbevo.ua.StatusException;
import com.galbevo.ua.UserIdentity;
import com.galbevo.ua.client.AddressSpaceException;
import com.galbevo.ua.client.MonitoredEventItem;
import com.galbevo.ua.client.MonitoredEventItemListener;
import com.galbevo.ua.client.UaClient;
import com.galbevo.ua.nodes.MethodArgumentException;
import com.renretec.aggregate.common.Cres;
import com.renretec.aggregate.common.context.CallerController;
import com.renretec.aggregate.common.context.Context;
import com.renretec.aggregate.common.context.ContextException;
import com.renretec.aggregate.common.context.ContextUtils;
import com.renretec.aggregate.common.context.EventDefinition;
import com.renretec.aggregate.common.context.FunctionDefinition;
import com.renretec.aggregate.common.context.FunctionImplementation;
import com.renretec.aggregate.common.context.RequestController;
import com.renretec.aggregate.common.context.VariableDefinition;
import com.renretec.aggregate.common.context.VariableStatus;
import com.renretec.aggregate.common.datatable.DataRecord;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.DataTableBuilding;
import com.renretec.aggregate.common.datatable.DataTableConversion;
import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.aggregate.common.datatable.converter.AggreGateConversionException;
import com.renretec.aggregate.common.datatable.converter.ChoicesConverter;
import com.renretec.aggregate.common.datatable.validator.LimitsValidator;
import com.renretec.aggregate.common.device.AbstractDeviceDriver;
import com.renretec.aggregate.common.device.AccessSettingReinizializer;
import com.renretec.aggregate.common.device.DeviceAssetDefinition;
import com.renretec.aggregate.common.device.DeviceContext;
import com.renretec.aggregate.common.device.DeviceException;
import com.renretec.aggregate.common.device.DisconnectionException;
import com.renretec.aggregate.common.device.sync.SynchronizationParameters;
import com.renretec.aggregate.common.plugin.PluginException;
import com.renretec.aggregate.common.security.ServerPermissionChecker;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.ApplicationType;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.SecurityMode;

public class OpcUaDeviceDriver extends AbstractDeviceDriver {
	
        public static final Locale LOCALE = Locale.ENGLISH;
        
	public static final String LOG_NAME = "ag.device.opcua";
    public static final String DEVICE_TYPE = "opcua";
    public static final Logger LOGGER = Logger.getLogger(LOG_NAME);
    
        /**
         * Maps the display labels offered to users onto SecurityMode values; connect() turns the
         * stored label back into a SecurityMode with convertToBean.
         */
        public static final ChoicesConverter SECURITY_MODE_CONVERTER = new ChoicesConverter(SecurityMode.class);
        
        static {
            SECURITY_MODE_CONVERTER.add("None", SecurityMode.NONE);
            SECURITY_MODE_CONVERTER.add("Basic 128 RSA15, Sign", SecurityMode.BASIC128RSA15_SIGN);
            SECURITY_MODE_CONVERTER.add("Basic 128 RSA15, Sign and Encrypt", SecurityMode.BASIC128RSA15_SIGN_ENCRYPT);
            SECURITY_MODE_CONVERTER.add("Basic 256, Sign", SecurityMode.BASIC256_SIGN);
            SECURITY_MODE_CONVERTER.add("Basic 256, Sign and Encrypt", SecurityMode.BASIC256_SIGN_ENCRYPT);
        }
        
        /**
         * Single string column "path". Source path tables use this format, and readAssets() turns
         * such a table into a List<String> with it.
         */
        public static final TableFormat VFT_PATH = FieldFormat.create("path", 'S', Lres.get().getString("path")).wrap();
	
    public static final String VF_ADDRESS_SPACE_SOURCE_PATHS = "addressSpaceSourcePaths";
    
        public static final String VF_URL = "url";
        public static final String VF_USERNAME = "username";
        public static final String VF_PASSWORD = "password";
        public static final String VF_SECURITY_MODE = "securityMode";
        
        private static final TableFormat VFT_CONNECTION_PROPERTIES;
    static {
        // Connection settings read by connect() and readAssets() through rec(), so both use the
        // first record of this table.
        VFT_CONNECTION_PROPERTIES = new TableFormat(1, 1);

        // One-row default so a new device browses from the "Objects" node unless the user changes
        // the list.
        DataTable sourcePaths = new DataTable(VFT_PATH, "Objects"); //Defaulted to "Objects" path
        VFT_CONNECTION_PROPERTIES.addField('S', VF_URL, Cres.get().getString("wURL"));
        VFT_CONNECTION_PROPERTIES.addField('T', VF_ADDRESS_SPACE_SOURCE_PATHS, Lres.get().getString(VF_ADDRESS_SPACE_SOURCE_PATHS), sourcePaths);
        VFT_CONNECTION_PROPERTIES.addField('S', VF_USERNAME, Cres.get().getString("username"), null, true);
        VFT_CONNECTION_PROPERTIES.addField('S', VF_PASSWORD, Cres.get().getString("password"), null, true);
        VFT_CONNECTION_PROPERTIES.addField(SECURITY_MODE_CONVERTER.createFieldFormat(VF_SECURITY_MODE).setDescription(Lres.get().getString(VF_SECURITY_MODE)));
    }
        
        public static final String VF_NAME = "name";
        public static final String VF_DESCRIPTION = "description";
        public static final String VF_OBJECT_PATH = "objectPath";
        public static final String VF_EVENT_TYPE = "eventType";
        
        public static final String V_EVENT_SUBSCRIPTIONS = "eventSubscriptions";
        
        public static final TableFormat VFT_EVENT_SUBSCRIPTIONS;
        static {
            VFT_EVENT_SUBSCRIPTIONS = new TableFormat();
            
            // The name is the key field and, once the row is subscribed, also the name of the
            // device event definition; LimitsValidator(1, 256) bounds it.
            VFT_EVENT_SUBSCRIPTIONS.addField(FieldFormat.create(VF_NAME, 'S', Cres.get().getString(VF_NAME)).setKeyField(true).addValidator(new LimitsValidator(1, 256)));
            VFT_EVENT_SUBSCRIPTIONS.addField(FieldFormat.create(VF_DESCRIPTION, 'S', Cres.get().getString(VF_DESCRIPTION)));
            // objectPath defaults to "Objects/Server", the node whose events are subscribed when
            // the user gives no other path.
            VFT_EVENT_SUBSCRIPTIONS.addField(FieldFormat.create(VF_OBJECT_PATH, 'S', Lres.get().getString(VF_OBJECT_PATH), "Objects/Server"));
            // Extendable selection values let a user enter an event type NodeId that is not in the
            // choices list built by eventTypesSelectionValues().
            VFT_EVENT_SUBSCRIPTIONS.addField(FieldFormat.create(VF_EVENT_TYPE, 'S', Lres.get().getString(VF_EVENT_TYPE)).setExtendableSelectionValues(true));
        }
        
        public static final String EF_SEVERITY = "severity";
    
        public static final String F_EVENT_TYPES_SELECTION_VALUES = "eventTypesSelectionValues";
	
        /**
         * One client per driver instance; connect() configures and opens it, and the browser
         * issues every server request through it.
         */
        private final UaClient client = new UaClient();
        /**
         * Starts with an empty path; connect() sets it to the device context path once the client
         * is connected.
         */
        private final OpcUaBrowser opcUaBrowser = new OpcUaBrowser(client, "");
        /**
         * Event type NodeId to template definition. Filled by readEventDefinitions() or lazily by
         * EventTypesSelectionValues while still null; it is replaced, not merged, on each
         * readEventDefinitions() call.
         */
        private HashMap<NodeId, EventDefinition> eventDefinitionTemplates;
	
	public OpcUaDeviceDriver() {
            super(Lres.get().getString("opcua"), Lres.get().getString("opcuaFull"), VFT_CONNECTION_PROPERTIES);
	}
		
	@Override
	public void globalInit(Context rootContext) throws PluginException {
	}

	@Override
	public void globalDeinit(Context rootContext) throws PluginException {
	}

	@Override
        @SuppressWarnings("unchecked")
	public void setupDeviceContext(DeviceContext deviceContext) throws ContextException {
            super.setupDeviceContext(deviceContext);
            deviceContext.setDeviceType(DEVICE_TYPE);
            // Identity and validator are set on the shared client during context setup, so they
            // already hold when connect() opens the session.
            setupApplicationIdentity();
            setupCertificateValidator();

            VariableDefinition vd = new VariableDefinition("connectionProperties", VFT_CONNECTION_PROPERTIES, true, true, Cres.get().getString("connectionProperties"), "access");

            vd.setIconId("var_connection");
            vd.setWritePermissions(ServerPermissionChecker.getManagerPermissions());
            vd.setHelpId("ls_drivers_opcua");

            deviceContext.addVariableDefinition(vd);
            deviceContext.setAccessSettingReinitializer("connectionProperties", new ConnectionPropertiesReinizializer());

            // The binding goes on a clone so the static format shared by all devices stays without
            // it; the binding fills the eventType choices from this device's
            // eventTypesSelectionValues function.
            TableFormat vftEventSubscriptions = VFT_EVENT_SUBSCRIPTIONS.clone();
            vftEventSubscriptions.addBinding("eventType#choices", "{.:eventTypesSelectionValues()}");
            vd = new VariableDefinition(V_EVENT_SUBSCRIPTIONS, vftEventSubscriptions, true, true, Lres.get().getString(V_EVENT_SUBSCRIPTIONS), "access");

            vd.setIconId("cm_event");
            vd.setWritePermissions(ServerPermissionChecker.getManagerPermissions());
            deviceContext.addVariableDefinition(vd);
            deviceContext.setAccessSettingReinitializer(V_EVENT_SUBSCRIPTIONS, new EventSubscriptionsReinizializer());

            FunctionDefinition fd = new FunctionDefinition(F_EVENT_TYPES_SELECTION_VALUES, null, 
                    DataTableBuilding.SELECTION_VALUES_FORMAT, Lres.get().getString(F_EVENT_TYPES_SELECTION_VALUES));
            // Runs against the cached templates, so the choices list can be offered before any
            // synchronization has read event definitions.
            fd.setImplementation(new EventTypesSelectionValues());
            deviceContext.addFunctionDefinition(fd);
	}

        @Override
        public void connect() throws DeviceException {
            try {
                // Read on each connect, so edits to connectionProperties take effect at the next
                // connection.
                DataRecord connProps = getDeviceContext().getVariable("connectionProperties", getDeviceContext().getCallerController()).rec();
                String uri =  connProps.getString(VF_URL);
                String username = connProps.getString(VF_USERNAME);
                String password = connProps.getString(VF_PASSWORD);
                SecurityMode securityMode = (SecurityMode) SECURITY_MODE_CONVERTER.convertToBean(connProps.getValue(VF_SECURITY_MODE));
                setupConnectionParameters(username, password, securityMode);
                client.setUri(uri);
                // Any failure here, including a bad security mode label or URL, is wrapped in a
                // DeviceException and super.connect() is skipped.
                client.connect();
                // Set only after a successful connect.
                opcUaBrowser.setPath(getDeviceContext().getPath());
            } catch (Exception e) {
                    throw new DeviceException(e.getMessage(), e);
            }
            super.connect();
        }

        @Override
        public void disconnect() throws DeviceException {
            // Guarded so that disconnecting a device that never connected, or has already dropped,
            // does not call the client.
            if (client.isConnected()) {
                client.disconnect();
            }
            super.disconnect();
        }

        @Override
        public boolean shouldSynchronize(SynchronizationParameters parameters) {
            // Every request is answered with true, so each synchronization pass goes ahead.
            return true;
        }

        @Override
        public void startSynchronization() throws DeviceException {
            super.startSynchronization();
            // Browser state is reset at the start of each pass, before assets and definitions are
            // read again.
            opcUaBrowser.reset();
        }

        @Override
        @SuppressWarnings("UseSpecificCatch")
        public void finishSynchronization() throws DeviceException, DisconnectionException {
            // Without a live connection no subscriptions are made, and only the superclass finish
            // runs.
            if (client.isConnected()) {
                try {
                    DataTable eventSubscriptions = getDeviceContext().getVariable(V_EVENT_SUBSCRIPTIONS, getDeviceContext().getCallerController());
                    if (eventSubscriptions != null) {
                        for (DataRecord rec : eventSubscriptions) {
                            String eventName = rec.getString(VF_NAME);
                            String objectPath = rec.getString(VF_OBJECT_PATH);
                            // Looked up by the row's name, which readEventDefinitions() gave to
                            // the cloned template; a row whose type could not be resolved has no
                            // definition and is reported instead.
                            EventDefinition ed = getDeviceContext().getEventDefinition(eventName);
                            if (ed == null) {
                                String message = MessageFormat.format(Lres.get().getString("eventSubscriptionsError"), eventName);
                                fireError(message);
                                continue;
                            }
                            // Subscriptions made here are cleared by
                            // EventSubscriptionsReinizializer when the eventSubscriptions variable
                            // changes, so the next pass subscribes the new rows.
                            subscribeToEvents(objectPath, ed);
                        }
                    }
                } catch (ContextException ex) {
                    throw new DeviceException(ex);
                }
            }
            super.finishSynchronization();
        }
        
        @Override
        public boolean isUsesAssets() {
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<DeviceAssetDefinition> readAssets() throws ContextException, DeviceException, DisconnectionException {
            DataRecord connProps = getDeviceContext().getVariable("connectionProperties", getDeviceContext().getCallerController()).rec();
            // Converts the one-column path table into plain strings, one per row, e.g. the default
            // table gives ["Objects"].
            List<String> paths = DataTableConversion.<String>beansFromTable(connProps.getDataTable(VF_ADDRESS_SPACE_SOURCE_PATHS), String.class, VFT_PATH, false);
            return opcUaBrowser.readAssets(paths);
        }

        @Override
        public List<VariableDefinition> readVariableDefinitions(List<DeviceAssetDefinition> groups) throws ContextException, DeviceException, DisconnectionException {
            // One map is shared across all groups so the browser adds into a single collection;
            // LinkedHashMap keeps the order in which definitions were added for the returned list.
            HashMap<String, VariableDefinition> defs = new LinkedHashMap<>();
            for (DeviceAssetDefinition group : groups) {
                try {
                    opcUaBrowser.readVariableDefinitions(defs, group, ContextUtils.createGroup("remote", group.getDescription()));
                } catch (Exception e) {
                    // Any failure in one group aborts the whole read, so no partial list is
                    // returned.
                    throw new DeviceException(e);
                }
            }
            return new LinkedList<>(defs.values());
        }

        @Override
        public List<EventDefinition> readEventDefinitions(List<DeviceAssetDefinition> groups) throws ContextException, DeviceException, DisconnectionException {
            // Re-read on every call so the cache used by the choices function reflects the
            // server's current event types.
            eventDefinitionTemplates = readEventDefinitionTemplates();
            ArrayList<EventDefinition> result = new ArrayList<>();
            DataTable eventSubscriptions = getDeviceContext().getVariable(V_EVENT_SUBSCRIPTIONS, getDeviceContext().getCallerController());
            for (DataRecord rec : eventSubscriptions) {
                String eventName = rec.getString(VF_NAME);
                String eventDescription = rec.getString(VF_DESCRIPTION);
                String eventType = rec.getString(VF_EVENT_TYPE);
                try {
                    // The eventType string is the NodeId text produced by
                    // EventTypesSelectionValues; an unknown type makes get() return null, so
                    // clone() throws and the row is reported and skipped rather than failing the
                    // whole read.
                    EventDefinition ed = eventDefinitionTemplates.get(NodeId.parseNodeId(eventType)).clone();
                    ed.setName(eventName);
                    ed.setDescription(eventDescription);
                    result.add(ed);
                } catch (Exception e) {
                    fireError(MessageFormat.format(Lres.get().getString("eventDefinitionReadError"), eventName, e.getMessage()));
                }
            }
            return result;
        }

        @Override
        public List<FunctionDefinition> readFunctionDefinitions(List<DeviceAssetDefinition> groups) throws ContextException, DeviceException, DisconnectionException {
            try {
                // A plain HashMap, so the returned function list has no defined order.
                HashMap<String, FunctionDefinition> defs = new HashMap<>();
                for (DeviceAssetDefinition group : groups) {
                    opcUaBrowser.readFunctionDefinitions(defs, group, ContextUtils.createGroup("remote", group.getDescription()));
                }
                return new LinkedList<>(defs.values());
            } catch (ServiceException | AddressSpaceException | StatusException e) {
                throw new DeviceException(e);
            }
        }

        @Override
        public DataTable readVariableValue(VariableDefinition vd) throws ContextException, DeviceException, DisconnectionException {
            return opcUaBrowser.readVariableValue(vd);
        }

        @Override
        public void writeVariableValue(VariableDefinition vd, DataTable value, DataTable deviceValue) throws ContextException, DeviceException, DisconnectionException {
            try {
                // Server-side failures become DeviceException, while reflection and value
                // conversion failures become ContextException.
                opcUaBrowser.writeVariableValue(vd, value);
            } catch (ServiceException | AddressSpaceException | StatusException e) {
                throw new DeviceException(e);
            } catch (IllegalAccessException | InvocationTargetException | IntrospectionException | AggreGateConversionException e) {
                throw new ContextException(e);
            }
        }

        @Override
        public DataTable executeFunction(FunctionDefinition fd, DataTable parameters) throws ContextException, DeviceException, DisconnectionException {
            try {
                return opcUaBrowser.executeFunction(fd, parameters);
            } catch (AddressSpaceException | MethodArgumentException | StatusException | ServiceException e) {
                throw new DeviceException(e);
            }
        }

        @Override
        public VariableStatus getCustomVariableStatus(String name) throws DeviceException, DisconnectionException {
            VariableDefinition vd = getDeviceContext().getVariableDefinition(name);
            // Returns null when no definition of that name exists on the context.
            return vd != null ? opcUaBrowser.getVariableStatus(vd) : null;
        }
        
        @SuppressWarnings("NestedAssignment")
        private void subscribeToEvents(String objectPath, EventDefinition ed) throws ContextException {
            // Field descriptions are passed in format order; onEvent() relies on the server
            // returning values in this same order, matching value i to field i.
            List<String> eventFields = new LinkedList<>();
            TableFormat eventFormat = ed.getFormat();
            for (FieldFormat ff : eventFormat.getFields()) {
                eventFields.add(ff.getDescription());
            }
            opcUaBrowser.subscribeToEvents(eventFields, objectPath, new EventItemListener(ed));
        }
        
        /**
         * Browses the server's event types folder; LinkedHashMap keeps the browse order, and any
         * browse failure becomes a ContextException.
         */
        private LinkedHashMap<NodeId, EventDefinition> readEventDefinitionTemplates() throws DeviceException, ContextException {
            LinkedHashMap<NodeId, EventDefinition> result = new LinkedHashMap<>();
            try {
                opcUaBrowser.readEventDefinitions(result, Identifiers.EventTypesFolder);
            } catch (ServiceException | AddressSpaceException | ServiceResultException | StatusException e) {
                throw new ContextException(e);
            }
            return result;
        }
        
        private void setupCertificateValidator() {
            PkiFileBasedCertificateValidator validator = new PkiFileBasedCertificateValidator();
            client.setCertificateValidator(validator);
            validator.setValidationListener(new CertificateValidationListener() {
                @Override
                public PkiFileBasedCertificateValidator.ValidationResult onValidate(Cert cert, ApplicationDescription applicationDescription, EnumSet<PkiFileBasedCertificateValidator.CertificateCheck> certificateChecks) {
                    // Accepts a certificate for this connection only when every compulsory check
                    // is in the set passed to the listener; any other case is rejected.
                    if (certificateChecks.containsAll(PkiFileBasedCertificateValidator.CertificateCheck.COMPULSORY)) {
                        return PkiFileBasedCertificateValidator.ValidationResult.AcceptOnce;
                    }
                    return PkiFileBasedCertificateValidator.ValidationResult.Reject;
                }
            });
        }

        private void setupConnectionParameters(String username, String password, SecurityMode securityMode) throws SessionActivationException {
            // A null username gives a null identity and the password is ignored; otherwise both
            // form the user identity.
            UserIdentity userIdentity = username == null ? null : new UserIdentity(username, password);
            client.setUserIdentity(userIdentity);
            client.setSecurityMode(securityMode);
        }
        
        private void setupApplicationIdentity() {
            ApplicationIdentity applicationIdentity = new ApplicationIdentity();
            ApplicationDescription description = new ApplicationDescription();
            description.setApplicationName(new LocalizedText(getDeviceContext().getName(), LOCALE));
            // The URI is built from the device context name, e.g. a device named "plc1" gets
            // "urn:localhost:UA:plc1".
            description.setApplicationUri("urn:localhost:UA:" + getDeviceContext().getName());
            description.setApplicationType(ApplicationType.Client);
            applicationIdentity.setApplicationDescription(description);
            client.setApplicationIdentity(applicationIdentity);
        }

        
        
        /**
         * Reports a problem as an "info" event at level 4 whose single value is the message, built
         * with the format of the context's "info" event.
         */
        private void fireError(String message) {
            DataTable eventData = new DataTable(getDeviceContext().getEventDefinition("info").getFormat(), message);
            getDeviceContext().fireEvent("info", 4, getDeviceContext().getCallerController(), eventData);
        }
        
        /**
         * Fires the device event for one event definition each time the server delivers a
         * notification for its subscription.
         */
        private class EventItemListener implements MonitoredEventItemListener {
            private final EventDefinition ed;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                EventItemListener that = (EventItemListener) o;

                // Equality depends only on the wrapped definition, so two listeners built for the
                // same event definition compare equal and hash alike.
                return ed != null ? ed.equals(that.ed) : that.ed == null;
            }

            @Override
            public int hashCode() {
                return ed != null ? ed.hashCode() : 0;
            }

            public EventItemListener(EventDefinition ed) {
                this.ed = ed;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onEvent(MonitoredEventItem monitoredEventItem, Variant[] variants) {
                TableFormat eventFormat = ed.getFormat();
                DataRecord rec = new DataRecord(eventFormat);
                // Walks the format's fields and takes value i from the matching variant, so
                // variants must hold at least as many entries as the format has fields.
                for (int i = 0; i < eventFormat.getFieldCount(); i++) {
                    Variant variant = variants[i];
                    // Each raw OPC UA value is converted to the type of its target field before it
                    // is stored.
                    Object value = DataTableConversion.convertValueToField(eventFormat.getField(i), variant.getValue());
                    rec.setValue(i, value);
                }
                int level = obtainEventLevel(rec);
                getDeviceContext().fireEvent(ed.getName(), level, getDeviceContext().getCallerController(), rec.wrap());
            }

            // Maps the OPC UA event severity to an event level
            private int obtainEventLevel(DataRecord rec) {
                // Severity uses the OPC UA range 1 to 1000, split into steps of 200; e.g. 350 is
                // above 200 and not above 400, so it gives level 2, and 1000 gives level 5.
                if (rec.hasField(EF_SEVERITY)) {
                    Integer severity = rec.getInt(EF_SEVERITY);
                    if (severity == null || severity == 0) {
                        return 0;
                    } else if (severity <= 200) {
                        return 1;
                    } else if (severity <= 400) {
                        return 2;
                    } else if (severity <= 600) {
                        return 3;
                    } else if (severity <= 800) {
                        return 4;
                    } else if (severity <= 1000) {
                        return 5;
                    }
                }
                // Reached when the record has no severity field or the severity exceeds 1000, both
                // giving level 0.
                return 0;
            }
        }
        
        /**
         * Builds the choices for the eventType column: one row per cached template, keyed by its
         * NodeId text and labelled by its description.
         */
        private class EventTypesSelectionValues implements FunctionImplementation {
        
            @Override
            @SuppressWarnings("unchecked")
            public DataTable execute(Context con, FunctionDefinition def, CallerController caller, RequestController request, DataTable parameters)
                throws ContextException
            {
                    DataTable result = new DataTable(def.getOutputFormat());
                    // Reads templates only if none are cached, so the list works before the first
                    // synchronization but otherwise reuses what readEventDefinitions() stored.
                    if (eventDefinitionTemplates == null) {
                        try {
                            eventDefinitionTemplates = readEventDefinitionTemplates();
                        } catch (DeviceException e) {
                            throw new ContextException(e);
                        }
                    }
                    
                    for (Map.Entry<NodeId, EventDefinition> nodeIdAndEvent : eventDefinitionTemplates.entrySet()) { 
                        EventDefinition ed = nodeIdAndEvent.getValue();
                        result.addRecord(nodeIdAndEvent.getKey().toString(), ed.getDescription());
                    }
                    // Sorted ascending by description so users see types alphabetically rather
                    // than in browse order.
                    result.sort(OpcUaDeviceDriver.VF_DESCRIPTION, true);
                    return result;
            }
            
        }

        private class ConnectionPropertiesReinizializer implements AccessSettingReinizializer {

            @Override
            public boolean reinitialize(VariableDefinition def, CallerController caller, DataTable value) throws ContextException {
                // A change of URL, credentials or source paths requests a fresh asset read so the
                // context matches the server now addressed.
                getDeviceContext().requestAssetsUpdate();
                return true;
            }

        }
        
        private class EventSubscriptionsReinizializer implements AccessSettingReinizializer {

            @Override
            public boolean reinitialize(VariableDefinition def, CallerController caller, DataTable value) throws ContextException {
                try {
                    // Drops existing server subscriptions when the subscription table changes;
                    // finishSynchronization() subscribes the new rows on the next pass.
                    opcUaBrowser.clearEventSubscriptions();
                } catch (ServiceException e) {
                    throw new ContextException(e);
                }
                return true;
            }

        }
}
