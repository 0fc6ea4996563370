// Stand-in for the host application's platform settings (com.norsavia.common.PlatformSettings):
// only the configuration directory that plug-ins keep their files in.
package com.norsavia.common;

import java.io.File;

public class PlatformSettings {

  /** System property naming the configuration directory; the environment variable is GRIFFIN_CFG_DIR. */
  public static final String CFG_DIR_PROPERTY = "griffin.cfg.dir";

  /**
   * The configuration directory: the system property, else the environment variable, else
   * ".griffin" in the user's home. It is created if absent.
   */
  public static File GetCfgDirectory() {
    String dir = System.getProperty(CFG_DIR_PROPERTY, System.getenv("GRIFFIN_CFG_DIR"));
    File cfgDir = dir != null && !dir.isEmpty() ? new File(dir)
        : new File(System.getProperty("user.home"), ".griffin");
    cfgDir.mkdirs();
    return cfgDir;
  }
}
