/* Stand-in for the stack's AxisInformation structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;

public class AxisInformation extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 12079);

    protected EUInformation EngineeringUnits;
    /**
     * EuRange and AxisSteps lack accessors in this stub, while the stack's class has getters and
     * setters for both.
     */
    protected Range EuRange;
    protected LocalizedText Title;
    protected AxisScaleEnumeration AxisScaleType;
    protected Double[] AxisSteps;

    public AxisInformation() {
    }

    public EUInformation getEngineeringUnits() {
        return EngineeringUnits;
    }

    public void setEngineeringUnits(EUInformation EngineeringUnits) {
        this.EngineeringUnits = EngineeringUnits;
    }

    public LocalizedText getTitle() {
        return Title;
    }

    public void setTitle(LocalizedText Title) {
        this.Title = Title;
    }

    public AxisScaleEnumeration getAxisScaleType() {
        return AxisScaleType;
    }

    public void setAxisScaleType(AxisScaleEnumeration AxisScaleType) {
        this.AxisScaleType = AxisScaleType;
    }
}
