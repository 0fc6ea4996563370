package com.renretec.linkserver.plugin.device.opcua;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * The plug-in's texts, read from Lres.properties beside this class. Patterns given to
 * MessageFormat hold no bare apostrophes.
 */
public final class Lres {

  private static final ResourceBundle BUNDLE;

  static {
    try (InputStream in = Lres.class.getResourceAsStream("Lres.properties")) {
      BUNDLE = new PropertyResourceBundle(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private Lres() {
  }

  public static ResourceBundle get() {
    return BUNDLE;
  }
}
