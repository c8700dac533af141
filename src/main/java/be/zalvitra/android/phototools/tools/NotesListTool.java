/*
 * Keeps an editing state in current: null means the form makes a new note, and otherwise it holds
 * the note picked from the list. Tapping a row fills the form, locks the title and shows the
 * delete button. Save inserts or updates depending on that state, and delete asks for confirmation
 * first. Every save, delete or reset goes through reset, which clears the form and the state and
 * rebuilds the list from NoteService.
 */
package be.zalvitra.android.phototools.tools;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.Note;
import be.zalvitra.android.phototools.service.local.NoteService;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

/**
 * Lists the stored notes (title and text). The form above the list creates a note; a tap on a
 * note loads it into the form to edit or delete it. The title is the note's key, so it is fixed
 * while editing.
 */
public class NotesListTool extends ToolTemplateActivity {

    private NoteService service;
    private ListView listView;
    private EditText inputTitle;
    private EditText inputText;
    private View deleteButton;
    /**
     * The note being edited, or null while a new one is entered; save and delete both depend on
     * it.
     */
    private Note current;

    @Override
    public int onCreateView() {
        return R.layout.notes_list;
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.notepad);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        service = new NoteService(getApplicationContext());
        listView = findViewById(R.id.listViewNotes);
        inputTitle = findViewById(R.id.inputNoteTitle);
        inputText = findViewById(R.id.inputNoteText);
        deleteButton = findViewById(R.id.buttonDeleteNote);

        listView.setOnItemClickListener((parent, row, position, id) -> {
            current = (Note) listView.getItemAtPosition(position);
            inputTitle.setText(current.getTitle());
            // The title is locked because update gets a new Note built from the title field, and
            // that title has to match the stored one.
            inputTitle.setEnabled(false);
            inputText.setText(current.getNote());
            deleteButton.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.buttonSaveNote).setOnClickListener(v -> {
            String title = inputTitle.getText().toString();
            // A title of only spaces is rejected, but a valid title is stored as typed, without
            // trimming.
            if (title.trim().length() < 1) {
                showMessage(R.string.error_input_incomplete);
                return;
            }
            Note note = new Note(title, inputText.getText().toString());
            if (current != null) {
                service.update(note);
                showMessage(R.string.item_updated);
            } else {
                service.insert(note);
                showMessage(R.string.item_created);
            }
            reset();
        });
        deleteButton.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_delete)
                .setMessage(R.string.confirm_delete_info)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The delete button is visible only after a row was tapped, so current holds
                    // that row's note here.
                    service.delete(current);
                    reset();
                })
                .setNegativeButton(R.string.no, null)
                .show());
        findViewById(R.id.buttonResetNote).setOnClickListener(v -> reset());
        // Fills the list for the first time and puts the form into new-note mode.
        reset();
    }

    /**
     * Empties the form for a new note and reloads the list.
     */
    private void reset() {
        current = null;
        inputTitle.setEnabled(true);
        inputTitle.setText("");
        inputText.setText("");
        deleteButton.setVisibility(View.GONE);
        // A new adapter on each reset shows a fresh result of getAll.
        listView.setAdapter(new ArrayAdapter<Note>(this, android.R.layout.simple_list_item_2, android.R.id.text1,
                service.getAll()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base row sets text1 from the note's toString; the two lines below overwrite
                // it with the title and put the note text in text2.
                View row = super.getView(position, convertView, parent);
                Note note = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(note.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(note.getNote());
                return row;
            }
        });
    }
}
