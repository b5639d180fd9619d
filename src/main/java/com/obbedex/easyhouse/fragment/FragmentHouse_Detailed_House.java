/*
 * Fills a house detail page from the serialized "house" argument: title, price, layout, area,
 * location, orientation, fitment, keys, labels and a cover image. onCreateView reads the arguments
 * and a theme colour from the host activity's intent, then initView binds the views, loads the
 * first attachment as the cover, wires the share button and calls initData. initData writes the
 * text fields and then calls initTopView to add the house labels.
 */
package com.obbedex.easyhouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityHouseDetailed;
import com.obbedex.easyhouse.act.ActivityHouseDetailsPage;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Houseattachment;
import com.obbedex.easyhouse.bean.Houselabel;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.ActionSheet;
import com.obbedex.easyhouse.custom.FlowLayout;
import com.obbedex.easyhouse.custom.ParallaxScrollView;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.util.LabelUtil;
import com.obbedex.easyhouse.util.StringUtils;
import com.obbedex.easyhouse.util.TextSolution;
import com.obbedex.easyhouse.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FragmentHouse_Detailed_House extends BaseFragment {

	/**
	 * A colour resource id, not a colour value; it is resolved through getColor in onCreateView.
	 */
	private final int DEFAULT_THEME_COLOR = R.color.group_normal_yellow;
	
	TextView furnTitle;

	public TextView house_iv_brief_introduction, house_iv_pname, house_iv_share,
			house_iv_price, house_iv_floor, house_tv_type, house_iv_area,
			house_address, house_iv_district, house_iv_community,
			house_iv_room_number, house_number_tips, house_iv_face,
			house_iv_decoration, house_iv_furniture, house_iv_key;

	public ImageView iv_pic;
	public Housereadily housereadily;
	public FlowLayout item_list_house_lable;

	private int themeColor;
	
	public DisplayImageOptions options;
	// 是否单独显示页面
	private boolean isSingleShowPage;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_house_detailed_house, null);
		Bundle bundle = getArguments();
		// Without arguments housereadily stays null and isSingleShowPage stays false, yet initView
		// and initData read housereadily, so callers must supply "house".
		if (bundle != null) {
			housereadily = (Housereadily) bundle.getSerializable("house");
			// 是否单独显示页面
			isSingleShowPage = bundle
					.getBoolean("extra_fragment_is_single_show_page");
		}
		// The theme colour comes from the hosting activity's intent rather than the fragment
		// arguments, so every fragment in that activity shares it.
		int themeColorResId = getActivity()
				.getIntent()
				.getIntExtra("extra_fragment_theme_color_res_id",
						DEFAULT_THEME_COLOR);
		themeColor = activity.getResources().getColor(themeColorResId);

		initView(view);
		return view;
	}

	public void initView(View rootView) {
		ParallaxScrollView scrollView = (ParallaxScrollView) rootView
				.findViewById(R.id.contentLayout);
		scrollView.setOverScrollMode(ParallaxScrollView.OVER_SCROLL_NEVER);

		View poplinearlayout_news_main = rootView
				.findViewById(R.id.poplinearlayout_news_main);
		poplinearlayout_news_main.setBackgroundColor(themeColor);

		item_list_house_lable = (FlowLayout) rootView
				.findViewById(R.id.item_list_house_lable);
		house_iv_brief_introduction = (TextView) rootView
				.findViewById(R.id.house_iv_brief_introduction);
		house_iv_pname = (TextView) rootView.findViewById(R.id.house_iv_pname);
		house_iv_share = (TextView) rootView.findViewById(R.id.house_iv_share);
		house_iv_price = (TextView) rootView.findViewById(R.id.house_iv_price);
		house_iv_floor = (TextView) rootView.findViewById(R.id.house_iv_floor);
		house_tv_type = (TextView) rootView.findViewById(R.id.house_tv_type);
		house_iv_area = (TextView) rootView.findViewById(R.id.house_iv_area);
		house_address = (TextView) rootView.findViewById(R.id.house_address);
		house_iv_district = (TextView) rootView
				.findViewById(R.id.house_iv_district);
		house_iv_community = (TextView) rootView
				.findViewById(R.id.house_iv_community);
		house_iv_room_number = (TextView) rootView
				.findViewById(R.id.house_iv_room_number);
		house_number_tips = (TextView) rootView
				.findViewById(R.id.house_number_tips);
		house_iv_face = (TextView) rootView.findViewById(R.id.house_iv_face);
		house_iv_decoration = (TextView) rootView
				.findViewById(R.id.house_iv_decoration);
		house_iv_furniture = (TextView) rootView
				.findViewById(R.id.house_iv_furniture);
		furnTitle=(TextView) rootView
				.findViewById(R.id.furnTitle);
		house_iv_key = (TextView) rootView.findViewById(R.id.house_iv_key);

		iv_pic = (ImageView) rootView.findViewById(R.id.house_iv_pic);

		// Passing null as the second argument gives the attachment query no extra clause; only the
		// first returned attachment is shown.
		List<Houseattachment> list_shots = DataOperation
				.getHouseattachmentsByHousereadily(housereadily, null);
		ImageLoader imageLoader = ImageLoader.getInstance();

		// Any empty or failed image URI shows the launcher icon; the view is cleared before each
		// load and images are cached on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(
						R.drawable.ic_launcher)
			    // URI为空或者为错误时显示的图片
				.showImageOnFail(R.drawable.ic_launcher).resetViewBeforeLoading()
				// 在载入过程中是否重置ImageView
				.cacheOnDisc()// 本地缓存
				.build();
		if (list_shots.size() > 0) {
			if (list_shots.get(0).getResizePath() != null) {

				// When the resize path matches Util.getUrlMatch the remote spath is loaded instead
				// of the resize path.
				if ((Util.getUrlMatch(list_shots.get(0).getResizePath()))) {
					imageLoader.displayImage(
							list_shots.get(0).getSpath(), iv_pic, options,
							null);
				} else {
					imageLoader.displayImage("file:///mnt/" + list_shots.get(0).getResizePath(), iv_pic,
							options, null);
				}
			} else {

				imageLoader.displayImage(
						list_shots.get(0).getSpath(), iv_pic, options,
						null);
			}

		}else{
			// With no attachments the whole image frame is hidden.
			FrameLayout fLayout = (FrameLayout) rootView.findViewById(R.id.poprelativelayout_image_slide);
			fLayout.setVisibility(View.GONE);
		}
		
		house_iv_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only these two host activities open the share sheet; under any other host the
				// click does nothing.
				if (activity instanceof ActivityHouseDetailed) {

					ActivityHouseDetailed activityHouseDetailed = (ActivityHouseDetailed) activity;
					ActionSheet.ShareshowSheet(activityHouseDetailed,
							activityHouseDetailed, activityHouseDetailed);
				} else if (activity instanceof ActivityHouseDetailsPage) {

					ActivityHouseDetailsPage activityHouseDetailsPage = (ActivityHouseDetailsPage) activity;
					ActionSheet.ShareshowSheet(activityHouseDetailsPage,
							activityHouseDetailsPage, activityHouseDetailsPage);
				}

			}
		});
		initData();
	}

	public void initData() {
		// 是否单独显示页面
		view.findViewById(R.id.tips).setVisibility(
				isSingleShowPage ? View.GONE : View.VISIBLE);
		house_iv_brief_introduction.setText(Util.getShowString(housereadily
				.getDescription()));
		house_iv_pname.setText(Util.getShowString(housereadily.getTitle()));
		house_iv_price.setText(TextSolution.getHousereadilyPrice(housereadily,
				"暂无"));
		// Room and hall counts become e.g. "3室/2厅" for roomNum 3 and hallNum 2.
		house_iv_floor.setText(Util.getShowString(housereadily.getRoomNum()
				+ "") + "室/" + Util.getShowString(housereadily.getHallNum() + "") + "厅");
		// The cast to int drops the fraction, so an area of 89.7 shows as "89".
		house_iv_area
				.setText(Util.getShowString((int) housereadily.getArea() + ""));
		house_iv_district.setText(Util.getShowString(housereadily
				.getBigAreaName() + ""));
		house_iv_community.setText(Util.getShowString(housereadily
				.getProjectName()));
		house_tv_type.setText(Util.getShowString(housereadily.getBuildTypeName()));

		house_address.setText(Util.getShowString(housereadily.getAddress()));

		// A unit already starting with "栋数：" carries its own label, so the prefix is blanked; any
		// other unit gets "房号:".
		house_number_tips
		        .setText(StringUtils.getString(housereadily
						.getUnit()).startsWith("栋数：") ? "" : "房号:");
		house_iv_room_number.setText(Util.getShowString(housereadily.getUnit()
				+ ""));
		house_iv_face.setText(TextSolution.getHousereadilyTowards(housereadily));
		house_iv_decoration.setText(TextSolution
				.getHousereadilyFitment(housereadily));
		// stype 1 relabels the shared row to show property rights; any other value shows furniture
		// in that row.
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
	 * Fills the flow layout with the house's labels through LabelUtil; it runs last in initData.
	 */
	public void initTopView() {

		List<Houselabel> list_label = housereadily.getList_houselabels();
		LabelUtil.getInstance().inflateHouseOppositeLabels(activity, list_label,
				item_list_house_lable);
	}
}
