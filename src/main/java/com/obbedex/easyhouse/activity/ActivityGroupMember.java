/*
 * Lists a group's members and, through a one-entry "更多" popup, lets the group creator disband the
 * group and anyone else quit it, with a dialog for removing a single member as well. onCreate
 * reads the group from the "serializableData" extra before it requests the list, and each load
 * builds a new list and adapter. Each action opens a dialog held in the single dialog field; the
 * static listeners call back into the activity, and the GroupApi callbacks close the dialog only
 * on success. Disbanding or quitting ends with result 1, which ActivityGroupMain, having started
 * this screen for OUT_GROUP, treats as a signal to close as well.
 */
package com.obbedex.easyhouse.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.adapter.GroupMemberAdapter;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.custom.view.PopupMenuUtils;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.bean.GroupMember;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.model.RequestParams;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.obbedex.easyhouse.library.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityGroupMember extends BaseActivity { 
    /**
     * Replaced by a new list on every load rather than cleared, and then wrapped in a new adapter.
     */
    List<GroupMember> members;
    /**
     * The one open dialog; each show method dismisses it before creating the next, and callbacks
     * close it on success.
     */
    Dialog dialog;
    ListView memberList;
    /**
     * Rebuilt only when no popup is showing, so a second tap on "更多" while it is open does
     * nothing.
     */
    PopupWindow popupWindow; 
    public GroupBean group;

    /**
     * Shown when a load leaves no members, and hidden otherwise.
     */
    LinearLayout emptyLayout; 
    GroupMemberAdapter memberAdapter;
     
    /**
     * Sends the current user's name, the typed password and the group id. Whether the group is
     * disbanded depends on the reply, which DeleteGroupCallback handles.
     */
    final void deleteGroup(String psw){ 
        RequestParams params = new RequestParams("baseGroup");
        params.setAction("delete");
        params.put("userName", UserInfo.currentUser.userName);
        params.put("password", psw);
        params.put("id", group.getId()+"");
        GroupApi.deleteGroup(params, new DeleteGroupCallback(this));
    }

    /**
     * Needs a DataHolder under "serializableData", as put there by ActivityGroupMain; every
     * request below uses group's id.
     */
    private void readGroup(){ 
        group = ((DataHolder)getIntent().getExtras().getSerializable("serializableData")).getGroupBean();
    } 

    /**
     * Runs on create and again after each successful removal, each time rebuilding the list from
     * the reply.
     */
    final void loadMembers(){ 
        GroupApi.listMembers(group.getId(), new MemberListCallback(this));
    }
	
	/**
	 * Must run before the first MemberListCallback, which fills memberList and toggles
	 * emptyLayout.
	 */
	private void initViews(){
	    memberList = (ListView)findViewById(R.id.lv_group_member);  
	    emptyLayout = (LinearLayout)findViewById(R.id.layout_empty);
	}
	
	private void initTitleBar(){ 
	    ((TextView)findViewById(R.id.tv_title_left)).setOnClickListener(new MemberBackClickListener(this));
        ((TextView)findViewById(R.id.tv_title_right)).setText("更多");
        ((TextView)findViewById(R.id.tv_title_right)).setOnClickListener(new MemberMoreClickListener(this));
        ((TextView)findViewById(R.id.tv_title_center)).setText("群成员"); 
	}
	
	/**
	 * Exactly one entry is offered: 解散群组 when the current user's id equals the group's creator,
	 * otherwise 退出群组. Its listener sits at the same index in the paired list.
	 */
	final void showMenu(){
	    if(popupWindow == null || !popupWindow.isShowing()){
            List<String> items = new ArrayList<String>();
            List<OnClickListener> listeners = new ArrayList<OnClickListener>();
            
            if(group.getCreater() == ParseUtils.parseInt(UserInfo.currentUser.userId)){
                items.add("解散群组");
                listeners.add(new DisbandGroupClickListener(this));
            } else { 
                items.add("退出群组");
                listeners.add(new QuitGroupClickListener(this));
            }
            
            popupWindow = PopupMenuUtils.create(ActivityGroupMember.this, items, listeners);
            popupWindow.showAsDropDown((TextView)findViewById(R.id.tv_title_right), 0,0); 
        } 
	} 
	
	/**
	 * Names the group in the question. Confirming sends the quit request, and the dialog stays
	 * open until QuitGroupCallback succeeds.
	 */
	final void showQuitDialog(){
	    DialogUtils.dismiss(dialog);
	    dialog = new Dialog(this,R.style.MyDialog);
	    dialog.setContentView(R.layout.dialog_delete);
	    TextView content = ((TextView)dialog.findViewById(R.id.dialog_delete_content));
	    LinearLayout ok = ((LinearLayout)dialog.findViewById(R.id.dialog_delete_ok_panel));
	    LinearLayout cancel = ((LinearLayout)dialog.findViewById(R.id.dialog_delete_cancel_panel));
	    ((TextView)dialog.findViewById(R.id.dialog_delete_ok)).setText("退出");
	    ((TextView)dialog.findViewById(R.id.dialog_delete_cancel)).setText("取消");
	    content.setText("确定要退出群"+"「"+group.getGroupName()+"」"+"吗?");
	    ok.setOnClickListener(new QuitConfirmClickListener(this));
	    cancel.setOnClickListener(new QuitCancelClickListener(this));
	     dialog.setCancelable(true);
	     dialog.show();
	}
	
	/**
	 * Only the group id is sent; QuitGroupCallback reports the outcome.
	 */
	final void quitGroup(){ 
	    RequestParams params = new RequestParams("memberGroup");
	    params.put("action", "quitgroup");
	    params.put("baseGroupId", group.getId()+"");
	    
	    GroupApi.quitGroup(params, new QuitGroupCallback(this));
	}
	
	/**
	 * Asks for a password in et_dialog_input, which DisbandConfirmClickListener reads when the
	 * user confirms.
	 */
	final void showDisbandDialog(){
	    DialogUtils.dismiss(dialog);
	    dialog = new Dialog(this,R.style.MyDialog);
	    dialog.setContentView(R.layout.dialog_disband);
	    ((TextView)dialog.findViewById(R.id.tv_disband_title)).setText("解散群"+"「"+ group.getGroupName()+"」");
	    final EditText password = (EditText)dialog.findViewById(R.id.et_dialog_input);
	    LinearLayout ok = ((LinearLayout)dialog.findViewById(R.id.dialog_delete_ok_panel));
	    LinearLayout cancel = ((LinearLayout)dialog.findViewById(R.id.dialog_delete_cancel_panel));
	    ok.setOnClickListener(new DisbandConfirmClickListener(this, password));
	    cancel.setOnClickListener(new DisbandCancelClickListener(this)); 
	     dialog.setCancelable(true);
	     dialog.show();
	}
   
    /**
     * Names the member in the question; confirming passes the same member to removeMember.
     */
    public void showRemoveDialog(final GroupMember member){
        DialogUtils.dismiss(dialog);
        dialog = new Dialog(this,R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_delete);
        TextView content = ((TextView)dialog.findViewById(R.id.dialog_delete_content));
        LinearLayout ok = ((LinearLayout)dialog.findViewById(R.id.dialog_delete_ok_panel));
        LinearLayout cancel = ((LinearLayout)dialog.findViewById(R.id.dialog_delete_cancel_panel));
        ((TextView)dialog.findViewById(R.id.dialog_delete_ok)).setText("开除");
        ((TextView)dialog.findViewById(R.id.dialog_delete_cancel)).setText("取消");
        content.setText("确定要开除"+"「"+member.getRealName()+"」"+"吗?");
        ok.setOnClickListener(new RemoveMemberConfirmClickListener(this, member));
        cancel.setOnClickListener(new RemoveMemberCancelClickListener(this)); 
         dialog.setCancelable(true);
         dialog.show();
    }
    
    /**
     * The member's id is passed to GroupApi.removeMember on its own; on success,
     * RemoveMemberCallback reloads the list.
     */
    public void removeMember(final GroupMember member){
        RequestParams params = new RequestParams("memberGroup");
        params.setAction("");  
        GroupApi.removeMember(member.getId(), params, new RemoveMemberCallback(this));
    } 
 
    /**
     * readGroup must run before the title bar and the load, and initViews before the load's reply
     * is applied.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_member);
		readGroup();
		initTitleBar();
		initViews(); 
		loadMembers();
	}

	/** Disbanded: back to the group home with result 1, which closes it as well. */
	static class DeleteGroupCallback extends JsonRequestCallBack<GroupResponse> {
		private final ActivityGroupMember activity;

		DeleteGroupCallback(ActivityGroupMember activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
			activity.showToast(response != null && response.msg != null ? response.msg : result ? "群组已解散" : "解散失败");
			if (result) {
				DialogUtils.dismiss(activity.dialog);
				// The result is set before finish so that ActivityGroupMain receives 1 for its
				// OUT_GROUP request.
				activity.setResult(1);
				activity.finish();
			}
		}
	}

	/**
	 * A failed load toasts and shows an empty list. A successful reply with no list shows an empty
	 * list without a toast. Either way, emptyLayout becomes visible.
	 */
	static class MemberListCallback extends JsonRequestCallBack<GroupResponse> {
		private final ActivityGroupMember activity;

		MemberListCallback(ActivityGroupMember activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
			activity.members = new ArrayList<GroupMember>();
			if (result && response.memberGroups != null && response.memberGroups.list != null) {
				activity.members.addAll(response.memberGroups.list);
			} else if (!result) {
				activity.showToast(response != null && response.msg != null ? response.msg : "成员列表获取失败");
			}
			// A new adapter on every load, so a reload after a removal shows the fresh list.
			activity.memberAdapter = new GroupMemberAdapter(activity, activity.members);
			activity.memberList.setAdapter(activity.memberAdapter);
			activity.emptyLayout.setVisibility(activity.members.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	static class MemberBackClickListener implements OnClickListener {
		private final ActivityGroupMember activity;

		MemberBackClickListener(ActivityGroupMember activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	static class MemberMoreClickListener implements OnClickListener {
		private final ActivityGroupMember activity;

		MemberMoreClickListener(ActivityGroupMember activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.showMenu();
		}
	}

	static class DisbandGroupClickListener implements OnClickListener {
		private final ActivityGroupMember activity;

		DisbandGroupClickListener(ActivityGroupMember activity) {
			this.activity = activity;
		}

		/**
		 * The popup is dismissed before the dialog opens, so the two are never shown together.
		 */
		@Override
		public void onClick(View v) {
			activity.popupWindow.dismiss();
			activity.showDisbandDialog();
		}
	}

	static class QuitGroupClickListener implements OnClickListener {
		private final ActivityGroupMember activity;

		QuitGroupClickListener(ActivityGroupMember activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.popupWindow.dismiss();
			activity.showQuitDialog();
		}
	}

	static class QuitConfirmClickListener implements OnClickListener {
		private final ActivityGroupMember activity;

		QuitConfirmClickListener(ActivityGroupMember activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Sends the request only; the dialog stays open until QuitGroupCallback succeeds.
			activity.quitGroup();
		}
	}

	static class QuitCancelClickListener implements OnClickListener {
		private final ActivityGroupMember activity;

		QuitCancelClickListener(ActivityGroupMember activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			DialogUtils.dismiss(activity.dialog);
		}
	}

	/** Left the group: back to the group home with result 1, which closes it as well. */
	static class QuitGroupCallback extends JsonRequestCallBack<GroupResponse> {
		private final ActivityGroupMember activity;

		QuitGroupCallback(ActivityGroupMember activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
			activity.showToast(response != null && response.msg != null ? response.msg : result ? "已退出群组" : "退出失败");
			if (result) {
				DialogUtils.dismiss(activity.dialog);
				activity.setResult(1);
				activity.finish();
			}
		}
	}

	static class DisbandConfirmClickListener implements OnClickListener {
		private final ActivityGroupMember activity;
		private final EditText password;

		DisbandConfirmClickListener(ActivityGroupMember activity, EditText password) {
			this.activity = activity;
			this.password = password;
		}

		@Override
		public void onClick(View v) {
			// The password is sent as typed, with no check here; the reply decides.
			activity.deleteGroup(password.getText().toString());
		}
	}

	static class DisbandCancelClickListener implements OnClickListener {
		private final ActivityGroupMember activity;

		DisbandCancelClickListener(ActivityGroupMember activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			DialogUtils.dismiss(activity.dialog);
		}
	}

	static class RemoveMemberConfirmClickListener implements OnClickListener {
		private final ActivityGroupMember activity;
		private final GroupMember member;

		RemoveMemberConfirmClickListener(ActivityGroupMember activity, GroupMember member) {
			this.activity = activity;
			this.member = member;
		}

		@Override
		public void onClick(View v) {
			// Sends the removal for the member bound when the dialog was built.
			activity.removeMember(member);
		}
	}

	static class RemoveMemberCancelClickListener implements OnClickListener {
		private final ActivityGroupMember activity;

		RemoveMemberCancelClickListener(ActivityGroupMember activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			DialogUtils.dismiss(activity.dialog);
		}
	}

	/** Removed: the dialog closes and the members are listed again. */
	static class RemoveMemberCallback extends JsonRequestCallBack<GroupResponse> {
		private final ActivityGroupMember activity;

		RemoveMemberCallback(ActivityGroupMember activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
			activity.showToast(response != null && response.msg != null ? response.msg : result ? "已开除" : "开除失败");
			if (result) {
				DialogUtils.dismiss(activity.dialog);
				activity.loadMembers();
			}
		}
	}
}
