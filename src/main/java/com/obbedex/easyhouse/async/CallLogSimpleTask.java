/*
 * Loads the device call log on a background worker and hands it to BaseSimpleTask, which copies it
 * into the fragment's list and refreshes the fragment once the task finishes.
 */
package com.obbedex.easyhouse.async;

import android.app.Activity;

import com.obbedex.easyhouse.async.base.BaseSimpleTask;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.CallLogBean;
import com.obbedex.easyhouse.util.CallLogUtil;

import java.util.List;

public class CallLogSimpleTask extends BaseSimpleTask<CallLogBean> {

	private final Activity activity;

	public CallLogSimpleTask(Activity activity, BaseFragment fragment,
			List<CallLogBean> list) {
		super(fragment, list);
		this.activity = activity;
	}

	@Override
	protected List<CallLogBean> doInBackground() {
		return CallLogUtil.getAllCallLog(activity);
	}
}
