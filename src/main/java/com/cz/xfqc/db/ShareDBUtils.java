/*
 * Saves and reads ContentBean rows through an ORMLite Dao kept in a static field, so the first
 * constructor call that finds it null creates the DBHelper and Dao and later instances reuse them.
 * contentCreateUpdate can empty the table before saving one bean, and getDbContentData hands back
 * the first stored row or null.
 */
package com.cz.xfqc.db;

import android.content.Context;

import com.cz.xfqc.bean.ContentBean;
import com.cz.xfqc.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class ShareDBUtils {	
	private DBHelper 	dbHelper;
	public static Dao<ContentBean, Integer> dao=null;
	public ShareDBUtils(Context context){
		// If getDao throws, dao stays null and the next construction tries again; calls made in
		// between would use a null dao.
		if(dao==null){
			dbHelper  = new DBHelper(context);
			try {
				dao = dbHelper.getDao(ContentBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 内容数据创建修改
	 */
	public Dao.CreateOrUpdateStatus contentCreateUpdate(boolean isclear,ContentBean bean){
		Dao.CreateOrUpdateStatus status = null;
		try {
			// With isclear true every row is deleted first, so the table is left holding only the
			// bean saved next.
			if (isclear) {
				DeleteBuilder<ContentBean, Integer> delete = dao.deleteBuilder();
				delete.delete();
			}
			status =  dao.createOrUpdate(bean);
			List<ContentBean> list = dao.queryForAll();
			if( list != null && list.size()>0 ){
				LogUtil.showPrint("list.size0"+list.get(0).toString());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Stays null when a SQLException is thrown, so callers cannot tell a failure from a
		// missing status.
		return status;
	}

	/**
	 * 获取内容数据
	 */
	public ContentBean getDbContentData(){
		List<ContentBean> list;
		ContentBean user = null;
		try {
			list = dao.queryForAll();
			if( list != null && list.size() > 0 ){
				user = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return user;
	}			
	
}
