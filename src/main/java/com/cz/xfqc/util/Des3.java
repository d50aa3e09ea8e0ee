package com.cz.xfqc.util;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密工具：请求参数加密成 sign，返回的 data 解密。
 * DESede/CBC/PKCS5Padding, UTF-8 text, Base64 (java.util) so that the server side, which runs on
 * the plain JVM, uses the same two methods.
 */
public class Des3 {
	// 密钥 (24 bytes)
	private final static String secretKey = "xfqc2016community3desKey";
	// 向量 (8 bytes)
	private final static String iv = "01234567";
	// 加解密统一使用的编码方式
	private final static String encoding = "utf-8";

	/**
	 * 3DES加密
	 *
	 * @param plainText 普通文本
	 * @return Base64 密文
	 */
	public static String encode(String plainText) throws Exception {
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
		byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
		return Base64.getEncoder().encodeToString(encryptData);
	}

	/**
	 * 3DES解密
	 *
	 * @param encryptText Base64 密文
	 * @return 普通文本
	 */
	public static String decode(String encryptText) throws Exception {
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
		byte[] decryptData = cipher.doFinal(Base64.getMimeDecoder().decode(encryptText));
		return new String(decryptData, encoding);
	}

	private static Cipher getCipher(int mode) throws Exception {
		DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(StandardCharsets.UTF_8));
		SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
		Key deskey = keyfactory.generateSecret(spec);
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		IvParameterSpec ips = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
		cipher.init(mode, deskey, ips);
		return cipher;
	}
}
