/*
 * Encrypts text to Base64 and decrypts it back with AES in CBC mode with PKCS5 padding. The key
 * and IV strings are turned into UTF-8 bytes by the shared getCipher. The key must therefore be
 * 16, 24 or 32 bytes and the IV exactly 16 bytes, or Cipher.init throws.
 */
package com.evmelor.core;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加解密，密文为 Base64 文本。
 */
public class AESCode {

	public static String encrypt(String data, String key, String iv) throws Exception {
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key, iv);
		byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
		// NO_WRAP keeps the output on one line, so it can travel as a single form value.
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	/** 解密；密文不对时返回空串 */
	public static String desEncrypt(String data, String key, String iv) {
		try {
			Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key, iv);
			// Trimming removes the whitespace or line break a reply may end with before the Base64
			// decoding.
			byte[] original = cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
			return new String(original, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static Cipher getCipher(int mode, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
		return cipher;
	}
}
