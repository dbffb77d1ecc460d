/*
 * Runs a five-slot photo collage: tapping an image slot starts a picker for image content under
 * that slot's own request code, from 1 to 5. The result handler matches the code, stores the
 * returned URI and shows the picture center-cropped in the same slot. After every result it checks
 * all five URIs, and when none is null it reveals the edit button. Clicking that button snapshots
 * the whole layout as a WebP byte array and starts the collage activity with it.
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

public class Design21Fragment extends Fragment {
    public PhotoView firstImage, secondImage, thirdImage, fourthImage, fifthImage;
    /**
     * Null until an OK result arrives for that slot; a later pick for the same slot overwrites it.
     */
    public Uri firstImageUri, secondImageUri, thirdImageUri, fourthImageUri, fifthImageUri;
    /**
     * Made visible in onActivityResult once every slot has a URI; nothing in this class hides it
     * again.
     */
    public Button editButton;
    public View constraintLayout;

    /**
     * A result with a request code outside 1 to 5, or with any result code other than OK, leaves
     * every field unchanged before the visibility check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            firstImageUri = data.getData();
            firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            firstImage.setImageURI(firstImageUri);
        } else if ((requestCode == 2) && (resultCode == Activity.RESULT_OK)) {
            secondImageUri = data.getData();
            secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            secondImage.setImageURI(secondImageUri);
        } else if ((requestCode == 3) && (resultCode == Activity.RESULT_OK)) {
            thirdImageUri = data.getData();
            thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thirdImage.setImageURI(thirdImageUri);
        } else if ((requestCode == 4) && (resultCode == Activity.RESULT_OK)) {
            fourthImageUri = data.getData();
            fourthImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fourthImage.setImageURI(fourthImageUri);
        } else if ((requestCode == 5) && (resultCode == Activity.RESULT_OK)) {
            fifthImageUri = data.getData();
            fifthImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fifthImage.setImageURI(fifthImageUri);
        }
        // All five must be non-null. For example, picks for slots 2, 5, 1 and 4 leave the button
        // untouched until slot 3 is also picked.
        if ((firstImageUri != null)
                && (secondImageUri != null)
                && (thirdImageUri != null)
                && (fourthImageUri != null)
                && (fifthImageUri != null)) {
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before any result arrives, since it assigns the views the result handler writes to;
     * it also binds each slot to its request code.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.design21_fragment, container, false);
        firstImage = view.findViewById(R.id.design21firstimageviewID);
        secondImage = view.findViewById(R.id.design21secondimageviewID);
        thirdImage = view.findViewById(R.id.design21thirdimageviewID);
        fourthImage = view.findViewById(R.id.design21fourthimageviewID);
        fifthImage = view.findViewById(R.id.design21fifthimageviewID);
        editButton = view.findViewById(R.id.design21editbuttonID);
        constraintLayout = (View) view.findViewById(R.id.design21constraintlayoutID);

   /*** FIRST IMAGE */
        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a slot again repeats the pick and replaces that slot's photo and URI.
                Intent intent =  AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT,"image/*");
                startActivityForResult(intent, 1);

            }

        });
        /*** SECOND IMAGE */
        secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT,"image/*");
                startActivityForResult(intent, 2);
            }

        });
        /*** THIRD IMAGE */
        thirdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT,"image/*");
                startActivityForResult(intent, 3);
            }

        });
        /*** FOURTH IMAGE */
        fourthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT,"image/*");
                startActivityForResult(intent, 4);
            }

        });
        /*** FIFTH IMAGE */
        fifthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT,"image/*");
                // Code 5 here pairs with the last branch of onActivityResult.
                startActivityForResult(intent, 5);
            }

        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view must already be laid out for the drawing cache to hold its on-screen
                // pixels.
                constraintLayout.setDrawingCacheEnabled(true);
                constraintLayout.buildDrawingCache(true);
                Bitmap b = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                // The compressed bytes are written into the stream returned here and read back as
                // one array below.
                ByteArrayOutputStream outputStream = AppUtils.newDrawingCacheStream(constraintLayout,false);
                // Quality 50 on WebP's 0 to 100 scale trades detail for a smaller extra.
                b.compress(Bitmap.CompressFormat.WEBP, 50, outputStream);
                byte[] byteArray = outputStream.toByteArray();
                // Started from the hosting activity, so getActivity must be non-null when the
                // button is clicked.
                Intent intent = new Intent(getActivity(), MainAvtivityCollage.class);
                intent.putExtra("Bitmap", byteArray);
                getActivity().startActivity(intent);

            }
        });


        return view;
    }
}
