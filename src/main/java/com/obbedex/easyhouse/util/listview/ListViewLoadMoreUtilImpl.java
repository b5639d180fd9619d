/*
 * Footer with a progress bar and a label. loading shows the spinner and disables the footer so
 * taps cannot start a second load, and loadComplete restores it.
 */
package com.obbedex.easyhouse.util.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbedex.easyhouse.R;

public class ListViewLoadMoreUtilImpl extends ListViewLoadMoreUtilAbstract {
    private ProgressBar progressBar;
    private TextView tv_load_more;

    @Override
    public View initFootView(Context context) {
        // The two child views are cached here, so loading and loadComplete depend on loadMore
        // having run this first.
        View footView = LayoutInflater.from(context).inflate(R.layout.list_load_more, null);
        if (footView == null) {
            footView = null;
        } else {
            progressBar = (ProgressBar) footView.findViewById(R.id.pb_load_more);
            tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        }
        return footView;
    }

    @Override
    public void loading() {
        progressBar.setVisibility(View.VISIBLE);
        // A disabled view gets no clicks, so the footer's handler stays quiet until loadComplete.
        footView.setEnabled(false);
        tv_load_more.setText("加载中，请稍后。。。");
    }

    @Override
    public void loadComplete() {
        progressBar.setVisibility(View.INVISIBLE);
        footView.setEnabled(true);
        tv_load_more.setText("加载更多");
    }

}
