/*
 * Runs the sign-in screen: a login panel, a forgot-password panel and, on first start, a
 * full-screen guide pager that must be left by tapping its last page before the saved account is
 * restored. Button taps go to onClick, which checks the inputs and then calls ApiClient to log in,
 * register, request a code or reset the password. The matching static handler class gets the reply
 * and updates the activity's shared fields and panels. Without a network, login falls back to
 * UserStore's local accounts. The main screen opens with request code 5, and onActivityResult
 * decides on its return whether to sign out, switch account, clear the form or leave.
 */
package com.obbedex.easyhouse.activity;

import com.obbedex.easyhouse.library.adapter.ViewsPagerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.library.api.ApiClient;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.util.DialogUtil;
import com.obbedex.easyhouse.library.database.DatabaseManager;
import com.obbedex.easyhouse.library.database.UserStore;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.model.Session;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.fenbenor.library.EEncryption;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.obbedex.easyhouse.library.util.ValidatorUtils;
import com.igexin.slavesdk.MessageManager;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed values are copied into fields at click time because the response handlers read them back
 * after the request returns.
 */
public class ActivityLogin extends BaseActivity implements OnClickListener{

	EditText userNameInput;
	EditText passwordInput;
	
	ImageButton loginButton;
	LinearLayout loginPanel;
	LinearLayout forgotPanel;
	TextView subtitleLabel;
	TextView titleLabel;
	TextView forgotPasswordLink;
	TextView registerLink;
	LinearLayout registerPanel;
	EditText registerUserNameInput;
	EditText registerPasswordInput;
	EditText registerPhoneInput;
	ImageButton registerButton;
	LinearLayout loginFormPanel;
	RelativeLayout guideOverlay;
	
	String userName;
	String password;
	
	/**
	 * RegisterResponseHandler reads these two back to fill the login form and log in with the new
	 * account.
	 */
	String registerUserName;
	String registerPassword;
	String registerPhone;
	
	/**
	 * Kept from the code request so the later reset request, sent from the dialog, reuses the same
	 * user name and phone.
	 */
	String forgotUserNameValue;
	String forgotPhoneValue;
	String verifyCode;
	
	/**
	 * verifyCodeInput and newPasswordInput stay null until VerifyCodeResponseHandler binds them
	 * from its dialog; btnResetPassword exists only in that dialog, so it can't be pressed before
	 * a code was sent.
	 */
	EditText forgotUserName;
	EditText forgotPhone;
	EditText verifyCodeInput;
	EditText newPasswordInput;
	/**
	 * The new-password dialog, replaced on each successful code request after the previous one is
	 * dismissed.
	 */
	Dialog hintDialog;
	
	LinearLayout guideIndicator;//滑动导航指示点
	ViewPager guidePager;//滑动导航页面视图
	
	String newPassword;
	
	//绑定控件
	private void bindViews(){
		// The login, register and forgot-password widgets are looked up here. The guide views are
		// bound in setupGuidePages, the new-password dialog's in VerifyCodeResponseHandler.
		loginPanel = (LinearLayout)findViewById(R.id.loginPanel);
		forgotPanel = (LinearLayout)findViewById(R.id.forgotPanel);
		userNameInput = (EditText)findViewById(R.id.username);
		passwordInput = (EditText)findViewById(R.id.password);
		registerUserNameInput = (EditText)findViewById(R.id.registerUserName);
		registerPasswordInput = (EditText)findViewById(R.id.registerPassword);
		registerPhoneInput = (EditText)findViewById(R.id.registerMobile);
		loginButton = (ImageButton)findViewById(R.id.button_login);
		registerButton = (ImageButton)findViewById(R.id.register_button);
		registerButton.setOnClickListener(this);
		forgotPasswordLink = (TextView)findViewById(R.id.forgotPassword);
		loginButton.setOnClickListener(this);
		forgotPasswordLink.setOnClickListener(this);
		registerLink = (TextView)findViewById(R.id.register);
		registerLink.setOnClickListener(this);
		forgotUserName = (EditText)findViewById(R.id.name);
		forgotPhone = (EditText)findViewById(R.id.phone);
		findViewById(R.id.btnForgot).setOnClickListener(this);
		findViewById(R.id.btnForgotReturn).setOnClickListener(this);
	}
	
	/**
	 *  装载滑动向导
	 *  @return 显示了引导页时返回 true
	 */
	private boolean setupGuidePages(){
		//本地已有引导记录时不显示
		if(UserStore.exists(StringUtils.guideKey())){
			// Returning false makes onCreate restore the saved account and check for updates at
			// once.
			return false;
		}
		
		LayoutInflater inflater = getLayoutInflater();
		guideIndicator = (LinearLayout)findViewById(R.id.guideIndicator);
		// Final so the page listener can read its size; five pages, so five indicator dots are
		// built below.
		final List<View> guideViews = new ArrayList<View>();
		final View guide1 = inflater.inflate(R.layout.guide_one, null);
		final View guide2 = inflater.inflate(R.layout.guide_two, null);
		final View guide3 = inflater.inflate(R.layout.guide_three, null);
		final View guide4 = inflater.inflate(R.layout.guide_four, null);
		final View guide5 = inflater.inflate(R.layout.guide_five, null);
		guideViews.add(guide1);
		guideViews.add(guide2);
		guideViews.add(guide3);
		guideViews.add(guide4);
		guideViews.add(guide5);
		
		GuideViewPagerAdapter guideViewPagerAdapter = new GuideViewPagerAdapter(this,guideViews);
		guidePager = (ViewPager)findViewById(R.id.guideViewPager);
		guidePager.setAdapter(guideViewPagerAdapter);
		guidePager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// Relies on the indicator holding one ImageView per page in page order; e.g.
				// selecting page 2 makes dot 2 white and the other four gray.
				for (int i = 0; i < guideViews.size(); i++) {
					ImageView imageView = (ImageView) guideIndicator.getChildAt(i);
					if (i == position) {
						imageView.setImageResource(R.drawable.point_white);
					} else {
						imageView.setImageResource(R.drawable.point_gray);
					}
				}
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Emptied first so that child index i matches page i, which onPageSelected depends on.
		guideIndicator.removeAllViews();
		for (int i = 0; i < guideViews.size(); i++) {
			// 为引导条添加指示点，即小图标
			ImageView imageView = new ImageView(this);
			// 设置指示点图片拉伸填充
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// 设置指示点的宽度和高度均为40像素
			imageView.setLayoutParams(new LayoutParams(40, 40));
			// 设置其内容居中，将其限定在一个由宽度和高度指定的矩形区域内
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			if (i == 0) {// 默认高亮第一个指示点
				imageView.setImageResource(R.drawable.point_white);
			} else {
				imageView.setImageResource(R.drawable.point_gray);
			}
			guideIndicator.addView(imageView);
		}
		
		// 显示全屏引导界面
		guideOverlay = (RelativeLayout) findViewById(R.id.guideOverlay);
		// onClick has no case for this id and falls to default, so a tap on the overlay does
		// nothing.
		guideOverlay.setOnClickListener(this);
		guideOverlay.setVisibility(View.VISIBLE);
		// 判断数据库中是否存储有已登陆的用户信息
		db = DatabaseManager.getInstance();
		Cursor cursor = db.query("select * from system");
		// 判断是否存在已登陆的账户
		if (cursor.moveToLast()) {// 存在已登陆的账户
			String loginId = cursor.getString(cursor.getColumnIndex("userId"));
			cursor.close();
			// 获取已登陆账户的信息
			cursor = db.query("select * from user where userId=" + loginId);
			if (cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("logining", 0);
				db.update("user", values, "userId=?", new String[] { loginId });
			}
		}
		cursor.close();
		// True stops onCreate from restoring the account; GuideViewPagerAdapter does that once the
		// last page is tapped.
		return true;
	}
	
	//打开下一个视图
	@SuppressLint("NewApi")
	final void openViewPager(){
		// onActivityResult never checks request code 5; only the result code and the Session flags
		// decide what happens on return.
		Intent intent = new Intent(ActivityLogin.this,ActivityViewPager.class);
		startActivityForResult(intent, 5);
	}
	
	private void showServiceCallDialog(){
		// Opened by the register link in place of registration; the positive button opens the
		// dialer with the number filled in rather than placing a call.
		String message = "尊敬的用户,由于近期国内短信供应商大面积短信发送功能异常,找回密码功能临时暂停。\n"
				+ "如有需要,请拨打客服电话(0000-00000000)获取帮助";
		DialogUtil.getInstance().showConfirmDialog(this, message, "拨打电话", "取消", 
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"));
				startActivity(dialIntent);
			}
		},
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
	
    //恢复已保存的账号
    public void restoreSavedAccount() {
        // 判断数据库中是否存储有已登陆的用户信息
        Cursor cursor = db.query("select * from system");
        // The last row of system names the account signed in last; its logining flag in user
        // decides between auto-login and only filling in the name.
        if (cursor.moveToLast()) {// 存在已登陆的账户
            String loginId = cursor.getString(cursor.getColumnIndex("userId"));
            cursor.close();
            // 获取已登陆账户的信息
            cursor = db.query("select * from user where userId=" + loginId);
            if (cursor.moveToFirst()) {
                int isLogining = cursor.getInt(cursor.getColumnIndex("logining"));
                if (isLogining == 1) {
                    userName = cursor.getString(cursor.getColumnIndex("userName"));
                    password = cursor.getString(cursor.getColumnIndex("password"));
                    // A missing name or password stops here and leaves both inputs as they were.
                    if (!StringUtils.isNotEmpty(userName) || !StringUtils.isNotEmpty(password)) {
                        cursor.close();
                        return;
                    }
                    // The password is stored encrypted and is decrypted before it fills the field
                    // and goes to the server.
                    password = EEncryption.Decrypt(password);
                    userNameInput = (EditText)findViewById(R.id.username);
                    passwordInput = (EditText)findViewById(R.id.password);
                    userNameInput.setText(userName);
                    passwordInput.setText(password);
                    // 检查网络是否可用
                    if (isNetworkAvailable()) {
                        ApiClient.login(userName, password, new LoginResponseHandler(this));
                        // 无网络时本地登陆
                    } else {
                        // A local match is written back through UserStore.update before the main
                        // screen opens; no match shows a wrong-password toast.
                        UserInfo.currentUser = UserStore.findUser(userName, password);
                        if (UserInfo.currentUser != null) {
                            UserStore.update(UserInfo.currentUser);
                            openViewPager();
                        } else {
                            showToast("密码错误");
                        }
                    }
                }
                else {
                    // 只填入用户名
                    userName = cursor.getString(cursor.getColumnIndex("userName"));
                    userNameInput = (EditText)findViewById(R.id.username);
                    userNameInput.setText(userName);
                    passwordInput.setText("");
                }
            }
            cursor.close();

        }
        cursor.close();
    }
    
    	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Result code LOGOUT signs the user out and clears only the password, so the user name stays
		// for the next attempt.
		if (resultCode == AppData.LOGOUT){
			UserInfo.currentUser = null;
			passwordInput.setText("");
		}else if (Session.switchAccount){/*切换用户*/
			userNameInput.setText("");
			passwordInput.setText("");
			registerPhoneInput.setText("");
			registerUserNameInput.setText("");
			registerPasswordInput.setText("");
			UserInfo.currentUser = null;
			// Clearing the singleton makes getInstance build a fresh DatabaseManager, and
			// UserStore is pointed at it so both use the same one.
			DatabaseManager.instance = null;
			db = DatabaseManager.getInstance();
			/*重新设置UserStore使用的数据库*/
			UserStore.db = db;
		}else if(Session.clearForm){
			passwordInput.setText("");
			registerPhoneInput.setText("");
			registerUserNameInput.setText("");
			registerPasswordInput.setText("");
			Session.clearForm = false;
		}else {
			// Any other return closes this screen as well.
			exit();
		}
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*------------------------------------------------登录面板--------------------------------------------*/
		case R.id.button_login:/*登陆按钮*/
			userName = userNameInput.getText().toString();
			password = passwordInput.getText().toString();
			// Only emptiness is checked here; the server, or the local store when offline, decides
			// whether the credentials are right.
			if (userName.equals("")) {
				showToast("用户名不能为空");
			} else if (password.equals("")) {
				showToast("密码不能为空");
			} else {
				if (isNetworkAvailable()) {
					ApiClient.login(userName, password, new LoginResponseHandler(this));
				} else {
					// Offline login works only for a user name already in UserStore; a match gets
					// loginFlag 1 and is both updated and saved before the main screen opens.
					if (UserStore.exists(userName)){
						UserInfo.currentUser = UserStore.findUser(userName, password);
						if (UserInfo.currentUser != null) {
							UserInfo.currentUser.loginFlag = 1;
							UserStore.update(UserInfo.currentUser);
							UserStore.save(UserInfo.currentUser);
							openViewPager();
						} else {
							showToast("密码错误");
						}
					} else {
						showToast("该用户无法离线登录");
					}
				}
			}
			break;
		case R.id.forgotPassword:/*忘记密码点击事件*/
			loginPanel.setVisibility(View.GONE);
			forgotPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.register_button:/*注册按钮事件*/
			if(!isNetworkAvailable()){
				showToast("没有网络连接");
			}else{
				// The checks below run in order and only the first failure is shown: empties, then
				// name length, name format, name not a mobile number, phone a mobile number,
				// password length; e.g. a five-letter name stops at the length check.
				registerUserName = registerUserNameInput.getText().toString();
				registerPassword = registerPasswordInput.getText().toString();
				registerPhone = registerPhoneInput.getText().toString();
				if (registerUserName.equals("")){
					showToast("用户名不能为空");
				}else if (registerPassword.equals("")){
					showToast("密码不能为空");
				}else if (registerPhone.equals("")){
					showToast("手机号码不能为空");
				}else if (registerUserName.length()<6){
					showToast("用户名长度不能少于6位");
				}else if(!ValidatorUtils.isValidUserName(registerUserName)){
					showToast("用户名必须长度必须为6至20位");
				}else if(ValidatorUtils.isMobileNumber(registerUserName)){
					showToast("请勿使用手机号码作为用户名");
				}else if (!ValidatorUtils.isMobileNumber(registerPhone)){
					showToast("手机号码不正确");
				}else if (registerPasswordInput.length()<6){
					showToast("密码长度不能少于6位");
				}else{
					// On success RegisterResponseHandler logs in with the same name and password.
					ApiClient.register(registerUserName, registerPassword, registerPhone, new RegisterResponseHandler(this));
				}
			}
			break;
		case R.id.register:/*申请新账号点击事件*/
			showServiceCallDialog();
			break;
		/*------------------------------------------------------找回密码面板的相关事件控制------------------------------------T*/
		case R.id.btnForgot:/*获取验证码*/
			if(!isNetworkAvailable()){
				showToast("网络不可用,请稍后再试");
			}else {
				// Kept in fields because the reset request later reuses them.
				forgotUserNameValue = forgotUserName.getText().toString();
				forgotPhoneValue = forgotPhone.getText().toString();
				if(!ValidatorUtils.isValidUserName(forgotUserNameValue)){
					showToast("用户名长度必须为6至20位");
				}else if(!ValidatorUtils.isMobileNumber(forgotPhoneValue)){
					showToast("手机号码不正确");
				}else{
					/*请求获取验证码*/
					ApiClient.requestVerifyCode(forgotUserNameValue, forgotPhoneValue, new VerifyCodeResponseHandler(this));
				}
			}
			break;
		case R.id.btnForgotReturn:/*关闭对话框*/
			DialogUtils.dismiss(hintDialog);
			forgotPanel.setVisibility(View.GONE);
			loginPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.btnResetPassword:/*设置新密码*/
			if(!isNetworkAvailable()){
				showToast("网络不可用,请稍后再试");
			}else {
				// These inputs belong to the dialog built by VerifyCodeResponseHandler.
				verifyCode = verifyCodeInput.getText().toString();
				newPassword = newPasswordInput.getText().toString();
				if (verifyCode==null || verifyCode.equals("")){
					showToast("请输入验证码");
				}else if(newPassword==null || newPassword.equals("")){
					showToast("请输入新密码");
				}else if(newPassword.length()<6){
					showToast("密码长度不能少于6位");
				}else{
					// Sends the user name and phone kept from the code request, not what the
					// forgot inputs hold now.
					ApiClient.resetPassword(forgotUserNameValue, forgotPhoneValue, newPassword, verifyCode, new ResetPasswordResponseHandler(this));
				}
			}
			break;
		case R.id.btnResetReturn:/*关闭对话框*/
			DialogUtils.dismiss(hintDialog);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Push messaging is set up before the views are bound and the guide is checked.
		MessageManager.getInstance().initialize(this.getApplicationContext());
		bindViews();//加载视图
		// When the guide shows, restoring the account and the update check move to the tap on its
		// last page.
		if(!setupGuidePages()){//未显示引导页时恢复账号
			restoreSavedAccount();
			//友盟自动更新软件
			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the forgot panel returns to the login panel and consumes the key; back anywhere
		// else calls exit and still reports the key as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK && forgotPanel.getVisibility() == View.VISIBLE) {
			forgotPanel.setVisibility(View.GONE);
			loginPanel.setVisibility(View.VISIBLE);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return false;
	}

	/** The server's message in the reply, else the fallback (no reply: the network failed). */
	private static String message(User response, String fallback) {
		// E.g. a null reply after a network error, or a reply whose msg has no text, gives the
		// fallback; otherwise the server's msg is shown.
		return response != null && StringUtils.hasText(response.getMsg()) ? response.getMsg() : fallback;
	}

	/** The guide pages. A tap on the last one leaves the guide for good (the guide key is written). */
	static class GuideViewPagerAdapter extends ViewsPagerAdapter implements OnClickListener {
		private final ActivityLogin activity;

		GuideViewPagerAdapter(ActivityLogin activity, List<View> views) {
			super(views);
			this.activity = activity;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Only the last page gets the click listener, so taps on the earlier pages are
			// ignored.
			if (position == views.size() - 1) {
				views.get(position).setOnClickListener(this);
			}
			return super.instantiateItem(container, position);
		}

		// Then what onCreate does when no guide shows: restore the saved account, check for an update.
		@Override
		public void onClick(View v) {
			activity.guideOverlay.setVisibility(View.GONE);
			// Logs the same key that setupGuidePages checks with UserStore.exists before showing
			// the guide.
			DataStore.log(StringUtils.guideKey());
			activity.restoreSavedAccount();
			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(activity);
		}
	}

	/**
	 * ApiClient.login has stored the account on success (UserStore.signIn: the user row with the
	 * password encrypted and logining 1, MyApplication's user, UserInfo.currentUser): the main
	 * screen opens. Else the server's message.
	 */
	static class LoginResponseHandler extends JsonRequestCallBack<User> {
		private final ActivityLogin activity;

		LoginResponseHandler(ActivityLogin activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
			if (result) {
				activity.openViewPager();
			} else {
				activity.showToast(message(response, "登录失败, 请检查网络"));
			}
		}
	}

	/** The account is made: the server's message, then a login with it. */
	static class RegisterResponseHandler extends JsonRequestCallBack<User> {
		private final ActivityLogin activity;

		RegisterResponseHandler(ActivityLogin activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
			activity.showToast(message(response, result ? "注册成功" : "注册失败, 请检查网络"));
			if (result) {
				// The login form is filled with the new account before the login request, so it
				// already holds the credentials if that login fails.
				activity.userNameInput.setText(activity.registerUserName);
				activity.passwordInput.setText(activity.registerPassword);
				ApiClient.login(activity.registerUserName, activity.registerPassword, new LoginResponseHandler(activity));
			}
		}
	}

	/** The code is sent: the new-password dialog (hintDialog) opens, its inputs and buttons bound to the screen. */
	static class VerifyCodeResponseHandler extends JsonRequestCallBack<User> {
		private final ActivityLogin activity;

		VerifyCodeResponseHandler(ActivityLogin activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
			activity.showToast(message(response, result ? "验证码已发送" : "验证码发送失败, 请检查网络"));
			if (result) {
				// The old dialog is dismissed before hintDialog is replaced, so repeated code
				// requests leave only one dialog open.
				DialogUtils.dismiss(activity.hintDialog);
				Dialog dialog = new Dialog(activity, R.style.dialog);
				dialog.setContentView(R.layout.dialog_normal);
				activity.verifyCodeInput = (EditText) dialog.findViewById(R.id.code);
				activity.newPasswordInput = (EditText) dialog.findViewById(R.id.newPassword);
				// Both buttons route to the activity's onClick, where these ids have their own
				// cases.
				dialog.findViewById(R.id.btnResetPassword).setOnClickListener(activity);
				dialog.findViewById(R.id.btnResetReturn).setOnClickListener(activity);
				activity.hintDialog = dialog;
				dialog.show();
			}
		}
	}

	/** The new password is set: back to the login panel with the user name filled in. */
	static class ResetPasswordResponseHandler extends JsonRequestCallBack<User> {
		private final ActivityLogin activity;

		ResetPasswordResponseHandler(ActivityLogin activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
			activity.showToast(message(response, result ? "密码已重置" : "密码重置失败, 请检查网络"));
			if (result) {
				DialogUtils.dismiss(activity.hintDialog);
				activity.forgotPanel.setVisibility(View.GONE);
				activity.loginPanel.setVisibility(View.VISIBLE);
				// The name from the forgot panel is filled in and the password left blank for the
				// new one.
				activity.userNameInput.setText(activity.forgotUserNameValue);
				activity.passwordInput.setText("");
			}
		}
	}
}
