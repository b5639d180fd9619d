/*
 * Looks up the fragment currently held in a container, which defaults to R.id.container, and
 * reports or compares its class name through ObjectUtils. fragmentNameEquals returns false when
 * either argument is null; otherwise it compares the full name from getFragmentName with equals.
 */
package com.obbedex.easyhouse.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obbedex.easyhouse.R;

/**
 * Fragment工具类
 */
public class FragmentUtils {
    /**
     * 判断Fragment类名是否等于所给的名称
     *
     * @param fragmentManager
     * @param fragmentName
     * @return false：传入参数为空，或名称不相等
     */
    public static boolean fragmentNameEquals(FragmentManager fragmentManager, String fragmentName) {
        if (fragmentManager != null && fragmentName != null) {
            // equals gives an exact, case-sensitive match against the name from
            // ObjectUtils.getClassName, not the one from getClassSampleName.
            if (getFragmentName(fragmentManager).equals(fragmentName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取Fragment类名
     *
     * @return fragmentManager对应的Fragment类名
     */
    public static String getFragmentName(FragmentManager fragmentManager) {
        return ObjectUtils.getClassName(getFragment(fragmentManager));
    }

    /**
     * 获取Fragment的Sample类名
     *
     * @param fragmentManager
     * @return fragmentManager对应的Fragment的Sample类名
     */
    public static String getFragmentSampleName(FragmentManager fragmentManager) {
        return ObjectUtils.getClassSampleName(getFragment(fragmentManager));
    }

    /**
     * 获取Fragment
     *
     * @return 如果找到则作用该Fragment,否则返回null
     */
    public static Fragment getFragment(FragmentManager fragmentManager) {
        // Callers that use a container other than R.id.container must call the two-argument
        // overload.
        return getFragment(fragmentManager, R.id.container);
    }

    /**
     * 获取Fragment
     *
     * @return 如果找到则作用该Fragment, 否则返回null
     */
    public static Fragment getFragment(FragmentManager fragmentManager, int containerId) {
        // findFragmentById searches the fragments currently added and those on the back stack, and
        // returns null when none is found.
        return fragmentManager.findFragmentById(containerId);
    }
}
