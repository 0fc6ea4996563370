/*
 * Lists the attributes that apply to reference-type nodes: the eight shared with object types plus
 * Symmetric and InverseName. Each constant takes its numeric code from the same-named UaAttributes
 * constant, so both enums report the same code for an attribute. The static helpers let callers
 * enumerate the names, convert a constant back to the full UaAttributes enum, and check whether a
 * name or a numeric code belongs to this set, for example before requesting InverseName from a
 * node.
 */
package evvirel.opc.ua.sdk.client.core.attributes;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.utils.Description;

public enum UaReferenceTypeNodeAttributes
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
    IsAbstract(UaAttributes.IsAbstract.getValue()),
    @Description("Indicates that forward and inverse references have the same meaning.")
    Symmetric(UaAttributes.Symmetric.getValue()),
    @Description("The browse name for an inverse reference.")
    InverseName(UaAttributes.InverseName.getValue());
    
    /**
     * Set in the constructor from the matching UaAttributes code; never reassigned.
     */
    private final UnsignedInteger value;
    public final UnsignedInteger getValue() {return value;}
    UaReferenceTypeNodeAttributes(UnsignedInteger value) {this.value = value;};
    

    /**
     * Returns a new ten-element array of names in declaration order, with "NodeId" first and
     * "InverseName" last. Enum toString is not overridden here, so each entry is the same as
     * name().
     */
    public static String[] getEnumMember()
    {
        String[] enumMember = new String[UaReferenceTypeNodeAttributes.values().length];
        int i = 0;
        for(UaReferenceTypeNodeAttributes enumMemberString: UaReferenceTypeNodeAttributes.values())
        {
            enumMember[i] = enumMemberString.toString();
            i++;
        }
        return enumMember; 
    }
    
    /**
     * Each constant returns the UaAttributes constant with the same name. The null default is
     * unreachable with the present ten constants, but a new constant without its own case would
     * fall through to it.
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
            case Symmetric:
                return UaAttributes.Symmetric;
            case InverseName:
                return UaAttributes.InverseName;
            default:
                return null;
        }
    }

    /**
     * Case-sensitive and exact: "Symmetric" gives true, "symmetric" gives false, and null gives
     * false because String.equals(null) is false.
     */
    public static boolean contains(String str)
    {
        for (UaReferenceTypeNodeAttributes obj : UaReferenceTypeNodeAttributes.values()) 
            if (obj.name().equals(str))
                return true;
        return false;       
    }
    
    /**
     * Matches on the numbers returned by getValue() rather than on names. A null argument throws
     * NullPointerException, because the enum is never empty and the first comparison dereferences
     * it.
     */
    public static boolean contains(UnsignedInteger value)
    {
        for (UaReferenceTypeNodeAttributes obj : UaReferenceTypeNodeAttributes.values()) 
            if(obj.getValue().getValue() == value.getValue())
                return true;
        return false;       
    }    
    
}
