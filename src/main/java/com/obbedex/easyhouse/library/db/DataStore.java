package com.obbedex.easyhouse.library.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.google.gson.Gson;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.bean.BeanArea;
import com.obbedex.easyhouse.bean.BeanAreaTable;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.library.bean.FollowBean;
import com.obbedex.easyhouse.library.database.UserStore;
import com.obbedex.easyhouse.library.entity.LoginRecord;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.library.gsonbean.PhotoData;
import com.obbedex.easyhouse.library.model.FollowUpRecord;
import com.obbedex.easyhouse.library.model.UserInfo;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The A screens' local store, in B's database through FinalDb. Tables: custom (ParamsCustom, key
 * customIndex, customId = the user it belongs to, id empty for a draft), houseOwner (OwnerLink: an
 * owner custom and the server id of a house), HouseData's (key houseIndex), PhotoData's (key
 * attachmentIndex), follow (FollowBean), and B's area and city. States of follows, owner links and
 * photos: 0 on the server, 1 deleted here, 2 new here; a photo is 3 once uploaded and until the
 * house lists it. HouseData.isDraft marks a house changed here and not yet stored by the server.
 */
public class DataStore {
	private static final int ANY = -1;
	private static final int DELETED = 1;
	private static final int NEW = 2;
	private static final int UPLOADED = 3;
	/** FinalDb's name for HouseData's table (the class name, dots as underscores). */
	private static final String HOUSE_TABLE = HouseData.class.getName().replace('.', '_');

	/** A link between an owner (a custom) and a house. */
	@Table(name = "houseOwner")
	private static class OwnerLink {
		@Id
		int ownerTableIndex;
		String houseReadilyId;
		int customIndex;
		String isMain;
		int state;
	}

	private static FinalDb db() {
		return MyApplication.getFinalDb();
	}

	// ---- areas and cities (tables area and city)

	public static String getAreaName(String code) {
		String name = code == null ? null : first("SELECT name FROM area WHERE id=?", code);
		return name == null ? "" : name;
	}

	/** The name of the city with this CityCode, or "". */
	public static String getCityName(String cityCode) {
		String name = cityCode == null ? null : first("SELECT CityName FROM city WHERE CityCode=?", cityCode);
		return name == null ? "" : name;
	}

	public static int getAreaGrade(String areaId) {
		return getCityLevel(areaId);
	}

	/** 0 for a city, 1 for an area whose parent is a city, 2 for an area below that. */
	public static int getCityLevel(String cityId) {
		if (first("SELECT CityCode FROM city WHERE CityCode=?", cityId) != null) {
			return 0;
		}
		String parentId = first("SELECT parentId FROM area WHERE id=?", cityId);
		if (parentId == null) {
			return 0;
		}
		return first("SELECT CityCode FROM city WHERE CityCode=?", parentId) != null ? 1 : 2;
	}

	// The first column of the first row, or null. FinalDb creates table area on BeanArea's first use.
	private static String first(String sql, String... args) {
		db().findAllBySql(BeanArea.class, "SELECT * FROM area WHERE 0");
		Cursor cursor = db().getDb().rawQuery(sql, args);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	// ---- customs

	/** Runs the given query on table custom. */
	public static List<ParamsCustom> queryCustoms(String sql) {
		return db().findAllBySql(ParamsCustom.class, sql);
	}

	/**
	 * Stores the custom for the current user (a new row, or the row of its customIndex or id) and
	 * links it to the houses of its houseReadilyIds. Returns the custom, customIndex set.
	 */
	public static ParamsCustom saveCustom(ParamsCustom custom) {
		custom.customId = UserInfo.currentUser.userId;
		if (custom.getCustomIndex() == 0 && hasId(custom.getId())) {
			for (ParamsCustom stored : db().findAll(ParamsCustom.class)) {
				if (custom.getId().equals(stored.getId())) {
					custom.setCustomIndex(stored.getCustomIndex());
				}
			}
		}
		if (custom.getCustomIndex() == 0) {
			db().save(custom);
			custom.setCustomIndex(lastRowId());
		} else {
			db().update(custom);
		}
		if (custom.getHouseReadilyIds() != null) {
			for (String houseId : custom.getHouseReadilyIds().split(",")) {
				if (hasId(houseId) && link(houseId, custom) == null) {
					OwnerLink link = new OwnerLink();
					link.houseReadilyId = houseId;
					link.customIndex = custom.getCustomIndex();
					link.isMain = "0";
					db().save(link);
				}
			}
		}
		return custom;
	}

	/** Before an owner is sent: houseReadilyIds lists the houses linked to it here. */
	public static void prepareUpload(ParamsCustom custom) {
		if ("1".equals(custom.getCtype())) {
			String ids = "";
			for (ParamsCustom link : getHouseLinks(custom)) {
				ids = join(ids, ",", link.getHouseReadilyId());
			}
			custom.setHouseReadilyIds(ids);
		}
	}

	/** The custom's house links, each a ParamsCustom giving getHouseReadilyId(). */
	public static List<ParamsCustom> getHouseLinks(ParamsCustom custom) {
		List<ParamsCustom> list = new ArrayList<ParamsCustom>();
		for (OwnerLink link : db().findAll(OwnerLink.class)) {
			if (link.customIndex == custom.getCustomIndex() && link.state != DELETED) {
				ParamsCustom item = new ParamsCustom();
				item.setHouseReadilyId(link.houseReadilyId);
				item.setOwnerTableIndex(link.ownerTableIndex);
				item.setState(link.state);
				item.setId(custom.getId());
				item.setCustomIndex(custom.getCustomIndex());
				list.add(item);
			}
		}
		return list;
	}

	/** Drops the house link that this item of getHouseLinks stands for. */
	public static void removeHouseLink(ParamsCustom link) {
		deleteOwnerRow(link.getOwnerTableIndex());
	}

	public static void removeHouseLink(HouseData house, ParamsCustom custom) {
		OwnerLink link = link(house.id, custom);
		if (link != null) {
			db().delete(link);
		}
	}

	// ---- owners of a house (custom rows, with the link's ownerTableIndex, state and isMain)

	public static List<ParamsCustom> getHouseOwners(HouseData house) {
		Map<Integer, ParamsCustom> customs = customs();
		List<ParamsCustom> owners = new ArrayList<ParamsCustom>();
		for (OwnerLink link : links(house)) {
			ParamsCustom owner = customs.get(link.customIndex);
			if (owner != null && link.state != DELETED) {
				owner.setOwnerTableIndex(link.ownerTableIndex);
				owner.setState(link.state);
				owner.setIsMain(link.isMain);
				owners.add(owner);
			}
		}
		return owners;
	}

	public static List<ParamsCustom> getOwners(HouseData house) {
		return getHouseOwners(house);
	}

	/** Writes the owner's link state and isMain to its link row. */
	public static void updateOwner(ParamsCustom owner) {
		OwnerLink link = ownerLink(owner.getOwnerTableIndex());
		if (link != null) {
			link.state = owner.getState();
			link.isMain = owner.getIsMain();
			db().update(link);
		}
	}

	/** Marks the owner's link deleted, to be sent with the next house sync. */
	public static void removeHouseOwner(ParamsCustom owner) {
		owner.setState(DELETED);
		updateOwner(owner);
	}

	public static void deleteOwnerRow(int ownerTableIndex) {
		OwnerLink link = ownerLink(ownerTableIndex);
		if (link != null) {
			db().delete(link);
		}
	}

	private static Map<Integer, ParamsCustom> customs() {
		Map<Integer, ParamsCustom> customs = new HashMap<Integer, ParamsCustom>();
		for (ParamsCustom custom : db().findAll(ParamsCustom.class)) {
			customs.put(custom.getCustomIndex(), custom);
		}
		return customs;
	}

	private static OwnerLink ownerLink(int ownerTableIndex) {
		for (OwnerLink link : db().findAll(OwnerLink.class)) {
			if (link.ownerTableIndex == ownerTableIndex) {
				return link;
			}
		}
		return null;
	}

	private static OwnerLink link(String houseId, ParamsCustom custom) {
		for (OwnerLink link : db().findAll(OwnerLink.class)) {
			if (link.customIndex == custom.getCustomIndex() && link.houseReadilyId.equals(houseId)) {
				return link;
			}
		}
		return null;
	}

	private static List<OwnerLink> links(HouseData house) {
		List<OwnerLink> list = new ArrayList<OwnerLink>();
		for (OwnerLink link : db().findAll(OwnerLink.class)) {
			if (hasId(house.id) && house.id.equals(link.houseReadilyId)) {
				list.add(link);
			}
		}
		return list;
	}

	// ---- houses

	public static List<HouseData> getAllHouses() {
		return db().findAll(HouseData.class);
	}

	public static List<HouseData> getHouses() {
		return getAllHouses();
	}

	/** The stored house with this server id, or a new one holding just the id. */
	public static HouseData getHouse(String id) {
		HouseData house = new HouseData();
		house.id = id;
		HouseData stored = find(house);
		return stored != null ? stored : house;
	}

	/** Stores the house: over the row of its houseIndex or id, else as a new row (houseIndex set). */
	public static void saveHouse(HouseData house) {
		house.customId = UserInfo.currentUser.userId;
		HouseData stored = find(house);
		if (stored != null) {
			house.houseIndex = stored.houseIndex;
			db().update(house);
			return;
		}
		int index = 0;
		for (HouseData other : db().findAll(HouseData.class)) {
			index = Math.max(index, Integer.parseInt(other.houseIndex));
		}
		house.houseIndex = String.valueOf(index + 1);
		db().save(house);
	}

	public static void updateHouse(HouseData house) {
		saveHouse(house);
	}

	/** Stores the house as changed here, until the server has stored it. */
	public static void cacheHouse(HouseData house) {
		house.isDraft = true;
		saveHouse(house);
	}

	/** Stores a draft copy of the house and returns the copy. */
	public static HouseData copyHouse(HouseData house) {
		HouseData copy = (HouseData) house.clone();
		cacheHouse(copy);
		return copy;
	}

	/** A draft, a house without server id, or follow or owner changes not yet sent. */
	public static boolean hasUnsyncedData(HouseData house) {
		HouseData stored = find(house);
		if ((stored != null ? stored : house).isDraft || !hasId(house.id)) {
			return true;
		}
		for (FollowBean follow : follows(house)) {
			if (follow.getSyncState() != 0) {
				return true;
			}
		}
		for (OwnerLink link : links(house)) {
			if (link.state != 0) {
				return true;
			}
		}
		return false;
	}

	/** Deletes the house with this server id, with its photos, follows and owner links. */
	public static void deleteHouse(String id) {
		deleteHouse(getHouse(id));
	}

	public static void deleteHouse(HouseData house) {
		List<PhotoData> photos = photos(house, ANY, null);
		photos.addAll(photos(house, DELETED, null));
		for (PhotoData photo : photos) {
			db().delete(photo);
		}
		for (FollowBean follow : follows(house)) {
			db().delete(follow);
		}
		for (OwnerLink link : links(house)) {
			db().delete(link);
		}
		HouseData stored = find(house);
		if (stored != null) {
			db().delete(stored);
		}
	}

	/**
	 * Puts the house's unsent changes into its request fields: houseFollows_add (the new follows
	 * as a JSON array), delHouseFollows and delHouseOwners (ids joined by ","), the uploaded photos
	 * ("name,path,spath,mpath,size" joined by ";", per type) and delAttachments ("id," each).
	 */
	public static void putChanges(HouseData house) {
		List<FollowBean> added = new ArrayList<FollowBean>();
		house.delHouseFollows = "";
		for (FollowBean follow : follows(house)) {
			if (follow.getSyncState() == NEW) {
				added.add(follow);
			} else if (follow.getSyncState() == DELETED) {
				house.delHouseFollows = join(house.delHouseFollows, ",", follow.getId());
			}
		}
		house.houseFollows_add = added.isEmpty() ? "" : new Gson().toJson(added);
		house.delHouseOwners = "";
		Map<Integer, ParamsCustom> customs = customs();
		for (OwnerLink link : links(house)) {
			if (link.state == DELETED && customs.containsKey(link.customIndex)) {
				house.delHouseOwners = join(house.delHouseOwners, ",", customs.get(link.customIndex).getId());
			}
		}
		house.fxAttachments_add = house.snAttachments_add = house.xqAttachments_add = house.btAttachments_add = "";
		for (PhotoData photo : photos(house, UPLOADED, null)) {
			String item = photo.getName() + "," + photo.getPath() + "," + photo.getSpath() + ","
					+ photo.getMpath() + "," + photo.getSize();
			if ("fx".equals(photo.getType())) {
				house.fxAttachments_add = join(house.fxAttachments_add, ";", item);
			} else if ("sn".equals(photo.getType())) {
				house.snAttachments_add = join(house.snAttachments_add, ";", item);
			} else if ("xq".equals(photo.getType())) {
				house.xqAttachments_add = join(house.xqAttachments_add, ";", item);
			} else if ("bt".equals(photo.getType())) {
				house.btAttachments_add = join(house.btAttachments_add, ";", item);
			}
		}
		house.delAttachments = "";
		for (PhotoData photo : photos(house, DELETED, null)) {
			house.delAttachments += photo.getId() + ",";
		}
	}

	/** After the server stored the house (its id set): no longer a draft, the changes sent marked done. */
	public static void markSynced(HouseData house) {
		house.isDraft = false;
		house.properties = house.houseFollows_add = house.delHouseFollows = house.delHouseOwners = "";
		house.fxAttachments_add = house.snAttachments_add = house.xqAttachments_add = house.btAttachments_add = "";
		house.delAttachments = "";
		saveHouse(house);
		for (FollowBean follow : follows(house)) {
			if (follow.getSyncState() == DELETED) {
				db().delete(follow);
			} else {
				follow.setSyncState(0);
				follow.setHouseId(house.id);
				db().update(follow);
			}
		}
		for (PhotoData photo : photos(house, ANY, null)) {
			if (photo.getState() == UPLOADED) {
				photo.setState(0);
			}
			photo.setHouseReadilyId(house.id);
			db().update(photo);
		}
		for (PhotoData photo : photos(house, DELETED, null)) {
			db().delete(photo);
		}
		for (OwnerLink link : links(house)) {
			if (link.state == DELETED) {
				db().delete(link);
			} else if (link.state != 0) {
				link.state = 0;
				db().update(link);
			}
		}
	}

	private static HouseData find(HouseData house) {
		for (HouseData stored : db().findAll(HouseData.class)) {
			if (ofHouse(house, stored.houseIndex, stored.id)) {
				return stored;
			}
		}
		return null;
	}

	// Whether a row with this houseIndex or house server id belongs to the house.
	private static boolean ofHouse(HouseData house, Object houseIndex, String houseId) {
		return house.houseIndex != null && house.houseIndex.equals(String.valueOf(houseIndex))
				|| hasId(house.id) && house.id.equals(houseId);
	}

	// A server id: not null, "" or "0".
	private static boolean hasId(String id) {
		return id != null && id.length() > 0 && !id.equals("0");
	}

	// ---- photos

	/** The house's photos, without those deleted here. */
	public static List<PhotoData> getPhotos(HouseData house) {
		return photos(house, ANY, null);
	}

	public static List<PhotoData> getPhotosByType(HouseData house, String type) {
		return photos(house, ANY, type);
	}

	public static List<PhotoData> getPhotosToUpload(HouseData house) {
		return photos(house, NEW, null);
	}

	/** Uploaded photos the house does not list yet. */
	public static List<PhotoData> getUploadedPhotos(HouseData house) {
		return photos(house, UPLOADED, null);
	}

	public static List<PhotoData> getDeletedPhotos(HouseData house) {
		return photos(house, DELETED, null);
	}

	public static boolean hasUnsyncedPhotos(HouseData house) {
		for (PhotoData photo : db().findAll(PhotoData.class)) {
			if (ofHouse(house, photo.getHouseIndex(), photo.getHouseReadilyId()) && photo.getState() != 0) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasUnuploadedPhotos(HouseData house) {
		return hasUnsyncedPhotos(house);
	}

	/** Stores a new photo of the house, to be uploaded. */
	public static void addPhoto(HouseData house, PhotoData photo) {
		photo.setHouseIndex(house.houseIndex == null ? 0 : Integer.parseInt(house.houseIndex));
		photo.setHouseReadilyId(house.id);
		photo.setState(NEW);
		db().save(photo);
		photo.setAttachmentIndex(lastRowId());
	}

	/** A photo the server has (an id) waits as deleted for the next house sync; others go. */
	public static void deletePhoto(PhotoData photo) {
		if (hasId(photo.getId())) {
			photo.setState(DELETED);
			db().update(photo);
		} else {
			db().delete(photo);
		}
	}

	public static void updatePhoto(PhotoData photo) {
		db().update(photo);
	}

	// The house's photos in this state (ANY: all but deleted), of this type unless null.
	private static List<PhotoData> photos(HouseData house, int state, String type) {
		List<PhotoData> list = new ArrayList<PhotoData>();
		for (PhotoData photo : db().findAll(PhotoData.class)) {
			if (ofHouse(house, photo.getHouseIndex(), photo.getHouseReadilyId())
					&& (state == ANY ? photo.getState() != DELETED : photo.getState() == state)
					&& (type == null || type.equals(photo.getType()))) {
				list.add(photo);
			}
		}
		return list;
	}

	// ---- follows

	/** The house's follows, without those deleted here. */
	public static List<FollowBean> getFollows(HouseData house) {
		List<FollowBean> list = new ArrayList<FollowBean>();
		for (FollowBean follow : follows(house)) {
			if (follow.getSyncState() != DELETED) {
				list.add(follow);
			}
		}
		return list;
	}

	/** Stores a new follow (id and, when missing, the time given here). */
	public static void addFollow(FollowBean follow) {
		follow.setId(UUID.randomUUID().toString());
		if (follow.getFollowTime() == null) {
			follow.setFollowTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		}
		follow.setSyncState(NEW);
		db().save(follow);
	}

	public static void updateFollow(FollowBean follow) {
		db().update(follow);
	}

	public static void deleteFollow(String id) {
		FollowBean follow = new FollowBean();
		follow.setId(id);
		db().delete(follow);
	}

	private static List<FollowBean> follows(HouseData house) {
		List<FollowBean> list = new ArrayList<FollowBean>();
		for (FollowBean follow : db().findAll(FollowBean.class)) {
			if (ofHouse(house, follow.getHouseIndex(), follow.getHouseId())) {
				list.add(follow);
			}
		}
		return list;
	}

	// ---- the main screen's lists and sync

	/** Runs the fragment (" and …" conditions, then an order clause) on table custom, into list. */
	public static void queryCustoms(ArrayList<ParamsCustom> list, String sql) {
		list.addAll(db().findAllBySql(ParamsCustom.class, "SELECT * FROM custom WHERE 1=1" + sql));
	}

	/** Runs the fragment on HouseData's table, into list. */
	public static void queryHouses(ArrayList<HouseData> list, String sql) {
		list.addAll(db().findAllBySql(HouseData.class, "SELECT * FROM \"" + HOUSE_TABLE + "\" WHERE 1=1" + sql));
	}

	/**
	 * The user's owners (ctype 1) whose name holds the filter's name and, when the filter gives a
	 * build type or price, area or room bounds, who own a house within them.
	 */
	public static List<ParamsCustom> matchCustoms(ParamsCustom filter) {
		List<ParamsCustom> list = new ArrayList<ParamsCustom>();
		for (ParamsCustom owner : db().findAll(ParamsCustom.class)) {
			if ("1".equals(owner.getCtype()) && String.valueOf(UserInfo.currentUser.userId).equals(owner.customId)
					&& (isEmpty(filter.getName()) || owner.getName() != null && owner.getName().contains(filter.getName()))
					&& ownsMatchingHouse(owner, filter)) {
				list.add(owner);
			}
		}
		return list;
	}

	private static boolean ownsMatchingHouse(ParamsCustom owner, ParamsCustom filter) {
		if (isEmpty(filter.getBuildType()) && isEmpty(filter.getBeginTotalPrice()) && isEmpty(filter.getEndTotalPrice())
				&& isEmpty(filter.getBeginArea()) && isEmpty(filter.getEndArea())
				&& isEmpty(filter.getBeginRoomNum()) && isEmpty(filter.getEndRoomNum())) {
			return true;
		}
		for (ParamsCustom link : getHouseLinks(owner)) {
			HouseData house = getHouse(link.getHouseReadilyId());
			if ((isEmpty(filter.getBuildType()) || filter.getBuildType().equals(house.buildType))
					&& within(house.totalPrice, filter.getBeginTotalPrice(), filter.getEndTotalPrice())
					&& within(house.area, filter.getBeginArea(), filter.getEndArea())
					&& within(house.roomNum, filter.getBeginRoomNum(), filter.getEndRoomNum())) {
				return true;
			}
		}
		return false;
	}

	// Whether the number lies within the bounds given (an empty bound: none).
	private static boolean within(String value, String begin, String end) {
		if (isEmpty(begin) && isEmpty(end)) {
			return true;
		}
		if (isEmpty(value)) {
			return false;
		}
		double number = Double.parseDouble(value);
		return (isEmpty(begin) || number >= Double.parseDouble(begin)) && (isEmpty(end) || number <= Double.parseDouble(end));
	}

	/** Deletes the stored custom (its row of customIndex), with its house links and follow-ups. */
	public static void deleteCustom(ParamsCustom custom) {
		for (OwnerLink link : db().findAll(OwnerLink.class)) {
			if (link.customIndex == custom.getCustomIndex()) {
				db().delete(link);
			}
		}
		for (FollowUpRecord record : getFollowUps(custom)) {
			db().delete(record);
		}
		db().delete(custom);
	}

	/** Deletes the stored custom of this server id, if any. */
	public static void deleteCustom(String id) {
		ParamsCustom custom = getCustom(id);
		if (custom != null) {
			deleteCustom(custom);
		}
	}

	public static void setLableState(String id, int state) {
		ParamsCustom custom = getCustom(id);
		if (custom != null) {
			custom.setLableState(state);
			db().update(custom);
		}
	}

	public static void saveCustomDraft(ParamsCustom custom) {
		custom.isDraft = true;
		saveCustom(custom);
	}

	public static void saveHouseDraft(HouseData house) {
		cacheHouse(house);
	}

	/**
	 * Of the server's id and version list, the houses not stored here or stored in another
	 * version. The user's stored houses (with a server id, not drafts) that the list lacks are deleted.
	 */
	public static List<HouseData> compareHouses(List<HouseData> online) {
		List<HouseData> changed = new ArrayList<HouseData>();
		List<String> ids = new ArrayList<String>();
		for (HouseData house : online) {
			HouseData stored = find(house);
			if (stored == null || stored.version != house.version) {
				changed.add(house);
			}
			ids.add(house.id);
		}
		for (HouseData stored : getAllHouses()) {
			if (String.valueOf(UserInfo.currentUser.userId).equals(stored.customId) && hasId(stored.id)
					&& !stored.isDraft && !ids.contains(stored.id)) {
				deleteHouse(stored);
			}
		}
		return changed;
	}

	/** Houses as the server sent them, stored over their rows unless a draft of them waits here. */
	public static void storeServerHouses(List<HouseData> houses) {
		for (HouseData house : houses) {
			HouseData stored = find(house);
			if (stored == null || !stored.isDraft) {
				saveHouse(house);
			}
		}
	}

	/** As compareHouses, for customs. */
	public static List<ParamsCustom> compareCustoms(List<ParamsCustom> online) {
		List<ParamsCustom> changed = new ArrayList<ParamsCustom>();
		List<String> ids = new ArrayList<String>();
		for (ParamsCustom custom : online) {
			ParamsCustom stored = getCustom(custom.getId());
			if (stored == null || stored.getVersion() != custom.getVersion()) {
				changed.add(custom);
			}
			ids.add(custom.getId());
		}
		for (ParamsCustom stored : db().findAll(ParamsCustom.class)) {
			if (String.valueOf(UserInfo.currentUser.userId).equals(stored.customId) && hasId(stored.getId())
					&& !stored.isDraft && !ids.contains(stored.getId())) {
				deleteCustom(stored);
			}
		}
		return changed;
	}

	/** Customs as the server sent them (customerId = id), stored over their rows unless a draft of them waits here. */
	public static void storeServerCustoms(List<ParamsCustom> customs) {
		for (ParamsCustom custom : customs) {
			custom.setCustomerId(custom.getId());
			ParamsCustom stored = getCustom(custom.getId());
			if (stored == null || !stored.isDraft) {
				saveCustom(custom);
			}
		}
	}

	private static ParamsCustom getCustom(String id) {
		if (hasId(id)) {
			for (ParamsCustom custom : db().findAll(ParamsCustom.class)) {
				if (id.equals(custom.getId())) {
					return custom;
				}
			}
		}
		return null;
	}

	/** A city's areas from the server (districts and blocks), stored unless the first block is already here. */
	public static void saveAreas(BeanAreaTable table) {
		List<BeanArea> blocks = table.getTableSetTwo().getList();
		if (blocks == null || blocks.isEmpty()
				|| first("SELECT id FROM area WHERE id=?", String.valueOf(blocks.get(0).getId())) != null) {
			return;
		}
		for (BeanArea area : blocks) {
			db().save(area);
		}
		for (BeanArea area : table.getTableSet().getList()) {
			db().save(area);
		}
	}

	// ---- customer follow-ups

	/** Stores a new follow-up (its time given here). */
	public static void saveFollowUp(FollowUpRecord record) {
		record.setFollowTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		db().save(record);
		record.setLID(lastRowId());
	}

	public static void deleteFollowUp(FollowUpRecord record) {
		db().delete(record);
	}

	/** The custom's follow-ups (of its server id, or else of its customIndex), oldest first. */
	public static List<FollowUpRecord> getFollowUps(ParamsCustom custom) {
		List<FollowUpRecord> list = new ArrayList<FollowUpRecord>();
		for (FollowUpRecord record : db().findAll(FollowUpRecord.class)) {
			if (hasId(custom.getId()) ? custom.getId().equals(record.getCustomId())
					: String.valueOf(custom.getCustomIndex()).equals(record.getCustomIndex())) {
				list.add(record);
			}
		}
		return list;
	}

	// ---- the signed-in user (library.database.UserStore) and table app_log

	public static UserInfo getUser() {
		return UserInfo.currentUser;
	}

	/** Stores the user's gesture lock, lock image, area and auto-login flag. */
	public static void saveUser(UserInfo user) {
		UserStore.update(user);
	}

	/** Clears the signed-in user's gesture lock. */
	/** The pattern is dropped and so is the auto-login: the account is opened by its password again. */
	public static void resetLockPattern() {
		UserInfo.currentUser.lockPattern = "";
		UserInfo.currentUser.loginFlag = 0;
		UserStore.update(UserInfo.currentUser);
	}

	public static boolean isLockPatternSet(String lockPattern) {
		return !isEmpty(lockPattern);
	}

	public static boolean hasLockPattern(String userName) {
		return UserStore.hasLockPattern(userName);
	}

	/** The signed-in user's app_log rows of this action, oldest first. */
	public static List<LoginRecord> getLogs(String action) {
		List<LoginRecord> list = new ArrayList<LoginRecord>();
		for (LoginRecord record : db().findAll(LoginRecord.class)) {
			if (action.equals(record.getAction()) && String.valueOf(UserInfo.currentUser.userId).equals(record.getUserId())) {
				list.add(record);
			}
		}
		return list;
	}

	/** Adds an app_log row of this action for the signed-in user, timed now. */
	public static void log(String action) {
		db().save(new LoginRecord(action, UserInfo.currentUser.userId, UserInfo.currentUser.userName,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
	}

	private static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	// ---- settings

	public static boolean isOfflineTipDismissed() {
		return settings().getBoolean("offlineTipDismissed", false);
	}

	public static void setOfflineTipDismissed() {
		settings().edit().putBoolean("offlineTipDismissed", true).commit();
	}

	private static SharedPreferences settings() {
		return MyApplication.getInstance().getSharedPreferences("DataStore", Context.MODE_PRIVATE);
	}

	private static int lastRowId() {
		Cursor cursor = db().getDb().rawQuery("SELECT last_insert_rowid()", null);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	private static String join(String list, String separator, String item) {
		return list.length() == 0 ? item : list + separator + item;
	}
}
