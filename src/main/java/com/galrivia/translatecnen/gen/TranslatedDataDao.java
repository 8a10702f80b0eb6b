/*
 * Maps TranslatedData to the TRANSLATED_DATA table for greenDAO's AbstractDao. createTable defines
 * five columns, and bindValues writes an entity into an insert or update statement by position.
 * readEntity builds an entity from a cursor row, and updateKeyAfterInsert writes the new row id
 * back. Every method uses the same column order: _id, LANGTYPE, SOURCE, TRANSLATED_LANGTYPE,
 * TRANSLATION.
 */
package com.galrivia.translatecnen.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galrivia.translatecnen.Entity.TranslatedData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRANSLATED_DATA", written by hand in the shape of greenDAO's generated DAOs.
 */
public class TranslatedDataDao extends AbstractDao<TranslatedData, Long> {

    public static final String TABLENAME = "TRANSLATED_DATA";

    /** Properties of entity TranslatedData; Id's column "_id" is the one CursorAdapter needs. */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the column's position in the rows readEntity reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Langtype = new Property(1, int.class, "langtype", false, "LANGTYPE");
        public final static Property Source = new Property(2, String.class, "source", false, "SOURCE");
        public final static Property TranslatedLangtype = new Property(3, int.class, "translatedLangtype", false, "TRANSLATED_LANGTYPE");
        public final static Property Translation = new Property(4, String.class, "translation", false, "TRANSLATION");
    }

    public TranslatedDataDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps deleted ids from being reused. The two language columns are NOT NULL
        // because bindValues always binds them, while SOURCE and TRANSLATION may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATED_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"LANGTYPE\" INTEGER NOT NULL ," +
                "\"SOURCE\" TEXT," +
                "\"TRANSLATED_LANGTYPE\" INTEGER NOT NULL ," +
                "\"TRANSLATION\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TranslatedData entity) {
        // Statements are reused, so without this a null source or translation would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, that is NULL, so SQLite assigns the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLangtype());
        if (entity.getSource() != null) {
            stmt.bindString(3, entity.getSource());
        }
        stmt.bindLong(4, entity.getTranslatedLangtype());
        if (entity.getTranslation() != null) {
            stmt.bindString(5, entity.getTranslation());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TranslatedData entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TranslatedData readEntity(Cursor cursor, int offset) {
        // Offsets follow the column order: offset is _id, +1 LANGTYPE, +2 SOURCE, +3
        // TRANSLATED_LANGTYPE, +4 TRANSLATION; with offset 0, SOURCE is cursor column 2.
        return new TranslatedData(readKey(cursor, offset), cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, TranslatedData entity, int offset) {
        // Any caller that fills an existing entity from a cursor gets this exception; entities are
        // built only by the method above.
        throw new UnsupportedOperationException("TranslatedData is read whole");
    }

    @Override
    protected final Long updateKeyAfterInsert(TranslatedData entity, long rowId) {
        // Storing the new row id in the entity lets later updates and deletes by key find this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TranslatedData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TranslatedData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
