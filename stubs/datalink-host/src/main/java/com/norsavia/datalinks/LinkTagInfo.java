// Stand-in for the host application's tag description (com.norsavia.datalinks.LinkTagInfo): a tag
// name on the link, the host variable it feeds, and what the plug-in keeps about it.
package com.norsavia.datalinks;

import java.io.Serializable;

public class LinkTagInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  private String linkTagName;

  private final String varName;

  private Object linkConfigData;

  private boolean invalid;

  private byte valueType;

  public LinkTagInfo(String linkTagName, String varName) {
    this.linkTagName = linkTagName;
    this.varName = varName;
  }

  public String getLinkTagName() {
    return linkTagName;
  }

  public void setLinkTagName(String linkTagName) {
    this.linkTagName = linkTagName;
  }

  public String getVarName() {
    return varName;
  }

  public Object getLinkConfigData() {
    return linkConfigData;
  }

  public void setLinkConfigData(Object linkConfigData) {
    this.linkConfigData = linkConfigData;
  }

  public boolean isInvalid() {
    return invalid;
  }

  public void setInvalid(boolean invalid) {
    this.invalid = invalid;
  }

  public byte getValueType() {
    return valueType;
  }

  public void setValueType(byte valueType) {
    this.valueType = valueType;
  }
}
