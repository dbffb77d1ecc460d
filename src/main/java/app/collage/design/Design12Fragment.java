/*
 * Drives a four-slot collage screen built from the design12 layout. Each of four photo views
 * starts an image picker with request code 1, 2, 3 or 4, and the result handler stores the
 * returned Uri and shows the image in that slot. The Uri fields act as the fill record shared
 * between the picker results and the edit button, which appears once all four are set. Pressing it
 * captures the layout as a bitmap, encodes it as WebP and starts the collage editor with the
 * resulting bytes.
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

public class Design12Fragment extends Fragment {
    /**
     * Assigned in onCreateView; each one starts a pick when tapped and later displays what was
     * picked.
     */
    public PhotoView firstImageView;
    public PhotoView secondImageView;
    public PhotoView thirdImageView;
    public PhotoView fourthImageView;
    /**
     * Stay null until their slot gets a successful pick; picking again for a slot replaces the
     * stored Uri.
     */
    public Uri firstImageUri;
    public Uri secondImageUri;
    public Uri thirdImageUri;
    public Uri fourthImageUri;
    public Button editButton;
    /**
     * Typed as View since it only serves as the area captured for the editor.
     */
    public View constraintLayout;

    /**
     * The request code selects the slot: code 1 with RESULT_OK fills the first one. A cancelled
     * pick fails every branch and leaves the old picture and Uri untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // The scale type goes on before the image so it fills the cell and excess is cropped
            // away.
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
        // Runs on every result. With slots 2 and 4 filled the button stays as it was; filling 1
        // and 3 as well makes all four non-null and shows it. No code path hides it afterwards.
        if(firstImageUri != null && secondImageUri != null && thirdImageUri != null && fourthImageUri != null){
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All view fields are assigned here, so later callbacks need this to have run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.design12_fragment, container, false);
        firstImageView = view.findViewById(R.id.design12firstimageviewID);
        secondImageView = view.findViewById(R.id.design12secondimageviewID);
        thirdImageView = view.findViewById(R.id.design12thirdimageviewID);
        fourthImageView = view.findViewById(R.id.design12fourthimageviewID);
        editButton = view.findViewById(R.id.design12editbuttonID);
        constraintLayout = view.findViewById(R.id.design12constraintlayoutID);

        // The request code passed with each pick equals the slot number, which is how
        // onActivityResult knows where the image goes.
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

        // Can only be pressed once it is visible, meaning every slot already holds a Uri.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Snapshot the collage layout and hand it to the editor as WebP bytes
                constraintLayout.setDrawingCacheEnabled(true);
                // Enabling the cache and building it before reading makes getDrawingCache reflect
                // what the layout currently shows.
                constraintLayout.buildDrawingCache(true);
                Bitmap b = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                ByteArrayOutputStream baos = AppUtils.newDrawingCacheStream(constraintLayout, false);
                // WebP at quality 50 of 100 shrinks the bytes that have to travel inside the
                // Intent.
                b.compress(Bitmap.CompressFormat.WEBP, 50,
                        baos);

                byte[] byteArray = baos.toByteArray();
                Intent i = new Intent(getActivity(),
                        MainAvtivityCollage.class);
                // The receiving activity must look up the array with this exact key.
                i.putExtra("Bitmap", byteArray);
                // Plain startActivity is used, so this fragment gets no result back from the
                // editor.
                getActivity().startActivity(i);

            }
        });

        return view;
    }
}
