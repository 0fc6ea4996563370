/* Stand-in for the stack's ServerStatusDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Carries a server's start and current time, state, build information, and shutdown countdown and
 * reason. They are set either all at once by the six-argument constructor or one at a time by
 * setters, and nothing here checks or encodes them.
 */
public class ServerStatusDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 862);

    protected DateTime StartTime;
    protected DateTime CurrentTime;
    protected ServerState State;
    protected BuildInfo BuildInfo;
    protected UnsignedInteger SecondsTillShutdown;
    protected LocalizedText ShutdownReason;

    public ServerStatusDataType() {
    }

    public ServerStatusDataType(DateTime StartTime, DateTime CurrentTime, ServerState State, BuildInfo BuildInfo, UnsignedInteger SecondsTillShutdown, LocalizedText ShutdownReason) {
        this.StartTime = StartTime;
        this.CurrentTime = CurrentTime;
        this.State = State;
        this.BuildInfo = BuildInfo;
        this.SecondsTillShutdown = SecondsTillShutdown;
        this.ShutdownReason = ShutdownReason;
    }

    public DateTime getStartTime() {
        return StartTime;
    }

    public void setStartTime(DateTime StartTime) {
        this.StartTime = StartTime;
    }

    public DateTime getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(DateTime CurrentTime) {
        this.CurrentTime = CurrentTime;
    }

    public ServerState getState() {
        return State;
    }

    public void setState(ServerState State) {
        this.State = State;
    }

    public BuildInfo getBuildInfo() {
        return BuildInfo;
    }

    public void setBuildInfo(BuildInfo BuildInfo) {
        this.BuildInfo = BuildInfo;
    }

    public UnsignedInteger getSecondsTillShutdown() {
        return SecondsTillShutdown;
    }

    public void setSecondsTillShutdown(UnsignedInteger SecondsTillShutdown) {
        this.SecondsTillShutdown = SecondsTillShutdown;
    }

    public LocalizedText getShutdownReason() {
        return ShutdownReason;
    }

    public void setShutdownReason(LocalizedText ShutdownReason) {
        this.ShutdownReason = ShutdownReason;
    }
}
