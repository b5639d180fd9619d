/*
 * Shows a paged house list that can be filtered by rent or sale, verification state, district,
 * plate and time window, and keeps each filter in preferences under keys prefixed with the current
 * city id. setNavigation reads those preferences into the filter fields and labels, and each pick
 * in a dropdown list writes them back and calls lvHouseMain.reLoadData. loadingData sends the
 * filters as a request and passes the parsed result to handler, which replaces or extends
 * HouseListAdapter and saves the rows to a cache on a worker thread. At start the cached list is
 * shown if there is one, and the footer asks for page + 1 based on the static page field.
 * Switching city, either by clearCityData or by a LOGCHANGED message to MyHandler, clears the rows
 * and caches and reloads.
 */
package com.sybenix.housetransfer.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbenor.library.EFormatCheck;
import com.sybenix.housetransfer.bean.AreaBean;
import com.sybenix.housetransfer.bean.DataBean;
import com.sybenix.housetransfer.bean.HouseListBean;
import com.sybenix.housetransfer.bean.HouseListCacheBean;
import com.sybenix.housetransfer.bean.HouseListRequestBean;
import com.sybenix.housetransfer.bean.HouseListResponseBean;
import com.sybenix.housetransfer.custom.CustomListView;
import com.sybenix.housetransfer.custom.CustomListView.OnRefreshListener;
import com.sybenix.housetransfer.custom.PinnedHeaderListView;
import com.sybenix.housetransfer.custom.SectionListAdapter;
import com.sybenix.housetransfer.custom.SectionListItem;
import com.sybenix.housetransfer.dao.AreaDao;
import com.sybenix.housetransfer.dao.HouseCacheofuserDao;
import com.sybenix.housetransfer.factory.DaoFactory;
import com.sybenix.housetransfer.util.DateUtil;
import com.sybenix.housetransfer.util.HouseUtil;
import com.sybenix.housetransfer.util.SyncAreaUtil;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.http.ZipUtil;
import com.obbedex.easyhouse.util.ToastUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 房源信息数据显示
 * 
 */
@SuppressLint("HandlerLeak")
public class AC_HouseTransfer_houseList extends SwipeBackActivity implements
		OnClickListener {
	/** 标题项 */
	public ImageButton ib_titlebar_left;
	public ImageButton ib_titlebar_right;

	/** 筛选项 */
	public LinearLayout LinearLayout_District;
	public LinearLayout LinearLayout_Plate;
	public LinearLayout LinearLayout_Time;
	public LinearLayout LinearLayout_Rentorsale;
	public TextView btnDistrict;
	public TextView btnPlate;
	public TextView btnTime;
	public TextView btnRentorsale;
	/** 审核筛选按钮 */
	public Button lv_shenhe;
	/** 列表项 */
	public CustomListView lvHouseMain;
	public LinearLayout layout_footer;
	public ProgressBar progressBar;
	public TextView txt_progressName;
	public ListView lv_district;
	public PinnedHeaderListView lv_plate;
	public ListView lv_screening;
	public TextView txt_hint;
	public View tostLayoutView;
	public ImageButton closetostButton;
	public TextView danwei;

	public View layoutFooter;
	/**
	 * Number of the last page loaded. It is static, so every instance shares it. A refresh sets it
	 * to 0, a cache restore sets it to the cached page, and the footer click asks for page + 1.
	 */
	public static int page = 1;
	
	
	/**
	 * 推送位置变更消息
	 */
	private static final int LOGCHANGED = 0x00010123;
	/**
	 * Shared by clearCityData and handler cases 8 to 11, which dismiss it only when it has been
	 * created.
	 */
	public ProgressDialog pd = null;
	/**
	 * Main-thread handler for load and sync results. what: 0 load failed or next page empty, 1
	 * first page, 2 next page, 3 dismiss a PopupWindow, 5 hide the count banner, 6 show the cached
	 * list, 8 and 9 area sync done or failed, 10 logged out, 11 toggle pushbooleannight.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The message text comes from msg.obj when it is set. Otherwise the default
				// download error is shown.
				if (null != msg.obj) {
					Toast.makeText(AC_HouseTransfer_houseList.this,
							msg.obj.toString(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(AC_HouseTransfer_houseList.this,
							R.string.downloading_err, Toast.LENGTH_LONG).show();
				}
				// Makes sure an adapter exists even when the first load fails, so that later calls
				// such as adapter.addData and clearCityData_ have a list to work on.
				if (null == adapter) {
					adapter = new HouseListAdapter(AC_HouseTransfer_houseList.this,
							new ArrayList<HouseListBean>());
					setListView();
				}
				// arg1 carries the requested page. A value of 0 or less means a pull-down refresh,
				// so the refresh header is closed. Otherwise the footer spinner is hidden, which
				// lets the footer be clicked again.
				if (msg.arg1 <= 0) {
					lvHouseMain.onRefreshComplete("最后更新："
							+ HouseUtil.getCurrentMonthDateTime());
				} else {
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						txt_progressName.setText("点击加载更多");
					}
				}
				break;
			case 1:
				if (null != msg.obj) {
					HouseListResponseBean responseBean = (HouseListResponseBean) msg.obj;

					// A first page replaces the adapter instead of clearing it, so rows loaded
					// earlier through the footer are dropped.
					adapter = new HouseListAdapter(AC_HouseTransfer_houseList.this,
							responseBean.houseList);
					setListView();
					txt_hint.setText("共有" + responseBean.totalcount + " 套房源符合条件");
					tostLayoutView.setVisibility(View.VISIBLE);
					lvHouseMain.onRefreshComplete("最后更新："
							+ HouseUtil.getCurrentMonthDateTime());
					// Runs after the adapter is replaced, because saveHouseCach copies
					// adapter.list, which now holds only the new page.
					saveHouseCach(responseBean);
					
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						txt_progressName.setText("点击加载更多");
					}
					// Hides the count banner two seconds later through case 5.
					handler.sendEmptyMessageDelayed(5, 2000);
				}
				break;
			case 2:
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
					txt_progressName.setText("点击加载更多");
				}
				if (null != msg.obj) {
					HouseListResponseBean responseBean = (HouseListResponseBean) msg.obj;
					// Appends to the current adapter. initView always creates one first, so
					// adapter is not null here.
					adapter.addData(responseBean.houseList);
					adapter.notifyDataSetChanged();
					saveHouseCach(responseBean);
				}
				break;
			case 3:
				if (null != msg.obj) {
					// Dismisses the popup only while the activity is not finishing.
					if (!AC_HouseTransfer_houseList.this.isFinishing()) {
						PopupWindow popupWindow = (PopupWindow) msg.obj;
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
					}

				}
				break;
			case 5:
				tostLayoutView.setVisibility(View.GONE);
				break;
			case 6: // 首页显示缓存数据
				if (null != msg.obj) {
					HouseListCacheBean cacheBean = (HouseListCacheBean) msg.obj;
					HouseListResponseBean responseBean = cacheBean.responseBean;
					// Restores the page count from the cache, so the next footer load continues
					// after the cached pages.
					AC_HouseTransfer_houseList.page = cacheBean.page;
					adapter = new HouseListAdapter(AC_HouseTransfer_houseList.this,
							responseBean.houseList);
					setListView();
					txt_hint.setText("共有" + responseBean.totalcount + " 套房源符合条件");
					tostLayoutView.setVisibility(View.VISIBLE);
					lvHouseMain.onRefreshComplete("最后更新："
							+ cacheBean.cacheDate);
					lvHouseMain.showRefreshView();
					// Case 5 ignores the text in obj and only hides the banner.
					Message msg1 = handler.obtainMessage(5, "下拉列表刷新数据");
					handler.sendMessageDelayed(msg1, 2000);
				}
				break;
			case 8:
				if (pd != null) {
					pd.dismiss();
				}
				Toast.makeText(AC_HouseTransfer_houseList.this, "区域列表同步完成",
						Toast.LENGTH_SHORT).show();
				// A successful sync commits the switch to newcityId through clearCityData_. Case 9
				// leaves the city unchanged.
				clearCityData_();
				break;
			case 9:
				if (pd != null) {
					pd.dismiss();
				}
				Toast.makeText(AC_HouseTransfer_houseList.this, "区域列表同步失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 10:
				if (pd != null) {
					pd.dismiss();
				}
				Toast.makeText(AC_HouseTransfer_houseList.this, "用户已注销", Toast.LENGTH_SHORT)
						.show();
				break;

			case 11:
				if (pd != null) {
					pd.dismiss();
				}
				// Flips the stored pushbooleannight flag. msg.obj must be set, because its
				// toString is shown in the toast.
				HouseUtil.setPreferencesBoolean(AC_HouseTransfer_houseList.this,
						"pushbooleannight",
						!HouseUtil.getPreferencesBoolean(
								AC_HouseTransfer_houseList.this, "pushbooleannight"));
				Toast.makeText(AC_HouseTransfer_houseList.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/** 筛选项 */
	public HouseListRequestBean requestBean; // 请求Bean
	/**
	 * "0" while more pages may follow and "1" after the last page. loadingData sets it and
	 * onScroll reads it to add or remove the footer.
	 */
	public String isEnd = "0"; // 标记后端返回是否有更多数据
	/**
	 * A value of -1 means no district filter. setNavigation, showSmallArea and the district click
	 * all test for this value.
	 */
	public int bigAreaId = -1; // 主要用用户区域初始化
	public int smallAreaId = -1;// 主要用用户区域初始化
	public String bigArea;//大区域名称
	public String smallArea;//小区域名称
	/**
	 * Milliseconds turned into the request's startDate, so results run from this time up to now.
	 */
	public long screeningTime;//筛选时间
	/**
	 * Set in onClick to 1 for rent or sale, 2 for time and 3 for verification. The lv_screening
	 * click uses it to decide which filter the picked text sets.
	 */
	public int btnType = 0; // 按钮类型

	/**
	 * 1 is sale and 2 is rent, matching the labels set in setNavigation and the list pick.
	 */
	public int rentorsale = 0; // 租售类型
	public String rentorsaleName; //租售类型名称
	/**
	 * 0 is all and 1 is verified only. It is sent as statusFilter.
	 */
	public int shenhe = 0; // 审核筛选
	public String lv_shenheName;//审核名称

	/** 适配列表项 */
	public HouseListAdapter adapter;

	public SectionListItem[] exampleArray;
	public StandardArrayAdapter arrayAdapter;
	public SectionListAdapter sectionAdapter;

	public AreaDao areaDao = null;
	/**
	 * Prefix for every filter preference key, so each city keeps its own filters.
	 */
	public String cityId; // 城市编号
	
	public HouseCacheofuserDao houseCacheofuserDao;// 用户浏览缓存
	/** left menu start 左边滑动页面 */
	public LinearLayout leftmenupushset;
	public LinearLayout leftmenupushsetcontent;
	public ImageButton btnSetting;

	public String time; //时间

	private MyApplication mAPP = null;
	private MyHandler handler_ = null;
	/**城市切换标识*/
	public String newcityId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_houselist);
		mAPP = (MyApplication) this.getApplication();
		// Registers MyHandler with the application so that LOGCHANGED messages reach this
		// activity.
		handler_ = new MyHandler();
		mAPP.setHandler(handler_);

		houseCacheofuserDao = DaoFactory
				.getHouseCacheofuserDao(AC_HouseTransfer_houseList.this);
		
		initView();

		initActionBar("业主房源", "#8ba5df");
	}

	/**
	 * 实例化组件
	 */
	private void initView() {
		LinearLayout_Rentorsale = (LinearLayout) findViewById(R.id.LinearLayout_Rentorsale);
		LinearLayout_District = (LinearLayout) findViewById(R.id.LinearLayout_District);
		LinearLayout_Plate = (LinearLayout) findViewById(R.id.LinearLayout_Plate);
		LinearLayout_Time = (LinearLayout) findViewById(R.id.LinearLayout_Time);

		/** 筛选项设置 */
		LinearLayout_Rentorsale.setOnClickListener(this);
		LinearLayout_District.setOnClickListener(this);
		LinearLayout_Plate.setOnClickListener(this);
		LinearLayout_Time.setOnClickListener(this);

		// Uses the logged-in user's city code when it is non-empty and falls back to a fixed code
		// otherwise.
		if(MyApplication.getUser_2().getCityCode()!=null&&MyApplication.getUser_2().getCityCode().length()>0){
			cityId = MyApplication.getUser_2().getCityCode()+"";
		}else{
			cityId = "900003";
		}
		// Starts equal to cityId, so calling clearCityData without a change reloads the same city.
		newcityId = cityId;
		
		tostLayoutView = findViewById(R.id.tostLayout);
		closetostButton = (ImageButton) findViewById(R.id.closeToastBtn);
		closetostButton.setOnClickListener(this);

		btnRentorsale = (TextView) findViewById(R.id.btn_Rentorsale);
		lv_shenhe = (Button) findViewById(R.id.btn_Shenhe);
		lv_shenhe.setOnClickListener(this);
		btnDistrict = (TextView) findViewById(R.id.btn_District);
		btnPlate = (TextView) findViewById(R.id.btn_Plate);
		btnTime = (TextView) findViewById(R.id.btn_Time);
		lvHouseMain = (CustomListView) findViewById(R.id.lvHouseMain);
		lv_plate = (PinnedHeaderListView) findViewById(R.id.lv_plate);
		lv_district = (ListView) findViewById(R.id.lv_district);
		lv_screening = (ListView) findViewById(R.id.lv_screening);
		txt_hint = (TextView) findViewById(R.id.txt_hint);
		
		// Must run after the filter views are found, because it sets their text.
		setNavigation(cityId,0);
		
		// An empty adapter and the listeners are installed before any cached or network data
		// arrive.
		adapter = new HouseListAdapter(AC_HouseTransfer_houseList.this,
				new ArrayList<HouseListBean>());
		setListView();
		// A cache with a date is shown through message 6, which runs after onCreate returns.
		// Without one, a fresh load starts.
		HouseListCacheBean cacheBean = HouseUtil.getHouseCache(this);
		if (cacheBean != null && cacheBean.cacheDate != null
) {
			Message msg = handler.obtainMessage();
			msg.what = 6;
			msg.obj = cacheBean;
			handler.sendMessage(msg);
		} else {
			lvHouseMain.reLoadData();

		}
		lv_screening.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				lv_screening.setVisibility(View.GONE);
				// lv_screening always holds a ScreeningAdapter, whose getItem returns the label
				// string.
				String str = (String) parent.getAdapter().getItem(position);
				if (btnType == 1) {
					btnRentorsale.setText(str);
					btnRentorsale.setEnabled(true);
					// In the rent or sale list, item 0 is "出租" and maps to 2, and item 1 is "出售"
					// and maps to 1.
					rentorsale = position == 0 ? 2 : 1;
					HouseUtil.setPreferences(AC_HouseTransfer_houseList.this,cityId+ "_rentorsale",""+rentorsale);
					HouseUtil.setPreferences(AC_HouseTransfer_houseList.this,cityId+ "_rentorsaleName",str);
				}else if(btnType == 2){
					btnTime.setText(str);
					btnTime.setEnabled(true);
					// Only the label is stored, and setNavigation turns it back into milliseconds
					// the next time it runs.
					screeningTime = HouseUtil.getScreeningTime(str);
					HouseUtil.setPreferences(AC_HouseTransfer_houseList.this, cityId+"_time",str);
				}else if (btnType == 3) {// 审核
					// Item 0 "全部" maps to 0 and item 1 "已审核" maps to 1.
					shenhe = position == 0 ? 0 : 1;
					HouseUtil.setPreferences(AC_HouseTransfer_houseList.this,cityId+ "_shenhe",""+shenhe);
					HouseUtil.setPreferences(AC_HouseTransfer_houseList.this,cityId+ "_shenheName",str);
					lv_shenhe.setText(str);
					lv_shenhe.setEnabled(true);
					
				}
				lvHouseMain.reLoadData();
			}
		});
		lv_plate.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast expects each plate row to be a SectionListItem that wraps an AreaBean,
				// as showSmallArea builds them.
				AreaBean areaBean = (AreaBean) ((SectionListItem) parent
						.getAdapter().getItem(position)).item;
				smallArea = areaBean.areaName;
				smallAreaId = areaBean.areaCode;
				HouseUtil.setPreferences(AC_HouseTransfer_houseList.this, cityId+"_smallArea", areaBean.areaName);
				HouseUtil.setPreferences(AC_HouseTransfer_houseList.this, cityId+"_smallAreaId", ""+areaBean.areaCode);
				// The district label is also updated here, because a district pick other than
				// "all" leaves the label unchanged until a plate is chosen.
				btnDistrict.setText(bigArea);
				btnPlate.setText(smallArea);
				lv_plate.setVisibility(View.GONE);
				lvHouseMain.reLoadData();
				btnPlate.setEnabled(true);
			}
		});
		lv_district.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AreaBean areaBean = (AreaBean) parent.getAdapter().getItem(
						position);
				// A code of -1 is treated as the all-districts choice. Its id and name are stored
				// at once, even when a plate is still to be picked.
				bigAreaId = areaBean.areaCode;
				bigArea = bigAreaId == -1 ? getResources().getString(R.string.districtText): areaBean.areaName;
				HouseUtil.setPreferences(AC_HouseTransfer_houseList.this, cityId+"_bigArea", areaBean.areaName);
				HouseUtil.setPreferences(AC_HouseTransfer_houseList.this, cityId+"_bigAreaId", ""+areaBean.areaCode);
				btnDistrict.setEnabled(true);
				// Choosing all districts also clears the plate and reloads at once. Any other
				// district opens the plate list, and the reload waits for a plate pick.
				if (bigAreaId == -1) {
					smallArea = getResources().getString(
							R.string.plateText);
					smallAreaId = -1;
					HouseUtil.setPreferences(AC_HouseTransfer_houseList.this, cityId+"_smallArea", smallArea);
					HouseUtil.setPreferences(AC_HouseTransfer_houseList.this, cityId+"_smallAreaId", ""+smallAreaId);
					btnDistrict.setText(bigArea);
					btnPlate.setText(smallArea);
					lv_district.setVisibility(View.GONE);
					lvHouseMain.reLoadData();
				} else {
					lv_district.setVisibility(View.GONE);
					showSmallArea();
				}
			}
		});
	}

	/**
	 * 从本地配置读取筛选项（租售、审核、大区域、小区域、时间），并更新导航栏
	 * @param cityKey 标识key 
	 * @param type 是否是推送
	 */
	private void setNavigation(String cityKey,int type ) {
		// 1.定义用户设置初始化内容(租售、审核、大区域、小区域、时间)
		if(type == 1){ //推送
			// Push mode takes the area ids from the user_areaid and user_boardid preferences,
			// which are not prefixed by city. It leaves bigArea, smallArea and the verification
			// label unchanged, and shows fixed labels instead.
			String temp = HouseUtil.getPreferences(AC_HouseTransfer_houseList.this,cityKey+ "_shenhe");
			// An empty preference defaults to 0. A stored value that is not a number makes
			// parseInt throw.
			this.shenhe = Integer.parseInt(temp.equals("") ? "0": temp);
			this.lv_shenheName = shenhe == 1 ? "已审核" : "全部";
			
			// 推送模式下租售类型读取租售配置值，未设置时默认为出租
			temp = HouseUtil.getPreferences(AC_HouseTransfer_houseList.this,cityKey+ "_rentorsale");
			this.rentorsale = Integer.parseInt(temp.equals("") ? "2" : temp);
			this.rentorsaleName = rentorsale == 1 ? "出售" : "出租";

			// 全部
			temp = HouseUtil.getPreferences(AC_HouseTransfer_houseList.this,"user_areaid");
			this.bigAreaId = Integer.parseInt(temp.equals("") ? "-1" : temp);

			temp = HouseUtil.getPreferences(AC_HouseTransfer_houseList.this,"user_boardid");
			this.smallAreaId = Integer.parseInt(temp.equals("") ? "-1" : temp);

			temp = HouseUtil.getPreferences(AC_HouseTransfer_houseList.this, cityKey+"_time");
			// With no stored label, the default is the fourth entry of HouseUtil.strTimes.
			this.time = temp.equals("") ? HouseUtil.strTimes[3] : temp;
			screeningTime = HouseUtil.getScreeningTime(time);
			
			// 2.修改导航栏标题
			btnRentorsale.setText(rentorsaleName);
			btnTime.setText(time);
			btnDistrict.setText("最新");
			btnPlate.setText("房源");
			
		}else{
			
			String temp = HouseUtil.getPreferences(
					AC_HouseTransfer_houseList.this, cityKey+"_shenhe");
			this.shenhe = Integer.parseInt(temp.equals("") ? "0" : temp);
			this.lv_shenheName = shenhe == 1 ? "已审核" : "全部";
			
			temp = HouseUtil.getPreferences(AC_HouseTransfer_houseList.this,cityKey+ "_rentorsale");
			this.rentorsale = Integer.parseInt(temp.equals("") ? "2" : temp);
			this.rentorsaleName = rentorsale == 1 ? "出售" : "出租";

			//大区域
			temp = HouseUtil.getPreferences(
					AC_HouseTransfer_houseList.this, cityKey+"_bigAreaId");
			this.bigAreaId = Integer.parseInt(temp.equals("") ? "-1" : temp);
			this.bigArea = HouseUtil.getPreferences(AC_HouseTransfer_houseList.this,cityKey+ "_bigArea");
			// The stored name is replaced by the default district text when the id is -1, so an
			// old name is not shown.
			this.bigArea = bigAreaId == -1 ? getResources().getString(R.string.districtText) : bigArea;
			
			//小区域
			temp = HouseUtil.getPreferences(
					AC_HouseTransfer_houseList.this,cityKey+ "_smallAreaId");
			this.smallAreaId = Integer.parseInt(temp.equals("") ? "-1" : temp);
			this.smallArea = HouseUtil.getPreferences(AC_HouseTransfer_houseList.this, cityKey+"_smallArea");
			// Same rule as for the district: a plate id of -1 shows the default plate text.
			this.smallArea = smallAreaId == -1 ? getResources().getString(R.string.plateText) : this.smallArea;
			
			temp = HouseUtil.getPreferences(
					AC_HouseTransfer_houseList.this, cityKey+"_time");
			this.time = temp.equals("") ? HouseUtil.strTimes[3] : temp;
			
			screeningTime = HouseUtil.getScreeningTime(time);
			
			// 2.修改导航栏标题
			btnRentorsale.setText(rentorsaleName);
			btnTime.setText(time);
			btnDistrict.setText(bigArea);
			btnPlate.setText(smallArea);
			lv_shenhe.setText(lv_shenheName);
		}
	}

	/**
	 * 加载房源列表
	 * 
	 * @param page 页码，0 表示刷新第一页
	 * 
	 * @param bigAreaId 大区域编号
	 * 
	 * @param smallAreaId 小区域编号
	 */
	private void loadingData(int page, String bigAreaId, String smallAreaId) {
		// Without a network the request is skipped, and message 0 with the page in arg1 lets the
		// handler reset the header or footer.
		if (!HouseUtil.getNetState(this)) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
				txt_progressName.setText("点击加载更多");
			} 
			 Message msg = handler.obtainMessage(0,
						getResources().getString(R.string.network_err));
			 msg.arg1 = page;
			 handler.sendMessage(msg);
		} else{
			requestBean = new HouseListRequestBean(this);
			// At most 20 rows are asked for on each page.
			requestBean.limit = 20;
			// The time window runs from screeningTime up to the current time.
			requestBean.endDate=HouseUtil.getCurrentDateTime();
			requestBean.statusFilter = shenhe+"";
			requestBean.bigAreaCode = bigAreaId;
			requestBean.smallAreaCode = smallAreaId;
			requestBean.rentorsale = rentorsale;
			requestBean.startDate = HouseUtil.getDateTime(new Date(screeningTime));
			// A refresh (page 0) leaves pageNo as the HouseListRequestBean constructor set it.
			if (page > 0) {
				requestBean.pageNo = page;
			}
			//业主房源列表
			  ApiSet.loadingData(requestBean, new MAjaxCallBack(){
				@Override
			public void onSuccess(String t)
			{
				super.onSuccess(t);
				
				// The body arrives gzip-compressed. An empty or invalid result is reported through
				// message 0.
				String s = ZipUtil.gunzip(t);// 解压数据
				if(!EFormatCheck.isValidString(s)){
					Message errMsg = handler.obtainMessage(0, "网络异常");
					errMsg.arg1 = page;
					handler.sendMessage(errMsg);
				}else{
					Message msg = handler.obtainMessage();
					try {
					  HouseListResponseBean responseBean = new HouseListResponseBean();
					  JSONObject object =new JSONObject(s);
					  // Expects houses.list to be an array and houses.pagingBean to hold
					  // totalCount and totalPage, with status at the top level. Any missing key
					  // throws and is reported as message 0 by the catch below.
					  JSONArray objectarray = object.getJSONObject("houses").getJSONArray("list");
					  responseBean.houseList = new ArrayList<HouseListBean>();
					  for (int i = 0; i < objectarray.length(); i++) {
						  HouseListBean bean =new HouseListBean();
						  JSONObject objectbean =(JSONObject)objectarray.get(i);
						  bean.area=objectbean.getString("area");
						  bean.createTime=objectbean.getString("addTime");
						  bean.fidelity = "";
						  bean.floorNum=objectbean.getString("layer");
						  bean.hallNum=objectbean.getString("hall");
						  bean.housed=objectbean.getString("guid");
						  bean.price=objectbean.getString("price");
						  bean.profloor=objectbean.getString("floors");
						  bean.roomNum=objectbean.getString("unit");
						  bean.stype=objectbean.getString("rentOrSale");
						  bean.title=objectbean.getString("commName");
						  bean.shenhe=objectbean.getString("verifyStatus");
						  // Rows keep the order of the server array.
						  responseBean.houseList.add(i,bean);
					}
					  responseBean.result = object.getString("status");
					  
					  JSONObject jsonPage = object.getJSONObject("houses")
							  .getJSONObject("pagingBean");
					  
					  responseBean.error = "";
					  responseBean.type = "";
					  responseBean.totalcount = jsonPage.getString("totalCount");
					  responseBean.end = "0";
					  
					  // 校验是否还有下一页数据
					  int totalPage = Integer.parseInt(jsonPage.getString("totalPage"));
					  // Example: with totalPage 3, loading page 3 gives 3 >= 3, so isEnd is "0"
					  // and the footer stays. Page 4 gives "1". A refresh with page 0 always gives
					  // "0".
					  if (totalPage >= page) {
						  isEnd = "0";
					  }else {
						isEnd = "1";
					   }
					  
					  // An empty first page is shown too, so the list holds no rows from before.
					  if(responseBean.houseList.size()>0 || page == 0){

						  // The static page moves only on a refresh or when rows came back, so an
						  // empty or failed further load leaves it as it was. A refresh sets it to 0,
						  // and the footer then asks for page + 1: 1, then 2, and so on.
						  AC_HouseTransfer_houseList.page = page;
						  if (page > 0) {
							msg.what = 2;
						  } else {
							msg.what = 1;
						   }
						  msg.obj = responseBean;
						  handler.sendMessage(msg);
					  }
					  else{
						  // An empty further page is sent as message 0 with the page in arg1, so
						  // the handler resets the footer and the refresh header is left alone.
						  responseBean.end = "1";
						  msg.arg1 = page;
						  msg.what = 0;
						  msg.obj = responseBean.error;
						  handler.sendMessage(msg);
					  }
					}catch (Exception e) {
						// A parse error also reports the page, so the right widget is reset.
						e.printStackTrace();
						msg.arg1 = page;
						msg.what = 0;
						msg.obj = getResources().getString(R.string.downloading_err);
						handler.sendMessage(msg);
					}
				}
				
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// No obj is set, so the handler shows the default download error.
				Message failMsg = handler.obtainMessage(0);
				failMsg.arg1 = page;
				handler.sendMessage(failMsg);
			}
		});
		}
	}

	
	
	/**
	 * 列表设置
	 */
	private void setListView() {
		// Called each time the adapter is replaced, and it registers the listeners again each
		// time.
		if (adapter != null) {
			lvHouseMain.setAdapter(adapter);
		}
		// 下拉刷新监听
		lvHouseMain.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				
				// A refresh always asks for page 0 and passes the area ids as text, "-1" when
				// there is no filter.
				loadingData(0, String.valueOf(bigAreaId),
						String.valueOf(smallAreaId));// 加载数据
			}
		});
		lvHouseMain.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter index is taken as position - 1, so the row at position 1 maps to
				// list entry 0.
				String[] strs = adapter.getInfoPageParam(position - 1);
				HouseListBean houseListBean = adapter
						.getInfoPageHouseListBean(position - 1);
				Intent intent = new Intent(
						AC_HouseTransfer_houseList.this,
						AC_HouseTransfer_info.class);
				intent.putExtra("strs", strs);
				// Records the house in the user's browsing history on a worker thread before the
				// detail screen opens.
				saveuserHouseCach(houseListBean);
				startActivity(intent);
			}
		});

		// 滑动加载更多
		lvHouseMain.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Runs when the last row is visible and the list is scrolled past its first row.
				// The footer is inflated only once.
				if ((firstVisibleItem + visibleItemCount == totalItemCount)&& firstVisibleItem > 0) {
					if (null == layoutFooter) {
						layoutFooter = LayoutInflater.from(AC_HouseTransfer_houseList.this).inflate(R.layout.ac_houslist_footer, null);
						layout_footer = (LinearLayout) layoutFooter.findViewById(R.id.layout_footer);
						progressBar = (ProgressBar)layoutFooter.findViewById(R.id.progressBar01);
						txt_progressName = (TextView)layoutFooter.findViewById(R.id. txt_progressName);

						layout_footer.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The spinner's visibility serves as a busy flag, so no second
								// request starts while one runs. The handler hides the spinner
								// when the request ends.
								if (progressBar.getVisibility() != View.VISIBLE) {
									progressBar.setVisibility(View.VISIBLE);
									txt_progressName.setText("正在加载...");
									// page changes only after a successful load, so a failed
									// request is retried with the same number.
									loadingData((page + 1),String.valueOf(bigAreaId),String.valueOf(smallAreaId));
								}
							}
						});

						// On the first pass the footer is added only while isEnd says more pages
						// may follow.
						if (isEnd.equals("0")&& lvHouseMain.getFooterViewsCount() == 0) {// 是否结束加载
							lvHouseMain.addFooterView(layoutFooter);
						}
					} else if (isEnd.equals("1")) {
						// Once the last page is passed, the footer is removed. In other cases it
						// is added back if it is missing.
						lvHouseMain.removeFooterView(layoutFooter);
					} else {
						if (lvHouseMain.getFooterViewsCount() == 0) {
							lvHouseMain.addFooterView(layoutFooter);
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each filter button shows its own dropdown and hides the others. The active label is
		// disabled and the other labels are enabled.
		case R.id.btn_Shenhe: // 审核
			btnType = 3;
			lv_screening.setVisibility(View.VISIBLE);
			btnRentorsale.setEnabled(true);
			btnTime.setEnabled(true);
			btnDistrict.setEnabled(true);
			btnPlate.setEnabled(true);
			lv_district.setVisibility(View.GONE);
			lv_plate.setVisibility(View.GONE);
			lv_screening.setAdapter(new ScreeningAdapter(this,new String[]{"全部","已审核"}));
			break;

		case R.id.LinearLayout_Rentorsale: // 租售类型
			 btnType = 1;
			lv_screening.setVisibility(View.VISIBLE);
			btnRentorsale.setEnabled(false);
			btnTime.setEnabled(true);
			btnDistrict.setEnabled(true);
			btnPlate.setEnabled(true);
			lv_district.setVisibility(View.GONE);
			lv_plate.setVisibility(View.GONE);
			lv_screening.setAdapter(new ScreeningAdapter(this,new String[]{"出租","出售"}));
			break;

		case R.id.LinearLayout_District: // 区域选择
			lv_screening.setVisibility(View.GONE);
			lv_plate.setVisibility(View.GONE);
			btnPlate.setEnabled(true);
			btnTime.setEnabled(true);
			btnRentorsale.setEnabled(true);
			// Districts for the current city come from the area table. When it has none, the user
			// is told that the sync is still running.
			AreaBean[] areaBeans = DaoFactory.getAreaDao(
					AC_HouseTransfer_houseList.this).getBigArea(this.cityId);
			if (areaBeans == null || areaBeans.length <= 0) {
				Toast.makeText(this, "区域、板块信息正在同步，请稍候再试...", Toast.LENGTH_SHORT)
						.show();
			} else {
				lv_district.setVisibility(View.VISIBLE);
				btnDistrict.setEnabled(false);
				districtAdapter adapter = new districtAdapter(this, areaBeans);
				lv_district.setAdapter(adapter);
			}
			break;

		case R.id.LinearLayout_Plate: // 区域板块选择
			showSmallArea();
			break;

		case R.id.LinearLayout_Time: // 时间选择
			btnType = 2;
			btnTime.setEnabled(false);
			btnRentorsale.setEnabled(true);
			lv_screening.setVisibility(View.VISIBLE);
			btnDistrict.setEnabled(true);
			btnPlate.setEnabled(true);
			lv_district.setVisibility(View.GONE);
			lv_plate.setVisibility(View.GONE);
			lv_screening.setAdapter(new ScreeningAdapter(this,HouseUtil.strTimes));
			break;
		case R.id.closeToastBtn: // 提示框关闭
			tostLayoutView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 系统返回键
	 */
	@Override
	public void onBackPressed() {
		// Back closes the open dropdown first, checking screening, then district, then plate. The
		// activity finishes only when none of them is visible.
		btnDistrict.setEnabled(true);
		btnPlate.setEnabled(true);
		btnTime.setEnabled(true);
		btnRentorsale.setEnabled(true);
		if (lv_screening.getVisibility() == View.VISIBLE) {
			lv_screening.setVisibility(View.GONE);
		} else if (lv_district.getVisibility() == View.VISIBLE) {
			lv_district.setVisibility(View.GONE);
		} else if (lv_plate.getVisibility() == View.VISIBLE) {
			lv_plate.setVisibility(View.GONE);
		} else {
			this.finish();
		}
	}

	/**
	 * 保存房源到本地缓存
	 * 
	 * @param listResponseBean
	 */
	private void saveHouseCach(final HouseListResponseBean listResponseBean) {
		// The row list is copied on the UI thread before the worker starts, so later changes to
		// adapter.list do not affect what is saved.
		final List<HouseListBean> houses = new ArrayList<HouseListBean>(adapter.list);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HouseListResponseBean data = new HouseListResponseBean();
				data.end = listResponseBean.end;
				data.totalcount = listResponseBean.totalcount;
				data.result = listResponseBean.result;
				// The cache holds the adapter's whole list, with every page loaded so far, plus
				// the static page, so a restart resumes at the same place. The list is copied when
				// this thread is started, and page is read when it runs.
				data.houseList = houses;
				// The cache holds every row loaded so far together with the page count, as read
				// when the worker runs.
				HouseUtil.saveHouseCache(AC_HouseTransfer_houseList.this, data,
						page);
			}
		}).start();
	}

	/**
	 * 适配区域板块
	 */
	private void showSmallArea() {
		// 区域、板块查询
		if (bigArea != null && !bigArea.equals("") && !bigArea.equals("全部")
				&& bigAreaId != -1) {
			AreaBean[] areaBeans = DaoFactory.getAreaDao(this).getSmallArea(
					String.valueOf(bigAreaId), bigArea, cityId);
			if (areaBeans == null || areaBeans.length <= 0) {
				Toast.makeText(this, "区域、板块信息正在同步，请稍候再试...",
						Toast.LENGTH_SHORT).show();
				return;
			}
			lv_plate.setVisibility(View.VISIBLE);// 板块列表显示
			btnPlate.setEnabled(false);
			lv_district.setVisibility(View.GONE);// 区域列表隐藏
			lv_screening.setVisibility(View.GONE);
			btnDistrict.setEnabled(true);
			btnTime.setEnabled(true);
			// Each plate's section letter is the first character of its pinyin, which therefore
			// must not be empty.
			exampleArray = new SectionListItem[areaBeans.length];
			for (int i = 0; i < areaBeans.length; i++) {
				exampleArray[i] = new SectionListItem(areaBeans[i],
						areaBeans[i].pinyin.substring(0, 1));
			}
			arrayAdapter = new StandardArrayAdapter(
					AC_HouseTransfer_houseList.this, exampleArray);
			sectionAdapter = new SectionListAdapter(getLayoutInflater(),
					arrayAdapter);
			lv_plate.setAdapter(sectionAdapter);
			// sectionAdapter is also registered as the plate list's scroll listener.
			lv_plate.setOnScrollListener(sectionAdapter);
		} else {
			Toast.makeText(this, "请先选择一个区域", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 区域列表适配器
	 */
	class districtAdapter extends BaseAdapter {
		Context context;
		public AreaBean[] areaBeans;
		
		public districtAdapter(Context context, AreaBean[] beans) {
			this.context = context;
			this.areaBeans = beans;
		}

		@Override
		public int getCount() {
			return areaBeans == null ? 0 : areaBeans.length;
		}

		@Override
		public Object getItem(int position) {
			return areaBeans[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.ac_screening_item, null);
			TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
			if (null != areaBeans && areaBeans.length > position) {
				txt_name.setText(areaBeans[position].areaName);
			}
			return view;
		}

	}

	/**
	 * Feeds the rent or sale, time and verification dropdowns. getItem returns the label string
	 * that the lv_screening click casts.
	 */
	class ScreeningAdapter extends BaseAdapter {
		String[] strs;
		Context context;
		public ScreeningAdapter(Context context,String[] strs) {
			this.context = context;
			this.strs = strs;
		}
		@Override
		public int getCount() {
			return strs.length;
		}
		@Override
		public Object getItem(int position) {
			return strs[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.ac_screening_item, null);
			TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
			if (null != strs && strs.length > position) {
				txt_name.setText(strs[position]);
			}
			return view;
		}
	}
	/**
	 * 对区域列表重新进行加载，并设置到UI上
	 */
	public void clearCityData() {
		// 对areadao进行初始化
		if (areaDao == null) {
			areaDao = DaoFactory.getAreaDao(this);
		}
		// 从areadao中获取大区域数据
		AreaBean[] bigArea = areaDao.getBigArea(newcityId);
		// 本地无数据时同步区域列表
		if (bigArea == null) {
			if (pd == null) {
				pd = new ProgressDialog(this);
			}
			
			pd.setMessage("正在同步区域列表...");
			pd.show();
			// The sync runs off the UI thread. Message 8 then commits the city switch, and message
			// 9 only shows a toast.
			new Thread() {
				@Override
				public void run() {
					if (SyncAreaUtil.syncArea(AC_HouseTransfer_houseList.this,
							newcityId)) {
						handler.sendEmptyMessage(8);
					} else {
						handler.sendEmptyMessage(9);
					}
				}

			}.start();
		} else {
			// The district list is filled from local data before the switch is committed.
			districtAdapter districtadapter = new districtAdapter(this,
					bigArea);
			lv_district.setAdapter(districtadapter);
			clearCityData_();
		}
	}

	public void clearCityData_() {
		cityId = newcityId;
		// Reloads the filters from the new city's preferences and stores the chosen city.
		setNavigation(cityId,0);
		HouseUtil.setPreferences(this, "cityId", cityId);
		// Clears the rows and both caches so that the old city's houses are not shown again after
		// a restart.
		adapter.list.clear();
		adapter.notifyDataSetChanged();
		HouseUtil.deleteHouseCache(this);
		HouseUtil.deletePushHouseCache(this);
		lvHouseMain.reLoadData();
	}

	/**
	 * 保存用户浏览过的房屋信息
	 * 
	 * @param houseListBean
	 */
	private void saveuserHouseCach(final HouseListBean houseListBean) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The same id is added once and updated on later views. Exceptions are only
					// logged, so a failure does not stop opening the detail screen.
					if (!houseCacheofuserDao.get(houseListBean.housed,
							0)) {
						houseCacheofuserDao.add(houseListBean,
								0);
					} else {
						houseCacheofuserDao.demodify(houseListBean.housed,
								0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/***************************************************** 推送相关 ****************************************************************/

	public void clearCityData_Push() {

		// A stored cityCode longer than one character becomes the current city and
		// DataBean.cityCode, and push mode filters are applied. newcityId is not changed here, so
		// a later clearCityData still targets the earlier city.
		if (HouseUtil.getPreferences(this, "cityCode")
				.length() > 1) {
			cityId = HouseUtil.getPreferences(
					this, "cityCode");
			DataBean.cityCode = Integer.parseInt(cityId);
			setNavigation(cityId,1);
		} else {
			Toast.makeText(this, "未正确获取你所在位置，请注销重新登入",
					Toast.LENGTH_LONG).show();
			// Without a usable code the current city stays, and the normal filters are reapplied.
			setNavigation(cityId,0);
		}

		adapter.list.clear();
		adapter.notifyDataSetChanged();
		HouseUtil.deleteHouseCache(this);
		HouseUtil.deletePushHouseCache(this);
		lvHouseMain.reLoadData();
		
	}

	/**
	 * Handles only LOGCHANGED and ignores every other message.
	 */
	public final class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == LOGCHANGED) {
				// The duration 1 equals Toast.LENGTH_LONG.
				Toast.makeText(AC_HouseTransfer_houseList.this, "您所在地的最新房源。", 1)
						.show();
				clearCityData_Push();
			}
		}
	}

	/***************************************************** 列表适配器 ****************************************************************/
	class ItemEntity {
		TextView txt_area; // 面积
		TextView txt_price; // 价格
		TextView txt_roomType; // 几室几厅
		TextView txt_time; // 发布时间
		TextView txt_title; // 小区名称
		TextView txt_danwei; // 单位
		ImageView img_st; // 已审核标识
	}

	/**
	 * Adapter for the main list. getItem and getItemId return nothing useful, so callers use
	 * getInfoPageHouseListBean and getInfoPageParam to reach rows.
	 */
	class HouseListAdapter extends BaseAdapter {
		Context mContext;
		/**
		 * This list is shared: saveHouseCach copies it for a worker thread and clearCityData_ clears
		 * it.
		 */
		List<HouseListBean> list;

		public HouseListAdapter(Context context, List<HouseListBean> houses) {
			super();
			this.mContext = context;
			this.list = houses;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * 点击跳转传入参数
		 * 
		 * @param position
		 * @return 参数
		 */
		public HouseListBean getInfoPageHouseListBean(int position) {
			// Returns the list's own row object. The new bean created first is replaced at once.
			HouseListBean houseListBean = new HouseListBean();
			houseListBean = list.get(position);
			return houseListBean;
		}

		/**
		 * 点击跳转传入参数
		 * 
		 * @param position
		 * @return 参数
		 */
		public String[] getInfoPageParam(int position) {
			// The id and the rent or sale type are passed to the detail screen as the "strs"
			// extra.
			return new String[] { list.get(position).housed,
					list.get(position).stype };
		}

		/**
		 * Notifies the list view itself after appending.
		 */
		public void addData(List<HouseListBean> houseList) {
			list.addAll(houseList);
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemEntity item;
			try {
				if (convertView == null) {
					// 创建convertView对象 以及一个封装对象Item
					item = new ItemEntity();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.ac_houselist_item, null);
					item.txt_area = (TextView) convertView
							.findViewById(R.id.txt_area);
					item.txt_price = (TextView) convertView
							.findViewById(R.id.txt_price);
					item.txt_roomType = (TextView) convertView
							.findViewById(R.id.txt_roomType);
					item.txt_time = (TextView) convertView
							.findViewById(R.id.txt_time);
					item.img_st = (ImageView) convertView
							.findViewById(R.id.imageView_st);
					item.txt_title = (TextView) convertView
							.findViewById(R.id.txt_title);
					item.txt_danwei = (TextView) convertView
							.findViewById(R.id.house_danwei);
					// 封装一个元素，并进行优化
					convertView.setTag(item);
				} else {
					// 如果convertView不为null，直接取出Tag
					item = (ItemEntity) convertView.getTag();
				}
				// A position past the end of the list returns the row view without setting its
				// contents.
				if (list.size() > position) {
					HouseListBean houseListBean = list.get(position);
					// Any verifyStatus that ends in "1" counts as verified.
					if (houseListBean.shenhe.endsWith("1")) { // 已审核
						item.img_st.setVisibility(View.VISIBLE);
					} else { // 未审核
						item.img_st.setVisibility(View.GONE);
					}

					item.txt_title.setText(houseListBean.title);
					// A type of "1" shows the price in 万元. For other types a type of "2" shows 元,
					// and any other type keeps the unit text the row view already had. A price of
					// "0" shows 面议 with no unit.
					if (houseListBean.stype.equals("1")) { // 出售
						if (!houseListBean.price.equals("0")) {
							item.txt_price.setText(houseListBean.price);
							item.txt_danwei.setText("万元");
						} else {
							item.txt_price.setText("面议");
							item.txt_danwei.setText("");
						}
					} else {
						if (!houseListBean.price.equals("0")) {
							item.txt_price.setText(houseListBean.price);
							if (houseListBean.stype.equals("2")) { // 出租
								item.txt_danwei.setText("元");
							} else if (houseListBean.stype.equals("1")) { // 出售
								item.txt_danwei.setText("万元");
							}
						} else {
							item.txt_price.setText("面议");
							item.txt_danwei.setText("");
						}
					}
					// Example: room "3" and hall "2" give "3室2厅". A hall of "0" is left out.
					item.txt_roomType.setText(houseListBean.roomNum + "室");
					if (!houseListBean.hallNum.equals("0")) {
						item.txt_roomType.append(houseListBean.hallNum + "厅");
					}
					// An area of "0" leaves the area text empty.
					if (!houseListBean.area.equals("0")) {
						item.txt_area.setText(houseListBean.area + "平米");
					} else {
						item.txt_area.setText("");
					}

					String msgtimeString = null;
					try {
						msgtimeString = DateUtil
								.relativeToNow(houseListBean.createTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// A time that relativeToNow cannot parse is shown as 未知时间.
					if (msgtimeString == null) {
						item.txt_time.setText("未知时间");
					} else {
						item.txt_time.setText(msgtimeString);
					}
				}
				return convertView;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/***************************************************** 板块适配器 ****************************************************************/

	public class StandardArrayAdapter extends BaseAdapter {
		public final SectionListItem[] items;
		Context context;

		public StandardArrayAdapter(Context context, SectionListItem[] items) {
			super();
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return this.items.length;
		}

		@Override
		public Object getItem(int position) {
			return this.items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = LayoutInflater.from(context).inflate(
					R.layout.section_list_item, null);
			TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
			if (null != items && items.length > position) {
				AreaBean areaBean = (AreaBean) items[position].item;
				txt_name.setText(areaBean.areaName);
			}
			return view;
		}
	}

	/***************************************** MENU *************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b;
		// The search item opens the search list screen. Other items go to the base class.
		if(item.getItemId() == R.id.search){
			Intent intent  = new Intent(this, AC_HouseTransfer_searchHouseList.class);
			this.startActivity(intent);
			b = true;
		}else{
			b = super.onOptionsItemSelected(item);
		}
		return b;
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
}
