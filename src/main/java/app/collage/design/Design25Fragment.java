/*
 * Builds a six-slot photo collage screen. Each of the six PhotoView slots, when tapped, opens an
 * image picker under its own request code from 1 to 6. onActivityResult matches the code to its
 * slot, keeps the returned Uri in that slot's field and displays the image center-cropped. After
 * each result all six Uri fields are checked, and the edit button becomes visible once every one
 * is set. The edit button draws the collage container into a bitmap, encodes it as WEBP and opens
 * MainAvtivityCollage with the bytes; onCreateView must have assigned the view fields before
 * either callback runs.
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

public class Design25Fragment extends Fragment {

    /**
     * Container that is rendered into the snapshot; a slot outside it would not appear in the
     * image sent to the editor.
     */
    public View layout;

    public PhotoView firstImage;
    public PhotoView secondImage;
    public PhotoView thirdImage;
    public PhotoView fourthImage;
    public PhotoView fifthImage;
    public PhotoView sixthImage;

    public Button editButton;

    /**
     * Each stays null until its slot's pick returns RESULT_OK; onActivityResult is the only place
     * that writes them, and their joint state gates the edit button.
     */
    public Uri firstUri, secondUri, thirdUri, fourthUri, fifthUri, sixthUri;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false since the Fragment framework attaches the returned view to the
        // container itself.
        View view = inflater
                .inflate(R.layout.design25_fragment, container, false);

        firstImage = view.findViewById(R.id.design25firstimageviewID);
        secondImage = view.findViewById(R.id.design25secondimageviewID);
        thirdImage = view.findViewById(R.id.design25thirdimageviewID);
        fourthImage = view.findViewById(R.id.design25fourthimageviewID);
        fifthImage = view.findViewById(R.id.design25fifthimageviewID);
        sixthImage = view.findViewById(R.id.design25sixthimageviewID);

        editButton = view.findViewById(R.id.design25editbuttonID);

        layout = view.findViewById(R.id.design25constraintlayoutID);


        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = AppUtils
                        .createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                // Code 1 routes the picker result to the first branch of onActivityResult; each
                // slot's code must match its branch there.
                startActivityForResult(intent, 1);
            }
        });

        secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = AppUtils
                        .createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 2);
            }
        });

        thirdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = AppUtils
                        .createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 3);
            }
        });

        fourthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = AppUtils
                        .createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 4);
            }
        });

        fifthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = AppUtils
                        .createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 5);
            }
        });

        sixthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = AppUtils
                        .createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                // Code 6 is the highest handled; adding a slot needs a new code, a matching branch
                // and an extra term in the null check.
                startActivityForResult(intent, 6);
            }
        });


        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Snapshot the collage layout and pass it to the editor as WEBP bytes
                layout.setDrawingCacheEnabled(true);
                layout.buildDrawingCache(true);

                // The bitmap is made from the cache built just above, so it reflects each
                // PhotoView's current zoom and pan.
                Bitmap b = Bitmap.createBitmap(layout.getDrawingCache());

                ByteArrayOutputStream stream = AppUtils.newDrawingCacheStream(layout, false);

                // Quality 50 of 100 keeps the byte array smaller, which matters because the whole
                // array rides in the Intent extra.
                b.compress(Bitmap.CompressFormat.WEBP, 50, stream);

                byte[] byteArray = stream.toByteArray();

                Intent intent = new Intent(getActivity(), MainAvtivityCollage.class);
                // MainAvtivityCollage has to read the bytes under this exact "Bitmap" key.
                intent.putExtra("Bitmap", byteArray);
                // Started through the host activity with plain startActivity, so no result returns
                // to this fragment.
                getActivity().startActivity(intent);
            }
        });


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A branch runs only for its own code together with RESULT_OK; for example, code 4 with
        // RESULT_CANCELED matches nothing, so fourthUri and its image stay unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            firstUri = data.getData();
            // Set before the image so the photo fills the slot, cropping whatever overflows.
            firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            firstImage.setImageURI(firstUri);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            secondUri = data.getData();
            secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            secondImage.setImageURI(secondUri);
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            thirdUri = data.getData();
            thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thirdImage.setImageURI(thirdUri);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            fourthUri = data.getData();
            fourthImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fourthImage.setImageURI(fourthUri);
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            fifthUri = data.getData();
            fifthImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fifthImage.setImageURI(fifthUri);
        }else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            sixthUri = data.getData();
            sixthImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            sixthImage.setImageURI(sixthUri);
        }



        // Checked after every result, including cancelled ones; if slots 1 to 5 already hold Uris
        // and code 6 returns OK, sixthUri is set and the button appears. No code here hides it
        // afterwards.
        if (firstUri != null && secondUri != null && thirdUri != null && fourthUri != null && fifthUri != null && sixthUri != null)
            editButton.setVisibility(View.VISIBLE);
    }


}
