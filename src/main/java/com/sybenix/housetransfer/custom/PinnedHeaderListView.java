package com.sybenix.housetransfer.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that draws a header view over its top rows (the current section). The header is not a
 * child: SectionListAdapter, as the scroll listener, sets it and its vertical offset.
 */
public class PinnedHeaderListView extends ListView {
	private View pinnedHeader;
	private int pinnedOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** header null hides the pinned header; offset (zero or less) moves it up. */
	void setPinnedHeader(View header, int offset) {
		pinnedHeader = header;
		pinnedOffset = offset;
		layoutPinnedHeader();
		invalidate();
	}

	private void layoutPinnedHeader() {
		if (pinnedHeader != null && getWidth() > 0) {
			pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		layoutPinnedHeader();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null) {
			canvas.save();
			canvas.translate(0, pinnedOffset);
			pinnedHeader.draw(canvas);
			canvas.restore();
		}
	}
}
