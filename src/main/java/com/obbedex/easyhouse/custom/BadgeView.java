package com.obbedex.easyhouse.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A small count shown over a corner of a target view; hidden until toggled on. */
public class BadgeView extends TextView {

	private final float density;
	private int badgePosition = 2;
	private int horizontalMargin;
	private int verticalMargin;
	private boolean shown;

	/** Puts the target in a new frame, in its place in its parent, so the badge can sit over it. */
	public BadgeView(Context context, View target) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		int padding = (int) (5 * density);
		setPadding(padding, 0, padding, 0);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(8 * density);
		setBackground(background);
		setVisibility(View.GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(context);
		parent.addView(frame, index, targetParams);
		frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		frame.addView(this);
		applyLayout();
	}

	/** 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre. */
	public void setBadgePosition(int position) {
		badgePosition = position;
		applyLayout();
	}

	/** Margins from the target's edges, in dp. */
	public void setBadgeMargin(int horizontal, int vertical) {
		horizontalMargin = (int) (horizontal * density);
		verticalMargin = (int) (vertical * density);
		applyLayout();
	}

	private void applyLayout() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case 1:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case 3:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case 4:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case 5:
			lp.gravity = Gravity.CENTER;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		setLayoutParams(lp);
	}

	/** Shows the badge (running in) if hidden, else hides it (running out); either animation may be null. */
	public void toggle(Animation in, Animation out) {
		shown = !shown;
		Animation animation = shown ? in : out;
		setVisibility(shown ? View.VISIBLE : View.GONE);
		if (animation != null) {
			startAnimation(animation);
		}
	}

	@Override
	public boolean isShown() {
		return shown;
	}
}
