package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CRUD helpers for the Category and Class tables; each method works on the database passed in, so
 * opening and closing it is left to the caller.
 */
public class MainCreateDBActivity extends SQLiteOpenHelper {

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDb, int oldVersion, int newVersion) {

    }

    //------------------------INSERT----------------------------------
    public int insertCategory(SQLiteDatabase db , String CategoryCode, String CategoryName, String ClassCode, String Target, String last_modified) {

        ContentValues values = new ContentValues();

        values.put("CategoryCode", CategoryCode);
        values.put("CategoryName", CategoryName);
        values.put("ClassCode", ClassCode);
        values.put("Target", Target);
        values.put("last_modified", last_modified);
        // Inserting Row
        long _id = db.insert("Category", null, values);

        // insert returns the new row id, or -1 if no row was written; this value is only logged.
        Log.e("Returned ID", _id + "");

        return 0;
    }

    public int insertClass(SQLiteDatabase db ,String ClassCode, String ClassName,String Target, String last_modified) {

        ContentValues values = new ContentValues();

        values.put("ClassCode", ClassCode);
        values.put("ClassName", ClassName);
        values.put("Target", Target);
        values.put("last_modified", last_modified);

        // Inserting Row
        long _id = db.insert("Class", null, values);

        Log.e("Returned ID", _id + "");

        return 0;
    }

    //------------------------Query ALL----------------------------------
    //CATEGORY
    public ArrayList<String> queryAllCategory(SQLiteDatabase db) {

        // The order of this array fixes the indices read by getString below; reorder both
        // together.
        String[] columns = {
                "CategoryCode",
                "CategoryName",
                "ClassCode",
                "Target",
                "last_modified"
        };

        Cursor cursor =
                db.query("Category", columns,
                        null, null, null, null, null);

        ArrayList<String> returnList = new ArrayList<String>();

        // On an empty result, moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String temp = "";
            String CategoryCode = cursor.getString(0); //0 is CategoryCode column
            String CategoryName = cursor.getString(1); //1 is CategoryName column
            String ClassCode = cursor.getString(2); //2 is ClassCode column
            String Target = cursor.getString(3); //3 is Target column
            String last_modified = cursor.getString(4); //4 is last_modified column

            // Fields are joined with ':', e.g. "C1:Drinks:K1:100:ts"; a value that contains ':'
            // makes the split ambiguous, and a null column appears as "null".
            temp = CategoryCode + ":" + CategoryName + ":" + ClassCode
                    + ":" + Target + ":" + last_modified;
            returnList.add(temp);

            cursor.moveToNext();
        }
        cursor.close();

        return returnList;
    }

    //CLASS
    public ArrayList<String> queryAllClass(SQLiteDatabase db) {

        // The indices 0-3 used below follow this array's order.
        String[] columns = {
                "ClassCode",
                "ClassName",
                "Target",
                "last_modified"
        };

        Cursor cursor =
                db.query("Class", columns,
                        null, null, null, null, null);

        ArrayList<String> returnList = new ArrayList<String>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String temp = "";
            String ClassCode = cursor.getString(0); //0 is ClassCode column
            String ClassName = cursor.getString(1); //1 is ClassName column
            String Target = cursor.getString(2); //2 is Target column
            String last_modified = cursor.getString(3); //3 is last_modified column

            temp = ClassCode + ":" + ClassName + ":" + Target + ":" + last_modified;
            returnList.add(temp);

            cursor.moveToNext();
        }
        cursor.close();

        return returnList;
    }

    //------------------------Update----------------------------------
    //ClassCODE should be the lookup field here.
    public void updateClass(SQLiteDatabase db, String ClassCode, String ClassName) {

        ContentValues values = new ContentValues();

        values.put("ClassName", ClassName);
        values.put("Target", "new_Target");
        values.put("last_modified", "new_last_modified");

        String selection = "ClassCode = ?";
        String[] selectionArgs = { ClassCode };

        db.update(
                "Class",
                values,
                selection,
                selectionArgs);
    }

    public void updateCategory(SQLiteDatabase db, String CategoryCode, String ClassCode) {

        ContentValues values = new ContentValues();

        values.put("CategoryCode", "new_CategoryCode");
        values.put("CategoryName", "new_CategoryName");
        values.put("ClassCode", "new_ClassCode");
        values.put("Target", "new_Target");
        values.put("last_modified", "new_last_modified");

        // A Category row is matched by the pair of codes, so it changes only when both
        // CategoryCode and ClassCode are equal.
        String selection = "CategoryCode=? AND ClassCode=?";
        String[] selectionArgs = {CategoryCode, ClassCode};

        db.update(
                "Category",
                values,
                selection,
                selectionArgs);
    }

    //------------------------DELETE----------------------------------
    public void deleteClass(SQLiteDatabase db, String ClassCode) {

        String selection = "ClassCode=?";
        String[] selectionArgs = {ClassCode};
        db.delete("Class", selection, selectionArgs);
    }

    public void deleteCategory(SQLiteDatabase db, String CategoryCode, String ClassCode) {

        // Same two-code key as the update, so only the row with this exact pair is deleted.
        String selection = "CategoryCode=? AND ClassCode=?";
        String[] selectionArgs = {CategoryCode, ClassCode};
        db.delete("Category", selection, selectionArgs);
    }

    //---------------------GET COLUMNS---------------------------------
    public static List<String> GetColumns(SQLiteDatabase db, String tableName) {

        // Stays null unless the query succeeds, so callers must handle a null list.
        List<String> ar = null;

        Cursor c = null;

        try {

            // Selecting every column only to read the result's column names; if the query throws
            // (for example, no such table), the exception is logged and null is returned.
            c = db.rawQuery("select * from " + tableName, null);

            if (c != null) {

                ar = new ArrayList<String>(Arrays.asList(c.getColumnNames()));

            }

        } catch (Exception e) {

            Log.v(tableName, e.getMessage(), e);

            e.printStackTrace();

        } finally {

            // Runs on both paths, so the cursor is closed even when reading the names failed.
            if (c != null)

                c.close();

        }

        return ar;

    }

}
