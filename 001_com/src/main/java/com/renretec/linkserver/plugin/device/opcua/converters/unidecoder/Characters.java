package com.renretec.linkserver.plugin.device.opcua.converters.unidecoder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Transliteration rows keyed by the high byte of a UTF-16 unit: entry l of row h spells the
 * character (h << 8) | l in ASCII, trimmed. The rows are the tables of the junidecode library;
 * a high byte it has no table for has no row.
 */
public final class Characters {

  private static final Characters INSTANCE = new Characters();

  private final Map<Integer, String[]> charactersMap = new HashMap<>();

  private Characters() {
    for (int h = 0; h < 0x100; h++) {
      try {
        Field map = Class.forName(String.format("net.gcardone.junidecode.X%02x", h)).getField("map");
        map.setAccessible(true);
        String[] row = ((String[]) map.get(null)).clone();
        for (int l = 0; l < row.length; l++) {
          row[l] = row[l].trim();
        }
        charactersMap.put(h, row);
      } catch (ClassNotFoundException e) {
        // no table for this high byte
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e.getMessage(), e);
      }
    }
  }

  public static Characters getInstance() {
    return INSTANCE;
  }

  public Map<Integer, String[]> getCharactersMap() {
    return charactersMap;
  }
}
