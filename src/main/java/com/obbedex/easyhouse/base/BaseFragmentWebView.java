package com.obbedex.easyhouse.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/** A fragment showing one web page; the url may be set before the fragment is attached. */
public class BaseFragmentWebView extends BaseFragment {
	protected WebChromeClient webChromeClient;
	private WebView webView;
	private String webUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		// links open in this view, not in the browser
		webView.setWebViewClient(new WebViewClient());
		initWebChromeClient();
		webView.setWebChromeClient(webChromeClient);
		webView.loadUrl(webUrl);
		// BaseFragment makes the root swallow touches, so the page sits inside a frame
		FrameLayout frame = new FrameLayout(activity);
		frame.addView(webView);
		view = frame;
		return view;
	}

	/** Subclasses set webChromeClient here. */
	public void initWebChromeClient() {
		webChromeClient = new WebChromeClient();
	}

	public void setWebUrl(String url) {
		webUrl = url;
	}

	public WebView getWebView() {
		return webView;
	}
}
