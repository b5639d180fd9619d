/*
 * Detail page for one customer. It has a header with name, phone and call and SMS buttons, then
 * rows for district, house type, area name, room count, area, price, time and first payment.
 * onCreateView takes the Customer from the "customer" argument and runs initView, initListener and
 * initData in that order, since the later two use the views the first one finds. initData fills
 * each row through Util or TextSolution, passing 不限 as the second argument for the range rows,
 * then shows or hides rows according to ctype. The yellow theme colour is loaded once and applied
 * to the header background and the phone text.
 */
package com.obbedex.easyhouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.library.EFormatCheck;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.util.StringUtils;
import com.obbedex.easyhouse.util.SystemIntentUtil;
import com.obbedex.easyhouse.util.TextSolution;
import com.obbedex.easyhouse.util.Util;

public class FragmentCustomer_DetailedPage extends BaseFragment {
    public Customer customer;

    public TextView customer_iv_first;
    public TextView customer_iv_district;
    public TextView customer_iv_type;
    public TextView customer_iv_area;
    public TextView customer_iv_roomtype;
    public TextView customer_iv_areanumber;
    public TextView customer_iv_price;
    public TextView customer_iv_time;
    public LinearLayout moreInfo;

    public TextView poplinearlayout_phone;
    public ImageButton item_list_group_member_sms;
    public ImageButton item_list_group_member_call;
    public TextView poplinearlayout_name;
    public LinearLayout customer_iv_first_layout;
    public LinearLayout customer_iv_time_layout;
    public LinearLayout poplinearlayout_linearLayout;

    private int themeColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_customer_detailed_page, null);
        // Requires a Customer under "customer" in the arguments; without any arguments
        // getArguments() returns null and this throws.
        customer = (Customer) getArguments().getSerializable("customer");
        themeColor = activity.getResources().getColor(
                R.color.group_normal_yellow);
        initView(view);
        initListener();
        initData();
        return view;
    }

    public void initView(View v) {
        View poplinearlayout_images_slide = view
                .findViewById(R.id.poplinearlayout_images_slide);
        poplinearlayout_images_slide.setBackgroundColor(themeColor);

        poplinearlayout_linearLayout = (LinearLayout) v
                .findViewById(R.id.poplinearlayout_linearLayout);
        poplinearlayout_phone = (TextView) v
                .findViewById(R.id.poplinearlayout_phone);
        poplinearlayout_phone.setTextColor(themeColor);
        poplinearlayout_name = (TextView) v
                .findViewById(R.id.poplinearlayout_name);
        item_list_group_member_sms = (ImageButton) v
                .findViewById(R.id.item_list_group_member_sms);
        item_list_group_member_call = (ImageButton) v
                .findViewById(R.id.item_list_group_member_call);

        customer_iv_first = (TextView) v.findViewById(R.id.customer_iv_first);
        customer_iv_first_layout = (LinearLayout) v
                .findViewById(R.id.customer_iv_first_layout);
        customer_iv_time_layout = (LinearLayout) v
                .findViewById(R.id.customer_iv_time_layout);

        moreInfo = (LinearLayout) v.findViewById(R.id.moreInfo);
        customer_iv_district = (TextView) v
                .findViewById(R.id.customer_iv_district);
        customer_iv_type = (TextView) v.findViewById(R.id.customer_iv_type);
        customer_iv_area = (TextView) v.findViewById(R.id.customer_iv_area);

        customer_iv_roomtype = (TextView) v
                .findViewById(R.id.customer_iv_roomtype);
        customer_iv_areanumber = (TextView) v
                .findViewById(R.id.customer_iv_areanumber);
        customer_iv_price = (TextView) v.findViewById(R.id.customer_iv_price);
        customer_iv_time = (TextView) v.findViewById(R.id.customer_iv_time);
    }

    private void initData() {
        item_list_group_member_sms.setImageResource(R.drawable.selector_yellow_email);
        item_list_group_member_call.setImageResource(R.drawable.selector_yellow_telephone);
        // Contact buttons are hidden when the mobile, passed through StringUtils.getString, equals
        // the empty string; nothing here makes them visible again.
        if ("".equals(StringUtils.getString(customer.getMobile()))) {
            item_list_group_member_sms.setVisibility(View.GONE);
            item_list_group_member_call.setVisibility(View.GONE);
        }
        poplinearlayout_phone.setText(Util.getShowString(
                customer.getMobile(), "暂无业主联系方式"));
        poplinearlayout_name.setText("业主姓名："
                + Util.getShowString(customer.getName(), "暂无业主姓名"));
        customer_iv_district.setText(Util.getShowString(
                customer.getDescription(), ""));
        // buildType is the one-based code the search form stores (spinner position + 1), passed
        // through Util.getbuildingType before display.
        customer_iv_type.setText(Util.getShowString(
                Util.getbuildingType(customer.getBuildType()), ""));
        customer_iv_area.setText(TextSolution.getCustomerAreaName(customer,
                "不限"));
        customer_iv_roomtype.setText(TextSolution.getCustomerRoomNum(customer,
                "不限"));
        customer_iv_areanumber.setText(TextSolution.getCustomerArea(customer,
                "不限"));
        customer_iv_price.setText(TextSolution.getCustomerTotalPrice(customer,
                "不限"));
        customer_iv_time.setText(TextSolution.getCustomerYearMonth(customer,
                "不限"));

        // End first payment is divided by 10000 and truncated, so 350000 shows as 35万 and 15000
        // becomes 1. The text is set only when EFormatCheck.isValidId accepts the number as a
        // string; otherwise the layout's own text stays.
        int first = (int) (customer.getEndFirstPayment() / 10000.0);
        if (EFormatCheck.isValidId(first + "")) {
            customer_iv_first.setText(first + "万");
        }
        // Uses the ctype codes 1 to 3 that the search form stores. 1 hides the whole moreInfo
        // block, 2 shows the time row without first payment, and 3 shows first payment without the
        // time row. Any other value leaves the layout's defaults.
        switch (customer.getCtype()) {
            case 1:
                moreInfo.setVisibility(View.GONE);
                break;
            case 2:
                customer_iv_time_layout.setVisibility(View.VISIBLE);
                customer_iv_first_layout.setVisibility(View.GONE);
                moreInfo.setVisibility(View.VISIBLE);
                break;
            case 3:
                customer_iv_time_layout.setVisibility(View.GONE);
                customer_iv_first_layout.setVisibility(View.VISIBLE);
                moreInfo.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initListener() {
        item_list_group_member_call
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both listeners read the customer field when tapped and pass its mobile
                        // to SystemIntentUtil; the SMS body is passed as the empty string.
                        SystemIntentUtil.getInstance().toDial(activity,
                                customer.getMobile());
                    }
                });
        item_list_group_member_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemIntentUtil.getInstance().toSMS(activity,
                        customer.getMobile(), "");
            }
        });
    }
}
