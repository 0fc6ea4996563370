/*
 * Builds a Swing form over an OPCUALinkConfig. The constructor copies the config's six settings
 * into the fields, and only applyChanges writes them back, so nothing reaches the config before
 * that call. "Find servers" asks OpcUaClient for the application names at the typed endpoint URL
 * and then calls findSecurityModes, which also runs when a server is chosen and lists that
 * server's distinct modes. A failed lookup is shown in the status label instead of being thrown.
 * The login check box switches the user name and password fields on and off.
 */
package com.norsavia.datalinks.opcua;

import com.norsavia.datalinks.ui.IDataLinkEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.LinkedHashSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Edits the link's six settings. "Find servers" lists the server applications found at the
 * endpoint URL, and choosing one lists its security modes. applyChanges stores the fields through
 * the config's setters.
 */
public class OPCUALinkEditor extends JPanel implements IDataLinkEditor {

  private static final long serialVersionUID = 1L;

  /**
   * The constructor reads from this config, and only applyChanges writes to it.
   */
  private final OPCUALinkConfig config;

  final JTextField endpointUrl = new JTextField(30);

  final JComboBox<String> serverName = new JComboBox<>();

  final JComboBox<String> securityMode = new JComboBox<>();

  final JCheckBox useLogin = new JCheckBox("Log in with user name and password");

  final JTextField username = new JTextField(20);

  final JPasswordField password = new JPasswordField(20);

  final JLabel status = new JLabel(" ");

  public OPCUALinkEditor(OPCUALinkConfig config) {
    super(new GridBagLayout());
    this.config = config;

    endpointUrl.setText(config.getEndpointUrl());
    // Editable, so a saved name can be shown and typed by hand before any list is fetched; a
    // non-editable, empty combo box would ignore setSelectedItem.
    serverName.setEditable(true);
    serverName.setSelectedItem(config.getServerName());
    securityMode.setEditable(true);
    securityMode.setSelectedItem(config.getSecurityMode());
    useLogin.setSelected(config.isUseLogin());
    username.setText(config.getUsername());
    password.setText(config.getPassword());

    JButton find = new JButton("Find servers");
    find.addActionListener(e -> findServers());
    // Added after the initial setSelectedItem calls, so building the editor starts no server
    // lookup.
    serverName.addActionListener(e -> findSecurityModes());
    useLogin.addActionListener(e -> enableLogin());
    // The listener only runs on clicks, so this call sets the starting enabled state from the
    // saved flag.
    enableLogin();

    addRow(0, "Endpoint URL", endpointUrl, find);
    addRow(1, "Server name", serverName, null);
    addRow(2, "Security mode", securityMode, null);
    addRow(3, "", useLogin, null);
    addRow(4, "User name", username, null);
    addRow(5, "Password", password, null);
    addRow(6, "", status, null);
  }

  /**
   * Places label, field and optional extra left to right on the given row. The field takes all
   * spare width (weightx 1), while the extra keeps its preferred size. An empty label still takes
   * the first cell, which keeps the field in the second column.
   */
  private void addRow(int row, String label, JComponent field, JComponent extra) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row;
    c.insets = new Insets(2, 4, 2, 4);
    c.anchor = GridBagConstraints.WEST;
    add(new JLabel(label), c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    add(field, c);
    if (extra != null) {
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0;
      add(extra, c);
    }
  }

  private void enableLogin() {
    username.setEnabled(useLogin.isSelected());
    password.setEnabled(useLogin.isSelected());
  }

  /** Fills the server names from the endpoint URL, then the first one's security modes. */
  void findServers() {
    try {
      // A DefaultComboBoxModel built from a non-empty array selects its first item, so
      // findSecurityModes then uses the first server. With an empty array nothing is selected and
      // that call returns at once.
      serverName.setModel(new DefaultComboBoxModel<>(OpcUaClient.getApplications(endpointUrl.getText().trim())));
      findSecurityModes();
    } catch (Exception ex) {
      // The lists keep their previous contents on failure.
      status.setText("Unable to find servers: " + ex.getMessage());
    }
  }

  /** Fills the security modes of the chosen server, each listed once. */
  void findSecurityModes() {
    // In an editable combo box this may be typed text rather than a listed name.
    Object app = serverName.getSelectedItem();
    if (app == null)
      return;
    try {
      String[] modes = OpcUaClient.getSecurityModes(endpointUrl.getText().trim(), app.toString());
      // LinkedHashSet drops repeats and keeps the server's order, so [None, Basic256Sha256,
      // Basic256Sha256] becomes [None, Basic256Sha256]. The first mode becomes the selection,
      // replacing any earlier choice.
      securityMode.setModel(new DefaultComboBoxModel<>(new LinkedHashSet<>(Arrays.asList(modes)).toArray(new String[0])));
      // Clears an earlier error message after a successful lookup.
      status.setText(" ");
    } catch (Exception ex) {
      status.setText("Unable to find security modes: " + ex.getMessage());
    }
  }

  @Override
  public JComponent getEditorPanel() {
    return this;
  }

  @Override
  public void applyChanges() {
    config.setEndpointUrl(endpointUrl.getText().trim());
    // A null selection is stored as an empty string.
    config.setServerName(serverName.getSelectedItem() == null ? "" : serverName.getSelectedItem().toString());
    config.setSecurityMode(securityMode.getSelectedItem() == null ? "" : securityMode.getSelectedItem().toString());
    config.setUseLogin(useLogin.isSelected());
    // Unlike the URL, the user name is stored untrimmed.
    config.setUsername(username.getText());
    config.setPassword(new String(password.getPassword()));
  }
}
