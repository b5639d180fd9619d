/*
 * Draws a filled circle behind its image on each onDraw and, while the view is pressed, a
 * translucent ring just outside that circle. The setPressed override forces a redraw, so the ring
 * appears and disappears with the touch.
 */
package com.obbedex.easyhouse.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A round button: its image drawn on a filled circle, with a ring around it while pressed. */
public class CircleButton extends ImageView {

	private static final int COLOR = 0xFFD5CA6A;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float ringWidth;

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_INSIDE);
		setClickable(true);
		setFocusable(true);
		ringWidth = 4 * getResources().getDisplayMetrics().density;
		circlePaint.setColor(COLOR);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(ringWidth);
		// Keeps COLOR's RGB and replaces its alpha with 0x66, so the ring is a see-through version
		// of the fill.
		ringPaint.setColor(COLOR & 0x00FFFFFF | 0x66000000);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Leaves ringWidth free at the edge for the ring: a 100×80 px view at density 2 has
		// ringWidth 8 and radius 40−8=32, and the ring at 36 with an 8 px stroke spans 32 to 40.
		float radius = Math.min(cx, cy) - ringWidth;
		if (isPressed()) {
			canvas.drawCircle(cx, cy, radius + ringWidth / 2f, ringPaint);
		}
		canvas.drawCircle(cx, cy, radius, circlePaint);
		// Called after both circles so the image is drawn on top of them.
		super.onDraw(canvas);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		invalidate();
	}
}
