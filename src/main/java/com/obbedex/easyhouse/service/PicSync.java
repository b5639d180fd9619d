/*
 * Uploads locally stored house pictures one at a time while Wi‑Fi is connected and reports the
 * progress in a notification. The service builds its list once in onCreate, and syncPicAll then
 * starts a chain at index 0. Each item ends in one of three ways: a success callback, a failure
 * callback, or ApiSet.upLoadPic returning false. Each of these bumps a counter, refreshes the
 * notification and starts the next index, so the uploads run one after another rather than in
 * parallel. listSize, successCount and failureCount are shared by the chain and by
 * refreshProgressBar, which uses them to tell an ongoing sync from a finished one.
 */
package com.obbedex.easyhouse.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.fenbenor.library.EGetResources;
import com.fenbenor.library.EGson;
import com.fenbenor.library.ELog;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseService;
import com.obbedex.easyhouse.bean.BeanForUploadHousePic;
import com.obbedex.easyhouse.bean.Houseattachment;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;

import java.util.List;

/**
 * 类名称：PicSync<br>
 * 类描述：图片同步<br>
 */
public class PicSync extends BaseService {
    /**
     * Built on the first refresh and reused afterwards, so each update changes the same
     * notification content instead of starting over.
     */
    NotificationCompat.Builder builder;
    /**
     * Set from the query result; once successCount plus failureCount reaches this value, the
     * notification switches to its completed state.
     */
    private int listSize;
    private int successCount;
    private int failureCount;

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ELog.v("PicSync#onCreate");
        // The sync is started from onCreate, so it runs once per creation of the service;
        // onStartCommand only delegates and does not start another pass.
        syncPicAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 方法作用：同步所有未上传图片<br>
     */
    private void syncPicAll() {
        // 仅在wifi连接时同步
        ELog.v("syncPicAll");
        if (MyApplication.isWifiConnected()) {
            // Only records whose id column is 0 are picked up; a record that was replaced after a
            // successful upload is no longer selected by this clause.
            List<Houseattachment> houseattachments = MyApplication.getFinalDb().findAllByWhere(Houseattachment.class, " id = 0 ");
            listSize = houseattachments.size();
            // An empty list starts no upload and posts no notification.
            if (listSize != 0) {
                upLoadPic(houseattachments, 0);
            }
        }
    }

    // 上传图片
    private void upLoadPic(final List<Houseattachment> houseattachments, final int i) {
        ELog.v("upLoadPic");
        // i starts at 0 and only grows by one while it is below size - 1, so it stays within the
        // list.
        final Houseattachment houseattachment = houseattachments.get(i);
        // The callbacks below and the false-return branch both count the item and advance the
        // chain, so each index must end in exactly one of them for the counts to add up to
        // listSize.
        boolean isFileOK = ApiSet.upLoadPic(houseattachment, new MAjaxCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                // Refreshing at start posts the notification with the current counts before any
                // result arrives, so the first upload already shows a progress bar.
                refreshProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BeanForUploadHousePic beanForUploadHousePic = (BeanForUploadHousePic) EGson.getObject(result, BeanForUploadHousePic.class);
                // Only status 1 with at least one attachment counts as a success; the first
                // attachment in the response is stored in place of the local record.
                if (beanForUploadHousePic != null && beanForUploadHousePic.getStatus() == 1
                        && beanForUploadHousePic.getAttachments() != null
                        && beanForUploadHousePic.getAttachments().getList() != null
                        && !beanForUploadHousePic.getAttachments().getList().isEmpty()) {
                    successCount++;
                    Houseattachment newHouseattachment = beanForUploadHousePic.getAttachments()
                            .getList().get(0);
                    // The local record and the first attachment returned by the server are both
                    // passed on, so the stored record can take the server's data.
                    DataOperation.saveHouseattachment(houseattachment, newHouseattachment);
                } else {
                    failureCount++;
                }
                refreshProgressBar();
                // The next upload starts only from inside this callback, after the current one has
                // finished; with 3 items, the call for i = 2 is the last and starts nothing.
                if (i != houseattachments.size() - 1) {
                    upLoadPic(houseattachments, i + 1);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo,
                                  String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                failureCount++;
                refreshProgressBar();
                if (i != houseattachments.size() - 1) {
                    upLoadPic(houseattachments, i + 1);
                }
            }
        });
        // When the upload call reports false, the item is counted as failed here and the chain
        // moves on by itself.
        if (!isFileOK) {
            failureCount++;
            refreshProgressBar();
            if (i != houseattachments.size() - 1) {
                upLoadPic(houseattachments, i + 1);
            }
        }
    }

    private void refreshProgressBar() {
        ELog.v("showProgressBar");
        if (builder == null) {
            builder = new NotificationCompat.Builder(
                    MyApplication.getInstanceContext());
        }
        builder.setLargeIcon(
                EGetResources.getBitmapById(R.drawable.ic_launcher,
                        MyApplication.getInstanceContext()))
                .setSmallIcon(R.drawable.ic_launcher).setTicker("房源图片正在同步")
                .setContentInfo("仅会在wifi网络下同步").setOngoing(true)
                .setContentTitle("同步中").setContentText("已同步" + successCount + "张");
        // With listSize 5, after 3 successes and 1 failure the sum is 4, so the bar shows 4 of 5;
        // after the fifth result the sum is 5 and the else branch runs.
        if (successCount + failureCount != listSize) {
            builder.setProgress(listSize, successCount + failureCount, false);
            // Both branches post with the same id, so each call replaces the one notification
            // instead of adding another.
            MyApplication.getNotificationManager().notify(131,
                    builder.build());
        } else {
            // setProgress(0, 0, false) removes the bar, and setOngoing(false) lets the user
            // dismiss the finished notification.
            builder.setContentTitle("同步已完成").setProgress(0, 0, false)
                    .setOngoing(false);
            MyApplication.getNotificationManager().notify(131,
                    builder.build());
        }
    }
}
