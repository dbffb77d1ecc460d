/*
 * Lets the user assemble a collage from five pictures. Tapping one of the five image slots starts
 * a picker for image content with a request code from 1 to 5, and onActivityResult uses that code
 * to store the URI and show the picture in the same slot. When every slot has a URI the edit
 * button is shown. Clicking it captures the laid-out collage as a bitmap, compresses it to WebP
 * and opens the collage activity with the bytes.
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

/**
 * The fields are public and set in onCreateView. The URIs also serve as the completion state of
 * the five slots.
 */
public class Design22Fragment extends Fragment {
    /**
     * PhotoView slots; each one also acts as its own picker button.
     */
    public PhotoView firstImage, secondImage, thirdImage, fourthImage, fifthImage;
    public Uri firstImageUri, secondImageUri, thirdImageUri, fourthImageUri, fifthImageUri;
    public Button editButton;
    public View constraintLayout;

    /**
     * For an OK result with a code n from 1 to 5, stores the URI in the n-th field and shows it in
     * the n-th slot. For example, code 4 updates fourthImageUri and fourthImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            firstImageUri = data.getData();
            // Setting the scale type on each result keeps a newly picked photo cropped to cover
            // its slot.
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
        // Only ever turns the button on. A new fragment starts with all five URIs null, so one OK
        // pick per slot is needed first.
        if ((firstImageUri != null)
                && (secondImageUri != null)
                && (thirdImageUri != null)
                && (fourthImageUri != null)
                && (fifthImageUri != null)) {
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the views by their design22 IDs and installs six click listeners before returning
     * the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.design22_fragment, container, false);
        firstImage = view.findViewById(R.id.design22firstimageviewID);
        secondImage = view.findViewById(R.id.design22secondimageviewID);
        thirdImage = view.findViewById(R.id.design22thirdimageviewID);
        fourthImage = view.findViewById(R.id.design22fourthimageviewID);
        fifthImage = view.findViewById(R.id.design22fifthimageviewID);
        editButton = view.findViewById(R.id.design22editbuttonID);
        // Export captures this view and its children, not the stored URIs.
        constraintLayout = (View) view.findViewById(R.id.design22constraintlayoutID);

   /*** FIRST IMAGE */
        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker returns its choice to this fragment's onActivityResult with code 1.
                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT,"image/*");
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
                // Code 3 routes the result to the third slot.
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
                startActivityForResult(intent, 5);
            }

        });

        // Builds the collage image from what is on screen at click time.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constraintLayout.setDrawingCacheEnabled(true);
                // Calling buildDrawingCache after enabling the cache fills the cache that
                // getDrawingCache reads on the next line.
                constraintLayout.buildDrawingCache(true);
                Bitmap b = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                ByteArrayOutputStream outputStream = AppUtils.newDrawingCacheStream(constraintLayout,false);
                // WebP at quality 50 writes lossy bytes into the stream from AppUtils.
                b.compress(Bitmap.CompressFormat.WEBP, 50, outputStream);
                byte[] byteArray = outputStream.toByteArray();
                Intent intent = new Intent(getActivity(), MainAvtivityCollage.class);
                // Passed under the "Bitmap" key, which the receiving activity must use to read it.
                intent.putExtra("Bitmap", byteArray);
                getActivity().startActivity(intent);
            }
        });


        return view;
    }
}
