// Stand-in for the host library's plug-in error (com.renretec.aggregate.common.plugin.PluginException).
package com.renretec.aggregate.common.plugin;

public class PluginException extends Exception {

  public PluginException(String message, Throwable cause) {
    super(message, cause);
  }
}
