// Stand-in for lite-async's SimpleTask (not served by any registry): an AsyncTask whose work takes no parameters.
package com.litesuits.android.async;

import android.os.AsyncTask;

public abstract class SimpleTask<T> extends AsyncTask<Object, Object, T> {

	protected abstract T doInBackground();

	@Override
	protected final T doInBackground(Object... params) {
		return doInBackground();
	}
}
