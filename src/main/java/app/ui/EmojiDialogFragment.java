/*
 * Shows a bottom sheet with a five-column grid of emoji built from a string-array resource and
 * reports the tapped one to the caller. setupDialog inflates the layout into the dialog, hooks the
 * sheet's behaviour so that hiding the sheet dismisses the fragment, and attaches EmojiAdapter.
 * The adapter turns each array entry into its character once, in its constructor. A tap calls
 * listener.onEmojiSelected with that string if a listener is set, then dismisses.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.io.autobackgroundchnager.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class EmojiDialogFragment extends BottomSheetDialogFragment {

    // EmojiSelectListener variable to update the selected emoji in the caller fragment.
    public EmojiSelectListener listener;

    // Callback for Bottom Sheet
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        // Other states, including dragging and collapsed, leave the dialog open.
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // If the bottom bottom sheet is hidden we have to dismiss the dialog fragment
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                EmojiDialogFragment.this.dismiss();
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
        dialog.setContentView(contentView);

        // The inflated view's parent is the sheet container that the bottom sheet dialog creates;
        // its CoordinatorLayout params carry the BottomSheetBehavior that the callback is added
        // to.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
        }

        ((View) contentView.getParent())
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Setting Grid Layout Manager to RecyclerView
        RecyclerView rvEmojis = contentView.findViewById(R.id.rvEmoji);
        rvEmojis.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        // Passing the Emoji Adapter to RecyclerView
        rvEmojis.setAdapter(new EmojiAdapter());
    }

    // Adapter class for emoji RecyclerView
    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

        public ArrayList<String> emojis;

        /**
         * Decodes every entry eagerly, so binding only reads the finished list.
         */
        public EmojiAdapter() {
            Context context = EmojiDialogFragment.this.getActivity();
            emojis = new ArrayList<>();
            String[] rawEmojis = context.getResources().getStringArray(R.array.photo_editor_emoji);
            for (String emoji : rawEmojis) {
                //removing characters from the 2nd position of the string
                //converting the hex code point to a string
                String emojiUnicode = emoji.substring(2);
                // Stays empty when the hex fails to parse, and is still added so list positions
                // keep matching the array.
                String emojiText = "";
                try {
                    // For an entry whose text after the first two characters is 263A, parseInt
                    // gives 9786 and toChars gives that one char; code points above FFFF become a
                    // two-char surrogate pair.
                    int codePoint = Integer.parseInt(emojiUnicode, 16);
                    emojiText = new String(Character.toChars(codePoint));
                } catch (NumberFormatException ignored) {
                }
                emojis.add(emojiText);
            }
        }

        @Override
        public void onBindViewHolder(EmojiAdapter.EmojiViewHolder viewHolder, int position) {
            viewHolder.textView.setText(emojis.get(position));
        }

        @Override
        public EmojiAdapter.EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false);
            return new EmojiViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        public class EmojiViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public EmojiViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.txtEmoji);

                // getAdapterPosition is read at tap time, so the emoji matches the row's current
                // position even after the holder was reused.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onEmojiSelected(emojis.get(getAdapterPosition()));
                        // Dismisses whether or not a listener was set.
                        EmojiDialogFragment.this.dismiss();
                    }
                });

            }
        }

    }

    // Callback interface to update the selected emoji to the caller dialog fragment
    public interface EmojiSelectListener {
        /**
         * Receives the emoji as a string of one code point, or an empty string if its entry did
         * not parse.
         */
        void onEmojiSelected(String emoji);
    }
}
