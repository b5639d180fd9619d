package com.obbedex.easyhouse.act;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.StaticData;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.bean.Houselabel;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.fragment.FragmentHouseCreate;

/**
 * New or edited house: hosts FragmentHouseCreate (and FragmentHouseLabel above it). The house comes
 * under "housereadily" (an id 0 house is new); the fragments read it from the statics.
 */
public class ActivityHouseCreate extends SwipeBackActivity {
	public static Housereadily housereadily;
	public static List<Houselabel> houselabels;
	public static android.view.LayoutInflater layoutInflater;
	private FragmentHouseCreate fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		housereadily = (Housereadily) getIntent().getSerializableExtra("housereadily");
		houselabels = new ArrayList<Houselabel>();
		if (housereadily.getList_houselabels() != null) {
			houselabels.addAll(housereadily.getList_houselabels());
		}
		layoutInflater = getLayoutInflater();
		if (savedInstanceState == null) {
			fragment = new FragmentHouseCreate();
			fragmentManager.beginTransaction().add(R.id.container, fragment, "house_create").commit();
		} else {
			fragment = (FragmentHouseCreate) fragmentManager.findFragmentByTag("house_create");
		}
		initActionBar(housereadily.getId() == 0 ? "新建房源" : "编辑房源", "#FFD5CA6A");
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		// the label editor on top has no save
		if (fragmentManager.getBackStackEntryCount() == 0) {
			getMenuInflater().inflate(R.menu.house_search, menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_save) {
			if (housereadily.getId() == 0) {
				fragment.addHousereadily();
			} else {
				fragment.editHousereadily();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** REFRESH_LABELS: the label editor closed, so the form redraws its labels. */
	@Override
	public void onArticleSelected(Object obj, int code) {
		if (code == StaticData.REFRESH_LABELS) {
			fragment.setLabels();
		}
		super.onArticleSelected(obj, code);
	}
}
