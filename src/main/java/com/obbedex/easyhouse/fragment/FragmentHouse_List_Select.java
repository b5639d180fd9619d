/*
 * Hosts three house-picker tabs in a ViewPager joined to a PagerSlidingTabStrip. Each page is a
 * FragmentHouse_List_List_4 given "activityId" "1", "2" or "3" to pick its filter. A static field
 * holds the most recently constructed instance. The page-change and click callbacks are left
 * empty.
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

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.astuetz.PagerSlidingTabStrip;
import com.obbedex.easyhouse.base.BaseFragment;

public class FragmentHouse_List_Select extends BaseFragment implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    private PagerSlidingTabStrip tabs;
    private ViewPager contentPager;

    /**
     * The constructor assigns this field, so each new instance replaces the previous reference.
     */
    public static FragmentHouse_List_Select fragmentHouse_List;

    public FragmentHouse_List_Select() {
        fragmentHouse_List = this;
    }


    private mPagerAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout replaces the inherited view field and is what the fragment returns.
        view = inflater.inflate(R.layout.activity_content, null);
        setPager(view);
        return view;
    }


    private void setPager(View view) {
        contentPager = (ViewPager) view.findViewById(R.id.content_pager);
        contentPager.setOnPageChangeListener(this);
        // The pages are nested inside this fragment, so they are managed by the child fragment
        // manager rather than the activity's.
        adapter = new mPagerAdapter(getChildFragmentManager());
        contentPager.setAdapter(adapter);
        // With three pages and a limit of 2, every page stays within range of the current one, so
        // once created, no tab's list is torn down on switching.
        contentPager.setOffscreenPageLimit(2);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        // The strip builds its tabs from the pager's adapter, so the adapter has to be set on the
        // pager first.
        tabs.setViewPager(contentPager);
        tabs.setIndicatorColor(Color.parseColor("#FF8ed39b"));
        tabs.setUnderlineColor(Color.parseColor("#FF8ed39b"));
        tabs.setDividerColor(Color.parseColor("#f3f7fa"));
        tabs.setBackgroundColor(Color.parseColor("#f3f7fa"));
    }

    private class mPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The spaces widen each tab, and the array length sets the page count.
         */
        private String[] title = {"      全部    ", "      出租    ", "      出售     "};

        public mPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            BaseFragment fragment = null;
            Bundle args = new Bundle();
            // putString and putSerializable both store a String under the same key, so getString
            // in FragmentHouse_List_List_4 reads all three the same way. Positions outside 0 to 2
            // would return null, but getCount never allows them.
            switch (position) {
                case 0:
                    args.putString("activityId", "1");
                    fragment = new FragmentHouse_List_List_4();
                    fragment.setArguments(args);
                    break;
                case 1:
                    args.putSerializable("activityId", "2");
                    fragment = new FragmentHouse_List_List_4();
                    fragment.setArguments(args);
                    break;
                case 2:
                    args.putSerializable("activityId", "3");
                    fragment = new FragmentHouse_List_List_4();
                    fragment.setArguments(args);
                    break;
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


    /**
     * These listener methods are required by the interfaces but take no action.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }


    @Override
    public void onPageSelected(int arg0) {
    }


    @Override
    public void onClick(View v) {
    }
}
