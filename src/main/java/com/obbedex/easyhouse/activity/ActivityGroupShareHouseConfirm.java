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

/**
 * Screen where the user picks which house fields to share with a group and sets the owner/other
 * rate split, then submits it as a group message.
 */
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
   * Field names sent as "share". One entry may hold several comma-joined names, and entries are
   * sent in the order they were added.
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
  public boolean allSelected = false;

  /**
   * Clears the highlight from every rate button, then highlights the one given. It does not touch
   * ownerRate or otherRate.
   */
  private void selectRateButton(View paramView)
  {
    for (int i = 0; i < this.rateButtons.size(); i++)
      ((Button)this.rateButtons.get(i)).setBackgroundResource(2130837679);
    ((Button)paramView).setBackgroundResource(2130837698);
  }

  private void addInfoRow(String paramString1, String paramString2)
  {
    // The row is taken out of the inflated layout by id. The inflater and infoContainer must
    // already be set by initViews.
    LinearLayout localLinearLayout = (LinearLayout) this.inflater.inflate(2130903209, null).findViewById(2131427709);
    ((TextView)localLinearLayout.findViewById(2131427577)).setText(paramString1);
    ((TextView)localLinearLayout.findViewById(2131427808)).setText(paramString2);
    this.infoContainer.addView(localLinearLayout);
  }

  private void addSelectableRow(String paramString1, String paramString2, String paramString3)
  {
    // Each optional row starts with the unselected icon. This matches sharedFields, which holds
    // none of the optional keys yet.
    LinearLayout localLinearLayout = (LinearLayout) this.inflater.inflate(2130903210, null).findViewById(2131427709);
    ((TextView)localLinearLayout.findViewById(2131427577)).setText(paramString1);
    ((TextView)localLinearLayout.findViewById(2131427808)).setText(paramString2);
    ImageView localImageView = (ImageView)localLinearLayout.findViewById(2131427530);
    localImageView.setImageResource(2130837562);
    // The listener gets the row's key, for example "totalPrice,unitPrice". That key is stored and
    // removed as a single entry.
    localImageView.setOnClickListener(new ToggleRowClickListener(this, paramString3, localImageView));
    this.detailContainer.addView(localLinearLayout);
    this.selectableRows.add(localLinearLayout);
  }

  private void setupHeader()
  {
    ((LinearLayout)findViewById(2131427344)).setVisibility(8);
    TextView localTextView = (TextView)findViewById(2131427343);
    localTextView.setOnClickListener(new HeaderBackClickListener(this));
    ((TextView)findViewById(2131427349)).setText("分享房源");
  }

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
      ((Button)this.rateButtons.get(i)).setOnClickListener(this);
    selectRateButton(this.rateButton9);
    this.ownerRate = 9;
    this.otherRate = (10 - this.ownerRate);
  }

  private void initHouseInfo()
  {
    this.detailContainer = (LinearLayout)findViewById(2131427462);
    this.selectAllImage = ((ImageView)findViewById(2131427474));
    this.selectAllImage.setOnClickListener(new SelectAllClickListener(this));
    this.selectableRows = new ArrayList();
    this.sharedFields = new ArrayList();
    // These are the 17 fixed fields. With the eight row keys added, the list reaches 25, the
    // all-selected count.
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
    String str1 = "无信息";
    if (StringUtils.isNotEmpty(this.houseData.title))
      str1 = this.houseData.title;
    String str2 = "";
    // stype "1" is shown as a sale, with the price in units of 10,000: "1500000" becomes "150.0万".
    // Any other stype, including null, is shown as a monthly rent.
    if (this.houseData.stype != null && this.houseData.stype.equals("1"))
    {
      if (StringUtils.isNotEmpty(this.houseData.totalPrice))
        str2 = Double.toString(ParseUtils.toDouble(this.houseData.totalPrice) / 10000.0D) + "万";
    }
    else if (StringUtils.isNotEmpty(this.houseData.totalPrice))
      str2 = this.houseData.totalPrice + "元/月";
    String str3 = "无信息";
    if (StringUtils.isNotEmpty(this.houseData.area))
      str3 = this.houseData.area + "㎡";
    String str4 = "无信息";
    if (StringUtils.isNotBlank(this.houseData.building))
      str4 = this.houseData.building;
    String str5 = "无信息";
    if (StringUtils.isNotBlank(this.houseData.houseNum))
      str5 = this.houseData.houseNum;
    String str6 = "无信息";
    if (StringUtils.isNotBlank(this.houseData.keyer))
      str6 = this.houseData.keyer;
    String str7 = "无信息";
    if (StringUtils.isNotBlank(this.houseData.description))
      str7 = this.houseData.description;
    // The third argument is the key added to or removed from sharedFields when the row is toggled.
    addSelectableRow("标题", str1, "title");
    addSelectableRow("价格", str2, "totalPrice,unitPrice");
    addSelectableRow("面积", str3, "area");
    addSelectableRow("栋数", str4, "building");
    addSelectableRow("房号", str5, "houseNum");
    addSelectableRow("钥匙", str6, "keyer");
    addSelectableRow("描述", str7, "description");
    addSelectableRow("图片", "所有图片", "btAttachments,snAttachments,fxAttachments,xqAttachments");
  }

  private void fillHouseDetails()
  {
    String str1 = "出租房源";
    // hasRedBook must be non-null here, because equals is called on it directly. A null stype shows rent.
    if ("1".equals(this.houseData.stype))
      str1 = "出售房源";
    // buildType is 1-based: "1" maps to buildTypes[0]. A value that does not parse, or is out of
    // range, throws.
    String str2 = HouseDictionary.buildTypes[(-1 + Integer.parseInt(this.houseData.buildType))];
    String str3 = "无信息";
    if ((StringUtils.isNotBlank(this.houseData.bigAreaName)) || (StringUtils.isNotBlank(this.houseData.smallAreaName)))
      str3 = StringUtils.nullToEmpty(this.houseData.bigAreaName) + StringUtils.nullToEmpty(this.houseData.smallAreaName);
    String str4 = StringUtils.nullToEmpty(this.houseData.projectName);
    String str5 = "室数未知";
    if (StringUtils.isNotEmpty(this.houseData.roomNum))
      str5 = HouseDictionary.roomNums[Integer.parseInt(this.houseData.roomNum)];
    String str6 = "厅数未知";
    if (StringUtils.isNotEmpty(this.houseData.hallNum))
      str6 = HouseDictionary.hallNums[Integer.parseInt(this.houseData.hallNum)];
    String str7 = str5 + str6;
    String str8 = HouseDictionary.towardsNames[ParseUtils.toInt(this.houseData.towards)];
    String str9 = HouseDictionary.furnNames[ParseUtils.toInt(this.houseData.furn)];
    String str10 = HouseDictionary.fitmentNames[ParseUtils.toInt(this.houseData.fitment)];
    String str11 = HouseDictionary.houseRightNames[ParseUtils.toInt(this.houseData.houseRight)];
    String str12 = "红本不在";
    if (this.houseData.hasRedBook.equals("1"))
      str12 = "红本在手";
    addInfoRow("楼盘名称", str4);
    addInfoRow("租售类型", str1);
    addInfoRow("房源类型", str2);
    addInfoRow("区域", str3);
    addInfoRow("户型", str7);
    addInfoRow("朝向", str8);
    addInfoRow("装修", str10);
    // Sale listings show property-right and red-book rows. Rentals show furniture instead.
    if ("1".equals(this.houseData.stype))
    {
      addInfoRow("产权", str11);
      addInfoRow("红本", str12);
    }
    else
    {
      addInfoRow("家私", str9);
    }
  }

  private void initViews()
  {
    this.infoContainer = (LinearLayout)findViewById(2131427461);
    this.inflater = LayoutInflater.from(this);
  }

  private void loadIntentData()
  {
    // Requires a DataHolder under "serializableData". With no extras this throws.
    DataHolder localc = (DataHolder)getIntent().getExtras().getSerializable("serializableData");
    this.groupBean = localc.getGroupBean();
    this.houseData = localc.getHouseData();
  }

  public boolean selectField(String paramString)
  {
    // Returns false and adds nothing when the key is already present, so selectAllFields can run
    // repeatedly without creating duplicates.
    boolean bool = false;
    for (int i = 0; i < this.sharedFields.size(); i++)
      if (((String)this.sharedFields.get(i)).equals(paramString))
        return bool;
    this.sharedFields.add(paramString);
    // 17 fixed fields plus the 8 optional ones: everything is selected
    if (this.sharedFields.size() == 25)
    {
      this.allSelected = true;
      this.selectAllImage.setImageResource(2130837561);
    }
    bool = true;
    return bool;
  }

  public boolean unselectField(String paramString)
  {
    // Removes only the first matching entry and clears the select-all state. Returns false when
    // the key is absent.
    boolean bool = false;
    int i = 0;
    while (i < this.sharedFields.size())
    {
      String str = (String)this.sharedFields.get(i);
      if (!str.equals(paramString))
        i++;
      else
      {
        this.sharedFields.remove(str);
        this.allSelected = false;
        this.selectAllImage.setImageResource(2130837562);
        bool = true;
        break;
      }
    }
    return bool;
  }

  /**
   * Returns true when the key was added and false when it was removed.
   */
  public boolean toggleField(String paramString)
  {
    boolean bool = true;
    if (!unselectField(paramString))
    {
      this.sharedFields.add(paramString);
      if (this.sharedFields.size() == 25)
      {
        this.allSelected = true;
        this.selectAllImage.setImageResource(2130837561);
      }
    }
    else {
      bool = false;
    }
    return bool;
  }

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

  public void toggleSelectAll()
  {
    int i;
    // allSelected is set explicitly after each branch, because selectField sets it only when the
    // count is exactly 25.
    if (this.allSelected)
    {
      this.selectAllImage.setImageResource(2130837562);
      for (i = 0; i < this.selectableRows.size(); i++)
      {
        ImageView localImageView = (ImageView)((LinearLayout)this.selectableRows.get(i)).findViewById(2131427530);
        localImageView.setImageResource(2130837562);
      }
      deselectAllFields();
      this.allSelected = false;
    }
    else
    {
      this.selectAllImage.setImageResource(2130837561);
      for (i = 0; i < this.selectableRows.size(); i++)
      {
        ImageView localImageView2 = (ImageView)((LinearLayout)this.selectableRows.get(i)).findViewById(2131427530);
        localImageView2.setImageResource(2130837561);
      }
      selectAllFields();
      this.allSelected = true;
    }
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131427473:
      RequestParams localRequestParams = new RequestParams("messageGroup");
      localRequestParams.setAction("add");
      localRequestParams.put("baseGroupId", new StringBuilder(String.valueOf(this.groupBean.getId())).toString());
      localRequestParams.put("mtype", "1");
      localRequestParams.put("source", this.houseData.id);
      localRequestParams.put("ownerRate", new StringBuilder(String.valueOf(this.ownerRate)).toString());
      localRequestParams.put("otherRate", new StringBuilder(String.valueOf(this.otherRate)).toString());
      localRequestParams.put("remarks", this.remarksInput.getText().toString());
      // Multi-name keys expand in place: [..., "version", "totalPrice,unitPrice"] gives
      // "...,version,totalPrice,unitPrice".
      String str = "";
      for (int i = 0; i < this.sharedFields.size(); i++)
        str = str + (String)this.sharedFields.get(i) + ",";
      // Drops the trailing comma. The list always holds the fixed fields, so the string is never
      // empty here.
      str = str.substring(0, str.length() - 1);
      System.out.println("share===" + str);
      localRequestParams.put("share", str);
      GroupApi.submit(localRequestParams, new ShareResultCallback(this));
      break;
    case 2131427463:
      this.ownerRate = 9;
      // The other party gets the remainder of 10: 7 gives 3.
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(paramView);
      break;
    case 2131427464:
      this.ownerRate = 8;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(paramView);
      break;
    case 2131427465:
      this.ownerRate = 7;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(paramView);
      break;
    case 2131427466:
      this.ownerRate = 6;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(paramView);
      break;
    case 2131427467:
      this.ownerRate = 5;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(paramView);
      break;
    case 2131427468:
      this.ownerRate = 4;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(paramView);
      break;
    case 2131427469:
      this.ownerRate = 3;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(paramView);
      break;
    case 2131427470:
      this.ownerRate = 2;
      this.otherRate = (10 - this.ownerRate);
      selectRateButton(paramView);
      break;
    case 2131427471:
      // The 0 button sets both rates to 0, rather than giving the remainder of 10 to the other
      // party.
      this.ownerRate = 0;
      this.otherRate = 0;
      selectRateButton(paramView);
    }
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Order matters. initViews sets the inflater and infoContainer that fillHouseDetails uses.
    // loadIntentData supplies houseData. initHouseInfo creates selectAllImage and sharedFields
    // before any row can be toggled.
    setContentView(2130903055);
    initViews();
    loadIntentData();
    fillHouseDetails();
    initHouseInfo();
    initRateButtons();
    setupHeader();
  }

  // Adds or removes the row's key; the icon shows which (2130837561 selected, 2130837562 not).
  static class ToggleRowClickListener implements View.OnClickListener
  {
    private ActivityGroupShareHouseConfirm activity;
    private String key;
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
      this.icon.setImageResource(this.activity.toggleField(this.key) ? 2130837561 : 2130837562);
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
        this.activity.showToast(response == null || response.msg == null ? "分享失败" : response.msg);
        return;
      }
      this.activity.showToast("分享成功");
      this.activity.finish();
    }
  }
}
