package com.quavoria.order.util;

import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills beans from the web service's JSON: each field takes the value under its own name.
 */
public class ReflectUtil {

	/**
	 * Makes a new instance of clazz and copies the JSON values into its fields, so that a *_result
	 * bean gets its status, log and data list, each element a bean of the list's declared type.
	 * Keys without a field, and fields without a key, are left alone.
	 */
	public static Object copy(Class<?> clazz, JSONObject json) throws Exception {
		// clazz needs an accessible no-argument constructor, or newInstance throws.
		Object bean = clazz.newInstance();
		// Walks the superclasses too, so inherited fields are filled. A field hidden by a
		// same-named subclass field gets the value as well.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
					continue;
				}
				Object value = json.opt(field.getName());
				if (value == null) {
					continue;
				}
				field.setAccessible(true);
				field.set(bean, convert(field.getGenericType(), value));
			}
		}
		return bean;
	}

	private static Object convert(Type type, Object value) throws Exception {
		// The type must be a Class or a ParameterizedType, or this cast throws.
		Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
		if (List.class.isAssignableFrom(raw)) {
			// A raw List has no element type and fails this cast, so list fields must declare
			// List<X>.
			Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(convert(element, array.opt(i)));
			}
			return list;
		}
		if (raw == String.class) {
			return value.toString();
		}
		if (raw == int.class || raw == Integer.class) {
			// Accepts JSON numbers or numeric text. A number 2.7 truncates to 2, while the text
			// "2.7" throws NumberFormatException.
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
		}
		if (raw == double.class || raw == Double.class) {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
		}
		if (raw == boolean.class || raw == Boolean.class) {
			// Only "true" in any case gives true, so 1 and "yes" give false.
			return Boolean.valueOf(value.toString());
		}
		// Any other type is read as a nested bean, so the value must be a JSONObject.
		return copy(raw, (JSONObject) value);
	}
}
