// Stand-in for the app platform's JSON helper: hands on to Gson.
package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {
	private static final Gson GSON = new Gson();

	public static class JSONException extends Exception {
		public JSONException(Throwable cause) {
			super(cause);
		}
	}

	public static String format(Object object) {
		return GSON.toJson(object);
	}

	/** The object in json; null when json is null, empty or not valid. */
	public static <T> T parseMessage(String json, Class<T> cls) {
		try {
			return GSON.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/** The list in json (a JSON array); null when json is null or empty. */
	@SuppressWarnings("unchecked")
	public static <T> List<T> parseList(String json, Class<T> cls) throws JSONException {
		try {
			return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		} catch (JsonParseException e) {
			throw new JSONException(e);
		}
	}
}
