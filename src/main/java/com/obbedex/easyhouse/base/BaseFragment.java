/*
 * Base fragment tied to its host activity: onAttach casts the host to OnHeadlineSelectedListener,
 * and the fragment sends StaticData codes back through mCallback. It turns on the action bar's up
 * button, makes the host rebuild its options menu on resume and detach, and consumes touches on
 * its root view. Helpers bind views by reflection and attach one click listener to several views,
 * and refreshView is the hook BaseSimpleTask calls after loading data.
 */
package com.obbedex.easyhouse.base;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.fenbenor.library.ELog;
import com.obbedex.easyhouse.util.ui.UnMixable;
import com.obbedex.easyhouse.util.ui.ViewInjectorByReflect;

public class BaseFragment extends Fragment implements View.OnClickListener,
		PopupMenu.OnMenuItemClickListener, View.OnTouchListener {
	public BaseActivity activity;
	public View view;

	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Messages from a fragment to its activity; position carries a StaticData code such as
	 * BACK_TO_LAST_FRAGMENT, and the three-argument form adds a payload.
	 */
	public interface OnHeadlineSelectedListener {
		public void onArticleSelected(Object fragment, int position);

		public void onArticleSelected(Object fragment, int position, Object res);

	}

	public OnHeadlineSelectedListener mCallback;

	public BaseFragment() {
		// Before attachment getActivity() returns null, so activity is assigned again in
		// onCreateView.
		this.activity = (BaseActivity) this.getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mCallback is set in onAttach, which the lifecycle runs before onCreateView, so it is
		// non-null here; BaseActivity's two-argument handler ignores ACTONBAR_MYTEST.
		mCallback.onArticleSelected(TAG, StaticData.ACTONBAR_MYTEST);
		// The support Fragment's default onCreateView returns null, so view stays null, and
		// viewInject(holder) does nothing, unless a subclass supplies a view.
		this.view = super.onCreateView(inflater, container, savedInstanceState);
		this.activity = (BaseActivity) this.getActivity();
		getActionBar();
		ELog.v(TAG + "#onCreateView");
		return view;
	}

	public void onResume() {
		super.onResume();
		ELog.v(TAG + "#onResume");
		// Makes the host rebuild its options menu so the menu matches the fragment now on screen.
		invalidateOptionsMenu();
	}

	public void onDestroy() {
		super.onDestroy();
		ELog.v(TAG + "#onDestroy");
	}

	public void onDestroyView() {
		super.onDestroyView();
		ELog.v(TAG + "#onDestroyView");
	}

	public void onDetach() {
		super.onDetach();
		ELog.v(TAG + "#onDetach");
		invalidateOptionsMenu();
	}

	private void invalidateOptionsMenu() {
		if (activity != null) {
			activity.invalidateOptionsMenu();
		}
	}

	public void onPause() {
		super.onPause();
		ELog.v(TAG + "#onPause");
	}

	public void onStart() {
		super.onStart();
		ELog.v(TAG + "#onStart");
	}

	public void onStop() {
		super.onStop();
		ELog.v(TAG + "#onStop");
	}

	public ActionBar actionBar;

	private void getActionBar() {
		// Needs activity to be set, which onCreateView does just before calling this.
		actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
        }
	}

	public void setActionBarColor(String color) {
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
		actionBar.show();
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ELog.v(TAG + "#onAttach");
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (OnHeadlineSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Because onTouch returns true, touches on the root view are consumed here and do not
		// reach views behind the fragment.
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	public void refreshView() {
	}

	protected void viewInject(UnMixable holder) {
		if (holder != null && view != null) {
			// Injects into the fragment's root view; nothing happens while view is null.
			viewInject(holder, view);
		}
	}

	protected void viewInject(UnMixable holder, View view) {
		if (holder != null && view != null) {
			ViewInjectorByReflect.injectView(holder, view);
		}
	}

	protected void setOnClickListeners(android.view.View.OnClickListener l,
			View... views) {
		// A null array is skipped, but each element must be non-null.
		if (views != null) {
			for (View view : views) {
				view.setOnClickListener(l);
			}
		}
	}
}
