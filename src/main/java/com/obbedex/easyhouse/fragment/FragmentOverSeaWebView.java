/*
 * A web view fragment whose chrome client passes each page title it receives to the host
 * activity's initActionBar, so the action bar shows the loaded page's title.
 */
package com.obbedex.easyhouse.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obbedex.easyhouse.base.BaseFragmentWebView;

public class FragmentOverSeaWebView extends BaseFragmentWebView {

    @Override
    public void initWebChromeClient() {
        this.webChromeClient = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                activity.initActionBar(title);
            }
        };
    }
}
