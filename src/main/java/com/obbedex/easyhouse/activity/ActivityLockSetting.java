/*
 * Switches the gesture lock on or off. Checking the box with no stored pattern unchecks it again
 * and opens the pattern reset screen, and onResume later sets the box from whether a pattern is
 * stored. Unchecking clears the user's pattern and saves the user. Tapping the row flips the
 * checkbox, and tapping the title bar closes the screen.
 */
package com.obbedex.easyhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.db.DataStore;

public class ActivityLockSetting extends BaseActivity {

	RelativeLayout lockToggleRow;

	CheckBox lockCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockpattern_setting);
		initViews();
		// Runs after initViews; onResume then sets the box's initial state through the listener
		// bound here.
		bindLockToggle();
	}

	private void bindLockToggle() {
		lockToggleRow = (RelativeLayout) findViewById(R.id.layout_lock_toggle_row);
		lockCheckBox = (CheckBox) findViewById(R.id.checkbox_of_lockpattern);

		lockToggleRow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipping the box runs the change listener, so a row tap behaves like tapping the
				// checkbox.
				lockCheckBox.setChecked(!lockCheckBox.isChecked());
			}
		});

		lockCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// 尚未设置手势密码时先去设置, 设置成功后由onResume重新勾选
					if (!DataStore.isLockPatternSet(UserInfo.currentUser.lockPattern)) {
						// This setChecked(false) fires the listener again with false, which clears
						// the pattern and saves the user.
						lockCheckBox.setChecked(false);
						Intent intent = new Intent(ActivityLockSetting.this, ActivityLockPatternReset.class);
						startActivity(intent);
					}
				} else {
					UserInfo.currentUser.lockPattern = "";
					DataStore.saveUser(UserInfo.currentUser);
				}
			}
		});
	}

	LinearLayout titleBar;
	LinearLayout hiddenBar;

	private void initViews() {
		titleBar = (LinearLayout) findViewById(R.id.layout_top_bar);
		hiddenBar = (LinearLayout) findViewById(R.id.layout_second_bar);
		TextView leftButton = (TextView) findViewById(R.id.top_bar_back_button);
		TextView titleView = (TextView) findViewById(R.id.top_bar_title_text_view);

		titleView.setText("手势密码");
		leftButton.setText("返回");
		hiddenBar.setVisibility(View.GONE);

		// A tap anywhere on the title bar closes the screen, not only on the back text.
		titleBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// setChecked fires the listener only when the state changes, so a false here on a checked
		// box runs the clearing branch.
		if (DataStore.isLockPatternSet(UserInfo.currentUser.lockPattern)) {
			lockCheckBox.setChecked(true);
		} else {
			lockCheckBox.setChecked(false);
		}
	}
}
