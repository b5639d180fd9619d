/*
 * Shows a confirmation form for sharing one customer request with a group, then posts the share to
 * the server. onCreate runs the setup in a fixed order: initViews creates the inflater and info
 * container that fillSummary needs, and loadData supplies the group and customer parameters that
 * fillSummary and setupShareList read. Two pieces of state are shared across the screen:
 * shareList, the field keys to send, which the checkbox listeners change through addShare and
 * removeShare; and ownerRate/otherRate, which the rate buttons set. The confirm button reads both
 * to build a "messageGroup" add request, and ShareCustomerCallback handles the reply.
 */
package com.obbedex.easyhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.model.RequestParams;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.HouseDictionary;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityGroupShareCustomerConfirm extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds the read-only summary rows added by addInfoRow.
	 */
	LinearLayout infoContainer;
	/**
	 * Holds the toggleable rows added by addEditableRow.
	 */
	LinearLayout customerContainer;
	LayoutInflater inflater;
	GroupBean groupBean;
	ParamsCustom customParams;
	/**
	 * Comma-joined into the "share" request parameter on confirm; each entry may itself hold
	 * several comma-separated keys.
	 */
	List<String> shareList;
	int ownerRate;// 所有者分成比例
	int otherRate;// 其他人分成比例
	Button btnRate9;
	Button btnRate8;
	Button btnRate7;
	Button btnRate6;
	Button btnRate5;
	Button btnRate4;
	Button btnRate3;
	Button btnRate2;
	Button btnRate0;
	/**
	 * Same order as the button fields, 9 down to 0, so selectRate can reset every button in one
	 * loop.
	 */
	List<Button> rateButtons;
	EditText remarksEdit;
	Button confirmButton;

	/**
	 * Resets every rate button to btn_rect_check, then gives only the clicked one
	 * btn_rect_uncheck, so the selected button is the one with the other drawable.
	 */
	private void selectRate(View rateButton) {
		for (int i = 0; i < rateButtons.size(); i++) {
			rateButtons.get(i).setBackgroundResource(R.drawable.btn_rect_check);
		}
		((Button) rateButton).setBackgroundResource(R.drawable.btn_rect_uncheck);
	}

	/**
	 * 添加一个条目
	 */
	private void addInfoRow(String title, String contentValue) {
		// Inflated without a parent, so the inner item_container is added to infoContainer
		// directly.
		View view = inflater.inflate(R.layout.item_share_customer_info, null);
		LinearLayout itemContainer = (LinearLayout) view
				.findViewById(R.id.item_container);
		TextView tvTitle = (TextView) itemContainer.findViewById(R.id.tv_item_title);
		tvTitle.setText(title);
		TextView tvContent = (TextView) itemContainer
				.findViewById(R.id.tv_content);
		tvContent.setText(contentValue);
		infoContainer.addView(itemContainer);
	}

	private void addEditableRow(String title, String contentValue,
			String shareKeys) {
		View view = inflater.inflate(R.layout.item_editable_info, null);
		LinearLayout itemContainer = (LinearLayout) view
				.findViewById(R.id.item_container);
		TextView tvTitle = (TextView) itemContainer.findViewById(R.id.tv_item_title);
		tvTitle.setText(title);
		TextView tvContent = (TextView) itemContainer
				.findViewById(R.id.tv_content);
		tvContent.setText(contentValue);
		ImageView ivCheckbox = (ImageView) itemContainer
				.findViewById(R.id.img_checkbox);
		// Starts with the unchecked image because this row's keys are not yet in shareList.
		ivCheckbox.setImageResource(R.drawable.mm_submit_bg);
		// Each row gets its own listener carrying its key string, so toggling one row never
		// touches another row's keys.
		ivCheckbox.setOnClickListener(new AddShareListener(this, shareKeys,
				ivCheckbox));
		customerContainer.addView(itemContainer);
	}

	private void setupTitle() {
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.ll_top);
		// Hides the top bar of the shared layout and uses only the cancel text and title from it.
		topLayout.setVisibility(View.GONE);
		TextView tvCancel = (TextView) findViewById(R.id.tv_cancel_adviser);
		tvCancel.setOnClickListener(new CancelShareListener(this));// 取消按钮的响应事件
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("分享客源");
	}

	/**
	 * 设置分成比例按钮
	 */
	private void setupRateButtons() {
		remarksEdit = (EditText) findViewById(R.id.et_remarks);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);

		btnRate9 = (Button) findViewById(R.id.btn_rating_view_9);
		btnRate8 = (Button) findViewById(R.id.btn_rating_view_8);
		btnRate7 = (Button) findViewById(R.id.btn_rating_view_7);
		btnRate6 = (Button) findViewById(R.id.btn_rating_view_6);
		btnRate5 = (Button) findViewById(R.id.btn_rating_view_5);
		btnRate4 = (Button) findViewById(R.id.btn_rating_view_4);
		btnRate3 = (Button) findViewById(R.id.btn_rating_view_3);
		btnRate2 = (Button) findViewById(R.id.btn_rating_view_2);
		btnRate0 = (Button) findViewById(R.id.btn_rating_view_0);

		rateButtons = new ArrayList<Button>();
		rateButtons.add(btnRate9);
		rateButtons.add(btnRate8);
		rateButtons.add(btnRate7);
		rateButtons.add(btnRate6);
		rateButtons.add(btnRate5);
		rateButtons.add(btnRate4);
		rateButtons.add(btnRate3);
		rateButtons.add(btnRate2);
		rateButtons.add(btnRate0);

		for (int i = 0; i < rateButtons.size(); i++) {
			rateButtons.get(i).setOnClickListener(this);
		}

		// Initially select rating 9.
		ownerRate = 9;
		otherRate = 10 - ownerRate;
		selectRate(btnRate9);
	}

	/**
	 * Turns the raw customer parameters into display strings, using "不限" wherever a value is
	 * missing. It then adds six common rows and one type-specific row. Requires customParams,
	 * infoContainer and inflater to be set first.
	 */
	private void fillSummary() {
		String ctype = customParams.getCtype();
		// Any ctype other than "2" is shown as a purchase request.
		String ctypeValue = ctype.equals("2") ? "求租" : "求购";

		String buildType = "不限";
		if (StringUtils.isNotEmpty(customParams.getBuildTypeName())) {
			buildType = customParams.getBuildTypeName();
		}

		String areaValue = "";
		String bigAreaName = customParams.getBigAreaName();
		String smallAreaName = customParams.getSmallAreaName();
		if (StringUtils.isNotEmpty(bigAreaName)) {
			areaValue += bigAreaName;
		}
		if (StringUtils.isNotEmpty(smallAreaName)) {
			areaValue += smallAreaName;
		}
		// If both names are empty, the row shows "不限"; otherwise the names are joined with no
		// separator, so "A" and "B" give "AB".
		if (!StringUtils.isNotEmpty(areaValue)) {
			areaValue = "不限";
		}

		String roomValue = "不限";
		String roomNum = customParams.getRoomNum();
		String hallNum = customParams.getHallNum();
		// Invalid counts become "0" so that Integer.parseInt below gets a numeric string.
		if (!StringUtils.isValidNumber(roomNum)) {
			roomNum = "0";
		}
		if (!StringUtils.isValidNumber(hallNum)) {
			hallNum = "0";
		}

		if (StringUtils.isValidNumber(roomNum) || StringUtils.isValidNumber(hallNum)) {
			int i_roomNum = Integer.parseInt(roomNum);
			int i_hallNum = Integer.parseInt(hallNum);
			// Counts above 5 are clamped to 5, so 7 rooms and 0 halls show roomNames[5] + "-" +
			// hallNames[0].
			if (i_roomNum > 5) {
				i_roomNum = 5;
			}
			if (i_hallNum > 5) {
				i_hallNum = 5;
			}
			roomValue = HouseDictionary.roomNames[i_roomNum] + "-"
					+ HouseDictionary.hallNames[i_hallNum];
		}

		String areaFrom = customParams.getBeginArea();
		String areaTo = customParams.getEndArea();
		String areaRangeValue = "不限";
		// Only one end given yields an open range: from empty and to "90" give "90㎡以下"; both ends
		// give "from-to㎡".
		if (StringUtils.isValidNumber(areaFrom) || StringUtils.isValidNumber(areaTo)) {
			if (!StringUtils.isValidNumber(areaFrom)) {
				areaRangeValue = areaTo + "㎡" + "以下";
			} else if (!StringUtils.isValidNumber(areaTo)) {
				areaRangeValue = areaFrom + "㎡" + "以上";
			} else {
				areaRangeValue = areaFrom + "-" + areaTo + "㎡";
			}
		}

		String priceFrom = customParams.getBeginTotalPrice();
		String priceTo = customParams.getEndTotalPrice();
		String priceRangeValue = "不限";
		// For ctype "3" the prices are divided by 10000 to show them in 万, so 1500000 becomes 150.
		// Other types show the raw strings with 元 wording.
		if (ctype.equals("3")) {
			if (StringUtils.isValidNumber(priceFrom) || StringUtils.isValidNumber(priceTo)) {
				if (!StringUtils.isValidNumber(priceFrom)) {
					priceRangeValue = (ParseUtils.parseNumber(priceTo) / 10000) + "万以下";

				} else if (!StringUtils.isValidNumber(priceTo)) {

					priceRangeValue = (ParseUtils.parseNumber(priceFrom) / 10000) + "万以上";
				} else {
					priceRangeValue = (ParseUtils.parseNumber(priceFrom) / 10000) + "-"
							+ (ParseUtils.parseNumber(priceTo) / 10000) + "万";
				}
			}
		} else {
			if (StringUtils.isValidNumber(priceFrom) || StringUtils.isValidNumber(priceTo)) {
				if (!StringUtils.isValidNumber(priceFrom)) {
					priceRangeValue = priceTo + "元以下";

				} else if (!StringUtils.isValidNumber(priceTo)) {

					priceRangeValue = priceFrom + "元以上";
				} else {
					// Both ends present renders as "from以上-to以下", for example "2000以上-3000以下".
					priceRangeValue = priceFrom + "以上" + "-" + priceTo + "以下";
				}
			}
		}
		String year = customParams.getYear();
		String month = customParams.getMonth();
		String yearValue = "";
		String monthValue = "";

		if (StringUtils.isNotEmpty(year)) {
			yearValue = year + "年";
		}
		if (StringUtils.isNotEmpty(month)) {
			monthValue = month + "月";
		}
		String timeValue = "不限";
		// Either part alone is enough, so a year with no month shows only the year followed by 年.
		if (StringUtils.isNotEmpty(yearValue) || StringUtils.isNotEmpty(monthValue)) {
			timeValue = yearValue + monthValue;
		}

		String payFrom = customParams.getBeginFirstPayment();
		String payTo = customParams.getEndFirstPayment();
		String payValue = "不限";
		if (StringUtils.isValidNumber(payFrom) || StringUtils.isValidNumber(payTo)) {
			if (!StringUtils.isValidNumber(payFrom)) {
				// Integer division truncates, so 25000 gives "2万以下" and anything below 10000 gives
				// 0.
				payValue = Integer.parseInt(payTo) / 10000 + "万以下";
			} else if (!StringUtils.isValidNumber(payTo)) {
				payValue = Integer.parseInt(payFrom) / 10000 + "万以上";
			} else {
				payValue = Integer.parseInt(payFrom) / 10000 + "万-"
						+ Integer.parseInt(payTo) / 10000 + "万";
			}
		}

		addInfoRow("租购类型", ctypeValue);
		addInfoRow("房源类型", buildType);
		addInfoRow("区域", areaValue);
		addInfoRow("户型", roomValue);
		addInfoRow("面积", areaRangeValue);
		addInfoRow("价格", priceRangeValue);
		// Rental requests (ctype "2") show move-in time; every other type shows first payment
		// instead.
		if (ctype.equals("2")) {
			addInfoRow("入住时间", timeValue);

		} else {
			addInfoRow("首付", payValue);
		}
	}

	/**
	 * Fills shareList with the field keys that are always sent, then adds two optional rows whose
	 * checkboxes add or remove extra keys.
	 */
	private void setupShareList() {
		customerContainer = (LinearLayout) findViewById(R.id.customer_container);

		shareList = new ArrayList<String>();
		shareList.add("ctype");
		shareList.add("buildType");
		shareList.add("gender");
		shareList.add("phone");
		shareList.add("bigAreaCode");
		shareList.add("smallAreaCode");
		shareList.add("bigAreaName");
		shareList.add("smallAreaName");
		shareList.add("buildTypeName");
		shareList.add("roomNum");
		shareList.add("hallNum");
		shareList.add("toiletNum");
		shareList.add("beginFirstPayment");
		shareList.add("endFirstPayment");
		shareList.add("beginArea");
		shareList.add("endArea");
		shareList.add("beginUnitPrice");
		shareList.add("endUnitPrice");
		shareList.add("beginTotalPrice");
		shareList.add("endTotalPrice");
		shareList.add("year");
		shareList.add("month");
		shareList.add("createTime");
		shareList.add("version");

		String desc = "无信息";
		if (StringUtils.isNotEmpty(customParams.getDescription())) {
			desc = customParams.getDescription();
		}
		// The three keys are stored as one entry, so a single toggle adds or removes all three
		// together, and the join on confirm separates them again.
		addEditableRow("客户联系方式", "包括姓名与手机号码", "name,gender,mobile");// 额外的
		addEditableRow("描述", desc, "description");
	}

	private void loadData() {
		Intent intent = getIntent();
		// Requires the starting intent to carry a DataHolder under "serializableData"; getExtras()
		// is dereferenced directly.
		DataHolder data = (DataHolder) intent.getExtras().getSerializable(
				"serializableData");
		groupBean = data.getGroupBean();
		customParams = data.getParamsCustom();
	}

	private void initViews() {
		infoContainer = (LinearLayout) findViewById(R.id.ll_membership_container);
		inflater = LayoutInflater.from(this);
	}

	/**
	 * 切换分享的key：已存在则移除并返回false，否则添加并返回true
	 */
	public boolean addShare(String shareKey) {
		if (removeShare(shareKey)) {
			return false;
		}
		shareList.add(shareKey);
		return true;
	}

	/**
	 * Removes only the first entry equal to the whole key string, and returns whether one was
	 * found; addShare relies on this result to decide the toggle direction.
	 */
	public boolean removeShare(String shareKey) {
		for (int i = 0; i < shareList.size(); i++) {
			String key = shareList.get(i);
			if (key.equals(shareKey)) {
				// remove(Object) deletes the first equal element, which is the one at index i, and
				// the method returns at once, so the changed list is not iterated further.
				shareList.remove(key);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {// 等级选择事件响应
		case R.id.btn_rating_view_9:
			ownerRate = 9;
			// The two shares always total 10; for example, 6 gives otherRate 4.
			otherRate = 10 - ownerRate;
			selectRate(v);
			break;
		case R.id.btn_rating_view_8:
			ownerRate = 8;
			otherRate = 10 - ownerRate;
			selectRate(v);
			break;
		case R.id.btn_rating_view_7:
			ownerRate = 7;
			otherRate = 10 - ownerRate;
			selectRate(v);
			break;
		case R.id.btn_rating_view_6:
			ownerRate = 6;
			otherRate = 10 - ownerRate;
			selectRate(v);
			break;
		case R.id.btn_rating_view_5:
			ownerRate = 5;
			otherRate = 10 - ownerRate;
			selectRate(v);
			break;
		case R.id.btn_rating_view_4:
			ownerRate = 4;
			otherRate = 10 - ownerRate;
			selectRate(v);
			break;
		case R.id.btn_rating_view_3:
			ownerRate = 3;
			otherRate = 10 - ownerRate;
			selectRate(v);
			break;
		case R.id.btn_rating_view_2:
			ownerRate = 2;
			otherRate = 10 - ownerRate;
			selectRate(v);
			break;
		case R.id.btn_rating_view_0:
			ownerRate = 0;
			// The 0 button sets both shares to 0 rather than giving others 10.
			otherRate = 0;
			selectRate(v);
			break;
		case R.id.btn_confirm:// 分享客源按钮的响应
			RequestParams p = new RequestParams("messageGroup");
			p.setAction("add");
			// The values are sent as strings; the group id and rates are converted by
			// concatenating with "".
			p.put("baseGroupId", groupBean.getId() + "");
			p.put("mtype", "2");
			p.put("source", customParams.getId());
			p.put("ownerRate", ownerRate + "");
			p.put("otherRate", otherRate + "");
			p.put("remarks", remarksEdit.getText().toString());
			String share = "";
			// Joins the keys with a trailing comma, and the substring then drops the last
			// character, so ["ctype", "buildType"] becomes "ctype,buildType".
			for (int i = 0; i < shareList.size(); i++) {
				share += shareList.get(i) + ",";
			}
			share = share.substring(0, share.length() - 1);
			System.out.println("share===" + share);
			p.put("share", share);


			// The request runs asynchronously; the screen stays open until the callback finishes
			// it.
			GroupApi.post(p, new ShareCustomerCallback(this));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_share_customer_confirm);
		initViews();
		loadData();

		fillSummary();

		setupShareList();

		setupRateButtons();

		setupTitle();
	}

	/** Adds or removes the row's keys; the checkbox shows which. */
	static class AddShareListener implements View.OnClickListener {
		private ActivityGroupShareCustomerConfirm activity;
		private String shareKeys;
		private ImageView checkbox;

		AddShareListener(ActivityGroupShareCustomerConfirm activity, String shareKeys, ImageView checkbox) {
			this.activity = activity;
			this.shareKeys = shareKeys;
			this.checkbox = checkbox;
		}

		@Override
		public void onClick(View v) {
			// addShare returns true when the keys were added, which shows the red check; false
			// means they were removed, which restores the unchecked image.
			checkbox.setImageResource(activity.addShare(shareKeys) ? R.drawable.icon_check_red_check : R.drawable.mm_submit_bg);
		}
	}

	static class CancelShareListener implements View.OnClickListener {
		private ActivityGroupShareCustomerConfirm activity;

		CancelShareListener(ActivityGroupShareCustomerConfirm activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Closes the screen without sending anything.
			activity.finish();
		}
	}

	/** Shared: back to the list; otherwise the form stays open with the server's message. */
	static class ShareCustomerCallback extends JsonRequestCallBack<GroupResponse> {
		private ActivityGroupShareCustomerConfirm activity;

		ShareCustomerCallback(ActivityGroupShareCustomerConfirm activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
			if (!result) {
				// The VolleyError is ignored; the server's msg is shown when present, and "分享失败"
				// otherwise.
				activity.showToast(response == null || response.msg == null ? "分享失败" : response.msg);
				return;
			}
			activity.showToast("分享成功");
			activity.finish();
		}
	}
}
