/*
 * Lists every FilterType constant by name and passes the tapped one to a FilterListener. Rows
 * follow the enum's declaration order because the array comes from values().
 */
package app.ui.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.FilterType;

import com.torvoria.io.autobackgroundchnager.R;

/**
 * Horizontal strip of the FilterType values. Built in a field initializer, so it inflates from
 * the parent's context only.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public FilterListener listener;
    /**
     * values() returns a new array on each call, so it is cached once and binding and clicks share
     * it.
     */
    public FilterType[] filters = FilterType.values();

    public FilterAdapter(Context context, FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_view, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // Shows the constant's name() exactly as declared in the enum.
        holder.name.setText(filters[position].name());
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtFilterName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is called without a null check, so the constructor must receive a
                    // non-null one.
                    listener.onFilterSelected(filters[getAdapterPosition()]);
                }
            });
        }
    }
}
