/* Stand-in for the stack's DiagnosticInfo: the diagnostics a server may return with a result. */
package org.opcfoundation.ua.builtintypes;

public class DiagnosticInfo {

    private final String additionalInfo;
    private final StatusCode innerStatusCode;

    public DiagnosticInfo(String additionalInfo, StatusCode innerStatusCode) {
        this.additionalInfo = additionalInfo;
        this.innerStatusCode = innerStatusCode;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public StatusCode getInnerStatusCode() {
        return innerStatusCode;
    }

    public String toString() {
        return "DiagnosticInfo(" + additionalInfo + ", " + innerStatusCode + ")";
    }
}
