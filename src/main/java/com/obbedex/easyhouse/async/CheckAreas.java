/*
 * Makes sure the areas under a given parent id are stored in the local database. When the stored
 * rows fail the list check, it requests them from the server, saves the reply, and also runs the
 * area sync for the current user's city code. The task gives no result to the UI thread.
 */
package com.obbedex.easyhouse.async;

import android.content.Context;
import android.os.AsyncTask;

import com.fenbenor.library.EFormatCheck;
import com.sybenix.housetransfer.util.SyncAreaUtil;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.bean.BeanArea;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;

import java.util.List;

public class CheckAreas extends AsyncTask<String, Integer, String> {
    private Context context;

    public CheckAreas(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the parent id and is joined directly into the where clause, so callers must
        // pass at least one argument.
        List<BeanArea> temp = MyApplication.finalDb.findAllByWhere(BeanArea.class, " parentId = " + params[0]);
        if (!EFormatCheck.isValidList(temp)) {
            ApiSet.getArea(params[0], new MAjaxCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    DataOperation.saveArea(result);
                }
            });
            SyncAreaUtil.syncArea(context, "" + MyApplication.getUser_2().getCityCode());
        }
        return null;
    }
}
