/*
 * Reads typed values out of Gson trees and returns the caller's default for anything absent. The
 * String overloads parse the text first; a top-level value that is not an object becomes null and
 * so falls through to the default. Every getter goes through get(), which merges a null object, a
 * missing key and JSON null into one null, so each getter only has to check the element's type.
 */
package com.draveto.yixi.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Static Gson helpers: each returns the given default when the object is null, the key is
 * missing, the value is JSON null, or the value has another type.
 */
public class JsonUtils {

    private JsonUtils() {
        // Prevent instantiating
    }

    public static JsonObject getJSONObject(String json, String key, JsonObject def) {
        return getJSONObject(parse(json), key, def);
    }

    public static JsonObject getJSONObject(JsonObject obj, String key, JsonObject def) {
        JsonElement e = get(obj, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : def;
    }

    public static JsonArray getJSONArray(String json, String key, JsonArray def) {
        return getJSONArray(parse(json), key, def);
    }

    public static JsonArray getJSONArray(JsonObject obj, String key, JsonArray def) {
        JsonElement e = get(obj, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : def;
    }

    public static String getString(JsonObject obj, String key, String def) {
        JsonElement e = get(obj, key);
        // Any primitive passes the check and comes back as text, so a number 12 gives "12".
        return e != null && e.isJsonPrimitive() ? e.getAsString() : def;
    }

    public static int getInt(JsonObject obj, String key, int def) {
        JsonElement e = get(obj, key);
        // A numeric string also passes the primitive check, so "12" reads as 12.
        return e != null && e.isJsonPrimitive() ? e.getAsInt() : def;
    }

    private static JsonObject parse(String json) {
        JsonElement e = new JsonParser().parse(json);
        // An array or bare primitive at the top level yields null, which makes the public getters
        // return their default.
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonElement get(JsonObject obj, String key) {
        if (obj == null) {
            return null;
        }
        JsonElement e = obj.get(key);
        // An absent key and an explicit JSON null both become null here, so callers never see a
        // JsonNull.
        return e == null || e.isJsonNull() ? null : e;
    }
}
