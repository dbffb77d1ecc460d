/*
 * Shows the editor's tools as rows of an icon and a label, and reports a tapped row to the
 * ToolListener as its ToolAction. The tools, icons and labels arrays are parallel and indexed by
 * adapter position, so a row's icon and label are taken from the same slot as the action it
 * reports. The view holder is an inner class, so its click handler reaches the adapter's listener
 * and tools.
 */
package app.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.io.autobackgroundchnager.R;

/**
 * Horizontal strip of the ToolAction values. It is built in a field initializer, before the
 * activity has a window, so views and resources are only touched from the parent's context.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ToolViewHolder> {

    public interface ToolListener {
        void onToolSelected(ToolAction toolAction);
    }

    public ToolListener listener;
    /**
     * The row count comes from this array, so icons and labels need an entry for every ToolAction,
     * in the enum's order. Five values need five icons and five labels. A shorter array makes
     * binding a row fail with an index error.
     */
    public ToolAction[] tools = ToolAction.values();
    public int[] icons = {R.drawable.ic_tool_brush, R.drawable.ic_tool_text, R.drawable.ic_tool_filter,
            R.drawable.ic_tool_emoji, R.drawable.ic_tool_sticker};
    public int[] labels = {R.string.tool_brush, R.string.tool_text, R.string.tool_filter,
            R.string.tool_emoji, R.string.tool_sticker};

    public ToolsAdapter(Context context, ToolListener listener) {
        this.listener = listener;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_editing_tools, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        holder.icon.setImageResource(icons[position]);
        holder.label.setText(labels[position]);
    }

    @Override
    public int getItemCount() {
        return tools.length;
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public ToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgToolIcon);
            label = itemView.findViewById(R.id.txtTool);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is the row's current place in the adapter, which turns a
                    // click on a recycled holder into the tool now shown in it.
                    listener.onToolSelected(tools[getAdapterPosition()]);
                }
            });
        }
    }
}
