package evvirel.opc.ua.sdk.client.core.attributes;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.utils.Description;

/**
 * The shared node attributes plus Executable and UserExecutable. Each value is the ID of the
 * UaAttributes constant of the same name.
 */
public enum UaMethodNodeAttributes {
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
	 * Whether the method can be called.
	 */
	@Description(value = "Whether the method can be called.")
	Executable(UaAttributes.Executable.getValue()),
	/**
	 * Whether the method can be called by the current user.
	 */
	@Description(value = "Whether the method can be called by the current user.")
	UserExecutable(UaAttributes.UserExecutable.getValue());

	private final UnsignedInteger value;

	public final UnsignedInteger getValue() {
		return value;
	}

	UaMethodNodeAttributes(UnsignedInteger value) {
		this.value = value;
	}

	// return all enumMember for UaMethodNodeAttributes
	public static String[] getEnumMember() {
		// One slot per constant: 9 entries, in declaration order, ending with "Executable" and
		// "UserExecutable".
		String[] aValue = new String[UaMethodNodeAttributes.values().length];
		int n = 0;
		for (UaMethodNodeAttributes s : UaMethodNodeAttributes.values()) {
			aValue[n] = s.toString();
			n++;
		}
		return aValue;
	}

	// return attributes
	public final UaAttributes asAttributes() {
		// Each case maps to the UaAttributes constant of the same name, so
		// asAttributes().getValue() equals getValue().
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
		case Executable:
			return UaAttributes.Executable;
		case UserExecutable:
			return UaAttributes.UserExecutable;
		// Reached only if a constant is added without a case above; callers then receive null.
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
		for (UaMethodNodeAttributes s : UaMethodNodeAttributes.values()) {
			// Exact, case-sensitive name match. Text such as "User Executable", or a null name,
			// gives false.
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
		for (UaMethodNodeAttributes s : UaMethodNodeAttributes.values()) {
			// Matches on the numeric ID, so a fresh UnsignedInteger with the same number counts. A
			// null argument throws NullPointerException on the first pass.
			if (s.getValue().getValue() == enumUInt32.getValue())
				return true;
		}
		return false;
	}
}
