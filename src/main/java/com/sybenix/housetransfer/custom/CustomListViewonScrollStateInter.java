package com.sybenix.housetransfer.custom;

import android.widget.AbsListView;

/**
 * Same callbacks as AbsListView.OnScrollListener, so an implementer receives the list's scroll
 * state and position arguments unchanged.
 */
public interface CustomListViewonScrollStateInter
{
	/**
	 * 
	 * 同OnScrollListener中
	 * 
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState);

	/**
	 * 实时获取滚动状态
	 * 
	 * @param firstVisibleItem
	 *            当前可见行
	 * @param visibleItemCount
	 *            总共可见数
	 * @param totalItemCount
	 *            总条目数
	 * 
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount);
}
