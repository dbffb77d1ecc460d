/*
 * Bottom sheet for picking a color, an opacity and a size, with each change reported to an
 * optional PropertiesListener. onCreateView inflates the sheet. onViewCreated connects both seek
 * bars to this fragment and fills a horizontal list with ColorPickerAdapter swatches. Seek bar
 * changes are forwarded as they happen, while a color pick closes the sheet.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.io.autobackgroundchnager.R;

public class PropertiesDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    public interface PropertiesListener {
        void onColorChanged(int color);
        void onOpacityChanged(int opacity);
        void onSizeChanged(int size);
    }

    /**
     * Set by the host after the fragment is created; while it is null, color picks and slider
     * changes are dropped.
     */
    public PropertiesListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_properties_dialog,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //initialize components
        RecyclerView rvColors = view.findViewById(R.id.rvColors);
        SeekBar sbOpacity = view.findViewById(R.id.sbOpacity);
        SeekBar sbSize = view.findViewById(R.id.sbSize);

        // This fragment is the change listener for both seek bars, and onProgressChanged tells
        // them apart by view id.
        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);
        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        // setHasFixedSize(true) tells RecyclerView that changes to the items do not alter the
        // list's own size.
        rvColors.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity());
        colorPickerAdapter.listener = new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int colorCode) {
                if(listener!=null){
                    // dismiss() runs before the listener receives the color.
                    dismiss();
                    listener.onColorChanged(colorCode);
                }
            }
        };
        rvColors.setAdapter(colorPickerAdapter);
    }

    /**
     * Progress goes to the listener as the seek bar reports it, in that bar's own range. Because
     * fromUser is not checked, changes made from code are forwarded as well as the user's.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch(seekBar.getId()){
            case R.id.sbOpacity:
                if(listener!=null){
                    listener.onOpacityChanged(progress);
                }
                break;
            case R.id.sbSize:
                if(listener!=null){
                    listener.onSizeChanged(progress);
                }
                break;
        }
    }

    /**
     * Touch start and stop need no handling, since only progress values are forwarded.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
