/** Stand-in for the Alipay secure-pay helper's MobileSecurePayer (billing, not to be had): no payment is made; every order is answered as not paid. */
package com.obbedex.easyhouse.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {
	/** The answer to every pay: a result string whose resultStatus is not 9000 (paid). */
	public static final String NOT_PAID = "resultStatus={6001};memo={未支付};result={}";

	/** Posts message what, obj NOT_PAID, to the handler; true: the pay step started. */
	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		handler.sendMessage(Message.obtain(handler, what, NOT_PAID));
		return true;
	}
}
