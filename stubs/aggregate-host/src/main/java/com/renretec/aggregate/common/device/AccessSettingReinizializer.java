// Stand-in for the host library's access-setting hook (com.renretec.aggregate.common.device.AccessSettingReinizializer):
// called when the host changes one of a device's access settings.
package com.renretec.aggregate.common.device;

import com.renretec.aggregate.common.context.CallerController;
import com.renretec.aggregate.common.context.ContextException;
import com.renretec.aggregate.common.context.VariableDefinition;
import com.renretec.aggregate.common.datatable.DataTable;

public interface AccessSettingReinizializer {

  boolean reinitialize(VariableDefinition def, CallerController caller, DataTable value) throws ContextException;
}
