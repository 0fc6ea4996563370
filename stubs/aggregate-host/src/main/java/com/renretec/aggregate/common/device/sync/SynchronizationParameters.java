// Stand-in for the host library's synchronization settings (com.renretec.aggregate.common.device.sync.SynchronizationParameters).
package com.renretec.aggregate.common.device.sync;

public class SynchronizationParameters {
}
