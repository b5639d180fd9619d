/*
 * Binds group feed messages to list-view rows, where each message shares either a house listing or
 * a customer demand and only the first entry of the shared list is shown. getView reuses a
 * recycled row's cached ViewHolder or inflates a new one, then sets the sharer's name and the
 * split ratio for every message. The message's mtype picks the listing or customer branch, and
 * that entry's own type, sctype, picks the label, its background and the price format. Room and
 * hall counts become short text with an upper cap, and prices counted in 10000s are shown with 万.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.bean.GroupMessageBean;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.util.SafeFormat;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

/**
 * 群族主页listView Adapter
 * 
 */
public class AdapterGroupMainList extends BaseAdapter {
	private List<GroupMessageBean.Message> list;
	private LayoutInflater layoutInflater;
	private Context context;
	public int scrollState;// listView 滑动状态
	int prePosition;// 上一个显示的item下标

	public AdapterGroupMainList(Context context, List<GroupMessageBean.Message> list) {
		// Held by reference; callers change it and then notify the adapter.
		this.list = list;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupMessageBean.Message GroupMessage = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_listview_house_in_group_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.item_listview_house_in_group_list_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_listview_house_in_group_list_layout);
			viewHolder.item_listview_house_in_group_list_type = (TextView) convertView
					.findViewById(R.id.item_listview_house_in_group_list_type);
			viewHolder.item_listview_house_in_group_list_proName = (TextView) convertView
					.findViewById(R.id.item_listview_house_in_group_list_proName);
			viewHolder.item_listview_house_in_group_list_roomType = (TextView) convertView
					.findViewById(R.id.item_listview_house_in_group_list_roomType);
			viewHolder.item_listview_house_in_group_list_area = (TextView) convertView
					.findViewById(R.id.item_listview_house_in_group_list_area);
			viewHolder.item_listview_house_in_group_list_price = (TextView) convertView
					.findViewById(R.id.item_listview_house_in_group_list_price);
			viewHolder.item_listview_house_in_group_list_createrName = (TextView) convertView
					.findViewById(R.id.item_listview_house_in_group_list_createrName);
			viewHolder.item_listview_house_in_group_list_howShare = (TextView) convertView
					.findViewById(R.id.item_listview_house_in_group_list_howShare);

			viewHolder.item_listview_house_in_group_list_openLayout = (LinearLayout) convertView
					.findViewById(R.id.item_listview_house_in_group_list_openLayout);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only mtype 1 reads the house list, and any other value reads the customer list; only
		// cases 1 and 2 of the switch below fill the details, so for another mtype those views
		// keep their earlier text.
		int mtype = GroupMessage.getMtype(); // 分享类型
		int sctype;

		if (mtype == 1) {
			// The shared list must be non-empty, because only element 0 is read here and below,
			// and get(0) on an empty list throws IndexOutOfBoundsException.
			sctype = GroupMessage.getHouseReadilys().getList().get(0)
					.getStype();
		} else {
			sctype = GroupMessage.getCustomers().getList().get(0).getCtype();
		}

		// 分享人名字
		viewHolder.item_listview_house_in_group_list_createrName
				.setText(SafeFormat.getStringFromString(GroupMessage
						.getCreaterName()));
		// 分享比例

		if (Util.isValidId(GroupMessage.getOwnerRate() + "")) {
			// Only the owner rate is checked with isValidId; when it passes, the owner rate comes
			// before the colon and the other rate after it, and when it fails the text is 面议.
			viewHolder.item_listview_house_in_group_list_howShare
					.setText(SafeFormat.getIntFromString(GroupMessage
							.getOwnerRate() + "")
							+ ":"
							+ SafeFormat.getIntFromString(GroupMessage
									.getOtherRate() + ""));
		} else {
			viewHolder.item_listview_house_in_group_list_howShare.setText("面议");
		}

		// 如果是房源就显示房源信息
		switch (mtype) {
		// For a listing, sctype 1 is a sale and 2 a rental; any other sctype leaves the label and
		// price as the recycled row had them, though area, project name and room type are still
		// set.
		case 1:
			switch (sctype) {
			case 1:
				viewHolder.item_listview_house_in_group_list_type.setText("出售");
				viewHolder.item_listview_house_in_group_list_type
						.setBackgroundResource(R.drawable.item_list_house_cs_corners_bg);
				// 出售
				if (Util.isValidId(GroupMessage.getHouseReadilys().getList()
						.get(0).getTotalPrice()
						+ "")) {
					// The division by 10000.00 is done in double arithmetic, so 1500000 shows as
					// 150.0万 and 1234567 as 123.4567万.
					viewHolder.item_listview_house_in_group_list_price
							.setText(GroupMessage.getHouseReadilys().getList()
									.get(0).getTotalPrice() / 10000.00 + "万");
				} else {
					viewHolder.item_listview_house_in_group_list_price
							.setText("价格未知");
				}
				break;
			case 2:
				viewHolder.item_listview_house_in_group_list_type.setText("出租");
				viewHolder.item_listview_house_in_group_list_type
						.setBackgroundResource(R.drawable.item_list_house_cz_corners_bg);
				// 出租
				if (Util.isValidId(GroupMessage.getHouseReadilys().getList()
						.get(0).getTotalPrice()
						+ "")) {
					// A rental price is shown as stored, with 元/月 appended and no 10000 scaling.
					viewHolder.item_listview_house_in_group_list_price
							.setText(GroupMessage.getHouseReadilys().getList()
									.get(0).getTotalPrice()
									+ "元/月");
				} else {
					viewHolder.item_listview_house_in_group_list_price
							.setText("租价未知");
				}
				break;
			}
			// 面积
			viewHolder.item_listview_house_in_group_list_area
					.setText(GroupMessage.getHouseReadilys().getList().get(0)
							.getArea()
							+ "㎡");
			// 楼盘名称
			viewHolder.item_listview_house_in_group_list_proName
					.setText(GroupMessage.getHouseReadilys().getList().get(0)
							.getProjectName());

			// 户型
			String roomTypeString = "";

			// The counts become strings through concatenation, so the tests below compare text
			// such as "0".
			String roomNum = GroupMessage.getHouseReadilys().getList().get(0)
					.getRoomNum()
					+ "";
			String hallNum = GroupMessage.getHouseReadilys().getList().get(0)
					.getHallNum()
					+ "";

			// When both counts are "0" the text is 户型未知; otherwise any count above 4 is capped, so
			// 3 rooms and 2 halls give 3室 2厅, 6 rooms and 0 halls give 5室以上, and 0 rooms and 1
			// hall give 1厅.
			if ((roomNum == null && hallNum == null)
					|| (roomNum.equals("0") && hallNum.equals("0"))) {
				roomTypeString = "户型未知";
			} else {
				// With just one non-zero count, roomTypeString holds only that count.
				if (roomNum == null || roomNum.equals("0")) {
					if (hallNum == null || hallNum.equals("0")) {

					} else {
						int hall = Integer.parseInt(hallNum);
						if (hall > 4) {
							hallNum = "5厅以上";
						} else {
							hallNum += "厅";
						}
						roomTypeString = hallNum;
					}
				} else {
					if (hallNum == null || hallNum.equals("0")) {
						int room = Integer.parseInt(roomNum);
						if (room > 4) {
							roomNum = "5室以上";
						} else {
							roomNum += "室";
						}
						roomTypeString = roomNum;
					} else {
						// Each count is capped on its own before the two are joined with a space,
						// so 7 rooms and 5 halls read 5室以上 5厅以上.
						int hall = Integer.parseInt(hallNum);
						if (hall > 4) {
							hallNum = "5厅以上";
						} else {
							hallNum += "厅";
						}
						int room = Integer.parseInt(roomNum);
						if (room > 4) {
							roomNum = "5室以上";
						} else {
							roomNum += "室";
						}
						roomTypeString = roomNum + " " + hallNum;

					}
				}
			}

			viewHolder.item_listview_house_in_group_list_roomType
					.setText(roomTypeString);
			break;
		// For a customer the same views are reused: proName carries the area and the area view
		// carries the building type.
		case 2:
			// 客源显示客源信息
			// 小区名称或区域
			String areaName = "";

			// Valid big and small area names are joined with no separator; if neither is valid,
			// areaName stays empty and 区域未指定 is shown.
			if (Util.isValid(GroupMessage.getCustomers().getList().get(0)
					.getBigAreaName())) {
				areaName = GroupMessage.getCustomers().getList().get(0)
						.getBigAreaName();
			}
			if (Util.isValid(GroupMessage.getCustomers().getList().get(0)
					.getSmallAreaName())) {
				areaName += GroupMessage.getCustomers().getList().get(0)
						.getSmallAreaName();
			}
			if (Util.isValid(areaName)) {
				viewHolder.item_listview_house_in_group_list_proName
						.setText(areaName);
			} else {
				viewHolder.item_listview_house_in_group_list_proName
						.setText("区域未指定");
			}
			// 客源 area显示类型

			if (Util.isValid(GroupMessage.getCustomers().getList().get(0)
					.getBuildTypeName())) {
				viewHolder.item_listview_house_in_group_list_area
						.setText(GroupMessage.getCustomers().getList().get(0)
								.getBuildTypeName());
			} else {
				viewHolder.item_listview_house_in_group_list_area
						.setText("未知类型");
			}

			// 户型
			String roomNum2 = GroupMessage.getCustomers().getList().get(0)
					.getRoomNum()
					+ "";
			String hallNum2 = GroupMessage.getCustomers().getList().get(0)
					.getHallNum()
					+ "";
			// Counts that fail isValidId are replaced by "0" before the parseInt calls below.
			if (!Util.isValidId(roomNum2))
				roomNum2 = "0";
			if (!Util.isValidId(hallNum2))
				hallNum2 = "0";
			// 户型
			if (!Util.isValidId(roomNum2) && !Util.isValidId(hallNum2)) {
				// 户型未指定
				viewHolder.item_listview_house_in_group_list_roomType
						.setText("户型未指定");

			} else {
				// Customer counts are capped above 5 rather than above 4 as for listings, so 5
				// rooms read 5室 and 6 rooms read 5室以上; 3 rooms and 0 halls give 3室 0厅.
				if (Integer.parseInt(roomNum2) > 5) {
					roomNum2 = "5室以上";
				} else {
					roomNum2 += "室";
				}
				if (Integer.parseInt(hallNum2) > 5) {
					hallNum2 = "5厅以上";
				} else {
					hallNum2 += "厅";
				}
				viewHolder.item_listview_house_in_group_list_roomType
						.setText(roomNum2 + " " + hallNum2);
				
			}
			// 客源价格


			double beginPriceString = GroupMessage.getCustomers().getList()
					.get(0).getBeginTotalPrice();
			// The prices are doubles, so the text below shows them in decimal form; 2000 prints as
			// 2000.0.
			double endPriceString = GroupMessage.getCustomers().getList()
					.get(0).getEndTotalPrice();

			// This stays empty for an sctype other than 2 or 3, which clears the price view but
			// leaves the label as the recycled row had it.
			String priceString = "";
			switch (sctype) {
			case 2:// 求租
				viewHolder.item_listview_house_in_group_list_type.setText("求租");
				
				viewHolder.item_listview_house_in_group_list_type.setBackgroundResource(R.drawable.item_list_house_cz_corners_bg);
				
				// If both prices fail isValidId the text is 不限; if only the begin fails, an end of
				// 3000 reads 3000.0元以下; if only the end fails, a begin of 2000 reads 2000.0元以上;
				// otherwise it reads 2000.0以上-3000.0以下.
				if (!Util.isValidId(beginPriceString + "")
						&& !Util.isValidId(endPriceString + "")) {
					// 不限制
					priceString = "不限";
				} else {
					if (!Util.isValidId(beginPriceString + "")) {
						// 以下endPrice
						priceString = endPriceString + "元以下";
					} else if (!Util.isValidId(endPriceString + "")) {
						// 以上
						priceString = beginPriceString + "元以上";
					} else {
						// 介于
						priceString = beginPriceString + "以上-" + endPriceString
								+ "以下";
					}
				}
				break;

			case 3:// 求购
				viewHolder.item_listview_house_in_group_list_type.setText("求购");
				
				viewHolder.item_listview_house_in_group_list_type.setBackgroundResource(R.drawable.item_list_house_cs_corners_bg);
				
				// Purchase prices are divided by 10000.0, so a begin of 1000000 and an end of
				// 2000000 read 100.0-200.0万, and a single bound reads 100.0万以上 or 200.0万以下.
				if (!Util.isValidId(beginPriceString + "")
						&& !Util.isValidId(endPriceString + "")) {
					// 不限制
					priceString = "不限";
				} else {
					if (!Util.isValidId(beginPriceString + "")) {
						// 以下endPrice
						priceString = (endPriceString / 10000.0) + "万以下";
					} else if (!Util.isValidId(endPriceString + "")) {
						// 以上
						priceString = beginPriceString / 10000.0 + "万以上";
					} else {
						// 介于
						priceString = beginPriceString / 10000.0 + "-"
								+ endPriceString / 10000.0 + "万";
					}
				}
				break;
			}
			viewHolder.item_listview_house_in_group_list_price
					.setText(priceString);
			break;
		}

		prePosition = position;
		return convertView;
	}

	/**
	 * Caches the row's child views, looked up once per inflated row and kept on the row as its
	 * tag.
	 */
	class ViewHolder {
		RelativeLayout item_listview_house_in_group_list_layout;

		TextView item_listview_house_in_group_list_type;// 出售 出租 求租 求购

		TextView item_listview_house_in_group_list_proName;// 楼盘(房源)区域(客源)

		TextView item_listview_house_in_group_list_roomType;// 户型

		TextView item_listview_house_in_group_list_area;// 面积:房源 类型:客源

		TextView item_listview_house_in_group_list_price;// 价格
		// createrName
		TextView item_listview_house_in_group_list_createrName;

		// 分享比例 howShare
		TextView item_listview_house_in_group_list_howShare;

		// 详情按钮
		LinearLayout item_listview_house_in_group_list_openLayout;
	}
}
