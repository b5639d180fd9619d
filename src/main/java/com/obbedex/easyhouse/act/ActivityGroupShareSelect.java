/*
 * Runs a group-share flow that starts on FragmentQunzu_Share. Fragments call onArticleSelected
 * with an object and an action code to push a customer or house confirm page or to go back one
 * page. onPrepareOptionsMenu inflates house_qunzu but clears it when FragmentUtils matches the top
 * fragment to any of the three share pages. Every onArticleSelected call invalidates the menu, so
 * this check runs again after each move. The back key pops pages before it leaves the activity.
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
import android.widget.EditText;

import com.fenbenor.library.ELog;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.base.StaticData;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.fragment.FragmentQunzu_Share;
import com.obbedex.easyhouse.fragment.FragmentQunzu_ShareCustomerConfirm;
import com.obbedex.easyhouse.fragment.FragmentQunzu_ShareHouseConfirm;
import com.obbedex.easyhouse.util.FragmentUtil;
import com.obbedex.easyhouse.util.FragmentUtils;

public class ActivityGroupShareSelect extends SwipeBackActivity implements
		BaseFragment.OnHeadlineSelectedListener {
	public static ActivityGroupShareSelect instance;
	public EditText editTextAdd;
	public ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Built once with its title and message set, but not shown here; it is kept in a public
		// field.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在处理，请稍候...");

		if (savedInstanceState == null) {
			fragmentManager.beginTransaction()
					.add(R.id.container, new FragmentQunzu_Share()).commit();
		}

		initActionBar("分享", "#eb7660");

		// instance is assigned at the end of onCreate, and onDestroy clears it only when it still
		// refers to this activity.
		instance = this;
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public boolean onCreateOptionsMenu(Menu pmenu) {
		// Only calls super, so the items come from onPrepareOptionsMenu.
		super.onCreateOptionsMenu(pmenu);
		return true;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.house_qunzu, menu);
		// If none of the three page names matches, the house_qunzu items stay visible.
		if (FragmentUtils.fragmentNameEquals(fragmentManager,
				FragmentQunzu_ShareCustomerConfirm.class.getName())) {
			menu.clear();
		} else if (FragmentUtils
				.fragmentNameEquals(fragmentManager,
						FragmentQunzu_ShareHouseConfirm.class.getName())) {
			menu.clear();
		} else if (FragmentUtils.fragmentNameEquals(fragmentManager,
				FragmentQunzu_Share.class.getName())) {
			menu.clear();
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.action_create:
			// Menu actions pass a null object, so confirm page 1 or 2 gets null under
			// "activityId". Actions 6 and 7 match no case and only invalidate the menu.
			onArticleSelected(null, 1);
			break;
		case R.id.action_nearby:
			onArticleSelected(null, 2);
			break;
		case R.id.action_info_share:
			onArticleSelected(null, 6);
			break;
		case R.id.action_info_member:
			onArticleSelected(null, 7);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 
	 * @param object
	 *            ：传递过来的对象
	 * @param action
	 *            ：区分操作的标识
	 * 
	 */
	@Override
	public void onArticleSelected(Object object, int action) {
		// Action 1 expects a Customer and action 2 a Housereadily, each passed to its confirm page
		// under "activityId". BACK_TO_LAST_FRAGMENT pops one page. Every action, unknown ones
		// included, ends by invalidating the menu.
		switch (action) {
		case 1:
			Customer customer = (Customer) object;
			FragmentQunzu_ShareCustomerConfirm fragmentInfo = new FragmentQunzu_ShareCustomerConfirm();
			Bundle args = new Bundle();
			args.putSerializable("activityId", customer);
			fragmentInfo.setArguments(args);
			actionBar.setTitle("群组");
			FragmentUtil
					.addFragment(this, R.id.container, fragmentInfo);
			break;

		case 2:
			Housereadily housereadily = (Housereadily) object;
			FragmentQunzu_ShareHouseConfirm fragmentInfo2 = new FragmentQunzu_ShareHouseConfirm();
			Bundle args2 = new Bundle();
			args2.putSerializable("activityId", housereadily);
			fragmentInfo2.setArguments(args2);
			actionBar.setTitle("群组");
			FragmentUtil.addFragment(this, R.id.container,
					fragmentInfo2);
			break;
		case StaticData.BACK_TO_LAST_FRAGMENT:
			fragmentManager.popBackStack();
			break;
		case StaticData.ACTONBAR_MYTEST:
			getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
			break;
		default:
			break;
		}
		getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When a page was popped, the key is consumed and action BACK_TO_LAST_FRAGMENT is sent.
			// With nothing to pop, control falls into default and the key goes to the superclass.
			if (fragmentManager.popBackStackImmediate()) {// ture 点击返回键的时候才会用到
				onArticleSelected(null, StaticData.BACK_TO_LAST_FRAGMENT);
				return true;
			}
		default:
			ELog.v("super");
			return super.onKeyDown(keyCode, event);
		}
	}

}
