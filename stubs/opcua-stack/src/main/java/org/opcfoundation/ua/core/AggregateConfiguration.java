/* Stand-in for the stack's AggregateConfiguration structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedByte;

public class AggregateConfiguration extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 948);

    /**
     * UseServerCapabilitiesDefaults has no getter or setter in this stub, unlike the stack's
     * class, which has both.
     */
    protected Boolean UseServerCapabilitiesDefaults;
    protected Boolean TreatUncertainAsBad;
    protected UnsignedByte PercentDataBad;
    protected UnsignedByte PercentDataGood;
    protected Boolean UseSlopedExtrapolation;

    public AggregateConfiguration() {
    }

    public Boolean getTreatUncertainAsBad() {
        return TreatUncertainAsBad;
    }

    public void setTreatUncertainAsBad(Boolean TreatUncertainAsBad) {
        this.TreatUncertainAsBad = TreatUncertainAsBad;
    }

    public UnsignedByte getPercentDataBad() {
        return PercentDataBad;
    }

    public void setPercentDataBad(UnsignedByte PercentDataBad) {
        this.PercentDataBad = PercentDataBad;
    }

    public UnsignedByte getPercentDataGood() {
        return PercentDataGood;
    }

    public void setPercentDataGood(UnsignedByte PercentDataGood) {
        this.PercentDataGood = PercentDataGood;
    }

    public Boolean getUseSlopedExtrapolation() {
        return UseSlopedExtrapolation;
    }

    public void setUseSlopedExtrapolation(Boolean UseSlopedExtrapolation) {
        this.UseSlopedExtrapolation = UseSlopedExtrapolation;
    }
}
