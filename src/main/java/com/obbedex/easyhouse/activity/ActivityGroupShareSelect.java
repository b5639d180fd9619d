/*
 * Lets the user pick a house or a customer to share into a group. Two ViewPager pages hold a house
 * list and a customer list, switched by tabs or by swiping, with an indicator image that slides
 * under the active tab. onCreate sets up the indicator, views and header, then reads the group and
 * starting page from the intent. Each onResume reloads both lists from DataStore and asks the
 * server for this user's messages in the group, so items already shared get isDraft set. Tapping
 * an item opens the matching confirm screen with a DataHolder carrying the group and the item.
 */
package com.obbedex.easyhouse.activity;

import com.obbedex.easyhouse.library.adapter.ViewsPagerAdapter;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.adapter.CustomListAdapter;
import com.obbedex.easyhouse.library.adapter.HouseListAdapter;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.bean.GroupMessage;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.library.model.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityGroupShareSelect extends BaseActivity
  implements View.OnClickListener
{
  TextView backButton;
  TextView secondaryTextView;
  TextView titleView;
  ViewPager viewPager;
  /**
   * Page the indicator currently sits under; PageChangeListener animates from it and then updates
   * it. initViews resets it to 0.
   */
  int currentPage = 1;
  /**
   * Width of the green_phone bitmap, used as the indicator size.
   */
  int indicatorWidth;
  View firstPage;
  View secondPage;
  ListView houseList;
  ListView customList;
  RelativeLayout tabHouses;
  RelativeLayout tabCustoms;
  List<HouseData> houses;
  List<ParamsCustom> customs;
  Animation indicatorAnimation;
  private HouseListAdapter houseAdapter;
  private CustomListAdapter customAdapter;
  ImageView tabIndicator;
  /**
   * Left margin that centers the indicator within one half of the screen.
   */
  int indicatorOffset;
  GroupBean groupBean;

  /**
   * Needs viewPager from initViews. A current extra other than 0 switches pages, which runs
   * PageChangeListener and moves the indicator.
   */
  private void applyIntentPage()
  {
    Intent intent = getIntent();
    DataHolder holder = (DataHolder)intent.getExtras().getSerializable("serializableData");
    this.groupBean = holder.getGroupBean();
    this.viewPager.setCurrentItem(intent.getIntExtra("current", 0));
  }

  /**
   * Runs on each resume, so returning from a confirm screen rebuilds both lists and adapters and
   * re-requests the shared flags.
   */
  private void loadData()
  {
    this.houses = DataStore.getHouses();
    // Selects customers whose customId equals the current user, with id not 0 and ctype not 1,
    // ordered by lableState and then updateTime, both descending.
    this.customs = DataStore.queryCustoms("select * from custom where id <> 0 and customId = " + UserInfo.currentUser.userId + " and ctype<>1 order by lableState desc, updateTime desc");
    this.customAdapter = new CustomListAdapter(this, this.customs);
    this.houseAdapter = new HouseListAdapter(this, this.houses);
    this.customList.setAdapter(this.customAdapter);
    this.houseList.setAdapter(this.houseAdapter);
    this.houseList.setOnItemClickListener(new HouseItemClickListener(this));
    this.customList.setOnItemClickListener(new CustomItemClickListener(this));
    loadHouseMessages();
    loadCustomMessages();
  }

  private void initHeader()
  {
    ((LinearLayout)findViewById(2131427344)).setVisibility(View.GONE);
    findViewById(2131427343).setOnClickListener(new ShareBackClickListener(this));
    ((TextView)findViewById(2131427349)).setText("分享");
  }

  /**
   * The back view gets this activity as its listener here; initHeader later replaces it on the
   * same view with ShareBackClickListener, and both finish the screen.
   */
  private void initViews()
  {
    this.backButton = ((TextView)findViewById(2131427343));
    this.backButton.setOnClickListener(this);
    this.secondaryTextView = ((TextView)findViewById(2131427346));
    this.secondaryTextView.setOnClickListener(this);
    this.titleView = ((TextView)findViewById(2131427349));
    this.viewPager = ((ViewPager)findViewById(2131427381));
    this.tabHouses = ((RelativeLayout)findViewById(2131427475));
    this.tabCustoms = ((RelativeLayout)findViewById(2131427477));
    this.tabHouses.setOnClickListener(this);
    this.tabCustoms.setOnClickListener(this);
    LayoutInflater inflater = LayoutInflater.from(this);
    this.firstPage = inflater.inflate(2130903100, null);
    this.secondPage = inflater.inflate(2130903099, null);
    // Page 0 holds the house list and page 1 the customer list, matching the tab ids handled in
    // onClick.
    ArrayList pages = new ArrayList();
    pages.add(this.firstPage);
    pages.add(this.secondPage);
    this.viewPager.setAdapter(new HousePagerAdapter(this, pages));
    this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
    this.viewPager.setCurrentItem(0);
    this.currentPage = 0;
    this.houseList = ((ListView)this.firstPage.findViewById(2131427690));
    this.customList = ((ListView)this.secondPage.findViewById(2131427689));
  }

  private void initIndicator()
  {
    this.tabIndicator = ((ImageView)findViewById(2131427380));
    this.indicatorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.green_phone).getWidth();
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Example: a 1080 px screen and a 200 px bitmap give (540 - 200) / 2 = 170.
    this.indicatorOffset = ((metrics.widthPixels / 2 - this.indicatorWidth) / 2);
    this.indicatorAnimation = new TranslateAnimation(0.0F, this.indicatorOffset, 0.0F, 0.0F);
    this.indicatorAnimation.setFillAfter(true);
    // Zero duration with fill-after places the indicator at once and keeps it there.
    this.indicatorAnimation.setDuration(0L);
    this.tabIndicator.startAnimation(this.indicatorAnimation);
  }

  // Flags the houses that already appear as messages of this group
  public void markDraftHouses(List<GroupMessage> messages)
  {
    // Keyed by message source, with true for each. A house id missing from the map yields null,
    // whose unboxing throws and is caught, leaving shared false. So every house ends up with
    // isDraft true or false from this response.
    HashMap sharedSources = new HashMap();
    for (int i = 0; i < messages.size(); i++)
      sharedSources.put(messages.get(i).getSource(), Boolean.valueOf(true));
    if (sharedSources != null && this.houses != null)
    {
      for (int j = 0; j < this.houses.size(); j++)
      {
        HouseData house = this.houses.get(j);
        boolean shared = false;
        try
        {
          shared = ((Boolean)sharedSources.get(house.id)).booleanValue();
        }
        catch (Exception e)
        {
          e.printStackTrace();
          System.out.println("持续优化");
        }
        house.isDraft = shared;
      }
      this.houseAdapter.notifyDataSetChanged();
    }
  }

  // Flags the customers that already appear as messages of this group
  public void markDraftCustoms(List<GroupMessage> messages)
  {
    HashMap sharedSources = new HashMap();
    for (int i = 0; i < messages.size(); i++)
      sharedSources.put(messages.get(i).getSource(), Boolean.valueOf(true));
    if (sharedSources != null && this.customs != null)
    {
      for (int j = 0; j < this.customs.size(); j++)
      {
        ParamsCustom custom = this.customs.get(j);
        boolean shared = false;
        try
        {
          // Same lookup as for houses, keyed by custom.getId().
          shared = ((Boolean)sharedSources.get(custom.getId())).booleanValue();
        }
        catch (Exception e)
        {
          e.printStackTrace();
          System.out.println("持续优化");
        }
        custom.isDraft = shared;
      }
      this.customAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Requests one page of up to 1000 house messages (mtype 1) created by the current user in this
   * group; the flags come only from that page.
   */
  public void loadHouseMessages()
  {
    RequestParams params = new RequestParams("messageGroup");
    params.setAction("messagelist");
    params.put("baseGroupId", String.valueOf(this.groupBean.getId()));
    params.put("mtype", "1");
    params.put("creater", UserInfo.currentUser.userId);
    params.put("pageNo", "1");
    params.put("pageSize", "1000");
    GroupApi.query(params, new HouseDraftCallback(this));
  }

  /**
   * The customer counterpart of loadHouseMessages, with mtype 2.
   */
  public void loadCustomMessages()
  {
    RequestParams params = new RequestParams("messageGroup");
    params.setAction("messagelist");
    params.put("baseGroupId", String.valueOf(this.groupBean.getId()));
    params.put("mtype", "2");
    params.put("creater", UserInfo.currentUser.userId);
    params.put("pageNo", "1");
    params.put("pageSize", "1000");
    GroupApi.query(params, new CustomDraftCallback(this));
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case 2131427343:
      finish();
      break;
    case 2131427475:
      this.viewPager.setCurrentItem(0);
      break;
    case 2131427477:
      this.viewPager.setCurrentItem(1);
    }
  }

  /**
   * initIndicator and initViews must come before applyIntentPage, which moves the pager and relies
   * on the indicator fields; the lists are filled later, in onResume.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903056);
    initIndicator();
    initViews();
    initHeader();
    applyIntentPage();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    loadData();
  }

  // Opens the confirm screen for the tapped house; back here, onResume flags it as shared.
  static class HouseItemClickListener implements AdapterView.OnItemClickListener
  {
    private ActivityGroupShareSelect activity;

    HouseItemClickListener(ActivityGroupShareSelect activity)
    {
      this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      DataHolder holder = new DataHolder();
      holder.setGroupBean(this.activity.groupBean);
      // position indexes houses, the same list handed to houseAdapter in loadData.
      holder.setHouseData(this.activity.houses.get(position));
      Intent intent = new Intent(this.activity, ActivityGroupShareHouseConfirm.class);
      intent.putExtra("serializableData", holder);
      this.activity.startActivity(intent);
    }
  }

  // Opens the confirm screen for the tapped customer.
  static class CustomItemClickListener implements AdapterView.OnItemClickListener
  {
    private ActivityGroupShareSelect activity;

    CustomItemClickListener(ActivityGroupShareSelect activity)
    {
      this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      DataHolder holder = new DataHolder();
      holder.setGroupBean(this.activity.groupBean);
      // The customer goes into the holder through put and is read by
      // ActivityGroupShareCustomerConfirm.
      holder.put(this.activity.customs.get(position));
      Intent intent = new Intent(this.activity, ActivityGroupShareCustomerConfirm.class);
      intent.putExtra("serializableData", holder);
      this.activity.startActivity(intent);
    }
  }

  static class ShareBackClickListener implements View.OnClickListener
  {
    private ActivityGroupShareSelect activity;

    ShareBackClickListener(ActivityGroupShareSelect activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
      this.activity.finish();
    }
  }

  // The two pages (houses, customers) of the pager.
  static class HousePagerAdapter extends ViewsPagerAdapter
  {
    HousePagerAdapter(ActivityGroupShareSelect activity, List<View> pages)
    {
      super(pages);
    }
  }

  // Slides the indicator from the current tab to the selected one; each tab is half the screen wide.
  static class PageChangeListener implements ViewPager.OnPageChangeListener
  {
    private ActivityGroupShareSelect activity;

    PageChangeListener(ActivityGroupShareSelect activity)
    {
      this.activity = activity;
    }

    @Override
    public void onPageSelected(int position)
    {
      ActivityGroupShareSelect a = this.activity;
      // tabWidth is roughly half the screen: 2 * 170 + 200 = 540. Moving from page 0 to page 1
      // animates x from 170 to 710.
      int tabWidth = 2 * a.indicatorOffset + a.indicatorWidth;
      a.indicatorAnimation = new TranslateAnimation(a.indicatorOffset + a.currentPage * tabWidth, a.indicatorOffset + position * tabWidth, 0.0F, 0.0F);
      a.indicatorAnimation.setFillAfter(true);
      a.indicatorAnimation.setDuration(300L);
      a.tabIndicator.startAnimation(a.indicatorAnimation);
      // Stored after the animation starts so the next change begins from this tab.
      a.currentPage = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
  }

  // The group's messages of the user's shared houses: flags those houses.
  static class HouseDraftCallback extends JsonRequestCallBack<GroupResponse>
  {
    private ActivityGroupShareSelect activity;

    HouseDraftCallback(ActivityGroupShareSelect activity)
    {
      this.activity = activity;
    }

    @Override
    public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error)
    {
      // A failed request or an empty list leaves isDraft as DataStore returned it.
      if (result && response.messageGroups != null && response.messageGroups.list != null)
        this.activity.markDraftHouses(response.messageGroups.list);
    }
  }

  // The same for the user's shared customers.
  static class CustomDraftCallback extends JsonRequestCallBack<GroupResponse>
  {
    private ActivityGroupShareSelect activity;

    CustomDraftCallback(ActivityGroupShareSelect activity)
    {
      this.activity = activity;
    }

    @Override
    public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error)
    {
      if (result && response.messageGroups != null && response.messageGroups.list != null)
        this.activity.markDraftCustoms(response.messageGroups.list);
    }
  }
}
