package evvirel.opc.ua.sdk.client.core.attributes;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.utils.Description;

/**
 * The attributes every node class shares. Each constant takes its ID from the UaAttributes
 * constant of the same name, so the two enums always agree on IDs.
 */
public enum UaBaseAttributes {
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
	UserWriteMask(UaAttributes.UserWriteMask.getValue());

	private final UnsignedInteger value;

	public final UnsignedInteger getValue() {
		return value;
	}

	UaBaseAttributes(UnsignedInteger value) {
		this.value = value;
	}

	// return all enumMember for UaBaseAttributes
	public static String[] getEnumMember() {
		String[] aValue = new String[UaBaseAttributes.values().length];
		int n = 0;
		for (UaBaseAttributes s : UaBaseAttributes.values()) {
			// toString() is not overridden here, so this yields the constant names in declaration
			// order.
			aValue[n] = s.toString();
			n++;
		}
		return aValue;
	}

	// return attributes
	public final UaAttributes asAttributes() {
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
		// Reached only if a constant is added without a case above; callers then receive null
		// instead of a UaAttributes.
		default: 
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
		for (UaBaseAttributes s : UaBaseAttributes.values()) {
			// Exact, case-sensitive match on name(). A null name returns false rather than
			// throwing.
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
		for (UaBaseAttributes s : UaBaseAttributes.values()) {
			// Matches on the numeric ID, so any UnsignedInteger with the same number counts. A
			// null argument throws NullPointerException.
			if (s.getValue().getValue() == enumUInt32.getValue())
				return true;
		}
		return false;
	}
}
