/*
 * Collects five pictures into one collage layout and hands the rendered result to the collage
 * activity. Each of the five slots launches an image-content picker tagged with its own request
 * code. The matching branch of onActivityResult saves the returned URI and shows the photo
 * center-cropped in that slot. The edit button is made visible once all five URIs are set; its
 * click renders the layout through the drawing cache, encodes it as WebP and sends the bytes as an
 * intent extra.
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

public class Design23Fragment extends Fragment {
    public PhotoView firstImage, secondImage, thirdImage, fourthImage, fifthImage;
    /**
     * Each holds the last URI delivered for its slot and is null before the first successful pick.
     */
    public Uri firstImageUri, secondImageUri, thirdImageUri, fourthImageUri, fifthImageUri;
    public Button editButton;
    /**
     * Source of the exported image; set once in onCreateView.
     */
    public View constraintLayout;

    /**
     * Dispatches on the request code: 1 to 5 select the slot, and only RESULT_OK updates it. For
     * example, cancelling the picker from slot 2 gives a non-OK result code, so secondImage keeps
     * whatever it showed.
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
        // The button appears on the OK result that fills the last empty slot, whichever slot that
        // is.
        if ((firstImageUri != null)
                && (secondImageUri != null)
                && (thirdImageUri != null)
                && (fourthImageUri != null)
                && (fifthImageUri != null)) {
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views are fetched from the design23 layout and kept in fields so the result handler and
     * listeners can reach them later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.design23_fragment, container, false);
        firstImage = view.findViewById(R.id.design23firstimageviewID);
        secondImage = view.findViewById(R.id.design23secondimageviewID);
        thirdImage = view.findViewById(R.id.design23thirdimageviewID);
        fourthImage = view.findViewById(R.id.design23fourthimageviewID);
        fifthImage = view.findViewById(R.id.design23fifthimageviewID);
        editButton = view.findViewById(R.id.design23editbuttonID);
        constraintLayout = (View) view.findViewById(R.id.design23constraintlayoutID);

   /*** FIRST IMAGE */
        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same picker request is used for all five slots; only the request code
                // differs, 1 here.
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
                startActivityForResult(intent, 3);
            }

        });
        /*** FOURTH IMAGE */
        fourthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT,"image/*");
                // Request code 4 routes the result to fourthImage.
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

        // Turns the on-screen layout into bytes for the next activity.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache must be enabled and then built, in this order, before getDrawingCache
                // yields the layout's pixels.
                constraintLayout.setDrawingCacheEnabled(true);
                constraintLayout.buildDrawingCache(true);
                Bitmap b = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                // The stream comes from AppUtils, given the layout and false; the WebP output is
                // written into it.
                ByteArrayOutputStream outputStream = AppUtils.newDrawingCacheStream(constraintLayout,false);
                // Quality 50 of 100 gives lossy output, which cuts the size of the array carried
                // by the intent.
                b.compress(Bitmap.CompressFormat.WEBP, 50, outputStream);
                byte[] byteArray = outputStream.toByteArray();
                Intent intent = new Intent(getActivity(), MainAvtivityCollage.class);
                intent.putExtra("Bitmap", byteArray);
                // Launched through the host activity, so this click needs the fragment to still be
                // attached.
                getActivity().startActivity(intent);

            }
        });


        return view;
    }
}
