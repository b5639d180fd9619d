package com.obbedex.easyhouse.custom;

/**
 * Callbacks from a swipeable list; every position argument is the item's position in the list.
 */
public interface SwipeListViewListener {

	/**
	 * Called when the item is opened
	 * 
	 * @param position
	 *            item position
	 * @param toRight
	 *            if opened to right
	 */
	public void onOpened(int position, boolean toRight);

	/**
	 * Called when the item is closed
	 * 
	 * @param position
	 *            item position
	 * @param fromRight
	 *            if close from right
	 */
	public void onClosed(int position, boolean fromRight);

	/**
	 * Called when the front view of an item is clicked
	 */
	public void onClickFrontView(int position);

	/**
	 * Called when the back view of an item is clicked
	 */
	public void onClickBackView(int position);

	/**
	 * Called when items are dismissed
	 */
	public void onDismiss(int [] reverse);

	/**
	 * Called when user is dragging the item to right
	 * 
	 * @param position
	 *            item position
	 * @param x
	 *            dragged position
	 */
	public void onMove(int position, float x);

	/**
	 * Called to determine the swipe mode of an item.
	 * 
	 * @param position item position
	 * @return swipe mode to use for the item
	 */
	public int onChangeSwipeMode(int position);

	/**
	 * Called when an item starts opening
	 * 
	 * @param position
	 *            position of started opening item
	 * @param toRight
	 *            if open to right
	 */
	public void onStartOpen(int position, int action, boolean toRight);

	/**
	 * Called when an item starts closing
	 * 
	 * @param position
	 *            position of started closing item
	 * @param fromRight
	 *            if close from right
	 */
	public void onStartClose(int position, boolean fromRight);
	
	/**
	 * Takes no position, so an implementer has to re-read the whole list rather than one item.
	 */
	public void onListChanged();
}
