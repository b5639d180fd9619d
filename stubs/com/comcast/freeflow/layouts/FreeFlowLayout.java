/** Stand-in for FreeFlow's FreeFlowLayout: here a layout only gives its items' size and direction; FreeFlowContainer places them. */
package com.comcast.freeflow.layouts;

public abstract class FreeFlowLayout {

	public abstract int itemWidth(int containerWidth);

	public abstract int itemHeight(int containerWidth, int containerHeight);

	/** One scrolling row instead of rows scrolling down. */
	public boolean isHorizontal() {
		return false;
	}
}
