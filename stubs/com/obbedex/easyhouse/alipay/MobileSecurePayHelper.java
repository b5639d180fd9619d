/** Stand-in for the Alipay secure-pay helper's MobileSecurePayHelper (billing, not to be had): the pay plugin counts as installed, so the pay step runs (and MobileSecurePayer answers unpaid). */
package com.obbedex.easyhouse.alipay;

import android.app.Activity;

public class MobileSecurePayHelper {

	public MobileSecurePayHelper(Activity context) {
	}

	public boolean detectMobile_sp() {
		return true;
	}
}
