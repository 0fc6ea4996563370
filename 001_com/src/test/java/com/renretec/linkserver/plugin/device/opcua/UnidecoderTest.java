/*
 * Checks that unicodeToName turns text into an underscore-joined Latin name, with spaces and
 * punctuation becoming underscores.
 */
package com.renretec.linkserver.plugin.device.opcua;

import static com.renretec.linkserver.plugin.device.opcua.converters.unidecoder.Unidecoder.unicodeToName;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.is;

import org.junit.Test;

public class UnidecoderTest {

  @Test
  public void english() {
    assertThat("Hello_world", is(unicodeToName("Hello world")));
  }

  @Test
  public void russian() {
    assertThat("Stroka_na_russkom", is(unicodeToName("\u0421\u0442\u0440\u043e\u043a\u0430 \u043d\u0430 \u0440\u0443\u0441\u0441\u043a\u043e\u043c")));
  }

  @Test
  public void china() {
    // The comma and the following space each give one underscore, hence the double underscore.
    assertThat("Hui_Wan__Huan", is(unicodeToName("\u8334 \u839e, \u8341")));
  }

  @Test
  public void unknown() {
    // The second escaped character is expected as its hex digits 1366 rather than as a
    // transliteration.
    assertThat("SampleName1_1366", is(unicodeToName("SampleName\u1369 \u1366")));
  }
}
