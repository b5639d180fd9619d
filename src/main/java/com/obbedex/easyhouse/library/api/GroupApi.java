package com.obbedex.easyhouse.library.api;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.bean.GroupCreate;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.http.ZipUtil;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.library.model.RequestParams;

/**
 * The A screens' group calls, over http.ApiSet as its qunzu* calls send them. Every callback
 * extends JsonRequestCallBack<GroupResponse>: result is true when the reply's status is 1;
 * response.msg is the server's message, and a list call's rows are in
 * response.baseGroups / memberGroups / auditMemberGroups / messageGroups .list (with totalCount).
 * Calls that take RequestParams send them as the screen built them (module and action).
 */
public class GroupApi {

	/** Approves (pass != 0) or rejects a request to join. */
	public static void reviewApplication(int pass, int applicationId, JsonRequestCallBack<GroupResponse> callBack) {
		ApiSet.qunzuassessmentapplicationmessage(String.valueOf(applicationId), String.valueOf(pass),
				callBack.toAjax(GroupResponse.class));
	}

	public static void createGroup(GroupCreate request, JsonRequestCallBack<GroupResponse> callBack) {
		ApiSet.qunzucreate(request, callBack.toAjax(GroupResponse.class));
	}

	/** The members of a group, in one page. */
	public static void listMembers(int groupId, JsonRequestCallBack<GroupResponse> callBack) {
		ApiSet.qunzumember("1", "1000", String.valueOf(groupId), callBack.toAjax(GroupResponse.class));
	}

	/** The current user's groups, in one page. */
	public static void loadGroups(JsonRequestCallBack<GroupResponse> callBack) {
		ApiSet.qunzulist("1", callBack.toAjax(GroupResponse.class));
	}

	/**
	 * Asks to join the group of this number: the group is looked up (baseGroup selnum groupNum, as
	 * ApiSet.qunzufindexact), then the request sent (auditMemberGroup add baseGroupId, empty
	 * description, as ApiSet.qunzuapplyjoin). When no group has the number, the callback gets
	 * false and a response whose msg is the server's message.
	 */
	public static void joinGroup(String groupNumber, final JsonRequestCallBack<GroupResponse> callBack) {
		ApiSet.qunzufindexact(groupNumber, new JsonRequestCallBack<GroupBean>() {
			@Override
			public void onJsonRequestCallBack(boolean result, GroupBean group, VolleyError error) {
				if (result) {
					ApiSet.qunzuapplyjoin(String.valueOf(group.getId()), "", callBack.toAjax(GroupResponse.class));
					return;
				}
				GroupResponse response = null;
				if (group != null) {
					response = new GroupResponse();
					response.status = group.getStatus();
					response.msg = group.getMsg();
				}
				callBack.onJsonRequestCallBack(false, response, error);
			}
		}.toAjax(GroupBean.class));
	}

	/**
	 * The pending requests to join the user's groups, in one page (auditMemberGroup list, as
	 * ApiSet.qunzuvalidationmessage; the reply comes gzipped): response.auditMemberGroups.list.
	 */
	public static void refreshGroups(JsonRequestCallBack<GroupResponse> callBack) {
		final MAjaxCallBack reader = callBack.toAjax(GroupResponse.class);
		ApiSet.qunzuvalidationmessage("1", "1000", new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				reader.onSuccess(ZipUtil.gunzip(t));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				reader.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/** Deletes the message with this id, in the params' module. */
	public static void deleteMessage(int messageId, RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		delete(messageId, params, callBack);
	}

	/** Removes the member (row of memberGroup) with this id. */
	public static void removeMember(int memberId, RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		delete(memberId, params, callBack);
	}

	public static void listMessages(RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		send(params, callBack);
	}

	public static void query(RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		send(params, callBack);
	}

	public static void addMessage(RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		send(params, callBack);
	}

	public static void submit(RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		send(params, callBack);
	}

	public static void post(RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		send(params, callBack);
	}

	public static void updateAcement(RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		send(params, callBack);
	}

	public static void deleteGroup(RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		send(params, callBack);
	}

	public static void quitGroup(RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		send(params, callBack);
	}

	public static void nearbyList(RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		send(params, callBack);
	}

	public static void addAuditMember(RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		send(params, callBack);
	}

	private static void delete(int id, RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		params.setAction("delete");
		params.put("id", String.valueOf(id));
		send(params, callBack);
	}

	private static void send(RequestParams params, JsonRequestCallBack<GroupResponse> callBack) {
		ApiSet.post(params, callBack.toAjax(GroupResponse.class));
	}
}
