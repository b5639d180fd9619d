/*
 * Lets the user set targets for a challenge with five sliders, shows the points reward those
 * targets would earn, and sends the targets to the server. The four target sliders and the days
 * slider each store their position in a field, update a label and recompute the reward on the
 * submit button. getdata loads the saved task when the view is built and moves the sliders to
 * match, which runs the same listeners. postdata checks the fields and posts them, moving
 * ActivityTask to page 2 only on a success status; both calls share ActivityTask.instance's
 * progress dialog.
 */
package com.obbedex.easyhouse.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.EGson;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityCustomerCreate;
import com.obbedex.easyhouse.act.ActivityTask;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Task;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.ToastUtil;

import java.util.Arrays;

@SuppressLint("ValidFragment")
public class FragmentTask_Seting extends BaseFragment{

	
	
	TextView lrfy;
	TextView lrky;
	TextView txgj;
	TextView fxfy;
	TextView tzts;
	public TextView task_submit;
	public SeekBar seekbar_self1;
	public SeekBar seekbar_self2;
	public SeekBar seekbar_self3;
	public SeekBar seekbar_self4;
	public SeekBar seekbar_self5;

	/**
	 * Slider values read by printRewardRole and postdata; taskCount holds the mapped day count,
	 * not the raw slider position.
	 */
	public Integer taskHouse = 0;
	public Integer taskCustomer = 0;
	public Integer taskFollow = 0;
	public Integer taskShare = 0;
	public Integer taskCount = 0;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_task_seting, null);
		initview(view);
		return view;
	}
	

	public void initview(View convertView) {
		
		lrfy = (TextView)convertView.findViewById(R.id.lrfy);
		lrky = (TextView)convertView.findViewById(R.id.lrky);
		txgj = (TextView)convertView.findViewById(R.id.txgj);
		fxfy = (TextView)convertView.findViewById(R.id.fxfy);
		tzts = (TextView)convertView.findViewById(R.id.tzts);	

		seekbar_self1 = (SeekBar)convertView.findViewById(R.id.seekbar_self1);
		seekbar_self1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Each change recomputes the reward label, so the button text always reflects all
				// five current values.
				taskHouse = seekbar_self1.getProgress();
				lrfy.setText(taskHouse + "+");
				printRewardRole();
			}
		});
		
		seekbar_self2 = (SeekBar)convertView.findViewById(R.id.seekbar_self2);
		seekbar_self2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				taskCustomer = seekbar_self2.getProgress();
				lrky.setText(taskCustomer + "+");
				printRewardRole();
			}
		});
		
		seekbar_self3 = (SeekBar)convertView.findViewById(R.id.seekbar_self3);
		seekbar_self3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				taskFollow = seekbar_self3.getProgress();
				txgj.setText(taskFollow + "+");
				printRewardRole();
			}
		});
		
		seekbar_self4 = (SeekBar)convertView.findViewById(R.id.seekbar_self4);
		seekbar_self4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				taskShare = seekbar_self4.getProgress();
				fxfy.setText(taskShare + "+");
				printRewardRole();
			}
		});
		
		seekbar_self5 = (SeekBar)convertView.findViewById(R.id.seekbar_self5);
		seekbar_self5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Positions 0..3 are mapped to day counts; any other position keeps its raw
				// progress value.
				taskCount = seekbar_self5.getProgress();
				switch (seekbar_self5.getProgress()){
				case 0: taskCount = 0; break;
				case 1: taskCount = 9; break;
				case 2: taskCount = 16; break;
				case 3: taskCount = 25; break;
				}
				tzts.setText(taskCount+ "+");
				printRewardRole();
			}
		});
		
		task_submit = (TextView)convertView.findViewById(R.id.task_submit);
		task_submit.setText("接受挑战，赢积分");
		task_submit.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			postdata();
		}
	});
		// Loading runs after every listener is attached, so the sliders moved by the reply also
		// refresh their labels and the reward.
		getdata();
	}

	
	public void getdata() {
		// The dialog belongs to ActivityTask.instance, so that activity must exist before this
		// fragment builds its view.
		ActivityTask.instance.progressDialog.show();
		ApiSet.signinList(new MAjaxCallBack(){
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// result is read after super.onSuccess(t); an invalid string shows a network error
				// toast and closes the dialog before any parsing.
				if (!EFormatCheck.isValidString(result)) {
					ToastUtil.showMessage("网络异常");
					ActivityTask.instance.progressDialog.dismiss();
					return;
				}
				Task task = (Task) EGson.getObject(result, Task.class);
				ActivityTask.instance.progressDialog.dismiss();
				// Status 1 means success; any other status only shows the server's message and
				// leaves the sliders unchanged.
				if (task.getStatus()==1) {
					seekbar_self1.setProgress(task.getTaskHouse());
					seekbar_self2.setProgress(task.getTaskCustomer());
					seekbar_self3.setProgress(task.getTaskFollow());
					seekbar_self4.setProgress(task.getTaskShare());
					// the slider's positions 0..3 stand for 0, 9, 16 and 25 days
					seekbar_self5.setProgress(Arrays.asList(0, 9, 16, 25).indexOf(task.getTaskCount()));
				} else ToastUtil.showMessage(task.getMsg());
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ActivityTask.instance.progressDialog.dismiss();
			}
		});
	}
	
	/**
	 * 施加任务
	 */
	private void postdata() {
		// The sum of the four targets must be non-zero and a day count must be chosen, otherwise a
		// toast asks for the missing value and nothing is sent.
		double level = taskHouse + taskCustomer + taskFollow + taskShare;
		int time = taskCount;
		if(level == 0 )
			ToastUtil.showMessage("请设置任务数");
		else if ( time ==0 )
			ToastUtil.showMessage("请设置挑战天数");
		else {
			ActivityTask.instance.progressDialog.show();
			// Arguments go in the order count, house, customer, share, follow, which is not the
			// field order; keep it in step with ApiSet.addTask.
			ApiSet.addTask(taskCount, taskHouse, taskCustomer, taskShare, taskFollow, new MAjaxCallBack(){
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					if (!EFormatCheck.isValidString(result)) {
						ToastUtil.showMessage("网络异常");
						ActivityTask.instance.progressDialog.dismiss();
						return;
					}
					Task task = (Task) EGson.getObject(result, Task.class);
					if (task.getStatus() != 1) {
						ToastUtil.showMessage(task.getMsg());
						ActivityTask.instance.progressDialog.dismiss();
						return;
					}
					// Only a reply with a success status moves to page 2.
					ActivityTask.instance.onArticleSelected(null, 2);
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					ActivityTask.instance.progressDialog.dismiss();
				}
			});			
		}
	}
	
	public void toSkill(){
		Intent toSkill = new Intent(activity, ActivityCustomerCreate.class);
		startActivity(toSkill);
	}
	
	/**
	 * 输出奖励分数
	 */
	private void printRewardRole() {
		// With level 1 and time 9: levelReward = 0.5/1.02^0.5 + 0.5/1.02 ≈ 0.985, timeReward = sum
		// of 1/0.972^i for i = 1..9 ≈ 10.40, so reward = (int)(0.985 × 10.40 + 18 + 2) = 30.
		double level = taskHouse + taskCustomer + taskFollow + taskShare;
		int time = taskCount;
		int reward = 0;
		// When either value is 0 the loops add nothing and reward stays 0, so the label shows 0
		// points.
		if(time == 0 || level == 0)
			task_submit.setText("接受挑战，赢"+reward+"积分");
		
		double levelReward = 0; //任务难度奖励，即level为发放此挑战浏览任务数对应的分数点。
		double timeReward = 0; //挑战天数奖励，即time作为总基数为固定值时对应的分数点。

		// Steps of 0.5 always reach an integer level exactly, so the j == level branch runs once,
		// at the last step.
		for(double j = 0.5; j<=level; j=j+0.5){
			levelReward = levelReward + (0.5/Math.pow(1.02, j));
			
			if(j==level){
				System.out.println("任务难度设定为["+level+"]时:");
				for(int i=1 ; i<=time ; i++){
					timeReward = timeReward + (1/Math.pow(0.972, i));
					
					if(i==time){
						// The day loop ends at i == time, so i × 2 is twice the day count; the
						// total is cut to an int.
						reward = (int)(levelReward * timeReward + i * 2 + level *2);
						System.out.println("坚持["+i+"]天完成度达到一半以上分值为["+reward+"]");
					}
				}
			}
		}
		
		
		task_submit.setText("接受挑战，赢"+reward+"积分");
		
	}
	
}
