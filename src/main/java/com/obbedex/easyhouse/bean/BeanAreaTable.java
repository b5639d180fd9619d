/*
 * Holds two lists of BeanArea, each wrapped in a TableSet: tableSet for the district level and
 * tableSetTwo for stores.
 */
package com.obbedex.easyhouse.bean;

import java.util.List;

/**
 * 区域信息
 * 
 */
public class BeanAreaTable {
	
    private TableSet tableSet;//区级
    private TableSet tableSetTwo;//门店
    
    
    public TableSet getTableSetTwo() {
		return tableSetTwo;
	}

	public void setTableSetTwo(TableSet tableSetTwo) {
		this.tableSetTwo = tableSetTwo;
	}

	public TableSet getTableSet() {
		return tableSet;
	}

	public void setTableSet(TableSet tableSet) {
		this.tableSet = tableSet;
	}
	
	/**
	 * Non-static inner class, so each TableSet instance needs an enclosing BeanAreaTable.
	 */
	public class TableSet{
		private List<BeanArea> list;

		public List<BeanArea> getList() {
			return list;
		}

		public void setList(List<BeanArea> list) {
			this.list = list;
		}
		
	}
}
