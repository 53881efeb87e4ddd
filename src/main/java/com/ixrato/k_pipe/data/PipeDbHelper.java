/*
 * Manages a local SQLite file holding one table of saved pipe records, with methods to insert,
 * list, filter or delete by specs, and count them. The schema is built in onCreate on first open,
 * and a version bump rebuilds it empty. Each method asks the helper for a database handle before
 * its single statement. Returned cursors are left open for the caller to close.
 */
package com.ixrato.k_pipe.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrato.k_pipe.data.PipeContract.PipeEntry;

public class PipeDbHelper extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "favorites.db";


    public PipeDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the id and schPosition columns are integers. Every other field is stored as TEXT,
        // and SELECT * results list columns in this creation order.
        db.execSQL("CREATE TABLE " + PipeContract.PipeEntry.TABLE_NAME + " ("
                + PipeEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + PipeEntry.COLUMN_SPECS + " TEXT, "
                + PipeEntry.COLUMN_MATERIAL + " TEXT, "
                + PipeEntry.COLUMN_PIPE_NPS + " TEXT, "
                + PipeEntry.COLUMN_CONVERTED_NPS + " TEXT, "
                + PipeEntry.COLUMN_PIPE_SCH + " TEXT, "
                + PipeEntry.COLUMN_PIPE_SCH_POSITION + " INTEGER"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when DATABASE_VERSION exceeds the stored version; every saved row is discarded
        // rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + PipeEntry.TABLE_NAME);
        onCreate(db);
    }

    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The caller owns this cursor and must close it.
        return db.rawQuery("SELECT * FROM " + PipeEntry.TABLE_NAME, null);
    }

    // Returns true when the insert failed
    public boolean insertData(String specs,
                              String material,
                              String nps,
                              String convertedNps,
                              String sch,
                              int schPosition) throws SQLiteException {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(PipeEntry.COLUMN_SPECS, specs);
        contentValues.put(PipeEntry.COLUMN_MATERIAL, material);
        contentValues.put(PipeEntry.COLUMN_PIPE_NPS, nps);
        contentValues.put(PipeEntry.COLUMN_CONVERTED_NPS, convertedNps);
        contentValues.put(PipeEntry.COLUMN_PIPE_SCH, sch);
        contentValues.put(PipeEntry.COLUMN_PIPE_SCH_POSITION, schPosition);

        // insert reports failure as -1 instead of throwing; any other value is the new row id.
        long result = db.insert(PipeEntry.TABLE_NAME, null, contentValues);
        return result == -1;
    }

    public Cursor fetchData(String specs) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Specs is not unique, so several rows can match. Only these four columns come back, not
        // the NPS fields, and specs is bound as an argument so quotes in it cannot alter the SQL.
        return sqLiteDatabase.query(PipeEntry.TABLE_NAME, new String[]
                        {PipeEntry.COLUMN_SPECS, PipeEntry.COLUMN_MATERIAL, PipeEntry.COLUMN_PIPE_SCH, PipeEntry.COLUMN_PIPE_SCH_POSITION},
                PipeEntry.COLUMN_SPECS + "=?", new String[]{specs},
                null,
                null,
                null);
    }

    /**
     * Deletes every row with the given specs and returns how many were removed, 0 when none
     * matched.
     */
    public Integer deleteData(String specs) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses the same bound equality on specs as fetchData, so it removes exactly the rows that
        // query would return.
        return db.delete(PipeEntry.TABLE_NAME, PipeEntry.COLUMN_SPECS + "=?", new String[]{specs});
    }

    public int getDataCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The count comes from loading every row. The cursor is closed here because only the
        // number leaves the method.
        Cursor cursor = db.rawQuery("SELECT * FROM " + PipeEntry.TABLE_NAME, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
