// Stand-in for the backend's /rest/messageGroup (not to be had): a group's chat messages and its shared houses and customers.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Messages implements StandInServer.Route {
	private final Store store;

	Messages(Store store) {
		this.store = store;
	}

	/**
	 * add (baseGroupId, mtype, description, source, ownerRate, otherRate, remarks, share, ...): a
	 * member posts; mtype 1 (house) or 2 (customer) shares the caller's record named by source,
	 * copying its fields named in share (comma list; xxAttachments: its photos of type xx; a house's
	 * labels always) into houseReadilys or customers, and its stype or ctype as sctype. list or messagelist
	 * (baseGroupId, mtype: 0 any, 4 houses and customers; sctype, creater: empty or 0 any; pageNo,
	 * pageSize): newest first; list of chat (mtype 3) goes gzipped, as B's chat reads it. add from
	 * B's ApiSet.qunzuaddmessage (the only sender of brokerage) goes gzipped too, as B's chat and
	 * share pages read it; A's add (no brokerage) plainly. delete (id): by its sender.
	 */
	@Override
	public Object handle(StandInServer.Request request) throws IOException {
		String action = String.valueOf(request.get("action"));
		String mtype = String.valueOf(request.get("mtype"));
		Map<String, Object> reply;
		if (action.equals("add")) {
			reply = add(request, mtype);
		} else if (action.equals("list") || action.equals("messagelist")) {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> message : store.messages.where("baseGroupId", request.get("baseGroupId"))) {
				Object type = message.get("mtype");
				if ((any(mtype) || mtype.equals(type) || mtype.equals("4") && ("1".equals(type) || "2".equals(type)))
						&& (any(request.get("sctype")) || request.get("sctype").equals(String.valueOf(message.get("sctype"))))
						&& (any(request.get("creater")) || request.get("creater").equals(message.get("creater")))) {
					Map<String, Object> view = new LinkedHashMap<String, Object>(message);
					Map<String, Object> creater = store.profile(message.get("creater"));
					view.put("createrName", creater.get("userName"));
					view.put("createrRealName", creater.get("realName"));
					view.put("avatar", creater.get("avatar"));
					view.put("mobile", creater.get("mobile"));
					list.add(0, view);
				}
			}
			reply = Store.page(Records.reply(1, ""), "messageGroups", list, request);
		} else if (action.equals("delete")) {
			Map<String, Object> message = Store.own(store.messages, Store.toInt(String.valueOf(request.get("id"))), request.userId());
			if (message != null) {
				store.messages.rows.remove(message.get("id"));
			}
			reply = message != null ? Records.reply(1, "删除成功") : Records.reply(0, "消息不存在或不是你发的");
		} else {
			reply = Records.reply(0, "未知操作: " + action);
		}
		return mtype.equals("3") && action.equals("list") || action.equals("add") && request.params.containsKey("brokerage")
				? StandInServer.gzip(reply) : reply;
	}

	private static boolean any(String value) {
		return value == null || value.isEmpty() || value.equals("0") || value.equals("null");
	}

	private Map<String, Object> add(StandInServer.Request request, String mtype) {
		Map<String, Object> group = store.groups.rows.get(Store.toInt(String.valueOf(request.get("baseGroupId"))));
		if (group == null || store.member(group.get("id"), request.userId()) == null) {
			return Records.reply(0, "群组不存在或你不是群成员");
		}
		Map<String, Object> record = null;
		if (mtype.equals("1") || mtype.equals("2")) {
			record = Store.own(mtype.equals("1") ? store.houses : store.customers, Store.toInt(String.valueOf(request.get("source"))),
					request.userId());
			if (record == null) {
				return Records.reply(0, mtype.equals("1") ? "房源不存在" : "客户不存在");
			}
		}
		Map<String, Object> message = store.messages.insert();
		Records.copy(request, message);
		message.put("baseGroupId", group.get("id"));
		message.put("creater", request.userId());
		message.put("createTime", Store.now());
		if (record != null) {
			List<String> keys = Arrays.asList(String.valueOf(request.get("share")).split(","));
			Map<String, Object> shared = new LinkedHashMap<String, Object>();
			shared.put("id", record.get("id"));
			for (Map.Entry<String, Object> field : record.entrySet()) {
				if (keys.contains(field.getKey())) {
					shared.put(field.getKey(), field.getValue());
				}
			}
			List<Object> photos = new ArrayList<Object>();
			for (Map<String, Object> photo : store.attachments.where("houseReadilyId", record.get("id"))) {
				if (mtype.equals("1") && keys.contains(photo.get("type") + "Attachments")) {
					photos.add(photo);
				}
			}
			if (!photos.isEmpty()) {
				shared.put("attachments", Store.wrap(photos));
			}
			if (mtype.equals("1")) {
				shared.put("houseLabels", Store.wrap(store.labels.where("houseReadilyId", record.get("id"))));
			}
			message.put("sctype", record.get(mtype.equals("1") ? "stype" : "ctype"));
			message.put(mtype.equals("1") ? "houseReadilys" : "customers", Store.wrap(Arrays.asList(shared)));
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>(message);
		reply.putAll(Records.reply(1, "发送成功"));
		return reply;
	}
}
