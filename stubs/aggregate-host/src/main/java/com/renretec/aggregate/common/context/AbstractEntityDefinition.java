// Stand-in for the host library's base of variable, function and event definitions
// (com.renretec.aggregate.common.context.AbstractEntityDefinition).
package com.renretec.aggregate.common.context;

public abstract class AbstractEntityDefinition {

  private String name;
  private String description;
  private final String group;
  private String help;

  protected AbstractEntityDefinition(String name, String description, String group) {
    this.name = name;
    this.description = description;
    this.group = group;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getGroup() {
    return group;
  }

  public String getHelp() {
    return help;
  }

  public void setHelp(String help) {
    this.help = help;
  }

  @Override
  public String toString() {
    return name;
  }
}
