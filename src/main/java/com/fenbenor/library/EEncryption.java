package com.fenbenor.library;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Reversible encoding of the stored password: AES with the app's fixed key, as Base64 text. */
public class EEncryption {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final SecretKeySpec KEY = new SecretKeySpec("fenbenor.library".getBytes(UTF8), "AES");

	/** Returns the text unchanged when it is null or empty. */
	public static String Encrypt(String text) {
		if (EFormatCheck.isEmpty(text)) {
			return text;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KEY);
			return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Returns the text unchanged when it is null, empty or not in this encoding. */
	public static String Decrypt(String text) {
		if (EFormatCheck.isEmpty(text)) {
			return text;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, KEY);
			return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
		} catch (Exception e) {
			return text;
		}
	}
}
