/*
 * Binds a list of tools to RecyclerView rows built from the item_tools layout, each showing a
 * letter badge and the tool's title. A tap on a row hands that row's tool to the
 * ItemSelectionListener given at construction. If that listener is null, taps do nothing.
 */
package be.zalvitra.android.phototools.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.Tool;

import java.util.List;

public class ToolsAdapter2 extends RecyclerView.Adapter<ToolsAdapter2.ViewHolder> {

    private final Context context;
    private final List<Tool> dataset;
    private final ItemSelectionListener itemSelectionListener;

    public ToolsAdapter2(Context context, List<Tool> dataset, ItemSelectionListener itemSelectionListener) {
        this.context = context;
        this.dataset = dataset;
        this.itemSelectionListener = itemSelectionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tools, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions outside the dataset are skipped, and the holder keeps whatever it showed
        // before.
        if (dataset != null && !dataset.isEmpty() && dataset.size() > position) {
            Tool tool = dataset.get(position);
            holder.setItem(tool);
        }
    }

    @Override
    public int getItemCount() {
        // A null dataset counts as empty rather than failing.
        return dataset != null ? dataset.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list is reordered.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;
        public TextView iconView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text);
        }

        public void setItem(final Tool tool) {
            // The tag is set even for a null tool, so it replaces any tool left over from a reused
            // row. A null tool then returns with the old listener and texts still in place.
            itemView.setTag(tool);
            if (tool == null) {
                return;
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectionListener != null) {
                        itemSelectionListener.onItemSelected(tool);
                    }
                }
            });

            textView = itemView.findViewById(R.id.item_text);
            // The letter comes from the tool's first index in the dataset: index 0 gives 'A' and
            // index 2 gives 'C', and equal tools share a letter.
            iconView = itemView.findViewById(R.id.item_icon);

            // Letter label based on the tool's position in the list
            iconView.setText(String.valueOf((char) ('A' + dataset.indexOf(tool))));
            textView.setText(tool.getTitle());
        }

        @Override
        public void onClick(View view) {
        }
    }

    public interface ItemSelectionListener {
        void onItemSelected(Tool tool);
    }
}
