/*
 * Checks the page that lists links held by the web-links server. It lists only links not already
 * stored on the device. From a long press, a link can be reported, which hides it on the server,
 * or saved, which copies it to local storage. setUp reads the server URL from the
 * "PhotoToolsConfig" preferences after StandIns.startAll has run. It also stores "Mine" locally,
 * so the tests can check that the page leaves out a link the device already has. The row,
 * longPress and waitFor helpers come from LinksOverviewPageActivityTest.
 */
package be.zalvitra.android.phototools.links;

import static be.zalvitra.android.phototools.links.LinksOverviewPageActivityTest.longPress;
import static be.zalvitra.android.phototools.links.LinksOverviewPageActivityTest.row;
import static be.zalvitra.android.phototools.links.LinksOverviewPageActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.service.http.weblinks.WebLinksService;
import be.zalvitra.android.phototools.service.http.weblinks.WebLinksServiceImpl;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksDiscoverPageActivityTest {

    private Context context;
    private WebLinkService links;
    private WebLinksService server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StandIns.startAll(context);
        // The same WebLinksService the page uses is built here, so the test can share links before
        // the page loads and read the server's list afterwards.
        server = new WebLinksServiceImpl(context.getSharedPreferences("PhotoToolsConfig", 0)
                .getString("url-weblinks", null)).getService();
        links = new WebLinkService(context);
        links.insert(new WebLink("Mine", "http://mine.example/"));
    }

    private String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_name)).getText().toString();
    }

    @Test
    public void listsRemoteLinksSavesReportsAndHelps() throws Exception {
        server.shareItem(new WebLink("Mine", "http://mine.example/")).execute();
        server.shareItem(new WebLink("Stars", "http://stars.example/")).execute();
        server.shareItem(new WebLink("Spam", "http://spam.example/")).execute();
        LinksDiscoverPageActivity page = Robolectric.buildActivity(LinksDiscoverPageActivity.class)
                .setup().get();
        ListView list = page.findViewById(R.id.list_items);
        // Loading runs in the background. The test waits until both the adapter count and the
        // laid-out child count reach 2 before reading row views. "Mine" is missing from the
        // expected names because it is stored locally.
        waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2);
        assertEquals("Stars", name(list, 0));
        assertEquals("Spam", name(list, 1));

        // Report hides the link on the server.
        longPress(list, 1);
        View report = row(list, 1).findViewById(R.id.imageViewReport);
        assertEquals(View.VISIBLE, report.getVisibility());
        // On this page a long press shows the report icon and hides share, which appears only on
        // the local links page.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.imageViewShare).getVisibility());
        report.performClick();
        waitFor(() -> page.getString(R.string.item_reported).equals(ShadowToast.getTextOfLatestToast()));
        // After the report the server lists "Mine" and "Stars", so the reported "Spam" is no
        // longer offered.
        assertEquals("[Mine, Stars]", server.listItems().execute().body().getWeblinks().toString());

        // Save moves the link to the links page.
        longPress(list, 0);
        row(list, 0).findViewById(R.id.imageViewSave).performClick();
        // Saving appends "Stars" after the already stored "Mine" and removes it from this page's
        // list, leaving one row.
        assertEquals("[Mine, Stars]", links.getAll().toString());
        assertEquals("http://stars.example/", links.getAll().get(1).getUrl());
        assertEquals(1, list.getCount());

        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_help_items));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(page.getString(R.string.help_remote_items), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void withoutAServerNoLinkIsListedAndLoadingFails() throws Exception {
        // The test points the service at port 1 on the local machine, where it expects no server,
        // so the page's load fails with err_loading_failed and the list stays empty.
        context.getSharedPreferences("PhotoToolsConfig", 0).edit()
                .putString("url-weblinks", "http://127.0.0.1:1/").commit();
        LinksDiscoverPageActivity page = Robolectric.buildActivity(LinksDiscoverPageActivity.class)
                .setup().get();
        waitFor(() -> page.getString(R.string.err_loading_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) page.findViewById(R.id.list_items)).getCount());
    }
}
