/*
 * Checks the one-time storage conversion under Robolectric. It seeds an old-style web link in the
 * preferences and a location row in the old database, then runs
 * StorageUtil.checkForStorageConversion. It then expects both items to be readable through the new
 * services, the old database file to be gone, the storage_converted flag to be set and the
 * preference link list to be empty.
 */
package be.zalvitra.android.phototools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import be.zalvitra.android.phototools.domain.Location;
import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.openhelper.TypeOpenHelper;
import be.zalvitra.android.phototools.service.local.LocationService;
import be.zalvitra.android.phototools.service.local.WebLinkService;
import be.zalvitra.android.utils.service.PropertyFileStorageServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = context.getSharedPreferences("PhotoToolsConfig", 0);

    @Test
    public void oldRowsAndPreferenceLinksMoveAcrossAndTheOldStoreGoes() throws Exception {
        // The old store keeps each link as one preference string, with the name and the URL joined
        // by /-/.
        preferences.edit().putString("weblinks", "My site/-/http://example.org").commit();
        TypeOpenHelper helper = new TypeOpenHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("name", "Ghent");
        row.put("latitude", 51.05);
        row.put("longitude", 3.72);
        db.insert("location", null, row);
        // The path is kept so that, after the conversion, the test can check that this database
        // file no longer exists.
        String path = db.getPath();
        helper.close();

        StorageUtil.checkForStorageConversion(context, preferences);

        Location ghent = new LocationService(context).getAll().get(0);
        assertEquals(51.05, ghent.getLatitude(), 1e-9);
        assertEquals(3.72, ghent.getLongitude(), 1e-9);
        List<WebLink> links = new WebLinkService(context).getAll();
        // indexOf uses equals, so this finds the link only if WebLink equality ignores the null
        // URL; otherwise it gives -1 and get throws.
        assertEquals("http://example.org", links.get(links.indexOf(new WebLink("My site", null))).getUrl());
        assertFalse(new java.io.File(path).exists());
        assertTrue(preferences.getBoolean("storage_converted", false));
        // The old preference store, read through its own service, must list nothing once its links
        // have moved.
        assertEquals(List.of(), new PropertyFileStorageServiceImpl(preferences, "weblinks", "#", "_").listAllItems());
    }
}
