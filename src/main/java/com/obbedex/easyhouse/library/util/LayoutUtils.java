package com.obbedex.easyhouse.library.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LayoutUtils {
	/** Screen width, in dp, that fixed sizes are laid out for; applyScale scales to the real width. */
	private static final int DESIGN_WIDTH_DP = 320;
	/** The content view setTopPadding padded; setBottomPadding pads the same view. */
	private static WeakReference<View> paddedView;

	/** Every view of the activity's content, the content view first. */
	public static List<View> collectActivityViews(Activity activity) {
		return collectChildViews(activity.findViewById(android.R.id.content));
	}

	/** The view and all views under it. */
	public static List<View> collectChildViews(View root) {
		List<View> views = new ArrayList<View>();
		views.add(root);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				views.addAll(collectChildViews(group.getChildAt(i)));
			}
		}
		return views;
	}

	/** Scales fixed sizes and text of the views to the width of the activity's display. */
	public static void applyScale(Activity activity, List<View> views) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		scale(views, metrics);
	}

	/** The same, with the system's display metrics. */
	public static void applyDefaultScale(List<View> views) {
		scale(views, Resources.getSystem().getDisplayMetrics());
	}

	private static void scale(List<View> views, DisplayMetrics metrics) {
		float factor = metrics.widthPixels / (DESIGN_WIDTH_DP * metrics.density);
		for (View view : views) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null) {
				if (params.width > 0) {
					params.width = Math.round(params.width * factor);
				}
				if (params.height > 0) {
					params.height = Math.round(params.height * factor);
				}
			}
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * factor);
			}
		}
	}

	public static int getStatusBarHeight(Activity activity) {
		Resources res = activity.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/** Pads the top of the activity's content view (below a see-through status bar). */
	public static void setTopPadding(Activity activity, int px) {
		View content = activity.findViewById(android.R.id.content);
		content.setPadding(content.getPaddingLeft(), px, content.getPaddingRight(), content.getPaddingBottom());
		paddedView = new WeakReference<View>(content);
	}

	/** Pads the bottom of the content view that setTopPadding padded. */
	public static void setBottomPadding(int px) {
		View content = paddedView == null ? null : paddedView.get();
		if (content != null) {
			content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), px);
		}
	}

	/** Height the view wants with no limit, in px. */
	public static int measureHeight(View view) {
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(unspecified, unspecified);
		return view.getMeasuredHeight();
	}

	/** Scrolls, after the pending layout, so that the view is at the top of the scroll view. */
	public static void scrollToView(final ScrollView scrollView, final View view) {
		scrollView.post(new Runnable() {
			public void run() {
				int top = 0;
				View v = view;
				while (v != null && v != scrollView) {
					top += v.getTop();
					v = v.getParent() instanceof View ? (View) v.getParent() : null;
				}
				scrollView.smoothScrollTo(0, top);
			}
		});
	}
}
