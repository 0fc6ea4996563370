// Stand-in for the host library's request controller (com.renretec.aggregate.common.context.RequestController):
// the settings of one request; plug-ins only pass it on.
package com.renretec.aggregate.common.context;

public interface RequestController {
}
