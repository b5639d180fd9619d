/*
 * Shows one house's details. onCreate reads the "house" extra and passes it to
 * FragmentHouse_Detailed. The menu opens ActivityHouseCreate with the house under "housereadily",
 * or ActivitybookActivity with activityid "my" and the house. A static instance lets other classes
 * reach the live activity, and onDestroy clears it only if it still points at this one, so a newer
 * instance keeps its reference.
 */
package com.obbedex.easyhouse.act;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseActivity;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.fragment.FragmentHouse_Detailed;

public class ActivityDetailed extends BaseActivity implements View.OnClickListener  {
	public Housereadily housereadily;
	public FragmentManager fragmentManagerpost;
	/**
	 * Chooses the menu: 0 gives house_house_detailed, 1 gives house_house_customer, and other
	 * values keep the house_house_detailed menu inflated before the switch.
	 */
	public int currentFragment;
	 public static ActivityDetailed instance;
	public FragmentManager getFragment(){
		return fragmentManagerpost;
	}
	
	/**
	 * Sets the static instance on construction, so it refers to the most recently created
	 * activity until that activity is destroyed.
	 */
	public ActivityDetailed() {
		instance=this;
		// The support fragment manager is taken at construction, and getFragment returns it.
		fragmentManagerpost=getSupportFragmentManager();
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Requires extras holding a Serializable "house"; the activity cannot start without them.
		housereadily = (Housereadily) getIntent().getExtras().getSerializable("house");
		Bundle args = new Bundle();
		args.putSerializable("house", housereadily);
		FragmentHouse_Detailed fragment = new FragmentHouse_Detailed();
		fragment.setArguments(args);
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction()
					.add(R.id.container, fragment).commit();
		}
			initActionBar(getString(R.string.action_house_details), "#FFD5CA6A");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
	@Override
	@TargetApi(3)
	public boolean onPrepareOptionsMenu(Menu menu) {
		// onPrepareOptionsMenu replaces whatever onCreateOptionsMenu inflated, because the menu is
		// cleared first.
		menu.clear();
		getMenuInflater().inflate(R.menu.house_house_detailed, menu);
		switch (currentFragment) {
		
		case 0:
			menu.clear();
			getMenuInflater().inflate(R.menu.house_house_detailed, menu);
			break;
		case 1:
			menu.clear();
			getMenuInflater().inflate(R.menu.house_house_customer, menu);
			break;
		}

		return super.onPrepareOptionsMenu(menu);
	}

    public boolean onCreateOptionsMenu(Menu pmenu) {
		getMenuInflater().inflate(R.menu.house_house_list, pmenu);
		return true;
	}

	  public boolean onOptionsItemSelected(MenuItem item) {
	        int id = item.getItemId();
	        switch(id){
	        case R.id.menu_house_house_edit:
	        	 //跳转到编辑房源
                Intent toSkill = new Intent(this, ActivityHouseCreate.class);
              toSkill.putExtra("housereadily", housereadily);
                startActivity(toSkill);	
	 		break;
	        case R.id.menu_house_house_picture:
	        	Intent intentabook = new Intent(this, ActivitybookActivity.class);
	        	intentabook.putExtra("activityid", "my");
	        	intentabook.putExtra("house", housereadily);
                 startActivity(intentabook);
	 		break;
	        default:
	        	break;
	        }
	        return super.onOptionsItemSelected(item);
	    }
	
	
	 @Override
	 public void onClick(View v) {
	}
}
