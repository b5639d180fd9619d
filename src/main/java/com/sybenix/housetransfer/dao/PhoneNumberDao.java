/*
 * Stores customer contact phones for houses in the housephone table, one row per entry. Each write
 * stamps userid and cityId from MyApplication.getUser_2(), and both get methods filter on them, so
 * a row is only found while the same user and city are active. Lookups catch their errors and
 * return null instead of throwing.
 */
package com.sybenix.housetransfer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sybenix.housetransfer.bean.PhoneNumberBean;
import com.obbedex.easyhouse.MyApplication;

/**
 * 带看记录联系电话
 */
public class PhoneNumberDao extends BaseLocalDao<PhoneNumberBean>
{
	private final String tableName = "housephone";

	public PhoneNumberDao(Context context) {
		super(context);
	}

	@Override
	public boolean add(PhoneNumberBean o) throws Exception {
		ContentValues values = new ContentValues();
		values.put("callName", o.customerName);
		values.put("houseId", o.houseId);
		values.put("phone", o.phone);
		values.put("userid", MyApplication.getUser_2().getUserId());
		values.put("cityId", MyApplication.getUser_2().getCityCode());

		db.insert(tableName, null, values);

		return true;
	}

	@Override
	public boolean modify(PhoneNumberBean o) throws Exception {
		ContentValues values = new ContentValues();
		values.put("_id", o._id);
		values.put("callName", o.customerName);
		values.put("houseId", o.houseId);
		values.put("phone", o.phone);
		values.put("userid", MyApplication.getUser_2().getUserId());
		values.put("cityId", MyApplication.getUser_2().getCityCode());
		// The row is found by _id and every column is rewritten, moving it to the current user and
		// city.
		db.update(tableName, values, "_id=?", new String[] { o._id + "" });
		return true;
	}

	@Override
	public boolean delete(PhoneNumberBean o) throws Exception {
		// Deletes by _id alone, without the user or city filter the lookups use; the result is
		// always false.
		db.delete(tableName, "_id=?", new String[] { o._id + "" });

		return false;
	}

	@Override
	public PhoneNumberBean get(int id) throws Exception {
		String sql = "select * from housephone where _id=? and userid=? and cityId=? ";
		Cursor cur = null;
		try
		{
			cur = db.rawQuery(sql, new String[] {id+"", MyApplication.getUser_2().getUserId(), MyApplication.getUser_2().getCityCode()});
			// No match and a failed query both give null.
			if(null != cur && cur.moveToFirst())
			{
				PhoneNumberBean bean = new PhoneNumberBean();
				bean._id = cur.getInt(cur.getColumnIndex("_id"));
				bean.customerName = cur.getString(cur.getColumnIndex("callname"));
				bean.houseId = cur.getString(cur.getColumnIndex("houseid"));
				bean.phone = cur.getString(cur.getColumnIndex("phone"));
				return bean;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally {
			if (null != cur) {
				try {
					cur.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}


		return null;
	}

	public PhoneNumberBean get(String houseId)
	{
		// Several rows can share a houseId; only the first one the cursor returns is used.
		String sql = "select * from housephone where houseId=? and userid=? and cityId=? ";
		Cursor cur = null;
		try
		{
			cur = db.rawQuery(sql, new String[] {houseId, MyApplication.getUser_2().getUserId(), MyApplication.getUser_2().getCityCode()});
			if(null != cur && cur.moveToFirst())
			{
				PhoneNumberBean bean = new PhoneNumberBean();
				bean._id = cur.getInt(cur.getColumnIndex("_id"));
				bean.customerName = cur.getString(cur.getColumnIndex("callName"));
				bean.houseId = cur.getString(cur.getColumnIndex("houseid"));
				bean.phone = cur.getString(cur.getColumnIndex("phone"));

				return bean;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally {
			if (null != cur) {
				try {
					cur.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}


		return null;
	}

}
