/*
 * Holds the version string that NodeClassHolder.License passes to the license check.
 */
package evvirel.opc.ua.sdk.client.application;

public class VersionInfo
{
    static String version;
    
    static {
        VersionInfo.version = "7";
    }
}
