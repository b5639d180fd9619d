/*
 * Gathers the mobile numbers of the customers ticked in a customer list adapter and hands them to
 * the group SMS sender, or shows a toast asking for contacts when none are ticked. A single shared
 * instance is made on the first getInstance call, with no locking around the null check.
 */
package com.obbedex.easyhouse.biz;

import android.app.Activity;

import com.obbedex.easyhouse.adapter.AdapterCustomerList;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.SystemIntentUtil;
import com.obbedex.easyhouse.util.ToastUtil;
import com.obbedex.easyhouse.util.ValueUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CustomerBiz {

    public static CustomerBiz getInstance() {
        if (instance == null) {
            instance = new CustomerBiz();
        }
        return instance;
    }

    private static CustomerBiz instance = null;

    public void sendGroupSMS(Activity activity, AdapterCustomerList comCstmerAdapter, List<Customer> customers) {
        List<String> mobiles = generateMobiles(comCstmerAdapter, customers);
        if (EmptyUtils.isEmpty(mobiles)) {
            ToastUtil.showMessage("请选择联系人!");
        } else {
            SystemIntentUtil.getInstance().toSendGroupSMS(activity, mobiles, "");
        }
    }


    /**
     * Each key of the adapter's selection map is used as an index into customers, and only entries
     * whose value reads true are kept. For example, {0=true, 2=false, 3=true} yields the mobiles
     * of customers 0 and 3, in the map's iteration order. A null customer still adds an empty
     * string, which makes the result non-empty.
     */
    private List<String> generateMobiles(AdapterCustomerList comCstmerAdapter, List<Customer> customers) {
        HashMap<Integer, Boolean> isSelected = comCstmerAdapter.getIsSelected();
        List<String> mobiles = new LinkedList<String>();
        if (!EmptyUtils.isEmpty(isSelected)) {
            for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
                if (entry != null && ValueUtil.getBoolean(entry.getValue())) {
                    Customer customer = customers.get(entry.getKey());
                    String mobile = customer == null ? "" : customer.getMobile();
                    mobiles.add(mobile);
                }
            }
        }
        return mobiles;
    }
}
