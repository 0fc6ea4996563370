package com.norsavia.datalinks.opcua;

import com.norsavia.common.Data;
import com.norsavia.datalinks.AbstractDataLink;
import com.norsavia.datalinks.LinkTagInfo;

import java.util.HashMap;

public class OPCUALink extends AbstractDataLink {

  OPCUALinkConfig opcConfig;

  OpcUaClient client;

  public OPCUALink(OPCUALinkConfig config) {
    super(config);
    opcConfig = config;
  }

  /**
   * Closes any existing client first. If connecting fails, the error is only logged and client
   * stays null.
   */
  @Override
  public void initLink() {
    try {
      if (client != null)
        closeLink();
      if (opcConfig.isUseLogin())
        client = new OpcUaClient(opcConfig.getEndpointUrl(), opcConfig.getServerName(), opcConfig.getSecurityMode(), opcConfig.getUsername(), opcConfig.getPassword());
      else
        client = new OpcUaClient(opcConfig.getEndpointUrl(), opcConfig.getServerName(), opcConfig.getSecurityMode(), null, null);
    } catch (Exception ex) {
      logger.error("Error connecting to server : " + ex.getMessage(), ex);
    }
  }

  @Override
  protected synchronized Data[] readTags(LinkTagInfo[] tags) throws Exception {
    NodeInfo[] nodeInfos = new NodeInfo[tags.length];
    for (int i = 0; i < tags.length; i++) {
      NodeInfo ni = (NodeInfo) tags[i].getLinkConfigData();
      // An unresolved tag is only logged, and its null entry is still passed to the read.
      if (ni == null) {
        logger.error("Invalid tag name " + tags[i].getLinkTagName());
      }
      nodeInfos[i] = ni;
    }
    // One retry: on any failure the link is rebuilt and read again. A second failure propagates.
    try {
      return read(nodeInfos);
    } catch (Exception ex) {
      logger.error("Error reading tags: " + ex.getMessage(), ex);
      closeLink();
      initLink();
      return read(nodeInfos);
    }
  }

  /**
   * If initLink failed, client is still null here and the call throws.
   */
  private Data[] read(NodeInfo[] nodes) throws Exception {
    if (client == null)
      initLink();
    if (client == null)
      throw new Exception("Not connected to server " + opcConfig.getEndpointUrl());
    return client.read(nodes);
  }

  @Override
  protected synchronized HashMap<String, Data> writeTags(LinkTagInfo[] tags, Data[] values) throws Exception {
    NodeInfo[] nodeInfos = new NodeInfo[tags.length];
    for (int i = 0; i < tags.length; i++) {
      nodeInfos[i] = (NodeInfo) tags[i].getLinkConfigData();
    }
    // Same single reconnect-and-retry as reads, without logging the first failure.
    try {
      return write(nodeInfos, values);
    } catch (Exception ex) {
      closeLink();
      initLink();
      return write(nodeInfos, values);
    }
  }

  private HashMap<String, Data> write(NodeInfo[] tags, Data[] values) throws Exception {
    if (client == null)
      initLink();
    if (client == null)
      throw new Exception("Not connected to server " + opcConfig.getEndpointUrl());
    return client.write(tags, values);
  }

  @Override
  public synchronized void closeLink() {
    if (client != null)
      client.close();
    // Cleared so the next read or write reconnects.
    client = null;
    super.closeLink();
  }
}
