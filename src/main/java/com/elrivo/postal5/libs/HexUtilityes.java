package com.elrivo.postal5.libs;

/**
 * Turns image bytes into the hex digits that the uploads put behind "0x" as a MySQL hex literal.
 */
public class HexUtilityes {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * Two hex digits per byte, with no prefix and no separators.
	 */
	public static String byte2hex(byte[] b) {
		char[] out = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			out[i * 2] = DIGITS[(b[i] >> 4) & 0x0F];
			out[i * 2 + 1] = DIGITS[b[i] & 0x0F];
		}
		return new String(out);
	}
}
