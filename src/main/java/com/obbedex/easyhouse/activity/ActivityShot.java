/*
 * Edits one house's photos. The house arrives under the "houseData" extra, and DataStore splits
 * its photos into per-category lists plus allPhotos, which backs the grid. A category button sets
 * pictureType and opens a gallery-or-camera popup. onActivityResult then resizes the chosen image,
 * adds it through DataStore and re-reads the lists. The sync label uploads each pending photo
 * through PhotoUploadApi, and UploadCallback counts the answers using uploadIndex, photoCount and
 * retryCount. When every upload has succeeded, syncToServer builds the attachment strings and
 * sends the house to HouseApi as an add or an update. Leaving returns the house with
 * REFRESH_HOUSE, but asks first if photos are unsynced.
 */
package com.obbedex.easyhouse.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.library.adapter.PhotoGridAdapter;
import com.obbedex.easyhouse.library.api.HouseApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.api.PhotoUploadApi;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.HouseRequest;
import com.obbedex.easyhouse.library.entity.PhotoRequest;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.library.gsonbean.HouseResponse;
import com.obbedex.easyhouse.library.gsonbean.PhotoData;
import com.obbedex.easyhouse.library.util.BitmapUtils;
import com.obbedex.easyhouse.library.util.FileUtils;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.util.StringUtils;

import java.util.List;

/**
 * Edits the photos of one house in three categories: "fx" (at most 2), "sn" (at most 8) and "xq"
 * (at most 4). The house is handed back to the caller with result code REFRESH_HOUSE.
 */
public class ActivityShot extends BaseActivity implements View.OnClickListener {
	LinearLayout headerLayout;
	LinearLayout footerLayout;
	TextView titleBackView;
	TextView syncView;
	TextView titleView;
	HouseData house;
	/**
	 * The per-category lists are re-read from DataStore after every add or delete, and onClick
	 * compares their sizes with the per-category limits.
	 */
	public List<PhotoData> fxPhotos;
	public List<PhotoData> snPhotos;
	public List<PhotoData> xqPhotos;
	/**
	 * allPhotos is the list the grid adapter was built with, so it is refilled in place with clear
	 * and addAll rather than reassigned.
	 */
	public List<PhotoData> allPhotos;
	public Button xqButton;
	public Button fxButton;
	public Button snButton;
	public GridView photoGrid;
	PhotoGridAdapter photoAdapter;
	TextView backLabel;
	TextView syncLabel;
	TextView titleLabel;
	RelativeLayout rootLayout;
	/**
	 * The category for the next picked or shot photo, read in onActivityResult. Being static, it
	 * is kept if this activity instance is recreated while the picker is in front, as long as the
	 * process lives.
	 */
	public static String pictureType;
	/**
	 * Target file for the camera, set by takePhoto and read back when request code REQUESTCODE_SHOT returns.
	 * Static for the same reason as pictureType.
	 */
	public static Uri photoUri;
	PopupWindow photoSourcePopup;
	PopupWindow deletePopup;
	PopupWindow photoConfirmPopup;
	/**
	 * The position in allPhotos that the delete confirmation removes; this class only reads it.
	 */
	public int selectedIndex;
	/**
	 * Holds the photos to upload while a sync run starts, then syncToServer overwrites it with the
	 * photos already uploaded.
	 */
	List<PhotoData> pendingPhotos;
	Handler handler = new ShotHandler(this);
	public int uploadMode = 1;
	
	int uploadedCount = 0;
	/**
	 * Reset to 1 at the start of each run and raised by one for each upload answer; the run ends
	 * once it exceeds photoCount.
	 */
	int uploadIndex = 1;
	int photoCount = 1;
	/**
	 * Counts failed uploads in the current run and is cleared to 0 after the failures are
	 * reported.
	 */
	int retryCount = 0;
	
	Message message = new Message();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shot);
		// loadHouseData must run before initViews, because initViews builds the grid adapter on
		// allPhotos.
		loadHouseData();
		initViews();
		initTitleViews();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Back with unsynced photos asks the user first; otherwise the house is returned with
			// code REFRESH_HOUSE, the same as the title back button.
			if (DataStore.hasUnsyncedPhotos(house)) {
				showDeletePopup();
			} else {
				Intent intent = new Intent();
				DataHolder data = new DataHolder();
				data.setHouseData(house);
				intent.putExtra("houseData", data);
				setResult(AppData.REFRESH_HOUSE, intent);
				ActivityShot.this.finish();
			}	
		}
		return false;
	}
	
	private synchronized void uploadPhoto(PhotoRequest task) {
		// Every upload gets its own UploadCallback, and all of them update the same counters on
		// this activity.
		PhotoUploadApi.upload(task, new UploadCallback(this));
	}
	
	
	private void initTitleViews() {
		headerLayout = (LinearLayout) findViewById(R.id.headerLinearLayout);
		footerLayout = (LinearLayout) findViewById(R.id.footerLinearLayout);
		titleBackView = (TextView) findViewById(R.id.titleBackView);
		syncView = (TextView) findViewById(R.id.titleCameraView);
		titleView = (TextView) findViewById(R.id.titleTitleView);
		titleView.setText("编辑图片");
		syncView.setText("同步");
	}
	private void loadHouseData() {
		// The caller must supply a DataHolder under "houseData"; without one, data is null and
		// getHouseData throws.
		DataHolder data = (DataHolder) ActivityShot.this.getIntent()
				.getSerializableExtra("houseData");
		house = data.getHouseData();
		fxPhotos = DataStore.getPhotosByType(house, "fx");
		snPhotos = DataStore.getPhotosByType(house, "sn");
		xqPhotos = DataStore.getPhotosByType(house, "xq");
		allPhotos = DataStore.getPhotos(house);
	}

	private void initViews() {
		xqButton = (Button) findViewById(R.id.photo_xiaoqu_button);
		fxButton = (Button) findViewById(R.id.photo_fangxing_button);
		snButton = (Button) findViewById(R.id.photo_shineigongnei_button);
		fxButton.setOnClickListener(this);
		snButton.setOnClickListener(this);
		xqButton.setOnClickListener(this);
		backLabel = (TextView) findViewById(R.id.titleBackView);
		backLabel.setOnClickListener(this);
		syncLabel = (TextView) findViewById(R.id.titleCameraView);
		syncLabel.setOnClickListener(this);
		titleLabel = (TextView) findViewById(R.id.titleTitleView);
		rootLayout = (RelativeLayout) findViewById(R.id.shot_rootLayout);
		photoGrid = (GridView) findViewById(R.id.photo_gridView);
		photoAdapter = new PhotoGridAdapter(this, allPhotos);
		photoGrid.setAdapter(photoAdapter);
		
	}
	private void openGallery() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Request code 5 marks a gallery pick when onActivityResult runs.
		startActivityForResult(
				Intent.createChooser(intent, "Select Picture"), 5);
	}

	private void showPhotoSourcePopup() {
		// A new popup is built on each call unless one is already showing, so repeated taps don't
		// stack popups.
		if (photoSourcePopup == null || !photoSourcePopup.isShowing()) {
			LayoutInflater inflater = LayoutInflater
					.from(this);
			LinearLayout view = (LinearLayout) inflater.inflate(
					R.layout.popup_photo_source, null);
			photoSourcePopup = new PopupWindow(view,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TextView picLabel = (TextView) view
					.findViewById(R.id.photoSourcePopupLabelTextView);
			TextView camLabel = (TextView) view
					.findViewById(R.id.photoSourcePopupLabelTextView2);
			picLabel.setOnClickListener(this);
			camLabel.setOnClickListener(this);
			// The transparent background, together with the focusable and outside-touchable
			// settings, lets a tap outside the popup close it.
			ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
			photoSourcePopup.setBackgroundDrawable(background);
			photoSourcePopup.setAnimationStyle(R.style.AnimationPreview);
			photoSourcePopup.setFocusable(true);
			photoSourcePopup.setTouchable(true);
			photoSourcePopup.setOutsideTouchable(true);
			photoSourcePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
	}

	private void showDeletePopup() {
		// Uses the same build-and-show pattern as the source popup; onClick handles its
		// isPostTextView (sync) and noPostTextView (leave) labels.
		if (deletePopup == null || !deletePopup.isShowing()) {
			LayoutInflater inflater = LayoutInflater
					.from(this);
			LinearLayout view = (LinearLayout) inflater.inflate(
					R.layout.popup_shot_back, null);
			deletePopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			TextView post1 = (TextView) view.findViewById(R.id.isPostTextView);
			TextView nslTextView = (TextView) view.findViewById(R.id.noPostTextView);
			nslTextView.setOnClickListener(this);
			post1.setOnClickListener(this);
			ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
			deletePopup.setBackgroundDrawable(background);
			deletePopup.setAnimationStyle(R.style.AnimationPreview);
			deletePopup.setFocusable(true);
			deletePopup.setTouchable(true);
			deletePopup.setOutsideTouchable(true);
			deletePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
	}

	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String name;
		// The file is named by the first usable value. For example, with no projectName, a
		// bigAreaName "A" and a smallAreaName "B" give "A_B"; with only "A", the name is "A"; with
		// neither, the id parsed as a number is used.
		if (StringUtils.isNotEmpty(house.projectName)) {
			name = house.projectName;
		} else {
			if (StringUtils.isNotEmpty(house.bigAreaName)
					&& StringUtils.isNotEmpty(house.smallAreaName)) {
				name = house.bigAreaName + "_" + house.smallAreaName;
			} else {
				if (StringUtils.isNotEmpty(house.bigAreaName)) {
					name = house.bigAreaName;
				} else {
					name = ParseUtils.parseNumber(house.id) + "";
				}
			}
		}
		photoUri = Uri.fromFile(FileUtils.createImageFile(name));
		intent.putExtra("orientation", 0);
		// With EXTRA_OUTPUT the camera writes to photoUri, so the result intent's data is not read
		// for request code REQUESTCODE_SHOT.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, AppData.REQUESTCODE_SHOT);
	}

	public void showPhotoDeletePopup() {
		// The confirmation for deleting allPhotos[selectedIndex]; onClick handles its two labels
		// as delete and cancel.
		if (photoConfirmPopup == null || !photoConfirmPopup.isShowing()) {
			LayoutInflater inflater = LayoutInflater
					.from(this);
			LinearLayout view = (LinearLayout) inflater.inflate(
					R.layout.popup_shot_delete_photo, null);
			photoConfirmPopup = new PopupWindow(view,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TextView post1 = (TextView) view
					.findViewById(R.id.titlePhotoDeleteTextView);
			TextView nslTextView = (TextView) view
					.findViewById(R.id.titlePhotoDeleteTextView2);
			nslTextView.setOnClickListener(this);
			post1.setOnClickListener(this);
			ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
			photoConfirmPopup.setBackgroundDrawable(background);
			photoConfirmPopup.setAnimationStyle(R.style.AnimationPreview);
			photoConfirmPopup.setFocusable(true);
			photoConfirmPopup.setTouchable(true);
			photoConfirmPopup.setOutsideTouchable(true);
			photoConfirmPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
	}
	public void syncToServer() {
		showToast("正在更新到服务器");
		// The four *_add strings are emptied first, so each sync rebuilds them from scratch.
		house.properties = "attachments";
		house.id = house.id;
		house.fxAttachments_add = "";
		house.snAttachments_add = "";
		house.xqAttachments_add = "";
		house.btAttachments_add = "";
		// This reads the photos already uploaded, not the ones to upload. Each photo is appended
		// to its type's string as name,path,spath,mpath,size followed by ';', and types other than
		// fx, sn, xq and bt are skipped.
		pendingPhotos = DataStore.getUploadedPhotos(house);
		
		photoCount = pendingPhotos.size();
		for (int i = 0; i < photoCount; i++) {
			PhotoData photo = pendingPhotos.get(i);
			if (photo.getType().equals("fx")) {
				house.fxAttachments_add += photo.getName() + ","
						+ photo.getPath() + "," + photo.getSpath() + ","
						+ photo.getMpath() + "," + photo.getSize() + ";";
			}
			if (photo.getType().equals("sn")) {
				house.snAttachments_add += photo.getName() + ","
						+ photo.getPath() + "," + photo.getSpath() + ","
						+ photo.getMpath() + "," + photo.getSize() + ";";
			}
			if (photo.getType().equals("xq")) {
				house.xqAttachments_add += photo.getName() + ","
						+ photo.getPath() + "," + photo.getSpath() + ","
						+ photo.getMpath() + "," + photo.getSize() + ";";
			}
			if (photo.getType().equals("bt")) {
				house.btAttachments_add += photo.getName() + ","
						+ photo.getPath() + "," + photo.getSpath() + ","
						+ photo.getMpath() + "," + photo.getSize() + ";";
			}
		}
		// Drops the trailing ';'. For example, two fx photos give "a,p1,s1,m1,10;b,p2,s2,m2,20",
		// while an empty string stays empty.
		if (!house.fxAttachments_add.equals("")) {
			house.fxAttachments_add = house.fxAttachments_add.substring(0,
					house.fxAttachments_add.length() - 1);
		}
		if (!house.snAttachments_add.equals("")) {
			house.snAttachments_add = house.snAttachments_add.substring(0,
					house.snAttachments_add.length() - 1);
		}
		if (!house.xqAttachments_add.equals("")) {
			house.xqAttachments_add = house.xqAttachments_add.substring(0,
					house.xqAttachments_add.length() - 1);
		}
		if (!house.btAttachments_add.equals("")) {
			house.btAttachments_add = house.btAttachments_add.substring(0,
					house.btAttachments_add.length() - 1);
		}

		// Deleted photos are sent by id, each followed by a comma; for example, ids 3 and 7 give
		// "3,7,".
		house.delAttachments = "";

		List<PhotoData> delList = DataStore.getDeletedPhotos(house);

		for (int i = 0; i < delList.size(); i++) {
			PhotoData photo = delList.get(i);
			house.delAttachments += photo.getId() + ",";
		}
		// The house, with its rebuilt attachment strings, is handed to DataStore before the
		// request goes out.
		DataStore.saveHouse(house);
		HouseRequest request = new HouseRequest(house);
		// An id that is null, empty or "0" takes the add path, and any other id takes the update
		// path. SaveFailCallback overrides nothing, so both paths end the same way.
		if (house.id == null || house.id.equals("")
				|| house.id.equals("0")) {
			HouseApi.addHouse(request, new SaveFailCallback(this));
		} else {
			HouseApi.updateHouse(request, new SaveSuccessCallback(this));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// A cancelled or failed picker leaves everything unchanged.
			if (resultCode == RESULT_OK) {
				PhotoData photo = new PhotoData();
				if (requestCode == AppData.REQUESTCODE_SHOT) {
					// The camera wrote its image to photoUri, so that file path becomes the raw
					// path.
					photo.setLocalPath_raw(photoUri.getPath());
				}
				if (requestCode == 5) {
					Uri _uri = data.getData();
					String picturePath = "";
					// A file: Uri already holds the path. Any other scheme is resolved through the
					// MediaStore DATA column, and the cursor is closed in finally even if reading
					// it throws.
					if (_uri.getScheme().equals("file")) {
						picturePath = _uri.getPath();
					} else {
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(_uri,
								filePathColumn, null, null, null);
						try {
							cursor.moveToFirst();
							int columnIndex = cursor
									.getColumnIndex(filePathColumn[0]);
							picturePath = cursor.getString(columnIndex);
						} finally {
							cursor.close();
						}
					}
					photo.setLocalPath_raw(picturePath);
				}
				// pictureType still holds the category from the button tap that opened the picker.
				photo.setType(pictureType);
				// The decoded image is saved again at a resize path derived from the raw path;
				// both paths are stored on the photo.
				Bitmap b = BitmapUtils.decodeBitmap(photo.getLocalPath_raw());
				photo.setLocalPath_resize(FileUtils.getResizePath(photo.getLocalPath_raw()));
				FileUtils.saveBitmap(b, photo.getLocalPath_resize());
				DataStore.addPhoto(house, photo);
				// The lists are re-read so that both the grid and the limit checks in onClick see
				// the new photo.
				List<PhotoData> list = DataStore.getPhotos(house);
				allPhotos.clear();
				allPhotos.addAll(list);
				photoAdapter.notifyDataSetChanged();
				fxPhotos = DataStore.getPhotosByType(house, "fx");
				snPhotos = DataStore.getPhotosByType(house, "sn");
				xqPhotos = DataStore.getPhotosByType(house, "xq");
			}
		} catch (Exception ex) {
			// Any exception, such as a result with no data or an unreadable path, is printed and
			// not passed on.
			ex.printStackTrace();
		}
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.photo_fangxing_button: 
			// pictureType is set even when the limit is reached; the popup opens only below the
			// limit.
			pictureType = "fx";
			if (fxPhotos.size() < 2) {
				showPhotoSourcePopup();
			} else {
				showToast("房型图不能超过2张\n请先删除一张");
			}
			break;
		case R.id.photo_shineigongnei_button:
			pictureType = "sn";
			if (snPhotos.size() < 8) {
				showPhotoSourcePopup();
			} else {
				showToast("室内图不能超过8张\n请先删除一张");
			}
			break;
		case R.id.photo_xiaoqu_button:
			pictureType = "xq";
			if (xqPhotos.size() < 4) {
				showPhotoSourcePopup();
			} else {
				showToast("小区图不能超过4张\n请先删除一张");
			}
			break;
		
		case R.id.photoSourcePopupLabelTextView:
			openGallery();
			// The popup is dismissed and dropped, so the next tap builds a fresh one.
			photoSourcePopup.dismiss();
			photoSourcePopup = null;
			break;
		case R.id.photoSourcePopupLabelTextView2:
			takePhoto();
			photoSourcePopup.dismiss();
			photoSourcePopup = null;
			break;
		case R.id.titleCameraView:
			// With nothing to upload, the house syncs at once. Otherwise every upload starts in
			// this loop, and UploadCallback calls syncToServer after the last answer only if none
			// failed.
			if (isNetworkAvailable()) {
				uploadedCount = allPhotos.size();
				pendingPhotos = DataStore.getPhotosToUpload(house);
				photoCount = pendingPhotos.size();
				uploadIndex = 1;
				if (photoCount == 0) {
					syncToServer();
				} else {
					showProgress("共" + photoCount + "张图片上传中");
					for (int i = 0; i < photoCount; i++) {
						PhotoData photo = pendingPhotos.get(i);
						uploadPhoto(new PhotoRequest(photo));
					}
					
				}
			}else{
				showToast("没有网络连接");
			}
			break;
			
		case R.id.noPostTextView:
			deletePopup.dismiss();
			deletePopup = null;
			Intent noPostIntent = new Intent();
			DataHolder data1 = new DataHolder();
			data1.setHouseData(house);
			noPostIntent.putExtra("houseData", data1);
			setResult(AppData.REFRESH_HOUSE, noPostIntent);
			ActivityShot.this.finish();
			break;
		case R.id.isPostTextView:
			//图片同步
			onClick(syncView);
			deletePopup.dismiss();
			deletePopup = null;
			break;
		case R.id.titlePhotoDeleteTextView:
			// The photo is deleted through DataStore, and the lists are then re-read just as after
			// adding a photo.
			DataStore.deletePhoto(allPhotos.get(selectedIndex));
		
			List<PhotoData> list = DataStore.getPhotos(house);
			allPhotos.clear();
			allPhotos.addAll(list);
			photoAdapter.notifyDataSetChanged();
			fxPhotos = DataStore.getPhotosByType(house, "fx");
			snPhotos = DataStore.getPhotosByType(house, "sn");
			xqPhotos = DataStore.getPhotosByType(house, "xq");
			photoConfirmPopup.dismiss();
			photoConfirmPopup = null;
			break;
		case R.id.titlePhotoDeleteTextView2:
			photoConfirmPopup.dismiss();
			photoConfirmPopup = null;
			break;
			
		case R.id.titleBackView:
			// Works the same as the back key in onKeyDown.
			if (DataStore.hasUnsyncedPhotos(house)) {
				showDeletePopup();
			} else {
				Intent intent = new Intent();
				DataHolder data = new DataHolder();
				data.setHouseData(house);
				intent.putExtra("houseData", data);
				setResult(AppData.REFRESH_HOUSE, intent);
				ActivityShot.this.finish();
			}
			
			break;
		}
	}

	/** The screen's handler; nothing posts to it. */
	static class ShotHandler extends Handler {
		ShotHandler(ActivityShot activity) {
		}
	}

	/**
	 * One photo's upload (PhotoUploadApi stores an uploaded one). When the last of the run has
	 * answered, the house is synced, or the failures are reported so the user can sync again.
	 */
	static class UploadCallback extends JsonRequestCallBack<PhotoData> {
		private ActivityShot activity;

		UploadCallback(ActivityShot activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, PhotoData photo, VolleyError error) {
			if (!result) {
				activity.retryCount++;
			}
			// Worked example with photoCount 3: uploadIndex starts at 1, the first two answers
			// raise it to 2 and 3 and keep the progress showing, and the third raises it to 4,
			// which ends the run.
			activity.uploadIndex++;
			if (activity.uploadIndex <= activity.photoCount) {
				activity.showProgress("共" + activity.photoCount + "张图片上传中");
				return;
			}
			activity.dismissProgress();
			// A run with no failures goes on to send the house; otherwise the user is told how
			// many photos failed and must sync again.
			if (activity.retryCount == 0) {
				activity.syncToServer();
			} else {
				activity.showToast(activity.retryCount + "张图片上传失败,请重新同步");
				activity.retryCount = 0;
			}
		}
	}

	/** The house's update (HouseApi marks it and its photos synced): the house goes back to the caller (REFRESH_HOUSE). */
	static class SaveSuccessCallback extends JsonRequestCallBack<HouseResponse> {
		private ActivityShot activity;

		SaveSuccessCallback(ActivityShot activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
			// When the request fails or the status is not 1, the screen stays open with a failure
			// toast and the house is not returned.
			if (!result || response.status != 1) {
				activity.showToast("同步失败");
				return;
			}
			activity.showToast("同步成功");
			DataHolder data = new DataHolder();
			data.setHouseData(activity.house);
			activity.setResult(AppData.REFRESH_HOUSE, new Intent().putExtra("houseData", data));
			activity.finish();
		}
	}

	/** The add of a house the server doesn't know yet (HouseApi gives it its id); then as an update. */
	static class SaveFailCallback extends SaveSuccessCallback {
		SaveFailCallback(ActivityShot activity) {
			super(activity);
		}
	}
}
