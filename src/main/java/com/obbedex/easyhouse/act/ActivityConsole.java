package com.obbedex.easyhouse.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.fenbenor.library.EGson;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.activity.ActivityVIPIntroduction;
import com.obbedex.easyhouse.alipay.MobileSecurePayer;
import com.obbedex.easyhouse.base.BaseActivity;
import com.obbedex.easyhouse.base.StaticData;
import com.obbedex.easyhouse.custom.ActionSheet;
import com.obbedex.easyhouse.fragment.FragmentChangePassword;
import com.obbedex.easyhouse.fragment.FragmentConsole;
import com.obbedex.easyhouse.fragment.FragmentVip;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.library.gsonbean.OrderBean;
import com.obbedex.easyhouse.util.FragmentUtil;
import com.obbedex.easyhouse.util.ToastUtil;

/**
 * Settings (the home screen's menu): FragmentConsole; FRAGMENT_TO_VIP opens FragmentVip,
 * FRAGMENT_VIP_INTRODUCTION the VIP introduction page, FRAGMENT_PASSWORD_CHANGE
 * FragmentChangePassword (which comes back with BACK_TO_LAST_FRAGMENT). The invite sheet and the
 * VIP purchase land here.
 */
public class ActivityConsole extends BaseActivity implements ActionSheet.OnActionSheetSelected,
		DialogInterface.OnCancelListener {
	static final String INVITE = "我正在使用#示例应用#手机应用管理房客源,更有离线功能超节省流量,iOS和Android同步上线,来下载吧 http://www.sample-app.example";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.container, new FragmentConsole()).commit();
		}
		// back from a page to the settings list: its title again
		fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				if (fragmentManager.getBackStackEntryCount() == 0) {
					initActionBar("设置", "#7ac5ec");
				}
			}
		});
	}

	@Override
	public void onArticleSelected(Object object, int action) {
		super.onArticleSelected(object, action);
		switch (action) {
		case StaticData.FRAGMENT_TO_VIP:
			FragmentUtil.addFragment(this, R.id.container, new FragmentVip());
			break;
		case StaticData.FRAGMENT_VIP_INTRODUCTION:
			Intent intent = new Intent(this, ActivityVIPIntroduction.class);
			intent.putExtra("url", "http://vip-portal.example/mIndex.html");
			startActivity(intent);
			break;
		case StaticData.FRAGMENT_PASSWORD_CHANGE:
			FragmentUtil.addFragment(this, R.id.container, new FragmentChangePassword());
			initActionBar("修改密码", "#7ac5ec");
			break;
		default:
			break;
		}
	}

	/** The invite: WeChat friend or moments (one text, no scene in this SDK), or SMS. */
	public void dialog_share() {
		ActionSheet.ShareshowSheet(this, this, this);
	}

	@Override
	public void onClick(int whichButton) {
		ActivityHouseDetailsPage.shareText(this, INVITE, whichButton);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/** Buying VIP for months: the server records the order, then the payment step answers (Alipay; never paid here). */
	public void payStart(int months) {
		ApiSet.addOrder(months, new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				OrderBean order = (OrderBean) EGson.getObject(result, OrderBean.class);
				if (!"1".equals(order.getStatus())) {
					ToastUtil.showMessage(order.getMsg());
					return;
				}
				String orderInfo = "partner=\"" + order.getPartner() + "\"&seller=\"" + order.getSeller()
						+ "\"&out_trade_no=\"" + order.getOrdersId() + "\"&subject=\"" + order.getSubject()
						+ "\"&body=\"" + order.getRemarks() + "\"&total_fee=\"" + order.getMoney() + "\"";
				new MobileSecurePayer().pay(orderInfo, payHandler, 1, ActivityConsole.this);
			}
		});
	}

	/** The payment step's answer, "resultStatus={..};memo={..};result={..}" (9000: paid). */
	private final Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = String.valueOf(msg.obj);
			ToastUtil.showMessage(result.contains("resultStatus={9000}") ? "支付成功" : "支付未完成");
		}
	};
}
