/*
 * Builds bottom-aligned choice dialogs in code. The two public factories pass fixed labels to
 * showSheet, which stacks one button per label, adds a separate cancel button and shows the dialog
 * at once. A choice dismisses the dialog and then calls the listener with the choice's 1-based
 * index. The cancel button and a touch outside cancel it instead, which runs only the cancel
 * listener.
 */
package com.obbedex.easyhouse.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Sheets of choices at the bottom of the screen: the choices are numbered from 1 for the listener; "取消" cancels the dialog. */
public class ActionSheet {

	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}

	/** 1 WeChat friend, 2 WeChat moments, 3 SMS. */
	public static Dialog ShareshowSheet(Context context, OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener) {
		// Numbers follow the array order, so tapping 短信 passes 3.
		return showSheet(context, new String[] { "微信好友", "微信朋友圈", "短信" }, actionSheetSelected, cancelListener);
	}

	/** The customer's flag: 1 none (state 8), 2 置顶 (10), 3 暂缓 (5), 4 已成交 (3). */
	public static Dialog ActivityCustomerDetailedshowSheet(Context context, OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener) {
		// The sheet itself only passes 1 to 4; turning those into state codes is left to the
		// listener.
		return showSheet(context, new String[] { "正常", "置顶", "暂缓", "已成交" }, actionSheetSelected, cancelListener);
	}

	private static Dialog showSheet(Context context, String[] choices, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener) {
		final Dialog dialog = new Dialog(context);
		// Android requires this before setContentView, which comes later in this method.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout sheet = new LinearLayout(context);
		sheet.setOrientation(LinearLayout.VERTICAL);
		// Converts 8 dp to pixels: at density 2.0 this is 16 px of padding, and the cancel
		// button's top gap is the same.
		int margin = (int) (8 * density);
		sheet.setPadding(margin, margin, margin, margin);
		for (int i = 0; i < choices.length; i++) {
			// Copied into a final local on each pass so every listener captures its own number;
			// the loop variable i cannot be captured.
			final int which = i + 1;
			addButton(sheet, choices[i], density, 0, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// dismiss, not cancel, so a real choice does not also run the cancel listener.
					dialog.dismiss();
					actionSheetSelected.onClick(which);
				}
			});
		}
		// The top margin sets the cancel button apart from the choices above it.
		addButton(sheet, "取消", density, margin, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() runs the cancel listener set below, unlike the dismiss used for
				// choices.
				dialog.cancel();
			}
		});
		dialog.setContentView(sheet);
		dialog.setOnCancelListener(cancelListener);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// Transparent, so only the rounded white buttons show, not the default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		// Full screen width and content height, applied to the window that setGravity has pinned
		// to the bottom.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
		return dialog;
	}

	private static void addButton(LinearLayout sheet, String text, float density, int topMargin, View.OnClickListener listener) {
		TextView button = new TextView(sheet.getContext());
		button.setText(text);
		button.setTextSize(16);
		button.setTextColor(0xFF007AFF);
		button.setGravity(Gravity.CENTER);
		int padding = (int) (12 * density);
		button.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(6 * density);
		button.setBackground(background);
		button.setOnClickListener(listener);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// About 1 dp of bottom gap, so the white buttons appear as separate rows.
		lp.setMargins(0, topMargin, 0, (int) density);
		sheet.addView(button, lp);
	}
}
