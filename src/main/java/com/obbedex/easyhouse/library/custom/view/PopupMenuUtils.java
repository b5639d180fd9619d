/*
 * Builds a focusable PopupWindow from a vertical list of text rows, one per label, each wired to
 * the click listener of the same index. The caller positions and shows the returned window;
 * nothing here closes it on a row click.
 */
package com.obbedex.easyhouse.library.custom.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/** A drop-down menu of text rows; a row's click runs the listener of the same index. */
public class PopupMenuUtils {

	public static PopupWindow create(Activity activity, List<String> items, List<View.OnClickListener> listeners) {
		// 12 dp converted to pixels for this screen's density; rows get twice that on the left and
		// right.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				activity.getResources().getDisplayMetrics());
		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.DKGRAY);
		for (int i = 0; i < items.size(); i++) {
			TextView row = new TextView(activity);
			row.setText(items.get(i));
			row.setTextColor(Color.WHITE);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.setPadding(padding * 2, padding, padding * 2, padding);
			// listeners needs at least as many entries as items, or get(i) throws
			// IndexOutOfBoundsException; extra listeners are ignored.
			row.setOnClickListener(listeners.get(i));
			list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// The true argument makes the window focusable, which lets it receive the back key.
		PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside or the back key close it.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		return popup;
	}
}
