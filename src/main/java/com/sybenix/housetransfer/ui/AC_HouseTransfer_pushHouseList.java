/*
 * Shows a paged list of nearby houses fetched from the server by GPS position. onCreate shows a
 * progress dialog, binds an empty adapter and requests page 0. loadingData builds the request and
 * calls TransferNetInterface.getHouseList on a worker thread, then posts the outcome to the
 * handler: what 1 replaces the whole list, what 2 appends a page, and what 0 shows an error.
 * Scrolling to the bottom adds a "load more" footer whose click asks for page + 1, using the
 * static page, lastHouseId and isEnd left by the last successful response.
 */
package com.sybenix.housetransfer.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sybenix.housetransfer.bean.HouseListBean;
import com.sybenix.housetransfer.bean.HouseListRequestBean;
import com.sybenix.housetransfer.bean.HouseListResponseBean;
import com.sybenix.housetransfer.custom.CustomListView;
import com.sybenix.housetransfer.custom.PinnedHeaderListView;
import com.sybenix.housetransfer.factory.BusinessFactory;
import com.sybenix.housetransfer.interf.TransferNetInterface;
import com.sybenix.housetransfer.util.DateUtil;
import com.sybenix.housetransfer.util.HouseUtil;
import com.sybenix.housetransfer.util.TransferConfig;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 附近房源列表
 */
public class AC_HouseTransfer_pushHouseList extends SwipeBackActivity {

	protected static final String result = null;
	public TransferNetInterface transferNetInterface;
	/**
	 * Static, so it is shared by every instance of this screen; it changes only after a successful
	 * response, so "load more" always asks for the page after the last one that loaded.
	 */
	public static int page=0;
	public CustomListView lvHouseMain;//房源列表
	public PinnedHeaderListView lv_plate;
	HouseListAdapter adapter;
	public HouseListRequestBean requestBean;
	public LinearLayout layout_footer;
	public ProgressBar progressBar;
	public TextView txt_progressName;
	public View layoutFooter;
	public HouseListAdapter houseListAdapter = null;
	public int pageSize = 10;
	public String lasthouseId = "";
	/**
	 * lastHouseId starts as null and is filled from the response's lasthoseId; it is sent back as
	 * lasthouseId with the next page request.
	 */
	public String lastHouseId, lasthousetime = "";//最后刷新时间
	public boolean hasNewPushHouse = false;
	/**
	 * Starts empty, so no footer is attached until a response sets it to "0".
	 */
	public String isEnd = ""; //当前页表是否为最后一页（0不是最后一页，1是最后一页）
	protected String listtime = "";

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// The handler is created while the activity is built, so it runs on that thread's looper
		// and can touch the views that the worker thread cannot.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Failure case. arg1 holds the page that was asked for: 0 or less means a first
				// load or pull refresh, so the refresh header is closed; otherwise the footer is
				// reset so the user can tap it again.
				case 0:
					if (pd != null) {
						pd.dismiss();
					}
					if (msg.obj != null) {
						Toast.makeText(AC_HouseTransfer_pushHouseList.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(AC_HouseTransfer_pushHouseList.this, R.string.downloading_err, Toast.LENGTH_LONG).show();
					}

					// Binds an empty list if no adapter exists yet, so the refresh and scroll
					// listeners are still registered after a failure.
					if (adapter == null) {
						adapter = new HouseListAdapter(AC_HouseTransfer_pushHouseList.this, new ArrayList<HouseListBean>());
						setListView();
					}
					if (msg.arg1 <= 0) {
						lvHouseMain.onRefreshComplete("最后更新：" + HouseUtil.getCurrentMonthDateTime());
					} else {
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
							txt_progressName.setText("点击加载更多");
						}
					}
					break;
				// First page or refresh. A new adapter replaces the old one, so pages loaded
				// earlier are dropped, and setListView re-registers the listeners on the new
				// adapter.
				case 1:
					if (msg.obj != null) {
						HouseListResponseBean responseBean = (HouseListResponseBean) msg.obj;
						isEnd = responseBean.end;
						lastHouseId = responseBean.lasthoseId;
						adapter = new HouseListAdapter(AC_HouseTransfer_pushHouseList.this, responseBean.houseList);
						setListView();
						lvHouseMain.onRefreshComplete("最后更新：" + HouseUtil.getCurrentMonthDateTime());
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
							txt_progressName.setText("点击加载更多");
						}
						handler.sendEmptyMessageDelayed(4, 2000);
					}
					break;
				// Next page. The footer is reset before the rows are appended to the adapter's
				// existing list.
				case 2:
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						txt_progressName.setText("点击加载更多");
					}
					if (msg.obj != null) {
						HouseListResponseBean responseBean = (HouseListResponseBean) msg.obj;
						isEnd = responseBean.end;
						lastHouseId = responseBean.lasthoseId;
						adapter.addData(responseBean.houseList);
						adapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
			}
		}
	};
	ProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_house_pushlist);

		initActionBar("附近房源", "#8ba5df");
        transferNetInterface = BusinessFactory.getTransferNetImpl(this);
		lvHouseMain = (CustomListView) findViewById(R.id.lvHouseMain);

		// The dialog is closed by the worker thread once a response arrives, or by handler case 0.
		if (pd == null) {
			pd = new ProgressDialog(this);
		}
		pd.setMessage("加载附近房源");
		pd.show();

		// An empty adapter is bound before any data arrives, so the listeners work during the
		// first load.
		adapter = new HouseListAdapter(this, new ArrayList<HouseListBean>());
		setListView();
		//调用加载数据
		loadingData(0, null);

	}

	private void setListView() {
		//初始化界面信息
		if (adapter != null) {
			lvHouseMain.setAdapter(adapter);
		}

		//监听刷新UI
		lvHouseMain.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadingData(0, null);
			}
		});

		//房屋item点击监听
		lvHouseMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The clicked position is reduced by one before it indexes the data list, so
				// clicked position 1 opens list item 0.
				String[] strs = adapter.getInfoPageParam(arg2 - 1);
				Intent intent = new Intent(AC_HouseTransfer_pushHouseList.this, AC_HouseTransfer_info.class);
				intent.putExtra("strs", strs);
				startActivity(intent);
			}
		});

		//监听滑动事件
		lvHouseMain.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// This is true only when the last row is visible and the list is not at its top,
				// e.g. firstVisibleItem 3 plus visibleItemCount 7 equals totalItemCount 10.
				if ((firstVisibleItem + visibleItemCount) == totalItemCount && firstVisibleItem > 0) {
					// The footer is inflated once and then reused. On creation it is attached only
					// if isEnd is "0".
					if (layoutFooter == null) {
						layoutFooter = LayoutInflater.from(AC_HouseTransfer_pushHouseList.this).inflate(R.layout.ac_houslist_footer, null);
						layout_footer = (LinearLayout) layoutFooter.findViewById(R.id.layout_footer);
						progressBar = (ProgressBar) layoutFooter.findViewById(R.id.progressBar01);
						txt_progressName = (TextView) layoutFooter.findViewById(R.id.txt_progressName);
						layout_footer.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A visible progress bar means a request is already running, so
								// repeated taps do not send duplicate requests.
								if (progressBar.getVisibility() != View.VISIBLE) {
									progressBar.setVisibility(View.VISIBLE);
									txt_progressName.setText("正在加载...");

									loadingData(page + 1, lastHouseId);
								}
							}
						});
						if (isEnd.equals("0") && lvHouseMain.getFooterViewsCount() == 0) {
							lvHouseMain.addFooterView(layoutFooter);
						}
					} else {
						// When the server reports the last page, the footer is removed, so "load
						// more" can no longer be tapped.
						if (isEnd.equals("1")) { //最后一页
							lvHouseMain.removeFooterView(layoutFooter);
						} else {
							if (lvHouseMain.getFooterViewsCount() == 0) {
								lvHouseMain.addFooterView(layoutFooter);
							}
						}
					}
				}
			}
		});

	}


	protected void showError(String error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(error).setNegativeButton("确定",
				null).show();
		return;

	}

	private void loadingData(final int page, String lasthouseId) {
		// When offline, a what 0 message with arg1 set to the page is posted, so the handler
		// resets the matching indicator.
		if (!HouseUtil.getNetState(this)) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
				txt_progressName.setText("点击加载更多");
			}
			Message msg = handler.obtainMessage(0, getResources().getString(R.string.network_err));
			msg.arg1 = page;
			handler.sendMessage(msg);

		} else {
			requestBean = new HouseListRequestBean(this);
			// Each request asks for up to 20 rows, with the current date as endDate and the
			// coordinates stored in TransferConfig.
			requestBean.limit = 20;
			//提交为当前日期
			requestBean.endDate = HouseUtil.getCurrentDateTime();
			//添加地理位置
			requestBean.gpsX = "" + TransferConfig.map_x;
			requestBean.gpsY = "" + TransferConfig.map_y;

			// For page 0, pageNo and lasthouseId keep the bean's defaults, so a refresh always
			// starts from the first page.
			if (page > 0) {
				requestBean.pageNo = page;
				requestBean.lasthouseId = lasthouseId;
			}
			// A final copy is needed because the anonymous thread can capture only final locals.
			final HouseListRequestBean request = requestBean;
			Thread t2 = new Thread() {
				public void run() {
					super.run();
					Message msg = handler.obtainMessage();
					try {
						TransferNetInterface transferNetInterface = BusinessFactory.getTransferNetImpl(AC_HouseTransfer_pushHouseList.this);
						HouseListResponseBean responseBean = transferNetInterface.getHouseList(request);
						if (pd != null) {
							pd.dismiss();
						}
						// Only result "1" counts as success. Then the static page is updated, and
						// page > 0 selects append (2) while page 0 selects replace (1).
						if (responseBean.result.equals("1")) {
							AC_HouseTransfer_pushHouseList.page = page;
							if (page > 0) {
								msg.what = 2;
							} else {
								msg.what = 1;
							}
							msg.obj = responseBean;
							handler.sendMessage(msg);
						} else {
							// A server-side failure passes the response's error text to the toast
							// in case 0.
							msg.arg1 = page;
							msg.what = 0;
							msg.obj = responseBean.error;
							handler.sendMessage(msg);
						}

					} catch (Exception e) {
						e.printStackTrace();
						msg.arg1 = page;
						msg.what = 0;
						msg.obj = getResources().getString(R.string.downloading_err);
						handler.sendMessage(msg);
					}
				}
			};
			t2.start();
		}
	}

	//房源列表适配器
	class HouseListAdapter extends BaseAdapter {
		Context mContext;
		List<HouseListBean> list;

		public HouseListAdapter(Context mContext, List<HouseListBean> list) {
			this.mContext = mContext;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public HouseListBean getInfoPageHouseListBean(int position) {
			HouseListBean houseListBean = new HouseListBean();
			houseListBean = list.get(position);
			return houseListBean;
		}

		/**
		 * Returns the item's housed and stype as a two-element array, which the click handler
		 * passes to the detail screen as the "strs" extra.
		 */
		public String[] getInfoPageParam(int position) {
			String[] strs = {list.get(position).housed, list.get(position).stype};
			return strs;
		}

		public void addData(List<HouseListBean> list) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Uses a view-holder pattern: a new row stores its widgets in the view's tag, and a
			// recycled row reads them back from it.
			ItemEntity itemEntity = null;
			try {
				if (view == null) {
					view = LayoutInflater.from(mContext).inflate(R.layout.ac_houselist_item, null);
					itemEntity = new ItemEntity();
					itemEntity.txt_area = (TextView) view.findViewById(R.id.txt_area);
					itemEntity.txt_price = (TextView) view.findViewById(R.id.txt_price);
					itemEntity.txt_roomType = (TextView) view.findViewById(R.id.txt_roomType);
					itemEntity.txt_time = (TextView) view.findViewById(R.id.txt_time);
					itemEntity.img_st = (ImageView) view.findViewById(R.id.imageView_st);
					itemEntity.txt_title = (TextView) view.findViewById(R.id.txt_title);
					itemEntity.txt_danwei = (TextView) view.findViewById(R.id.house_danwei);
					view.setTag(itemEntity);
				} else {
					itemEntity = (ItemEntity) view.getTag();
				}
				// Positions past the end of the list leave the recycled row's old content in
				// place.
				if (list.size() > position) {
					HouseListBean houseListBean = list.get(position);
					// Rows whose shenhe ends in "1" show the certified badge; all others hide it.
					if (houseListBean.shenhe.endsWith("1")) { //是认证房屋
						itemEntity.img_st.setVisibility(View.VISIBLE);
					} else {
						itemEntity.img_st.setVisibility(View.GONE);
					}
					itemEntity.txt_title.setText(houseListBean.title);

					// For stype "1" the price is shown in 万元. For other types, stype "2" uses 元. A
					// price of "0" shows 面议 with no unit.
					if (houseListBean.stype.equals("1")) { //出售
						if (!houseListBean.price.equals("0")) {  //显示报价
							itemEntity.txt_price.setText(houseListBean.price);
							itemEntity.txt_danwei.setText("万元");
						} else {
							itemEntity.txt_price.setText("面议");
							itemEntity.txt_danwei.setText("");
						}
					} else { //出租
						if (!houseListBean.price.equals("0")) {
							itemEntity.txt_price.setText(houseListBean.price);
							if (houseListBean.stype.equals("2")) {  //房屋出租
								itemEntity.txt_danwei.setText("元");
							} else if (houseListBean.stype.equals("1")) {
								itemEntity.txt_danwei.setText("万元");
							}
						} else {
							itemEntity.txt_price.setText("面议");
							itemEntity.txt_danwei.setText("");
						}
					}

					// With roomNum "3" and hallNum "2" the text becomes "3室2厅"; with hallNum "0"
					// it stays "3室".
					itemEntity.txt_roomType.setText(houseListBean.roomNum + "室");
					if (!houseListBean.hallNum.equals("0")) {
						itemEntity.txt_roomType.append(houseListBean.hallNum + "厅");
					}
					// An area of "0" leaves the field blank instead of showing "0平米".
					if (!houseListBean.area.equals("0")) {
						itemEntity.txt_area.setText(houseListBean.area + "平米");
					} else {
						itemEntity.txt_area.setText("");
					}
					String time = null;
					try {
						// If createTime cannot be parsed, time stays null and the row shows 未知时间.
						time = DateUtil.relativeToNow(houseListBean.createTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (time == null) {
						itemEntity.txt_time.setText("未知时间");
					} else {
						itemEntity.txt_time.setText(time);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}
	}

	//ListView的item 组件信息
	class ItemEntity {
		TextView txt_title, txt_area, txt_price, txt_danwei, txt_time, txt_roomType;
		ImageView img_st;
	}

}
