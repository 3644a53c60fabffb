/*
 * greenDAO session holding the DAO for HistorykeyBean. The constructor clones that DAO's config
 * from the shared map, so the identity scope it sets belongs to this session alone. It then builds
 * the DAO against this session and registers it for the entity class. clear empties that identity
 * scope, so later reads go to the database.
 */
package com.th.socialapp.db;

import com.th.socialapp.bean.HistorykeyBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historykeyBeanDaoConfig;

    private final HistorykeyBeanDao historykeyBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The map must hold a HistorykeyBeanDao entry, or get returns null and clone throws a
        // NullPointerException.
        historykeyBeanDaoConfig = daoConfigMap.get(HistorykeyBeanDao.class).clone();
        historykeyBeanDaoConfig.initIdentityScope(type);

        historykeyBeanDao = new HistorykeyBeanDao(historykeyBeanDaoConfig, this);

        registerDao(HistorykeyBean.class, historykeyBeanDao);
    }
    
    public void clear() {
        historykeyBeanDaoConfig.clearIdentityScope();
    }

    public HistorykeyBeanDao getHistorykeyBeanDao() {
        return historykeyBeanDao;
    }

}
