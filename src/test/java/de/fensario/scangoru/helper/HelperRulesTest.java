/*
 * Checks helper behaviour through asserted examples, with Robolectric supplying the Android
 * context and views. The bar test drives one DrawBarHelper over two recording ImageViews, so each
 * assertion reads the drawable chosen by the most recent call. The crypto test checks each
 * encoding by decoding it again, or by decrypting it with a JDK Cipher and a freshly generated RSA
 * key pair.
 */
package de.fensario.scangoru.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.widget.ImageView;

import de.fensario.scangoru.R;
import de.fensario.scangoru.data.ShoppingCart;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DrawBarHelper's bar scaling, Crypto's encodings and the cart's total. */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

	/** Keeps the drawable id the helper sets, whatever graphics mode runs. */
	private static class Bar extends ImageView {
		/**
		 * The last resource id passed to setImageResource, or 0 until the helper draws.
		 */
		int drawn;

		Bar(Context context) {
			super(context);
		}

		@Override
		public void setImageResource(int resId) {
			drawn = resId;
			super.setImageResource(resId);
		}
	}

	@Test
	public void drawBarHelperSplitsAndScalesOntoTwelveSteps() {
		Context ctx = RuntimeEnvironment.getApplication();
		Bar left = new Bar(ctx), right = new Bar(ctx);
		DrawBarHelper bars = new DrawBarHelper(ctx, left, right);
		bars.draw(5);
		assertEquals(R.drawable.bar_5, left.drawn);
		assertEquals(R.drawable.bar_0, right.drawn);
		// 17 overflows the first bar, so the left bar is full at 12 and the right bar shows the
		// remaining 5.
		bars.draw(17);
		assertEquals(R.drawable.bar_12, left.drawn);
		assertEquals(R.drawable.bar_5, right.drawn);
		bars.draw(30);
		assertEquals(R.drawable.bar_12, left.drawn);
		assertEquals(R.drawable.bar_12, right.drawn);
		// back to 12 or less: the right bar empties
		bars.draw(12);
		assertEquals(R.drawable.bar_12, left.drawn);
		assertEquals(R.drawable.bar_0, right.drawn);
		// 7 of 10 and 50 of 100 on twelve steps, truncated
		bars.drawSeperateAndScale(7, 50, 10, 100);
		// 7 × 12 / 10 = 8.4 gives step 8, and 50 × 12 / 100 gives step 6.
		assertEquals(R.drawable.bar_8, left.drawn);
		assertEquals(R.drawable.bar_6, right.drawn);
		// A full count gives the top step, and zero gives the empty step even when the maximum is
		// not zero.
		bars.drawSeperateAndScale(3, 0, 3, 100);
		assertEquals(R.drawable.bar_12, left.drawn);
		assertEquals(R.drawable.bar_0, right.drawn);
	}

	@Test
	public void cartTotalBeforeAnyItemIsZero() {
		// A delta of 0 requires the total to be exactly zero.
		assertEquals(0, new ShoppingCart().getTotalAmount(), 0);
	}

	@Test
	public void cryptoEncodings() throws Exception {
		// URL-safe Base64: '-', '_' and ',' for '+', '/' and '='
		byte[] bytes = { (byte) 0xfb, (byte) 0xff };
		assertEquals("+/8=", Crypto.base64Encode(bytes, false));
		// The true flag swaps in the URL-safe characters, and decoding must be given the same
		// flag.
		assertEquals("-_8,", Crypto.base64Encode(bytes, true));
		assertArrayEquals(bytes, Crypto.base64Decode("-_8,", true));
		assertEquals("Pj4-Pw,,", Crypto.base64EncodeString(">>>?", true));
		assertEquals(">>>?", Crypto.base64DecodeToString("Pj4-Pw,,", true));
		assertEquals(">>>?", Crypto.base64DecodeToString("Pj4+Pw==", false));

		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Crypto.sha256Hashing("abc"));
		assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=", Crypto.hmacSha1Encode("The quick brown fox jumps over the lazy dog", "key"));
		assertEquals("Kasse 3", Crypto.DecodeXORString(Crypto.XORStrings("Kasse 3", "k3y"), "k3y"));

		String aes = Crypto.aesEncode("secret", "Kasse 3");
		// Two encryptions of the same text differ, yet each must still decode back to that text.
		assertNotEquals(aes, Crypto.aesEncode("secret", "Kasse 3"));
		assertEquals("Kasse 3", Crypto.aesDecode("secret", aes));
		// Decoding with a wrong password must return some other value here rather than throw.
		assertNotEquals("Kasse 3", Crypto.aesDecode("other", aes));

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		// The public key is passed as standard Base64 of its encoded form.
		String publicKey = Crypto.base64Encode(keys.getPublic().getEncoded(), false);
		Cipher pkcs1 = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		pkcs1.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		// The output of rsaEncrypt must decrypt under PKCS#1 padding.
		assertEquals("Kasse 3", new String(pkcs1.doFinal(Crypto.base64Decode(Crypto.rsaEncrypt("Kasse 3", publicKey), false)), "UTF-8"));
		Cipher raw = Cipher.getInstance("RSA/ECB/NoPadding");
		raw.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		// The output of RSAEncrypt is decrypted without a padding scheme, so the raw block is
		// longer than the text, which is read from its last 7 bytes, the UTF-8 length of "Kasse
		// 3".
		byte[] block = raw.doFinal(Crypto.base64Decode(Crypto.RSAEncrypt("Kasse 3", publicKey), false));
		assertEquals("Kasse 3", new String(Arrays.copyOfRange(block, block.length - 7, block.length), "UTF-8"));
	}
}
