/*
 * Stores delivery addresses as AddressBean rows and keeps one of them marked as the default
 * through the is_def column. Saving an address removes rows with the same addr text, clears is_def
 * on all remaining rows, then stores the new bean with is_def 1, so the most recently saved
 * address becomes the default. getDbLocalSetDefalut returns that default row, and
 * getDbTakeoutAddressData returns all rows.
 */
package com.cz.xfqc.db;

import android.content.Context;

import com.cz.xfqc.bean.addr.AddressBean;
import com.cz.xfqc.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class TAkeoutAddressDBUtils {
    public static Dao<AddressBean, Integer> dao = null;

    private DBHelper dbHelper;

    public TAkeoutAddressDBUtils(Context context) {
        if (dao == null) {
            dbHelper = new DBHelper(context);
            try {
                dao = dbHelper.getDao(AddressBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /*创建跟新外卖地址，并设为默认地址*/
    public Dao.CreateOrUpdateStatus takeoutAddressCreateUpdate(boolean isClear, AddressBean bean) {
        System.out.println("------>插入外卖地址数据");
        Dao.CreateOrUpdateStatus status = null;
        try {
            //先查询确定是否存在然后删除
            QueryBuilder<AddressBean, Integer> que = dao.queryBuilder();
            que.where().eq("addr", bean.getAddr());
            List<AddressBean> list_ = que.query();

            if (list_.size() > 0) {
                DeleteBuilder<AddressBean, Integer> delete = dao.deleteBuilder();
                delete.where().eq("addr", bean.getAddr());
                delete.delete();
            }

            //取消其他地址的默认状态
            List<AddressBean> temp = dao.queryForAll();
            // Each remaining row is written back with is_def 0 one at a time, so with three stored
            // addresses this loop issues three writes before the new default is saved.
            for(int i=0;i<temp.size();i++){
                AddressBean tempBean = temp.get(i);
                tempBean.setIs_def(0);
                dao.createOrUpdate(tempBean);
            }

            bean.setIs_def(1);
            // Set after the reset loop, so when the call succeeds this bean is the only row
            // carrying is_def 1.
            status = dao.createOrUpdate(bean);
            List<AddressBean> list = dao.queryForAll();
            if (list != null && list.size() > 0) {
                LogUtil.showPrint("AddressBean list.size" + list.size());
            }
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return status;
    }

    public List<AddressBean> getDbTakeoutAddressData() {
        System.out.println("------>查询外卖地址数据");
        List<AddressBean> list = null;
        try {
            QueryBuilder<AddressBean, Integer> que = dao.queryBuilder();
            // With no where clause every stored address is returned, in the order the database
            // gives; the result is null if the query throws.
            list = que.query();
        } catch (SQLException e) {
            LogUtil.showPrint("getDbTakeoutAddressDataSQLException");
        }
        return list;
    }

    public AddressBean getDbLocalSetDefalut() {
        System.out.println("------>查询上传外卖地址");
        AddressBean bean = null;
        try {
            QueryBuilder<AddressBean, Integer> que = dao.queryBuilder();
            que.where().eq("is_def",1);
            List<AddressBean> list = que.query();
            // If no row has is_def 1, for example before any address has been saved, bean stays
            // null.
            if(list != null && list.size()>0)
                bean = list.get(0);
            System.out.println("------>查询上传外卖地址" + bean);
        } catch (SQLException e) {
            LogUtil.showPrint("getDbTakeoutAddressDataSQLException");
        }
        return bean;
    }
}
