package com.obbedex.easyhouse.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/** Opens the system dialer and SMS composer. */
public class SystemIntentUtil {
	private static SystemIntentUtil instance;

	public static SystemIntentUtil getInstance() {
		if (instance == null) {
			instance = new SystemIntentUtil();
		}
		return instance;
	}

	/** Opens the dialer with the number filled in; the user places the call. */
	public void toDial(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public void toSMS(Context context, String phone, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		intent.putExtra("sms_body", body);
		context.startActivity(intent);
	}

	/** One message to several numbers, separated by ";". */
	public void toSendGroupSMS(Activity activity, List<String> mobiles, String body) {
		StringBuilder numbers = new StringBuilder();
		for (String mobile : mobiles) {
			if (numbers.length() > 0) {
				numbers.append(';');
			}
			numbers.append(mobile);
		}
		toSMS(activity, numbers.toString(), body);
	}
}
