/*
 * Null-tolerant wrapper over Base64Codec that converts between bytes and text; null in gives null
 * out.
 */
package com.tordafen.app.util;

import java.io.IOException;

public final class TextCodec
{

    public TextCodec()
    {
    }

    public static String encode(byte[] data)
    {
        String result = null;
        if (data != null)
        {
            result = Base64Codec.encode(data);
        }
        return result;
    }

    public static byte[] decode(String data)
    {
        byte[] result = null;
        if (data != null)
        {
            try
            {
                // The string is read as UTF-8 bytes before decoding; an IOException is printed and
                // null is returned, so callers must check for null.
                result = Base64Codec.decodeBytes(data.getBytes("UTF-8"));
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        return result;
    }

}
