/*
 * Lets the user edit the label list of a house being created, working directly on the static list
 * held by ActivityHouseCreate, so every add or remove is seen by that activity. On first creation
 * it seeds a fixed set of default labels into the database once, then fills two flow layouts: a
 * palette of distinct label names read from the database, whose taps append to the shared list,
 * and the current selection, whose taps remove from it. A dialog lets the user type a new label,
 * which is added unless a label with the same name is already selected. On detach the host is told
 * to refresh its labels.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.EViewControl;
import com.fenbenor.library.view.EEditText;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityHouseCreate;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.base.StaticData;
import com.obbedex.easyhouse.bean.AppLog;
import com.obbedex.easyhouse.bean.Houselabel;
import com.obbedex.easyhouse.custom.FlowLayout;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.util.LabelUtil;
import com.obbedex.easyhouse.util.ToastUtil;
import com.obbedex.easyhouse.util.ValueUtil;

import java.util.List;

/**
 * Both flow layouts are rebuilt from lists rather than updated in place, so every change to
 * houselabels must be followed by setFlowLayoutNow to keep the screen in step.
 */
public class FragmentHouseLabel extends BaseFragment {
	private FlowLayout item_common;
	private List<Houselabel> houselabels;
	private Dialog dialog;
	private FlowLayout item_now;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		view = inflater.inflate(R.layout.fragment_house_label, container, false);
		// Only the reference is copied, so houselabels and ActivityHouseCreate.houselabels are the
		// same list object and edits here need no extra hand-back.
		houselabels=ActivityHouseCreate.houselabels;
		// Seeding must run before findAndSetView, because setFlowLayoutCommon reads label names
		// from the database and on a first run would otherwise find none.
		installDataBase();
		findAndSetView(view);
		return view;
	}

	/**
	 * Seeds the default labels only when the lookup for AppLog rows with action 'installLabels'
	 * returns no valid list, and then writes that row so the labels are seeded only once.
	 */
	private void installDataBase() {
		List<AppLog> appLogs = MyApplication.getFinalDb().findAllByWhere(AppLog.class, " action = 'installLabels' ");
		if (!EFormatCheck.isValidList(appLogs)) {
			// One Houselabel object is renamed and passed to save for each default name in turn.
			Houselabel houselabel = new Houselabel();

		houselabel.setLabelName("红本在手");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("学位房");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("低总价");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("满五唯一");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("地铁房");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("小户型");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("房产证满五年");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("中式风格");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("景观房");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("不限购");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("首层花园");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("学区房");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("商住两用");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("送车库");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("欧式风格");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("随时看房");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("免费停车");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("紧临地铁");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("免中介费");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("精装婚房");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("学校周边");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("无隔断");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("可注册");
		MyApplication.getFinalDb().save(houselabel);
		houselabel.setLabelName("可办公");
		MyApplication.getFinalDb().save(houselabel);
			// The marker row is saved only after every label save has returned, so if a save
			// throws, no marker exists and seeding is tried again next time.
			AppLog appLog = new AppLog();
			appLog.setAction("installLabels");
			MyApplication.getFinalDb().save(appLog);
		}
	}

	private void findAndSetView(View view) {
		item_common = (FlowLayout) view.findViewById(R.id.item_common);
		item_now = (FlowLayout) view.findViewById(R.id.item_now);
		// This fragment is the listener for the add button; the click is routed through onClick
		// below.
		view.findViewById(R.id.addLabel).setOnClickListener(this);
		setFlowLayoutCommon();
		setFlowLayoutNow();
	}

	/**
	 * Each chip's tag must hold an Integer index into houselabels for the int cast to work; after
	 * a removal the row is rebuilt so indexes line up again, e.g. removing index 1 from [A,B,C]
	 * leaves [A,C] and C is then tagged 1.
	 */
	private void setFlowLayoutNow() {
		LabelUtil.getInstance().inflateHouseLabels(activity, houselabels, item_now, new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (int) v.getTag();
				Houselabel item = ValueUtil.getItem(houselabels, position);
				houselabels.remove(item);
				setFlowLayoutNow();
			}
		});
	}

	private void setFlowLayoutCommon() {
		// labelList is final so the listener can capture it; the palette is built once and is not
		// redrawn when the selection changes.
		final List<Houselabel> labelList=DataOperation.getDistinctLabelNames();
		LabelUtil.getInstance().inflateHouseUnselectedLabels(activity, labelList, item_common, new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (int) v.getTag();
				Houselabel item = ValueUtil.getItem(labelList, position);
				// contains relies on Houselabel's equals, so whether a same-name label counts as a
				// duplicate depends on that method, while the dialog path compares names
				// explicitly.
				if(!houselabels.contains(item))
				houselabels.add(item);
				setFlowLayoutNow();
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addLabel:
			dialogShow();
			break;
		default:
			break;
		}
	}
	private void dialogShow() {		
		// The previous dialog is passed to setDialogNull before the field is overwritten, so
		// repeated taps on the add button replace it.
		EViewControl.setDialogNull(dialog);		
		dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(R.layout.dialog_add_label);
		final EEditText mEditText = (EEditText) dialog.findViewById(R.id.edit);	
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {			
				EViewControl.setDialogNull(dialog);
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {				
				String   newLabel = mEditText.getText().toString();	
				// Input that fails isValidString leaves the dialog open and shows a toast instead.
				if(EFormatCheck.isValidString(newLabel)){
					EViewControl.setDialogNull(dialog);			
					Houselabel houselabel=new Houselabel();
					houselabel.setLabelName(mEditText.getText().toString());
					boolean hasAdded=false;
					// Linear scan by exact name; e.g. confirming a name already in the selection
					// leaves the list unchanged but still redraws it. The new label only enters
					// the shared list and is not saved to the database here.
					for(int j=0;j<houselabels.size();j++){
						Houselabel nhouselabel=houselabels.get(j);
						if(nhouselabel.getLabelName().equals(houselabel.getLabelName())){
							hasAdded=true;
							break;
						}
					}
					if(!hasAdded){
						houselabels.add(houselabel);
					}
					setFlowLayoutNow();
				}else{					
					ToastUtil.showMessage("请输入新标签");
				}			
			}
		});
		// Touches outside the dialog do not dismiss it; the cancel and confirm buttons close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onDetach() {
		super.onDetach();	
		// Tells the host through the callback with code REFRESH_LABELS and no data.
		mCallback.onArticleSelected(null,StaticData.REFRESH_LABELS);
	}

}
