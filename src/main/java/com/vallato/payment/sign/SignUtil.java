/*
 * Converts between byte arrays and hex strings, two characters per byte, for the signing helpers.
 */
package com.vallato.payment.sign;

import java.util.HexFormat;

public class SignUtil {
	public static String bytesToHexStr(byte[] bytes) {
		return HexFormat.of().formatHex(bytes);
	}

	public static byte[] hexStrToBytes(String hex) {
		return HexFormat.of().parseHex(hex);
	}
}
