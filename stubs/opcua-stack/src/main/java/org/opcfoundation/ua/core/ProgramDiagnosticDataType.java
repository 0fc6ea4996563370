/* Stand-in for the stack's ProgramDiagnosticDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * Holds the program diagnostic fields as plain getter and setter pairs; unlike the stack's class,
 * this stub has only the no-argument constructor and none taking all ten fields, so every value
 * starts null until its setter is called.
 */
public class ProgramDiagnosticDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 894);

    protected NodeId CreateSessionId;
    protected String CreateClientName;
    protected DateTime InvocationCreationTime;
    protected DateTime LastTransitionTime;
    protected String LastMethodCall;
    protected NodeId LastMethodSessionId;
    protected Argument[] LastMethodInputArguments;
    protected Argument[] LastMethodOutputArguments;
    protected DateTime LastMethodCallTime;
    protected StatusResult LastMethodReturnStatus;

    public ProgramDiagnosticDataType() {
    }

    public NodeId getCreateSessionId() {
        return CreateSessionId;
    }

    public void setCreateSessionId(NodeId CreateSessionId) {
        this.CreateSessionId = CreateSessionId;
    }

    public String getCreateClientName() {
        return CreateClientName;
    }

    public void setCreateClientName(String CreateClientName) {
        this.CreateClientName = CreateClientName;
    }

    public DateTime getInvocationCreationTime() {
        return InvocationCreationTime;
    }

    public void setInvocationCreationTime(DateTime InvocationCreationTime) {
        this.InvocationCreationTime = InvocationCreationTime;
    }

    public DateTime getLastTransitionTime() {
        return LastTransitionTime;
    }

    public void setLastTransitionTime(DateTime LastTransitionTime) {
        this.LastTransitionTime = LastTransitionTime;
    }

    public String getLastMethodCall() {
        return LastMethodCall;
    }

    public void setLastMethodCall(String LastMethodCall) {
        this.LastMethodCall = LastMethodCall;
    }

    public NodeId getLastMethodSessionId() {
        return LastMethodSessionId;
    }

    public void setLastMethodSessionId(NodeId LastMethodSessionId) {
        this.LastMethodSessionId = LastMethodSessionId;
    }

    public Argument[] getLastMethodInputArguments() {
        return LastMethodInputArguments;
    }

    public void setLastMethodInputArguments(Argument[] LastMethodInputArguments) {
        this.LastMethodInputArguments = LastMethodInputArguments;
    }

    public Argument[] getLastMethodOutputArguments() {
        return LastMethodOutputArguments;
    }

    public void setLastMethodOutputArguments(Argument[] LastMethodOutputArguments) {
        this.LastMethodOutputArguments = LastMethodOutputArguments;
    }

    public DateTime getLastMethodCallTime() {
        return LastMethodCallTime;
    }

    public void setLastMethodCallTime(DateTime LastMethodCallTime) {
        this.LastMethodCallTime = LastMethodCallTime;
    }

    public StatusResult getLastMethodReturnStatus() {
        return LastMethodReturnStatus;
    }

    public void setLastMethodReturnStatus(StatusResult LastMethodReturnStatus) {
        this.LastMethodReturnStatus = LastMethodReturnStatus;
    }
}
