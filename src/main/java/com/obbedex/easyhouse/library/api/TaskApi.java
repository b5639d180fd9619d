package com.obbedex.easyhouse.library.api;

import com.obbedex.easyhouse.bean.Task;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.library.model.RequestParams;

import java.util.List;

/** The A screens' task calls, on /rest/task as ApiSet's task calls send them. */
public class TaskApi {

	/** The reply to getTasks: the server's two task lists, for the screen's first and second list. */
	public static class TaskLists {
		public int status;
		public String msg;
		public List<Task> firstTaskList;
		public List<Task> secondTaskList;
	}

	/** /rest/task action=list. */
	public static void getTasks(JsonRequestCallBack<TaskLists> callBack) {
		RequestParams params = new RequestParams("task");
		params.setAction("list");
		ApiSet.post(params, callBack.toAjax(TaskLists.class));
	}
}
