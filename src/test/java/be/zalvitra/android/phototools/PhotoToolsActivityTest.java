/*
 * Drives the launcher screen under Robolectric. Each test builds the activity, then reads rows
 * from its RecyclerView adapter, clicks views, and inspects the intent it starts or the state it
 * writes. The row helper creates and binds a fresh view holder for any position instead of reading
 * laid-out children, so no scrolling is needed, and text reads a TextView out of that holder. The
 * backdrop test polls the main looper because the image is set only after work done away from it.
 * The first-start test opens the checklist and link screens to see what the launcher stored.
 */
package be.zalvitra.android.phototools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import be.zalvitra.android.phototools.links.LinksOverviewPageActivity;
import be.zalvitra.android.phototools.stubs.StandIns;
import be.zalvitra.android.phototools.tools.CheckListTool;
import be.zalvitra.android.phototools.tools.SimpleImageDisplayTool;
import be.zalvitra.android.phototools.util.StorageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhotoToolsActivityTest {

    /**
     * Builds a row the way the list would show it: createViewHolder is asked for view type 0, and
     * bindViewHolder fills that holder for the given position. The result therefore does not
     * depend on what the RecyclerView has laid out on screen.
     */
    private RecyclerView.ViewHolder row(PhotoToolsActivity activity, int position) {
        RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.recyclerView, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Reads the text of the view with the given id inside a bound row; the cast fails with a
     * ClassCastException if that id is not a TextView.
     */
    private String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAllToolsLetteredAndATapOpensTheTool() {
        PhotoToolsActivity activity = Robolectric.buildActivity(PhotoToolsActivity.class).setup().get();
        // Each row's icon is a letter. Position 0 shows A and the last row, position 24, shows Y,
        // the 25th letter, which matches the 25 items.
        assertEquals(25, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("A", text(row(activity, 0), R.id.item_icon));
        assertEquals(activity.getString(R.string.dof_calculator), text(row(activity, 0), R.id.item_text));
        RecyclerView.ViewHolder last = row(activity, 24);
        assertEquals("Y", text(last, R.id.item_icon));
        assertEquals(activity.getString(R.string.weblinks), text(last, R.id.item_text));

        // Clicking position 17, the colour wheel, must start SimpleImageDisplayTool with the
        // drawable id in the extras-image extra. The extra is read with 0 as the fallback, so a
        // missing extra fails the comparison.
        RecyclerView.ViewHolder colourWheel = row(activity, 17);
        assertEquals(activity.getString(R.string.colorwheel), text(colourWheel, R.id.item_text));
        colourWheel.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleImageDisplayTool.class.getName(), started.getComponent().getClassName());
        assertEquals(R.drawable.color_wheel, started.getIntExtra("extras-image", 0));
    }

    @Test
    public void theFabOpensTheOptions() {
        PhotoToolsActivity activity = Robolectric.buildActivity(PhotoToolsActivity.class).setup().get();
        // The floating action button must start OptionsActivity; only the component of the
        // recorded intent is checked.
        activity.fab.performClick();
        assertEquals(OptionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBackdropIsLoadedOffTheUiThreadAndIsNotNeeded() throws Exception {
        // Runs before the activity is built, because the backdrop load already begins during
        // setup.
        StandIns.startAll(RuntimeEnvironment.getApplication());
        PhotoToolsActivity activity = Robolectric.buildActivity(PhotoToolsActivity.class).setup().get();
        // Polls at most 50 times at 100 ms, about 5 seconds. The sleep gives the loading work
        // time, and idling the main looper runs what it posted back, which is how the drawable
        // reaches the view.
        for (int i = 0; i < 50 && activity.backdropImageView.getDrawable() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(activity.backdropImageView.getDrawable());

        // With the only header image pointing at a URL whose load fails, the backdrop must stay
        // empty after half a second and an idled looper. The tool list must still have all 25
        // rows, so a failed backdrop does not stop the screen.
        StorageUtil.defaultHeaderImages = new String[]{"http://127.0.0.1:1/header.jpg"};
        activity = Robolectric.buildActivity(PhotoToolsActivity.class).setup().get();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(activity.backdropImageView.getDrawable());
        assertEquals(25, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theFirstStartSeedsTheChecklistsAndWebLinksOnce() {
        PhotoToolsActivity activity = Robolectric.buildActivity(PhotoToolsActivity.class).setup().get();
        // The first start must set storage_converted to true in the PhotoToolsConfig preferences,
        // opened with mode 0, which is MODE_PRIVATE.
        assertTrue(activity.getSharedPreferences("PhotoToolsConfig", 0).getBoolean("storage_converted", false));

        // CheckListTool, opened after the first start, must show exactly three lists. containsAll
        // checks their titles regardless of order.
        ListView checklists = Robolectric.buildActivity(CheckListTool.class).setup().get()
                .findViewById(R.id.listViewCheckLists);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < checklists.getAdapter().getCount(); i++) {
            titles.add(checklists.getAdapter().getItem(i).toString());
        }
        assertEquals(3, titles.size());
        assertTrue(titles.containsAll(Arrays.asList("pre shoot checklist", "standard shoot checklist",
                "Wedding shoot checklist")));

        // A second launcher start must not store the data again: the link screen built afterwards
        // still lists 9 entries, not a doubled count.
        Robolectric.buildActivity(PhotoToolsActivity.class).setup();
        ListView links = Robolectric.buildActivity(LinksOverviewPageActivity.class).setup().get()
                .findViewById(R.id.list_items);
        assertEquals(9, links.getAdapter().getCount());
    }
}
