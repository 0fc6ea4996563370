// Stand-in for the host library's permission checker (com.renretec.aggregate.common.security.ServerPermissionChecker).
package com.renretec.aggregate.common.security;

public final class ServerPermissionChecker {

  private ServerPermissionChecker() {
  }

  /** The permission level of those who manage the server. */
  public static String getManagerPermissions() {
    return "manager";
  }
}
