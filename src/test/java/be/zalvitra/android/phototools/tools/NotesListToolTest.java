/*
 * Walks the notes-list activity through creating, editing and deleting notes, with NoteService
 * used directly to seed and read storage. fill types a title and text and presses save. rows pairs
 * the text1 and text2 views of each list row through CheckListToolTest.rows into "title: text"
 * strings. After the delete, the test compares both the visible list and what NoteService returns.
 * A second test checks that a blank title is refused.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.Note;
import be.zalvitra.android.phototools.service.local.NoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesListToolTest {

    private NotesListTool tool;

    private void fill(String title, String text) {
        ((EditText) tool.findViewById(R.id.inputNoteTitle)).setText(title);
        ((EditText) tool.findViewById(R.id.inputNoteText)).setText(text);
        tool.findViewById(R.id.buttonSaveNote).performClick();
    }

    /**
     * Relies on both calls returning one entry per row in the same order, so entry i of each list
     * belongs to the same note.
     */
    private List<String> rows() {
        ListView list = tool.findViewById(R.id.listViewNotes);
        List<String> texts = CheckListToolTest.rows(list, android.R.id.text1);
        List<String> notes = CheckListToolTest.rows(list, android.R.id.text2);
        for (int i = 0; i < texts.size(); i++) {
            texts.set(i, texts.get(i) + ": " + notes.get(i));
        }
        return texts;
    }

    @Test
    public void aNoteIsCreatedEditedAndDeleted() {
        // The note is inserted before the activity is built so that it appears on the first load.
        new NoteService(RuntimeEnvironment.getApplication()).insert(new Note("lenses", "clean the 50mm"));
        tool = Robolectric.buildActivity(NotesListTool.class).setup().get();
        assertEquals(List.of("lenses: clean the 50mm"), rows());

        fill("studio", "book for Friday");
        assertEquals(List.of("lenses: clean the 50mm", "studio: book for Friday"), rows());

        ListView list = tool.findViewById(R.id.listViewNotes);
        // Clicking position 1 selects the second note for editing. The title field is then
        // expected to be disabled, so saving with the same title updates that note instead of
        // adding a third row.
        list.performItemClick(null, 1, 1);
        assertFalse(tool.findViewById(R.id.inputNoteTitle).isEnabled());
        fill("studio", "book for Saturday");
        assertEquals(List.of("lenses: clean the 50mm", "studio: book for Saturday"), rows());

        list.performItemClick(null, 0, 0);
        tool.findViewById(R.id.buttonDeleteNote).performClick();
        // The delete is confirmed through the latest alert dialog. The main looper is then idled
        // so the list refresh runs before the rows are read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("studio: book for Saturday"), rows());
        assertEquals(List.of(new Note("studio", "")), new NoteService(RuntimeEnvironment.getApplication()).getAll());
        // With no note selected after the delete, the delete button is expected to be hidden
        // again.
        assertEquals(View.GONE, tool.findViewById(R.id.buttonDeleteNote).getVisibility());
    }

    @Test
    public void aNoteWithoutTitleIsNotStored() {
        tool = Robolectric.buildActivity(NotesListTool.class).setup().get();
        // A title of a single space counts as missing. The typed text is expected to stay in its
        // field, and nothing is listed.
        fill(" ", "no title");
        assertEquals(tool.getString(R.string.error_input_incomplete), ShadowToast.getTextOfLatestToast());
        assertEquals("no title", ((EditText) tool.findViewById(R.id.inputNoteText)).getText().toString());
        assertEquals(List.of(), rows());
    }
}
