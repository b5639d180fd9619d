/*
 * Edits the signed-in user's profile. The view is filled from MyApplication.getUser_2(). Tapping
 * the avatar offers a cropped gallery pick or a camera shot, and both write to the file held in
 * photo. The GET_PHOTO_ methods carry on once the pickers return: the gallery path uploads at
 * once, while the camera path first starts a crop (207), and the crop's result uploads. A status-1
 * reply from the server is stored through DataOperation.saveUser and sets RESULT_OK on the
 * activity.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.library.EDataFormat;
import com.fenbenor.library.EGson;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.base.StaticData;
import com.obbedex.easyhouse.bean.Houseattachment;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.BitmapUtil;
import com.obbedex.easyhouse.util.FileUtil;
import com.obbedex.easyhouse.util.ToastUtil;

import java.io.File;

/**
 * The profile (act.ActivityProfile): the avatar (from the gallery, 205, or the camera, 206, then
 * cropped, 207, and uploaded), the name and email saved with the host's save item, and the mobile,
 * bound through FRAGMENT_BINDING_MOBILE (FragmentBindingMobile).
 */
public class FragmentProfile extends BaseFragment {
	/** The file the picker, the camera and the crop write the avatar to. */
	File photo;
	ImageView avatar;
	EditText realName, email;
	TextView nameTip, mobile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_profile, container, false);
		avatar = (ImageView) view.findViewById(R.id.photoImage);
		nameTip = (TextView) view.findViewById(R.id.profile_name_tip);
		realName = (EditText) view.findViewById(R.id.profile_real_name);
		email = (EditText) view.findViewById(R.id.email);
		mobile = (TextView) view.findViewById(R.id.profile_mobile);
		avatar.setOnClickListener(this);
		view.findViewById(R.id.phoneChange).setOnClickListener(this);
		// initView writes into the views, so it runs only after all of them are found.
		initView();
		return view;
	}

	public void initView() {
		User user = MyApplication.getUser_2();
		nameTip.setText(user.getUserName());
		realName.setText(EDataFormat.getViewString(user.getRealName()));
		email.setText(EDataFormat.getViewString(user.getEmail()));
		mobile.setText(EDataFormat.getViewString(user.getMobile(), "未绑定手机"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.photoImage:
			// Item 0 is the gallery and item 1 the camera; which is the tapped index.
			new AlertDialog.Builder(activity).setItems(new String[] { "从相册选择", "拍照" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// photo is set on each choice, before either intent, because both
							// outputs point at it and the later GET_PHOTO_ calls read it back.
							photo = FileUtil.getUserPhotoUnuploadedPath(MyApplication.getUser_2().getUserId());
							Intent intent;
							if (which == 0) {
								intent = new Intent(Intent.ACTION_GET_CONTENT);
								intent.setType("image/*");
								putCrop(intent);
								// The request is started from the activity, so the result goes to
								// the activity with code 205 or 206, not to this fragment.
								activity.startActivityForResult(intent, 205);
							} else {
								intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// EXTRA_OUTPUT makes the camera write the full image to photo
								// instead of returning a thumbnail.
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
								activity.startActivityForResult(intent, 206);
							}
						}
					}).show();
			break;
		case R.id.phoneChange:
			// Passing null with FRAGMENT_BINDING_MOBILE hands the switch to the mobile binding
			// screen over to the host.
			mCallback.onArticleSelected(null, StaticData.FRAGMENT_BINDING_MOBILE);
			break;
		}
	}

	/** A 250x250 square crop written to photo. */
	private void putCrop(Intent intent) {
		// With return-data false and EXTRA_OUTPUT set, the cropped image is written to the file
		// rather than returned inside the result intent.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("return-data", false);
		// This reads the photo field, so photo must be set before putCrop is called.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
	}

	/** The gallery wrote its crop to photo. */
	public void GET_PHOTO_FROM_LIBRARY() {
		upload();
	}

	/** The camera wrote its shot to photo: crop it in place. */
	public void GET_PHOTO_FROM_SHOT() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The crop's input and output are both photo, so the shot is cropped in place.
		intent.setDataAndType(Uri.fromFile(photo), "image/*");
		putCrop(intent);
		activity.startActivityForResult(intent, 207);
	}

	public void GET_PHOTO_FROM_CROP() {
		upload();
	}

	private void upload() {
		Houseattachment attachment = new Houseattachment();
		attachment.setResizePath(photo.getAbsolutePath());
		attachment.setType("user");
		// The file is decoded before the upload so the callback can show the new image. A null
		// bitmap only skips the preview.
		final Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
		ApiSet.uploadAvatar(attachment, new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The code parses result, the base callback's field, rather than t, and reads it
				// after super.onSuccess.
				User user = (User) EGson.getObject(result, User.class);
				if (user == null) {
					return;
				}
				ToastUtil.showMessage(user.getMsg());
				// Only status 1 saves the returned user, shows the rounded image and sets
				// RESULT_OK. Any other status only shows the message.
				if (user.getStatus() == 1) {
					DataOperation.saveUser(user);
					if (bitmap != null) {
						avatar.setImageBitmap(BitmapUtil.getRoundBitmap(bitmap));
					}
					activity.setResult(Activity.RESULT_OK);
				}
			}
		});
	}

	/** The host's save item: the name and email go to the server, and the home screen reads them again. */
	public void save() {
		// Changes go onto a clone. The cached user is replaced by the server's reply through
		// saveUser only after status 1.
		User user = (User) MyApplication.getUser_2().clone();
		user.setRealName(realName.getText().toString());
		user.setEmail(email.getText().toString());
		// The second argument names the properties the request sends.
		ApiSet.upDateUser(user, "realName,email", new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				User user = (User) EGson.getObject(result, User.class);
				if (user == null) {
					return;
				}
				ToastUtil.showMessage(user.getMsg());
				if (user.getStatus() == 1) {
					DataOperation.saveUser(user);
					activity.setResult(Activity.RESULT_OK);
					// The screen closes only on status 1. Otherwise it stays open with the message
					// shown.
					activity.finish();
				}
			}
		});
	}
}
