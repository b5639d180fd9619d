/*
 * Draws a row of equal-width text tabs inside a horizontal scroll view and keeps it in step with a
 * ViewPager. setViewPager must be called once the pager has its adapter. It takes the pager's
 * single page-listener slot, rebuilds the tabs from the adapter's titles and records the current
 * page. Scroll events update currentPosition and currentPositionOffset, which onDraw uses to place
 * the indicator, and keep the current tab in sight. Callers who also need pager events register
 * through setOnPageChangeListener and receive every event passed on.
 */
package com.obbedex.easyhouse.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Tabs over a ViewPager: one tab per page title, an indicator under the current page that follows the swipe. */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private int currentPosition;
	private float currentPositionOffset;
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private final int indicatorHeight;
	private final int underlineHeight;
	private final int dividerWidth;
	private final int dividerPadding;
	private final int tabPadding;
	private final int scrollOffset;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport stretches the tab row to the strip's width so the weighted tabs share it.
		// Will-not-draw is turned off because otherwise onDraw would not run for this container.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		// Sizes are given in dp and turned into pixels. The underline and divider stay at least
		// one pixel: at density 0.75 they give 1, not 0, while the indicator at density 2 is 6
		// pixels.
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		underlineHeight = (int) Math.max(1, density);
		dividerWidth = (int) Math.max(1, density);
		dividerPadding = (int) (12 * density);
		tabPadding = (int) (16 * density);
		scrollOffset = (int) (52 * density);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Builds one tab per page of the pager's adapter and follows the pager from now on. */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener the pager already had, which is why other listeners must go
		// through delegatePageListener.
		pager.setOnPageChangeListener(new PageListener());
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			addTab(i, adapter.getPageTitle(i));
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0;
		invalidate();
	}

	/** The caller's listener; the strip passes every pager event on to it. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		invalidate();
	}

	public void setUnderlineColor(int color) {
		underlineColor = color;
		invalidate();
	}

	public void setDividerColor(int color) {
		dividerColor = color;
		invalidate();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(14);
		tab.setTextColor(0xFF666666);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		// Width 0 with weight 1 gives every tab an equal share of the row.
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
	}

	/** Scrolls so the given tab (plus offset pixels) stays in sight. */
	private void scrollToChild(int position, int offset) {
		// Before setViewPager there are no tabs to scroll to.
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		// The target is the tab's left edge plus the drag offset. Past the first tab, the strip
		// stops scrollOffset short so the previous tab stays partly visible. For example, a tab at
		// left 400 with offset 0 at density 2 scrolls to 400 - 104 = 296.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		if (tabCount == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

		// The indicator slides between the current tab and the next as the page is dragged.
		View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabCount - 1));
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// While dragging, both edges move toward the next tab. With the current tab at 0..200, the
		// next at 200..400 and an offset of 0.25, the indicator spans 50..250.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			left += currentPositionOffset * (nextTab.getLeft() - left);
			right += currentPositionOffset * (nextTab.getRight() - right);
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);

		paint.setColor(dividerColor);
		// A divider sits at the right edge of each tab except the last, inset dividerPadding from
		// the top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			int x = tabsContainer.getChildAt(i).getRight();
			canvas.drawRect(x, dividerPadding, x + dividerWidth, height - dividerPadding, paint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Position is the left page of the visible pair, and offset is the fraction, from 0 to
			// 1, dragged toward the next page.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// Guards against pages beyond the tabs built in setViewPager.
			if (position < tabsContainer.getChildCount()) {
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When scrolling settles, the strip snaps to the exact start of the selected tab.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The strip itself does nothing here, because onPageScrolled already moved the
			// indicator.
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}
