// Stand-in for the host library's table error (com.renretec.aggregate.common.datatable.DataTableException).
package com.renretec.aggregate.common.datatable;

import com.renretec.aggregate.common.context.ContextException;

public class DataTableException extends ContextException {

  public DataTableException(String message, Throwable cause) {
    super(message, cause);
  }
}
