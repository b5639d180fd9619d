package com.obbedex.easyhouse.util;

import android.widget.TextView;

import java.util.Collection;
import java.util.Map;

/** True for null or empty values. */
public class EmptyUtils {

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	/** True when the view's text is empty. */
	public static boolean isEmpty(TextView view) {
		return view == null || isEmpty(view.getText());
	}
}
