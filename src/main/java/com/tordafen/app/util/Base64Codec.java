package com.tordafen.app.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 编码/解码（标准字母表，带 '=' 填充，不换行）
 */
public final class Base64Codec
{

    public Base64Codec()
    {
    }

    public static String encode(byte[] data)
    {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) throws IOException
    {
        return decodeBytes(data.getBytes(StandardCharsets.US_ASCII));
    }

    public static byte[] decodeBytes(byte[] data) throws IOException
    {
        try
        {
            return Base64.getDecoder().decode(data);
        }
        catch (IllegalArgumentException ex)
        {
            throw new IOException("Bad Base64 input", ex);
        }
    }

}
