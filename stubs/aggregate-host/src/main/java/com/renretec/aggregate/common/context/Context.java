// Stand-in for the host library's context type (com.renretec.aggregate.common.context.Context):
// a node of the server's context tree, handed to plug-ins and function implementations.
package com.renretec.aggregate.common.context;

public interface Context {

  String getName();

  String getPath();
}
