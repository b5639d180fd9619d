/*
 * Adds a fragment to a container view inside one transaction that is pushed onto the back stack
 * with a fade transition, so pressing back removes it again.
 */
package com.obbedex.easyhouse.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {
    public static void addFragment(FragmentActivity activity, int containerViewId, Fragment fragment) {
        /** 通过activity获取frgmentManager管理类的实例*/
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // add rather than replace: any fragment already in the container stays there beneath the
        // new one.
        ft.add(containerViewId, fragment);
        /** 事务回退*/
        ft.addToBackStack(null);
        /** 添加过渡动画*/
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        /** 事务提交*/
        ft.commit();
    }
}
