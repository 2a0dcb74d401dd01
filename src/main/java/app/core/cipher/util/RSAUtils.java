package app.core.cipher.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

	/**
	 * privateKey is a Base64 PKCS#8 RSA private key; the padding is named in full, since plain
	 * "RSA" means no padding on Android.
	 */
	public static byte[] decryptByPrivateKey(byte[] encryptedData, String privateKey) throws Exception {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Utils.decode(privateKey));
		// The key must decode to PKCS#8 bytes; other encodings throw here.
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The input must be exactly one block, the modulus size in bytes (128 for a 1024-bit key).
		// A wrong key or altered data throws.
		return cipher.doFinal(encryptedData);
	}

}
