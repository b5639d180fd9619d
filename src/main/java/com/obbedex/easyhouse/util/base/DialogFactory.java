/*
 * A lazily created single instance that builds AlertDialogs: either an item list or a confirm box
 * with two buttons. It keeps no state between calls and returns the dialogs unshown, so callers
 * must call show().
 */
package com.obbedex.easyhouse.util.base;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obbedex.easyhouse.base.BaseActivity;

public class DialogFactory {

    private static DialogFactory instance ;

    public static DialogFactory getInstance(){
        if (instance == null) {
            instance = new DialogFactory();
        }
        return instance;
    }

    public AlertDialog createListDialog(BaseActivity context, String[] ds, DialogInterface.OnClickListener onClickListener) {
        AlertDialog mDialog = new AlertDialog.Builder(context).
                setItems(ds, onClickListener)
                .create();
        return mDialog;
    }

    public AlertDialog createConfirmDialog(BaseActivity context, String msg, String okString, String cancelString, DialogInterface.OnClickListener okDialogOnclick, DialogInterface.OnClickListener cancelDialogOnclick) {
        // The dialog is cancelable, so the back key can dismiss it without calling either button
        // listener.
        AlertDialog mDialog = new AlertDialog.Builder(context).
                setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(okString, okDialogOnclick)
                .setNegativeButton(cancelString, cancelDialogOnclick)
                .create();
        return mDialog;
    }
}
