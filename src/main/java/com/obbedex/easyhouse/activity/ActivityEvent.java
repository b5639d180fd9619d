/*
 * Shows a web event page in a WebView and lets the user share it. onCreate sets up the WebView
 * first. loadIntentData then splits the "event_units" extra into the id, title, page URL and share
 * fields and loads the page, sending the signed-in user's credentials as a form POST when they are
 * all present. initShare then sets up the Umeng share service from the share fields, and initViews
 * wires the header. Close either starts the app's launch activity or finishes, depending on the
 * "event" extra, and Back goes through the page history before leaving.
 */
package com.obbedex.easyhouse.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.custom.web.CustomWebChromeClient;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

import org.apache.http.util.EncodingUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActivityEvent extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Created in initWebView; it must exist before loadIntentData, which loads the page into it.
	 */
	WebView webView;
	boolean loaded = false;
	String url;
	String title,shareContent,shareImageUrl, shareUrl;
	int eventId;
	/**
	 * Fields of the "event_units" extra split on ';'; indexes 0, 2, 3, 7, 8 and 9 are read.
	 */
	String eventUnits[];
	/**
	 * true：关闭时跳进APP
	 * 
	 * false：关闭时直接结束
	 */
	private boolean launchAppOnClose = false;
	UMSocialService shareService;
	
	/**
	 * URL-encodes a form value as UTF-8, so "a b&c" becomes "a+b%26c"; if that charset is
	 * unavailable, the raw value is returned.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	private void loadIntentData() {
		Intent intent = getIntent();
		// Needs at least ten fields. String.split drops trailing empty fields, so a record that
		// ends in empty values comes back shorter and the index reads below throw.
		eventUnits = intent.getExtras().getString("event_units").split(";");
		// parseInt throws NumberFormatException if the first field is not a plain integer.
		eventId = Integer.parseInt(eventUnits[0]);
		title = eventUnits[2];
		shareContent = eventUnits[7];
		url = eventUnits[3];
		shareUrl = eventUnits[9];
		shareImageUrl = eventUnits[8];
		
		// With no page URL there is nothing to show, so the app's launch activity is started with
		// CLEAR_TOP and this screen finishes.
		if(!StringUtils.isNotEmpty(url)) {
			Intent in = getBaseContext().getPackageManager().getLaunchIntentForPackage(
					getBaseContext().getPackageName());
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			finish();
			return;
		}
		
		// Only a user whose id, name and password are all non-empty gets the POST; anyone else
		// gets a plain GET of the same URL.
		if(UserInfo.currentUser != null
				&& StringUtils.isNotEmpty(UserInfo.currentUser.userId)
				&& StringUtils.isNotEmpty(UserInfo.currentUser.userName)
				&& StringUtils.isNotEmpty(UserInfo.currentUser.password)) {
			// In the form body, userName and password are URL-encoded, userId is appended as is,
			// and auth comes from ParseUtils.encrypt of the user's authKey.
			String postData = "userId="+UserInfo.currentUser.userId
                    +"&userName="+encodeParam(UserInfo.currentUser.userName)
                    +"&password="+encodeParam(UserInfo.currentUser.password)
					+"&operate="+"android"
					+"&version="+StringUtils.getVersionName()
					+"&auth="+ParseUtils.encrypt(UserInfo.currentUser.authKey);
			webView.postUrl(url,
					EncodingUtils.getBytes(postData, "BASE64"));
		}else {
			webView.loadUrl(url);
		}
		
		try {
			// A missing extra gives false, so close then just finishes.
			launchAppOnClose = intent.getBooleanExtra("event", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.event_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a client keeps link navigation inside this WebView.
		webView.setWebViewClient(new EventWebViewClient(this));
		webView.setDownloadListener(new EventDownloadListener(this));
		webView.setWebChromeClient(new CustomWebChromeClient());
	}
	
	private void initViews() {
		TextView rightButton = (TextView) findViewById(R.id.header_button_right);
		rightButton.setText("分享");
		rightButton.setOnClickListener(this);
		
		TextView close = (TextView) findViewById(R.id.header_button_left);
		close.setOnClickListener(this);
		
		((TextView) findViewById(R.id.header_title)).setText(title);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the page history; only when there is none does the
        // activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        	webView.goBack();
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}
	
	private void initShare() {
		shareService = UMServiceFactory
				.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		
		String targetUrl = shareUrl;
		shareService.getConfig().supportWXPlatform(this,
			"YOUR_WEIXIN_APP_ID", targetUrl);
		shareService.getConfig().supportWXCirclePlatform(this,
			"YOUR_WEIXIN_APP_ID", targetUrl);
		// Turns the brand word into a hashtag and appends the link, so "来随手房看看" becomes "来#随手房#看看
		// " followed by shareUrl.
		shareService.setShareContent(shareContent.replace("随手房", "#随手房#") + " " + shareUrl);
		shareService.setShareMedia(new UMImage(this, shareImageUrl));
		shareService.getConfig().supportQQPlatform(this, shareUrl);
		// These handlers give QZone, Sina and Tencent Weibo their single sign-on login.
		shareService.getConfig().setSsoHandler(new QZoneSsoHandler(this));
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
		
		// Douban and email are taken out, and the remaining platforms appear in the share panel in
		// the order given next.
		shareService.getConfig().removePlatform(SHARE_MEDIA.DOUBAN);
		shareService.getConfig().removePlatform(SHARE_MEDIA.EMAIL);
		shareService.getConfig().setPlatformOrder(SHARE_MEDIA.QQ, 
				SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN, SHARE_MEDIA.SMS);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		// The order matters: initWebView comes before loadIntentData, which uses webView, and
		// loadIntentData comes before initShare and initViews, which read the share fields and the
		// title it sets.
		initWebView();
		loadIntentData();
		initShare();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_button_left:
			// When opened with "event" true, close starts the app's launch activity with CLEAR_TOP
			// instead of calling finish.
			if(launchAppOnClose) {
				Intent in = getBaseContext().getPackageManager().getLaunchIntentForPackage(
						getBaseContext().getPackageName());
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}else {
				finish();
			}
			break;
		case R.id.header_button_right:
			// Opens the share panel set up in initShare.
			shareService.openShare(this, false);
			break;

		default:
			break;
		}
	}

	/** Links open in this WebView (WebViewClient's default once one is set). */
	static class EventWebViewClient extends WebViewClient {
		EventWebViewClient(ActivityEvent activity) {
		}
	}

	/** A download link goes to the system (ACTION_VIEW), e.g. the browser. */
	static class EventDownloadListener implements DownloadListener {
		private final ActivityEvent activity;

		EventDownloadListener(ActivityEvent activity) {
			this.activity = activity;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// Hands the download URL to whatever app handles ACTION_VIEW.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
