/*
 * Opens translate.db once when the process starts and keeps it open for the life of the process.
 * The table is created only when the file is new, and the same connection is wrapped in one
 * TranslatedDataDao that screens reach through getInstances().
 */
package com.galrivia.translatecnen;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrivia.translatecnen.gen.TranslatedDataDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The application: opens the history database once and hands out its DAO.
 */
public class MyApplication extends Application {

    private static MyApplication instances;
    private SQLiteDatabase db;
    private TranslatedDataDao translatedDataDao;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the database is opened, so getInstances and getContext return this object
        // from here on; before onCreate runs, both return null.
        instances = this;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(this, "translate.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // SQLiteOpenHelper calls this only when the file is first created, so a plain
                // CREATE TABLE (ifNotExists false) never meets an existing table.
                TranslatedDataDao.createTable(new StandardDatabase(db), false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        db = helper.getWritableDatabase();
        // DaoConfig takes the column list from TranslatedDataDao.Properties, and the DAO shares
        // the connection opened above.
        translatedDataDao = new TranslatedDataDao(new DaoConfig(new StandardDatabase(db), TranslatedDataDao.class));
    }

    public static MyApplication getInstances() {
        return instances;
    }

    public static Context getContext() {
        return instances;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public TranslatedDataDao getTranslatedDataDao() {
        return translatedDataDao;
    }
}
