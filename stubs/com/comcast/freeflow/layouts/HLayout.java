/** Stand-in for FreeFlow's HLayout: one row of items of the given width and the container's height, scrolling sideways. */
package com.comcast.freeflow.layouts;

public class HLayout extends FreeFlowLayout {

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
		return containerHeight;
	}

	@Override
	public boolean isHorizontal() {
		return true;
	}
}
