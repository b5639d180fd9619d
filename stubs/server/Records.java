// Stand-in for the backend's record paths (/rest/houseReadily, /rest/customer): add, update, updatestate, delete, idsversion, find.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A record's fields are what the app sent; the server sets id, creater, version and the times. */
abstract class Records implements StandInServer.Route {
	/** Request keys that are not record data: the base parameters, what the server sets, and computed lists. */
	static final Set<String> NOT_DATA = new HashSet<String>(Arrays.asList("format", "timestamp", "userId", "auth",
			"operate", "versionCode", "action", "id", "ids", "customerId", "LID", "creater", "version", "createTime",
			"updateTime", "lastFollowDate", "status", "msg", "properties", "houseFollows", "houseLabels",
			"attachments", "customers"));

	final Store store;
	private final Store.Table table;
	/** The key of the list in idsversion and find replies (bean.DataList). */
	private final String listKey;
	private final String noun;

	Records(Store store, Store.Table table, String listKey, String noun) {
		this.store = store;
		this.table = table;
		this.listKey = listKey;
		this.noun = noun;
	}

	/** What a reply shows of a row: the row plus the lists that belong to it. */
	abstract Map<String, Object> view(Map<String, Object> row);

	/** After the fields of an add or update are stored: the parts of the request beyond plain fields. */
	void written(Map<String, Object> row, StandInServer.Request request) {
	}

	/** After a row is deleted. */
	void removed(Map<String, Object> row) {
	}

	@Override
	public Object handle(StandInServer.Request request) {
		String action = String.valueOf(request.get("action"));
		String userId = request.userId();
		if (action.equals("idsversion") || action.equals("find")) {
			List<Object> list = new ArrayList<Object>();
			List<String> ids = Arrays.asList(String.valueOf(request.get("ids")).split(","));
			for (Map<String, Object> row : table.where("creater", userId)) {
				if (action.equals("idsversion")) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("id", row.get("id"));
					item.put("version", row.get("version"));
					list.add(item);
				} else if (ids.contains(String.valueOf(row.get("id")))) {
					list.add(view(row));
				}
			}
			Map<String, Object> reply = reply(1, "");
			reply.put(listKey, Store.wrap(list));
			return reply;
		}
		if (action.equals("delete")) {
			int count = 0;
			for (String id : String.valueOf(request.get("ids")).split(",")) {
				Map<String, Object> row = Store.own(table, Store.toInt(id), userId);
				if (row != null) {
					table.rows.remove(row.get("id"));
					removed(row);
					count++;
				}
			}
			return count > 0 ? reply(1, "删除成功") : reply(0, noun + "不存在");
		}
		if (action.equals("add")) {
			Map<String, Object> row = table.insert();
			row.put("creater", userId);
			row.put("createTime", Store.now());
			return write(row, request, "添加成功");
		}
		if (!action.equals("update") && !action.equals("updatestate")) {
			return reply(0, "未知操作: " + action);
		}
		String id = request.get("id") != null ? request.get("id") : request.get("customerId");
		Map<String, Object> row = Store.own(table, Store.toInt(String.valueOf(id)), userId);
		if (row == null) {
			return reply(0, noun + "不存在");
		}
		if (action.equals("updatestate")) {
			row.put("state", request.get("state"));
			Store.touch(row);
			return saved(row, "修改成功");
		}
		return write(row, request, "修改成功");
	}

	private Map<String, Object> write(Map<String, Object> row, StandInServer.Request request, String message) {
		copy(request, row);
		written(row, request);
		Store.touch(row);
		return saved(row, message);
	}

	/** The row as a reply, with lastId (its id) and checklist (the rows saved) for the app's HouseResponse/CustomResponse. */
	private Map<String, Object> saved(Map<String, Object> row, String message) {
		Map<String, Object> reply = view(row);
		reply.putAll(reply(1, message));
		reply.put("lastId", row.get("id"));
		reply.put("checklist", Arrays.asList(view(row)));
		return reply;
	}

	/** Stores the request's data fields on the row; an empty value clears the field. */
	static void copy(StandInServer.Request request, Map<String, Object> row) {
		for (Map.Entry<String, String> entry : request.params.entrySet()) {
			String key = entry.getKey();
			if (NOT_DATA.contains(key) || key.startsWith("del") || key.endsWith("_add")) {
				continue;
			}
			if (entry.getValue().isEmpty()) {
				row.remove(key);
			} else {
				row.put(key, entry.getValue());
			}
		}
	}

	/** {status, msg, message}: status 1 on success; message is msg for the A screens' CustomResponse. */
	static Map<String, Object> reply(int status, String msg) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", status);
		reply.put("msg", msg);
		reply.put("message", msg);
		return reply;
	}
}
