// Stand-in for the backend's /rest/task (not to be had): a user's sign-in challenge and how far their work has come since it began.
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Tasks implements StandInServer.Route {
	/** A plan's numbers: its days (grid cells) and its targets of houses, customers, shares and follow-ups. */
	private static final List<String> PLAN = Arrays.asList("taskCount", "taskHouse", "taskCustomer", "taskShare", "taskFollow");
	/** The rows of list: a title, and the view's keys of a target and of what is done toward it. */
	private static final String[][] ROWS = { { "每日打卡", "taskCount", "fullTaskCount" }, { "录入房源", "taskHouse", "fullTaskHouse" },
			{ "录入客源", "taskCustomer", "fullTaskCustomer" }, { "分享房源或客源", "taskShare", "fullTaskShare" },
			{ "新增跟进", "taskFollow", "fullTaskFollow" } };
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private final Store store;

	Tasks(Store store) {
		this.store = store;
	}

	/**
	 * addTask (PLAN): a new plan from now, replacing the caller's plan and its sign-ins; signinList:
	 * the caller's plan (see view); addSignin (taskNo: a cell, 1..taskCount): once a day while the
	 * plan runs, each cell once. Replies are the plan's view beside status and msg; list gives the
	 * plan as rows (see lists).
	 */
	@Override
	public Object handle(StandInServer.Request request) {
		String action = String.valueOf(request.get("action"));
		String userId = request.userId();
		List<Map<String, Object>> plans = store.tasks.where("userId", userId);
		Map<String, Object> plan = plans.isEmpty() ? null : plans.get(0);
		String message = "";
		if (action.equals("addTask")) {
			if (Store.toInt(request.get("taskCount")) < 1) {
				return Records.reply(0, "请设置挑战天数");
			}
			int targets = 0;
			for (String key : PLAN.subList(1, PLAN.size())) {
				targets += Math.max(Store.toInt(request.get(key)), 0);
			}
			if (targets == 0) {
				return Records.reply(0, "请设置任务数");
			}
			for (Map<String, Object> old : store.tasks.removeWhere("userId", userId)) {
				store.signins.removeWhere("taskId", old.get("id"));
			}
			plan = store.tasks.insert();
			plan.put("userId", userId);
			for (String key : PLAN) {
				plan.put(key, Math.max(Store.toInt(request.get(key)), 0));
			}
			plan.put("startTime", Store.now());
			message = "挑战已开始";
		} else if (action.equals("addSignin")) {
			if (plan == null) {
				return Records.reply(0, "请先设置任务");
			}
			int cell = Store.toInt(request.get("taskNo"));
			int days = (Integer) plan.get("taskCount");
			String today = Store.now().substring(0, 10);
			if (day(plan) >= days) {
				return Records.reply(0, "挑战已结束");
			}
			if (cell < 1 || cell > days) {
				return Records.reply(0, "没有这一格");
			}
			for (Map<String, Object> signin : store.signins.where("taskId", plan.get("id"))) {
				if (signin.get("cell").equals(cell) || signin.get("createTime").toString().startsWith(today)) {
					return Records.reply(0, signin.get("cell").equals(cell) ? "这一格已打卡" : "今天已经打过卡了");
				}
			}
			Map<String, Object> signin = store.signins.insert();
			signin.put("taskId", plan.get("id"));
			signin.put("cell", cell);
			signin.put("createTime", Store.now());
			message = "打卡成功";
		} else if (action.equals("list")) {
			return lists(view(plan, userId));
		} else if (!action.equals("signinList")) {
			return Records.reply(0, "未知操作: " + action);
		}
		Map<String, Object> reply = view(plan, userId);
		reply.putAll(Records.reply(1, message));
		return reply;
	}

	/**
	 * The view's targets above 0 as rows {title, taskCount: the target, fullTaskCount: done,
	 * taskRatio: % done}: firstTaskList the targets not reached yet, secondTaskList those reached.
	 */
	private static Map<String, Object> lists(Map<String, Object> view) {
		List<Object> open = new ArrayList<Object>();
		List<Object> reached = new ArrayList<Object>();
		for (String[] row : ROWS) {
			int target = (Integer) view.get(row[1]);
			int done = (Integer) view.get(row[2]);
			if (target > 0) {
				Map<String, Object> task = new LinkedHashMap<String, Object>();
				task.put("title", row[0]);
				task.put("taskCount", target);
				task.put("fullTaskCount", done);
				task.put("taskRatio", Math.min(done * 100 / target, 100));
				(done < target ? open : reached).add(task);
			}
		}
		Map<String, Object> reply = Records.reply(1, "");
		reply.put("firstTaskList", open);
		reply.put("secondTaskList", reached);
		return reply;
	}

	/** Whole days from the plan's first day to today (0 on the first day). */
	private static int day(Map<String, Object> plan) {
		return (int) ChronoUnit.DAYS.between(LocalDate.parse(plan.get("startTime").toString().substring(0, 10)), LocalDate.now());
	}

	/**
	 * The plan's numbers (all 0 without a plan), startTime, endTime, and since the start: taskNo
	 * (signed cells, csv), fullTaskCount (sign-ins), fullTaskLeak (past days without one),
	 * taskRatio (sign-ins per day so far, %), and the caller's new houses, customers, follow-ups
	 * and group shares (fullTaskHouse, fullTaskCustomer, fullTaskFollow, fullTaskShare).
	 */
	private Map<String, Object> view(Map<String, Object> plan, String userId) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		for (String key : PLAN) {
			view.put(key, plan == null ? 0 : plan.get(key));
		}
		String start = plan == null ? null : plan.get("startTime").toString();
		List<Map<String, Object>> signins = plan == null ? new ArrayList<Map<String, Object>>() : store.signins.where("taskId", plan.get("id"));
		List<String> cells = new ArrayList<String>();
		int past = 0;
		String today = Store.now().substring(0, 10);
		for (Map<String, Object> signin : signins) {
			cells.add(signin.get("cell").toString());
			past += signin.get("createTime").toString().compareTo(today) < 0 ? 1 : 0;
		}
		int days = plan == null ? 0 : (Integer) plan.get("taskCount");
		int day = plan == null ? 0 : day(plan);
		view.put("taskNo", String.join(",", cells));
		view.put("fullTaskCount", signins.size());
		view.put("fullTaskLeak", Math.min(day, days) - past);
		view.put("taskRatio", days == 0 ? 0 : signins.size() * 100 / Math.min(day + 1, days));
		view.put("fullTaskHouse", since(store.houses.where("creater", userId), start));
		view.put("fullTaskCustomer", since(store.customers.where("creater", userId), start));
		view.put("fullTaskFollow", since(store.follows.where("creater", userId), start));
		List<Map<String, Object>> shares = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> message : store.messages.where("creater", userId)) {
			if ("1".equals(message.get("mtype")) || "2".equals(message.get("mtype"))) {
				shares.add(message);
			}
		}
		view.put("fullTaskShare", since(shares, start));
		if (start != null) {
			view.put("startTime", start);
			view.put("endTime", LocalDateTime.parse(start, TIME).toLocalDate().plusDays(days).atStartOfDay().format(TIME));
		}
		return view;
	}

	/** How many of the rows were created at or after start (none without a start). */
	private static int since(List<Map<String, Object>> rows, String start) {
		int count = 0;
		for (Map<String, Object> row : rows) {
			count += start != null && String.valueOf(row.get("createTime")).compareTo(start) >= 0 ? 1 : 0;
		}
		return count;
	}
}
