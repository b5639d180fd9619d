package com.obbedex.easyhouse.act;

import android.os.Bundle;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.fragment.FragmentContact;

/**
 * Contact picker: hosts FragmentContact (title and theme colour from extra_fragment_theme_color);
 * its pages return extra_contact_select_name/phone with RESULT_OK.
 */
public class ActivityContact extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.container, new FragmentContact()).commit();
		}
	}
}
