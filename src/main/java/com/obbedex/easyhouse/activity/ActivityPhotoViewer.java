/*
 * Shows a swipeable full-screen gallery of the photos passed in the intent's list extra, opening
 * at its position extra. After recreation, the page saved in onSaveInstanceState replaces the
 * intent's position. A text indicator shows the current page as index over total.
 */
package com.obbedex.easyhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.custom.view.HackyViewPager;
import com.obbedex.easyhouse.library.gsonbean.PhotoData;
import com.obbedex.easyhouse.library.util.StringUtils;

import java.util.List;

public class ActivityPhotoViewer extends BaseActivity {
	
	HackyViewPager photoPager;/*相片滑动图*/
	LinearLayout backArea;
	LinearLayout toolbar;
	TextView pageIndicator;/*分页指示器*/
	List<PhotoData> photos;/*相片数据列表*/
	
	private void bindViews(){
		backArea = (LinearLayout)findViewById(R.id.backArea);
		toolbar = (LinearLayout)findViewById(R.id.toolbar);
		TextView backLabel = (TextView)findViewById(R.id.backLabel);
		pageIndicator = (TextView)findViewById(R.id.photoIndex);
		// Overwritten in onCreate once the photo count is known.
		pageIndicator.setText("1/1");
		backLabel.setText("返回");
		toolbar.setVisibility(View.GONE);
		backArea.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				ActivityPhotoViewer.this.exit();
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_viewer);
		Intent mainIntent = getIntent();
		// The list must be present, since getCount and the indicator both call size() on it.
		photos = (List<PhotoData>) mainIntent.getSerializableExtra("list");
		// getExtras() assumes the intent carries extras; the position is zero-based.
		int itemPosition = mainIntent.getExtras().getInt("position", 0);
		if (savedInstanceState != null) {
			// After recreation the saved page takes precedence over the intent's position.
			itemPosition = savedInstanceState.getInt("STATE_POSITION");
		}
		bindViews();
		photoPager = (HackyViewPager) findViewById(R.id.view_pager);
		photoPager.setAdapter(new PhotoPagerAdapter(this, photos));
		photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			public void onPageScrollStateChanged(int state) {
			}
			public void onPageSelected(int position) {
				// Positions are zero-based, so position 0 of 3 photos shows 1/3.
				pageIndicator.setText( ( position + 1) + "/" + photos.size());
			}
		});
		photoPager.setCurrentItem(itemPosition);
		// Set here as well as in the listener; e.g. opening at position 2 of 5 shows 3/5.
		pageIndicator.setText((itemPosition + 1) + "/" + photos.size());
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_POSITION", photoPager.getCurrentItem());
	}
	
	/** One full-size ImageView per photo: the local resized copy if there is one, else the server's medium picture. */
	static class PhotoPagerAdapter extends PagerAdapter {
		private ActivityPhotoViewer activity;
		private List<PhotoData> photos;

		PhotoPagerAdapter(ActivityPhotoViewer activity, List<PhotoData> photos) {
			this.activity = activity;
			this.photos = photos;
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself, so each page view is its own key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoData photo = photos.get(position);
			ImageView image = new ImageView(activity);
			String uri = StringUtils.isNotEmpty(photo.getLocalPath_resize()) ? "file://" + photo.getLocalPath_resize() : photo.getMpath();
			ImageLoader.getInstance().displayImage(uri, image);
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the ImageView added in instantiateItem, so removing it frees the page.
			container.removeView((View) object);
		}
	}
}
