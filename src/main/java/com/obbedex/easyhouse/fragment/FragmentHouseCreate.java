/*
 * Drives the form for creating or editing a house listing, reading from and writing into the
 * Housereadily object and label list held in static fields of ActivityHouseCreate. onCreateView
 * wires the spinners, the area pickers and the labels, then installView copies an existing record
 * into the fields when its id is non-zero. Spinner listeners write each choice into the shared
 * object as it fires, while text fields are copied in only by installHousereadily when
 * addHousereadily or editHousereadily runs. Typing a project name starts a GetTips task whose
 * server reply fills the autocomplete list, and picking a suggestion sets the project id, title,
 * description and areas. After a save with status 1, the returned record is stored locally, the
 * list screens are refreshed and the activity closes.
 */
package com.obbedex.easyhouse.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenbenor.library.EDataFormat;
import com.fenbenor.library.EFormat;
import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.EGson;
import com.fenbenor.library.view.EEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityHouseCreate;
import com.obbedex.easyhouse.adapter.AdapterProject;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.BeanArea;
import com.obbedex.easyhouse.bean.BeanProjects;
import com.obbedex.easyhouse.bean.BeanProjects.Project;
import com.obbedex.easyhouse.bean.Houselabel;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.FlowLayout;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.FragmentUtil;
import com.obbedex.easyhouse.util.LabelUtil;
import com.obbedex.easyhouse.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentHouseCreate extends BaseFragment {
	private FlowLayout labels;
	private EEditText title, description;
	private EEditText name, mobile, phone;
	private EEditText unit, roomNum, hallNum, area, key;
	private EEditText price;
	private Spinner orientation, type, fitment, furnitureOrProperty;
	private ImageButton editLabel;
	private AutoCompleteTextView projectName;
	private TextView furnitureOrPropertyTitle;
	private LayoutInflater layoutInflater;

	private LinearLayout areaLayout;

	private Spinner bigArea, smallArea;
	private ScrollView scrollView;

	/**
	 * Each names list is index-aligned with its BeanArea list, so spinner position i shows the
	 * name of entry i and maps to that entry's id. setAreaSpinner and setSmallAreaSpinner replace
	 * these lists.
	 */
	List<BeanArea> bigAreas = new ArrayList<BeanArea>();
	List<BeanArea> smallAreas = new ArrayList<BeanArea>();
	List<String> bigAreaNames = new ArrayList<String>();
	List<String> smallAreaNames = new ArrayList<String>();

	/**
	 * Assigned in dataPrepare from ActivityHouseCreate's static fields; spinner listeners and
	 * installHousereadily write straight into this object, and the save methods send it.
	 */
	Housereadily housereadily;
	List<Houselabel> houselabels;

	private AdapterProject adapter;

	/**
	 * The last text that GetTips sent as a query; if the same text comes in again, no request is
	 * made.
	 */
	private String lastText;

	/**
	 * Replaced by each GetTips reply in the same order as the suggestion strings, so the click
	 * position in projectName indexes it directly.
	 */
	private List<Project> projects;// 输入楼盘名称后的项目列表

	/**
	 * Set before installView puts the stored project name into projectName, so the
	 * afterTextChanged that follows keeps the project id and sends no tip request. The watcher
	 * then resets it on that first change.
	 */
	private boolean isLoading = false;// 是否是数据填充状态

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.fragment_house_create, container,
				false);

		// The order matters: dataPrepare must run first because findView (through setAreaSpinner)
		// and setView's stype switch read housereadily. installView runs last because it needs
		// every view and the loaded area lists.
		dataPrepare();
		findView(view);
		setView();
		setLabels();
		installView();
		return view;
	}

	private void dataPrepare() {
		housereadily = ActivityHouseCreate.housereadily;
		houselabels = ActivityHouseCreate.houselabels;
		layoutInflater = ActivityHouseCreate.layoutInflater;
	}

	private void installView() {
		// stype 1 is the sale case, with the price in units of 10,000 and the property-right
		// spinner. Every other value gets the furniture title and a price in plain units.
		if (housereadily.getStype() == 1) {
			furnitureOrPropertyTitle.setText("产　　权");
			price.setHint("单位:万");
		} else {
			furnitureOrPropertyTitle.setText("家　　私");
			price.setHint("单位:元");
		}
		if (housereadily.getId() != 0) {
			// 修改首先加载小区之外信息
			isLoading = true;
			projectName.setText(housereadily.getProjectName());
			// buildType is stored 1-based and the spinner is 0-based, matching the position + 1 in
			// setView; buildType 3 selects position 2.
			type.setSelection(housereadily.getBuildType() - 1);
			// price
			int intPrice = (int) housereadily.getTotalPrice();
			if (housereadily.getStype() == 1) {
				// 出售
				intPrice = intPrice / 10000;
			}
			price.setText(EDataFormat
					.getViewString(Integer.valueOf(intPrice)));
			title.setText(EDataFormat.getViewString(housereadily.getTitle()));
			description.setText(EDataFormat.getViewString(housereadily
					.getDescription()));
			name.setText(EDataFormat.getViewString(housereadily.getOwnerName()));
			mobile.setText(EDataFormat.getViewString(housereadily
					.getOwnerMobile()));
			phone.setText(EDataFormat.getViewString(housereadily
					.getOwnerPhone()));
			unit.setText(EDataFormat.getViewString(housereadily.getUnit()));
			roomNum.setText(EDataFormat.getViewString(Integer
					.valueOf(housereadily.getRoomNum())));
			hallNum.setText(EDataFormat.getViewString(Integer
					.valueOf(housereadily.getHallNum())));
			area.setText(EDataFormat.getViewString(Integer
					.valueOf(EDataFormat.getIntFromString(housereadily
							.getArea() + ""))));
			key.setText(EDataFormat.getViewString(housereadily.getKeyer()));
			// Orientation, fitment, houseRight and furn are stored as raw spinner positions with
			// no offset, as their setView listeners write position unchanged.
			orientation.setSelection(housereadily.getTowards());
			fitment.setSelection(housereadily.getFitment());
			if (housereadily.getStype() == 1) {
				// 出售
				furnitureOrProperty.setSelection(housereadily.getHouseRight());
			} else {
				furnitureOrProperty.setSelection(housereadily.getFurn());

			}

			// area
			// 如果projectId合法隐藏行政区域字段
			if (EFormatCheck.isValidId(housereadily.getProjectId())) {
				areaLayout.setVisibility(View.GONE);
			}
			// 设置bigareaCode和smallareaCode
			if (EFormatCheck.isValidId(housereadily.getBigAreaCode() + "")) {
				// A linear search maps the stored code to a spinner index; if nothing matches, the
				// current selection stays. Selecting a big area fires its listener, which reloads
				// the small-area list.
				for (int i = 0; i < bigAreas.size(); i++) {
					BeanArea beanArea = bigAreas.get(i);
					if (beanArea.getId() == housereadily.getBigAreaCode()) {
						bigArea.setSelection(i);
						break;
					}
				}
			}

			if (EFormatCheck.isValidId(housereadily.getSmallAreaCode() + "")) {
				for (int i = 0; i < smallAreas.size(); i++) {
					BeanArea beanArea = smallAreas.get(i);
					if (beanArea.getId() == housereadily.getSmallAreaCode()) {
						smallArea.setSelection(i);
						break;
					}
				}
			}
		}
		// Returns the form to the top after it is filled.
		scrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		setActionBarColor("#FFD5CA6A");

	}

	private void findView(View view) {
		scrollView = (ScrollView) view.findViewById(R.id.contentLayout);
		furnitureOrPropertyTitle = (TextView) view
				.findViewById(R.id.furnitureOrPropertyTitle);
		editLabel = (ImageButton) view.findViewById(R.id.editLabel);
		editLabel.setOnClickListener(this);
		type = (Spinner) view.findViewById(R.id.type);
		orientation = (Spinner) view.findViewById(R.id.orientation);
		fitment = (Spinner) view.findViewById(R.id.fitment);
		furnitureOrProperty = (Spinner) view
				.findViewById(R.id.furnitureOrProperty);
		// 地区
		bigArea = (Spinner) view.findViewById(R.id.bigArea);
		// setAreaSpinner below needs bigArea, smallArea and housereadily to be set already.
		smallArea = (Spinner) view.findViewById(R.id.smallArea);
		areaLayout = (LinearLayout) view.findViewById(R.id.areaLayout);
		setAreaSpinner();
		name = (EEditText) view.findViewById(R.id.name);
		mobile = (EEditText) view.findViewById(R.id.mobile);
		phone = (EEditText) view.findViewById(R.id.phone);
		unit = (EEditText) view.findViewById(R.id.unit);
		roomNum = (EEditText) view.findViewById(R.id.roomNum);
		hallNum = (EEditText) view.findViewById(R.id.hallNum);
		area = (EEditText) view.findViewById(R.id.area);
		key = (EEditText) view.findViewById(R.id.key);
		price = (EEditText) view.findViewById(R.id.priceEditText);
		title = (EEditText) view.findViewById(R.id.title);
		description = (EEditText) view.findViewById(R.id.description);
		projectName = (AutoCompleteTextView) view
				.findViewById(R.id.projectName);
		projectName.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A chosen project carries its own areas, so the manual area picker is hidden.
				areaLayout.setVisibility(View.GONE);
				// position indexes projects from the same GetTips reply that built the adapter's
				// strings.
				Project project = projects.get(position);
				housereadily.setProjectId(project.getProjectId());
				housereadily.setProjectName(project.getName());
				title.setText(project.getName());

				// 对于小区赋值标题和说明
				description.setText("[介 绍]:" + project.getDescription());

				// 对于小区赋值大小商圈
				if (project.getAreaId() != 0) {
					// areaId不能为0
					housereadily.setSmallAreaCode(project.getSubAreaId());
					// The same index search as in installView: the matching big area is selected,
					// which reloads small areas, and then the project's sub-area is looked up in
					// smallAreas.
					for (int i = 0; i < bigAreas.size(); i++) {
						BeanArea beanArea = bigAreas.get(i);
						if (beanArea.getId() == project.getAreaId()) {
							bigArea.setSelection(i);
							break;
						}
					}

					for (int i = 0; i < smallAreas.size(); i++) {
						BeanArea beanArea = smallAreas.get(i);
						if (beanArea.getId() == project.getSubAreaId()) {
							smallArea.setSelection(i);
							break;
						}
					}
				}

			}
		});

		labels = (FlowLayout) view.findViewById(R.id.labels);
	}

	public void setLabels() {
		// Renders the current houselabels into the FlowLayout through LabelUtil.
		LabelUtil.getInstance().inflateHouseLabels(activity, houselabels,
				labels);
	}

	private void setAreaSpinner() {
		// Big areas are the children of the logged-in user's city code, read from the local
		// DataOperation store.
		bigAreas = DataOperation.getAreasByParentId(MyApplication.getUser_2()
				.getCityCode());
		bigAreaNames = new ArrayList<String>();
		for (int i = 0; i < bigAreas.size(); i++) {
			bigAreaNames.add(bigAreas.get(i).getName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.spinner_title, bigAreaNames);
		adapter.setDropDownViewResource(R.layout.spinner_drop_down_list);
		bigArea.setAdapter(adapter);

		// A big-area selection stores its code and reloads the small-area list, which keeps the
		// stored small area if it is in the new list and otherwise selects the first entry.
		bigArea.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				int big = bigAreas.get(position).getId();
				housereadily.setBigAreaCode(big);
				setSmallAreaSpinner(big);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Starts on the first big area; its listener stores that code and loads the matching small
		// areas.
		bigArea.setSelection(0);
	}

	private void setSmallAreaSpinner(int code) {
		// Small areas are looked up by the big-area code passed as a string.
		smallAreas = DataOperation.getAreasByParentId(code + "");
		smallAreaNames = new ArrayList<String>();
		for (int i = 0; i < smallAreas.size(); i++) {
			smallAreaNames.add(smallAreas.get(i).getName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.spinner_title, smallAreaNames);
		adapter.setDropDownViewResource(R.layout.spinner_drop_down_list);
		this.smallArea.setAdapter(adapter);
		smallArea.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				housereadily.setSmallAreaCode(smallAreas.get(position).getId());
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Keeps the stored small area if it is in the new list. For example, a stored code found
		// at index 3 selects 3. If it is absent, index 0 is selected, and the listener then
		// overwrites smallAreaCode with the first entry's id.
		int selection = 0;
		for (int i = 0; i < smallAreas.size(); i++) {
			if (smallAreas.get(i).getId() == housereadily.getSmallAreaCode()) {
				selection = i;
				break;
			}
		}
		smallArea.setSelection(selection);

	}

	private void setView() {
		setSpinner(type, R.array.houseType, new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stored 1-based; position 0 becomes buildType 1.
				housereadily.setBuildType(position + 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		type.setSelection(0);

		setSpinner(orientation, R.array.towards, new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				housereadily.setTowards(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		setSpinner(fitment, R.array.fitment, new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				housereadily.setFitment(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Only stype 1 (property right) and stype 2 (furniture) give furnitureOrProperty an
		// adapter; any other value leaves it without one.
		switch (housereadily.getStype()) {
		case 1:
			setSpinner(furnitureOrProperty, R.array.houseRight,
					new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							housereadily.setHouseRight(position);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
			break;
		case 2:
			setSpinner(furnitureOrProperty, R.array.furn,
					new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							housereadily.setFurn(position);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			break;
		}

		// 输入框监听
		projectName.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				// This skips exactly one change, the one caused by installView filling in the
				// saved name.
				if (isLoading) {
					isLoading = false;
				} else {
					String newText = s.toString();
					areaLayout.setVisibility(View.VISIBLE);
					housereadily.setProjectName(newText);
					// Typed text ends any link to a chosen project: the id is cleared and the area
					// picker is shown again, so areas come from the spinners until a suggestion is
					// picked.
					housereadily.setProjectId(null);
					new GetTips().execute(newText);
				}

			}
		});
	}

	/**
	 * Fills a spinner from a string-array resource and attaches the listener. Callers pass
	 * listeners that treat the position as the stored value, so each array's order is the value
	 * mapping.
	 */
	private void setSpinner(Spinner spinner, int array,
			OnItemSelectedListener onItemSelectedListener) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				activity,
				R.layout.spinner_title,
				MyApplication.getInstanceContext().getResources()
						.getStringArray(array));
		adapter.setDropDownViewResource(R.layout.spinner_drop_down_list);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(onItemSelectedListener);
	}

	/**
	 * The label button opens FragmentHouseLabel in the activity's container.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.editLabel:
			FragmentHouseLabel fragmentHouseLabel = new FragmentHouseLabel();
			FragmentUtil.addFragment(activity, R.id.container,
					fragmentHouseLabel);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		}
		return super.onMenuItemClick(item);
	}

	/**
	 * Copies text fields into housereadily just before sending. For a sale, price "150" becomes
	 * 1,500,000. Labels are stored both as a plain list and wrapped in a Houselabels inner
	 * instance, and setProperties names the two parts that are sent.
	 */
	private void installHousereadily() {
		housereadily.setProjectName(projectName.getText().toString());

		// price

		int mPrice = EDataFormat.getIntFromString(price.getText()
				.toString());
		if (housereadily.getStype() == 1) {
			// 出售万
			mPrice = mPrice * 10000;
		}
		housereadily.setTotalPrice(mPrice);
		housereadily.setTitle(title.getText().toString());
		housereadily.setDescription(description.getText().toString());
		housereadily.setOwnerName(name.getText().toString());
		housereadily.setOwnerMobile(mobile.getText().toString());
		housereadily.setOwnerPhone(phone.getText().toString());
		housereadily.setUnit(unit.getText().toString());

		housereadily.setRoomNum(EFormat.stringToInt(roomNum.getText()
				.toString()));
		housereadily
				.setHallNum(EFormat.stringToInt(hallNum.getText().toString()));
		housereadily.setArea(EFormat.stringToInt(area.getText().toString()));
		housereadily.setKeyer(key.getText().toString());
		housereadily.setList_houselabels(houselabels);
		Housereadily.Houselabels chouselabels = housereadily.new Houselabels();
		chouselabels.setList(houselabels);
		housereadily.setHouseLabels(chouselabels);
		// 房源
		housereadily.setProperties("houseReadily,houseLabels");
	}

	/**
	 * Validation before sending: the project name must be non-blank and the price non-zero. Owner
	 * name and mobile must be given together or not at all; for example, a name with an empty
	 * mobile shows a message and returns. The landline phone is not checked.
	 */
	public void addHousereadily() {
		installHousereadily();

		if (!EFormatCheck.isValidString(housereadily.getProjectName())) {
			ToastUtil.showMessage("请输入小区名");
			return;
		} else if (housereadily.getTotalPrice() == 0) {
			ToastUtil.showMessage("请输入价格");
			return;
		}

		if (EFormatCheck.isValidString(housereadily.getOwnerMobile())
				|| EFormatCheck.isValidString(housereadily.getOwnerName())) {
			if (EFormatCheck.isValidString(housereadily.getOwnerName())
					&& EFormatCheck.isValidString(housereadily.getOwnerMobile())) {

			} else {
				ToastUtil.showMessage("请输入业主姓名和联系电话");
				return;
			}
		}

		ApiSet.addHousereadily(housereadily, new MAjaxCallBack() {

			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The response in result is parsed into a Housereadily whose msg is always shown.
				// Only status 1 saves the record locally, resets the list through its static
				// instance and closes the activity; otherwise the form stays open.
				Housereadily rHousereadily = (Housereadily) EGson.getObject(
						result, Housereadily.class);
				ToastUtil.showMessage(rHousereadily.getMsg());
				// 添加成功
				if (rHousereadily.getStatus() == 1) {
					// 添加数据库数据
					DataOperation.saveHouse(rHousereadily);
					// 刷新房源列表
					FragmentHouse_List.fragmentHouse_List.resetPager();
					activity.finish();
				}

			}
		});
	}

	/**
	 * Same validation as addHousereadily. On status 1 it also refreshes the detailed view of the
	 * listing being edited before closing.
	 */
	public void editHousereadily() {
		installHousereadily();

		if (!EFormatCheck.isValidString(housereadily.getProjectName())) {
			ToastUtil.showMessage("请输入小区名");
			return;
		} else if (housereadily.getTotalPrice() == 0) {
			ToastUtil.showMessage("请输入价格");
			return;
		}

		if (EFormatCheck.isValidString(housereadily.getOwnerMobile())
				|| EFormatCheck.isValidString(housereadily.getOwnerName())) {
			if (EFormatCheck.isValidString(housereadily.getOwnerName())
					&& EFormatCheck.isValidString(housereadily.getOwnerMobile())) {

			} else {
				ToastUtil.showMessage("请输入业主姓名和联系电话");
				return;
			}
		}
		ApiSet.editHousereadily(housereadily, new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Housereadily rHousereadily = (Housereadily) EGson.getObject(
						result, Housereadily.class);
				ToastUtil.showMessage(rHousereadily.getMsg());
				// 添加成功
				if (rHousereadily.getStatus() == 1) {
					// 添加数据库数据
					DataOperation.saveHouse(rHousereadily);
					// 刷新编辑界面的房源列表和您正在编辑的房源
					FragmentHouse_List.fragmentHouse_List.resetPager();
					FragmentHouse_Detailed.fragmentHouse_Detailed	.rePager();
					activity.finish();

				}
			}
		});
	}

	/**
	 * doInBackground only starts the request and returns null. The reply is handled in the
	 * callback, which replaces projects and the autocomplete adapter.
	 */
	class GetTips extends AsyncTask<String, android.R.integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String newTextString = params[0];
			// Text equal to the previous query sends no second request.
			if (!newTextString.equals(lastText)) {
				lastText = newTextString;
				ApiSet.getProjectTips(newTextString, new MAjaxCallBack() {

					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// The date pattern lets Gson parse date fields in the reply.
						Gson gson = new GsonBuilder().setDateFormat(
								"yyyy-MM-dd HH:mm:ss").create();
						BeanProjects beanProjects = gson.fromJson(result,
								BeanProjects.class);
						projects = beanProjects.getTableSet().getList();
						List<String> projectNames = new ArrayList<String>();
						// The names are built in projects order so that suggestion positions match
						// indexes in projects.
						for (int i = 0; i < projects.size(); i++) {
							Project project = projects.get(i);
							projectNames.add(project.getName());
						}
						String[] strings = projectNames
								.toArray(new String[projectNames.size()]);
						// A new adapter is built for every reply, so old suggestions are dropped.
						adapter = new AdapterProject(activity,
								android.R.layout.simple_dropdown_item_1line, strings);
						projectName.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}

				});
			}
			return null;
		}

	}
}
