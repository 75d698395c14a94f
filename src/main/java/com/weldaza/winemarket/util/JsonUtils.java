package com.weldaza.winemarket.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps objects as JSON text in one SharedPreferences file, one entry per key (the keys are in
 * StorageKeys). The save, load and remove methods come under several names; each group does the
 * same thing.
 */
public class JsonUtils {

    private static final String PREFS_NAME = "json_store";
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value as JSON under key, replacing what was there; a null value reads back as null.
     */
    public static void saveObject(Context context, String key, Object value) {
        prefs(context).edit().putString(key, GSON.toJson(value)).apply();
    }

    /**
     * Reads the JSON stored under key as clazz; null when nothing is stored.
     */
    public static <T> T fromJson(Context context, String key, Class<T> clazz) {
        String json = prefs(context).getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    public static void removeObject(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void saveToPrefs(Context context, String key, Object value) {
        saveObject(context, key, value);
    }

    public static void save(Context context, String key, Object value) {
        saveObject(context, key, value);
    }

    public static void saveBean(Context context, String key, Object value) {
        saveObject(context, key, value);
    }

    public static void saveJson(Context context, String key, Object value) {
        saveObject(context, key, value);
    }

    public static void saveUserBean(Context context, String key, Object value) {
        saveObject(context, key, value);
    }

    public static void putObject(Context context, String key, Object value) {
        saveObject(context, key, value);
    }

    public static void write(Context context, String key, Object value) {
        saveObject(context, key, value);
    }

    public static void saveCancelVersion(Context context, String key, Object value) {
        saveObject(context, key, value);
    }

    public static <T> T load(Context context, String key, Class<T> clazz) {
        return fromJson(context, key, clazz);
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        return fromJson(context, key, clazz);
    }

    public static <T> T loadObject(Context context, String key, Class<T> clazz) {
        return fromJson(context, key, clazz);
    }

    public static <T> T getBean(Context context, String key, Class<T> clazz) {
        return fromJson(context, key, clazz);
    }

    public static <T> T read(Context context, String key, Class<T> clazz) {
        return fromJson(context, key, clazz);
    }

    public static <T> T parseObject(Context context, String key, Class<T> clazz) {
        return fromJson(context, key, clazz);
    }

    public static void remove(Context context, String key) {
        removeObject(context, key);
    }

    public static void removeBean(Context context, String key) {
        removeObject(context, key);
    }
}
