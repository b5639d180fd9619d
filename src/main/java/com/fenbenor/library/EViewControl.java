package com.fenbenor.library;

import android.content.DialogInterface;

public class EViewControl {

	/** Dismisses the dialog when there is one. */
	public static void setDialogNull(DialogInterface dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
