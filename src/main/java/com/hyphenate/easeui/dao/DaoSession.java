/*
 * Holds the greenDAO session for two entity types, AvatorImageBean and DouInfoBean. The
 * constructor copies each DAO's config from the supplied map, gives the copy an identity scope of
 * the requested type, builds the DAO on it and registers it by entity class. clear empties both
 * identity-scope caches, and the getters return the DAOs built once here.
 */
package com.hyphenate.easeui.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig avatorImageBeanDaoConfig;
    private final DaoConfig douInfoBeanDaoConfig;

    private final AvatorImageBeanDao avatorImageBeanDao;
    private final DouInfoBeanDao douInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Both DAO classes must be keys in daoConfigMap, or get returns null and clone fails.
        avatorImageBeanDaoConfig = daoConfigMap.get(AvatorImageBeanDao.class).clone();
        avatorImageBeanDaoConfig.initIdentityScope(type);

        douInfoBeanDaoConfig =daoConfigMap.get(DouInfoBeanDao.class).clone();
        douInfoBeanDaoConfig.initIdentityScope(type);


        avatorImageBeanDao = new AvatorImageBeanDao(avatorImageBeanDaoConfig, this);
        douInfoBeanDao=new DouInfoBeanDao(douInfoBeanDaoConfig,this);

        registerDao(AvatorImageBean.class, avatorImageBeanDao);
        registerDao(DouInfoBean.class, douInfoBeanDao);
    }

    public void clear() {
        avatorImageBeanDaoConfig.clearIdentityScope();
        douInfoBeanDaoConfig.clearIdentityScope();
    }


    public AvatorImageBeanDao getAvatorImageBeanDao() {
        return avatorImageBeanDao;
    }

    public DouInfoBeanDao getDouInfoBeanDao() {
        return douInfoBeanDao;
    }
}
