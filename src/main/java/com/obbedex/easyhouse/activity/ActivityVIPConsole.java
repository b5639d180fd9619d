/*
 * Shows the signed-in user's VIP state and three purchase options, and runs a purchase end to end.
 * A tap posts an order request, and OrderCallback passes the returned order to startAlipayPay.
 * That method builds a key="value" string, signs it with RSA, appends the signature and sign type,
 * and hands it to MobileSecurePayer along with the handler. VipPayHandler receives the result as
 * message 1, shows a toast and calls loadPrices. Its VipInfoCallback then writes the VIP fields
 * into UserInfo.currentUser and redraws through refreshVipInfo. The callbacks reach the screen
 * through the activity's fields, and UserInfo.currentUser must be set before onCreate.
 */
package com.obbedex.easyhouse.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.alipay.BaseHelper;
import com.obbedex.easyhouse.alipay.MobileSecurePayHelper;
import com.obbedex.easyhouse.alipay.MobileSecurePayer;
import com.obbedex.easyhouse.alipay.Rsa;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.gsonbean.OrderBean;
import com.obbedex.easyhouse.library.http.HttpUtils;
import com.obbedex.easyhouse.library.http.VipStatusRequest;
import com.obbedex.easyhouse.library.model.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

public class ActivityVIPConsole extends BaseActivity implements
		android.view.View.OnClickListener {
	static String PAY_TAG = "AppPay";
	TextView tvUserName;
	TextView tvVipExpire;
	TextView tvVipStatus;
	TextView tvPrice1Month;
	TextView tvPrice3Months;
	TextView tvPrice12Months;

	RelativeLayout layout1Month;
	RelativeLayout layout3Months;
	RelativeLayout layout12Months;
	RelativeLayout layoutIntroduction;

	/**
	 * The last order the server returned, stored by OrderCallback just before payment starts.
	 */
	OrderBean order;
	/**
	 * The "paying" dialog; a new one replaces the old after each successful pay start, and it is
	 * dismissed when the result message arrives.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Passed to MobileSecurePayer.pay so the payment result comes back on this activity's handler
	 * as message 1.
	 */
	private Handler handler = new VipPayHandler(this);

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_viplevel2);
		// bindViews must run before refreshVipInfo, which writes into the bound TextViews.
		bindViews();
		initTitleBar();
		refreshVipInfo();
	}

	private void initTitleBar() {
		((LinearLayout) findViewById(R.id.layout_user_center))
				.setVisibility(View.GONE);
		((TextView) findViewById(R.id.goback)).setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText("VIP中心");
	}

	/**
	 * Fills the screen from the cached UserInfo.currentUser rather than the server. Prices come
	 * from two Umeng online config params, each a semicolon-separated list indexed by months minus
	 * one.
	 */
	final void refreshVipInfo() {
		tvUserName.setText(UserInfo.currentUser.userName);
		// The flag is compared as the string "true"; any other value shows the ordinary-user
		// texts.
		if (UserInfo.currentUser.getVipFlag().equals("true")) {
			tvVipExpire.setText(UserInfo.currentUser.getVipExpireDesc());
			tvVipStatus.setText(UserInfo.currentUser.getVipStatusDesc());
		} else {
			tvVipExpire.setText("无剩余VIP时间");
			tvVipStatus.setText("普通用户");
		}
		String viprealprice;
		String viporginalprice;
		try {
			viprealprice = MobclickAgent.getConfigParams(this, "vip_real_price");
			viporginalprice = MobclickAgent.getConfigParams(this, "vip_original_price");
			// With twelve values "a;b;...;l", index 0, 2 and 11 give the 1-, 3- and 12-month
			// prices. A null param or a list shorter than twelve throws, and the catch shows the
			// labels without prices.
			String[] realprices = viprealprice.split(";");
			String[] ogprices = viporginalprice.split(";");
			tvPrice1Month.setText("购买1个月VIP服务" + "(仅" + realprices[0] + "元/原价"
					+ ogprices[0] + "元)");
			tvPrice3Months.setText("购买3个月VIP服务" + "(仅" + realprices[2] + "元/原价"
					+ ogprices[2] + "元)");
			tvPrice12Months.setText("购买12个月VIP服务" + "(仅" + realprices[11] + "元/原价"
					+ ogprices[11] + "元)");
		} catch (Exception e) {
			e.printStackTrace();
			tvPrice1Month.setText("购买1个月VIP服务");
			tvPrice3Months.setText("购买3个月VIP服务");
			tvPrice12Months.setText("购买12个月VIP服务");
		}
	}

	/**
	 * The goback listener is not set here; initTitleBar sets it.
	 */
	private void bindViews() {
		tvUserName = (TextView) findViewById(R.id.tv_vip_console_userName);
		layout1Month = (RelativeLayout) findViewById(R.id.layout_vip_1month);
		layout12Months = (RelativeLayout) findViewById(R.id.layout_vip_12months);
		tvPrice12Months = (TextView) findViewById(R.id.tv_buy_price_12_months);
		tvPrice1Month = (TextView) findViewById(R.id.tv_buy_price_1_month);
		layout3Months = (RelativeLayout) findViewById(R.id.layout_vip_3months);
		tvPrice3Months = (TextView) findViewById(R.id.tv_buy_price_3_months);
		tvVipExpire = (TextView) findViewById(R.id.tv_vip_expired_desc);
		tvVipStatus = (TextView) findViewById(R.id.tv_vip_current_status);
		layoutIntroduction = (RelativeLayout) findViewById(R.id.layout_vip_introduction);
		layout1Month.setOnClickListener(this);
		layout12Months.setOnClickListener(this);
		layout3Months.setOnClickListener(this);
		layoutIntroduction.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		case R.id.layout_vip_1month:
			// ftype carries the month count, and startAlipayPay later reads it back from the order
			// to rebuild the subject. mtype stays "1" for every option, and remarks carries the
			// user name.
			RequestParams params = new RequestParams("money");
			params.setAction("add");
			params.put("mtype", "1");
			params.put("ftype", "1");
			params.put("subject", "随手房1个月VIP服务");
			params.put("remarks", UserInfo.currentUser.userName);
			submitOrder(params);
			break;
		case R.id.layout_vip_3months:
			params = new RequestParams("money");
			params.setAction("add");
			params.put("mtype", "1");
			params.put("ftype", "3");
			params.put("subject", "随手房3个月VIP服务");
			params.put("remarks", UserInfo.currentUser.userName);
			submitOrder(params);
			break;
		case R.id.layout_vip_12months:
			params = new RequestParams("money");
			params.setAction("add");
			params.put("mtype", "1");
			params.put("ftype", "12");
			params.put("subject", "随手房12个月VIP服务");
			params.put("remarks", UserInfo.currentUser.userName);
			submitOrder(params);
			break;
		case R.id.layout_vip_introduction:
			Intent i = new Intent(this, ActivityVIPIntroduction.class);
			i.putExtra("url", "http://vip-portal.example/mIndex.html");
			startActivity(i);
			break;
		}
	}

	/**
	 * Despite its name, this re-asks the server for the user's VIP record; VipInfoCallback then
	 * refreshes the screen.
	 */
	final void loadPrices() {
		VipStatusRequest.send(new VipInfoCallback(this));
	}

	private void submitOrder(RequestParams params) {
		// The post is asynchronous, and its outcome arrives in OrderCallback.
		HttpUtils.post(params, new OrderCallback(this));

	}

	/**
	 * Joins quoted pairs with & in a fixed order, for example
	 * partner="P"&seller="S"&out_trade_no="..."; values are not escaped. The body pair takes
	 * getRemarks(), not the value setBody stores.
	 */
	String buildOrderInfo(OrderBean order) {
		String orderInfo = "partner=" + "\"" + order.getPartner() + "\"";

		// 添加商家的支付宝帐号
		orderInfo += "&";
		orderInfo += "seller=" + "\"" + order.getSeller() + "\"";

		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + order.getOrdersId() + "\"";

		orderInfo += "&";
		orderInfo += "subject=" + "\"" + order.getSubject() + "\"";

		orderInfo += "&";
		orderInfo += "body=" + "\"" + order.getRemarks() + "\"";

		orderInfo += "&";
		orderInfo += "total_fee=" + "\"" + order.getMoney() + "\"";

		orderInfo += "&";
		orderInfo += "notify_url=" + "\"" + order.getNotifyUrl() + "\"";

		Log.v(getClass().getName(), orderInfo);
		return orderInfo;
	}

	String signOrderInfo(String orderInfo, OrderBean order) {
		// The signature covers exactly this string, so the string must not change before the sign
		// and sign_type pairs are appended. The key arrives with the order from the server.
		return Rsa.sign(orderInfo, order.getPrivateKey());
	}

	String getSignType() {
		String getSignType = "sign_type=" + "\"" + "RSA" + "\"";
		return getSignType;
	}

	/**
	 * Only partner and seller are checked for being non-null and non-empty.
	 */
	private boolean isPayInfoValid(OrderBean order) {
		String partner = order.getPartner();
		String seller = order.getSeller();
		if (null == partner || partner.length() <= 0 || null == seller
				|| seller.length() <= 0)
			return false;
		return true;
	}

	private void startAlipayPay(OrderBean order) {
		// Rebuilds the subject from ftype, so an ftype of "3" gives "随手房3个月VIP服务". If
		// detectMobile_sp returns false, nothing further happens here.
		order.setSubject("随手房" + order.getFtype() + "个月VIP服务");
		order.setBody(UserInfo.currentUser.userName);
		if (new MobileSecurePayHelper(this).detectMobile_sp()) {
			if (!isPayInfoValid(order)) {
				BaseHelper
						.showDialog(
								this,
								"提示",
								"缺少partner或者seller，请在src/com/alipay/android/appDemo4/PartnerConfig.java中增加。",
								R.drawable.empty);
				return;
			}
			// 构造支付订单参数信息
			try {
				String orderInfo = buildOrderInfo(order);
				String signType = getSignType();
				String sign = signOrderInfo(orderInfo, order);
				Log.v("sign:", sign);
				// Encoded so the signature's characters cannot be read as pair separators once it
				// sits inside the &-joined string.
				sign = URLEncoder.encode(sign);
				Log.v("sign:", sign);
				// 构造支付订单参数列表
				orderInfo += "&" + "sign=" + "\"" + sign + "\"" + "&"
						+ signType;
				Log.v("orderInfo:", orderInfo);
				// 发起支付
				MobileSecurePayer msp = new MobileSecurePayer();
				// The 1 passed here is the message code that VipPayHandler accepts.
				boolean bRet = msp.pay(orderInfo, handler,
						1, this);
				if (bRet) {
					// 显示“正在支付”进度条
					dismissPayDialog();
					progressDialog = BaseHelper.showProgress(this, null,
							"正在支付", false, true);
				}
			} catch (Exception ex) {
				// Any exception while building, signing or encoding ends here as a short toast,
				// with no payment started.
				Toast.makeText(ActivityVIPConsole.this,
						R.string.remote_call_failed, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	void dismissPayDialog() {
		// Any exception from dismissing is printed and swallowed so the result path goes on.
		try {
			DialogUtils.dismiss(progressDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The order the server made (OrderBean): on to the payment step. */
	static class OrderCallback extends JsonRequestCallBack<OrderBean> {
		private final ActivityVIPConsole activity;

		OrderCallback(ActivityVIPConsole activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, OrderBean response, VolleyError error) {
			// On success, the order is stored on the activity before payment starts. On failure,
			// the server's message is shown if there is one, and a generic text otherwise.
			if (result) {
				activity.order = response;
				activity.startAlipayPay(response);
			} else {
				activity.showToast(response != null && response.getMsg() != null ? response.getMsg() : "下单失败");
			}
		}
	}

	/** The user's record on the server: its VIP state and expiry are what the screen shows. */
	static class VipInfoCallback extends JsonRequestCallBack<User> {
		private final ActivityVIPConsole activity;

		VipInfoCallback(ActivityVIPConsole activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
			// On failure, the screen and the cached user stay as they were.
			if (result) {
				// These fields are written straight onto the shared current user, and
				// refreshVipInfo reads them back.
				UserInfo.currentUser.vip = response.isVip();
				UserInfo.currentUser.vipExpireTime = response.getVipExpireTime();
				activity.refreshVipInfo();
			}
		}
	}

	/**
	 * The payment step's answer (message 1, obj "resultStatus={..};memo={..};result={..}", 9000 =
	 * paid); the VIP state is then asked of the server again.
	 */
	static class VipPayHandler extends Handler {
		private final ActivityVIPConsole activity;

		VipPayHandler(ActivityVIPConsole activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Other message codes are ignored.
			if (msg.what != 1) {
				return;
			}
			activity.dismissPayDialog();
			// String.valueOf turns a null obj into "null", for which field returns "".
			String result = String.valueOf(msg.obj);
			// For "resultStatus={9000};memo={};result={...}", field yields "9000", so the success
			// toast shows; any other status shows the memo text.
			activity.showToast("9000".equals(field(result, "resultStatus")) ? "支付成功" : "支付未完成：" + field(result, "memo"));
			// The VIP state is reloaded whether or not the payment completed.
			activity.loadPrices();
		}

		/** The value in key={value} of the result, "" if none. */
		private static String field(String result, String key) {
			int start = result.indexOf(key + "={");
			// For key "memo" in "resultStatus={6001};memo={x}", start points at "memo={". Adding
			// 4+2 skips to the value, and the substring runs up to the next '}' to give "x". Only
			// the first occurrence of the key is read.
			return start < 0 ? "" : result.substring(start + key.length() + 2, result.indexOf('}', start));
		}
	}
}
