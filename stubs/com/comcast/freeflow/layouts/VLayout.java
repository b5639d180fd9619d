/** Stand-in for FreeFlow's VLayout: one item a row, of the given width and three quarters of it high, scrolling down. */
package com.comcast.freeflow.layouts;

public class VLayout extends FreeFlowLayout {

	public static class LayoutParams {
		final int itemWidth;

		public LayoutParams(int itemWidth) {
			this.itemWidth = itemWidth;
		}
	}

	private LayoutParams params;

	public void setLayoutParams(LayoutParams params) {
		this.params = params;
	}

	@Override
	public int itemWidth(int containerWidth) {
		return params.itemWidth;
	}

	@Override
	public int itemHeight(int containerWidth, int containerHeight) {
		return params.itemWidth * 3 / 4;
	}
}
