/*
 * Inflates layouts through View.inflate and builds a full-size empty-state view from
 * widget_empty_view.
 */
package com.obbedex.easyhouse.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obbedex.easyhouse.R;

public class ViewUtil {

    public static View getView(Context context, int layoutId, ViewGroup parent) {
        return View.inflate(context, layoutId, parent);
    }

    public static View getView(Context context, int layoutId) {
        return getView(context, layoutId, null);
    }

    public static View getEmptyView(Context context) {
        RelativeLayout.LayoutParams p =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is inflated without a parent, so it gets MATCH_PARENT params explicitly and
        // fills its container once added.
        View empty_view = getView(context, R.layout.widget_empty_view);

        empty_view.setLayoutParams(p);
        return empty_view;
    }
}
