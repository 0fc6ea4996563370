/*
 * Lists the user token kinds that UserIdentity uses, with integer values equal to declaration
 * order, and converts integers back to constants. It is separate from the stack's core
 * UserTokenType, which UserIdentity names in full where it needs that type.
 */
package evvirel.opc.ua.sdk.client.application;

import java.util.EnumSet;

import org.opcfoundation.ua.builtintypes.Enumeration;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.core.Identifiers;

public enum UserTokenType implements Enumeration
{
    Anonymous, 
    UserName, 
    Certificate, 
    IssuedToken, 
    Kerberos;
    
    public static final NodeId ID;
    public static EnumSet<UserTokenType> NONE;
    public static EnumSet<UserTokenType> ALL;
    
    /**
     * Values follow declaration order (Anonymous 0, UserName 1, Certificate 2, IssuedToken 3,
     * Kerberos 4), so reordering the constants changes them.
     */
    public final int getValue() {
        return this.ordinal();
    }
    
    public static UserTokenType valueOf(final int id) {
        // Ids outside the range give null; for example, 5 and -1 both return null.
        if (id >= 0 && id < values().length) {
            return values()[id];
        }
        return null;
    }
    
    public static UserTokenType valueOf(final Integer id) {
        if (id == null) {
            return null;
        }
        return valueOf(id.intValue());
    }
    
    public static UserTokenType valueOf(final UnsignedInteger id) {
        if (id == null) {
            return null;
        }
        return valueOf(id.intValue());
    }
    
    /**
     * Each element is mapped in turn: invalid or null elements become null entries, and a null
     * array throws NullPointerException at ids.length.
     */
    public static UserTokenType[] valueOf(final int[] ids) {
        final UserTokenType[] ns = new UserTokenType[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            ns[i] = valueOf(ids[i]);
        }
        return ns;
    }
    
    public static UserTokenType[] valueOf(final Integer[] ids) {
        final UserTokenType[] ns = new UserTokenType[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            ns[i] = valueOf(ids[i]);
        }
        return ns;
    }
    
    public static UserTokenType[] valueOf(final UnsignedInteger[] ids) {
        final UserTokenType[] ns = new UserTokenType[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            ns[i] = valueOf(ids[i]);
        }
        return ns;
    }
    
    static {
        // This runs after the constants exist, so ALL holds all five.
        ID = Identifiers.UserTokenType;
        UserTokenType.NONE = EnumSet.noneOf(UserTokenType.class);
        UserTokenType.ALL = EnumSet.allOf(UserTokenType.class);
    }
}
