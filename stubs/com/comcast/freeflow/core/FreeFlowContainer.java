/** Stand-in for FreeFlow's FreeFlowContainer: the adapter's views in a scrolling grid (or one row for a horizontal layout), sized by the set layout; no animated transitions. */
package com.comcast.freeflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.comcast.freeflow.layouts.FreeFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FreeFlowContainer extends AbsLayoutContainer {

	public interface OnScrollListener {
		void onScroll(FreeFlowContainer container);
	}

	private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
	private FreeFlowLayout layout;
	private Adapter adapter;

	public FreeFlowContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayout(FreeFlowLayout layout) {
		this.layout = layout;
		dataInvalidated();
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		dataInvalidated();
	}

	public void addScrollListener(OnScrollListener listener) {
		scrollListeners.add(listener);
	}

	/** Builds the items again from the adapter. */
	public void dataInvalidated() {
		removeAllViews();
		if (layout == null || adapter == null) {
			return;
		}
		Cells cells = new Cells(getContext());
		for (int i = 0; i < adapter.getCount(); i++) {
			final FreeFlowItem item = new FreeFlowItem();
			item.itemIndex = i;
			item.data = adapter.getItem(i);
			// Each item view is built fresh here, since getView always gets null and no view is
			// ever reused, unlike FreeFlow's own container, which recycles item views as they
			// scroll away.
			View view = adapter.getView(i, null, cells);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(FreeFlowContainer.this, item);
					}
				}
			});
			cells.addView(view);
		}
		FrameLayout scroller = layout.isHorizontal() ? new HorizontalScrollView(getContext()) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				notifyScroll();
			}
		} : new ScrollView(getContext()) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				notifyScroll();
			}
		};
		scroller.addView(cells);
		addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void notifyScroll() {
		for (OnScrollListener listener : scrollListeners) {
			listener.onScroll(this);
		}
	}

	/** The items, each the layout's item size, in rows of as many as fit the width. */
	private class Cells extends ViewGroup {
		private int columns = 1;

		Cells(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			int itemWidth = Math.max(1, layout.itemWidth(width));
			int itemHeight = layout.itemHeight(width, height);
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			}
			columns = layout.isHorizontal() ? Math.max(1, count) : Math.max(1, width / itemWidth);
			int rows = (count + columns - 1) / columns;
			setMeasuredDimension(layout.isHorizontal() ? count * itemWidth : width, rows * itemHeight);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int left = (i % columns) * child.getMeasuredWidth();
				int top = (i / columns) * child.getMeasuredHeight();
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
	}
}
