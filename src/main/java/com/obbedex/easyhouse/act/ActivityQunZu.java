/*
 * Hosts the group screens as a stack of fragments in one container, starting from the list of the
 * user's groups. Fragments and menus call onArticleSelected with a numeric action code. Each code
 * adds the next fragment, opens another screen or sends a share, then rebuilds the options menu.
 * onPrepareOptionsMenu picks that menu from the top fragment and from whether the current user
 * created the current group. A sliding filter panel of six buttons, enabled only on the group info
 * page, stores a choice and asks the house or customer tab to redraw. The join and invite dialogs
 * both set editTextAdd, which the WeChat and SMS share actions later read.
 */
package com.obbedex.easyhouse.act;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dobmob.dobsliding.DobSlidingMenu;
import com.dobmob.dobsliding.events.OnCollapsedListener;
import com.dobmob.dobsliding.events.OnExpandedListener;
import com.dobmob.dobsliding.exceptions.NoActionBarException;
import com.dobmob.dobsliding.models.SlidingItem;
import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.EViewControl;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.base.StaticData;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.bean.GroupMessageBean;
import com.obbedex.easyhouse.custom.ActionSheet;
import com.obbedex.easyhouse.fragment.FragmentQunzu_Info_1;
import com.obbedex.easyhouse.fragment.FragmentQunzu_Info_1_Detailed;
import com.obbedex.easyhouse.fragment.FragmentQunzu_Info_2;
import com.obbedex.easyhouse.fragment.FragmentQunzu_Info_2_Detailed;
import com.obbedex.easyhouse.fragment.FragmentQunzu_Info_List;
import com.obbedex.easyhouse.fragment.FragmentQunzu_List_Application;
import com.obbedex.easyhouse.fragment.FragmentQunzu_List_Create;
import com.obbedex.easyhouse.fragment.FragmentQunzu_List_List;
import com.obbedex.easyhouse.fragment.FragmentQunzu_List_Nearby;
import com.obbedex.easyhouse.fragment.FragmentQunzu_List_Search;
import com.obbedex.easyhouse.fragment.FragmentQunzu_Member;
import com.obbedex.easyhouse.fragment.FragmentQunzu_Share;
import com.obbedex.easyhouse.util.FragmentUtil;
import com.obbedex.easyhouse.util.FragmentUtils;
import com.obbedex.easyhouse.util.ToastUtil;
import com.obbedex.easyhouse.util.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class ActivityQunZu extends SwipeBackActivity implements BaseFragment.OnHeadlineSelectedListener, View.OnClickListener, ActionSheet.OnActionSheetSelected, android.content.DialogInterface.OnCancelListener {

	/**
	 * Static handle set to the latest created instance in onCreate.
	 */
	public static ActivityQunZu instance;

	private DobSlidingMenu vSlidingMenu;
	/**
	 * True while the filter panel is expanded; the expand and collapse listeners keep it, and the
	 * filter menu item reads it to choose between expand and collapse.
	 */
	private boolean vSlidingMenuop;

	/**
	 * The six filter buttons of the sliding panel: b1 to b3 store a house filter choice, b4 to b6
	 * a customer one.
	 */
	Button b1, b2, b3, b4, b5, b6;

	Dialog dialog;
	/**
	 * Text box of whichever join or invite dialog was opened last; cases 111 and 112 of
	 * onArticleSelected read it, so a dialog must have set it before they run.
	 */
	public EditText editTextAdd;
	List<Button> buttons;

	/**
	 * Built with a title and message in onCreate but not shown by this class.
	 */
	public ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在处理，请稍候...");

		// Only on a fresh start: after a recreation the fragment manager restores the container's
		// fragments itself, and adding the list again would stack a second copy.
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.container, new FragmentQunzu_List_List()).commit();
		}
		initActionBar("群组", "#eb7660");

		instance = this;

		// Pages are stacked with add, so the list of my groups is never resumed again: it reloads,
		// as its onResume does, whenever the stack is emptied back to it.
		fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				if (fragmentManager.getBackStackEntryCount() == 0) {
					fragmentManager.findFragmentById(R.id.container).onResume();
				}
			}
		});

		initSlidingMenu();

		setWechat();

	};

	private void initSlidingMenu() {

		// The constructor declares NoActionBarException, which is why onCreate sets up the action
		// bar through initActionBar before calling this.
		try {
			vSlidingMenu = new DobSlidingMenu(this);
		} catch (NoActionBarException e) {
			e.printStackTrace();
		}
		vSlidingMenu.setSlidingType(SlidingItem.SlidingType.SIZE);
		vSlidingMenu.setSlidingView(R.layout.dob_sliding_menu);
		vSlidingMenu.setUseHandle(false);
		vSlidingMenu.setMaxDuration(1000);
		View slidingView = vSlidingMenu.getSlidingView();
		// The buttons live in the panel's inflated view, so they can only be looked up after
		// setSlidingView has run.
		initPart3(slidingView);
		vSlidingMenu.setOnCollapsedListener(new OnCollapsedListener() {

			@Override
			public void onCollapsed() {
				vSlidingMenuop = false;

			}
		});
		vSlidingMenu.setOnExpandedListener(new OnExpandedListener() {

			@Override
			public void onExpanded() {
				vSlidingMenuop = true;

			}
		});
	}

	/**
	 * Finds the six buttons in the panel, makes this activity the click listener of each and gives
	 * all of them the unselected look, so no button starts highlighted.
	 */
	private void initPart3(View v) {

		b1 = (Button) v.findViewById(R.id.b1);
		b2 = (Button) v.findViewById(R.id.b2);
		b3 = (Button) v.findViewById(R.id.b3);

		b4 = (Button) v.findViewById(R.id.b4);
		b5 = (Button) v.findViewById(R.id.b5);
		b6 = (Button) v.findViewById(R.id.b6);

		buttons = new ArrayList<Button>();
		buttons.add(b1);
		buttons.add(b2);
		buttons.add(b3);

		buttons.add(b4);
		buttons.add(b5);
		buttons.add(b6);
		for (Button b : buttons) {

			b.setOnClickListener(this);
		}

		Resources resource = getBaseContext().getResources();

		for (Button b : buttons) {
			ColorStateList csl = resource.getColorStateList(R.color.group_normal_red);
			b.setTextColor(csl);
			b.setBackgroundResource(R.drawable.selector_button_ring_blue_black);
		}
	}

	/**
	 * Keeps one highlighted button across all six: every button first gets the unselected text
	 * color and ring background, then the tapped one gets the filled background and white text.
	 * Tapping b4 after b1 therefore also clears b1's highlight, even though the two belong to
	 * different filters.
	 */
	private void selectButton(View view) {
		Resources resource = getBaseContext().getResources();

		for (Button b : buttons) {
			ColorStateList csl = resource.getColorStateList(R.color.group_normal_red);
			b.setTextColor(csl);
			b.setBackgroundResource(R.drawable.selector_button_ring_blue_black);
		}
		view.setBackgroundResource(R.drawable.shape_background_blue_ring_normal_fill);
		ColorStateList csl = resource.getColorStateList(R.color.white);
		((Button) view).setTextColor(csl);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// The panel is disabled by default and enabled again below only when the group info list
		// is on top, so it is usable on that page alone.
		vSlidingMenu.setEnabled(false);

		menu.clear();
		// Default menu: fragments matched by none of the branches below, such as the create page,
		// keep this one.
		getMenuInflater().inflate(R.menu.house_qunzu, menu);
		if (FragmentUtils.fragmentNameEquals(fragmentManager, FragmentQunzu_List_List.class.getName())) {
			menu.clear();
			getMenuInflater().inflate(R.menu.house_qunzu, menu);
		} else if (FragmentUtils.fragmentNameEquals(fragmentManager, FragmentQunzu_Info_List.class.getName())) {
			vSlidingMenu.setEnabled(true);

			// Creator check: the current user id is a string, and getCreater is turned into text
			// by string concatenation, so a user id of 42 matches a creator of 42.
			// MyApplication.groupBean must already be set, which case 5 of onArticleSelected does
			// before it opens this page.
			if (MyApplication.getUser_2().getUserId().equals(MyApplication.groupBean.getCreater() + "")) {
				menu.clear();
				getMenuInflater().inflate(R.menu.house_qunzu_my_info, menu);
			} else {
				menu.clear();
				getMenuInflater().inflate(R.menu.house_qunzu_info, menu);
			}

		} else if (FragmentUtils.fragmentNameEquals(fragmentManager, FragmentQunzu_List_Nearby.class.getName())) {
			menu.clear();
			getMenuInflater().inflate(R.menu.house_qunzu, menu);
		} else if (FragmentUtils.fragmentNameEquals(fragmentManager, FragmentQunzu_List_Search.class.getName())) {
			menu.clear();
			getMenuInflater().inflate(R.menu.house_qunzu, menu);
		} else if (FragmentUtils.fragmentNameEquals(fragmentManager, FragmentQunzu_List_Application.class.getName())) {
			menu.clear();
			getMenuInflater().inflate(R.menu.house_qunzu, menu);
		} else if (FragmentUtils.fragmentNameEquals(fragmentManager, FragmentQunzu_Share.class.getName())) {
			// The share page and, two branches below, the customer detail page clear the menu and
			// show no items.
			menu.clear();
		} else if (FragmentUtils.fragmentNameEquals(fragmentManager, FragmentQunzu_Info_1_Detailed.class.getName())) {
			menu.clear();
			getMenuInflater().inflate(R.menu.house_qunzu_house_detailed, menu);
		} else if (FragmentUtils.fragmentNameEquals(fragmentManager, FragmentQunzu_Info_2_Detailed.class.getName())) {
			menu.clear();
		} else if (FragmentUtils.fragmentNameEquals(fragmentManager, FragmentQunzu_Member.class.getName())) {
			// Same creator test as on the info page: the creator gets the member-management menu,
			// everyone else the plain member menu.
			if (MyApplication.getUser_2().getUserId().equals(MyApplication.groupBean.getCreater() + "")) {
				menu.clear();
				getMenuInflater().inflate(R.menu.house_qunzu_my_member, menu);
			} else {
				menu.clear();
				getMenuInflater().inflate(R.menu.house_qunzu_member, menu);
			}

		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Builds a fresh dialog each time and points editTextAdd at its text box; the entered number
	 * is passed on as action 3, which opens the search page with it as the activityId argument.
	 */
	private void dialogShow_action_join() {

		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_join_group);

		editTextAdd = (EditText) dialog.findViewById(R.id.edittext);
		editTextAdd.setVisibility(View.VISIBLE);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		TextView no = (TextView) dialog.findViewById(R.id.no);

		yes.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String passwrod = editTextAdd.getText().toString();
				// Only shorter input is rejected: "12345" shows the hint, while "123456" and
				// longer input such as "1234567" are accepted and searched for.
				if (passwrod == null || passwrod.length() < 6) {
					ToastUtil.showMessage("请输入六位数群号");
				} else {
					// Action 3 takes the string passed here as its argument, so the search runs on
					// the text as it was at the moment of the tap.
					onArticleSelected(editTextAdd.getEditableText().toString(), 3);
					dialog.dismiss();
				}
			}
		});

		no.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * The invite text is prefilled from the group held in FragmentQunzu_Info_List.groupBean, so
	 * that page must have loaded its group first; the user may still edit the text before sending.
	 */
	private void dialogShow_action_invite() {
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_invite_group);

		editTextAdd = (EditText) dialog.findViewById(R.id.edittext);
		TextView yes_w = (TextView) dialog.findViewById(R.id.yes_w);
		TextView yes_d = (TextView) dialog.findViewById(R.id.yes_d);
		TextView no = (TextView) dialog.findViewById(R.id.no);

		editTextAdd.setText("我的房产群号是" + FragmentQunzu_Info_List.groupBean.getGroupNum() + ",点击 http://download.example 下载随手房加入吧");
		// SMS button: once EFormatCheck accepts the text, action 112 opens the messaging app with
		// it; the share reads editTextAdd when dispatched, so whatever is in the box at that
		// moment is sent.
		yes_d.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (EFormatCheck.isValidString(editTextAdd.getText().toString())) {
					onArticleSelected(null, 112);
					EViewControl.setDialogNull(dialog);

				} else {
					ToastUtil.showMessage("请输入邀请信息");
				}
			}
		});
		// WeChat button: same check, then action 111 sends the box's text as a WeChat text
		// message.
		yes_w.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (EFormatCheck.isValidString(editTextAdd.getText().toString())) {
					onArticleSelected(null, 111);
					EViewControl.setDialogNull(dialog);

				} else {
					ToastUtil.showMessage("请输入邀请信息");
				}
			}
		});

		no.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EViewControl.setDialogNull(dialog);
			}
		});

		dialog.setCancelable(true);

		dialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// Menu items either dispatch an action code, open a dialog, toggle the panel or call a
		// fragment through its static instance field; those last calls need that fragment to exist
		// and to have set the field.
		switch (id) {
		case R.id.action_create:
			onArticleSelected(null, 1);
			break;
		case R.id.action_join:
			dialogShow_action_join();
			break;
		case R.id.action_nearby:
			onArticleSelected(null, 2);
			break;
		case R.id.menu_qunzu_house_picture:
			FragmentQunzu_Info_1_Detailed.fragmentQunzu_Info_1_Detailed.initDetailed();
			break;
		case R.id.menu_new_filter:
			// Toggles the filter panel using the state its listeners keep.
			if (!vSlidingMenuop) {

				vSlidingMenu.expand();
			} else {
				vSlidingMenu.collapse();
			}
			break;
		case R.id.action_info_share:
			onArticleSelected(null, 6);
			break;
		case R.id.action_info_invite:
			dialogShow_action_invite();
			break;
		case R.id.action_info_member:
			onArticleSelected(null, 7);
			break;
		case R.id.action_info_quit:
			FragmentQunzu_Member.fragmentQunzu_Member.showMenu();
			break;
		case R.id.action_info_announcement:
			FragmentQunzu_Member.fragmentQunzu_Member.dialogShow_updateGroup();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	// ---------------Activity------------------------------------------------------------

	// WeChat
	private static final String App_ID = "YOUR_WECHAT_APP_ID";

	private IWXAPI api;

	/**
	 * Creates the WeChat API client with signature checking on and registers the app id; case 111
	 * of onArticleSelected sends through this client.
	 */
	private void setWechat() {

		api = WXAPIFactory.createWXAPI(this, App_ID, true);
		api.registerApp(App_ID);
	}

	/**
	 * Action codes: 1 to 9 show a fragment or screen, BACK_TO_LAST_FRAGMENT pops the back stack,
	 * ACTONBAR_MYTEST only refreshes the menu, 111 shares by WeChat, 112 by SMS. Every code,
	 * unknown ones included, ends by invalidating the options menu so onPrepareOptionsMenu matches
	 * the new top fragment.
	 */
	@Override
	public void onArticleSelected(Object object, int action) {
		switch (action) {
		case 1:// create qunzu
			FragmentQunzu_List_Create fragmentCreate = new FragmentQunzu_List_Create();
			actionBar.setTitle("创建群组");
			FragmentUtil.addFragment(this, R.id.container, fragmentCreate);
			actionBar.show();
			break;
		case 2:// nearby qunzu
			FragmentQunzu_List_Nearby fragmentNearby = new FragmentQunzu_List_Nearby();
			actionBar.setTitle(getString(R.string.action_nearby));
			FragmentUtil.addFragment(this, R.id.container, fragmentNearby);
			actionBar.show();
			break;
		case 3:// search qunzu
			// The group number typed in the join dialog, handed to the search page as its
			// activityId argument.
			String id = (String) object;
			FragmentQunzu_List_Search fragmentQunzu_List_Search = new FragmentQunzu_List_Search();
			Bundle bundle = new Bundle();
			bundle.putString("activityId", id);
			fragmentQunzu_List_Search.setArguments(bundle);
			actionBar.setTitle("群组");
			FragmentUtil.addFragment(this, R.id.container, fragmentQunzu_List_Search);
			actionBar.show();
			break;
		case 4: // apply qunzu
			FragmentQunzu_List_Application fragmentQunzu_List_Application = new FragmentQunzu_List_Application();
			Bundle bundle1 = new Bundle();
			bundle1.putString("activityId", "");
			fragmentQunzu_List_Application.setArguments(bundle1);
			actionBar.setTitle("群组");
			FragmentUtil.addFragment(this, R.id.container, fragmentQunzu_List_Application);
			actionBar.show();
			break;
		case 5: // info qunzu get groupBean

			// Saved globally before the page opens, because onPrepareOptionsMenu reads
			// MyApplication.groupBean for the creator check on this page and on the member page;
			// the same bean also travels in the fragment arguments.
			MyApplication.groupBean = (GroupBean) object;
			GroupBean groupBean = (GroupBean) object;

			FragmentQunzu_Info_List fragmentQunzu_Info_List = new FragmentQunzu_Info_List();
			Bundle bundle1_info = new Bundle();
			bundle1_info.putSerializable("activityId", groupBean);
			fragmentQunzu_Info_List.setArguments(bundle1_info);

			actionBar.setTitle("群组");
			FragmentUtil.addFragment(this, R.id.container, fragmentQunzu_Info_List);
			actionBar.show();

			break;
		case 6: // share message

			// Sharing opens another activity instead of adding a fragment, so the back stack is
			// left as it is.
			Intent intent = new Intent(this, ActivityGroupShareSelect.class);
			startActivity(intent);
			break;
		case 7:// go to member

			FragmentQunzu_Member fragmentQunzu_member = new FragmentQunzu_Member();
			actionBar.setTitle("群组成员管理");
			FragmentUtil.addFragment(this, R.id.container, fragmentQunzu_member);
			actionBar.show();
			break;
		case 8:// show detailed 1 house

			// The clicked group message is passed whole as a serializable argument, along with a
			// fixed "my" entry; case 9 does the same for a customer message under the key
			// customer.
			GroupMessageBean.Message housereadily = (GroupMessageBean.Message) object;

			FragmentQunzu_Info_1_Detailed fragmentQunzu_Info_1_Detailed = new FragmentQunzu_Info_1_Detailed();

			actionBar.setTitle(getString(R.string.action_house_details));
			Bundle args_detailed = new Bundle();
			args_detailed.putSerializable("housereadily", housereadily);
			args_detailed.putString("my", "activityid");

			fragmentQunzu_Info_1_Detailed.setArguments(args_detailed);
			FragmentUtil.addFragment(this, R.id.container, fragmentQunzu_Info_1_Detailed);
			actionBar.show();
			break;
		case 9:// show detailed 2 customer

			GroupMessageBean.Message customer = (GroupMessageBean.Message) object;

			FragmentQunzu_Info_2_Detailed fragmentQunzu_Info_2_Detailed = new FragmentQunzu_Info_2_Detailed();

			actionBar.setTitle("客源详情");
			Bundle args_detailed_2 = new Bundle();
			args_detailed_2.putSerializable("customer", customer);

			fragmentQunzu_Info_2_Detailed.setArguments(args_detailed_2);
			FragmentUtil.addFragment(this, R.id.container, fragmentQunzu_Info_2_Detailed);
			actionBar.show();

			break;

		case StaticData.BACK_TO_LAST_FRAGMENT:
			// Asynchronous pop: the stack changes after this returns, and the back stack listener
			// reloads the group list once the stack is empty.
			fragmentManager.popBackStack();
			break;
		case StaticData.ACTONBAR_MYTEST:
			getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
			break;

		// 微信分享
		case 111:

			// Sends whatever is in editTextAdd, so a dialog must have set that field; from the
			// invite dialog it is the invite text, possibly edited.
			WXTextObject textObj = new WXTextObject();
			textObj.text = editTextAdd.getText().toString();

			// 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.title = "随手房";
			msg.description = editTextAdd.getText().toString();

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
			req.message = msg;

			api.sendReq(req);
			break;
		case 112:
			// An smsto URI with no recipient opens the messaging app with the body filled in and
			// leaves the choice of contact to the user.
			Uri uri = Uri.parse("smsto:");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", editTextAdd.getText().toString());
			startActivity(it);
			break;
		default:
			break;
		}
		getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Immediate pop, so the result is known here: if a fragment was on the stack it is
			// removed and the key is consumed; otherwise the case falls through to default and the
			// activity handles back itself, which by default finishes it.
			boolean isPop = fragmentManager.popBackStackImmediate();
			if (isPop) {
				return true;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	// ---------------FILTER-------------------------------------------------------------------

	@Override
	public void onClick(View v) {

		// Each button saves its index 0, 1 or 2 under a key for houses (b1 to b3) or customers (b4
		// to b6), highlights itself, closes the panel and asks the matching tab to run
		// initPinControl. The choice is stored before that call, and the call needs that tab's
		// static instance to be set.
		switch (v.getId()) {
		case R.id.b1:
			Util.setselectButton(this, "0", "ActivityQunZu_f");
			selectButton(v);
			vSlidingMenu.collapse();
			FragmentQunzu_Info_1.fragmentQunzu_Info_1.initPinControl();

			break;
		case R.id.b2:
			Util.setselectButton(this, "1", "ActivityQunZu_f");
			selectButton(v);
			vSlidingMenu.collapse();
			FragmentQunzu_Info_1.fragmentQunzu_Info_1.initPinControl();
			break;
		case R.id.b3:
			Util.setselectButton(this, "2", "ActivityQunZu_f");
			selectButton(v);
			vSlidingMenu.collapse();
			FragmentQunzu_Info_1.fragmentQunzu_Info_1.initPinControl();
			break;
		case R.id.b4:
			Util.setselectButton(this, "0", "ActivityQunZu_c");
			selectButton(v);
			vSlidingMenu.collapse();
			FragmentQunzu_Info_2.fragmentQunzu_Info_2.initPinControl();
			break;
		case R.id.b5:
			Util.setselectButton(this, "1", "ActivityQunZu_c");
			selectButton(v);
			vSlidingMenu.collapse();
			FragmentQunzu_Info_2.fragmentQunzu_Info_2.initPinControl();
			break;
		case R.id.b6:
			Util.setselectButton(this, "2", "ActivityQunZu_c");
			selectButton(v);
			vSlidingMenu.collapse();
			FragmentQunzu_Info_2.fragmentQunzu_Info_2.initPinControl();
			break;

		default:
			break;
		}

	}

	/**
	 * Opens the share action sheet with this activity as context and as both the selection
	 * listener and the cancel listener.
	 */
	public void dialog_share() {
		ActionSheet.ShareshowSheet(this, this, this);
	}

	@Override
	public void onClick(int whichButton) {

	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

}
