// Stand-in for the host application's base link configuration
// (com.norsavia.datalinks.AbstractDataLinkConfig): the serialized settings of one link, with its
// read and write tags.
package com.norsavia.datalinks;

import com.norsavia.datalinks.ui.IDataLinkEditor;
import com.norsavia.datalinks.ui.ITagBrowser;

import java.io.Serializable;

import javax.swing.JFrame;

public abstract class AbstractDataLinkConfig implements Serializable {

  private static final long serialVersionUID = 1L;

  protected LinkTagInfo[] readTags;

  protected LinkTagInfo[] writeTags;

  public AbstractDataLinkConfig() {
  }

  public abstract IDataLink getLink();

  public abstract IDataLinkEditor getLinkSpecificEditor();

  public abstract ITagBrowser getReadTagBrowserDialog(JFrame parent, LinkTagInfo[] tags);

  public abstract ITagBrowser getWriteTagBrowserDialog(JFrame parent, LinkTagInfo[] tags);

  /** Value types (see Data) the link can carry. */
  public abstract int[] getSupportedDataValueTypes();

  /** One tag per name, in order, feeding varNames[i]; kept as this link's read tags. */
  public LinkTagInfo[] createReadTagInfo(String[] tagNames, String[] varNames) throws Exception {
    readTags = createTagInfo(tagNames, varNames);
    return readTags;
  }

  /** One tag per name, in order, fed from varNames[i]; kept as this link's write tags. */
  public LinkTagInfo[] createWriteTagInfo(String[] tagNames, String[] varNames) throws Exception {
    writeTags = createTagInfo(tagNames, varNames);
    return writeTags;
  }

  public LinkTagInfo[] getReadTags() {
    return readTags;
  }

  public LinkTagInfo[] getWriteTags() {
    return writeTags;
  }

  private static LinkTagInfo[] createTagInfo(String[] tagNames, String[] varNames) {
    LinkTagInfo[] tags = new LinkTagInfo[tagNames.length];
    for (int i = 0; i < tags.length; i++)
      tags[i] = new LinkTagInfo(tagNames[i], varNames == null ? null : varNames[i]);
    return tags;
  }
}
