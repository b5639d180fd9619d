/*
 * Pull-parses an XML stream into a tree of XmlDataObject nodes, each keeping its tag name,
 * attributes and text, with children grouped by tag name in document order. A stack of open nodes,
 * with a placeholder root at the bottom, gives each new element its parent; at the end the
 * placeholder is replaced by the document's first element. A parse error leaves the partial tree
 * as the result, while a read error propagates.
 */
package com.sybenix.housetransfer.util;

import com.sybenix.housetransfer.bean.XmlDataObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * xml解析器,把xml解析成XmlDataObject节点树
 */
public class XMLPaser {

	/**
	 * 把xml通过读流的方式解析成XmlDataObject节点树,同名的子节点封装在一个list中
	 * 
	 * @param files
	 *            流文件
	 * @return 解析后的根节点对象,解析出错时返回已解析的部分
	 * @throws IOException 读流出错(如读取超时)时抛出,不返回已解析的部分
	 */
	public static XmlDataObject xml2hash(InputStream files) throws IOException {
		String rootName = null;
		XmlDataObject root = null;
		XmlDataObject bean = null;
		LinkedList<XmlDataObject> beanStream = null;
		try {
			// 解析器开始解析xml文件
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			InputStreamReader in = new InputStreamReader(files);
			parser.setInput(in);
			StringBuilder space = new StringBuilder();
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					root = new XmlDataObject();
					beanStream = new LinkedList<XmlDataObject>();
					// The placeholder sits under every element so that the outermost element also
					// has a parent to join.
					beanStream.addFirst(root);
					break;
				case XmlPullParser.START_TAG:
					space.append("\t");
					if (rootName == null)
						rootName = parser.getName();
					bean = new XmlDataObject();
					bean.name = parser.getName();
					XmlDataObject fatherBean = beanStream.getFirst();
					beanStream.addFirst(bean);
					addSelfInParent(bean, fatherBean, parser.getName());
					// 设置属性
					int attrCount = parser.getAttributeCount();
					// attr stays null for a tag without attributes.
					if(attrCount > 0)
						bean.attr = new HashMap<String , String>(); 
					for (int i = 0; i < attrCount; i++) {
						bean.attr.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					break;
				case XmlPullParser.END_TAG:
					beanStream.removeFirst();
					// After a close tag the parent is current again, so text read after a child's
					// close tag, such as whitespace before the parent's own close tag, replaces
					// the parent's data.
					bean = beanStream.getFirst();
					break;
				case XmlPullParser.TEXT:
					if (bean != null)
						bean.data = parser.getText();
					break;
				}
				try {
					event = parser.next();
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
			// Runs only when at least one element was read; otherwise the bare placeholder is
			// returned, or null if parsing failed before the document start.
			if(root != null && rootName != null && root.son != null)
				root = root.getData(rootName).get(0);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return root;
	}
	
	/**
	 * 父节点添加子节点
	 * @param self 子节点
	 * @param parent 父节点
	 */
	private static void addSelfInParent(XmlDataObject self ,XmlDataObject parent ,String key){
		// Example: <r><i/><i/></r> gives r.son one key, i, holding both i nodes in order.
		if(parent.son == null)
		{
			parent.son = new HashMap<String, ArrayList<XmlDataObject>>();
			ArrayList<XmlDataObject> list = new ArrayList<XmlDataObject>();
			parent.son.put(key, list);
			list.add(self);
		}
		else if(parent.son.containsKey(key))
		{
			List<XmlDataObject> list = parent.son.get(key);
			list.add(self);
		}
		else
		{
			ArrayList<XmlDataObject> list = new ArrayList<XmlDataObject>();
			parent.son.put(key, list);
			list.add(self);
		}
	}
}
