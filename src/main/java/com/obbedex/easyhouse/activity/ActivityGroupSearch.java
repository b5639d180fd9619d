/*
 * Shows one group received as JSON from the nearby list, and sends a request to join it along with
 * the reason the user types. onCreate parses the group and fills the fields. onResume recomputes
 * profileComplete from the current user each time the screen comes back, including after a visit
 * to the profile screen. A join tap with an incomplete profile opens a dialog leading to
 * ActivityProfile instead of sending, and JoinGroupCallback closes the screen once the request
 * succeeds.
 */
package com.obbedex.easyhouse.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.library.model.RequestParams;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.util.StringUtils;

public class ActivityGroupSearch extends BaseActivity implements View.OnClickListener {
    GroupBean group;

    /**
     * The dialog currently shown, if any; it is kept so that a new dialog can replace it and the
     * dialog's buttons can dismiss it.
     */
    Dialog dialog;
    /**
     * True only when the current user has non-empty mobile, real name, company, store and ID card;
     * set in onResume.
     */
    private boolean profileComplete;

    TextView groupNameText, creatorText, memberCountText, areaText,
            announcementText, joinButton;
    EditText reasonEdit;

    /**
     * With no current user, only a toast is shown. Otherwise any earlier dialog is dismissed
     * first, so at most one is open. A fresh dialog is then built whose title depends on
     * profileComplete: the accept side opens the profile screen, and the other side just closes
     * the dialog.
     */
    public void showProfileDialog() {
        if (UserInfo.currentUser == null) {
            showToast("使用群功能需先完善个人资料");
        } else {
            DialogUtils.dismiss(dialog);

            dialog = new Dialog(this, R.style.DialogTheme);
            dialog.setContentView(R.layout.dialog_fullname);

            TextView title = (TextView) dialog.findViewById(R.id.contact_text);
            if (profileComplete) {
                title.setText("使用群功能需先验证手机");
            } else {
                title.setText("使用群功能需先完善个人资料");
            }
            TextView acceptText = (TextView) dialog.findViewById(R.id.accept_text);
            acceptText.setText("马上完善");

            TextView commitText = (TextView) dialog.findViewById(R.id.commit_text);
            commitText.setText("稍后完善");

            LinearLayout acceptLayout = (LinearLayout) dialog.findViewById(R.id.accept_layout);
            acceptLayout.setOnClickListener(new CompleteProfileClickListener(this));

            LinearLayout commitLayout = (LinearLayout) dialog.findViewById(R.id.commit_layout);
            commitLayout.setOnClickListener(new LaterClickListener(this));

            // The back key can close it too.
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    private void initViews() {
        announcementText = (TextView) findViewById(R.id.announcement_text);
        areaText = (TextView) findViewById(R.id.group_area_text);
        creatorText = (TextView) findViewById(R.id.creator_text);
        groupNameText = (TextView) findViewById(R.id.group_name_text);
        memberCountText = (TextView) findViewById(R.id.member_count_text);
        reasonEdit = (EditText) findViewById(R.id.reason_edit);

        joinButton = (TextView) findViewById(R.id.join_button);

        joinButton.setOnClickListener(this);
    }

    //提交申请
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.join_button:
                // Nothing is sent until the profile check passes; the dialog offers the way to
                // finish the profile.
                if (!profileComplete) {
                    showProfileDialog();
                    return;
                }
                RequestParams params = new RequestParams("auditMemberGroup");
                params.setAction("add");
                params.put("baseGroupId", group.getId() + "");
                // The reason is sent exactly as typed, an empty string included.
                params.put("description", reasonEdit.getText().toString());

                GroupApi.addAuditMember(params, new JoinGroupCallback(this));
                break;
        }
    }

    private void initHeader() {
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.right_layout);
        rightLayout.setVisibility(View.GONE);

        TextView backText = (TextView) findViewById(R.id.back_text);
        backText.setOnClickListener(new SearchBackClickListener(this));

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("申请");
    }

    /**
     * The area shows the two names joined with no separator. The member count is turned into a
     * string because setText with an int would be read as a resource id.
     */
    private void showGroupInfo() {
        announcementText.setText(group.getAcement());
        areaText.setText(group.getBigAreaName() + group.getSmallAreaName());
        creatorText.setText(group.getCreaterRealName());
        groupNameText.setText(group.getGroupName());
        memberCountText.setText(group.getMemberCount() + "");
    }

    private void readGroupFromIntent() {
        // Expects the "result" extra written by ActivityGroupNearby.openGroupDetail; group holds
        // the parsed bean for the life of the screen.
        String result = this.getIntent().getExtras().getString("result");
        group = new Gson().fromJson(result, GroupBean.class);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_group_search_join_activity);
		//获取选中的群信息
        readGroupFromIntent();

        // Must run after the group is parsed and before showGroupInfo, which writes into the views
        // found here.
        initViews();
        //显示群信息
        showGroupInfo();

        initHeader();
	}

    @Override
    public void onResume() {
        super.onResume();

        // Rechecked on every resume, so finishing the profile and coming back lets the next tap
        // send the request.
        if (UserInfo.currentUser != null
                && StringUtils.isNotEmpty(UserInfo.currentUser.getMobile())
                && StringUtils.isNotEmpty(UserInfo.currentUser.getRealName())
                && StringUtils.isNotEmpty(UserInfo.currentUser.getCompany())
                && StringUtils.isNotEmpty(UserInfo.currentUser.getStore())
                && StringUtils.isNotEmpty(UserInfo.currentUser.getIdCard())) {
            profileComplete = true;
        } else {
            profileComplete = false;
        }
    }

    /** "马上完善": to the profile screen. */
    static class CompleteProfileClickListener implements View.OnClickListener {
        private final ActivityGroupSearch activity;

        CompleteProfileClickListener(ActivityGroupSearch activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Dismissed before leaving, so the dialog is already gone when the user returns.
            DialogUtils.dismiss(activity.dialog);
            activity.startActivity(new Intent(activity, ActivityProfile.class));
        }
    }

    static class LaterClickListener implements View.OnClickListener {
        private final ActivityGroupSearch activity;

        LaterClickListener(ActivityGroupSearch activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            DialogUtils.dismiss(activity.dialog);
        }
    }

    /** Applied: the request now waits for the creator's review; the screen closes. */
    static class JoinGroupCallback extends JsonRequestCallBack<GroupResponse> {
        private final ActivityGroupSearch activity;

        JoinGroupCallback(ActivityGroupSearch activity) {
            this.activity = activity;
        }

        @Override
        public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
            // The server's message is shown when present; otherwise the text follows result. The
            // screen closes only on success, so after a failure the user can tap join again.
            activity.showToast(response != null && response.msg != null ? response.msg : result ? "申请已提交" : "申请失败");
            if (result) {
                activity.finish();
            }
        }
    }

    static class SearchBackClickListener implements View.OnClickListener {
        private final ActivityGroupSearch activity;

        SearchBackClickListener(ActivityGroupSearch activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
