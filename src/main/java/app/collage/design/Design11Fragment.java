/*
 * Runs a four-slot photo collage screen on the design11 layout. Tapping any of the four photo
 * views opens an image picker under its own request code, 1 to 4, and onActivityResult puts the
 * chosen picture into the matching slot. The four Uri fields are the shared state that records
 * which slots are filled, and once none is null the edit button is shown. Tapping that button
 * renders the whole layout to a bitmap, compresses it to WebP and opens the collage editor with
 * the bytes.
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

public class Design11Fragment extends Fragment {
    /**
     * Bound in onCreateView; each view is both the tap target that starts a pick and the place the
     * picked image is shown.
     */
    public PhotoView firstImageView;
    public PhotoView secondImageView;
    public PhotoView thirdImageView;
    public PhotoView fourthImageView;
    /**
     * Null until a pick for that slot succeeds. A later pick for the same slot overwrites it, so
     * the last choice wins.
     */
    public Uri firstImageUri;
    public Uri secondImageUri;
    public Uri thirdImageUri;
    public Uri fourthImageUri;
    public Button editButton;
    /**
     * Held as a plain View because it is only used as the region rendered into the exported image.
     */
    public View constraintLayout;

    /**
     * Chooses the slot by request code. For example, code 3 with RESULT_OK fills the third slot,
     * while a cancelled pick matches no branch and keeps the earlier image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // CENTER_CROP is set before the image so the picture fills its cell and any overflow
            // is cropped.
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
        // Checked after every result, cancelled ones included. Picking slots 1, 3 and 2 leaves the
        // button unchanged; picking slot 4 then makes all four non-null and shows it. Nothing here
        // hides it again.
        if(firstImageUri != null && secondImageUri != null && thirdImageUri != null && fourthImageUri != null){
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets every view field used later, so the result handler and the edit listener depend on this
     * having run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.design11_fragment, container, false);
        firstImageView = view.findViewById(R.id.design11firstimageviewID);
        secondImageView = view.findViewById(R.id.design11secondimageviewID);
        thirdImageView = view.findViewById(R.id.design11thirdimageviewID);
        fourthImageView = view.findViewById(R.id.design11fourthimageviewID);
        editButton = view.findViewById(R.id.design11editbuttonID);
        constraintLayout = view.findViewById(R.id.design11constraintlayoutID);

        // Every slot listener asks for any image type and passes its slot number as the request
        // code, which routes the result back to that slot.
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

        // Reachable only after the button was made visible, that is once all four Uris are set.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Snapshot the collage layout and hand it to the editor as WebP bytes
                    constraintLayout.setDrawingCacheEnabled(true);
                    // Enabling and building the cache first is what lets getDrawingCache return
                    // the layout's current rendering.
                    constraintLayout.buildDrawingCache(true);
                    Bitmap b = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                    ByteArrayOutputStream baos = AppUtils.newDrawingCacheStream(constraintLayout, false);
                    // Quality 50 on WebP's 0 to 100 scale keeps the byte array that rides in the
                    // Intent smaller.
                    b.compress(Bitmap.CompressFormat.WEBP, 50,
                            baos);

                    byte[] byteArray = baos.toByteArray();
                    Intent i = new Intent(getActivity(),
                            MainAvtivityCollage.class);
                    // The editor has to read the bytes back under this same key.
                    i.putExtra("Bitmap", byteArray);
                    // Launched with plain startActivity, so no result returns to this fragment.
                    getActivity().startActivity(i);

            }
        });

        return view;
    }
}
