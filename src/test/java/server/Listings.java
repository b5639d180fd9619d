package server;

import java.util.Map;

/** The tests' hand on the transfer market in the stand-in server's store: owners' listings. */
public class Listings {

	/** Drops every listing and report. */
	public static void clear(StandInServer server) {
		server.store.transfers.rows.clear();
		server.store.transferReports.rows.clear();
	}

	/**
	 * A rental listing of an owner in city 900003 (district 90000301, plate 900003011, reviewed, on floor 6 (floors) of 18 (layer),
	 * added now) with every field the app reads; the key, value pairs replace those given.
	 */
	public static Map<String, Object> add(StandInServer server, String commName, Object... fields) {
		Map<String, Object> row = server.store.transfers.insert();
		Object[] plain = { "commName", commName, "cityCode", "900003", "areaId", "90000301", "areaName", "南山区",
				"boardId", "900003011", "verifyStatus", "1", "rentOrSale", "2", "addTime", Store.now(), "price", "3000",
				"area", "80", "unit", "2", "hall", "1", "layer", "18", "floors", "6", "address", "南山大道1号",
				"years", "2005", "way", "1", "decoration", 1, "houseNo", "1-601", "toward", "1", "payWay", "1",
				"houseType", "1", "remark", "近地铁", "ownership", 1, "GPSX", "113.93", "GPSY", "22.53",
				"userName", "业主" + commName, "mobile", "13800000001" };
		for (Object[] pairs : new Object[][] { plain, fields }) {
			for (int i = 0; i < pairs.length; i += 2) {
				row.put((String) pairs[i], pairs[i + 1]);
			}
		}
		return row;
	}
}
