/*
 * A one-time data migration plus a random header pick. checkForStorageConversion copies six kinds
 * of data from the old services to their service.local counterparts, sets a preference flag, and
 * then deletes the old database. getNewRandomHeader returns one entry of a fixed list of image
 * addresses.
 */
package be.zalvitra.android.phototools.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import be.zalvitra.android.phototools.openhelper.TypeOpenHelper;
import be.zalvitra.android.phototools.service.CameraTypeService;
import be.zalvitra.android.phototools.service.CheckListService;
import be.zalvitra.android.phototools.service.LensTypeService;
import be.zalvitra.android.phototools.service.LocationService;
import be.zalvitra.android.phototools.service.NoteService;
import be.zalvitra.android.phototools.service.WebLinkService;

import java.io.File;
import java.util.Random;

public class StorageUtil {

    /**
     * Twelve image addresses from which getNewRandomHeader picks.
     */
    public static String[] defaultHeaderImages = {
            "https://i.ibb.co/NW8t3Qr/DSC-0000.jpg",
            "https://i.ibb.co/vjrPdrL/DSC-0001.jpg",
            "https://i.ibb.co/TPHyGdT/DSC-0002.jpg",
            "https://i.ibb.co/gvqy6d7/DSC-0003.jpg",
            "https://i.ibb.co/WVSxY0R/DSC-0004.jpg",
            "https://i.ibb.co/nfmyGMT/DSC-0005.jpg",
            "https://i.ibb.co/t4pTv5X/DSC-0006.jpg",
            "https://i.ibb.co/6gQSP1M/DSC-0007.jpg",
            "https://i.ibb.co/q76knBQ/DSC-0008.jpg",
            "https://i.ibb.co/SyqQvjp/DSC-0009.jpg",
            "https://i.ibb.co/ChhpPxM/DSC-0010.jpg",
            "https://i.ibb.co/dcfqW2z/DSC-0011.jpg",
    };

    /**
     * Does nothing once storage_converted is true; an exception from any copy propagates before
     * the flag is set, so a later call runs the copying again.
     */
    public static void checkForStorageConversion(Context context, SharedPreferences preferences) throws Exception {
        boolean converted = preferences.getBoolean("storage_converted", false);
        if (!converted) {

            // lens types
            LensTypeService lensTypeService = new LensTypeService(context);
            be.zalvitra.android.phototools.service.local.LensTypeService lensTypeServiceNew = new be.zalvitra.android.phototools.service.local.LensTypeService(context);
            // Each pair reads everything from the old service and hands it to the new one's
            // addAll; the other five kinds repeat this pattern.
            lensTypeServiceNew.addAll(lensTypeService.getAll());

            // camera types
            CameraTypeService cameraTypeService = new CameraTypeService(context);
            be.zalvitra.android.phototools.service.local.CameraTypeService cameraTypeServiceNew = new be.zalvitra.android.phototools.service.local.CameraTypeService(context);
            cameraTypeServiceNew.addAll(cameraTypeService.getAll());

            // check lists
            CheckListService checkListService = new CheckListService(context);
            be.zalvitra.android.phototools.service.local.CheckListService checkListServiceNew = new be.zalvitra.android.phototools.service.local.CheckListService(context);
            checkListServiceNew.addAll(checkListService.getAll());

            // web links
            WebLinkService webLinkService = new WebLinkService(context);
            be.zalvitra.android.phototools.service.local.WebLinkService webLinkServiceNew = new be.zalvitra.android.phototools.service.local.WebLinkService(context);
            webLinkServiceNew.addAll(webLinkService.getAll());

            // locations
            LocationService locationService = new LocationService(context);
            be.zalvitra.android.phototools.service.local.LocationService locationServiceNew = new be.zalvitra.android.phototools.service.local.LocationService(context);
            locationServiceNew.addAll(locationService.getAll());

            // notes
            NoteService noteService = new NoteService(context);
            be.zalvitra.android.phototools.service.local.NoteService noteServiceNew = new be.zalvitra.android.phototools.service.local.NoteService(context);
            noteServiceNew.addAll(noteService.getAll());

            // Set only after all six copies returned and before the old database is deleted, so a
            // failure during deletion does not repeat the copying; apply writes asynchronously.
            preferences.edit()
                    .putBoolean("storage_converted", true)
                    .apply();

            // delete old DB
            TypeOpenHelper openHelper = new TypeOpenHelper(context);
            // The database is opened only to learn its file path; deleteDatabase then removes that
            // file together with its journal files.
            SQLiteDatabase database = openHelper.getWritableDatabase();
            String path = database.getPath();
            SQLiteDatabase.deleteDatabase(new File(path));
            openHelper.close();

        }
    }

    public static String getNewRandomHeader() {
        Random random = new Random();
        // nextInt(length) returns 0 to 11, so every entry can be chosen and the index stays in
        // range.
        return defaultHeaderImages[random.nextInt(defaultHeaderImages.length)];
    }
}
