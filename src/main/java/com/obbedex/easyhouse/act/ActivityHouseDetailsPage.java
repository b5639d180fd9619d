package com.obbedex.easyhouse.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.ActionSheet;
import com.obbedex.easyhouse.fragment.FragmentHouse_Detailed_House;
import com.obbedex.easyhouse.util.SystemIntentUtil;
import com.obbedex.easyhouse.util.TextSolution;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Single-page house card (the house twin of ActivityCustomerDetailsPage): FragmentHouse_Detailed_House
 * alone for the "house" extra, in the colour of "extra_fragment_theme_color"; its share sheet lands here.
 */
public class ActivityHouseDetailsPage extends SwipeBackActivity implements ActionSheet.OnActionSheetSelected,
		DialogInterface.OnCancelListener {
	private Housereadily housereadily;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		String color = getIntent().getStringExtra("extra_fragment_theme_color");
		initActionBar(getString(R.string.action_house_details), color == null ? "#FFD5CA6A" : color);
		housereadily = (Housereadily) getIntent().getSerializableExtra("house");
		Bundle args = new Bundle();
		args.putSerializable("house", housereadily);
		args.putBoolean("extra_fragment_is_single_show_page", true);
		FragmentHouse_Detailed_House fragment = new FragmentHouse_Detailed_House();
		fragment.setArguments(args);
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
		}
	}

	@Override
	public void onClick(int whichButton) {
		share(this, housereadily, whichButton);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/** The share sheet's choice: 1 and 2 send the house's text to WeChat, 3 opens an SMS with it. */
	static void share(Activity activity, Housereadily house, int whichButton) {
		shareText(activity, house.getProjectName() + " " + house.getRoomNum() + "室" + house.getHallNum() + "厅 "
				+ (int) house.getArea() + "平米 " + TextSolution.getHousereadilyPrice(house, "面议"), whichButton);
	}

	/** A share sheet's choice for a text: 1 and 2 send it to WeChat, 3 opens an SMS with it. */
	static void shareText(Activity activity, String text, int whichButton) {
		if (whichButton == 3) {
			SystemIntentUtil.getInstance().toSMS(activity, "", text);
			return;
		}
		WXTextObject textObject = new WXTextObject();
		textObject.text = text;
		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = textObject;
		message.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true).sendReq(req);
	}
}
