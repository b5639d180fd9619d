/** Stand-in for Rey's SlideLayout widget (com.rey.slidelayout, not in the build): no sliding; the bottom menu, its last child, is hidden until openBottomMenu. */
package com.rey.slidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlideLayout extends FrameLayout {

	/** The real widget's state callbacks; nothing in the app registers one, so this stand-in never calls it. */
	public interface OnStateChangedListener {
		void onStateChanged(View container, int oldState, int newState);

		void onOffsetChanged(View container, float offsetPixels, float offsetPercent, int aimState);
	}

	public SlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		closeBottomMenu(false);
	}

	/** animate is ignored: the menu appears at once. */
	public void openBottomMenu(boolean animate) {
		setBottomMenuVisibility(View.VISIBLE);
	}

	public void closeBottomMenu(boolean animate) {
		setBottomMenuVisibility(View.GONE);
	}

	private void setBottomMenuVisibility(int visibility) {
		if (getChildCount() > 1) {
			getChildAt(getChildCount() - 1).setVisibility(visibility);
		}
	}
}
