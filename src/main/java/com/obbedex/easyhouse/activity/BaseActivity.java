package com.obbedex.easyhouse.activity;

import android.app.ProgressDialog;

import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.library.database.DatabaseManager;
import com.obbedex.easyhouse.library.ui.DialogUtils;

/**
 * Base of the A-family screens: the toast, network and progress helpers they call unqualified,
 * over base.BaseActivity and MyApplication.
 */
public class BaseActivity extends com.obbedex.easyhouse.base.BaseActivity {
	private ProgressDialog progressDialog;
	/** The local database, for the login screen's SQL. */
	protected DatabaseManager db = DatabaseManager.getInstance();

	public void showToast(String message) {
		MyApplication.makeToast(message);
	}

	public void showMessage(String message) {
		MyApplication.makeToast(message);
	}

	public boolean isNetworkAvailable() {
		return MyApplication.isNetworkConnected();
	}

	public boolean isOnline() {
		return MyApplication.isNetworkConnected();
	}

	public boolean isNetworkConnected() {
		return MyApplication.isNetworkConnected();
	}

	public void showProgress(String message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage(message);
		} else {
			progressDialog = ProgressDialog.show(this, null, message);
		}
	}

	public void dismissProgress() {
		DialogUtils.dismiss(progressDialog);
	}

	public void dismissLoading() {
		dismissProgress();
	}

	/** Leaves this screen. */
	public void exit() {
		finish();
	}

	/** Leaves the application: finishes every screen and stops the sync services. */
	public void exitApp() {
		MyApplication.exit();
	}
}
