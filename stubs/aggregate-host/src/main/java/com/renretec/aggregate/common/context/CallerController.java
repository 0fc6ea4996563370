// Stand-in for the host library's caller controller (com.renretec.aggregate.common.context.CallerController):
// who makes a call; plug-ins only pass it on.
package com.renretec.aggregate.common.context;

public interface CallerController {
}
