/*
 * Fills request parameters by reflection: each non-static field declared directly on the object's
 * class whose value is not null is put under its field name, with the value's toString as the
 * value.
 */
package com.obbedex.easyhouse.util;

import com.fenbenor.library.ELog;
import com.obbedex.easyhouse.http.MAjaxParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class InstallParams {
    public static MAjaxParams installParams(Object object, MAjaxParams mAjaxParams) {
        try {
            //得到对象所属的类
            Class<? extends Object> cls = object.getClass();

            //取得所有属性
            Field[] flds = cls.getDeclaredFields();

            // 循环所有属性
            if (flds != null) {
                // getDeclaredFields returns only the fields of the object's own class, so fields
                // inherited from a superclass are not sent.
                for (Field field : flds) {
                    // Static fields are skipped so that constants are not sent as parameters.
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);// 设置些属性是可以访问的
                    String key = field.getName();
                    Object obj = field.get(object);

                    ELog.v("Field#key:" + field.getName());

                    // Null fields are left out; for example, city = "x" and area = null put only
                    // city.
                    if (obj != null) {
                        String vaule = obj.toString();
                        mAjaxParams.put(key, vaule);
                        ELog.v("Field#vaule set");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAjaxParams;

    }
}
