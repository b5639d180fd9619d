/*
 * Converts dp to pixels and reads the screen size from the context's display metrics; dipToPx and
 * dip2px both route to dpToPx.
 */
package com.obbedex.easyhouse.library.util;

import android.content.Context;
import android.view.View;

public class ScreenUtils {
	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 5 dp is 7.5 +
		// 0.5 = 8 px, not the 7 a bare cast gives.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPxFloat(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, int dp) {
		return dpToPx(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Height of the view as last laid out, in px. */
	public static int getLayoutHeight(View view) {
		return view.getHeight();
	}

	public static int dip2px(Context context, int dp) {
		return dpToPx(context, dp);
	}

	/** Half the screen width, in px. */
	public static float getCenter(Context context) {
		return getScreenWidth(context) / 2f;
	}
}
