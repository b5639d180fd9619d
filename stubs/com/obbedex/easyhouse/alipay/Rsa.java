/** Stand-in for the Alipay secure-pay helper's Rsa (billing, not to be had): an SHA1withRSA signature over java.security. */
package com.obbedex.easyhouse.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {

	/**
	 * The content's signature (Base64) with privateKey (PKCS#8, Base64); "" when there is no key.
	 * A key that is not one throws.
	 */
	public static String sign(String content, String privateKey) {
		if (privateKey == null || privateKey.isEmpty()) {
			return "";
		}
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
