// Stand-in for the host application's link editor interface
// (com.norsavia.datalinks.ui.IDataLinkEditor): a panel the host shows for a link's own settings.
package com.norsavia.datalinks.ui;

import javax.swing.JComponent;

public interface IDataLinkEditor {

  /** The panel the host places in its link settings window. */
  JComponent getEditorPanel();

  /** Stores the panel's values in the link configuration (the host's OK). */
  void applyChanges();
}
