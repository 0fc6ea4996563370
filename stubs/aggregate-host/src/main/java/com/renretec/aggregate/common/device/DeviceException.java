// Stand-in for the host library's device error (com.renretec.aggregate.common.device.DeviceException).
package com.renretec.aggregate.common.device;

public class DeviceException extends Exception {

  public DeviceException(String message, Throwable cause) {
    super(message, cause);
  }

  public DeviceException(Throwable cause) {
    super(cause);
  }
}
