/*
 * Creates the gallerycategory table, with the category name as primary key, and seeds one row per
 * entry in the inspiration_categories string array. The caller supplies the Context and the
 * database.
 */
package be.zalvitra.android.phototools.openhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import be.zalvitra.android.phototools.R;

public class GalleryCategoryOpenHelper {
	public static final String TABLE_NAME = "gallerycategory";
	public static final String KEY_CATEGORY = "name";

	public static void onCreate(Context pContext, SQLiteDatabase database) {
		database.execSQL( "CREATE TABLE " + TABLE_NAME + " ("
				+ KEY_CATEGORY + " TEXT PRIMARY KEY"
				+ ");" );
		String[] categoryList = pContext.getResources().getStringArray(R.array.inspiration_categories);
		for (String category : categoryList) {
			ContentValues values = new ContentValues();
	        values.put(KEY_CATEGORY, category);
	        // A duplicate name in the array breaks the primary key. SQLiteDatabase.insert then
	        // returns -1 instead of throwing, so that row is skipped.
	        database.insert(TABLE_NAME, null, values);
		}
	}
	
	public static void onUpgrade(Context pContext, SQLiteDatabase database, int oldVersion, int newVersion) {
		// Any upgrade drops and reseeds the table whatever the versions, so rows added after
		// creation are lost.
		database.execSQL( "DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(pContext, database);
	}
	
}
