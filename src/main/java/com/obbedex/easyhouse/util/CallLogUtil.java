/*
 * Reads at most the 100 most recent call-log entries, newest first, into CallLogBean objects
 * holding the cached name, date, duration, number and type.
 */
package com.obbedex.easyhouse.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.obbedex.easyhouse.bean.CallLogBean;

import java.util.ArrayList;
import java.util.List;

public class CallLogUtil {
    public static List<CallLogBean> getAllCallLog(Context context) {
        ContentResolver cr = context.getContentResolver();
        List<CallLogBean> callLogBeans = new ArrayList<CallLogBean>();
        // The sort argument also carries a limit clause, so the query returns at most the 100
        // newest rows by date; reading the call log needs the call-log read permission at run
        // time.
        Cursor cur = cr.query(CallLog.Calls.CONTENT_URI, new String[]{
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION,
                CallLog.Calls.NUMBER,
                CallLog.Calls.TYPE}
                , null, null, "date desc  limit 0,100");
        CallLogBean callLogBean;
        // One bean is added per row, in cursor order, so the list keeps the newest-first order.
        while (cur.moveToNext()) {
            callLogBean = new CallLogBean();
            callLogBean.setCached_name(cur.getString(cur.getColumnIndex(CallLog.Calls.CACHED_NAME)));
            callLogBean.setDate(cur.getLong(cur.getColumnIndex(CallLog.Calls.DATE)));
            callLogBean.setDuration(cur.getLong(cur.getColumnIndex(CallLog.Calls.DURATION)));
            callLogBean.setNumber(cur.getString(cur.getColumnIndex(CallLog.Calls.NUMBER)));
            callLogBean.setType(cur.getInt(cur.getColumnIndex(CallLog.Calls.TYPE)));
            callLogBeans.add(callLogBean);
        }
        // The cursor is closed before returning, so the caller gets only the list.
        cur.close();

        return callLogBeans;
    }
}
