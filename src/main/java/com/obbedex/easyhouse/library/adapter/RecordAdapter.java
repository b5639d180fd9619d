package com.obbedex.easyhouse.library.adapter;

import com.obbedex.easyhouse.activity.ActivityContacts;
import com.obbedex.easyhouse.adapter.AdapterCallLog;
import com.obbedex.easyhouse.bean.CallLogBean;

import java.util.List;

/** The call-log page of ActivityContacts: B's call-log rows (name, number, call type icon). */
public class RecordAdapter extends AdapterCallLog {
	public RecordAdapter(ActivityContacts activity, List<CallLogBean> records) {
		super(activity, records);
	}
}
