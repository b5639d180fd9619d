/*
 * Settings screen for the signed-in user: onCreate binds the views, reads the stored user from
 * DataStore, publishes it as UserInfo.currentUser and draws it with updateUserInfo. Each onResume
 * rebuilds the share setup, runs a sync if needSync is set, and asks the server for fresh user
 * data. The async callbacks re-read DataStore and redraw, so the stored user shows first and the
 * server's copy replaces it. onClick sends every tappable view, including the password dialog's
 * buttons, through one switch by id. The nested static listeners keep a reference to the activity
 * and use its fields (popups, dialog, user) directly.
 */
package com.obbedex.easyhouse.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.HouseDictionary;
import com.obbedex.easyhouse.library.entity.LoginRecord;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.image.AvatarLoader;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.api.SyncRequest;
import com.obbedex.easyhouse.library.api.UserRequest;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.obbedex.easyhouse.library.util.FileUtils;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings screen for the signed-in user. It covers profile and stats, sharing, feedback, password
 * change, clearing local data, version info and logout. The user model is loaded from DataStore
 * and is replaced only by a profile result on request code TO_PROFILE_EDIT.
 */
public class ActivityConsole extends com.obbedex.easyhouse.activity.BaseActivity implements View.OnClickListener {

	// UI
	TextView backButton, taskButton;
	/**
	 * memberLayout and eventsLayout are shown or hidden by updateUserInfo; profileLayout opens the
	 * profile editor.
	 */
	LinearLayout profileLayout, memberLayout,eventsLayout;
	RelativeLayout shareLayout, feedbackLayout, passwordLayout, versionLayout, updateLayout, rateLayout, eventLayout, lockLayout;
	ImageView avatarView, badgeImage;
	Button logoutButton;
	TextView firstStatView, secondStatView, thirdStatView, nameView;
	// 用户数据
	UserInfo user;
	// variables
	PopupWindow versionPopup,clearCachePopup;
	/**
	 * Assigned in setupShare on every onResume; the share click and onActivityResult both use it.
	 */
	UMSocialService socialService;
	/**
	 * Filled from the password dialog's inputs when its confirm button is tapped.
	 */
	String oldPassword, newPassword;
	SocializeListeners.SnsPostListener shareListener;
	/**
	 * Checked and cleared in onResume, so each time it is set true at most one sync runs.
	 */
	boolean needSync = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before bindViews, since every findViewById depends on it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_console);

		// bind and listen to the views
		bindViews();

		// load user data
		user = DataStore.getUser();
		// Must be set before updateUserInfo, which falls back to currentUser.userName; the
		// feedback click also reads userId and userName from it.
		UserInfo.currentUser = user;
		// update the data
		updateUserInfo();

	}

	/**
	 * Two share texts and images are set in turn, each followed by platform configuration; the
	 * second pair is set last. Platforms are then added as SSO handlers, two are removed, the
	 * panel order is fixed and a post listener is registered.
	 */
	private void setupShare() {
		// 初始化 umeng 分享组件
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

		// First text, image and link, used for the two chat platforms configured below.
		String text = "测试1 http://www.sample-app.example";
		String url = "http://www.sample-app.example/images/weixin_android.png";
		String loc_url = "http://www.sample-app.example";
		socialService.setShareContent(text);
		// 设置分享图片，参数2为图片的url地址

		socialService.setShareMedia(new UMImage(this, url));
		// 设置wx的app id，
		String wxAppId = "YOUR_WEIXIN_APP_ID";
		// The same app id and link serve both the chat platform and its circle platform.
		socialService.getConfig().supportWXPlatform(this, wxAppId, loc_url);
		socialService.getConfig().supportWXCirclePlatform(this, wxAppId, loc_url);

		// Second text, image and link, set before the QQ and SSO setup that follows.
		text = "我正在使用#示例应用#手机应用管理房客源,更有离线功能超节省流量,iOS和Android同步上线,来下载吧 http://www.sample-app.example";
		url = "http://www.sample-app.example/images/weixin_android.png";
		loc_url = "http://www.sample-app.example";
		socialService.setShareContent(text);
		// 设置分享图片，参数2为图片的url地址
		socialService.setShareMedia(new UMImage(this, url));
		// 支持qq平台
		socialService.getConfig().supportQQPlatform(this,loc_url);
		// qzone
		socialService.getConfig().setSsoHandler(new QZoneSsoHandler(this));
		// 新浪微博
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());
		// 腾讯微博
		socialService.getConfig().setSsoHandler(new TencentWBSsoHandler());

		// 删除一些不需要的分享平台
		socialService.getConfig().removePlatform(SHARE_MEDIA.DOUBAN);
		// Removed platforms do not appear in the share panel that openShare shows.
		socialService.getConfig().removePlatform(SHARE_MEDIA.EMAIL);

		// 设置分享平台的顺序
		socialService.getConfig().setPlatformOrder(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
					SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN, SHARE_MEDIA.SMS);

		// 设置分享监听器
		shareListener = new ShareListener(this);
		// setupShare runs on each onResume, so this registration repeats on every resume.
		socialService.registerListener(shareListener);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Done here rather than in onCreate; socialService stays null until the first resume, and
		// Android calls onActivityResult before onResume, so onActivityResult relies on an earlier
		// resume having set it.
		setupShare();

		// sync if required
		// 需要同步
		if (needSync) {
			// SyncCallback behaves like UserInfoCallback: on success it reloads the stored user
			// and redraws.
			SyncRequest.sync(1, new SyncCallback(this));
		}

		// Cleared after the check so the next resume does not sync again unless the flag is set
		// once more.
		needSync = false;

		// load user data
		loadUserData();
	}

	/**
	 * 加载用户数据
	 */
	private void loadUserData() {
		// Async; until UserInfoCallback succeeds the card keeps whatever user was drawn last.
		UserRequest.loadUserInfo(new UserInfoCallback(this));
	}

	/**
	 * 根据user初始化控件
	 */
	final void updateUserInfo() {
		// initialize the stats display
		firstStatView.setText(user.getFirstStat() + "");
		// Appending "" turns each stat into text; if a stat is an int, passing it directly would
		// pick TextView's resource-id overload instead.
		secondStatView.setText(user.getSecondStat() + "");
		thirdStatView.setText(user.getThirdStat() + "");

		// initialize the profile display
		nameView.setText((StringUtils.isNotEmpty(user.getNickname())) ? user.getNickname() : UserInfo.currentUser.userName);

		// avatar download
		new AvatarLoader(user.getAvatarUrl(), avatarView).load();

		// Member type 1 hides the member section; any other value shows it.
		if (user.getMemberType() == 1) {
			memberLayout.setVisibility(View.GONE);
		} else {
			memberLayout.setVisibility(View.VISIBLE);
		}

		// 根据是否有新的反馈内容,条件显示反馈图标
		if (user.getFeedbackFlag().equals("true")) {
			// The badge shows only when the flag is exactly the string "true".
			badgeImage.setVisibility(View.VISIBLE);
		} else {
			badgeImage.setVisibility(View.GONE);
		}
		
		// The online parameter is a semicolon-separated list; only its first field decides. For
		// example "0;1" hides the events section and "1;0" shows it.
		try {
			// 从友盟取对应的key的参数
			String config = MobclickAgent.getConfigParams(ActivityConsole.this,"ActivityViewPager_event");
			// If the parameter is missing and split throws, the catch below hides the section.
			String[] truefalse = config.split(";");

			if (truefalse[0].equals("0")) {
				// 第一项为0时隐藏
				eventsLayout.setVisibility(View.GONE);
			} else {
				eventsLayout.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any failure while reading the parameter leaves the events section hidden.
			eventsLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		((RelativeLayout) findViewById(R.id.console_clear_cache)).setOnClickListener(this);
		// The clear-cache row above has no field; it is only looked up once to attach the
		// listener.
		shareLayout = (RelativeLayout) findViewById(R.id.console_share);
		feedbackLayout = (RelativeLayout) findViewById(R.id.console_feedback);
		eventLayout = (RelativeLayout) findViewById(R.id.console_event);
		passwordLayout = (RelativeLayout) findViewById(R.id.console_password);
		versionLayout = (RelativeLayout) findViewById(R.id.console_version);
		updateLayout = (RelativeLayout) findViewById(R.id.console_update);
		rateLayout = (RelativeLayout) findViewById(R.id.console_rate);
		lockLayout = (RelativeLayout) findViewById(R.id.console_lock);
		// Logout, like the rows, reports to this activity's onClick.
		logoutButton = (Button) findViewById(R.id.console_logout);
		memberLayout = (LinearLayout) findViewById(R.id.console_member_layout);
		eventsLayout=(LinearLayout) findViewById(R.id.console_event_layout);
		avatarView = (ImageView) findViewById(R.id.profile_avatar);
		firstStatView = (TextView) findViewById(R.id.profile_first_stat);
		secondStatView = (TextView) findViewById(R.id.profile_second_stat);
		thirdStatView = (TextView) findViewById(R.id.profile_third_stat);
		// 返回按钮
		backButton = (TextView) findViewById(R.id.title_back_button);
		// 任务按钮
		taskButton = (TextView) findViewById(R.id.title_task_button);
		nameView = (TextView) findViewById(R.id.profile_name);
		// 个人信息部分的按钮
		profileLayout = (LinearLayout) findViewById(R.id.console_profile_layout);
		// 反馈信息的小提示
		badgeImage = (ImageView) findViewById(R.id.profile_badge_image);

		// clicks
		profileLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		taskButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		lockLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		// Every click listener here is the activity itself, so onClick must have a case for each
		// id to act on it.
		logoutButton.setOnClickListener(this);
		eventLayout.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.console_vip_layout)).setOnClickListener(this);

	}

	/**
	 * Deletes the cache directory and the local database (new.db), then starts the launcher activity
	 * again. needRestart is set before the relaunch so it is already true when the relaunched
	 * screens run.
	 */
	final void clearLocalData() {
		// clear cache
		FileUtils.delete(new File(HouseDictionary.cacheDir));

		// clear data
		MyApplication.clearDatabase();
		// The toast is shown before the relaunch below brings the launcher screen to the front.
		showToast("所有资料都已被清除");

		// 标识重启下程序
		HouseDictionary.needRestart = true;

		// restart the application
		Intent launchIntent = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		// CLEAR_TOP removes any activities above the launcher activity if it is already in the
		// task, so this screen does not stay behind it.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(launchIntent);

	}

	/**
	 * While a confirm popup is showing, another tap does nothing; otherwise a new popup is built
	 * each time.
	 */
	public void showClearCachePopup() {
		if (clearCachePopup == null || !clearCachePopup.isShowing()) {
			LayoutInflater inflater = LayoutInflater.from(this);
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.popup_clear_cache_confirm, null);
			clearCachePopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 设置标题
			TextView title = (TextView) layout.findViewById(R.id.popup_title);
			// The views are reused for other roles: the title view holds the cancel phrase and
			// closes the popup, the message view holds the confirm phrase and clears data, and the
			// popup_logout view holds the question.
			title.setText("别删!手滑而已!");
			TextView message = (TextView) layout.findViewById(R.id.popup_confirm_message);
			message.setText("心意已决");
			TextView logout = (TextView) layout.findViewById(R.id.popup_logout);
			logout.setText("确定删除所有资料的本地缓存吗\n(包括图片,草稿,登录信息等)");

			// 点击监听
			message.setOnClickListener(new ClearCacheConfirmListener(this));
			title.setOnClickListener(new ClearCacheCancelListener(this));

			// 设置背景色透明
			ColorDrawable cd = new ColorDrawable(0x00000000);
			// Transparent so only the inflated layout is visible; on older Android versions
			// PopupWindow also needs a background drawable to close on an outside touch.
			clearCachePopup.setBackgroundDrawable(cd);
			// 设置动画
			clearCachePopup.setAnimationStyle(R.style.PopupAnimation);

			// 显示弹窗
			RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.activity_console_layout);
			// Focusable lets the back key close the popup; outside-touchable lets a tap outside it
			// do the same.
			clearCachePopup.setFocusable(true);
			clearCachePopup.setTouchable(true);
			clearCachePopup.setOutsideTouchable(true);
			clearCachePopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
		}
	}

	public void showVersionPopup() {

		// Same guard as the clear-cache popup: no second copy while one is showing.
		if (versionPopup == null || !versionPopup.isShowing()) {
			// 加载布局文件
			LayoutInflater inflater = LayoutInflater.from(this);
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.popup_version, null);

			// 弹出窗口使用
			versionPopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			TextView agreementView = (TextView) layout.findViewById(R.id.agreement_view);
			agreementView.setOnClickListener(new VersionPopupClickListener(this));
			// 当前版本信息
			TextView textView = (TextView) layout.findViewById(R.id.console_current_version_name);
			String pkName = this.getPackageName();
			// Stays empty if the package lookup fails, so the label then shows only its prefix.
			String versionName = "";
			try {
				versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			textView.setText("当前版本:" + versionName);
			// Because the popup is outside-touchable, touches outside it arrive here as
			// ACTION_OUTSIDE and close it.
			versionPopup.setTouchInterceptor(new VersionPopupTouchListener(this));
			// 设置背景色透明
			ColorDrawable cd = new ColorDrawable(0x00000000);
			versionPopup.setBackgroundDrawable(cd);
			// 设置动画
			versionPopup.setAnimationStyle(R.style.PopupAnimation);

			// 显示弹窗
			RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.activity_console_layout);
			versionPopup.setFocusable(true);
			versionPopup.setTouchable(true);
			versionPopup.setOutsideTouchable(true);
			versionPopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Shared with PasswordChangeCallback, which closes it after a successful change.
	 */
	Dialog passwordDialog;
	EditText oldPasswordInput, newPasswordInput;
	TextView confirmButton, cancelButton;

	public void showPasswordDialog() {
		// Any earlier dialog is closed before the field is overwritten, so an old one is not left
		// on screen with no reference to it.
		DialogUtils.dismiss(passwordDialog);

		passwordDialog = new Dialog(this, R.style.Dialog_Fullscreen);
		passwordDialog.setContentView(R.layout.dialog_password);

		// bind views
		oldPasswordInput = (EditText) passwordDialog.findViewById(R.id.dialog_password_old);
		newPasswordInput = (EditText) passwordDialog.findViewById(R.id.dialog_password_new);
		confirmButton = (TextView) passwordDialog.findViewById(R.id.dialog_password_confirm);
		cancelButton = (TextView) passwordDialog.findViewById(R.id.dialog_password_cancel);
		// Both buttons are handled in the activity's onClick under the dialog_password_confirm and
		// dialog_password_cancel cases.
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// no cancel option for this one
		passwordDialog.setCancelable(false);

		// show it
		passwordDialog.show();
	}

	/**
	 * Request code TO_PROFILE_EDIT is the profile editor started from onClick. Result code
	 * OPERATION_DONE carries the edited user under "userData".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {

		// Called before the switch so the base class sees every result first.
		super.onActivityResult(requestCode, resultCode, result);

		switch (requestCode) {

		case AppData.TO_PROFILE_EDIT:

			if (resultCode == AppData.OPERATION_DONE) {
				// Assumes a non-null result intent holding a DataHolder whenever the result code
				// is OPERATION_DONE.
				user = ((DataHolder) result.getSerializableExtra("userData")).getUser();
				// Redraws the card with the edited user without waiting for the next server load.
				updateUserInfo();
			}

			break;

		default:
			break;

		}

		// Runs for every request code after the switch, so a share login started from the share
		// panel can finish its authorization.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, result);
		}
	}

	@Override
	public void onClick(View view) {

		// The dialog's confirm and cancel buttons also arrive here, since showPasswordDialog
		// registers this activity as their listener.
		switch (view.getId()) {
		// back button
		case R.id.title_back_button:
			finish();
			break;
		case R.id.console_share:
			// false is passed as the second argument of openShare; the panel lists the platforms
			// configured in setupShare.
			socialService.openShare(this, false);
			break;
		// task button
		case R.id.title_task_button:
			// Offline, the task screen is not opened and only a toast is shown.
			if (!isNetworkAvailable()) {
				showToast("查看任务需要网络连接");
				return;
			}
			Intent intent = new Intent(this, ActivityTask.class);
			startActivity(intent);
			break;

		case R.id.console_logout:
			// log out
			setResult(AppData.CONSOLE_LOGOUT, new Intent());
			finish();
			break;

		case R.id.console_clear_cache:
			// ask before clearing the cache
			showClearCachePopup();
			break;

		case R.id.console_update:
			// The listener is set before update so the check's result comes back as one of
			// UpdateListener's toasts.
			UmengUpdateAgent.setUpdateListener(new UpdateListener(this));

			// 自动更新
			UmengUpdateAgent.update(this);
			break;

		case R.id.console_version:
			// 显示版本信息
			showVersionPopup();
			break;

		case R.id.console_rate:
			// 为应用評分
			try {
				Intent goMarket = new Intent(Intent.ACTION_VIEW);
				// The market URI is built from this app's package name; if no installed app can
				// open it, the catch logs the error and nothing else happens.
				goMarket.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(goMarket);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.console_feedback:
			// open feedback with the user's contact info

			FeedbackAgent agent = new FeedbackAgent(this);

			// Written out in full because the imported UserInfo is the app's own model class.
			com.umeng.fb.model.UserInfo info = new com.umeng.fb.model.UserInfo();
			// 个人信息,用于查看反馈
			Map<String, String> contact = new HashMap<String, String>();

			String phone, userId, userName;
			// When the phone is empty, the contact map gets a placeholder text in its place.
			phone = (StringUtils.isNotEmpty(user.getPhone())) ? user.getPhone() : "获取失败";
			userId = UserInfo.currentUser.userId;
			userName = UserInfo.currentUser.userName;
			// The count of these login records and the time of the record at index 0 go into the
			// feedback contact info.
			List<LoginRecord> records = DataStore.getLogs("login");
			

			contact.put("手机号码", phone);
			contact.put("用户名", userName);
			contact.put("用户ID", userId);
			// The count goes in as text; for example, three records give "3".
			contact.put("登录次数", records.size() + "");
			// The entry at index 0 is reported as the first login.
			contact.put("首次登录", records.get(0).getTime());
			contact.put("城市", DataStore.getCityName(user.getCityId()));

			info.setContact(contact);

			agent.setUserInfo(info);

			agent.startFeedbackActivity();

			break;

		case R.id.console_event:
			// show event
			if (!isNetworkAvailable()) {
				// Offline, the event row does nothing, not even a toast, unlike the other
				// network-gated rows.
				break;
			}

			try {
				// 从友盟取对应的key的参数
				String event_key = "event_units_" + MyApplication.sampleSize;
				String config = MobclickAgent.getConfigParams(this, event_key);
				if(StringUtils.isNotEmpty(config)){
					Intent intent1 = new Intent(this, ActivityEvent.class);
					intent1.putExtra("event_units", config);
					startActivity(intent1);
					// Breaking inside the try skips the "no events" toast; an empty parameter or
					// any exception falls through to it.
					break;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			showToast("目前没有活动");
			
			break;

		case R.id.console_profile_layout:

			if (!isNetworkAvailable()) {
				showToast("修改个人档案需要网络连接");
				break;
			}

			// create the data holder
			DataHolder holder = new DataHolder();
			// The holder carries the current user to the editor; the edited user comes back
			// through onActivityResult.
			holder.setUser(user);

			// call the profile editing activity
			Intent profileIntent = new Intent(this, ActivityProfile.class);
			profileIntent.putExtra("userData", holder);

			// TO_PROFILE_EDIT is the code onActivityResult checks before reading "userData".
			startActivityForResult(profileIntent, AppData.TO_PROFILE_EDIT);

			break;

		case R.id.console_vip_layout:

			Intent vipIntent = new Intent(this, ActivityVIPConsole.class);
			startActivity(vipIntent);

			break;

		case R.id.console_lock:
			
			Intent lockIntent = new Intent(this, ActivityLockSetting.class);
			startActivity(lockIntent);

			break;

		case R.id.console_password:

			if (!isNetworkAvailable()) {
				showToast("网络不可用,请稍后再试");
				break;
			}

			// clicked and came here, give the dialog to user
			showPasswordDialog();

			break;

		case R.id.dialog_password_confirm:
			if (!isNetworkAvailable()) {
				showToast("网络不可用,请稍后再试");
				break;
			}

			// Both fields are read as plain text; nothing is trimmed.
			newPassword = newPasswordInput.getText().toString();
			oldPassword = oldPasswordInput.getText().toString();

			// validate input
			if (oldPassword == null || oldPassword.equals("") || oldPassword.length() < 6) {
				showToast("请输入6位以上的原密码");
			} else if (newPassword == null || newPassword.equals("") || newPassword.length() < 6) {
				showToast("请输入6位以上的新密码");
			} else {
				// do it
				UserRequest.changePassword(oldPassword, newPassword, new PasswordChangeCallback(this));
			}

			break;

		case R.id.dialog_password_cancel:

			// destroy the dialog
			DialogUtils.dismiss(passwordDialog);
			break;

		default:
			break;

		}
	}

	/** Nothing is posted by the share stand-in, so nothing reports here. */
	static class ShareListener implements SocializeListeners.SnsPostListener {
		ShareListener(ActivityConsole activity) {
		}
	}

	/** The user's record from the server: UserRequest has put it into the current user; the card shows it. */
	static class UserInfoCallback extends JsonRequestCallBack<User> {
		final ActivityConsole activity;

		UserInfoCallback(ActivityConsole activity) {
			this.activity = activity;
		}

		/**
		 * Runs for both the resume-time load and the sync, since SyncCallback extends this class.
		 */
		@Override
		public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
			// Offline or refused: the card keeps the stored user; after a logout there is no card.
			if (result && !activity.isFinishing()) {
				// Reads DataStore rather than the response argument, so the card shows what the
				// request stored.
				activity.user = DataStore.getUser();
				activity.updateUserInfo();
			}
		}
	}

	/** The sync answers with the user's record, as loadUserInfo does. */
	static class SyncCallback extends UserInfoCallback {
		SyncCallback(ActivityConsole activity) {
			super(activity);
		}
	}

	/** Changed: the dialog closes. Refused (e.g. a wrong old password): the server's message, the dialog stays. */
	static class PasswordChangeCallback extends JsonRequestCallBack<User> {
		final ActivityConsole activity;

		PasswordChangeCallback(ActivityConsole activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
			// On failure the dialog stays open so the user can correct the input.
			if (result) {
				activity.showToast("密码修改成功");
				DialogUtils.dismiss(activity.passwordDialog);
			} else {
				// The server's message is used when the response has a non-empty one; otherwise a
				// generic failure text is shown.
				activity.showToast(response != null && StringUtils.isNotEmpty(response.getMsg()) ? response.getMsg() : "密码修改失败");
			}
		}
	}

	static class ClearCacheConfirmListener implements View.OnClickListener {
		final ActivityConsole activity;

		ClearCacheConfirmListener(ActivityConsole activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The popup is closed before the data is cleared and the launcher is started again.
			activity.clearCachePopup.dismiss();
			activity.clearLocalData();
		}
	}

	static class ClearCacheCancelListener implements View.OnClickListener {
		final ActivityConsole activity;

		ClearCacheCancelListener(ActivityConsole activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.clearCachePopup.dismiss();
		}
	}

	/** The agreement link: the popup closes and the app's site opens in the browser. */
	static class VersionPopupClickListener implements View.OnClickListener {
		final ActivityConsole activity;

		VersionPopupClickListener(ActivityConsole activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The popup is closed before the browser is started; if no app handles the link, the
			// catch only logs it.
			activity.versionPopup.dismiss();
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sample-app.example")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** A touch outside the version popup closes it. */
	static class VersionPopupTouchListener implements View.OnTouchListener {
		final ActivityConsole activity;

		VersionPopupTouchListener(ActivityConsole activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only outside touches are consumed; returning false lets every other touch reach the
			// popup's views.
			if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				activity.versionPopup.dismiss();
				return true;
			}
			return false;
		}
	}

	/** The result of the update check, as a toast. */
	static class UpdateListener implements UmengUpdateListener {
		final ActivityConsole activity;

		UpdateListener(ActivityConsole activity) {
			this.activity = activity;
		}

		@Override
		public void onUpdateReturned(int status, UpdateResponse response) {
			// Yes, No and NoneWifi each get their own toast; every other status is reported as a
			// timeout.
			if (status == UpdateStatus.Yes) {
				activity.showToast("发现新版本");
			} else if (status == UpdateStatus.No) {
				activity.showToast("已经是最新版本");
			} else if (status == UpdateStatus.NoneWifi) {
				activity.showToast("没有wifi连接,只在wifi下更新");
			} else {
				activity.showToast("网络连接超时,请稍后再试");
			}
		}
	}
}
