// Stand-in for the backend's /rest/usercheck (not to be had): accounts — login, register, the SMS codes, and a forgotten password reset.
package server;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class UserChecks implements StandInServer.Route {
	/** The kinds of code sendcode issues: register, zhmm (a new password), sjyz (binding a mobile, see Users). */
	private static final List<String> CODE_TYPES = Arrays.asList("register", "zhmm", "sjyz");
	private final Random random = new Random();
	private final Store store;

	UserChecks(Store store) {
		this.store = store;
	}

	/**
	 * login with userName and password: the account with that stored password, signed in with a
	 * new auth; login without userName (ApiSet.loginBackground: the base userId and auth): the caller's
	 * record, refused when the account has signed in since with another auth. register (userName, else the mobile; mobile, password, and code when sent: the one
	 * issued for that mobile with stype register): a new account, signed in. sendcode (mobile,
	 * stype, userName): a code in Store.codes (the SMS); zhmm needs userName and mobile to match an
	 * account. retakepassword (mobile, code of stype zhmm, password): the code's account gets the
	 * new password. A used code is gone.
	 */
	@Override
	public Object handle(StandInServer.Request request) {
		String action = String.valueOf(request.get("action"));
		String userName = request.get("userName");
		String mobile = request.get("mobile");
		String password = request.get("password");
		if (action.equals("login") && userName == null) {
			if (request.userId() == null || request.userId().isEmpty()) {
				return Records.reply(0, "请先登录");
			}
			Map<String, Object> user = store.user(request);
			if (user.get("auth") != null && !user.get("auth").equals(request.get("auth"))) {
				return Records.reply(0, "账号已在别处登录，请重新登录");
			}
			return record(user, "");
		}
		if (action.equals("login")) {
			List<Map<String, Object>> named = store.users.where("userName", userName);
			for (Map<String, Object> user : named) {
				if (user.get("password") != null && user.get("password").equals(password)) {
					user.put("auth", UUID.randomUUID().toString().replace("-", ""));
					return record(user, "登录成功");
				}
			}
			return Records.reply(0, named.isEmpty() ? "用户不存在" : "密码错误");
		}
		if (action.equals("register")) {
			userName = userName != null ? userName : mobile;
			if (empty(userName) || empty(mobile) || empty(password)) {
				return Records.reply(0, "请填写用户名、手机号和密码");
			}
			if (!store.users.where("userName", userName).isEmpty()) {
				return Records.reply(0, "用户名已存在");
			}
			Map<String, Object> code = request.get("code") == null ? null : code(mobile, "register", request.get("code"));
			if (request.get("code") != null && code == null) {
				return Records.reply(0, "验证码错误");
			}
			int next = 1;
			for (Map<String, Object> user : store.users.rows.values()) {
				next = Math.max(next, Store.toInt(String.valueOf(user.get("userId"))) + 1);
			}
			Map<String, Object> user = store.users.insert();
			user.put("userId", String.valueOf(next));
			user.put("userName", userName);
			user.put("password", password);
			user.put("mobile", mobile);
			user.put("auth", UUID.randomUUID().toString().replace("-", ""));
			return record(user, "注册成功");
		}
		if (action.equals("sendcode")) {
			String stype = request.get("stype");
			if (empty(mobile) || !CODE_TYPES.contains(stype)) {
				return Records.reply(0, empty(mobile) ? "请输入手机号" : "未知验证码类型: " + stype);
			}
			Map<String, Object> owner = null;
			for (Map<String, Object> user : store.users.where("userName", userName)) {
				owner = userName != null && mobile.equals(user.get("mobile")) ? user : owner;
			}
			if (stype.equals("zhmm") && owner == null) {
				return Records.reply(0, "用户名与手机号不匹配");
			}
			code(mobile, stype, null);
			Map<String, Object> code = store.codes.insert();
			code.put("mobile", mobile);
			code.put("stype", stype);
			code.put("code", String.format("%06d", random.nextInt(1000000)));
			code.put("userId", owner != null ? owner.get("userId") : null);
			code.put("createTime", Store.now());
			return Records.reply(1, "验证码已发送");
		}
		if (!action.equals("retakepassword")) {
			return Records.reply(0, "未知操作: " + action);
		}
		if (empty(password)) {
			return Records.reply(0, "新密码不能为空");
		}
		Map<String, Object> code = code(mobile, "zhmm", String.valueOf(request.get("code")));
		if (code == null) {
			return Records.reply(0, "验证码错误");
		}
		for (Map<String, Object> user : store.users.where("userId", code.get("userId"))) {
			user.put("password", password);
		}
		return Records.reply(1, "密码已重置，请用新密码登录");
	}

	/**
	 * The code issued to the mobile with this stype if it is value, used up on the way; a null
	 * value drops all such codes (a new one replaces them).
	 */
	private Map<String, Object> code(String mobile, String stype, String value) {
		Map<String, Object> found = null;
		for (Map<String, Object> code : store.codes.where("mobile", mobile)) {
			if (stype.equals(code.get("stype")) && (value == null || value.equals(code.get("code")))) {
				store.codes.rows.remove(code.get("id"));
				found = code;
			}
		}
		return found;
	}

	/**
	 * The account as B's bean.User and A's UserInfo read it: Store.profile with its auth, isVip
	 * (the stored one, else false: no order is ever paid), houseReadilyCount and customerCount
	 * (its records on the server), beside status 1 and msg.
	 */
	private Map<String, Object> record(Map<String, Object> user, String message) {
		Object userId = user.get("userId");
		Map<String, Object> reply = store.profile(userId);
		reply.put("auth", user.get("auth"));
		reply.put("isVip", Boolean.valueOf(String.valueOf(user.get("isVip"))));
		reply.put("houseReadilyCount", store.houses.where("creater", userId).size());
		reply.put("customerCount", store.customers.where("creater", userId).size());
		reply.putAll(Records.reply(1, message));
		return reply;
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}
}
