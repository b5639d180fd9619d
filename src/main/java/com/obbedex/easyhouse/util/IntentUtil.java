/*
 * Launches app screens through a lazily created singleton. Each method builds an explicit Intent
 * for one activity class, attaches that screen's extras and hands the intent to startActivity,
 * which is inherited from BaseIntentUtil. The only state is the singleton instance. The extra keys
 * and values chosen here are what each target activity receives, so changing a key changes what is
 * delivered under that name.
 */
package com.obbedex.easyhouse.util;

import android.app.Activity;
import android.content.Intent;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityBindingMobile;
import com.obbedex.easyhouse.act.ActivityCustomerCreate;
import com.obbedex.easyhouse.act.ActivityCustomerDetailsPage;
import com.obbedex.easyhouse.act.ActivityCustomerSendGroupSMS;
import com.obbedex.easyhouse.act.ActivityHouseDetailed;
import com.obbedex.easyhouse.act.ActivityHouseDetailsPage;
import com.obbedex.easyhouse.act.ActivityOverSea;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.util.base.BaseIntentUtil;

public class IntentUtil extends BaseIntentUtil {
    private static IntentUtil instance;

    public static IntentUtil getInstance() {
        if (instance == null) {
            instance = new IntentUtil();
        }
        return instance;
    }

    /**
     * 跳转到ActivityCustomerCreate
     */
    public void toCustomerCreate(Activity activity, Customer customer) {
        Intent toSkill = new Intent(activity, ActivityCustomerCreate.class);
        // The Customer object itself is put as an extra, so it must be Parcelable or Serializable
        // for this putExtra call to compile.
        toSkill.putExtra("customer", customer);
        startActivity(activity, toSkill);
    }

    /**
     * 跳转到客户详情页面
     */
    public void toCustomerDetailsPage(Activity activity, Customer customer) {
        Intent intent = new Intent(activity, ActivityCustomerDetailsPage.class);
        intent.putExtra("customer", customer);
        startActivity(activity, intent);
    }

    /**
     * 跳转到ActivityCustomerSendGroupSMS，群发短信
     */
    public void toCustomerSendGroupSMS(Activity activity) {
        Intent intent = new Intent(activity, ActivityCustomerSendGroupSMS.class);
        startActivity(activity, intent);
    }

    /**
     * 跳转到ActivityHouseDetailsPage房详情页
     */
    public void toHouseDetailsPage(Activity activity, Housereadily housereadily) {
        Intent intent = new Intent(activity, ActivityHouseDetailsPage.class);
        intent.putExtra("house", housereadily);
        // The theme color is passed twice, once as a color resource id and once as a color string,
        // under separate keys.
        intent.putExtra("extra_fragment_theme_color_res_id", R.color.group_normal_green);
        intent.putExtra("extra_fragment_theme_color", "#FF8ed39b");
        startActivity(activity, intent);
    }

    /**
     * 跳转到随手房明细页面ActivityHouseDetailed
     */
    public void toHouseDetailed(Activity activity, Housereadily housereadily) {
        Intent intent = new Intent(activity, ActivityHouseDetailed.class);
        intent.putExtra("house", housereadily);
        // The fixed value "my" is sent under "activityid".
        intent.putExtra("activityid", "my");
        startActivity(activity, intent);
    }

    /**
     * 跳转到境外号码
     *
     * @param activity
     */
    public void toOverSea(Activity activity, String userBindingMobile) {
        Intent intent = new Intent(activity, ActivityOverSea.class);
        // The bound mobile number is passed as given; a null value is put as null.
        intent.putExtra("extra_activity_phone", userBindingMobile);
        startActivity(activity, intent);
    }


    /**
     * 绑定手机号
     *
     * @param activity
     */
    public void toBindingMobile(Activity activity) {
        Intent intent = new Intent(activity, ActivityBindingMobile.class);
        startActivity(activity, intent);
    }


}
