/*
 * Encrypts UTF-8 text with AES and converts between bytes and lower-case hex text. Encryption
 * returns raw ciphertext bytes. Decryption takes either those bytes or their hex form, which goes
 * through hexToByte first. Each call builds a fresh Cipher from the key's UTF-8 bytes, so no
 * cipher state is shared between calls.
 */
package com.sdk.commplatform.framework.aes;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) over UTF-8 text, with ciphertext kept as hex text.
 */
public final class AES {

	/**
	 * Reads two hex digits per byte, so "0aff" gives {10, -1}. The length is halved with integer
	 * division, so an odd trailing digit is dropped. A non-hex pair throws NumberFormatException.
	 */
	public static byte[] hexToByte(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff stops negative bytes from sign-extending, so -1 prints as "ff" and
			// each byte gives exactly two digits.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static byte[] aes128encrypt(String content, String key) throws GeneralSecurityException {
		return cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
	}

	public static byte[] aes128decrypt(byte[] content, String key) throws GeneralSecurityException {
		return cipher(Cipher.DECRYPT_MODE, key).doFinal(content);
	}

	/** A value never stored (no bytes) decrypts to an empty string. */
	public static String aes128decryptString(byte[] content, String key) throws GeneralSecurityException {
		if (content.length == 0) {
			return "";
		}
		return new String(aes128decrypt(content, key), StandardCharsets.UTF_8);
	}

	public static String aes128decryptString(String hexText, String key) throws GeneralSecurityException {
		return aes128decryptString(hexToByte(hexText), key);
	}

	private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key's UTF-8 bytes are the raw AES key, so their count sets the key size; init throws
		// InvalidKeyException for a length AES does not accept.
		cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher;
	}
}
