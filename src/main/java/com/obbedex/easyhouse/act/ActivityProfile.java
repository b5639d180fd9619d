/*
 * Hosts a profile screen in one container and swaps in a mobile-binding fragment on request.
 * onCreate adds the profile fragment under the tag "FragmentProfile" on a fresh start, or finds it
 * again by that tag after recreation. Photo results and the save menu item are forwarded to that
 * fragment. onArticleSelected opens or closes the binding fragment, and onPrepareOptionsMenu picks
 * the menu and title by which fragment is current.
 */
package com.obbedex.easyhouse.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.StaticData;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.fragment.FragmentBindingMobile;
import com.obbedex.easyhouse.fragment.FragmentProfile;
import com.obbedex.easyhouse.util.FragmentUtil;
import com.obbedex.easyhouse.util.FragmentUtils;

public class ActivityProfile extends SwipeBackActivity {
	FragmentProfile fragmentProfile;
	FragmentBindingMobile fragmentBindingMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		dataPrepare();
		// Only a fresh start adds the fragment: after recreation the manager restores it, so
		// adding again would stack a duplicate and the restored instance must replace the one
		// built in dataPrepare.
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction()
					.add(R.id.container, fragmentProfile, "FragmentProfile").commit();
		} else {
			fragmentProfile = (FragmentProfile) fragmentManager.findFragmentByTag("FragmentProfile");
		}
	}

	private void dataPrepare() {
		fragmentProfile = new FragmentProfile();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, and any exception from the fragment's photo handlers is
		// only printed.
		if (resultCode == Activity.RESULT_OK) {
			// 205: picked from library, 206: taken with camera, 207: cropped
			switch (requestCode) {
			case 205:
				try {
					fragmentProfile.GET_PHOTO_FROM_LIBRARY();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 206:
				try {
					fragmentProfile.GET_PHOTO_FROM_SHOT();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 207:
				try {
					fragmentProfile.GET_PHOTO_FROM_CROP();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_save:
			fragmentProfile.save();
			break;

		default:
			break;
		}

		// The save item is handled here yet still passed to super, whose return value is used.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onArticleSelected(Object object, int action) {
		super.onArticleSelected(object, action);
		switch (action) {
		// open the mobile binding screen
		case StaticData.FRAGMENT_BINDING_MOBILE:
			// A new binding fragment is built on each request.
			fragmentBindingMobile = new FragmentBindingMobile();
			FragmentUtil.addFragment(this, R.id.container, fragmentBindingMobile);
			break;

		// close the mobile binding screen and refresh the profile
		case StaticData.REFRESH:
			// Popping the back stack removes the binding fragment added under
			// FRAGMENT_BINDING_MOBILE before the profile view is rebuilt.
			fragmentManager.popBackStack();
			fragmentProfile.initView();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (menu != null) {
			// Clearing first stops items from an earlier pass from piling up; the current
			// fragment's name then chooses the menu resource and action bar title.
			menu.clear();
			if (FragmentUtils.getFragmentSampleName(fragmentManager).equals("FragmentProfile")) {
				getMenuInflater().inflate(R.menu.profile, menu);
				initActionBar("个人资料", "#7ac5ec");
			} else {
				getMenuInflater().inflate(R.menu.none, menu);
				initActionBar("绑定手机", "#7ac5ec");
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

}
