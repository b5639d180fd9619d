// Stand-in for the backend's /rest/cityArea (not to be had): the districts of a city and the plates (blocks) of each district, from a small table, which also names the area codes of the other records.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Areas implements StandInServer.Route {
	/**
	 * Per city code (res/raw/init_city.sql): its districts as "district:plate,plate,...". The n-th
	 * district's id is cityCode * 100 + n, the m-th plate's is its district's id * 10 + m.
	 */
	static final String[][] CITIES = {
			{ "900001", "浦东新区:陆家嘴,张江,花木", "徐汇区:徐家汇,田林,漕河泾", "静安区:静安寺,南京西路", "闵行区:莘庄,七宝,古美" },
			{ "900002", "朝阳区:望京,国贸,亚运村", "海淀区:中关村,五道口,公主坟", "东城区:东直门,崇文门", "西城区:西单,德胜门" },
			{ "900003", "南山区:科技园,蛇口,后海", "福田区:香蜜湖,华强北,车公庙", "罗湖区:东门,笋岗", "宝安区:西乡,新安,福永" } };

	/**
	 * arealist (cityCode): tableSet the city's districts (parentId the city code), tableSetTwo
	 * their plates (parentId the district's id), each {id, parentId, name}, as bean.BeanAreaTable
	 * reads it; a city not in the table has none.
	 */
	@Override
	public Object handle(StandInServer.Request request) {
		if (!"arealist".equals(request.get("action"))) {
			return Records.reply(0, "未知操作: " + request.get("action"));
		}
		List<Map<String, Object>> districts = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> plates = new ArrayList<Map<String, Object>>();
		areas(request.get("cityCode"), districts, plates);
		Map<String, Object> reply = Records.reply(1, "");
		reply.put("tableSet", Store.wrap(districts));
		reply.put("tableSetTwo", Store.wrap(plates));
		return reply;
	}

	/** Adds the districts and the plates of the city (null: of every city) to the lists. */
	private static void areas(String cityCode, List<Map<String, Object>> districts, List<Map<String, Object>> plates) {
		for (String[] city : CITIES) {
			if (cityCode != null && !city[0].equals(cityCode)) {
				continue;
			}
			for (int n = 1; n < city.length; n++) {
				int district = Integer.parseInt(city[0]) * 100 + n;
				String[] parts = city[n].split(":");
				districts.add(area(district, city[0], parts[0]));
				String[] names = parts[1].split(",");
				for (int m = 1; m <= names.length; m++) {
					plates.add(area(district * 10 + m, String.valueOf(district), names[m - 1]));
				}
			}
		}
	}

	/**
	 * Gives a customer's, house's or group's view the names (bigAreaName, smallAreaName) of its
	 * codes (bigAreaCode, smallAreaCode) that the table holds; returns the view.
	 */
	static Map<String, Object> named(Map<String, Object> view) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		areas(null, all, all);
		for (Map<String, Object> area : all) {
			for (String level : new String[] { "bigArea", "smallArea" }) {
				if (String.valueOf(area.get("id")).equals(String.valueOf(view.get(level + "Code")))) {
					view.put(level + "Name", area.get("name"));
				}
			}
		}
		return view;
	}

	private static Map<String, Object> area(int id, String parentId, String name) {
		Map<String, Object> area = new LinkedHashMap<String, Object>();
		area.put("id", id);
		area.put("parentId", parentId);
		area.put("name", name);
		return area;
	}
}
