/*
 * Builds debug text of an object's field values by reflection. The static toString(Object)
 * collects "name=value" entries from the object's class and its superclasses (stopping below the
 * root) into a list, and wraps that list's text in the class name; it returns null if anything
 * throws. The instance toString(Object, StringBuffer) appends to a caller's buffer and recurses
 * into array and collection elements. Because recurseCount is only incremented and never reset,
 * each dump needs a fresh instance.
 */
package com.ixrorio.hsp.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * reflection based toString helpers
 */
public final class ClassUtil {
	private static final String	TAG	= "ClassUtil";

	/**
	 * number of objects written by toString(Object, StringBuffer)
	 */
	private int					recurseCount;

	public ClassUtil() {
		recurseCount = 0;
	}

	/**
	 * check if the type is an array or a collection
	 */
	private boolean isArrayOrCollection(Class<?> cls) {
		return cls.isArray() || Collection.class.isAssignableFrom(cls);
	}

	/**
	 * check if standard form of property ?
	 */
	private boolean isStandardProperty(Class<?> cls) {
		// isAssignableFrom matches cls itself or any supertype of the listed classes, so a plain
		// Object instance also counts as standard and is printed with its own toString.
		return (cls.isPrimitive() || cls.isAssignableFrom(Byte.class)
				|| cls.isAssignableFrom(Short.class)
				|| cls.isAssignableFrom(Integer.class)
				|| cls.isAssignableFrom(Long.class)
				|| cls.isAssignableFrom(Float.class)
				|| cls.isAssignableFrom(Double.class)
				|| cls.isAssignableFrom(Character.class)
				|| cls.isAssignableFrom(String.class) || cls
					.isAssignableFrom(Date.class));
	}

	/**
	 * dump the fields of the object and its superclasses, null on failure
	 */
	public static String toString(Object obj) {
		String rv = null;

		try {
			ArrayList<Object> rs = new ArrayList<Object>();
			// A null obj throws here, and the method returns null. For fields a=1 and b=2 the
			// result is "Foo[\n[a=1\n, b=2\n]]\n", because the list's toString adds the brackets
			// and ", ".
			toString(obj, obj.getClass(), rs);
			rv = obj.getClass().getName().concat("[\n");
			rv = rv.concat(rs.toString());
			rv = rv.concat("]\n");
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}

		return rv;
	}

	/**
	 * collect "name=value" of declared fields, walking up the class hierarchy
	 */
	private static void toString(Object obj, Class<?> cls, List<Object> rs) {
		try {
			Field[] fields = cls.getDeclaredFields();
			AccessibleObject.setAccessible(fields, true);

			for (int i = 0; i < fields.length; i++) {
				rs.add(fields[i].getName() + "=" + fields[i].get(obj) + "\n");
			}

			// Recurses only while the superclass has its own superclass, so fields declared in
			// Object are never listed. If cls is Object itself, getSuperclass() is null; the
			// exception is logged and the entries already added are kept.
			if (cls.getSuperclass().getSuperclass() != null) {
				toString(obj, cls.getSuperclass(), rs);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
	}

	/**
	 * append the object's fields to the buffer recursively
	 */
	public String toString(Object obj, StringBuffer buffer) {
		String none = "";
		// Once this instance has written more than 999 objects, it appends a notice and returns
		// without walking obj.
		if (recurseCount > 999) {
			buffer.append("recursion for bean " + obj.getClass().getName()
					+ " to convert toString occured 1000 times " +
					"stopping any more recursion ");
			return buffer.toString();
		}

		if (obj == null) {
			return none;
		}

		Class clazz = obj.getClass();

		if (!isStandardProperty(clazz)) {
			Field[] fields = clazz.getDeclaredFields();
			buffer.append(clazz.getName() + " ");

			for (int i = 0; i < fields.length; i++) {
				fields[i].setAccessible(true);
				buffer.append(fields[i].getName());
				buffer.append(" = (");

				try {
					buffer.append(fields[i].getType());
					buffer.append(") [");

					// Null containers and non-container fields are appended through their string
					// form. Only non-null arrays and collections have their elements walked, each
					// through this same method, so elements share the counter and the 1000 limit.
					if (fields[i] == null
							|| !isArrayOrCollection(fields[i].getType())
							|| fields[i].get(obj) == null) {
						buffer.append(fields[i].get(obj));
					} else {
						if (fields[i].getType().isArray()) {
							Object rvm = fields[i].get(obj);
							for (int j = 0; j < Array.getLength(rvm); j++) {
								toString(Array.get(rvm, j), buffer);
							}
						} else {
							for (Object s : (Collection) fields[i].get(obj)) {
								toString(s, buffer);
							}
						}
					}

					buffer.append("\n");
				}
				catch (IllegalArgumentException lae) {
					// Returns "" on an access failure, but the buffer keeps the text appended
					// before it.
					return none;
				}
				catch (IllegalAccessException iae) {
					return none;
				}

				buffer.append("], ");
			}

			buffer.append(" ");
			recurseCount++;
		}
		// is standard class
		else {
			// After the first object, standard values are only comma-prefixed. If an Integer 5 is
			// the first call, the output is "java.lang.Integer = 5".
			if (recurseCount > 0) {
				buffer.append(",").append(obj.toString());
			} else {
				buffer.append(clazz.getName()).append(" = ").append(obj.toString());
			}

			recurseCount++;
		}

		return buffer.toString();
	}
}
