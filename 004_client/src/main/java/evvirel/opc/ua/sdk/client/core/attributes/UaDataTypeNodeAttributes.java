package evvirel.opc.ua.sdk.client.core.attributes;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.utils.Description;

/**
 * The shared node attributes plus IsAbstract. Each value is the ID of the UaAttributes constant of
 * the same name, so the two enums cannot drift apart.
 */
public enum UaDataTypeNodeAttributes {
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
	 * Indicates that a type node may not be instantiated.
	 */
	@Description(value = "Indicates that a type node may not be instantiated.")
	IsAbstract(UaAttributes.IsAbstract.getValue());

	private final UnsignedInteger value;

	public final UnsignedInteger getValue() {
		return value;
	}

	UaDataTypeNodeAttributes(UnsignedInteger value) {
		this.value = value;
	}

	// return all enumMember for UaDataTypeNodeAttributes
	public static String[] getEnumMember() {
		// Sized from values(), so there is always one slot per constant: 8 here.
		String[] aValue = new String[UaDataTypeNodeAttributes.values().length];
		int n = 0;
		for (UaDataTypeNodeAttributes s : UaDataTypeNodeAttributes.values()) {
			// Names come out in declaration order, so index 7 holds "IsAbstract".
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
		case IsAbstract:
			return UaAttributes.IsAbstract;
		// Reached only if a constant lacks a case above; callers then get null instead of a
		// UaAttributes.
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
		for (UaDataTypeNodeAttributes s : UaDataTypeNodeAttributes.values()) {
			// Case-sensitive: "isAbstract" is not found. A null name gives false.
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
		for (UaDataTypeNodeAttributes s : UaDataTypeNodeAttributes.values()) {
			// Matches on the numeric ID, not on object identity. A null argument throws
			// NullPointerException.
			if (s.getValue().getValue() == enumUInt32.getValue())
				return true;
		}
		return false;
	}
}
