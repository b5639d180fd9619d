/*
 * Collects house search filters into one BeanHouseSearch and runs a query with them. The radio
 * group sets the rent or sell type and the price hints, the spinner sets a one-based building
 * type, and taps on area and label chips toggle entries in the bean's two lists. Chip selection
 * state is stored on the entity objects themselves, in isEnable for areas and LID for labels.
 * search() copies the text fields into the bean at call time and passes it to DataOperation.
 */
package com.obbedex.easyhouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenbenor.library.EDataFormat;
import com.fenbenor.library.view.EEditText;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.BeanHouseSearch;
import com.obbedex.easyhouse.bean.Houselabel;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.FlowLayout;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.util.LabelBuilder;
import com.obbedex.easyhouse.util.LabelBuilder.ColorResPosition;
import com.obbedex.easyhouse.util.LabelUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentHouseSearch extends BaseFragment {
	private FlowLayout flowAreas;
	/**
	 * Kept as a field because the chip listener looks items up in it by the tapped index.
	 */
	List<Housereadily> areas;
	List<Houselabel> houselabels;
	private FlowLayout labels;
	private BeanHouseSearch beanHouseSearch;
	private EEditText projectName;
	private EEditText beginRoomNum;
	private EEditText endRoomNum;
	private EEditText beginPrice;
	private EEditText endPrice;
	private Spinner type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_housereadily_search, container, false);
		// The bean's lists start empty so the toggle handlers can add and remove without null
		// checks.
		beanHouseSearch = new BeanHouseSearch();
		beanHouseSearch.setHouselabels(new ArrayList<Houselabel>());
		beanHouseSearch.setSmallAreas(new ArrayList<Housereadily>());
		findAndSetView(view);
		return view;
	}

	private void findAndSetView(View view) {
		flowAreas = (FlowLayout) view.findViewById(R.id.areas);
		labels = (FlowLayout) view.findViewById(R.id.labels);
		RadioGroup rentOrSellRG = (RadioGroup) view.findViewById(R.id.rentOrSellRG);
		projectName = (EEditText) view.findViewById(R.id.projectName);
		beginRoomNum = (EEditText) view.findViewById(R.id.beginRoomNum);
		endRoomNum = (EEditText) view.findViewById(R.id.endRoomNum);
		beginPrice = (EEditText) view.findViewById(R.id.beginPrice);
		endPrice = (EEditText) view.findViewById(R.id.endPrice);
		type = (Spinner) view.findViewById(R.id.type);
		rentOrSellRG.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rent:
					// Rent maps to stype 2 and sell to stype 1, and the price hints change to
					// match the chosen unit.
					beanHouseSearch.setStype(2);
					beginPrice.setHint("元/月");
					endPrice.setHint("元/月");
					break;
				case R.id.sell:
					beanHouseSearch.setStype(1);
					beginPrice.setHint("万");
					endPrice.setHint("万");
					break;
				default:
					break;
				}
			}
		});
		// Checking after the listener is attached makes it fire, so stype starts as 2 with rent
		// hints; checking first would leave stype unset.
		rentOrSellRG.check(R.id.rent);
		setAreaFlow();
		setLabelFlow();
		setSpinner();
	}

	private void setSpinner() {
		// Application of the Array to the Spinner
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_title, MyApplication.getInstanceContext().getResources().getStringArray(R.array.houseType));
		spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_list); // The drop down view
		type.setAdapter(spinnerArrayAdapter);
		type.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Spinner positions are zero-based but the bean's build type is one-based, e.g.
				// the third entry gives 3.
				beanHouseSearch.setBuildType(position + 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Picks the first entry so a build type of 1 is set without user input.
		type.setSelection(0);
	}

	private void setAreaFlow() {
		areas = DataOperation.getDistinctAreaNameInHouseReadily();
		LabelUtil.getInstance().inflateHousereadilySelectedLabels(activity, areas, flowAreas, new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (int) v.getTag();
				// Only TextView chips are toggled.
				if (position <= areas.size()&&(v instanceof TextView))
					clickAreaItem(areas.get(position), (TextView) v);
			}
		});
	}

	private void setLabelFlow() {
		// LID is reused as a selection flag: it is reset to 0 on every loaded label so all start
		// unselected, overwriting whatever value was loaded.
		houselabels = DataOperation.getDistinctLabelNames();
		for(Houselabel houselabel:houselabels){
			houselabel.setLID(0);
		}
		LabelUtil.getInstance().inflateHouseUnselectedLabels(activity, houselabels, labels, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the tag cannot be cast, the exception is printed and position stays 0, so the
				// first label is toggled.
				int position=0;
				try {
					position = (int) v.getTag();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (position <= houselabels.size()&&(v instanceof TextView))
					clickLabelItem(houselabels.get(position), (TextView) v);
			}
		});
	}

	private void clickLabelItem(Houselabel houselabel, TextView label) {
		// Flips between 0 and 1; the same object is added to or removed from the bean's list, and
		// the chip style follows the new state.
		if (houselabel.getLID() == 0) {
			houselabel.setLID(1);
			beanHouseSearch.getHouselabels().add(houselabel);
			setLabelStyle(label,ColorResPosition.HOUSE_UNSELECTED_SELECTOR);
		} else {
			houselabel.setLID(0);
			beanHouseSearch.getHouselabels().remove(houselabel);
			setLabelStyle(label,ColorResPosition.HOUSE_SELECTOR);
		}
	}

	private void setLabelStyle(TextView label, ColorResPosition colorResPosition) {
		LabelBuilder.getInstance().setLabelStyle(activity, label, colorResPosition);
	}

	private void clickAreaItem(Housereadily housereadily, TextView label) {
		// Same toggle as labels, with isEnable as the flag and the area style pair instead of the
		// selector pair.
		if (housereadily.getIsEnable()== 0) {
			housereadily.setIsEnable(1);
			beanHouseSearch.getSmallAreas().add(housereadily);
			setLabelStyle(label,ColorResPosition.HOUSE_UNSELECTED);
		} else {
			housereadily.setIsEnable(0);
			beanHouseSearch.getSmallAreas().remove(housereadily);
			setLabelStyle(label,ColorResPosition.HOUSE);
		}
	}

	/**
	 * Must be called after onCreateView, since the text fields are found there; chip, radio and
	 * spinner choices are already in the bean, only the typed fields are read here.
	 */
	public List<Housereadily> search() {
		beanHouseSearch.setBeginPrice(EDataFormat.getDoubleFromString(beginPrice.getText().toString()));
		beanHouseSearch.setEndPrice(EDataFormat.getDoubleFromString(endPrice.getText().toString()));
		beanHouseSearch.setBeginRoomNum(EDataFormat.getIntFromString(beginRoomNum.getText().toString()));
		beanHouseSearch.setEndRoomNum(EDataFormat.getIntFromString(endRoomNum.getText().toString()));
		beanHouseSearch.setProjectName(EDataFormat.getStringFromString(projectName.getText().toString()));
		
		return DataOperation.getHousereadiliesByBeanHouseSearch(beanHouseSearch);
	}
}
