package com.obbedex.easyhouse.library.custom.web;

import android.webkit.WebChromeClient;

/** The chrome client of the app's web pages (event and VIP pages): the WebView's default handling of JavaScript dialogs, titles and progress. */
public class CustomWebChromeClient extends WebChromeClient {
}
