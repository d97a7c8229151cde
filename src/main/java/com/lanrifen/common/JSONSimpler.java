package com.lanrifen.common;

import com.google.gson.Gson;

/**
 * Maps JSON text onto objects through Gson.
 */
public class JSONSimpler {
	/**
	 * Returns a new object of the given class whose fields are filled from the JSON properties of
	 * the same names; fields the JSON lacks keep their initial values.
	 */
	public static Object fromJson(String json, Class<?> clazz) {
		// A null or empty json string gives null, not a new object.
		return new Gson().fromJson(json, clazz);
	}
}
