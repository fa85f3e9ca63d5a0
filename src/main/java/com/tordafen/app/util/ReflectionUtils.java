package com.tordafen.app.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 反射工具类。包含了常用的反射操作方法。
 * 
 */
public final class ReflectionUtils {

	/**
	 * 根据类名称创建实例。
	 * 
	 * @param clsName
	 *            类名称
	 * @return 创建的实例，失败时为null
	 */
	public static Object createInstance(String clsName) {
		Object retObj = null;
		try {
			Class<?> cls = Class.forName(clsName);
			retObj = cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			retObj = null;
		}
		return retObj;
	}

	/**
	 * Attempt to find a {@link Field field} on the supplied {@link Class} with
	 * the {@link Field#getName() name} supplied. Searches all superclasses up to
	 * {@link Object}.
	 * 
	 * @param clazz
	 *            the class to introspect (Class)
	 * @param name
	 *            the name of the field (with upper/lower case)
	 * @return the corresponding Field object, or null if not found
	 */
	@SuppressWarnings("unchecked")
	private static Field findField(Class clazz, String name) {
		Class searchType = clazz;
		while (Object.class != searchType) {
			try {
				return searchType.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
			}
			searchType = searchType.getSuperclass();
		}
		return null;
	}

	/**
	 * Set the field with the given name on the specified
	 * {@link Object target object} to the given value, making it accessible
	 * if necessary.
	 * 
	 * @param target
	 *            the target object on which to set the field
	 * @param name
	 *            the name of the field to set
	 * @param value
	 *            the value to set
	 */
	public static void setFieldValue(Object target, String name, Object value) {
		Field field = findField(target.getClass(), name);
		if (field == null) {
			throw new IllegalArgumentException("Could not find field [" + name
					+ "] on target [" + target + "]");
		}
		if (!Modifier.isPublic(field.getModifiers())
				|| !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
			field.setAccessible(true);
		}
		try {
			field.set(target, value);
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException("Could not set field [" + name
					+ "] on target [" + target + "]", ex);
		}
	}
}
