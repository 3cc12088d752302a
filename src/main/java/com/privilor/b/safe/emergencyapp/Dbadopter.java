/*
 * Keeps an SQLite database named sos_db with two tables. sos_tbl holds emergency contacts (name,
 * numbers), and sms_list logs messages with status, datetime and location. DatabaseHelper creates
 * both tables on first open, and when the version rises it drops and recreates them, which loses
 * all stored rows. Each write method opens the writable database, makes one change and closes it.
 * The readers map columns by position, so the column order in onCreate must match the constructor
 * arguments they pass. The outer class's constructor does nothing, and callers build
 * DatabaseHelper separately.
 */
package com.privilor.b.safe.emergencyapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class Dbadopter {
    public Dbadopter(Context context) {
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String DATABASE_NAME = "sos_db";
        /**
         * Raising this value makes onUpgrade run on existing installs, which empties both tables.
         */
        public static final int DATABASE_VERSION = 3;
        public static final String TABLE_NAME = "sos_tbl";
        public static final String TABLE_NAME2 = "sms_list";

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // ID INTEGER PRIMARY KEY aliases the rowid, so SQLite assigns the ID when an insert
            // leaves it out, as every insert here does.
            database.execSQL("CREATE TABLE sos_tbl(ID INTEGER PRIMARY KEY, name TEXT, numbers TEXT)");
            database.execSQL("CREATE TABLE sms_list(ID INTEGER PRIMARY KEY, name TEXT, numbers TEXT , status TEXT , datetime TEXT , location TEXT)");
        }

        public void add_sms_list(String name, String numbers,String status,String datetime,String location) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            contentValues.put("numbers", numbers);
            contentValues.put("status", status);
            contentValues.put("datetime", datetime);
            contentValues.put("location", location);
            // insert returns -1 on failure; that result is ignored here.
            writableDatabase.insert("sms_list", null, contentValues);
            writableDatabase.close();
        }
        public List<SMSLISTSENDERLIST> getsmslist() {
            List<SMSLISTSENDERLIST> arrayList = new ArrayList<>();
            Cursor rawQuery = getWritableDatabase().rawQuery("SELECT * FROM sms_list", null);
            if (rawQuery.moveToFirst()) {
                do {
                    // Indexes 1 to 5 are name, numbers, status, datetime and location; index 0,
                    // the ID, is skipped.
                    arrayList.add(new SMSLISTSENDERLIST(rawQuery.getString(1), rawQuery.getString(2),
                            rawQuery.getString(3), rawQuery.getString(4), rawQuery.getString(5)));
                } while (rawQuery.moveToNext());
            }
            // Only the cursor is closed here; the readers leave the database open, unlike the
            // write methods.
            rawQuery.close();
            return arrayList;
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            if (newVersion > oldVersion) {
                database.execSQL("DROP TABLE IF EXISTS sos_tbl");
                database.execSQL("DROP TABLE IF EXISTS sms_list");
                onCreate(database);
            }
        }

        public void addNotes(String name, String numbers) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            contentValues.put("numbers", numbers);
            writableDatabase.insert("sos_tbl", null, contentValues);
            writableDatabase.close();
        }

        public List<NumberDetails> getNotes() {
            List<NumberDetails> arrayList = new ArrayList<>();
            Cursor rawQuery = getWritableDatabase().rawQuery("SELECT *FROM sos_tbl", null);
            if (rawQuery.moveToFirst()) {
                do {
                    // The ID is passed last, as a string, after name and numbers; delete and
                    // updateNote take that same string.
                    arrayList.add(new NumberDetails(rawQuery.getString(1), rawQuery.getString(2), rawQuery.getString(0)));
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
            return arrayList;
        }

        public void delete(String id) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            // The id is bound as a query argument; an id with no matching row deletes nothing.
            writableDatabase.delete("sos_tbl", "ID=?", new String[]{id});
            writableDatabase.close();
        }

        public void updateNote(String title, String description, String id) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", title);
            contentValues.put("numbers", description);
            // title is stored in the name column and description in the numbers column.
            writableDatabase.update("sos_tbl", contentValues, "ID=?", new String[]{id});
            writableDatabase.close();
        }
    }
}
