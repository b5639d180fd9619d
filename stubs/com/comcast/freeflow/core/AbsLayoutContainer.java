/** Stand-in for FreeFlow's AbsLayoutContainer (Comcast's FreeFlow layouts, not in the build): the container's base, holding its item-click listener. */
package com.comcast.freeflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsLayoutContainer extends FrameLayout {

	public interface OnItemClickListener {
		void onItemClick(AbsLayoutContainer parent, FreeFlowItem proxy);
	}

	protected OnItemClickListener onItemClickListener;

	public AbsLayoutContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}
}
