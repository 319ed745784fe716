package de.fensario.scangoru.helper.crypto;

import de.fensario.scangoru.helper.base64.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Public key encryption (e.g. "RSA", ECB with PKCS#1 padding) with a key given as Base64 of its
 * X.509 encoding (a PEM body without header and footer).
 */
public class ItwCryptography {

    private final String algorithm;
    private PublicKey publicKey;

    public ItwCryptography(String algorithm) throws Exception {
        // fails early for an algorithm without a key factory
        KeyFactory.getInstance(algorithm);
        this.algorithm = algorithm;
    }

    public void setPublicKeyFromString(String pubKey) throws Exception {
        KeyFactory fact = KeyFactory.getInstance(algorithm);
        publicKey = fact.generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(pubKey.getBytes("UTF-8"))));
    }

    public byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
