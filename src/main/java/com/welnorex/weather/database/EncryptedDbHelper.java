/*
 * Opens the same kind of versioned database as DatabaseHelper, but through SQLCipher, so the file
 * is encrypted and every open passes a constant passphrase. The schema version 4 and the upgrade
 * steps match DatabaseHelper's. DbTableUtils runs its queries and writes through getDatabase while
 * holding a lock on this helper.
 */
package com.welnorex.weather.database;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class EncryptedDbHelper extends SQLiteOpenHelper {
    /**
     * Replaced on every getDatabase call. closeDatabase closes it but leaves the reference set.
     */
    private SQLiteDatabase database;

    private EncryptedDbHelper(Context context, String name) {
        super(context, name, null, 4);
        this.database = null;
    }

    /**
     * The byte flag is not read. The call only passes through the char overload to the
     * two-argument constructor.
     */
    public EncryptedDbHelper(Context context, String name, byte flag) {
        this(context, name, '\0');
    }

    private EncryptedDbHelper(Context context, String name, char flag) {
        this(context, name);
    }

    private void openDatabase() {
        // SQLCipher opens the file with this key on every call, so it has to match the key the
        // existing file was created with.
        this.database = getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
    }

    public final void closeDatabase() {
        if (this.database != null) {
            this.database.close();
        }
    }

    // Closes any handle that is still open and always returns a freshly opened one.
    public final SQLiteDatabase getDatabase() {
        // DbTableUtils takes a new handle for each statement, so a handle it took earlier is
        // already closed by the time the next one is returned.
        if (this.database == null) {
            openDatabase();
        } else {
            this.database.close();
            openDatabase();
        }
        return this.database;
    }

    /**
     * Creates nothing. Tables come from DbTableUtils.createEncryptedTable.
     */
    public final void onCreate(SQLiteDatabase db) {
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Committed whatever the steps do, since each step catches its own errors. An oldVersion
        // of 2 skips only the shzsReport column.
        db.beginTransaction();
        if (oldVersion <= 1) {
            try {
                db.execSQL("ALTER TABLE weatherDataTableV3_0 ADD COLUMN shzsReport varchar(100)");
            } catch (Exception e) {
            }
        }
        if (oldVersion <= 2) {
            try {
                db.execSQL("ALTER TABLE weatherDataTableV3_0 ADD COLUMN ljybReport varchar(100)");
            } catch (Exception e) {
            }
        }
        if (oldVersion <= 3) {
            try {
                // A throw in any of these eight updates skips the updates after it in this block,
                // while the earlier ones are still committed.
                db.execSQL("update cityDataTable set provinceCode=5,provinceName='吉林',provincePY='JL' where countryCode=10170");
                db.execSQL("update cityDataTable set provinceCode=5,provinceName='吉林',provincePY='JL' where countryCode=10171");
                db.execSQL("update cityDataTable set provinceCode=5,provinceName='吉林',provincePY='JL' where countryCode=10172");
                db.execSQL("update cityDataTable set provinceCode=5,provinceName='吉林',provincePY='JL' where countryCode=10173");
                db.execSQL("update cityDataTable set provinceCode=5,provinceName='吉林',provincePY='JL' where countryCode=10174");
                db.execSQL("update cityDataTable set provinceCode=5,provinceName='吉林',provincePY='JL' where countryCode=10175");
                db.execSQL("update cityDataTable set provinceCode=5,provinceName='吉林',provincePY='JL' where countryCode=10176");
                db.execSQL("update cityDataTable set provinceCode=5,provinceName='吉林',provincePY='JL' where countryCode=10177");
            } catch (Exception e2) {
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
