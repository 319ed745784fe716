package de.fensario.scangoru.helper.crypto;

import de.fensario.scangoru.helper.Crypto;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with a 256 bit key taken from the SHA-256 of the key string.
 * encrypt gives Base64 of a random 16 byte IV followed by the cipher text; decrypt reverses it.
 * Both return "" if the operation fails.
 */
public class AESCrypto {

    private final SecretKeySpec keySpec;

    public AESCrypto(String key) {
        SecretKeySpec spec = null;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
            spec = new SecretKeySpec(hash, "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        keySpec = spec;
    }

    public String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));

            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Crypto.base64Encode(out, false);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String decrypt(String encrypted) {
        try {
            byte[] in = Crypto.base64Decode(encrypted, false);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
