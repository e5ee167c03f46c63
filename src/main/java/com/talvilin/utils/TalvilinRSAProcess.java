/*
 * Encrypts byte arrays with an RSA public key parsed from a base64 X.509 string, through one
 * shared instance. loadPublicKey throws on bad input, while encryptData logs the error and returns
 * null, so callers must check for null.
 */
package com.talvilin.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class TalvilinRSAProcess
{
	private static TalvilinRSAProcess instance = null;

	public static TalvilinRSAProcess getInstance()
	{
		if (instance == null)
		{
			instance = new TalvilinRSAProcess();
		}
		return instance;
	}

	// 从base64的X.509字符串加载公钥
	public PublicKey loadPublicKey(String publicKeyStr) throws Exception
	{
		byte[] keyBytes = Base64.getDecoder().decode(publicKeyStr);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
	}

	// 用公钥加密，失败返回null
	public byte[] encryptData(byte[] data, PublicKey publicKey)
	{
		try
		{
			// PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, and
			// longer data makes doFinal throw, so the method returns null.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return cipher.doFinal(data);
		}
		catch (Exception e)
		{
			TalvilinUtils.getInstance().LogError("TalvilinRSAProcess encryptData:" + e.toString());
			return null;
		}
	}
}
