/*
 * Stores and reads CommonParameterBean rows through one ORMLite Dao kept in a static field. The
 * constructor builds a DBHelper and the Dao only while that field is null, so later instances
 * reuse the first Dao. Writes can wipe the table first and reads return the first row, so the
 * table serves as a single-record store.
 */
package com.cz.xfqc.db;

import android.content.Context;

import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class CommonParamsDBUtils {
    public static Dao<CommonParameterBean, Integer> dao = null;

    private DBHelper dbHelper;

    public CommonParamsDBUtils(Context context) {
        // If getDao throws, dao stays null and the next construction tries again.
        if (dao == null) {
            dbHelper = new DBHelper(context);
            try {
                dao = dbHelper.getDao(CommonParameterBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /*创建更新公共参数*/

    public Dao.CreateOrUpdateStatus comunityCreateUpdate(boolean isClear,CommonParameterBean bean) {
        // Returns null when any SQL step fails; otherwise ORMLite's status tells whether a row was
        // created or updated.
        Dao.CreateOrUpdateStatus status = null;
        try {
            if(isClear){
                //清空已有参数
                DeleteBuilder<CommonParameterBean, Integer> delete = dao.deleteBuilder();
                delete.delete();
            }
            status = dao.createOrUpdate(bean);
            List<CommonParameterBean> list = dao.queryForAll();
            if (list != null && list.size() > 0) {
                LogUtil.showPrint("list.size0" + list.size());
            }
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return status;
    }

    public CommonParameterBean getDbCommunityData() {
        CommonParameterBean user = null;
        try {
            List<CommonParameterBean> list = dao.queryForAll();
            if (list != null && list.size() > 0) {
                user = list.get(0);
            }
        } catch (SQLException e) {
            LogUtil.showPrint("getDbUserDataSQLException");
        }
        return user;
    }
}
