// Stand-in for the backend's /rest/houseFollow (not to be had): follow-ups, each on a house and/or a customer.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Follows implements StandInServer.Route {
	private final Store store;

	Follows(Store store) {
		this.store = store;
	}

	/** add (houseReadilyId, customerId, customerName, description): the follow-up, with its customer in customers. */
	@Override
	public Object handle(StandInServer.Request request) {
		if (!"add".equals(request.get("action"))) {
			return Records.reply(0, "未知操作: " + request.get("action"));
		}
		int houseId = Store.toInt(request.get("houseReadilyId"));
		int customerId = Store.toInt(request.get("customerId"));
		Map<String, Object> follow = store.addFollow(houseId, customerId, request.userId());
		Records.copy(request, follow);
		follow.put("houseReadilyId", houseId);
		Map<String, Object> customer = Store.own(store.customers, customerId, request.userId());
		List<Object> customers = new ArrayList<Object>();
		if (customer != null) {
			customers.add(customer);
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>(follow);
		reply.putAll(Records.reply(1, "添加成功"));
		reply.put("customers", Store.wrap(customers));
		return reply;
	}
}
