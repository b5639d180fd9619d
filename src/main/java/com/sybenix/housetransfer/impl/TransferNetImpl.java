/*
 * Turns each client request into a POST of request.getParams() to the single
 * TransferConfig.SERVER_URL and maps the returned XmlDataObject tree into a response bean. Every
 * method follows one shape. A null reply, a null attr or a missing "r" attribute gives result "0".
 * Otherwise "r" is copied to result, the reply's data to error and "t" to type, and extra
 * attributes or son child lists are read only when result is "1". Methods that wrap the post in
 * try/catch route exceptions through checkException; the others let post exceptions reach the
 * caller.
 */
package com.sybenix.housetransfer.impl;

import com.sybenix.housetransfer.bean.AreaBean;
import com.sybenix.housetransfer.bean.AreaRequestBean;
import com.sybenix.housetransfer.bean.AreaResponseBean;
import com.sybenix.housetransfer.bean.FeedBackReqeustBean;
import com.sybenix.housetransfer.bean.HouseBean;
import com.sybenix.housetransfer.bean.HouseDetailRequestBean;
import com.sybenix.housetransfer.bean.HouseDetailResponseBean;
import com.sybenix.housetransfer.bean.HouseListBean;
import com.sybenix.housetransfer.bean.HouseListRequestBean;
import com.sybenix.housetransfer.bean.HouseListResponseBean;
import com.sybenix.housetransfer.bean.HousePushListReqeustBean;
import com.sybenix.housetransfer.bean.HousePushListResponseBean;
import com.sybenix.housetransfer.bean.HousePushStateRequestBean;
import com.sybenix.housetransfer.bean.HousePushStateResponseBean;
import com.sybenix.housetransfer.bean.PhoneNumberBean;
import com.sybenix.housetransfer.bean.ResponseBaseBean;
import com.sybenix.housetransfer.bean.SearchHouseListRequestBean;
import com.sybenix.housetransfer.bean.UserPhoneRequestBean;
import com.sybenix.housetransfer.bean.UserPhoneResponseBean;
import com.sybenix.housetransfer.bean.UserReportRequestBean;
import com.sybenix.housetransfer.bean.XmlDataObject;
import com.sybenix.housetransfer.interf.TransferNetInterface;
import com.sybenix.housetransfer.util.HouseUtil;
import com.sybenix.housetransfer.util.HttpPostUtil;
import com.sybenix.housetransfer.util.TransferConfig;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * Holds no fields, and every call builds a fresh response bean, so the methods share no state and
 * need no call order.
 */
public class TransferNetImpl implements TransferNetInterface {

	/**
	 * 初始化等异常判断
	 */
	private void checkException(Exception ep, ResponseBaseBean resp) {
		// Prints the stack trace for every exception, but only a SocketTimeoutException sets the
		// network message and result "0". Callers therefore return early only on a timeout,
		// detected by a non-empty error.
		ep.printStackTrace();
		if (ep instanceof SocketTimeoutException) {
			resp.error = "您的网络不给力，请检测您的网络连接";
			resp.result = "0";
		}
	}

	@Override
	public HouseListResponseBean getHouseList(HouseListRequestBean request) throws Exception {
		HouseListResponseBean resp = new HouseListResponseBean();
		XmlDataObject object = null;
		try {
			object = HttpPostUtil.doPost(TransferConfig.SERVER_URL, request.getParams());
		} catch (Exception e) {
			checkException(e, resp);
			// After any other exception, error stays unset and object is still null, so execution
			// falls through and the check below produces result "0" with a null error.
			if (resp.error != null && !resp.error.equals("")) {
				return resp;
			}
		}
		// Failure branch: when a reply exists but lacks "r", its data text is still passed back as
		// error.
		if (object == null || object.attr == null || object.attr.get("r") == null) {
			resp.result = "0";
			resp.error = object != null ? object.data : null;
		} else {
			resp.result = object.attr.get("r");
			// error is filled from the reply text even on success, so it is not a failure flag by
			// itself; callers must test result.
			resp.error = object.data;
			resp.type = object.attr.get("t");
			// totalcount, end and lasthoseId are copied before the result check, so they are set
			// whatever value "r" holds.
			resp.totalcount = object.attr.get("tl");
			resp.end = object.attr.get("e");
			resp.lasthoseId = object.attr.get("ld");
			if (resp.result.equals("1")) {
				// houseList is created only for result "1", so it stays unset for any other code.
				// A missing or empty "h" child list gives an empty list rather than null.
				resp.houseList = new ArrayList<HouseListBean>();
				if (object.son != null && object.son.get("h") != null) {
					for (XmlDataObject h : object.son.get("h")) {
						HouseListBean bean = new HouseListBean();
						bean.area = h.attr.get("a");
						bean.createTime = h.attr.get("ct");
						bean.fidelity = h.attr.get("fl");
						bean.floorNum = h.attr.get("f");
						bean.hallNum = h.attr.get("h");
						// The house id attribute "id" is stored in housed here; the detail mapping
						// stores the same key in houseId.
						bean.housed = h.attr.get("id");

						bean.price = h.attr.get("p");
						bean.profloor = h.attr.get("pf");
						// On a child, "r" is the room count, while on the root reply it is the
						// result code.
						bean.roomNum = h.attr.get("r");
						bean.stype = h.attr.get("s");
						bean.title = h.attr.get("tt");
						// "st" feeds shenhe in this list and in the search list, but the push list
						// mapping never reads it.
						bean.shenhe = h.attr.get("st");
						resp.houseList.add(bean);
					}
				}
			}
		}
		return resp;
	}

	@Override
	public HouseListResponseBean SearchgetHouseList(SearchHouseListRequestBean request) throws Exception {
		// Parses the reply exactly like getHouseList; only the request type, and so the posted
		// parameters, differ.
		HouseListResponseBean resp = new HouseListResponseBean();
		XmlDataObject object = null;
		try {
			object = HttpPostUtil.doPost(TransferConfig.SERVER_URL, request.getParams());
		} catch (Exception e) {
			checkException(e, resp);
			if (resp.error != null && !resp.error.equals("")) {
				return resp;
			}
		}
		if (object == null || object.attr == null || object.attr.get("r") == null) {
			resp.result = "0";
			resp.error = object != null ? object.data : null;
		} else {
			resp.result = object.attr.get("r");
			resp.error = object.data;
			resp.type = object.attr.get("t");
			resp.totalcount = object.attr.get("tl");
			resp.end = object.attr.get("e");
			resp.lasthoseId = object.attr.get("ld");
			if (resp.result.equals("1")) {
				resp.houseList = new ArrayList<HouseListBean>();
				if (object.son != null && object.son.get("h") != null) {
					for (XmlDataObject h : object.son.get("h")) {
						HouseListBean bean = new HouseListBean();
						bean.area = h.attr.get("a");
						bean.createTime = h.attr.get("ct");
						bean.fidelity = h.attr.get("fl");
						bean.floorNum = h.attr.get("f");
						bean.hallNum = h.attr.get("h");
						bean.housed = h.attr.get("id");

						bean.price = h.attr.get("p");
						bean.profloor = h.attr.get("pf");
						bean.roomNum = h.attr.get("r");
						bean.stype = h.attr.get("s");
						bean.title = h.attr.get("tt");
						bean.shenhe = h.attr.get("st");
						resp.houseList.add(bean);
					}
				}
			}
		}
		return resp;
	}

	@Override
	public HouseDetailResponseBean getHouseDetail(HouseDetailRequestBean request) throws Exception {
		XmlDataObject object = null;
		HouseDetailResponseBean resp = new HouseDetailResponseBean();
		try {
			object = HttpPostUtil.doPost(TransferConfig.SERVER_URL, request.getParams());
		} catch (Exception e) {
			checkException(e, resp);
			if (resp.error != null && !resp.error.equals("")) {
				return resp;
			}
		}
		if (object == null || object.attr == null || object.attr.get("r") == null) {
			resp.result = "0";
			resp.error = object != null ? object.data : null;
		} else {
			resp.result = object.attr.get("r");
			resp.error = object.data;
			resp.type = object.attr.get("t");
			if (resp.result.equals("1")) {
				// Only the first "houseinfo" child is read and any further ones are ignored. With
				// none present, house stays unset while result remains "1".
				if (object.son.get("houseinfo") != null && object.son.get("houseinfo").size() > 0) {
					XmlDataObject h = object.son.get("houseinfo").get(0);
					HouseBean bean = new HouseBean();
					bean.address = h.attr.get("ad");
					bean.area = h.attr.get("a");

					bean.bigAreaCode = h.attr.get("bc");
					bean.bigAreaName = h.attr.get("bn");
					bean.buildDate = h.attr.get("bt");
					bean.commId = h.attr.get("ci");

					bean.commName = h.attr.get("cn");
					bean.createTime = h.attr.get("ct");
					bean.detailText = h.attr.get("dt");
					bean.domnustype = h.attr.get("dm");

					bean.equitment = h.attr.get("em");
					bean.fidelity = h.attr.get("fl");
					bean.floorNum = h.attr.get("f");
					bean.hallNum = h.attr.get("h");

					// Unlike the list beans, the detail bean keeps "id" in a field named houseId.
					bean.houseId = h.attr.get("id");

					bean.houseNo = h.attr.get("hn");
					bean.houseori = h.attr.get("ho");
					bean.paymentterm = h.attr.get("pt");

					bean.price = h.attr.get("p");
					bean.profloor = h.attr.get("pf");
					bean.roomNum = h.attr.get("r");
					bean.title = h.attr.get("tt");
					// "ht" maps to buildType, separate from "bt", which maps to buildDate.
					bean.buildType = h.attr.get("ht");

					resp.house = bean;
				}
			}
		}
		return resp;
	}

	@Override
	public UserPhoneResponseBean getHousePhone(UserPhoneRequestBean request) throws Exception {
		XmlDataObject object = null;
		UserPhoneResponseBean resp = new UserPhoneResponseBean();
		try {
			object = HttpPostUtil.doPost(TransferConfig.SERVER_URL, request.getParams());
		} catch (Exception e) {
			checkException(e, resp);
			if (resp.error != null && !resp.error.equals("")) {
				return resp;
			}
		}
		if (object == null || object.attr == null || object.attr.get("r") == null) {
			resp.result = "0";
			resp.error = object != null ? object.data : null;
		} else {
			resp.result = object.attr.get("r");
			resp.error = object.data;
			resp.type = object.attr.get("t");
			if (resp.result.equals("1")) {
				PhoneNumberBean pb = new PhoneNumberBean();
				pb.customerName = object.attr.get("c");
				// houseId is taken from the request, not the reply. Customer name "c" and phone
				// "p" are read from the root attributes, since this reply has no child element for
				// them.
				pb.houseId = request.houseid;
				pb.phone = object.attr.get("p");
				resp.phone = pb;
			}
		}
		return resp;
	}

	@Override
	public UserPhoneResponseBean getHousePhone2(UserPhoneRequestBean request) throws Exception {
		XmlDataObject object = null;
		UserPhoneResponseBean resp = new UserPhoneResponseBean();
		try {
			object = HttpPostUtil.doPost(TransferConfig.SERVER_URL, request.getParams());
		} catch (Exception e) {
			checkException(e, resp);
			if (resp.error != null && !resp.error.equals("")) {
				return resp;
			}
		}
		if (object == null || object.attr == null || object.attr.get("r") == null) {
			resp.result = "0";
			resp.error = object != null ? object.data : null;
		} else {
			resp.result = object.attr.get("r");
			resp.error = object.data;
			resp.type = object.attr.get("t");
			// result is replaced by whatever HouseUtil.checkLoginToken2 returns for the server
			// code, message and the request's context. The phone bean is built only if that
			// returned value is "1".
			resp.result = HouseUtil.checkLoginToken2(resp.result, resp.error, request.getContext());
			if (resp.result.equals("1")) {
				PhoneNumberBean pb = new PhoneNumberBean();
				pb.customerName = object.attr.get("c");
				pb.houseId = request.houseid;
				pb.phone = object.attr.get("p");
				resp.phone = pb;
			}
		}
		return resp;
	}

	@Override
	public UserPhoneResponseBean getHouseReport(UserReportRequestBean request) throws Exception {
		XmlDataObject object = null;
		UserPhoneResponseBean resp = new UserPhoneResponseBean();
		try {
			object = HttpPostUtil.doPost(TransferConfig.SERVER_URL, request.getParams());
		} catch (Exception e) {
			checkException(e, resp);
			if (resp.error != null && !resp.error.equals("")) {
				return resp;
			}
		}
		if (object == null || object.attr == null || object.attr.get("r") == null) {
			resp.result = "0";
			resp.error = object != null ? object.data : null;
		} else {
			// Any reply carrying an "r" attribute counts as success: result becomes "1" whatever
			// "r" holds, so "r"="0" still yields "1". The type attribute is not read.
			resp.result = "1";
			resp.error = object.data;
		}
		return resp;
	}

	@Override
	public AreaResponseBean getAreaList(AreaRequestBean request) throws Exception {
		// Has no try/catch, so timeouts and other post failures propagate as exceptions instead of
		// producing a result "0" bean.
		XmlDataObject object = HttpPostUtil.doPost(TransferConfig.SERVER_URL, request.getParams());
		AreaResponseBean resp = new AreaResponseBean();
		if (object == null || object.attr == null || object.attr.get("r") == null) {
			resp.result = "0";
			resp.error = object != null ? object.data : null;
		} else {
			resp.result = object.attr.get("r");
			resp.error = object.data;
			resp.type = object.attr.get("t");
			if (resp.result.equals("1")) {
				// Unlike the house lists, end and time are read only when result is "1".
				resp.end = object.attr.get("e");
				resp.time = object.attr.get("tm");
				if (object.son != null && object.son.get("b") != null) {
					// bigArea is created only when "b" children exist, so an absent group leaves
					// it unset rather than empty.
					resp.bigArea = new ArrayList<AreaBean>();
					ArrayList<XmlDataObject> bigAreaArrayList = object.son.get("b");
					for (XmlDataObject b : bigAreaArrayList) {
						AreaBean aBean = new AreaBean();
						// parseInt on a missing or non-numeric "c" throws NumberFormatException,
						// which leaves the method and discards the partly built response.
						aBean.areaCode = Integer.parseInt(b.attr.get("c"));
						aBean.areaName = b.attr.get("n");
						try {
							// If getFirstChars throws, the pinyin falls back to "#", so one
							// unconvertible name does not abort the list.
							aBean.pinyin = HouseUtil.getFirstChars(aBean.areaName);
						} catch (Exception e) {
							aBean.pinyin = "#";
						}
						// A big area gets -1 as its parent code. Small areas store their parent's
						// code from "b", which links the two lists: a small area with "b"="12"
						// belongs to the big area whose "c" is "12".
						aBean.bigAreaCode = -1;
						// Neither area list carries a city in the reply, so each bean takes cityId
						// from the request.
						aBean.cityId = request.cityId;
						resp.bigArea.add(aBean);
					}
				}
				if (object.son != null && object.son.get("s") != null) {
					resp.smallArea = new ArrayList<AreaBean>();
					ArrayList<XmlDataObject> smallAreaArrayList = object.son.get("s");
					for (XmlDataObject s : smallAreaArrayList) {
						AreaBean aBean = new AreaBean();
						aBean.areaCode = Integer.parseInt(s.attr.get("c"));
						aBean.areaName = s.attr.get("n");
						aBean.bigAreaCode = Integer.parseInt(s.attr.get("b"));
						try {
							aBean.pinyin = HouseUtil.getFirstChars(aBean.areaName);
						} catch (Exception e) {
							aBean.pinyin = "#";
						}
						aBean.cityId = request.cityId;
						resp.smallArea.add(aBean);
					}
				}
			}
		}
		return resp;
	}

	@Override
	public ResponseBaseBean feedBack(FeedBackReqeustBean request) throws Exception {
		// Also has no try/catch, so post exceptions reach the caller; the reply is only checked
		// for "r", with no children read.
		XmlDataObject object = HttpPostUtil.doPost(TransferConfig.SERVER_URL, request.getParams());
		ResponseBaseBean resp = new ResponseBaseBean();
		if (object == null || object.attr == null || object.attr.get("r") == null) {
			resp.result = "0";
			resp.error = object != null ? object.data : null;
		} else {
			resp.result = object.attr.get("r");
			resp.error = object.data;
			resp.type = object.attr.get("t");
		}
		return resp;
	}

	@Override
	public HousePushListResponseBean getPushHouseList(HousePushListReqeustBean request) throws Exception {
		HousePushListResponseBean resp = new HousePushListResponseBean();
		XmlDataObject object = null;
		try {
			object = HttpPostUtil.doPost(TransferConfig.SERVER_URL, request.getParams());
		} catch (Exception e) {
			checkException(e, resp);
			if (resp.error != null && !resp.error.equals("")) {
				return resp;
			}
		}
		if (object == null || object.attr == null || object.attr.get("r") == null) {
			resp.result = "0";
			resp.error = object != null ? object.data : null;
		} else {
			resp.result = object.attr.get("r");
			resp.error = object.data;
			resp.type = object.attr.get("t");
			// end, lasthoseId, listtime and remindtime are copied before the result check, so they
			// are set for any "r" value.
			resp.end = object.attr.get("e");
			resp.lasthoseId = object.attr.get("ld");
			resp.listtime = object.attr.get("lt");
			resp.remindtime = object.attr.get("rt");
			if (resp.result.equals("1")) {
				resp.houseList = new ArrayList<HouseListBean>();
				if (object.son != null && object.son.get("h") != null) {
					for (XmlDataObject h : object.son.get("h")) {
						HouseListBean bean = new HouseListBean();
						bean.area = h.attr.get("a");
						bean.createTime = h.attr.get("ct");
						bean.fidelity = h.attr.get("fl");
						bean.floorNum = h.attr.get("f");
						bean.hallNum = h.attr.get("h");
						bean.housed = h.attr.get("id");

						bean.price = h.attr.get("p");
						bean.profloor = h.attr.get("pf");
						bean.roomNum = h.attr.get("r");
						// "st" is not read here, so shenhe stays as the bean initialises it.
						bean.stype = h.attr.get("s");
						bean.title = h.attr.get("tt");
						resp.houseList.add(bean);
					}
				}
			}
		}
		return resp;
	}

	@Override
	public HousePushStateResponseBean getPushHouseState(HousePushStateRequestBean request) throws Exception {
		// This is the only call passing two extra numeric arguments, 1000 * 30 = 30000 and 1000 *
		// 45 = 45000; every other method uses the two-argument doPost. Exceptions propagate
		// because there is no try/catch.
		XmlDataObject object = HttpPostUtil.doPost(TransferConfig.SERVER_URL, request.getParams(), 1000 * 30, 1000 * 45);
		HousePushStateResponseBean resp = new HousePushStateResponseBean();
		if (object == null || object.attr == null || object.attr.get("r") == null) {
			resp.result = "0";
			resp.error = object != null ? object.data : null;
		} else {
			resp.result = object.attr.get("r");
			resp.error = object.data;
			resp.type = object.attr.get("t");
			// The "sht", "rht" and "mht" values are copied on any reply that has "r", not only
			// when result is "1".
			resp.lastHouseTime1 = object.attr.get("sht");
			resp.lastHouseTIme2 = object.attr.get("rht");
			resp.lastHouseTimeMax = object.attr.get("mht");
			try {
				// A missing or out-of-range "fh" makes Byte.parseByte throw; for example, "200" is
				// beyond 127. The exception is printed, and newFocusHouse keeps the value the bean
				// already held while the method still returns normally.
				resp.newFocusHouse = Byte.parseByte(object.attr.get("fh"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 通讯时间
			resp.linkTime = object.attr.get("lt");
		}
		return resp;
	}

}
