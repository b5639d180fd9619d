/*
 * Sets a new gesture pattern by asking for it twice. The first drawing is held as pending, and a
 * matching second drawing is stored on the current user and saved before the screen closes. A
 * mismatch discards the pending pattern and starts over. The reset button clears the pattern and
 * sends the user to login. Back shows the optional failedMsg extra and closes.
 */
package com.obbedex.easyhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.way.locus.LocusPassWordView;

public class ActivityLockPatternReset extends BaseActivity {

	LocusPassWordView patternView;

	TextView messageView;

	Button resetButton;

	/**
	 * Optional extra text shown as a toast when the screen is left with the back key.
	 */
	String failedMessage = null;

	String pendingPattern;

	/**
	 * 0 while waiting for the first drawing, 1 while waiting for the confirmation drawing.
	 */
	int retryCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockpattern_reset);
		initViews();
		// Runs after initViews because it writes to messageView.
		readIntentExtras();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		try {
			failedMessage = intent.getExtras().getString("failedMsg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String text = intent.getStringExtra("text");
			if (StringUtils.isNotEmpty(text)) {
				messageView.setText(text);
			} else {
				// Without a text extra the title line is hidden, but the prompts below still set
				// its text.
				messageView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		patternView = (LocusPassWordView) findViewById(R.id.lockpattern);

		patternView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			@Override
			public void onComplete(String psw) {
				if (retryCount == 0) {
					pendingPattern = psw;
					showToast("再画一次手势密码");
					messageView.setText("再画一次与上次相同的手势");
					retryCount = 1;
				} else {
					if (psw.equals(pendingPattern)) {
						showToast("重设成功");
						UserInfo.currentUser.lockPattern = psw;
						DataStore.saveUser(UserInfo.currentUser);
						finish();
					} else {
						showToast("重设失败, 请再试一次");
						// Back to 0, so the next drawing becomes the new first pattern.
						retryCount = 0;
						messageView.setText("手势密码不一致, 请再次输入新的手势密码");
					}
				}
			}
		});

		messageView = (TextView) findViewById(R.id.text_view_title);
		resetButton = (Button) findViewById(R.id.button_lockpattern_reset);
		resetButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DataStore.resetLockPattern();
				Intent intent = new Intent(ActivityLockPatternReset.this, ActivityLogin.class);
				intent.putExtra("hint", "您已重置手势密码, 请您用密码登录!");
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (StringUtils.isNotEmpty(failedMessage)) {
				showToast(failedMessage);
			}
			finish();
		}
		// Back finishes the screen and still returns false.
		return false;
	}
}
