package com.fenbenor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The app's EditText, used from layouts. */
public class EEditText extends EditText {

	public EEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
