/*
 * Lets the user edit the owners linked to a house that is being edited. onCreate binds the views,
 * reads the house from the intent's DataHolder and loads its owners from DataStore into the list.
 * Tapping a row opens a delete-confirm popup, the select button adds existing owner customers
 * through a picker dialog, and the create button sends a new customer to the server. Each change
 * ends in saveHouse, which writes locally and then, when online, adds or updates the house on the
 * server. Leaving by the back button or key returns the house in a DataHolder with result code 1.
 */
package com.obbedex.easyhouse.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.library.adapter.CustomerListAdapter;
import com.obbedex.easyhouse.library.adapter.OwnerSelectAdapter;
import com.obbedex.easyhouse.library.api.CustomSender;
import com.obbedex.easyhouse.library.api.HouseApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.bean.CallLogBean;
import com.obbedex.easyhouse.bean.ContactBean;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.model.HouseRequest;
import com.obbedex.easyhouse.library.gsonbean.CustomResponse;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.library.gsonbean.HouseResponse;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.obbedex.easyhouse.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑房业主客户时的界面<br>
 *
 */
public class ActivityHouseOwnerEditWhenEditHouse extends BaseActivity implements OnClickListener {

	/**
	 * House under edit, read from the intent. Its id may be filled in later by the addHouse
	 * callback, and it is handed back when the screen closes.
	 */
	HouseData houseData;
	TextView titleView;
	TextView backButton;
	TextView saveButton;
	LinearLayout titleBar;
	LinearLayout secondaryBar;

	ListView customerList;

	// 新建客户
	EditText nameEdit;
	EditText phoneEdit;
	Button selectButton;
	Button createButton;
	Button contactsButton;
	ParamsCustom newCustomer;

	CustomerListAdapter customerAdapter;
	/**
	 * Static owner list shown by the adapter. It is recreated in loadIntentData and replaced by
	 * reloadCustomers with whatever DataStore returns.
	 */
	public static List<ParamsCustom> customers;
	public static List<ParamsCustom> newCustomers;
	public static List<ParamsCustom> removedCustomers;
	RadioGroup genderGroup;

	// 弹窗
	PopupWindow actionPopup;
	/**
	 * Row index from the last list tap, read by the confirm-yes handler to pick the owner to
	 * delete.
	 */
	int selectedPosition;

	// 选择已有盘主
	Dialog ownerDialog;
	ListView ownerListView;
	/**
	 * Owners offered in the picker dialog, already filtered; the dialog's item positions index
	 * into this list.
	 */
	List<ParamsCustom> availableOwners;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_house_owner);

		// Must run before loadIntentData, which sets the adapter on customerList.
		bindViews();

		loadIntentData();

		initViews();

	}

	/**
	 * Always saves locally first, and does nothing more when offline.
	 */
	private void saveHouse(final HouseData houseData) {
		// The local write comes first, so an offline edit is still kept even though the server
		// calls below are skipped.
		DataStore.saveHouse(houseData);
		if (!isNetworkConnected()) {
			return;
		}
		HouseRequest houseRequest = new HouseRequest(houseData);
		// A null, "0" or empty id means the house has no server id yet, so it is added; otherwise
		// it is updated.
		if (houseData.id == null || houseData.id.equals("0") || houseData.id.equals("")) {
			HouseApi.addHouse(houseRequest, new JsonRequestCallBack<HouseResponse>() {
				@Override
				public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
					// The returned id is taken only when checklist has exactly one entry and
					// lastId is positive. For example, lastId 57 sets id to "57", so later saves
					// take the update branch.
					if (result && response.checklist != null && response.checklist.size() == 1 && response.lastId > 0) {
						houseData.id = String.valueOf(response.lastId);
					}
				}
			});
		} else {
			HouseApi.updateHouse(houseRequest, new JsonRequestCallBack<HouseResponse>() {
				@Override
				public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
				}
			});
		}
	}

	private void removeCustomer(int position) {
		ParamsCustom customer = customers.get(position);
		if (customer.getIsMain().equals("1")) {
			return;
		}

		DataStore.removeHouseOwner(customer);
		reloadCustomers();
		saveHouse(houseData);
	}

	private void initViews() {
		titleBar = (LinearLayout) findViewById(R.id.layout_top_bar);
		secondaryBar = (LinearLayout) findViewById(R.id.layout_second_bar);
		// The secondary bar is not used here and is hidden.
		secondaryBar.setVisibility(View.GONE);
		backButton = (TextView) findViewById(R.id.top_bar_back_button);
		saveButton = (TextView) findViewById(R.id.top_bar_save_button);
		titleView = (TextView) findViewById(R.id.top_bar_title_text_view);
		titleView.setText("关联业主");
		saveButton.setText("保存");
	}

	private void bindViews() {
		backButton = (TextView) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		saveButton = (TextView) findViewById(R.id.top_bar_save_button);
		saveButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_bar_title_text_view);

		customerList = (ListView) findViewById(R.id.listview_customer_confirm);
		nameEdit = (EditText) findViewById(R.id.edittext_customer_name);
		phoneEdit = (EditText) findViewById(R.id.edittext_customer_mobile);
		genderGroup = (RadioGroup) findViewById(R.id.radiogoup_customer_gender);
		selectButton = (Button) findViewById(R.id.button_customer_select);
		selectButton.setOnClickListener(this);
		createButton = (Button) findViewById(R.id.button_customer_create);
		createButton.setOnClickListener(this);
		// Male is preselected, so a new owner defaults to gender "1" unless changed.
		genderGroup.check(R.id.radiobutton_customer_male);
		contactsButton = (Button) findViewById(R.id.button_contacts);
		contactsButton.setOnClickListener(this);
	}

	private void loadIntentData() {
		// Any exception in this block is only printed; the adapter below is still built from
		// whatever customers holds at that point.
		try {
			Intent intent = getIntent();
			intent.getExtras().getInt("mode");

			// The lists are static and outlive the activity, so each launch starts them fresh.
			customers = new ArrayList<ParamsCustom>();
			newCustomers = new ArrayList<ParamsCustom>();
			removedCustomers = new ArrayList<ParamsCustom>();

			DataHolder holder = (DataHolder) intent.getSerializableExtra("houseData");
			houseData = holder.getHouseData();
			// Replaces the empty list with the owners stored for this house.
			customers = DataStore.getHouseOwners(houseData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// One object reused by every create press; its fields are overwritten each time.
		newCustomer = new ParamsCustom();

		customerAdapter = new CustomerListAdapter(this, customers);
		customerList.setAdapter(customerAdapter);
		customerList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showActionPopup(position);
			}
		});
	}

	/**
	 * A new adapter is needed because customers now refers to a different list, while the old
	 * adapter still holds the previous one.
	 */
	final void reloadCustomers() {
		customers = DataStore.getHouseOwners(houseData);
		customerAdapter = new CustomerListAdapter(ActivityHouseOwnerEditWhenEditHouse.this, customers);
		customerList.setAdapter(customerAdapter);
	}
	
	public void showActionPopup(int position) {
		// The position is stored before the showing check, so it always reflects the latest tap.
		selectedPosition = position;
		if (actionPopup != null && actionPopup.isShowing()) {
			return;
		}

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		LinearLayout popupView = (LinearLayout) layoutInflater.inflate(R.layout.popup_confirm_delete, null);
		actionPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView yesButton = (TextView) popupView.findViewById(R.id.button_confirm_yes);
		TextView noButton = (TextView) popupView.findViewById(R.id.button_confirm_no);
		TextView hintText = (TextView) popupView.findViewById(R.id.text_view_confirm_hint);
		hintText.setText("确定删除这个业主吗?");

		// Both buttons go to this activity's onClick, which tells them apart by view id.
		noButton.setOnClickListener(this);
		yesButton.setOnClickListener(this);

		// Giving the popup a background lets outside touches dismiss it.
		actionPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// 设置一个动画效果
		actionPopup.setAnimationStyle(R.style.MenuPopupAnimation);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_add_house_owner);
		actionPopup.setFocusable(true);
		actionPopup.setTouchable(true);
		actionPopup.setOutsideTouchable(true);
		// 居中显示
		actionPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
	}

	public void showOwnerPicker() {
		// Closes any earlier picker before a new one is built.
		DialogUtils.dismiss(ownerDialog);

		ownerDialog = new Dialog(this, R.style.PopupDialog);
		ownerDialog.setContentView(R.layout.dialog_select_owner);
		ownerListView = (ListView) ownerDialog.findViewById(R.id.listview_dialog_select_owner);
		ownerDialog.show();

		// Loads this user's customers with ctype 1 and a nonzero id as candidates.
		availableOwners = DataStore.queryCustoms("select * from custom where ctype=1 and id<>0 and customId=" + UserInfo.currentUser.userId);

		// 把已经有的业主customers从可选业主availableOwners中除去
		for (int i = 0; i < availableOwners.size(); i++) {
			for (int j = 0; j < customers.size(); j++) {
				String id1 = availableOwners.get(i).getId();
				String id2 = customers.get(j).getId();
				if (id1.equals(id2)) {
					availableOwners.remove(i);
					i--;
					break;
				}
			}
		}

		// The dialog is already showing, so it is closed again when nothing is left to pick.
		if (availableOwners.size() == 0) {
			showToast("没有可选业主");
			DialogUtils.dismiss(ownerDialog);
		} else {
			OwnerSelectAdapter adapter = new OwnerSelectAdapter(this, availableOwners);
			ownerListView.setAdapter(adapter);
			ownerListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The pick is only added to the in-memory list; the save button stores owners
					// that have no owner-table index yet.
					customers.add(availableOwners.get(position));
					customerAdapter.notifyDataSetChanged();
					DialogUtils.dismiss(ownerDialog);
				}
			});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// TO_CONTACTS is the ActivityContacts request. Result CONTACT_SELECTED carries a
		// ContactBean and CALLLOG_SELECTED a CallLogBean. A call log name replaces the typed name
		// only when it is non-empty.
		case AppData.TO_CONTACTS:
			// 成功读取联系人
			if (resultCode == AppData.CONTACT_SELECTED) {
				DataHolder holder = (DataHolder) intent.getSerializableExtra("contactBean");
				ContactBean contactBean = holder.getContactBean();
				nameEdit.setText(contactBean.getName());
				phoneEdit.setText(contactBean.getNumber());
			} else if (resultCode == AppData.CALLLOG_SELECTED) {
				DataHolder holder = (DataHolder) intent.getSerializableExtra("callLogBean");
				CallLogBean callLogBean = holder.getCallLogBean();
				phoneEdit.setText(callLogBean.getNumber());
				if (StringUtils.isNotEmpty(callLogBean.getName())) {
					nameEdit.setText(callLogBean.getName());
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Handles the top bar, the popup's yes and no buttons, and the form buttons, all by view
		// id.
		switch (v.getId()) {
		// Gives the caller the edited house, the same as the back key does.
		case R.id.top_bar_back_button: {
			Intent intent = new Intent();
			DataHolder holder = new DataHolder();
			holder.setHouseData(houseData);
			intent.putExtra("houseData", holder);
			setResult(1, intent);
			finish();
			break;
		}
		case R.id.button_confirm_no: {
			actionPopup.dismiss();
			actionPopup = null;
			break;
		}
		case R.id.button_confirm_yes: {
			ParamsCustom customer = customers.get(selectedPosition);
			// The main owner is never deleted; the popup just closes.
			if ("1".equals(customer.getIsMain())) {
				actionPopup.dismiss();
				actionPopup = null;
				break;
			}
			// Owners in state 2 have their owner-table row deleted by index. Any other state is
			// set to 1 and updated, which keeps the row in place.
			if (customer.getState() == 2) {
				DataStore.deleteOwnerRow(customer.getOwnerTableIndex());
			} else {
				customer.setState(1); // set state to be deleted
				DataStore.updateOwner(customer);
			}
			// The list is refreshed from the store before the house is saved.
			reloadCustomers();
			saveHouse(houseData);
			actionPopup.dismiss();
			actionPopup = null;
			break;
		}
		case R.id.top_bar_save_button: {
			// The screen's owners become the house's: each new one is linked here, and all go with the house.
			for (ParamsCustom owner : customers) {
				// An owner-table index of 0 marks an owner with no row yet. Such owners are linked
				// to this house's id and saved.
				if (owner.getOwnerTableIndex() == 0) {
					owner.setHouseReadilyIds(houseData.id);
					DataStore.saveCustom(owner);
				}
			}
			// The whole current list is serialized into the house before it is saved.
			houseData.houseOwners = new Gson().toJson(customers);
			saveHouse(houseData);
			reloadCustomers();
			break;
		}
		case R.id.button_customer_select: {
			showOwnerPicker();
			break;
		}
		case R.id.button_contacts: {
			Intent intent = new Intent(this, ActivityContacts.class);
			startActivityForResult(intent, AppData.TO_CONTACTS);
			break;
		}
		case R.id.button_customer_create: {
			// Creation needs the network because the new customer's id comes from the server's
			// lastId.
			if (!isNetworkConnected()) {
				showToast("离线时无法新建客户,请选择已有客户");
				break;
			}
			if (nameEdit.getText().toString().equals("")) {
				showToast("请填写业主姓名");
				break;
			}
			if (phoneEdit.getText().toString().equals("")) {
				showToast("请填写业主电话");
				break;
			}
			newCustomer.setCtype("1");
			newCustomer.setName(nameEdit.getText().toString());
			newCustomer.setMobile(phoneEdit.getText().toString());
			// Any checked gender other than male is stored as "2".
			newCustomer.setGender(genderGroup.getCheckedRadioButtonId() == R.id.radiobutton_customer_male ? "1" : "2");
			boolean nonDup = true;
			// A duplicate must match on both name and mobile; the same name with a different
			// mobile is still allowed.
			for (int i = 0; i < customers.size(); i++) {
				ParamsCustom customer = customers.get(i);
				if (newCustomer.getName().equals(customer.getName()) && newCustomer.getMobile().equals(customer.getMobile())) {
					nonDup = false;
					break;
				}
			}
			if (nonDup) {
				// These values are copied now because newCustomer can be overwritten by another
				// press before the response arrives.
				final String sentName = newCustomer.getName();
				final String sentMobile = newCustomer.getMobile();
				final String sentGender = newCustomer.getGender();
				CustomSender.addCustom(newCustomer, new JsonRequestCallBack<CustomResponse>() {
					@Override
					public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
						if (result) {
							// A row is added only for a positive lastId, but the server message is
							// shown on any successful result.
							if (response.lastId > 0) {
								ParamsCustom customer = new ParamsCustom();
								customer.setId(String.valueOf(response.lastId));
								customer.setName(sentName);
								customer.setMobile(sentMobile);
								customer.setGender(sentGender);
								customer.setCtype("1");
								customers.add(customer);
								customerAdapter.notifyDataSetChanged();
							}
							showToast(response.message);
						}
					}
				});
			} else
				showToast("请勿重复添加");
			break;
		}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			DataHolder holder = new DataHolder();
			holder.setHouseData(houseData);
			intent.putExtra("houseData", holder);
			setResult(1, intent);
			finish();
		}
		// Returns false for every key, including back after the screen is finished.
		return false;
	}

}
