/**
 * Stand-in for the cy.altair radial quick-action menu (not served by any registry): lays its
 * items on a quarter circle around one corner, and reports a tapped item's index to the hosting
 * Activity when it implements OnMenuItemClickListener or OnMenuItemSelectListener.
 */
package cy.altair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MenuItemView extends ViewGroup {
	private int position = 4;
	private float radius = 120;

	public MenuItemView(Context context) {
		super(context);
	}

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The corner the items fan out from: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right. */
	public void setPosition(int position) {
		this.position = position;
		requestLayout();
	}

	/** The items' distance from that corner, in dp. */
	public void setRadius(float radius) {
		this.radius = radius;
		requestLayout();
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		super.addView(child, index, params);
		for (int i = 0; i < getChildCount(); i++) {
			final int item = i;
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(item);
				}
			});
		}
	}

	private void select(int item) {
		Context context = getContext();
		if (context instanceof OnMenuItemClickListener) {
			((OnMenuItemClickListener) context).onMenuItemClick(item);
		}
		if (context instanceof OnMenuItemSelectListener) {
			((OnMenuItemSelectListener) context).onMenuItemSelect(item);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int size = (int) (radius * getResources().getDisplayMetrics().density) * 2;
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, height = b - t, n = getChildCount();
		boolean right = position == 2 || position == 4, bottom = position == 3 || position == 4;
		float distance = radius * getResources().getDisplayMetrics().density;
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			double angle = Math.PI / 2 * (n == 1 ? 0.5 : (double) i / (n - 1));
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int dx = (int) (distance * Math.cos(angle)), dy = (int) (distance * Math.sin(angle));
			int x = right ? width - dx - w : dx;
			int y = bottom ? height - dy - h : dy;
			x = Math.max(0, Math.min(x, width - w));
			y = Math.max(0, Math.min(y, height - h));
			child.layout(x, y, x + w, y + h);
		}
	}
}
