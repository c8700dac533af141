/*
 * Checks the page for link bookmarks stored on the device. It covers listing, opening a link by
 * tapping, creating and editing through a form, deleting after confirmation, and sharing to the
 * web-links server. It also covers opening the create form prefilled from an incoming intent
 * extra, and the help dialog. setUp stores one link, "Light", before each test. open builds the
 * page from a chosen intent, and the static helpers waitFor, row and longPress are shared with
 * LinksDiscoverPageActivityTest. Background work such as sharing finishes on its own thread, so
 * those tests poll with waitFor instead of idling once.
 */
package be.zalvitra.android.phototools.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.service.local.WebLinkService;
import be.zalvitra.android.phototools.stubs.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LinksOverviewPageActivityTest {

    private Context context;
    private WebLinkService links;
    private LinksOverviewPageActivity page;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StandIns.startAll(context);
        links = new WebLinkService(context);
        links.insert(new WebLink("Light", "http://light.example/"));
    }

    private void open(Intent intent) {
        page = Robolectric.buildActivity(LinksOverviewPageActivity.class, intent).setup().get();
        // Runs pending main-looper work, so the list adapter is filled before the test reads rows.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls the condition up to 100 times at 50 ms intervals, about five seconds in all. It idles
     * the main looper each time so callbacks posted from background work are delivered. The final
     * assertTrue fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    static View row(ListView list, int position) {
        // getChildAt indexes only the visible children, so the first visible position is
        // subtracted. For example, list position 5 with position 3 showing first is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void longPress(ListView list, int position) {
        // The long-click listener is called directly with the position passed as both position and
        // id. This is how each row's option icons are revealed.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
    }

    private ListView list() {
        return page.findViewById(R.id.list_items);
    }

    private void fillForm(String label, String url) {
        ((EditText) page.findViewById(R.id.EditTextLinkLabel)).setText(label);
        ((EditText) page.findViewById(R.id.EditTextWebLink)).setText(url);
        page.findViewById(R.id.button_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsStoredLinksAndATapOpensTheLink() {
        open(new Intent());
        ListView list = list();
        assertEquals(1, list.getCount());
        assertEquals("Light", ((TextView) row(list, 0).findViewById(R.id.item_name)).getText().toString());
        assertEquals("http://light.example/",
                ((TextView) row(list, 0).findViewById(R.id.item_info)).getText().toString());

        list.performItemClick(row(list, 0), 0, 0);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://light.example/", started.getDataString());
    }

    @Test
    public void createEditAndDeleteALink() {
        open(new Intent());
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_create));
        assertEquals(View.VISIBLE, page.findViewById(R.id.edit).getVisibility());
        // A two-letter label "ab" is refused as incomplete and nothing is stored, while the
        // three-letter "abc" below is accepted.
        fillForm("ab", "http://a.b");
        assertEquals(page.getString(R.string.input_incomplete), ShadowToast.getTextOfLatestToast());
        assertEquals(1, links.getAll().size());

        fillForm("abc", "http://a.b");
        assertEquals(page.getString(R.string.item_created), ShadowToast.getTextOfLatestToast());
        // A successful save hides the edit form and appends the new link as the second stored
        // entry.
        assertEquals(View.GONE, page.findViewById(R.id.edit).getVisibility());
        assertEquals("http://a.b", links.getAll().get(1).getUrl());
        assertEquals(2, list().getCount());

        // Edit: the name is fixed, the URL changes.
        longPress(list(), 1);
        row(list(), 1).findViewById(R.id.imageViewEdit).performClick();
        // In edit mode the label field is disabled, so the link's name stays fixed and only the
        // URL is saved as a change. The stored count stays at 2 rather than growing.
        assertFalse(page.findViewById(R.id.EditTextLinkLabel).isEnabled());
        fillForm("abc", "http://c.d");
        List<WebLink> stored = links.getAll();
        assertEquals(2, stored.size());
        assertEquals("abc", stored.get(1).getName());
        assertEquals("http://c.d", stored.get(1).getUrl());

        // Delete asks first: cancel keeps the link, OK removes it.
        longPress(list(), 0);
        row(list(), 0).findViewById(R.id.imageViewDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling the confirmation leaves both links stored. The test then has to long-press
        // again, because the delete icon is reached only through the row's options.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, links.getAll().size());
        longPress(list(), 0);
        row(list(), 0).findViewById(R.id.imageViewDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete is completed through the main looper before the stored links and the list
        // count are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("[abc]", links.getAll().toString());
        assertEquals(1, list().getCount());
    }

    @Test
    public void sharedLinkIsListedByTheCommunityServer() throws Exception {
        open(new Intent());
        longPress(list(), 0);
        assertEquals(View.VISIBLE, row(list(), 0).findViewById(R.id.item_options).getVisibility());
        // On the local page the save icon is hidden, because the link is already stored here.
        assertEquals(View.GONE, row(list(), 0).findViewById(R.id.imageViewSave).getVisibility());
        row(list(), 0).findViewById(R.id.imageViewShare).performClick();
        assertEquals(View.GONE, row(list(), 0).findViewById(R.id.item_options).getVisibility());
        // The share click hides the row's options and shows the loading toast at once. The
        // item_shared toast appears only after the server call returns.
        assertEquals(page.getString(R.string.loading), ShadowToast.getTextOfLatestToast());
        waitFor(() -> page.getString(R.string.item_shared).equals(ShadowToast.getTextOfLatestToast()));

        // The page's own service is asked for the remote list, which holds exactly the one shared
        // link.
        List<WebLink> remote = page.getService().listItems().execute().body().getWeblinks();
        assertEquals(1, remote.size());
        assertEquals("Light", remote.get(0).getName());
        assertEquals("http://light.example/", remote.get(0).getUrl());
    }

    @Test
    public void sharingWithoutAServerShowsTheError() throws Exception {
        context.getSharedPreferences("PhotoToolsConfig", 0).edit()
                .putString("url-weblinks", "http://127.0.0.1:1/").commit();
        open(new Intent());
        longPress(list(), 0);
        row(list(), 0).findViewById(R.id.imageViewShare).performClick();
        waitFor(() -> page.getString(R.string.err_saving_item).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSharedLinkOpensTheFilledCreateForm() {
        // An intent carrying LINK_PARAMETER opens the page with the create form showing, the URL
        // filled in and the label left empty for the user.
        open(new Intent().putExtra(LinksOverviewPageActivity.LINK_PARAMETER, "http://shared.example/"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.edit).getVisibility());
        assertEquals("http://shared.example/",
                ((EditText) page.findViewById(R.id.EditTextWebLink)).getText().toString());
        assertEquals("", ((EditText) page.findViewById(R.id.EditTextLinkLabel)).getText().toString());
    }

    @Test
    public void helpShowsAHelpDialog() {
        open(new Intent());
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_help_items));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(page.getString(R.string.help_local_links),
                shadowOf(dialog).getMessage().toString());
    }
}
