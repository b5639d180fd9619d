/** Stand-in for the FreeFlow artbook example's layout: square tiles, three to a row. */
package com.comcast.freeflow.examples.artbook.layouts;

import com.comcast.freeflow.layouts.FreeFlowLayout;

public class ArtbookLayout extends FreeFlowLayout {

	@Override
	public int itemWidth(int containerWidth) {
		return containerWidth / 3;
	}

	@Override
	public int itemHeight(int containerWidth, int containerHeight) {
		return containerWidth / 3;
	}
}
