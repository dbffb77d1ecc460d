/*
 * RecyclerView adapter that shows twelve fixed color swatches and reports a tapped swatch's color
 * through an optional listener. The constructor resolves the colors from resources once.
 * onCreateViewHolder inflates one item view per holder, and each holder wires its own click
 * handler. onBindViewHolder paints the swatch with the color at its position. getItemCount follows
 * the list size, so adapter positions and list indices match one to one.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.io.autobackgroundchnager.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter {
    /**
     * Assigned by the owner after construction; while it is null, taps on swatches are ignored.
     */
    public ColorPickerAdapter.OnColorSelectedListener listener;
    public LayoutInflater inflater;
    /**
     * Order matters, because position n both shows and reports colors.get(n). For example,
     * position 0 is blue_color_picker and position 11 is yellow_green_color_picker.
     */
    public List<Integer> colors;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPickerAdapter(Context context) {
        List<Integer> colors = new ArrayList<>();
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.blue_color_picker));
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.brown_color_picker));
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.green_color_picker));
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.orange_color_picker));
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.red_color_picker));
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.black));
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.red_orange_color_picker));
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.violet_color_picker));
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.yellow_color_picker));
        colors.add(androidx.core.content.ContextCompat.getColor(context, R.color.yellow_green_color_picker));
        this.inflater = LayoutInflater.from(context);
        this.colors = colors;
        inflater = LayoutInflater.from(context);
    }
    /**
     * The holder is an inner (non-static) class, so its click handler can read the adapter's
     * current listener and colors list.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;
        public ColorViewHolder(final View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped until a listener is assigned. The color reported is
                    // colors at the index getAdapterPosition() returns.
                    if(listener != null) {
                        listener.onColorSelected(colors.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        // The cast holds because onCreateViewHolder creates only ColorViewHolder instances.
        colorViewHolder.colorView.setBackgroundColor(colors.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each item view to the parent itself.
        View view = inflater.inflate(R.layout.color_picker_item_list, parent,false);
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
