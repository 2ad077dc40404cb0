/*
 * Wraps one shared Gson instance to write objects as JSON and read them back.
 */
package com.zalsafen.gagazhuan.common.util.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Gives null for an empty or unreadable string.
     */
    public static <T> T parser(Class<T> clazz, String json) {
        // A null string counts as empty too, so callers may pass a missing preference straight in.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
