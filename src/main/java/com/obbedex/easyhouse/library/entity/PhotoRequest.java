package com.obbedex.easyhouse.library.entity;

import com.obbedex.easyhouse.library.gsonbean.PhotoData;

/** A stored photo to upload (PhotoUploadApi). */
public class PhotoRequest {
	public final PhotoData photo;

	public PhotoRequest(PhotoData photo) {
		this.photo = photo;
	}
}
