/*
 * Creates random AES keys and encrypts UTF-8 text with them; keys and ciphertext are passed around
 * as text through TextCodec.
 */
package com.tordafen.app.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils
{

    public AesUtils()
    {
    }

    /**
     * Draws a 128-bit key from SecureRandom and returns its 16 bytes encoded by TextCodec, or null
     * if any step throws.
     */
    public static String generateKey()
    {
        String result = null;
        try
        {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            SecureRandom random = new SecureRandom();
            keyGen.init(128, random);
            SecretKey key = keyGen.generateKey();
            byte[] keyBytes = key.getEncoded();
            result = TextCodec.encode(keyBytes);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Null text gives null. keyString is decoded with TextCodec: 16, 24 or 32 decoded bytes select
     * AES-128, -192 or -256, any other length fails in cipher.init, and a null decode makes
     * SecretKeySpec throw IllegalArgumentException.
     */
    public static String encrypt(String text, String keyString) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        String result = null;
        if (text != null)
        {
            byte[] dataBytes = text.getBytes("utf-8");
            byte[] keyBytes = TextCodec.decode(keyString);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            byte[] encoded = key.getEncoded();
            key = new SecretKeySpec(encoded, "AES");
            // Plain "AES" uses the provider's default mode and padding, so decryption must request
            // the same transformation.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] outputBytes = cipher.doFinal(dataBytes);
            result = TextCodec.encode(outputBytes);
        }
        return result;
    }

}
