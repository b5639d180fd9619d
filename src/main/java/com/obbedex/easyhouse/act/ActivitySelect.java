/*
 * Hosts a picker screen whose content depends on the activityid intent extra: "1" shows the house
 * selection list, and any other value shows the customer selection pager, each with its own title
 * and color. The activity keeps no menu and ignores every action code, so a fragment that calls
 * onArticleSelected here only causes a menu refresh.
 */
package com.obbedex.easyhouse.act;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.fenbenor.library.ELog;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.base.StaticData;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.fragment.FragmentCustomerPagerSelect;
import com.obbedex.easyhouse.fragment.FragmentHouse_List_Select;

public class ActivitySelect extends SwipeBackActivity implements
		BaseFragment.OnHeadlineSelectedListener {

	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static ActivitySelect instance;
	public ProgressDialog progressDialog;

	public String activityid = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		instance = this;

		// Requires the launching intent to carry extras with an activityid string; the field's
		// initial "1" is overwritten here.
		activityid = this.getIntent().getExtras().getString("activityid");

		if (activityid.equals("1")) {
			initActionBar("房源选择", "#FF8ed39b");
			fragmentManager.beginTransaction()
					.add(R.id.container, new FragmentHouse_List_Select())
					.commit();
		} else {

			initActionBar("客源选择", "#FFD5CA6A");
			fragmentManager
					.beginTransaction()
					.add(R.id.container, new FragmentCustomerPagerSelect())
					.commit();
		}

		instance = this;

	};

	@Override
	public void onDestroy() {
		// Cleared only if it still points here, so a newer instance that has already replaced it
		// keeps its handle.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Clearing on every prepare leaves the action bar with no items, whatever fragment is on
		// top.
		menu.clear();
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		switch (id) {

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	// ---------------Activity------------------------------------------------------------

	@Override
	public void onArticleSelected(Object object, int action) {
		switch (action) {

		default:
			break;
		}

		this.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
	}

	/**
	 * The three-argument form ignores every action and, unlike the two-argument one, does not
	 * refresh the menu.
	 */
	@Override
	public void onArticleSelected(Object object, int action, Object object2) {
		switch (action) {

		default:
			break;
		}
	}

	/**
	 * Back pops a fragment and then sends action BACK_TO_LAST_FRAGMENT. Here it hits default and
	 * only refreshes the menu. When nothing pops, the case falls through to default and the
	 * activity's own back handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			boolean isPop = fragmentManager.popBackStackImmediate();
			if (isPop) {
				onArticleSelected(null, StaticData.BACK_TO_LAST_FRAGMENT);
				return true;
			}
		default:
			ELog.v("super");
			return super.onKeyDown(keyCode, event);
		}
	}

}
