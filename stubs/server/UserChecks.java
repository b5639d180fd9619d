// Stand-in for the backend's /rest/usercheck (not to be had): so far only the background login, by which the app re-reads its user record.
package server;

import java.util.Map;

class UserChecks implements StandInServer.Route {
	private final Store store;

	UserChecks(Store store) {
		this.store = store;
	}

	/**
	 * login without userName (ApiSet.loginBackground: the base userId only): the caller's record
	 * (Store.profile) beside status and msg, with isVip false and no vipExpireTime, since no order
	 * is ever paid. Logging in with a name and password, sendcode, register and retakepassword are
	 * not served yet.
	 */
	@Override
	public Object handle(StandInServer.Request request) {
		if (!"login".equals(request.get("action")) || request.get("userName") != null) {
			return Records.reply(0, "未知操作: " + request.get("action"));
		}
		if (request.userId() == null || request.userId().isEmpty()) {
			return Records.reply(0, "请先登录");
		}
		Map<String, Object> reply = store.profile(request.userId());
		reply.put("isVip", false);
		reply.putAll(Records.reply(1, ""));
		return reply;
	}
}
