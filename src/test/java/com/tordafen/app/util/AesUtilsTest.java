package com.tordafen.app.util;

import static org.junit.Assert.assertEquals;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class AesUtilsTest {

	/** The "p" field of every request: Base64(AES/ECB/PKCS5(UTF-8 JSON)) with a Base64 key. */
	@Test
	public void payloadDecryptsBackToTheJson() throws Exception {
		String json = "{\"username\":\"张三\",\"pageno\":1}";
		String key = AesUtils.generateKey();
		String p = AesUtils.encrypt(json, key);

		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"));
		assertEquals(json, new String(cipher.doFinal(Base64.getDecoder().decode(p)), "UTF-8"));
		assertEquals("ZY+u4Uy+7QmnaT4IUG3jCzdyIuBhqSTFkc2cJ+oWPtQ=", AesUtils.encrypt("{\"username\":\"u\"}", "MDEyMzQ1Njc4OWFiY2RlZg=="));
	}
}
