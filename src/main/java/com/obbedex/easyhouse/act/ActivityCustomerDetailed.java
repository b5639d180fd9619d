/*
 * Shows one customer's details and the actions on that customer. onCreate reads the "customer"
 * extra and places a detail fragment showing it. The options menu offers edit, note, state change
 * and delete, and whether edit and note are visible depends on currentFragment, which a fragment
 * sets through setCurrentFragment. A follow-up dialog collects text and can also take a house
 * chosen in ActivitySelect (request code 149); that choice fills the shared follow field that save
 * then posts. State changes come through the action sheet's onClick(int), which works on a clone,
 * so the customer field is replaced only after the server answers with status 1.
 */
package com.obbedex.easyhouse.act;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.EGson;
import com.fenbenor.library.EViewControl;
import com.fenbenor.library.view.EEditText;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.bean.BeanDefault;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.bean.Housefollow;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.ActionSheet;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.fragment.FragmentCustomerPager;
import com.obbedex.easyhouse.fragment.FragmentCustomer_Detailed;
import com.obbedex.easyhouse.fragment.FragmentCustomer_Detailed_2;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.IntentUtil;
import com.obbedex.easyhouse.util.ToastUtil;

public class ActivityCustomerDetailed extends SwipeBackActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {
	public Customer customer;
	EEditText content;
	TextView houseTextView;
	Dialog dialog;
	Housefollow follow;

	/**
	 * Assigned in the constructor, so it refers to the most recently constructed instance of this
	 * activity.
	 */
	public static ActivityCustomerDetailed instance;
   
	/**
	 * Shared by updateState and customer_delete: each call replaces it, and the callbacks close
	 * whichever dialog the field holds at that moment.
	 */
	public ProgressDialog progressDialog;

	public ActivityCustomerDetailed() {
		instance = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The activity must be started with extras holding a Serializable "customer"; without any
		// extras, getExtras() returns null and this line throws.
		customer = (Customer) getIntent().getExtras().getSerializable("customer");
		Bundle args = new Bundle();
		args.putSerializable("customer", customer);
		FragmentCustomer_Detailed fragment = new FragmentCustomer_Detailed();
		fragment.setArguments(args);
		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores the earlier fragment, and this new instance is never attached.
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
		}
		initActionBar(getString(R.string.action_customer_details), "#FF8ed39b");
	}

	//fragment的判断
	public int currentFragment;

	/**
	 * Stores which page is showing, then asks the window to rebuild the options panel so that
	 * onPrepareOptionsMenu runs again with the new value.
	 */
	public void setCurrentFragment(int current) {
		this.currentFragment = current;
		// 让action bar重绘操作菜单
		getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and house_customer_info is inflated on every preparation, which
		// replaces the items onCreateOptionsMenu added. Page 0 shows edit and note, page 1 hides
		// both, and any other value keeps the inflated defaults.
		menu.clear();
		getMenuInflater().inflate(R.menu.house_customer_info, menu);
		MenuItem action_note = menu.findItem(R.id.action_note);
		MenuItem action_edit = menu.findItem(R.id.action_edit);
		switch (currentFragment) {
		case 0:
			action_edit.setVisible(true);
			action_note.setVisible(true);
			break;
		case 1:
			action_edit.setVisible(false);
			action_note.setVisible(false);

			break;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onCreateOptionsMenu(Menu pmenu) {
		getMenuInflater().inflate(R.menu.house_house_list, pmenu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.action_edit:
			IntentUtil.getInstance().toCustomerCreate(activity, customer);
			break;
		case R.id.action_note:
			// Goes through the fragment's static reference, so that fragment must already exist
			// when the note item is tapped.
			FragmentCustomer_Detailed.fragmentDetailed.setCurrent();
			break;
		case R.id.action_customer_fag:
			dialog_fag();
			break;
		case R.id.action_customer_delete:
			customer_delete(customer);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Closes any earlier follow-up dialog before building a new one, without its house. The content
	 * and house views are kept in fields for onClick and onActivityResult.
	 */
	public void dialogAddFollow() {
		// 客源跟进 弹框
		EViewControl.setDialogNull(dialog);
		follow = null;
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_customerfollow);
		content = (EEditText) dialog.findViewById(R.id.content);

		houseTextView = (TextView) dialog.findViewById(R.id.house);

		Button local = (Button) dialog.findViewById(R.id.local);
		Button save = (Button) dialog.findViewById(R.id.save);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);

		local.setOnClickListener(this);
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			EViewControl.setDialogNull(dialog);
			break;
		case R.id.local:
			Intent intent = new Intent(this, ActivitySelect.class);
			intent.putExtra("activityid", "1");
			// The request code 149 must match the case in onActivityResult, or the chosen house is
			// dropped.
			startActivityForResult(intent, 149);

			break;
		case R.id.save:
			// Empty follow-up text is rejected with a toast before any request is sent.
			if (!EFormatCheck.isValidString(content.getText().toString())) {
				ToastUtil.showMessage("请输入跟进内容");
				return;
			}
			// follow is non-null here when a house was picked, and then its house id is kept.
			// Otherwise the follow-up is sent without a house.
			if (follow == null) {
				follow = new Housefollow();
			}

			follow.setCustomerId(customer.getId());
			follow.setDescription(content.getText().toString() + "");
			ApiSet.addFollow(follow, new MAjaxCallBack() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					// An invalid result shows a network-error toast and leaves the dialog open so
					// the user can retry.
					if (!EFormatCheck.isValidString(result)) {
						ToastUtil.showMessage("网络异常");
						return;
					}
					Housefollow housefollow = (Housefollow) EGson.getObject(result, Housefollow.class);
					ToastUtil.showMessage(housefollow.getMsg());
					// Only status 1 saves the follow-up locally, reloads the list in
					// FragmentCustomer_Detailed_2 and closes the dialog. Any other status only
					// shows the server's message.
					if (housefollow.getStatus() == 1) {
						DataOperation.saveHousefollowWhenAddOne(housefollow);
						FragmentCustomer_Detailed_2.fragmentCustomer_Detailed_2.initData();
						EViewControl.setDialogNull(dialog);
					}
				}

			});
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed returns are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 149:// 房源跟进
				// The chosen house is applied only while the follow-up dialog is still showing.
				// The label shows the project name and unit joined by one space, for example "Park
				// 3-201".
				if (dialog != null && dialog.isShowing()) {
					Housereadily housereadilyForFollow = (Housereadily) data.getExtras().getSerializable("result");
					follow = new Housefollow();
					follow.setHouseReadilyId(housereadilyForFollow.getId());
					houseTextView.setText(housereadilyForFollow.getProjectName() + " " + housereadilyForFollow.getUnit());
				}
				break;
			}
		}
	}

	private void dialog_fag() {
		ActionSheet.ActivityCustomerDetailedshowSheet(this, this, this);
	}

	/**
	 * Pcustomer is expected to be a modified clone, and the field is replaced with it only when
	 * the server accepts it.
	 */
	public void updateState(final Customer Pcustomer) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在处理，请稍候...");
		progressDialog.show();
		ApiSet.updateCustomerState(Pcustomer, new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (!EFormatCheck.isValidString(result)) {
					ToastUtil.showMessage("网络异常");
				} else {
					BeanDefault beanDefault = (BeanDefault) EGson.getObject(result, BeanDefault.class);
					if (beanDefault.getStatus() == 1) {
						DataOperation.saveCustomer(Pcustomer);
						customer = Pcustomer;
						(FragmentCustomerPager.fragmentHouse_List).resetPager();
						ToastUtil.showMessage(beanDefault.getMsg());
					} else {
						ToastUtil.showMessage("保存失败！");
					}
				}
				// The progress dialog is closed after every onSuccess path and also in onFailure.
				EViewControl.setDialogNull(progressDialog);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				EViewControl.setDialogNull(progressDialog);
			}

		});
	}

	public void customer_delete(final Customer Pcustomer) {// 客源删除
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在处理，请稍候...");
		progressDialog.show();
		ApiSet.deleteCustomer(Pcustomer, new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The progress dialog closes before the response is checked, so it never stays up
				// on an invalid result.
				EViewControl.setDialogNull(progressDialog);
				if (!EFormatCheck.isValidString(result)) {
					ToastUtil.showMessage("网络异常");
					return;
				}
				BeanDefault beanDefault = (BeanDefault) EGson.getObject(result, BeanDefault.class);
				ToastUtil.showMessage(beanDefault.getMsg());
				// On status 1 the customer is removed locally, the customer list pager is reset
				// and this screen finishes. Other statuses leave the screen open with the server's
				// message.
				if (beanDefault.getStatus() == 1) {
					DataOperation.deleteCustomer(customer);// 删除本地客源
					(FragmentCustomerPager.fragmentHouse_List).resetPager();
					finish();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				EViewControl.setDialogNull(progressDialog);
			}

		});

	}

	@Override
	public void onClick(int whichButton) {
		// Works on a clone so that a rejected or failed request leaves the shown customer
		// unchanged. Buttons 1 to 4 each send a different state code, and any other value does
		// nothing.
		Customer customerTEM = (Customer) customer.clone();
		switch (whichButton) {
		case 1:
			customerTEM.setState(8);
			updateState(customerTEM);
			break;
		case 2:
			customerTEM.setState(10);
			updateState(customerTEM);
			break;
		case 3:
			customerTEM.setState(5);
			updateState(customerTEM);
			break;
		case 4:
			customerTEM.setState(3);
			updateState(customerTEM);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
