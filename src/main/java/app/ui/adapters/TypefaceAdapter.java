/*
 * Shows each font as a sample text row and stores a tapped font in a static field of
 * AddTextDialogFragment. That field is the only link to the dialog: a tap calls nothing, and the
 * choice counts once the dialog reads the field.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AddTextDialogFragment;

import com.torvoria.io.autobackgroundchnager.R;

import java.util.ArrayList;

/**
 * Strip of sample texts, one per font. A tap makes that font AddTextDialogFragment.typeface, which
 * the dialog reports when its text is done.
 */
public class TypefaceAdapter extends RecyclerView.Adapter<TypefaceAdapter.FontViewHolder> {

    public interface OnFontSelectedListener {
    }

    public OnFontSelectedListener onFontPickerClickListener;
    public LayoutInflater inflater;
    /**
     * Held by reference and indexed by position for both binding and clicks, so its size must
     * match what the adapter was last notified of.
     */
    public ArrayList<Typeface> fonts;

    public TypefaceAdapter(Context context, ArrayList<Typeface> fonts) {
        this.inflater = LayoutInflater.from(context);
        this.fonts = fonts;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(inflater.inflate(R.layout.row_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        // Only the typeface is set per row; the sample text comes from the row layout.
        holder.sample.setTypeface(fonts.get(position));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView sample;

        public FontViewHolder(View itemView) {
            super(itemView);
            sample = itemView.findViewById(R.id.txtFont);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Static, so the last tap outlives any single dialog instance until another
                    // tap overwrites it.
                    AddTextDialogFragment.typeface = fonts.get(getAdapterPosition());
                }
            });
        }
    }
}
