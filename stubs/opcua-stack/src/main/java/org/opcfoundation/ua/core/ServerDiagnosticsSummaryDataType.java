/* Stand-in for the stack's ServerDiagnosticsSummaryDataType structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Holds twelve server-wide session, subscription and request counters as plain fields, each read
 * and written through its own getter and setter with no checks or encoding. Unlike the stack's
 * generated class, this stub has only the empty constructor and no constructor taking all twelve
 * counters. Every counter therefore starts null until its setter is called.
 */
public class ServerDiagnosticsSummaryDataType extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 859);

    protected UnsignedInteger ServerViewCount;
    protected UnsignedInteger CurrentSessionCount;
    protected UnsignedInteger CumulatedSessionCount;
    protected UnsignedInteger SecurityRejectedSessionCount;
    protected UnsignedInteger RejectedSessionCount;
    protected UnsignedInteger SessionTimeoutCount;
    protected UnsignedInteger SessionAbortCount;
    protected UnsignedInteger CurrentSubscriptionCount;
    protected UnsignedInteger CumulatedSubscriptionCount;
    protected UnsignedInteger PublishingIntervalCount;
    protected UnsignedInteger SecurityRejectedRequestsCount;
    protected UnsignedInteger RejectedRequestsCount;

    public ServerDiagnosticsSummaryDataType() {
    }

    public UnsignedInteger getServerViewCount() {
        return ServerViewCount;
    }

    public void setServerViewCount(UnsignedInteger ServerViewCount) {
        this.ServerViewCount = ServerViewCount;
    }

    public UnsignedInteger getCurrentSessionCount() {
        return CurrentSessionCount;
    }

    public void setCurrentSessionCount(UnsignedInteger CurrentSessionCount) {
        this.CurrentSessionCount = CurrentSessionCount;
    }

    public UnsignedInteger getCumulatedSessionCount() {
        return CumulatedSessionCount;
    }

    public void setCumulatedSessionCount(UnsignedInteger CumulatedSessionCount) {
        this.CumulatedSessionCount = CumulatedSessionCount;
    }

    public UnsignedInteger getSecurityRejectedSessionCount() {
        return SecurityRejectedSessionCount;
    }

    public void setSecurityRejectedSessionCount(UnsignedInteger SecurityRejectedSessionCount) {
        this.SecurityRejectedSessionCount = SecurityRejectedSessionCount;
    }

    public UnsignedInteger getRejectedSessionCount() {
        return RejectedSessionCount;
    }

    public void setRejectedSessionCount(UnsignedInteger RejectedSessionCount) {
        this.RejectedSessionCount = RejectedSessionCount;
    }

    public UnsignedInteger getSessionTimeoutCount() {
        return SessionTimeoutCount;
    }

    public void setSessionTimeoutCount(UnsignedInteger SessionTimeoutCount) {
        this.SessionTimeoutCount = SessionTimeoutCount;
    }

    public UnsignedInteger getSessionAbortCount() {
        return SessionAbortCount;
    }

    public void setSessionAbortCount(UnsignedInteger SessionAbortCount) {
        this.SessionAbortCount = SessionAbortCount;
    }

    public UnsignedInteger getCurrentSubscriptionCount() {
        return CurrentSubscriptionCount;
    }

    public void setCurrentSubscriptionCount(UnsignedInteger CurrentSubscriptionCount) {
        this.CurrentSubscriptionCount = CurrentSubscriptionCount;
    }

    public UnsignedInteger getCumulatedSubscriptionCount() {
        return CumulatedSubscriptionCount;
    }

    public void setCumulatedSubscriptionCount(UnsignedInteger CumulatedSubscriptionCount) {
        this.CumulatedSubscriptionCount = CumulatedSubscriptionCount;
    }

    public UnsignedInteger getPublishingIntervalCount() {
        return PublishingIntervalCount;
    }

    public void setPublishingIntervalCount(UnsignedInteger PublishingIntervalCount) {
        this.PublishingIntervalCount = PublishingIntervalCount;
    }

    public UnsignedInteger getSecurityRejectedRequestsCount() {
        return SecurityRejectedRequestsCount;
    }

    public void setSecurityRejectedRequestsCount(UnsignedInteger SecurityRejectedRequestsCount) {
        this.SecurityRejectedRequestsCount = SecurityRejectedRequestsCount;
    }

    public UnsignedInteger getRejectedRequestsCount() {
        return RejectedRequestsCount;
    }

    public void setRejectedRequestsCount(UnsignedInteger RejectedRequestsCount) {
        this.RejectedRequestsCount = RejectedRequestsCount;
    }
}
