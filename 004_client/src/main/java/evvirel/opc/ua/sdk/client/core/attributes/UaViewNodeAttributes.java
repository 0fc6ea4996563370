/*
 * Lists the attributes that apply to view nodes: the seven common node attributes plus
 * ContainsNoLoops and EventNotifier. Each constant holds the numeric attribute code of the
 * same-named UaAttributes constant, so codes agree across both enums. The static helpers list the
 * names and test whether a name or a numeric code belongs to this set, and asAttributes maps a
 * constant back to the general enum.
 */
package evvirel.opc.ua.sdk.client.core.attributes;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.utils.Description;

public enum UaViewNodeAttributes 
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
    @Description("Indicates that following forward references within a view will not cause a loop.")
    ContainsNoLoops(UaAttributes.ContainsNoLoops.getValue()),
    @Description("Indicates that the node can be used to subscribe to events.")
    EventNotifier(UaAttributes.EventNotifier.getValue());
    
    /**
     * Copied from UaAttributes in the constructor and never changed.
     */
    private final UnsignedInteger value;
    public final UnsignedInteger getValue() {return value;}
    UaViewNodeAttributes(UnsignedInteger value) {this.value = value;};

    /**
     * Creates a new nine-element array each time, holding the constant names in declaration order
     * from "NodeId" to "EventNotifier", since toString is not overridden.
     */
    public static String[] getEnumMember()
    {
        String[] enumMember = new String[UaViewNodeAttributes.values().length];
        int i = 0;
        for(UaViewNodeAttributes enumMemberString: UaViewNodeAttributes.values())
        {
            enumMember[i] = enumMemberString.toString();
            i++;
        }
        return enumMember; 
    }
    
    /**
     * Maps each constant to the UaAttributes constant with the same name. None of the nine
     * constants reaches the null default; a constant added without its own case would return null.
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
            case ContainsNoLoops:
                return UaAttributes.ContainsNoLoops;
            case EventNotifier:
                return UaAttributes.EventNotifier;
            default:
                return null;
        }
    }    
    
    /**
     * Exact, case-sensitive comparison with name(): "ContainsNoLoops" gives true,
     * "containsnoloops" or null gives false.
     */
    public static boolean contains(String str)
    {
        for (UaViewNodeAttributes obj : UaViewNodeAttributes.values()) 
            if (obj.name().equals(str))
                return true;
        return false;       
    }
    
    /**
     * Matches by the numbers from getValue(), so UaAttributes.EventNotifier.getValue() returns
     * true, and a code for Value returns false. Passing null throws NullPointerException.
     */
    public static boolean contains(UnsignedInteger value)
    {
        for (UaViewNodeAttributes obj : UaViewNodeAttributes.values()) 
            if(obj.getValue().getValue() == value.getValue())
                return true;
        return false;       
    }
    
    
}
