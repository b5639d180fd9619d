package com.obbedex.easyhouse.library.adapter;

import com.obbedex.easyhouse.activity.ActivityContacts;
import com.obbedex.easyhouse.adapter.AdapterContacts;
import com.obbedex.easyhouse.bean.ContactBean;

import java.util.List;

/** The phone contacts page of ActivityContacts: B's contact rows (name, number). */
public class ContactAdapter extends AdapterContacts {
	public ContactAdapter(ActivityContacts activity, List<ContactBean> contacts) {
		super(activity, contacts);
	}
}
