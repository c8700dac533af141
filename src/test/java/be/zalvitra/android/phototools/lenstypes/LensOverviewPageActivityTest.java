/*
 * Drives the lens-type page through its on-screen form and checks what the page shows against what
 * LensTypeService has stored. The fill helper types the three form fields, presses OK and then
 * runs pending main-looper work, so every assertion after it sees the refreshed list and the
 * latest toast. The row and info helpers read the list's child views. Each test builds a fresh
 * activity and stores it in the page field, which the helpers read.
 */
package be.zalvitra.android.phototools.lenstypes;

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
import be.zalvitra.android.phototools.domain.LensType;
import be.zalvitra.android.phototools.service.local.LensTypeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LensOverviewPageActivityTest {

    private LensOverviewPageActivity page;

    /**
     * Leaving maxFocal empty stores a prime lens. The tests below show that a maximum below the
     * focal length, a non-numeric focal length or an empty name is refused with a toast.
     */
    private void fill(String name, String focal, String maxFocal) {
        ((EditText) page.findViewById(R.id.EditTextLensName)).setText(name);
        ((EditText) page.findViewById(R.id.EditTextFocal)).setText(focal);
        ((EditText) page.findViewById(R.id.EditTextMaxFocal)).setText(maxFocal);
        page.findViewById(R.id.button_ok).performClick();
        // Runs work queued on the main looper, so the list refresh and toast after OK are done
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private View row(int position) {
        // getChildAt counts laid-out children, which match list positions here because the lists
        // stay short.
        return ((ListView) page.findViewById(R.id.list_items)).getChildAt(position);
    }

    private String info(int position) {
        return ((TextView) row(position).findViewById(R.id.item_info)).getText().toString();
    }

    @Test
    public void createAPrimeAndAZoomEditAndDelete() {
        page = Robolectric.buildActivity(LensOverviewPageActivity.class).setup().get();
        LensTypeService lenses = new LensTypeService(page);
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_create));
        fill("Normal", "50", "");
        assertEquals(page.getString(R.string.item_created), ShadowToast.getTextOfLatestToast());
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_create));
        // Focal 18 with maximum 55 makes a zoom, shown as "18-55 mm", while the prime above is
        // shown as "50 mm".
        fill("Kit", "18", "55");
        List<LensType> stored = lenses.getAll();
        assertEquals("[Normal, Kit]", stored.toString());
        assertFalse(stored.get(0).isZoom());
        assertEquals(50f, stored.get(0).getFocal(), 0);
        assertTrue(stored.get(1).isZoom());
        assertEquals("50 mm", info(0));
        assertEquals("18-55 mm", info(1));

        // A tap opens the lens in the form; its name stays fixed.
        ListView list = page.findViewById(R.id.list_items);
        // A plain tap on a row opens that lens in the edit form, so no long press is needed to
        // edit.
        list.performItemClick(row(1), 1, 1);
        assertFalse(page.findViewById(R.id.EditTextLensName).isEnabled());
        assertEquals("18", ((EditText) page.findViewById(R.id.EditTextFocal)).getText().toString());
        fill("Kit", "18", "70");
        assertEquals(page.getString(R.string.item_updated), ShadowToast.getTextOfLatestToast());
        assertEquals(70f, lenses.getAll().get(1).getMaxFocal(), 0);
        assertEquals("18-70 mm", info(1));

        // The long press shows the row's options, and the delete icon only asks for confirmation;
        // the positive dialog button removes the lens.
        list.getOnItemLongClickListener().onItemLongClick(list, row(0), 0, 0);
        row(0).findViewById(R.id.imageViewDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[Kit]", lenses.getAll().toString());
        assertEquals(1, list.getCount());
    }

    @Test
    public void aWrongFormStoresNothing() {
        page = Robolectric.buildActivity(LensOverviewPageActivity.class).setup().get();
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_create));
        fill("Kit", "55", "18");
        assertEquals(page.getString(R.string.input_incomplete), ShadowToast.getTextOfLatestToast());
        fill("Kit", "fifty", "");
        assertEquals(page.getString(R.string.err_not_numeric), ShadowToast.getTextOfLatestToast());
        fill("", "50", "");
        assertEquals(page.getString(R.string.input_incomplete), ShadowToast.getTextOfLatestToast());
        // After the refused inputs the form stays open, so each later fill call edits the same
        // form without reopening it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.edit).getVisibility());
        assertTrue(new LensTypeService(page).getAll().isEmpty());
    }

    @Test
    public void inDutchAFocalLengthWithADecimalCommaIsStoredAndEditedAsShown() {
        // The default locale is saved here and restored in finally, so the Dutch setting cannot
        // leak into other tests.
        Locale locale = Locale.getDefault();
        Robolectric.buildActivity(OptionsActivity.class).setup().get().findViewById(R.id.select_dutch).performClick();
        try {
            page = Robolectric.buildActivity(LensOverviewPageActivity.class).setup().get();
            page.onOptionsItemSelected(new RoboMenuItem(R.id.action_create));
            // In Dutch a decimal comma is accepted: "50,5" is stored as 50.5f and comes back in
            // the form as "50,5".
            fill("Macro", "50,5", "");
            assertEquals("50,5 mm", info(0));

            ListView list = page.findViewById(R.id.list_items);
            list.performItemClick(row(0), 0, 0);
            assertEquals("50,5", ((EditText) page.findViewById(R.id.EditTextFocal)).getText().toString());
            // Pressing OK without changes still counts as an update, and the stored value stays
            // 50.5.
            page.findViewById(R.id.button_ok).performClick();
            assertEquals(page.getString(R.string.item_updated), ShadowToast.getTextOfLatestToast());
            assertEquals(50.5f, new LensTypeService(page).getAll().get(0).getFocal(), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
