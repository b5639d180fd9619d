/*
 * Base for the local DAOs, handing each subclass the context and a DBAdapter taken from
 * DBAdapter.getDBAdapter, and fixing the add, modify, delete and get contract.
 */
package com.sybenix.housetransfer.dao;

import android.content.Context;

import com.sybenix.housetransfer.db.DBAdapter;
import com.sybenix.housetransfer.util.HouseUtil;

public abstract class BaseLocalDao <T> {
    public Context context = null;
    protected DBAdapter db;
    public BaseLocalDao(Context context)
    {
        this.context = context;
        db = DBAdapter.getDBAdapter(context);
    }

    /**
     * 追加一个可用Sql语句的字符串处理（过滤特殊符号反斜杠，双引号，单引号）<br>
     * @param str
     * @return
     */
    protected String replaceDangerSignl(String str)
    {
        // Backslashes are doubled first so the ones added for quotes are not doubled again; it's
        // becomes it\'s.
        return str.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'");
    }

    public abstract boolean add(T object) throws Exception; // 增加
    public abstract boolean modify(T object) throws Exception; // 修改
    public abstract boolean delete(T object) throws Exception; //删除
    public abstract T get(int id) throws Exception; //取T

    /**
     * 取当前时间
     */
    protected String getNow(){
        return HouseUtil.getCurrentTime();
    }
}
