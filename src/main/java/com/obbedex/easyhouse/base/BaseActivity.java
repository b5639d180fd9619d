/*
 * Base activity that onCreate registers with MyApplication, caching its fragment manager and
 * action bar; each lifecycle callback logs, and resume/pause report to the analytics agent. The
 * initActionBar overloads set the title, title color and background color, filling in defaults.
 * Back navigation, from the home button or from a fragment's BACK_TO_LAST_FRAGMENT message, pops
 * the fragment back stack and finishes the activity when the stack was empty.
 */
package com.obbedex.easyhouse.base;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.fenbenor.library.EFunction;
import com.fenbenor.library.ELog;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity implements
		BaseFragment.OnHeadlineSelectedListener {
	/**
	 * Set false in onCreate and true in onDestroy, so code holding this activity can check it
	 * before touching its views.
	 */
	public boolean isDestroyed;

	private final String TAG = this.getClass().getSimpleName();
	public FragmentManager fragmentManager;
	protected BaseActivity activity;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDestroyed = false;
		activity = this;
		MyApplication.addActivity(this);
		fragmentManager = getSupportFragmentManager();
		// Caches getActionBar() into actionBar; setActionBarColor relies on this having run, and
		// the cached value is null when the window has no action bar.
		getBar();
		MobclickAgent.reportError(this, "");

		ELog.v(TAG + "#onCreate");
	}

	public void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
		ELog.v(TAG + "#onDestroy");
	}

	public void finish() {
		// Hides the keyboard before super.finish(), while this window still exists.
		EFunction.hideInputMethod(this);
		super.finish();
		ELog.v(TAG + "#finish");
	}

	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause, so the analytics agent sees when this
		// screen starts and stops being shown.
		MobclickAgent.onResume(this);
		ELog.v(TAG + "#onResume");
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		ELog.v(TAG + "#onPrepareOptionsMenu");
		return super.onPrepareOptionsMenu(menu);
	}

	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	public void initActionBar(String title, String color) {
		this.initActionBar(title, color, R.color.white);
	}

	public void initActionBar(String title) {
		// Defaults: the normal action bar color "#7ac5ec" and a white title.
		this.initActionBar(title, StaticData.ACTIONBAR_NORMAL, R.color.white);
	}

	public void initActionBar(String title, String color, int titleColor) {
		// Does nothing when the window has no action bar, so the style helpers below can call
		// getActionBar() without checking for null.
		if (this.getActionBar() != null) {
			this.getActionBar().setTitle(title);
			initActionBarTitleStyle(titleColor);
			initActionBarStyle(color);
			this.getActionBar().show();
		}
	}

	/**
	 * 设置ActionBar的样式
	 */
	private void initActionBarStyle(String color) {
		this.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		this.getActionBar().setIcon(R.drawable.ic_launcher);
		// Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
		// for other formats; for example "#FFD5CA6A" is read with alpha FF, fully opaque.
		this.getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(color)));// 设置背景颜色
		this.getActionBar().setLogo(R.drawable.ic_launcher);
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setHomeButtonEnabled(true);
	}

	/**
	 * 设置TextView样式
	 */
	private void initActionBarTitleStyle(int titleColor) {
		// 获取actionbar的内容view
		int resAction = android.content.res.Resources.getSystem()
				.getIdentifier("action_bar_title", "id", "android");
		// The title is reached through the framework's "action_bar_title" id, so this works only
		// while the action bar exposes its title as a TextView under that id.
		TextView titleView = (TextView) findViewById(resAction);

		// 设置actionbar的标题颜色
		Resources resource = getBaseContext().getResources();
		// titleColor is a color resource id such as R.color.white, not a color value.
		ColorStateList csl = resource.getColorStateList(titleColor);
		// 设置actionbar的标题颜色
		titleView.setTextColor(csl);
		// TextView.setTextSize(float) uses scaled pixels, so the title becomes 16sp.
		titleView.setTextSize(16);
	}

	public void setActionBarTitle(String title) {
		if (this.getActionBar() != null) {
			this.getActionBar().setTitle(title);
		}
	}

	protected void onStop() {
		super.onStop();
		ELog.v(TAG + "#onStop");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ELog.v(TAG + "#onPause");
	}

	protected void onRestart() {
		super.onRestart();
		ELog.v(TAG + "#onRestart");
	}

	protected void onStart() {
		super.onStart();
		ELog.v(TAG + "#onStart");
	}

	public ActionBar actionBar;

	public void setActionBarColor(String color) {
		// Uses the action bar cached by getBar in onCreate rather than fetching it again.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
	}

	private void getBar() {
		actionBar = this.getActionBar();
	}

	@Override
	public void onArticleSelected(Object fragment, int position) {
		switch (position) {
		case StaticData.BACK_TO_LAST_FRAGMENT:
			// popBackStackImmediate returns false when the back stack was empty; the activity then
			// finishes, so going back from the first fragment leaves the screen.
			if (!fragmentManager.popBackStackImmediate()) {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onArticleSelected(Object fragment, int position, Object res) {

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Same back rule as the BACK_TO_LAST_FRAGMENT case above.
			if (!fragmentManager.popBackStackImmediate()) {
				finish();
			}
			break;
		default:
			break;
		}
		// Returns false even after handling home, so the framework is not told the event was
		// consumed.
		return false;
	}

	public void showDialog(String title, String message, String positiveMessage,
			DialogInterface.OnClickListener positiveListener) {
		// Shows a one-button dialog; with a null listener the button just dismisses it.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(positiveMessage, positiveListener).show();
	}
}
