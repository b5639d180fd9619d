package com.obbedex.easyhouse.library.model;

import com.obbedex.easyhouse.library.gsonbean.PhotoData;

/** A photo (its localPath_resize file) to upload as the user's avatar (AvatarRequestSender). */
public class AvatarRequest {
	public final PhotoData photo;

	public AvatarRequest(PhotoData photo) {
		this.photo = photo;
	}
}
