package com.obbedex.easyhouse.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/** A ScrollView whose content's first view (the picture on top) scrolls at half speed under the rest. */
public class ParallaxScrollView extends ScrollView {

	public ParallaxScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View content = getChildAt(0);
		if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
			((ViewGroup) content).getChildAt(0).setTranslationY(t / 2f);
		}
	}
}
