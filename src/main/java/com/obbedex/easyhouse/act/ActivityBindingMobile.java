package com.obbedex.easyhouse.act;

import android.os.Bundle;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.fragment.FragmentBindingMobile;

/** Binds a mobile number (IntentUtil.toBindingMobile): FragmentBindingMobile, closed by its 152 once bound. */
public class ActivityBindingMobile extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.container, new FragmentBindingMobile()).commit();
		}
	}

	@Override
	public void onArticleSelected(Object obj, int code) {
		if (code == 152) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		super.onArticleSelected(obj, code);
	}
}
