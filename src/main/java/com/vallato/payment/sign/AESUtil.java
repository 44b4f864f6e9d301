/*
 * Generates 128-bit AES keys and encrypts or decrypts whole byte arrays with AES in ECB mode with
 * PKCS5 padding. The plain methods delegate to the Pure variants, which all share one private
 * crypt helper.
 */
package com.vallato.payment.sign;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
	public static byte[] generateKey() throws Exception {
		return generateKeyPure();
	}

	public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
		return encryptPure(key, data);
	}

	public static byte[] decrypt(byte[] key, byte[] data) throws Exception {
		return decryptPure(key, data);
	}

	public static byte[] generateKeyPure() throws Exception {
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		// 128 bits yields a 16-byte encoded key, which encrypt and decrypt take back as their key
		// argument.
		generator.init(128);
		return generator.generateKey().getEncoded();
	}

	public static byte[] encryptPure(byte[] key, byte[] data) throws Exception {
		return crypt(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] decryptPure(byte[] key, byte[] data) throws Exception {
		return crypt(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] crypt(int mode, byte[] key, byte[] data) throws Exception {
		// A new Cipher is made on each call, so calls share no cipher state. Padding rounds the
		// output up to the next 16 bytes: 10 bytes in gives 16 out, and 16 bytes in gives 32 out.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
