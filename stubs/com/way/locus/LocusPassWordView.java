// Stand-in for the LocusPassWordView gesture-lock widget (not served by any registry): a 3x3 grid of points; a path drawn through them is reported as the points' numbers (0-8, row by row) in the order touched, e.g. "0124".
package com.way.locus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LocusPassWordView extends View {
	/** Told the path when the finger lifts, if it touched at least one point. */
	public interface OnCompleteListener {
		void onComplete(String password);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Integer> path = new ArrayList<Integer>();
	private OnCompleteListener listener;
	private float touchX, touchY;

	public LocusPassWordView(Context context) {
		super(context);
	}

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	// The cell size: the grid fills the smaller side of the view.
	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int point) {
		return (getWidth() - 3 * cell()) / 2 + (point % 3 + 0.5f) * cell();
	}

	private float centerY(int point) {
		return (getHeight() - 3 * cell()) / 2 + (point / 3 + 0.5f) * cell();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			path.clear();
		}
		for (int point = 0; point < 9; point++) {
			if (!path.contains(point) && Math.hypot(touchX - centerX(point), touchY - centerY(point)) < cell() / 3) {
				path.add(point);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			StringBuilder password = new StringBuilder();
			for (int point : path) {
				password.append(point);
			}
			path.clear();
			if (password.length() > 0 && listener != null) {
				listener.onComplete(password.toString());
			}
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setStrokeWidth(cell() / 20);
		for (int point = 0; point < 9; point++) {
			paint.setColor(path.contains(point) ? Color.rgb(0x33, 0x99, 0xff) : Color.LTGRAY);
			canvas.drawCircle(centerX(point), centerY(point), cell() / 6, paint);
		}
		paint.setColor(Color.rgb(0x33, 0x99, 0xff));
		for (int i = 1; i < path.size(); i++) {
			canvas.drawLine(centerX(path.get(i - 1)), centerY(path.get(i - 1)), centerX(path.get(i)), centerY(path.get(i)), paint);
		}
		if (!path.isEmpty()) {
			int last = path.get(path.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
	}
}
