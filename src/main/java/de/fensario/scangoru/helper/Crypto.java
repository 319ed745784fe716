package de.fensario.scangoru.helper;

import de.fensario.scangoru.helper.base64.Base64;
import de.fensario.scangoru.helper.crypto.AESCrypto;
import de.fensario.scangoru.helper.crypto.ItwCryptography;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class handle all data/datastring encodings and encryptions.
 */
public class Crypto
{
    /**
     *
     * @param aesKey the key, used to encrypt/decrypt the data
     * @param toEncrypt the plain data string
     * @return encrypted String
     */
    public static String aesEncode(String aesKey, String toEncrypt) {
        return (new AESCrypto(aesKey)).encrypt(toEncrypt);
    }

    /**
     *
     * @param aesKey the key, used to encrypt/decrypt the data
     * @param encrypted encrypted String
     * @return decrypted String
     */
    public static String aesDecode(String aesKey, String encrypted) {
        return (new AESCrypto(aesKey)).decrypt(encrypted);
    }

    /**
     * creates an sha 256 hash string of String s
     *
     * @param s String which to be encrypted as hashstring
     * @return s as hashstring
     */
    public static String sha256Hashing(String s)
    {
        String resultSHA256;

        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] result = null;

            try
            {
                result = digest.digest(s.getBytes("UTF-8"));
            }
            catch (Exception e)
            {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < result.length; i++) {
                sb.append(Integer.toHexString((result[i] & 0xFF) | 0x100).substring(1,3));
            }
            resultSHA256 = sb.toString();
        }
        catch(Exception sex) {
            resultSHA256 = "";
        }

        return resultSHA256;
    }


    // Method to encrypt a string with HMAC-SHA1 and base64
    public static String hmacSha1Encode(String strText, String strKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException
    {
        SecretKeySpec keySpec =
                new SecretKeySpec(strKey.getBytes("UTF-8"), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(keySpec);

        byte[] rawHmac = mac.doFinal(strText.getBytes("UTF-8"));

        return new String(new Base64().encode(rawHmac));
    }


    // Method to encode bytes as base64, optionally url safe
    public static String base64Encode(byte[] bytes, boolean inputUrlSafeEncode) {
        String res = "";

        try {
            Base64 encoder = new Base64();
            res = new String(encoder.encode(bytes));

            if(inputUrlSafeEncode) {
                res = res.replace("+", "-");
                res = res.replace("/", "_");
                res = res.replace("=", ",");
            }
        }
        catch(Exception e) {
        }

        return res;
    }

    // Methode zum Encodieren des String
    public static String base64EncodeString(String input, boolean inputUrlSafeEncode) {
        String res = "";

        try {
            Base64 encoder = new Base64();
            res = new String(encoder.encode(input.getBytes("UTF-8")));

            if(inputUrlSafeEncode) {
                res = res.replace("+", "-");
                res = res.replace("/", "_");
                res = res.replace("=", ",");
            }

        } catch (Exception e) {
        }

        return res;
    }


    // Methode zum Decodieren des String
    public static byte[] base64Decode(String input, boolean isInputUrlSafeEncoded) {
        byte[] res = null;
        String decoded = input;

        try {
            if(isInputUrlSafeEncoded) {
                decoded = decoded.replace("-", "+").replace("_", "/").replace(",", "=");
            }

            res = Base64.decodeBase64(decoded.getBytes("UTF-8"));
        }
        catch(Exception e) {
        }

        return res;
    }


    // Methode zum Decodieren des String
    public static String base64DecodeToString(String input, boolean isInputUrlSafeEncoded) {
        String res = "";
        String decoded = input;

        try {
            if(isInputUrlSafeEncoded) {
                decoded = decoded.replace("-", "+").replace("_", "/").replace(",", "=");
            }

            res = new String(Base64.decodeBase64(decoded));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return res;
    }


    /**
     * RSA Encryption
     *
     * @param strToEncrypt plain text
     * @param mykey publickey as base64 string
     * @return encrypted data as b64 encoded string
     */
    public static String RSAEncrypt(String strToEncrypt, String mykey){

        byte[] cipherData = null;

        try {
            final Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");

            cipher.init(Cipher.ENCRYPT_MODE, getPublicKeyFromString(mykey));
            cipherData = cipher.doFinal(strToEncrypt.getBytes("UTF-8"));

        } catch (InvalidKeyException e) {

            e.printStackTrace();
        }
        catch (IllegalBlockSizeException e) {

            e.printStackTrace();
        }
        catch (BadPaddingException e) {

            e.printStackTrace();
        }

        catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        } catch (NoSuchPaddingException e) {

            e.printStackTrace();
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return base64Encode(cipherData, false);
    }

    /**
     * gets the public key out of a string (PEM-File - Header and footer must be removed!)
     * @param pubKey publickey
     * @return Key
     * @throws Exception
     */
    public static Key getPublicKeyFromString(String pubKey) throws Exception
    {
        KeyFactory fact = KeyFactory.getInstance("RSA");
        Key publicKey = null;

        EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(Base64.decodeBase64(pubKey.getBytes()));
        publicKey = fact.generatePublic(publicKeySpec);

        return publicKey;
    }

    /**
     * encrypts a text with an publickey (e.g. rsa). The returned data is b64 encoded
     * @param text text to encrypt
     * @param publickey publickey as PEM without Header
     * @return encrypted text as b64 encoded string
     * @throws Exception
     */
    public static String rsaEncrypt(String text, String publickey) throws Exception {

        ItwCryptography itwCrypto = null;
        try {
            itwCrypto = new ItwCryptography("RSA");
        }
        catch (Exception ex) {
            throw new Exception("Allocation class \'ItwCryptography\' failed");
        }

        try {
            //set the public key with which the encryption string is encrypted
            itwCrypto.setPublicKeyFromString(publickey);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new Exception("Set public key failed");
        }

        byte[] encryptedBytes = null;
        try {
            encryptedBytes = itwCrypto.encrypt(text.getBytes("UTF-8"));
        }
        catch (Exception ex) {
            throw new Exception("Encryption failed");
        }

        String base64EncryptedString;
        try {
            base64EncryptedString = Crypto.base64Encode(encryptedBytes, false);
        }
        catch (Exception ex) {
            throw new Exception("Encryption failed");
        }

        return base64EncryptedString;
    }

    public static String XORStrings(String theString, String key) {
        String res = "";
        byte[] out = null;

        if(theString != null && theString.length() > 0 && key != null && key.length() > 0) {

            out = XORWithKey(theString, key);

            try {
                res = Crypto.base64Encode(out, false);
            }
            catch(Exception e) {
            }
        }

        return res;
    }

    public static String DecodeXORString(final String base64EncodedString, String key) {

        String res = "";
        byte[] out = null;

        if(base64EncodedString != null && base64EncodedString.length() > 0 && key != null && key.length() > 0) {

            String stringToXOR = "";

            try {
                stringToXOR = Crypto.base64DecodeToString(base64EncodedString, false);
            }
            catch (Exception e) {
                return res;
            }

            out = XORWithKey(stringToXOR, key);

            res = new String(out);
        }

        return res;
    }

    public static String DecodeXORStringB64(final String base64EncodedString, String key) {

        String res = "";
        byte[] out = null;

        if(base64EncodedString != null && base64EncodedString.length() > 0 && key != null && key.length() > 0) {

            out = XORWithKey(base64EncodedString, key);

            res = new String(out);

        }

        return res;
    }


    private static byte[] XORWithKey(String theString, String key) {

        byte[] theStringBytes = theString.getBytes();
        byte[] keyBytes = key.getBytes();

        final int theStringByteLen = theStringBytes.length;
        final int keyByteLen = keyBytes.length;

        byte out[] = new byte[theStringByteLen];

        for(int i = 0; i < theStringByteLen; i++) {

            byte keyByte = keyBytes[i % keyByteLen];

            out[i] = (byte)(theStringBytes[i] ^ keyByte);

        }

        return out;
    }
}
