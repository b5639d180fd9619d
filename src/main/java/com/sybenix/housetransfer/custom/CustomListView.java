package com.sybenix.housetransfer.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header as its only header row (so list positions are adapter
 * positions plus one). Pulling the header fully out and releasing calls OnRefreshListener.onRefresh;
 * the caller ends the refresh with onRefreshComplete.
 */
public class CustomListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private LinearLayout header;
	private ProgressBar progress;
	private TextView stateText;
	private TextView updatedText;
	private int headerHeight;
	private int state = DONE;
	/** Y of the touch that started at the top of the list; -1 when no pull is being tracked. */
	private float startY = -1;
	private OnRefreshListener refreshListener;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		header.setPadding(0, pad, 0, pad);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		header.addView(progress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(pad, 0, 0, 0);
		stateText = new TextView(context);
		updatedText = new TextView(context);
		updatedText.setTextSize(12);
		texts.addView(stateText);
		texts.addView(updatedText);
		header.addView(texts);
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		addHeaderView(header, null, false);
		setState(DONE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** Ends a refresh: shows lastUpdated under the header text and hides the header. */
	public void onRefreshComplete(String lastUpdated) {
		updatedText.setText(lastUpdated);
		setState(DONE);
	}

	/** Shows the header (with the last-updated text) as a hint to pull; no refresh starts. */
	public void showRefreshView() {
		setState(PULL);
		setHeaderTop(0);
		setSelection(0);
	}

	/** Starts a refresh as if the user had pulled: the header shows progress and onRefresh runs. */
	public void reLoadData() {
		setState(REFRESHING);
		setSelection(0);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == REFRESHING) {
				break;
			}
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0) {
				// Half the finger's travel moves the header, as a resistance.
				int pulled = (int) ((ev.getY() - startY) / 2);
				if (pulled > 0) {
					setState(pulled >= headerHeight ? RELEASE : PULL);
					setHeaderTop(pulled - headerHeight);
					setSelection(0);
				} else if (state != DONE) {
					setState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE) {
				reLoadData();
			} else if (state == PULL) {
				setState(DONE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderTop(int top) {
		int pad = header.getPaddingBottom();
		header.setPadding(0, top + pad, 0, pad);
	}

	private void setState(int newState) {
		state = newState;
		progress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		switch (state) {
		case PULL:
			stateText.setText("下拉刷新");
			break;
		case RELEASE:
			stateText.setText("松开刷新");
			break;
		case REFRESHING:
			stateText.setText("正在刷新...");
			setHeaderTop(0);
			break;
		default:
			stateText.setText("下拉刷新");
			setHeaderTop(-headerHeight);
			break;
		}
	}
}
