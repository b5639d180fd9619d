/*
 * Shows an overseas web page in FragmentOverSeaWebView, passing the caller's phone number to it in
 * the p_t query value, and lets Back walk the page's web history before leaving the screen.
 */
package com.obbedex.easyhouse.act;

import android.os.Bundle;
import android.view.KeyEvent;

import android.util.Base64;
import com.fenbenor.library.ELog;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.fragment.FragmentOverSeaWebView;

public class ActivityOverSea extends SwipeBackActivity {

    private static final String overSeaBaseUrl = "https://b2b.partner.example/youhui.action?p_t=%s";
    /**
     * The random number is zero-padded to four digits and followed by the phone; for example, 42
     * and phone P give "130042P#003".
     */
    private static final String paramUrl = "13%04d%s#003";

    FragmentOverSeaWebView fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        initData(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState){
        String phoneNumber = getIntent().getStringExtra("extra_activity_phone");
        // The formatted string's bytes are Base64-encoded with NO_WRAP, so the result has no line
        // breaks and fits in a single query value.
        String param = Base64.encodeToString(String.format(paramUrl, getRandomNumber(), phoneNumber).getBytes(), Base64.NO_WRAP);
        fragment = new FragmentOverSeaWebView();
        fragment.setWebUrl(String.format(overSeaBaseUrl, param));
        // The logged URL has an empty p_t, not the encoded number.
        ELog.i(String.format(overSeaBaseUrl, ""));
        // On recreation the fragment already in the container is reused, and the newly built one
        // is discarded.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
        } else {
            fragment = (FragmentOverSeaWebView) fragmentManager.findFragmentById(R.id.container);
        }
        
        initActionBar(getString(R.string.title_over_sea));
    }

    public int getRandomNumber(){
        // Yields 0 to 9999, which always fits the four-digit %04d slot.
        return (int) (Math.random()*10000);
    }

    @Override
    public void initActionBar(String title) {
        initActionBar(title, "#FFdb83ce");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps back through web history, and leaves the screen only when there is
            // no earlier page.
            if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
                bRet = true;
            }else{
                bRet = super.onKeyDown(keyCode, event);
            }
        }else{
            bRet = super.onKeyDown(keyCode, event);
        }

        return bRet;
    }
}
