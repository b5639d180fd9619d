package com.obbedex.easyhouse.library.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.obbedex.easyhouse.library.wheel.adapter.ArrayWheelAdapter;
import com.obbedex.easyhouse.library.wheel.adapter.TripleWheelAdapter;
import com.obbedex.easyhouse.library.wheel.adapter.WheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 轮选组件
 */
public class WheelView extends View {
	// Scrolling
	WheelScroller scroller;
	boolean isTouching;
	int scrollOffset;

	// Cyclic
	boolean cyclic = false;

	// Items height
	private int itemHeight = 0;

	// Center Line
	private Drawable centerDrawable;

	// Shadows drawables
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	// Adapter
	private WheelAdapter viewAdapter;

	// Current item
	private int currentItem = 0;

	// Cache
	private WheelRecycler recycler = new WheelRecycler(this);

	// Items layout
	private LinearLayout itemsLayout;

	// The number of first item in layout
	private int firstItem;

	// Adapter data observer
	private DataSetObserver dataObserver = new WheelDataObserver(this);

	WheelScrollerListener scrollerListener = new WheelScrollerListenerImpl(
			this);

	// Listeners
	private List<OnWheelChangedListener> changedListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelClipListener> clipListeners = new LinkedList<OnWheelClipListener>();
	private List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();

	/**
	 * Constructor
	 */
	public WheelView(Context context) {
		super(context);
		initScroller(context);
	}

	/**
	 * Constructor
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	/**
	 * Constructor
	 */
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	/**
	 * 轮选确定列表见的间距高度
	 */
	private int computeItemsHeight(LinearLayout layout) {
		if (layout != null && layout.getChildAt(0) != null) {
			itemHeight = layout.getChildAt(0).getMeasuredHeight();
		}

		// The gap is a fifth of an item. With itemHeight 50 and 5 visible items, the height is 250
		// - 10 = 240, unless the suggested minimum is larger.
		int  GAP = itemHeight * 10 / 50;
		
		return getSuggestedMinimumHeight() > itemHeight * visibleItems - GAP ? getSuggestedMinimumHeight() : itemHeight
				* visibleItems - GAP;
	}

	/**
	 * 初始化轮选创建工作
	 */
	private void initScroller(Context context) {
		scroller = new WheelScroller(getContext(), scrollerListener);
	}

	/**
	 * Draws shadows on top and bottom of control
	 * @param canvas the canvas for drawing
	 */
	private void drawShadows(Canvas canvas) {
		int height = (int) (1.5 * getItemHeight());
		topShadow.setBounds(0, 0, getWidth(), height);
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	/**
	 * Scroll the wheel
	 * @param delta the scrolling value
	 */
	void doScroll(int delta) {
		// Turns the accumulated pixel offset into whole items. A remainder over half an item
		// counts as one more. Example: height 40, offset 65, currentItem 5 gives count 1 and
		// remainder 25 > 20, so pos 3, count 2, and the offset left is 65 - 80 = -15.
		scrollOffset += delta;

		int itemHeight = getItemHeight();
		int count = scrollOffset / itemHeight;

		int pos = currentItem - count;
		int itemCount = viewAdapter.getItemsCount();

		int fixPos = scrollOffset % itemHeight;
		if (Math.abs(fixPos) <= itemHeight / 2) {
			fixPos = 0;
		}
		// 循环
		if (cyclic && itemCount > 0) {
			if (fixPos > 0) {
				pos--;
				count++;
			} else if (fixPos < 0) {
				pos++;
				count--;
			}
			// fix position by rotating
			while (pos < 0) {
				pos += itemCount;
			}
			pos %= itemCount;
		} else {
			// Clamps to the ends and recomputes count to match the items actually moved. Example:
			// currentItem 2, count 4 gives pos 0 and count 2.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemCount) {
				count = currentItem - itemCount + 1;
				pos = itemCount - 1;
			} else if (pos > 0 && fixPos > 0) {
				pos--;
				count++;
			} else if (pos < itemCount - 1 && fixPos < 0) {
				pos++;
				count--;
			}
		}

		// Saved because scrollToItem without animation zeroes scrollOffset.
		int offset = scrollOffset;
		if (pos != currentItem) {
			scrollToItem(pos, false);
		} else {
			invalidate();
		}

		// update offset
		scrollOffset = offset - count * itemHeight;
		// Example: height 200 and offset 450 become 250, so the result stays below twice the
		// height.
		if (scrollOffset > getHeight()) {
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}

	/**
	 * Draws items
	 * @param canvas the canvas for drawing
	 */
	private void drawItemsLayer(Canvas canvas) {
		canvas.save();
		// X shift 10 is half the 20 px margin taken in measureItemsWidth. Example: height 200,
		// item 40, current two below firstItem gives -(80 - 80) = 0, so the current item sits at
		// 80..120, centred, plus scrollOffset.
		canvas.translate(10, -((currentItem - firstItem) * getItemHeight()
				+ (getItemHeight() - getHeight()) / 2) + scrollOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
	}

	/**
	 * Adds the view of a wheel item to the items layout
	 * @param index the item index
	 * @param first whether to add the view at the top
	 * @return true if a view was added
	 */
	private boolean addItemView(int index, boolean first) {
		View itemView = getItemView(index);
		if (itemView != null) {
			if (first) {
				itemsLayout.addView(itemView, 0);
			} else {
				itemsLayout.addView(itemView);
			}
			return true;
		}

		return false;
	}

	/**
	 * Calculates control width and measures the items layout
	 * @param widthSize the input layout width
	 * @param mode the layout mode
	 * @return the calculated control width
	 */
	private int measureItemsWidth(int widthSize, int mode) {
		// Measures twice, first unconstrained for the natural width, then exactly at width - 20,
		// so items fill the final width minus the margins.
		int width;

		// Remove scrolling to get actual height
		initResources();
		itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize,
				MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));
		width = itemsLayout.getMeasuredWidth();

		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			
			width += 20; // add margins

			// Check against our minimum width
			width = Math.max(width, getSuggestedMinimumWidth());

			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
			}
		}

		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - 20,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));

		return width;
	}

	// Center Line

	/**
	 * Draws center line
	 * @param canvas the canvas for drawing
	 */
	private void drawCenterLine(Canvas canvas) {
		int center = getHeight() / 2;
		// The band is 1.2 items tall. For item height 40, (40 / 2) * 1.2 = 24, giving 48 px around
		// the centre.
		int offset = (int) (getItemHeight() / 2 * 1.2);
		centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
		centerDrawable.draw(canvas);
	}

	/**
	 * Checks whether item index is valid
	 * @param index the item index
	 * @return true if item index is not out of bounds or the wheel is cyclic
	 */
	private boolean isItemValid(int index) {
		return viewAdapter != null
				&& viewAdapter.getItemsCount() > 0
				&& (cyclic || index >= 0
						&& index < viewAdapter.getItemsCount());
	}

	/**
	 * Gets wheel item by index
	 * @param index the item index
	 * @return wheel item by index
	 */
	private View getItemView(int index) {
		// Out-of-range indices on a non-cyclic wheel get an empty placeholder view, so padding
		// slots still occupy space. Cyclic indices wrap: count 5 and index -2 give 3.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return null;
		}
		int count = viewAdapter.getItemsCount();
		View view;
		if (!isItemValid(index)) {
			view = viewAdapter.getEmptyItemView(
					recycler.getRecycledEmptyItem(), itemsLayout);
		} else {
			while (index < 0) {
				index = count + index;
			}
			index %= count;
			view = viewAdapter.getItemView(index, recycler.getRecycledItem(),
					itemsLayout);
		}
		return view;
	}

	/**
	 * Initializes resources
	 */
	private void initResources() {
		if (centerDrawable == null) {
			centerDrawable = getContext().getResources().getDrawable(R.drawable.drb_wheel_selector);
		}
		
		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					SHADOW_COLORS);
		}

		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					SHADOW_COLORS);
		}

		this.setBackgroundResource(R.drawable.drb_wheel_view_bg);
	}

	private static final int[] SHADOW_COLORS =  new int[] { 0x009CAECA, 0x00AAAAAA,0x00AAAAAA };
	
	

	/**
	 * Lays out the items layout
	 * @param widthSize the control width
	 * @param height the control height
	 */
	private void layoutItems(int widthSize, int height) {
		// Layout the current layout
		itemsLayout.layout(0, 0, widthSize - 20, height);
	}

	/**
	 * Updates items according to scrolling
	 * @return true if items has been updated, otherwise false
	 */
	private boolean updateItems() {
		// Recycles views outside the range, prepends missing views above firstItem, then appends
		// up to range.getCount(). While the layout is still empty, a failed append moves first
		// down by one.
		boolean updated = false;
		ItemsRange range = getItemsRange();
		if (itemsLayout != null) {
			int first = recycler
					.recycleItems(itemsLayout, firstItem, range);
			updated = firstItem != first;
			firstItem = first;
		} else {
			ensureItemsLayout();
			updated = true;
		}
		if (!updated) {
			updated = firstItem != range.getFirst()
					|| itemsLayout.getChildCount() != range.getCount();
		}
		if (firstItem > range.getFirst()
				&& firstItem <= range.getLast()) {
			for (int i = firstItem - 1; i >= range.getFirst(); i--) {
				if (addItemView(i, true)) {
					firstItem = i;
				} else {
					break;
				}
			}
		} else {
			firstItem = range.getFirst();
		}

		int first = firstItem;
		for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
			if (!addItemView(firstItem + i, false)
					&& itemsLayout.getChildCount() == 0) {
				first++;
			}
		}
		firstItem = first;

		return updated;
	}

	/**
	 * Rebuilds wheel items if necessary. Caches all unused items.
	 */
	private void rebuildItems() {
		if (updateItems()) {
			measureItemsWidth(getWidth(), MeasureSpec.EXACTLY);
			layoutItems(getWidth(), getHeight());
		}
	}

	/**
	 * Ensures that items layout is not empty. Creates items layout if needed
	 */
	private void ensureItemsLayout() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
	}

	/**
	 * Returns wheel item height
	 * @return the item height
	 */
	int getItemHeight() {
		// Once nonzero, the height is cached and not recomputed. Before any child exists it falls
		// back to height / visibleItems.
		if (itemHeight != 0) {
			return itemHeight;
		} else if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
			itemHeight = itemsLayout.getChildAt(0).getHeight();
			return itemHeight;
		}

		return getHeight() / visibleItems;
	}

	/**
	 * Gets items range
	 * @return the items range
	 */
	private ItemsRange getItemsRange() {
		// Returns null when the item height is 0.
		if (getItemHeight() == 0) {
			return null;
		}

		int first = currentItem;
		int count = 1;

		// Grows one item above and below until the height is covered. Height 200 and item 40 stop
		// at count 5, with first = currentItem - 2.
		while (count * getItemHeight() < getHeight()) {
			first--;
			count += 2; // top + last
		}

		if (scrollOffset != 0) {
			if (scrollOffset > 0) {
				first--;
			}
			count++;

			// process empty items above the first or below the second
			int emptyItems = scrollOffset / getItemHeight();
			first -= emptyItems;
			count += Math.abs(emptyItems);
		}
		return new ItemsRange(first, count);
	}

	private int visibleItems = 5;

	/**
	 * Builds layouts for wheel items
	 */
	private void buildItemsLayout() {
		if (itemsLayout != null) {
			recycler.recycleItems(itemsLayout, firstItem, new ItemsRange());
		} else {
			ensureItemsLayout();
		}

		// Prepends from the bottom index upward, so children keep index order and firstItem ends
		// at the lowest index added.
		int range = visibleItems / 2;
		for (int i = currentItem + range; i >= currentItem - range; i--) {
			if (addItemView(i, true)) {
				firstItem = i;
			}
		}
	}

	/**
	 * 滚动到指定id的项
	 * @param code 要选中的代码
	 * @param adapter 数据适配器
	 */
	public WheelView setAdapterAndSelect(String code, ArrayWheelAdapter adapter) {
		this.setViewAdapter(adapter);
		this.setCurrentItem(0);
		if (StringUtils.hasText(code)) {
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				// There is no break, so the last matching code wins.
				if (code.equals(adapter.getCode(i))) {
					this.setCurrentItem(i);
				}
			}
		}

		// A wheel with fewer than two items is disabled.
		if (adapter.getItemsCount() < 2) {
			this.setEnabled(false);
		} else {
			this.setEnabled(true);
		}
		return this;
	}

	/**
	 * 滚动到指定id的项
	 */
	public WheelView setCodeAdapterAndSelect(String selectedCode,
			String selectedEndCode, String[] startCodes, String[] codes,
			String[] endCodes) {
		this.setViewAdapter(new TripleWheelAdapter(getContext(), startCodes,
				codes, endCodes));
		this.setCurrentItem(0);
		if (StringUtils.hasText(selectedCode)) {
			for (int i = 0; i < codes.length; i++) {
				if (selectedCode.equals(codes[i])) {
					// Both code and end code must match at the same index, and the first such
					// match wins; a null end code matches none.
					if (endCodes[i].equals(selectedEndCode)) {
						this.setCurrentItem(i);
						break;
					}
				}
			}
		}

		if (startCodes.length < 2) {
			this.setEnabled(false);
		} else {
			this.setEnabled(true);
		}
		return this;
	}

	/**
	 * 滚动到指定id的项
	 */
	public WheelView setNameAdapterAndSelect(String selectedCode,
			String[] shows, String[] codes) {
		this.setViewAdapter(new ArrayWheelAdapter(getContext(), shows, codes));
		this.setCurrentItem(0);
		if (StringUtils.hasText(selectedCode)) {
			for (int i = 0; i < codes.length; i++) {
				if (selectedCode.equals(codes[i])) {
					this.setCurrentItem(i);
				}
			}
		}

		if (shows.length < 2) {
			this.setEnabled(false);
		} else {
			this.setEnabled(true);
		}
		return this;
	}

	/**
	 * Adds wheel changing listener
	 */
	public void addChangedListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	/**
	 * Rebuilds the wheel, optionally clearing all cached items
	 */
	public void rebuild(boolean isClear) {
		if (isClear) {
			recycler.clearAll();
			if (itemsLayout != null) {
				itemsLayout.removeAllViews();
			}
			scrollOffset = 0;
		} else if (itemsLayout != null) {
			// cache all items
			recycler.recycleItems(itemsLayout, firstItem, new ItemsRange());
		}
		invalidate();
	}

	/**
	 * Notifies listeners about starting scrolling
	 */
	protected void notifyScrollStart() {
		for (OnWheelClipListener listener : clipListeners) {
			listener.onClipStart(this);
		}
	}

	/**
	 * Notifies listeners about ending scrolling
	 */
	protected void notifyScrollEnd() {
		for (OnWheelClipListener listener : clipListeners) {
			listener.onClipEnd(this);
		}
	}

	/**
	 * Notifies scroll listeners
	 */
	protected void notifyScrolling(int distance) {
		for (OnWheelScrollListener listener : scrollListeners) {
			listener.onScroll(this, distance);
		}
	}

	/**
	 * Notifies listeners about changing
	 * @param oldValue
	 * @param newValue
	 */
	protected void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changedListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/**
	 * 滑动到指定项
	 */
	public void scrollToItem(int item, boolean animated) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}

		int items = viewAdapter.getItemsCount();
		if (item < 0 || item >= items) {
			if (cyclic) {
				while (item < 0) {
					item += items;
				}
				item %= items;
			} else {
				return;
			}
		}

		
		if (item != currentItem) {
			if (animated) {
				int itemsToScroll = item - currentItem;
				if (cyclic) {
					// On a cyclic wheel it takes the shorter way round. With 10 items, from 1 to
					// 8: forward is 7, wrap is 10 + 1 - 8 = 3, so it scrolls -3 (1, 0, 9, 8).
					int scroll = items + Math.min(item, currentItem)
							- Math.max(item, currentItem);
					if (scroll < Math.abs(itemsToScroll)) {
						itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
					}
				}

				scrollByPixels(itemsToScroll, 0);
			} else {
				// A jump drops any partial offset and notifies change listeners right away.
				scrollOffset = 0;

				int old = currentItem;
				currentItem = item;

				notifyChanged(old, currentItem);

				invalidate();
			}
		}
	}

	public void scrollByPixels(int num, int time) {
		// num is an item count. The current partial offset is subtracted, so the scroll ends
		// exactly on the item.
		int newHeight = getItemHeight() * num;
		int distance = newHeight - scrollOffset;
		scroller.scroll(distance, time);
	}

	/**
	 * Returns current code
	 * @return the current code
	 */
	public String getCurrentCode() {
		return getViewAdapter().getCode(getCurrentItem());
	}

	public String getCurrentEndCode() {
		return getViewAdapter().getEndCode(getCurrentItem());
	}

	/**
	 * Returns index of current item
	 * @return the current item index
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	public String getCurrentName() {
		return getViewAdapter().getName(getCurrentItem());
	}

	public String getCurrentStartCode() {
		return getViewAdapter().getStartCode(getCurrentItem());
	}

	/**
	 * Returns view adapter used by the wheel
	 * @return the view adapter
	 */
	public WheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * Returns count of visible items
	 * @return the count of visible items
	 */
	public int getVisibleItems() {
		return visibleItems;
	}

	public boolean isCyclic() {
		return cyclic;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			// Draw items
			rebuildItems();
			drawItemsLayer(canvas);

			// Draw the center line
			drawCenterLine(canvas);
		}
		// Draw shadows
		drawShadows(canvas);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutItems(r - l, b - t);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Must run before width and height are measured, because both read the children of
		// itemsLayout.
		buildItemsLayout(); // 关键,添加View

		// Determine desired width
		int width = measureItemsWidth(widthSize, widthMode);

		// Determine desired height
		int height;
		if (heightMode != MeasureSpec.EXACTLY) {
			height = computeItemsHeight(itemsLayout);

			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		} else {
			height = heightSize;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumed without effect while disabled or without an adapter.
		if (!isEnabled() || getViewAdapter() == null) {
			return true;
		}

		boolean returnValue = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (!isTouching) {
				// Rounds the tap distance from the centre to whole items. With height 200 and item
				// 40, a tap at y 150 gives (50 + 20) / 40 = 1, and y 95 gives 0, so no move.
				int distance = (int) event.getY() - getHeight() / 2;
				if (distance > 0) {
					distance += getItemHeight() / 2;
				} else {
					distance -= getItemHeight() / 2;
				}
				int items = distance / getItemHeight();
				if (items != 0 && isItemValid(currentItem + items)) {
					// Scroll listeners receive the target index here, not a distance.
					notifyScrolling(items + currentItem);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Disallow the touch request for parent scroll on touch of
			// child view
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		returnValue = scroller.onTouchEvent(event);
		return returnValue;
	}

	/**
	 * Set the the specified scrolling interpolator
	 * @param interpolator the interpolator
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller.setInterpolator(interpolator);
	}

	/**
	 * Changes the view adapter. Current item is reset to 0
	 * @param viewAdapter 新的数据适配器
	 */
	public void setViewAdapter(WheelAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerObserver(dataObserver);
		}

		// Clears cached views and the offset. currentItem itself is left unchanged, so callers set
		// it afterwards.
		rebuild(true);
	}

	/**
	 * Sets the current item w/o animation. Does nothing when index is wrong.
	 * @param index 滚动到该项
	 */
	public void setCurrentItem(int index) {
		scrollToItem(index, false);
	}

	/**
	 * Sets cyclic enabled or disabled
	 */
	public void setCyclic(boolean is) {
		cyclic = is;
		rebuild(false);
	}

	/**
	 * Set the number of items to show and hide
	 */
	public void setVisibleItems(int count) {
		// Neither rebuilds nor requests layout. The new count is used on the next measure and
		// draw.
		visibleItems = count;
	}

}
