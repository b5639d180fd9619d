// Stand-in for the backend's /rest/baseGroup (not to be had): groups of agents, each with a number, an area and an announcement (acement).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Groups implements StandInServer.Route {
	private final Store store;

	Groups(Store store) {
		this.store = store;
	}

	/**
	 * list: the caller's groups; nearbyList: groups of an area; selnum (groupNum) and find (id): one
	 * group, its fields at the top of the reply; add: a new group, the caller its creator and first
	 * member; updateacement (id, acement) and delete (id, userName, password: the caller's own) by
	 * the creator only. Delete takes the members, join requests and messages with the group.
	 */
	@Override
	public Object handle(StandInServer.Request request) {
		String action = String.valueOf(request.get("action"));
		String userId = request.userId();
		if (action.equals("list")) {
			List<Object> groups = new ArrayList<Object>();
			for (Map<String, Object> member : store.members.where("userId", userId)) {
				groups.add(store.groupView(store.groups.rows.get(member.get("baseGroupId"))));
			}
			return Store.page(Records.reply(1, ""), "baseGroups", groups, request);
		}
		if (action.equals("nearbyList")) {
			return nearby(request);
		}
		if (action.equals("add")) {
			Map<String, Object> group = store.groups.insert();
			Records.copy(request, group);
			group.put("groupNum", 100000 + (Integer) group.get("id"));
			group.put("creater", userId);
			group.put("createTime", Store.now());
			store.join(group.get("id"), userId);
			return shown(group, "创建成功");
		}
		if (action.equals("selnum") || action.equals("find")) {
			List<Map<String, Object>> found = action.equals("selnum") ? store.groups.where("groupNum", request.get("groupNum"))
					: store.groups.where("id", request.get("id"));
			return found.isEmpty() ? Records.reply(0, "群组不存在") : shown(found.get(0), "");
		}
		if (!action.equals("updateacement") && !action.equals("delete")) {
			return Records.reply(0, "未知操作: " + action);
		}
		Map<String, Object> group = Store.own(store.groups, Store.toInt(String.valueOf(request.get("id"))), userId);
		if (group == null) {
			return Records.reply(0, "群组不存在或你不是群主");
		}
		if (action.equals("updateacement")) {
			group.put("acement", request.get("acement"));
			return shown(group, "修改成功");
		}
		Map<String, Object> user = store.user(request);
		if (!String.valueOf(request.get("userName")).equals(user.get("userName"))
				|| !String.valueOf(request.get("password")).equals(user.get("password"))) {
			return Records.reply(0, "用户名或密码错误");
		}
		Object id = group.get("id");
		store.groups.rows.remove(id);
		store.members.removeWhere("baseGroupId", id);
		store.applications.removeWhere("baseGroupId", id);
		store.messages.removeWhere("baseGroupId", id);
		return Records.reply(1, "群组已解散");
	}

	/** The group's view with status and msg beside its fields (GroupBean reads both). */
	private Map<String, Object> shown(Map<String, Object> group, String message) {
		Map<String, Object> reply = store.groupView(group);
		reply.putAll(Records.reply(1, message));
		return reply;
	}

	/**
	 * cityCode, bigAreaCode, smallAreaCode (empty or 0: any), sort (share: by shared houses and
	 * customers, else by creation), dir (asc, else descending), pageNo, pageSize.
	 */
	private Map<String, Object> nearby(StandInServer.Request request) {
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		outer: for (Map<String, Object> group : store.groups.rows.values()) {
			for (String key : new String[] { "cityCode", "bigAreaCode", "smallAreaCode" }) {
				String wanted = request.get(key);
				if (wanted != null && !wanted.isEmpty() && !wanted.equals("0") && !wanted.equals(String.valueOf(group.get(key)))) {
					continue outer;
				}
			}
			groups.add(store.groupView(group));
		}
		final boolean byShare = "share".equals(request.get("sort"));
		Collections.sort(groups, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return key(a) - key(b);
			}

			private int key(Map<String, Object> group) {
				return byShare ? (Integer) group.get("houseReadilyCount") + (Integer) group.get("customerCount") : (Integer) group.get("id");
			}
		});
		if (!"asc".equalsIgnoreCase(request.get("dir"))) {
			Collections.reverse(groups);
		}
		return Store.page(Records.reply(1, ""), "baseGroups", groups, request);
	}
}
