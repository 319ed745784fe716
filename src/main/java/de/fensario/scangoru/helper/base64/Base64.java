package de.fensario.scangoru.helper.base64;

/**
 * Base64 codec of commons-codec (Crypto: new Base64().encode(bytes), Base64.decodeBase64(...)).
 */
public class Base64 extends org.apache.commons.codec.binary.Base64 {
}
