/*
 * Wraps one private preferences file, writing each value with a synchronous commit. Beans go
 * through Java serialization and Base64 so they can be stored as strings; getObject reverses this
 * and casts to the requested class. Beans share the string keys, so getString on a bean's key
 * returns its Base64 text.
 */
package com.quavoria.order.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's own preferences: strings, booleans, and serializable beans stored as Base64 text.
 */
public class SharedPreferencesUtil {

	private static final String NAME = "order_preferences";

	private final SharedPreferences preferences;

	public SharedPreferencesUtil(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		// commit writes before returning, so each put blocks the calling thread until the write is
		// done.
		preferences.edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * Stores the bean, or removes the key when it is null.
	 */
	public void putObject(String key, Serializable object) {
		if (object == null) {
			preferences.edit().remove(key).commit();
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			// DEFAULT inserts line breaks into the Base64 text; decoding with DEFAULT below
			// accepts them.
			putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
		} catch (IOException e) {
			// Serialization failures, such as a field that cannot be serialized, surface as an
			// unchecked exception carrying the key.
			throw new IllegalArgumentException(key, e);
		}
	}

	/**
	 * Reads back the bean stored under the key, or null when there is none.
	 */
	public Object getObject(String key, Class<?> clazz) throws SharedPreferenceException {
		String text = preferences.getString(key, null);
		// A missing key gives null without an exception.
		if (text == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
			Object object = in.readObject();
			in.close();
			// An object of another class fails the cast. Like any decoding error, it is rethrown
			// as SharedPreferenceException with the key as its message.
			return clazz.cast(object);
		} catch (Exception e) {
			throw new SharedPreferenceException(key, e);
		}
	}
}
