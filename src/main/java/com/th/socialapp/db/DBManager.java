/*
 * Keeps search history in a greenDAO database behind one shared instance. Each insert, query or
 * delete reopens the helper if closeConnection cleared it and builds a fresh session, so nothing
 * is cached between calls.
 */
package com.th.socialapp.db;

import android.content.Context;

import com.th.socialapp.bean.HistorykeyBean;

import java.util.List;

/**
 * 搜索历史的数据库; 每次用完 closeConnection, 下次调用时重新打开
 */
public class DBManager {
    private static final String DB_NAME = "historykey.db";
    private static DBManager instance;
    private final Context context;
    private DaoMaster.DevOpenHelper openHelper;

    private DBManager(Context context) {
        // Keeping the application context lets the singleton outlive any Activity without holding
        // it.
        this.context = context.getApplicationContext();
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    private HistorykeyBeanDao getDao() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        }
        // greenDAO's DevOpenHelper drops and recreates tables when the schema version rises, so
        // history does not survive such an upgrade.
        return new DaoMaster(openHelper.getWritableDb()).newSession().getHistorykeyBeanDao();
    }

    public void insertOrReplaceHistorykey(HistorykeyBean historykeyBean) {
        getDao().insertOrReplace(historykeyBean);
    }

    /** 最近搜索的在前 */
    public List<HistorykeyBean> queryHistorykeyList() {
        return getDao().queryBuilder().orderDesc(HistorykeyBeanDao.Properties.Time).list();
    }

    public List<HistorykeyBean> queryHistorykeyListByKey(String key) {
        return getDao().queryBuilder().where(HistorykeyBeanDao.Properties.Text.eq(key)).list();
    }

    public void deleteAllHistorykey() {
        getDao().deleteAll();
    }

    public void closeConnection() {
        if (openHelper != null) {
            openHelper.close();
            // Nulling the helper makes the next getDao open a new one.
            openHelper = null;
        }
    }
}
