package be.zalvitra.android.phototools.items;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.service.LocalService;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page listing shared items (links, lenses, cameras): the stored items of {@link #localService}
 * are shown through {@link #adapter}. A tap opens an item; a long press shows that row's option
 * icons, which the page wires in {@link #longClickOptions(View, int)}.
 */
public abstract class BaseListPageActivity extends ToolTemplateActivity {

    protected List<BaseSharedItem> items = new ArrayList<>();
    protected LocalService localService;
    protected BaseSharedItemAdapter adapter;

    private ListView listView;

    protected abstract BaseSharedItemAdapter createAdapter();

    protected abstract LocalService createLocalService();

    protected abstract void openItem(int position);

    protected abstract void longClickOptions(View currentView, int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localService = createLocalService();
        items.addAll(localService.getAllItems());
        adapter = createAdapter();
        listView = findViewById(R.id.list_items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            resetOptions();
            openItem(position);
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            resetOptions();
            view.findViewById(R.id.item_options).setVisibility(View.VISIBLE);
            longClickOptions(view, position);
            return true;
        });
    }

    /**
     * Hides the option icons of every row.
     */
    protected void resetOptions() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            listView.getChildAt(i).findViewById(R.id.item_options).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the given items in place of the current ones.
     */
    protected void updateItems(List<BaseSharedItem> newItems) {
        items.clear();
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }
}
