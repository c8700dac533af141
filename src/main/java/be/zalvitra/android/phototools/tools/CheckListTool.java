/*
 * Fills a list view with the checklists CheckListService returns and starts the item screen or the
 * edit screen for a chosen list, passing only its title as an extra. onViewCreated builds the
 * service and the listeners and fills the list once; onResume fills it again, so the rows are read
 * anew from the service each time the screen comes back to the front.
 */
package be.zalvitra.android.phototools.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.checklist.CheckListItemActivity;
import be.zalvitra.android.phototools.checklist.CrudCheckListActivity;
import be.zalvitra.android.phototools.domain.CheckList;
import be.zalvitra.android.phototools.service.local.CheckListService;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

/**
 * Lists the stored checklists. A tap opens the list's items, a long press edits or deletes the
 * list, and the button creates a new one.
 */
public class CheckListTool extends ToolTemplateActivity {

    private ListView listView;
    private CheckListService service;

    @Override
    public int onCreateView() {
        return R.layout.check_list_tool;
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.checklists);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        service = new CheckListService(getApplicationContext());
        listView = findViewById(R.id.listViewCheckLists);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            // The adapter holds CheckList objects, so the row at this position casts straight back
            // to the list shown there.
            CheckList list = (CheckList) listView.getItemAtPosition(position);
            Intent i = new Intent(this, CheckListItemActivity.class);
            i.putExtra(CheckListItemActivity.PARAM_TITLE, list.getTitle());
            startActivity(i);
        });
        listView.setOnItemLongClickListener((parent, row, position, id) -> {
            CheckList list = (CheckList) listView.getItemAtPosition(position);
            Intent i = new Intent(this, CrudCheckListActivity.class);
            i.putExtra(CrudCheckListActivity.PARAM_TITLE, list.getTitle());
            startActivity(i);
            // Returning true consumes the long press, so the tap listener does not also open the
            // items screen.
            return true;
        });
        // Started with no title extra, unlike the long press, which passes the title of the list
        // to edit.
        findViewById(R.id.buttonCreateCheckList).setOnClickListener(v -> switchContent(CrudCheckListActivity.class));
        updateList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // service is set in onViewCreated, which ToolTemplateActivity.onCreate calls only when a
        // layout is inflated; the check keeps onResume from reading a null service.
        if (service != null) {
            updateList();
        }
    }

    private void updateList() {
        // Each row shows its CheckList through toString(); a new adapter replaces all the old rows
        // at once.
        listView.setAdapter(new ArrayAdapter<CheckList>(this, R.layout.simple_list_item_1, service.getAll()));
    }
}
