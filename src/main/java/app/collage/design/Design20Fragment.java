/*
 * Builds a five-photo collage screen: tapping any of five image slots launches a picker for image
 * content, and the picked picture fills that slot. onCreateView ties each slot to a request code
 * from 1 to 5, and onActivityResult routes each returned URI back to the matching slot. Once all
 * five URIs are set the edit button appears; tapping it renders the layout to a bitmap, compresses
 * it to WebP and passes the bytes to the collage activity.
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

public class Design20Fragment extends Fragment {
    public PhotoView firstImage, secondImage, thirdImage, fourthImage, fifthImage;
    /**
     * Each stays null until its slot gets an OK pick result; the five together decide when the
     * edit button is shown.
     */
    public Uri firstImageUri, secondImageUri, thirdImageUri, fourthImageUri, fifthImageUri;
    public Button editButton;
    /**
     * Root view whose rendered pixels become the exported collage.
     */
    public View constraintLayout;

    /**
     * Uses the slot views, so it relies on onCreateView having run. A pick started from the third
     * slot returns code 3 and fills thirdImageUri and thirdImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick matches no branch, so the slot keeps its earlier picture and URI.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            firstImageUri = data.getData();
            // Center-crop is set before the image so the photo covers the whole slot, trimmed at
            // the edges where its aspect ratio differs.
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
        // Runs after every result. With slots 1 to 4 filled and the fifth still null, nothing
        // changes; the fifth OK pick then shows the button.
        if ((firstImageUri != null)
                && (secondImageUri != null)
                && (thirdImageUri != null)
                && (fourthImageUri != null)
                && (fifthImageUri != null)) {
            editButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.design20_fragment, container, false);
        // Each ID must name a PhotoView in this layout, or the listener setup below fails.
        firstImage = view.findViewById(R.id.design20firstimageviewID);
        secondImage = view.findViewById(R.id.design20secondimageviewID);
        thirdImage = view.findViewById(R.id.design20thirdimageviewID);
        fourthImage = view.findViewById(R.id.design20fourthimageviewID);
        fifthImage = view.findViewById(R.id.design20fifthimageviewID);
        editButton = view.findViewById(R.id.design20editbuttonID);
        constraintLayout = (View) view.findViewById(R.id.design20constraintlayoutID);

   /*** FIRST IMAGE */
        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 1 given here is what onActivityResult matches to fill the first
                // slot.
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
                Intent intent =AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT,"image/*");
                startActivityForResult(intent, 3);
            }

        });
        /*** FOURTH IMAGE */
        fourthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT,"image/*");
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

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling and building the cache first is what lets getDrawingCache return the
                // layout's current pixels, including any zoom in the slots.
                constraintLayout.setDrawingCacheEnabled(true);
                constraintLayout.buildDrawingCache(true);
                Bitmap b = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                ByteArrayOutputStream outputStream = AppUtils.newDrawingCacheStream(constraintLayout,false);
                // Lossy WebP at quality 50 out of 100 shrinks the array carried in the intent.
                b.compress(Bitmap.CompressFormat.WEBP, 50, outputStream);
                byte[] byteArray = outputStream.toByteArray();
                Intent intent = new Intent(getActivity(), MainAvtivityCollage.class);
                // The collage activity must read the image under this same "Bitmap" key.
                intent.putExtra("Bitmap", byteArray);
                getActivity().startActivity(intent);

            }
        });


        return view;
    }
}
