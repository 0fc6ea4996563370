/* Stand-in for the stack's ApplicationDescription structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;

public class ApplicationDescription extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 308);

    protected String ApplicationUri;
    protected String ProductUri;
    protected LocalizedText ApplicationName;
    protected ApplicationType ApplicationType;
    protected String GatewayServerUri;
    protected String DiscoveryProfileUri;
    protected String[] DiscoveryUrls;

    public ApplicationDescription() {
    }

    public ApplicationDescription(String ApplicationUri, String ProductUri, LocalizedText ApplicationName, ApplicationType ApplicationType, String GatewayServerUri, String DiscoveryProfileUri, String[] DiscoveryUrls) {
        this.ApplicationUri = ApplicationUri;
        this.ProductUri = ProductUri;
        this.ApplicationName = ApplicationName;
        this.ApplicationType = ApplicationType;
        this.GatewayServerUri = GatewayServerUri;
        this.DiscoveryProfileUri = DiscoveryProfileUri;
        this.DiscoveryUrls = DiscoveryUrls;
    }

    public String getApplicationUri() {
        return ApplicationUri;
    }

    public void setApplicationUri(String ApplicationUri) {
        this.ApplicationUri = ApplicationUri;
    }

    public String getProductUri() {
        return ProductUri;
    }

    public void setProductUri(String ProductUri) {
        this.ProductUri = ProductUri;
    }

    public LocalizedText getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(LocalizedText ApplicationName) {
        this.ApplicationName = ApplicationName;
    }

    public ApplicationType getApplicationType() {
        return ApplicationType;
    }

    public void setApplicationType(ApplicationType ApplicationType) {
        this.ApplicationType = ApplicationType;
    }

    public String getGatewayServerUri() {
        return GatewayServerUri;
    }

    public void setGatewayServerUri(String GatewayServerUri) {
        this.GatewayServerUri = GatewayServerUri;
    }

    public String getDiscoveryProfileUri() {
        return DiscoveryProfileUri;
    }

    public void setDiscoveryProfileUri(String DiscoveryProfileUri) {
        this.DiscoveryProfileUri = DiscoveryProfileUri;
    }

    public String[] getDiscoveryUrls() {
        return DiscoveryUrls;
    }

    public void setDiscoveryUrls(String[] DiscoveryUrls) {
        this.DiscoveryUrls = DiscoveryUrls;
    }
}
