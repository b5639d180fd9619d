/*
 * Everything runs on the main looper. Touches go through a GestureDetector, while flings and
 * requested scrolls drive a Scroller that a posted Runnable steps about every 16 ms. Each step
 * reports only the change since the last position (lastScrollY), and drags do the same against
 * lastTouchY. The started flag makes onStarted fire once per movement. The justified flag splits
 * stop into two phases, so a settling scroll begun in onJustify keeps the movement open until it
 * ends.
 */
package com.obbedex.easyhouse.library.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Turns drags, flings and requested scrolls into pixel distances for a WheelScrollerListener:
 * onStarted, onScroll (finger down = positive), then onJustify once the movement stops, and
 * onFinished when no settling scroll is left.
 */
public class WheelScroller {
	private static final int DEFAULT_DURATION = 400;
	private static final int FRAME_DELAY = 16;

	private final Context context;
	private final WheelScrollerListener listener;
	private final GestureDetector detector;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Scroller scroller;

	private float lastTouchY;
	private int lastScrollY;
	private boolean started;
	private boolean justified;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			animate();
		}
	};

	public WheelScroller(Context context, WheelScrollerListener listener) {
		this.context = context;
		this.listener = listener;
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The delta is measured from the last reported finger position, and lastTouchY
				// advances only by the whole pixels sent, so fractions carry over to the next
				// event.
				int delta = (int) (e2.getY() - lastTouchY);
				if (delta != 0) {
					start();
					listener.onScroll(delta);
					lastTouchY += delta;
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The fling starts at 0 with a nearly unbounded vertical range; animate turns its
				// positions into deltas.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				start();
				handler.post(step);
				return true;
			}
		});
		detector.setIsLongpressEnabled(false);
	}

	/** Scrolls by distance pixels toward later items (negative: earlier) over time ms (0: default). */
	public void scroll(int distance, int time) {
		scroller.forceFinished(true);
		handler.removeCallbacks(step);
		lastScrollY = 0;
		// The Scroller moves by -distance, so a positive distance yields negative deltas in
		// onScroll, which move toward later items.
		scroller.startScroll(0, 0, 0, -distance, time > 0 ? time : DEFAULT_DURATION);
		start();
		handler.post(step);
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			lastTouchY = event.getY();
			// A new touch halts any fling or settling scroll and clears justified, so the next
			// stop settles afresh.
			scroller.forceFinished(true);
			handler.removeCallbacks(step);
			justified = false;
		}
		boolean handled = detector.onTouchEvent(event);
		// A fling counts as handled and ends through animate; any other release ends the movement
		// here.
		if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			stop();
		}
		return true;
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	private void start() {
		if (!started) {
			started = true;
			listener.onStarted();
		}
	}

	private void animate() {
		boolean running = scroller.computeScrollOffset();
		int y = scroller.getCurrY();
		int delta = y - lastScrollY;
		lastScrollY = y;
		if (delta != 0) {
			listener.onScroll(delta);
		}
		if (running && !scroller.isFinished()) {
			handler.postDelayed(step, FRAME_DELAY);
		} else {
			stop();
		}
	}

	// The movement ended: first let the listener settle the wheel, then finish.
	private void stop() {
		if (!justified) {
			justified = true;
			listener.onJustify();
			// If onJustify started a settling scroll, the scroller is running, so finishing waits
			// until animate calls stop again.
			if (!scroller.isFinished()) {
				return;
			}
		}
		justified = false;
		if (started) {
			started = false;
			listener.onFinished();
		}
	}
}
