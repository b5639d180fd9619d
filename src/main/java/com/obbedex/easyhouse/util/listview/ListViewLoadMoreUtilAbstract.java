/*
 * Shared footer handling: loadMore adds the subclass's footer to the list and routes its clicks to
 * the handler.
 */
package com.obbedex.easyhouse.util.listview;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

public abstract class ListViewLoadMoreUtilAbstract implements ListViewLoadMoreUtil {
    protected View footView;

    public void loadMore(Context context, ListView listView, final LoadMoreHandler handler) {
        footView = initFootView(context);

        listView.addFooterView(footView);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.loadMore();
            }
        });
    }

    @Override
    public void showFootView() {
        footView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFootView() {
        // INVISIBLE keeps the footer's space in the list. Calling this before loadMore fails,
        // because footView is still null.
        footView.setVisibility(View.INVISIBLE);
    }


}
