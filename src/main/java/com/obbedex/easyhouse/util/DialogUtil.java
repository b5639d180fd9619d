/*
 * Shows dialogs built by DialogFactory through a lazily created singleton. The list variant shows
 * its dialog unconditionally. The confirm variant shows its dialog only while the activity's
 * isDestroyed flag is false and the dialog is not already showing, and it returns the dialog in
 * either case.
 */
package com.obbedex.easyhouse.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obbedex.easyhouse.base.BaseActivity;
import com.obbedex.easyhouse.util.base.DialogFactory;

/**
 * 对话框工具类
 */
public class DialogUtil {
    private static DialogUtil instance;

    public static DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * 单项选择
     *
     * @param activity
     * @param items
     * @param onClickListener
     * @return
     */
    private AlertDialog getListDialog(BaseActivity activity, String[] items, DialogInterface.OnClickListener onClickListener) {
        AlertDialog alertDialog = DialogFactory.getInstance().createListDialog(activity, items, onClickListener);
        // Unlike showConfirmDialog, this does not check whether the activity has been destroyed
        // before showing.
        alertDialog.show();

        return alertDialog;
    }


    public AlertDialog showConfirmDialog(BaseActivity activity, String content, String okBtn, String cancelBtn,
                                         DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog alertDialog = DialogFactory.getInstance().createConfirmDialog(activity, content,
                okBtn, cancelBtn, okListener, cancelListener);

        // If the activity is flagged as destroyed, the dialog is still created and returned but
        // never shown, so callers must not assume it is visible.
        if (!activity.isDestroyed && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        return alertDialog;
    }
}
