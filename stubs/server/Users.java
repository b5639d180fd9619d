// Stand-in for the backend's /rest/user (not to be had): the caller changes fields of their own user record.
package server;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class Users implements StandInServer.Route {
	/** The fields a user may change through update; the app sends all its user fields, properties says which are meant. */
	private static final List<String> EDITABLE = Arrays.asList("realName", "email", "cityCode", "mobile", "password");
	private final Store store;

	Users(Store store) {
		this.store = store;
	}

	/**
	 * update (properties: comma list of EDITABLE, and those fields; an empty or missing one clears
	 * it): password needs oldPassword to be the stored one; a mobile sent with a code (the
	 * binding, also of the stored one) needs the one the server sent to that number (used up); the profile sends none. Nothing is changed unless all pass. The reply is the
	 * user (Store.profile) beside status and msg, as the app saves it.
	 */
	@Override
	public Object handle(StandInServer.Request request) {
		if (!"update".equals(request.get("action"))) {
			return Records.reply(0, "未知操作: " + request.get("action"));
		}
		Map<String, Object> user = store.user(request);
		List<String> properties = Arrays.asList(String.valueOf(request.get("properties")).split(","));
		Map<String, Object> code = null;
		for (String property : properties) {
			String value = value(request, property);
			if (!EDITABLE.contains(property)) {
				return Records.reply(0, "不能修改: " + property);
			}
			if (property.equals("password") && (value == null || !String.valueOf(request.get("oldPassword")).equals(user.get("password")))) {
				return Records.reply(0, value == null ? "新密码不能为空" : "原密码错误");
			}
			if (property.equals("mobile") && request.get("code") != null) {
				for (Map<String, Object> sent : store.codes.where("mobile", value)) {
					code = sent.get("code").equals(request.get("code")) ? sent : code;
				}
				if (code == null) {
					return Records.reply(0, "验证码错误");
				}
			}
		}
		if (code != null) {
			store.codes.rows.remove(code.get("id"));
			// a mobile bound with its code is a verified one (isZs 1), which B's home partner tile asks for
			user.put("isZs", 1);
		}
		for (String property : properties) {
			String value = value(request, property);
			if (value == null) {
				user.remove(property);
			} else {
				user.put(property, value);
			}
		}
		Map<String, Object> reply = store.profile(request.userId());
		reply.putAll(Records.reply(1, "修改成功"));
		return reply;
	}

	/** The request's value for the field, null when missing or empty. */
	private static String value(StandInServer.Request request, String field) {
		String value = request.get(field);
		return value == null || value.isEmpty() ? null : value;
	}
}
