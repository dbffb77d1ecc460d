/*
 * Provides a four-image collage screen backed by the design13 layout. A tap on any of the four
 * photo views launches an image picker tagged with that slot's request code, 1 through 4. When a
 * pick succeeds, onActivityResult keeps the Uri in the matching field and displays the image
 * there; the four fields together decide when the edit button appears. The button turns the
 * rendered layout into a bitmap, compresses it to WebP and passes the bytes to the collage editor
 * activity.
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

import com.torvoria.io.autobackgroundchnager.MainAvtivityCollage;
import com.torvoria.io.autobackgroundchnager.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.ByteArrayOutputStream;

import app.gallery.util.AppUtils;

public class Design13Fragment extends Fragment {
    /**
     * Found in onCreateView; each doubles as the button that opens the picker and the display for
     * its chosen image.
     */
    public PhotoView firstImageView;
    public PhotoView secondImageView;
    public PhotoView thirdImageView;
    public PhotoView fourthImageView;
    /**
     * A null value means the slot is still empty; a repeat pick for the slot simply replaces it.
     */
    public Uri firstImageUri;
    public Uri secondImageUri;
    public Uri thirdImageUri;
    public Uri fourthImageUri;
    public Button editButton;
    /**
     * Only its rendering is used, as the source of the image sent to the editor.
     */
    public View constraintLayout;

    /**
     * Maps the request code to a slot, e.g. code 4 with RESULT_OK fills the fourth slot. When the
     * pick is cancelled no branch runs and the slot keeps what it had.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // CENTER_CROP comes first so the picture covers the cell, trimming whatever overflows.
            firstImageUri = data.getData();
            firstImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            firstImageView.setImageURI(firstImageUri);
        }else if(requestCode == 2 && resultCode == Activity.RESULT_OK){

            secondImageUri = data.getData();
            secondImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            secondImageView.setImageURI(secondImageUri);
        }else if(requestCode == 3 && resultCode == Activity.RESULT_OK){

            thirdImageUri = data.getData();
            thirdImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thirdImageView.setImageURI(thirdImageUri);
        }else if(requestCode == 4 && resultCode == Activity.RESULT_OK){

            fourthImageUri = data.getData();
            fourthImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fourthImageView.setImageURI(fourthImageUri);
        }
        // Evaluated after each result, even unsuccessful ones. Three filled slots leave the button
        // unchanged; the fourth pick makes every Uri non-null and reveals it. It is never hidden
        // again here.
        if(firstImageUri != null && secondImageUri != null && thirdImageUri != null && fourthImageUri != null){
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The fields read by the result handler and the edit listener are all assigned here, so this
     * must run before them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.design13_fragment, container, false);
        firstImageView = view.findViewById(R.id.design13firstimageviewID);
        secondImageView = view.findViewById(R.id.design13secondimageviewID);
        thirdImageView = view.findViewById(R.id.design13thirdimageviewID);
        fourthImageView = view.findViewById(R.id.design13fourthimageviewID);
        editButton = view.findViewById(R.id.design13editbuttonID);
        constraintLayout = view.findViewById(R.id.design13constraintlayoutID);

        // Each listener requests any image type and uses its slot number as the request code, so
        // the result returns to the right slot.
        firstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 1);

            }
        });

        secondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 2);
            }
        });

        thirdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 3);
            }
        });

        fourthImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 4);
            }
        });

        // Only usable once shown, which requires all four slots to be filled.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Snapshot the collage layout and hand it to the editor as WebP bytes
                constraintLayout.setDrawingCacheEnabled(true);
                // Turning the cache on and building it before getDrawingCache gives the layout's
                // current pixels.
                constraintLayout.buildDrawingCache(true);
                Bitmap b = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                ByteArrayOutputStream baos = AppUtils.newDrawingCacheStream(constraintLayout, false);
                // Quality 50 in WebP reduces the size of the array carried by the Intent.
                b.compress(Bitmap.CompressFormat.WEBP, 50,
                        baos);

                byte[] byteArray = baos.toByteArray();
                Intent i = new Intent(getActivity(),
                        MainAvtivityCollage.class);
                // The editor must fetch the bytes using this identical key.
                i.putExtra("Bitmap", byteArray);
                // Started with startActivity rather than for a result, so nothing comes back here.
                getActivity().startActivity(i);

            }
        });

        return view;
    }
}
