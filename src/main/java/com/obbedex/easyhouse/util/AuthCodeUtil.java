/*
 * Drives a "get code" button through a request-and-countdown cycle. onAuthCodeClick disables the
 * button, shows a sending label and sends a request for the given type. On success it shows the
 * server message and starts a CountdownUtil timer that feeds RefreshHandler. RefreshHandler writes
 * the remaining seconds onto the button and restores it at zero. On failure, or when the count
 * reaches zero, resetButton restores the label and enabled state and drops the button reference,
 * so later ticks have no effect.
 */
package com.obbedex.easyhouse.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.fenbenor.library.EGson;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.BeanDefault;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;

/**
 * 验证码工具类
 */
public class AuthCodeUtil {
    private static AuthCodeUtil instance;
    /**
     * Holds the button of the request in progress; a new onAuthCodeClick replaces it, and
     * resetButton clears it to null.
     */
    private Button btn_get_auth_code;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, which is the thread
     * of the first getInstance call, so ticks are handled there.
     */
    private Handler handler = new RefreshHandler();

    public static AuthCodeUtil getInstance() {
        if (instance == null) {
            instance = new AuthCodeUtil();
        }
        return instance;
    }

    /**
     * The three wrappers differ only in the sType string passed on: "register", "zhmm" or "sjyz".
     */
    public void getRegisterAuthCode(Button btn_get_auth_code, String mobile) {
        onAuthCodeClick(btn_get_auth_code, mobile, "register");
    }

    public void getPasswordAuthCode(Button btn_get_auth_code, String mobile) {
        onAuthCodeClick(btn_get_auth_code, mobile, "zhmm");
    }

    public void getBindingAuthCode(Button btn_get_auth_code, String mobile) {
        onAuthCodeClick(btn_get_auth_code, mobile, "sjyz");
    }

    /**
     * A null button is allowed; the request is still sent, and the handler then ignores the
     * countdown ticks.
     */
    public void onAuthCodeClick(Button btn_get_auth_code, String mobile, String sType) {
        this.btn_get_auth_code = btn_get_auth_code;
        if (this.btn_get_auth_code != null) {
            this.btn_get_auth_code.setEnabled(false);
            this.btn_get_auth_code
                    .setText("发送中...");
        }
        getAuthCode(mobile, sType);
    }

    /**
     * 获取验证码
     */
    private void getAuthCode(String mobile, String sType) {
        // 发送请求
        ApiSet.getAuthCode(mobile, sType, new MAjaxCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BeanDefault beanDefault = (BeanDefault) EGson.getObject(result, BeanDefault.class);
                ToastUtil.showMessage(beanDefault.getMsg());
                //启动定时
                tick();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                resetButton();
            }
        });
    }

    /**
     * 重置按钮状态
     */
    private void resetButton() {
        if (btn_get_auth_code == null) {
            return;
        }
        btn_get_auth_code.setText(R.string.btn_get_auth_code);
        btn_get_auth_code.setEnabled(true);
        // Clearing the reference makes RefreshHandler ignore any later ticks from a countdown that
        // is still running.
        btn_get_auth_code = null;
    }

    /**
     * 计时
     */
    private void tick() {
        CountdownUtil.getInstance().schedule(handler);
    }

    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (btn_get_auth_code != null) {
                // msg.what carries the remaining seconds from CountdownUtil: the values 60 down to
                // 1 are shown as text, and 0 restores the button.
                if (msg.what > 0) {
                    btn_get_auth_code
                            .setText(String.format("%d秒", msg.what));
                } else {
                    resetButton();
                }
            }
        }
    }
}
