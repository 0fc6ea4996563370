// Stand-in for the host library's function definition (com.renretec.aggregate.common.context.FunctionDefinition).
package com.renretec.aggregate.common.context;

import com.renretec.aggregate.common.datatable.TableFormat;

public class FunctionDefinition extends AbstractEntityDefinition {

  private final TableFormat inputFormat;
  private final TableFormat outputFormat;
  private FunctionImplementation implementation;

  public FunctionDefinition(String name, TableFormat inputFormat, TableFormat outputFormat, String description) {
    this(name, inputFormat, outputFormat, description, null);
  }

  public FunctionDefinition(String name, TableFormat inputFormat, TableFormat outputFormat, String description, String group) {
    super(name, description, group);
    this.inputFormat = inputFormat;
    this.outputFormat = outputFormat;
  }

  public TableFormat getInputFormat() {
    return inputFormat;
  }

  public TableFormat getOutputFormat() {
    return outputFormat;
  }

  public FunctionImplementation getImplementation() {
    return implementation;
  }

  public void setImplementation(FunctionImplementation implementation) {
    this.implementation = implementation;
  }
}
