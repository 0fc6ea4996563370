// Stand-in for the host library's locale list (com.renretec.aggregate.common.data.Locales).
package com.renretec.aggregate.common.data;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Locales {

  private Locales() {
  }

  /** Language codes, each with its English name. */
  public static Map<Object, String> getSelectionValues() {
    Map<Object, String> values = new LinkedHashMap<>();
    for (String language : Locale.getISOLanguages()) {
      values.put(language, new Locale(language).getDisplayLanguage(Locale.ENGLISH));
    }
    return values;
  }
}
