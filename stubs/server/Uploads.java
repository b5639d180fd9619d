// Stand-in for the backend's /FileUploadServlet and its picture URLs (not to be had): house photos and avatars stored and served back.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Uploads implements StandInServer.Route {
	/** GET FILES + attachment id gives the uploaded file. */
	static final String FILES = "/files/";
	private final StandInServer server;
	private final Store store;

	Uploads(StandInServer server) {
		this.server = server;
		this.store = server.store;
	}

	/**
	 * type, houseReadilyId, attachment (the file): the photo goes on the user's house (or on none
	 * until a house update lists it); the reply lists it first, then the house's other photos.
	 * Without houseReadilyId (ApiSet.uploadAvatar: type=user&userId) the file is the user's avatar:
	 * the user's avatar becomes its URL, and the reply has the user's fields beside the photo.
	 */
	@Override
	public Object handle(StandInServer.Request request) {
		if (request.path.startsWith(FILES)) {
			return store.files.get(Store.toInt(request.path.substring(FILES.length())));
		}
		StandInServer.Upload file = request.files.get("attachment");
		if (file == null) {
			return Records.reply(0, "没有文件");
		}
		boolean avatar = request.get("houseReadilyId") == null;
		if (avatar && (request.userId() == null || request.userId().isEmpty())) {
			return Records.reply(0, "没有用户");
		}
		Map<String, Object> house = Store.own(store.houses, Store.toInt(request.get("houseReadilyId")), request.userId());
		Map<String, Object> photo = store.attachments.insert();
		String url = server.baseUrl() + FILES + photo.get("id");
		photo.put("houseReadilyId", house != null ? house.get("id") : 0);
		photo.put("type", request.get("type"));
		photo.put("name", file.name);
		photo.put("size", String.valueOf(file.bytes.length));
		photo.put("path", url);
		photo.put("spath", url);
		photo.put("mpath", url);
		photo.put("createTime", Store.now());
		store.files.put((Integer) photo.get("id"), file);
		List<Object> photos = new ArrayList<Object>();
		photos.add(photo);
		if (house != null) {
			Store.touch(house);
			for (Map<String, Object> other : store.attachments.where("houseReadilyId", house.get("id"))) {
				if (other != photo) {
					photos.add(other);
				}
			}
		}
		Map<String, Object> reply = Records.reply(1, "上传成功");
		if (avatar) {
			photo.put("userId", request.userId());
			store.user(request).put("avatar", url);
			reply = store.profile(request.userId());
			reply.putAll(Records.reply(1, "上传成功"));
		}
		reply.put("attachments", Store.wrap(photos));
		return reply;
	}
}
