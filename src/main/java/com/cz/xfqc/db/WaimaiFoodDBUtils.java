/*
 * Keeps chosen goods as FoodBean rows keyed by goods id and standard, with the selected count in
 * num and the owning shop in shop_id. createUpdate inserts a new id/standard pair or overwrites
 * the count of an existing one. getGood and getGoodSelectNum look up one pair, getGoodData lists a
 * shop's rows with a positive count, and deleteGoodInStore removes a shop's rows. createUpdate,
 * getGood and getGoodSelectNum all turn a null standard into an empty string, so a null standard
 * and an empty one match the same row.
 */
package com.cz.xfqc.db;

import android.content.Context;

import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class WaimaiFoodDBUtils {
    public static Dao<FoodBean, Integer> dao = null;

    private DBHelper dbHelper;

    public WaimaiFoodDBUtils(Context context) {
        if (dao == null) {
            dbHelper = new DBHelper(context);
            try {
                dao = dbHelper.getDao(FoodBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /*创建跟新外卖商品*/
    public Dao.CreateOrUpdateStatus createUpdate(FoodBean bean) {
        Dao.CreateOrUpdateStatus status = null;
        try {
            //先查询确定是否存在，存在则更新数量
            QueryBuilder<FoodBean, Integer> que = dao.queryBuilder();
            // Looks up by id and standard together, so the same goods in two standards are stored
            // as separate rows.
            List<FoodBean> list = que.where().eq("id", bean.getId()).and().eq("standard",(bean.getStandard() == null?"":bean.getStandard())).query();
            if (list != null && list.size() > 0) {
                FoodBean bean1 = list.get(0);
                UpdateBuilder<FoodBean, Integer> updateBuilder = dao.updateBuilder();
                updateBuilder.where().eq("id", bean.getId()).and().eq("standard",(bean.getStandard() == null?"":bean.getStandard()));
                // Only num changes on an existing row: the passed bean's other fields are not
                // written, and status stays null on this path.
                updateBuilder.updateColumnValue("num", bean.getNum());
                int i = updateBuilder.update();
                LogUtil.showPrint("createUpdate update :" + i);
            } else {
                // Normalized before saving, so later lookups with a null standard, which are also
                // turned into an empty string, find this row.
                if(bean.getStandard() == null)
                    bean.setStandard("");
                status = dao.createOrUpdate(bean);
                LogUtil.showPrint("createUpdate  create :" + status.isCreated());
                LogUtil.showPrint("createUpdate  create :" + status.isUpdated());
            }
            // Changes good_id on the caller's bean after it has been saved, so the stored row
            // keeps its earlier value.
            bean.setGood_id(0);
            que = dao.queryBuilder();
            list = que.query();

            if (list != null && list.size() > 0) {
                FoodBean temBean = list.get(0);
                LogUtil.showPrint(temBean.toString());
            }

        } catch (SQLException e) {

            e.printStackTrace();
            System.out.print(e);
        }
        return status;
    }

    public List<FoodBean> deleteGoodInStore(String id){
        List<FoodBean> list = null;
        try {
            DeleteBuilder<FoodBean,Integer> que = dao.deleteBuilder();
            // Removes every row whose shop_id equals id; failures are only logged.
            que.where().eq("shop_id", id);
            que.delete();
        } catch (SQLException e) {
            LogUtil.showPrint("getDbUserDataSQLException");
        }
        return list;

    }


    /*查询店铺中已选数量大于0的商品*/
    public List<FoodBean> getGoodData(String id) {
        List<FoodBean> list = null;
        try {
            QueryBuilder<FoodBean,Integer> que = dao.queryBuilder();
            // between is inclusive, so rows with num from 1 up to 888888888 match and rows with
            // num 0 are left out.
            que.where().eq("shop_id", id).and().between("num",1,888888888);
            list = que.query();
        } catch (SQLException e) {
            LogUtil.showPrint("getDbUserDataSQLException" + e);
        }
        return list;
    }

    public FoodBean getGood(String good_id,String standard) {
        FoodBean bean = null;
        String temp = standard == null ? "" : standard;
        try {
            QueryBuilder<FoodBean, Integer> que = dao.queryBuilder();
            que.where().eq("id",good_id).and().eq("standard",temp);
            List<FoodBean> list = que.query();
            if(list != null && list.size()>0)
                bean = list.get(0);
        } catch (SQLException e) {
            LogUtil.showPrint("getDbUserDataSQLException");
        }
        return bean;
    }

    public int getGoodSelectNum(String id,String standard) {
        // Starts as a fresh FoodBean, so a missing row returns the num of a new FoodBean instead
        // of failing on null; a SQL error returns 0 directly.
        FoodBean bean = new FoodBean();
        String standard_ = standard == null ? "" : standard;
        try {
            QueryBuilder<FoodBean, Integer> que = dao.queryBuilder();
            List<FoodBean> list = que.where().eq("id",id).and().eq("standard",standard_).query();

            if(list != null && list.size()>0)
                bean = list.get(0);
        } catch (SQLException e) {
            LogUtil.showPrint("getDbUserDataSQLException" + e);
            return 0;
        }
        LogUtil.showPrint("getGoodSelectNum:" + bean);
        return bean.getNum();
    }
}
