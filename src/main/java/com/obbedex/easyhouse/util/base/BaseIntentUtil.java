/*
 * Base class for classes that launch activities. The varargs name-value pairs become string extras
 * on an explicit Intent for the target class, which is then started either plainly or for a
 * result. Subclasses call the protected methods, and the private helpers make the actual context
 * calls.
 */
package com.obbedex.easyhouse.util.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.apache.http.message.BasicNameValuePair;

public class BaseIntentUtil {
    private Intent initIntent(Context context, Class<?> cls, BasicNameValuePair[] datas) {
        //初始化Intent
        Intent intent = new Intent();
        intent.setClass(context, cls);

        for (BasicNameValuePair bnv : datas) {
            // Each value goes in as a String extra. A repeated name keeps its last value.
            intent.putExtra(bnv.getName(), bnv.getValue());
        }
        return intent;
    }

    //开启新的activity
    protected void startActivity(Context context, Class<?> cls, BasicNameValuePair... datas) {
        Intent intent = initIntent(context, cls, datas);
        startActivity(context, intent);
    }

    protected void startActivity(Context context, Intent intent) {
        baseStartActivity(context, intent);
    }

    protected void startActivityForResult(Activity context, Class<?> cls, int resultCode, BasicNameValuePair... datas) {
        Intent intent = initIntent(context, cls, datas);
        // resultCode is passed on as the request code, which Android hands back to the caller's
        // onActivityResult.
        baseStartActivityForResult(context, intent, resultCode);
    }

    //开启新的activity
    private void baseStartActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    //开启新的有回传的activity
    private void baseStartActivityForResult(Activity context, Intent intent, int resultCode) {
        context.startActivityForResult(intent, resultCode);
    }
}
