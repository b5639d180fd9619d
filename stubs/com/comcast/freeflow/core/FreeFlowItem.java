/** Stand-in for FreeFlow's FreeFlowItem: the clicked item, by its index in the adapter and its data. */
package com.comcast.freeflow.core;

public class FreeFlowItem {
	public int itemIndex;
	public Object data;
}
