/*
 * Persists the signed-in user as UserBean rows and reads the first one back. Three write methods
 * share one pattern: optionally delete all users, set one field on the passed bean (the login
 * state, the password or the image), then call createOrUpdate on it. getDbUserData returns the
 * stored user, or an empty UserBean instead of null when none exists.
 */
package com.cz.xfqc.db;

import android.content.Context;

import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * dao is static, so only the first successful construction creates a DBHelper. release() on that
 * instance closes the helper and clears the dao, so the next instance builds them again.
 */
public class UserDBUtils {
    public static Dao<UserBean, Integer> dao = null;
    private DBHelper dbHelper;

    public UserDBUtils(Context context) {
        if (dao == null) {
            dbHelper = new DBHelper(context);
            try {
                dao = dbHelper.getDao(UserBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /*创建跟新用户*/

    public Dao.CreateOrUpdateStatus userCreateUpdate(boolean isClear, UserBean bean, boolean loginState) {
        Dao.CreateOrUpdateStatus status = null;
        try {
           // With isClear the table is emptied first, so the bean saved next is the only user
           // left, and getDbUserData, which takes the first row, returns it once it is saved.
           if(isClear){
               //清空其他用户
               DeleteBuilder<UserBean, Integer> delete = dao.deleteBuilder();
               delete.delete();
           }
            // The flag is written onto the caller's own bean object before saving, so the caller
            // sees the change as well.
            bean.setLogin_state(loginState);

            status = dao.createOrUpdate(bean);
            List<UserBean> list = dao.queryForAll();
            if (list != null && list.size() > 0) {
                LogUtil.showPrint("list.size0" + list.size());
                LogUtil.showPrint("list" + list.toString());
            }
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return status;
    }


    /*仅仅跟新密码*/

    public Dao.CreateOrUpdateStatus userCreateUpdatePWD(boolean isClear, UserBean bean, String pwd) {
        Dao.CreateOrUpdateStatus status = null;
        try {
            if(isClear){
                //清空其他用户
                DeleteBuilder<UserBean, Integer> delete = dao.deleteBuilder();
                delete.delete();
            }
            // Only the password is changed on the bean, but createOrUpdate writes the whole
            // object, so every other field the bean carries is stored too.
            bean.setPassword(pwd);
            status = dao.createOrUpdate(bean);
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return status;
    }

    public Dao.CreateOrUpdateStatus userCreateUpdateImg(boolean isClear, UserBean bean, String img) {
        Dao.CreateOrUpdateStatus status = null;
        try {
            if(isClear){
                //清空其他用户
                DeleteBuilder<UserBean, Integer> delete = dao.deleteBuilder();
                delete.delete();
            }
            bean.setImage(img);
            status = dao.createOrUpdate(bean);
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return status;
    }

    public UserBean getDbUserData() {
        // Starts as a new empty UserBean, so an empty table or a failed query gives a blank user,
        // not null.
        UserBean user = new UserBean();
        try {
            List<UserBean> list = dao.queryForAll();
            if (list != null && list.size() > 0) {
                user = list.get(0);
            }
        } catch (SQLException e) {
            LogUtil.showPrint("getDbUserDataSQLException");
        }
        return user;
    }

    public void release() {
        if (dbHelper != null) {
            dbHelper.close();
            dao = null;
        }
        dbHelper = null;
    }

}
