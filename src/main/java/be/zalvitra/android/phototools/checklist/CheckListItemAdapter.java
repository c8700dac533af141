/*
 * Renders CheckListItem rows for the checklist screen. It reuses a recycled row when one is given
 * and otherwise inflates list_tools_item. Each row shows the item's title and an on or off
 * checkbox drawable for its done flag.
 */
package be.zalvitra.android.phototools.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.CheckListItem;

import java.util.List;

public class CheckListItemAdapter extends ArrayAdapter<CheckListItem>{

	private List<CheckListItem> items;

	/**
	 * The row layout passed to super goes unused, because getView always inflates list_tools_item
	 * itself. The list is kept so getView can read items by position.
	 */
	public CheckListItemAdapter(Context context, int textViewResourceId, List<CheckListItem> items) {
		super(context, textViewResourceId, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated with no parent, so layout attributes on the XML root are not
			// applied.
			view = vi.inflate(R.layout.list_tools_item, null);
		}
		CheckListItem item = items.get(position);
		// A null entry leaves the row unchanged, whether it was just inflated or recycled.
		if (item != null) {
			TextView text = view.findViewById(R.id.li_text);
			ImageView icon = view.findViewById(R.id.li_icon);
			icon.setImageResource(item.isDone() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
			text.setText(item.getTitle());
		}
		return view;
	}
}
