package com.sybenix.housetransfer.custom;

/** One row of a SectionListAdapter: the row's data and the section (e.g. a pinyin letter) it sits under. */
public class SectionListItem {
	public Object item;
	public String section;

	public SectionListItem(Object item, String section) {
		this.item = item;
		this.section = section;
	}
}
