/*
 * Runs the app's main screen: a three-page ViewPager of groups (page 0), houses (page 1) and
 * customers (page 2), with tab menus, a shared filter panel, a float menu and confirm popups, all
 * routed through one onClick switch. Houses and customers are read from the local store by
 * appending SQL fragments that start with " and" to DataStore queries. Each refresh clears and
 * refills the same MyApplication.houseList and static customs list in place, so the adapters bound
 * in onCreate keep showing them. At start syncHouses asks the server for house versions;
 * HouseCheckCallback then starts HouseSyncTask and, alongside it, the customer versions request,
 * whose check ends in CustomSyncTask; once dataReady, bootHouses and bootCustoms are all set,
 * startSyncService queues UpdateService work. Views, lists, adapters and running tasks sit in
 * static fields so the static AsyncTasks and selectHouse/selectCustom can reach them, and the
 * first lists are shown by onResume applying house mode 0 and customer mode 0.
 */
package com.obbedex.easyhouse.activity;

import com.obbedex.easyhouse.library.adapter.ViewsPagerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.BeanAreaTable;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.library.adapter.CityAdapter;
import com.obbedex.easyhouse.library.adapter.CustomAdapter;
import com.obbedex.easyhouse.library.adapter.GroupAdapter;
import com.obbedex.easyhouse.library.adapter.HouseAdapter;
import com.obbedex.easyhouse.library.anim.Rotate3DAnimation;
import com.obbedex.easyhouse.library.api.AreaApi;
import com.obbedex.easyhouse.library.api.ConfigApi;
import com.obbedex.easyhouse.library.api.CustomApi;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.api.HouseApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.library.custom.view.PopupMenuUtils;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.obbedex.easyhouse.library.gsonbean.CustomResponse;
import com.obbedex.easyhouse.library.gsonbean.GroupApplication;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.library.gsonbean.HouseResponse;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.library.model.HouseDictionary;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.FollowUpRecord;
import com.obbedex.easyhouse.library.model.HouseFilter;
import com.obbedex.easyhouse.library.model.RegionRequest;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.service.UpdateService;
import com.obbedex.easyhouse.library.util.AnimationUtils2;
import com.obbedex.easyhouse.library.util.ListViewUtils;
import com.obbedex.easyhouse.library.util.ScreenUtils;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import cy.altair.view.MenuItemView;
import cy.altair.view.OnMenuItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One View.OnClickListener serves every tab, menu entry, filter button and popup button,
 * dispatched by view id in onClick, while the float menu reports through onMenuItemSelect. The
 * nested static classes get the activity as a constructor argument instead of being inner classes.
 */
public class ActivityViewPager extends BaseActivity implements View.OnClickListener, OnMenuItemSelectListener {

	/**
	 * Static so that HouseListTask, CustomerListTask, selectCustom and selectHouse can reach these
	 * views and lists without an activity reference; each onCreate binds them again to the newly
	 * inflated page views.
	 */
	static RelativeLayout customContainer;
	public static ListView customList;
	public static List<ParamsCustom> customs;
	static TextView customTitle;
	public static CustomAdapter customAdapter;
	static ImageView customEmptyImage;
	static ListView houseListView;
	static TextView houseTitle;
	static ImageView houseEmptyImage;
	static RelativeLayout houseContainer;
	public static HouseAdapter houseAdapter;
	/**
	 * At most one of each list task runs at a time: startRecentUpdateTask and
	 * startCustomerListTask start one only while the field is null, and the task's onPostExecute
	 * sets it back to null.
	 */
	static HouseListTask houseListTask;
	static CustomerListTask customerListTask;
	
	/**
	 * Customer multi-select: switched on and off by the manage menu entry (VIP only), and switched
	 * off by check_cancel and by the back key. While it is set the float menu is hidden and the
	 * manage panel (cancel, check all, send SMS) is shown.
	 */
	public boolean selectMode=false;
	/**
	 * One of the conditions startSyncService checks; it is set when customers finish syncing, when
	 * the customer versions request fails, or at once when the device is offline.
	 */
	static boolean dataReady=false;

	/**
	 * Set by HouseSyncTask and CustomSyncTask when they finish; startSyncService does nothing
	 * until both are true. When syncHouses finds the device offline, neither task is started from
	 * that path.
	 */
	static boolean bootHouses=false;
	static boolean bootCustoms=false;
	// A house or customer list refresh is owed after a sync (set by the sync callbacks).
	static boolean houseSyncPending,customSyncPending;
	CityAdapter cityAdapter;
	int pageIndex;
	Toast toast;
	Animation animOut;
	Animation animIn;
	Animation animOutBack;
	Animation animInBack;
	Button searchButton;
	Button closeButton; //关闭筛选
	EditText searchInput;
	RadioGroup sourceGroup;
	RadioGroup tradeGroup;
	RadioGroup ctypeGroup;
	RadioGroup buildTypeGroup;
	RadioGroup priceGroup;
	RadioGroup areaGroup;
	RadioGroup roomGroup;
	RadioButton sourceRadioAll,sourceRadioOther;
	RadioButton tradeRadioSell,tradeRadioRent;
	RadioButton ctypeRadioOne,ctypeRadioTwo,ctypeRadioThree;
	RadioButton buildRadioOne,buildRadioTwo,buildRadioThree,buildRadioFour;
	RadioButton priceRadioOne,priceRadioTwo,priceRadioThree,priceRadioFour,priceRadioFive;
	RadioButton areaRadioOne,areaRadioTwo,areaRadioThree,areaRadioFour,areaRadioFive;
	RadioButton roomRadioOne,roomRadioTwo,roomRadioThree,roomRadioFour,roomRadioFive;
			
	View groupView;
	View houseView;
	View customerView;
	
	
	private final int modeOne=1;
	private final int modeTwo=2;
	private final int modeThree=3;
	Animation cursorAnimation;
	ImageView cursorImage;
	/**
	 * Width of the tab cursor image and the margin on each side of it within one tab slot; a slot
	 * is cursorWidth + 2 * cursorOffset, the distance the cursor moves per page (see initCursor).
	 */
	int cursorWidth;
	int cursorOffset;
	RelativeLayout groupTabLayout,customerTabLayout,houseTabLayout;
	ViewPager pager;
	ImageView leftIndicator;
	ImageView centerIndicator;
	ImageView groupTabIcon;
	ImageView consoleButton;
	TextView groupTabText;
	TextView houseTabText;
	TextView customerTabText;
	/**
	 * Set by readFilterRadios: tradeType is 2 for the first trade button and 1 for the second, the
	 * stype values the house search filters on; sourceType is 1 when the panel searches houses and
	 * 2 for customers.
	 */
	int tradeType;
	int sourceType;
	/**
	 * Rebuilt on every customer search by buildCustomFilter and handed to queryCustoms.
	 */
	public ParamsCustom customFilter;
	Button customResetButton;
	Button customSearchButton;
	LinearLayout customSearchPanel;
	TextView customMenuCreate,customMenuRent,customMenuBuy,customMenuAll,customMenuSell;
	Dialog followUpDialog;
	/**
	 * Customer for the follow-up dialog and for the unlink confirm; confirm_yes acts on it only
	 * when deleteCustom and selectedRecord are both null.
	 */
	ParamsCustom selectedCustom;
	EditText followUpInput;
	Button followUpConfirm;		
	PopupWindow customActionPopup;
	/**
	 * Customer whose label state the action popup changes; CustomStateCallback reads it again when
	 * the server answers, so it must not change in between.
	 */
	ParamsCustom actionCustom;
	FollowUpRecord selectedRecord;
	PopupWindow confirmPopup;
	/**
	 * Double-back exit flag: showToast sets it and posts message 2 to exitHandler 2000 ms later,
	 * which clears it; handleBack exits only while it is set.
	 */
	boolean exitArmed=false;
	
	/**
	 * 处理退出标记的超时
	 */
	@SuppressLint("HandlerLeak") 	Handler exitHandler=new MessageHandler(this);
	/**
	 * Target of the delete-customer confirm. confirm_yes tries deleteCustom, then selectedRecord,
	 * then selectedCustom, so each show*Dialog method sets its own target and clears the other
	 * two.
	 */
	ParamsCustom deleteCustom;
	
	/**
	 * List position of deleteCustom, used by confirm_yes when a customer that was never uploaded
	 * is removed locally.
	 */
	public  int deletePosition;
	
	RelativeLayout floatMenuLayout;
	MenuItemView floatMenu;
	LocationHandler locationHandler;
	/**
	 * 1-based choices read from the filter rows by readFilterRadios; buildHouseFilter and
	 * buildCustomFilter subtract 1 to index the AppData range tables, so readFilterRadios must run
	 * before either of them.
	 */
	int buildType;
	int ctype;
	int priceIndex;
	int areaIndex;
	int roomIndex;
	/**
	 * Rebuilt on every house search by buildHouseFilter and handed to queryHouses.
	 */
	HouseFilter houseQuery;
	Button houseResetButton;
	Button houseFilterButton; //打开筛选
	LinearLayout houseSearchPanel;
	PopupWindow groupMenuPopup;
	TextView menuCreateHouse;
	TextView menuRecent;
	TextView menuRent;
	TextView menuAll;
	TextView menuFollow;
	Dialog infoDialog;

	PopupWindow customMenuPopup;
		
	LocationClient locationClient;
	GroupAdapter groupAdapter;
	TextView createGroupButton;
	TextView groupTitle;
	LinearLayout groupContainer;
	ListView groupList;
	RelativeLayout groupApplyLayout;
	/**
	 * JSON of the latest join requests, written by GroupRefreshCallback and passed as extra "list"
	 * when the requests row (R.id.prompt) is tapped.
	 */
	String applicationList;
	TextView joinGroupButton;
	EditText groupNumberInput;
	CustomSyncTask customSyncTask;
	HouseSyncTask houseSyncTask;
	public LocationResultListener locationListener;
	List<String> cityNames;
	Dialog cityDialog;
	ListView cityList;
	/**
	 * House modes for the menu's state filters: applyHouseMode turns 103, 105 and 110 into state
	 * filters 3, 5 and 10. They differ from the menu modes 0 to 3 and the search mode 9, so a
	 * single switch holds them all.
	 */
	private final int houseSoldMode=103;
	private final int houseTopMode=110;
	private final int housePendingMode=105;
	/**
	 * Customer counterparts: applyCustomMode turns 203, 205 and 210 into lableState filters 3, 5
	 * and 10.
	 */
	private final int customSoldMode=203;
	private final int customTopMode=210;
	private final int customPendingMode=205;
	/**
	 * Last applied customer mode. onResume, CustomSyncTask and CustomStateCallback apply it again,
	 * so a refresh keeps the chosen filter; houseMode below does the same for houses.
	 */
	private int customMode=0;
	/**
	 * True while the user's area rows are being downloaded; loadUserArea sets it, and
	 * AreaDownloadCallback and RegionCallback clear it.
	 */
	public boolean areaPending=false;
	/**
	 * Page shown: 0 groups, 1 houses, 2 customers. It starts at 1 to match
	 * pager.setCurrentItem(1), is updated in PageChangeListener, and tab taps and the back key
	 * branch on it.
	 */
	int currentPage=1;
	public boolean customSearchActive=false;
	private int houseMode=0;
	/**
	 * Tab text sizes in sp, since TextView.setTextSize(float) uses sp: the current page's tab gets
	 * 30 and the others 25.
	 */
	float unselectedTextSize=25;
	float selectedTextSize=30;
	/**
	 * Build type of the last house search, set by buildHouseFilter and reset to empty by
	 * initHouseTab.
	 */
	String lastFilter="";
	boolean houseSearchActive=false;
	List<HouseData> houseResults=new ArrayList<HouseData>();
	List<ParamsCustom> customResults=new ArrayList<ParamsCustom>();

	/**
	 * Float menu items 0, 1 and 2 open a new house (mode 5, request HOUSE_CHANGE), a new customer (request
	 * ADD_CUSTOM) and nearby groups, the same as the matching popup menu entries.
	 */
	@Override
	public void onMenuItemSelect(int type) {
		// Any other type value falls through the switch and does nothing.
		switch(type){
		case 0:
			Intent createHouseIntent=new Intent(this,ActivityCreateHouse.class);
			createHouseIntent.putExtra("mode", 5);
			startActivityForResult(createHouseIntent, AppData.HOUSE_CHANGE);
			break;
		case 1:
			startActivityForResult(new Intent(this,ActivityCreateCustom.class), AppData.ADD_CUSTOM);
			break;
		case 2:
			openNearbyGroups();
			break;

		}
	
	}

	/**
	 * Arms the confirm popup for deleting one follow-up record. The record becomes the target and
	 * the two other targets are cleared, because confirm_yes checks deleteCustom first. A new
	 * popup is built only when none is showing; if one is already up, only the target changes and
	 * the open popup keeps its old text.
	 */
	public void showDeleteRecordDialog(FollowUpRecord record) {
		this.deleteCustom=null;
		this.selectedCustom=null;
		selectedRecord=record;
		if(confirmPopup==null||confirmPopup.isShowing()==false){
			LayoutInflater mInflater=LayoutInflater.from(this);
			LinearLayout confirmLayout=(LinearLayout) mInflater.inflate(R.layout.popup_confirm, null);
			confirmPopup=new PopupWindow(confirmLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			TextView confirmYes=(TextView) confirmLayout.findViewById(R.id.confirm_yes);
			TextView confirmNo=(TextView) confirmLayout.findViewById(R.id.confirm_no);
			TextView confirmMsg=(TextView) confirmLayout.findViewById(R.id.confirm_msg);
			confirmMsg.setText("确定删除这条跟进记录吗?");
			confirmNo.setOnClickListener(this);
			confirmYes.setOnClickListener(this);
			// A background drawable, here fully transparent, is what lets the PopupWindow close on
			// outside touches and on back.
			ColorDrawable customDrawable=new ColorDrawable(0);
			confirmPopup.setBackgroundDrawable(customDrawable);
			confirmPopup.setAnimationStyle(R.style.AnimationFade);
			// Shown centred over R.id.menu_container; it is focusable, so it receives key events,
			// back included.
			RelativeLayout menuContainer=(RelativeLayout) findViewById(R.id.menu_container);
			confirmPopup.setFocusable(true);
			confirmPopup.setTouchable(true);
			confirmPopup.setOutsideTouchable(true);
			confirmPopup.showAtLocation(menuContainer, Gravity.CENTER, 0, 0);		
		}
	}

	/**
	 * Opens a group's page with the GroupBean wrapped in a DataHolder extra "groupBean". Coming
	 * back with request OUT_GROUP makes onActivityResult reload both group requests.
	 */
	public void openGroupDetail(GroupBean group) {
		Intent groupIntent=new Intent(this,ActivityGroupMain.class);
		DataHolder holder=new DataHolder();
		holder.put(group);
		groupIntent.putExtra("groupBean", holder);
		startActivityForResult(groupIntent, AppData.OUT_GROUP);		
	}

	/**
	 * Opens the customer form in mode 111 with the customer in extra "custom". Request code 1 has
	 * no case in onActivityResult; the list is refreshed by onResume, which applies customMode
	 * again and scrolls to HouseDictionary.draftCustomId.
	 */
	public void openCustomEdit(ParamsCustom custom) {
		Intent createIntent=new Intent(this,ActivityCreateCustom.class);
		DataHolder holder=new DataHolder();
		holder.put(custom);
		createIntent.putExtra("custom", holder);
		createIntent.putExtra("mode", 111);
		startActivityForResult(createIntent, 1);

	}	
	/**
	 * Arms the confirm popup for deleting a customer. The position is kept for the local-only
	 * delete in confirm_yes, and the message names the customer in quotes when the name is not
	 * empty, otherwise it uses a generic wording.
	 */
	public void showDeleteCustomDialog(ParamsCustom custom,int position) {
		this.deletePosition=position;
		this.deleteCustom=custom;
		this.selectedRecord=null;
		this.selectedCustom=null;
		if(confirmPopup==null||confirmPopup.isShowing()==false){
			LayoutInflater mInflater=LayoutInflater.from(this);
			LinearLayout confirmLayout=(LinearLayout) mInflater.inflate(R.layout.popup_confirm, null);
			confirmPopup=new PopupWindow(confirmLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			TextView confirmYes=(TextView) confirmLayout.findViewById(R.id.confirm_yes);
			TextView confirmNo=(TextView) confirmLayout.findViewById(R.id.confirm_no);
			TextView confirmMsg=(TextView) confirmLayout.findViewById(R.id.confirm_msg);
			String customName=deleteCustom.getName();
			confirmMsg.setText("确定删除"+(StringUtils.isNotEmpty(customName)?"\""+customName+"\"":"这个客户")+"吗?");
			confirmNo.setOnClickListener(this);
			confirmYes.setOnClickListener(this);
			ColorDrawable customDrawable=new ColorDrawable(0);
			confirmPopup.setBackgroundDrawable(customDrawable);
			confirmPopup.setAnimationStyle(R.style.AnimationFade);
			RelativeLayout menuContainer=(RelativeLayout) findViewById(R.id.menu_container);
			confirmPopup.setFocusable(true);
			confirmPopup.setTouchable(true);
			confirmPopup.setOutsideTouchable(true);
			confirmPopup.showAtLocation(menuContainer, Gravity.CENTER, 0, 0);		
		}
	}

	/**
	 * Runs a customer search and shows the result; the filter's ctype must not be null, and
	 * buildCustomFilter always sets it. Other types build a WHERE fragment from each non-empty
	 * field, always limited to the current user. Example: ctype "3", buildType "1", price "100" to
	 * "300", name "A'b" and user 7 give " and customId = 7 and ctype = 3 and buildType = 1 and
	 * beginTotalPrice >= 100 and endTotalPrice <= 300 and name like '%A''b%' order by lableState
	 * desc,updateTime desc". Numbers are appended unquoted.
	 */
	private void queryCustoms(ParamsCustom filter) {
		if(filter.getCtype().equals("1")){
			// For owners (ctype "1") the store's own matcher runs instead of the fragment built
			// below.
			List<ParamsCustom> filteredCustoms= DataStore.matchCustoms(filter);
			// The list is cleared and refilled rather than replaced, because customAdapter holds
			// this same list object.
			customs.clear();
			customs.addAll(filteredCustoms);
			customAdapter.notifyDataSetChanged();

		}else{					
			String sql=" and customId = "+UserInfo.currentUser.userId;
			if(StringUtils.isNotEmpty(filter.getCtype()))sql += " and ctype = "+filter.getCtype();
			if(StringUtils.isNotEmpty(filter.getBuildType()))sql += " and buildType = "+filter.getBuildType();
			if(StringUtils.isNotEmpty(filter.getBeginTotalPrice()))sql += " and beginTotalPrice >= "+filter.getBeginTotalPrice();
			if(StringUtils.isNotEmpty(filter.getEndTotalPrice()))sql += " and endTotalPrice <= "+filter.getEndTotalPrice();
			if(StringUtils.isNotEmpty(filter.getBeginArea()))sql += " and beginArea >= "+filter.getBeginArea();
			if(StringUtils.isNotEmpty(filter.getEndArea()))sql += " and endArea <= "+filter.getEndArea();
			// 转义单引号，避免输入破坏查询语句
			if(StringUtils.isNotEmpty(filter.getName()))sql += " and name like '%" + filter.getName().replace("'", "''") + "%'";
			if(StringUtils.isNotEmpty(filter.getBeginRoomNum()))sql += " and roomNum >= " + filter.getBeginRoomNum();
			if(StringUtils.isNotEmpty(filter.getEndRoomNum()))sql += " and roomNum <= " + filter.getEndRoomNum();
			// Top label states first, then the newest updates, the same order as the other
			// customer lists.
			sql+=" order by lableState desc,updateTime desc";
			ArrayList<ParamsCustom> temp=new ArrayList<ParamsCustom>();
			DataStore.queryCustoms(temp, sql);
			customs.clear();
			customs.addAll(temp);
			customAdapter.notifyDataSetChanged();
		}
		// An empty result swaps the list container for the empty image and also shows a message.
		if(customs.size()==0){
			customEmptyImage.setVisibility(View.VISIBLE);
			customContainer.setVisibility(View.GONE);
			
		}else{
			customEmptyImage.setVisibility(View.GONE);
			customContainer.setVisibility(View.VISIBLE);
		}
		if(customs.size()==0) showMessage("没有符合条件的客户");
	}

	/**
	 * Shows a city picker that cannot be cancelled, replacing any earlier one. The adapter is kept
	 * in cityAdapter so LocationResultListener can redraw row 0; callers put the "locating"
	 * placeholder at index 0 of the list.
	 */
	public void showCityDialog(List<String> cities) {
		DialogUtils.dismiss(cityDialog);
		cityDialog=new Dialog(this,R.style.MyDialog);
		cityDialog.setContentView(R.layout.dialog_city_list);
		cityList=(ListView) cityDialog.findViewById(R.id.city_list);
		cityAdapter=new CityAdapter(this, cities);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(new CityItemClickListener(this, cities));	
		cityDialog.setCancelable(false);
		cityDialog.show();
		
	}


	/**
	 * Shows the event prompt built from the ';'-split config value. The title is element 5, so the
	 * value needs at least six parts, and checkEventDialog catches the exception otherwise. Both
	 * buttons log element 1 as seen. Without a user config, only a hint pointing to the personal
	 * centre is shown.
	 */
	public void showEventDialog(String[] message,String messages) {
		if(MyApplication.userConfig!=null){
			DialogUtils.dismiss(infoDialog);
			infoDialog=new Dialog(this,R.style.MyDialog);
			infoDialog.setContentView(R.layout.dialog_prompt);
			TextView title=(TextView) infoDialog.findViewById(R.id.tip_title);
			title.setText(message[5]);
			TextView yes=(TextView) infoDialog.findViewById(R.id.dialog_yes_text);
			yes.setText("了解详情");
			TextView no=(TextView) infoDialog.findViewById(R.id.dialog_no_text);
			no.setText("不再提示");
			LinearLayout detailLayout=(LinearLayout) infoDialog.findViewById(R.id.layout_yes);
			detailLayout.setOnClickListener(new EventDetailClickListener(this, messages, message));
			LinearLayout dismissLayout=(LinearLayout) infoDialog.findViewById(R.id.layout_no);
			dismissLayout.setOnClickListener(new EventDismissClickListener(this, message));
			infoDialog.setCancelable(true);
			infoDialog.show();
		}else{
			showMessage("请在[个人中心]-[最新活动]中查看");
		}

	}

	/**
	 * Opens the follow-up input dialog for a customer. Its confirm button (R.id.success) is
	 * handled in onClick, which needs selectedCustom set here, and outside touches do not close
	 * the dialog.
	 */
	public void showFollowUpDialog(ParamsCustom custom) {
		selectedCustom=custom;
		DialogUtils.dismiss(followUpDialog);
		followUpDialog=new Dialog(this,R.style.MyDialog);
		followUpDialog.setContentView(R.layout.dialog_custom_detail_changearea);
		followUpInput=(EditText) followUpDialog.findViewById(R.id.followup_edit);
		followUpConfirm=(Button) followUpDialog.findViewById(R.id.success);
		followUpConfirm.setOnClickListener(this);
		followUpDialog.setCanceledOnTouchOutside(false);
		followUpDialog.show();	
		
	}

	/**
	 * Saves a customer locally, then uploads it. An id that is null, empty or "0" means the server
	 * has not assigned one, so the customer is added; any other id is updated. Example: a draft
	 * with id "0" goes to addCustom, one with id "152" to updateCustom. Offline, both only say it
	 * stays a draft, because the local save has already happened.
	 */
	public void saveCustom(ParamsCustom custom,int position) {
		custom.putAll();
		// An owner's houses are its links here (one may just have been unlinked), not the list it came with.
		DataStore.prepareUpload(custom);
		DataStore.saveCustom(custom);
		if(custom.getId()==null||custom.getId().equals("0")||custom.getId().equals("")){
			addCustom(custom,position);			
		}else{
			updateCustom(custom,position);
		}
	}

	/**
	 * Shows the state popup for one customer, always replacing one that is showing. Its four
	 * buttons call updateCustomState with 8 (normal), 3 (sold), 5 (pending) and 10 (top), all
	 * acting on actionCustom.
	 */
	public void showCustomActionPopup(ParamsCustom custom) {
		this.actionCustom=custom;
		if(customActionPopup!=null&&customActionPopup.isShowing()){
			customActionPopup.dismiss();
			customActionPopup=null;
		}
		LayoutInflater mInflater=LayoutInflater.from(this);
		LinearLayout actionLayout=(LinearLayout) mInflater.inflate(R.layout.popup_actions, null);
		
		customActionPopup=new PopupWindow(actionLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		actionLayout.findViewById(R.id.custom_normal).setOnClickListener(this);
		actionLayout.findViewById(R.id.custom_sold).setOnClickListener(this);
		actionLayout.findViewById(R.id.custom_pending).setOnClickListener(this);
		actionLayout.findViewById(R.id.custom_top).setOnClickListener(this);
		ColorDrawable customDrawable=new ColorDrawable(0);
		customActionPopup.setBackgroundDrawable(customDrawable);
		customActionPopup.setAnimationStyle(R.style.AnimationFade);
		customActionPopup.setFocusable(true);
		customActionPopup.setTouchable(true);
		customActionPopup.setOutsideTouchable(true);
		RelativeLayout menuContainer=(RelativeLayout) findViewById(R.id.menu_container);
		customActionPopup.showAtLocation(menuContainer, Gravity.CENTER, 0, 0);
		
	}

	/**
	 * Uploads a new customer through CustomApi; on success AddCustomCallback writes the customer
	 * back into the row at position and redraws the list.
	 */
	public void addCustom(ParamsCustom custom,int position) {
		if(isOnline()==false){
			showMessage("离线状态下将保存为草稿");
		}else{
			CustomApi.addCustom(custom, new AddCustomCallback(this, custom, position));
		}
		
	}

	/**
	 * Arms the confirm popup for unlinking a house from a customer, with the buttons relabelled.
	 * confirm_yes's third branch then removes the link through DataStore and saves the customer.
	 */
	public void showUnlinkDialog(ParamsCustom custom) {
		deleteCustom=null;
		this.selectedRecord=null;
		selectedCustom=custom;
		if(confirmPopup==null||confirmPopup.isShowing()==false){
			LayoutInflater mInflater=LayoutInflater.from(this);
			LinearLayout confirmLayout=(LinearLayout) mInflater.inflate(R.layout.popup_confirm, null);
			confirmPopup=new PopupWindow(confirmLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			TextView confirmYes=(TextView) confirmLayout.findViewById(R.id.confirm_yes);
			confirmYes.setText("取消关联");
			TextView confirmNo=(TextView) confirmLayout.findViewById(R.id.confirm_no);
			confirmNo.setText("不取消");
			TextView confirmMsg=(TextView) confirmLayout.findViewById(R.id.confirm_msg);
			confirmMsg.setText("确定取消与这个房源关联吗?");
			confirmNo.setOnClickListener(this);
			confirmYes.setOnClickListener(this);
			ColorDrawable customDrawable=new ColorDrawable(0);
			confirmPopup.setBackgroundDrawable(customDrawable);
			confirmPopup.setAnimationStyle(R.style.AnimationFade);
			RelativeLayout menuContainer=(RelativeLayout) findViewById(R.id.menu_container);
			confirmPopup.setFocusable(true);
			confirmPopup.setTouchable(true);
			confirmPopup.setOutsideTouchable(true);
			confirmPopup.showAtLocation(menuContainer, Gravity.CENTER, 0, 0);		
		}
		
	}

	/**
	 * Same as addCustom, for a customer that already has a server id.
	 */
	public void updateCustom(ParamsCustom custom,int position) {
		if(isOnline()==false){
			showMessage("离线状态下将保存为草稿");
		}else{
			CustomApi.updateCustom(custom, new UpdateCustomCallback(this, custom, position));
		}
		
	}

	/**
	 * Asks the server for the regions of a chosen city code (request type "cityCode").
	 * RegionCallback finishes the city setup, or shows the picker again on failure.
	 */
	public void loadCityAreas(String cityCode) {
		RegionRequest request=new RegionRequest();
		request.setCode(cityCode);
		request.setType("cityCode");
		ConfigApi.loadRegions(request, new RegionCallback(this));
		
	}

	/**
	 * Shows a message through one reused Toast, so a new message replaces the visible one instead
	 * of queueing behind it. It also arms the double-back exit for 2000 ms through exitHandler's
	 * message 2.
	 */
	public void showToast(String message){
		if(toast==null){
			toast=Toast.makeText(this, message, Toast.LENGTH_LONG);
		}else{
			toast.setText(message);
		}		
		toast.show();
		exitArmed=true;
		Message msg=new Message();
		msg.what=2;
		exitHandler.sendMessageDelayed(msg, 2000);
	}
	
	/**
	 * Sends a join request for the typed group number; JoinGroupCallback clears the input on
	 * success.
	 */
	public void joinGroup(String number){
		GroupApi.joinGroup(number,new JoinGroupCallback(this));
	}
	/**
	 * Offers the VIP page when a user config is loaded; without one, only a toast is shown.
	 */
	public void showVipDialog() {
		if(MyApplication.userConfig!=null){
			DialogUtils.dismiss(infoDialog);
			infoDialog=new Dialog(this,R.style.MyDialog);
			infoDialog.setContentView(R.layout.dialog_prompt);
			TextView title=(TextView) infoDialog.findViewById(R.id.tip_title);
			title.setText("非VIP无法使用此服务");
			TextView yes=(TextView) infoDialog.findViewById(R.id.dialog_yes_text);
			yes.setText("了解详情");
			TextView no=(TextView) infoDialog.findViewById(R.id.dialog_no_text);
			no.setText("放弃特权");
			LinearLayout detailLayout=(LinearLayout) infoDialog.findViewById(R.id.layout_yes);
			detailLayout.setOnClickListener(new VipDetailClickListener(this));
			LinearLayout dismissLayout=(LinearLayout) infoDialog.findViewById(R.id.layout_no);
			dismissLayout.setOnClickListener(new VipDismissClickListener(this));
			infoDialog.setCancelable(true);
			infoDialog.show();
		}else{
			showMessage("非VIP无法使用此服务");
		}

	}
	public void showInputDialog() {
		DialogUtils.dismiss(infoDialog);
		infoDialog=new Dialog(this,R.style.MyDialog);
		infoDialog.setContentView(R.layout.dialog_input);
		EditText inputEdit=(EditText) infoDialog.findViewById(R.id.input_json);
		TextView yes=(TextView) infoDialog.findViewById(R.id.yes);
		yes.setOnClickListener(new InputConfirmClickListener(this, inputEdit));
		infoDialog.setCancelable(true);
		infoDialog.show();
	}
	/**
	 * First back press on the house page shows the exit hint and arms the flag; a second press
	 * within 2 s calls exitApp.
	 */
	public void handleBack(){
		if(exitArmed){
			exitApp();
		}else{
			showToast("再按一次返回键将退出应用");
		}
	}

	/**
	 * Builds the screen in a fixed order. initAnimations creates MyApplication.houseList and
	 * houseAdapter, initTabs finds the pager, and initPager inflates the three pages; only after
	 * that can initHouseTab, initCustomTab and initGroupTab bind views inside them. initLocation
	 * must come before loadUserArea, which may start locating, and syncHouses comes after
	 * initHouseTab because it touches houseListView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		// Started first, so the lock screen opens over this screen.
		checkLockPattern();
		initAnimations();
		initTabs();
		initPager();
		initFloatMenu();
		initHouseTab();
		initCustomTab();
		initLocation();
		loadUserArea();
		initGroupTab();
		syncHouses();
		// Update checks may show their prompt on their own, and also run on mobile data.
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		MobclickAgent.updateOnlineConfig(this);
		// The group lists load on a separate thread, so onCreate does not wait for those requests.
		new Thread(new StartupRunnable(this)).start();
		inflatePopupViews();
	}

	/**
	 * Fills the menu entry fields from freshly inflated menu layouts, without showing them or
	 * setting listeners. showGroupMenu and showCustomMenu inflate the menus again, with listeners,
	 * each time they open.
	 */
	private void inflatePopupViews(){
		LayoutInflater mInflater=LayoutInflater.from(this);
		LinearLayout menuLayout=(LinearLayout) mInflater.inflate(R.layout.popup_group_menu, null);
		menuCreateHouse=(TextView) menuLayout.findViewById(R.id.menu_new_house);
		menuRecent=(TextView) menuLayout.findViewById(R.id.menu_recent);
		menuRent=(TextView) menuLayout.findViewById(R.id.menu_rent);
		menuAll=(TextView) menuLayout.findViewById(R.id.menu_all);
		menuFollow=(TextView) menuLayout.findViewById(R.id.menu_star);

		LinearLayout customMenuLayout=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_customer_menu, null);

		customMenuCreate=(TextView) customMenuLayout.findViewById(R.id.menu_new_customer);
		customMenuRent=(TextView) customMenuLayout.findViewById(R.id.customers_rent);
		customMenuBuy=(TextView) customMenuLayout.findViewById(R.id.customers_buy);
		customMenuAll=(TextView) customMenuLayout.findViewById(R.id.customers_all);
		customMenuSell=(TextView) customMenuLayout.findViewById(R.id.customers_sell);
	}
	
	/**
	 * Opens the nearby-groups screen; the groups page button, the float menu and the group create
	 * menu all come here.
	 */
	final void openNearbyGroups() {
		Intent intent=new Intent(this,ActivityGroupNearby.class);
		startActivity(intent);
	}
	
	/**
	 * Configures the location client before each start: GPS on, address type "all" because
	 * LocationResultListener reads the city from the result, cache off, and scan span 500.
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setServiceName(BAIDU_LOCATION_SERVICE_NAME);
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(Integer.parseInt("500"));
		option.setPriority(1);
		option.setPoiNumber(10);
		option.disableCache(true);
		locationClient.setLocOption(option);
	}

	/**
	 * Shows the customers for a mode and remembers the mode in customMode. 0 loads all the user's
	 * customers in the background; 1, 2 and 3 filter by customer type; 9 runs the filter panel
	 * search; 205, 203 and 210 filter by label state 5, 3 and 10. Example:
	 * applyCustomMode(customSoldMode, "0") for user 7 queries " and customId=7 and lableState=3
	 * order by lableState desc,updateTime desc" and then scrolls to position 0. Each case also
	 * sets the vertical title, and the menu cases close the customer menu.
	 */
	private void applyCustomMode(int mode,String id){
		switch(mode){
		case 0:
			// There is no selectCustom here because the list is not loaded yet; CustomerListTask
			// scrolls to HouseDictionary.draftCustomId once it fills the list.
			startCustomerListTask();
			customTitle.setText("所\n有\n客\n户");
			if(customResetButton!=null)customResetButton.setVisibility(View.GONE);
			if(customMenuPopup!=null){
				customMenuPopup.dismiss();
				customMenuPopup=null;
			}
			break;
		case 1:
			filterCustoms("1",0);
			customTitle.setText("只\n看\n业\n主");
			if(customMenuPopup!=null){
				customMenuPopup.dismiss();
				customMenuPopup=null;
			}
			selectCustom(customs,id);
			break;
		case 2:
			filterCustoms("2",0);
			customResetButton.setVisibility(View.GONE);
			customTitle.setText("只\n看\n求\n租");
			if(customMenuPopup!=null){
				customMenuPopup.dismiss();
				customMenuPopup=null;
			}
			selectCustom(customs,id);
			break;
		case 3:
			filterCustoms("3",0);
			customTitle.setText("只\n看\n求\n购");
			customResetButton.setVisibility(View.GONE);
			if(customMenuPopup!=null){
				customMenuPopup.dismiss();
				customMenuPopup=null;
			}	
			selectCustom(customs,id);
			break;	
		// Search: readFilterRadios must already have run, and filter_search does that. The reset
		// button is shown so the user can return to mode 0.
		case 9:
			customContainer.setVisibility(View.VISIBLE);
			AnimationUtils2.hide(customSearchPanel);	
			buildCustomFilter();
			customResetButton.setVisibility(View.VISIBLE);
			customTitle.setText("搜\n索\n结\n果");
			selectCustom(customs,id);
			break;	
		case customPendingMode:
			filterCustoms("", 5);
			customTitle.setText("只\n看\n暂\n缓");
			customResetButton.setVisibility(View.GONE);
			selectCustom(customs,id);
			if(customMenuPopup!=null){
				customMenuPopup.dismiss();
				customMenuPopup=null;
			}
			break;
		case customSoldMode:
			filterCustoms("", 3);
			customTitle.setText("只\n看\n已\n成\n交");
			customResetButton.setVisibility(View.GONE);
			selectCustom(customs,id);
			if(customMenuPopup!=null){
				customMenuPopup.dismiss();
				customMenuPopup=null;
			}
			break;
		case customTopMode:
			filterCustoms("", 10);
			customTitle.setText("只\n看\n置\n顶");
			customResetButton.setVisibility(View.GONE);
			selectCustom(customs,id);
			if(customMenuPopup!=null){
				customMenuPopup.dismiss();
				customMenuPopup=null;
			}
			break;
		}
		customMode=mode;
	}

	/**
	 * Opens the house menu under the house tab when no popup is showing. groupMenuPopup is shared
	 * with showCreateMenu, so only one of the two can be open. Entries route to applyHouseMode in
	 * onClick, and HouseMenuTouchListener closes the menu on outside touches.
	 */
	private void showGroupMenu(Context context) {
		if(groupMenuPopup==null||groupMenuPopup.isShowing()==false){
			LayoutInflater mInflater=LayoutInflater.from(context);
			LinearLayout menuLayout=(LinearLayout) mInflater.inflate(R.layout.popup_group_menu, null);
			groupMenuPopup=new PopupWindow(menuLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			groupMenuPopup.setTouchInterceptor(new HouseMenuTouchListener(this));
			menuCreateHouse=(TextView) menuLayout.findViewById(R.id.menu_new_house);
			menuCreateHouse.setOnClickListener(this);
			menuRecent=(TextView) menuLayout.findViewById(R.id.menu_recent);
			menuRecent.setOnClickListener(this);
			menuRent=(TextView) menuLayout.findViewById(R.id.menu_rent);
			menuRent.setOnClickListener(this);
			menuAll=(TextView) menuLayout.findViewById(R.id.menu_all);
			menuAll.setOnClickListener(this);
			menuFollow=(TextView) menuLayout.findViewById(R.id.menu_star);
			menuFollow.setOnClickListener(this);
			TextView houseTop=(TextView) menuLayout.findViewById(R.id.menu_top);
			houseTop.setOnClickListener(this);
			TextView housePending=(TextView) menuLayout.findViewById(R.id.menu_pending);
			housePending.setOnClickListener(this);
			TextView houseSold=(TextView) menuLayout.findViewById(R.id.menu_sold);
			houseSold.setOnClickListener(this);
			
			ColorDrawable customDrawable=new ColorDrawable(0);
			groupMenuPopup.setBackgroundDrawable(customDrawable);
			groupMenuPopup.setAnimationStyle(R.style.AnimationFade);
			groupMenuPopup.setOutsideTouchable(true);
			groupMenuPopup.setTouchable(true);
			groupMenuPopup.setFocusable(true);
			groupMenuPopup.showAsDropDown(houseTabLayout,0,0);		
		}
	}

	/**
	 * Binds the filter panel fields to the views inside the given page. Both pages use the same
	 * ids, so the fields follow whichever page opened the panel last. Defaults are applied before
	 * the listeners are set, so they trigger no relabelling; the caller then checks the source
	 * row, which for customers fires SourceCheckedListener.
	 */
	private void initFilterPanel(View view) {
		searchButton=(Button) view.findViewById(R.id.filter_search);
		searchButton.setOnClickListener(this);
		closeButton=(Button) view.findViewById(R.id.filter_close);
		closeButton.setOnClickListener(this);
		searchInput=(EditText) view.findViewById(R.id.filter_input);
		sourceGroup=(RadioGroup) view.findViewById(R.id.filter_source_group);
		tradeGroup=(RadioGroup) view.findViewById(R.id.filter_type_group);
		ctypeGroup=(RadioGroup) view.findViewById(R.id.filter_ctype_group);
		buildTypeGroup=(RadioGroup) view.findViewById(R.id.filter_builds_group);
		priceGroup=(RadioGroup) view.findViewById(R.id.filter_price_group);
		areaGroup=(RadioGroup) view.findViewById(R.id.filter_area_group);
		roomGroup=(RadioGroup) view.findViewById(R.id.filter_room_group);
		sourceRadioAll=(RadioButton) view.findViewById(R.id.radio_all);
		sourceRadioOther=(RadioButton) view.findViewById(R.id.radio_other);
		tradeRadioSell=(RadioButton) view.findViewById(R.id.filter_type_one);
		tradeRadioRent=(RadioButton) view.findViewById(R.id.filter_type_two);
		ctypeRadioOne=(RadioButton) view.findViewById(R.id.filter_ctype_one);
		ctypeRadioTwo=(RadioButton) view.findViewById(R.id.filter_ctype_two);
		ctypeRadioThree=(RadioButton) view.findViewById(R.id.filter_ctype_three);
		buildRadioOne=(RadioButton) view.findViewById(R.id.filter_buildtype_one);
		buildRadioTwo=(RadioButton) view.findViewById(R.id.filter_buildtype_two);
		buildRadioThree=(RadioButton) view.findViewById(R.id.filter_buildtype_three);
		buildRadioFour=(RadioButton) view.findViewById(R.id.filter_buildtype_four);
		priceRadioOne=(RadioButton) view.findViewById(R.id.filter_price_one);
		priceRadioTwo=(RadioButton) view.findViewById(R.id.filter_price_two);
		priceRadioThree=(RadioButton) view.findViewById(R.id.filter_price_three);
		priceRadioFour=(RadioButton) view.findViewById(R.id.filter_price_four);
		priceRadioFive=(RadioButton) view.findViewById(R.id.filter_price_five);
		areaRadioOne=(RadioButton) view.findViewById(R.id.filter_area_one);
		areaRadioTwo=(RadioButton) view.findViewById(R.id.filter_area_two);
		areaRadioThree=(RadioButton) view.findViewById(R.id.filter_area_three);
		areaRadioFour=(RadioButton) view.findViewById(R.id.filter_area_four);
		areaRadioFive=(RadioButton) view.findViewById(R.id.filter_area_five);
		roomRadioOne=(RadioButton) view.findViewById(R.id.filter_room_one);
		roomRadioTwo=(RadioButton) view.findViewById(R.id.filter_room_two);
		roomRadioThree=(RadioButton) view.findViewById(R.id.filter_room_three);
		roomRadioFour=(RadioButton) view.findViewById(R.id.filter_room_four);
		roomRadioFive=(RadioButton) view.findViewById(R.id.filter_room_five);
		initFilterDefaults();
		sourceGroup.setOnCheckedChangeListener(new SourceCheckedListener(this));
		
		tradeGroup.setOnCheckedChangeListener(new TradeCheckedListener(this));
		
		ctypeGroup.setOnCheckedChangeListener(new CtypeCheckedListener(this));
		
		buildTypeGroup.setOnCheckedChangeListener(new BuildTypeCheckedListener(this));
		// This button is already checked by initFilterDefaults, so RadioGroup fires no change
		// here; the rent price labels are set directly on the next line instead.
		tradeGroup.check(R.id.filter_type_one);
		setRadioLabels(priceGroup,AppData.rentPriceTextForSearchStrings1);
	}
	
	//设置RadioButton文字
	private void setRadioLabels(RadioGroup group,String[] labels){
		// Gives each child of the group, in order, the label at the same index. Every child must
		// be a RadioButton, and labels needs at least as many entries as there are children.
		// Example: five price buttons take labels[0] to labels[4].
		int count=group.getChildCount();
		for(int i=0;i<count;i++){
			RadioButton et=(RadioButton) group.getChildAt(i);
			et.setText(labels[i]);
		}
	}
	
	//点击筛选按钮默认值
	private void initFilterDefaults(){
		// Resets the panel: the first button of every row, the trade row visible and the customer
		// type row hidden, with rent price, type-1 area and room labels, matching what
		// readFilterRadios will read for these buttons.
		tradeGroup.setVisibility(View.VISIBLE);
		ctypeGroup.setVisibility(View.GONE);
		sourceGroup.check(R.id.radio_all);
		tradeGroup.check(R.id.filter_type_one);
		ctypeGroup.check(R.id.filter_ctype_one);
		buildTypeGroup.check(R.id.filter_buildtype_one);
		priceGroup.check(R.id.filter_price_one);
		areaGroup.check(R.id.filter_area_one);
		roomGroup.check(R.id.filter_room_one);
		setRadioLabels(priceGroup,AppData.rentPriceTextForSearchStrings1);
		setRadioLabels(areaGroup,AppData.gallery_areaNum_1);
		setRadioLabels(roomGroup,AppData.gallery_roomNum_1);	
	}
	
	//客户过滤参数获取
	private void buildCustomFilter() {
		// Builds the customer search from the filter choices and runs it. Area tables follow the
		// build type: types 1 and 4 use table 1, types 2 and 3 table 2. Price tables follow the
		// customer type: 2 uses rent tables, 3 sale tables, and owners (1) get no price. Build
		// types 3 and 4 clear the room range. Example: ctype 3, buildType 2 and priceIndex 4 give
		// sellPriceDataForSearch2_1[3] to sellPriceDataForSearch2_2[3]. The name comes from the
		// panel's text input.
		customFilter = new ParamsCustom();
		customFilter.setBuildType(buildType + "");
		// Set for every type first, then emptied again for build types 3 and 4.
		customFilter.setBeginRoomNum(AppData.gallery_roomNum_1_data1[roomIndex - 1]);
		customFilter.setEndRoomNum(AppData.gallery_roomNum_1_data2[roomIndex - 1]);
		customFilter.setCtype(ctype+"");
		switch(ctype){
		case 1:
			switch(buildType){
			case 1:
				customFilter.setBeginArea(AppData.gallery_areaNum_1_data1[areaIndex -1]);
				customFilter.setEndArea(AppData.gallery_areaNum_1_data2[areaIndex -1]);
				break;
			case 2:
				customFilter.setBeginArea(AppData.gallery_areaNum_2_data1[areaIndex -1]);
				customFilter.setEndArea(AppData.gallery_areaNum_2_data2[areaIndex -1]);
				break;
			case 3:
				customFilter.setBeginArea(AppData.gallery_areaNum_2_data1[areaIndex -1]);
				customFilter.setEndArea(AppData.gallery_areaNum_2_data2[areaIndex -1]);
				customFilter.setBeginRoomNum("");
				customFilter.setEndRoomNum("");
				break;
			case 4:
				customFilter.setBeginArea(AppData.gallery_areaNum_1_data1[areaIndex -1]);
				customFilter.setEndArea(AppData.gallery_areaNum_1_data2[areaIndex -1]);
				customFilter.setBeginRoomNum("");
				customFilter.setEndRoomNum("");
				break;
			}
			break;
		case 2:
			switch(buildType){
			case 1:
				customFilter.setBeginArea(AppData.gallery_areaNum_1_data1[areaIndex -1]);
				customFilter.setEndArea(AppData.gallery_areaNum_1_data2[areaIndex -1]);
				customFilter.setBeginTotalPrice(AppData.rentPriceDataForSearch1_1[priceIndex -1]);
				customFilter.setEndTotalPrice(AppData.rentPriceDataForSearch1_2[priceIndex -1]);
				break;
			case 2:
				customFilter.setBeginArea(AppData.gallery_areaNum_2_data1[areaIndex -1]);
				customFilter.setEndArea(AppData.gallery_areaNum_2_data2[areaIndex -1]);
				customFilter.setBeginTotalPrice(AppData.rentPriceDataForSearch2_1[priceIndex -1]);
				customFilter.setEndTotalPrice(AppData.rentPriceDataForSearch2_2[priceIndex -1]);
				break;
			case 3:
				customFilter.setBeginArea(AppData.gallery_areaNum_2_data1[areaIndex -1]);
				customFilter.setEndArea(AppData.gallery_areaNum_2_data2[areaIndex -1]);
				customFilter.setBeginTotalPrice(AppData.rentPriceDataForSearch2_1[priceIndex - 1]);
				customFilter.setEndTotalPrice(AppData.rentPriceDataForSearch2_2[priceIndex - 1]);
				customFilter.setBeginRoomNum("");
				customFilter.setEndRoomNum("");
				break;
			case 4:
				customFilter.setBeginArea(AppData.gallery_areaNum_1_data1[areaIndex - 1]);
				customFilter.setEndArea(AppData.gallery_areaNum_1_data2[areaIndex - 1]);
				customFilter.setBeginTotalPrice(AppData.rentPriceDataForSearch1_1[priceIndex - 1]);
				customFilter.setEndTotalPrice(AppData.rentPriceDataForSearch1_2[priceIndex - 1]);
				customFilter.setBeginRoomNum("");
				customFilter.setEndRoomNum("");
				break;
			}
			break;
		case 3:
			switch(buildType){
			case 1:
				customFilter.setBeginArea(AppData.gallery_areaNum_1_data1[areaIndex -1]);
				customFilter.setEndArea(AppData.gallery_areaNum_1_data2[areaIndex -1]);
				customFilter.setBeginTotalPrice(AppData.sellPriceDataForSearch1_1[priceIndex - 1]);
				customFilter.setEndTotalPrice(AppData.sellPriceDataForSearch1_2[priceIndex - 1]);
				break;
			case 2:
				customFilter.setBeginArea(AppData.gallery_areaNum_2_data1[areaIndex -1]);
				customFilter.setEndArea(AppData.gallery_areaNum_2_data2[areaIndex -1]);
				customFilter.setBeginTotalPrice(AppData.sellPriceDataForSearch2_1[priceIndex -1]);
				customFilter.setEndTotalPrice(AppData.sellPriceDataForSearch2_2[priceIndex -1]);
				break;
			case 3:
				customFilter.setBeginArea(AppData.gallery_areaNum_2_data1[areaIndex -1]);
				customFilter.setEndArea(AppData.gallery_areaNum_2_data2[areaIndex -1]);
				customFilter.setBeginTotalPrice(AppData.sellPriceDataForSearch2_1[priceIndex -1]);
				customFilter.setEndTotalPrice(AppData.sellPriceDataForSearch2_2[priceIndex -1]);
				customFilter.setBeginRoomNum("");
				customFilter.setEndRoomNum("");
				break;
			case 4:
				customFilter.setBeginArea(AppData.gallery_areaNum_1_data1[areaIndex -1]);
				customFilter.setEndArea(AppData.gallery_areaNum_1_data2[areaIndex -1]);
				customFilter.setBeginTotalPrice(AppData.sellPriceDataForSearch1_1[priceIndex - 1]);
				customFilter.setEndTotalPrice(AppData.sellPriceDataForSearch1_2[priceIndex - 1]);
				customFilter.setBeginRoomNum("");
				customFilter.setEndRoomNum("");
				break;
			}
			break;
		}
		customSearchActive=true;
		customFilter.setName(searchInput.getText().toString());
		queryCustoms(customFilter);
	}
	
	/**
	 * Turns the checked button of each row into its number. A row whose checked id matches no case
	 * keeps its previous value. The trade row is inverted: its first button gives tradeType 2 and
	 * its second gives 1.
	 */
	private void readFilterRadios(){
		switch(tradeGroup.getCheckedRadioButtonId()){
		case R.id.filter_type_one:
			tradeType=2;
			break;
		case R.id.filter_type_two:
			tradeType=1;
			break;
		}
		switch(sourceGroup.getCheckedRadioButtonId()){
		case R.id.radio_all:
			sourceType = 1;
			break;
		case R.id.radio_other:
			sourceType = 2;
			break;
		}
		switch(ctypeGroup.getCheckedRadioButtonId()){
		case R.id.filter_ctype_one:
			ctype=1;
			break;
		case R.id.filter_ctype_two:
			ctype=2;
			break;
		case R.id.filter_ctype_three:
			ctype=3;
			break;
		}
		
		switch(buildTypeGroup.getCheckedRadioButtonId()){
		case R.id.filter_buildtype_one:
			buildType=1;
			break;
		case R.id.filter_buildtype_two:
			buildType=2;
			break;
		case R.id.filter_buildtype_three:
			buildType=3;
			break;
		case R.id.filter_buildtype_four:
			buildType=4;
			break;
		}
		switch(priceGroup.getCheckedRadioButtonId()){
		case R.id.filter_price_one:
			priceIndex=1;
			break;
		case R.id.filter_price_two:
			priceIndex=2;
			break;
		case R.id.filter_price_three:
			priceIndex=3;
			break;
		case R.id.filter_price_four:
			priceIndex=4;
			break;
		case R.id.filter_price_five:
			priceIndex=5;
			break;
		}
		switch(areaGroup.getCheckedRadioButtonId()){
		case R.id.filter_area_one:
			areaIndex=1;
			break;
		case R.id.filter_area_two:
			areaIndex=2;
			break;
		case R.id.filter_area_three:
			areaIndex=3;
			break;
		case R.id.filter_area_four:
			areaIndex=4;
			break;
		case R.id.filter_area_five:
			areaIndex=5;
			break;
		}
		switch(roomGroup.getCheckedRadioButtonId()){
		case R.id.filter_room_one:
			roomIndex=1;
			break;
		case R.id.filter_room_two:
			roomIndex=2;
			break;
		case R.id.filter_room_three:
			roomIndex=3;
			break;
		case R.id.filter_room_four:
			roomIndex=4;
			break;
		case R.id.filter_room_five:
			roomIndex=5;
			break;
		// The room row may have a sixth button; roomIndex 6 reads element 5 of the room tables.
		case R.id.filter_room_six:
			roomIndex=6;
			break;
		}
	}
		
	/**
	 * Binds the house page. houseAdapter and its list were created in initAnimations, which
	 * onCreate runs before this.
	 */
	private void initHouseTab() {
		houseFilterButton=(Button) houseView.findViewById(R.id.btn_house_filter);
		houseFilterButton.setOnClickListener(this);
		houseSearchPanel=(LinearLayout) houseView.findViewById(R.id.fl_search_panel);
		houseListView=(ListView) houseView.findViewById(R.id.lv_multi_house_list);
		houseContainer=(RelativeLayout) houseView.findViewById(R.id.multi_house_container);
		houseTitle=(TextView) houseView.findViewById(R.id.house_mode);
		houseResetButton=(Button) houseView
				.findViewById(R.id.multi_house_reset_queryHouse);
		houseEmptyImage=(ImageView) houseView.findViewById(R.id.multi_house_empty);
		houseResetButton.setOnClickListener(this);
		lastFilter="";
		houseListView.setAdapter(houseAdapter);
		houseListView.setOnScrollListener(new HouseScrollListener(this));
	}

	/**
	 * Binds the customer page and creates the static customs list and its adapter. Later refreshes
	 * clear and refill this list and never replace it, so the adapter keeps pointing at the data
	 * shown.
	 */
	private void initCustomTab() {
		customSearchButton=(Button) customerView.findViewById(R.id.customer_filter);
		customSearchButton.setOnClickListener(this);
		customSearchPanel=(LinearLayout) customerView.findViewById(R.id.customer_search_panel);
		customContainer=(RelativeLayout) customerView.findViewById(R.id.customer_container);
		customResetButton=(Button) customerView.findViewById(R.id.customer_reset);
		customResetButton.setOnClickListener(this);
		customList=(ListView) customerView.findViewById(R.id.customer_list);
		customTitle=(TextView) customerView.findViewById(R.id.customer_mode);
		customEmptyImage=(ImageView) customerView.findViewById(R.id.customer_empty);
		((TextView) customerView.findViewById(R.id.check_cancel)).setOnClickListener(this);
		((TextView) customerView.findViewById(R.id.check_all)).setOnClickListener(this);
		((TextView) customerView.findViewById(R.id.check_send_sms)).setOnClickListener(this);
		customs=new ArrayList<ParamsCustom>();
		customAdapter=new CustomAdapter(this, customs);
		customList.setAdapter(customAdapter);
		customList.setOnScrollListener(new CustomScrollListener(this));
	}

	/**
	 * Starts the server sync chain when online, through HouseLoadCallback. Offline, house taps
	 * open details at once and dataReady is set; bootHouses stays false on this path.
	 */
	private void syncHouses(){
		if(isOnline()){
			HouseApi.loadHouses(new HouseLoadCallback(this));
		}else{
			houseListView.setOnItemClickListener(new HouseItemClickListener(this));
			dataReady=true;
		}
		
	}
	
	/**
	 * Second link of the chain: asks for the server's customer versions, and
	 * RefreshCustomerCallbackImpl carries on. Offline, dataReady is set at once.
	 */
	final void syncCustoms(){
		if(isOnline()){
			CustomApi.loadCustoms(new RefreshCustomerCallbackImpl(this));
		}else{
			dataReady=true;
		}
	}
	
	private void  initFloatMenu(){
		initFloatViews();
		initFloatMenuItems();
	}
	/**
	 * Adds three items in the order new house, new customer, nearby groups, the same order as
	 * cases 0, 1 and 2 of onMenuItemSelect. Tapping the float menu's layout toggles the menu
	 * through FloatMenuClickListener.
	 */
	private void initFloatMenuItems(){
		floatMenu.setPosition(4);
		floatMenu.setRadius(120);
		View houseMenuItem=LayoutInflater.from(this).inflate(R.layout.menu_item_layout_new,null);
		LinearLayout houseItemLayout=(LinearLayout) houseMenuItem.findViewById(R.id.menu_item_layout);
		TextView houseLabel=(TextView) houseItemLayout.findViewById(R.id.menu_item_name);
		houseLabel.setText("新建房源");
		ImageView houseImage=(ImageView) houseItemLayout.findViewById(R.id.menu_item_icon);
		houseImage.setImageResource(R.drawable.ic_launcher_fly);
		View customMenuItem=LayoutInflater.from(this).inflate(R.layout.menu_item_layout_new,null);
		LinearLayout customItemLayout=(LinearLayout) customMenuItem.findViewById(R.id.menu_item_layout);
		TextView customLabel=(TextView) customItemLayout.findViewById(R.id.menu_item_name);
		customLabel.setText("新建客源");
		ImageView customImage=(ImageView) customItemLayout.findViewById(R.id.menu_item_icon);
		customImage.setImageResource(R.drawable.ic_launcher_fly_4);
		View groupMenuItem=LayoutInflater.from(this).inflate(R.layout.menu_item_layout_new,null);
		LinearLayout groupMenuItemLayout=(LinearLayout) groupMenuItem.findViewById(R.id.menu_item_layout);
		TextView groupLabel=(TextView) groupMenuItemLayout.findViewById(R.id.menu_item_name);
		groupLabel.setText("附近群组");
		ImageView groupImage=(ImageView) groupMenuItemLayout.findViewById(R.id.menu_item_icon);
		groupImage.setImageResource(R.drawable.ic_launcher_fly_5);
		floatMenu.addView(houseItemLayout);
		floatMenu.addView(customItemLayout);
		floatMenu.addView(groupMenuItemLayout);	
		floatMenuLayout.setOnClickListener(new FloatMenuClickListener(this));
	}

	private void initFloatViews() {
		floatMenuLayout=(RelativeLayout) findViewById(R.id.float_menu_layout);
		floatMenu=(MenuItemView) findViewById(R.id.float_menu);
	}
	
	/**
	 * Binds the groups page buttons; the lists are filled later by the group callbacks.
	 */
	private void initGroupTab(){
		createGroupButton=(TextView) groupView.findViewById(R.id.group_create_button);
		createGroupButton.setOnClickListener(this);
		groupContainer=(LinearLayout) groupView.findViewById(R.id.nearby_group_container);
		groupList=(ListView) groupView.findViewById(R.id.associate_group_list);
		groupApplyLayout=(RelativeLayout) groupView.findViewById(R.id.prompt);
		groupTitle=(TextView) groupView.findViewById(R.id.mode);
		joinGroupButton=(TextView) groupView.findViewById(R.id.group_join_button);
		joinGroupButton.setOnClickListener(this);
		groupNumberInput=(EditText) groupView.findViewById(R.id.group_number_input);	
		TextView groupNearbyTextView=(TextView) groupView.findViewById(R.id.group_nearby_button);
		groupNearbyTextView.setOnClickListener(this);
	}

	/**
	 * Points the shared AppData sale price tables (labels and ranges) at the set for the user's
	 * area grade. A non-numeric areaId counts as grade 0, and a grade outside 0 to 2 leaves the
	 * current tables in place. Because the fields are static, filter labels and search ranges
	 * everywhere change together. It runs at start, after the console, after a config load and
	 * after area downloads.
	 */
	final void initAreaCodes() {
		String area=UserInfo.currentUser.areaId+"";
		int grade=StringUtils.isNumeric(area)?DataStore.getAreaGrade(UserInfo.currentUser.areaId+""):0;
		switch(grade){
		case 0:
			AppData.sellPriceTextForSearchStrings1=AppData.city0SellPriceTextForSearchStrings1;
			AppData.sellPriceTextForSearchStrings2=AppData.city0SellPriceTextForSearchStrings2;
			AppData.sellPriceDataForSearch1_1=AppData.city0SellPriceDataForSearch1_1;
			AppData.sellPriceDataForSearch1_2=AppData.city0SellPriceDataForSearch1_2;
			AppData.sellPriceDataForSearch2_1=AppData.city0SellPriceDataForSearch2_1;
			AppData.sellPriceDataForSearch2_2=AppData.city0SellPriceDataForSearch2_2;
			break;
		case 1:
			AppData.sellPriceTextForSearchStrings1=AppData.city1SellPriceTextForSearchStrings1;
			AppData.sellPriceTextForSearchStrings2=AppData.city1SellPriceTextForSearchStrings2;
			AppData.sellPriceDataForSearch1_1=AppData.city1SellPriceDataForSearch1_1;
			AppData.sellPriceDataForSearch1_2=AppData.city1SellPriceDataForSearch1_2;
			AppData.sellPriceDataForSearch2_1=AppData.city1SellPriceDataForSearch2_1;
			AppData.sellPriceDataForSearch2_2=AppData.city1SellPriceDataForSearch2_2;		
			break;
		case 2:
			AppData.sellPriceTextForSearchStrings1=AppData.city2SellPriceTextForSearchStrings1;
			AppData.sellPriceTextForSearchStrings2=AppData.city2SellPriceTextForSearchStrings2;
			AppData.sellPriceDataForSearch1_1=AppData.city2SellPriceDataForSearch1_1;
			AppData.sellPriceDataForSearch1_2=AppData.city2SellPriceDataForSearch1_2;
			AppData.sellPriceDataForSearch2_1=AppData.city2SellPriceDataForSearch2_1;
			AppData.sellPriceDataForSearch2_2=AppData.city2SellPriceDataForSearch2_2;
			break;
		}
	}
	
	/**
	 * Reloads the user's record from the server on each onResume; ConfigCallback then refreshes
	 * the price tables.
	 */
	private void loadConfig() {
		ConfigApi.loadConfig(new ConfigCallback(this));
	}

	/**
	 * 启动同步服务
	 */
	final void startSyncService() {
		// Runs only online, after the chain set dataReady, after both sync tasks finished, and
		// while UpdateService is not already running. Counters and totals are set before any
		// intent is queued. One intent is queued per house and per customer, then one "finish"
		// intent; example: 3 houses and 2 customers give 6 intents.
		if(isOnline()&&dataReady&&bootHouses&&bootCustoms&&!UpdateService.running){
			UpdateService.resetCounters();
			int houseTotal=MyApplication.houseList.size();
			UpdateService.setHouseTotal(houseTotal);
			int customTotal=customs.size();
			UpdateService.setCustomTotal(customTotal);
			for (int i=0;i<houseTotal;i++) {
				Intent startIntent=new Intent(this,UpdateService.class);
				startIntent.putExtra("action", "house");
				DataHolder holder=new DataHolder();
				holder.put(MyApplication.houseList.get(i));
				startIntent.putExtra("houseData", holder);
				startService(startIntent);
			}
			for (int i=0;i<customTotal;i++) {
				Intent startIntent=new Intent(this,UpdateService.class);
				startIntent.putExtra("action", "custom");
				DataHolder holder=new DataHolder();
				holder.put(customs.get(i));
				startIntent.putExtra("customData", holder);
				startService(startIntent);				
			}
			Intent startIntent=new Intent(this,UpdateService.class);
			startIntent.putExtra("action", "finish");
			startService(startIntent);
		}
		// Runs on every call, whether or not the service intents were queued.
		new FeedbackAgent(this).sync();
	}

	//加载用户区域
	private void loadUserArea() {
		
		// Decides the area setup at start. If the user row's areasInstalled is not 1, a city
		// picker opens with the "locating" row first and the city table after it, and locating
		// starts. Otherwise, when no area row has the user's areaId as parent, the areas are
		// downloaded, with areaPending true until AreaDownloadCallback runs, and the first-lock
		// check follows.
		Cursor cursor = DatabaseHelper.query("select * from user where userId = " + UserInfo.currentUser.userId);
		cursor.moveToFirst();
		AppData.areasInstalled = cursor.getInt(cursor.getColumnIndex("areasInstalled"));
		if(AppData.areasInstalled!=1){
			areaPending=false;
			cityNames=new ArrayList<String>();
			cityNames.add("正在定位(当前城市)");
			Cursor cityCursor=DatabaseHelper.query("select * from city");
			while(cityCursor.moveToNext()){
				cityNames.add(cityCursor.getString(cityCursor.getColumnIndex("CityName")));
			}
			// The dialog is shown before locating starts, so cityAdapter exists by the time
			// LocationResultListener updates it.
			showCityDialog(cityNames);
			startLocation();
			cityCursor.close();	
		}else
		{
			Cursor areaCursor = DatabaseHelper.query("select * from area where parentId = '" + UserInfo.currentUser.areaId + "'");
			if (!areaCursor.moveToFirst()){
				areaPending=true;
				AreaApi.downloadAreas(UserInfo.currentUser.areaId + "", new AreaDownloadCallback(this));
			}else{
				areaPending=false;
			}
			areaCursor.close();
			checkFirstLock();
		}
		cursor.close();
	}	
	
	/**
	 * Options must be set before start; requestLocation then asks for a result right away.
	 */
	private void startLocation() {
		setLocationOption();
		locationClient.start();
		locationClient.requestLocation();
	}

	/**
	 * Creates a new LocationClient with this activity's listener; menu_unify_city calls this
	 * again, which replaces the client.
	 */
	private void initLocation() {
		locationHandler=new LocationHandler(this);
		locationListener=new LocationResultListener(this);
		locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
	}

		
	/**
	 * Service name passed to LocationClientOption.setServiceName.
	 */
	private static final String BAIDU_LOCATION_SERVICE_NAME = "com.baidu.location.service_v2.9";


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Handles every click this activity registers for, by view id. Tab taps close the open filter
	 * panel; tapping the tab of the page already shown opens that page's menu, while another tab
	 * switches pages. Confirm-popup buttons act on whichever target the last show*Dialog call set.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.tab_group:
			// Group tab: when page 0 is already shown, the create/join/nearby menu opens instead
			// of switching pages.
			if(currentPage==1&&houseSearchPanel!=null)AnimationUtils2.hide(houseSearchPanel);
			else if(currentPage==2&&customSearchPanel!=null)AnimationUtils2.hide(customSearchPanel);
			if(currentPage==0){
				showCreateMenu(this);
			}else{
				pager.setCurrentItem(0);
			}
			break;
		case R.id.tab_house:
			if(currentPage==1){
				this.showGroupMenu(this);
			}else if(currentPage==2){
				AnimationUtils2.hide(customSearchPanel);
				pager.setCurrentItem(1);
			}else
			pager.setCurrentItem(1);
			break;
		case R.id.tab_customer:
			if(currentPage==2){
				showCustomMenu(this);
			}else if(currentPage==1){
				AnimationUtils2.hide(houseSearchPanel);
				pager.setCurrentItem(2);
			}else
			pager.setCurrentItem(2);
			break;
		case R.id.group_create_button:
			startActivityForResult(new Intent(this,ActivityGroupCreate.class), AppData.OUT_GROUP);
			break;
		case R.id.group_join_button:
			if(StringUtils.isNotEmpty(groupNumberInput.getText().toString())){
				joinGroup(groupNumberInput.getText().toString());
			}else{
				showMessage("请输入群号");
			}
			break;
		case R.id.group_nearby_button:
			openNearbyGroups();
			break;
		// The join-requests row, made clickable by GroupRefreshCallback.
		case R.id.prompt:
			Intent applicationIntent=new Intent(this,ActivityGroupApplication.class);
			applicationIntent.putExtra("list", applicationList);
			startActivityForResult(applicationIntent, AppData.OUT_GROUP);
			break;
		case R.id.btn_console:
			startActivityForResult(new Intent(this,ActivityConsole.class), AppData.TO_CONSOLE);
			break;
		// Mode 5 opens the house form for a new house, and the house menu closes.
		case R.id.menu_new_house:
			Intent createHouseIntent=new Intent(this,ActivityCreateHouse.class);
			createHouseIntent.putExtra("mode", 5);
			startActivityForResult(createHouseIntent, AppData.HOUSE_CHANGE);
			if(groupMenuPopup!=null){
				groupMenuPopup.dismiss();
				groupMenuPopup=null;
			}
			break;
		// House menu entries map to modes: recent 0, pending 105, followed 1, sale 3, rent 2, sold
		// 103, top 110.
		case R.id.menu_recent:
			applyHouseMode(0,"0");
			break;
		case R.id.menu_pending://筛选暂缓
			applyHouseMode(housePendingMode,"0");
			break;
		case R.id.menu_star:
			applyHouseMode(1,"0");
			break;
		case R.id.menu_all:
			applyHouseMode(3,"0");
			break;
		case R.id.menu_rent:
			applyHouseMode(2,"0");
			break;
		case R.id.menu_sold://筛选已成交
			applyHouseMode(houseSoldMode,"0");
			break;
		case R.id.menu_top://筛选置顶
			applyHouseMode(houseTopMode,"0");
			break;
		case R.id.multi_house_reset_queryHouse:
			applyHouseMode(0,"0");
			break;
		// Opens the filter panel for houses: the source is fixed to houses and the source row is
		// hidden.
		case R.id.btn_house_filter:
			if(houseSearchPanel.getVisibility()==View.GONE){
				initFilterPanel(houseView);
				sourceGroup.check(R.id.radio_all);
				sourceGroup.setVisibility(View.GONE);
				AnimationUtils2.show(houseSearchPanel);
			}
			break;
		// Closes the panel on the current page.
		case R.id.filter_close:
			if(currentPage==1){
				AnimationUtils2.hide(houseSearchPanel);
			}else{
				AnimationUtils2.hide(customSearchPanel);
			}
			break;
		// Reads the rows, then runs the search for the source the panel was opened for: 1 searches
		// houses, 2 customers, both as mode 9.
		case R.id.filter_search:
			StringUtils.hideKeyboard(searchInput);
			readFilterRadios();
			switch(sourceType){
			case 1:
				applyHouseMode(9,"0");
				break;
			case 2:
				applyCustomMode(9,"0");
				break;
			}	
			break;
		case R.id.menu_new_customer:
			startActivityForResult(new Intent(this,ActivityCreateCustom.class), AppData.ADD_CUSTOM);
			if(customMenuPopup!=null){
				customMenuPopup.dismiss();
				customMenuPopup=null;
			}
			break;
		// Customer menu entries: all 0, rent 2, buy 3, owners 1, pending 205, sold 203, top 210.
		case R.id.customers_all:
			applyCustomMode(0,"0");
			break;
		case R.id.customers_rent:
			applyCustomMode(2,"0");
			break;
		case R.id.customers_buy:
			applyCustomMode(3,"0");
			break;
		case R.id.customers_sell:
			applyCustomMode(1,"0");
			break;
		case R.id.customers_pending://筛选暂缓
			applyCustomMode(customPendingMode,"0");
			break;
		case R.id.customers_sold://筛选已成交
			applyCustomMode(customSoldMode,"0");
			break;
		// Multi-select needs a VIP config, and userConfig must already be loaded here; without VIP
		// the VIP dialog shows. Turning it off unchecks every customer.
		case R.id.customers_manage://多选管理
			if(!MyApplication.userConfig.getVip().equals("true")){
				showVipDialog();
			}else{
				if(selectMode){
					selectMode=false;
					customAdapter.notifyDataSetChanged();
					floatMenuLayout.setVisibility(View.VISIBLE);
					floatMenu.setVisibility(View.VISIBLE);
					for(int i=0;i<customs.size();i++){
						ParamsCustom custom=customs.get(i);
						custom.isChecked=false;
					}
					LinearLayout managePanel=(LinearLayout) findViewById(R.id.ll_manage_panel);
					managePanel.setVisibility(View.GONE);
				}else{
					selectMode=true;
					customAdapter.notifyDataSetChanged();
					floatMenuLayout.setVisibility(View.GONE);
					floatMenu.setVisibility(View.GONE);
					LinearLayout managePanel=(LinearLayout) findViewById(R.id.ll_manage_panel);
					managePanel.setVisibility(View.VISIBLE);
				}
			}
			if(customMenuPopup!=null){
				customMenuPopup.dismiss();
				customMenuPopup=null;
			}
			break;
		case R.id.customers_manage_top://筛选置顶
			applyCustomMode(customTopMode,"0");
			break;
		case R.id.customer_filter://展开过滤面板
			if(customSearchPanel.getVisibility()==View.GONE){
				initFilterPanel(customerView);
				sourceGroup.check(R.id.radio_other);
				sourceGroup.setVisibility(View.GONE);
				AnimationUtils2.show(customSearchPanel);
			}
			break;
		case R.id.customer_reset://重置
			applyCustomMode(0,"0");
			break;
		// Leaves multi-select the same way the manage entry does.
		case R.id.check_cancel:
			selectMode=false;
			customAdapter.notifyDataSetChanged();
			floatMenuLayout.setVisibility(View.VISIBLE);
			floatMenu.setVisibility(View.VISIBLE);
			for(int i=0;i<customs.size();i++){
				customs.get(i).isChecked=false;
			}
			((LinearLayout) findViewById(R.id.ll_manage_panel)).setVisibility(View.GONE);
			break;
		case R.id.check_all:
			for(int i=0;i<customs.size();i++){
				customs.get(i).isChecked=true;
				customAdapter.notifyDataSetChanged();
			}
			break;
		// Joins the checked customers' mobiles with ';' and skips repeats. Example: A, B and A
		// checked give ";A;B", and the leading ';' is cut to make "smsto:A;B" for the SMS app.
		// With no customer checked, a hint is shown.
		case R.id.check_send_sms:
			String mobiles="";
			for(int i=0;i<customs.size();i++){
				ParamsCustom custom=customs.get(i);
				if(custom.isChecked){
					boolean isMobileExist = false;              //判断是否有相同的手机号

					if (StringUtils.isNotEmpty(mobiles)) {
						String[] temp = mobiles.split(";");
						for (int j = 0; j < temp.length; j++) {
							if (temp[j].equals(custom.getMobile())) {
								isMobileExist = true;
								break;
							}
						}
					}

					if (!isMobileExist) {
						mobiles += ";" + custom.getMobile();
					}
				}
			}
			if(StringUtils.isNotEmpty(mobiles)){
				String smsTo="smsto:"+mobiles.substring(1, mobiles.length());
				Log.v(getClass().getName(), smsTo);
                Uri uri =Uri.parse(smsTo);
                startActivity(new Intent(Intent.ACTION_SENDTO, uri));
			}else{
				showMessage("请选择发送对象");
			}
			break;
		// Acts on the armed target, in the order deleteCustom, selectedRecord, selectedCustom. A
		// customer without a server id (null, "" or "0") is removed from the store and from the
		// list at deletePosition. One with an id is deleted on the server, which needs a
		// connection; offline, the break leaves the popup open.
		case R.id.confirm_yes:
			if(deleteCustom!=null){
				String customId=deleteCustom.getId();
				if(customId==null||customId.equals("")||customId.equals("0")){
					DataStore.deleteCustom(deleteCustom);
					
					// deletePosition must still be deleteCustom's row in the current list.
					customs.remove(deletePosition);
					customAdapter.notifyDataSetChanged();	
				}else{
					if(isOnline()==false){
						showMessage("暂不支持离线删除客户");
						break;
					}
					CustomApi.deleteCustom(deleteCustom.getId(), new DeleteCustomCallback(this));
				}
			}else if(selectedRecord!=null){
				// The record's customer is found by server id when the record holds a numeric one,
				// otherwise by local customIndex. It is marked as a draft, then saved and uploaded
				// again through saveCustom.
				DataStore.deleteFollowUp(selectedRecord);
				int id=0;
				ParamsCustom custom=new ParamsCustom();
				if(StringUtils.isNumeric(selectedRecord.getCustomId())){
					for(int i=0;i<customs.size();i++){
						custom=customs.get(i);
						id=i;
						if(selectedRecord.getCustomId().equals(custom.getId())){
							custom.isDraft=true;
							break;
						}
					}
				}else{
					for(int i=0;i<customs.size();i++){
						custom=customs.get(i);
						id=i;
						if((custom.getCustomIndex()+"").equals(selectedRecord.getCustomIndex())){
							custom.isDraft=true;
							break;
						}
					}					
				}
				customAdapter.notifyDataSetChanged();
				saveCustom(custom,id);
			}else if(selectedCustom!=null){
				// Unlinking: the house link is removed in the store, then the customer is found by
				// id or customIndex in the same way, marked as a draft and saved.
				DataStore.removeHouseLink(selectedCustom);
				int id=0;
				ParamsCustom custom=new ParamsCustom();
				if(StringUtils.isNumeric(selectedCustom.getId())){
					for(int i=0;i<customs.size();i++){
						custom=customs.get(i);
						id=i;
						if(selectedCustom.getId().equals(custom.getId())){
							custom.isDraft=true;
							break;
						}
					}
				}else{
					for(int i=0;i<customs.size();i++){
						custom=customs.get(i);
						id=i;
						if((custom.getCustomIndex()+"").equals(selectedCustom.getCustomIndex()+"")){
							custom.isDraft=true;
							break;
						}
					}					
				}
				customAdapter.notifyDataSetChanged();
				saveCustom(custom,id);
			}
			// Every branch that gets here closes the popup and forgets it, so the next show*Dialog
			// builds a fresh one.
			confirmPopup.dismiss();
			confirmPopup=null;
			break;
		case R.id.confirm_no:
			confirmPopup.dismiss();	
			confirmPopup=null;
			break;
		// State buttons: pending 5, sold 3, top 10, normal 8, each applied to actionCustom on the
		// server.
		case R.id.custom_pending:
			updateCustomState(5);
			customActionPopup.dismiss();	
			customActionPopup=null;
			break;
		case R.id.custom_sold:
			updateCustomState(3);
			customActionPopup.dismiss();	
			customActionPopup=null;
			break;
		case R.id.custom_top:
			updateCustomState(10);
			customActionPopup.dismiss();	
			customActionPopup=null;
			break;
		case R.id.custom_normal:
			updateCustomState(8);
			customActionPopup.dismiss();	
			customActionPopup=null;
			break;
		// Follow-up save: empty text is refused. The record points at the customer's server id
		// when it is numeric, otherwise at its local customIndex, and the same key then finds the
		// row to mark as a draft and save.
		case R.id.success:
			if(followUpInput.getText().toString().equals("")){
				showMessage("请填写跟进内容");
			}else{
				FollowUpRecord record=new FollowUpRecord();
				if(StringUtils.isNumeric(selectedCustom.getId())){
					record.setCustomId(selectedCustom.getId());
				}else{
					record.setCustomIndex(selectedCustom.getCustomIndex()+"");
				}
				record.setContent(followUpInput.getText().toString());
				DataStore.saveFollowUp(record);
				DialogUtils.dismiss(followUpDialog);
				int id=0;
				ParamsCustom custom=new ParamsCustom();
				if(StringUtils.isNumeric(record.getCustomId())){
					for(int i=0;i<customs.size();i++){
						custom=customs.get(i);
						id=i;
						if(record.getCustomId().equals(custom.getId())){
							custom.isDraft=true;
							break;
						}
					}
				}else{
					for(int i=0;i<customs.size();i++){
						custom=customs.get(i);
						id=i;
						if((custom.getCustomIndex()+"").equals(record.getCustomIndex())){
							custom.isDraft=true;
							break;
						}
					}					
				}
				customAdapter.notifyDataSetChanged();
				saveCustom(custom,id);
			}
			break;
		// Reopens the city picker from the city table and restarts locating with a new client.
		case R.id.menu_unify_city:
			cityNames=new ArrayList<String>();
			cityNames.add("正在定位(当前城市)");
			Cursor cityCursor=DatabaseHelper.query("select * from city");
			while(cityCursor.moveToNext()){
				cityNames.add(cityCursor.getString(cityCursor.getColumnIndex("CityName")));
			}
			dismissProgress();
			cityCursor.close();	
			showCityDialog(cityNames);
			initLocation();
			startLocation();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case AppData.TO_CONSOLE:
			// The price tables are read again for the user's current area.
			initAreaCodes();
            // Result CONSOLE_LOGOUT from the console means logout. The stored login flag is cleared, the
            // current user is replaced with an empty one, and result LOGOUT is returned before
            // finishing.
            if (resultCode == AppData.CONSOLE_LOGOUT) {
                Cursor cursor = DatabaseHelper.query("select * from user where userId =" + UserInfo.currentUser.userId);
                if (cursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put("logining", 0);
                    DatabaseHelper.update("user", values, "userId=?", new String[]{UserInfo.currentUser.userId + ""});
                }
                cursor.close();
                new AppData();
                UserInfo.currentUser=new UserInfo();
                setResult(AppData.LOGOUT);
                finish();
            }
            break;
		case AppData.OUT_GROUP:
			// Request code OUT_GROUP is shared by every group screen. Returning from any of them
			// refreshes groups and then reloads the group list.
			syncGroups(3);
			break;
		}

	}

	/**
	 * 1 loads join requests (GroupRefreshCallback), 2 loads the user's groups (GroupListCallback),
	 * and 3 sends both, in that order.
	 */
	private void syncGroups(int action) {
		switch(action){
		case 1:
			GroupApi.refreshGroups(new GroupRefreshCallback(this));
			break;
		case 2:
			GroupApi.loadGroups(new GroupListCallback(this));
			break;
		case 3:
			syncGroups(1);
			syncGroups(2);
			break;
		}
	}
		
	/**
	 * Opens the customer menu under the customer tab when none is showing. Entries route through
	 * onClick, and CustomMenuTouchListener closes the menu on outside touches.
	 */
	private void showCustomMenu(Context context) {
		
		if(customMenuPopup==null||customMenuPopup.isShowing()==false){
			LayoutInflater mInflater=LayoutInflater.from(context);
			LinearLayout menuLayout=(LinearLayout) mInflater.inflate(R.layout.popup_customer_menu, null);
			customMenuPopup=new PopupWindow(menuLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			customMenuPopup.setTouchInterceptor(new CustomMenuTouchListener(this));
			customMenuCreate=(TextView) menuLayout.findViewById(R.id.menu_new_customer);
			TextView customMenuManage=(TextView) menuLayout.findViewById(R.id.customers_manage);
			customMenuManage.setOnClickListener(this);
			customMenuCreate.setOnClickListener(this);
			customMenuRent=(TextView) menuLayout.findViewById(R.id.customers_rent);
			customMenuRent.setOnClickListener(this);
			customMenuBuy=(TextView) menuLayout.findViewById(R.id.customers_buy);
			customMenuBuy.setOnClickListener(this);
			customMenuAll=(TextView) menuLayout.findViewById(R.id.customers_all);
			customMenuAll.setOnClickListener(this);
			customMenuSell=(TextView) menuLayout.findViewById(R.id.customers_sell);
			customMenuSell.setOnClickListener(this);
			TextView customSold=(TextView) menuLayout.findViewById(R.id.customers_sold);
			customSold.setOnClickListener(this);
			TextView pendingCustoms=(TextView) menuLayout.findViewById(R.id.customers_pending);
			pendingCustoms.setOnClickListener(this);
			TextView customManageTop=(TextView) menuLayout.findViewById(R.id.customers_manage_top);
			customManageTop.setOnClickListener(this);
			
			ColorDrawable customDrawable=new ColorDrawable(0);
			customMenuPopup.setBackgroundDrawable(customDrawable);
			customMenuPopup.setAnimationStyle(R.style.AnimationFade);
			customMenuPopup.setFocusable(true);
			customMenuPopup.setTouchable(true);
			customMenuPopup.setOutsideTouchable(true);
			customMenuPopup.showAsDropDown(customerTabLayout,0,0);		
		}
	}
	
	/**
	 * Opens the group menu under the group tab through PopupMenuUtils, with items and listeners
	 * paired by index. It shares groupMenuPopup with the house menu, so it does not open while
	 * that one shows.
	 */
	private void showCreateMenu(Context context) {
		
		if(groupMenuPopup==null||groupMenuPopup.isShowing()==false){
			List<String> items=new ArrayList<String>();
			items.add("新建群组");
			items.add("加入群组");
			items.add("附近群组");
			List<View.OnClickListener> listeners=new ArrayList<View.OnClickListener>();
			CreateGroupClickListener createListener=new CreateGroupClickListener(this);
			JoinGroupClickListener joinListener=new JoinGroupClickListener(this);
			NearbyGroupClickListener nearbyListener=new NearbyGroupClickListener(this);
			listeners.add(createListener);
			listeners.add(joinListener);
			listeners.add(nearbyListener);
			groupMenuPopup=PopupMenuUtils.create(this, items, listeners);
			groupMenuPopup.showAsDropDown(groupTabLayout,0,0);	
		}
	}

	/**
	 * Sizes the tab cursor to 1/3.5 of the screen width and centres it in the first of three
	 * slots, then moves it one slot right with a zero-length animation so it starts under the
	 * house tab. Example: with both width readings at 1080 px the cursor is 308 px; if dip2px(45)
	 * returns 135, a slot is (1080 - 135) / 3 = 315, the offset is (315 - 308) / 2 = 3, and one
	 * step is 308 + 2 * 3 = 314 px.
	 */
	private void initCursor() {
		cursorImage=(ImageView) findViewById(R.id.tab_bar_cursor);
		int figureWidth=(int) (ScreenUtils.getScreenWidth(this)/3.5);
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) cursorImage.getLayoutParams();
		params.width=figureWidth;
		cursorImage.setLayoutParams(params);
		cursorWidth=figureWidth;
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		cursorOffset=((dm.widthPixels-ScreenUtils.dip2px(this, 45))/3-cursorWidth)/2;
		Matrix matrix=new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);//缩放和偏移
		cursorAnimation=new TranslateAnimation(0, cursorWidth+cursorOffset*2, 0, 0);
		cursorAnimation.setFillAfter(true);// 动画终止时停留在最后一帧
		cursorAnimation.setDuration(0);// 动画持续时间

		cursorImage.startAnimation(cursorAnimation);// 开始动画
	}

	/**
	 * Back undoes the innermost state first: an open house panel, then the customer panel, then
	 * multi-select, then any expanded customer rows on the customer page. Only after that does the
	 * house page run the double-back exit, while the other pages switch to the house page.
	 * super.onKeyDown is not called, so the default back handling never finishes the screen on its
	 * own.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(houseSearchPanel!=null&&houseSearchPanel.getVisibility()==View.VISIBLE){
				AnimationUtils2.hide(houseSearchPanel);
			}else if(customSearchPanel!=null&&customSearchPanel.getVisibility()==View.VISIBLE){
				AnimationUtils2.hide(customSearchPanel);
			}else if(selectMode){
				selectMode=false;
				customAdapter.notifyDataSetChanged();
				floatMenuLayout.setVisibility(View.VISIBLE);
				floatMenu.setVisibility(View.VISIBLE);
				for(int i=0;i<customs.size();i++){
					ParamsCustom custom=customs.get(i);
					custom.isChecked=false;
				}
				LinearLayout managePanel=(LinearLayout) findViewById(R.id.ll_manage_panel);
				managePanel.setVisibility(View.GONE);
				return  false;
			}else{
				if(currentPage==2){
					boolean isCustomOpen=false;
					for(int i=0;i<customs.size();i++){
						ParamsCustom custom=customs.get(i);
						if(custom.open){
							isCustomOpen=true;
						}
						custom.open=false;
					}
					if(isCustomOpen){
						customAdapter.notifyDataSetChanged();
						return false;
					}
				}
				if(currentPage==1) handleBack();
				else pager.setCurrentItem(1);	
			}
		}
		return false;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		onKeyDown(KeyEvent.KEYCODE_MENU, null);
		return false;
	}
	

	/**
	 * Besides the flip animations, this creates the shared house list and its adapter and loads
	 * the price tables; onCreate runs it first because later steps use all three. The four
	 * Rotate3DAnimation objects turn 0 to 90 and 270 to 360 plus the reverses, 500 ms each,
	 * accelerating, and each keeps its end frame.
	 */
	private void initAnimations(){
		MyApplication.houseList=new ArrayList<HouseData>();	
		houseAdapter=new HouseAdapter(this, MyApplication.houseList);
		initAreaCodes();
		animOut=new Rotate3DAnimation(0,90,ScreenUtils.getCenter(this),ScreenUtils.getCenter(this),310f,true);
		animIn=new Rotate3DAnimation(270,360,ScreenUtils.getCenter(this),ScreenUtils.getCenter(this),310f,true);
		animOutBack=new Rotate3DAnimation(360,270,ScreenUtils.getCenter(this),ScreenUtils.getCenter(this),310f,true);
		animInBack=new Rotate3DAnimation(90,0,ScreenUtils.getCenter(this),ScreenUtils.getCenter(this),310f,true);
		animOut.setDuration(500);
		animOut.setFillAfter(true);
		animOut.setInterpolator(new AccelerateInterpolator());
		animIn.setDuration(500);
		animIn.setFillAfter(true);
		animIn.setInterpolator(new AccelerateInterpolator());
		animOutBack.setDuration(500);
		animOutBack.setFillAfter(true);
		animOutBack.setInterpolator(new AccelerateInterpolator());
		animInBack.setDuration(500);
		animInBack.setFillAfter(true);
		animInBack.setInterpolator(new AccelerateInterpolator());
	}
	
	/**
	 * The house tab starts with the large text, matching the pager starting on page 1.
	 */
	private void initTabs(){
		customerTabLayout=(RelativeLayout) findViewById(R.id.tab_customer);
		houseTabLayout=(RelativeLayout) findViewById(R.id.tab_house);
		groupTabLayout=(RelativeLayout) findViewById(R.id.tab_group);
		customerTabLayout.setOnClickListener(this);
		houseTabLayout.setOnClickListener(this);
		groupTabLayout.setOnClickListener(this);
		customerTabText=(TextView) findViewById(R.id.tab_customer_text);
		customerTabText.setTextSize(unselectedTextSize);
		houseTabText=(TextView) findViewById(R.id.tab_house_text);
		houseTabText.setTextSize(selectedTextSize);
		groupTabText=(TextView) findViewById(R.id.tab_group_text);
		groupTabText.setTextSize(unselectedTextSize);
		consoleButton=(ImageView) findViewById(R.id.btn_console);
		consoleButton.setOnClickListener(this);
		pager=(ViewPager) findViewById(R.id.vPager);
		centerIndicator=(ImageView) findViewById(R.id.center_indicator);
		leftIndicator=(ImageView) findViewById(R.id.left_indicator);
		groupTabIcon=(ImageView) findViewById(R.id.tab_group_icon);
		initCursor();		
	}
	
	/**
	 * The page order fixes the indexes used everywhere: 0 groups, 1 houses, 2 customers. If
	 * setCurrentItem(1) fires onPageSelected(1), currentPage is already 1, so the cursor animates
	 * from slot 1 to slot 1 and stays put.
	 */
	private void initPager(){
		LayoutInflater mInflater=LayoutInflater.from(this);
		groupView=mInflater.inflate(R.layout.page_group, null);
		houseView=mInflater.inflate(R.layout.page_house, null);
		customerView=mInflater.inflate(R.layout.page_customer, null);
		ArrayList<View> views = new ArrayList<View>();
		views.add(groupView);
		views.add(houseView);
		views.add(customerView);
		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(
				this, views);
		pager.setAdapter(vpAdapter);
		PageChangeListener pageChangeListener=new PageChangeListener(this);
		pager.setOnPageChangeListener(pageChangeListener);
		pager.setCurrentItem(1);
		updateTabSizes(1);
	}

	/**
	 * Enlarges the chosen page's tab text and shrinks the other two.
	 */
	private void updateTabSizes(int page) {
		ScreenUtils.dip2px(this, 10);
		ScreenUtils.dip2px(this, 15);
		switch(page){
		case 0:
			groupTabText.setTextSize(selectedTextSize);
			customerTabText.setTextSize(unselectedTextSize);
			houseTabText.setTextSize(unselectedTextSize);
			break;
		case 1:
			houseTabText.setTextSize(selectedTextSize);
			customerTabText.setTextSize(unselectedTextSize);
			groupTabText.setTextSize(unselectedTextSize);
			break;
		case 2:
			customerTabText.setTextSize(selectedTextSize);
			houseTabText.setTextSize(unselectedTextSize);
			groupTabText.setTextSize(unselectedTextSize);
			break;
		}
	}

	/**
	 * Starts a background reload of the recent house list unless one is still running; a second
	 * call while it runs is dropped.
	 */
	public static void startRecentUpdateTask() {
		if(houseListTask==null){
			houseListTask=new HouseListTask();
			houseListTask.execute();		
		}
	}

	/**
	 * Same single-run guard, for HouseSyncTask.
	 */
	final void startHouseSync(String cityCode) {
		if(houseSyncTask==null){
			houseSyncTask=new HouseSyncTask(this);
			houseSyncTask.execute(cityCode);		
		}
	}

	//切换房源模式
	private void applyHouseMode(int mode,String houseId) {
		// Shows the houses for a mode and remembers the mode in houseMode. 0 reloads the recent
		// list in the background; 1 sorts by last follow date; 2 and 3 show rent (stype 2) and
		// sale (stype 1); 9 runs the panel search; 103, 105 and 110 filter by state 3, 5 and 10.
		// Example: mode 2 for user 7 queries " and customId=7 and  stype = 2 order by state desc ,
		// updateTime desc". Every mode except 9 closes the house menu, and every mode except 0
		// scrolls to houseId.
		switch(mode){
		case 0:
			if(houseResetButton!=null){
				houseResetButton.setVisibility(View.GONE);
			}
			houseTitle.setText("最\n近\n更\n新");
			startRecentUpdateTask();
			if(groupMenuPopup!=null){
				groupMenuPopup.dismiss();
				groupMenuPopup=null;
			}
			break;
		case 1:
			filterHouses(null, 2,0);
			houseTitle.setText("最\n新\n跟\n进");
			if(groupMenuPopup!=null){
				groupMenuPopup.dismiss();
				groupMenuPopup=null;
			}
			selectHouse(MyApplication.houseList,houseId);
			break;
		case 2:
			houseTitle.setText("只\n看\n出\n租");
			filterHouses("2",1,0);
			if(groupMenuPopup!=null){
				groupMenuPopup.dismiss();
				groupMenuPopup=null;
			}
			selectHouse(MyApplication.houseList,houseId);
			break;
		case 3:
			filterHouses("1", 1,0);
			houseTitle.setText("只\n看\n出\n售");
			if(groupMenuPopup!=null){
				groupMenuPopup.dismiss();
				groupMenuPopup=null;
			}
			selectHouse(MyApplication.houseList,houseId);
			break;
		case 9:
			houseContainer.setVisibility(View.VISIBLE);
			AnimationUtils2.hide(houseSearchPanel);	
			buildHouseFilter();
			houseResetButton.setVisibility(View.VISIBLE);
			houseTitle.setText("搜\n索\n结\n果");
			selectHouse(MyApplication.houseList,houseId);
			break;
		case houseSoldMode:
			filterHouses(null, 0, 3);
			houseTitle.setText("只\n看\n已\n成\n交");
			if(groupMenuPopup!=null){
				groupMenuPopup.dismiss();
				groupMenuPopup=null;
			}
			selectHouse(MyApplication.houseList,houseId);
			break;
		case housePendingMode:
			filterHouses(null, 0, 5);
			houseTitle.setText("只\n看\n暂\n缓");
			if(groupMenuPopup!=null){
				groupMenuPopup.dismiss();
				groupMenuPopup=null;
			}
			selectHouse(MyApplication.houseList,houseId);
			break;
		case houseTopMode:
			filterHouses(null, 0, 10);
			houseTitle.setText("只\n看\n置\n顶");
			if(groupMenuPopup!=null){
				groupMenuPopup.dismiss();
				groupMenuPopup=null;
			}
			selectHouse(MyApplication.houseList,houseId);
			break;
		}
		houseMode=mode;
	}

	//构筑房源查询语句
	private void buildHouseFilter() {
		
		// Builds the house search from the panel choices and runs it. Price tables follow
		// tradeType (1 sale, 2 rent) and, like the area tables, the build type: types 1 and 4 use
		// set 1, types 2 and 3 set 2, and types 3 and 4 drop the room range. Example: rent, build
		// type 1, priceIndex 2 and areaIndex 3 give rentPriceDataForSearch1_1[1] to 1_2[1] and
		// gallery_areaNum_1_data1[2] to _data2[2]. The text input becomes the project name.
		houseQuery=new HouseFilter("myreadily");
		houseQuery.setBuildType(buildType+"");
		houseQuery.setStype(tradeType+"");
		houseQuery.setBeginRoomNum(AppData.gallery_roomNum_1_data1[roomIndex-1]);
		houseQuery.setEndRoomNum(AppData.gallery_roomNum_1_data2[roomIndex-1]);
		switch(tradeType){
		case 1:
			switch(buildType){
			case 1:
				houseQuery.setBeginTotalPrice(AppData.sellPriceDataForSearch1_1[priceIndex-1]);
				houseQuery.setEndTotalPrice(AppData.sellPriceDataForSearch1_2[priceIndex-1]);
				houseQuery.setBeginArea(AppData.gallery_areaNum_1_data1[areaIndex -1]);
				houseQuery.setEndArea(AppData.gallery_areaNum_1_data2[areaIndex -1]);
				break;
			case 2:
				houseQuery.setBeginTotalPrice(AppData.sellPriceDataForSearch2_1[priceIndex-1]);
				houseQuery.setEndTotalPrice(AppData.sellPriceDataForSearch2_2[priceIndex-1]);
				houseQuery.setBeginArea(AppData.gallery_areaNum_2_data1[areaIndex -1]);
				houseQuery.setEndArea(AppData.gallery_areaNum_2_data2[areaIndex -1]);
				break;
			case 3:
				houseQuery.setBeginTotalPrice(AppData.sellPriceDataForSearch2_1[priceIndex-1]);
				houseQuery.setEndTotalPrice(AppData.sellPriceDataForSearch2_2[priceIndex-1]);
				houseQuery.setBeginArea(AppData.gallery_areaNum_2_data1[areaIndex -1]);
				houseQuery.setEndArea(AppData.gallery_areaNum_2_data2[areaIndex -1]);
				houseQuery.setBeginRoomNum("");
				houseQuery.setEndRoomNum("");
				break;
			case 4:
				houseQuery.setBeginTotalPrice(AppData.sellPriceDataForSearch1_1[priceIndex-1]);
				houseQuery.setEndTotalPrice(AppData.sellPriceDataForSearch1_2[priceIndex-1]);
				houseQuery.setBeginArea(AppData.gallery_areaNum_1_data1[areaIndex -1]);
				houseQuery.setEndArea(AppData.gallery_areaNum_1_data2[areaIndex -1]);
				houseQuery.setBeginRoomNum("");
				houseQuery.setEndRoomNum("");
				break;

			}
			break;
		case 2:
			switch(buildType){
			case 1:
				houseQuery.setBeginTotalPrice(AppData.rentPriceDataForSearch1_1[priceIndex-1]);
				houseQuery.setEndTotalPrice(AppData.rentPriceDataForSearch1_2[priceIndex-1]);
				houseQuery.setBeginArea(AppData.gallery_areaNum_1_data1[areaIndex -1]);
				houseQuery.setEndArea(AppData.gallery_areaNum_1_data2[areaIndex -1]);
				break;
			case 2:
				houseQuery.setBeginTotalPrice(AppData.rentPriceDataForSearch2_1[priceIndex-1]);
				houseQuery.setEndTotalPrice(AppData.rentPriceDataForSearch2_2[priceIndex-1]);
				houseQuery.setBeginArea(AppData.gallery_areaNum_2_data1[areaIndex -1]);
				houseQuery.setEndArea(AppData.gallery_areaNum_2_data2[areaIndex -1]);
				break;
			case 3:
				houseQuery.setBeginTotalPrice(AppData.rentPriceDataForSearch2_1[priceIndex-1]);
				houseQuery.setEndTotalPrice(AppData.rentPriceDataForSearch2_2[priceIndex-1]);
				houseQuery.setBeginArea(AppData.gallery_areaNum_2_data1[areaIndex -1]);
				houseQuery.setEndArea(AppData.gallery_areaNum_2_data2[areaIndex -1]);
				houseQuery.setBeginRoomNum("");
				houseQuery.setEndRoomNum("");
				break;
			case 4:
				houseQuery.setBeginTotalPrice(AppData.rentPriceDataForSearch1_1[priceIndex-1]);
				houseQuery.setEndTotalPrice(AppData.rentPriceDataForSearch1_2[priceIndex-1]);
				houseQuery.setBeginArea(AppData.gallery_areaNum_1_data1[areaIndex -1]);
				houseQuery.setEndArea(AppData.gallery_areaNum_1_data2[areaIndex -1]);
				houseQuery.setBeginRoomNum("");
				houseQuery.setEndRoomNum("");
				break;

			}
			break;
		}
		lastFilter=houseQuery.buildType;
		houseQuery.setProjectName(searchInput.getText().toString());
		houseQuery.setQueryType("1");
		houseSearchActive=true;
		queryHouses(houseQuery);		
	
	}

	/**
	 * Turns the filter into a WHERE fragment for DataStore.queryHouses, one clause per non-empty
	 * field, always limited to the current user and sorted by state and then update time. Example:
	 * stype "2", area "50" to "90" and user 7 give " and customId = 7 and stype = 2 and area >= 50
	 * and area <= 90 order by state desc , updateTime desc". The shared house list is refilled in
	 * place, and an empty result shows the empty image and a message.
	 */
	private void queryHouses(HouseFilter filter) {
		String sql=" and customId = "+UserInfo.currentUser.userId;
		// 转义单引号，避免输入破坏查询语句
		if(StringUtils.isNotEmpty(filter.projectName))sql += " and projectName like '%"+filter.projectName.replace("'", "''")+"%'";
		if(StringUtils.isNotEmpty(filter.stype))sql += " and stype = "+filter.stype;
		if(StringUtils.isNotEmpty(filter.beginArea))sql += " and area >= "+filter.beginArea;
		if(StringUtils.isNotEmpty(filter.endArea))sql += " and area <= "+filter.endArea;
		if(StringUtils.isNotEmpty(filter.beginTotalPrice))sql += " and totalPrice >= "+filter.beginTotalPrice;
		if(StringUtils.isNotEmpty(filter.endTotalPrice))sql += " and totalPrice <= "+filter.endTotalPrice;
		if(StringUtils.isNotEmpty(filter.beginRoomNum))sql += " and roomNum >= "+filter.beginRoomNum;
		if(StringUtils.isNotEmpty(filter.endRoomNum))sql += " and roomNum <= "+filter.endRoomNum;
		if(StringUtils.isNotEmpty(filter.buildType))sql += " and buildType = "+filter.buildType;
		sql+=" order by state desc , updateTime desc";
		ArrayList<HouseData> temp=new ArrayList<HouseData>();
		DataStore.queryHouses(temp, sql);
		MyApplication.houseList.clear();
		MyApplication.houseList.addAll(temp);
		houseAdapter.notifyDataSetChanged();
		if(MyApplication.houseList.size()==0){
			houseEmptyImage.setVisibility(View.VISIBLE);
			houseContainer.setVisibility(View.GONE);
		}else{
			houseEmptyImage.setVisibility(View.GONE);
			houseContainer.setVisibility(View.VISIBLE);
		}
		if(MyApplication.houseList.size()==0) showMessage("没有符合条件的房源");
	}

	/**
	 * Scrolls the customer list to the customer with this id, then forgets
	 * HouseDictionary.draftCustomId so a saved customer is scrolled to only once. A numeric id
	 * scrolls to its row, or to the top when no row has it; a non-numeric id (a local draft)
	 * scrolls to the top; null or empty leaves the list where it is. Example: "152" in row 4
	 * scrolls to row 4.
	 */
	public static void selectCustom(List<ParamsCustom> list,String customId) {
		System.out.println("customId=====" + customId);
		if(StringUtils.isNotEmpty(customId)){
			if(StringUtils.isNumeric(customId)){
				int position=0;
				for(int i=0;i<list.size();i++){
					ParamsCustom custom=list.get(i);
					System.out.println("customId_count=====" + custom.getId());
					if(custom.getId()!=null&&custom.getId().equals(customId)){
						position=i;
						break;
					}
				}
				// Positions come from the list passed in, but the scroll is applied to the static
				// customList, so callers pass the list that customList shows.
				ListViewUtils.scrollTo(customList, position);
			}else{
				ListViewUtils.scrollTo(customList, 0);
			}
		}
		HouseDictionary.draftCustomId=null;
	}

	/**
	 * Same as selectCustom for the house list; it clears HouseDictionary.lastSavedHouseId
	 * afterwards.
	 */
	public static void selectHouse(List<HouseData> list,String houseId) {
		System.out.println("houseId=====" + houseId);
		if(StringUtils.isNotEmpty(houseId)){
			if(StringUtils.isNumeric(houseId)){
				int position=0;
				for(int i=0;i<list.size();i++){
					HouseData house=list.get(i);
					if(house.id!=null&&house.id.equals(houseId)){
						position=i;
						break;
					}
				}
				ListViewUtils.scrollTo(houseListView, position);
			}else{
				ListViewUtils.scrollTo(houseListView, 0);
			}
		}
		HouseDictionary.lastSavedHouseId=null;
	}

	/**
	 * Sends the server's house ids, comma-joined, for checking; example: ids 12, 15 and 20 give
	 * "12,15,20". An empty list skips the check: a pending house sync starts, the progress closes
	 * and the customer sync begins. Either way, taps on houses open details from now on.
	 */
	private void syncHouseIds(List<HouseData> list) {
		if(list.size()!=0){
			String ids="";
			for(int i=0;i<list.size();i++){
				if(ids.equals("")){
					ids=list.get(i).id;
				}else{
					ids+=","+list.get(i).id;
				}
			}
			HouseApi.checkHouses(ids, new HouseCheckCallback(this));
		}else{
			if(houseSyncPending){
				startHouseSync("");
				houseSyncPending=false;
			}
			dismissProgress();
			syncCustoms();
		}
		houseListView.setOnItemClickListener(new SyncedHouseItemClickListener(this));
	}

	/**
	 * Same for customers. An empty list skips the check, starts a pending customer sync and sets
	 * dataReady.
	 */
	private void syncCustomIds(List<ParamsCustom> list) {
		if(list.size()!=0){
			String ids="";
			for(int i=0;i<list.size();i++){
				if(ids.equals("")){
					ids=list.get(i).getId();
				}else{
					ids+=","+list.get(i).getId();
				}
			}
			CustomApi.checkCustoms(ids, new CustomCheckCallback(this));
			return;
		}
		if(customSyncPending){
			startCustomSync("");
			customSyncPending=false;
		}
		dataReady=true;
	}

	/**
	 * Sets a customer's label state on the server. It needs a connection and the actionCustom set
	 * by showCustomActionPopup, and CustomStateCallback updates the row.
	 */
	private void updateCustomState(int state) {
		if(!isOnline()){
			showMessage("请在联网状态下设置");
		}else{
			CustomApi.updateState(actionCustom.getId(), state, new CustomStateCallback(this, state));
		}
	}

	/**
	 * Lists the user's customers by label state when state is not 0, otherwise by customer type
	 * when one is given, otherwise all of them. Example for user 7: ("2", 0) gives " and
	 * customId=7 and  ctype = 2 order by lableState desc,updateTime desc", and ("", 10) gives "
	 * and customId=7 and lableState=10 ...". The empty image is always hidden here, and an empty
	 * result only shows a message.
	 */
	public void filterCustoms(String type,int state) {
		String sql=" and customId="+UserInfo.currentUser.userId;
		if(state!=0){
			sql+=" and lableState="+state;
		}else if(type!=null&&!type.equals("")){
			sql+=" and  ctype = "+type;
		}
		sql+=" order by lableState desc,updateTime desc";
		ArrayList<ParamsCustom> temp=new ArrayList<ParamsCustom>();
		DataStore.queryCustoms(temp, sql);
		customs.clear();
		customs.addAll(temp);
		customAdapter.notifyDataSetChanged();
		customEmptyImage.setVisibility(View.GONE);
		if(customs.size()==0) showMessage("没有符合条件的客户");
	}

	/**
	 * A state other than 0 overrides both stype and order and sorts by update time. Otherwise
	 * stype, if given, picks sale or rent, and order 1 sorts by update time while any other value
	 * sorts by last follow date. Example: (null, 0, 5) for user 7 gives " and customId=7 and
	 * state=5 order by state desc , updateTime desc".
	 */
	public void filterHouses(String stype,int order,int state) {
		String sql=" and customId="+UserInfo.currentUser.userId;
		String fullSql;
		if(state!=0){
			fullSql=sql+" and state="+state+" order by state desc , updateTime desc";
		}else{
			if(stype!=null&&!stype.equals("")){
				sql+=" and  stype = "+stype;
			}
			fullSql=order==1
					? sql+" order by state desc , updateTime desc"
					: sql+" order by state desc , lastFollowDate desc";
		}
		ArrayList<HouseData> temp=new ArrayList<HouseData>();
		DataStore.queryHouses(temp, fullSql);
		MyApplication.houseList.clear();
		MyApplication.houseList.addAll(temp);
		houseAdapter.notifyDataSetChanged();
		houseEmptyImage.setVisibility(View.GONE);
		if(MyApplication.houseList.size()==0) showMessage("没有符合条件的房源");
	}

	/**
	 * On the first run for this user name, logs "firstLock" in app_log and opens the lock pattern
	 * setup; any later run finds that log row and does nothing.
	 */
	final void checkFirstLock() {
		Cursor cursor = DatabaseHelper.query("select * from app_log where userName =? and action=?",
				new String[]{UserInfo.currentUser.userName, "firstLock"});
		if (cursor.moveToFirst()) {
			cursor.close();
		} else {
			cursor.close();
			//插入日志
			ContentValues logValues = new ContentValues();
			logValues.put("action", "firstLock");
			logValues.put("userId", UserInfo.currentUser.userId);
			logValues.put("userName", UserInfo.currentUser.userName);
			DatabaseHelper.insert("app_log", null, logValues);

			Intent intent = new Intent(this, ActivityLockPatternReset.class);
			intent.putExtra("failedMsg", "您未成功设置\n请在日后进入个人中心的\"手势密码\"设置");
			intent.putExtra("text", "请您设置您的手势密码");
			startActivity(intent);
		}
	}
		
	/**
	 * Opens the lock screen over this one when the user has a pattern.
	 */
	private void checkLockPattern() {
		if(DataStore.hasLockPattern(UserInfo.currentUser.userName)){
			startActivity(new Intent(this, ActivityLockPattern.class));
		}
	}

	
	/**
	 * Reads the online config value "event_units_" plus the channel, splits it at ';', and shows
	 * the event dialog unless app_log already holds a showEventDialog row whose memo is part 1. A
	 * value with fewer parts than the dialog reads throws, and the exception is caught here, so no
	 * dialog shows.
	 */
	private void checkEventDialog() {
		try{
			String eventDetails = MobclickAgent.getConfigParams(this, "event_units_" + MyApplication.channel);
			if (StringUtils.isNotEmpty(eventDetails)) {
				String[] args = eventDetails.split(";");
				Cursor event = DatabaseHelper.query("select * from app_log where action=? and memo=?",
						new String[]{"showEventDialog", args[1]});
				boolean seen=event.moveToFirst();
				event.close();
				if(!seen){
					showEventDialog(args,eventDetails);
				}			
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Applies the house and customer modes again on every return, scrolling to the house or
	 * customer last saved elsewhere. On first start both modes are 0, so this is what first fills
	 * the lists. It also reloads the user config and checks for an event dialog.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		applyHouseMode(houseMode, HouseDictionary.lastSavedHouseId);
		applyCustomMode(customMode,HouseDictionary.draftCustomId);
		loadConfig();
		checkEventDialog();
	}

	/**
	 * Single-run guard for CustomSyncTask, as for HouseSyncTask.
	 */
	final void startCustomSync(String customIndex){
		if(customSyncTask==null){
			customSyncTask=new CustomSyncTask(this);
			customSyncTask.execute(customIndex);
		}
	}

	/**
	 * Starts a background reload of all the user's customers unless one is still running.
	 */
	public static void startCustomerListTask() {
		if(customerListTask==null){
			customerListTask=new CustomerListTask();
			customerListTask.execute();
		}
	}

	/** The screen, for the listeners below. */
	abstract static class Ref {
		final ActivityViewPager activity;

		Ref(ActivityViewPager activity) {
			this.activity = activity;
		}
	}

	/** The screen, for the server callbacks below. */
	abstract static class Callback<T> extends JsonRequestCallBack<T> {
		final ActivityViewPager activity;

		Callback(ActivityViewPager activity) {
			this.activity = activity;
		}
	}

	/** Clears the double-back exit 2 s after a toast armed it (what 2). */
	static class MessageHandler extends Handler {
		private final ActivityViewPager activity;

		MessageHandler(ActivityViewPager activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Only message 2, posted by showToast, is handled.
			if (msg.what == 2) {
				activity.exitArmed = false;
			}
		}
	}

	/** The "recent" house list (mode 0), read in the background; then the row of a house just saved is shown. */
	static class HouseListTask extends AsyncTask<Void, Void, ArrayList<HouseData>> {
		/** The user's houses, top label states first, then the latest updated (SQL without values: the user is matched here). */
		static ArrayList<HouseData> recentHouses() {
			// Runs on the task's background thread. The user id is compared as text, so a house
			// whose customId is "7" belongs to user 7.
			ArrayList<HouseData> all = new ArrayList<HouseData>(), mine = new ArrayList<HouseData>();
			DataStore.queryHouses(all, " order by state desc , updateTime desc");
			for (HouseData house : all) {
				if (String.valueOf(UserInfo.currentUser.userId).equals(house.customId)) {
					mine.add(house);
				}
			}
			return mine;
		}

		/**
		 * Refills the shared list in place; the container stays visible, and the empty image shows
		 * only for an empty list.
		 */
		static void showHouses(List<HouseData> houses) {
			MyApplication.houseList.clear();
			MyApplication.houseList.addAll(houses);
			houseAdapter.notifyDataSetChanged();
			houseContainer.setVisibility(View.VISIBLE);
			houseEmptyImage.setVisibility(houses.isEmpty() ? View.VISIBLE : View.GONE);
		}

		@Override
		protected ArrayList<HouseData> doInBackground(Void... params) {
			return recentHouses();
		}

		@Override
		protected void onPostExecute(ArrayList<HouseData> houses) {
			// Cleared first, so a later startRecentUpdateTask can run again.
			houseListTask = null;
			showHouses(houses);
			selectHouse(MyApplication.houseList, HouseDictionary.lastSavedHouseId);
		}
	}

	/** All the user's customers (mode 0), read in the background; then the row of a customer just saved is shown. */
	static class CustomerListTask extends AsyncTask<Void, Void, ArrayList<ParamsCustom>> {
		/** The user's customers, top label states first, then the latest updated. */
		static ArrayList<ParamsCustom> allCustoms() {
			ArrayList<ParamsCustom> all = new ArrayList<ParamsCustom>(), mine = new ArrayList<ParamsCustom>();
			// Runs on the background thread, matching customId against the user id as text, as for
			// houses.
			DataStore.queryCustoms(all, " order by lableState desc,updateTime desc");
			for (ParamsCustom custom : all) {
				if (String.valueOf(UserInfo.currentUser.userId).equals(custom.customId)) {
					mine.add(custom);
				}
			}
			return mine;
		}

		static void showCustoms(List<ParamsCustom> list) {
			customs.clear();
			customs.addAll(list);
			customAdapter.notifyDataSetChanged();
			customContainer.setVisibility(View.VISIBLE);
			customEmptyImage.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		}

		@Override
		protected ArrayList<ParamsCustom> doInBackground(Void... params) {
			return allCustoms();
		}

		@Override
		protected void onPostExecute(ArrayList<ParamsCustom> list) {
			customerListTask = null;
			showCustoms(list);
			selectCustom(customs, HouseDictionary.draftCustomId);
		}
	}

	/**
	 * After the server's houses are stored: the house list is read again (the list shown in
	 * mode 0, else the mode applied again), the house sync counts as booted and the draft upload
	 * may start. The argument (the code passes "") is not needed.
	 */
	static class HouseSyncTask extends AsyncTask<String, Void, ArrayList<HouseData>> {
		private final ActivityViewPager activity;

		HouseSyncTask(ActivityViewPager activity) {
			this.activity = activity;
		}

		@Override
		protected ArrayList<HouseData> doInBackground(String... params) {
			return HouseListTask.recentHouses();
		}

		@Override
		protected void onPostExecute(ArrayList<HouseData> houses) {
			activity.houseSyncTask = null;
			// Mode 0 shows the fresh list directly; any other mode runs its own query again, so
			// the chosen filter stays in force after the sync.
			if (activity.houseMode == 0) {
				HouseListTask.showHouses(houses);
			} else {
				activity.applyHouseMode(activity.houseMode, "0");
			}
			// The house half of the sync is done; startSyncService still needs dataReady and
			// bootCustoms.
			bootHouses = true;
			activity.startSyncService();
		}
	}

	/** The same after the server's customers are stored. */
	static class CustomSyncTask extends AsyncTask<String, Void, ArrayList<ParamsCustom>> {
		private final ActivityViewPager activity;

		CustomSyncTask(ActivityViewPager activity) {
			this.activity = activity;
		}

		@Override
		protected ArrayList<ParamsCustom> doInBackground(String... params) {
			return CustomerListTask.allCustoms();
		}

		@Override
		protected void onPostExecute(ArrayList<ParamsCustom> list) {
			activity.customSyncTask = null;
			if (activity.customMode == 0) {
				CustomerListTask.showCustoms(list);
			} else {
				activity.applyCustomMode(activity.customMode, "0");
			}
			// Both flags are set before startSyncService checks them.
			dataReady = true;
			bootCustoms = true;
			activity.startSyncService();
		}
	}

	/** Made at start; the location fix arrives through LocationResultListener instead. */
	static class LocationHandler extends Handler {
		LocationHandler(ActivityViewPager activity) {
		}
	}

	/** A location fix: its city takes the "locating" row of the city list, and locating stops. */
	static class LocationResultListener extends Ref implements BDLocationListener {
		LocationResultListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null result or one without a city is ignored, and locating goes on. The first
			// result with a city stops the client and replaces the "locating" row 0 with the city
			// name, minus a trailing 市. cityAdapter must exist, which showCityDialog ensures
			// before locating starts.
			String city = location == null ? null : location.getCity();
			if (StringUtils.hasText(city) && activity.cityNames != null && !activity.cityNames.isEmpty()) {
				activity.locationClient.stop();
				activity.cityNames.set(0, city.endsWith("市") ? city.substring(0, city.length() - 1) : city);
				activity.cityAdapter.notifyDataSetChanged();
			}
		}
	}

	/** The three pages: groups, houses, customers. */
	static class ViewPagerAdapter extends ViewsPagerAdapter {
		ViewPagerAdapter(ActivityViewPager activity, ArrayList<View> views) {
			super(views);
		}
	}

	/** A page turned to: the cursor slides under its tab, its tab text grows, the filter panels close. */
	static class PageChangeListener extends Ref implements ViewPager.OnPageChangeListener {
		PageChangeListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onPageSelected(int page) {
			// The cursor slides from the old page's slot to the new one in 300 ms; currentPage is
			// read before it is updated. Example with a 314 px slot: going from page 1 to page 2
			// moves the cursor from 314 to 628 px.
			int slot = activity.cursorWidth + activity.cursorOffset * 2;
			Animation move = new TranslateAnimation(slot * activity.currentPage, slot * page, 0, 0);
			move.setFillAfter(true);
			move.setDuration(300);
			activity.cursorImage.startAnimation(move);
			activity.currentPage = page;
			activity.updateTabSizes(page);
			if (activity.houseSearchPanel != null) AnimationUtils2.hide(activity.houseSearchPanel);
			if (activity.customSearchPanel != null) AnimationUtils2.hide(activity.customSearchPanel);
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/** A tap on the float menu's corner opens or closes its items. */
	static class FloatMenuClickListener extends Ref implements View.OnClickListener {
		FloatMenuClickListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onClick(View v) {
			// Toggles the menu's visibility.
			activity.floatMenu.setVisibility(activity.floatMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	/** Scrolling the house list closes the open float menu. */
	static class HouseScrollListener extends Ref implements AbsListView.OnScrollListener {
		HouseScrollListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any start of scrolling hides the float menu; stopping does not bring it back.
			if (scrollState != SCROLL_STATE_IDLE) {
				activity.floatMenu.setVisibility(View.GONE);
			}
		}

		@Override
		public void onScroll(AbsListView view, int first, int visible, int total) {
		}
	}

	/** The same for the customer list. */
	static class CustomScrollListener extends HouseScrollListener {
		CustomScrollListener(ActivityViewPager activity) {
			super(activity);
		}
	}

	/** A tapped house opens the house pages at its place in the shared house list. */
	static class HouseItemClickListener extends Ref implements AdapterView.OnItemClickListener {
		HouseItemClickListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is passed as "index"; it matches MyApplication.houseList because the
			// adapter shows that list.
			Intent intent = new Intent(activity, ActivityHouseDetailPageList.class);
			intent.putExtra("index", position);
			activity.startActivity(intent);
		}
	}

	/** The same once the houses are checked with the server. */
	static class SyncedHouseItemClickListener extends HouseItemClickListener {
		SyncedHouseItemClickListener(ActivityViewPager activity) {
			super(activity);
		}
	}

	/** A touch outside the house menu closes it. */
	static class HouseMenuTouchListener extends Ref implements View.OnTouchListener {
		HouseMenuTouchListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only touches outside the popup close it; other touches pass on to the popup.
			if (event.getAction() != MotionEvent.ACTION_OUTSIDE || activity.groupMenuPopup == null) {
				return false;
			}
			activity.groupMenuPopup.dismiss();
			activity.groupMenuPopup = null;
			return true;
		}
	}

	/** A touch outside the customer menu closes it. */
	static class CustomMenuTouchListener extends Ref implements View.OnTouchListener {
		CustomMenuTouchListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() != MotionEvent.ACTION_OUTSIDE || activity.customMenuPopup == null) {
				return false;
			}
			activity.customMenuPopup.dismiss();
			activity.customMenuPopup = null;
			return true;
		}
	}

	/** Group menu: new group (request OUT_GROUP). */
	static class CreateGroupClickListener extends Ref implements View.OnClickListener {

		/**
		 * Shared by the three group menu listeners. Clearing the field lets showCreateMenu and
		 * showGroupMenu open a new popup.
		 */
		static void closeGroupMenu(ActivityViewPager activity) {
			if (activity.groupMenuPopup != null) {
				activity.groupMenuPopup.dismiss();
				activity.groupMenuPopup = null;
			}
		}

		CreateGroupClickListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onClick(View v) {
			closeGroupMenu(activity);
			activity.startActivityForResult(new Intent(activity, ActivityGroupCreate.class), AppData.OUT_GROUP);
		}
	}

	/** Group menu: join a group, by the number typed on the groups page. */
	static class JoinGroupClickListener extends Ref implements View.OnClickListener {
		JoinGroupClickListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onClick(View v) {
			CreateGroupClickListener.closeGroupMenu(activity);
			// Focuses the group number field and toggles the soft keyboard; the join itself
			// happens through the join button.
			activity.groupNumberInput.requestFocus();
			StringUtils.toggleSoftInput(activity.groupNumberInput);
		}
	}

	/** Group menu: nearby groups. */
	static class NearbyGroupClickListener extends Ref implements View.OnClickListener {
		NearbyGroupClickListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onClick(View v) {
			CreateGroupClickListener.closeGroupMenu(activity);
			activity.openNearbyGroups();
		}
	}

	/**
	 * A filter choice changed: the price and area rows take the labels the search will use (sale
	 * or rent, villa tables for build types 2 and 3); houses choose sale or rent, customers their
	 * type (owners and buyers: sale).
	 */
	static class TradeCheckedListener extends Ref implements RadioGroup.OnCheckedChangeListener {
		TradeCheckedListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Reads all three rows whichever one fired, so the same code serves the source, trade,
			// type and build rows. Houses are sale when the second trade button is checked;
			// customers are sale unless they are type 2. Example: a customer of type 2 with the
			// second build button gets rentPriceTextForSearchStrings2 and gallery_areaNum_2. The
			// room row keeps its labels.
			boolean houses = activity.sourceGroup.getCheckedRadioButtonId() != R.id.radio_other;
			boolean sale = houses ? activity.tradeGroup.getCheckedRadioButtonId() == R.id.filter_type_two
					: activity.ctypeGroup.getCheckedRadioButtonId() != R.id.filter_ctype_two;
			int build = activity.buildTypeGroup.getCheckedRadioButtonId();
			boolean villa = build == R.id.filter_buildtype_two || build == R.id.filter_buildtype_three;
			activity.setRadioLabels(activity.priceGroup, sale ? (villa ? AppData.sellPriceTextForSearchStrings2 : AppData.sellPriceTextForSearchStrings1)
					: (villa ? AppData.rentPriceTextForSearchStrings2 : AppData.rentPriceTextForSearchStrings1));
			activity.setRadioLabels(activity.areaGroup, villa ? AppData.gallery_areaNum_2 : AppData.gallery_areaNum_1);
		}
	}

	/** Houses or customers: the trade row for houses, the customer type row for customers. */
	static class SourceCheckedListener extends TradeCheckedListener {
		SourceCheckedListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Houses show the trade row and customers the type row; the labels then follow the new
			// source.
			boolean houses = checkedId != R.id.radio_other;
			activity.tradeGroup.setVisibility(houses ? View.VISIBLE : View.GONE);
			activity.ctypeGroup.setVisibility(houses ? View.GONE : View.VISIBLE);
			super.onCheckedChanged(group, checkedId);
		}
	}

	/**
	 * Customer type row: relabels as TradeCheckedListener does.
	 */
	static class CtypeCheckedListener extends TradeCheckedListener {
		CtypeCheckedListener(ActivityViewPager activity) {
			super(activity);
		}
	}

	/**
	 * Build type row: relabels as TradeCheckedListener does, moving the price and area labels
	 * between set 1 and set 2.
	 */
	static class BuildTypeCheckedListener extends TradeCheckedListener {
		BuildTypeCheckedListener(ActivityViewPager activity) {
			super(activity);
		}
	}

	/** Event dialog, "了解详情": the event page; the event counts as seen. */
	static class EventDetailClickListener extends Ref implements View.OnClickListener {
		private final String raw;
		private final String[] units;

		EventDetailClickListener(ActivityViewPager activity, String raw, String[] units) {
			super(activity);
			this.raw = raw;
			this.units = units;
		}

		@Override
		public void onClick(View v) {
			// Logged first, so the dialog is not offered again even if the event page is left at
			// once; the full raw config value goes to the event page.
			EventDismissClickListener.logEventShown(units);
			DialogUtils.dismiss(activity.infoDialog);
			Intent intent = new Intent(activity, ActivityEvent.class);
			intent.putExtra("event_units", raw);
			activity.startActivity(intent);
		}
	}

	/** Event dialog, "不再提示". */
	static class EventDismissClickListener extends Ref implements View.OnClickListener {
		private final String[] units;

		/** Records in app_log that the user has seen the event of this memo (units[1]). */
		static void logEventShown(String[] units) {
			ContentValues values = new ContentValues();
			values.put("action", "showEventDialog");
			values.put("userId", UserInfo.currentUser.userId);
			values.put("userName", UserInfo.currentUser.userName);
			values.put("memo", units[1]);
			DatabaseHelper.insert("app_log", null, values);
		}

		EventDismissClickListener(ActivityViewPager activity, String[] units) {
			super(activity);
			this.units = units;
		}

		@Override
		public void onClick(View v) {
			logEventShown(units);
			DialogUtils.dismiss(activity.infoDialog);
		}
	}

	/** VIP dialog, "了解详情": the VIP centre. */
	static class VipDetailClickListener extends Ref implements View.OnClickListener {
		VipDetailClickListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onClick(View v) {
			DialogUtils.dismiss(activity.infoDialog);
			activity.startActivity(new Intent(activity, ActivityVIPConsole.class));
		}
	}

	/**
	 * VIP dialog, "放弃特权": only closes the dialog.
	 */
	static class VipDismissClickListener extends Ref implements View.OnClickListener {
		VipDismissClickListener(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onClick(View v) {
			DialogUtils.dismiss(activity.infoDialog);
		}
	}

	/** The input dialog's "确定" (nothing opens that dialog, and the code says nothing of the text): it closes. */
	static class InputConfirmClickListener extends Ref implements View.OnClickListener {
		private final EditText input;

		InputConfirmClickListener(ActivityViewPager activity, EditText input) {
			super(activity);
			this.input = input;
		}

		@Override
		public void onClick(View v) {
			StringUtils.hideKeyboard(input);
			DialogUtils.dismiss(activity.infoDialog);
		}
	}

	/** At start, off the main thread: the groups page loads (the user's groups and the requests to join them). */
	static class StartupRunnable extends Ref implements Runnable {
		StartupRunnable(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void run() {
			// Group requests are sent only if the device is online when the thread runs.
			if (activity.isOnline()) {
				activity.syncGroups(3);
			}
		}
	}

	/** The server's house versions: the houses new or changed there are fetched; without an answer, the customers go on. */
	static class HouseLoadCallback extends Callback<HouseResponse> {
		HouseLoadCallback(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
			if (result) {
				// Houses the server no longer has may have gone from the store: the list is read again.
				houseSyncPending = true;
				activity.syncHouseIds(response.houseReadilys.list);
			} else {
				// On failure, house taps still open details from the local list, the progress
				// closes and the customer sync runs anyway, so one failed request does not stop
				// the chain.
				houseListView.setOnItemClickListener(new HouseItemClickListener(activity));
				activity.dismissProgress();
				activity.syncCustoms();
			}
		}
	}

	/** The changed houses are stored: the list is read again, then the customers sync. */
	static class HouseCheckCallback extends Callback<HouseResponse> {
		HouseCheckCallback(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
			// Runs whatever the result: the pending flag is cleared, HouseSyncTask reads the list
			// again, and customers start syncing in parallel.
			houseSyncPending = false;
			activity.startHouseSync("");
			activity.dismissProgress();
			activity.syncCustoms();
		}
	}

	/** The server's customer versions: the customers new or changed there are fetched. */
	static class RefreshCustomerCallbackImpl extends Callback<CustomResponse> {
		RefreshCustomerCallbackImpl(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
			if (result) {
				// A customer list reread is owed, as for houses.
				customSyncPending = true;
				activity.syncCustomIds(response.customers.list);
			} else {
				// Failure still sets dataReady; bootCustoms stays false, so startSyncService does
				// not run from this path.
				dataReady = true;
			}
		}
	}

	/** The changed customers are stored: the list is read again (then the draft upload may start). */
	static class CustomCheckCallback extends Callback<CustomResponse> {
		CustomCheckCallback(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
			// Runs whatever the result, clearing the pending flag before CustomSyncTask reads the
			// list again.
			dataReady = true;
			customSyncPending = false;
			activity.startCustomSync("");
		}
	}

	/** A customer sent (CustomApi stores it with its id): its row is refreshed; else it stays a draft here. */
	static class AddCustomCallback extends Callback<CustomResponse> {
		private final ParamsCustom custom;
		private final int position;

		AddCustomCallback(ActivityViewPager activity, ParamsCustom custom, int position) {
			super(activity);
			this.custom = custom;
			this.position = position;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
			// Failure shows the server's message when it has text, otherwise a fixed one; the
			// local copy stays as saved.
			if (!result) {
				activity.showMessage(response != null && StringUtils.hasText(response.message) ? response.message : "上传失败，已保存为草稿");
				return;
			}
			// The position is checked because the list may have been refilled in the meantime.
			if (position < customs.size()) {
				customs.set(position, custom);
			}
			customAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Update results are handled exactly like add results.
	 */
	static class UpdateCustomCallback extends AddCustomCallback {
		UpdateCustomCallback(ActivityViewPager activity, ParamsCustom custom, int position) {
			super(activity, custom, position);
		}
	}

	/** A customer deleted on the server (and by CustomApi here): its row goes. */
	static class DeleteCustomCallback extends Callback<CustomResponse> {
		DeleteCustomCallback(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
			if (!result) {
				activity.showMessage(response != null && StringUtils.hasText(response.message) ? response.message : "删除失败");
				return;
			}
			// Removed by object (equals) rather than by deletePosition, so a list refilled in the
			// meantime still loses the matching row, and loses nothing if that row is gone.
			customs.remove(activity.deleteCustom);
			customAdapter.notifyDataSetChanged();
			activity.showMessage("已删除");
		}
	}

	/** A customer's label set on the server (and by CustomApi here): the list is sorted again. */
	static class CustomStateCallback extends Callback<CustomResponse> {
		private final int state;

		CustomStateCallback(ActivityViewPager activity, int state) {
			super(activity);
			this.state = state;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
			if (!result) {
				activity.showMessage(response != null && StringUtils.hasText(response.message) ? response.message : "设置失败");
				return;
			}
			// The state is set on the local copy, then the mode is applied again with this
			// customer's id, so the list is queried again and scrolled to it. Example: setting top
			// (10) sorts the customer first, because the lists order by lableState desc.
			activity.actionCustom.setLableState(state);
			activity.applyCustomMode(activity.customMode, activity.actionCustom.getId());
		}
	}

	/** The user's areas stored (AreaApi): the price tables follow the area's grade. */
	static class AreaDownloadCallback extends Callback<BeanAreaTable> {
		AreaDownloadCallback(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onJsonRequestCallBack(boolean result, BeanAreaTable response, VolleyError error) {
			// Cleared whatever the outcome.
			activity.areaPending = false;
			if (result) {
				activity.initAreaCodes();
			} else {
				activity.showMessage("区域数据下载失败");
			}
		}
	}

	/** A chosen city's areas stored (the city is the user's now): then the first-lock prompt; else the city is asked again. */
	static class RegionCallback extends Callback<BeanAreaTable> {
		RegionCallback(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onJsonRequestCallBack(boolean result, BeanAreaTable response, VolleyError error) {
			if (!result) {
				activity.showMessage("城市数据下载失败，请重新选择");
				activity.showCityDialog(activity.cityNames);
				return;
			}
			// Locating stops, the area counts as installed for this session, and the price tables
			// follow the new area before the first-lock check.
			activity.locationClient.stop();
			AppData.areasInstalled = 1;
			activity.areaPending = false;
			activity.initAreaCodes();
			activity.checkFirstLock();
		}
	}

	/** The user's record from the server (stored by ConfigApi, VIP state included): the area's price tables follow it. */
	static class ConfigCallback extends Callback<User> {
		ConfigCallback(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
			if (result) {
				activity.initAreaCodes();
			}
		}
	}

	/** The request to join is sent: the group's creator decides. */
	static class JoinGroupCallback extends Callback<GroupResponse> {
		JoinGroupCallback(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
			if (!result) {
				activity.showMessage(response != null && StringUtils.hasText(response.msg) ? response.msg : "申请失败");
				return;
			}
			activity.groupNumberInput.setText("");
			activity.showMessage("已申请加入，请等待群主审核");
		}
	}

	/**
	 * The requests to join the user's groups: the list goes to ActivityGroupApplication ("list", a
	 * JSON array); the row that opens it shows while some wait for an answer.
	 */
	static class GroupRefreshCallback extends Callback<GroupResponse> {
		GroupRefreshCallback(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
			// A failed request or a missing list leaves the requests row as it was.
			if (!result || response.auditMemberGroups == null || response.auditMemberGroups.list == null) {
				return;
			}
			List<GroupApplication> list = response.auditMemberGroups.list;
			int waiting = 0;
			for (GroupApplication application : list) {
				// Counts requests still at isPass -1, leaving out those whose user id matches the
				// current user. Example: three requests at -1, -1 and 1, with one of the -1
				// requests from the user, give 1 waiting.
				if (application.getIsPass() == -1 && !String.valueOf(application.getUserId()).equals(UserInfo.currentUser.userId)) {
					waiting++;
				}
			}
			// The whole list, answered requests included, is kept as JSON for
			// ActivityGroupApplication.
			activity.applicationList = new Gson().toJson(list);
			((TextView) activity.groupApplyLayout.findViewById(R.id.main_group_applicationCount)).setText(waiting + "条入群申请待处理");
			activity.groupApplyLayout.setVisibility(waiting > 0 ? View.VISIBLE : View.GONE);
			activity.groupApplyLayout.setOnClickListener(activity);
		}
	}

	/** The user's groups; a tapped one opens its page. Without groups, the page says how to join one. */
	static class GroupListCallback extends Callback<GroupResponse> {
		GroupListCallback(ActivityViewPager activity) {
			super(activity);
		}

		@Override
		public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
			if (!result) {
				activity.showMessage(response != null && StringUtils.hasText(response.msg) ? response.msg : "群列表获取失败");
				return;
			}
			// A missing list counts as no groups.
			List<GroupBean> groups = response.baseGroups == null || response.baseGroups.list == null
					? new ArrayList<GroupBean>() : response.baseGroups.list;
			activity.groupAdapter = new GroupAdapter(activity, groups);
			activity.groupList.setAdapter(activity.groupAdapter);
			activity.groupList.setOnItemClickListener(activity.groupAdapter);
			// groupContainer shows only when there are no groups.
			activity.groupContainer.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
