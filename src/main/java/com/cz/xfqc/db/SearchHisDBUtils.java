/*
 * Records search keywords per type in the SearchHisBean table and lists the newest ones back.
 * insertHis first deletes any row with the same key_word and type and then saves the bean, so a
 * repeated search moves to the top instead of appearing twice. getSearchHisList reads rows by the
 * time column in descending order.
 */
package com.cz.xfqc.db;

import android.content.Context;

import com.cz.xfqc.bean.SearchHisBean;
import com.cz.xfqc.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * dao is static and shared. release() on the instance that built the helper closes it and clears
 * the dao, so the next instance builds them again.
 */
public class SearchHisDBUtils {
    public static Dao<SearchHisBean, Integer> dao = null;

    private DBHelper dbHelper;

    public SearchHisDBUtils(Context context) {
        if (dao == null) {
            dbHelper = new DBHelper(context);
            try {
                dao = dbHelper.getDao(SearchHisBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }



    /*创建跟新搜索历史*/
    public Dao.CreateOrUpdateStatus insertHis(SearchHisBean bean) {
        Dao.CreateOrUpdateStatus status = null;
        try {
            //先查询确定是否存在然后删除
            QueryBuilder<SearchHisBean, Integer> que = dao.queryBuilder();
            que.where().eq("key_word", bean.getKey_word()).and().eq("type",bean.getType());
            List<SearchHisBean> list_ = que.query();

            // Deleting before saving keeps one row per keyword and type; for example, saving the
            // same keyword twice under type 1 leaves a single row that carries the second bean's
            // time.
            if (list_.size() > 0) {
                DeleteBuilder<SearchHisBean, Integer> delete = dao.deleteBuilder();
                delete.where().eq("key_word", bean.getKey_word()).and().eq("type",bean.getType());
                delete.delete();
            }
            // createOrUpdate goes by the bean's id: if the id matches an existing row, that row is
            // updated; otherwise a new row is inserted.
            status = dao.createOrUpdate(bean);
            List<SearchHisBean> list = dao.queryForAll();
            if (list != null && list.size() > 0) {
                LogUtil.showPrint("list.size0" + list.size());
                for(int i =0;i<list.size();i++){
                    SearchHisBean ss = list.get(i);
                    LogUtil.showPrint(ss.toString());
                }
            }
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return status;
    }

    /*查询搜索历史*/
    public List<SearchHisBean> getSearchHisList(int type) {
        List<SearchHisBean> list = null;
        try {
            QueryBuilder<SearchHisBean, Integer> que = dao.queryBuilder();
            que.where().eq("type",type);
            que.orderBy("time",false);
            // Caps the result at eight rows, so only the eight most recent searches of that type
            // come back; null is returned if the query throws.
            que.limit(8L);
            list = que.query();
        } catch (SQLException e) {
            LogUtil.showPrint("getDbUserDataSQLException");
        }
        return list;
    }

    public void release() {
        if (dbHelper != null) {
            dbHelper.close();
            dao = null;
        }
        dbHelper = null;
    }
}
