/* Stand-in for the stack's BuildInfo structure, generated from the OPC UA type of the same name. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.AbstractStructure;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;

public class BuildInfo extends AbstractStructure {

    public static final NodeId ID = new NodeId(0, 338);

    protected String ProductUri;
    protected String ManufacturerName;
    protected String ProductName;
    protected String SoftwareVersion;
    protected String BuildNumber;
    protected DateTime BuildDate;

    public BuildInfo() {
    }

    public BuildInfo(String ProductUri, String ManufacturerName, String ProductName, String SoftwareVersion, String BuildNumber, DateTime BuildDate) {
        this.ProductUri = ProductUri;
        this.ManufacturerName = ManufacturerName;
        this.ProductName = ProductName;
        this.SoftwareVersion = SoftwareVersion;
        this.BuildNumber = BuildNumber;
        this.BuildDate = BuildDate;
    }

    public String getProductUri() {
        return ProductUri;
    }

    public void setProductUri(String ProductUri) {
        this.ProductUri = ProductUri;
    }

    public String getManufacturerName() {
        return ManufacturerName;
    }

    public void setManufacturerName(String ManufacturerName) {
        this.ManufacturerName = ManufacturerName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getSoftwareVersion() {
        return SoftwareVersion;
    }

    public void setSoftwareVersion(String SoftwareVersion) {
        this.SoftwareVersion = SoftwareVersion;
    }

    public String getBuildNumber() {
        return BuildNumber;
    }

    public void setBuildNumber(String BuildNumber) {
        this.BuildNumber = BuildNumber;
    }

    public DateTime getBuildDate() {
        return BuildDate;
    }

    public void setBuildDate(DateTime BuildDate) {
        this.BuildDate = BuildDate;
    }
}
