/*
 * Lists the attributes that apply to object-type nodes as their own enum. Each constant copies its
 * numeric attribute code from the same-named UaAttributes constant, so codes always agree between
 * the two enums. Callers can get the constant names in declaration order, map a constant back to
 * UaAttributes, or test whether a name or a numeric code belongs to this subset.
 */
package evvirel.opc.ua.sdk.client.core.attributes;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.utils.Description;

public enum UaObjectTypeNodeAttributes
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
    @Description("Indicates that a type node may not be instantiated.")
    IsAbstract(UaAttributes.IsAbstract.getValue());
    
    /**
     * Assigned once by the constructor from UaAttributes and final after that.
     */
    private final UnsignedInteger value;
    public final UnsignedInteger getValue() {return value;}
    UaObjectTypeNodeAttributes(UnsignedInteger value) {this.value = value;};
    
    
    /**
     * Builds a new array on every call, so a caller may change it without affecting later calls.
     * toString is not overridden, so each entry equals the constant's name, in declaration order:
     * eight entries from "NodeId" to "IsAbstract".
     */
    public static String[] getEnumMember()
    {
        String[] enumMember = new String[UaObjectTypeNodeAttributes.values().length];
        int i = 0;
        for(UaObjectTypeNodeAttributes enumMemberString: UaObjectTypeNodeAttributes.values())
        {
            enumMember[i] = enumMemberString.toString();
            i++;
        }
        return enumMember; 
    }
    
    /**
     * Maps by matching constant names. Every one of the eight constants has a case, so the null
     * default is never reached today; a constant added without its own case would return null
     * here.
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
            case IsAbstract:
                return UaAttributes.IsAbstract;
            default:
                return null;
        }
    }

    /**
     * Exact, case-sensitive comparison with name(): "BrowseName" gives true, while "browseName" or
     * null gives false.
     */
    public static boolean contains(String str)
    {
        for (UaObjectTypeNodeAttributes obj : UaObjectTypeNodeAttributes.values()) 
            if (obj.name().equals(str))
                return true;
        return false;       
    }
    
    /**
     * Compares the numbers returned by getValue(), so any code taken from UaAttributes matches the
     * constant built from it. A null argument throws NullPointerException on the first iteration.
     */
    public static boolean contains(UnsignedInteger value)
    {
        for (UaObjectTypeNodeAttributes obj : UaObjectTypeNodeAttributes.values()) 
            if(obj.getValue().getValue() == value.getValue())
                return true;
        return false;       
    }
    
}
