/*
 * Builds a three-image collage from user picks and forwards a WebP snapshot of it to an editor
 * activity. Tapping a slot launches an image picker with request code 1, 2 or 3. The result
 * callback maps that code back to the slot, stores the Uri and displays the image center-cropped.
 * Once every slot has a Uri, the edit button is made visible. Clicking it captures the layout as a
 * bitmap, compresses it and starts MainAvtivityCollage with the bytes. onCreateView binds the
 * views the callback relies on, so it has to run first.
 */
package app.collage.design;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.gallery.util.AppUtils;
import com.torvoria.io.autobackgroundchnager.MainAvtivityCollage;
import com.torvoria.io.autobackgroundchnager.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.ByteArrayOutputStream;

public class DesignSevenFragment extends Fragment {
    /**
     * Each stays null until its slot's picker returns OK. The edit button appears only when none
     * of the three are null.
     */
    public Uri firstUri ,secondUri ,thirdUri;
    public PhotoView firstImage ,secondImage ,thirdImage;
    public Button editButton;
    public View constraintLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The three branches answer the request codes 1, 2 and 3 used by the slot listeners. Any
        // non-OK result falls through all of them, keeping earlier picks.
        if (requestCode==1&&resultCode==Activity.RESULT_OK){
            firstUri =intent.getData();
            firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            firstImage.setImageURI(firstUri);

        }else if (requestCode==2&&resultCode==Activity.RESULT_OK){
            secondUri=intent.getData();
            secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            secondImage.setImageURI(secondUri);


        }else if (requestCode==3&&resultCode==Activity.RESULT_OK){
            thirdUri=intent.getData();
            thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thirdImage.setImageURI(thirdUri);

        }
        // Evaluated on every callback, including cancellations. For example, after slots 1 and 2
        // are filled the button is still hidden, and a successful pick for slot 3 shows it.
        // Nothing here hides it again.
        if (firstUri!=null&&secondUri!=null&&thirdUri!=null){
            editButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is passed only for layout parameters, because attachToRoot is false.
        // Fields are rebound on each view creation, but the Uri fields are not reset.
        View view= inflater.inflate(R.layout.design7_fragment, container, false);
        firstImage = view.findViewById(R.id.design7firstimageviewID);
        secondImage =view.findViewById(R.id.design7secondimageviewID);
        thirdImage=view.findViewById(R.id.design7thirdimageviewID);
        editButton=view.findViewById(R.id.design7editbuttonID);
        constraintLayout = view.findViewById(R.id.design7constraintlayoutID);

        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 1);
            }
        });

        secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT,  "image/*");
                startActivityForResult(intent, 2);
            }
        });

        thirdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT,  "image/*");
                // Code 3 identifies the third slot. It has to match the third branch of
                // onActivityResult.
                startActivityForResult(intent, 3);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshot the collage layout and pass it to the editor as WebP bytes
                constraintLayout.setDrawingCacheEnabled(true);
                constraintLayout.buildDrawingCache(true);
                Bitmap bitmap = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                ByteArrayOutputStream byteArrayOutputStream = AppUtils.newDrawingCacheStream(constraintLayout, false);
                // Quality 50 gives a lossy WebP. These bytes ride in the Intent extras, so their
                // size grows with the layout's pixel size.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 50, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                Intent intent =new Intent(getActivity(), MainAvtivityCollage.class);
                // The editor reads this payload through the key "Bitmap", which must match on both
                // sides.
                intent.putExtra("Bitmap",byteArray);
                getActivity().startActivity(intent);

            }
        });
        return view;
    }
}
