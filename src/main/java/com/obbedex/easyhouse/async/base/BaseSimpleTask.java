/*
 * Base for background tasks that load a list. Subclasses implement doInBackground, and on
 * completion the result replaces the contents of the caller's list in place before the fragment is
 * told to redraw.
 */
package com.obbedex.easyhouse.async.base;

import com.fenbenor.library.EFormatCheck;
import com.obbedex.easyhouse.base.BaseFragment;
import com.litesuits.android.async.SimpleTask;

import java.util.List;

public abstract class BaseSimpleTask<T> extends SimpleTask<List<T>> {

	protected BaseFragment fragment;
	private List<T> list;

	public BaseSimpleTask(BaseFragment fragment, List<T> list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	protected void onPostExecute(List<T> result) {
		// Clearing first means an empty or rejected result leaves the list empty rather than
		// showing stale entries.
		list.clear();
		if (EFormatCheck.isValidList(result)) {
			list.addAll(result);
		}
		fragment.refreshView();
	}

}
