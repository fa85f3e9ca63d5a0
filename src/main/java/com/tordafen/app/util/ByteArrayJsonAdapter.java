/*
 * Lets Gson read and write byte arrays as single JSON strings, encoded and decoded by Base64Codec.
 */
package com.tordafen.app.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * byte[] 的 Gson 序列化/反序列化适配器
 */
final class ByteArrayJsonAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]>
{

    /**
     * Only a JSON primitive is accepted; an array, an object or a JSON null raises
     * JsonParseException, and an IOException from decoding is rethrown wrapped in one.
     */
    private static byte[] decodeElement(JsonElement json)
    {
        byte[] value = null;
        if (json instanceof JsonPrimitive)
        {
            try
            {
                value = Base64Codec.decode(json.getAsString());
            }
            catch (IOException ex)
            {
                throw new JsonParseException(ex);
            }
        }
        else
        {
            throw new JsonParseException("The date should be a string value");
        }
        return value;
    }

    @Override
    public final byte[] deserialize(JsonElement json, Type type, JsonDeserializationContext context)
    {
        return ByteArrayJsonAdapter.decodeElement(json);
    }

    @Override
    public final JsonElement serialize(byte[] src, Type type, JsonSerializationContext context)
    {
        // Writes the whole array as one string primitive instead of Gson's default array of
        // numbers.
        return new JsonPrimitive(Base64Codec.encode(src));
    }

}
