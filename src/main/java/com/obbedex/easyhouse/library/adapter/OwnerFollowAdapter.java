/*
 * Binds each FollowBean to a list_section row, using its title, text1, text2 and button1 ids for
 * the title, time, content and a delete button. Delete taps go to
 * ActivityHouseFollow_New.showDeleteConfirm with the row's follow-up, and CustomerFollowAdapter
 * reuses this binding unchanged.
 */
package com.obbedex.easyhouse.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.activity.ActivityHouseFollow_New;
import com.obbedex.easyhouse.library.bean.FollowBean;
import com.obbedex.easyhouse.library.util.StringUtils;

import java.util.List;

/** The owners' follow-ups of a house: time, title, content, and a delete button (none on the type "3" placeholder). */
public class OwnerFollowAdapter extends BaseAdapter {
	private ActivityHouseFollow_New activity;
	private List<FollowBean> follows;

	public OwnerFollowAdapter(ActivityHouseFollow_New activity, List<FollowBean> follows) {
		this.activity = activity;
		this.follows = follows;
	}

	@Override
	public int getCount() {
		return follows.size();
	}

	@Override
	public Object getItem(int position) {
		return follows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_section, parent, false);
		}
		final FollowBean follow = follows.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.title);
		title.setText(follow.getTitle());
		// The title view collapses when the title is empty, so rows without a title lose that
		// line.
		title.setVisibility(StringUtils.isNotEmpty(follow.getTitle()) ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(follow.getFollowTime());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(follow.getContent());
		View delete = convertView.findViewById(android.R.id.button1);
		// Visibility is set on every bind so a recycled row does not keep the previous follow-up's
		// state; the listener is still attached when the button is hidden.
		delete.setVisibility("3".equals(follow.getType()) ? View.GONE : View.VISIBLE);
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// follow is final, so each listener confirms deletion of the follow-up its row
				// showed at bind time.
				activity.showDeleteConfirm(follow);
			}
		});
		return convertView;
	}
}
