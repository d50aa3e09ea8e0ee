/*
 * Defines the app's SQLite database file, its schema version and the seven ORMLite tables it
 * holds. onCreate builds every table the first time the file is opened, and onUpgrade drops them
 * all and calls onCreate again. Each of the DBUtils classes constructs one of these helpers and
 * asks it for a Dao of its own bean type.
 */
package com.cz.xfqc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ContentBean;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.bean.SearchHisBean;
import com.cz.xfqc.bean.addr.AddressBean;
import com.cz.xfqc.bean.user.UserBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

    private final String TAG = "DBHelper";
    /**
     * Changing the file name opens a new, empty database file instead of upgrading the old one.
     */
    private static final String DATABASE_NAME = "xfqc_v2.db";

    //数据库版本
    private static final int DATABASE_VERSION = 9;

    /**
     * Raising DATABASE_VERSION runs onUpgrade on existing installs, which drops every table, so
     * all stored users, addresses, foods, search history and share content are lost.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqlitedb, ConnectionSource connectionSource) {

        // All seven calls share one try, so a failure on one table skips the tables after it; the
        // error is only logged, and the app goes on with a partial schema.
        try {

            //创建表
            TableUtils.createTable(connectionSource, UserBean.class);
            TableUtils.createTable(connectionSource, CommunityBean.class);
            TableUtils.createTable(connectionSource, CommonParameterBean.class);
            TableUtils.createTable(connectionSource, FoodBean.class);
            TableUtils.createTable(connectionSource, AddressBean.class);
            TableUtils.createTable(connectionSource, SearchHisBean.class);
            TableUtils.createTable(connectionSource, ContentBean.class);

        } catch (SQLException e) {
            Log.e(TAG, "Unable to create datbases", e);
        }
    }

    /**
     * oldVer and newVer are ignored, so any version change wipes and recreates all seven tables. The
     * true flag ignores errors for tables that don't exist.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqlitedb, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {

            //删除所有表后重新创建
            TableUtils.dropTable(connectionSource, UserBean.class, true);
            TableUtils.dropTable(connectionSource, CommunityBean.class, true);
            TableUtils.dropTable(connectionSource, CommonParameterBean.class, true);
            TableUtils.dropTable(connectionSource, FoodBean.class, true);
            TableUtils.dropTable(connectionSource, AddressBean.class, true);
            TableUtils.dropTable(connectionSource, SearchHisBean.class, true);
            TableUtils.dropTable(connectionSource, ContentBean.class, true);

            // Runs after all the drops, so each table is recreated empty with the current bean
            // fields.
            onCreate(sqlitedb, connectionSource);

        } catch (SQLException e) {
            Log.e(TAG, "Unable to drop datbases", e);
        }
    }
}
