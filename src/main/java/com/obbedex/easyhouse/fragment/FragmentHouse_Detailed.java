/*
 * Shows one house record in a two-page ViewPager: page 0 is FragmentHouse_Detailed_House and page
 * 1 is FragmentHouse_Detailed_Custome, each handed the same Housereadily under the key "house".
 * The record comes from this fragment's arguments; rePager reloads it by id and installs a fresh
 * adapter so both pages are rebuilt with the new data. The constructor stores the newest instance
 * in a static field, and page selections are forwarded to ActivityHouseDetailed.instance. A tab
 * strip is configured but hidden.
 */
package com.obbedex.easyhouse.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityHouseDetailed;
import com.obbedex.easyhouse.astuetz.PagerSlidingTabStrip;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.db.DataOperation;

public class FragmentHouse_Detailed extends BaseFragment implements
		OnClickListener, OnPageChangeListener {
	private mPagerAdapter adapter;
	ActivityHouseDetailed activityhouseCreate;
	private ViewPager contentPager;
	public Housereadily housereadily;
	private PagerSlidingTabStrip tabs;
	public static FragmentHouse_Detailed fragmentHouse_Detailed;

	public FragmentHouse_Detailed() {
		super();
		// Each construction overwrites this static field, so it refers to the most recently
		// created instance.
		fragmentHouse_Detailed=FragmentHouse_Detailed.this;
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.view = inflater.inflate(
				R.layout.activity_content_notitle, null);
		// Arguments carrying a "house" entry are required; without arguments getArguments returns
		// null and this line throws.
		housereadily = (Housereadily) this.getArguments().getSerializable(
				"house");
		setPager(this.view);
		return this.view;
	}

	public void setCurrentItem() {
		// Switches to the second page, the one built from FragmentHouse_Detailed_Custome.
		this.contentPager.setCurrentItem(1);
	}

	public void rePager() {
		// The record is reloaded first because getItem reads housereadily; a new adapter then
		// makes the pager create new page fragments from the reloaded record.
		housereadily = DataOperation.getHousereadilyById(housereadily.getId());
		adapter = new mPagerAdapter(getChildFragmentManager());
		contentPager.setAdapter(adapter);
	}

	private void setPager(View view) {
		this.contentPager = ((ViewPager) view
				.findViewById(R.id.content_pager));
		this.contentPager.setOnPageChangeListener(this);
		adapter = new mPagerAdapter(getChildFragmentManager());
		this.contentPager.setAdapter(this.adapter);
		// With two pages, a limit of 1 keeps both pages alive while either is shown.
		this.contentPager.setOffscreenPageLimit(1);
		tabs = ((PagerSlidingTabStrip) view.findViewById(R.id.tabs));
		// The strip is hidden but still bound to the pager and styled.
		tabs.setVisibility(View.GONE);
		tabs.setViewPager(this.contentPager);
		tabs.setIndicatorColor(Color.parseColor("#FFD5CA6A"));
		tabs.setDividerColor(Color.parseColor("#f3f7fa"));
		tabs.setBackgroundColor(Color.parseColor("#f3f7fa"));
		tabs.setUnderlineColor(Color.parseColor("#FFD5CA6A"));
		contentPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// Reports the selected page index to the activity, 0 for the house page
						// and 1 for the other.
						ActivityHouseDetailed.instance
								.setcurrentFragment(position);
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}

	private class mPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * The number of titles sets getCount, so two pages; the spaces pad the tab labels.
		 */
		private String[] title = new String[] { "      全部    ", "      出租    ", };

		public mPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions other than 0 and 1 return null, which getCount of 2 keeps from being
			// requested.
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			switch (position) {
			case 0:
				bundle.putSerializable("house", housereadily);
				fragment = new FragmentHouse_Detailed_House();
				fragment.setArguments(bundle);
				break;
			case 1:					
				bundle.putSerializable("house", housereadily);
				fragment = new FragmentHouse_Detailed_Custome();
				fragment.setArguments(bundle);
				break;
			default:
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

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
