/*
 * Moves one header at half the scroll speed. The list registers itself as its own scroll listener,
 * and on each scroll it offsets the header by half of how far the header's top has moved.
 */
package com.obbedex.easyhouse.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/** A ListView whose parallaxed header scrolls at half the speed of the rows, which slide over it. */
public class ParallaxListView extends ListView implements AbsListView.OnScrollListener {

	private View parallaxedHeader;

	public ParallaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list is its own listener, so a later setOnScrollListener call would replace the
		// parallax handling.
		setOnScrollListener(this);
	}

	public void addParallaxedHeaderView(View view) {
		addHeaderView(view);
		parallaxedHeader = view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (parallaxedHeader != null && parallaxedHeader.getParent() == this) {
			// Example: a top of -200 gives a translationY of 100, so the header appears only 100
			// px up. This runs only while the header is attached to this list.
			parallaxedHeader.setTranslationY(-parallaxedHeader.getTop() / 2f);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
