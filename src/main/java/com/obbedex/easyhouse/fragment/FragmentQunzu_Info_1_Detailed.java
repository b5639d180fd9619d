/*
 * Shows one house shared in a group message: onCreateView reads the message from the arguments and
 * keeps its first house, initView binds the widgets and wires the dial and share buttons and the
 * photo, then initData fills the text fields and initTopView renders the label chips. The message
 * and housereadily fields are read by every later step and click handler, so both must be set
 * before initView runs. onDetach puts the host's action bar title back, and initDetailed can open
 * the booking screen for the same house.
 */
package com.obbedex.easyhouse.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.ELog;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityQunZu;
import com.obbedex.easyhouse.act.ActivitybookActivity;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.GroupMessageBean;
import com.obbedex.easyhouse.bean.Houseattachment;
import com.obbedex.easyhouse.bean.Houselabel;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.FlowLayout;
import com.obbedex.easyhouse.util.LabelUtil;
import com.obbedex.easyhouse.util.TextSolution;
import com.obbedex.easyhouse.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FragmentQunzu_Info_1_Detailed extends BaseFragment {

	public ImageView iv_pic;
	FrameLayout poprelativelayout_image_slide;
	public DisplayImageOptions options;
	public Housereadily housereadily;
	public GroupMessageBean.Message message;
	public TextView house_iv_price;
	public TextView house_iv_pname;
	public TextView house_iv_share;
	/**
	 * Holds the most recently constructed instance; each constructor call overwrites it.
	 */
	public static FragmentQunzu_Info_1_Detailed fragmentQunzu_Info_1_Detailed;
	public FragmentQunzu_Info_1_Detailed() {
		fragmentQunzu_Info_1_Detailed = this;
	}

	public TextView house_iv_brief_introduction;

	public TextView house_iv_room_number;
	public TextView house_iv_floor;
	public TextView house_iv_area;
	public TextView house_iv_face;
	public TextView house_iv_decoration;
	public TextView house_iv_furniture;
	public TextView house_iv_key;
	public TextView house_iv_community;
	public TextView house_iv_district;

	public TextView house_iv_yjbl;
	public TextView house_introduction;
	public TextView house_iv_fbz;
	LinearLayout poplinearlayout_news_main;
	public FlowLayout item_list_house_lable;
	TextView furnTitle;
	public Button activity_group_share_house_confirm_submit;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_customer_detailed_house, null);

		// The argument under the key housereadily is a whole group message, not a house; only the
		// first entry of its house list is shown, so the message must carry at least one house or
		// get(0) throws.
		message = (GroupMessageBean.Message) getArguments().getSerializable("housereadily");
		housereadily = message.getHouseReadilys().getList().get(0);
		initView(view);

		return view;
	}

	@SuppressWarnings("deprecation")
	public void initView(View view) {
		/**
		 * 设置弹窗背景色
		 */
		Resources resource = activity.getBaseContext()
				.getResources();
		poplinearlayout_news_main = (LinearLayout) view
				.findViewById(R.id.poplinearlayout_news_main);
		poprelativelayout_image_slide = (FrameLayout) view
				.findViewById(R.id.poprelativelayout_image_slide);

		// The header strip gets the group red colour; this deprecated Resources.getColor call is
		// why the method suppresses deprecation warnings.
		poplinearlayout_news_main.setBackgroundColor(resource
				.getColor(R.color.group_normal_red));
		item_list_house_lable = (FlowLayout) view
				.findViewById(R.id.item_list_house_lable);
		house_iv_brief_introduction = (TextView) view
				.findViewById(R.id.house_iv_brief_introduction);
		house_iv_pname = (TextView) view.findViewById(R.id.house_iv_pname);
		house_iv_share = (TextView) view.findViewById(R.id.house_iv_share);
		house_iv_share.setVisibility(View.GONE);
		house_iv_price = (TextView) view.findViewById(R.id.house_iv_price);
		house_iv_floor = (TextView) view.findViewById(R.id.house_iv_floor);
		// 面积
		house_iv_area = (TextView) view.findViewById(R.id.house_iv_area);
		house_iv_district = (TextView) view
				.findViewById(R.id.house_iv_district);
		// 小区
		house_iv_community = (TextView) view
				.findViewById(R.id.house_iv_community);
		// 户型
		house_iv_room_number = (TextView) view
				.findViewById(R.id.house_iv_room_number);
		// 朝向
		house_iv_face = (TextView) view.findViewById(R.id.house_iv_face);
		// 装修
		house_iv_decoration = (TextView) view
				.findViewById(R.id.house_iv_decoration);

		// furnTitle is the caption beside house_iv_furniture; initData rewrites both depending on
		// the house's stype.
		furnTitle = (TextView) view
				.findViewById(R.id.furnTitle);
		// 家私
		house_iv_furniture = (TextView) view
				.findViewById(R.id.house_iv_furniture);
		// 钥匙
		house_iv_key = (TextView) view.findViewById(R.id.house_iv_key);

		// 佣金比例
		house_iv_yjbl = (TextView) view.findViewById(R.id.house_iv_yjbl);
		// 发布者
		house_iv_fbz = (TextView) view.findViewById(R.id.house_iv_fbz);
		// 附加留言
		house_introduction = (TextView) view
				.findViewById(R.id.house_introduction);


		/**
		 * 联系
		 */
		activity_group_share_house_confirm_submit = (Button) view.findViewById(R.id.activity_group_share_house_confirm_submit);
		// ACTION_DIAL only opens the dialer with the number filled in and places no call; the
		// number is the message's mobile, read at click time.
		activity_group_share_house_confirm_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + message.getMobile()));
				activity.startActivity(intent);				
			}
		});
		/**
		 * 设置获取具体信息
		 */
		iv_pic = (ImageView) view.findViewById(R.id.house_iv_pic);
		List<Houseattachment> shots = housereadily
				.getList_hosueHouseattachments();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Empty URIs and failed loads both fall back to the launcher icon, the image view is
		// cleared before each load so an earlier picture isn't left showing, and downloads are
		// cached on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).resetViewBeforeLoading()
				.cacheOnDisc().build();
		if (shots != null) {
			ELog.v("shotsSize=" + shots.size());
		} else {
			ELog.v("shotsSize=null");
		}
		if (EFormatCheck.isValidList(shots)) {
			// 如果是http:// 就用imageloader联网下载。
			// 不是就用本地加载图片了。
			if (!Util.getUrlMatch(shots.get(0).getSpath())) {
				imageLoader.displayImage("file:///mnt/" + shots.get(0).getPath(),
						iv_pic, options, null);
			} else {
				imageLoader.displayImage(shots.get(0).getPath(), iv_pic, options,
						null);
			}
		} else {
			FrameLayout poprelativelayout_image_slide = (FrameLayout) view
					.findViewById(R.id.poprelativelayout_image_slide);
			poprelativelayout_image_slide.setVisibility(View.GONE);
		}
		// The share click goes through the static ActivityQunZu.instance, which must be non-null
		// when the click happens.
		house_iv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityQunZu.instance.dialog_share();
			}
		});
		// initData runs last because it writes into the views found above.
		initData();
	}



	public void initData() {
		house_iv_brief_introduction.setText(Util.getShowString(housereadily
				.getDescription()));
		house_iv_pname.setText(Util.getShowString(housereadily.getTitle()));
		house_iv_price.setText(TextSolution.getHousereadilyPrice(housereadily,
				"暂无"));
		// The room and hall counts are turned into text with "" + before getShowString and joined
		// as rooms室/halls厅, so 3 and 2 give 3室/2厅 when getShowString passes them through.
		house_iv_floor.setText(Util.getShowString("" + housereadily.getRoomNum()) + "室"
				+ '/' + Util.getShowString("" + housereadily.getHallNum()) + "厅");
		house_iv_area.setText(Util.getShowString("" + housereadily.getArea()));
		house_iv_district.setText(Util.getShowString("" + housereadily.getAddress()));
		house_iv_community.setText(Util.getShowString(housereadily
				.getProjectName()));
		house_iv_room_number.setText(Util.getShowString("" + housereadily.getUnit()));
		house_iv_face.setText(TextSolution.getHousereadilyTowards(housereadily));
		// These three lines read the group message rather than the house: commission share,
		// publisher name with 暂无信息 as fallback, and remarks on a new line after the label with
		// 暂无留言 as fallback.
		house_iv_yjbl.setText("佣金分成：" + TextSolution.getMessageShareRate(message));
		house_iv_fbz.setText("发布者：" + Util.getShowString("" + message.getCreaterName(), "暂无信息"));
		house_introduction.setText("附加留言：" + "\n" + Util.getShowString(""+message.getRemarks(),"暂无留言"));
		house_iv_decoration.setText(TextSolution
				.getHousereadilyFitment(housereadily));
		// An stype of 1 reuses the furniture row for property rights (产权); every other value shows
		// furniture (家私), so caption and value are switched together.
		if (housereadily.getStype() == 1) {
			furnTitle.setText("产权");
			house_iv_furniture.setText(TextSolution
			.getHousereadilyHouseRight(housereadily));
		} else {
			furnTitle.setText("家私");
			house_iv_furniture.setText(TextSolution
					.getHousereadilyFurn(housereadily));
		}
		house_iv_key.setText(Util.getShowString(housereadily.getKeyer()));
		initTopView();
	}

	/**
	 * Renders the house's labels as chips in the flow layout; the list goes to LabelUtil as it is.
	 */
	public void initTopView() {
		List<Houselabel> list = housereadily.getList_houselabels();
		// 输出顶部的标签。
		LabelUtil.getInstance().inflateGroupSelectedLabels(activity, list,
				item_list_house_lable);
	}

	/**
	 * 到预约详细
	 */
	public void initDetailed() {
		// Opens the booking screen for the same house, passing a colour string under
		// extra_activity_module and the marker other under activityid besides the house itself.
		Intent intent = new Intent(activity, ActivitybookActivity.class);
		intent.putExtra("extra_activity_module",
						"#eb7660");
		intent.putExtra("house", housereadily);
		intent.putExtra("activityid", "other");
		activity.startActivity(intent);
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Sets the host activity's action bar title back to 群组 when this detail page is detached.
		activity.setActionBarTitle("群组");
	}

}
