// Stand-in for the backend's /rest/memberGroup (not to be had): the members of a group.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Members implements StandInServer.Route {
	private final Store store;

	Members(Store store) {
		this.store = store;
	}

	/**
	 * list (baseGroupId, pageNo, pageSize): the members with their user fields; delete (id: a
	 * membership): by the group's creator; quitgroup (baseGroupId): the caller leaves. The creator
	 * stays a member until the group is deleted.
	 */
	@Override
	public Object handle(StandInServer.Request request) {
		String action = String.valueOf(request.get("action"));
		if (action.equals("list")) {
			List<Object> members = new ArrayList<Object>();
			for (Map<String, Object> member : store.members.where("baseGroupId", request.get("baseGroupId"))) {
				Map<String, Object> view = new LinkedHashMap<String, Object>(store.profile(member.get("userId")));
				view.putAll(member);
				members.add(view);
			}
			return Store.page(Records.reply(1, ""), "memberGroups", members, request);
		}
		Map<String, Object> member;
		if (action.equals("delete")) {
			member = store.members.rows.get(Store.toInt(String.valueOf(request.get("id"))));
			if (member == null || Store.own(store.groups, (Integer) member.get("baseGroupId"), request.userId()) == null) {
				return Records.reply(0, "成员不存在或你不是群主");
			}
		} else if (action.equals("quitgroup")) {
			member = store.member(request.get("baseGroupId"), request.userId());
			if (member == null) {
				return Records.reply(0, "你不是群成员");
			}
		} else {
			return Records.reply(0, "未知操作: " + action);
		}
		Map<String, Object> group = store.groups.rows.get(member.get("baseGroupId"));
		if (String.valueOf(member.get("userId")).equals(String.valueOf(group.get("creater")))) {
			return Records.reply(0, "群主不能退出群组，请解散群组");
		}
		store.members.rows.remove(member.get("id"));
		return Records.reply(1, action.equals("delete") ? "已移除成员" : "已退出群组");
	}
}
