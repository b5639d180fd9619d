package com.obbedex.easyhouse.library.ui;

import android.app.Dialog;

public class DialogUtils {
	/** Dismisses the dialog if there is one and it is showing. */
	public static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
