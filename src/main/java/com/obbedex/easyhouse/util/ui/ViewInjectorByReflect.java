package com.obbedex.easyhouse.util.ui;

import android.view.View;

import com.obbedex.easyhouse.R;

import java.lang.reflect.Field;

public class ViewInjectorByReflect {

	/** Sets each View field of holder to root.findViewById(R.id.<field name>); fields without such an id stay as they are. */
	public static void injectView(UnMixable holder, View root) {
		for (Field field : holder.getClass().getDeclaredFields()) {
			if (field.isSynthetic() || !View.class.isAssignableFrom(field.getType())) {
				continue;
			}
			try {
				int id = R.id.class.getField(field.getName()).getInt(null);
				field.setAccessible(true);
				field.set(holder, root.findViewById(id));
			} catch (NoSuchFieldException e) {
				// no R.id of that name
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
