// Stand-in for the backend's /rest/project (not to be had): project-name tips drawn from the stored houses.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

class Projects implements StandInServer.Route {
	private final Store store;

	Projects(Store store) {
		this.store = store;
	}

	/** name, city, limit: the distinct project names of houses (in that city, where a house names one) that contain name. */
	@Override
	public Object handle(StandInServer.Request request) {
		String text = request.get("name") != null ? request.get("name") : "";
		String city = request.get("city");
		int limit = Store.toInt(request.get("limit"));
		Map<Object, Object> projects = new LinkedHashMap<Object, Object>();
		for (Map<String, Object> house : store.houses.rows.values()) {
			Object name = house.get("projectName");
			Object houseCity = house.get("cityEn");
			if (name == null || !name.toString().contains(text) || projects.containsKey(name)
					|| (city != null && houseCity != null && !city.equals(houseCity))
					|| (limit > 0 && projects.size() == limit)) {
				continue;
			}
			Map<String, Object> project = new LinkedHashMap<String, Object>();
			project.put("projectId", house.get("projectId"));
			project.put("name", name);
			project.put("areaId", house.get("bigAreaCode"));
			project.put("subAreaId", house.get("smallAreaCode"));
			projects.put(name, project);
		}
		Map<String, Object> reply = Records.reply(1, "");
		reply.put("tableSet", Store.wrap(new ArrayList<Object>(projects.values())));
		return reply;
	}
}
