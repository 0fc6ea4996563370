package evvirel.opc.ua.sdk.client.application;

/**
 * The licence holder's user name and serial key, as the licence check in NodeClassHolder reads
 * them. This build holds no licence, so both are empty and the check refuses.
 */
final class LicenseData
{
    static final String userName = "";
    static final String serialKey = "";
    
    private LicenseData() {
    }
}
