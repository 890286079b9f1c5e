/*
 * Stores list entries in a local SQLite table, list_tbl, with columns id, url, title and type,
 * converting them to and from MyListDataModel objects. insertList writes one model and reports
 * success as a Boolean, while getAllLis reads every row back into a list. Each of the two methods
 * opens the database and closes it before returning.
 */
package com.fenremex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenremex.models.MyListDataModel;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {


    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "notes_db";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so inserting a model whose id is already stored fails and
        // insertList returns false.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + "list_tbl" + "(id TEXT PRIMARY KEY ," +
                "url TEXT,title TEXT,type TEXT)";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + "list_tbl");

        // Create tables again
        onCreate(db);
    }

    public Boolean insertList(MyListDataModel myListDataModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id",myListDataModel.getId());
        values.put("url", myListDataModel.getUrlImg());
        values.put("title", myListDataModel.getTitle());
        values.put("type", myListDataModel.getType());

        // With no conflict algorithm given, a duplicate id makes insert log the constraint error
        // and return -1 rather than throw.
        long row = db.insert("list_tbl", null, values);
        db.close();
        // insert() returns -1 when the row could not be written
        if (row == -1) {
            return false;
        }else {
            return true;
        }

    }



    public ArrayList<MyListDataModel> getAllLis() {
        ArrayList<MyListDataModel> contactList = new ArrayList<MyListDataModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "list_tbl";

        SQLiteDatabase db = this.getWritableDatabase();
        // Columns are found by name with getColumnIndex, so the order SELECT * yields does not
        // matter. An empty table leaves moveToFirst false and the returned list empty.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MyListDataModel contact = new MyListDataModel();
                contact.setId(cursor.getString(cursor.getColumnIndex("id")));
                contact.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                contact.setUrlImg(cursor.getString(cursor.getColumnIndex("url")));
                contact.setType(cursor.getString(cursor.getColumnIndex("type")));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closed after reading; the next call to either method reopens it.
        db.close();

        // return contact list
        return contactList;
    }

}
