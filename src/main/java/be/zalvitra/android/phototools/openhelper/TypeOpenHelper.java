package be.zalvitra.android.phototools.openhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The old SQLite store the deprecated service/*.java classes read: the cameratype, lenstype,
 * location and note tables, plus the checklist, checkitem, weblink and gallerycategory tables that
 * the helpers beside it create and seed.
 */
public class TypeOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "phototools.db";
    private static final int DATABASE_VERSION = 1;

    private Context context;

    public TypeOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTypeTables(db);
        CheckListOpenHelper.onCreate(context, db);
        WebLinkOpenHelper.onCreate(context, db);
        GalleryCategoryOpenHelper.onCreate(context, db);
    }

    /**
     * The tables this helper owns; each name is the key of its row.
     */
    private static void createTypeTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cameratype (name TEXT PRIMARY KEY, sensorHeight REAL, sensorWidth REAL)");
        db.execSQL("CREATE TABLE lenstype (name TEXT PRIMARY KEY, focal REAL)");
        db.execSQL("CREATE TABLE location (name TEXT PRIMARY KEY, latitude REAL, longitude REAL)");
        db.execSQL("CREATE TABLE note (title TEXT PRIMARY KEY, note TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cameratype");
        db.execSQL("DROP TABLE IF EXISTS lenstype");
        db.execSQL("DROP TABLE IF EXISTS location");
        db.execSQL("DROP TABLE IF EXISTS note");
        createTypeTables(db);
        CheckListOpenHelper.onUpgrade(context, db, oldVersion, newVersion);
        WebLinkOpenHelper.onUpgrade(context, db, oldVersion, newVersion);
        GalleryCategoryOpenHelper.onUpgrade(context, db, oldVersion, newVersion);
    }
}
