/*
 * Builds the home screen for a logged-in user: a profile header with avatar, name, city and
 * counts, six menu tiles that each open another screen, and count badges on three of those tiles.
 * onCreate wires the views, listeners and badges and fills the header from
 * MyApplication.getUser_2(), then logs in in the background. A successful login refreshes the
 * stored user, starts the sync, push and feedback services, and only then asks for badge counts.
 * The badges and their shared slide-in animation live in static fields, so initRedCircles must run
 * before any show or hide call. Back presses go through a two-press exit that uses toastExist and
 * a main-thread Handler.
 */
package com.obbedex.easyhouse.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;
import com.fenbenor.library.EDataFormat;
import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.EFunction;
import com.fenbenor.library.EGetResources;
import com.fenbenor.library.EGson;
import com.sybenix.housetransfer.ui.AC_HouseTransfer_houseList;
import com.sybenix.housetransfer.util.HouseUtil;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.async.CheckAreas;
import com.obbedex.easyhouse.base.BaseActivity;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.base.StaticData;
import com.obbedex.easyhouse.bean.AppLog;
import com.obbedex.easyhouse.bean.BeanEvent;
import com.obbedex.easyhouse.bean.BeanOverSeaNumber;
import com.obbedex.easyhouse.bean.City;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.custom.BadgeView;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.BitmapUtil;
import com.obbedex.easyhouse.util.DialogUtil;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.FileUtil;
import com.obbedex.easyhouse.util.IntentUtil;
import com.obbedex.easyhouse.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class ActivityMain extends BaseActivity implements
		BaseFragment.OnHeadlineSelectedListener, View.OnClickListener {

    LinearLayout house_menu1,house_menu2,house_menu3,house_menu4,house_menu5,house_menu6;
    /**
     * True from the first back press until the delayed what=2 message arrives 2000 ms later; a
     * second press while it is true exits the app.
     */
    boolean toastExist = false;
    private Handler uihandler = null;
    private MyApplication mAPP = null;

    private TextView city,name,house_nums,coustem_num,integral_num,house_in;
    private ImageView register_head;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_test_main);

        MobclickAgent.updateOnlineConfig(this);

        // mAPP must be set before setHandler runs, because setHandler hands the new handler to it.
        mAPP = (MyApplication) getApplication();
        setHandler();

		initActionBar();

        // findView must come before initListener, initRedCircles and initData, since all three use
        // the views it looks up.
        findView();
        initListener();

        // The badges are created here, before loginBackground, because its success path calls
        // initRedCirclesData, which shows them.
        initRedCircles();

        initData();

        // When there is no network this does nothing, so the header keeps the cached user data and
        // every badge stays hidden.
        loginBackground();
    }

    private void initData(){
        // The numeric city code is turned into a string by concatenation for the lookup; a code
        // with no matching City shows a prompt to choose a city.
        City cityByCityCode = DataOperation.getCityByCityCode("" + MyApplication.getUser_2().getCityCode());
        if (cityByCityCode == null) {
            city.setText("请选择城市");
        }else {
            city.setText(cityByCityCode.getCityName());
        }

        // A valid avatar string is loaded off the UI thread by SetImage; otherwise the bundled
        // default picture is rounded and shown at once.
        if (EFormatCheck.isValidString(MyApplication.getUser_2().getAvatar())) {
            new SetImage().execute();
        }else{
            Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getInstanceContext().getResources(), R.drawable.user);
            bitmap = BitmapUtil.getRoundBitmap(bitmap);
            register_head.setImageBitmap(bitmap);
        }

        name.setText(EDataFormat.getViewString(MyApplication.getUser_2().getRealName(), "设置姓名"));
        house_nums.setText(MyApplication.getUser_2().getHouseReadilyCount() + "");
        coustem_num.setText(MyApplication.getUser_2().getCustomerCount() + "");
        integral_num.setText(MyApplication.getUser_2().getGrowing() + "");
    }

    /**
     * Badge data comes from two places: the overseas count for badge3 comes from the server, and
     * the group and owner counts for badge1 and badge2 come from the cached user. The server call
     * sends the bound mobile, which is empty unless the user's isZs is 1.
     */
    private void initRedCirclesData(){
        //没红点的通过接口获取红点数据
        ApiSet.getOverSeaNumber(getUserBindingMobile(), new MAjaxCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                BeanOverSeaNumber bean = (BeanOverSeaNumber) EGson.getObject(t, BeanOverSeaNumber.class);
                // The badge is shown only for status 1 with a positive count; for example, a count
                // of 3 shows "3", and a count of 0 leaves the badge as it was.
                if (bean.getStatus()==1 && bean.getCount()>0){
                    showBadge(badge3, String.valueOf(bean.getCount()));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

            }
        });

        //使用user对象记录红点状态
        if (MyApplication.getUser_2().getGroupMsgCount() >= 1) {
            showBadge(badge1, String.valueOf(MyApplication.getUser_2().getGroupMsgCount()));
        }
        if (MyApplication.getUser_2().getOwnerHouseCount() >= 1) {
            showBadge(badge2, String.valueOf(MyApplication.getUser_2().getOwnerHouseCount()));
        }
    }

    //样式
    private static TranslateAnimation anim;
    /**
     * These are static so the static hideBadge can use them; every onCreate replaces them with new
     * views.
     */
    public static BadgeView badge1;
    public static BadgeView badge2;
    public static BadgeView badge3;
    private void initRedCircles(){
        anim = new TranslateAnimation(-100, 0, 0, 0);
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(1000);

        // The badges are attached to tiles 3, 4 and 6, the same tiles whose click handlers hide
        // them.
        badge1 = new BadgeView(this, house_menu3);
        badge2 = new BadgeView(this, house_menu4);
        badge3 = new BadgeView(this, house_menu6);
        initRedCircle(badge1);
        initRedCircle(badge2);
        initRedCircle(badge3);
    }
    /**
     * The same position, margin, text size and background are applied to every badge.
     */
    private void initRedCircle(BadgeView badgeView){
        badgeView.setBadgePosition(2);
        badgeView.setBadgeMargin(5, 5);
        badgeView.setTextSize(12);
        badgeView.setBackgroundResource(R.drawable.badge_ifaux);
    }

    private void initListener(){
        name.setOnClickListener(this);
        register_head.setOnClickListener(this);
        city.setOnClickListener(this);
        house_menu1.setOnClickListener(this);
        house_menu2.setOnClickListener(this);
        house_menu3.setOnClickListener(this);
        house_menu4.setOnClickListener(this);
        house_menu5.setOnClickListener(this);
        house_menu6.setOnClickListener(this);
        house_in.setOnClickListener(this);
    }

    private void findView() {
        house_menu1 = (LinearLayout)findViewById(R.id.house_menu1);
        house_menu2 = (LinearLayout) findViewById(R.id.house_menu2);
        house_menu3 = (LinearLayout)findViewById(R.id.house_menu3);
        house_menu4 = (LinearLayout)findViewById(R.id.house_menu4);
        house_menu5 = (LinearLayout)findViewById(R.id.house_menu5);
        house_menu6 = (LinearLayout)findViewById(R.id.house_menu6);

        register_head=(ImageView)findViewById(R.id.register_head);
        name = (TextView)findViewById(R.id.name);
        house_nums = (TextView)findViewById(R.id.house_nums);
        coustem_num = (TextView)findViewById(R.id.coustem_num);
        integral_num= (TextView)findViewById(R.id.integral_num);
        house_in= (TextView)findViewById(R.id.house_in);
        city= (TextView)findViewById(R.id.city);
    }

    @Override
    public void onClick(View view) {
        // Each id maps to one handler; a view whose id is not listed does nothing.
        switch (view.getId()){
            case R.id.city:
                onClickCity();
                break;
            case R.id.register_head:
                onClickRegisterHead();
                break;
            case R.id.name:
                onClickName();
                break;

            case R.id.house_in:
                onClickHouseIn();
                break;

            case R.id.house_menu1:
                onClickHouseMenu1();
                break;
            case R.id.house_menu2:
                onClickHouseMenu2();
                break;
            case R.id.house_menu3:
                onClickMenu3();
                break;
            case R.id.house_menu4:
                onClickMenu4();
                break;
            case R.id.house_menu5:
                onClickMenu5();
                break;

            case R.id.house_menu6:
                onClickMenu6();
                break;
        }
    }

    private void onClickRegisterHead(){

        Intent toSkill = new Intent(this, ActivityProfile.class);
        // Started for a result so that onActivityResult can rebuild the header when the profile
        // screen returns REFRESH_USER_VIEW.
        startActivityForResult(toSkill, StaticData.REFRESH_USER_VIEW);
    }

    private void onClickName(){
        // Tapping the name opens the same profile screen as tapping the avatar.
        onClickRegisterHead();
    }

    private void onClickCity() {
        Intent toSkill = new Intent(this, ActivitySelectctiy.class);
        // Sends the extra Activityid with the value "2", the same value that onClickMenu5 sends to
        // ActivityTask.
        toSkill.putExtra("Activityid", "2");
        startActivity(toSkill);
    }

    private void onClickMenu6() {
        // An empty number, meaning the user does not have isZs 1, leads to a dialog asking the
        // user to bind a mobile. Otherwise badge3 is cleared and the overseas page opens with that
        // number.
        final String userBindingMobile = getUserBindingMobile();
        if (EmptyUtils.isEmpty(userBindingMobile)){
            DialogUtil.getInstance().showConfirmDialog(activity, "参与分销需先绑定手机号码", "去绑定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IntentUtil.getInstance().toBindingMobile(activity);
                }
            }, null);
        }else{
            hideBadge(badge3);
            IntentUtil.getInstance().toOverSea(activity, userBindingMobile);
        }
    }

    /**
     * Toggles only when the badge is visible, so calling it on a hidden badge does nothing; anim
     * must already be set by initRedCircles.
     */
    public static void hideBadge(BadgeView badgeView){
        if (badgeView.isShown()){
            badgeView.toggle(anim, null);
        }
    }
    /**
     * Mirrors hideBadge: it animates in only a badge that is not yet visible.
     */
    private void showBadge(BadgeView badgeView){
        if (!badgeView.isShown()){
            badgeView.toggle(anim, null);
        }
    }
    /**
     * The text is replaced even when the badge is already showing, so a new count overwrites the
     * old one.
     */
    private void showBadge(BadgeView badgeView, String string){
        badgeView.setText(string);
        showBadge(badgeView);
    }

    private void onClickMenu5() {
        // First-visit guide: if there is no AppLog row with action showTaskGuide1, the guide pager
        // opens with way 3 and the row is saved, so the next tap goes straight to ActivityTask.
        List<AppLog> list2 = MyApplication.getFinalDb().findAllByWhere(AppLog.class, " action = 'showTaskGuide1' " );
        if (EFormatCheck.isValidList(list2)){
            Intent toSkill = new Intent(this, ActivityTask.class);
            toSkill.putExtra("Activityid", "2");
            startActivity(toSkill);
        }else{
            Intent intent11 = new Intent(this, ActivityViewPager.class);
            intent11.putExtra("way", 3);
            startActivity(intent11);

            AppLog appLog = new AppLog();
            appLog.setAction("showTaskGuide1");
            MyApplication.getFinalDb().save(appLog);

        }
    }

    private void onClickMenu4() {
        Intent toSkill = new Intent(this, AC_HouseTransfer_houseList.class);
        startActivity(toSkill);
        //这里执行后清空红点
        hideBadge(badge2);
    }

    private void onClickMenu3() {
        // Uses the same guide pattern with showGroupGuide1 and way 2. badge1 is hidden only when
        // the group screen opens directly, so it stays visible after the guide is shown.
        List<AppLog> list1 = MyApplication.getFinalDb().findAllByWhere(AppLog.class, " action = 'showGroupGuide1' " );
        if (EFormatCheck.isValidList(list1)){
            Intent toSkill = new Intent(this, ActivityQunZu.class);
            startActivity(toSkill);
            hideBadge(badge1);
        }else{
            Intent intent11 = new Intent(this, ActivityViewPager.class);
            intent11.putExtra("way", 2);
            startActivity(intent11);

            AppLog appLog = new AppLog();
            appLog.setAction("showGroupGuide1");
            MyApplication.getFinalDb().save(appLog);

        }
    }

    private void onClickHouseMenu2() {
        Intent toSkill = new Intent(this, ActivityCustomer.class);
        startActivity(toSkill);
    }

    private void onClickHouseMenu1() {
        Intent toSkill = new Intent(this, ActivityHouseList.class);
        startActivity(toSkill);
    }

    private void onClickHouseIn() {
        Intent intent1 = new Intent(this, ActivityWebview.class);
        BeanEvent beanEvent = new BeanEvent();
        // Type 4 with the fixed mall address and title is what ActivityWebview receives in the
        // "event" extra.
        beanEvent.setType(4);
        beanEvent.setWebUrl("http://www.mall.example/shop/index.shtml");
        beanEvent.setTitle("积分商城");
        intent1.putExtra("event", beanEvent);
        startActivity(intent1);

    }

    /**
     * Returns the user's mobile only when isZs equals 1 and an empty string otherwise; callers
     * treat the empty string as no bound number.
     */
    public String getUserBindingMobile(){
        String phoneNumber = "";
        User user = MyApplication.getUser_2();
        if (user.getIsZs() == 1 ){
            phoneNumber = user.getMobile();
        }
        return phoneNumber;
    }

    private void initActionBar(){
        // Hides both the home icon and the up arrow, and sets the icon and logo to a transparent
        // drawable.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);

        actionBar.setIcon(R.drawable.ic_transparent);
        actionBar.setLogo(R.drawable.ic_transparent);
    }

    private void setHandler() {
        // Bound to the main looper, so messages run on the UI thread; only what=2 is handled, and
        // it clears toastExist.
        uihandler = new Handler(this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2: // 取消显示
                        toastExist = false;
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);

            }

        };

        mAPP.setActivityMainHandler(uihandler);

        new HouseUtil();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Intent intent;
        switch (id) {
            case R.id.ab_icon_news:
                intent = new Intent(this, ActivityWebview.class);
                // All these values are online configuration parameters, which updateOnlineConfig
                // in onCreate asks to refresh.
                String event_url = MobclickAgent.getConfigParams(this, "event_url");
                String event_img = MobclickAgent.getConfigParams(this, "event_img");
                String event_name = MobclickAgent.getConfigParams(this, "event_name");
                String event_shareTitle = MobclickAgent.getConfigParams(this, "event_shareTitle");
                String event_shareContent = MobclickAgent.getConfigParams(this, "event_shareContent");
                String event_shareUrl = MobclickAgent.getConfigParams(this, "event_shareUrl");
                BeanEvent beanEvent = new BeanEvent();
                beanEvent.setTitle(event_name);
                beanEvent.setShareImg(event_img);
                beanEvent.setWebUrl(event_url);
                // The user id is appended as a query parameter; for example, share URL X and user
                // 57 give X?userId=57.
                beanEvent.setShareUrl(event_shareUrl + "?userId=" + MyApplication.getUser_2().getUserId());
                beanEvent.setShareTitle(event_shareTitle);
                beanEvent.setShareContent(event_shareContent);
                beanEvent.setType(5);
                intent.putExtra("event", beanEvent);
                startActivity(intent);
                break;

            case R.id.ab_icon_menu:
                intent = new Intent(this ,ActivityConsole.class);
                startActivity(intent);
                break;

            default:
                break;
        }

        // The superclass is still called after either branch, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onArticleSelected(Object object, int action) {
        super.onArticleSelected(object, action);
    }

    private void startDataSync(){
        MyApplication.startDataSyncService();
    }

    /**
     *  处理其他Activity返回信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled profile screen leaves the header as
        // it was.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case StaticData.REFRESH_USER_VIEW:
                    // 个人资料返回后刷新
                   initData();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;

        // Back never closes the screen directly; it is always consumed and passed to
        // makeExitToast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            makeExitToast("再按一次返回键将退出应用");
            bRet = true;
        }else{
            bRet = super.onKeyDown(keyCode, event);
        }

        return bRet;
    }

    /**
     * Example: a press at 0 s shows the toast, sets the flag and queues the reset for 2 s; a press
     * at 1 s sees the flag and exits; a press at 3 s finds the flag cleared and shows the toast
     * again.
     */
    public void makeExitToast(String string) {
        if (toastExist) {
            toastExist = false;
            MyApplication.exit();
        } else {
            ToastUtil.showMessage(string);
            toastExist = true;
            Message message = new Message();
            message.what = 2;
            uihandler.sendMessageDelayed(message, 2000);
        }
    }

    /**
     *  登陆后台,获取并更新用户信息
     */
    private void loginBackground(){

        // The if guards only the ApiSet call, so when offline the whole login is skipped.
        if (MyApplication.isNetworkConnected())
        ApiSet.loginBackground(new MAjaxCallBack(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                User user = (User) EGson.getObject(result, User.class);

                // Any status other than 1 deletes the stored users, clears the in-memory user,
                // finishes every activity and relaunches the app from its launch intent with
                // CLEAR_TOP.
                if ( user.getStatus() != 1){
                    MyApplication.getFinalDb().deleteAll(User.class);
                    MyApplication.setUser(null);
                    MyApplication.finishAll();

                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                }else{
                    // The user is saved and set first, because CheckAreas, data sync and the badge
                    // calls that follow all read getUser_2.
                    DataOperation.saveUser(user);
                    MyApplication.setUser(user);
                    AppLog appLog = new AppLog();
                    appLog.setAction("login");
                    MyApplication.getFinalDb().save(appLog);
                    new CheckAreas(activity).execute(MyApplication.getUser_2().getCityCode());

                    startDataSync();

                    // 同步一下百度推送是不是同一个用户
                    String buserIdLocal = EGetResources.getDefaultSharedPreferenceString(ActivityMain.this, "buserId");
                    // The push binding is reset when the stored buserId is missing or differs from
                    // the server's value; push work is then started in either case.
                    if ( !EFormatCheck.isValidString(buserIdLocal) || !buserIdLocal.equals(user.getBuserId()) ){
                        Utils.setBind(ActivityMain.this, false);
                    }
                    PushManager.startWork(getApplicationContext(), 0,
                            Utils.getMetaValue(ActivityMain.this, "api_key"));

                    FeedbackAgent agent = new FeedbackAgent(ActivityMain.this);
                    agent.sync();

                    // Badge counts are requested last, after the user has been refreshed, so the
                    // owner and group counts come from the new data.
                    initRedCirclesData();
                }

            }
        });

    }

    /**
     * Loads the avatar in the background into the bitmap field, which onPostExecute then shows;
     * the String parameters and the return value are unused.
     */
    class SetImage extends AsyncTask<String, Integer, String> {
        Bitmap bitmap ;

        @Override
        protected String doInBackground(String... params) {
            // The last path segment becomes the local cache file name; for example,
            // ".../img/u12.jpg" gives "u12.jpg".
            String[] avatarStrings = MyApplication.getUser_2().getAvatar().split("/");
            String avatarName = avatarStrings[avatarStrings.length - 1];
            if ( EFunction.isValidString(MyApplication.getUser_2().getAvatar()) ) {
                File file = FileUtil.getUserPhotoUploadedPath(avatarName);
                // On a cache hit the file is decoded from disk. On a miss the image is downloaded
                // and saved under that name before rounding, so the file holds the unrounded image
                // and later launches read it from disk.
                if ( file.exists() ) {
                    try {
                        FileInputStream fs = new FileInputStream(file.getAbsolutePath());
                        BufferedInputStream bs = new BufferedInputStream(fs);
                        try {
                            bitmap = BitmapFactory.decodeStream(bs);
                        } finally {
                            // The stream is closed even when decoding throws; the outer catch then
                            // sets bitmap to null.
                            bs.close();
                        }
                        bitmap = BitmapUtil.getRoundBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                } else {
                    try {
                        bitmap= BitmapUtil.getBitmapFromUrl(MyApplication.getUser_2().getAvatar());
                        BitmapUtil.saveMyBitmapToSD(FileUtil.getUserPhotoUploadedPath(avatarName).getAbsolutePath(), bitmap);
                        bitmap = BitmapUtil.getRoundBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // After a failure the bitmap is null, and the current image is kept.
            if ( bitmap != null )
                register_head.setImageBitmap(bitmap);
        }
    }


}
