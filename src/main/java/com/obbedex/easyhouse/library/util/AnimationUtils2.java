package com.obbedex.easyhouse.library.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Shows and hides a bottom panel (a wheel picker) by sliding it up or down. */
public class AnimationUtils2 {
	private static final int DURATION = 250;

	public static void show(View panel) {
		panel.setVisibility(View.VISIBLE);
		panel.startAnimation(slide(1f, 0f));
	}

	public static void hide(View panel) {
		if (panel.getVisibility() == View.VISIBLE) {
			// The parent still draws a gone child while its animation runs.
			panel.startAnimation(slide(0f, 1f));
		}
		panel.setVisibility(View.GONE);
	}

	public static void slideIn(View panel) {
		show(panel);
	}

	public static void slideOut(View panel) {
		hide(panel);
	}

	public static void showPanel(View panel) {
		show(panel);
	}

	public static void hidePanel(View panel) {
		hide(panel);
	}

	/** Vertical slide, in heights of the panel itself. */
	private static Animation slide(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		return animation;
	}
}
