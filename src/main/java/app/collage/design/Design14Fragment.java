/*
 * Handles a four-slot collage on the design14 layout. Tapping a photo view opens an image picker
 * using request code 1, 2, 3 or 4 for that slot, and the result handler stores the Uri and loads
 * the image into the same slot. The four Uri fields are shared between the picker results and the
 * edit button and determine when the button is shown: once none is null. From there the button
 * captures the layout as a bitmap, compresses it to WebP and launches the collage editor with it.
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

public class Design14Fragment extends Fragment {
    /**
     * Set in onCreateView; a tap on one starts a pick, and the same view then shows the chosen
     * image.
     */
    public PhotoView firstImageView;
    public PhotoView secondImageView;
    public PhotoView thirdImageView;
    public PhotoView fourthImageView;
    /**
     * Null marks an unfilled slot; each successful pick for a slot overwrites the previous Uri.
     */
    public Uri firstImageUri;
    public Uri secondImageUri;
    public Uri thirdImageUri;
    public Uri fourthImageUri;
    public Button editButton;
    /**
     * Used only as the region whose rendering becomes the exported collage.
     */
    public View constraintLayout;

    /**
     * Picks the slot from the request code: code 2 with RESULT_OK fills the second slot. A
     * cancelled pick skips every branch and the slot keeps its current image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // Setting CENTER_CROP first makes the image fill its cell with the overflow cut off.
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
        // Runs after every result. If only slots 1 and 2 are set the button stays as before; once
        // 3 and 4 are also picked all four are non-null and it is shown. Nothing here hides it.
        if(firstImageUri != null && secondImageUri != null && thirdImageUri != null && fourthImageUri != null){
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills in all the view fields that onActivityResult and the edit listener use, so those rely
     * on it running first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.design14_fragment, container, false);
        firstImageView = view.findViewById(R.id.design14firstimageviewID);
        secondImageView = view.findViewById(R.id.design14secondimageviewID);
        thirdImageView = view.findViewById(R.id.design14thirdimageviewID);
        fourthImageView = view.findViewById(R.id.design14fourthimageviewID);
        editButton = view.findViewById(R.id.design14editbuttonID);
        constraintLayout = view.findViewById(R.id.design14constraintlayoutID);

        // Each slot passes its own number as the request code along with an any-image type, which
        // ties the result to that slot.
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

        // Only reachable after all four Uris are set, because that is when the button becomes
        // visible.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Snapshot the collage layout and hand it to the editor as WebP bytes
                constraintLayout.setDrawingCacheEnabled(true);
                // The cache has to be enabled and built before getDrawingCache for it to hold the
                // layout's current look.
                constraintLayout.buildDrawingCache(true);
                Bitmap b = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                ByteArrayOutputStream baos = AppUtils.newDrawingCacheStream(constraintLayout, false);
                // WebP quality 50 on a 0 to 100 scale keeps the Intent payload smaller.
                b.compress(Bitmap.CompressFormat.WEBP, 50,
                        baos);

                byte[] byteArray = baos.toByteArray();
                Intent i = new Intent(getActivity(),
                        MainAvtivityCollage.class);
                // The editor has to read the array under this same key.
                i.putExtra("Bitmap", byteArray);
                // Uses startActivity, so the editor returns no result to this fragment.
                getActivity().startActivity(i);

            }
        });

        return view;
    }
}
