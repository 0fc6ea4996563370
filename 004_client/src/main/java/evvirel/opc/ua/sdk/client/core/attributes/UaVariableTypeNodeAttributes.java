/*
 * Lists the attributes that apply to variable-type nodes: the seven common node attributes, the
 * value and typing attributes shared with variables, and IsAbstract. Each constant takes its
 * numeric code from the same-named UaAttributes constant. The static helpers list the names in
 * declaration order and test whether a name or a code belongs to the set. asAttributes converts
 * back to the general UaAttributes enum for code that works on the full attribute list.
 */
package evvirel.opc.ua.sdk.client.core.attributes;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.utils.Description;

public enum UaVariableTypeNodeAttributes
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
    @Description("Indicates that a type node may not be instantiated.")
    IsAbstract(UaAttributes.IsAbstract.getValue());
    
    /**
     * Final code copied from UaAttributes when the constant is built.
     */
    private final UnsignedInteger value;
    public final UnsignedInteger getValue() {return value;}
    UaVariableTypeNodeAttributes(UnsignedInteger value) {this.value = value;};
    
    /**
     * Returns a newly allocated array of twelve names in declaration order, from "NodeId" to
     * "IsAbstract". Each entry equals name() because toString is not overridden here.
     */
    public static String[] getEnumMember()
    {
        String[] enumMember = new String[UaVariableTypeNodeAttributes.values().length];
        int i = 0;
        for(UaVariableTypeNodeAttributes enumMemberString: UaVariableTypeNodeAttributes.values())
        {
            enumMember[i] = enumMemberString.toString();
            i++;
        }
        return enumMember; 
    }
    
    /**
     * Each case returns the UaAttributes constant of the same name. The default null is
     * unreachable with the twelve current constants; a constant added without a case would reach
     * it.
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
            case IsAbstract:
                return UaAttributes.IsAbstract;
            default:
                return null;
        }
    }
    
    /**
     * Exact, case-sensitive name test: "ValueRank" returns true, while "AccessLevel" returns false
     * because variable types have no such constant here. Null also returns false.
     */
    public static boolean contains(String str)
    {
        for (UaVariableTypeNodeAttributes obj : UaVariableTypeNodeAttributes.values()) 
            if (obj.name().equals(str))
                return true;
        return false;       
    }
    
    /**
     * Compares the numbers from getValue(), so a UaAttributes code such as
     * UaAttributes.IsAbstract.getValue() matches, and one for Historizing does not. A null
     * argument throws NullPointerException.
     */
    public static boolean contains(UnsignedInteger value)
    {
        for (UaVariableTypeNodeAttributes obj : UaVariableTypeNodeAttributes.values()) 
            if(obj.getValue().getValue() == value.getValue())
                return true;
        return false;       
    }    

}
