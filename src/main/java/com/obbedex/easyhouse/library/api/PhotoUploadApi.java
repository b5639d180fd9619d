package com.obbedex.easyhouse.library.api;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.bean.Houseattachment;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.entity.PhotoRequest;
import com.obbedex.easyhouse.library.gsonbean.PhotoData;
import com.obbedex.easyhouse.library.util.ParseUtils;

import java.util.List;

/**
 * Uploads a photo's resized file through ApiSet.upLoadPic (/FileUploadServlet). The reply, as
 * B's {status, attachments:{list:[photo]}}, gives the photo its server id, name, path, spath,
 * mpath and size; the photo is then stored as uploaded and reported to the callback.
 */
public class PhotoUploadApi {

	private static class Reply {
		Attachments attachments;
	}

	private static class Attachments {
		List<PhotoData> list;
	}

	/** The callback gets the photo; result is whether the server stored the file. */
	public static void upload(PhotoRequest request, final JsonRequestCallBack<PhotoData> callBack) {
		final PhotoData photo = request.photo;
		Houseattachment attachment = new Houseattachment();
		attachment.setType(photo.getType());
		attachment.setHouseReadilyId(ParseUtils.toInt(photo.getHouseReadilyId()));
		attachment.setResizePath(photo.getLocalPath_resize());
		boolean sent = ApiSet.upLoadPic(attachment, new JsonRequestCallBack<Reply>() {
			@Override
			public void onJsonRequestCallBack(boolean result, Reply reply, VolleyError error) {
				if (result) {
					PhotoData uploaded = reply.attachments.list.get(0);
					photo.setId(uploaded.getId());
					photo.setName(uploaded.getName());
					photo.setPath(uploaded.getPath());
					photo.setSpath(uploaded.getSpath());
					photo.setMpath(uploaded.getMpath());
					photo.setSize(uploaded.getSize());
					photo.setState(3);
					DataStore.updatePhoto(photo);
				}
				callBack.onJsonRequestCallBack(result, photo, error);
			}
		}.toAjax(Reply.class));
		if (!sent) {
			callBack.onJsonRequestCallBack(false, photo, new VolleyError("no file " + photo.getLocalPath_resize()));
		}
	}
}
