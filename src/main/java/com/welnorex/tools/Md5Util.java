/*
 * Computes the MD5 digest of a byte array as 32 uppercase hex characters, or returns null when MD5
 * is unavailable.
 */
package com.welnorex.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	public static String md5Hex(byte[] data) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(data);
			byte[] md5bytes = md.digest();
			StringBuilder builder = new StringBuilder();
			for (byte bt : md5bytes) {
				String tmp = Integer.toHexString(bt & 0XFF);
				// Single-digit bytes are padded: 0x0A gives "a", then "0a", and "0A" after
				// uppercasing.
				if (tmp.length() == 1) {
					builder.append('0');
				}
				builder.append(tmp);
			}
			result = builder.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
}
