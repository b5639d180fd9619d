package com.obbedex.easyhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.obbedex.easyhouse.TestSupport;
import com.obbedex.easyhouse.library.model.UserInfo;

import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StoreView;

/** What the tests of the A screens do on a screen, and where they look. */
class Ui {

	/** The stand-in server, and user 7 signed in (B's user and the A screens' one). */
	static void signIn() {
		TestSupport.start();
		TestSupport.signIn("7");
		UserInfo.currentUser.userId = "7";
		UserInfo.currentUser.cityId = "900003";
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void click(Activity a, int... ids) {
		for (int id : ids) {
			a.findViewById(id).performClick();
		}
	}

	/** Taps the view and expects the toast that refuses it. */
	static void refused(View view, String toast) {
		view.performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	static void type(View parent, int id, String text) {
		((TextView) parent.findViewById(id)).setText(text);
	}

	static void type(Activity a, int id, String text) {
		type(a.getWindow().getDecorView(), id, text);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** A view of the popup window shown last. */
	static View popup(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	static String popupText(int id) {
		return ((TextView) popup(id)).getText().toString();
	}

	static void offline() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static void waitFinished(Activity a) throws Exception {
		TestSupport.waitFor(() -> a.isFinishing());
	}

	/** The server's rows of the table whose field has this value (all when field is null). */
	static List<Map<String, Object>> onServer(String table, String field, Object value) {
		return StoreView.rows(TestSupport.server, table, field, value);
	}

	static Map<String, Object> serverRow(String table, String field, Object value) {
		List<Map<String, Object>> rows = onServer(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}
}
