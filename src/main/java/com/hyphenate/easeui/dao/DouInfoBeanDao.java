/*
 * Maps DouInfoBean to the DOU_INFO_BEAN SQLite table for greenDAO, using one shared column order,
 * 0 to 5. bindValues writes a bean into statement parameters 1 to 6. readKey and readEntity read
 * cursor columns offset+0 to offset+5. updateKeyAfterInsert writes the new row id back into the
 * bean. Changing a field means updating Properties, createTable, both bindValues and both
 * readEntity in step.
 */
package com.hyphenate.easeui.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "DOU_INFO_BEAN".
 */
public class DouInfoBeanDao extends AbstractDao<DouInfoBean, Long> {

    public static final String TABLENAME = "DOU_INFO_BEAN";

    /**
     * Properties of entity DouInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the column's position in
         * createTable and readEntity; true marks _id as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Result = new Property(2, String.class, "result", false, "RESULT");
        public final static Property Count = new Property(3, String.class, "count", false, "COUNT");
        public final static Property StartTime = new Property(4, long.class, "startTime", false, "START_TIME");
        /**
         * The stored column is named TOTA_LTIME, so queries should use this Property rather than
         * spelling out a column name.
         */
        public final static Property TotaLTime = new Property(5, long.class, "totaLTime", false, "TOTA_LTIME");
    }


    public DouInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public DouInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept instead of the CREATE failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOU_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"RESULT\" TEXT," + // 2: result
                "\"COUNT\" TEXT," + // 3: count
                "\"START_TIME\" INTEGER NOT NULL ," + // 4: startTime
                "\"TOTA_LTIME\" INTEGER NOT NULL );"); // 5: totaLTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOU_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DouInfoBean entity) {
        // Clears parameters left over from the previous bean, so null fields skipped below end up
        // as NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 as NULL, and SQLite then assigns the next AUTOINCREMENT
        // key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(3, result);
        }
 
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(4, count);
        }
        // Both times are primitive and always bound, so 0 is written when they were never set.
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getTotaLTime());
    }

    /**
     * Mirror of the Database overload for the platform SQLiteStatement; keep both the same.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DouInfoBean entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(3, result);
        }
 
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(4, count);
        }
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getTotaLTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked so a NULL key comes back as null rather than the 0 from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DouInfoBean readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull; the two NOT NULL time columns are read
        // directly.
        DouInfoBean entity = new DouInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // result
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // count
            cursor.getLong(offset + 4), // startTime
            cursor.getLong(offset + 5) // totaLTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DouInfoBean entity, int offset) {
        // Refreshes an existing bean in place with the same indexes and null handling as the
        // constructor path.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResult(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.getLong(offset + 4));
        entity.setTotaLTime(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DouInfoBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the row id equals _id, so later updates and deletes
        // find this row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DouInfoBean entity) {
        // A null bean yields a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DouInfoBean entity) {
        // Dereferences entity, so it must not be passed null; a null _id means the bean is not yet
        // stored.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class that these beans may be modified, for example by receiving
        // their _id after insert.
        return true;
    }
    
}
