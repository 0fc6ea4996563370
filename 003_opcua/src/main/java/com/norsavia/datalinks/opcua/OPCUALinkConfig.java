package com.norsavia.datalinks.opcua;

import com.norsavia.datalinks.AbstractDataLinkConfig;
import com.norsavia.datalinks.IDataLink;
import com.norsavia.datalinks.LinkTagInfo;
import com.norsavia.datalinks.ui.IDataLinkEditor;
import com.norsavia.datalinks.ui.ITagBrowser;

import java.io.Serializable;

import javax.swing.JFrame;

/**
 * Serialized link settings. The client is transient and rebuilt on demand by getClient.
 */
public class OPCUALinkConfig extends AbstractDataLinkConfig implements Serializable {

  private static final long serialVersionUID = 1L;

  public IDataLink getLink() {
    return new OPCUALink(this);
  }

  @Override
  public IDataLinkEditor getLinkSpecificEditor() {
    return new OPCUALinkEditor(this);
  }

  @Override
  public ITagBrowser getReadTagBrowserDialog(JFrame parent, LinkTagInfo[] tags) {
    return new OPCUALinkTagTreeBrowserDialog(parent, this, tags);
  }

  @Override
  public ITagBrowser getWriteTagBrowserDialog(JFrame parent, LinkTagInfo[] tags) {
    return new OPCUALinkTagTreeBrowserDialog(parent, this, tags);
  }

  private String endpointUrl = "";

  public String getEndpointUrl() {
    return endpointUrl;
  }

  public void setEndpointUrl(String endpointUrl) {
    this.endpointUrl = endpointUrl;
    // Every setter drops the cached client, so the next getClient connects with the new settings.
    propertiesChanged();
  }

  protected String serverName = "";

  public String getServerName() {
    return serverName;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
    propertiesChanged();
  }

  private String securityMode = "";

  public String getSecurityMode() {
    return securityMode;
  }

  public void setSecurityMode(String securityMode) {
    this.securityMode = securityMode;
    propertiesChanged();
  }
  private boolean useLogin = false;

  public boolean isUseLogin() {
    return useLogin;
  }

  public void setUseLogin(boolean useLogin) {
    this.useLogin = useLogin;
    propertiesChanged();
  }
  protected String username = "";

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
    propertiesChanged();
  }
  protected String password = "";

  private transient OpcUaClient client;

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
    propertiesChanged();
  }

  @Override
  public LinkTagInfo[] createWriteTagInfo(String[] tagNames, String[] varNames) throws Exception {
    LinkTagInfo[] retval = super.createWriteTagInfo(tagNames, varNames);
    // getNodeInfo is indexed like tagNames. A null entry marks that tag invalid.
    NodeInfo[] ni = getClient().getNodeInfo(tagNames);
    
    for (int i = 0; i < ni.length; i++) {
      retval[i].setLinkConfigData(ni[i]);
      if (ni[i] == null)
        retval[i].setInvalid(true);
    }
    return retval;
  }

  @Override
  public LinkTagInfo[] createReadTagInfo(String[] tagNames, String[] varNames) throws Exception {
    LinkTagInfo[] retval = super.createReadTagInfo(tagNames, varNames);
    NodeInfo[] ni = getClient().getNodeInfo(tagNames);
    // Only read tags resolve server ids here. The mapping below uses value rank and data type,
    // which are transient and stay 0 unless set.
    getClient().resolveServerNodeId(ni);
    
    for (int i = 0; i < ni.length; i++) {
      retval[i].setLinkConfigData(ni[i]);
      if (ni[i] == null) {
        retval[i].setInvalid(true);
        continue;
      }
      // Map the node's value rank and data type to a link value type
      if (ni[i].getValueRank() == NodeInfo.VALUERANK_ARRAY_TYPE) {
        if (ni[i].getDataType() == NodeInfo.STRING_DATA_TYPE)
          retval[i].setValueType((byte) 3);
        else
          retval[i].setValueType((byte) 1);
      } else {
        switch (ni[i].getDataType()) {
          case NodeInfo.STRING_DATA_TYPE:
            retval[i].setValueType((byte) 2);
            break;
          case NodeInfo.BYTESTRING_DATA_TYPE:
            retval[i].setValueType((byte) 1);
            break;
          default:
            retval[i].setValueType((byte) 0);
        }
      }
      
    }
    return retval;
  }

  /**
   * Close errors are ignored. The client is dropped either way.
   */
  private void propertiesChanged() {
    if (client != null) {
      try {
        client.close();
      } catch (Exception e) {
      }
      client = null;
    }
  }

  /**
   * Created lazily and reused until a property setter clears it.
   */
  public OpcUaClient getClient() throws Exception {
    if (client == null) {
      if (isUseLogin())
        client = new OpcUaClient(endpointUrl, serverName, securityMode, username, password);
      else
        client = new OpcUaClient(endpointUrl, serverName, securityMode, null, null);
    }
    return client;
  }

  @Override
  public int[] getSupportedDataValueTypes() {
    return new int[]{0, 1, 2, 3};
  }

  /**
   * Updates stored link tag names to the full path names of their nodes
   */
  private Object readResolve() {
    if (readTags != null && readTags.length > 0) {
      for (LinkTagInfo tag : readTags) {
        if (tag.isInvalid())
          continue;
        NodeInfo ni = (NodeInfo) tag.getLinkConfigData();
        if (ni.getFullPathName().equals(tag.getLinkTagName()))
          break;
        tag.setLinkTagName(ni.getFullPathName());
      }
    }
    if (writeTags != null && writeTags.length > 0) {
      for (LinkTagInfo tag : writeTags) {
        if (tag.isInvalid())
          continue;
        NodeInfo ni = (NodeInfo) tag.getLinkConfigData();
        if (ni.getFullPathName().equals(tag.getLinkTagName()))
          return this;
        tag.setLinkTagName(ni.getFullPathName());
      }
    }
    return this;
  }
}
