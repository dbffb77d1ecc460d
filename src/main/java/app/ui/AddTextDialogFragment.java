/*
 * Shows a full-screen dialog where the user types text, picks its colour from a horizontal colour
 * list and sees it in a chosen font. createAndShow puts the starting text and colour into the
 * fragment arguments but keeps the font in a static field, so every instance shares one font.
 * onViewCreated wires the two lists, fills the input from the arguments and forces the keyboard
 * open. Tapping Done hides the keyboard and dismisses the dialog. When text was entered, it passes
 * that text with the current colour and the shared font to the listener.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.TypefaceAdapter;

import com.torvoria.io.autobackgroundchnager.R;

import java.util.ArrayList;

public class AddTextDialogFragment extends DialogFragment {

    public interface AddTextListener {
        void onTextAdded(String inputText, int colorCode, Typeface typeface);
    }

    public static final String TAG = AddTextDialogFragment.class.getSimpleName();

    public EditText textInput;
    public TextView doneButton;

    public InputMethodManager inputMethodManager;

    /**
     * Starts from the extra_color_code argument and follows each pick in the colour list.
     */
    public int textColor;

    /**
     * Shared by all instances and kept after the dialog closes; show() passes its current value
     * back in, so a plain show() reopens with the last font.
     */
    public static Typeface typeface;


    /**
     * Read only when Done is tapped, so setting it right after createAndShow returns is enough; if
     * it is null, Done just closes the dialog.
     */
    public AddTextListener listener;

    public static AddTextDialogFragment show(AppCompatActivity appCompatActivity) {

        return createAndShow(
                appCompatActivity,
                "",
                ContextCompat.getColor(appCompatActivity, R.color.white),
                typeface
                );
    }

    /**
     * The fragment manager commits the show later, so the views and onViewCreated do not exist yet
     * when this returns.
     */
    public static AddTextDialogFragment createAndShow(AppCompatActivity appCompatActivity, String inputText, int colorCode, Typeface font) {
        Bundle args = new Bundle();
        args.putString("extra_input_text", inputText);

        typeface = font;

        args.putInt("extra_color_code", colorCode);
        AddTextDialogFragment fragment = new AddTextDialogFragment();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window fills the screen both ways.
            // The transparent background leaves only the layout's own background visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textInput = view.findViewById(R.id.add_text_edit_text);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        RecyclerView rvTextFonts = view.findViewById(R.id.rvFonts);
        doneButton = view.findViewById(R.id.add_text_done_tv);
        RecyclerView rvColor = view.findViewById(R.id.add_text_color_picker_recycler_view);

        // Two layout managers are needed because RecyclerView rejects a layout manager that is
        // already attached to another list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager fontLM = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        rvColor.setLayoutManager(layoutManager);
        rvColor.setHasFixedSize(true);

        rvTextFonts.setLayoutManager(fontLM);
        rvTextFonts.setHasFixedSize(true);

        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(getActivity());

        /*---------- Font text ----------*/
        TypefaceAdapter fontTextAdapter = new TypefaceAdapter(getActivity(), loadAssets());

        // A pick changes both the colour Done reports and the input's own text colour, so the
        // preview matches.
        colorAdapter.listener = new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                AddTextDialogFragment.this.textColor = color;
                textInput.setTextColor(color);
            }
        };

        fontTextAdapter.onFontPickerClickListener = new TypefaceAdapter.OnFontSelectedListener() {
        };

        rvColor.setAdapter(colorAdapter);
        rvTextFonts.setAdapter(fontTextAdapter);

        // Only createAndShow sets arguments, so this assumes the fragment was made through it.
        Bundle args = getArguments();
        textInput.setText(args.getString("extra_input_text"));
        textInput.setTypeface(typeface);
        textColor = args.getInt("extra_color_code");
        textInput.setTextColor(textColor);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden with the button's window token before dismiss tears the
                // window down; the text is read afterwards, as the EditText still holds it.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dismiss();

                String inputText = textInput.getText().toString();
                // Empty or null text closes the dialog with no callback; text made only of spaces
                // still counts and is reported.
                if (!TextUtils.isEmpty(inputText)) {
                    if (listener != null) {
                        listener.onTextAdded(inputText, textColor, typeface);
                    }
                }
            }
        });
    }

    /**
     * Reads all thirteen font assets again on each call, in file order f0 to f12; a missing file
     * makes createFromAsset throw and onViewCreated fails.
     */
    private ArrayList<Typeface> loadAssets() {
        Context context = getActivity();
        ArrayList<Typeface> fonts = new ArrayList<>();
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f0.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f1.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f2.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f3.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f4.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f5.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f6.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f7.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f8.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f9.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f10.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f11.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "f12.ttf"));
        return fonts;
    }
}
