// Stand-in for the backend's mobile.action (not to be had): the transfer market's XML calls, by type, answered from Store.transfers and the area table of Areas.
package server;

import java.util.List;
import java.util.Map;

/**
 * Answers one XML element: r (1 done, 0 failed, with the reason as its text), t (the type) and the
 * type's attributes and child elements, as impl.TransferNetImpl reads them.
 */
class MobileActions implements StandInServer.Route {
	private final Store store;

	MobileActions(Store store) {
		this.store = store;
	}

	@Override
	public Object handle(StandInServer.Request request) {
		String type = String.valueOf(request.get("type"));
		String cityCode = request.get("cityCode");
		StringBuilder attrs = new StringBuilder();
		StringBuilder children = new StringBuilder();
		if (type.equals("3")) {
			// areas: districts <b c n/> and plates <s c n b/>, all in one page (e 1)
			for (String[] city : Areas.CITIES) {
				for (int n = 1; city[0].equals(cityCode) && n < city.length; n++) {
					int district = Integer.parseInt(city[0]) * 100 + n;
					String[] parts = city[n].split(":");
					children.append(element("b", "c", district, "n", parts[0]));
					String[] names = parts[1].split(",");
					for (int m = 1; m <= names.length; m++) {
						children.append(element("s", "c", district * 10 + m, "n", names[m - 1], "b", district));
					}
				}
			}
			attrs.append(attributes("e", 1, "tm", Store.now()));
		} else if (type.equals("4") || type.equals("10")) {
			// the city's listings, newest first; the push list only those newer than lasthousetime
			List<Map<String, Object>> rows = Transfers.listings(store, cityCode, request.get("keyWord"));
			String since = request.get("lasthousetime");
			for (int i = rows.size() - 1; i >= 0 && since != null && !since.isEmpty(); i--) {
				if (String.valueOf(rows.get(i).get("addTime")).compareTo(since) <= 0) {
					rows.remove(i);
				}
			}
			int size = Store.toInt(String.valueOf(request.get("limit")));
			int from = size > 0 ? Math.min(Math.max(Store.toInt(String.valueOf(request.get("pageNo"))), 0) * size, rows.size()) : 0;
			List<Map<String, Object>> page = rows.subList(from, size > 0 ? Math.min(from + size, rows.size()) : rows.size());
			for (Map<String, Object> row : page) {
				children.append(element("h", "id", row.get("id"), "tt", row.get("commName"), "p", row.get("price"),
						"s", row.get("rentOrSale"), "r", row.get("unit"), "h", row.get("hall"), "a", row.get("area"),
						"f", row.get("layer"), "pf", row.get("floors"), "ct", row.get("addTime"), "st", row.get("verifyStatus")));
			}
			attrs.append(attributes("tl", rows.size(), "e", from + page.size() >= rows.size() ? 1 : 0,
					"ld", page.isEmpty() ? "" : page.get(page.size() - 1).get("id"), "lt", Store.now()));
		} else if (type.equals("5") || type.equals("6") || type.equals("14")) {
			Map<String, Object> row = store.transfers.rows.get(Store.toInt(String.valueOf(type.equals("14") ? request.get("GUID") : request.get("houseid"))));
			if (row == null) {
				return xml(0, type, "", "", "房源不存在");
			}
			if (type.equals("5")) {
				children.append(element("houseinfo", "id", row.get("id"), "tt", row.get("commName"), "cn", row.get("commName"),
						"ad", row.get("address"), "a", row.get("area"), "bc", row.get("areaId"), "bn", row.get("areaName"),
						"bt", row.get("years"), "ct", row.get("addTime"), "dt", row.get("remark"), "f", row.get("layer"),
						"h", row.get("hall"), "hn", row.get("houseNo"), "ho", row.get("toward"), "pt", row.get("payWay"),
						"p", row.get("price"), "pf", row.get("floors"), "r", row.get("unit"), "ht", row.get("houseType")));
			} else if (type.equals("6")) {
				attrs.append(attributes("c", row.get("userName"), "p", row.get("mobile")));
			} else {
				Transfers.report(store, row.get("id"), request.get("reportType"), request.get("reportContent"), request.userId());
			}
		} else if (type.equals("7")) {
			Map<String, Object> feedback = store.transferReports.insert();
			for (String key : new String[] { "mobile", "email", "contents", "cityCode" }) {
				feedback.put(key, request.get(key));
			}
			feedback.put("createTime", Store.now());
		} else if (type.equals("9")) {
			// push state: the newest listing times of sales, rentals and all; nothing is focused
			String[] newest = { "", "", "" };
			for (Map<String, Object> row : Transfers.listings(store, cityCode, null)) {
				String time = String.valueOf(row.get("addTime"));
				int kind = "1".equals(String.valueOf(row.get("rentOrSale"))) ? 0 : 1;
				newest[kind] = newest[kind].isEmpty() ? time : newest[kind];
				newest[2] = newest[2].isEmpty() ? time : newest[2];
			}
			attrs.append(attributes("sht", newest[0], "rht", newest[1], "mht", newest[2], "fh", 0, "lt", Store.now()));
		} else {
			return xml(0, type, "", "", "未知类型: " + type);
		}
		return xml(1, type, attrs.toString(), children.toString(), "");
	}

	private static String xml(int result, String type, String attrs, String children, String text) {
		return "<x r=\"" + result + "\" t=\"" + escape(type) + "\"" + attrs + ">" + escape(text) + children + "</x>";
	}

	/** An empty element with these name, value pairs as attributes (null values left out). */
	private static String element(String name, Object... pairs) {
		return "<" + name + attributes(pairs) + "/>";
	}

	private static String attributes(Object... pairs) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				out.append(' ').append(pairs[i]).append("=\"").append(escape(String.valueOf(pairs[i + 1]))).append('"');
			}
		}
		return out.toString();
	}

	/** Markup characters and all non-ASCII ones as character references, so the reply reads the same in any charset. */
	private static String escape(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			out.append(c > 126 || c == '&' || c == '<' || c == '>' || c == '"' ? "&#" + (int) c + ";" : String.valueOf(c));
		}
		return out.toString();
	}
}
