/*
 * Holds one shared RSA key pair and uses it to sign, verify and encrypt data in a hybrid scheme: a
 * fresh AES key encrypts the payload, the RSA public key encrypts that AES key, and the two parts
 * are joined by a separator. The loadKey methods must run first, because every other method reads
 * the key fields. Two formats exist, "|" for encrypt/decrypt and "#" for the Pure variants, and
 * each decrypt parses only its own separator.
 */
package com.vallato.payment.sign;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.List;

public class SignAndEncrypt {
	private PublicKey publicKey;
	private PrivateKey privateKey;

	/**
	 * Created lazily on the first getInstance call; the key fields are shared by every caller, so
	 * a loadKey call replaces the keys for all of them.
	 */
	private static SignAndEncrypt __instance = null;

	public static synchronized SignAndEncrypt getInstance() {
		if (__instance == null)
			__instance = new SignAndEncrypt();
		return __instance;
	}

	public void loadKey(String privateKeyPath, String publicKeyPath)
			throws Exception {
		// The list carries the private key at index 0 and the public key at index 1, matching the
		// casts below.
		List keys = RSAUtil.loadKey(privateKeyPath, publicKeyPath);
		privateKey = (PrivateKey) keys.get(0);
		publicKey = (PublicKey) keys.get(1);
	}

	public void loadKey(byte[] privateKeyData, byte[] publicKeyData)
			throws Exception {
		List keys = RSAUtil.loadKey(privateKeyData, publicKeyData);
		privateKey = (PrivateKey) keys.get(0);
		publicKey = (PublicKey) keys.get(1);
	}

	/**
	 * @Description: 用于生成签名数据
	 * @param toSign
	 *            要进行签名的数据
	 * @return 返回签名后的数据
	 */
	public String signatureData(byte[] toSign) throws Exception {
		return RSAUtil.signatureData(privateKey, toSign);
	}

	/**
	 * @Description: 用于验证签名数据
	 * @param hexSigned
	 *            16进制的签名字符串
	 * @param toSign
	 *            字节数组形式的原始的待签名的数据
	 */
	public boolean verifySignature(String hexSigned, byte[] toSign)
			throws Exception {
		return RSAUtil.verifySignature(publicKey, hexSigned, toSign);
	}
	
	/**
	 * @Description: 加密
	 * @param plaintData
	 *            要进行加密的数据
	 */
	@Deprecated
	public String encrypt(byte[] plaintData) throws Exception {
		byte [] aesKey = AESUtil.generateKey();
		byte[] encrypt = AESUtil.encrypt(aesKey, plaintData);
		String rsaEncrypt = RSAUtil.encryptRSA(publicKey, aesKey);
		// Output is the RSA-encrypted AES key, then "|", then the AES ciphertext as hex.
		return rsaEncrypt+ "|" + SignUtil.bytesToHexStr(encrypt);
	}
	
	/**
	 * @Description: 加密
	 * @param plaintData
	 *            要进行加密的数据
	 */
	public String encryptPure(byte[] plaintData) throws Exception {
		byte [] aesKey = AESUtil.generateKeyPure();
		byte[] encrypt = AESUtil.encryptPure(aesKey, plaintData);
		String rsaEncrypt = RSAUtil.encryptRSA(publicKey, aesKey);
		return rsaEncrypt + "#" + SignUtil.bytesToHexStr(encrypt);
	}

	/**
	 * @Description: 解密
	 * @param encryptData
	 *            要进行解密的数据
	 */
	@Deprecated
	public byte[] decrypt(String encryptData) throws Exception {
		// Splits at the first "|"; if none is present, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		int idx = encryptData.indexOf("|");
		String rsaEncrypt = encryptData.substring(0, idx);
		String encryptBody = encryptData.substring(idx+1);
		byte [] aesPwd = RSAUtil.decryptRSA(privateKey, rsaEncrypt);
		return AESUtil.decrypt(aesPwd, SignUtil.hexStrToBytes(encryptBody));
	}	
	
	/**
	 * @Description: 解密
	 * @param encryptData
	 *            要进行解密的数据
	 */
	public byte[] decryptPure(String encryptData) throws Exception {
		// Same split as decrypt but on "#", so "|"-format input does not parse here.
		int idx = encryptData.indexOf("#");
		String rsaEncrypt = encryptData.substring(0, idx);
		String encryptBody = encryptData.substring(idx+1);
		byte [] aesPwd = RSAUtil.decryptRSA(privateKey, rsaEncrypt);
		return AESUtil.decryptPure(aesPwd, SignUtil.hexStrToBytes(encryptBody));
	}			
}
