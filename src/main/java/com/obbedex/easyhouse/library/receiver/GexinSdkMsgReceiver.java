/*
 * Turns pushed payloads into a notification that can be tapped, and only logs the other push
 * actions. onReceive reads the integer "action" extra and decodes the byte payload to text with
 * the platform's default charset. It hands that text to showEventNotification, which filters it
 * and then posts or replaces one notification that opens ActivityEvent with the full message. The
 * manager, notification and remote views are created lazily and kept in fields, so a receiver
 * instance that handles several broadcasts reuses them.
 */
package com.obbedex.easyhouse.library.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.activity.ActivityEvent;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.library.util.ParseUtils;

public class GexinSdkMsgReceiver extends BroadcastReceiver {

	Notification notification;
	NotificationManager notificationManager;
	RemoteViews remoteViews;

	private void showEventNotification(String message) {
		// Fields are separated by ';'. Index 4 becomes the ticker text and index 5 the body, so a
		// message with fewer than six fields is dropped. For "7;a;b;c;New;Body", units[4] is "New"
		// and units[5] is "Body".
		String[] units = message.split(";");
		if (units.length < 6) {
			System.out.println("skip a notification");
			return;
		}
		int sampleSize = ParseUtils.parseInt(units[0]);
		// A message whose first field differs from the app's current sampleSize is ignored.
		if (MyApplication.sampleSize != sampleSize) {
			System.out.println("skip a notification");
			return;
		}

		if (notificationManager == null) {
			notificationManager = (NotificationManager) MyApplication
					.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		}

		String info = units[4];
		long when = System.currentTimeMillis();

		if (notification == null) {
			// The notification is created only once, so the ticker text and time of the first
			// message stay on the reused object.
			notification = new Notification(R.drawable.ic_launcher, info, when);
		}
		Intent intent = new Intent(MyApplication.getInstance(),
				ActivityEvent.class);
		intent.putExtra("event_units", message);
		intent.putExtra("event", true);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent, so a tap carries
		// the latest message.
		PendingIntent contentIntent = PendingIntent.getActivity(
				MyApplication.getInstance(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		if(remoteViews == null){
			remoteViews = new RemoteViews(MyApplication.getInstance()
					.getPackageName(), R.layout.view_notification);
		}
		remoteViews.setTextViewText(R.id.tv_notification, units[5]);
		notification.contentView = remoteViews;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// The fixed id 29 makes each new event replace the previous notification instead of adding
		// another.
		notificationManager.notify(29, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传（payload）数据
			Log.d("GexinSdkDemo", "COM_ACTION:GET_MSG_DATA");
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				String data = new String(payload);

				Log.d("GexinSdkDemo", "bundle:" + bundle.toString());
				Log.d("GexinSdkDemo", "Got Payload:" + data);

				showEventNotification(data);
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			Log.d("GexinSdkDemo", "COM_ACTION:GET_CLIENTID");
			Log.d("GexinSdkDemo", "bundle:" + bundle.toString());
			String cid = bundle.getString("clientid");
			break;
		case 10006:
			Log.d("GexinSdkDemo", "COM_ACTION:THIRDPART_FEEDBACK");
			Log.d("GexinSdkDemo", "bundle:" + bundle.toString());
			String appid = bundle.getString("appid");
			String taskid = bundle.getString("taskid");
			String actionid = bundle.getString("actionid");
			String result = bundle.getString("result");
			long timestamp = bundle.getLong("timestamp");

			Log.d("GexinSdkDemo", "appid:" + appid);
			Log.d("GexinSdkDemo", "taskid:" + taskid);
			Log.d("GexinSdkDemo", "actionid:" + actionid);
			Log.d("GexinSdkDemo", "result:" + result);
			Log.d("GexinSdkDemo", "timestamp:" + timestamp);
			break;
		default:
			break;
		}
	}

}
