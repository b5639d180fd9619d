/*
 * Static helpers for a house-listing Android app: date formatting, network and device-identity
 * checks, XML parsing entry points, code-to-label lookups, input validation, and a serialized file
 * cache of house lists. All preferences go to the single SharedPreferences file
 * "newhousetransfer", which also holds the timestamps and page number that the cache savers write
 * and the cache getters read back. The static netType and imei fields are shared by all callers:
 * setNetState refreshes netType, and getIMEI fills imei once. The handler turns the message posted
 * by checkLoginToken2 into a toast.
 */
package com.sybenix.housetransfer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Xml;

import com.sybenix.housetransfer.bean.HouseListCacheBean;
import com.sybenix.housetransfer.bean.HouseListResponseBean;
import com.sybenix.housetransfer.bean.HousePushListResponseBean;
import com.sybenix.housetransfer.bean.LocationBean;
import com.sybenix.housetransfer.bean.PushHouseListCacheBean;
import com.obbedex.easyhouse.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

/**
 * 工具类
 * 
 */
public class HouseUtil {

	/**
	 * Shared formatters: full date-time to the second, date only, year only, and month-day with
	 * time without the year.
	 */
	public final static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public final static SimpleDateFormat formDateatter = new SimpleDateFormat("yyyy-MM-dd");
	public final static SimpleDateFormat year_formatter = new SimpleDateFormat("yyyy");
	public final static SimpleDateFormat month_datetime_formatter = new SimpleDateFormat("MM-dd HH:mm:ss");

	/**
	 * Labels accepted by getScreeningTime; any other label gives 0 there.
	 */
	public static String[] strTimes = { "一周内", "一月内", "三月内", "一年内" };
	/**
	 * -2 until setNetState first runs, -1 when there is no usable network, otherwise the
	 * ConnectivityManager network type constant.
	 */
	public static int netType = -2;

	/**
	 * Cached device identifier; once non-empty, getIMEI returns it without querying the system
	 * again.
	 */
	private static String imei;

	/**
	 * Created when the class loads; it handles what codes 1 and 8 only and expects msg.obj to be
	 * an Object[] whose second element is the text to toast.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1 || msg.what == 8) {
				Object[] objects = (Object[]) msg.obj;
				String error = (String) objects[1];
				ToastUtil.showMessage(error);
			}
		}
	};

	public static String getCurrentMonthDateTime() {
		Date curDate = new Date(System.currentTimeMillis());
		return month_datetime_formatter.format(curDate);
	}

	/**
	 * 获取每个房源汉字首字母
	 * 
	 * @param chinese
	 *            房源名称
	 * @return
	 */
	public static String getFirstChars(String chinese) {
		// Only the first character is converted, so an empty string throws
		// StringIndexOutOfBoundsException.
		return HanziToPinyin.toPinYin(chinese.charAt(0));
	}

	public static Location getLocation(Context context) {
		Location location = null;

		// 优先使用GPS的最后位置，没有则使用网络定位
		LocationManager myManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Reads cached fixes only and requests no new fix, so the result is null when neither GPS
		// nor the network provider has a last known location.
		location = myManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null)
			location = myManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		return location;
	}

	/**
	 * 获得新的GUID
	 * 
	 * @return
	 */
	public static String getNewGuid() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * Document解析
	 * 
	 * @param inputStream
	 *            接收XML数据流
	 * @return
	 * @throws Exception
	 */
	public static Element parseDocument(InputStream inputStream) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 不展开实体引用，防止外部实体注入
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(inputStream);

		// The stream is closed here after a successful parse, so callers must not reuse it; if
		// parse throws, the stream is left open.
		inputStream.close();

		return doc.getDocumentElement();
	}

	public static XmlPullParser parseDocumentByPull(InputStream inputStream) throws Exception {
		// The parser is returned before any event is read, so the caller drives it with next() and
		// owns closing the stream.
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		return parser;
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean netIsValidate(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkinfo = cm.getActiveNetworkInfo();

		// A network that exists but reports not available counts the same as having no active
		// network.
		if (networkinfo == null || !networkinfo.isAvailable()) {

			return false;
		}
		return true;
	}

	/**
	 * 密码加密方法
	 * 
	 * @param _password
	 *            需加密的字符串
	 * @return
	 */
	public static String encodeUseXORS(String _password) {
		int k1 = 81213;
		int k2 = 202326;
		// Each char is XORed with k1 and then with k2, which equals one XOR with the two keys
		// combined and cut to 16 bits; running the method again on its output gives back the
		// input.
		String tmp = _encodeUseXOR(_password, k1);
		return _encodeUseXOR(tmp, k2);
	}

	private static String _encodeUseXOR(String str, int k) {
		char[] strs = str.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (char c : strs) {
			// Only the low 16 bits of k affect the result because the XOR result is cast back to
			// char.
			c = (char) (c ^ k);
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * 返回当前系统时间
	 */
	public static String getCurrentTime() {
		// 取时间
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	/**
	 * 返回当前系统时间加一天
	 */
	public static String getCurrentDateTime() {
		// 取时间
		Date curDatenext = getNextDayFromCurrent(new Date(System.currentTimeMillis()), 1);
		return formatter.format(curDatenext);
	}

	/**
	 * 得到当前时间加一天并格式化到秒
	 */
	public static String getDateTime() {
		// 取时间
		Date curDatenext = getNextDayFromCurrent(new Date(System.currentTimeMillis()), +1);
		return formatter.format(curDatenext);
	}

	/**
	 * 得到一个DATE的下X天
	 */
	public static Date getNextDayFromCurrent(Date currDate, int next) {
		// 取时间
		java.util.GregorianCalendar gc = new java.util.GregorianCalendar();
		gc.setTime(currDate);
		// Calendar carries over month and year boundaries, so adding 1 to the last day of a month
		// gives the first of the next; a negative next moves back.
		gc.add(Calendar.DATE, next);
		Date curDatenext = gc.getTime();
		return curDatenext;
	}

	/**
	 * 将DATE格式化到秒
	 */
	public static String getDateTime(Date date) {
		return formatter.format(date);
	}

	public static String getCurrentYear() {
		// 取时间
		Date curDate = new Date(System.currentTimeMillis());
		return year_formatter.format(curDate);
	}

	public static String getPreferences(Context context, String key) {

		SharedPreferences sp = context.getSharedPreferences("newhousetransfer", 0);
		try {

			// A missing key returns an empty string; null comes back only when reading throws, for
			// example if the key holds a non-string value.
			return sp.getString(key, "");

		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;

	}

	public static boolean getPreferencesBoolean(Context context, String key) {

		SharedPreferences sp = context.getSharedPreferences("newhousetransfer", 0);

		// A key never set reads as true, so flags stored here default to on.
		return sp.getBoolean(key, true);

	}

	public static void setPreferences(Context context, String key, String value) {

		SharedPreferences sp = context.getSharedPreferences("newhousetransfer", 0);
		SharedPreferences.Editor e = sp.edit();
		e.putString(key, value);
		// commit writes synchronously, so the value is on disk before the method returns.
		e.commit();

	}

	public static void setPreferencesBoolean(Context context, String key, boolean value) {

		SharedPreferences sp = context.getSharedPreferences("newhousetransfer", 0);
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean(key, value);
		e.commit();

	}

	/**
	 * true net is ok
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getNetState(Context context) {

		setNetState(context);
		// Always refreshes the state first, so the result reflects the network at call time; any
		// type constant of 0 or above counts as connected.
		return netType > -1 ? true : false;

	}

	public static void setNetState(Context ctx) {

		ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		if (info == null)
			netType = -1;
		else if (!info.isAvailable())
			netType = -1;
		else
			netType = info.getType();

	}

	/**
	 * check the String is null, empty or "null"
	 * 
	 * @param str
	 * @return
	 */
	public static boolean strIsNull(String str) {

		// The literal text "null" also counts as empty, so strings produced by concatenating a
		// null are treated as missing.
		return (str == null || str.length() <= 0 || str.equals("null")) ? true : false;
	}

	public static synchronized String getIMEI(Context ctx) {

		// Returned if anything below throws, so callers always get a non-null string.
		String s = "000000000000000";
		try {
			if (imei == null || imei.length() == 0) {

				TelephonyManager info = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				// Fallback order: telephony device id, then the Wi-Fi MAC address, then the
				// fifteen-zero string; the first non-empty value is cached in imei.
				imei = info.getDeviceId();
				if (imei == null || imei.length() == 0) {

					try {
						imei = getMacAddress(ctx);
						Log.e("house", "mac imei = " + imei);
					} catch (Exception e) {
						if (e != null)
							Log.e("house", e.getMessage());
					}

					// Catches a MAC lookup that failed or gave back only whitespace.
					if (imei == null || imei.trim().equals(""))
						imei = "000000000000000";
				}

			}
			s = imei;

		} catch (Exception ex) {
		}

		return s;
	}

	public static synchronized String getMacAddress(Context ctx) {

		WifiManager mWifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
		String macAddress = mWifiInfo.getMacAddress();

		// An empty or missing MAC becomes the same fifteen-zero string used by getIMEI.
		if (macAddress == null || macAddress.trim().equals(""))
			macAddress = "000000000000000";

		return macAddress;

	}

	/**
	 * Returns the epoch millis that lie one period before now, for filtering by recency. Calendar
	 * clamps short months, so going back one month from the 31st into a 30-day month lands on the
	 * 30th.
	 */
	public static long getScreeningTime(String time) {
		long screeningTime = 0;
		if (time.equals("一周内")) {
			Calendar ca = Calendar.getInstance();
			ca.add(Calendar.DATE, -7);
			screeningTime = ca.getTimeInMillis();
		} else if (time.equals("一月内")) {
			Calendar ca = Calendar.getInstance();
			ca.add(Calendar.MONTH, -1);
			screeningTime = ca.getTimeInMillis();
		} else if (time.equals("三月内")) {
			Calendar ca = Calendar.getInstance();
			ca.add(Calendar.MONTH, -3);
			screeningTime = ca.getTimeInMillis();
		} else if (time.equals("一年内")) {
			Calendar ca = Calendar.getInstance();
			ca.add(Calendar.YEAR, -1);
			screeningTime = ca.getTimeInMillis();
		}
		return screeningTime;
	}

	/**
	 * Codes 1 to 10 map to a facing direction label; any other code gives "未知".
	 */
	public static String getOri(int type) {
		String s = "未知";
		switch (type) {
		case 1:
			s = "东";
			break;
		case 2:
			s = "南";
			break;
		case 3:
			s = "西";
			break;
		case 4:
			s = "北";
			break;
		case 5:
			s = "东西";
			break;
		case 6:
			s = "南北";
			break;
		case 7:
			s = "东南";
			break;
		case 8:
			s = "西南";
			break;
		case 9:
			s = "东北";
			break;
		case 10:
			s = "西北";
			break;

		}
		return s;
	}

	/*
	 * 获取房源类型
	 */
	public static String getBuildType(int type) {
		String _type = "";
		// -1 maps to "未知" explicitly, while any code outside -1 and 1 to 7 returns an empty
		// string.
		switch (type) {
		case -1:
			_type = "未知";
			break;
		case 1:
			_type = "住宅";
			break;
		case 2:
			_type = "别墅";
			break;
		case 3:
			_type = "平房";
			break;
		case 4:
			_type = "四合院";
			break;
		case 5:
			_type = "公寓";
			break;
		case 6:
			_type = "商铺";
			break;
		case 7:
			_type = "写字楼";
			break;
		}
		return _type;
	}

	/**
	 * 检查是否需要重新登录
	 */
	public static String checkLoginToken2(String code, String tipMsg, Context context) {

		String json = code;
		// Code "2" posts the tip message for display and is replaced by "0"; any other code is
		// returned unchanged.
		if (json.equals("2")) {
			Message msg = handler.obtainMessage(8, new Object[] { context, tipMsg });
			handler.sendMessage(msg);
			json = "0";
		}
		return json;
	}

	public static synchronized void savePushHouseCache(Context context, HousePushListResponseBean data) {

		String nowString = getCurrentMonthDateTime();

		FileOutputStream out = null;
		// The file sits in the parent of the files directory, the app's data directory, next to
		// the separate non-push list cache.
		String name = context.getFilesDir().getParent() + "/newpushhouselist.txt";

		try {

			File file = new File(name);

			file.getParentFile().mkdirs();

			// The old cache is removed before writing so a new serialized object fully replaces
			// it.
			if (file.exists())
				file.delete();

			out = new FileOutputStream(file);

			ObjectOutputStream oos = new ObjectOutputStream(out);

			oos.writeObject(data);
			oos.flush();
			oos.close();

			// The timestamp is stored only after the object was written without error, so a failed
			// write keeps the previous timestamp.
			setPreferences(context, "pushcachehousedatetime", nowString);

		} catch (Exception ex) {

			ex.printStackTrace();
		} finally {

			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {

					ex.printStackTrace();
				}
			}
		}

	}

	public static synchronized void saveHouseCache(Context context, HouseListResponseBean data, int page) {

		String nowString = getCurrentMonthDateTime();

		FileOutputStream out = null;
		String name = context.getFilesDir().getParent() + "/newhouselist.txt";

		try {

			File file = new File(name);

			file.getParentFile().mkdirs();

			if (file.exists())
				file.delete();

			out = new FileOutputStream(file);

			ObjectOutputStream oos = new ObjectOutputStream(out);

			oos.writeObject(data);
			oos.flush();
			oos.close();

			setPreferences(context, "cachehousedatetime", nowString);
			// The page number is stored as text and parsed back by getHouseCache.
			setPreferences(context, "cachehousedatepage", page + "");

		} catch (Exception ex) {

			ex.printStackTrace();
		} finally {

			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {

					ex.printStackTrace();
				}
			}
		}

	}

	public static synchronized void deletePushHouseCache(Context context) {

		try {
			String name = context.getFilesDir().getParent() + "/newpushhouselist.txt";

			File file = new File(name);

			if (file.exists())
				file.delete();

		} catch (Exception ex) {

			ex.printStackTrace();
		}

	}

	@SuppressLint("SdCardPath")
	public static synchronized void deleteHouseCache(Context context) {

		try {
			String name = context.getFilesDir().getParent() + "/newhouselist.txt";

			File file = new File(name);

			if (file.exists())
				file.delete();

		} catch (Exception ex) {

			ex.printStackTrace();
		}

	}

	@SuppressLint("SdCardPath")
	public static synchronized PushHouseListCacheBean getPushHouseCache(Context context) {

		PushHouseListCacheBean result = new PushHouseListCacheBean();

		try {
			String name = context.getFilesDir().getParent() + "/newpushhouselist.txt";

			File file = new File(name);

			if (!file.exists())
				result.cacheDate = null;
			else {

				FileInputStream fs = new FileInputStream(file);
				try {
					ObjectInputStream ois = new ObjectInputStream(fs);
					result.responseBean = (HousePushListResponseBean) ois.readObject();
					ois.close();
				} finally {
					fs.close();
				}
				// The date comes from preferences rather than the file, so it describes the most
				// recent successful save.
				result.cacheDate = getPreferences(context, "pushcachehousedatetime");

			}

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return result;

	}

	@SuppressLint("SdCardPath")
	public static synchronized HouseListCacheBean getHouseCache(Context context) {

		HouseListCacheBean result = new HouseListCacheBean();

		try {
			String name = context.getFilesDir().getParent() + "/newhouselist.txt";

			File file = new File(name);

			if (!file.exists())
				result.cacheDate = null;
			else {

				FileInputStream fs = new FileInputStream(file);
				try {
					ObjectInputStream ois = new ObjectInputStream(fs);
					result.responseBean = (HouseListResponseBean) ois.readObject();
					ois.close();
				} finally {
					fs.close();
				}
				result.cacheDate = getPreferences(context, "cachehousedatetime");

				String pageString = getPreferences(context, "cachehousedatepage");
				// An empty stored page becomes 0; if parsing or reading throws, the exception is
				// printed and a partly filled result is still returned.
				result.page = pageString.equals("") ? 0 : Integer.parseInt(pageString);

			}

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return result;
	}

	public static String getPaymentterm(String paymentterm) {
		String[] r = { "", "押一付一", "押二付一", "押三付一", "无押付三", "押一付三", "押二付三", "押三付三", "无押付半年", "押一付半年", "押三付半年", "无押年付",
				"押一年付", "押二年付", "面议" };
		// Input that will not parse falls back to index 14, "面议"; index 0 is the empty label.
		int i = 14;
		try {
			i = Integer.parseInt(paymentterm);
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return r[i];
	}

	public static boolean isMobile(String yourPhone) {
		// Matches exactly 11 digits whose first three are 130 to 139, 150 to 159 or 180 to 189.
		Pattern pattern = Pattern.compile("^(18[0-9]|13[0-9]|15[0-9])\\d{8}$");
		Matcher matcher = pattern.matcher(yourPhone);
		return matcher.matches();
	}

	public static boolean isEmail(String email) {
		// The domain must be one label, a dot, and letters, so an address whose domain has two
		// dots after the @ does not match.
		Pattern pattern = Pattern.compile("^[a-zA-Z0-9_\\.]+@[a-zA-Z0-9-]+\\.[a-zA-Z]+$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	public static List<? extends Map<String, ?>> initLocationData(List<LocationBean> list) {
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < list.size(); i++) {
			// Each LocationBean becomes a map with "name" and a string "code", and the list keeps
			// the input order.
			HashMap<String, String> map = new HashMap<String, String>(2);
			map.put("name", list.get(i).getName());
			map.put("code", list.get(i).getCode() + "");
			data.add(map);
		}

		return data;
	}

	public static CharSequence getCityName(String cityIdStr) {
		// Text that will not parse leaves id 1, which falls through to "未知" like any unlisted id.
		int cityId = 1;
		try {
			cityId = Integer.parseInt(cityIdStr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		switch (cityId) {
		case 900001:
			return "上海";
		case 900002:
			return "北京";
		case 900003:
			return "深圳";
		case 900004:
			return "广州";
		case 900005:
			return "重庆";
		case 900006:
			return "苏州";
		case 900007:
			return "杭州";
		case 900008:
			return "成都";
		case 900009:
			return "南京";
		case 900010:
			return "武汉";
		case 900011:
			return "东莞";
		case 900012:
			return "南昌";
		case 900013:
			return "无锡";
		case 900014:
			return "宁波";
		case 900015:
			return "常州";
		case 900016:
			return "福州";
		case 900017:
			return "厦门";
		case 900018:
			return "合肥";
		case 900020:
			return "西安";
		case 900021:
			return "长沙";
		case 900022:
			return "昆明";
		case 900023:
			return "佛山";
		case 900024:
			return "珠海";
		case 900025:
			return "中山";
		case 900031:
			return "南宁";
		case 900033:
			return "贵阳";
		case 900034:
			return "惠州";
		case 900035:
			return "昆山";
		case 900039:
			return "济南";
		case 900040:
			return "天津";
		case 900045:
			return "太原";
		case 900049:
			return "银川";
		case 900052:
			return "唐山";
		case 900069:
			return "郑州";
		case 900072:
			return "长春";
		case 900073:
			return "哈尔滨";
		case 900080:
			return "乌鲁木齐";
		case 900085:
			return "大连";
		case 900088:
			return "呼和浩特";
		case 900090:
			return "沈阳";
		case 900094:
			return "石家庄";
		case 900103:
			return "三亚";
		default:
			return "未知";
		}
	}

}
