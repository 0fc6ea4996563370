// Stand-in for the host library's lost-connection error (com.renretec.aggregate.common.device.DisconnectionException).
package com.renretec.aggregate.common.device;

public class DisconnectionException extends DeviceException {

  public DisconnectionException(String message, Throwable cause) {
    super(message, cause);
  }
}
