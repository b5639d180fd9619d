/*
 * Lets the user edit their profile, with the shared current user as the single record every step
 * reads and writes. On creation the screen binds the header and the edit rows, loads
 * UserInfo.currentUser into the text fields, looks up the city name in the local city table, and
 * loads the city list in the background. Tapping a row focuses its field or opens a popup. The
 * avatar popup sends a gallery pick or a camera shot (then a crop) back through onActivityResult,
 * which submits the image; the reply sets the user's avatar. The city row shows a picker and
 * starts Baidu location, whose first fix renames the picker's top row. Save checks avatar, city,
 * email and name in that order before posting; the reply copies the saved fields into the shared
 * user.
 */
package com.obbedex.easyhouse.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.library.adapter.CityAdapter;
import com.obbedex.easyhouse.library.model.RequestParams;
import com.obbedex.easyhouse.library.custom.view.KeyboardLayout;
import com.obbedex.easyhouse.library.api.AvatarRequestSender;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.api.RequestSender;
import com.obbedex.easyhouse.library.api.UploadSender;
import com.obbedex.easyhouse.library.model.AvatarRequest;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.GlobalState;
import com.obbedex.easyhouse.library.model.UploadRequest;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.gsonbean.PhotoData;
import com.obbedex.easyhouse.library.util.FileUtils;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.obbedex.easyhouse.library.util.ValidatorUtils;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for editing the user's name, email, mobile, city and avatar; the back button and back key
 * both return the user data to the caller with result code OPERATION_DONE.
 */
public class ActivityProfile extends BaseActivity
implements View.OnClickListener {
   RelativeLayout avatarRow;
   Dialog cityDialog;
   CityAdapter cityAdapter;
   ListView cityListView;
   RelativeLayout cityRow;
   /**
    * City code sent on save. loadUserData seeds it from the stored user, so the save check passes
    * unless that code is empty.
    */
   String cityCode;
   CityPickListener cityPickListener;
   EditText emailEdit;
   RelativeLayout emailRow;
   ImageView avatarImage;
   TextView backButton;
   /**
    * Static rather than per instance, so the target file is still known in onActivityResult even
    * if this activity instance was recreated while the camera, gallery or crop app ran. Each
    * takePhoto or pickPhoto call points it at a new file under PHOTO_DIR.
    */
   public static Uri imageUri;
   public LocationReceiver locationReceiver;
   LinearLayout titleLayout;
   LinearLayout contentLayout;
   LocationClient locationClient;
   EditText mobileEdit;
   RelativeLayout mobileRow;
   PopupWindow popupWindow;
   EditText realNameEdit;
   RelativeLayout realNameRow;
   /**
    * Set only by KeyboardStateListener. onClick uses it so each toggleSoftInput call goes the
    * intended way: the avatar, city and back rows toggle only while the keyboard is shown, and the
    * text rows only while it is hidden.
    */
   boolean keyboardVisible;
   TextView saveButton;
   String userCity;
   /**
    * Index 0 always holds the location placeholder: both CityLoadTask and the city row build the
    * list that way. LocationReceiver overwrites only that index.
    */
   List<String> cityNames;
   TextView cityText;
   TextView titleText;
   UserInfo userInfo;
   TextView statusText;

   public ActivityProfile() {
      this.keyboardVisible = false;
      this.userInfo = new UserInfo();
   }

   /**
    * Asks a crop activity for a 1:1 square of width x height, saved as JPEG. The output uri is the
    * same as the input, so the cropped image replaces the source file. Because return-data is
    * false, the image comes back only as that file, never as a bitmap extra. The result arrives in
    * onActivityResult under requestCode.
    */
   private void startCrop(Uri uri, int width, int height, int requestCode) {
      Intent intent = new Intent("com.android.camera.action.CROP");
      intent.setDataAndType(uri, "image/*");
      intent.putExtra("crop", "true");
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("outputX", width);
      intent.putExtra("outputY", height);
      intent.putExtra("scale", true);
      intent.putExtra("output", uri);
      intent.putExtra("return-data", false);
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      intent.putExtra("noFaceDetection", true);
      this.startActivityForResult(intent, requestCode);
   }

   /**
    * UserUpdateCallback handles the reply, copying the saved fields back into the shared user and
    * showing a message.
    */
   private void submitRequest(RequestParams requestParams) {
      RequestSender.post(requestParams, new UserUpdateCallback(this));
   }

   /**
    * The reply is handled by AvatarSubmitCallback, which behaves exactly like
    * AvatarUploadCallback.
    */
   private synchronized void submitAvatar(AvatarRequest avatarRequest) {
      AvatarRequestSender.submit(avatarRequest, new AvatarSubmitCallback(this));
   }

   /**
    * Sends the file at filePath as an upload of type avatar through UploadSender.
    * AvatarUploadCallback handles the reply, as it does for submitAvatar.
    */
   final void uploadAvatar(String filePath) {
      UploadRequest uploadRequest = new UploadRequest();
      uploadRequest.setFilePath(filePath);
      uploadRequest.setType("avatar");
      UploadSender.upload(uploadRequest, new AvatarUploadCallback(this));
   }

   /**
    * Until this listener is attached, keyboardVisible stays false, the value the constructor gives
    * it.
    */
   private void setupKeyboard() {
      ((KeyboardLayout)this.findViewById(R.id.kdl_container)).setOnkbdStateListener(new KeyboardStateListener(this));
   }

   private void loadUserData() {
      // userInfo becomes the application-wide object itself, so this screen and
      // UserInfo.currentUser share one reference.
      this.userInfo = UserInfo.currentUser;
      // Seeding cityCode here means a save without opening the picker still sends the user's
      // existing city.
      this.cityCode = this.userInfo.getCityCode();
      this.fillFields();
   }

   private void showPhotoPopup() {
      // Builds a popup only when none is showing, so repeated taps on the avatar row do not stack
      // windows. The pick and take handlers dismiss the popup and null it.
      if (popupWindow == null || !popupWindow.isShowing()) {
         LinearLayout window = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_photo, null);
         // -2 is WRAP_CONTENT for both width and height, so the popup takes the size of its
         // inflated layout.
         popupWindow = new PopupWindow(window, -2, -2);
         TextView textView1 = (TextView) window.findViewById(R.id.tv_photo_pick);
         TextView textView2 = (TextView) window.findViewById(R.id.tv_photo_take);
         textView1.setOnClickListener(this);
         textView2.setOnClickListener(this);
         // Color 0 is fully transparent, so only the inflated layout is visible over the screen.
         ColorDrawable colorDrawable = new ColorDrawable(0);
         popupWindow.setBackgroundDrawable(colorDrawable);
         popupWindow.setAnimationStyle(R.style.AnimTop);
         popupWindow.setFocusable(true);
         popupWindow.setTouchable(true);
         popupWindow.setOutsideTouchable(true);
         popupWindow.showAtLocation((KeyboardLayout)this.findViewById(R.id.kdl_container), Gravity.CENTER, 0, 0);
      }
   }

   final void fillFields() {
      this.realNameEdit.setText(this.userInfo.getRealName());
      this.emailEdit.setText(this.userInfo.getEmail());
      this.mobileEdit.setText(this.userInfo.getMobile());
      // Default label, kept when the user has no city code or the code matches no row in the city
      // table.
      this.cityText.setText("未选择");
      if (StringUtils.hasText(this.userInfo.getCityCode())) {
         // Only the first row matching CityCode is used for the label. The cursor is closed
         // whether or not a row was found.
         Cursor cursor = DatabaseHelper.query("select * from city where CityCode=?", new String[]{this.userInfo.getCityCode()});
         if (cursor.moveToFirst()) {
            this.cityText.setText(cursor.getString(cursor.getColumnIndex("CityName")));
         }
         cursor.close();
      }
      // Refreshes cityNames off the main thread. The city row still rebuilds its own list before
      // showing the picker.
      new CityLoadTask(this).execute(new String[0]);
   }

   private void bindEditViews() {
      this.cityRow = (RelativeLayout)this.findViewById(R.id.rl_user_item_city);
      this.emailRow = (RelativeLayout)this.findViewById(R.id.rl_user_item_email);
      this.realNameRow = (RelativeLayout)this.findViewById(R.id.rl_user_item_name);
      this.mobileRow = (RelativeLayout)this.findViewById(R.id.rl_user_item_mobile);
      this.avatarRow = (RelativeLayout)this.findViewById(R.id.rl_user_item_avatar);
      // Whole rows are clickable, so a tap anywhere on a row reaches onClick under that row's id.
      this.avatarRow.setOnClickListener(this);
      this.cityRow.setOnClickListener(this);
      this.emailRow.setOnClickListener(this);
      this.realNameRow.setOnClickListener(this);
      this.mobileRow.setOnClickListener(this);
      this.realNameEdit = (EditText)this.findViewById(R.id.et_user_edit);
      this.emailEdit = (EditText)this.findViewById(R.id.et_user_item_email);
      this.mobileEdit = (EditText)this.findViewById(R.id.et_user_item_mobile);
      this.cityText = (TextView)this.findViewById(R.id.tv_user_item_city);
      this.avatarImage = (ImageView)this.findViewById(R.id.iv_user_item_avatar);
      this.statusText = (TextView)this.findViewById(R.id.tv_user_tab_second);
   }

   private void bindHeader() {
      this.titleLayout = (LinearLayout)this.findViewById(R.id.ll_menu_item_title);
      this.contentLayout = (LinearLayout)this.findViewById(R.id.ll_menu_item_detail);
      this.backButton = (TextView)this.findViewById(R.id.tv_menu_item_back);
      // The header's right-hand view becomes the save button. onClick matches its id,
      // tv_menu_item_more, to run the save checks.
      this.saveButton = (TextView)this.findViewById(R.id.tv_menu_item_more);
      this.titleText = (TextView)this.findViewById(R.id.tv_menu_item_title_text);
      this.titleText.setText("个人资料");
      this.saveButton.setText("保存");
      this.backButton.setOnClickListener(this);
      this.saveButton.setOnClickListener(this);
   }

   private void initLocation() {
      this.cityPickListener = new CityPickListener(this);
      this.locationReceiver = new LocationReceiver(this);
      // Stops the client left by an earlier tap on the city row before replacing it, so only the
      // newest client keeps reporting to a receiver.
      if (this.locationClient != null) {
         this.locationClient.stop();
      }
      this.locationClient = new LocationClient(this);
      this.locationClient.registerLocationListener(this.locationReceiver);
   }

   private void setLocationOptions() {
      LocationClientOption options = new LocationClientOption();
      options.setOpenGps(true);
      // bd09ll is the Baidu coordinate type. Address type all is needed because LocationReceiver
      // reads the city from the fix's address.
      options.setCoorType("bd09ll");
      options.setServiceName("com.baidu.location.service_v2.9");
      options.setPoiExtraInfo(true);
      options.setAddrType("all");
      // With a 500 ms scan span the client keeps reporting repeatedly until LocationReceiver stops
      // it at the first fix that carries a city.
      options.setScanSpan(Integer.parseInt("500"));
      options.setPriority(1);
      options.setPoiNumber(10);
      options.disableCache(true);
      this.locationClient.setLocOption(options);
   }

   private void startLocation() {
      // Options must be applied before start(); requestLocation then asks for a fix right away
      // instead of waiting for the first scan.
      this.setLocationOptions();
      this.locationClient.start();
      this.locationClient.requestLocation();
   }

   private void takePhoto() {
      // A new file for each shot, so the static imageUri always names the latest capture target.
      File file = FileUtils.createImageFile(GlobalState.Paths.PHOTO_DIR);
      ActivityProfile.imageUri = Uri.fromFile(file);
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      intent.putExtra("output", ActivityProfile.imageUri);
      this.startActivityForResult(intent, AppData.GET_PHOTO_FROM_SHOT);
   }

   private void pickPhoto() {
      File file = FileUtils.createImageFile(GlobalState.Paths.PHOTO_DIR);
      ActivityProfile.imageUri = Uri.fromFile(file);
      Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
      intent.setType("image/*");
      // Sends the same square-crop extras as startCrop with a fixed 250x250 size, so
      // onActivityResult submits imageUri directly for GET_PHOTO_FROM_LIBRARY instead of cropping
      // again.
      intent.putExtra("crop", "true");
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("outputX", 250);
      intent.putExtra("outputY", 250);
      intent.putExtra("scale", true);
      intent.putExtra("return-data", false);
      intent.putExtra("output", ActivityProfile.imageUri);
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      intent.putExtra("noFaceDetection", true);
      this.startActivityForResult(intent, AppData.GET_PHOTO_FROM_LIBRARY);
   }

   public void showCityPicker(List<String> cities) {
      DialogUtils.dismiss(this.cityDialog);
      this.cityDialog = new Dialog(this, R.style.dialog);
      this.cityDialog.setContentView(R.layout.city_picker_panel);
      this.cityListView = (ListView) this.cityDialog.findViewById(R.id.lvAddresses);
      this.cityAdapter = new CityAdapter(this, cities);
      this.cityListView.setAdapter(this.cityAdapter);
      // The click listener is given the same list passed to the adapter.
      this.cityListView.setOnItemClickListener(new CityItemClickListener(this, cities));
      this.cityDialog.setCancelable(true);
      // Cancelable, so the back key closes the picker without a choice.
      this.cityDialog.show();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
      PhotoData data = new PhotoData();
      // Cancelled or failed results fall through and nothing is submitted.
      switch (resultCode) {
         case RESULT_OK: {
            switch (requestCode) {
               case AppData.GET_PHOTO_FROM_LIBRARY: {
                  try {
                     // For a gallery pick, imageUri is used without a null check. If it is null,
                     // getPath throws and the catch below swallows the error, so nothing is
                     // submitted.
                     data.setLocalPath_resize(imageUri.getPath());
                     data.setType("user");
                     this.submitAvatar(new AvatarRequest(data));
                  }
                  catch(Exception e) {
                     e.printStackTrace();
                  }
                  break;
               }
               case AppData.GET_PHOTO_FROM_SHOT: {
                  try {
                     // The camera saved the full photo to imageUri; the crop reads that file and
                     // writes a 250x250 square back to the same uri, returning as GET_PHOTO_FROM_CROP.
                     this.startCrop(ActivityProfile.imageUri, 250, 250, AppData.GET_PHOTO_FROM_CROP);
                  }
                  catch(Exception e) {
                     e.printStackTrace();
                  }
                  break;
               }
               case AppData.GET_PHOTO_FROM_CROP: {
                  try {
                     // The crop result is submitted only when imageUri is set. Otherwise the crop
                     // result is dropped silently.
                     if (imageUri != null) {
                        data.setLocalPath_resize(imageUri.getPath());
                        data.setType("user");
                        this.submitAvatar(new AvatarRequest(data));
                     }
                  }
                  catch(Exception e) {
                     e.printStackTrace();
                  }
                  break;
               }
            }
            break;
         }
      }
   }
   
   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.rl_user_item_avatar:
         if(keyboardVisible) {
            // Hides a showing keyboard before the popup appears, so the popup is not covered.
            StringUtils.toggleSoftInput(mobileEdit);
         }
         showPhotoPopup();
         break;
         case R.id.rl_user_item_name:{
            realNameEdit.requestFocus();
            // Moving the cursor to the end and then selecting all leaves the whole text selected,
            // so typing replaces it.
            realNameEdit.setSelection(realNameEdit.getText().toString().length());
            realNameEdit.selectAll();
            if(!keyboardVisible) {
               StringUtils.toggleSoftInput(realNameEdit);
            }
         }
         break;
         case R.id.rl_user_item_email:{
            emailEdit.requestFocus();
            emailEdit.setSelection(emailEdit.getText().toString().length());
            emailEdit.selectAll();
            if(!keyboardVisible) {
               StringUtils.toggleSoftInput(emailEdit);
            }
            break;
         }
         case R.id.rl_user_item_mobile:{
            mobileEdit.requestFocus();
            mobileEdit.setSelection(mobileEdit.getText().toString().length());
            mobileEdit.selectAll();
            if(!keyboardVisible) {
               StringUtils.toggleSoftInput(mobileEdit);
            }
            break;
         }
         case R.id.rl_user_item_city:{
            if(keyboardVisible) {
               StringUtils.toggleSoftInput(mobileEdit);
            }
            // Rebuilt from the city table on every tap, with the placeholder first. The picker is
            // shown, which sets cityAdapter, before location starts, so LocationReceiver finds a
            // non-empty list and an adapter to refresh.
            cityNames = new ArrayList<String>();
            cityNames.add("正在定位(当前城市)");
            Cursor cursor = DatabaseHelper.query("select * from city");
            while(cursor.moveToNext()) {
               cityNames.add(cursor.getString(cursor.getColumnIndex("CityName")));
            }
            dismissLoading();
            cursor.close();
            showCityPicker(cityNames);
            initLocation();
            startLocation();
            break;
         }
         case R.id.tv_photo_pick:
            pickPhoto();
            // Nulling the field makes the next avatar tap build a new popup, since showPhotoPopup
            // builds one only when popupWindow is null or not showing.
            popupWindow.dismiss();
            popupWindow = null;
            break;
         case R.id.tv_photo_take:
            takePhoto();
            popupWindow.dismiss();
            popupWindow = null;
            break;
         case R.id.tv_menu_item_more: {
            // Without a network the save stops here with a toast and no checks run.
            if(!isNetworkAvailable()) {
               showToast("请在联网状态下修改");
               return ;
            }
            // Checks run in a fixed order: avatar, then city, then email, then name. Only the
            // first failure is shown. Example: with an avatar set and cityCode empty, only the
            // choose-a-city toast appears, even if the email is also invalid. The request is
            // posted only when every check passes.
            if(StringUtils.isNotEmpty(userInfo.getAvatar())) {
               String mobileStr = mobileEdit.getText().toString();
               String nameStr = realNameEdit.getText().toString();
               String emailStr = emailEdit.getText().toString();
               RequestParams requestParams = new RequestParams("user");
               requestParams.setAction("update");
               requestParams.put("realName", nameStr);
               requestParams.put("mobile", mobileStr);
               // Lists the four fields this update carries.
               requestParams.put("properties", "mobile,email,realName,cityCode");
               if(StringUtils.hasText(cityCode)) {
                  requestParams.put("cityCode", cityCode);
                  // The email field is required: an empty or invalid address stops the save.
                  if(ValidatorUtils.isEmail(emailStr)) {
                     requestParams.put("email", emailStr);
                     if(!StringUtils.isNotEmpty(nameStr)) {
                        showToast("请输入您的姓名");
                     } else {
                        submitRequest(requestParams);
                     }
                  }else {
                     showToast("请输入正确的Email");
                  }
               } else {
                  showToast("请选择城市");
               }
            } else {
               showToast("请先上传头像");
            }
            break;
         }
         case R.id.tv_menu_item_back:{
            if(keyboardVisible) {
               StringUtils.toggleSoftInput(mobileEdit);
            }
            // Returns the shared userInfo with result code OPERATION_DONE. It carries whatever
            // earlier save and avatar replies wrote into it. Text typed since the last successful
            // save is not copied into it.
            Intent intent = new Intent();
            DataHolder dataHolder = new DataHolder();
            dataHolder.setUserInfo(userInfo);
            intent.putExtra("userData", dataHolder);
            setResult(AppData.OPERATION_DONE, intent);
            finish();
            break;
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_user_edit);
      // Views must be bound before loadUserData, because its fillFields writes into them.
      bindHeader();
      bindEditViews();
      loadUserData();
      fillFields();
      setupKeyboard();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
      // Every other key gets false and keeps the default handling.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         // Builds the same result the back button sends, without first hiding the keyboard.
         Intent intent = new Intent();
         DataHolder dataHolder = new DataHolder();
         dataHolder.setUserInfo(userInfo);
         intent.putExtra("userData", dataHolder);
         this.setResult(AppData.OPERATION_DONE, intent);
         this.finish();
      }
      return false;
   }

   @Override
   public void onDestroy() {
      // Stops a client still scanning, so no fix reaches LocationReceiver after the screen is
      // gone.
      if (this.locationClient != null) {
         this.locationClient.stop();
      }
      super.onDestroy();
   }

   @Override
   public void onResume() {
      super.onResume();
      if("1".equals(UserInfo.currentUser.getStatus())) {
         statusText.setText("");
      } else {
         statusText.setText("");
      }
   }

   /** Keeps keyboardVisible in step with the soft keyboard. */
   static class KeyboardStateListener implements KeyboardLayout.OnKbdStateListener {
      private final ActivityProfile activity;

      /**
       * Writes into the activity's field, which the click handlers read.
       */
      KeyboardStateListener(ActivityProfile activity) {
         this.activity = activity;
      }

      @Override
      public void onKbdStateChanged(boolean shown) {
         activity.keyboardVisible = shown;
      }
   }

   /** Reads the city table into cityNames, behind the "locating" row 0 as the city row lists them. */
   static class CityLoadTask extends AsyncTask<String, Void, List<String>> {
      private final ActivityProfile activity;

      CityLoadTask(ActivityProfile activity) {
         this.activity = activity;
      }

      @Override
      protected List<String> doInBackground(String... params) {
         List<String> names = new ArrayList<String>();
         names.add("正在定位(当前城市)");
         // Selects only CityName, so the name is read from column 0.
         Cursor cursor = DatabaseHelper.query("select CityName from city");
         while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
         }
         cursor.close();
         return names;
      }

      @Override
      protected void onPostExecute(List<String> names) {
         // onPostExecute runs on the main thread, so cityNames is replaced there rather than from
         // the background thread.
         activity.cityNames = names;
      }
   }

   /** Opens the city picker, as a tap on the city row does. */
   static class CityPickListener implements View.OnClickListener {
      private final ActivityProfile activity;

      CityPickListener(ActivityProfile activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(View v) {
         // Routes the tap through onClick as a tap on cityRow, so the list is rebuilt and location
         // restarts.
         activity.onClick(activity.cityRow);
      }
   }

   /** The first location fix: its city (without the trailing 市) replaces the picker's "locating" row 0. */
   static class LocationReceiver implements BDLocationListener {
      private final ActivityProfile activity;

      LocationReceiver(ActivityProfile activity) {
         this.activity = activity;
      }

      @Override
      public void onReceiveLocation(BDLocation location) {
         // A null fix or a fix without a city is ignored, and the client keeps scanning.
         String city = location == null ? null : location.getCity();
         // Both the list and the adapter must exist, which the city row ensures by showing the
         // picker before location starts.
         if (StringUtils.hasText(city) && activity.cityNames != null && !activity.cityNames.isEmpty()) {
            // Stopping the client first keeps later 500 ms scans from rewriting row 0.
            activity.locationClient.stop();
            // Example: a fix with city 广州市 makes row 0 read 广州. A city name without the trailing 市
            // is used as is.
            activity.cityNames.set(0, city.endsWith("市") ? city.substring(0, city.length() - 1) : city);
            activity.cityAdapter.notifyDataSetChanged();
         }
      }
   }

   /** The saved user record: the edited fields go into the user in use. */
   static class UserUpdateCallback extends JsonRequestCallBack<User> {
      private final ActivityProfile activity;

      UserUpdateCallback(ActivityProfile activity) {
         this.activity = activity;
      }

      @Override
      public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
         if (result) {
            // Writing into activity.userInfo also changes UserInfo.currentUser, since loadUserData
            // made them the same object.
            activity.userInfo.realName = response.getRealName();
            activity.userInfo.email = response.getEmail();
            activity.userInfo.mobile = response.getMobile();
            activity.userInfo.cityCode = response.getCityCode();
         }
         // A non-empty server message is shown first. Otherwise the fixed success or failure text
         // is chosen by result. On failure the null check on response keeps the message lookup
         // from throwing.
         activity.showToast(response != null && StringUtils.hasText(response.getMsg()) ? response.getMsg() : result ? "保存成功" : "保存失败");
      }
   }

   /** The uploaded avatar: the user's avatar becomes its URL, shown in the avatar row. */
   static class AvatarUploadCallback extends JsonRequestCallBack<User> {
      private final ActivityProfile activity;

      AvatarUploadCallback(ActivityProfile activity) {
         this.activity = activity;
      }

      @Override
      public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
         if (result) {
            // Setting avatar is what lets a later save pass its first check, which needs a
            // non-empty avatar.
            activity.userInfo.avatar = response.getAvatar();
            // The avatar row shows the image from the returned URL at once.
            ImageLoader.getInstance().displayImage(response.getAvatar(), activity.avatarImage);
         }
         activity.showToast(result ? "头像已上传" : "头像上传失败");
      }
   }

   /** AvatarRequestSender uploads the photo itself, so its answer is taken as AvatarUploadCallback's. */
   static class AvatarSubmitCallback extends AvatarUploadCallback {
      AvatarSubmitCallback(ActivityProfile activity) {
         // Takes over AvatarUploadCallback's handling unchanged, so both send paths set the avatar
         // and show the same toasts.
         super(activity);
      }
   }
}
