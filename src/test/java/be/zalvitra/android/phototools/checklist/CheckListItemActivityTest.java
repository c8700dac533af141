/*
 * Tests the screen that lists the items of one checklist, opened with the list title in
 * PARAM_TITLE. setUp stores a checklist of three items, the middle one done, through
 * CheckListService before building the activity, so the screen reads them from storage. stored
 * reads the done flags back from storage and titles renders each adapter row, letting each test
 * compare what is saved with what is shown. Edits go through CrudCheckListItemActivity, built from
 * the intent the list screen started. Robolectric does not return to the list screen by itself, so
 * type calls onResume by hand to make it reload.
 */
package be.zalvitra.android.phototools.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckListItemActivityTest {

    /**
     * The checklist title, also passed as the third argument of each item to tie it to this list.
     */
    private static final String PRE = "pre shoot checklist";

    private CheckListService service;
    private CheckListItemActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        service = new CheckListService(RuntimeEnvironment.getApplication());
        CheckList pre = new CheckList(PRE, "");
        pre.getItems().add(new CheckListItem("charge batteries", "", PRE, false));
        pre.getItems().add(new CheckListItem("clean lenses", "", PRE, true));
        pre.getItems().add(new CheckListItem("format cards", "", PRE, false));
        service.insert(pre);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckListItemActivity.class)
                .putExtra(CheckListItemActivity.PARAM_TITLE, PRE);
        activity = Robolectric.buildActivity(CheckListItemActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.listViewCheckListItems);
    }

    /**
     * Done flags in stored order, read through a fresh getDetails lookup by title alone.
     */
    private List<Boolean> stored() {
        List<Boolean> done = new ArrayList<>();
        for (CheckListItem item : service.getDetails(new CheckList(PRE)).getItems()) {
            done.add(item.isDone());
        }
        return done;
    }

    /**
     * Renders each row with no recycled view and reads its li_text, giving the titles in adapter
     * order.
     */
    private List<String> titles() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.li_text)).getText().toString());
        }
        return texts;
    }

    /**
     * Check all shows a loading dialog while it works. The loop waits up to 500 rounds of 10 ms,
     * about 5 seconds, idling the main looper so the dialog can be dismissed, and fails if it is
     * still showing.
     */
    private void checkAll() throws InterruptedException {
        activity.findViewById(R.id.buttonCheckAll).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(loading.isShowing());
    }

    /**
     * Builds the editor from the intent the list screen last started, so whatever extras that
     * screen chose reach the editor.
     */
    private CrudCheckListItemActivity openEditor() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(CrudCheckListItemActivity.class, next).setup().get();
    }

    /**
     * Saving must finish the editor; the list screen's onResume is then called directly in place
     * of returning to it.
     */
    private void type(CrudCheckListItemActivity editor, String title) {
        ((EditText) editor.findViewById(R.id.inputCheckListTitle)).setText(title);
        editor.findViewById(R.id.buttonSaveCheckList).performClick();
        assertTrue(editor.isFinishing());
        activity.onResume();
    }

    @Test
    public void aTapTogglesTheDoneMarkAndCheckAllTakesTheOppositeOfTheFirst() throws Exception {
        // Tapping row 0 flips its flag from false to true in storage, and the adapter's item must
        // agree with the stored one.
        shadowOf(list).performItemClick(0);
        assertEquals(List.of(true, true, false), stored());
        assertEquals(service.getDetails(new CheckList(PRE)).getItems().get(0).isDone(),
                ((CheckListItem) list.getItemAtPosition(0)).isDone());

        // Check all sets every item to the opposite of the first item's flag. With the first done,
        // all become false; pressed again, with the first now false, all become true.
        checkAll();
        assertEquals(List.of(false, false, false), stored());
        assertFalse(((CheckListItem) list.getItemAtPosition(2)).isDone());
        checkAll();
        assertEquals(List.of(true, true, true), stored());
    }

    @Test
    public void itemsAreAddedRenamedAndDeletedAfterTheQuestion() {
        activity.findViewById(R.id.buttonAddCheckListItem).performClick();
        type(openEditor(), "pack tripod");
        assertEquals(List.of("charge batteries", "clean lenses", "format cards", "pack tripod"), titles());

        // A long click on position 0 must open the editor filled with that item's title. The row
        // view is passed as null, and the position alone selects the item.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        CrudCheckListItemActivity editor = openEditor();
        assertEquals("charge batteries", ((EditText) editor.findViewById(R.id.inputCheckListTitle)).getText().toString());
        // After the rename the item moves to the end of the list, as the expected order shows.
        type(editor, "charge all batteries");
        assertEquals(List.of("clean lenses", "format cards", "pack tripod", "charge all batteries"), titles());

        // Position 1 is now format cards. The negative answer leaves the editor open and deletes
        // nothing; the positive one finishes the editor, and format cards is gone after the
        // reload.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        editor = openEditor();
        editor.findViewById(R.id.buttonDeleteCheckList).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.buttonDeleteCheckList).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
        activity.onResume();
        assertEquals(List.of("clean lenses", "pack tripod", "charge all batteries"), titles());
    }
}
