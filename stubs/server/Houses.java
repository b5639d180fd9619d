// Stand-in for the backend's /rest/houseReadily (not to be had): houses with their labels, photos and follow-ups.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Houses extends Records {
	private static final String[] PHOTO_TYPES = { "fx", "sn", "xq", "bt" };
	/** Fields of a follow-up in houseFollows_add that are the app's own keys, not data. */
	private static final List<String> FOLLOW_NOT_DATA = Arrays.asList("id", "houseIndex", "houseId", "customerId", "syncState");
	private static final Type LIST = new TypeToken<List<Map<String, Object>>>() {
	}.getType();

	Houses(Store store) {
		super(store, store.houses, "houseReadilys", "房源");
	}

	@Override
	Map<String, Object> view(Map<String, Object> row) {
		Object id = row.get("id");
		Map<String, Object> view = new LinkedHashMap<String, Object>(row);
		view.put("houseFollows", Store.wrap(store.follows.where("houseReadilyId", id)));
		view.put("houseLabels", Store.wrap(store.labels.where("houseReadilyId", id)));
		view.put("attachments", Store.wrap(store.attachments.where("houseReadilyId", id)));
		// unitPrice: the total price over the area, to the cent; none without both.
		try {
			view.put("unitPrice", String.valueOf(Math.round(Double.parseDouble(String.valueOf(row.get("totalPrice"))) * 100
					/ Double.parseDouble(String.valueOf(row.get("area")))) / 100.0));
		} catch (NumberFormatException e) {
		}
		return Areas.named(view);
	}

	/**
	 * houseLabels (names, csv) replaces the labels, delAttachments (ids, csv) drops photos, and
	 * xxAttachments_add ("name,path,spath,mpath,size;...") puts photos of type xx on the house,
	 * taking over an uploaded photo with the same path. houseFollows_add (a JSON list of
	 * follow-ups) adds follow-ups, each keeping the app's id as appId, and delHouseFollows (ids or
	 * appIds, csv) drops them. delHouseOwners (customer ids, csv) drops owners from houseOwners.
	 */
	@Override
	void written(Map<String, Object> row, StandInServer.Request request) {
		Object id = row.get("id");
		String names = request.get("houseLabels");
		if (names != null) {
			store.labels.removeWhere("houseReadilyId", id);
			for (String name : names.split(",")) {
				if (!name.trim().isEmpty()) {
					Map<String, Object> label = store.labels.insert();
					label.put("userId", row.get("creater"));
					label.put("houseReadilyId", id);
					label.put("labelName", name.trim());
				}
			}
		}
		for (String photoId : String.valueOf(request.get("delAttachments")).split(",")) {
			Map<String, Object> photo = store.attachments.rows.get(Store.toInt(photoId));
			if (photo != null && id.equals(photo.get("houseReadilyId"))) {
				store.dropAttachments(Arrays.asList(photo));
			}
		}
		for (String type : PHOTO_TYPES) {
			for (String entry : String.valueOf(request.get(type + "Attachments_add")).split(";")) {
				String[] fields = Arrays.copyOf(entry.split(",", -1), 5);
				if (fields[1] == null || fields[1].isEmpty()) {
					continue;
				}
				List<Map<String, Object>> same = store.attachments.where("path", fields[1]);
				Map<String, Object> photo = same.isEmpty() ? store.attachments.insert() : same.get(0);
				if (same.isEmpty()) {
					photo.put("name", fields[0]);
					photo.put("path", fields[1]);
					photo.put("spath", fields[2]);
					photo.put("mpath", fields[3]);
					photo.put("size", fields[4]);
					photo.put("createTime", Store.now());
				}
				photo.put("houseReadilyId", id);
				photo.put("type", type);
			}
		}
		String added = request.get("houseFollows_add");
		List<Map<String, Object>> follows = added == null || added.isEmpty() ? Collections.<Map<String, Object>>emptyList()
				: new Gson().<List<Map<String, Object>>>fromJson(added, LIST);
		for (Map<String, Object> sent : follows) {
			Map<String, Object> follow = store.addFollow((Integer) id, Store.toInt(String.valueOf(sent.get("customerId"))),
					request.userId());
			for (Map.Entry<String, Object> field : sent.entrySet()) {
				if (!FOLLOW_NOT_DATA.contains(field.getKey())) {
					follow.put(field.getKey(), String.valueOf(field.getValue()));
				}
			}
			follow.put("appId", String.valueOf(sent.get("id")));
		}
		List<String> dropped = Arrays.asList(String.valueOf(request.get("delHouseFollows")).split(","));
		for (Map<String, Object> follow : store.follows.where("houseReadilyId", id)) {
			if (dropped.contains(String.valueOf(follow.get("id"))) || dropped.contains(follow.get("appId"))) {
				store.dropFollows("id", (Integer) follow.get("id"));
			}
		}
		String owners = (String) row.get("houseOwners");
		String gone = request.get("delHouseOwners");
		if (owners != null && gone != null && !gone.isEmpty()) {
			List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> owner : new Gson().<List<Map<String, Object>>>fromJson(owners, LIST)) {
				if (!Arrays.asList(gone.split(",")).contains(String.valueOf(owner.get("id")))) {
					kept.add(owner);
				}
			}
			row.put("houseOwners", new Gson().toJson(kept));
		}
	}

	@Override
	void removed(Map<String, Object> row) {
		Object id = row.get("id");
		store.labels.removeWhere("houseReadilyId", id);
		store.dropAttachments(store.attachments.where("houseReadilyId", id));
		store.dropFollows("houseReadilyId", (Integer) id);
	}
}
