/*
 * Shows and manages the members of the current group, MyApplication.groupBean. AdapterGroupMember
 * draws a list that this fragment owns. loadMembers refills that list from the server and runs
 * again after a member is removed. The static fragmentQunzu_Member points at the latest instance,
 * so outside callers can reach showMenu, dialogShow_updateGroup and dialogShow_kick. Each action
 * asks for confirmation in a dialog, then makes one ApiSet request whose reply is parsed as a
 * GroupResponse with status and msg. Quitting or disbanding pops ActivityQunZu's whole back stack.
 */
package com.obbedex.easyhouse.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityQunZu;
import com.obbedex.easyhouse.adapter.AdapterGroupMember;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.GroupMember;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of the group in MyApplication.groupBean (ActivityQunZu action 7). Its creator removes
 * members, edits the announcement and disbands the group; any other member quits it.
 */
public class FragmentQunzu_Member extends BaseFragment {

	/** Reached by ActivityQunZu's menu and AdapterGroupMember's remove button. */
	public static FragmentQunzu_Member fragmentQunzu_Member;

	/**
	 * The adapter holds this same list object, so the list is cleared and refilled, never
	 * replaced.
	 */
	private List<GroupMember> members = new ArrayList<GroupMember>();
	private AdapterGroupMember adapter;

	public FragmentQunzu_Member() {
		// Each new instance overwrites the static reference, so callers always reach the most
		// recently created fragment.
		fragmentQunzu_Member = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_qunzu_member, null);
		adapter = new AdapterGroupMember(activity, members);
		((ListView) view.findViewById(R.id.list_view)).setAdapter(adapter);
		loadMembers();
		return view;
	}

	private void loadMembers() {
		ApiSet.qunzumember("1", "1000", MyApplication.groupBean.getId() + "", new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				GroupResponse response = new Gson().fromJson(result, GroupResponse.class);
				// A null reply or missing memberGroups leaves the shown list as it is.
				if (response != null && response.memberGroups != null) {
					members.clear();
					members.addAll(response.memberGroups.getList());
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/** Menu action_info_quit: the creator disbands the group (with their password), anyone else quits it. */
	public void showMenu() {
		final String groupId = MyApplication.groupBean.getId() + "";
		// The user counts as the creator when the user id equals the creator id turned into a
		// string.
		if (MyApplication.getUser_2().getUserId().equals(MyApplication.groupBean.getCreater() + "")) {
			final EditText password = new EditText(activity);
			password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			password.setHint("请输入登录密码");
			new AlertDialog.Builder(activity).setTitle("解散群组").setView(password)
					.setPositiveButton("解散", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The typed password and the user name are sent along with the group
							// id to disband the group.
							ApiSet.deletequnzu(MyApplication.getUser_2().getUserName(), password.getText().toString(), groupId,
									new LeaveCallBack());
						}
					}).setNegativeButton("取消", null).show();
		} else {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定要退出该群组吗")
					.setPositiveButton("退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A non-creator quits with only the group id.
							ApiSet.qunzuexitgroup(groupId, new LeaveCallBack());
						}
					}).setNegativeButton("取消", null).show();
		}
	}

	/** Menu action_info_announcement: the creator rewrites the group's announcement. */
	public void dialogShow_updateGroup() {
		final EditText acement = new EditText(activity);
		// The dialog opens prefilled with the current announcement, ready for editing.
		acement.setText(MyApplication.groupBean.getAcement());
		new AlertDialog.Builder(activity).setTitle("群公告").setView(acement)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String text = acement.getText().toString();
						ApiSet.qunzuupdateacement(MyApplication.groupBean.getId() + "", text, new MAjaxCallBack() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								GroupResponse response = new Gson().fromJson(result, GroupResponse.class);
								if (response.status == 1) {
									// The local announcement changes only on status 1, so a failed
									// update keeps the old text.
									MyApplication.groupBean.setAcement(text);
								}
								ToastUtil.showMessage(response.msg);
							}
						});
					}
				}).setNegativeButton("取消", null).show();
	}

	/** AdapterGroupMember's remove button: after a confirmation the creator removes the member. */
	public void dialogShow_kick(final GroupMember member) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定要移除「" + member.getRealName() + "」吗")
				.setPositiveButton("移除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The member is removed by its record id. On status 1 the whole list
						// reloads from the server instead of dropping the row locally.
						ApiSet.qunzuremovemembers(member.getId() + "", new MAjaxCallBack() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								GroupResponse response = new Gson().fromJson(result, GroupResponse.class);
								if (response.status == 1) {
									loadMembers();
								}
								ToastUtil.showMessage(response.msg);
							}
						});
					}
				}).setNegativeButton("取消", null).show();
	}

	/** After quitting or disbanding, back to the list of my groups. */
	private class LeaveCallBack extends MAjaxCallBack {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			GroupResponse response = new Gson().fromJson(result, GroupResponse.class);
			ToastUtil.showMessage(response.msg);
			if (response.status == 1) {
				// A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, leaving
				// only what was added without addToBackStack.
				ActivityQunZu.instance.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
	}
}
