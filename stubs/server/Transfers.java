// Stand-in for the backend's /rest/house (not to be had): the transfer market's owners' listings (Store.transfers): list, detail, the owner's phone, reports.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Transfers implements StandInServer.Route {
	private final Store store;

	Transfers(Store store) {
		this.store = store;
	}

	/**
	 * findAllHouse: the listings that match the filters, newest first, page pageNo (from 0, as the
	 * app counts) of pageSize; findByIdHouse and findUserMobile (plain JSON: the app reads it
	 * undecoded) of guid; addReport on guid.
	 */
	@Override
	public Object handle(StandInServer.Request request) throws IOException {
		String action = String.valueOf(request.get("action"));
		if (action.equals("findAllHouse")) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : listings(store, request.get("cityCode"), request.get("commName"))) {
				String time = String.valueOf(row.get("addTime"));
				if (matches(row, "areaId", request.get("areaId"), "-1") && matches(row, "boardId", request.get("boardId"), "-1")
						&& matches(row, "verifyStatus", request.get("verifyStatus"), "0")
						&& matches(row, "rentOrSale", request.get("rentOrSale"), "")
						&& (request.get("startDate") == null || time.compareTo(request.get("startDate")) >= 0)
						&& (request.get("endDate") == null || time.compareTo(request.get("endDate")) <= 0)) {
					rows.add(view(row));
				}
			}
			int size = Math.max(Store.toInt(String.valueOf(request.get("pageSize"))), 1);
			int from = Math.min(Math.max(Store.toInt(String.valueOf(request.get("pageNo"))), 0) * size, rows.size());
			Map<String, Object> houses = Store.wrap(rows.subList(from, Math.min(from + size, rows.size())));
			Map<String, Object> paging = new LinkedHashMap<String, Object>();
			paging.put("totalCount", rows.size());
			paging.put("totalPage", (rows.size() + size - 1) / size);
			houses.put("pagingBean", paging);
			Map<String, Object> reply = Records.reply(1, "");
			reply.put("houses", houses);
			return StandInServer.gzip(reply);
		}
		Map<String, Object> row = store.transfers.rows.get(Store.toInt(String.valueOf(request.get("guid"))));
		if (row == null) {
			return StandInServer.gzip(Records.reply(0, "房源不存在"));
		}
		if (action.equals("findByIdHouse")) {
			return StandInServer.gzip(view(row));
		}
		if (action.equals("findUserMobile")) {
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("userName", row.get("userName"));
			reply.put("mobile", row.get("mobile"));
			return reply;
		}
		if (action.equals("addReport")) {
			report(store, row.get("id"), request.get("ptype"), request.get("description"), request.userId());
			return StandInServer.gzip(Records.reply(1, "举报成功"));
		}
		return Records.reply(0, "未知操作: " + action);
	}

	/** The listings of the city (all when none is named) whose community name holds keyWord (if any), newest first. */
	static List<Map<String, Object>> listings(Store store, String cityCode, String keyWord) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : store.transfers.rows.values()) {
			if (matches(row, "cityCode", cityCode, "") && (keyWord == null || String.valueOf(row.get("commName")).contains(keyWord))) {
				rows.add(row);
			}
		}
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return String.valueOf(b.get("addTime")).compareTo(String.valueOf(a.get("addTime")));
			}
		});
		return rows;
	}

	/** A filter value that is null or means "any" matches every row; another must equal the field as text. */
	private static boolean matches(Map<String, Object> row, String field, String value, String any) {
		return value == null || value.isEmpty() || value.equals(any) || value.equals(String.valueOf(row.get(field)));
	}

	/** A listing as the app reads it: its fields and its id as guid; the owner's phone only through findUserMobile. */
	static Map<String, Object> view(Map<String, Object> row) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(row);
		view.remove("mobile");
		view.put("guid", row.get("id"));
		return view;
	}

	static void report(Store store, Object guid, String ptype, String description, String userId) {
		Map<String, Object> report = store.transferReports.insert();
		report.put("guid", guid);
		report.put("ptype", ptype);
		report.put("description", description);
		report.put("userId", userId);
		report.put("createTime", Store.now());
	}
}
