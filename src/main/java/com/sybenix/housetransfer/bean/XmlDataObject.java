/*
 * Tree node for parsed XML holding the tag name, text data, attributes, and children grouped by
 * tag name.
 */
package com.sybenix.housetransfer.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class XmlDataObject 
{
	//<name [attr]>data</name>
	public String name = null;   
	public String data = null;
	public HashMap<String, String> attr = null;

	//子类数据 同名放在一起
	public HashMap<String, ArrayList<XmlDataObject>> son = null; 
	public ArrayList<XmlDataObject> getData(String name){
		// Yields null when the node has no children or no child with that name.
		return null == son ? null : son.get(name);
	}
}
