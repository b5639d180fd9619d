/*
 * Runs a keyword search screen for house listings. Pressing Enter in the search box calls
 * loadingData for page 0, which builds a request, unpacks the gzip JSON reply into HouseListBean
 * rows and posts the outcome to handler. handler turns message 1 into a fresh HouseListAdapter,
 * message 2 into rows appended to the current adapter, and message 0 into a toast plus a reset of
 * the refresh header or footer. setListView wires pull-to-refresh, row clicks and a footer whose
 * tap asks for page + 1. The fields page, lastHouseId and isEnd carry paging state between these
 * calls.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbenor.library.EFormatCheck;
import com.sybenix.housetransfer.bean.HouseListBean;
import com.sybenix.housetransfer.bean.HouseListRequestBean;
import com.sybenix.housetransfer.bean.HouseListResponseBean;
import com.sybenix.housetransfer.custom.CustomListView;
import com.sybenix.housetransfer.custom.PinnedHeaderListView;
import com.sybenix.housetransfer.factory.BusinessFactory;
import com.sybenix.housetransfer.interf.TransferNetInterface;
import com.sybenix.housetransfer.util.DateUtil;
import com.sybenix.housetransfer.util.HouseUtil;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.http.ZipUtil;
import com.obbedex.easyhouse.util.ToastUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AC_HouseTransfer_searchHouseList extends SwipeBackActivity {

	HouseListAdapter adapter;	
	public static final String result = null;	
	/**
	 * Static, so the last accepted page number is shared by every instance of this activity in the
	 * process. loadingData sets it only when a page is accepted, and the footer tap requests page
	 * + 1.
	 */
	public static int page = 0;
	public InputMethodManager imm;
	public HouseListAdapter houseListAdapter = null;
	public TransferNetInterface transferNetInterface;
	public CustomListView lvHouseMain;
	public PinnedHeaderListView lv_plate;	
	public int pageSize = 10;

	public View layoutFooter;
	public String lasthouseId = "";
	public String lasthousetime = "";
	public boolean hasNewPushHouse = false;
	/**
	 * "0" keeps the footer attached on scroll and "1" removes it. It starts empty, so the first
	 * footer inflation does not attach it until a reply has set "0".
	 */
	public String isEnd = "";
	/**
	 * Taken from each accepted response's lasthoseId and sent back with the next footer request.
	 */
	public String lastHouseId;
	public ProgressBar progressBar;
	public TextView txt_progressName;
	public ImageView search_imageview_wait;
	public HouseListRequestBean requestBean;
	public LinearLayout layout_footer;
	public EditText edtSearch;
	public ImageButton ib_clear_text;

	protected String listtime = "";


	/**
	 * Built while the activity is constructed, so it is bound to the UI thread's looper and
	 * network results posted here update views on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes: 0 is an error or empty further page with arg1 holding the requested
			// page number, 1 is a first-page result and 2 is a further page. For 1 and 2, obj is a
			// HouseListResponseBean.
			switch (msg.what) {
			case 0:// 错误
				if (msg.obj != null) {
					Toast.makeText(AC_HouseTransfer_searchHouseList.this,
							msg.obj.toString(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(AC_HouseTransfer_searchHouseList.this,
							R.string.downloading_err, Toast.LENGTH_LONG).show();
				}
				// Gives the list an adapter and listeners even when the very first reply is an
				// error.
				if (adapter == null) {
					adapter = new HouseListAdapter(
							AC_HouseTransfer_searchHouseList.this,
							new ArrayList<HouseListBean>());
					setListView();
				}
				// arg1 of 0 means a first-page request, so the pull-to-refresh header is closed.
				// For a further page, the footer instead reads "no content, tap to refresh".
				if (msg.arg1 <= 0) {
					lvHouseMain.onRefreshComplete("房源最后更新："
							+ HouseUtil.getCurrentMonthDateTime());
				} else {
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						txt_progressName.setText("暂无内容，点击刷新");
					}
				}
				break;

			case 1: // 刷新
				if (msg.obj != null) {
					HouseListResponseBean responseBean = (HouseListResponseBean) msg.obj;
					isEnd = responseBean.end;
					lastHouseId = responseBean.lasthoseId;
					// A first page replaces the adapter outright, dropping rows of any earlier
					// search. setListView then attaches the new adapter and reinstalls the
					// listeners.
					adapter = new HouseListAdapter(
							AC_HouseTransfer_searchHouseList.this,
							responseBean.houseList);
					setListView();
					lvHouseMain.onRefreshComplete("房源最后更新："
							+ HouseUtil.getCurrentMonthDateTime());
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						txt_progressName.setText("点击加载更多");
					}
					handler.sendEmptyMessageDelayed(4, 2000);
				}
				break;

			case 2: // 加载更多
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
					txt_progressName.setText("点击加载更多");
				}
				if (msg.obj != null) {
					HouseListResponseBean responseBean = (HouseListResponseBean) msg.obj;
					isEnd = responseBean.end;
					lastHouseId = responseBean.lasthoseId;
					// addData appends to the list this adapter holds and already notifies the
					// view. After a message 1, that list is the first response's houseList.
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
		setContentView(R.layout.ac_house_searchlist);
		initActionBar("房源搜索", "#8ba5df");
		// 获得InputMethodManager
		imm = (InputMethodManager) getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		transferNetInterface = BusinessFactory
				.getTransferNetImpl(AC_HouseTransfer_searchHouseList.this);

		lvHouseMain = (CustomListView) findViewById(R.id.lvHouseMain);
		search_imageview_wait = (ImageView) findViewById(R.id.search_imageview_wait);
		if (pd == null) {
			pd = new ProgressDialog(this);
		}
		// This empty adapter is only attached to the list view once setListView runs.
		adapter = new HouseListAdapter(AC_HouseTransfer_searchHouseList.this,
				new ArrayList<HouseListBean>());

		ib_clear_text = (ImageButton) findViewById(R.id.ib_clear_text);
		ib_clear_text.setVisibility(View.GONE);
		// Clearing the text also hides the button, matching the watcher below.
		ib_clear_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				edtSearch.setText("");
				ib_clear_text.setVisibility(View.GONE);
			}
		});

		edtSearch = (EditText) findViewById(R.id.et_search_keyword);
		edtSearch.setHint("输入查询到的内容关于 ");
		// Focus drives the soft keyboard, so clearFocus in the Enter handler also hides it.
		edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imm.showSoftInput(v, 0);
				} else {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});

		edtSearch.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// onKey receives both the press and the release of Enter. Returning true consumes
				// both, so the field never handles Enter itself.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// the tag makes only every other enter event start a search
					if (v.getTag() == null) {
						v.setTag(1);
						// An empty box only shows a toast. Otherwise the box drops focus, pd is
						// shown and page 0 is requested; pd is dismissed inside loadingData.
						if (edtSearch.getText().length() > 0) {
							edtSearch.clearFocus();
							pd.setMessage("加载房源");
							pd.show();
							setListView();
							loadingData(0, null);
							search_imageview_wait.setVisibility(View.GONE);
						} else {
							Toast.makeText(AC_HouseTransfer_searchHouseList.this,
									"请输入内容！", Toast.LENGTH_LONG).show();
						}
					} else {
						v.setTag(null);
					}
					return true;
				}
				return false;
			}
		});
		
		edtSearch.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}
			@Override
			public void afterTextChanged(Editable s) {
				// temp is the sequence passed to beforeTextChanged, and the clear button is shown
				// while it is non-empty.
				if (temp.length() > 0) {
					ib_clear_text.setVisibility(View.VISIBLE);
				} else {
					ib_clear_text.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 为ListView设置适配器
	 */
	private void setListView() {
		// Called before every first-page display, so the listeners below are reinstalled each
		// time.
		if (adapter != null) {
			lvHouseMain.setAdapter(adapter);
		}
		lvHouseMain
				.setOnRefreshListener(new CustomListView.OnRefreshListener() {
					public void onRefresh() {
						// Pull-to-refresh repeats the current keyword search from page 0 without
						// showing pd.
						loadingData(0, null);
					}
				});

		lvHouseMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are one ahead of adapter indices, so position 1 reads list
				// element 0. The row's id and type travel to AC_HouseTransfer_info as the "strs"
				// extra.
				final String[] strs = adapter.getInfoPageParam(position - 1);
				Intent intent = new Intent(
						AC_HouseTransfer_searchHouseList.this, AC_HouseTransfer_info.class);
				intent.putExtra("strs", strs);
				startActivity(intent);
			}

		});

		lvHouseMain.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True when the last row is on screen and the list is not at its top. For example,
				// first 5, visible 5 and total 10 give 5 + 5 = 10 and 5 > 0.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& firstVisibleItem > 0) {
					// The footer is inflated only once and kept, so later scrolls just add or
					// remove it based on isEnd.
					if (layoutFooter == null) {
						layoutFooter = LayoutInflater
								.from(AC_HouseTransfer_searchHouseList.this)
								.inflate(R.layout.ac_houslist_footer, null);
						layout_footer = (LinearLayout) layoutFooter
								.findViewById(R.id.layout_footer);
						progressBar = (ProgressBar) layoutFooter
								.findViewById(R.id.progressBar01);
						txt_progressName = (TextView) layoutFooter
								.findViewById(R.id.txt_progressName);
						layout_footer
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// A visible progress bar marks a load in flight, so
										// repeated taps do not start a second request.
										if (progressBar.getVisibility() != View.VISIBLE) {
											progressBar
													.setVisibility(View.VISIBLE);
											txt_progressName.setText("正在加载...");
											loadingData(page + 1, lastHouseId);
										}
									}
								});
						// 添加页脚试图
						if (isEnd.equals("0")
								&& lvHouseMain.getFooterViewsCount() == 0) {
							lvHouseMain.addFooterView(layoutFooter);
						}
					} else if (isEnd.equals("1")) {
						lvHouseMain.removeFooterView(layoutFooter);
					} else {
						if (lvHouseMain.getFooterViewsCount() == 0) {
							lvHouseMain.addFooterView(layoutFooter);
						}
					}
				}
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
		});

		initActionBar("房源搜索", "#8ba5df");
	}
	
	protected void showError(String error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(error).setNegativeButton("确定", null).show();
	}

	/**
	 * Holds its List by reference. getItem returns null and getItemId returns 0, so row data is
	 * read by index through getInfoPageParam.
	 */
	class HouseListAdapter extends BaseAdapter {
		Context mContext;
		List<HouseListBean> list;

		public HouseListAdapter(Context context, List<HouseListBean> list) {
			this.mContext = context;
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

		public HouseListBean getInfoPageHouseListBean(int pos) {
			HouseListBean houseListBean = new HouseListBean();

			houseListBean = list.get(pos);

			return houseListBean;
		}

		/**
		 * Returns the row's guid-based id and its rent-or-sale type, in that order.
		 */
		public String[] getInfoPageParam(int pos) {
			String[] strParam = { list.get(pos).housed, list.get(pos).stype };
			return strParam;
		}

		public void addData(List<HouseListBean> list) {
			this.list.addAll(list);
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				ItemEntity itemEntity = null;
				// A new row view stores its child views in an ItemEntity tag, so recycled rows
				// skip the findViewById lookups.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.ac_houselist_item, null);
					itemEntity = new ItemEntity();

					itemEntity.txt_area = (TextView) convertView
							.findViewById(R.id.txt_area);

					itemEntity.txt_price = (TextView) convertView
							.findViewById(R.id.txt_price);
					itemEntity.txt_roomType = (TextView) convertView
							.findViewById(R.id.txt_roomType);

					itemEntity.txt_time = (TextView) convertView
							.findViewById(R.id.txt_time);

					itemEntity.img_st = (ImageView) convertView
							.findViewById(R.id.imageView_st);

					itemEntity.txt_title = (TextView) convertView
							.findViewById(R.id.txt_title);

					itemEntity.txt_danwei = (TextView) convertView
							.findViewById(R.id.house_danwei);

					convertView.setTag(itemEntity);
				} else {
					itemEntity = (ItemEntity)convertView.getTag();
				}

				// Guards against a position past the list's end; such a row keeps whatever its
				// recycled view showed.
				if (list.size() > position) {
					
					HouseListBean houseListBean = list.get(position);
					// A verifyStatus ending in "1" shows the img_st badge.
					if (houseListBean.shenhe.endsWith("1")) {
						itemEntity.img_st.setVisibility(View.VISIBLE);
					} else {
						itemEntity.img_st.setVisibility(View.GONE);
					}
					itemEntity.txt_title.setText(houseListBean.title);
					// Type "1" is priced in 万元 and type "2" in 元. A price of "0" shows 面议 with an
					// empty unit.
					if (houseListBean.stype.equals("1")) {
						if (!houseListBean.price.equals("0")) {
							itemEntity.txt_price.setText(houseListBean.price);
							itemEntity.txt_danwei.setText("万元");
						} else {
							itemEntity.txt_price.setText("面议");
							itemEntity.txt_danwei.setText("");
						}
					} else {
						if (!houseListBean.price.equals("0")) {
							itemEntity.txt_price.setText(houseListBean.price);
							if (houseListBean.stype.equals("2")) {
								itemEntity.txt_danwei.setText("元");
							} else if (houseListBean.stype.equals("1")) {
								itemEntity.txt_danwei.setText("万元");
							}
						} else {
							itemEntity.txt_price.setText("面议");
							itemEntity.txt_danwei.setText("");
						}
					}
					// For example, unit "3" with hall "2" gives "3室2厅", while hall "0" leaves
					// "3室".
					itemEntity.txt_roomType.setText(houseListBean.roomNum + "室");

					if (!houseListBean.hallNum.equals("0")) {
						itemEntity.txt_roomType.append(houseListBean.hallNum
								+ "厅");
					}

					// An area of "0" is shown as blank rather than "0平米".
					if (!houseListBean.area.equals("0")) {
						itemEntity.txt_area.setText(houseListBean.area
								+ "平米");
					} else {
						itemEntity.txt_area.setText("");
					}

					String timeStr = null;
					// A ParseException leaves timeStr null, which shows 未知时间.
					try {
						timeStr = DateUtil
								.relativeToNow(houseListBean.createTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (timeStr == null) {
						itemEntity.txt_time.setText("未知时间");
					} else {
						itemEntity.txt_time.setText(timeStr);
					}

				}
			} catch (Exception ex) {
				// Any other failure while filling the row is printed, and the row is returned as
				// far as it was filled.
				ex.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Holds one row's child views, kept as that row view's tag.
	 */
	class ItemEntity {
		TextView txt_area;

		TextView txt_price;

		TextView txt_roomType;

		TextView txt_time;

		ImageView img_st;

		TextView txt_title;

		TextView txt_danwei;
	}

	/**
	 * pageNum 0 starts a new search; a larger value fetches that page after strLastHouseId. Every
	 * outcome reaches handler as a message, with arg1 = pageNum on error messages so handler can
	 * tell a first page from a further one.
	 */
	private void loadingData(int pageNum, String strLastHouseId) {
		// When offline, no request is sent. The footer is reset, and a network error message goes
		// to handler.
		if (!HouseUtil.getNetState(this)) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
				txt_progressName.setText("点击加载更多");
			}
			Message msg = handler.obtainMessage(0,
					getResources().getString(R.string.network_err));
			msg.arg1 = pageNum;
			handler.sendMessage(msg);
			if (pd != null) {
				pd.dismiss();
			}

		} else {
			// A first-page request leaves pageNo and lasthouseId at the bean's own values; only
			// further pages set them. Each request asks for 15 rows up to the current time.
			requestBean = new HouseListRequestBean(this);
			requestBean.limit = 15;
			requestBean.endDate = HouseUtil.getCurrentDateTime();
			String keyWord=edtSearch.getText().toString().trim();
			requestBean.keyWord=keyWord;
			if (pageNum > 0) {
				requestBean.pageNo = pageNum;
				requestBean.lasthouseId = strLastHouseId;
			}

			ApiSet.loadingData(requestBean, new MAjaxCallBack() {
				@Override
				public void onSuccess(String data) {
					super.onSuccess(data);

					// The response body is gzip-compressed. A blank result after unpacking stops
					// here, dismissing the loading dialog and sending an error message.
					String result = ZipUtil.gunzip(data);

					if (!EFormatCheck.isValidString(result)) {
						Message errMsg = handler.obtainMessage(0, "网络异常");
						errMsg.arg1 = pageNum;
						handler.sendMessage(errMsg);
						if (pd != null) {
							pd.dismiss();
						}
						return;
					}

					Message msg = handler.obtainMessage();
					try {
						HouseListResponseBean responseBean = new HouseListResponseBean();
						// Any missing key, or a non-numeric totalPage further down, throws into
						// the catch below, which reports a download error for this page.
						JSONObject obj = new JSONObject(result);
						JSONArray objectarray = obj.getJSONObject("houses").getJSONArray(
								"list");

						HouseListBean listBean = null;
						responseBean.houseList=new ArrayList<HouseListBean>();
						// Server names differ from bean fields: addTime feeds createTime, guid
						// feeds housed, unit feeds roomNum, rentOrSale feeds stype, commName feeds
						// title and verifyStatus feeds shenhe.
						for (int i = 0; i < objectarray.length(); i++) {
							listBean = new HouseListBean();
							JSONObject objectbean = (JSONObject) objectarray.get(i);
							listBean.area = objectbean.getString("area");
							listBean.createTime = objectbean.getString("addTime");
							listBean.fidelity = "";
							listBean.floorNum = objectbean.getString("layer");
							listBean.hallNum = objectbean
									.getString("hall");
							listBean.housed = objectbean.getString("guid");
							listBean.price = objectbean.getString("price");
							listBean.profloor = objectbean.getString("floors");
							listBean.roomNum = objectbean.getString("unit");
							listBean.stype = objectbean.getString("rentOrSale");
							listBean.title = objectbean.getString("commName");
							listBean.shenhe = objectbean
									.getString("verifyStatus");
							responseBean.houseList.add(listBean);
						}
						responseBean.result = obj.getString("status");
						
						JSONObject pagingBean=obj.getJSONObject("houses").getJSONObject("pagingBean");
						responseBean.error = "";
						responseBean.type = "";
						responseBean.totalcount = pagingBean
								.getString("totalCount");
						responseBean.end = "0";

						// For example, totalPage 3 with pageNum 4 gives "1". For messages 1 and 2,
						// handler then overwrites isEnd with responseBean.end, which is "0".
						if (Integer.parseInt(pagingBean
								.getString("totalPage")) >= pageNum) {
							isEnd = "0";
						} else {
							isEnd = "1";
						}

						// An empty further page is reported through the error path with arg1 =
						// pageNum, and page is not advanced; an empty first page is shown, so the
						// list holds no rows of an earlier search.
						if (responseBean.houseList.size() > 0 || pageNum == 0) {
							AC_HouseTransfer_searchHouseList.page = pageNum;

							if (pageNum > 0) {
								msg.what = 2; // 加载更多
							} else {
								msg.what = 1; // 刷新
							}
							msg.obj = responseBean;
							handler.sendMessage(msg);
						} else {
							responseBean.end = "1";
							msg.arg1 = pageNum;
							msg.what = 0;
							msg.obj = responseBean.error;
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						msg.arg1 = pageNum;
						msg.what = 0;
						msg.obj = getResources().getString(
								R.string.downloading_err);
						handler.sendMessage(msg);
					}
					// Reached after both a parsed reply and a caught parse error, so the dialog
					// closes in either case.
					if (pd != null) {
						pd.dismiss();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// A transport failure is reported like the offline case. arg1 = pageNum tells
					// handler whether to close the refresh header or reset the footer.
					super.onFailure(t, errorNo, strMsg);
					Message msg = handler.obtainMessage(0,
							getResources().getString(R.string.network_err));
					msg.arg1 = pageNum;
					handler.sendMessage(msg);
					if (pd != null) {
						pd.dismiss();
					}
				}
			});
		}
	}

}
