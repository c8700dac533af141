/*
 * Checks the export and import of all stored data as files in a folder on external storage, using
 * a TimeLapseCalculator activity as context and permission holder. setUp clears the folder, marks
 * storage as mounted, and stores two web links, one checklist with one done item, one camera type
 * and one note. The After method deletes the folder again, and setUp calls it too, so files left
 * from an earlier run cannot affect a test. With the permission, export writes one file per type
 * with one JSON object per line, and import reads them back in place of what is stored. Without
 * WRITE_EXTERNAL_STORAGE nothing is written and the permission is requested.
 */
package be.zalvitra.android.phototools.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.CameraType;
import be.zalvitra.android.phototools.domain.CheckList;
import be.zalvitra.android.phototools.domain.CheckListItem;
import be.zalvitra.android.phototools.domain.Note;
import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.service.local.CameraTypeService;
import be.zalvitra.android.phototools.service.local.CheckListService;
import be.zalvitra.android.phototools.service.local.NoteService;
import be.zalvitra.android.phototools.service.local.WebLinkService;
import be.zalvitra.android.phototools.tools.TimeLapseCalculator;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    /**
     * Fixed folder that Export writes into; the tests list, read and delete it directly.
     */
    private static final File FOLDER = new File("/sdcard/phototools-export/");

    private TimeLapseCalculator activity;
    private WebLinkService links;

    @Before
    public void setUp() {
        removeFolder();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(TimeLapseCalculator.class).setup().get();
        links = new WebLinkService(activity);
        links.insert(new WebLink("My site", "http://example.org"));
        links.insert(new WebLink("Other site", "http://example.com"));
        CheckList list = new CheckList("Trip", "away");
        list.getItems().add(new CheckListItem("Tripod", null, "Trip", true));
        new CheckListService(activity).insert(list);
        new CameraTypeService(activity).insert(new CameraType("Full frame", 24f, 36f));
        new NoteService(activity).insert(new Note("Light", "golden hour"));
    }

    @After
    public void removeFolder() {
        // listFiles gives null when the folder does not exist, which is swapped for an empty
        // array. The files go first because File.delete does not remove a non-empty folder.
        File[] files = FOLDER.listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        FOLDER.delete();
    }

    /**
     * Grants on the application's shadow, which is where the activity's permission checks are
     * answered.
     */
    private void grant(String permission) {
        shadowOf(activity.getApplication()).grantPermissions(permission);
    }

    @Test
    public void exportWritesOneFileATypeWithOneJsonObjectALine() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission, all six files named below must be written, including those for
        // types with nothing stored.
        Export.exportAllToFile(activity);

        String[] names = FOLDER.list();
        Arrays.sort(names);
        assertArrayEquals(new String[]{"cameratypes.json", "checklists.json", "lenstypes.json",
                "locations.json", "notes.json", "weblinks.json"}, names);
        // Two links give two lines, and the first line holds the link inserted first.
        List<String> lines = Files.readAllLines(new File(FOLDER, "weblinks.json").toPath());
        assertEquals(2, lines.size());
        assertEquals("http://example.org", JsonParser.parseString(lines.get(0)).getAsJsonObject().get("url").getAsString());
        // A checklist line nests its items, so the item title Tripod appears inside it.
        String checklist = Files.readAllLines(new File(FOLDER, "checklists.json").toPath()).get(0);
        assertTrue(checklist, checklist.contains("\"title\":\"Tripod\""));
        // No location was stored, so its file has zero length rather than holding an empty JSON
        // value.
        assertEquals(0, new File(FOLDER, "locations.json").length());
    }

    @Test
    public void withoutTheStoragePermissionNothingIsWrittenAndItIsAskedFor() throws Exception {
        // Without a grant the call only asks for WRITE_EXTERNAL_STORAGE, and the folder is not
        // even created.
        Export.exportAllToFile(activity);

        assertFalse(FOLDER.exists());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // The user's answer is told on the screen.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.permission_granted), ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_not_granted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importReadsTheFilesBackAndReplacesWhatIsStored() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        Export.exportAllToFile(activity);
        // Changes made after the export. My site is deleted with a null url, so the lookup goes by
        // name, then inserted again with a new url, and the note is deleted.
        links.delete(new WebLink("My site", null));
        links.insert(new WebLink("My site", "http://changed.example.org"));
        new NoteService(activity).delete(new Note("Light", null));

        // Import must bring back the exported state: still two links, My site with its original
        // url, the deleted note restored, and one checklist and one camera rather than doubled
        // ones.
        Export.importFromFile(activity);

        List<WebLink> stored = links.getAll();
        assertEquals(2, stored.size());
        assertEquals("http://example.org", stored.get(stored.indexOf(new WebLink("My site", null))).getUrl());
        assertEquals("golden hour", new NoteService(activity).getAll().get(0).getNote());
        List<CheckList> lists = new CheckListService(activity).getAll();
        assertEquals(1, lists.size());
        assertTrue(lists.get(0).getItems().get(0).isDone());
        assertEquals(1, new CameraTypeService(activity).getAll().size());
    }
}
