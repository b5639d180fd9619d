/*
 * Builds a customer search form and turns its inputs into one BeanCustomerSearch that
 * DataOperation queries. The bean is created in onCreateView and filled in two ways. The radio
 * group, the spinner and the area labels write ctype, buildType and the smallAreas list as the
 * user taps. search() copies the typed name, room, price and area ranges in at call time. search()
 * therefore combines what the listeners last stored with the current text, and only works after
 * onCreateView has built the views and the bean.
 */
package com.obbedex.easyhouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenbenor.library.EDataFormat;
import com.fenbenor.library.view.EEditText;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.BeanCustomerSearch;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.custom.FlowLayout;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.util.LabelBuilder;
import com.obbedex.easyhouse.util.LabelUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentCustomerSearch extends BaseFragment {
	private Spinner type;
	private EEditText name;

	private EEditText beginRoomNum;
	private EEditText endRoomNum;

	private EEditText beginPrice;
	private EEditText endPrice;

	private EEditText beginArea;
	private EEditText endArea;

	private RadioGroup rentOrSellRG;

	private LinearLayout additional;

	private LayoutInflater layoutInflater;
	private LinearLayout areaLayout;
    
	private FlowLayout flowAreas;

	/**
	 * Shared by every listener and by search(); it is replaced only when onCreateView runs again.
	 */
	private BeanCustomerSearch beanCustomerSearch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_customer_search, container, false);
		layoutInflater = activity.getLayoutInflater();
		beanCustomerSearch = new BeanCustomerSearch();
		// Starts as an empty list so clickAreaItem can add and remove selected areas without a
		// null check.
		beanCustomerSearch.setSmallAreas(new ArrayList<Customer>());
		findAndSetView(view);
		return view;
	}

	private void findAndSetView(View v) {
		additional = (LinearLayout) v.findViewById(R.id.additional);
		areaLayout = (LinearLayout) v.findViewById(R.id.areaLayout);
		flowAreas = (FlowLayout) v.findViewById(R.id.areas);
		rentOrSellRG = (RadioGroup) v.findViewById(R.id.rentOrSellRG);

		name = (EEditText) v.findViewById(R.id.name);

		beginRoomNum = (EEditText) v.findViewById(R.id.beginRoomNum);
		endRoomNum = (EEditText) v.findViewById(R.id.endRoomNum);

		beginPrice = (EEditText) v.findViewById(R.id.beginPrice);
		endPrice = (EEditText) v.findViewById(R.id.endPrice);

		beginArea = (EEditText) v.findViewById(R.id.beginArea);
		endArea = (EEditText) v.findViewById(R.id.endArea);

		type = (Spinner) v.findViewById(R.id.type);

		rentOrSellRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each choice stores ctype 1, 2 or 3 in the bean. Choices 2 and 3 swap the price
				// hints between 元/月 and 万 and show the extra fields and area labels. Choice 1
				// hides both layouts and leaves the hints as they were.
				switch (checkedId) {
					case R.id.ctype2:
						beanCustomerSearch.setCtype(2);
						beginPrice.setHint("元/月");
						endPrice.setHint("元/月");
						additional.setVisibility(View.VISIBLE);
						areaLayout.setVisibility(View.VISIBLE);
						break;
					case R.id.ctype3:
						beanCustomerSearch.setCtype(3);
						beginPrice.setHint("万");
						endPrice.setHint("万");
						additional.setVisibility(View.VISIBLE);
						areaLayout.setVisibility(View.VISIBLE);
						break;
					case R.id.ctype1:
						beanCustomerSearch.setCtype(1);
						additional.setVisibility(View.GONE);
						areaLayout.setVisibility(View.GONE);
						break;
				}

			}
		});
		// Checked after the listener is attached, so the listener runs and the bean starts with
		// ctype 2 and its matching hints and visibility.
		rentOrSellRG.check(R.id.ctype2);

		setAreaFlow();

		setSpinner();
	}

	private void setSpinner() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_title, activity.getResources().getStringArray(R.array.houseType));
		adapter.setDropDownViewResource(R.layout.spinner_drop_down_list);
		type.setAdapter(adapter);
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// Spinner positions start at zero but buildType starts at one, so the first house
				// type (position 0) is stored as 1 and the third (position 2) as 3.
				beanCustomerSearch.setBuildType(position + 1);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		type.setSelection(0);
	}

	private void setAreaFlow() {
		// The area list is read from the database once, when the view is built; it is final so the
		// click listener can index into it.
		final List<Customer> areas = DataOperation.getDistinctAreaNameInCustomer();
		LabelUtil.getInstance().inflateCustomerSelectedLabels(activity, areas, flowAreas, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each label's tag is read as its Integer index into areas; the cast throws if the
				// tag holds another type.
				int position = (Integer) v.getTag();
				if (position <= areas.size() && v instanceof TextView) {
					clickAreaItem(areas.get(position), (TextView) v);
				}

			}
		});
	}

	private void setLabelStyle(TextView label, LabelBuilder.ColorResPosition colorResPosition) {
		LabelBuilder.getInstance().setLabelStyle(activity, label, colorResPosition);
	}

	/**
	 * Toggles one area. getIsEnable doubles as the selected flag on the shared Customer object, so
	 * the flag, the bean's smallAreas entry and the label style change together. A second tap
	 * passes the same instance to List.remove, which finds it by equals.
	 */
	private void clickAreaItem(Customer customer, TextView label) {
		if (customer.getIsEnable() == 0) {
			customer.setIsEnable(1);
			beanCustomerSearch.getSmallAreas().add(customer);
			setLabelStyle(label, LabelBuilder.ColorResPosition.CUSTOMER_UNSELECTED);
		} else {
			customer.setIsEnable(0);
			beanCustomerSearch.getSmallAreas().remove(customer);
			setLabelStyle(label, LabelBuilder.ColorResPosition.CUSTOMER);
		}
	}

	/**
	 * Parses the text fields into the bean through EDataFormat on every call, so edits made after
	 * an earlier search are picked up. ctype, buildType and smallAreas come from the listeners
	 * instead. Returns the list DataOperation builds from the bean.
	 */
	public List<Customer> search() {
		// 值传递
		beanCustomerSearch.setBeginPrice(EDataFormat.getDoubleFromString(beginPrice.getText().toString()));
		beanCustomerSearch.setEndPrice(EDataFormat.getDoubleFromString(endPrice.getText().toString()));

		beanCustomerSearch.setBeginRoomNum(EDataFormat.getIntFromString(beginRoomNum.getText().toString()));
		beanCustomerSearch.setEndRoomNum(EDataFormat.getIntFromString(endRoomNum.getText().toString()));

		beanCustomerSearch.setName(EDataFormat.getStringFromString(name.getText().toString()));

		beanCustomerSearch.setBeginArea(EDataFormat.getDoubleFromString(beginArea.getText().toString()));
		beanCustomerSearch.setEndArea(EDataFormat.getDoubleFromString(endArea.getText().toString()));

		List<Customer> result = DataOperation.getCustomersByBeanCustomerSearch(beanCustomerSearch);
		return result;
	}

}
