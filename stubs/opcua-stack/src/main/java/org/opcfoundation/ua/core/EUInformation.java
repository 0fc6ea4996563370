/* Stand-in for the stack's EUInformation structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;

public class EUInformation extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 887);

    protected String NamespaceUri;
    /**
     * Unlike the stack's class, UnitId has no getter or setter, so it stays null outside this
     * package.
     */
    protected Integer UnitId;
    protected LocalizedText DisplayName;
    protected LocalizedText Description;

    public EUInformation() {
    }

    public String getNamespaceUri() {
        return NamespaceUri;
    }

    public void setNamespaceUri(String NamespaceUri) {
        this.NamespaceUri = NamespaceUri;
    }

    public LocalizedText getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(LocalizedText DisplayName) {
        this.DisplayName = DisplayName;
    }

    public LocalizedText getDescription() {
        return Description;
    }

    public void setDescription(LocalizedText Description) {
        this.Description = Description;
    }
}
