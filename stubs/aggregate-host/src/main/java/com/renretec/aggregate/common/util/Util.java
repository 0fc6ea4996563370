// Stand-in for the host library's utilities (com.renretec.aggregate.common.util.Util): names from
// descriptions.
package com.renretec.aggregate.common.util;

import com.renretec.aggregate.common.context.ContextUtils;

public final class Util {

  private Util() {
  }

  /** Each character that a context name may not hold becomes "_", one for one. */
  public static String descriptionToName(String description) {
    StringBuilder name = new StringBuilder(description.length());
    for (char c : description.toCharArray()) {
      name.append(ContextUtils.isValidContextNameChar(c) ? c : '_');
    }
    return name.toString();
  }
}
