// Stand-in for the backend's /rest/auditMemberGroup (not to be had): requests to join a group and the creator's answers.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Applications implements StandInServer.Route {
	private final Store store;

	Applications(Store store) {
		this.store = store;
	}

	/**
	 * add (baseGroupId, description): the caller asks to join (not when already a member); list
	 * (pageNo, pageSize): the pending requests to the groups the caller created, newest first,
	 * gzipped as B's callers read it; audit (id, isPass 1 or 0): the group's creator answers a
	 * pending request, and 1 makes the asker a member.
	 */
	@Override
	public Object handle(StandInServer.Request request) throws IOException {
		String action = String.valueOf(request.get("action"));
		String userId = request.userId();
		if (action.equals("add")) {
			Map<String, Object> group = store.groups.rows.get(Store.toInt(String.valueOf(request.get("baseGroupId"))));
			if (group == null) {
				return Records.reply(0, "群组不存在");
			}
			if (store.member(group.get("id"), userId) != null) {
				return Records.reply(0, "你已是群成员");
			}
			Map<String, Object> application = store.applications.insert();
			application.put("baseGroupId", group.get("id"));
			application.put("userId", userId);
			application.put("description", request.get("description"));
			application.put("isPass", -1);
			application.put("createTime", Store.now());
			return Records.reply(1, "申请已发送，请等待群主审核");
		}
		if (action.equals("list")) {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> application : store.applications.where("isPass", -1)) {
				Map<String, Object> group = store.groups.rows.get(application.get("baseGroupId"));
				if (String.valueOf(userId).equals(String.valueOf(group.get("creater")))) {
					Map<String, Object> view = new LinkedHashMap<String, Object>(store.profile(application.get("userId")));
					view.putAll(application);
					view.put("groupName", group.get("groupName"));
					view.put("groupNum", group.get("groupNum"));
					list.add(0, view);
				}
			}
			return StandInServer.gzip(Store.page(Records.reply(1, ""), "auditMemberGroups", list, request));
		}
		if (!action.equals("audit")) {
			return Records.reply(0, "未知操作: " + action);
		}
		Map<String, Object> application = store.applications.rows.get(Store.toInt(String.valueOf(request.get("id"))));
		if (application == null || !application.get("isPass").equals(-1)
				|| Store.own(store.groups, (Integer) application.get("baseGroupId"), userId) == null) {
			return Records.reply(0, "申请不存在或你不是群主");
		}
		boolean pass = "1".equals(request.get("isPass"));
		application.put("isPass", pass ? 1 : 0);
		application.put("auditer", userId);
		application.put("auditTime", Store.now());
		if (pass) {
			store.join(application.get("baseGroupId"), application.get("userId"));
		}
		return Records.reply(1, pass ? "已同意入群" : "已拒绝申请");
	}
}
