/*
 * Shows the photo attachments of one house record in a container whose layout the user can cycle
 * through, and lets the user add photos from the camera or the gallery. onCreate reads the house
 * and the activityid mode from the intent extras, builds four layouts sized from the screen width,
 * and loads attachments either from the house object ("other") or from the local database. Picked
 * or shot images come back through onActivityResult, which builds an attachment, writes a resized
 * copy, saves the row and calls refreshPic. DeleteLibrary removes an attachment locally or through
 * the server. The attachment type (addingType) and the camera output (fileUri) are static fields
 * set before the picker starts and read when the result arrives.
 */
package com.obbedex.easyhouse.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.comcast.freeflow.core.AbsLayoutContainer;
import com.comcast.freeflow.core.FreeFlowContainer;
import com.comcast.freeflow.core.FreeFlowItem;
import com.comcast.freeflow.examples.artbook.data.DribbbleDataAdapter;
import com.comcast.freeflow.examples.artbook.layouts.ArtbookLayout;
import com.comcast.freeflow.examples.artbook.models.DribbbleFeed;
import com.comcast.freeflow.layouts.FreeFlowLayout;
import com.comcast.freeflow.layouts.HLayout;
import com.comcast.freeflow.layouts.VGridLayout;
import com.comcast.freeflow.layouts.VLayout;
import com.fenbenor.library.EGson;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.bean.Houseattachment;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.BitmapSize;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.FileUtil;
import com.obbedex.easyhouse.util.TimeUtil;
import com.obbedex.easyhouse.util.ToastUtil;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

/**
 * Very basic example of how to build a simple Gallery-esque viewer.
 */
public class ActivitybookActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * View that draws the attachments using whichever entry of layouts is current.
     */
    private FreeFlowContainer container;

    private DribbbleDataAdapter adapter;

    public int photoDatas_size = 0;

    /**
     * Replaced in onCreate by the "activityid" extra; "other" loads attachments from the house
     * object instead of the database, and "my" selects the myartbook menu.
     */
    public String activityid = "my";
    // Layouts
    private HLayout list;

    private VGridLayout grid;

    private ArtbookLayout custom;

    private VLayout vlayout;

    /**
     * Fixed order: custom, grid, vlayout, list; currLayoutIndex indexes this array and wraps back
     * to 0.
     */
    private FreeFlowLayout[] layouts;

    private int currLayoutIndex = 0;

    public Housereadily housereadily;

    public DribbbleFeed feed;

    public List<Houseattachment> shots;

    /**
     * ARGB hex color for the action bar, used unless the "extra_activity_module" extra is
     * non-empty.
     */
    private String defaultActionBarColor = "#FFD5CA6A";
    /**
     * Static, so it refers to the most recently created instance until another onCreate replaces
     * it or that instance is destroyed.
     */
    public static ActivitybookActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取上个界面传送过来的楼盘实例和页面类型
        setContentView(R.layout.activity_artbook);
        instance = this;
        Bundle bundle = getIntent().getExtras();
        housereadily = (Housereadily) bundle.getSerializable("house");
        activityid = bundle.getString("activityid");
        String module = bundle.getString("extra_activity_module");
        if (!EmptyUtils.isEmpty(module)) {
            defaultActionBarColor = module;
        }
        initActionBar("图片列表", defaultActionBarColor);
        container = (FreeFlowContainer) findViewById(R.id.container);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        custom = new ArtbookLayout();
        grid = new VGridLayout();
        // Square grid cells half the screen width wide, e.g. a 1080 px wide screen gives 540x540
        // cells, two per row.
        VGridLayout.LayoutParams params = new VGridLayout.LayoutParams((size.x / (2)), size.x / (2));
        grid.setLayoutParams(params);
        vlayout = new VLayout();
        // The vertical and horizontal layouts each size items to the full screen width.
        VLayout.LayoutParams params3 = new VLayout.LayoutParams(size.x);
        vlayout.setLayoutParams(params3);
        list = new HLayout();
        HLayout.LayoutParams params2 = new HLayout.LayoutParams(size.x);
        list.setLayoutParams(params2);
        layouts = new FreeFlowLayout[] {
                custom, grid, vlayout, list
        };
        // The adapter must exist before onDataLoaded runs, since that method pushes the feed into
        // it.
        adapter = new DribbbleDataAdapter(this, activityid);
        // Starts on layouts[0], the ArtbookLayout.
        container.setLayout(layouts[currLayoutIndex]);
        container.setAdapter(adapter);
        feed = new DribbbleFeed();

        if (activityid.equals("other")) {
            shots = housereadily.getList_hosueHouseattachments();
        } else {
            shots = DataOperation.getHouseattachmentsByHousereadily(housereadily, null);
        }
        feed.setShots(shots);
        // With no attachments (none on a shared house) the adapter never receives the feed; only
        // the toast is shown.
        if (shots != null && shots.size() > 0) {
            onDataLoaded(feed);
        } else {
            ToastUtil.showMessage("亲，您还没上传图片哦！");
        }

    }

    @Override
    public void onDestroy() {
        // Cleared only if the static still points here, so a newer instance that already replaced
        // it is not wiped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Hands the feed to the adapter, then calls dataInvalidated so the container lays the items
     * out again; the click and scroll listeners registered here do nothing.
     */
    public void onDataLoaded(DribbbleFeed feed) {
        adapter.update(feed);
        container.dataInvalidated();

        container.setOnItemClickListener(new AbsLayoutContainer.OnItemClickListener() {
            @Override
            public void onItemClick(AbsLayoutContainer parent, FreeFlowItem proxy) {

            }

        });

        container.addScrollListener(new FreeFlowContainer.OnScrollListener() {
            @Override
            public void onScroll(FreeFlowContainer container) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // activityid.equals throws if the extra was missing and activityid is null; the catch then
        // falls back to the myartbook menu.
        try {
            if (activityid.equals("my"))
                getMenuInflater().inflate(R.menu.myartbook, menu);
            else
                getMenuInflater().inflate(R.menu.artbook, menu);
        } catch (Exception e) {
            e.printStackTrace();
            getMenuInflater().inflate(R.menu.myartbook, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The superclass result is ignored; this method always reports the item as handled.
        super.onOptionsItemSelected(item);
        switch (id) {
            case R.id.action_change_layout:
                // Cycles through the layouts: with four entries, index 3 goes to 4 and wraps to 0.
                currLayoutIndex++;
                if (currLayoutIndex == layouts.length) {
                    currLayoutIndex = 0;
                }
                container.setLayout(layouts[currLayoutIndex]);
                break;
            case R.id.action_add_x:
                // Each add action records the attachment type code before opening the picker,
                // because onActivityResult reads it later.
                addingType = "xq";
                showSelecter();
                break;
            case R.id.action_add_f:
                addingType = "fx";
                showSelecter();
                break;
            case R.id.action_add_s:
                addingType = "sn";
                showSelecter();
                break;

        }
        return true;
    }

    Dialog dialog;

    /**
     * Static, so the value chosen before leaving for the camera or gallery is still there when the
     * result comes back.
     */
    public static String addingType;// 添加图片的类型

    /**
     * Builds a new dialog on each call and keeps it in the field so onClick can dismiss it; the
     * gallery and camera entries go to this activity's onClick.
     */
    private void showSelecter() {

        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.popupwindow_shot);
        TextView fromSD = (TextView) dialog.findViewById(R.id.fromSD);
        TextView fromCamera = (TextView) dialog.findViewById(R.id.fromCamera);
        fromSD.setOnClickListener(this);
        fromCamera.setOnClickListener(this);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromSD:
                // The picker activity is started first, then the dialog is dismissed.
                OpenLibrary();
                dialog.dismiss();
                break;
            case R.id.fromCamera:
                Shot();
                dialog.dismiss();
                break;
        }
    }

    void loadImageFromFile() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 10);
    }
    /**
     * Static; Shot sets it before starting the camera and onActivityResult reads it for request
     * code 10, since the camera returns no path of its own.
     */
    public static Uri fileUri;
    private void Shot() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Picks the photo file name: the project name; else big and small area joined, e.g. "A"
        // and "B" give "A_B"; else the big area alone; else the house id.
        String name = "";
        if (Util.isValid(housereadily.getProjectName())) {
            name = housereadily.getProjectName();
        } else if (Util.isValid(housereadily.getBigAreaName()) && Util.isValid(housereadily.getSmallAreaName())) {
            name = housereadily.getBigAreaName() + "_" + housereadily.getSmallAreaName();
        } else if (Util.isValid(housereadily.getBigAreaName())) {
            name = housereadily.getBigAreaName();
        } else {
            name = "" + housereadily.getId();
        }
        fileUri = Uri.fromFile(FileUtil.getOutputMediaFile(
                name));
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Request code 10 marks a camera result; OpenLibrary uses 5 for the gallery.
        startActivityForResult(intent, 10);
    }

    private void OpenLibrary() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(intent, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            // Cancelled or failed picks are ignored; nothing is saved.
            if (resultCode == Activity.RESULT_OK) {
                Houseattachment houseattachment = new Houseattachment();
                houseattachment.setHouseReadilyId(housereadily.getId());
                if (requestCode == 10) {
                    houseattachment.setPath(fileUri.getPath());
                }
                if (requestCode == 5) {
                    Uri selectedImage = data.getData();
                    String picturePath = "";
                    // A file URI gives its path directly; any other URI is queried for the
                    // MediaStore DATA column of its first row.
                    if (selectedImage.getScheme().equals("file")) {
                        picturePath = selectedImage.getPath();
                    } else {
                        String[] filePathColumns = {
                                MediaStore.Images.Media.DATA
                        };
                        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        try {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePathColumns[0]);
                            picturePath = c.getString(columnIndex);
                        } finally {
                            c.close();
                        }
                    }
                    houseattachment.setPath(picturePath);
                }
                houseattachment.setType(addingType);
                // Id 0 marks an attachment stored only locally; DeleteLibrary deletes such rows
                // from the database without calling the server.
                houseattachment.setId(0);
                houseattachment.setHouseReadilyId(housereadily.getId());
                houseattachment.setCreateTime(TimeUtil.getCurrentTimeStringForDB());
                // Decodes the picked image, derives a resize path from the original, and writes
                // the decoded bitmap there; the original path is kept as well.
                Bitmap bt = BitmapSize.getimage(houseattachment.getPath());
                houseattachment.setResizePath(FileUtil.getLocalPath_resizeFormLoaclPath_raw(houseattachment.getPath()));
                houseattachment.setOriginalPath(houseattachment.getPath());
                FileUtil.savaBitmapToSD(bt, houseattachment.getResizePath());
                DataOperation.saveHouseattachment(houseattachment);
                refreshPic();
            }
        } catch (Exception e) {
            // Any failure in the steps above, such as a null cursor or a decode or save error,
            // ends here with the failure toast and nothing refreshed.
            e.printStackTrace();
            ToastUtil.showMessage("添加图片失败");
        }

    }


    /**
     * Local attachments (id 0) are deleted from the database; others are deleted on the server,
     * and on status 1 the returned house is saved, reloaded and the list refreshed again.
     */
    public void DeleteLibrary(final Houseattachment houseattachment) {
        if (houseattachment.getId() == 0) {
            DataOperation.deleteHouseattachment(houseattachment);
        } else {
            ApiSet.deletePic(houseattachment.getHouseReadilyId(), houseattachment.getId(), new MAjaxCallBack() {

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    Housereadily rHousereadily = (Housereadily) EGson.getObject(result, Housereadily.class);
                    ToastUtil.showMessage(rHousereadily.getMsg());
                    if (rHousereadily.getStatus() == 1) {
                        DataOperation.saveHouse(rHousereadily);
                        housereadily = DataOperation.getHousereadilyById(rHousereadily.getId());
                        refreshPic();

                    }
                }
            });
        }
        // Runs as soon as the local delete finishes or the server request is sent, so a server
        // delete redraws the list before the reply arrives.
        refreshPic();
    }

    /**
     * Always reloads from the database, whatever activityid is, and shows the list even when empty.
     */
    private void refreshPic() {

        shots = DataOperation.getHouseattachmentsByHousereadily(housereadily, null);
        feed.setShots(shots);
        onDataLoaded(feed);

    }


}
