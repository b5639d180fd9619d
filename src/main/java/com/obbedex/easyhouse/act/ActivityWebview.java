package com.obbedex.easyhouse.act;

import android.os.Bundle;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseFragmentWebView;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.bean.BeanEvent;

/** A web page of the home screen (the "event" extra, BeanEvent): type 4 the points mall, 5 the news event; its title on the bar. */
public class ActivityWebview extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		BeanEvent event = (BeanEvent) getIntent().getSerializableExtra("event");
		initActionBar(event.getTitle(), "#7ac5ec");
		BaseFragmentWebView fragment = new BaseFragmentWebView();
		fragment.setWebUrl(event.getWebUrl());
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
		}
	}
}
