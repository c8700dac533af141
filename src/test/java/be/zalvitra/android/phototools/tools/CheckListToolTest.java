/*
 * Checks the checklist screens. CheckListTool lists the stored checklists; a tap opens
 * CheckListItemActivity with the list's items, and a long press or the create button opens
 * CrudCheckListActivity. setUp stores the lists before building the tool, so the tool finds them
 * when it is created. open follows the intent the tool last started and builds the target activity
 * with that same intent, so whatever the intent carries reaches the new screen.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.checklist.CheckListItemActivity;
import be.zalvitra.android.phototools.checklist.CrudCheckListActivity;
import be.zalvitra.android.phototools.domain.CheckList;
import be.zalvitra.android.phototools.domain.CheckListItem;
import be.zalvitra.android.phototools.service.local.CheckListService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckListToolTest {

    private CheckListService service;
    private CheckListTool tool;

    @Before
    public void setUp() {
        service = new CheckListService(RuntimeEnvironment.getApplication());
        CheckList pre = new CheckList("pre shoot checklist", "before leaving");
        // Only the first list gets items, two of them, and they are used later to check that
        // editing the description keeps them.
        pre.getItems().add(new CheckListItem("charge batteries", "", "pre shoot checklist", false));
        pre.getItems().add(new CheckListItem("clean lenses", "", "pre shoot checklist", false));
        service.insert(pre);
        service.insert(new CheckList("Wedding shoot checklist", ""));
        tool = Robolectric.buildActivity(CheckListTool.class).setup().get();
    }

    /** The texts of the rows the list view shows. */
    static List<String> rows(ListView list, int textId) {
        // Each row is built from the adapter's getView instead of the list's children, so the
        // texts can be read without a layout pass. textId selects the TextView within each row.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private <T extends Activity> T open(Class<T> type) {
        // The test fails here if the last started activity is not the expected class, before
        // anything is built.
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private void longPress(ListView list, int position) {
        // A null view is passed, so the tool's long-click handling relies only on the position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    @Test
    public void storedListsAreListedAndATapShowsTheItems() {
        ListView lists = tool.findViewById(R.id.listViewCheckLists);
        assertEquals(List.of("pre shoot checklist", "Wedding shoot checklist"), rows(lists, android.R.id.text1));

        shadowOf(lists).performItemClick(0);
        CheckListItemActivity items = open(CheckListItemActivity.class);
        assertEquals("pre shoot checklist", ((TextView) items.findViewById(R.id.textCheckListTitle)).getText().toString());
        assertEquals(List.of("charge batteries", "clean lenses"),
                rows(items.findViewById(R.id.listViewCheckListItems), R.id.li_text));
    }

    @Test
    public void createStudioRefusingAnEmptyTitleThenDeleteAList() {
        tool.findViewById(R.id.buttonCreateCheckList).performClick();
        CrudCheckListActivity crud = open(CrudCheckListActivity.class);
        Button save = crud.findViewById(R.id.buttonSaveCheckList);
        assertEquals("Create checklist", save.getText().toString());

        save.performClick();
        // Saving with an empty title shows a toast and leaves the screen open, and the stored
        // count stays at 2.
        assertEquals(crud.getString(R.string.error_input_incomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(crud.isFinishing());
        assertEquals(2, service.getAll().size());

        ((EditText) crud.findViewById(R.id.inputCheckListTitle)).setText("Studio");
        save.performClick();
        assertTrue(crud.isFinishing());
        // onResume is called by hand so the tool reloads its list after the create screen
        // finishes. The new "Studio" list is appended last.
        tool.onResume();
        assertEquals(List.of("pre shoot checklist", "Wedding shoot checklist", "Studio"),
                rows(tool.findViewById(R.id.listViewCheckLists), android.R.id.text1));

        // Position 1 is "Wedding shoot checklist". In edit mode its title field is disabled, and
        // the delete takes effect only through the confirmation dialog's positive button.
        longPress(tool.findViewById(R.id.listViewCheckLists), 1);
        crud = open(CrudCheckListActivity.class);
        assertFalse(crud.findViewById(R.id.inputCheckListTitle).isEnabled());
        crud.findViewById(R.id.buttonDeleteCheckList).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(crud.isFinishing());
        // The comparison relies on CheckList.equals matching these title-only objects against the
        // stored lists.
        assertEquals(List.of(new CheckList("pre shoot checklist"), new CheckList("Studio")), service.getAll());
    }

    @Test
    public void editingAListsDescriptionKeepsItsItems() {
        longPress(tool.findViewById(R.id.listViewCheckLists), 0);
        CrudCheckListActivity crud = open(CrudCheckListActivity.class);
        EditText description = crud.findViewById(R.id.inputCheckListDescription);
        assertEquals("before leaving", description.getText().toString());
        description.setText("the evening before");
        crud.findViewById(R.id.buttonSaveCheckList).performClick();

        // getDetails loads the list together with its items. Both items are still there after the
        // description-only save.
        CheckList stored = service.getDetails(new CheckList("pre shoot checklist"));
        assertEquals("the evening before", stored.getDescription());
        assertEquals(2, stored.getItems().size());
    }
}
