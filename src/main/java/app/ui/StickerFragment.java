/*
 * Builds the sticker sheet inside setupDialog, wiring a RecyclerView to an inner adapter whose
 * view holders read the fragment's listener and dismiss the fragment. listener is the only state
 * the sheet and its grid share, and a subclass such as ShapeController sets it to itself.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvoria.io.autobackgroundchnager.R;

/**
 * Bottom sheet with a three-column sticker grid. A tapped sticker is decoded and reported to
 * listener, then the sheet closes.
 */
public class StickerFragment extends BottomSheetDialogFragment {

    /**
     * Each tap gets a bitmap freshly decoded from the sticker's drawable resource, not the
     * drawable shown in the cell.
     */
    public interface ImageSelectListener {
        void onImageSelected(Bitmap bitmap);
    }

    /**
     * Optional: when null, a tap only closes the sheet.
     */
    public ImageSelectListener listener;

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with no parent because the dialog, not a view group, becomes its container.
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);
        RecyclerView rvStickers = contentView.findViewById(R.id.rvEmoji);
        // With the single id in stickerIds, the grid shows one cell in the first of its three
        // columns.
        rvStickers.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvStickers.setAdapter(new StickerAdapter());
    }

    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        /**
         * Positions map one-to-one to these ids, and both getItemCount and the click handler index
         * this array, so adding an id adds a cell.
         */
        public int[] stickerIds = new int[]{R.drawable.aa};

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent only
            // supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
            return new StickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {
            holder.imageView.setImageResource(stickerIds[position]);
        }

        @Override
        public int getItemCount() {
            return stickerIds.length;
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imgSticker);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is read at click time because a holder is rebound to
                            // other positions, and getResources comes from the enclosing fragment.
                            listener.onImageSelected(BitmapFactory.decodeResource(getResources(), stickerIds[getAdapterPosition()]));
                        }
                        // Runs whether or not a listener is set.
                        dismiss();
                    }
                });
            }
        }
    }
}
