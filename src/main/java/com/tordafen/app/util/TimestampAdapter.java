package com.tordafen.app.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;

/**
 * Timestamp 的 Gson 序列化/反序列化适配器, form "yyyy-MM-dd HH:mm:ss"
 */
final class TimestampAdapter implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {
	private static final DateTimeFormatHolder format = new DateTimeFormatHolder();

	@Override
	public Timestamp deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		try {
			return new Timestamp(((DateFormat) format.get()).parse(json.getAsString()).getTime());
		} catch (ParseException e) {
			throw new JsonParseException(e);
		}
	}

	@Override
	public JsonElement serialize(Timestamp src, Type type, JsonSerializationContext context) {
		return new JsonPrimitive(((DateFormat) format.get()).format(src));
	}
}
