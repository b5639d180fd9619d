// Stand-in for the backend's /rest/money (not to be had): VIP orders recorded and left unpaid; there is no payment behind it.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

class Orders implements StandInServer.Route {
	/** The stand-in's price of one month of VIP, in yuan. */
	private static final int MONTH_PRICE = 30;
	private final Store store;

	Orders(Store store) {
		this.store = store;
	}

	/**
	 * add (mtype 1: VIP; ftype: months; subject, remarks): a new order of the caller, money the
	 * months' price, state 0 (unpaid), ordersId its trade number; the reply is the order (OrderBean)
	 * beside status and msg. No call pays an order.
	 */
	@Override
	public Object handle(StandInServer.Request request) {
		if (!"add".equals(request.get("action"))) {
			return Records.reply(0, "未知操作: " + request.get("action"));
		}
		int months = Store.toInt(String.valueOf(request.get("ftype")));
		if (!"1".equals(request.get("mtype")) || months < 1) {
			return Records.reply(0, "订单类型错误");
		}
		Map<String, Object> order = store.orders.insert();
		order.put("ordersId", Store.now().replaceAll("\\D", "") + order.get("id"));
		order.put("mtype", "1");
		order.put("ftype", String.valueOf(months));
		order.put("subject", request.get("subject"));
		order.put("remarks", request.get("remarks"));
		order.put("money", months * MONTH_PRICE + ".00");
		order.put("state", "0");
		order.put("creater", request.userId());
		order.put("createTime", Store.now());
		// the merchant the payment step is made out to (the stand-in's own, not a real account)
		order.put("partner", "standin-partner");
		order.put("seller", "standin-seller");
		Map<String, Object> reply = new LinkedHashMap<String, Object>(order);
		reply.putAll(Records.reply(1, "订单已生成"));
		return reply;
	}
}
