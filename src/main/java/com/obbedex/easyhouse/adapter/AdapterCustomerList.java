/*
 * Lists customers in one of two modes set by checkboxOnTouch: checkbox mode shows a checkbox and
 * hides the call and SMS buttons, normal mode does the reverse. The buttons dial or text the
 * mobile number stored in their view tag at bind time. Checkbox state lives in a static map from
 * row position to Boolean, filled with false for every row when the adapter is built. styleResId
 * picks the green or yellow icon set, and the customer state code picks an optional label.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.AbstractAdapter;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.util.StringUtils;
import com.obbedex.easyhouse.util.SystemIntentUtil;
import com.obbedex.easyhouse.util.ValueUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 客户列表适配器
 */
public class AdapterCustomerList extends AbstractAdapter<Customer> {
    /**
     * The ordinal indexes emailResIds and callResIds: CUSTOMER gives the green icons, HOUSE the
     * yellow ones, so the enum order must match the arrays.
     */
    public static enum StyleResId {
        CUSTOMER, HOUSE
    };

    private StyleResId styleResId;

    private static final Integer[] emailResIds = new Integer[] {
            R.drawable.selector_green_email, R.drawable.selector_yellow_email
    };

    private static final Integer[] callResIds = new Integer[] {
            R.drawable.selector_green_telephone, R.drawable.selector_yellow_telephone
    };

    public boolean checkboxOnTouch;

    /**
     * Static, so building a new adapter replaces the map and every instance then reads the latest
     * one.
     */
    public static HashMap<Integer, Boolean> isSelected;

    public void setCheckboxOnTouch(boolean checkboxOnTouch) {
        this.checkboxOnTouch = checkboxOnTouch;
    }
    
    public AdapterCustomerList(Context context, List<Customer> list, boolean checkboxOnTouch) {
        super(context, list);
        this.checkboxOnTouch = checkboxOnTouch;
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initData();
    }

    /**
     * Calls the three-argument constructor first so the selection map is built, then records the
     * icon style.
     */
    public AdapterCustomerList(Context context, List<Customer> list, boolean checkboxOnTouch, StyleResId styleResId) {
        this(context, list, checkboxOnTouch);
        this.styleResId = styleResId;
    }

    // 初始化isSelected的数据
    private void initData() {
        // Keys run from 0 to getCount()-1; rows added to the list later get no entry here.
        for (int i = 0; i < getCount(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public class ViewHolder extends BaseViewHolder<Customer> {
        TextView item_list_house_title;

        TextView item_list_house_fag;

        TextView item_list_house_con;

        ImageView item_list_group_member_call;

        ImageView item_list_group_member_sms;

        public CheckBox item_cb;

        @Override
        public void setFixedData() {
            super.setFixedData();
            item_list_group_member_sms.setImageResource(emailResIds[styleResId.ordinal()]);
            item_list_group_member_call.setImageResource(callResIds[styleResId.ordinal()]);
            item_list_group_member_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SystemIntentUtil.getInstance().toDial(context, (String) item_list_group_member_call.getTag());
                }
            });
            item_list_group_member_sms.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SystemIntentUtil.getInstance().toSMS(context, (String) item_list_group_member_sms.getTag(), "");
                }
            });
        }

        @Override
        public void setData(Customer t, int position) {
            // Checkbox mode shows only the checkbox; otherwise only the call and SMS buttons show.
            item_cb.setVisibility(checkboxOnTouch == true ? View.VISIBLE : View.GONE);
            item_list_group_member_sms.setVisibility(checkboxOnTouch == true ? View.GONE : View.VISIBLE);
            item_list_group_member_call.setVisibility(checkboxOnTouch == true ? View.GONE : View.VISIBLE);
            item_list_group_member_call.setTag(t.getMobile());
            item_list_group_member_sms.setTag(t.getMobile());
            // The checkbox shows the stored selection for this position.
            item_cb.setChecked(ValueUtil.getBoolean(getIsSelected().get(position)));
            item_list_house_title.setText(t.getName());
            item_list_house_con.setText(StringUtils.getString(t.getDescription(), "暂无描述信息"));
            item_list_house_fag.setVisibility(View.VISIBLE);
            // State 3 shows "closed deal", 5 "on hold" and 10 "pinned"; any other state hides the
            // label.
            switch (t.getState()) {
                case 3:
                    item_list_house_fag.setText("已成交");
                    break;
                case 5:
                    item_list_house_fag.setText("暂缓");
                    break;
                case 10:
                    item_list_house_fag.setText("置顶");
                    break;
                default:
                    item_list_house_fag.setVisibility(View.GONE);
                    break;
            }

        }
    }

    @Override
    protected int getItemViewLayout(int itemViewType) {
        return R.layout.item_list_customer;
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    protected BaseViewHolder<Customer> getItemViewHolder(int itemViewType) {
        return new ViewHolder();
    }

}
