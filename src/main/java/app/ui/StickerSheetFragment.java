/*
 * Bottom-sheet dialog showing a three-column grid of background thumbnails; tapping one decodes
 * the matching full-size drawable, passes it to StickerSelectListener and dismisses the sheet.
 * setupDialog builds the content, hooks a BottomSheetCallback that dismisses when the sheet is
 * hidden, and clears stickerChosen. A tap sets stickerChosen, and onDetach reads it to send null
 * to the listener when the sheet goes away without a choice, so a set listener receives either a
 * bitmap or null.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.util.AppUtils;
import com.torvoria.io.autobackgroundchnager.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class StickerSheetFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /**
     * Receives the chosen bitmap, or null from onDetach; it may itself be null, and each call site
     * checks it.
     */
    public StickerSelectListener listener;
    /**
     * Set by a tile tap and cleared in setupDialog; tells onDetach whether a choice was already
     * delivered.
     */
    public boolean stickerChosen = false;

    /**
     * Gets a decoded bitmap for the chosen tile, or null when the sheet closed without a choice.
     */
    public interface StickerSelectListener {
        void onStickerSelected(Bitmap icon);
    }

    public class StickerAdapter extends RecyclerView.Adapter {
        /**
         * Full-size drawables delivered on tap; entry i pairs with thumbnailIds[i], and this
         * array's length sets the item count, so both arrays must keep the same order and length
         * (38 each).
         */
        public int[] backgroundIds = new int[]{
                R.drawable.bg1,
                R.drawable.bg2,
                R.drawable.bg3,
                R.drawable.bg4,
                R.drawable.bg5,
                R.drawable.bg6,
                R.drawable.bg7,
                R.drawable.bg8,
                R.drawable.bg9,
                R.drawable.bg10,
                R.drawable.bg11,
                R.drawable.bg12,
                R.drawable.bg13,
                R.drawable.bg14,
                R.drawable.bg15,
                R.drawable.bg16,
                R.drawable.bg17,
                R.drawable.bg18,
                R.drawable.bg19,
                R.drawable.bg20,
                R.drawable.wz,
                R.drawable.waa,
                R.drawable.wbb,
                R.drawable.wcc,
                R.drawable.wdd,
                R.drawable.wee,
                R.drawable.wff,
                R.drawable.wgg,
                R.drawable.wh,
                R.drawable.wii,
                R.drawable.wjj,
                R.drawable.wkk,
                R.drawable.wll,
                R.drawable.wmm,
                R.drawable.wnn,
                R.drawable.woo,
                R.drawable.wpp,
                R.drawable.wqq
        };

        /**
         * Images drawn in the grid; the first 20 are separate small versions, while the rest are
         * the same drawables as in backgroundIds.
         */
        public int[] thumbnailIds = new int[]{
                R.drawable.bg1s,
                R.drawable.bg2s,
                R.drawable.bg3s,
                R.drawable.bg4s,
                R.drawable.bg5s,
                R.drawable.bg6s,
                R.drawable.bg7s,
                R.drawable.bg8s,
                R.drawable.bg9s,
                R.drawable.bg10s,
                R.drawable.bg11s,
                R.drawable.bg12s,
                R.drawable.bg13s,
                R.drawable.bg14s,
                R.drawable.bg15s,
                R.drawable.bg16s,
                R.drawable.bg17s,
                R.drawable.bg18s,
                R.drawable.bg19s,
                R.drawable.bg20s,
                R.drawable.wz,
                R.drawable.waa,
                R.drawable.wbb,
                R.drawable.wcc,
                R.drawable.wdd,
                R.drawable.wee,
                R.drawable.wff,
                R.drawable.wgg,
                R.drawable.wh,
                R.drawable.wii,
                R.drawable.wjj,
                R.drawable.wkk,
                R.drawable.wll,
                R.drawable.wmm,
                R.drawable.wnn,
                R.drawable.woo,
                R.drawable.wpp,
                R.drawable.wqq
        };

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView stickerImage;

            public StickerViewHolder(View itemView) {
                super(itemView);
                stickerImage = itemView.findViewById(R.id.imgSticker);
                itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                    }
                });
                // The full-size resource for this holder's adapter position is decoded only at tap
                // time, so browsing the grid loads only thumbnails.
                itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onStickerSelected(BitmapFactory.decodeResource(getResources(), backgroundIds[getAdapterPosition()]));
                            // Marks the choice as delivered so onDetach does not also send null.
                            stickerChosen = true;

                        }
                        // dismiss() is called whether or not a listener is set.
                        StickerSheetFragment.this.dismiss();
                    }
                });
            }
        }

        public int getItemCount() {
            return backgroundIds.length;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = AppUtils.inflateLayout(parent, R.layout.row_sticker, parent, false);
            return new StickerViewHolder(itemView);
        }

        /**
         * Binds the thumbnail for this position; the holder keeps no bitmap of its own.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((StickerViewHolder) viewHolder).stickerImage.setImageResource(thumbnailIds[position]);
        }
    }

    @SuppressLint({"RestrictedApi"})
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        // The hide callback is registered only when the container's behavior is a
        // BottomSheetBehavior.
        if (behavior != null && (behavior instanceof BottomSheetBehavior)) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(this.sheetCallback);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Three columns per row, e.g. 38 tiles fill 13 rows with two in the last.
        RecyclerView rvStickers = contentView.findViewById(R.id.rvEmoji);
        rvStickers.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvStickers.setAdapter(new StickerAdapter());
        // Cleared on each setup so a choice from an earlier showing does not suppress the null
        // sent by onDetach.
        stickerChosen = false;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sends null before super.onDetach() when the sheet closes without a tile tap, including after
     * it is hidden by dragging.
     */
    public void onDetach() {
        if (listener != null && !stickerChosen) {
            listener.onStickerSelected(null);
        }
        super.onDetach();
    }

    /**
     * Field initializers run during construction, so this callback exists before setupDialog
     * registers it.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // STATE_HIDDEN calls dismiss(), the same as a tile tap.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                StickerSheetFragment.this.dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };
}
