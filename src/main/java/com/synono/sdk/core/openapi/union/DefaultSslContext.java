/*
 * Builds an SSL context on BaseSslContext whose key and trust managers come from the standard
 * javax.net.ssl store system properties. The two nested subclasses differ only in the NativeCrypto
 * protocol array they pass up. Both manager arrays sit in static fields, so every instance and
 * subclass shares whichever arrays are loaded first. engineInit always throws, so managers cannot
 * be supplied through init.
 */
package com.synono.sdk.core.openapi.union;

import org.conscrypt.NativeCrypto;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class DefaultSslContext extends BaseSslContext {
  /**
   * Stays null until a keystore loads, so while the property is missing every call re-reads the
   * system properties.
   */
  public static KeyManager[] keyManagers;
  public static TrustManager[] trustManagers;

  public static final class DefaultTlsContext extends DefaultSslContext {

    public DefaultTlsContext() throws GeneralSecurityException, IOException {
      super(NativeCrypto.oO00);
    }
  }

  public static final class ConscryptTlsContext extends DefaultSslContext {

    public ConscryptTlsContext() throws GeneralSecurityException, IOException {
      super(NativeCrypto.OOoO);
    }
  }

  public DefaultSslContext(String[] protocols) throws GeneralSecurityException, IOException {
    super(protocols, true);
  }

  // Key managers are built once from the javax.net.ssl.keyStore system properties and cached.
  public KeyManager[] getKeyManagers() throws GeneralSecurityException, IOException {
    if (keyManagers != null) {
      return keyManagers;
    }

    String keyStore = System.getProperty("javax.net.ssl.keyStore");

    // Nothing is cached here, so a later call picks up the property if it has been set by then.
    if (keyStore == null) {
      return null;
    }

    String password = System.getProperty("javax.net.ssl.keyStorePassword");
    // A missing password becomes null and is passed to both store.load and kmf.init.
    char[] pw = password == null
        ? null
        : password.toCharArray();
    KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
    InputStream inputStream = null;
    try {
      inputStream = new BufferedInputStream(new FileInputStream(keyStore));
      store.load(inputStream, pw);
    } finally {
      if (inputStream != null) {
        inputStream.close();
      }
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    // The same password that opened the store must also unlock the private keys.
    kmf.init(store, pw);
    keyManagers = kmf.getKeyManagers();
    return keyManagers;
  }

  // Trust managers are built once from the javax.net.ssl.trustStore system properties and cached.
  public TrustManager[] getTrustManagers() throws GeneralSecurityException, IOException {
    if (trustManagers != null) {
      return trustManagers;
    }

    String keyStore = System.getProperty("javax.net.ssl.trustStore");

    if (keyStore == null) {
      return null;
    }

    String password = System.getProperty("javax.net.ssl.trustStorePassword");
    char[] pw = password == null
        ? null
        : password.toCharArray();
    KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
    InputStream inputStream = null;
    try {
      inputStream = new BufferedInputStream(new FileInputStream(keyStore));
      store.load(inputStream, pw);
    } finally {
      if (inputStream != null) {
        inputStream.close();
      }
    }
    TrustManagerFactory tmf = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // Trust setup takes only the store; the password served only to load it.
    tmf.init(store);
    trustManagers = tmf.getTrustManagers();
    return trustManagers;
  }

  @Override
  public void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom sr)
      throws KeyManagementException {
    // Rejects every call, so the getters above are the only source of managers.
    throw new KeyManagementException("Do not init() the default SSLContext ");
  }
}
