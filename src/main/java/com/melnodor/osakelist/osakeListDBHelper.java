/*
 * Opens osake.db and, when the file has no schema yet, creates osake_list_table with columns
 * matching osakeContents. RegistActivity gets its writable connection from this helper.
 */
package com.melnodor.osakelist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class osakeListDBHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper calls onUpgrade only when this value exceeds the version stored in the
     * database file; onCreate runs only for a database that is new.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "osake.db";

    //コンストラクタ
    public  osakeListDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //テーブル作成
    @Override
    public void onCreate(SQLiteDatabase db){
        // id as INTEGER PRIMARY KEY is the rowid that last_insert_rowid() returns after an insert.
        // updateTmst NOT NULL requires every insert to supply a timestamp.
        db.execSQL("create table osake_list_table (id  integer primary key autoincrement not null, name text " +
                ", mainItem1  text " +
                ", mainItem2  text " +
                ", subItem1  text" +
                ", subItem2  text" +
                ", subItem3  text" +
                ", subItem4  text" +
                ", subItem5  text " +
                ", hosoku  text" +
                ", memo  text" +
                ", hyouka  integer" +
                ", updateTmst  text not null" +
                ",yobi1  text " +
                ", yobi2  text " +
                ", yobi3  text " +
                ", yobi4  text " +
                ", yobi5  text " +
                ", yobi6  text " +
                ", yobi7  text " +
                ", yobi8  text " +
                ", yobi9  text " +
                ", yobi10  text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
    }



}
