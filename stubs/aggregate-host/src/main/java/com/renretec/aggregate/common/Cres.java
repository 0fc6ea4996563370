// Stand-in for the host library's common texts (com.renretec.aggregate.common.Cres), read from
// Cres.properties beside this class.
package com.renretec.aggregate.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public final class Cres {

  private static final ResourceBundle BUNDLE;

  static {
    try (InputStream in = Cres.class.getResourceAsStream("Cres.properties")) {
      BUNDLE = new PropertyResourceBundle(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private Cres() {
  }

  public static ResourceBundle get() {
    return BUNDLE;
  }
}
