/*
 * Keeps house list entries for the signed-in user in the housecacheofuser table. Inserts stamp
 * userid and cityId from MyApplication.getUser_2(); add does not write type or sctype, so those
 * columns are set afterwards by modify(String,int) and demodify, keyed on housed. getHouseCache
 * and getAllHouseCache then list the user's rows by type or by sctype, while the housed lookups
 * and updates are not limited to the current user.
 */
package com.sybenix.housetransfer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sybenix.housetransfer.bean.HouseListBean;
import com.obbedex.easyhouse.MyApplication;

import java.util.ArrayList;

/**
 * 房源信息
 */
public class HouseCacheofuserDao extends BaseLocalDao<HouseListBean>
{

	private final String tableName = "housecacheofuser";

	public HouseCacheofuserDao(Context context) {
		super(context);
	}

	/**
	 * The key argument is not used; no check stops the same housed from being inserted twice.
	 */
	public boolean add(HouseListBean o, int key) throws Exception {
		ContentValues values = new ContentValues();
		values.put("userid", MyApplication.getUser_2().getUserId());
		values.put("cityId", MyApplication.getUser_2().getCityCode());
		values.put("title", o.title);
		values.put("price", o.price);
		values.put("stype", o.stype);
		values.put("roomNum", o.roomNum);
		values.put("hallNum", o.hallNum);
		values.put("area", o.area);
		values.put("profloor", o.profloor);
		values.put("floorNum", o.floorNum);
		values.put("createTime", o.createTime);
		values.put("fidelity", o.fidelity);
		values.put("housed", o.housed);

		db.insert(tableName, null, values);

		return true;
	}

	@Override
	public boolean modify(HouseListBean o) throws Exception {
        ContentValues values = new ContentValues();
        values.put("userid", MyApplication.getUser_2().getUserId());
        values.put("cityId", MyApplication.getUser_2().getCityCode());
		return true;
	}

	@Override
	public boolean delete(HouseListBean o) throws Exception {
		return false;
	}

	@Override
	public HouseListBean get(int id) throws Exception {
        String sql = "select * from housecacheofuser where _id=? and userid=? and cityId=? ";
        Cursor cur = null;
        try
        {
            cur = db.rawQuery(sql, new String[] {id+"", MyApplication.getUser_2().getUserId(), MyApplication.getUser_2().getCityCode()});
            // A match yields a new empty bean; no columns are copied into it.
            if(null != cur && cur.moveToFirst())
            {
                HouseListBean bean = new HouseListBean();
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
	/**
	 * Returns true when any row has this housed and type, whatever user or city it belongs to;
	 * query errors are printed and give false.
	 */
	public boolean get(String id, int type) throws Exception{
		String sql = "select * from housecacheofuser where housed=? and type=? ";
		Cursor cur = null;
		boolean iscal = false;
		try
		{
			cur = db.rawQuery(sql, new String[] {id, type+""});
			if (null != cur){
				if (cur.moveToFirst())
					iscal = true;
			}
			else
				iscal = false;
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
		return iscal;
	}
	public boolean demodify(String id, int type) throws Exception{
	ContentValues values = new ContentValues();
	values.put("sctype", type);
		// Updates every row with this housed, across all users.
		db.update(tableName, values, "housed=?", new String[] { id});
		return true;
	}
	public boolean modify(String id, int type) throws Exception{
		ContentValues values = new ContentValues();
		values.put("type", type);

		db.update(tableName, values, "housed=?", new String[] { id});
		return true;
	}
	public ArrayList<HouseListBean> getAllHouseCache(int type){
		ArrayList<HouseListBean> list = new ArrayList<HouseListBean>();
		// Filters on sctype and the current user but not on city, unlike get(int).
		Cursor c = db.rawQuery("SELECT * From housecacheofuser where sctype = ? and userid = ?",
				new String[]{String.valueOf(type), String.valueOf(MyApplication.getUser_2().getUserId())});
		// A fresh cursor sits before the first row, so moveToNext visits every row including the
		// first; no match gives an empty list.
		while(c.moveToNext()){
			HouseListBean bean = new HouseListBean();
			bean.title = c.getString(c.getColumnIndex("title"));
			bean.price = c.getString(c.getColumnIndex("price"));
			bean.stype = c.getString(c.getColumnIndex("stype"));
			bean.roomNum = c.getString(c.getColumnIndex("roomNum"));
			bean.hallNum = c.getString(c.getColumnIndex("hallNum"));
			bean.area = c.getString(c.getColumnIndex("area"));
			bean.profloor = c.getString(c.getColumnIndex("profloor"));
			bean.floorNum = c.getString(c.getColumnIndex("floorNum"));
			bean.createTime = c.getString(c.getColumnIndex("createTime"));
			bean.fidelity = c.getString(c.getColumnIndex("fidelity"));
			bean.housed = c.getString(c.getColumnIndex("housed"));
			list.add(bean);
		}
		c.close();
		return list;
	}
	public boolean deletebybean(HouseListBean o) throws Exception {
		// Removes every row with this housed for all users; the result is false whether or not
		// rows were deleted.
		db.delete(tableName, "housed=?", new String[] { o.housed + "" });

			return false;
	}
	public ArrayList<HouseListBean> getHouseCache(int type){
		ArrayList<HouseListBean> list = new ArrayList<HouseListBean>();
		// Same mapping as getAllHouseCache, but filtering on type instead of sctype.
		Cursor c = db.rawQuery("SELECT * From housecacheofuser where type = ? and userid = ?",
				new String[]{String.valueOf(type), String.valueOf(MyApplication.getUser_2().getUserId())});
		while(c.moveToNext()){
			HouseListBean bean = new HouseListBean();
			bean.title = c.getString(c.getColumnIndex("title"));
			bean.price = c.getString(c.getColumnIndex("price"));
			bean.stype = c.getString(c.getColumnIndex("stype"));
			bean.roomNum = c.getString(c.getColumnIndex("roomNum"));
			bean.hallNum = c.getString(c.getColumnIndex("hallNum"));
			bean.area = c.getString(c.getColumnIndex("area"));
			bean.profloor = c.getString(c.getColumnIndex("profloor"));
			bean.floorNum = c.getString(c.getColumnIndex("floorNum"));
			bean.createTime = c.getString(c.getColumnIndex("createTime"));
			bean.fidelity = c.getString(c.getColumnIndex("fidelity"));
			bean.housed = c.getString(c.getColumnIndex("housed"));
			list.add(bean);
		}
		c.close();
		return list;
	}

	@Override
	public boolean add(HouseListBean o) throws Exception {
		return false;
	}

}
