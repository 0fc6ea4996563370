// Stand-in for the host library's context helpers (com.renretec.aggregate.common.context.ContextUtils):
// entity groups and the characters a context name may hold.
package com.renretec.aggregate.common.context;

public final class ContextUtils {

  /** Joins a group to its parent: a nested group is "parent|child". */
  public static final char GROUP_SEPARATOR = '|';

  private ContextUtils() {
  }

  public static String createGroup(String parent, String child) {
    return parent + GROUP_SEPARATOR + child;
  }

  /** Letters, digits and the underscore. */
  public static boolean isValidContextNameChar(char c) {
    return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '_';
  }
}
