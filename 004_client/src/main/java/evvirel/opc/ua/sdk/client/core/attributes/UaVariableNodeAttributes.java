/*
 * Lists the fifteen attributes that apply to variable nodes as their own enum: the seven common
 * node attributes plus value, typing, access and history ones. Each constant stores the numeric
 * attribute code of the same-named UaAttributes constant, so a code read from either enum
 * identifies the same attribute. The static helpers return the names in declaration order and test
 * whether a name or a numeric code is part of this set. asAttributes converts a constant back to
 * the general UaAttributes enum, so it can be used wherever the full attribute list is expected.
 */
package evvirel.opc.ua.sdk.client.core.attributes;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.utils.Description;

public enum UaVariableNodeAttributes
{
    @Description("The canonical identifier for the node.")
    NodeId(UaAttributes.NodeId.getValue()),
    @Description("The class of the node.")
    NodeClass(UaAttributes.NodeClass.getValue()),
    @Description("A non-localized, human readable name for the node.")
    BrowseName(UaAttributes.BrowseName.getValue()),
    @Description("A localized, human readable name for the node.")
    DisplayName(UaAttributes.DisplayName.getValue()),
    @Description("A localized description for the node.")
    Description(UaAttributes.Description.getValue()),
    @Description("Indicates which attributes are writable.")
    WriteMask(UaAttributes.WriteMask.getValue()),
    @Description("Indicates which attributes are writable by the current user.")
    UserWriteMask(UaAttributes.UserWriteMask.getValue()),
    @Description("The value of a variable.")
    Value(UaAttributes.Value.getValue()),
    @Description("The node id of the data type for the variable value.")
    DataType(UaAttributes.DataType.getValue()),
    @Description("The number of dimensions in the value.")
    ValueRank(UaAttributes.ValueRank.getValue()),
    @Description("The length for each dimension of an array value.")
    ArrayDimensions(UaAttributes.ArrayDimensions.getValue()),
    @Description("How a variable may be accessed.")
    AccessLevel(UaAttributes.AccessLevel.getValue()),
    @Description("How a variable may be accessed after taking the user's access rights into account.")
    UserAccessLevel(UaAttributes.UserAccessLevel.getValue()),
    @Description("Specifies (in milliseconds) how fast the server can reasonably sample the value for changes.")
    MinimumSamplingInterval(UaAttributes.MinimumSamplingInterval.getValue()),
    @Description("Specifies whether the server is actively collecting historical data for the variable.")
    Historizing(UaAttributes.Historizing.getValue());
    

    /**
     * Holds the code copied from UaAttributes; the constructor sets it once.
     */
    private final UnsignedInteger value;
    public final UnsignedInteger getValue() {return value;}
    /**
     * Called only with UaAttributes codes, so the same-named constants in both enums carry the
     * same code.
     */
    UaVariableNodeAttributes(UnsignedInteger value) {this.value = value;};
    
    /**
     * Allocates a fresh array on each call, sized by values(), which is fifteen here. toString is
     * not overridden, so the array holds the constant names in declaration order, from "NodeId" to
     * "Historizing".
     */
    public static String[] getEnumMember()
    {
        String[] enumMember = new String[UaVariableNodeAttributes.values().length];
        int i = 0;
        for(UaVariableNodeAttributes enumMemberString: UaVariableNodeAttributes.values())
        {
            enumMember[i] = enumMemberString.toString();
            i++;
        }
        return enumMember; 
    }
    
    /**
     * Translates by name, one case per constant. All fifteen constants are covered, so the null
     * default is not reached now; a constant added without its own case would silently return
     * null.
     */
    public final UaAttributes asAttributes()
    {
        switch (this) 
        {
            case NodeId:
                return UaAttributes.NodeId;
            case NodeClass:
                return UaAttributes.NodeClass;
            case BrowseName:
                return UaAttributes.BrowseName;
            case DisplayName:
                return UaAttributes.DisplayName;
            case Description:
                return UaAttributes.Description;
            case WriteMask:
                return UaAttributes.WriteMask;
            case UserWriteMask:
                return UaAttributes.UserWriteMask;
            case Value:
                return UaAttributes.Value;
            case DataType:
                return UaAttributes.DataType;
            case ValueRank:
                return UaAttributes.ValueRank;
            case ArrayDimensions:
                return UaAttributes.ArrayDimensions;
            case AccessLevel:
                return UaAttributes.AccessLevel;
            case UserAccessLevel:
                return UaAttributes.UserAccessLevel;
            case MinimumSamplingInterval:
                return UaAttributes.MinimumSamplingInterval;
            case Historizing:
                return UaAttributes.Historizing;
            default:
                return null;
        }
    }    
    
    /**
     * Uses name() with an exact, case-sensitive comparison: "MinimumSamplingInterval" returns
     * true, "minimumSamplingInterval" returns false, and null returns false.
     */
    public static boolean contains(String str)
    {
        for (UaVariableNodeAttributes obj : UaVariableNodeAttributes.values()) 
            if (obj.name().equals(str))
                return true;
        return false;       
    }
    
    /**
     * Checks codes, not names: a code taken from UaAttributes.Value.getValue() returns true, while
     * a code of an attribute not listed here, such as IsAbstract, returns false. A null argument
     * throws NullPointerException.
     */
    public static boolean contains(UnsignedInteger value)
    {
        for (UaVariableNodeAttributes obj : UaVariableNodeAttributes.values()) 
            if(obj.getValue().getValue() == value.getValue())
                return true;
        return false;       
    }
    
    
}
