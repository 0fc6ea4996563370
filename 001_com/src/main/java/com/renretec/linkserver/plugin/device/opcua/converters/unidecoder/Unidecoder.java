package com.renretec.linkserver.plugin.device.opcua.converters.unidecoder;

import com.renretec.aggregate.common.context.ContextUtils;
import com.renretec.aggregate.common.util.Util;

import java.util.Map;

/**
 * Transliterates Unicode text into a valid context name.
 */
public class Unidecoder {

  public static String unicodeToName(String input) {
    // Null or empty input is returned as is, without passing through Util.descriptionToName.
    if (input == null || input.isEmpty()) {
      return input;
    }
    String output = "";
    Map<Integer, String[]> charactersMap = Characters.getInstance().getCharactersMap();
    // Iterates UTF-16 code units, so a character outside the Basic Multilingual Plane arrives as
    // two surrogate chars, each looked up separately.
    for (final char c : input.toCharArray()) {
      if (c < 0x80) {
        output += c;
      } else {
        // The table is keyed by the high byte and indexed by the low byte; for example 'é' (0xE9)
        // gives h = 0 and l = 233.
        int h = c >> 8;
        int l = c & 0xff;
        String res = "";

        if (charactersMap.containsKey(h)) {
          res = charactersMap.get(h)[l];
        }

        // An entry is used only if all its chars are valid in a context name; with no table entry
        // res stays empty, check passes, and the char is dropped rather than hex-encoded.
        if (check(res)) {
          output += res;
        } else {
          // Produces lowercase hex without padding, e.g. 0xE9 becomes "e9".
          output += toHexString(c);
        }
      }
    }

    return Util.descriptionToName(output);
  }

  private static String toHexString(char c) {
    return Integer.toString(c, 16);
  }

  private static boolean check(String res) {
    for (char c : res.toCharArray()) {
      if (!ContextUtils.isValidContextNameChar(c)) {
        return false;
      }
    }
    return true;
  }
}
