/**
 * Stand-in for the DobSliding menu (com.dobmob.dobsliding, not served by any registry): a panel
 * dropped over the top of the activity's content, shown by expand and hidden by collapse at once
 * (no sliding, no handle); while disabled it stays hidden.
 */
package com.dobmob.dobsliding;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dobmob.dobsliding.events.OnCollapsedListener;
import com.dobmob.dobsliding.events.OnExpandedListener;
import com.dobmob.dobsliding.exceptions.NoActionBarException;
import com.dobmob.dobsliding.models.SlidingItem;

public class DobSlidingMenu {
	private final Activity activity;
	private View slidingView;
	private boolean enabled = true;
	private OnCollapsedListener onCollapsedListener;
	private OnExpandedListener onExpandedListener;

	/** The panel hangs under the action bar, so an activity without one is refused. */
	public DobSlidingMenu(Activity activity) throws NoActionBarException {
		if (activity.getActionBar() == null) {
			throw new NoActionBarException();
		}
		this.activity = activity;
	}

	/** Only SIZE is used; the panel keeps its own size. */
	public void setSlidingType(SlidingItem.SlidingType type) {
	}

	/** Inflates the panel over the content, hidden. */
	public void setSlidingView(int layoutId) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		slidingView = activity.getLayoutInflater().inflate(layoutId, content, false);
		slidingView.setVisibility(View.GONE);
		content.addView(slidingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	public View getSlidingView() {
		return slidingView;
	}

	public void setUseHandle(boolean useHandle) {
	}

	public void setMaxDuration(int duration) {
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			collapse();
		}
	}

	public void expand() {
		if (enabled && slidingView.getVisibility() != View.VISIBLE) {
			slidingView.setVisibility(View.VISIBLE);
			if (onExpandedListener != null) {
				onExpandedListener.onExpanded();
			}
		}
	}

	public void collapse() {
		if (slidingView.getVisibility() == View.VISIBLE) {
			slidingView.setVisibility(View.GONE);
			if (onCollapsedListener != null) {
				onCollapsedListener.onCollapsed();
			}
		}
	}

	public void setOnCollapsedListener(OnCollapsedListener listener) {
		onCollapsedListener = listener;
	}

	public void setOnExpandedListener(OnExpandedListener listener) {
		onExpandedListener = listener;
	}
}
