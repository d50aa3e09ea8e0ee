/*
 * Keeps CommunityBean records in SQLite through a static ORMLite Dao, which the first constructed
 * instance creates from its own DBHelper. comunityCreateUpdate can empty the table before it saves
 * one bean, and getDbCommunityData returns the first stored row, so a true isClear leaves only the
 * saved community.
 */
package com.cz.xfqc.db;

import android.content.Context;

import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class CommunityDBUtils {
    public static Dao<CommunityBean, Integer> dao = null;

    private DBHelper dbHelper;

    public CommunityDBUtils(Context context) {
        if (dao == null) {
            dbHelper = new DBHelper(context);
            try {
                dao = dbHelper.getDao(CommunityBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /*创建跟新小区信息*/

    public Dao.CreateOrUpdateStatus comunityCreateUpdate(boolean isClear,CommunityBean bean) {
        Dao.CreateOrUpdateStatus status = null;
        try {
             // Deleting with no where clause removes every row, so isClear=true with two stored
             // communities leaves one row afterwards: the passed bean.
             if(isClear){
                 //清空已有小区
                 DeleteBuilder<CommunityBean, Integer> delete = dao.deleteBuilder();
                 delete.delete();
             }

            status = dao.createOrUpdate(bean);
            List<CommunityBean> list = dao.queryForAll();
            if (list != null && list.size() > 0) {
                LogUtil.showPrint("list.size0" + list.size());
            }
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return status;
    }

    public CommunityBean getDbCommunityData() {
        // Stays null when the table is empty or the query throws, so callers need to check for
        // null.
        CommunityBean user = null;
        try {
            List<CommunityBean> list = dao.queryForAll();
            if (list != null && list.size() > 0) {
                user = list.get(0);
            }
        } catch (SQLException e) {
            LogUtil.showPrint("getDbUserDataSQLException");
        }
        return user;
    }
}
