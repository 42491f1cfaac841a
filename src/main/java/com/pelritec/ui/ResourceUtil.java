package com.pelritec.ui;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resource ids looked up by name in the app's package, the "pelritec_sp_storage" preferences that
 * the rest of the code also opens directly, and small JSON helpers.
 */
public class ResourceUtil {

    /** Resource id of the given type and name, or 0 when there is none. */
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResId(context, "id", name);
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getIdResId(Context context, String name) {
        return getId(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, "layout", name);
    }

    public static int getStringId(Context context, String name) {
        return getResId(context, "string", name);
    }

    /** A leading "R.drawable." is dropped from the name. */
    public static int getDrawableId(Context context, String name) {
        return getResId(context, "drawable", name.replace("R.drawable.", ""));
    }

    public static int getColorId(Context context, String name) {
        return getResId(context, "color", name);
    }

    public static int getArrayId(Context context, String name) {
        return getResId(context, "array", name);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("pelritec_sp_storage", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }

    /** The JSON object in text, or null when text is not one. */
    public static JSONObject parseJsonObject(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isJson(String text) {
        return parseJsonObject(text) != null;
    }

    /** The value under key as a string, or "" when the key is missing. */
    public static String getJsonString(JSONObject json, String key) {
        return json.optString(key);
    }
}
