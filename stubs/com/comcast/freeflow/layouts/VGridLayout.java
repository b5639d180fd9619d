/** Stand-in for FreeFlow's VGridLayout: a grid of cells of the given size, scrolling down. */
package com.comcast.freeflow.layouts;

public class VGridLayout extends FreeFlowLayout {

	public static class LayoutParams {
		final int itemWidth;
		final int itemHeight;

		public LayoutParams(int itemWidth, int itemHeight) {
			this.itemWidth = itemWidth;
			this.itemHeight = itemHeight;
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
		return params.itemHeight;
	}
}
