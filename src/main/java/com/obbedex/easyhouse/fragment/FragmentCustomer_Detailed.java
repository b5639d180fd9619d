/*
 * Shows one customer's header (name, phone, call and SMS buttons) above a two-tab ViewPager whose
 * pages are child fragments given the same customer. The customer arrives as the "customer"
 * argument, is rendered by initView and is handed to each page by mPagerAdapter. rePager reloads
 * the customer by id, refreshes the header and swaps in a new adapter, so both pages are rebuilt
 * with the fresh record. Page changes are forwarded to ActivityCustomerDetailed.instance, and the
 * fragment publishes itself through the static fragmentDetailed field.
 */
package com.obbedex.easyhouse.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityCustomerDetailed;
import com.obbedex.easyhouse.astuetz.PagerSlidingTabStrip;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.util.IntentUtil;
import com.obbedex.easyhouse.util.SystemIntentUtil;
import com.obbedex.easyhouse.util.Util;

/**
 * 客户
 * 
 */
public class FragmentCustomer_Detailed extends BaseFragment implements
        View.OnClickListener {
    /**
     * Assigned in the constructor, so it holds the most recently constructed instance; each new
     * construction overwrites it.
     */
    public static FragmentCustomer_Detailed fragmentDetailed;
    private ViewPager contentPager;
    public Customer customer;

    public TextView poplinearlayout_phone;
    public ImageButton item_list_group_member_sms;
    public ImageButton item_list_group_member_call;
    public TextView poplinearlayout_name;
    public LinearLayout poplinearlayout_linearLayout;
    public LinearLayout poplinearlayout_linearLayout_2;

    private int themeColor;

    private mPagerAdapter adapter;

    private PagerSlidingTabStrip tabs;

    public FragmentCustomer_Detailed() {
        fragmentDetailed = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_customer_detailed, null);
        // The arguments must carry a Customer under "customer"; without any arguments
        // getArguments() returns null and this line throws.
        customer = (Customer) getArguments().getSerializable("customer");
        themeColor = activity.getResources().getColor(
                R.color.group_normal_green);
        initView(view);
        setPager(view);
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
        poplinearlayout_name = (TextView) v
                .findViewById(R.id.poplinearlayout_name);
        item_list_group_member_sms = (ImageButton) v
                .findViewById(R.id.item_list_group_member_sms);
        item_list_group_member_call = (ImageButton) v
                .findViewById(R.id.item_list_group_member_call);

        // An empty mobile hides both contact buttons. This method only ever hides them, while
        // rePager sets their visibility either way after a reload.
        if (customer.getMobile().equals("")) {
            item_list_group_member_sms.setVisibility(View.GONE);
            item_list_group_member_call.setVisibility(View.GONE);
        }
        poplinearlayout_phone.setText(Util.getShowString(
                customer.getMobile(), "暂无业主联系方式"));
        poplinearlayout_name.setText("业主姓名："
                + Util.getShowString(customer.getName(), "暂无业主姓名"));
        item_list_group_member_sms.setImageResource(R.drawable.selector_green_email);
        item_list_group_member_call.setImageResource(R.drawable.selector_green_telephone);
        item_list_group_member_call
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both listeners read the customer field when tapped, not a copy taken
                        // here, so after rePager replaces the field they use the reloaded mobile.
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

    public void toSkill() {
        IntentUtil.getInstance().toCustomerCreate(activity, customer);
    }

    public void setCurrent() {
        // Index 1 is the second tab, the 客源 page that getItem builds as
        // FragmentCustomer_Detailed_2.
        contentPager.setCurrentItem(1);
    }

    public void rePager() {
        // Reloads by id so the record is read again from the database, then refreshes the same
        // header views initView filled.
        customer = DataOperation.getCustomerById(customer.getId());
        poplinearlayout_phone.setText(Util.getShowString(
                customer.getMobile(), "暂无业主联系方式"));
        poplinearlayout_name.setText("业主姓名："
                + Util.getShowString(customer.getName(), "暂无业主姓名"));
        int mobileVisibility = customer.getMobile().equals("") ? View.GONE : View.VISIBLE;
        item_list_group_member_sms.setVisibility(mobileVisibility);
        item_list_group_member_call.setVisibility(mobileVisibility);

        // A new adapter makes the pager call getItem again, so both child fragments get the
        // reloaded customer rather than the one passed in earlier.
        adapter = new mPagerAdapter(getChildFragmentManager());
        contentPager.setAdapter(adapter);
    }

    private void setPager(View v) {
        contentPager = (ViewPager) v.findViewById(R.id.content_pager);
        adapter = new mPagerAdapter(getChildFragmentManager());
        contentPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both child fragments alive while either is
        // shown.
        contentPager.setOffscreenPageLimit(1);

        tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The tab index goes to the hosting activity's static instance, which must already
                // be set when the user switches pages.
                ActivityCustomerDetailed.instance.setCurrentFragment(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabs.setViewPager(contentPager);

        tabs.setIndicatorColor(Color.parseColor("#eb7660"));
        tabs.setDividerColor(Color.parseColor("#f3f7fa"));
        tabs.setBackgroundColor(Color.parseColor("#f3f7fa"));
        tabs.setUnderlineColor(Color.parseColor("#eb7660"));
    }

    private class mPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Two titles fix getCount at 2, which matches the two cases in getItem; any other position
         * would get null back.
         */
        private String[] title = { "      房源    ", "      客源    " };

        public mPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            BaseFragment fragment = null;
            Bundle args = new Bundle();

            // Both pages get the current customer under the same "customer" key that this fragment
            // reads from its own arguments.
            switch (position) {
                case 0: {
                    args.putSerializable("customer", customer);
                    fragment = new FragmentCustomer_Detailed_1();
                    fragment.setArguments(args);
                    break;
                }
                case 1: {
                    args.putSerializable("customer", customer);
                    fragment = new FragmentCustomer_Detailed_2();
                    fragment.setArguments(args);
                    break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
