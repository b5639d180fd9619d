/*
 * Shows one group's feed of shared houses and customers as a paged list, with four filter tabs and
 * menus that lead to sharing, members, the group notice, invitations and the message center.
 * onCreate reads the GroupBean before it builds the tabs, because the first setTabState call at
 * once sends loadList with groupId and pageSize. setTabState and the scroll listener set pageNo,
 * messageType, scType and creator, loadList sends them, and ShareListCallback writes the reply
 * into the messages list behind messageAdapter. Popups are built on demand from index-aligned item
 * and listener lists, and every dialog method first dismisses whatever the single dialog field
 * holds. Results from the share-select and member screens come back through onActivityResult,
 * which either reloads the feed or closes this screen.
 */
package com.obbedex.easyhouse.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.library.adapter.GroupShareAdapter;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.custom.view.PopupMenuUtils;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.bean.GroupMessage;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.model.RequestParams;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.util.ColorUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cy.altair.view.MenuItemView;
import cy.altair.view.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开这个页面的intent 必须带有键为groupBean的DataHolder(GroupBean)
 *
 */
public class ActivityGroupMain extends BaseActivity implements OnClickListener, OnMenuItemClickListener{
	/**
	 * Indicator images under the four tabs; tabIndicators holds all of them so setTabState can
	 * hide every one before it shows the selected one.
	 */
	ImageView allIndicator, houseIndicator, customerIndicator, myIndicator;
    List<ImageView> tabIndicators;
    RelativeLayout customerTabLayout, houseTabLayout;
    /**
     * Tab labels; the selected tab shows the bracketed filter label, and the others are put back
     * to their plain names on each tab change.
     */
    TextView allTab, houseTab, customerTab, myTab; 
    
    //数据
    int pageNo;
    /**
     * pageSize is fixed at 10 by readGroupBean; groupId is copied from groupBean and sent as
     * baseGroupId with every list request.
     */
    private int pageSize, groupId;
    /**
     * Empty for every filter except "我的", which stores the current user's id; it is sent as the
     * "creater" parameter.
     */
    private String creator;
    /**
     * Sent as mtype and sctype; the all and my tabs use mtype 4 with sctype 0, and the house and
     * customer submenus use mtype 1 and 2 with the sctype of the chosen entry.
     */
    private int messageType, scType;
    /**
     * One list object for the screen's lifetime: callbacks clear it and add to it in place, so the
     * adapter that holds it sees the changes after notifyDataSetChanged.
     */
    List<GroupMessage> messages;
    GroupBean groupBean;
    int pendingCount; 
    public ListView messageList;
    /**
     * Null until the first list reply arrives; ShareListCallback creates it and attaches it to
     * messageList.
     */
    GroupShareAdapter messageAdapter;
    /**
     * Shared by the more menu and the house and customer submenus; a new popup is built only when
     * none is showing, so a tap while one is open does nothing.
     */
    PopupWindow popupWindow; 
    /**
     * Anchor that the more menu drops down from.
     */
    LinearLayout moreAnchor;
    /**
     * Made visible again when the quick menu overlay is closed.
     */
    LinearLayout titleLayout;
    
    /**
     * Created in initWeChat and used by InvitePrimaryClickListener to send the invite text.
     */
    IWXAPI wxApi;
    
    /**
     * Starts a new filter: it goes back to page 1, stores mtype, sctype and creator, and requests
     * with reset so the reply replaces the rows rather than appending them. The tab to mark is
     * chosen by v's id. For example, 出租 under the house tab calls this with houseTabLayout,
     * "[出租]", 1, 2 and "", so the house tab shows "[出租]" in the primary color and the other three
     * return to 客源, 全部 and 我的.
     */
    final void setTabState(View v, String label, int messageType,
            int scType, String creator){ 
        selected = true;
        pageNo = 1;
        this.messageType = messageType;
        this.scType = scType;
        this.creator = creator; 
        loadList(true);
 
        // Every label and color is reset first, so after the switch below only the chosen tab
        // stays highlighted.
        customerTab.setText("客源");
        houseTab.setText("房源"); 
        allTab.setText("全部");
        myTab.setText("我的");  
         
        customerTab.setTextColor(ColorUtil.getColor(R.color.text_color));
        houseTab.setTextColor(ColorUtil.getColor(R.color.text_color));
        allTab.setTextColor(ColorUtil.getColor(R.color.text_color));
        myTab.setTextColor(ColorUtil.getColor(R.color.text_color)); 
        
        // All indicators are hidden, and then exactly the one matching v is shown again.
        for(int i=0; i<tabIndicators.size(); i++){
            tabIndicators.get(i).setVisibility(View.INVISIBLE);
        }
        // FilterClickListener passes the house or customer tab layout, whose ids match the
        // rl_topmenu cases here. An id outside the four cases leaves every tab unmarked, but the
        // load above has still been sent.
        switch(v.getId()){
        case R.id.tv_topmenu_all:
            allIndicator.setVisibility(View.VISIBLE); 
            allTab.setText(label); 
            
            allTab.setTextColor(ColorUtil.getColor(R.color.primary_color)); 
            break;
        case R.id.rl_topmenu_customer:
            customerIndicator.setVisibility(View.VISIBLE); 
            customerTab.setText(label); 
            customerTab.setTextColor(ColorUtil.getColor(R.color.primary_color));
            break;
        case R.id.rl_topmenu_house:
            houseIndicator.setVisibility(View.VISIBLE);
            houseTab.setText(label); 
            houseTab.setTextColor(ColorUtil.getColor(R.color.primary_color));
            break;
        case R.id.tv_topmenu_my:
            myIndicator.setVisibility(View.VISIBLE); 
            myTab.setText(label); 
            myTab.setTextColor(ColorUtil.getColor(R.color.primary_color));
            break;
        } 
    } 
    
    boolean selected = true;
    protected void onResume() { 
        super.onResume(); 
    }

    // 列表
    private void loadList(boolean reset) {
        RequestParams params = new RequestParams("messageGroup");
        params.put("action", "list");
        // Numbers are turned into strings by concatenating them with an empty string.
        params.put("baseGroupId", ""+groupId);
        params.put("mtype", messageType+"");
        params.put("sctype", scType+"");
        params.put("creater", creator);
        params.put("pageNo", ""+pageNo);
        params.put("pageSize", ""+pageSize);
        Log.v("分享列表页", "pageNo" + pageNo);
        GroupApi.listMessages(params, new ShareListCallback(this, reset));
    }

    /**
     * Sends the notice text for this group's id. The local groupBean is changed only in
     * UpdateAcementCallback once the reply succeeds, and that callback keeps str for this purpose.
     */
    final void updateAcement(final String str){
        RequestParams params = new RequestParams("baseGroup");
        params.setAction("updateacement");
        params.put("id", groupBean.getId()+"");
        params.put("acement", str);
        GroupApi.updateAcement(params, new UpdateAcementCallback(this, str));
    }
    
    
    /**
     * Needs the content view to be set, because both steps look views up by id.
     */
    private void initViews(){
        bindMenuViews();
        initMenu();
    }
    
    private void initMenu(){
        menuView.setPosition(4);
        menuView.setRadius(120.0F);
        // Each entry inflates its own copy of the same layout, because one view can't be added to
        // a parent twice. The three entries are added in the same order as cases 0, 1 and 2 of
        // onMenuItemClick: share house, share customer, message center.
        LinearLayout houseInfo = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.quickaction_default_share, null).findViewById(R.id.ll_quickaction_default);
        ((TextView)houseInfo.findViewById(R.id.tv_quickaction_default_bottom)).setText("分享房源");
        ((ImageView)houseInfo.findViewById(R.id.iv_quickaction_default_top)).setImageResource(R.drawable.ic_share_house);
        
        LinearLayout customerInfo = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.quickaction_default_share, null).findViewById(R.id.ll_quickaction_default);
        ((TextView)customerInfo.findViewById(R.id.tv_quickaction_default_bottom)).setText("分享客源");
        ((ImageView)customerInfo.findViewById(R.id.iv_quickaction_default_top)).setImageResource(R.drawable.ic_share_customer);

        LinearLayout messageCenter = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.quickaction_default_share, null).findViewById(R.id.ll_quickaction_default);
        ((TextView)messageCenter.findViewById(R.id.tv_quickaction_default_bottom)).setText("消息中心");
        ((ImageView)messageCenter.findViewById(R.id.iv_quickaction_default_top)).setImageResource(R.drawable.ic_grouphome_message);

        menuView.addView(houseInfo);
        menuView.addView(customerInfo);
        menuView.addView(messageCenter);
        
        // Tapping the overlay closes the quick menu and brings the title bar back, but only while
        // the menu is visible.
        menuLayout.setOnClickListener(new OnClickListener() { 
            @Override
            public void onClick(View arg0) {  
                if(menuView.getVisibility() == View.VISIBLE){
                    titleLayout.setVisibility(View.VISIBLE); 
                    menuView.setVisibility(View.GONE); 
                    menuLayout.setVisibility(View.GONE); 
                } 
            }
        });
    }
    RelativeLayout menuLayout;
    MenuItemView menuView;
    private void bindMenuViews(){
        menuLayout = (RelativeLayout)findViewById(R.id.rl_menu);
        menuView = (MenuItemView)findViewById(R.id.miv_menu);
    }
 
    /**
     * 初始化列表和分类菜单
     */
    private void initListAndTabs(){
        // Created before any request, so ShareListCallback always finds a list to clear or fill.
        messages = new ArrayList<GroupMessage>();
        messageList = (ListView) this.findViewById(R.id.lv_group_main);
        // When a touch scroll begins while the last row is visible, the next page is requested and
        // appended. If that page fails, ShareListCallback takes pageNo back down. For example,
        // with 10 rows shown, a last visible position of 9 gives 9 + 1 == 10, so page 2 is
        // requested.
        messageList.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (messageList.getLastVisiblePosition() + 1 == messageAdapter.getCount()) {
                        pageNo++; 
                        loadList(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
 
        allIndicator = (ImageView)findViewById(R.id.iv_topmenu_all);
        houseIndicator = (ImageView)findViewById(R.id.iv_topmenu_house);
        customerIndicator = (ImageView)findViewById(R.id.iv_topmenu_customer);
        myIndicator = (ImageView)findViewById(R.id.iv_topmenu_my); 
        
        // The order doesn't matter here, because setTabState hides every entry.
        tabIndicators = new ArrayList<ImageView>();
        tabIndicators.add(allIndicator);
        tabIndicators.add(houseIndicator); 
        tabIndicators.add(customerIndicator); 
        tabIndicators.add(myIndicator);
        
        customerTab = (TextView) this.findViewById(R.id.tv_topmenu_customer);
        houseTab = (TextView) this.findViewById(R.id.tv_topmenu_house);
        allTab = (TextView) this.findViewById(R.id.tv_topmenu_all); 
        customerTabLayout = (RelativeLayout) findViewById(R.id.rl_topmenu_customer);
        houseTabLayout = (RelativeLayout) findViewById(R.id.rl_topmenu_house); 
        myTab = (TextView) findViewById(R.id.tv_topmenu_my);  
        
        allTab.setOnClickListener(this);
        customerTabLayout.setOnClickListener(this);
        houseTabLayout.setOnClickListener(this);  
        myTab.setOnClickListener(this);
        
        // Initial filter: the all tab with mtype 4, sctype 0 and no creator. This sends the first
        // request, so readGroupBean must already have set groupId and pageSize.
        setTabState(allTab, "[全部]", 4, 0, "");
    }
    
    /**
     * 微信初始化
     */
    private void initWeChat(){
        // The handle that the invite dialog sends through, registered with the same id it was
        // created with.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }
    
    /**
     * Needs the "groupBean" extra that the class comment demands; without it, getExtras() or the
     * cast fails here, while onCreate is still running.
     */
    private void readGroupBean(){
        groupBean = ((DataHolder)getIntent().getExtras().getSerializable("groupBean")).getGroupBean();
        groupId = groupBean.getId();
        pageSize = 10;
    }    
	
    /**
     * 标题的返回按钮和更多菜单按钮初始化等
     */
	private void initTitleBar(){ 
	    // titleLayout is kept so the quick menu overlay can show it again; moreAnchor places the
	    // more popup.
	    titleLayout = (LinearLayout) findViewById(R.id.ll_title);
	    moreAnchor = (LinearLayout) findViewById(R.id.ll_title_right);
	    TextView back = (TextView) findViewById(R.id.tv_title_left);
	    TextView more = (TextView) findViewById(R.id.tv_title_right);
        back.setOnClickListener(this);
        more.setOnClickListener(this);
        more.setText("更多");
        ((TextView) findViewById(R.id.tv_title_center)).setText("群首页");
	}
	
	/**
	 * Items and listeners are built as two lists that PopupMenuUtils pairs by index. The notice
	 * entry and its listener are added under the same creator test, which keeps the two lists
	 * aligned. A non-creator sees five entries; the group creator sees six, with 更新群公告 at index 4
	 * just before 邀请.
	 */
	private void showMoreMenu(){
	    if(popupWindow == null || !popupWindow.isShowing()){
            List<String> items = new ArrayList<String>();
            items.add("消息中心"); 
            items.add("分享房源");
            items.add("分享客户");
            items.add("群成员");
            
            // The group creator's numeric id is compared with the current user's id, which is
            // parsed from its string form.
            if(groupBean.getCreater() == ParseUtils.parseInt(UserInfo.currentUser.userId)){
                items.add("更新群公告");
            } 
            items.add("邀请");
            
            List<OnClickListener> listeners = new ArrayList<OnClickListener>();
            listeners.add(new MessageCenterClickListener(this));
            listeners.add(new ShareHouseClickListener(this));
            listeners.add(new ShareCustomerClickListener(this));
            listeners.add(new GroupMemberClickListener(this));
            if(groupBean.getCreater() == ParseUtils.parseInt(UserInfo.currentUser.userId)){
                listeners.add(new UpdateAcementClickListener(this));
            }
            listeners.add(new InviteClickListener(this));
            
            popupWindow = PopupMenuUtils.create(ActivityGroupMain.this, items, listeners);
            popupWindow.showAsDropDown(moreAnchor, 0,0); 
        } 
	}
    
    /**
     * readGroupBean must come before initListAndTabs, because building the tabs sends the first
     * request. initViews runs last and sets up only the quick menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_main);
        initTitleBar();
        readGroupBean();
        initListAndTabs();
        initWeChat();
        initViews();
    }

    @Override
	public void onClick(View v) {
		// The all and my tabs set their filter at once. The customer and house tabs open a submenu
		// instead, and the filter changes only when an entry in it is picked.
		switch(v.getId()){ 
		case R.id.tv_topmenu_all:
            setTabState(allTab, "[全部]", 4, 0, "");
			break; 
		case R.id.rl_topmenu_customer:
		    showDemandMenu();
		    break;
		case R.id.rl_topmenu_house:  
		    showSaleMenu();
		    break;
        case R.id.tv_topmenu_my: 
            // Same mtype and sctype as the all tab; only the creator, here the current user's id,
            // narrows the feed.
            setTabState(myTab, "[我的]", 4, 0, UserInfo.currentUser.userId);
            break;
		case R.id.tv_title_left:
		    finish();
		    break;
		case R.id.tv_title_right: 
		    showMoreMenu();
		    break;
		}
	}
    
    /**出售分享对话框*/
    private void showSaleMenu(){ 
        if(popupWindow == null || !popupWindow.isShowing()){
            List<String> items = new ArrayList<String>();
            items.add("所有");
            items.add("出售");
            items.add("出租"); 
            
            List<OnClickListener> listeners = new ArrayList<OnClickListener>();
            listeners.add(new SaleAllClickListener(this, items));
            listeners.add(new SaleClickListener(this, items));
            listeners.add(new RentClickListener(this, items));
            
            popupWindow = PopupMenuUtils.create(ActivityGroupMain.this, items, listeners);
            popupWindow.showAsDropDown(houseTabLayout, 0,0); 
        } 
    }
    /**求购分享对话框*/
    private void showDemandMenu(){
        if(popupWindow == null || !popupWindow.isShowing()){
            List<String> items = new ArrayList<String>();
            items.add("所有");
            items.add("求购");
            items.add("求租"); 
            
            List<OnClickListener> listeners = new ArrayList<OnClickListener>();
            listeners.add(new DemandAllClickListener(this, items));
            listeners.add(new WantBuyClickListener(this, items));
            listeners.add(new WantRentClickListener(this, items));
            
            popupWindow = PopupMenuUtils.create(ActivityGroupMain.this, items, listeners);
            popupWindow.showAsDropDown(customerTabLayout, 0,0);
        } 
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // REFRESH_GROUP is the request code used by both share-select starts in onMenuItemClick, so
        // returning from either one reloads the list with reset.
        case AppData.REFRESH_GROUP:
        	// pageNo must go back to 1 along with the reset, or the reset load would fetch
        	// whichever page scrolling had reached.
        	pageNo = 1;
        	loadList(true);
        	break;
        case AppData.OUT_GROUP:
        	// For request OUT_GROUP, only resultCode 1 passes REFRESH_GROUP back to the caller and closes this
        	// screen. Other results are ignored.
        	if(resultCode == 1){
        		setResult(AppData.REFRESH_GROUP);
        		finish();
        	}
        	break;
        }
    }
    
    @Override
    public void onMenuItemClick(int pos) {
        switch(pos){
        case 0:
            Intent selectHouse = new Intent(ActivityGroupMain.this, ActivityGroupShareSelect.class);
            DataHolder t0 =new DataHolder();
            t0.setGroupBean(groupBean);
            selectHouse.putExtra("serializableData", t0);
            selectHouse.putExtra("current", 0);;
            startActivityForResult(selectHouse, AppData.REFRESH_GROUP);
            break;
        case 1:
            Intent selectCustomer = new Intent(ActivityGroupMain.this, ActivityGroupShareSelect.class);
            DataHolder t1 =new DataHolder();
            t1.setGroupBean(groupBean);
            selectCustomer.putExtra("serializableData", t1);
            selectCustomer.putExtra("current", 1);
            startActivityForResult(selectCustomer, AppData.REFRESH_GROUP); 
            break;
        case 2:
            Intent intent = new Intent(ActivityGroupMain.this, ActivityGroupMessage.class);
            DataHolder t2 =new DataHolder();
            t2.setGroupBean(groupBean);
            intent.putExtra("serializableData", t2);
            startActivity(intent);
            break;
        }
    }
    
    /**
     * Replaces any open dialog. Confirming only sends the delete request; the dialog stays open
     * until DeleteShareCallback succeeds, and cancelling just closes it.
     */
    public void showDeleteDialog(final GroupMessage message){
    	DialogUtils.dismiss(dialog);
		dialog = new Dialog(this,R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_delete);
        ((TextView)dialog.findViewById(R.id.dialog_delete_content)).setText("确定要删除此分享");
        ((TextView)dialog.findViewById(R.id.dialog_delete_ok)).setText("删除");
        ((TextView)dialog.findViewById(R.id.dialog_delete_cancel)).setText("取消");
        
        ((LinearLayout)dialog.findViewById(R.id.dialog_delete_ok_panel)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteMessage(message);
			}
		});
        ((LinearLayout)dialog.findViewById(R.id.dialog_delete_cancel_panel)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.dismiss(dialog);
			}
		});
         dialog.setCancelable(true);
         dialog.show();
    } 
    Dialog dialog;
    
    /**
     * The message id goes to GroupApi.deleteMessage as its own argument; on success,
     * DeleteShareCallback reloads the current filter from page 1.
     */
    public void deleteMessage(final GroupMessage m){
    	RequestParams params = new RequestParams("messageGroup");
    	params.setAction("");
    	GroupApi.deleteMessage(m.getId(), params, new DeleteShareCallback(this));
    } 
    
    /**
     * Opens an editable, prefilled invite text. Both send buttons read whatever the field holds
     * when tapped, so the user's edits are what gets sent.
     */
    public void showInviteDialog(){
        DialogUtils.dismiss(dialog);
        dialog = new Dialog(this,R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_invite);
        final EditText inviteContent = (EditText) dialog.findViewById(R.id.et_dialog_invite);
        ((LinearLayout)dialog.findViewById(R.id.ll_invite_primary)).setOnClickListener(new InvitePrimaryClickListener(this,inviteContent));
        ((LinearLayout)dialog.findViewById(R.id.ll_invite_secondary)).setOnClickListener(new InviteSecondaryClickListener(this,inviteContent));
        String str = "尊敬的经纪人,您的朋友在「随手房」新建了一个群组并邀请您加入";
        // The text ends with the group's number, which the invitee types in when joining.
        str = str+"."+"请在 "+"http://www.househelper.example"+" 下载登录「随手房」,并在加入群组时填写群号"+groupBean.getGroupNum();
       
        inviteContent.setText(str);
         dialog.setCancelable(true);
         dialog.show();
    } 
    
    /**
     * Prefilled with the current notice from groupBean, so a saved notice shows up the next time
     * the dialog opens. The dialog stays open until UpdateAcementCallback succeeds.
     */
    public void showAcementDialog(){
        DialogUtils.dismiss(dialog);
        dialog = new Dialog(this,R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_update_acement);
        final EditText content = (EditText) dialog.findViewById(R.id.et_dialog_input);
        ((LinearLayout)dialog.findViewById(R.id.dialog_delete_ok_panel)).setOnClickListener(new AcementConfirmClickListener(this,content));
        ((LinearLayout)dialog.findViewById(R.id.dialog_delete_cancel_panel)).setOnClickListener(new AcementCancelClickListener(this));
        content.setText(groupBean.getAcement());
        dialog.setCancelable(true);
        dialog.show();
    } 

    /** A page of the feed: a reset (page 1 of a filter) replaces the rows, a later page is appended. */
    static class ShareListCallback extends JsonRequestCallBack<GroupResponse> {
        private final ActivityGroupMain activity;
        private final boolean reset;

        ShareListCallback(ActivityGroupMain activity, boolean reset) {
            this.activity = activity;
            this.reset = reset;
        }

        @Override
        public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
            // Failure covers both a false result and a reply without messageGroups. A failed later
            // page takes pageNo back, so the next scroll asks for the same page again; for
            // example, a failed page 3 leaves pageNo at 2. A failed reset keeps pageNo at 1 and
            // leaves the old rows.
            if (!result || response.messageGroups == null) {
                // The server's message is preferred, with a fixed text when the reply is missing
                // or has none.
                activity.showToast(response != null && response.msg != null ? response.msg : "分享列表获取失败");
                if (!reset) {
                    activity.pageNo--;
                }
            } else {
                // Only a reset clears the rows, and it does so in place, so the adapter's
                // reference stays valid.
                if (reset) {
                    activity.messages.clear();
                }
                // A missing list adds nothing: after a reset it leaves the feed empty, and on a
                // later page it leaves the rows as they were.
                if (response.messageGroups.list != null) {
                    activity.messages.addAll(response.messageGroups.list);
                }
            }
            // Made on the first reply, even a failed one: the scroll pager reads its count.
            if (activity.messageAdapter == null) {
                activity.messageAdapter = new GroupShareAdapter(activity, activity.messages);
                activity.messageList.setAdapter(activity.messageAdapter);
            } else {
                activity.messageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On success, the new text goes into groupBean and the dialog closes. On failure, the dialog
     * stays open with the typed text so it can be sent again. A toast is shown in both cases.
     */
    static class UpdateAcementCallback extends JsonRequestCallBack<GroupResponse> {
        private final ActivityGroupMain activity;
        private final String acement;

        UpdateAcementCallback(ActivityGroupMain activity, String acement) {
            this.activity = activity;
            this.acement = acement;
        }

        @Override
        public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
            if (result) {
                activity.groupBean.setAcement(acement);
                DialogUtils.dismiss(activity.dialog);
            }
            activity.showToast(response != null && response.msg != null ? response.msg : result ? "群公告已更新" : "群公告更新失败");
        }
    }

    /** Base of the "更多" entries: each closes the popup first. */
    abstract static class MoreMenuClickListener implements OnClickListener {
        final ActivityGroupMain activity;

        MoreMenuClickListener(ActivityGroupMain activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The popup is dismissed before the entry acts, so it doesn't stay open over the
            // screen or dialog that follows.
            activity.popupWindow.dismiss();
            onItem();
        }

        /**
         * The entry's own action, run after the popup is gone.
         */
        abstract void onItem();
    }

    /** Same as quick-menu entry 2. */
    static class MessageCenterClickListener extends MoreMenuClickListener {
        MessageCenterClickListener(ActivityGroupMain activity) {
            super(activity);
        }

        @Override
        void onItem() {
            activity.onMenuItemClick(2);
        }
    }

    /** Same as quick-menu entry 0: ShareSelect on its house page, request REFRESH_GROUP. */
    static class ShareHouseClickListener extends MoreMenuClickListener {
        ShareHouseClickListener(ActivityGroupMain activity) {
            super(activity);
        }

        @Override
        void onItem() {
            activity.onMenuItemClick(0);
        }
    }

    /** Same as quick-menu entry 1: ShareSelect on its customer page, request REFRESH_GROUP. */
    static class ShareCustomerClickListener extends MoreMenuClickListener {
        ShareCustomerClickListener(ActivityGroupMain activity) {
            super(activity);
        }

        @Override
        void onItem() {
            activity.onMenuItemClick(1);
        }
    }

    /** Members, request OUT_GROUP: its result 1 (quit or disbanded) closes this screen too. */
    static class GroupMemberClickListener extends MoreMenuClickListener {
        GroupMemberClickListener(ActivityGroupMain activity) {
            super(activity);
        }

        @Override
        void onItem() {
            Intent intent = new Intent(activity, ActivityGroupMember.class);
            DataHolder holder = new DataHolder();
            holder.setGroupBean(activity.groupBean);
            intent.putExtra("serializableData", holder);
            activity.startActivityForResult(intent, AppData.OUT_GROUP);
        }
    }

    /**
     * Added to the more menu only for the group creator; it opens the notice dialog.
     */
    static class UpdateAcementClickListener extends MoreMenuClickListener {
        UpdateAcementClickListener(ActivityGroupMain activity) {
            super(activity);
        }

        @Override
        void onItem() {
            activity.showAcementDialog();
        }
    }

    /**
     * Opens the invite dialog with the text prefilled.
     */
    static class InviteClickListener extends MoreMenuClickListener {
        InviteClickListener(ActivityGroupMain activity) {
            super(activity);
        }

        @Override
        void onItem() {
            activity.showInviteDialog();
        }
    }

    /**
     * Base of the house and customer submenu entries: the tab shows "[item]" and the feed is
     * filtered to mtype (1 houses, 2 customers) and sctype, the shared record's stype or ctype
     * (0 all; 1 sale, 2 rent; 3 want to buy, 2 want to rent), as B's feed rows read it.
     */
    abstract static class FilterClickListener implements OnClickListener {
        private final ActivityGroupMain activity;
        private final List<String> items;
        private final int index, mtype, sctype;

        FilterClickListener(ActivityGroupMain activity, List<String> items, int index, int mtype, int sctype) {
            this.activity = activity;
            this.items = items;
            this.index = index;
            this.mtype = mtype;
            this.sctype = sctype;
        }

        @Override
        public void onClick(View v) {
            activity.popupWindow.dismiss();
            // The anchor view is picked by mtype so setTabState marks the house tab for 1 and the
            // customer tab otherwise. The label is read from the submenu's own items:
            // WantBuyClickListener gives "[求购]" with mtype 2 and sctype 3.
            activity.setTabState(mtype == 1 ? activity.houseTabLayout : activity.customerTabLayout,
                    "[" + items.get(index) + "]", mtype, sctype, "");
        }
    }

    /**
     * Arguments after items are the entry index, mtype and sctype, matching the 所有 entry of the
     * house submenu.
     */
    static class SaleAllClickListener extends FilterClickListener {
        SaleAllClickListener(ActivityGroupMain activity, List<String> items) {
            super(activity, items, 0, 1, 0);
        }
    }

    static class SaleClickListener extends FilterClickListener {
        SaleClickListener(ActivityGroupMain activity, List<String> items) {
            super(activity, items, 1, 1, 1);
        }
    }

    static class RentClickListener extends FilterClickListener {
        RentClickListener(ActivityGroupMain activity, List<String> items) {
            super(activity, items, 2, 1, 2);
        }
    }

    static class DemandAllClickListener extends FilterClickListener {
        DemandAllClickListener(ActivityGroupMain activity, List<String> items) {
            super(activity, items, 0, 2, 0);
        }
    }

    static class WantBuyClickListener extends FilterClickListener {
        WantBuyClickListener(ActivityGroupMain activity, List<String> items) {
            super(activity, items, 1, 2, 3);
        }
    }

    static class WantRentClickListener extends FilterClickListener {
        WantRentClickListener(ActivityGroupMain activity, List<String> items) {
            super(activity, items, 2, 2, 2);
        }
    }

    /** Deleted: the dialog closes and the current filter reloads from page 1. */
    static class DeleteShareCallback extends JsonRequestCallBack<GroupResponse> {
        private final ActivityGroupMain activity;

        DeleteShareCallback(ActivityGroupMain activity) {
            this.activity = activity;
        }

        @Override
        public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
            activity.showToast(response != null && response.msg != null ? response.msg : result ? "已删除" : "删除失败");
            // On failure the dialog stays open, so the user can confirm again or cancel.
            if (result) {
                DialogUtils.dismiss(activity.dialog);
                // pageNo goes back to 1 along with the reset, so the reload starts the current
                // filter over.
                activity.pageNo = 1;
                activity.loadList(true);
            }
        }
    }

    /** Sends the invite text through WeChat. */
    static class InvitePrimaryClickListener implements OnClickListener {
        private final ActivityGroupMain activity;
        private final EditText content;

        InvitePrimaryClickListener(ActivityGroupMain activity, EditText content) {
            this.activity = activity;
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            String text = content.getText().toString();
            // Blank or whitespace-only text is refused, and the dialog stays open for editing.
            if (text.trim().length() == 0) {
                activity.showToast("请输入邀请信息");
                return;
            }
            WXTextObject textObject = new WXTextObject();
            textObject.text = text;
            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = textObject;
            message.title = "随手房";
            message.description = text;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds is used as the request's transaction tag.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            // The dialog closes once the request is handed to WeChat; the return value of sendReq
            // isn't checked.
            activity.wxApi.sendReq(req);
            DialogUtils.dismiss(activity.dialog);
        }
    }

    /** Opens the SMS composer with the invite text. */
    static class InviteSecondaryClickListener implements OnClickListener {
        private final ActivityGroupMain activity;
        private final EditText content;

        InviteSecondaryClickListener(ActivityGroupMain activity, EditText content) {
            this.activity = activity;
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            String text = content.getText().toString();
            if (text.trim().length() == 0) {
                activity.showToast("请输入邀请信息");
                return;
            }
            // A "smsto:" URI with no number lets the user choose the recipient in the messaging
            // app; the text is passed as sms_body.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
            activity.startActivity(intent);
            DialogUtils.dismiss(activity.dialog);
        }
    }

    /**
     * Sends the typed text as the new notice; the dialog stays open until UpdateAcementCallback
     * reports success.
     */
    static class AcementConfirmClickListener implements OnClickListener {
        private final ActivityGroupMain activity;
        private final EditText content;

        AcementConfirmClickListener(ActivityGroupMain activity, EditText content) {
            this.activity = activity;
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            activity.updateAcement(content.getText().toString());
        }
    }

    /**
     * Closes the notice dialog without sending anything.
     */
    static class AcementCancelClickListener implements OnClickListener {
        private final ActivityGroupMain activity;

        AcementCancelClickListener(ActivityGroupMain activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            DialogUtils.dismiss(activity.dialog);
        }
    }
}
