package evvirel.opc.ua.sdk.client.core.attributes;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.utils.Description;

/**
 * All attributes of OPC UA nodes. Each constant carries the attribute id of the OPC UA
 * specification, the same number the stack's Attributes class gives it; the node class enums take
 * their ids from here.
 */
public enum UaAttributes
{
    @Description("The canonical identifier for the node.")
    NodeId(1),
    @Description("The class of the node.")
    NodeClass(2),
    @Description("A non-localized, human readable name for the node.")
    BrowseName(3),
    @Description("A localized, human readable name for the node.")
    DisplayName(4),
    @Description("A localized description for the node.")
    Description(5),
    @Description("Indicates which attributes are writable.")
    WriteMask(6),
    @Description("Indicates which attributes are writable by the current user.")
    UserWriteMask(7),
    @Description("Indicates that a type node may not be instantiated.")
    IsAbstract(8),
    @Description("Indicates that forward and inverse references have the same meaning.")
    Symmetric(9),
    @Description("The browse name for an inverse reference.")
    InverseName(10),
    @Description("Indicates that following forward references within a view will not cause a loop.")
    ContainsNoLoops(11),
    @Description("Indicates that the node can be used to subscribe to events.")
    EventNotifier(12),
    @Description("The value of a variable.")
    Value(13),
    @Description("The node id of the data type for the variable value.")
    DataType(14),
    @Description("The number of dimensions in the value.")
    ValueRank(15),
    @Description("The length for each dimension of an array value.")
    ArrayDimensions(16),
    @Description("How a variable may be accessed.")
    AccessLevel(17),
    @Description("How a variable may be accessed after taking the user's access rights into account.")
    UserAccessLevel(18),
    @Description("Specifies (in milliseconds) how fast the server can reasonably sample the value for changes.")
    MinimumSamplingInterval(19),
    @Description("Specifies whether the server is actively collecting historical data for the variable.")
    Historizing(20),
    @Description("Whether the method can be called.")
    Executable(21),
    @Description("Whether the method can be called by the current user.")
    UserExecutable(22);

    private final UnsignedInteger value;
    public final UnsignedInteger getValue() {return value;}
    UaAttributes(int value) {this.value = UnsignedInteger.valueOf(value);}
}
