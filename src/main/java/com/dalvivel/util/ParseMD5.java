/*
 * Hashes a string's UTF-8 bytes with MD5 into upper-case hexadecimal text.
 */
package com.dalvivel.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ParseMD5 {

	/** The MD5 of str as 32 upper-case hex digits. */
	public static String parseStrToMd5U32(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask turns a byte such as -1 into 255, so each byte gives exactly two
				// digits, "FF".
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
