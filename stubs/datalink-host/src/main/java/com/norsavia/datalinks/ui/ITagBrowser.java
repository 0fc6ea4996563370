// Stand-in for the host application's tag browser interface (com.norsavia.datalinks.ui.ITagBrowser):
// a dialog in which the user picks a link's tags.
package com.norsavia.datalinks.ui;

public interface ITagBrowser {

  /** Shows the dialog modally; returns the tag names chosen, or null if cancelled. */
  String[] showDialog();
}
