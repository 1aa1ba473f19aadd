/*
 * Stores login IDs in a local SQLite database named "checklogin2" at schema version 1, holding one
 * table, login2, with a single TEXT column uid2. The constructor does not open the file: the file
 * and table are made on the first getReadableDatabase or getWritableDatabase call, which runs
 * onCreate. Each helper method works on the database of the LoginDatabase passed to it rather than
 * on this instance.
 */
package com.galririx.allmalaysiannewspapers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LoginDatabase extends SQLiteOpenHelper {
    public String createTableSql="CREATE TABLE login2(uid2 TEXT);";

    public LoginDatabase (Context context){
        super(context, "checklogin2", null, 1);
        Log.d("Database Operations", "DATABASE SUCCESSFULLY CREATED");
    }

    /**
     * Returns a cursor over the uid2 value of every row, unfiltered and unsorted; the caller must
     * close the cursor, and an empty table gives a cursor with zero rows.
     */
    public Cursor queryLogins(LoginDatabase loginData){
        SQLiteDatabase sqLiteDatabase=loginData.getReadableDatabase();
        String[] columns={"uid2"};
        Cursor cursor=sqLiteDatabase.query("login2", columns, null, null, null, null, null);
        return cursor;
    }

    /**
     * Adds one row holding uid2, and a duplicate value just adds another row, since the column has
     * no unique constraint.
     */
    public void insertLogin(LoginDatabase loginData, String uid2){
        SQLiteDatabase sqLiteDatabase=loginData.getWritableDatabase();
        ContentValues contentValues=new ContentValues(); // like associative array
        contentValues.put("uid2", uid2);
        sqLiteDatabase.insert("login2", null, contentValues);
        contentValues.clear();
        sqLiteDatabase.close();
        Log.d("Database Operations", "ONE ROW INSERTED");
    }


    /**
     * Deletes every row and returns true only when at least one row was removed, so an already
     * empty table gives false.
     */
    public boolean clearLogins(LoginDatabase loginData){
        SQLiteDatabase sqLiteDatabase=loginData.getWritableDatabase();
        return (sqLiteDatabase.delete("login2", null, null)>0);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL(createTableSql);
        Log.d("Database Operations", "TABLE SUCCESSFULLY CREATED");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
