/*
 * Installs a scroll listener that asks the handler for more rows once the list's last item becomes
 * visible.
 */
package com.obbedex.easyhouse.util.listview;

import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewAutoLoadMoreUtil {
    private int maxPosition = 0;

    public void loadMore(ListView listView, final LoadMoreHandler handler) {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // maxPosition only grows. With 20 rows the load fires once when position 19 shows,
                // and not again until more rows are added and a later last item is reached.
                if (maxPosition < view.getLastVisiblePosition()) {
                    maxPosition = view.getLastVisiblePosition();
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        handler.loadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }
}
