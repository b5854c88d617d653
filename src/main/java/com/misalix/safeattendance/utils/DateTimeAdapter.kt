/*
 * Gson adapter for Date: writing goes through Utils.getServerTimeFormat, and reading uses a fresh
 * SimpleDateFormat on each call, because that class is not thread-safe.
 */
package com.misalix.safeattendance.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads and writes dates in the backend's "yyyy-MM-dd'T'HH:mm:ss" form, as Utils.getServerTimeFormat
 * writes them.
 */
class DateTimeAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(Utils.getServerTimeFormat(src))
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        try {
            // No time zone is set, so the text is read as device-local time; text that does not
            // fit the pattern becomes a JsonParseException.
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(json.asString)!!
        } catch (e: ParseException) {
            throw JsonParseException(e)
        }
    }
}
