package com.norsavia.datalinks.opcua;

import com.norsavia.common.PlatformSettings;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.KeyPair;
import org.opcfoundation.ua.transport.security.PrivKey;
import org.opcfoundation.ua.utils.CertificateUtils;

public class ClientKeyPair {

  private static final String PRIVKEY_PASSWORD = "Griffin.Opc.Ua";

  private static final String APP_NAME = "GriffinOpcUa";

  private static KeyPair keypair = null;
  /**
   * Returns the cached pair after the first call. The first call loads the certificate and key
   * from the config directory and, on an IOException, creates a self-signed pair and saves it
   * there.
   */
  public static KeyPair getCert() throws Exception {
    if (keypair != null)
      return keypair;
    // Certificate and private key are stored in the config directory, named after the application
    File certFile = new File(PlatformSettings.GetCfgDirectory(), APP_NAME + ".der");
    File privKeyFile = new File(PlatformSettings.GetCfgDirectory(), APP_NAME + ".pem");
    
    try {
      Cert myCertificate = Cert.load(certFile);
      PrivKey myPrivateKey = PrivKey.load(privKeyFile, PRIVKEY_PASSWORD);
      keypair = new KeyPair(myCertificate, myPrivateKey);
    } catch (IOException ioe){
      // Resolve the Hostname for certificate
      String hostName = InetAddress.getLocalHost().getHostName();
      // Create a new self-signed keypair
      String applicationUri = "urn:" + hostName + ":" + APP_NAME;
      // The URI is "urn:" plus host plus app name, e.g. host "plant1" gives
      // "urn:plant1:GriffinOpcUa". The certificate is valid for 3650 days.
      keypair = CertificateUtils.createApplicationInstanceCertificate(APP_NAME, null, applicationUri, 3650, hostName);
      // Save certificate and private key
      keypair.getCertificate().save(certFile);
      // The pair is already cached here, so if saving fails the exception propagates but later
      // calls still return this in-memory pair.
      keypair.getPrivateKey().save(privKeyFile);
    }
    return keypair;
  }
}
