package com.obbedex.easyhouse.library.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A root layout that tells when the soft keyboard shows or hides, from its own height: with the
 * window resized for the keyboard (adjustResize), it shrinks as the keyboard shows and grows back
 * as it hides.
 */
public class KeyboardLayout extends FrameLayout {

	public interface OnKbdStateListener {
		void onKbdStateChanged(boolean shown);
	}

	private OnKbdStateListener listener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(OnKbdStateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh != 0 && w == oldw && h != oldh) {
			listener.onKbdStateChanged(h < oldh);
		}
	}
}
