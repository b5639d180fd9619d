/*
 * Acts as its own scroll listener. A scroll-state change turns the panel on or schedules it to
 * hide one second after the list goes idle. onScroll asks the listener to fill the panel whenever
 * the first visible row changes, and dispatchDraw paints the panel over the rows beside the thumb.
 * The panel is not a child view: it is measured, laid out and drawn by hand on every frame.
 * Calling setOnScrollListener from outside would replace this listener and stop the panel.
 */
package com.obbedex.easyhouse.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/** A ListView that, while it scrolls, shows a panel beside the scroll bar's thumb; the listener fills the panel for the first visible row. */
public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnPositionChangedListener {
		void onPositionChanged(ExtendedListView listView, int firstVisiblePosition, View scrollBarPanel);
	}

	private static final int HIDE_DELAY_MS = 1000;

	private final TextView scrollBarPanel;
	private final int panelMargin;
	private OnPositionChangedListener positionChangedListener;
	/**
	 * −1 means no row has been reported since scrolling began; it forces a callback on the first
	 * onScroll and keeps dispatchDraw from drawing a stale panel.
	 */
	private int lastPosition = -1;
	private boolean panelShown;

	private final Runnable hidePanel = new Runnable() {
		@Override
		public void run() {
			panelShown = false;
			invalidate();
		}
	};

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		panelMargin = (int) (8 * density);
		scrollBarPanel = new TextView(context);
		scrollBarPanel.setTextColor(0xFFFFFFFF);
		scrollBarPanel.setTextSize(12);
		int padding = (int) (6 * density);
		scrollBarPanel.setPadding(padding, padding / 2, padding, padding / 2);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xAA000000);
		background.setCornerRadius(4 * density);
		scrollBarPanel.setBackground(background);
		setOnScrollListener(this);
	}

	public void setOnPositionChangedListener(OnPositionChangedListener listener) {
		positionChangedListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Clears any pending hide first, so a quick idle, scroll, idle sequence restarts the
		// one-second timer instead of hiding the panel early.
		removeCallbacks(hidePanel);
		if (scrollState == SCROLL_STATE_IDLE) {
			postDelayed(hidePanel, HIDE_DELAY_MS);
		} else {
			panelShown = true;
			// Reset so the listener is called again even when the first row equals the one from
			// the last scroll.
			lastPosition = -1;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Without a listener, lastPosition stays −1, so dispatchDraw shows no panel.
		if (!panelShown || positionChangedListener == null || totalItemCount == 0) {
			return;
		}
		if (firstVisibleItem != lastPosition) {
			lastPosition = firstVisibleItem;
			positionChangedListener.onPositionChanged(this, firstVisibleItem, scrollBarPanel);
		}
		// Redraws on every scroll event so the panel follows the thumb even while the first row
		// stays the same.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int range = computeVerticalScrollRange();
		if (!panelShown || lastPosition < 0 || range <= 0) {
			return;
		}
		// Caps the panel at half the list's width, with any height.
		scrollBarPanel.measure(MeasureSpec.makeMeasureSpec(getWidth() / 2, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int panelWidth = scrollBarPanel.getMeasuredWidth();
		int panelHeight = scrollBarPanel.getMeasuredHeight();
		scrollBarPanel.layout(0, 0, panelWidth, panelHeight);
		// Centred on the thumb, kept inside the list.
		float thumbCenter = getHeight() * (computeVerticalScrollOffset() + computeVerticalScrollExtent() / 2f) / range;
		// Clamps top to the range 0 to height−panelHeight, so the panel stays whole at both ends
		// of the list.
		float top = Math.max(0, Math.min(getHeight() - panelHeight, thumbCenter - panelHeight / 2f));
		float left = getWidth() - getVerticalScrollbarWidth() - panelMargin - panelWidth;
		// save/restore keeps the translation from affecting anything drawn after the panel.
		canvas.save();
		canvas.translate(left, top);
		scrollBarPanel.draw(canvas);
		canvas.restore();
	}
}
