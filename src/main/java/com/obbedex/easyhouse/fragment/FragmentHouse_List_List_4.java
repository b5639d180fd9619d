/*
 * A house picker list. It turns the tab string from its arguments into the numeric filter used by
 * FragmentHouseBaseList and selects the customer label colours. Tapping a row returns that house
 * as "result" with RESULT_OK to the host activity and closes it.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obbedex.easyhouse.util.LabelBuilder;

public class FragmentHouse_List_List_4 extends FragmentHouseBaseList {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The colour and the filter are both set before super.onCreateView, so they are in place
        // while the base view is built.
        colorResPosition = LabelBuilder.ColorResPosition.CUSTOMER;
        // The picker's tabs: "1" 全部 (no filter), "2" 出租 (stype 2), "3" 出售 (stype 1).
        String tab = getArguments().getString("activityId");
        // The mapping is "2" to 2, "3" to 1, and anything else, including "1", to 0.
        activityId = tab.endsWith("2") ? 2 : tab.endsWith("3") ? 1 : 0;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("result", adapter.getItem(position));
        // Finishing the host ends the picker, so the caller must have started that activity for a
        // result in order to receive "result".
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
