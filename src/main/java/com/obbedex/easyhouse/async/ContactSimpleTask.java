/*
 * Reads all phone contacts off the UI thread, strips dashes from each number, drops duplicates and
 * nulls, and returns the rest sorted. BaseSimpleTask then puts that list into the fragment's list
 * and refreshes the fragment.
 */
package com.obbedex.easyhouse.async;

import android.app.Activity;

import com.obbedex.easyhouse.async.base.BaseSimpleTask;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.ContactBean;
import com.obbedex.easyhouse.util.ContactsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactSimpleTask extends BaseSimpleTask<ContactBean> {

	private final Activity activity;

	public ContactSimpleTask(Activity activity, BaseFragment fragment,
			List<ContactBean> list) {
		super(fragment, list);
		this.activity = activity;
	}

	@Override
	protected List<ContactBean> doInBackground() {
		return getContacts();
	}

	private List<ContactBean> getContacts() {
		List<ContactBean> contacts = ContactsUtil.getAllContacts(activity);
		for (ContactBean bean : contacts) {
			// Skips null entries; they are dropped before sorting.
			if (bean == null) {
				continue;
			}
			// Normalises each number, for example "12-34" becomes "1234", so two entries that
			// differ only in dash placement can count as equal in the set below.
			bean.setPhoneNumber(bean.getPhoneNumber().replaceAll("-", ""));
		}
		// Duplicates are judged by ContactBean's equals and hashCode. The set does not keep the
		// original order, so the sort below imposes ContactBean's natural ordering instead.
		Set<ContactBean> set = new HashSet<ContactBean>();
		set.addAll(contacts);
		set.remove(null);
		List<ContactBean> list = new ArrayList<ContactBean>();
		list.addAll(set);
		Collections.sort(list);
		return list;
	}
}
