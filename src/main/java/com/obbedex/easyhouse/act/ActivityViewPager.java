package com.obbedex.easyhouse.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseActivity;
import com.obbedex.easyhouse.library.adapter.ViewsPagerAdapter;

import java.util.Arrays;

/**
 * The first-use guide the home screen opens once per screen: "way" 2 before the groups
 * (ActivityQunZu), 3 before the tasks (ActivityTask). A picture, then the last page whose button
 * opens that screen. (A's activity.ActivityViewPager is the A main screen, not this.)
 */
public class ActivityViewPager extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		final boolean group = getIntent().getIntExtra("way", 2) == 2;
		ImageView picture = new ImageView(this);
		picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
		picture.setImageResource(group ? R.drawable.welcome2 : R.drawable.welcome3);
		View last = getLayoutInflater().inflate(group ? R.layout.viewpager_groupguide_last : R.layout.viewpager_taskguide_last, null);
		last.findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityViewPager.this, group ? ActivityQunZu.class : ActivityTask.class);
				intent.putExtra("Activityid", "2");
				startActivity(intent);
				finish();
			}
		});
		((ViewPager) findViewById(R.id.guide_pager)).setAdapter(new ViewsPagerAdapter(Arrays.asList(picture, last)));
	}
}
