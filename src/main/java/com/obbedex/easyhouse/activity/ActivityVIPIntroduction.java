/*
 * Shows the web page named by the "url" extra in a WebView; with no url it restarts the app's
 * launch activity instead. When the current user has an id, name and password, these are sent with
 * the app version and an encoded auth token as a POST body; otherwise the page is loaded with a
 * plain GET. JavaScript is on, links stay in the WebView, and downloads go to ACTION_VIEW. The
 * back key walks the web history first, while the title-bar back returns either to the launch
 * activity or to the previous screen, depending on the "event" extra.
 */
package com.obbedex.easyhouse.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.custom.web.CustomWebChromeClient;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.util.StringUtils;

import org.apache.http.util.EncodingUtils;

public class ActivityVIPIntroduction extends BaseActivity implements
		android.view.View.OnClickListener {
	WebView webView;
	private boolean launchedFromEvent = false;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_vip_introduction);
		initTitleBar();
		// initWebView must run before loadPage, which uses the webView field.
		initWebView();
		loadPage();
	}

	private void loadPage() {
		Intent i = getIntent();
		String url = i.getStringExtra("url");
		// A null or empty url starts the launch intent with CLEAR_TOP and returns without loading
		// anything.
		if (!StringUtils.isNotEmpty(url)) {
			Intent it = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			return;
		}
		// All three values must be non-empty before the POST is used; otherwise the page is loaded
		// with loadUrl.
		if ((UserInfo.currentUser != null) && (StringUtils.isNotEmpty(UserInfo.currentUser.userId))
				&& (StringUtils.isNotEmpty(UserInfo.currentUser.userName))
				&& (StringUtils.isNotEmpty(UserInfo.currentUser.password))) {
			// A form-style body in which the values are joined without URL encoding.
			String header = "userId=" + UserInfo.currentUser.userId + "&userName="
					+ UserInfo.currentUser.userName + "&password=" + UserInfo.currentUser.password
					+ "&operate=android&version=" + StringUtils.getVersionName() + "&auth="
					+ ParseUtils.encodeAuth(UserInfo.currentUser.authToken);
			webView.postUrl(url,
					EncodingUtils.getBytes(header, "BASE64"));
		} else {
			webView.loadUrl(url);
		}
		try {
			// Read after the page load starts; only the goback handler uses this flag.
			launchedFromEvent = i.getBooleanExtra("event", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new VipWebViewClient(this));
		webView.setDownloadListener(new VipDownloadListener(this));
		webView.setWebChromeClient(new CustomWebChromeClient());
	}

	private void initTitleBar() {
		((LinearLayout) findViewById(R.id.layout_user_center))
				.setVisibility(View.GONE);
		((TextView) findViewById(R.id.goback)).setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText("VIP特权介绍");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// At the first page canGoBack is false, so the key gets the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack())) {
			this.webView.goBack();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			// When the page was opened with event true, going back brings the app's launch
			// activity to the top with CLEAR_TOP instead of only closing this screen.
			if (launchedFromEvent) {
				Intent it = getBaseContext().getPackageManager()
						.getLaunchIntentForPackage(getBaseContext().getPackageName());
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
			} else {
				finish();
			}
			break;
		}
	}

	/** Links open in this WebView (WebViewClient's default once one is set). */
	static class VipWebViewClient extends WebViewClient {
		/**
		 * The activity is passed in but not kept.
		 */
		VipWebViewClient(ActivityVIPIntroduction activity) {
		}
	}

	/** A download link goes to the system (ACTION_VIEW), e.g. the browser. */
	static class VipDownloadListener implements DownloadListener {
		private final ActivityVIPIntroduction activity;

		VipDownloadListener(ActivityVIPIntroduction activity) {
			this.activity = activity;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
