/*
 * Stores rows of a name and two scores in a local SQLite database with two tables of the same
 * shape, alarms and alarms2, each written and read through its own pair of methods.
 * SQLiteOpenHelper opens the file on first use and calls onCreate to build both tables. The
 * readers turn rows into Score objects in the order the query returns them.
 */
package com.jalsarel.online.playmultiplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "Alarms.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHandler(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate (SQLiteDatabase db) {
        // All three columns are text, so scores are stored and returned as strings, not numbers;
        // there is no key or unique constraint, so inserting the same name again adds another row.
        db.execSQL("create table alarms (name nvarchar(100),score1 varchar(50),score2 varchar(50));");
        db.execSQL("create table alarms2 (name nvarchar(100),score1 varchar(50),score2 varchar(50));");
    }

    @Override
    public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables before rebuilding them, so stored rows are
        // discarded, not migrated.
        db.execSQL("DROP TABLE IF EXISTS alarms");
        db.execSQL("DROP TABLE IF EXISTS alarms2");
        onCreate(db);
    }

    public boolean insertData(String name, String score1,String score2){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("score1", score1);
        contentValues.put("score2", score2);
        // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be written;
        // only that -1 maps to false.
        long result = db.insert("alarms", null, contentValues);
        if(result == -1 ) {
            return false;
        }
        return true;
    }
    /**
     * Same as insertData but targets alarms2, the table Game writes its match tallies to.
     */
    public boolean insertComData(String name, String score1,String score2){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("score1", score1);
        contentValues.put("score2", score2);
        long result = db.insert("alarms2", null, contentValues);
        if(result == -1 ) {
            return false;
        }
        return true;
    }

    /**
     * Returns the live cursor over alarms; the caller owns it and must close it.
     */
    public Cursor getAllData(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from alarms", null);
        return res;
    }

    public ArrayList<Score> getData(){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Score> alarm = new ArrayList<>();
        Cursor result = db.rawQuery("select * from alarms", null);
        while (result.moveToNext()){
            // Columns are looked up by name on each row, so the result does not depend on the
            // column order in the table; an empty table yields an empty list.
            alarm.add(new Score(result.getString(result.getColumnIndex("name")),
                    result.getString(result.getColumnIndex("score1")),
                    result.getString(result.getColumnIndex("score2"))));
        }
        result.close();

        return alarm;
    }

    public ArrayList<Score> getComData(){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Score> alarm = new ArrayList<>();
        Cursor result = db.rawQuery("select * from alarms2", null);
        while (result.moveToNext()){
            alarm.add(new Score(result.getString(result.getColumnIndex("name")),
                    result.getString(result.getColumnIndex("score1")),
                    result.getString(result.getColumnIndex("score2"))));
        }
        result.close();

        return alarm;
    }

    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears only alarms; rows in alarms2 are kept.
        db.execSQL("delete from alarms");
    }

}
