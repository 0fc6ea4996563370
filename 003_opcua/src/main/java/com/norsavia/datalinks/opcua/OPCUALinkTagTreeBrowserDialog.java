/*
 * Lets the user pick tag names from the server's address space. The constructor seeds the list
 * with the link's current tag names and loads the root's children. Each folder's children are
 * fetched through config.getClient().browse just before it expands, so the tree fills lazily and
 * is fetched again on every expansion. addSelected appends the full path names of selected
 * non-folder nodes, and showDialog blocks in a modal dialog and returns the list on OK, or null
 * otherwise.
 */
package com.norsavia.datalinks.opcua;

import com.norsavia.datalinks.LinkTagInfo;
import com.norsavia.datalinks.ui.ITagBrowser;
import com.norsavia.utils.GriffinLogger;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Shows the server's node tree beside the link's tag names. The tree is fed by browsing the root,
 * and a folder's children are browsed when it is opened. "Add" puts the full path names of the
 * chosen variables on the tag list, and OK hands the list back to the host.
 */
public class OPCUALinkTagTreeBrowserDialog implements ITagBrowser {

  private final JFrame parent;

  private final OPCUALinkConfig config;

  /**
   * Its user object is a String, not a NodeInfo, so loadChildren browses the root with null.
   */
  private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root", true);

  /**
   * With asksAllowsChildren true, a node is a leaf only if it was made with allowsChildren false,
   * so unloaded folders still show an expand handle.
   */
  private final DefaultTreeModel model = new DefaultTreeModel(root, true);

  final JTree tree = new JTree(model);

  final DefaultListModel<String> tagNames = new DefaultListModel<>();

  private final JList<String> tagList = new JList<>(tagNames);

  private final JLabel status = new JLabel(" ");

  /**
   * Set only by OK and reset at the start of every showDialog.
   */
  private String[] result;

  public OPCUALinkTagTreeBrowserDialog(JFrame parent, OPCUALinkConfig config, LinkTagInfo[] tags) {
    this.parent = parent;
    this.config = config;
    if (tags != null)
      for (LinkTagInfo tag : tags)
        tagNames.addElement(tag.getLinkTagName());
    tree.addTreeWillExpandListener(new TreeWillExpandListener() {
      @Override
      public void treeWillExpand(TreeExpansionEvent event) {
        // Runs before the tree expands, so the node has fresh children by the time they are shown.
        loadChildren((DefaultMutableTreeNode) event.getPath().getLastPathComponent());
      }

      @Override
      public void treeWillCollapse(TreeExpansionEvent event) {
      }
    });
    // If this browse fails, the root stays empty and the error appears in the status label.
    loadChildren(root);
  }

  /** Replaces the node's children with the server's children of its NodeInfo (of the root if none). */
  private void loadChildren(DefaultMutableTreeNode node) {
    Object info = node.getUserObject();
    try {
      NodeInfo[] children = config.getClient().browse(info instanceof NodeInfo ? (NodeInfo) info : null);
      // Cleared only after browse returned, so a failed browse keeps the node's old children.
      node.removeAllChildren();
      for (NodeInfo child : children)
        node.add(new DefaultMutableTreeNode(child, child.isFolder()));
      // Tells the tree that the node's whole subtree was replaced, so it redraws the node.
      model.nodeStructureChanged(node);
    } catch (Exception ex) {
      GriffinLogger.error("Error browsing " + node + ": " + ex.getMessage(), ex);
      status.setText("Error browsing " + node + ": " + ex.getMessage());
    }
  }

  /** Adds the chosen variables' full path names to the tag list, each once. */
  void addSelected() {
    TreePath[] paths = tree.getSelectionPaths();
    // Null when nothing is selected.
    if (paths == null)
      return;
    for (TreePath path : paths) {
      Object info = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
      // Skips the root, folders and names already listed, so adding the same variable twice keeps
      // one entry. New names follow the existing ones in selection order.
      if (info instanceof NodeInfo && !((NodeInfo) info).isFolder()
              && !tagNames.contains(((NodeInfo) info).getFullPathName()))
        tagNames.addElement(((NodeInfo) info).getFullPathName());
    }
  }

  /** The tag names now listed. */
  String[] getTagNames() {
    String[] names = new String[tagNames.size()];
    // Copies the names in list order, which is the order OK returns.
    tagNames.copyInto(names);
    return names;
  }

  @Override
  public String[] showDialog() {
    JDialog dialog = new JDialog(parent, "Select tags", true);
    JButton add = new JButton("Add >");
    add.addActionListener(e -> addSelected());
    JButton remove = new JButton("Remove");
    remove.addActionListener(e -> {
      for (String name : tagList.getSelectedValuesList())
        tagNames.removeElement(name);
    });
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      result = getTagNames();
      // Disposing ends the modal setVisible call in showDialog.
      dialog.dispose();
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dialog.dispose());

    JPanel buttons = new JPanel(new GridLayout(1, 4, 4, 4));
    buttons.add(add);
    buttons.add(remove);
    buttons.add(ok);
    buttons.add(cancel);
    JPanel south = new JPanel(new BorderLayout());
    south.add(status, BorderLayout.CENTER);
    south.add(buttons, BorderLayout.EAST);

    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(tagList));
    split.setDividerLocation(400);
    dialog.getContentPane().add(split, BorderLayout.CENTER);
    dialog.getContentPane().add(south, BorderLayout.SOUTH);
    dialog.setSize(700, 450);
    dialog.setLocationRelativeTo(parent);
    // Without this reset, Cancel after an earlier OK would return the older list.
    result = null;
    // Modal, so this blocks until OK, Cancel or closing disposes the dialog; result then shows
    // which one happened.
    dialog.setVisible(true);
    return result;
  }
}
