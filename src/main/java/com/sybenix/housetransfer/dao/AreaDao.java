/*
 * Reads and writes the local area table, where each city has top-level areas (parent -1) and
 * sub-areas that point to a parent code. The add, modify, delete and get methods work on one row
 * through the shared db handle from BaseLocalDao. The two list queries return arrays for picker
 * lists, each led by a synthetic "all" entry. savaSyncData replaces a city's areas inside one
 * transaction by calling add for each bean, so add must throw rather than swallow errors for a
 * failed sync to roll back.
 */
package com.sybenix.housetransfer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sybenix.housetransfer.bean.AreaBean;

import java.util.List;

/**
 * 区域DAO
 */
public class AreaDao extends BaseLocalDao<AreaBean>
{
	String table = "area";

	public AreaDao(Context context)
	{
		super(context);
	}

	@Override
	public boolean add(AreaBean o) throws Exception
	{
		boolean bln = true;
		// A null bean or a negative code is refused with false, but code 0 is accepted; type is
		// always written as 0.
		if (o == null || o.areaCode < 0)
			return false;

		String sql = "insert into area (code,name,pinyin,type,parent,cityId) values (?,?,?,?,?,?)";

		try
		{
			db.execSQL(sql, new Object[] { o.areaCode, o.areaName, o.pinyin, 0,
					o.bigAreaCode, o.cityId });
		} catch (Exception e)
		{
			e.printStackTrace();
			// Rethrown so that savaSyncData's catch runs and setTransactionSuccessful is skipped,
			// rolling the batch back.
			throw e;
		}

		return bln;
	}

	@Override
	public boolean modify(AreaBean o)
	{
		boolean bln = true;
		if (o == null || o.areaCode < 0)
		{
			bln = false;
		} else
		{
			ContentValues values = new ContentValues();
			values.put("code", o.areaCode);
			values.put("name", o.areaName);
			values.put("parent", o.bigAreaCode);
			values.put("pinyin", o.pinyin);
			// Rows are matched by _id, not by code; cityId and type keep their stored values.
			db.update(table, values, "_id=?", new String[] { o._id + "" });
		}
		return bln;
	}

	@Override
	public boolean delete(AreaBean o)
	{
		boolean bln = true;
		// Unlike add and modify, code 0 is refused here as well.
		if (o == null || o.areaCode <= 0)
		{
			bln = false;
		} else
		{
			db.delete(table, "_id=?", new String[] { o._id + "" });
		}

		return bln;
	}

	@Override
	public AreaBean get(int id) throws Exception
	{
		AreaBean bean = new AreaBean();

		// Ids of zero or below return null without querying; cityId is not read back into the
		// bean.
		if (id <= 0)
		{
			bean = null;
		} else
		{
			String sql = "select _id,code,name,pinyin,type,parent from "
					+ table + " where _id=?";
			Cursor cur = null;
			try
			{
				cur = db.rawQuery(sql, new String[] { id + "" });
				if (cur.moveToFirst())
				{
					bean._id = cur.getInt(cur.getColumnIndex("_id"));
					bean.areaCode = cur.getInt(cur.getColumnIndex("code"));
					bean.areaName = cur.getString(cur.getColumnIndex("name"));
					bean.bigAreaCode = cur
							.getInt(cur.getColumnIndex("parent"));
					bean.pinyin = cur.getString(cur.getColumnIndex("pinyin"));
				} else
				{
					bean = null;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				throw e;
			} finally
			{
				if (cur != null)
				{
					try
					{
						cur.close();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		return bean;
	}

	/**
	 * 获取所有行政区域
	 * 
	 * @return
	 */
	public AreaBean[] getBigArea(String cityId)
	{
		AreaBean[] bean = null;

		String sql = "select * from area where parent=-1 and cityId=?";
		Cursor cur = null;
		try
		{
			cur = db.rawQuery(sql, new String[] { cityId });
			if (cur.moveToFirst())
			{
				// One extra slot for the leading "全部" entry, so 3 matching rows give an array of
				// length 4 with the real rows at indexes 1 to 3.
				bean = new AreaBean[cur.getCount() + 1];
				AreaBean temp = new AreaBean();
				// Code -1 lets callers tell the "all" choice apart from real areas, which come
				// from a positive-code table.
				temp.areaCode = -1;
				temp.areaName = "全部";
				temp.pinyin = "#";
				bean[0] = temp;

				int i = 1;
				// moveToFirst already points at the first row, so each pass reads the current row
				// and moves on afterwards.
				while (true)
				{
					temp = new AreaBean();

					temp._id = cur.getInt(cur.getColumnIndex("_id"));
					temp.areaCode = cur.getInt(cur.getColumnIndex("code"));
					temp.areaName = cur.getString(cur.getColumnIndex("name"));
					temp.pinyin = cur.getString(cur.getColumnIndex("pinyin"));
					bean[i] = temp;
					i++;
					if (!cur.moveToNext())
						break;
				}
			} else
			{
				bean = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			// Errors and an empty result both give null, never an array holding only the
			// placeholder.
			bean = null;
		} finally
		{
			if (cur != null)
			{
				try
				{
					cur.close();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return bean;
	}

	/**
	 * 获取子级区域
	 * 
	 * @param bigAreaName
	 *            大区域名称
	 * @return
	 */
	public AreaBean[] getSmallArea(String big_area_code, String bigAreaName,
			String cityId)
	{
		AreaBean[] bean = null;
		String sql = "select * from area where  parent>0 ";
		String[] args = null;
		// Without a parent code only the cityId filter is applied, and with no cityId either,
		// sub-areas of every city are returned and args stays null.
		if (big_area_code != null && !big_area_code.equals(""))
		{
			sql += " and parent = ? and cityId=? ";
			args = new String[] { big_area_code, String.valueOf(cityId) };
		} else if (cityId != null)
		{
			sql += " and cityId=? ";
			args = new String[] { cityId };
		}

		sql += " order by pinyin asc";

		Cursor cur = null;
		try
		{
			cur = db.rawQuery(sql, args);
			if (cur.moveToFirst())
			{
				// As in getBigArea, index 0 is the "all" entry, labelled "全" plus the given parent
				// name, and real rows start at index 1.
				bean = new AreaBean[cur.getCount() + 1];
				AreaBean temp = new AreaBean();
				temp.areaCode = -1;
				temp.pinyin = "#";
				temp.areaName = "全" + bigAreaName;
				bean[0] = temp;

				int i = 1;
				while (true)
				{
					temp = new AreaBean();

					temp._id = cur.getInt(cur.getColumnIndex("_id"));
					temp.areaCode = cur.getInt(cur.getColumnIndex("code"));
					temp.areaName = cur.getString(cur.getColumnIndex("name"));
					temp.pinyin = cur.getString(cur.getColumnIndex("pinyin"));
					// cityId is copied from the argument rather than read from the row.
					temp.cityId = cityId;
					bean[i] = temp;
					i++;
					if (!cur.moveToNext())
						break;
				}
			} else
			{
				bean = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			bean = null;
		} finally
		{
			if (cur != null)
			{
				try
				{
					cur.close();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return bean;
	}

	public AreaBean[] getSmallArea(String cityId)
	{
		// Passing no parent code lists every sub-area of the city, sorted by pinyin.
		return getSmallArea(null, null, cityId);
	}

	/**
	 * 保存区域同步数据
	 * 
	 * @param tempList
	 * @return
	 */
	public boolean savaSyncData(List<AreaBean> tempList, String cityId)
	{
		boolean bln = true;
		try
		{
			db.beginTransaction();

			// An empty or null list leaves the stored areas untouched and still returns true.
			if (tempList != null && tempList.size() > 0)
			{
				// Only the given city's rows are removed, so other cities' areas survive a sync.
				db.delete(table, "cityId=?", new String[] { cityId });
				// 先删除原来区域以保证数据的一致性

				for (int i = 0; i < tempList.size(); i++)
				{
					// Beans that add rejects just return false and are skipped; only an exception
					// aborts the whole batch.
					add(tempList.get(i));
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e)
		{
			bln = false;
			e.printStackTrace();
		} finally
		{
			db.endTransaction();
		}

		return bln;
	}

	public void exeSql(String sql)
	{
		// Runs the statement as given, with no binding or escaping.
		db.execSQL(sql);
	}
}
