/*
 * Client-side proxy for a namespace metadata object, reached through the UaClient and NodeId given
 * to the constructor. It exposes one child file object and seven named properties as typed getters
 * and setters. Each property is described once by a UaBasicProperty descriptor that holds a browse
 * name, a data type id, a value rank and a Java class. Every accessor hands its descriptor to the
 * inherited getProperty or setProperty, so the class stores no property values of its own.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.IdType;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class NamespaceMetadataNode extends BaseObjectNode {

    /**
     * Passes the client and node id straight to BaseObjectNode; the descriptor fields below are
     * initialized right after this super call returns, so they exist before any accessor can be
     * called on the new object.
     */
    public NamespaceMetadataNode(UaClient connection, NodeId id) {
        super(connection, id);
    }

    /**
     * Looks up the child object by browse name NamespaceFile in namespace 0 and narrows it with
     * Class.cast, which throws ClassCastException if the node found is of another type; the lookup
     * is repeated on every call.
     */
    public AddressSpaceFileNode getNamespaceFile() throws ServiceResultException {
        return AddressSpaceFileNode.class.cast(browseObject(new QualifiedName(0, "NamespaceFile")));
    }

    /**
     * Every descriptor's browse name uses namespace index 0, and its last argument matches the
     * generic type, which is the type the paired getter declares it returns.
     */
    private UaProperty<String> namespaceUri = new UaBasicProperty<String>(new QualifiedName(0, "NamespaceUri"), Identifiers.String, ValueRanks.Scalar, String.class);
    private UaProperty<String> namespaceVersion = new UaBasicProperty<String>(new QualifiedName(0, "NamespaceVersion"), Identifiers.String, ValueRanks.Scalar, String.class);
    /**
     * DateTime is the OPC UA library's own date type, not a JDK one, so callers that need
     * java.time or java.util values must convert it themselves.
     */
    private UaProperty<DateTime> namespacePublicationDate = new UaBasicProperty<DateTime>(new QualifiedName(0, "NamespacePublicationDate"), Identifiers.DateTime, ValueRanks.Scalar, DateTime.class);
    /**
     * Uses a boxed Boolean so it fits the generic descriptor; unboxing the getter's result into a
     * boolean throws NullPointerException if that result is null.
     */
    private UaProperty<Boolean> isNamespaceSubset = new UaBasicProperty<Boolean>(new QualifiedName(0, "IsNamespaceSubset"), Identifiers.Boolean, ValueRanks.Scalar, Boolean.class);
    /**
     * The Java class here is the array IdType[], so the getter and setter deal in a whole array of
     * identifier kinds at once rather than one element.
     */
    private UaProperty<IdType[]> staticNodeIdIdentifierTypes = new UaBasicProperty<IdType[]>(new QualifiedName(0, "StaticNodeIdIdentifierTypes"), Identifiers.IdType, ValueRanks.Scalar, IdType[].class);
    /**
     * Ranges travel as a String[] under the NumericRange data type id; this class neither parses
     * nor validates the range text.
     */
    private UaProperty<String[]> staticNumericNodeIdRange = new UaBasicProperty<String[]>(new QualifiedName(0, "StaticNumericNodeIdRange"), Identifiers.NumericRange, ValueRanks.Scalar, String[].class);
    private UaProperty<String[]> staticStringNodeIdPattern = new UaBasicProperty<String[]>(new QualifiedName(0, "StaticStringNodeIdPattern"), Identifiers.String, ValueRanks.Scalar, String[].class);

    /**
     * Accessors come in get/set pairs that differ only in which descriptor they pass; getters also
     * declare ServiceFaultException, and setters return the StatusCode from setProperty to the
     * caller.
     */
    public String getNamespaceUri() throws ServiceFaultException, ServiceResultException {
        return getProperty(namespaceUri);
    }

    public StatusCode setNamespaceUri(String value) throws ServiceResultException {
        return setProperty(namespaceUri, value);
    }

    public String getNamespaceVersion() throws ServiceFaultException, ServiceResultException {
        return getProperty(namespaceVersion);
    }

    public StatusCode setNamespaceVersion(String value) throws ServiceResultException {
        return setProperty(namespaceVersion, value);
    }

    public DateTime getNamespacePublicationDate() throws ServiceFaultException, ServiceResultException {
        return getProperty(namespacePublicationDate);
    }

    public StatusCode setNamespacePublicationDate(DateTime value) throws ServiceResultException {
        return setProperty(namespacePublicationDate, value);
    }

    public Boolean getIsNamespaceSubset() throws ServiceFaultException, ServiceResultException {
        return getProperty(isNamespaceSubset);
    }

    public StatusCode setIsNamespaceSubset(Boolean value) throws ServiceResultException {
        return setProperty(isNamespaceSubset, value);
    }

    public IdType[] getStaticNodeIdIdentifierTypes() throws ServiceFaultException, ServiceResultException {
        return getProperty(staticNodeIdIdentifierTypes);
    }

    public StatusCode setStaticNodeIdIdentifierTypes(IdType[] value) throws ServiceResultException {
        return setProperty(staticNodeIdIdentifierTypes, value);
    }

    public String[] getStaticNumericNodeIdRange() throws ServiceFaultException, ServiceResultException {
        return getProperty(staticNumericNodeIdRange);
    }

    public StatusCode setStaticNumericNodeIdRange(String[] value) throws ServiceResultException {
        return setProperty(staticNumericNodeIdRange, value);
    }

    public String[] getStaticStringNodeIdPattern() throws ServiceFaultException, ServiceResultException {
        return getProperty(staticStringNodeIdPattern);
    }

    public StatusCode setStaticStringNodeIdPattern(String[] value) throws ServiceResultException {
        return setProperty(staticStringNodeIdPattern, value);
    }
}
