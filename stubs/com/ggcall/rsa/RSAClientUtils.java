package com.ggcall.rsa;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Stand-in for the RSA client library: encrypts a text with the stand-in server's public key.
 * Written for this project (login and password reset send their JSON this way as "p").
 * Output: Base64 of RSA/ECB/PKCS1Padding; texts over 245 UTF-8 bytes are cut into 245-byte
 * blocks whose 256-byte cipher blocks are joined before encoding.
 */
public final class RSAClientUtils {
	/** 2048-bit public key, X.509, Base64; the private half is in standin.StandInServer. */
	private static final String PUBLIC_KEY =
			"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoAGMz+4gjoxNWV/qyYbNZA1vLcYiZWsjhC87L9Vcrb8Z//FmbdMo" +
			"4Fo0kjvRK1HwydrL7Xa/egVOvglUzShuFyH1BkEXyfClbCttYA5l8DJw7gQ1TEaeNRUc4r3GKzHfUREUv1TKILLLNg8UVmmF" +
			"edAHuf6eOLORZbJ6d/d56dWBaNs6opYx+oGYyksc97GG1rRF+leLSDj0V/suJ+FryAyCWKZDAUvzGxQ17Ao2U4Xvrb1fVLz8" +
			"BGwPN2b4WiiSvYuwNIqTzu02F5C7ZQ4Xzn/jlg0FHS68Fi1KU1X6eMZeO7OpGH/3EOWbhcmpuEBrsT1DgOs6Sws4Z2ZcwVVa" +
			"+QIDAQAB";

	private RSAClientUtils() {
	}

	public static String encrypt(String plain) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] data = plain.getBytes("UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length || i == 0; i += 245) {
			out.write(cipher.doFinal(data, i, Math.min(245, data.length - i)));
		}
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}
}
