/*
 * Plays the host application's part for the data-link plug-in (003_opcua), against a running server, by default the
 * stand-in server at its default address: HostExample [endpointUrl] [ui]. Without "ui" it sets a link up, reads,
 * writes, reads back and closes; with "ui" it shows the link's editor and tag browser in a window.
 */
package example;

import com.norsavia.common.Data;
import com.norsavia.datalinks.IDataLink;
import com.norsavia.datalinks.LinkTagInfo;
import com.norsavia.datalinks.opcua.OPCUALinkConfig;
import com.norsavia.datalinks.opcua.OpcUaClient;
import com.norsavia.datalinks.ui.IDataLinkEditor;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class HostExample {

  public static void main(String[] args) throws Exception {
    OPCUALinkConfig config = new OPCUALinkConfig();
    // Without arguments, the default endpoint given in the header comment is used.
    config.setEndpointUrl(args.length > 0 ? args[0] : "opc.tcp://localhost:8666/UAExample");
    String[] servers = OpcUaClient.getApplications(config.getEndpointUrl());
    System.out.println("Servers: " + Arrays.toString(servers));
    // Throws ArrayIndexOutOfBoundsException if no server is listed.
    config.setServerName(servers[0]);
    System.out.println("Security modes: " + Arrays.toString(OpcUaClient.getSecurityModes(config.getEndpointUrl(), servers[0])));
    // "None" is used whatever modes were printed above.
    config.setSecurityMode("None");
    if (args.length > 1 && args[1].equals("ui")) {
      // The window is built on the event dispatch thread. main then returns, and the visible frame
      // keeps the process running until it is closed.
      SwingUtilities.invokeLater(() -> showWindow(config));
      return;
    }

    // NoSuchTag is included to show how an unresolved name is reported and handled.
    String[] names = {"Objects.Tags.Double", "Objects.Tags.Byte", "Objects.Tags.NoSuchTag", "Objects.Tags.String",
            "Objects.Tags.Int32Array"};
    String[] vars = {"v1", "v2", "v3", "v4", "v5"};
    // Read and write infos come from the same names, and the variable names pair with them by
    // index.
    LinkTagInfo[] readTags = config.createReadTagInfo(names, vars);
    LinkTagInfo[] writeTags = config.createWriteTagInfo(names, vars);
    for (LinkTagInfo tag : readTags)
      System.out.println(tag.getLinkTagName() + (tag.isInvalid() ? ": invalid" : ": value type " + tag.getValueType()));

    IDataLink link = config.getLink();
    link.initLink();
    try {
      print("Read", names, link.readData(readTags));
      // One value for each name, by index, including the unresolved NoSuchTag.
      Data[] values = {new Data(System.currentTimeMillis(), 42.5, 0), new Data(System.currentTimeMillis(), 250, 0),
              new Data(System.currentTimeMillis(), 1, 0), new Data(System.currentTimeMillis(), (byte) 2, "written", 0),
              new Data(System.currentTimeMillis(), (byte) 1, new double[]{7, 8, 9}, 0)};
      // Prints the keys of the map that writeData returns.
      System.out.println("Written: " + link.writeData(writeTags, values).keySet());
      print("Read back", names, link.readData(readTags));
    } finally {
      link.closeLink();
    }
    // Ends the process even if threads started by the client are still running.
    System.exit(0);
  }

  private static void print(String what, String[] names, Data[] values) {
    System.out.println(what + ":");
    // names and values are paired by index and must be the same length.
    for (int i = 0; i < names.length; i++)
      System.out.println("  " + names[i] + " = " + values[i]);
  }

  /** The editor; "Browse tags" applies it and opens the tag browser, whose tags become the link's read tags. */
  private static void showWindow(OPCUALinkConfig config) {
    JFrame frame = new JFrame("OPC UA data link");
    IDataLinkEditor editor = config.getLinkSpecificEditor();
    JButton browse = new JButton("Browse tags");
    browse.addActionListener(e -> {
      // Applied first, so the browser connects with the endpoint and server currently shown in the
      // editor.
      editor.applyChanges();
      // The current read tags seed the list, and null comes back on Cancel or close.
      String[] picked = config.getReadTagBrowserDialog(frame, config.getReadTags()).showDialog();
      System.out.println("Tags picked: " + (picked == null ? "none (cancelled)" : Arrays.toString(picked)));
      try {
        if (picked != null)
          config.createReadTagInfo(picked, picked);
      } catch (Exception ex) {
        System.out.println("Unable to set the tags: " + ex.getMessage());
      }
    });
    JPanel buttons = new JPanel();
    buttons.add(browse);
    frame.getContentPane().add(editor.getEditorPanel(), BorderLayout.CENTER);
    frame.getContentPane().add(buttons, BorderLayout.SOUTH);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
