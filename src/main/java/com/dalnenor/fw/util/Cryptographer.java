package com.dalnenor.fw.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The save file's encoding: the key, version and checksum lines are AES-encrypted under a key derived
 * from a text key and written as one Base64 line each; the values are plain lines. checkSum adds up
 * the characters of those plain lines, so that a line changed in the file no longer matches the
 * stored sum.
 */
public class Cryptographer {
	public static int checkSum;

	private static final SecureRandom random = new SecureRandom();

	public static String encrypt(String key, String text) throws Exception {
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
		byte[] out = new byte[iv.length + data.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(data, 0, out, iv.length, data.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	/**
	 * Throws for a line that was not made by encrypt with the same key.
	 */
	public static String decrypt(String key, String text) throws Exception {
		byte[] in = Base64.decode(text, Base64.DEFAULT);
		byte[] iv = new byte[16];
		System.arraycopy(in, 0, iv, 0, iv.length);
		return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, iv.length, in.length - iv.length), StandardCharsets.UTF_8);
	}

	/**
	 * A fresh random key, 32 hex digits.
	 */
	public static String getNewKey() {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			key.append(String.format("%02x", random.nextInt(256)));
		}
		return key.toString();
	}

	/**
	 * Adds the text's characters to checkSum and returns the text unchanged.
	 */
	public static String checkSumAdd(String text) {
		for (int i = 0; i < text.length(); i++) {
			checkSum += text.charAt(i);
		}
		return text;
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
