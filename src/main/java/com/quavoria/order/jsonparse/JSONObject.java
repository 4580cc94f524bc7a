/*
 * Wraps a platform org.json.JSONObject and exposes part of its reads, turning each checked
 * org.json.JSONException into this package's unchecked JSONException so callers need no try
 * blocks. Nested objects and arrays come back as this package's wrapper types.
 */
package com.quavoria.order.jsonparse;

import java.util.Iterator;

/**
 * A JSON object, parsed by the platform's org.json and read through the members the app uses.
 */
public class JSONObject {

    private final org.json.JSONObject object;

    /**
     * Package-private, so only this package's code, such as getJSONObject and wrap, can wrap an
     * already-parsed platform object.
     */
    JSONObject(org.json.JSONObject object) {
        this.object = object;
    }

    public JSONObject(String source) {
        try {
            object = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Returns the value under the key: a JSONObject, a JSONArray, a String, a Number, a Boolean,
     * or null when the key is missing or holds JSON null.
     */
    public Object opt(String key) {
        return wrap(object.opt(key));
    }

    public boolean has(String key) {
        return object.has(key);
    }

    public Iterator<String> keys() {
        return object.keys();
    }

    public int length() {
        return object.length();
    }

    public String getString(String key) {
        try {
            return object.getString(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public int getInt(String key) {
        try {
            return object.getInt(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(String key) {
        try {
            return new JSONObject(object.getJSONObject(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray getJSONArray(String key) {
        try {
            return new JSONArray(object.getJSONArray(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public String optString(String key) {
        // Unlike the get readers, the opt readers do not throw for a missing key: they give the
        // empty string, 0 or NaN, so a missing key looks like a stored empty or zero value; has
        // tells them apart.
        return object.optString(key);
    }

    public int optInt(String key) {
        return object.optInt(key);
    }

    public double optDouble(String key) {
        return object.optDouble(key);
    }

    @Override
    public String toString() {
        return object.toString();
    }

    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        // org.json stores JSON null as the JSONObject.NULL sentinel; turning it into Java null
        // lets a caller test an opt result with == null for both missing and null values, while
        // strings, numbers and booleans pass through unchanged.
        return value == org.json.JSONObject.NULL ? null : value;
    }
}
