// Stand-in for the host application's data-link interface (com.norsavia.datalinks.IDataLink):
// what the host drives on a link made by its configuration.
package com.norsavia.datalinks;

import com.norsavia.common.Data;

import java.util.HashMap;

public interface IDataLink {

  /** Connects the link. */
  void initLink();

  /** Reads the tags; one Data per tag, in order. */
  Data[] readData(LinkTagInfo[] tags) throws Exception;

  /** Writes values[i] to tags[i]; returns the points written. */
  HashMap<String, Data> writeData(LinkTagInfo[] tags, Data[] values) throws Exception;

  /** Disconnects the link. */
  void closeLink();
}
