// Stand-in for the host application's logger (com.norsavia.utils.GriffinLogger): errors go to
// standard error.
package com.norsavia.utils;

public class GriffinLogger {

  public static void error(String message) {
    System.err.println("ERROR " + message);
  }

  public static void error(String message, Throwable t) {
    System.err.println("ERROR " + message + (t == null ? "" : " (" + t + ")"));
  }
}
