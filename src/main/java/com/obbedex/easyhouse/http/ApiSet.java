/*
 * Builds every server request the app makes and sends it without waiting for a reply. Each public
 * method creates an MAjaxParams from a server path, sets an "action" value plus its own fields,
 * and passes it to the shared post helper, or, for the share-image calls, to the private get
 * helper. Both helpers log the request and give it to a new FinalHttp together with the caller's
 * MAjaxCallBack, so results reach the caller only through that callback. Several methods also read
 * the current user, and one reads the local city table, through static accessors on MyApplication,
 * so that state must be loaded before they run.
 */
package com.obbedex.easyhouse.http;

import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.EGetResources;
import com.fenbenor.library.ELog;
import com.sybenix.housetransfer.bean.AreaRequestBean;
import com.sybenix.housetransfer.bean.HouseDetailRequestBean;
import com.sybenix.housetransfer.bean.HouseListRequestBean;
import com.sybenix.housetransfer.bean.UserPhoneRequestBean;
import com.sybenix.housetransfer.bean.UserReportRequestBean;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.bean.City;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.bean.GroupCreate;
import com.obbedex.easyhouse.bean.Houseattachment;
import com.obbedex.easyhouse.bean.Housefollow;
import com.obbedex.easyhouse.bean.Houselabel;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.InstallParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.tsz.afinal.FinalHttp;

/**
 * API接口类.
 */

public class ApiSet {

    /**
     * Shared POST sender used by nearly every method below. It does no validation of its own: the
     * callback passed in receives whatever FinalHttp reports.
     */
    public static void post(MAjaxParams ajaxParams, MAjaxCallBack ajaxCallBack) {
        // The check runs on the whole parameter string, so a "version" entry is removed whenever
        // that text appears anywhere in it, in a key or in a value. In practice no request sent
        // through post keeps a "version" parameter.
        if (ajaxParams.getParamString().contains("version"))
            ajaxParams.remove("version");
        // 参数中含有密码时不输出参数内容
        String paramLog = ajaxParams.getParamString().contains("password") ? "***" : ajaxParams.toString();
        // paramLog is "***" whenever "password" occurs in the parameter string, so login, register
        // and deletequnzu never write their fields to the log. Every other request logs its full
        // URL and parameters.
        ELog.v("http#post#", String.format("%s?%s", ajaxParams.getUrl(), paramLog));

        // A new FinalHttp is made for each request, so no client state is shared between calls.
        new FinalHttp().post(ajaxParams.getUrl(),ajaxParams, ajaxCallBack);
    }

    /**
     * Used only by the getShareData overloads. Unlike post it neither masks passwords nor removes
     * "version", so it must not be used for requests that carry secrets.
     */
    private static void get(MAjaxParams ajaxParams, MAjaxCallBack ajaxCallBack) {
        ELog.v("http#get#", String.format("%s?%s", ajaxParams.getUrl(), ajaxParams.toString()));

        new FinalHttp().get(ajaxParams.getUrl(),ajaxParams, ajaxCallBack);
    }

    /**
     * Takes an absolute URL instead of an MAjaxParams path, so none of the shared request handling
     * applies here.
     */
    public static void getOverSeaNumber(String phone, MAjaxCallBack ajaxCallBack) {
        String url = "https://www.overseas-info.example/newInfo.action?phone=%s";
        // Formatting with an empty string keeps the phone number out of the log. Only the request
        // actually sent carries it.
        ELog.v("http#get#", String.format(url, ""));

        // The phone is placed in the query string, and the request is posted with no body
        // parameters.
        new FinalHttp().post(String.format(url, phone), ajaxCallBack);
    }


    /**
     * The password parameter causes post to log "***" instead of the field values.
     */
    public static void login(String account, String password, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/usercheck");
        ajaxParams.put("action", "login");
        ajaxParams.put("userName", account);
        ajaxParams.put("password", password);

        post(ajaxParams, ajaxCallBack);
    }

    /**
     * Sends only action=login with no credentials. Any identity the server uses must come from
     * outside these parameters.
     */
    public static void loginBackground(MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/usercheck");
        ajaxParams.put("action", "login");

        post(ajaxParams, ajaxCallBack);
    }


    /**
     * userName only decides whether a user name is sent. The value sent is always the name of the
     * user stored in MyApplication, not the argument itself.
     */
    public static void getBindingCode(String phone, String userName, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/usercheck");
        ajaxParams.put("action", "sendcode");
        ajaxParams.put("mobile", phone);
        ajaxParams.put("stype", "sjyz");
        if (!EmptyUtils.isEmpty(userName)) {
            ajaxParams.put("userName", MyApplication.getUser_2().getUserName());
        }

        post(ajaxParams, ajaxCallBack);
    }


    /**
     * Unlike getBindingCode, the caller chooses the stype, and the stored user's name is added
     * only when it is non-empty. MyApplication.getUser_2() is dereferenced here, so a current user
     * object must exist.
     */
    public static void getAuthCode(String phone, String sType, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/usercheck");
        ajaxParams.put("action", "sendcode");
        ajaxParams.put("mobile", phone);
        ajaxParams.put("stype", sType);
        if (!EmptyUtils.isEmpty(MyApplication.getUser_2().getUserName())) {
            ajaxParams.put("userName", MyApplication.getUser_2().getUserName());
        }

        post(ajaxParams, ajaxCallBack);
    }

    /**
     * The password parameter causes post to mask this request in the log.
     */
    public static void register(String phone, String password, String code, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/usercheck");
        ajaxParams.put("action", "register");
        ajaxParams.put("password", password);
        ajaxParams.put("mobile", phone);
        ajaxParams.put("code", code);

        post(ajaxParams, ajaxCallBack);
    }

    // 获取房源版本号
    public static void getHouseVersionList(MAjaxCallBack ajaxCallBack) {
        // Asks for the house id and version list. A caller can compare it with local records and
        // then fetch changed ones with getHouses.
        MAjaxParams ajaxParams = new MAjaxParams("/rest/houseReadily");
        ajaxParams.put("action", "idsversion");

        post(ajaxParams, ajaxCallBack);
    }

    // 获取多个房源-批量
    public static void getHouses(String ids, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/houseReadily");
        ajaxParams.put("action", "find");
        // ids is passed through unchanged. Its format, for example comma separated, is whatever
        // the caller and server agree on.
        ajaxParams.put("ids", ids);

        post(ajaxParams, ajaxCallBack);
    }

    // 获取多个客源-批量
    public static void getCustomers(String ids, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/customer");
        ajaxParams.put("action", "find");
        ajaxParams.put("ids", ids);

        post(ajaxParams, ajaxCallBack);
    }

    // 获取客源版本号
    public static void getCustomerVersionList(MAjaxCallBack ajaxCallBack) {
        // Customer counterpart of getHouseVersionList. Its results feed getCustomers.
        MAjaxParams ajaxParams = new MAjaxParams("/rest/customer");
        ajaxParams.put("action", "idsversion");

        post(ajaxParams, ajaxCallBack);
    }

    /**
     * 楼盘名称自动提示
     *
     * @param name         提示关键字
     * @param ajaxCallBack
     */
    public static void getProjectTips(String name, MAjaxCallBack ajaxCallBack) {
        // Looks up the city row in the local FinalDb whose CityCode equals the current user's city
        // code. The code is joined into the where clause without quotes, so it must be numeric
        // text for the query to match.
        List<City> allByWhere = MyApplication.getFinalDb().findAllByWhere(City.class, " CityCode = " + MyApplication.getUser_2().getCityCode());
        // Takes the first match. If the local city table has no row for the user's city, get(0)
        // throws IndexOutOfBoundsException before any request is made.
        String cityEn = allByWhere.get(0).getCityEnName();

        MAjaxParams ajaxParams = new MAjaxParams("/rest/project");
        // Always asks for page 1 with up to 100 suggestions, so matches beyond the first 100 never
        // reach the caller.
        ajaxParams.put("pageNo", "1");
        ajaxParams.put("limit", "100");
        ajaxParams.put("publish", "1");// 这里是默认填的数字：1
        ajaxParams.put("name", name);
        ajaxParams.put("city", cityEn);

        post(ajaxParams, ajaxCallBack);
    }

    /**
     * 获取社区
     *
     * @param cityCode     城市编码
     * @param ajaxCallBack
     */
    public static void getArea(String cityCode, MAjaxCallBack ajaxCallBack) {
        // Sends the same path and action as getAreaList further down.
        MAjaxParams ajaxParams = new MAjaxParams("/rest/cityArea");
        ajaxParams.put("action", "arealist");
        ajaxParams.put("cityCode", cityCode);

        post(ajaxParams, ajaxCallBack);
    }

    /**
     * 新手上路-添加客源
     *
     * @param customer
     * @param ajaxCallBack
     */
    public static void addCustomer(Customer customer, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/customer");
        ajaxParams.put("action", "add");
        // InstallParams copies the customer's fields into the same params after the action is set.
        // "add" and "update" differ only in this action value.
        InstallParams.installParams(customer,ajaxParams);

        post(ajaxParams, ajaxCallBack);
    }

    /**
     * 新手上路-编辑客源
     *
     * @param customer
     * @param ajaxCallBack
     */
    public static void editCustomer(Customer customer, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/customer");
        ajaxParams.put("action", "update");
        InstallParams.installParams(customer,ajaxParams);

        post(ajaxParams, ajaxCallBack);
    }

    /**
     * 新手上路 - 添加房源
     *
     * @param housereadily
     * @param ajaxCallBack
     */
    public static void addHousereadily(Housereadily housereadily, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/houseReadily");
        ajaxParams.put("action", "add");
        // Copies the house fields first, then adds the label list as one comma-joined string.
        InstallParams.installParams(housereadily,ajaxParams);

        // Labels are joined with a leading comma and the first character is then cut off, for
        // example labels "south" and "new" give ",south,new" and then "south,new".
        String houseLabels = "";
        List<Houselabel> list_houselabels = housereadily.getList_houselabels();
        if (EFormatCheck.isValidList(list_houselabels)) {
            for (Houselabel houselabel : list_houselabels) {
                houseLabels = houseLabels + "," + houselabel.getLabelName();

            }
        }
        // The leading comma is stripped only after the validity check, so with no labels
        // houseLabels stays the empty string and is still sent.
        if (EFormatCheck.isValidString(houseLabels)) {
            houseLabels = houseLabels.substring(1);
        }

        ajaxParams.put("houseLabels", houseLabels);

        post(ajaxParams, ajaxCallBack);
    }

    /**
     * 新手上路-编辑房源
     *
     * @param housereadily
     * @param ajaxCallBack
     */
    public static void editHousereadily(Housereadily housereadily, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/houseReadily");
        ajaxParams.put("action", "update");
        InstallParams.installParams(housereadily,ajaxParams);

        // Same label joining as addHousereadily, for example a single label "metro" becomes
        // ",metro" and then "metro".
        String houseLabels = "";
        List<Houselabel> list_houselabels = housereadily.getList_houselabels();
        if (EFormatCheck.isValidList(list_houselabels)) {
            for (Houselabel houselabel : list_houselabels) {
                houseLabels = houseLabels + "," + houselabel.getLabelName();

            }
        }
        if (EFormatCheck.isValidString(houseLabels)) {
            houseLabels = houseLabels.substring(1);
        }

        ajaxParams.put("houseLabels", houseLabels);
        ELog.v("houseLabels=" + houseLabels);
        // Removes any "version" that installParams may have copied from the house, so an edit
        // never sends it.
        ajaxParams.remove("version");
        post(ajaxParams, ajaxCallBack);
    }


    /**
     * 删除房源图片
     *
     * @param houseId 房源id
     * @param picId 图片id
     * @param ajaxCallBack
     */
    public static void deletePic(int houseId, int picId, MAjaxCallBack ajaxCallBack) {
        // Removes one picture by sending an update limited to the attachments property, rather
        // than a separate delete action.
        MAjaxParams ajaxParams = new MAjaxParams("/rest/houseReadily");

        ajaxParams.put("action", "update");
        // Only one picture id is sent per call. The house id selects the record to update.
        ajaxParams.put("delAttachments", String.valueOf(picId));
        ajaxParams.put("id", String.valueOf(houseId));
        ajaxParams.put("properties", "attachments");
        post(ajaxParams, ajaxCallBack);
    }


    /**
     * 上传房源图片
     *
     * @param attachment
     * @param ajaxCallBack
     */
    public static boolean upLoadPic(Houseattachment attachment, MAjaxCallBack ajaxCallBack) {
        // The upload uses the resized image path. With an empty path, or a file that does not
        // exist, nothing is sent and false is returned.
        String path = attachment.getResizePath();
        boolean sent = false;
        if (EFormatCheck.isValidString(path)) {
            File file = EGetResources.getFileByPath(path, MyApplication.getInstanceContext());
            if (file.exists()) {
                MAjaxParams ajaxParams = new MAjaxParams("/FileUploadServlet");
                // type and houseReadilyId are placed both in the URL query string and in the form
                // fields, so the server can read them from either place.
                String url = ajaxParams.getUrl() + "?type=" + attachment.getType() + "&houseReadilyId=" + attachment.getHouseReadilyId();
                ajaxParams.put("type", attachment.getType());
                ajaxParams.put("houseReadilyId", attachment.getHouseReadilyId() + "");
                ajaxParams.setUrl(url);
                try {
                    // If the file cannot be opened, the error is only printed and the request is
                    // still posted without the attachment.
                    ajaxParams.put("attachment", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                post(ajaxParams, ajaxCallBack);

                // true means only that post was called. Whether the upload succeeded is reported
                // through ajaxCallBack.
                sent = true;
            }
        }
        // Callers can use false to tell that no request was made and ajaxCallBack will never be
        // called.
        return sent;

    }

    /**
     * Same flow as upLoadPic, but the target user comes from MyApplication instead of the
     * attachment.
     */
    public static boolean uploadAvatar(Houseattachment attachment, MAjaxCallBack ajaxCallBack) {
        String path = attachment.getResizePath();
        boolean sent = false;
        if (EFormatCheck.isValidString(path)) {
            File file = EGetResources.getFileByPath(path, MyApplication.getInstanceContext());
            if (file.exists()) {
                // The user type and the current user's id go in the path's query string, while the
                // form's type field comes from the attachment.
                MAjaxParams ajaxParams = new MAjaxParams("/FileUploadServlet?type=user&userId=" + MyApplication.getUser_2().getUserId());
                ajaxParams.put("type", attachment.getType());
                // MyApplication.getUser_2() is read again here, so the user id in the URL and the
                // one in the form come from the same stored user.
                ajaxParams.put("userId", MyApplication.getUser_2().getUserId());
                try {
                    ajaxParams.put("attachment", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                post(ajaxParams, ajaxCallBack);

                sent = true;
            }
        }
        return sent;
    }

    /**
     * 完善业务能力
     *
     * @param properties   与传参数字段有关
     * @param user         上传的用户对象
     * @param ajaxCallBack
     */
    public static void upDateUser(User user, String properties, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/user");

        // properties is set before InstallParams copies the user's fields. It tells the server
        // which fields of the user to update.
        ajaxParams.put("properties", properties);
        ajaxParams.put("action", "update");
        InstallParams.installParams(user,ajaxParams);

        post(ajaxParams, ajaxCallBack);
    }

    /**
     * 找回密码
     *
     * @param user         重置密码用户
     * @param ajaxCallBack
     */
    public static void retakepassword(User user, MAjaxCallBack ajaxCallBack) {

        MAjaxParams ajaxParams = new MAjaxParams("/rest/usercheck");
        ajaxParams.put("action", "retakepassword");
        // All the user fields copied by InstallParams are sent. The code and password used for the
        // reset are expected among them.
        InstallParams.installParams(user,ajaxParams);

        post(ajaxParams, ajaxCallBack);
    }

    /**
     * 更新房源状态
     *
     * @param housereadilyClone
     * @param callBack
     */
    public static void updateHouseReadilyState(Housereadily housereadilyClone, MAjaxCallBack callBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/houseReadily");

        ajaxParams.put("action", "updatestate");
        // Only state and id are sent, both turned into text by adding "". Other fields of the
        // passed house are ignored.
        ajaxParams.put("state", housereadilyClone.getState() + "");
        ajaxParams.put("id", housereadilyClone.getId() + "");

        post(ajaxParams, callBack);

    }

    /**
     * 更新客源状态
     *
     * @param customerClone
     * @param callBack
     */
    public static void updateCustomerState(Customer customerClone, MAjaxCallBack callBack) {

        MAjaxParams ajaxParams = new MAjaxParams("/rest/customer");

        ajaxParams.put("action", "updatestate");
        // Same two fields as the house version. An id of 42 with state 2 is sent as "42" and "2".
        ajaxParams.put("state", customerClone.getState() + "");
        ajaxParams.put("id", customerClone.getId() + "");

        post(ajaxParams, callBack);

    }

    /**
     * 添加任务
     *
     * @param taskCount
     * @param taskHouse
     * @param taskCustomer
     * @param taskShare
     * @param taskFollow
     * @param callBack
     */
    public static void addTask(int taskCount, int taskHouse, int taskCustomer, int taskShare, int taskFollow, MAjaxCallBack callBack) {

        MAjaxParams ajaxParams = new MAjaxParams("/rest/task");

        ajaxParams.put("action", "addTask");
        // The five counters are sent as decimal text, for example taskCount 5 becomes "5".
        ajaxParams.put("taskCount", taskCount + "");
        ajaxParams.put("taskHouse", taskHouse + "");
        ajaxParams.put("taskCustomer", taskCustomer + "");
        ajaxParams.put("taskShare", taskShare + "");
        ajaxParams.put("taskFollow", taskFollow + "");

        post(ajaxParams, callBack);
    }

    public static void signinList(MAjaxCallBack callBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/task");
        // Needs no arguments. The user is not part of the parameters, so the server must work it
        // out from the request itself.
        ajaxParams.put("action", "signinList");

        post(ajaxParams, callBack);
    }

    public static void addOrder(int month, MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/rest/money");
        params.put("action", "add");
        // mtype is fixed at "1" and ftype carries the month count as text.
        params.put("mtype", "1");
        params.put("ftype", month + "");
        // The subject embeds the month count, for example month 3 gives "随手房3个月VIP服务".
        params.put("subject", "随手房" + month + "个月VIP服务");
        // The current user's name goes in remarks, so MyApplication.getUser_2() must be set before
        // an order is placed.
        params.put("remarks", MyApplication.getUser_2().getUserName());
        post(params, callBack);
    }

    public static void addSignin(int signinCount, MAjaxCallBack callBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/task");
        ajaxParams.put("action", "addSignin");
        // signinCount is sent as the task number, for example 7 becomes "7".
        ajaxParams.put("taskNo", signinCount + "");

        post(ajaxParams, callBack);
    }


    public static void addFollow(Housefollow housefollow, MAjaxCallBack callBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/houseFollow");
        ajaxParams.put("action", "add");
        // All follow-up fields come from InstallParams. Only the action is set here.
        InstallParams.installParams(housefollow,ajaxParams);

        post(ajaxParams, callBack);
    }


    public static void getShareData(int id, MAjaxCallBack callBack) {
        // Sent as a GET through the private get helper, so parameters are logged unmasked.
        MAjaxParams params = new MAjaxParams("/ToImage");
        params.put("userId", MyApplication.getUser_2().getUserId());
        params.put("id", id + "");

        get(params, callBack);
    }


    public static void getShareData(int id, int mType, MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/ToImage");
        params.put("userId", MyApplication.getUser_2().getUserId());
        params.put("id", id + "");
        // The same request as the one-argument overload, with an added type field, for example
        // mType 2 adds type=2.
        params.put("type", mType + "");

        get(params, callBack);
    }

    public static void taskShare(int shareType, int taskType, MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/rest/task");
        params.put("action", "share");
        // Both values are sent as decimal text.
        params.put("shareType", shareType + "");
        params.put("taskType", taskType + "");

        post(params, callBack);
    }

    public static void deleteCustomer(Customer bean, MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/rest/customer");
        params.put("action", "delete");
        // Sends a single id in the "ids" field, so one call deletes one customer.
        params.put("ids", bean.getId() + "");

        post(params, callBack);
    }

    public static void deleteHouseReadily(Housereadily bean, MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/rest/houseReadily");
        params.put("action", "delete");
        // Same single-id delete for a house listing.
        params.put("ids", bean.getId() + "");

        post(params, callBack);
    }

    public static void interestedInOversea(String yesOrNo, MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/rest/user");
        params.put("action", "addOverseas");
        // The answer text is sent in description with the addOverseas action.
        params.put("description", yesOrNo);

        post(params, callBack);
    }


    /**********************************************
     * 附近房源接口
     * ***********************************************
     */

    public static void loadingData(HouseListRequestBean data, MAjaxCallBack callBack) {// 房源列表数据请求和更新列表数据请求
        // Every filter field from the request bean is sent, including empty ones. The server
        // decides how to treat blanks.
        MAjaxParams params = new MAjaxParams("/rest/house");
        params.put("action", "findAllHouse");
        params.put("cityCode", data.cityCod);//城市code
        params.put("areaId", data.bigAreaCode);//商圈ID
        params.put("boardId", data.smallAreaCode);//即大片区ID
        params.put("verifyStatus", data.statusFilter);//1未核实，2核实有效
        params.put("commName", data.keyWord);//模糊查询小区名称
        // rentorsale is turned into text by adding "", so 1 is sent as "1".
        params.put("rentOrSale", data.rentorsale + "");//1出售，2出租
        params.put("startDate", data.startDate);//yyyy-mm-dd开始日期    确认发布
        params.put("endDate", data.endDate);//yyyy-mm-dd结束日期
        params.put("pageNo", data.pageNo + "");//第几页
        // The bean's limit becomes pageSize here, for example limit 20 asks for 20 rows per page.
        params.put("pageSize", data.limit + "");//每页显示几条

        post(params, callBack);
    }

    //    action = areaList&cityCode
    public static void syncArea(AreaRequestBean syncData, MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/rest/house");
        params.put("action", "areaList");
        // Uses the house path with areaList, unlike getAreaList, which uses the cityArea path with
        // arealist.
        params.put("cityCode", syncData.cityCod);

        post(params, callBack);
    }

    //    findByIdHouse&guid
    public static void housedetail(HouseDetailRequestBean data, MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/rest/house");
        params.put("action", "findByIdHouse");

        // The bean's houseid is sent as the "guid" parameter.
        params.put("guid", data.houseid);
        post(params, callBack);
    }

    //    action = findUserMobile&guid
    public static void phone(UserPhoneRequestBean userPhone, MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/rest/house");
        params.put("action", "findUserMobile");

        // Looks up the contact number for a listing by the same guid used by housedetail.
        params.put("guid", userPhone.houseid);

        post(params, callBack);
    }

    //    action = addReport&guid&ptype&description
    public static void report(UserReportRequestBean Report, MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/rest/house");
        params.put("action", "addReport");

        // The report's GUID, type and text map onto guid, ptype and description.
        params.put("guid", Report.GUID);
        params.put("ptype", Report.reportType);
        params.put("description", Report.reportContent);

        post(params, callBack);
    }

    /**********************************************
     * 附近群组接口
     * ***********************************************
     */

    //群组 → 群组列表（my）
    public static void qunzulist(String nowPage, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/baseGroup");
        ajaxParams.put("action", "list");
        ajaxParams.put("pageNo", nowPage);
        // pageSize is fixed at 1000, so in practice one page returns the whole list and nowPage
        // rarely moves past the first page.
        ajaxParams.put("pageSize", "1000");
        post(ajaxParams, ajaxCallBack);
    }


    //群组 → 群组 → 创建群组
    public static void qunzucreate(GroupCreate afinalBean_GroupCreate, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/baseGroup");
        ajaxParams.put("action", "add");
        ajaxParams.put("groupName", afinalBean_GroupCreate.getGroupName());
        // The group's announcement text is sent in the "acement" field, the same field name used
        // by qunzuupdateacement.
        ajaxParams.put("acement", afinalBean_GroupCreate.getAcement());
        ajaxParams.put("description", afinalBean_GroupCreate.getDescription());
        ajaxParams.put("cityCode", afinalBean_GroupCreate.getCityCode());
        ajaxParams.put("bigAreaCode", afinalBean_GroupCreate.getBigAreaCode());
        ajaxParams.put("smallAreaCode", afinalBean_GroupCreate.getSmallAreaCode());
        post(ajaxParams, ajaxCallBack);
    }

    //群组 → 群组管理 → 修改群广告
    public static void qunzuupdateacement(String id, String acement, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/baseGroup");
        // Changes only the announcement of the group with this id.
        ajaxParams.put("action", "updateacement");
        ajaxParams.put("id", id);
        ajaxParams.put("acement", acement);
        post(ajaxParams, ajaxCallBack);
    }

    //群组 → 群组管理 → 解散群组  　(数据是：群主userName   群主password   群id)
    public static void deletequnzu(String mgrPhone, String mgrPwd, String id, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/baseGroup");
        ajaxParams.put("action", "delete");
        ajaxParams.put("id", id);
        // The owner's phone and password are sent with the id. Because "password" is present, post
        // masks the log line.
        ajaxParams.put("userName", mgrPhone);
        ajaxParams.put("password", mgrPwd);
        post(ajaxParams, ajaxCallBack);
    }

    //群组 →　群组管理　→　群成员
    public static void qunzumember(String nowPage, String pageSize, String groupNum, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/memberGroup");
        // Lists the members of one group, selected by baseGroupId, one page at a time.
        ajaxParams.put("baseGroupId", groupNum);
        ajaxParams.put("action", "list");
        ajaxParams.put("pageNo", nowPage);
        ajaxParams.put("pageSize", pageSize);
        post(ajaxParams, ajaxCallBack);
    }

    //群组 → 精确查找群组
    public static void qunzufindexact(String groupNum, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/baseGroup");
        ajaxParams.put("action", "selnum");
        // Finds a group by its group number, not by its internal id.
        ajaxParams.put("groupNum", groupNum);
        post(ajaxParams, ajaxCallBack);
    }

    //群组 → 精确查找群组 → 申请入群
    public static void qunzuapplyjoin(String baseGroupId, String description, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/auditMemberGroup");
        ajaxParams.put("action", "add");
        // The description is the message shown with the join request.
        ajaxParams.put("baseGroupId", baseGroupId);
        ajaxParams.put("description", description);
        post(ajaxParams, ajaxCallBack);
    }

    //群组 →　群验证消息
    public static void qunzuvalidationmessage(String nowPage, String pageSize, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/auditMemberGroup");
        // Paged list of pending join requests, using the same pageNo and pageSize scheme as the
        // other group lists.
        ajaxParams.put("action", "list");
        ajaxParams.put("pageNo", nowPage);
        ajaxParams.put("pageSize", pageSize);
        post(ajaxParams, ajaxCallBack);
    }

    //群组 →　群验证消息 　→　考核申请消息
    public static void qunzuassessmentapplicationmessage(String id, String isPass, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/auditMemberGroup");
        ajaxParams.put("action", "audit");
        ajaxParams.put("id", id);
        // isPass carries the decision on the join request with this id, passed through as given.
        ajaxParams.put("isPass", isPass);
        post(ajaxParams, ajaxCallBack);
    }

    //群组 →	群管理 　→　群成员
    public static void qunzuremovemembers(String id, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/memberGroup");
        ajaxParams.put("action", "delete");
        // Removes a member by the member record's id, not by the group id.
        ajaxParams.put("id", id);
        post(ajaxParams, ajaxCallBack);
    }

    //群组 →	群管理 　→　群成员 → 退群
    public static void qunzuexitgroup(String baseGroupId, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/memberGroup");
        ajaxParams.put("action", "quitgroup");
        // Leaves the group named by baseGroupId. No member id is sent.
        ajaxParams.put("baseGroupId", baseGroupId);
        post(ajaxParams, ajaxCallBack);
    }

    //群组 → 群消息 → 发布消息
    public static void qunzuaddmessage(String baseGroupId, String title, String description, String mtype, String source, String brokerage, String ownerRate, String otherRate, String remarks, String share, MAjaxCallBack ajaxCallBack) {
        // All ten message fields are passed through as given strings, with no defaults or checks
        // here.
        MAjaxParams ajaxParams = new MAjaxParams("/rest/messageGroup");
        ajaxParams.put("action", "add");
        ajaxParams.put("baseGroupId", baseGroupId);
        ajaxParams.put("title", title);
        ajaxParams.put("description", description);
        ajaxParams.put("mtype", mtype);
        ajaxParams.put("source", source);
        ajaxParams.put("brokerage", brokerage);
        ajaxParams.put("ownerRate", ownerRate);
        ajaxParams.put("otherRate", otherRate);
        ajaxParams.put("remarks", remarks);
        ajaxParams.put("share", share);
        post(ajaxParams, ajaxCallBack);
    }

    //群组 → 群消息	　→　删除
    public static void qunzudeletemessages(String id, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/messageGroup");
        ajaxParams.put("action", "delete");
        // Deletes a group message by its id.
        ajaxParams.put("id", id);
        post(ajaxParams, ajaxCallBack);
    }

    //群组 → 群消息	　→　详细信息
    public static void qunzuquerymessages(String baseGroupId, String mtype, String sctype, String creater, String pageNo, String pageSize, MAjaxCallBack ajaxCallBack) {
        MAjaxParams ajaxParams = new MAjaxParams("/rest/messageGroup");
        ajaxParams.put("action", "list");
        ajaxParams.put("baseGroupId", baseGroupId);
        ajaxParams.put("mtype", mtype);
        ajaxParams.put("sctype", sctype);
        // Same as qunzuquerymessagesother except for the extra creater filter, which narrows the
        // list to one author.
        ajaxParams.put("creater", creater);
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        post(ajaxParams, ajaxCallBack);
    }

    //    群消息（首页）
    public static void qunzuquerymessagesother(String baseGroupId, String mtype, String sctype, String pageNo, String pageSize, MAjaxCallBack ajaxCallBack) {
        // No creater field is sent here, so the list is not limited to one author.
        MAjaxParams ajaxParams = new MAjaxParams("/rest/messageGroup");
        ajaxParams.put("action", "list");
        ajaxParams.put("baseGroupId", baseGroupId);
        ajaxParams.put("mtype", mtype);
        ajaxParams.put("sctype", sctype);
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        post(ajaxParams, ajaxCallBack);
    }

    //    群消息（首页）→纯文本
    public static void qunzugetmessagedetails(String id, MAjaxCallBack ajaxCallBack) {
        // Uses the baseGroup path with action find, so the record returned is the group identified
        // by this id.
        MAjaxParams ajaxParams = new MAjaxParams("/rest/baseGroup");
        ajaxParams.put("action", "find");
        ajaxParams.put("id", id);
        post(ajaxParams, ajaxCallBack);
    }

    /**
     * 附近群组列表
     *
     * @param cityCode
     * @param bigAreaCode
     * @param smallAreaCode
     * @param pageNo
     * @param pageSize
     * @param ajaxCallBack
     */
    public static void qunzunearuserlist(String cityCode, String bigAreaCode, String smallAreaCode, String pageNo, String pageSize, MAjaxCallBack ajaxCallBack) {
        MAjaxParams params = new MAjaxParams("/rest/baseGroup");
        params.put("action", "nearbyList");
        params.put("cityCode", cityCode);
        params.put("bigAreaCode", bigAreaCode);
        params.put("smallAreaCode", smallAreaCode);
        // The sort is fixed to "share" in descending order, so groups come back by that ranking
        // rather than by creation time.
        params.put("sort", "share");//share为热门，创建时间为CreateTime，也可以不需要此项。
        params.put("dir", "desc");//升序ASC,降序desc。
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        post(params, ajaxCallBack);
    }

    /**********************************************
     * 城市房源列表接口
     * ***********************************************
     */

    public static void getCityList(MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/rest/cityArea");
        // Needs no arguments. The response is the list of cities that the area calls are then
        // keyed on.
        params.put("action", "citylist");
        post(params, callBack);
    }

    //action=arealist&cityCode
    public static void getAreaList(String cityCode, MAjaxCallBack callBack) {
        MAjaxParams params = new MAjaxParams("/rest/cityArea");
        // Sends the same path, action and field as getArea, so either method can be used.
        params.put("action", "arealist");
        params.put("cityCode", cityCode);
        post(params, callBack);
    }
}
