/*
 * Walks the camera type list screen through creating, editing and deleting a camera. It checks
 * both the rows shown and what a separate CameraTypeService reads back from storage. fill types
 * into the three edit fields, presses OK and idles the main looper, so anything the OK handler
 * posted runs before the assertions. The second test switches the app to French through
 * OptionsActivity and checks that a decimal comma is parsed, shown and edited back unchanged,
 * restoring the JVM default locale afterwards.
 */
package be.zalvitra.android.phototools.cameratypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import be.zalvitra.android.phototools.OptionsActivity;
import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.CameraType;
import be.zalvitra.android.phototools.service.local.CameraTypeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CameraOverviewPageActivityTest {

    /**
     * Used by the helpers below; each test assigns it before calling them.
     */
    private CameraOverviewPageActivity page;

    private void fill(String name, String width, String height) {
        ((EditText) page.findViewById(R.id.EditTextCameraName)).setText(name);
        ((EditText) page.findViewById(R.id.EditTextSensorWidth)).setText(width);
        ((EditText) page.findViewById(R.id.EditTextSensorHeight)).setText(height);
        page.findViewById(R.id.button_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns a laid-out child view, not an adapter item, so positions count from the first
     * visible row.
     */
    private View row(int position) {
        return ((ListView) page.findViewById(R.id.list_items)).getChildAt(position);
    }

    @Test
    public void createEditAndDeleteACamera() {
        page = Robolectric.buildActivity(CameraOverviewPageActivity.class).setup().get();
        CameraTypeService cameras = new CameraTypeService(page);
        // action_create opens an empty form. After OK a created toast must be shown, and the
        // stored camera keeps width 36 and height 24 in that order, displayed as 36 x 24 mm.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_create));
        fill("Full frame", "36", "24");
        assertEquals(page.getString(R.string.item_created), ShadowToast.getTextOfLatestToast());
        CameraType stored = cameras.getAll().get(0);
        assertEquals("Full frame", stored.getName());
        assertEquals(36f, stored.getSensorWidth(), 0);
        assertEquals(24f, stored.getSensorHeight(), 0);
        assertEquals("36 x 24 mm", ((TextView) row(0).findViewById(R.id.item_info)).getText().toString());

        ListView list = page.findViewById(R.id.list_items);
        // After a long click the row's share icon is gone. Its edit icon loads the camera into the
        // form with the name field disabled, so an edit keeps the name.
        list.getOnItemLongClickListener().onItemLongClick(list, row(0), 0, 0);
        assertEquals(View.GONE, row(0).findViewById(R.id.imageViewShare).getVisibility());
        row(0).findViewById(R.id.imageViewEdit).performClick();
        assertFalse(page.findViewById(R.id.EditTextCameraName).isEnabled());
        assertEquals("24", ((EditText) page.findViewById(R.id.EditTextSensorHeight)).getText().toString());
        // Saving under the same name updates the entry: the width becomes 35.9 and there is still
        // exactly one camera.
        fill("Full frame", "35.9", "24");
        assertEquals(35.9f, cameras.getAll().get(0).getSensorWidth(), 0);
        assertEquals(1, cameras.getAll().size());

        list.getOnItemLongClickListener().onItemLongClick(list, row(0), 0, 0);
        // Delete asks first, and the dialog's positive button removes the camera. After the looper
        // runs, both storage and the list are empty.
        row(0).findViewById(R.id.imageViewDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(cameras.getAll().isEmpty());
        assertEquals(0, list.getCount());
    }

    @Test
    public void inFrenchASensorWidthWithADecimalCommaIsStoredAndEditedAsShown() {
        // The default locale is saved because selecting French changes it; the finally block puts
        // it back so later tests parse numbers as before.
        Locale locale = Locale.getDefault();
        Robolectric.buildActivity(OptionsActivity.class).setup().get().findViewById(R.id.select_french).performClick();
        try {
            page = Robolectric.buildActivity(CameraOverviewPageActivity.class).setup().get();
            page.onOptionsItemSelected(new RoboMenuItem(R.id.action_create));
            // 23,6 is a French decimal. The row must show it back with a comma, and the form
            // reopened by a plain item click shows 23,6. OK without changes must report an update,
            // not a new item, and store 23.6.
            fill("APS-C", "23,6", "15,7");
            assertEquals("23,6 x 15,7 mm", ((TextView) row(0).findViewById(R.id.item_info)).getText().toString());

            ListView list = page.findViewById(R.id.list_items);
            list.performItemClick(row(0), 0, 0);
            assertEquals("23,6", ((EditText) page.findViewById(R.id.EditTextSensorWidth)).getText().toString());
            page.findViewById(R.id.button_ok).performClick();
            assertEquals(page.getString(R.string.item_updated), ShadowToast.getTextOfLatestToast());
            assertEquals(23.6f, new CameraTypeService(page).getAll().get(0).getSensorWidth(), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
