// Stand-in for the backend's mobile.action (not to be had): the transfer market's XML calls, by type, answered from Store.transfers and the area table of Areas.
package server;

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
		} else if (type.equals("4")) {
			// the city's listings, newest first, in one page (the list request names only the city)
			for (Map<String, Object> row : Transfers.listings(store, cityCode, null)) {
				children.append(element("h", "id", row.get("id"), "tt", row.get("commName"), "p", row.get("price"),
						"s", row.get("rentOrSale"), "r", row.get("unit"), "h", row.get("hall"), "a", row.get("area"),
						"f", row.get("layer"), "pf", row.get("floors"), "ct", row.get("addTime"), "st", row.get("verifyStatus")));
			}
			attrs.append(attributes("e", 1));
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
