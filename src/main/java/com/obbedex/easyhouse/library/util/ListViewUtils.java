package com.obbedex.easyhouse.library.util;

import android.widget.ListView;

public class ListViewUtils {

	/** Shows the row of this position at the top of the list. */
	public static void scrollTo(ListView list, int position) {
		list.setSelection(position);
	}
}
