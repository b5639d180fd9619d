// Stand-in for the backend's database (not to be had): the records the stand-in server keeps in memory.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Rows are maps: ids Integer, version Double, times "yyyy-MM-dd HH:mm:ss", other fields as the app sent them. */
class Store {
	final Table houses = new Table();
	final Table customers = new Table();
	final Table follows = new Table();
	final Table labels = new Table();
	final Table attachments = new Table();
	/** Users by userId: registered through usercheck, or made on first contact of a userId; company, store and idCard are the account's data, which no request edits. */
	final Table users = new Table();
	final Table groups = new Table();
	/** Group memberships: baseGroupId, userId. */
	final Table members = new Table();
	/** Join requests: baseGroupId, userId, description, isPass (-1 pending, 1 approved, 0 rejected). */
	final Table applications = new Table();
	/** Group messages: chat (mtype 3) and shares of a house (1) or customer (2). */
	final Table messages = new Table();
	/** Verification codes "sent" to a mobile by usercheck sendcode (the SMS): mobile, stype, code (6 digits), userId (zhmm: whose). */
	final Table codes = new Table();
	/** Task plans, one per user: userId, taskCount (days), taskHouse, taskCustomer, taskShare, taskFollow, startTime. */
	final Table tasks = new Table();
	/** Sign-ins on a plan: taskId, cell (1..taskCount), createTime. */
	final Table signins = new Table();
	/** VIP orders: ordersId, mtype, ftype (months), subject, remarks, money, state (0 unpaid; nothing pays one), creater. */
	final Table orders = new Table();
	/** The transfer market's owners' listings: the fields /rest/house findByIdHouse shows, cityCode, boardId, verifyStatus ("1" reviewed), and the owner's userName and mobile. */
	final Table transfers = new Table();
	/** Reports on listings (guid, ptype, description, userId). */
	final Table transferReports = new Table();
	/** Umeng's online parameters (key, value), which the MobclickAgent stand-in fetches. */
	final Table onlineParams = new Table();
	/** Uploaded files by attachment id. */
	final Map<Integer, StandInServer.Upload> files = new HashMap<Integer, StandInServer.Upload>();

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Marks a row changed: the app's sync downloads a row again when its version differs from its copy. */
	static void touch(Map<String, Object> row) {
		Double version = (Double) row.get("version");
		row.put("version", version == null ? 1.0 : version + 1);
		row.put("updateTime", now());
	}

	static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static Map<String, Object> wrap(List<?> list) {
		Map<String, Object> wrapper = new LinkedHashMap<String, Object>();
		wrapper.put("list", list);
		return wrapper;
	}

	/** Puts under key the page pageNo (from 1) of pageSize rows (none or 0: all) as {list, totalCount}. */
	static Map<String, Object> page(Map<String, Object> reply, String key, List<?> rows, StandInServer.Request request) {
		int size = toInt(String.valueOf(request.get("pageSize")));
		int from = size > 0 ? Math.max(toInt(String.valueOf(request.get("pageNo"))) - 1, 0) * size : 0;
		Map<String, Object> page = wrap(rows.subList(Math.min(from, rows.size()), size > 0 ? Math.min(from + size, rows.size()) : rows.size()));
		page.put("totalCount", rows.size());
		reply.put(key, page);
		return reply;
	}

	/**
	 * The caller's user record; userName and password are kept from the first request of that
	 * userId that sends them (not a password that a user update is changing to).
	 */
	Map<String, Object> user(StandInServer.Request request) {
		List<Map<String, Object>> found = users.where("userId", request.userId());
		Map<String, Object> user = found.isEmpty() ? users.insert() : found.get(0);
		user.put("userId", request.userId());
		boolean newPassword = Arrays.asList(String.valueOf(request.get("properties")).split(",")).contains("password");
		for (String key : Arrays.asList("userName", "password")) {
			String value = key.equals("password") && newPassword ? null : request.get(key);
			if (!user.containsKey(key) && value != null && !value.isEmpty()) {
				user.put(key, value);
			}
		}
		return user;
	}

	/** What replies show of a user: the stored fields but id, password and auth. */
	Map<String, Object> profile(Object userId) {
		Map<String, Object> profile = new LinkedHashMap<String, Object>();
		for (Map<String, Object> user : users.where("userId", userId)) {
			profile.putAll(user);
			profile.remove("id");
			profile.remove("password");
			profile.remove("auth");
		}
		return profile;
	}

	/** A group with its area's names, its creator's names, its member count and its counts of shared houses and customers. */
	Map<String, Object> groupView(Map<String, Object> group) {
		Map<String, Object> view = Areas.named(new LinkedHashMap<String, Object>(group));
		Map<String, Object> creater = profile(group.get("creater"));
		view.put("createrName", creater.get("userName"));
		view.put("createrRealName", creater.get("realName"));
		view.put("memberCount", members.where("baseGroupId", group.get("id")).size());
		int houses = 0;
		int customers = 0;
		for (Map<String, Object> share : messages.where("baseGroupId", group.get("id"))) {
			houses += "1".equals(share.get("mtype")) ? 1 : 0;
			customers += "2".equals(share.get("mtype")) ? 1 : 0;
		}
		view.put("houseReadilyCount", houses);
		view.put("customerCount", customers);
		return view;
	}

	/** The user's membership of the group, or null. */
	Map<String, Object> member(Object groupId, Object userId) {
		for (Map<String, Object> member : members.where("baseGroupId", groupId)) {
			if (String.valueOf(userId).equals(String.valueOf(member.get("userId")))) {
				return member;
			}
		}
		return null;
	}

	/** Makes the user a member of the group, once. */
	void join(Object groupId, Object userId) {
		if (member(groupId, userId) == null) {
			Map<String, Object> member = members.insert();
			member.put("baseGroupId", groupId);
			member.put("userId", userId);
			member.put("createTime", now());
		}
	}

	/** The row with this id if the user created it, else null. */
	static Map<String, Object> own(Table table, int id, String userId) {
		Map<String, Object> row = table.rows.get(id);
		return row != null && String.valueOf(row.get("creater")).equals(String.valueOf(userId)) ? row : null;
	}

	/** A new follow-up of the user on a house and/or customer (ids 0: none); the house gets lastFollowDate, and both a new version. */
	Map<String, Object> addFollow(int houseId, int customerId, String userId) {
		Map<String, Object> follow = follows.insert();
		follow.put("houseReadilyId", houseId);
		follow.put("customerId", customerId);
		follow.put("creater", userId);
		follow.put("createTime", now());
		Map<String, Object> house = own(houses, houseId, userId);
		if (house != null) {
			house.put("lastFollowDate", follow.get("createTime"));
			touch(house);
		}
		if (own(customers, customerId, userId) != null) {
			touch(customers.rows.get(customerId));
		}
		return follow;
	}

	/** Removes the follow-ups whose key (houseReadilyId, customerId or id) is id; the house or customer on their other side changes. */
	void dropFollows(String key, int id) {
		for (Map<String, Object> follow : follows.removeWhere(key, id)) {
			Map<String, Object> other = key.equals("customerId") ? houses.rows.get(follow.get("houseReadilyId"))
					: customers.rows.get(follow.get("customerId"));
			if (other != null) {
				touch(other);
			}
		}
	}

	/** Removes photos and their files. */
	void dropAttachments(List<Map<String, Object>> photos) {
		for (Map<String, Object> photo : photos) {
			attachments.rows.remove(photo.get("id"));
			files.remove(photo.get("id"));
		}
	}

	static class Table {
		private int next = 1;
		final Map<Integer, Map<String, Object>> rows = new LinkedHashMap<Integer, Map<String, Object>>();

		/** A new row with the next id. */
		Map<String, Object> insert() {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", next);
			rows.put(next++, row);
			return row;
		}

		/** The rows whose field key equals value, compared as text. */
		List<Map<String, Object>> where(String key, Object value) {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : rows.values()) {
				if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
					found.add(row);
				}
			}
			return found;
		}

		List<Map<String, Object>> removeWhere(String key, Object value) {
			List<Map<String, Object>> found = where(key, value);
			rows.values().removeAll(found);
			return found;
		}
	}
}
