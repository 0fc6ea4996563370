// Stand-in for the host library's variable status (com.renretec.aggregate.common.context.VariableStatus).
package com.renretec.aggregate.common.context;

public class VariableStatus {

  private final String status;
  private final String comment;

  public VariableStatus(String status, String comment) {
    this.status = status;
    this.comment = comment;
  }

  public String getStatus() {
    return status;
  }

  public String getComment() {
    return comment;
  }

  @Override
  public String toString() {
    return status + ": " + comment;
  }
}
