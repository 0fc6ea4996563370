package evvirel.opc.ua.sdk.client.core.attributes;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.utils.Description;

/**
 * The shared node attributes plus EventNotifier. IDs are taken from UaAttributes rather than
 * repeated, so a value here always equals that of the UaAttributes constant of the same name.
 */
public enum UaObjectNodeAttributes {
	/**
	 * The canonical identifier for the node.
	 */
	@Description(value = "The canonical identifier for the node.")
	NodeId(UaAttributes.NodeId.getValue()),
	/**
	 * The class of the node.
	 */
	@Description(value = "The class of the node.")
	NodeClass(UaAttributes.NodeClass.getValue()),
	/**
	 * A non-localized, human readable name for the node.
	 */
	@Description(value = "A non-localized, human readable name for the node.")
	BrowseName(UaAttributes.BrowseName.getValue()),
	/**
	 * A localized, human readable name for the node.
	 */
	@Description(value = "A localized, human readable name for the node.")
	DisplayName(UaAttributes.DisplayName.getValue()),
	/**
	 * A localized description for the node.
	 */
	@Description(value = "A localized description for the node.")
	Description(UaAttributes.Description.getValue()),
	/**
	 * Indicates which attributes are writable.
	 */
	@Description(value = "Indicates which attributes are writable.")
	WriteMask(UaAttributes.WriteMask.getValue()),
	/**
	 * Indicates which attributes are writable by the current user.
	 */
	@Description(value = "Indicates which attributes are writable by the current user.")
	UserWriteMask(UaAttributes.UserWriteMask.getValue()),
	/**
	 * Indicates that the node can be used to subscribe to events.
	 */
	@Description(value = "Indicates that the node can be used to subscribe to events.")
	EventNotifier(UaAttributes.EventNotifier.getValue());

	private final UnsignedInteger value;

	public final UnsignedInteger getValue() {
		return value;
	}

	UaObjectNodeAttributes(UnsignedInteger value) {
		this.value = value;
	}

	// return all enumMember for UaObjectNodeAttributes
	public static String[] getEnumMember() {
		// One slot per constant: 8 entries in declaration order, the last being "EventNotifier".
		String[] aValue = new String[UaObjectNodeAttributes.values().length];
		int n = 0;
		for (UaObjectNodeAttributes s : UaObjectNodeAttributes.values()) {
			aValue[n] = s.toString();
			n++;
		}
		return aValue;
	}

	// return attributes
	public final UaAttributes asAttributes() {
		// Each case returns the UaAttributes constant of the same name, so the result's getValue()
		// matches this constant's.
		switch (this) {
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
		case EventNotifier:
			return UaAttributes.EventNotifier;
		default: 
				// Reached only if a constant is added without a case above; callers then get null.
				return null;
		}
	}
	
	/**
	 * Check whenever enumName exists in Enumeration, based on his name
	 * 
	 * @param enumName
	 *            : String name for the enum
	 * @return true : the Name is contained in enum, false : not contained in
	 *         enumeration
	 */
	public static boolean contains(String enumName) {
		for (UaObjectNodeAttributes s : UaObjectNodeAttributes.values()) {
			// Case-sensitive match on name(): "eventNotifier" is not found. A null name gives
			// false.
			if (s.name().equals(enumName))
				return true;
		}
		return false;
	}
	/**
	 * Check whenever enumUInt32 exists in Enumeration, based on his ID
	 * 
	 * @param enumUInt32
	 *            : UInt32 type for the enum
	 * @return true : the uInt32 is contained in enum, false : not contained in
	 *         enumeration
	 */
	public static boolean contains(UnsignedInteger enumUInt32) {
		for (UaObjectNodeAttributes s : UaObjectNodeAttributes.values()) {
			// Compares numeric IDs, so an equal number in a different UnsignedInteger still
			// matches. Passing null throws NullPointerException.
			if (s.getValue().getValue() == enumUInt32.getValue())
				return true;
		}
		return false;
	}
}
