/*
 * Shows background choices as thumbnails and hands the chosen full-size picture to a
 * BackgroundListener. Two parallel arrays keyed by adapter position drive it: one for display and
 * one for the click. A click decodes the full image on the spot.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.BackgroundListener;

import com.torvoria.io.autobackgroundchnager.R;

/**
 * Backgrounds to put behind the cut-out: first "none" (the checkerboard), then the pictures, shown
 * by their thumbnails.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    public final BackgroundListener listener;
    /**
     * Must keep the same length and order as backgroundIds, since getItemCount counts this array
     * while clicks index the other.
     */
    public final int[] thumbnailIds = {R.drawable.cb, R.drawable.bg1s, R.drawable.bg2s, R.drawable.bg3s, R.drawable.bg4s,
            R.drawable.bg5s, R.drawable.bg6s, R.drawable.bg7s, R.drawable.bg8s, R.drawable.bg9s, R.drawable.bg10s,
            R.drawable.bg11s, R.drawable.bg12s, R.drawable.bg13s, R.drawable.bg14s, R.drawable.bg15s, R.drawable.bg16s,
            R.drawable.bg17s, R.drawable.bg18s, R.drawable.bg19s, R.drawable.bg20s};
    /**
     * Id 0 is a sentinel, not a resource, so the click handler skips decoding and passes null for
     * it.
     */
    public final int[] backgroundIds = {0, R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15, R.drawable.bg16,
            R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20};

    public BackgroundAdapter(Context context, BackgroundListener listener) {
        this.listener = listener;
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_background, parent, false));
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        holder.thumbnail.setImageResource(thumbnailIds[position]);
    }

    @Override
    public int getItemCount() {
        return thumbnailIds.length;
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            // The cast requires row_background to have an ImageView as its root.
            thumbnail = (ImageView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = backgroundIds[getAdapterPosition()];
                    // Decodes on every click from the clicked view's resources. For example,
                    // position 3 decodes bg3, while position 0 finds id 0 and passes null.
                    listener.applyBackgroundImage(id == 0 ? null : BitmapFactory.decodeResource(v.getResources(), id));
                }
            });
        }
    }
}
