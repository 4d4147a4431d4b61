/*
 * Walks the target's class and each superclass, and sets every InjectByName field to the view in
 * holder whose id resource has the field's name. For example, indexpic_layout is set from
 * R.id.indexpic_layout, looked up by name in the app's package.
 */
package com.alsavo.ui.utils;

import android.view.View;

import java.lang.reflect.Field;

/** Fills InjectByName fields from a view tree. */
public class Injection {
	public static void init(Object target, View holder) {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.isAnnotationPresent(InjectByName.class)) {
					field.setAccessible(true);
					try {
						field.set(target, holder.findViewById(holder.getResources().getIdentifier(field.getName(), "id", holder.getContext().getPackageName())));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
