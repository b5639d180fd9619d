/*
 * Whenever the observed content changes, reads the newest inbox message. If the message body holds
 * both marker words, the text before the first full-width comma is put into whichever code field
 * of the register, binding or password-recovery screen is currently non-null, checked in that
 * order.
 */
package com.obbedex.easyhouse.sms;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.fenbenor.library.ELog;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.fragment.FragmentBindingMobile;
import com.obbedex.easyhouse.fragment.FragmentGetPasswordBack;
import com.obbedex.easyhouse.fragment.FragmentRegister;

/**
 * 短信监听的逻辑
 */
public class SMSContentObserver extends ContentObserver {

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public SMSContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Sorting by date descending puts the newest message at the first row, so only that
        // message is checked.
        Cursor cursor = MyApplication.getInstanceContext().getContentResolver().query(Uri.parse("content://sms/inbox"),
                null, null, null, "date desc");
        ELog.v("Observer#onChange");
        if (cursor.moveToFirst()) { // must check the result to prevent
            // exception
            ELog.v("Observer#cursor.moveToFirst()");
            String msgBody = cursor.getString(cursor.getColumnIndex("body"));
            ELog.v("Observer#body");
            if (msgBody.contains("随手房") && msgBody.contains("验证码")) {
                // The split uses the full-width comma; a body of the form X，Y yields X as str[0],
                // and a body without that comma yields the whole body.
                String str[] = msgBody.split("，");
                // Only one field is filled, chosen in the order register, binding, then password
                // recovery, so if two of these fields are non-null the later ones are left
                // untouched.
                if(FragmentRegister.codeEditText != null) {
                    FragmentRegister.codeEditText.setText(str[0]);
                } else if(FragmentBindingMobile.code != null) {
                    FragmentBindingMobile.code.setText(str[0]);
                }else if(FragmentGetPasswordBack.code != null){
                    FragmentGetPasswordBack.code.setText(str[0]);
                }
            }
        }
        cursor.close();

        super.onChange(selfChange);
    }

}
