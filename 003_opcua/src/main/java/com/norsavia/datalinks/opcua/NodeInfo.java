package com.norsavia.datalinks.opcua;

import java.io.Serializable;

import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * Names a server node by its parent path plus its own browse name and namespace. The final fields
 * are serialized. The server node id, data type and value rank are transient, so they must be set
 * again after deserialization.
 */
public class NodeInfo implements Serializable, Comparable<NodeInfo> {

  private static final long serialVersionUID = 1L;

  /**
   * Value rank constants are compared against getValueRank, and data type constants against
   * getDataType, in OPCUALinkConfig.
   */
  public static final int VALUERANK_SCALAR_TYPE = -1;

  public static final int VALUERANK_ARRAY_TYPE = 1;

  public static final int BOOL_DATA_TYPE = 1;

  public static final int SBYTE_DATA_TYPE = 2;

  public static final int BYTE_DATA_TYPE = 3;

  public static final int INT16_DATA_TYPE = 4;

  public static final int UINT16_DATA_TYPE = 5;

  public static final int INT32_DATA_TYPE = 6;

  public static final int UINT32_DATA_TYPE = 7;

  public static final int INT64_DATA_TYPE = 8;

  public static final int UINT64_DATA_TYPE = 9;

  public static final int FLOAT_DATA_TYPE = 10;

  public static final int DOUBLE_DATA_TYPE = 11;

  public static final int STRING_DATA_TYPE = 12;

  public static final int DATETIME_DATA_TYPE = 13;

  public static final int BYTESTRING_DATA_TYPE = 15;

  public static final int INTEGER_DATA_TYPE = 27;

  public static final int UINTEGER_DATA_TYPE = 28;

  private final String[] parentBrowseNames;

  private final int[] parentNSIds;

  private final int nsId;

  private final String browseName;

  private final String nodeId;

  private final boolean folder;

  public NodeInfo(int[] parentNSIds, String[] parentBrowseNames, int nsId,
          String browseName, String nodeId, boolean folder) {
    super();
    // Arrays are kept by reference, and the getters return them as stored, so callers share them.
    this.parentNSIds = parentNSIds;
    this.parentBrowseNames = parentBrowseNames;
    this.nsId = nsId;
    this.browseName = browseName;
    this.nodeId = nodeId;
    this.folder = folder;
  }

  public String[] getParentBrowseNames() {
    return parentBrowseNames;
  }

  public int[] getParentNSIds() {
    return parentNSIds;
  }

  /**
   * Parents {"Objects","Plant"} with browse name "Temp" give {"Objects","Plant","Temp"}. Null
   * parents give a one-element array.
   */
  public String[] getFullPath() {
    if (parentBrowseNames != null) {
      String[] retval = new String[parentBrowseNames.length + 1];
      System.arraycopy(parentBrowseNames, 0, retval, 0, parentBrowseNames.length);
      retval[retval.length - 1] = browseName;
      return retval;
    }
    return new String[]{browseName};
  }

  /**
   * Same example gives "Objects.Plant.Temp". Browse names containing dots make the joined name
   * ambiguous.
   */
  public String getFullPathName() {
    if (parentBrowseNames != null) {
      StringBuilder strBuff = new StringBuilder();
      for (String parName : parentBrowseNames) {
        strBuff.append(parName).append(".");
      }
      strBuff.append(browseName);
      return strBuff.toString();
    }
    return browseName;
  }

  /**
   * Parent ids {0,2} with nsId 2 give {0,2,2}, aligned index by index with getFullPath.
   */
  public int[] getFullNSIds() {
    if (parentNSIds != null) {
      int[] retval = new int[parentNSIds.length + 1];
      System.arraycopy(parentNSIds, 0, retval, 0, parentNSIds.length);
      retval[retval.length - 1] = nsId;
      return retval;
    }
    return new int[]{nsId};
  }

  public int getNsId() {
    return nsId;
  }

  public String getBrowseName() {
    return browseName;
  }

  public String getNodeId() {
    return nodeId;
  }

  public boolean isFolder() {
    return folder;
  }

  @Override
  public int compareTo(NodeInfo o) {
    // Only browse name, node id and folder flag are used here. Namespace ids and the parent path
    // do not take part, and equals relies on this result.
    int result = browseName.compareTo(o.browseName);
    if (result != 0)
      return result;
    result = nodeId.compareTo(o.nodeId);
    if (result != 0)
      return result;
    return Boolean.compare(folder, o.folder);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof NodeInfo))
      return false;
    return compareTo((NodeInfo) obj) == 0;
  }

  @Override
  public String toString() {
    return browseName;
  }

  private transient NodeId serverNodeId = null;

  public NodeId getServerNodeId() {
    return serverNodeId;
  }

  public void setServerNodeId(NodeId serverNodeId) {
    // The flag records the call even when the id is null, so "resolved to null" can be told apart
    // from "never resolved".
    serverNodeIdSet = true;
    this.serverNodeId = serverNodeId;
  }

  private transient boolean serverNodeIdSet = false;

  private transient int dataType;

  private transient int valueRank;

  public boolean isServerNodeIdSet() {
    return serverNodeIdSet;
  }

  public int getDataType() {
    return dataType;
  }

  public void setDataType(int dataType) {
    this.dataType = dataType;
  }

  public int getValueRank() {
    return valueRank;
  }

  public void setValueRank(int valueRank) {
    this.valueRank = valueRank;
  }
}
