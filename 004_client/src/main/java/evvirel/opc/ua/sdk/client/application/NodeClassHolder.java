/*
 * Wraps a UaNode subclass so it can be handed back later, and nests License, which checks the
 * stored user name, serial key and version against NodeFactory and turns the result into a
 * message.
 */
package evvirel.opc.ua.sdk.client.application;

import evvirel.opc.ua.sdk.client.application.model.nodes.UaNode;

final class NodeClassHolder
{
    private Class<? extends UaNode> nodeClass;
    
    static final class License
    {
        static {
            // forces initialization of the license kind enum
            final NodeFactory.LicenseEdition kind = NodeFactory.LicenseEdition.undefiend;
        }
        
        /**
         * Each call runs a fresh check through NodeFactory; nothing is cached between this method
         * and getLicenseMessage.
         */
        static boolean isLicensed() {
            return NodeFactory.checkLicense(LicenseData.userName, LicenseData.serialKey, VersionInfo.version).valid;
        }
        
        static String getLicenseMessage() {
            final NodeFactory.LicenseResult result = NodeFactory.checkLicense(LicenseData.userName, LicenseData.serialKey, VersionInfo.version);
            // Status 0 is the only success and appends the expiry date when one is set; any code
            // not listed here gives the generic error text.
            switch (result.status) {
                case -1: {
                    return "Wrong username or serialkey! Please contact the Manufacturer www.manufacturer.example!";
                }
                case 0: {
                    String message = "Licence OK!";
                    if (result.expiryDate != null) {
                        message = message + " Expiredate = " + result.expiryDate.toString();
                    }
                    return message;
                }
                case 12: {
                    return "Wrong Licence version";
                }
                case 21: {
                    // Code 21 relies on expiryDate being set.
                    return "The serial Key has expired! Expiredate = " + result.expiryDate.toString();
                }
                default: {
                    return "Licence Error";
                }
            }
        }
    }
    
    NodeClassHolder(final Class<? extends UaNode> nodeClass) {
        super();
        this.nodeClass = nodeClass;
    }
    
    final Class<? extends UaNode> getNodeClass() {
        return this.nodeClass;
    }
}
