/*
 * Exercises the shared SignAndEncrypt instance with freshly generated RSA key pairs. It checks
 * loading keys from files, that a later loadKey replaces the keys, signing and verification, and
 * round trips through both the Pure and plain encrypt paths.
 */
package com.vallato.payment.sign;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import org.junit.Test;

public class SignAndEncryptTest {
	/**
	 * Mixes Chinese and ASCII text so that round trips are checked on multi-byte UTF-8 input.
	 */
	private static final byte[] DATA = "支付 payment".getBytes(StandardCharsets.UTF_8);

	private static SignAndEncrypt load() throws Exception {
		KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		// getInstance is called again after loading, so these tests rely on it returning the same
		// object that received the keys.
		SignAndEncrypt.getInstance().loadKey(pair.getPrivate().getEncoded(), pair.getPublic().getEncoded());
		return SignAndEncrypt.getInstance();
	}

	@Test
	public void loadsKeysFromFiles() throws Exception {
		KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		SignAndEncrypt sign = SignAndEncrypt.getInstance();
		sign.loadKey(Files.write(Files.createTempFile(null, null), pair.getPrivate().getEncoded()).toString(),
				Files.write(Files.createTempFile(null, null), pair.getPublic().getEncoded()).toString());
		assertArrayEquals(DATA, sign.decryptPure(sign.encryptPure(DATA)));
	}

	@Test
	public void laterLoadKeyReplacesKeys() throws Exception {
		String signed = load().signatureData(DATA);
		// Each load() generates a new pair, so the second call replaces the keys and the earlier
		// signature no longer verifies.
		assertFalse(load().verifySignature(signed, DATA));
	}

	@Test
	public void signsAndVerifies() throws Exception {
		SignAndEncrypt sign = load();
		String signed = sign.signatureData(DATA);
		assertTrue(sign.verifySignature(signed, DATA));
		assertFalse(sign.verifySignature(signed, "changed".getBytes()));
		assertFalse(sign.verifySignature(sign.signatureData("other".getBytes()), DATA));
	}

	@Test
	public void encryptPureRoundTrips() throws Exception {
		SignAndEncrypt sign = load();
		assertArrayEquals(DATA, sign.decryptPure(sign.encryptPure(DATA)));
		// Empty input must come back as an empty array.
		assertArrayEquals(new byte[0], sign.decryptPure(sign.encryptPure(new byte[0])));
	}

	@Test(expected = StringIndexOutOfBoundsException.class)
	public void decryptPureWithoutSeparatorThrows() throws Exception {
		// Bare hex of the data, not output of encryptPure, must make decryptPure throw this
		// exception rather than return bytes.
		load().decryptPure(SignUtil.bytesToHexStr(DATA));
	}

	@Test
	public void deprecatedEncryptRoundTrips() throws Exception {
		SignAndEncrypt sign = load();
		assertArrayEquals(DATA, sign.decrypt(sign.encrypt(DATA)));
	}
}
