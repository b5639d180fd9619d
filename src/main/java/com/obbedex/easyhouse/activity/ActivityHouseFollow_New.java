/*
 * Shows the follow-up records of one house on two swipeable pages: follows written for the house's
 * owners and follows written for any other customer. onCreate reads the house from the intent,
 * sets up the tab cursor, pager and header, then loads the follows from DataStore and splits them
 * by matching each follow's customer id against the owner list. Two dialogs add follows: one picks
 * an owner, the other picks a searched or contact customer or creates a new one on the server
 * first. Each add or delete writes to DataStore, reloads both lists, then sends the house to
 * HouseApi when online, whose callbacks reload the lists again. Dialog view fields hold whichever
 * dialog was opened last, so each click case assumes its own dialog is showing.
 */
package com.obbedex.easyhouse.activity;

import com.obbedex.easyhouse.library.adapter.ViewsPagerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.library.adapter.CustomerFollowAdapter;
import com.obbedex.easyhouse.library.adapter.CustomerSelectAdapter;
import com.obbedex.easyhouse.library.adapter.OwnerFollowAdapter;
import com.obbedex.easyhouse.library.adapter.OwnerSelectAdapter;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.bean.CallLogBean;
import com.obbedex.easyhouse.bean.ContactBean;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.bean.FollowBean;
import com.obbedex.easyhouse.library.model.HouseRequest;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.gsonbean.CustomResponse;
import com.obbedex.easyhouse.library.gsonbean.HouseResponse;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.library.api.CustomSender;
import com.obbedex.easyhouse.library.api.HouseApi;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One onClick serves the header, both tabs, both pages, both dialogs and the delete popup,
 * dispatching on the clicked view's id.
 */
public class ActivityHouseFollow_New extends BaseActivity implements
		View.OnClickListener {

	// 返回键 标题
	TextView backView,rightTitleView, titleView;
	// 页面滑动
	ViewPager viewPager;
	// Tab 切换
	RelativeLayout tabFollowLayout, tabCustomerLayout;

	// 主跟进 行动切换
	View followPage, customerPage;
	ListView followListView;
	// 其他 跟进
	ListView otherListView;
	// 跟进 列表
	OwnerFollowAdapter followAdapter;
	// 其他 跟进列表
	CustomerFollowAdapter otherAdapter;

	// 添加跟进 添加客户
	Button addFollowButton, addCustomerButton, startContactsButton;

	// Cursor
	ImageView cursorView;
	/**
	 * cursorWidth is the cursor bitmap's width and cursorOffset the margin that centres it in half
	 * the screen; FollowPageChangeListener derives the tab width from both.
	 */
	int cursorOffset, cursorWidth;
	/**
	 * The page the cursor currently sits under; initPager sets it to 0 and onPageSelected uses it
	 * as the start of each slide.
	 */
	int currentPage = 1;
	Animation cursorAnimation;

	// 房源 业主
	HouseData houseData;
	/**
	 * Owners of this house; refreshFollowLists matches follows to them by customer id, and the
	 * owner dialog flags one of them as main with setIsMain.
	 */
	List<ParamsCustom> houseOwners;
	// 当前跟进
	FollowBean currentFollow;
	// 所有跟进
	List<FollowBean> follows;
	// 主跟进 其他跟进
	List<FollowBean> mainFollows, otherFollows;

	/*
	 * 所有添加跟进 复用SHOW DIALOG Section
	 */
	Dialog followDialog;
	/**
	 * These views belong to the add-customer dialog and are rebound each time
	 * showAddCustomerDialog builds a new one.
	 */
	EditText nameEdit, mobileEdit, contentEdit;
	RadioGroup genderGroup;
	Button searchButton, submitButton, backButton;
	ImageButton closeButton;
	RelativeLayout formLayout, listLayout;
	/**
	 * newCustomer is filled in just before CustomSender.add and read back by AddCustomerCallback;
	 * selectedCustomer is set only by CustomerItemClickListener.
	 */
	ParamsCustom newCustomer, selectedCustomer;
	List<ParamsCustom> searchedCustomers;
	ListView customerListView;
	ProgressBar progressBar;
	Button followSubmitButton;

	/*
	 * 客户 业主 切换 Dialog Section
	 */
	ImageButton dialogCloseButton;
	/**
	 * These views belong to the owner dialog and are rebound by showAddFollowDialog.
	 */
	ListView customerDialogList;
	OwnerSelectAdapter customerAdapter;
	EditText followEdit;
	Dialog customerDialog;
	LinearLayout titleBar,bottomBar;

	/*
	 * 删除跟进pop window Section
	 */
	PopupWindow deletePopup;
	/**
	 * The follow that the confirm button of the delete popup acts on.
	 */
	FollowBean pendingFollow;

	// 刷新房源
	private void saveHouse(final HouseData houseData) {
		// Offline, neither the local house row nor the server is touched; follow changes already
		// written by the caller stay local.
		if (!isOnline()) {
			return;
		}
		DataStore.updateHouse(houseData);
		HouseRequest request = new HouseRequest(houseData);
		// An id that is null, "0" or empty means the house has no server id yet, so it is added;
		// any other id, such as "57", goes to update.
		if (houseData.id == null || houseData.id.equals("0")
				|| houseData.id.equals("")) {
			HouseApi.add(request, new AddHouseCallback(this, houseData));
		} else {
			HouseApi.update(request, new UpdateHouseCallback(this, houseData));
		}

	}

	// 业主 跟进 分类
	private void refreshFollowLists(List<FollowBean> follows) {
		// The lists are cleared and refilled in place because the adapters built in initPager hold
		// these same list objects.
		mainFollows.clear();
		otherFollows.clear();
		// 先把 跟进 分成 主跟进和其他
		for (int i = 0; i < follows.size(); i++) {
			boolean isMain = false;
			FollowBean follow = follows.get(i);
			// A follow is main if its customer id equals any owner's; the first match ends the
			// search. Example: owners A and B, follows by A and C give main [A] and other [C].
			for (int j = 0; j < houseOwners.size(); j++) {
				if (follow.getCustomerId().equals(houseOwners.get(j).getCustomerId())) {
					mainFollows.add(follow);
					isMain = true;
					break;
				}
			}
			if (!isMain) {
				otherFollows.add(follow);
			}
		}

		// An empty page gets one placeholder row of type "3", stamped with the current time,
		// telling the user to add a follow with the bottom button.
		if (mainFollows.size() == 0) {
			FollowBean noFollowitem = new FollowBean();
			noFollowitem.setFollowTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis())));
			noFollowitem.setTitle("未录入过业主跟进");
			noFollowitem.setType("3");
			noFollowitem.setContent("请点击底部按钮添加跟进");
			noFollowitem.setRemark("");

			mainFollows.add(noFollowitem);
		}

		if (otherFollows.size() == 0) {
			FollowBean noFollowitem = new FollowBean();
			noFollowitem.setFollowTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis())));
			noFollowitem.setTitle("未录入过客户跟进");
			noFollowitem.setType("3");
			noFollowitem.setContent("请点击底部按钮添加跟进");
			noFollowitem.setRemark("");

			otherFollows.add(noFollowitem);
		}

		// Both adapters are told, since both lists were rebuilt.
		followAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
	}

	// 客户添加跟进
	private void addFollow(FollowBean currentFollow) {
		// Stored locally first so the reload shows the new follow, then the add-customer dialog
		// closes and the house is synced.
		DataStore.addFollow(currentFollow);
		reloadFollows();
		DialogUtils.dismiss(followDialog);
		saveHouse(houseData);
	}

	// 业主添加跟进
	private void addFollowFromList(FollowBean currentFollow) {
		// Same steps as addFollow, but closes the owner dialog instead.
		DataStore.addFollow(currentFollow);
		reloadFollows();
		DialogUtils.dismiss(customerDialog);
		saveHouse(houseData);
	}

	/**
	 * The single entry used by click handlers and network callbacks to reread and resplit the
	 * follows.
	 */
	final void reloadFollows() {
		loadFollows();
	}

	private void initHeaderViews() {
		// Runs after initPager and looks up the same header views again; the click listeners set
		// there stay on them. The bottom send bar is hidden on this screen.
		titleBar = (LinearLayout) findViewById(R.id.title_bar);
		bottomBar = (LinearLayout)findViewById(R.id.bottom_send_follow_layout);
		backView = (TextView) findViewById(R.id.back_img);
		rightTitleView = (TextView) findViewById(R.id.right_send_img);
		titleView = (TextView) findViewById(R.id.title_text_view);
		titleView.setText("房源跟进");
		bottomBar.setVisibility(View.GONE);
	}

	private void initData() {

		// The starting intent must carry the house wrapped in a DataHolder under "houseData".
		houseData = ((DataHolder) getIntent()
				.getSerializableExtra("houseData")).getHouseData();
		houseOwners = ParseUtils.parseCustoms(houseData.houseOwners);
		houseOwners = DataStore.getHouseOwners(houseData);

		// Created once here; initPager wraps these instances in the adapters, so initData must run
		// first.
		mainFollows = new ArrayList<FollowBean>();
		otherFollows = new ArrayList<FollowBean>();

		newCustomer = new ParamsCustom();
	}

	private void initPager() {
		backView = (TextView) findViewById(R.id.back_img);
		backView.setOnClickListener(this);
		rightTitleView = (TextView) findViewById(R.id.right_send_img);
		rightTitleView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_text_view);

		// The pager holds two pages: index 0 the owner follows, index 1 the other customers'
		// follows.
		viewPager = (ViewPager) findViewById(R.id.vPager);

		tabFollowLayout = (RelativeLayout) findViewById(R.id.tab_follow_layout);
		tabCustomerLayout = (RelativeLayout) findViewById(R.id.tab_customer_layout);

		tabFollowLayout.setOnClickListener(this);
		tabCustomerLayout.setOnClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		followPage = inflater.inflate(R.layout.follow_page_item, null);
		customerPage = inflater.inflate(R.layout.customer_page_item, null);
		ArrayList<View> followOrCustomer = new ArrayList<View>();
		followOrCustomer.add(followPage);
		followOrCustomer.add(customerPage);

		FollowPagerAdapter pagerAdapter = new FollowPagerAdapter(this, followOrCustomer);
		viewPager.setAdapter(pagerAdapter);

		FollowPageChangeListener pageListener = new FollowPageChangeListener(
				this);
		viewPager.setOnPageChangeListener(pageListener);
		viewPager.setCurrentItem(0);
		// Set directly because the cursor was already placed under tab 0 by initCursor without a
		// page change.
		currentPage = 0;

		// The lists and add buttons live inside the inflated page views, so they are looked up
		// there rather than in the activity layout.
		followListView = (ListView) followPage.findViewById(R.id.follow_list);
		otherListView = (ListView) customerPage.findViewById(R.id.other_list);

		followAdapter = new OwnerFollowAdapter(ActivityHouseFollow_New.this,
				mainFollows);
		otherAdapter = new CustomerFollowAdapter(ActivityHouseFollow_New.this,
				otherFollows);

		followListView.setAdapter(followAdapter);
		otherListView.setAdapter(otherAdapter);

		addFollowButton = (Button) followPage
				.findViewById(R.id.add_follow_button);
		addCustomerButton = (Button) customerPage
				.findViewById(R.id.add_customer_button);

		addFollowButton.setOnClickListener(this);
		addCustomerButton.setOnClickListener(this);

	}

	private void initCursor() {

		cursorView = (ImageView) findViewById(R.id.cursor);

		// The bitmap is decoded only to measure the cursor's width.
		Bitmap followBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.tabs_cursor);

		cursorWidth = followBmp.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a 1080-pixel screen and a 200-pixel cursor give (540 - 200) / 2 = 170, centring
		// the cursor in the left half.
		cursorOffset = (screenW / 2 - cursorWidth) / 2;

		// A zero-length animation with fillAfter moves the cursor to its first position at once.
		cursorAnimation = new TranslateAnimation(0F, cursorOffset, 0F, 0F);
		cursorAnimation.setFillAfter(true);
		cursorAnimation.setDuration(0);
		cursorView.startAnimation(cursorAnimation);

	}

	private void loadFollows() {
		// Reads every follow of this house from DataStore and rebuilds both page lists from them.
		follows = DataStore.getFollows(houseData);
		refreshFollowLists(follows);
	}

	/*
	 * 删除,取消 pop window
	 */
	public void showDeleteConfirm(FollowBean follow) {

		// The pending follow is replaced on every call, even when a popup is already showing and
		// no new one is built.
		pendingFollow = follow;
		// A popup is built only when none exists or it is hidden; cancel and confirm both drop it
		// to null afterwards.
		if (deletePopup == null || !deletePopup.isShowing()) {

			LinearLayout deletePopupView = (LinearLayout) LayoutInflater.from(
					this).inflate(R.layout.dialog_delete_area, null);

			deletePopup = new PopupWindow(deletePopupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			TextView cancteDeleteText = (TextView) deletePopupView
					.findViewById(R.id.cancel_text_view);
			TextView confirmDeleteText = (TextView) deletePopupView
					.findViewById(R.id.confirm_text_view);

			TextView confirmTitle = (TextView) deletePopupView
					.findViewById(R.id.confirm_title_text_view);

			confirmTitle.setText("确定删除这条记录吗?");
			cancteDeleteText.setOnClickListener(this);
			confirmDeleteText.setOnClickListener(this);

			// Giving the popup a background, here fully transparent, is what lets outside touches
			// and the back key close it.
			ColorDrawable dw = new ColorDrawable(0);
			deletePopup.setBackgroundDrawable(dw);
			deletePopup
					.setAnimationStyle(R.style.AnimationPreview);
			RelativeLayout activityRoot = (RelativeLayout) findViewById(R.id.activity_root_layout);

			deletePopup.setFocusable(true);
			deletePopup.setTouchable(true);
			deletePopup.setOutsideTouchable(true);

			deletePopup.showAtLocation(activityRoot, Gravity.CENTER, 0, 0);

		}
	}

	public void showAddCustomerDialog() {
		DialogUtils.dismiss(followDialog);
		// With no follow set, submit takes the new-customer path until a search result is picked.
		currentFollow = null;
		followDialog = new Dialog(this, R.style.EasyDialogStyle);
		followDialog.setContentView(R.layout.dialog_add_customer);
		followDialog.setCanceledOnTouchOutside(false);

		followDialog.show();

		startContactsButton = (Button) followDialog
				.findViewById(R.id.starts_contacts_button);

		startContactsButton.setOnClickListener(this);
		nameEdit = (EditText) followDialog.findViewById(R.id.name_edit);
		mobileEdit = (EditText) followDialog.findViewById(R.id.mobile_edit);
		contentEdit = (EditText) followDialog.findViewById(R.id.content_edit);
		genderGroup = (RadioGroup) followDialog.findViewById(R.id.gender_group);
		submitButton = (Button) followDialog
				.findViewById(R.id.submit_add_customer_button);

		submitButton.setOnClickListener(this);

		searchButton = (Button) followDialog
				.findViewById(R.id.search_customer_button);

		searchButton.setOnClickListener(this);

		closeButton = (ImageButton) followDialog
				.findViewById(R.id.dialog_add_customer_close);
		closeButton.setOnClickListener(this);

		backButton = (Button) followDialog.findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		customerListView = (ListView) followDialog
				.findViewById(R.id.customer_list);
		customerListView
				.setOnItemClickListener(new CustomerItemClickListener(this));
		progressBar = (ProgressBar) followDialog
				.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);

		// Male is the default, so a new customer gets gender "1" unless the user changes it.
		genderGroup.check(R.id.male_button);

		formLayout = (RelativeLayout) followDialog
				.findViewById(R.id.form_layout);

		listLayout = (RelativeLayout) followDialog
				.findViewById(R.id.list_layout);

	}

	public void showAddFollowDialog() {
		// At least one owner is required; the steps below read the first owner.
		if (houseOwners.size() == 0) {
			showToast("请在写业主跟进前添加业主信息");
			return;
		}
		DialogUtils.dismiss(customerDialog);
		currentFollow = null;
		// Every owner is reset, then the first is flagged main and the follow starts out as that
		// owner's. Example: owners A and B give A "1", B "0" until B is tapped.
		for (int i = 0; i < houseOwners.size(); i++) {
			houseOwners.get(i).setIsMain("0");
		}
		houseOwners.get(0).setIsMain("1");
		if (houseOwners.size() == 1) {
			currentFollow = new FollowBean();
			currentFollow.setCustomerId(houseOwners.get(0).getCustomerId());

		} else {
			currentFollow = new FollowBean();
			currentFollow.setCustomerId(houseOwners.get(0).getCustomerId());
		}

		customerDialog = new Dialog(this, R.style.EasyDialogStyle);
		customerDialog.setContentView(R.layout.dialog_add_follow);
		customerDialog.setCanceledOnTouchOutside(false);
		customerDialog.show();
		customerDialogList = (ListView) customerDialog
				.findViewById(R.id.dialog_customer_list);
		dialogCloseButton = (ImageButton) customerDialog
				.findViewById(R.id.dialog_close_button);
		dialogCloseButton.setOnClickListener(this);

		// The adapter wraps houseOwners itself, so the main flags set by OwnerItemClickListener
		// show after notifyDataSetChanged.
		customerAdapter = new OwnerSelectAdapter(this,
				houseOwners);
		customerDialogList
				.setOnItemClickListener(new OwnerItemClickListener(this));
		customerDialogList.setAdapter(customerAdapter);
		followEdit = (EditText) customerDialog.findViewById(R.id.follow_edit);

		followSubmitButton = (Button) customerDialog
				.findViewById(R.id.submit_follow_button);
		followSubmitButton.setOnClickListener(this);

	}

	public void searchCustomers() {
		// Customer type follows the house's stype: "1" selects ctype "3", any other value or none
		// selects "2".
		String ctypeString = "2";
		if (houseData.stype != null && houseData.stype.equals("1")) {
			ctypeString = "3";
		}
		// Only customers of the current user with that type are listed from the local custom
		// table.
		searchedCustomers = DataStore.queryCustoms("select * from custom where customId="
				+ UserInfo.currentUser.userId + " and ctype=" + ctypeString);
		// With no match the form stays visible and only a toast is shown.
		if (searchedCustomers.size() == 0) {
			showToast("没有符合条件的客户可供选择");
		} else {
			CustomerSelectAdapter adapter = new CustomerSelectAdapter(
					this, searchedCustomers);
			customerListView.setAdapter(adapter);
			// The form is swapped for the result list; back_button swaps them back.
			formLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request TO_CONTACTS matches the contacts screen started from the add-customer dialog, so
		// nameEdit and mobileEdit are bound. Result CALLLOG_SELECTED carries a call log entry and
		// CONTACT_SELECTED a contact.
		case AppData.TO_CONTACTS:
			if (resultCode == AppData.CALLLOG_SELECTED) {
				CallLogBean callLog = ((DataHolder) data
						.getSerializableExtra("callLogBean")).getCallLogBean();

				// The number always replaces the mobile field; the name field keeps what was typed
				// when the call log entry has no name.
				mobileEdit.setText(callLog.getNumber());
				if (StringUtils.isNotEmpty(callLog.getName())) {
					nameEdit.setText(callLog.getName());
				}
			} else if (resultCode == AppData.CONTACT_SELECTED) {

				ContactBean callContact = ((DataHolder) data
						.getSerializableExtra("contactBean")).getContactBean();

				// A chosen contact replaces both name and mobile.
				nameEdit.setText(callContact.getName());
				mobileEdit.setText(callContact.getNumber());
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;

		case R.id.tab_follow_layout:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab_customer_layout:
			viewPager.setCurrentItem(1);
			break;

		case R.id.starts_contacts_button:
			startActivityForResult(new Intent(this, ActivityContacts.class), AppData.TO_CONTACTS);
			break;

		case R.id.submit_add_customer_button:

			// Content is required before either path below runs.
			if (contentEdit.getText().toString().equals("")) {
				showToast("请填写跟进内容");
				break;
			}

			// No customer chosen yet: a new one must be created, which needs a connection and both
			// name and mobile.
			if (!(currentFollow != null && currentFollow.getCustomerId() != null)) {

				if (!isOnline()) {
					showToast("离线状态下无法新增客户,请选择已有客户");
				} else if (nameEdit.getText().toString().equals("")
						|| mobileEdit.getText().toString().equals("")) {
					showToast("请完整填写客户资料");
				} else {
					// This follow has no customer id yet; AddCustomerCallback fills it in once the
					// server returns the new customer.
					currentFollow = new FollowBean();
					currentFollow.setHouseIndex(houseData.houseIndex);
					currentFollow.setContent(contentEdit.getText().toString());
					currentFollow.setHouseId(houseData.id);

					newCustomer = new ParamsCustom();
					// As in searchCustomers, a missing stype selects ctype "2".
					newCustomer.setCtype("1".equals(houseData.stype) ? "3" : "2"); // 由房源类型决定 客户租售类型
					newCustomer.setName(nameEdit.getText().toString());
					newCustomer.setBuildType(houseData.buildType);

					// Gender is coded "1" for the male button and "2" for anything else.
					newCustomer.setGender((genderGroup.getCheckedRadioButtonId() == R.id.male_button) ? "1"
							: "2");
					newCustomer.setMobile(mobileEdit.getText().toString());
					CustomSender.add(newCustomer, new AddCustomerCallback(this));

				}
			} else {
				// A searched customer was picked: the follow is rebuilt from the form and stored
				// at once for selectedCustomer.
				currentFollow = new FollowBean();
				currentFollow.setContent(contentEdit.getText().toString());
				currentFollow.setHouseId(houseData.id);
				currentFollow.setHouseIndex(houseData.houseIndex);

				currentFollow.setCustomerId(selectedCustomer.getCustomerId());
				addFollow(currentFollow);
			}

			break;

		case R.id.dialog_add_customer_close:
			DialogUtils.dismiss(followDialog);
			break;

		case R.id.add_follow_button:
			showAddFollowDialog();
			break;

		case R.id.dialog_close_button:
			DialogUtils.dismiss(customerDialog);
			break;

		case R.id.add_customer_button:
			showAddCustomerDialog();
			break;

		case R.id.submit_follow_button:
			if (followEdit.getText().toString().equals("")) {
				showToast("请填写跟进内容");
				break;
			}

			// The owner's id is set when the dialog opens and changed by a tap on another owner.
			if (currentFollow == null || currentFollow.getCustomerId() == null) {
				showToast("请先选择跟进对象");
			} else {
				// House index, id and the typed content are copied in before storing.
				currentFollow.setHouseIndex(houseData.houseIndex);
				currentFollow.setHouseId(houseData.id);
				currentFollow.setHouseIndex(houseData.houseIndex);
				currentFollow.setContent(followEdit.getText().toString());
				addFollowFromList(currentFollow);
			}
			break;

		case R.id.search_customer_button:
			searchCustomers();
			break;
		case R.id.back_button:
			formLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);

			break;
		case R.id.cancel_text_view:
			deletePopup.dismiss();
			// Dropped after dismissing so the next showDeleteConfirm builds a fresh popup.
			deletePopup = null;
			break;
		case R.id.confirm_text_view:
			// 本地新增未同步的直接删除,否则标记删除
			if (pendingFollow.getSyncState() == 2) {
				// A follow in sync state 2 is removed from DataStore by id; any other follow is
				// kept with state 1.
				DataStore.deleteFollow(pendingFollow.getId());
			} else {
				pendingFollow.setSyncState(1);
				DataStore.updateFollow(pendingFollow);
			}
			// The lists are reread before the house is sent, so the page updates even when
			// offline.
			reloadFollows();
			deletePopup.dismiss();
			deletePopup = null;
			saveHouse(houseData);
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_follow);

		// Order matters: initData creates the lists the adapters need, initCursor sets the sizes
		// the page listener uses, and the follows load only once the adapters exist.
		initData();
		initCursor();
		initPager();
		initHeaderViews();
		reloadFollows();
	}

	/**
	 * HouseApi gives the house the server's id and marks it synced; the follows are read again, so
	 * the list holds them synced and a later delete is sent to the server.
	 */
	static class AddHouseCallback extends JsonRequestCallBack<HouseResponse> {
		private final ActivityHouseFollow_New activity;

		AddHouseCallback(ActivityHouseFollow_New activity, HouseData houseData) {
			// Only the activity is kept; the house passed in is not stored.
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
			// Only a successful reply reloads; on failure the lists stay as they are.
			if (result) {
				activity.reloadFollows();
			}
		}
	}

	/** HouseApi marks the house synced; the follows are read again, as after an add. */
	static class UpdateHouseCallback extends AddHouseCallback {
		/**
		 * Reuses the add callback, so a successful update also reloads the follows.
		 */
		UpdateHouseCallback(ActivityHouseFollow_New activity, HouseData houseData) {
			super(activity, houseData);
		}
	}

	static class FollowPagerAdapter extends ViewsPagerAdapter {
		/**
		 * The base adapter shows the given views in order: the owner page first, then the customer
		 * page.
		 */
		FollowPagerAdapter(ActivityHouseFollow_New activity, ArrayList<View> pages) {
			super(pages);
		}
	}

	/** Slides the cursor under the tab of the page shown. */
	static class FollowPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		private final ActivityHouseFollow_New activity;

		FollowPageChangeListener(ActivityHouseFollow_New activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int position) {
			ActivityHouseFollow_New a = activity;
			// Tab width is twice the margin plus the cursor, half the screen. Example: margin 170
			// and cursor 200 give 540, so a slide from page 0 to 1 runs from x = 170 to x = 710.
			int tabWidth = a.cursorOffset * 2 + a.cursorWidth;
			a.cursorAnimation = new TranslateAnimation(a.cursorOffset + a.currentPage * tabWidth,
					a.cursorOffset + position * tabWidth, 0F, 0F);
			a.cursorAnimation.setFillAfter(true);
			a.cursorAnimation.setDuration(300);
			a.cursorView.startAnimation(a.cursorAnimation);
			// Stored after the slide starts so the next slide begins where this one ends.
			a.currentPage = position;
		}
	}

	/** A customer picked from the search: the follow-up will be his, and the form shows him. */
	static class CustomerItemClickListener implements AdapterView.OnItemClickListener {
		private final ActivityHouseFollow_New activity;

		CustomerItemClickListener(ActivityHouseFollow_New activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ActivityHouseFollow_New a = activity;
			// Position indexes searchedCustomers, the list behind the adapter set in
			// searchCustomers.
			a.selectedCustomer = a.searchedCustomers.get(position);
			a.currentFollow = new FollowBean();
			a.currentFollow.setCustomerId(a.selectedCustomer.getCustomerId());
			a.nameEdit.setText(a.selectedCustomer.getName());
			a.mobileEdit.setText(a.selectedCustomer.getMobile());
			a.listLayout.setVisibility(View.GONE);
			a.formLayout.setVisibility(View.VISIBLE);
		}
	}

	/** The owner picked becomes the main one and the follow-up's customer. */
	static class OwnerItemClickListener implements AdapterView.OnItemClickListener {
		private final ActivityHouseFollow_New activity;

		OwnerItemClickListener(ActivityHouseFollow_New activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ActivityHouseFollow_New a = activity;
			for (int i = 0; i < a.houseOwners.size(); i++) {
				// Exactly one owner is flagged main. Example: tapping position 1 of three owners
				// gives "0", "1", "0".
				a.houseOwners.get(i).setIsMain(i == position ? "1" : "0");
			}
			// currentFollow is set by showAddFollowDialog before this list is shown, so it is not
			// null here.
			a.currentFollow.setCustomerId(a.houseOwners.get(position).getCustomerId());
			a.customerAdapter.notifyDataSetChanged();
		}
	}

	/** The new customer is on the server: he is kept locally and the follow-up is added for him. */
	static class AddCustomerCallback extends JsonRequestCallBack<CustomResponse> {
		private final ActivityHouseFollow_New activity;

		AddCustomerCallback(ActivityHouseFollow_New activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
			ActivityHouseFollow_New a = activity;
			// Fails when the request failed, the status is not 1, or no positive id came back; a
			// reply that arrived shows the server's message, otherwise a fixed text.
			if (!result || response.status != 1 || response.lastId <= 0) {
				a.showToast(result ? response.message : "新增客户失败");
				return;
			}
			// The server's new id is put on the customer before it is saved locally, and the saved
			// customer's id then goes on the pending follow.
			a.newCustomer.setId(String.valueOf(response.lastId));
			DataStore.saveCustom(a.newCustomer);
			a.currentFollow.setCustomerId(a.newCustomer.getCustomerId());
			// addFollow stores the follow, closes the add-customer dialog and syncs the house.
			a.addFollow(a.currentFollow);
		}
	}
}
