package com.quavoria.order.jsonparse;

/**
 * A JSON array, parsed by the platform's org.json and read through the members the app uses.
 */
public class JSONArray {

    private final org.json.JSONArray array;

    /**
     * Wraps an existing org.json array; used by JSONObject when a value or getter yields a nested
     * array.
     */
    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    /**
     * Invalid text throws the unchecked JSONException, so callers need no checked exception
     * handling.
     */
    public JSONArray(String source) {
        try {
            array = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public int length() {
        return array.length();
    }

    /**
     * Returns the element at the index, as JSONObject.opt does, or null past the end.
     */
    public Object opt(int index) {
        // Nested objects and arrays come back as this package's wrappers, never as org.json types.
        return JSONObject.wrap(array.opt(index));
    }

    public JSONObject getJSONObject(int index) {
        try {
            // Throws JSONException when the index is out of range or the element is not an object.
            return new JSONObject(array.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
