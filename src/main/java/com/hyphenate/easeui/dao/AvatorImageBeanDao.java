/*
 * Maps AvatorImageBean to the AVATOR_IMAGE_BEAN SQLite table for greenDAO. Writing goes through
 * bindValues into a prepared statement. Reading goes through readKey and the two readEntity
 * methods, which take values from a cursor row. All of these share one column order, 0 to 7:
 * statement parameter n holds column n-1, and cursor index offset+k holds property k. Changing a
 * field therefore means changing Properties, createTable, both bindValues and both readEntity
 * together. After an insert, updateKeyAfterInsert copies the new row id into the bean, and getKey
 * and hasKey let the base class tell stored beans from new ones.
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
 * DAO for table "AVATOR_IMAGE_BEAN". HUSERNAME is unique, so insertOrReplace of a bean whose
 * husername is already stored replaces that row.
 */
public class AvatorImageBeanDao extends AbstractDao<AvatorImageBean, Long> {

    public static final String TABLENAME = "AVATOR_IMAGE_BEAN";

    /**
     * Properties of entity AvatorImageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which must equal the column's position in
         * createTable and readEntity; true marks _id as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Husername = new Property(1, String.class, "husername", false, "HUSERNAME");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Avator = new Property(3, String.class, "avator", false, "AVATOR");
        public final static Property Lid = new Property(4, String.class, "lid", false, "LID");
        public final static Property Id = new Property(5, String.class, "id", false, "ID");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
    }


    public AvatorImageBeanDao(DaoConfig config) {
        super(config);
    }

    public AvatorImageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of the CREATE failing;
        // DaoMaster's OpenHelper passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AVATOR_IMAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"HUSERNAME\" TEXT UNIQUE ," + // 1: husername
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"AVATOR\" TEXT," + // 3: avator
                "\"LID\" TEXT," + // 4: lid
                "\"ID\" TEXT," + // 5: id
                "\"USER_ID\" TEXT," + // 6: userId
                "\"TIME\" INTEGER NOT NULL );"); // 7: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DevOpenHelper passes true, so dropping during an upgrade does not fail on a database
        // that lacks this table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AVATOR_IMAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AvatorImageBean entity) {
        // Statements are reused across beans, and null fields below are skipped rather than bound;
        // clearing first makes every parameter NULL, so a skipped field stores NULL instead of the
        // previous bean's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 as NULL, and SQLite then assigns the next key for this
        // INTEGER PRIMARY KEY AUTOINCREMENT column.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String husername = entity.getHusername();
        if (husername != null) {
            stmt.bindString(2, husername);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String avator = entity.getAvator();
        if (avator != null) {
            stmt.bindString(4, avator);
        }
 
        String lid = entity.getLid();
        if (lid != null) {
            stmt.bindString(5, lid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        // time is primitive and always bound; an unset bean writes 0, which satisfies the NOT NULL
        // column.
        stmt.bindLong(8, entity.getTime());
    }

    /**
     * Same binding as the Database overload, but for the platform SQLiteStatement; both must stay
     * identical when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AvatorImageBean entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String husername = entity.getHusername();
        if (husername != null) {
            stmt.bindString(2, husername);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String avator = entity.getAvator();
        if (avator != null) {
            stmt.bindString(4, avator);
        }
 
        String lid = entity.getLid();
        if (lid != null) {
            stmt.bindString(5, lid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        stmt.bindLong(8, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; isNull is checked so a NULL
        // _id gives a null key instead of the 0 that getLong returns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AvatorImageBean readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull, so a NULL becomes null rather than 0 or a
        // default; TIME is NOT NULL and is read directly.
        AvatorImageBean entity = new AvatorImageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // husername
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avator
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.getLong(offset + 7) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AvatorImageBean entity, int offset) {
        // Refreshes an existing bean in place, using the same column indexes and null handling as
        // the constructor path above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHusername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvator(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AvatorImageBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row id is the _id value, so storing it lets
        // later updates and deletes find this row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AvatorImageBean entity) {
        // A null bean gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AvatorImageBean entity) {
        // Unlike getKey, this dereferences entity, so it must not be passed null; a bean whose _id
        // is null counts as not stored.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class that these beans may be modified, for example by receiving
        // their _id after insert.
        return true;
    }
    
}
