/*
 * Creates and fills the weblink table on a database supplied by the caller, using static methods
 * only. onCreate moves user links that are stored as "name/-/url" strings in the PhotoToolsConfig
 * preferences into the table, and writes back whatever it did not move. It then inserts the
 * default links and the fixed entries of addNewWebsites. Because name is the primary key, each
 * later step only adds names that are not yet present. onUpgrade drops the table and runs onCreate
 * again.
 */
package be.zalvitra.android.phototools.openhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import be.zalvitra.android.phototools.config.Constants;
import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.utils.service.PropertyFileStorageServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebLinkOpenHelper {

    public static final String WEBLINK = "weblink";
    public static final String NAME = "name";
    public static final String URL = "url";

    public static void onCreate(Context context, SQLiteDatabase db) {
        db.execSQL("create table weblink (name text primary key, url text)");
        PropertyFileStorageServiceImpl storage = new PropertyFileStorageServiceImpl(
                context.getSharedPreferences("PhotoToolsConfig", Context.MODE_PRIVATE), "weblinks", "#", "_");
        List<String> defaultLinks = Arrays.asList(Constants.LIST_DEFAULT_WEB_LINKS);
        // move user defined links from the preferences into the database
        try {
            List<String> userLinks = storage.listAllItems();
            if (userLinks.size() > 0) {
                // Iterates over a copy because entries are removed from userLinks inside the loop,
                // which would break an iterator over that same list.
                for (String link : new ArrayList<>(userLinks)) {
                    // Entries equal to a default are left for the defaults loop below, and they
                    // stay in the preferences.
                    if (!defaultLinks.contains(link)) {
                        try {
                            // For example, "Foo/-/bar" splits into name "Foo" and url "bar". A
                            // string without the separator has no parts[1], so it throws, is
                            // logged and is kept.
                            String[] parts = link.split("/-/");
                            WebLink webLink = new WebLink(parts[0], parts[1]);
                            db.execSQL("insert into weblink(name,url) values(?,?)",
                                    new Object[]{webLink.getName(), webLink.getUrl()});
                            // Removed only after a successful insert, so a link that failed, for
                            // instance on a duplicate name, stays in the preferences.
                            userLinks.remove(link);
                        } catch (Exception e) {
                            Log.d("PhotoTools", "Problem restoring existing user defined type into database. Type:" + link,
                                    e);
                        }
                    }
                }
                // Saves what remains: the defaults plus any links that could not be moved.
                storage.saveItems(userLinks);
            }
        } catch (Exception e) {
            // A failure while reading or saving the preferences is logged, and creation carries on
            // with the defaults.
            Log.d("PhotoTools", "Problem restoring existing user defined types into database", e);
        }
        // Runs after the migration, so a user link with the same name as a default keeps its url,
        // and the default insert fails on the primary key and is logged.
        for (String link : defaultLinks) {
            try {
                String[] parts = link.split("/-/");
                WebLink webLink = new WebLink(parts[0], parts[1]);
                db.execSQL("insert into weblink(name,url) values('" + webLink.getName() + "','" + webLink.getUrl()
                        + "')");
            } catch (Exception e) {
                Log.d("PhotoTools", "Problem inserting default type into database. Type:" + link, e);
            }
        }
        upgradeWithNewLinks(db);
        addNewWebsites(db);
    }

    /**
     * Ignores the version numbers: every upgrade drops all rows and rebuilds the table, and only
     * links still kept in the preferences plus the defaults come back.
     */
    public static void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("PhotoTools", "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS weblink");
        onCreate(context, db);
    }

    public static void upgradeWithNewLinks(SQLiteDatabase db) {
    }

    /**
     * SQLiteDatabase.insert returns -1 instead of throwing on a constraint conflict, so a name
     * already present is left as it is and the remaining rows still go in.
     */
    public static void addNewWebsites(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("name", "dpreview.com");
        values.put("url", "http://www.dpreview.com");
        db.insert("weblink", null, values);

        values = new ContentValues();
        values.put("name", "petapixel.com");
        values.put("url", "http://www.petapixel.com");
        db.insert("weblink", null, values);

        values = new ContentValues();
        values.put("name", "Film Development Chart");
        values.put("url", "http://www.digitaltruth.com/chart/print.html");
        db.insert("weblink", null, values);

        values = new ContentValues();
        values.put("name", "Photographers Rights Overview");
        values.put("url", "http://petapixel.com/assets/store/photographersrights.txt");
        db.insert("weblink", null, values);

        values = new ContentValues();
        values.put("name", "500px.com");
        values.put("url", "http://500px.com/");
        db.insert("weblink", null, values);

        values = new ContentValues();
        values.put("name", "Dutch YouTube Channel about Photography");
        values.put("url", "https://www.youtube.com/channel/UC7dgIIkhKV4fB4NaZ94u8DQ");
        db.insert("weblink", null, values);
    }
}
