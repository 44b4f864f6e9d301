/*
 * Loads an RSA key pair from DER bytes or files and uses it to make and check SHA256withRSA
 * signatures and to encrypt or decrypt short data with PKCS#1 v1.5 padding. Signatures and
 * ciphertexts travel as hex strings via SignUtil, so each sign or encrypt output is the form the
 * matching verify or decrypt method takes.
 */
package com.vallato.payment.sign;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;
import javax.crypto.Cipher;

public class RSAUtil {
	private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
	private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

	/** Private key PKCS#8 DER and public key X.509 DER files; returns [private, public]. */
	public static List loadKey(String privateKeyPath, String publicKeyPath)
			throws Exception {
		// Reads both files whole and passes the bytes to the byte-array overload, so both forms
		// parse keys the same way.
		return loadKey(Files.readAllBytes(Paths.get(privateKeyPath)),
				Files.readAllBytes(Paths.get(publicKeyPath)));
	}

	public static List loadKey(byte[] privateKeyData, byte[] publicKeyData)
			throws Exception {
		KeyFactory factory = KeyFactory.getInstance("RSA");
		// The order, private key then public key, is what callers index by; a malformed key makes
		// the factory throw before any list is built.
		return Arrays.asList(factory.generatePrivate(new PKCS8EncodedKeySpec(privateKeyData)),
				factory.generatePublic(new X509EncodedKeySpec(publicKeyData)));
	}

	public static String signatureData(PrivateKey privateKey, byte[] toSign)
			throws Exception {
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initSign(privateKey);
		signature.update(toSign);
		return SignUtil.bytesToHexStr(signature.sign());
	}

	public static boolean verifySignature(PublicKey publicKey, String hexSigned,
			byte[] toSign) throws Exception {
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initVerify(publicKey);
		signature.update(toSign);
		// hexStrToBytes throws on odd-length or non-hex input, so a badly formed signature string
		// raises an exception instead of returning false.
		return signature.verify(SignUtil.hexStrToBytes(hexSigned));
	}

	public static String encryptRSA(PublicKey publicKey, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// PKCS#1 padding uses 11 bytes, so for example a 2048-bit key encrypts at most 245 bytes
		// per call, and larger data makes doFinal throw.
		return SignUtil.bytesToHexStr(cipher.doFinal(data));
	}

	public static byte[] decryptRSA(PrivateKey privateKey, String hexData) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return cipher.doFinal(SignUtil.hexStrToBytes(hexData));
	}
}
