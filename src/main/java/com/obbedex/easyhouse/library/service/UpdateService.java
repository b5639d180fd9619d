/*
 * Saves house and customer drafts locally, pushes them to the server one at a time, then reports
 * the totals in a notification. Each "house" or "custom" intent saves the draft and starts a
 * request through HouseApi or CustomSender with one of the nested callbacks. The worker thread
 * then blocks until that callback sets syncDone, and since IntentService handles intents one after
 * another, requests never overlap. Static counters record how many records were sent and how many
 * succeeded. A later "finish" intent turns these counts into a summary and restarts the list tasks
 * in ActivityViewPager.
 */
package com.obbedex.easyhouse.library.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.activity.ActivityViewPager;
import com.obbedex.easyhouse.library.api.CustomSender;
import com.obbedex.easyhouse.library.api.HouseApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.HouseRequest;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.gsonbean.CustomResponse;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.library.gsonbean.HouseResponse;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.library.util.StringUtils;

public class UpdateService extends IntentService {

	/**
	 * These counters are static, so they keep their values between service instances until
	 * resetCounters clears them.
	 */
	static int houseIntentCount;
	static int customIntentCount;

	static int houseFailedCount;
	static int customFailedCount;

	static int houseSuccessCount;
	static int customSuccessCount;

	static int houseSyncCount;
	static int customSyncCount;

	private static int houseTotal;
	private static int customTotal;

	Notification notification;

	/**
	 * Set to true in onCreate and to false in onDestroy, so other code can tell whether a service
	 * instance is alive.
	 */
	public static boolean running = false;


	/**
	 * Static and assigned only in onCreate, so it is null until the service has been created once;
	 * until then, cancelNotification's call ends in its catch block.
	 */
	public static NotificationManager notificationManager;

	public static void cancelNotification() {
		try {
			// Id 21 is the same id that showProgressNotification posts under.
			notificationManager.cancel(21);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void resetCounters() {
		houseIntentCount = 0;
		customIntentCount = 0;

		houseFailedCount = 0;
		customFailedCount = 0;

		houseSuccessCount = 0;
		customSuccessCount = 0;
		
		houseSyncCount = 0;
		customSyncCount = 0;
	}

	public static void setHouseTotal(int total) {
		houseTotal = total;
	}

	public static void setCustomTotal(int total) {
		customTotal = total;
	}

	public UpdateService() {
		super("UpdateService");
	}

	RemoteViews remoteViews;
	/**
	 * A request callback writes this flag while the worker thread polls it, so volatile makes the
	 * write visible to the wait loop.
	 */
	volatile boolean syncDone;

	private void syncHouse(HouseData data) {
		// Cleared before the request starts, so a flag left true by the previous record cannot end
		// this record's wait early.
		syncDone = false;
		houseSyncCount++;
		DataStore.saveHouse(data);

		HouseRequest request = new HouseRequest(data);

		// A null, empty or "0" id means the house has no server id yet, so it is created; any
		// other id leads to an update.
		if (data.id == null || data.id.equals("0") || data.id.equals("")) {
			HouseApi.sendHouse(request, new HouseSyncErrorCallback(this, data));
		} else {
			HouseApi.updateHouse(request, new HouseSyncCallback(this, data));
		}

		// 等待同步到这条为止（如果网络连接成功）
		while (!syncDone) {
			try {
				// The loop polls every 100 ms, and an interrupt is only printed while the loop
				// continues, so only a callback setting syncDone ends the wait.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void syncCustom(ParamsCustom data) {
		syncDone = false;
		customSyncCount++;

		data.putAll();
		DataStore.saveCustom(data);

		// Same choice as for houses, but by StringUtils.hasText: no id means a create through
		// requestCustomSync, otherwise an update.
		if (!StringUtils.hasText(data.getId())) {
			requestCustomSync(data);
		} else {
			requestCustomUpdate(data);
		}

		// 等待同步到这条为止（如果网络连接成功）
		while (!syncDone) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void requestCustomSync(ParamsCustom data) {
		CustomSender.sendCustom(data, new CustomSyncCallback(this, data));
	}

	public void setCustomSuccessCount(int count) {
		customSuccessCount = count;
	}

	public void requestCustomUpdate(ParamsCustom data) {
		CustomSender.updateCustom(data, new CustomSyncErrorCallback(this, data));
	}

	public void setCustomFailedCount(int count) {
		customFailedCount = count;
	}

	private void showProgressNotification(String content) {
		long when = System.currentTimeMillis();
		if (notification == null) {
			notification = new Notification(R.drawable.ic_launcher, "正在同步",
					when);
		}
		Intent intent = new Intent();
		// The pending intent wraps an empty intent, which names no activity to open.
		PendingIntent contentIntent = PendingIntent
				.getActivity(this, 0, intent, 0);
		notification.contentIntent = contentIntent;
		if(remoteViews == null){
			remoteViews = new RemoteViews(getPackageName(), R.layout.view_notification);
		}
		remoteViews.setTextViewText(R.id.tv_notification, content);
		notification.contentView = remoteViews;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Reusing id 21 replaces any earlier summary notification.
		notificationManager.notify(21, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		// The "action" extra chooses the branch, and an unknown value does nothing; an intent
		// without extras or without an action throws here.
		String action = bundle.getString("action");

		if (action.equals("house")) {
			DataHolder holder = (DataHolder) intent
					.getSerializableExtra("houseData");
			HouseData data = holder.getHouseData();
			// This counts every house intent, draft or not, whereas houseSyncCount counts only the
			// houses actually sent.
			houseIntentCount++;

			// Only drafts are stored and sent; a record that is not a draft is counted and then
			// skipped.
			if (data.isDraft) {
				// 保存数据
				DataStore.saveHouseDraft(data);
				
				// 同步到服务器
				if (data.isDraft) {
					syncHouse(data);
				}
			}

		} else if (action.equals("custom")) {
			DataHolder holder = (DataHolder) intent
					.getSerializableExtra("customData");
			ParamsCustom data = holder.getCustomData();
			customIntentCount++;

			if (data.isDraft) {
				DataStore.saveCustomDraft(data);

				if (data.isDraft) {
					syncCustom(data);
				}
			}

		} else if (action.equals("finish")) {
			// 同步结束
			if (houseSyncCount != 0
					&& customSyncCount != 0) {
				showProgressNotification("同步结束\n同步房源成功" + houseSuccessCount
						+ "条,失败" + (houseSyncCount - houseSuccessCount)
						+ "条\n同步客源成功" + customSuccessCount + "条,失败"
						+ (customSyncCount - customSuccessCount) + "条");
				ActivityViewPager.startRecentUpdateTask();
				ActivityViewPager.startCustomerListTask();
			} else if (houseSyncCount != 0) {
				showProgressNotification("同步结束\n同步房源成功" + houseSuccessCount
						+ "条,失败" + (houseSyncCount - houseSuccessCount) + "条");
				ActivityViewPager.startRecentUpdateTask();
				ActivityViewPager.startCustomerListTask();
			} else if (customSyncCount != 0) {
				showProgressNotification("同步结束\n同步客源成功" + customSuccessCount
						+ "条,失败" + (customSyncCount - customSuccessCount) + "条");
				ActivityViewPager.startRecentUpdateTask();
				ActivityViewPager.startCustomerListTask();
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void setIntentRedelivery(boolean enabled) {
		super.setIntentRedelivery(enabled);
	}

	/**
	 * Reply to an updated house: HouseApi has stored it as synced (no longer a draft). Counted on
	 * success; either way the worker thread goes on to the next intent.
	 */
	static class HouseSyncCallback extends JsonRequestCallBack<HouseResponse> {
		final UpdateService service;

		HouseSyncCallback(UpdateService service, HouseData house) {
			this.service = service;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
			// Only a successful reply is counted, but syncDone is set either way, so the worker
			// thread always resumes.
			if (result) {
				houseSuccessCount++;
			}
			service.syncDone = true;
		}
	}

	/** Reply to a new house: the same, HouseApi having given the house the server's id. */
	static class HouseSyncErrorCallback extends HouseSyncCallback {
		HouseSyncErrorCallback(UpdateService service, HouseData house) {
			super(service, house);
		}
	}

	/**
	 * Reply to a new customer: on success it takes the server's id and is stored as no longer a
	 * draft, and counted; either way the worker thread goes on.
	 */
	static class CustomSyncCallback extends JsonRequestCallBack<CustomResponse> {
		final UpdateService service;
		final ParamsCustom custom;

		CustomSyncCallback(UpdateService service, ParamsCustom custom) {
			this.service = service;
			this.custom = custom;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
			if (result) {
				// An existing id is kept; only a customer without one takes the server's lastId.
				if (!StringUtils.hasText(custom.getId())) {
					custom.setId(String.valueOf(response.lastId));
				}
				// Stored again as not a draft, and onHandleIntent sends only records whose isDraft
				// is set.
				custom.isDraft = false;
				DataStore.saveCustom(custom);
				customSuccessCount++;
			}
			service.syncDone = true;
		}
	}

	/** Reply to an updated customer: the same (it keeps its id). */
	static class CustomSyncErrorCallback extends CustomSyncCallback {
		CustomSyncErrorCallback(UpdateService service, ParamsCustom custom) {
			super(service, custom);
		}
	}
}
