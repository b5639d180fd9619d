// Stand-in for the backend's /rest/customer (not to be had): customers with their follow-ups.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

class Customers extends Records {

	Customers(Store store) {
		super(store, store.customers, "customers", "客户");
	}

	@Override
	Map<String, Object> view(Map<String, Object> row) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(row);
		view.put("houseFollows", Store.wrap(store.follows.where("customerId", row.get("id"))));
		return Areas.named(view);
	}

	@Override
	void removed(Map<String, Object> row) {
		store.dropFollows("customerId", (Integer) row.get("id"));
	}
}
