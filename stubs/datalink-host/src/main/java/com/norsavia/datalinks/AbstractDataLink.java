// Stand-in for the host application's base data link (com.norsavia.datalinks.AbstractDataLink):
// the host calls the public IDataLink methods, which hand on to the plug-in's overrides.
package com.norsavia.datalinks;

import com.norsavia.common.Data;
import com.norsavia.utils.GriffinLogger;

import java.util.HashMap;

public abstract class AbstractDataLink implements IDataLink {

  protected final GriffinLogger logger = new GriffinLogger();

  protected final AbstractDataLinkConfig config;

  public AbstractDataLink(AbstractDataLinkConfig config) {
    this.config = config;
  }

  @Override
  public abstract void initLink();

  protected abstract Data[] readTags(LinkTagInfo[] tags) throws Exception;

  protected abstract HashMap<String, Data> writeTags(LinkTagInfo[] tags, Data[] values) throws Exception;

  @Override
  public Data[] readData(LinkTagInfo[] tags) throws Exception {
    return readTags(tags);
  }

  @Override
  public HashMap<String, Data> writeData(LinkTagInfo[] tags, Data[] values) throws Exception {
    return writeTags(tags, values);
  }

  @Override
  public void closeLink() {
  }
}
