/*
 * Contract for a tap-to-load footer. loadMore must run first, because it creates the footer that
 * the other methods change.
 */
package com.obbedex.easyhouse.util.listview;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

public interface ListViewLoadMoreUtil {
    void loadMore(Context context, ListView listView, final LoadMoreHandler handler);
    View initFootView(Context context);
    void showFootView();
    void loading();
    void loadComplete();
    void hideFootView();

}
