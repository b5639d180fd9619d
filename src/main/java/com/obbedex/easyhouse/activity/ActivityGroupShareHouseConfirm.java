/*
 * Shows one house passed in by the share-select screen and lets the user post it to a group as a
 * message. onCreate reads the group and house from the intent and fills a read-only block of
 * details. It then builds eight toggleable rows, whose keys sit alongside seventeen fixed field
 * names in sharedFields, and wires nine rate buttons. Row clicks, the select-all image and the
 * field methods keep sharedFields, each row icon, the select-all icon and allSelected in step. The
 * submit button joins sharedFields into the share parameter together with the chosen rates and
 * remarks, and ShareResultCallback closes the screen on success.
 */
package com.obbedex.easyhouse.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.model.HouseDictionary;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.library.model.RequestParams;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityGroupShareHouseConfirm extends BaseActivity
  implements View.OnClickListener
{
  EditText remarksInput;
  LinearLayout infoContainer;
  LinearLayout detailContainer;
  Button submitButton;
  ImageView selectAllImage;
  HouseData houseData;
  LayoutInflater inflater;
  Button rateButton8;
  Button rateButton7;
  Button rateButton6;
  Button rateButton5;
  /**
   * Rows built by addSelectableRow, kept so toggleSelectAll can repaint each row's icon.
   */
  List<LinearLayout> selectableRows;
  List<Button> rateButtons;
  /**
   * Field names sent as share. The first seventeen are added in initHouseInfo and no shown path
   * removes them. Row keys are appended and removed behind them, and a key such as
   * totalPrice,unitPrice becomes two names once joined with commas.
   */
  List<String> sharedFields;
  /**
   * Set by the rate buttons in onClick. They start at 9 and 1, matching the 9 button highlighted by initRateButtons.
   */
  int ownerRate;
  int otherRate;
  GroupBean groupBean;
  Button rateButton9;
  Button rateButton4;
  Button rateButton3;
  Button rateButton2;
  Button rateButton0;
  /**
   * True only while sharedFields holds all 25 entries; toggleSelectAll uses it to choose between
   * selecting and clearing.
   */
  public boolean allSelected = false;

  /**
   * Resets every rate button to the plain background before highlighting the tapped one, so
   * exactly one looks selected.
   */
  private void selectRateButton(View button)
  {
    for (int i = 0; i < this.rateButtons.size(); i++)
      this.rateButtons.get(i).setBackgroundResource(R.drawable.red_mail_click);
    ((Button)button).setBackgroundResource(R.drawable.selector_button_house_color);
  }

  /**
   * Inflates a label/value row into infoContainer; it needs inflater and infoContainer from
   * initViews.
   */
  private void addInfoRow(String label, String value)
  {
    LinearLayout row = (LinearLayout) this.inflater.inflate(2130903209, null).findViewById(2131427709);
    ((TextView)row.findViewById(2131427577)).setText(label);
    ((TextView)row.findViewById(2131427808)).setText(value);
    this.infoContainer.addView(row);
  }

  /**
   * Like addInfoRow, but into detailContainer and with an icon that starts unselected, which
   * matches sharedFields holding none of the row keys at first; the listener toggles key in
   * sharedFields.
   */
  private void addSelectableRow(String label, String value, String key)
  {
    LinearLayout row = (LinearLayout) this.inflater.inflate(2130903210, null).findViewById(2131427709);
    ((TextView)row.findViewById(2131427577)).setText(label);
    ((TextView)row.findViewById(2131427808)).setText(value);
    ImageView icon = (ImageView)row.findViewById(2131427530);
    icon.setImageResource(R.drawable.button_red_click);
    icon.setOnClickListener(new ToggleRowClickListener(this, key, icon));
    this.detailContainer.addView(row);
    this.selectableRows.add(row);
  }

  /**
   * Hides a header layout, makes the back view finish the screen and sets the title.
   */
  private void setupHeader()
  {
    ((LinearLayout)findViewById(2131427344)).setVisibility(View.GONE);
    findViewById(2131427343).setOnClickListener(new HeaderBackClickListener(this));
    ((TextView)findViewById(2131427349)).setText("分享房源");
  }

  /**
   * Also binds the remarks input and the submit button. The list order is 9 down to 2, then 0;
   * there is no 1 button.
   */
  private void initRateButtons()
  {
    this.remarksInput = ((EditText)findViewById(2131427472));
    this.submitButton = ((Button)findViewById(2131427473));
    this.submitButton.setOnClickListener(this);
    this.rateButton9 = ((Button)findViewById(2131427463));
    this.rateButton8 = ((Button)findViewById(2131427464));
    this.rateButton7 = ((Button)findViewById(2131427465));
    this.rateButton6 = ((Button)findViewById(2131427466));
    this.rateButton5 = ((Button)findViewById(2131427467));
    this.rateButton4 = ((Button)findViewById(2131427468));
    this.rateButton3 = ((Button)findViewById(2131427469));
    this.rateButton2 = ((Button)findViewById(2131427470));
    this.rateButton0 = ((Button)findViewById(2131427471));
    this.rateButtons = new ArrayList();
    this.rateButtons.add(this.rateButton9);
    this.rateButtons.add(this.rateButton8);
    this.rateButtons.add(this.rateButton7);
    this.rateButtons.add(this.rateButton6);
    this.rateButtons.add(this.rateButton5);
    this.rateButtons.add(this.rateButton4);
    this.rateButtons.add(this.rateButton3);
    this.rateButtons.add(this.rateButton2);
    this.rateButtons.add(this.rateButton0);
    for (int i = 0; i < this.rateButtons.size(); i++)
      this.rateButtons.get(i).setOnClickListener(this);
    selectRateButton(this.rateButton9);
    this.ownerRate = 9;
    // otherRate is the rest of 10: 9 gives 1, and 7 gives 3.
    this.otherRate = (10 - this.ownerRate);
  }

  /**
   * Binds the select-all image and sets up sharedFields before any row can be clicked, since
   * selectField and unselectField dereference selectAllImage.
   */
  private void initHouseInfo()
  {
    this.detailContainer = (LinearLayout)findViewById(2131427462);
    this.selectAllImage = ((ImageView)findViewById(2131427474));
    this.selectAllImage.setOnClickListener(new SelectAllClickListener(this));
    this.selectableRows = new ArrayList();
    this.sharedFields = new ArrayList();
    // Seventeen names that are sent whatever the user ticks.
    this.sharedFields.add("stype");
    this.sharedFields.add("projectId");
    this.sharedFields.add("projectName");
    this.sharedFields.add("bigAreaCode");
    this.sharedFields.add("smallAreaCode");
    this.sharedFields.add("buildType");
    this.sharedFields.add("roomNum");
    this.sharedFields.add("hallNum");
    this.sharedFields.add("toiletNum");
    this.sharedFields.add("towards");
    this.sharedFields.add("fitment");
    this.sharedFields.add("houseRight");
    this.sharedFields.add("furn");
    this.sharedFields.add("hasRedBook");
    this.sharedFields.add("address");
    this.sharedFields.add("createTime");
    this.sharedFields.add("version");
    String title = "无信息";
    if (StringUtils.isNotEmpty(this.houseData.title))
      title = this.houseData.title;
    String price = "";
    // A sale (stype "1") shows the total in units of ten thousand: totalPrice "1500000" gives
    // "150.0万". Other stype values, including null, show a monthly rent such as "3000元/月". An
    // empty totalPrice leaves price empty rather than the fallback text.
    if (this.houseData.stype != null && this.houseData.stype.equals("1"))
    {
      if (StringUtils.isNotEmpty(this.houseData.totalPrice))
        price = Double.toString(ParseUtils.toDouble(this.houseData.totalPrice) / 10000.0D) + "万";
    }
    else if (StringUtils.isNotEmpty(this.houseData.totalPrice))
      price = this.houseData.totalPrice + "元/月";
    String area = "无信息";
    if (StringUtils.isNotEmpty(this.houseData.area))
      area = this.houseData.area + "㎡";
    String building = "无信息";
    if (StringUtils.isNotBlank(this.houseData.building))
      building = this.houseData.building;
    String houseNum = "无信息";
    if (StringUtils.isNotBlank(this.houseData.houseNum))
      houseNum = this.houseData.houseNum;
    String keyer = "无信息";
    if (StringUtils.isNotBlank(this.houseData.keyer))
      keyer = this.houseData.keyer;
    String description = "无信息";
    if (StringUtils.isNotBlank(this.houseData.description))
      description = this.houseData.description;
    // Each row's key is what gets added to or removed from sharedFields; labels and values are for
    // display only.
    addSelectableRow("标题", title, "title");
    addSelectableRow("价格", price, "totalPrice,unitPrice");
    addSelectableRow("面积", area, "area");
    addSelectableRow("栋数", building, "building");
    addSelectableRow("房号", houseNum, "houseNum");
    addSelectableRow("钥匙", keyer, "keyer");
    addSelectableRow("描述", description, "description");
    addSelectableRow("图片", "所有图片", "btAttachments,snAttachments,fxAttachments,xqAttachments");
  }

  /**
   * Fills infoContainer from houseData; it must run after initViews and loadIntentData.
   */
  private void fillHouseDetails()
  {
    String saleType = "出租房源";
    // hasRedBook must be non-null here, because equals is called on it directly. A null stype shows rent.
    if ("1".equals(this.houseData.stype))
      saleType = "出售房源";
    // buildType is 1-based: "1" picks buildTypes[0].
    String buildType = HouseDictionary.buildTypes[(-1 + Integer.parseInt(this.houseData.buildType))];
    String areaName = "无信息";
    // Falls back only when both names are blank; otherwise the two are concatenated.
    if ((StringUtils.isNotBlank(this.houseData.bigAreaName)) || (StringUtils.isNotBlank(this.houseData.smallAreaName)))
      areaName = StringUtils.nullToEmpty(this.houseData.bigAreaName) + StringUtils.nullToEmpty(this.houseData.smallAreaName);
    String projectName = StringUtils.nullToEmpty(this.houseData.projectName);
    String rooms = "室数未知";
    if (StringUtils.isNotEmpty(this.houseData.roomNum))
      rooms = HouseDictionary.roomNums[Integer.parseInt(this.houseData.roomNum)];
    String halls = "厅数未知";
    if (StringUtils.isNotEmpty(this.houseData.hallNum))
      halls = HouseDictionary.hallNums[Integer.parseInt(this.houseData.hallNum)];
    String layout = rooms + halls;
    String towards = HouseDictionary.towardsNames[ParseUtils.toInt(this.houseData.towards)];
    String furn = HouseDictionary.furnNames[ParseUtils.toInt(this.houseData.furn)];
    String fitment = HouseDictionary.fitmentNames[ParseUtils.toInt(this.houseData.fitment)];
    String houseRight = HouseDictionary.houseRightNames[ParseUtils.toInt(this.houseData.houseRight)];
    String redBook = "红本不在";
    if (this.houseData.hasRedBook.equals("1"))
      redBook = "红本在手";
    addInfoRow("楼盘名称", projectName);
    addInfoRow("租售类型", saleType);
    addInfoRow("房源类型", buildType);
    addInfoRow("区域", areaName);
    addInfoRow("户型", layout);
    addInfoRow("朝向", towards);
    addInfoRow("装修", fitment);
    // Sales get the property-right and red-book rows and rentals get the furniture row, so the
    // strings not used by the chosen branch are dropped.
    if ("1".equals(this.houseData.stype))
    {
      addInfoRow("产权", houseRight);
      addInfoRow("红本", redBook);
    }
    else
    {
      addInfoRow("家私", furn);
    }
  }

  private void initViews()
  {
    this.infoContainer = (LinearLayout)findViewById(2131427461);
    this.inflater = LayoutInflater.from(this);
  }

  /**
   * Reads the DataHolder that ActivityGroupShareSelect puts under serializableData.
   */
  private void loadIntentData()
  {
    DataHolder holder = (DataHolder)getIntent().getExtras().getSerializable("serializableData");
    this.groupBean = holder.getGroupBean();
    this.houseData = holder.getHouseData();
  }

  /**
   * Appends key unless it is already present, returning false for a duplicate so no entry is
   * doubled. Reaching 25 entries sets allSelected and switches to the filled select-all icon.
   */
  public boolean selectField(String key)
  {
    boolean added = false;
    for (int i = 0; i < this.sharedFields.size(); i++)
      if (this.sharedFields.get(i).equals(key))
        return added;
    this.sharedFields.add(key);
    // 17 fixed fields plus the 8 optional ones: everything is selected
    if (this.sharedFields.size() == 25)
    {
      this.allSelected = true;
      this.selectAllImage.setImageResource(R.drawable.button_red);
    }
    added = true;
    return added;
  }

  /**
   * Removes the first entry equal to key and returns whether one was found. Any removal clears
   * allSelected and resets the select-all icon.
   */
  public boolean unselectField(String key)
  {
    boolean removed = false;
    int i = 0;
    while (i < this.sharedFields.size())
    {
      String field = this.sharedFields.get(i);
      if (!field.equals(key))
        i++;
      else
      {
        this.sharedFields.remove(field);
        this.allSelected = false;
        this.selectAllImage.setImageResource(R.drawable.button_red_click);
        removed = true;
        break;
      }
    }
    return removed;
  }

  /**
   * Returns true when key is selected afterwards, which ToggleRowClickListener uses to pick the
   * icon. Example: starting from the 17 fixed names, toggling "area" adds it (18 entries, true);
   * toggling it again removes it (17 entries, false).
   */
  public boolean toggleField(String key)
  {
    boolean added = true;
    if (!unselectField(key))
    {
      this.sharedFields.add(key);
      if (this.sharedFields.size() == 25)
      {
        this.allSelected = true;
        this.selectAllImage.setImageResource(R.drawable.button_red);
      }
    }
    else {
      added = false;
    }
    return added;
  }

  /**
   * Touches only the eight optional keys; the fixed seventeen stay.
   */
  public void deselectAllFields()
  {
    unselectField("title");
    unselectField("totalPrice,unitPrice");
    unselectField("area");
    unselectField("building");
    unselectField("houseNum");
    unselectField("keyer");
    unselectField("description");
    unselectField("btAttachments,snAttachments,fxAttachments,xqAttachments");
  }

  /**
   * selectField skips keys already present, so a partly selected list fills up to 25 without
   * duplicates, and the last addition sets allSelected.
   */
  public void selectAllFields()
  {
    selectField("title");
    selectField("totalPrice,unitPrice");
    selectField("area");
    selectField("building");
    selectField("houseNum");
    selectField("keyer");
    selectField("description");
    selectField("btAttachments,snAttachments,fxAttachments,xqAttachments");
  }

  /**
   * Any state short of all selected, including a partial one, goes to all selected; only a full
   * selection is cleared. Row icons are repainted here because the field methods change only the
   * select-all icon.
   */
  public void toggleSelectAll()
  {
    int i;
    if (this.allSelected)
    {
      this.selectAllImage.setImageResource(R.drawable.button_red_click);
      for (i = 0; i < this.selectableRows.size(); i++)
      {
        ImageView icon = (ImageView)this.selectableRows.get(i).findViewById(2131427530);
        icon.setImageResource(R.drawable.button_red_click);
      }
      deselectAllFields();
      this.allSelected = false;
    }
    else
    {
      this.selectAllImage.setImageResource(R.drawable.button_red);
      for (i = 0; i < this.selectableRows.size(); i++)
      {
        ImageView icon = (ImageView)this.selectableRows.get(i).findViewById(2131427530);
        icon.setImageResource(R.drawable.button_red);
      }
      selectAllFields();
      this.allSelected = true;
    }
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case 2131427473:
      // Posts an add action to messageGroup; mtype 1 is the house type that
      // ActivityGroupShareSelect queries.
      RequestParams params = new RequestParams("messageGroup");
      params.setAction("add");
      params.put("baseGroupId", String.valueOf(this.groupBean.getId()));
      params.put("mtype", "1");
      params.put("source", this.houseData.id);
      params.put("ownerRate", String.valueOf(this.ownerRate));
      params.put("otherRate", String.valueOf(this.otherRate));
      params.put("remarks", this.remarksInput.getText().toString());
      String share = "";
      // Joins the names with a trailing comma, then cuts the last character. The 17 fixed names
      // keep the list non-empty, so there is always a comma to cut; for example, [stype,
      // projectId] gives "stype,projectId".
      for (int i = 0; i < this.sharedFields.size(); i++)
        share = share + this.sharedFields.get(i) + ",";
      share = share.substring(0, share.length() - 1);
      System.out.println("share===" + share);
      params.put("share", share);
      GroupApi.submit(params, new ShareResultCallback(this));
      break;
    case 2131427463:
      this.ownerRate = 9;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(v);
      break;
    case 2131427464:
      this.ownerRate = 8;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(v);
      break;
    case 2131427465:
      this.ownerRate = 7;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(v);
      break;
    case 2131427466:
      this.ownerRate = 6;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(v);
      break;
    case 2131427467:
      this.ownerRate = 5;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(v);
      break;
    case 2131427468:
      this.ownerRate = 4;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(v);
      break;
    case 2131427469:
      this.ownerRate = 3;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(v);
      break;
    case 2131427470:
      this.ownerRate = 2;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(v);
      break;
    case 2131427471:
      // The 0 button sets both rates to 0 rather than 0 and 10.
      this.ownerRate = 0;
      this.otherRate = 0;
      selectRateButton(v);
    }
  }

  /**
   * Order matters: initViews supplies inflater and infoContainer, and loadIntentData supplies
   * houseData, before fillHouseDetails runs. initHouseInfo creates selectableRows and
   * selectAllImage, which the row and field methods use.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903055);
    initViews();
    loadIntentData();
    fillHouseDetails();
    initHouseInfo();
    initRateButtons();
    setupHeader();
  }

  // Adds or removes the row's key; the icon shows which (button_red selected, button_red_click not).
  static class ToggleRowClickListener implements View.OnClickListener
  {
    private ActivityGroupShareHouseConfirm activity;
    private String key;
    /**
     * The row's own image, repainted after each toggle.
     */
    private ImageView icon;

    ToggleRowClickListener(ActivityGroupShareHouseConfirm activity, String key, ImageView icon)
    {
      this.activity = activity;
      this.key = key;
      this.icon = icon;
    }

    @Override
    public void onClick(View v)
    {
      this.icon.setImageResource(this.activity.toggleField(this.key) ? R.drawable.button_red : R.drawable.button_red_click);
    }
  }

  static class HeaderBackClickListener implements View.OnClickListener
  {
    private ActivityGroupShareHouseConfirm activity;

    HeaderBackClickListener(ActivityGroupShareHouseConfirm activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
      this.activity.finish();
    }
  }

  static class SelectAllClickListener implements View.OnClickListener
  {
    private ActivityGroupShareHouseConfirm activity;

    SelectAllClickListener(ActivityGroupShareHouseConfirm activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
      this.activity.toggleSelectAll();
    }
  }

  // Shared: back to the list; otherwise the form stays open with the server's message.
  static class ShareResultCallback extends JsonRequestCallBack<GroupResponse>
  {
    private ActivityGroupShareHouseConfirm activity;

    ShareResultCallback(ActivityGroupShareHouseConfirm activity)
    {
      this.activity = activity;
    }

    @Override
    public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error)
    {
      if (!result)
      {
        // A failed request may carry no response or no message, so a fixed failure text is shown
        // then.
        this.activity.showToast(response == null || response.msg == null ? "分享失败" : response.msg);
        return;
      }
      this.activity.showToast("分享成功");
      this.activity.finish();
    }
  }
}
