/*
 * Copies six kinds of stored records to and from JSON files in one folder on external storage.
 * Export asks each service for all its records and writes them one JSON object per line. Import
 * reads the same files back line by line and parses each line into the class given for that file.
 * For each parsed record, import calls delete on the service and then insert. Both entry points
 * first run a runtime permission check and then a storage state check. The file names are the only
 * link between the two directions, so each type must keep the same name on both sides.
 */
package be.zalvitra.android.phototools.helpers;

import android.util.Log;

import be.zalvitra.android.phototools.domain.CameraType;
import be.zalvitra.android.phototools.domain.CheckList;
import be.zalvitra.android.phototools.domain.LensType;
import be.zalvitra.android.phototools.domain.Location;
import be.zalvitra.android.phototools.domain.Note;
import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.service.GenericService;
import be.zalvitra.android.phototools.service.local.CameraTypeService;
import be.zalvitra.android.phototools.service.local.CheckListService;
import be.zalvitra.android.phototools.service.local.LensTypeService;
import be.zalvitra.android.phototools.service.local.LocationService;
import be.zalvitra.android.phototools.service.local.NoteService;
import be.zalvitra.android.phototools.service.local.WebLinkService;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;
import be.zalvitra.android.utils.FileUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

public class Export {

    /**
     * Absolute folder path shared by export and import.
     */
    private static final String SDCARD_PHOTOTOOLS_EXPORT = "/sdcard/phototools-export/";

    private static final String CAMERATYPES_JSON = "cameratypes.json";
    private static final String LENSTYPES_JSON = "lenstypes.json";
    private static final String CHECKLISTS_JSON = "checklists.json";
    private static final String LOCATIONS_JSON = "locations.json";
    private static final String NOTES_JSON = "notes.json";
    private static final String WEBLINKS_JSON = "weblinks.json";
    private static final String GALLERYCATEGORIES_JSON = "gallery-categories.json";

    /**
     * Request code handed to the permission check for both the write request and the read request.
     */
    private static final int MY_PERMISSIONS_REQUEST = 100;

    public static void exportAllToFile(ToolTemplateActivity activity) throws Exception {
        // When the check returns false, the method returns without writing anything and without
        // throwing, so the caller gets no signal.
        boolean allowed = Permissions.Companion.runtimePermissionCheck(activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST);
        if (!allowed) {
            return;
        }

        // Only the WRITABLE state is accepted here; import also accepts a read-only state.
        if (FileUtils.getExternalStorageState() != FileUtils.ExternalStorageState.WRITABLE) {
            throw new Exception("SDCARD not writable");
        }
        File exportFolder = new File(SDCARD_PHOTOTOOLS_EXPORT);
        if (!exportFolder.exists()) {
            // mkdir creates only the last folder level, so the parent directory must already exist
            // or this throws.
            if (!exportFolder.mkdir()) {
                throw new Exception("folder structure creation failed");
            }
        }
        // Types are exported in this fixed order. If one exportData throws, the later types are
        // not written, and files already written stay on disk.
        Gson gson = new Gson();
        // camera-types
        exportData(new CameraTypeService(activity), new File(exportFolder, CAMERATYPES_JSON), gson);
        // check-lists
        exportData(new CheckListService(activity), new File(exportFolder, CHECKLISTS_JSON), gson);
        // lensTypes
        exportData(new LensTypeService(activity), new File(exportFolder, LENSTYPES_JSON), gson);
        // locations
        exportData(new LocationService(activity), new File(exportFolder, LOCATIONS_JSON), gson);
        // notes
        exportData(new NoteService(activity), new File(exportFolder, NOTES_JSON), gson);
        // weblinks
        exportData(new WebLinkService(activity), new File(exportFolder, WEBLINKS_JSON), gson);
    }

    /**
     * FileWriter(file) truncates any earlier export, and a service with no records leaves an empty
     * file. The writer is closed in finally even when getAll or serialization fails.
     */
    private static void exportData(GenericService service, File file, Gson gson) throws IOException {
        FileWriter writer = null;

        try {
            writer = new FileWriter(file);
            Iterator<?> itr = service.getAll().iterator();
            while (itr.hasNext()) {
                Object o = itr.next();
                String objAsJson = gson.toJson(o);
                // Gson's default output is compact and has no line breaks, so each record fills
                // exactly one line. importData depends on this because it parses one readLine
                // result at a time.
                writer.write(objAsJson + System.getProperty("line.separator"));
            }
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Needs only read permission, and accepts any storage state except UNAVAILABLE, so a read-only
     * card still works.
     */
    public static void importFromFile(ToolTemplateActivity activity) throws Exception {
        boolean allowed = Permissions.Companion.runtimePermissionCheck(activity,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST);
        if (!allowed) {
            return;
        }

        if (FileUtils.getExternalStorageState() == FileUtils.ExternalStorageState.UNAVAILABLE) {
            throw new Exception("SDCARD not available");
        }
        Gson gson = new Gson();

        File exportFolder = new File(SDCARD_PHOTOTOOLS_EXPORT);
        // A missing folder aborts the whole import, but a single missing file inside it is skipped
        // silently by importData.
        if (!exportFolder.exists()) {
            throw new Exception("No export files found on SDCARD");
        }
        // camera-types
        importData(new CameraTypeService(activity), new File(exportFolder, CAMERATYPES_JSON), gson, CameraType.class);
        // check-lists
        importData(new CheckListService(activity), new File(exportFolder, CHECKLISTS_JSON), gson, CheckList.class);
        // lensTypes
        importData(new LensTypeService(activity), new File(exportFolder, LENSTYPES_JSON), gson, LensType.class);
        // locations
        importData(new LocationService(activity), new File(exportFolder, LOCATIONS_JSON), gson, Location.class);
        // notes
        importData(new NoteService(activity), new File(exportFolder, NOTES_JSON), gson, Note.class);
        // weblinks
        importData(new WebLinkService(activity), new File(exportFolder, WEBLINKS_JSON), gson, WebLink.class);
    }

    /**
     * The raw Class parameter makes fromJson return Object, which is why the unchecked warning is
     * suppressed.
     */
    @SuppressWarnings("unchecked")
    private static void importData(GenericService service, File file, Gson gson, Class clazz) throws IOException {
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    Object o = gson.fromJson(line, clazz);
                    // Calls delete with the parsed record before insert; what delete matches on is
                    // decided by the service.
                    service.delete(o);
                    service.insert(o);
                    Log.i("PhotoTools", o.toString());
                }
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        }
    }


}
