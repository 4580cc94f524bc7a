package com.quavoria.order.jsonparse;

public class JSONUtil {
    /**
     * isJsonObject:判断JSON是否是JSONObject
     *
     * @param text
     * @return true: 是;  false: 不是
     */
    public static boolean isJsonObject(String text) {
        // Returns false only when parsing throws JSONException. Any other exception from the
        // constructor propagates to the caller.
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * isJsonArray:判断JSON是否是JSONArray
     *
     * @param text
     * @return true: 是;  false: 不是
     */
    public static boolean isJsonArray(String text) {
        // Returns false only when parsing throws JSONException. A valid object text is not an
        // array, so it also gives false here.
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

}
