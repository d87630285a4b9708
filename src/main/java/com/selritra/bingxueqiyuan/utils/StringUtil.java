/*
 * Reads one JSON field as text. The identity check against JSONObject.NULL keeps a JSON null from
 * coming back as the text "null".
 */
package com.selritra.bingxueqiyuan.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

	/**
	 * The value as a string, "" for JSON null; a missing key throws JSONException.
	 */
	public static String getJsonString(JSONObject json, String key) throws JSONException {
		Object value = json.get(key);
		return value == JSONObject.NULL ? "" : value.toString();
	}
}
