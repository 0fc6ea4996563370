/*
 * Drives the OPC UA data link as a host would, each test against a fresh StandInServer on a
 * localhost port found free just before and stopped afterwards. A temporary config directory is
 * set once for the whole class. The tests cover tag resolution, reading and writing every value
 * type, recovery after a server restart, the tag browser, the editor, user-name login over a
 * secured policy, the client key pair file and serialization of the config.
 */
package com.norsavia.datalinks.opcua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsavia.common.Data;
import com.norsavia.common.PlatformSettings;
import com.norsavia.datalinks.IDataLink;
import com.norsavia.datalinks.LinkTagInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import standin.server.DataLinkNodes;
import standin.server.StandInServer;

/** The plug-in's jobs, driven as a host drives them, against the stand-in server on a free localhost port. */
public class OPCUALinkTest {

  /**
   * A hung connection fails its test after 60 seconds instead of stalling the run.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(60);

  /**
   * Full tag names are browse names joined by dots from Objects down, so tags("Double") gives TAGS
   * + "Double".
   */
  private static final String TAGS = "Objects." + DataLinkNodes.FOLDER + ".";

  private int port;

  private StandInServer server;

  @BeforeClass
  public static void configDirectory() throws Exception {
    // Points the config directory at a fresh temporary directory, so files written there, such as
    // the client key pair, do not land in a real one.
    System.setProperty(PlatformSettings.CFG_DIR_PROPERTY, Files.createTempDirectory("griffin-cfg").toString());
  }

  @Before
  public void startServer() throws Exception {
    // Port 0 makes the operating system pick a free port. The socket is closed at once so the
    // server can bind that port.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    server = StandInServer.start(port, "/test");
  }

  @After
  public void stopServer() throws Exception {
    server.stop();
  }

  private OPCUALinkConfig config(String securityMode) {
    OPCUALinkConfig config = new OPCUALinkConfig();
    config.setEndpointUrl("opc.tcp://localhost:" + port + "/test");
    config.setServerName(StandInServer.APPLICATION_NAME);
    config.setSecurityMode(securityMode);
    return config;
  }

  private static String[] tags(String... names) {
    String[] full = new String[names.length];
    for (int i = 0; i < names.length; i++)
      full[i] = TAGS + names[i];
    return full;
  }

  @Test
  public void resolvesTagNamesAndMarksAMissingOneInvalid() throws Exception {
    // A missing name still gets an entry, marked invalid, so the results stay aligned by index
    // with the names and variable names.
    LinkTagInfo[] tags = config("None").createReadTagInfo(tags("Int32", "NoSuchTag", "String", "DoubleArray", "StringArray"),
            new String[]{"a", "b", "c", "d", "e"});
    assertEquals(5, tags.length);
    assertFalse(tags[0].isInvalid());
    assertEquals(0, tags[0].getValueType());
    assertTrue(tags[1].isInvalid());
    assertEquals(2, tags[2].getValueType());
    assertEquals(1, tags[3].getValueType());
    assertEquals(3, tags[4].getValueType());
    // A resolved tag keeps its NodeInfo as link config data.
    assertEquals(TAGS + "String", ((NodeInfo) tags[2].getLinkConfigData()).getFullPathName());
  }

  @Test
  public void readsEachTypeAndAMissingTagAsBad() throws Exception {
    OPCUALinkConfig config = config("None");
    // Null is passed for the variable names here.
    LinkTagInfo[] tags = config.createReadTagInfo(tags("Boolean", "SByte", "Byte", "Int16", "UInt16", "Int32", "UInt32",
            "Int64", "UInt64", "Float", "Double", "DateTime", "NoSuchTag", "String", "ByteString", "Int32Array", "StringArray"), null);
    IDataLink link = config.getLink();
    link.initLink();
    try {
      Data[] values = link.readData(tags);
      // Expected values for the first twelve tags, in order. UInt32 3000000000 and UInt64
      // 10000000000 are beyond int range, and DateTime is compared as epoch milliseconds.
      double[] numbers = {1, -5, 200, -1234, 40000, -123456, 3000000000L, -1234567890123L, 10000000000L, 1.5, 2.25,
              java.time.Instant.parse("2024-01-02T03:04:05Z").toEpochMilli()};
      for (int i = 0; i < numbers.length; i++) {
        assertFalse(tags[i].getLinkTagName(), values[i].isBad());
        assertEquals(tags[i].getLinkTagName(), numbers[i], values[i].getDoubleValue(), 0);
      }
      // Index 12 is the missing tag: it reads as bad, while the tags around it in the same call
      // are good.
      assertTrue(values[12].isBad());
      assertEquals("text", values[13].getValue());
      // ByteString comes back as a double array of its byte values, just as DoubleArray does.
      assertArrayEquals(new double[]{1, 2, 3}, (double[]) values[14].getValue(), 0);
      assertArrayEquals(new double[]{1, 2, 3}, (double[]) values[15].getValue(), 0);
      assertArrayEquals(new String[]{"a", "b"}, (String[]) values[16].getValue());
      // Reading only the invalid tag must still return one bad value rather than fail.
      assertTrue(link.readData(new LinkTagInfo[]{tags[12]})[0].isBad());
    } finally {
      link.closeLink();
    }
  }

  @Test
  public void writesValuesThatReadBackEqual() throws Exception {
    OPCUALinkConfig config = config("None");
    String[] names = tags("Boolean", "Byte", "UInt32", "Int64", "Double", "String", "ByteString", "DoubleArray", "StringArray");
    LinkTagInfo[] writeTags = config.createWriteTagInfo(names, null);
    LinkTagInfo[] readTags = config.createReadTagInfo(names, null);
    // Values pair with names by index. UInt32 4000000000 is above the int maximum, and Int64 gets
    // 1L << 40.
    Data[] written = {new Data(0, 0.0, 0), new Data(0, 255, 0), new Data(0, 4000000000.0, 0), new Data(0, 1L << 40, 0),
            new Data(0, -7.75, 0), new Data(0, (byte) 2, "written", 0), new Data(0, (byte) 1, new double[]{9, 8}, 0),
            new Data(0, (byte) 1, new double[]{3.5, 4.5, 5.5}, 0), new Data(0, (byte) 3, new String[]{"x", "y", "z"}, 0)};
    IDataLink link = config.getLink();
    link.initLink();
    try {
      // writeData is expected to return one entry for each of the nine tags.
      assertEquals(names.length, link.writeData(writeTags, written).size());
      Data[] read = link.readData(readTags);
      // The first five tags are numeric, compared as exact doubles; Boolean was written as 0.0.
      for (int i = 0; i < 5; i++)
        assertEquals(names[i], written[i].getDoubleValue(), read[i].getDoubleValue(), 0);
      assertEquals("written", read[5].getValue());
      assertArrayEquals(new double[]{9, 8}, (double[]) read[6].getValue(), 0);
      assertArrayEquals(new double[]{3.5, 4.5, 5.5}, (double[]) read[7].getValue(), 0);
      assertArrayEquals(new String[]{"x", "y", "z"}, (String[]) read[8].getValue());
    } finally {
      link.closeLink();
    }
  }

  @Test
  public void reconnectsAndRetriesAfterTheServersSessionIsGone() throws Exception {
    OPCUALinkConfig config = config("None");
    LinkTagInfo[] tags = config.createReadTagInfo(tags("Double"), null);
    IDataLink link = config.getLink();
    link.initLink();
    try {
      assertEquals(2.25, link.readData(tags)[0].getDoubleValue(), 0);
      // Restarting on the same port drops the link's old session. The next read has to succeed
      // without another initLink call.
      server.stop();
      server = StandInServer.start(port, "/test");
      Data[] values = link.readData(tags);
      assertFalse(values[0].isBad());
      assertEquals(2.25, values[0].getDoubleValue(), 0);
    } finally {
      link.closeLink();
    }
  }

  @Test
  public void tagBrowserShowsTheTreeAndReturnsFullPathNames() throws Exception {
    OPCUALinkConfig config = config("None");
    LinkTagInfo[] current = config.createReadTagInfo(tags("Int32"), null);
    OPCUALinkTagTreeBrowserDialog dialog = (OPCUALinkTagTreeBrowserDialog) config.getReadTagBrowserDialog(null, current);
    DefaultMutableTreeNode objects = child((DefaultMutableTreeNode) dialog.tree.getModel().getRoot(), "Objects");
    // expandPath fires the browser's will-expand listener, which browses synchronously, so the
    // folder's children exist when the call returns.
    dialog.tree.expandPath(new TreePath(objects.getPath()));
    DefaultMutableTreeNode folder = child(objects, DataLinkNodes.FOLDER);
    dialog.tree.expandPath(new TreePath(folder.getPath()));
    dialog.tree.setSelectionPaths(new TreePath[]{new TreePath(child(folder, "Double").getPath()),
            new TreePath(child(folder, "StringArray").getPath())});
    dialog.addSelected();
    // Int32 comes from the current tags and stays first, and the two picked names follow in
    // selection order.
    assertEquals(Arrays.asList(tags("Int32", "Double", "StringArray")), Arrays.asList(dialog.getTagNames()));
    // The picked StringArray name resolves to a valid tag again.
    assertFalse(config.createReadTagInfo(dialog.getTagNames(), null)[2].isInvalid());
  }

  /**
   * Finds a child by its displayed text. If none matches, the test fails and lists the names that
   * are present.
   */
  private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, String name) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < node.getChildCount(); i++) {
      DefaultMutableTreeNode c = (DefaultMutableTreeNode) node.getChildAt(i);
      if (c.toString().equals(name))
        return c;
      names.add(c.toString());
    }
    fail(name + " not among " + names);
    return null;
  }

  @Test
  public void editorListsServersAndModesAndStoresTheSettings() throws Exception {
    // An empty security mode, so the test sees the modes the editor fills in.
    OPCUALinkConfig config = config("");
    OPCUALinkEditor editor = (OPCUALinkEditor) config.getLinkSpecificEditor();
    // Called directly instead of through the button. It fills the server names and, through
    // findSecurityModes, the modes of the first server.
    editor.findServers();
    assertEquals(StandInServer.APPLICATION_NAME, editor.serverName.getItemAt(0));
    assertEquals(Arrays.asList("None", "Basic256Sha256"),
            Arrays.asList(editor.securityMode.getItemAt(0), editor.securityMode.getItemAt(1)));
    editor.securityMode.setSelectedItem("Basic256Sha256");
    editor.useLogin.setSelected(true);
    editor.username.setText(DataLinkNodes.USER);
    editor.password.setText(DataLinkNodes.PASSWORD);
    // Nothing reaches the config before this call.
    editor.applyChanges();
    assertEquals(StandInServer.APPLICATION_NAME, config.getServerName());
    assertEquals("Basic256Sha256", config.getSecurityMode());
    assertTrue(config.isUseLogin());
    assertEquals(DataLinkNodes.PASSWORD, config.getPassword());
  }

  @Test
  public void logsInWithUserNameOverASecuredPolicy() throws Exception {
    OPCUALinkConfig config = config("Basic256Sha256");
    config.setUseLogin(true);
    config.setUsername(DataLinkNodes.USER);
    config.setPassword(DataLinkNodes.PASSWORD);
    LinkTagInfo[] tags = config.createReadTagInfo(tags("Double"), null);
    IDataLink link = config.getLink();
    link.initLink();
    try {
      assertEquals(2.25, link.readData(tags)[0].getDoubleValue(), 0);
    } finally {
      link.closeLink();
    }
    // getClient connects with the current settings, so a wrong password must make it throw.
    config.setPassword("wrong");
    try {
      config.getClient();
      fail("a wrong password is accepted");
    } catch (Exception expected) {
    }
  }

  @Test
  public void keyPairIsMadeOnceAndLoadedAfter() throws Exception {
    File dir = Files.createTempDirectory("griffin-keys").toFile();
    String previous = System.setProperty(PlatformSettings.CFG_DIR_PROPERTY, dir.getPath());
    // Reflection clears the static cached key pair, so getCert has to create it or read it from
    // disk.
    Field cached = ClientKeyPair.class.getDeclaredField("keypair");
    cached.setAccessible(true);
    try {
      // With the cache cleared and an empty directory, getCert creates the pair and writes the
      // certificate file, whose bytes must match.
      cached.set(null, null);
      byte[] made = ClientKeyPair.getCert().getCertificate().getEncoded();
      assertArrayEquals(made, Files.readAllBytes(new File(dir, "GriffinOpcUa.der").toPath()));
      // Cleared again, so this call must load the file; equal encodings show the pair was read,
      // not made anew.
      cached.set(null, null);
      assertArrayEquals(made, ClientKeyPair.getCert().getCertificate().getEncoded());
      assertNotNull(ClientKeyPair.getCert().getPrivateKey());
    } finally {
      cached.set(null, null);
      // previous is the directory set in configDirectory, so it is not null, which setProperty
      // would reject.
      System.setProperty(PlatformSettings.CFG_DIR_PROPERTY, previous);
    }
  }

  @Test
  public void settingsAndTagsAreKeptThroughSerialization() throws Exception {
    OPCUALinkConfig config = config("None");
    config.setUseLogin(true);
    config.setUsername(DataLinkNodes.USER);
    config.setPassword(DataLinkNodes.PASSWORD);
    // the first tag misspelt, so invalid
    config.createReadTagInfo(tags("Uint32", "Double", "String"), null);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      // Writes the whole config, settings and read tags, through Java serialization.
      out.writeObject(config);
    }
    OPCUALinkConfig loaded;
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      loaded = (OPCUALinkConfig) in.readObject();
    }
    assertEquals(config.getEndpointUrl(), loaded.getEndpointUrl());
    assertEquals(StandInServer.APPLICATION_NAME, loaded.getServerName());
    assertEquals("None", loaded.getSecurityMode());
    assertTrue(loaded.isUseLogin());
    assertEquals(DataLinkNodes.USER, loaded.getUsername());
    assertEquals(DataLinkNodes.PASSWORD, loaded.getPassword());
    LinkTagInfo[] tags = loaded.getReadTags();
    // The invalid mark and the tag names survive the round trip.
    assertTrue(tags[0].isInvalid());
    assertEquals(TAGS + "String", tags[2].getLinkTagName());
    // The link is built from the deserialized settings alone and must still read the valid tags.
    IDataLink link = loaded.getLink();
    link.initLink();
    try {
      Data[] values = link.readData(tags);
      assertEquals(2.25, values[1].getDoubleValue(), 0);
      assertEquals("text", values[2].getValue());
    } finally {
      link.closeLink();
    }
  }
}
