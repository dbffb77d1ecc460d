/*
 * Shows a bottom sheet with a three-column grid of sticker drawables that closes when the sheet is
 * hidden or a sticker is tapped. setupDialog builds the content from the same layout and
 * RecyclerView id as the emoji sheet, adds a callback to the sheet's BottomSheetBehavior and
 * attaches StickerAdapter. The adapter binds each drawable id from stickerIds into a row. The tap
 * handler dismisses the sheet and passes nothing to the caller.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.io.autobackgroundchnager.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class StickerDialogFragment extends BottomSheetDialogFragment {

    public static final int DEFAULT_INDEX = 0;

    // Callback for Bottom Sheet
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        // Other states leave the dialog open.
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // If the bottom bottom sheet is hidden we have to dismiss the dialog fragment
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                StickerDialogFragment.this.dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Creating view for the dialog fragment
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        // The inflated view becomes the dialog's content, which is what gives it the parent read
        // below.
        dialog.setContentView(contentView);

        // The content's parent is the sheet container that the bottom sheet dialog creates; its
        // CoordinatorLayout params hold the behaviour the callback joins.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
        }

        ((View) contentView.getParent())
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Setting Grid Layout Manager to RecyclerView
        RecyclerView rvStickers = contentView.findViewById(R.id.rvEmoji);
        // Three columns here against five in the emoji sheet; the RecyclerView id is rvEmoji
        // because the layout is shared.
        rvStickers.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Passing the Sticker Adapter to RecyclerView
        rvStickers.setAdapter(new StickerAdapter());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    // Adapter class for sticker RecyclerView
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        /**
         * Holds a single drawable id, so the grid shows exactly one sticker; getItemCount and
         * binding both follow this array.
         */
        public int[] stickerIds = new int[]{R.drawable.aa};

        public StickerAdapter() {
        }

        @Override
        public void onBindViewHolder(StickerAdapter.StickerViewHolder viewHolder, int position) {
            // position stays within 0 to stickerIds.length-1 because getItemCount returns the
            // array length.
            viewHolder.imageView.setImageResource(stickerIds[position]);
        }

        @Override
        public StickerAdapter.StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
            return new StickerViewHolder(view);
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
                        // A tap closes the sheet and passes nothing on.
                        StickerDialogFragment.this.dismiss();
                    }
                });

            }
        }

    }
}
