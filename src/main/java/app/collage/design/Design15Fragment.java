/*
 * Controls a four-slot collage screen using the design15 layout. Each photo view, when tapped,
 * starts an image picker with its slot's request code from 1 to 4, and onActivityResult saves the
 * returned Uri and shows the image in that view. Those four Uri fields form the state that decides
 * when the edit button appears, which is once every one is set. The button then renders the layout
 * to a bitmap, encodes it as WebP and opens the collage editor with the bytes.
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

public class Design15Fragment extends Fragment {
    /**
     * Looked up in onCreateView; each acts as the trigger for a pick and as the display for its
     * result.
     */
    public PhotoView firstImageView;
    public PhotoView secondImageView;
    public PhotoView thirdImageView;
    public PhotoView fourthImageView;
    /**
     * Remain null until their slot gets a successful pick; picking the slot again replaces the
     * value.
     */
    public Uri firstImageUri;
    public Uri secondImageUri;
    public Uri thirdImageUri;
    public Uri fourthImageUri;
    public Button editButton;
    /**
     * Only drawn into the bitmap that is handed to the editor.
     */
    public View constraintLayout;

    /**
     * The request code picks the slot, so code 3 with RESULT_OK fills the third one. A cancelled
     * pick matches no branch and the slot stays as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // CENTER_CROP is applied first so the image fills the cell and the excess is cropped.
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
        // Checked after every result. Filling slots 4, 2 and 1 leaves the button as it was;
        // filling slot 3 too makes all four non-null and shows it. It is never hidden here.
        if(firstImageUri != null && secondImageUri != null && thirdImageUri != null && fourthImageUri != null){
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All view fields get assigned here, and the later callbacks assume this has already happened.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.design15_fragment, container, false);
        firstImageView = view.findViewById(R.id.design15firstimageviewID);
        secondImageView = view.findViewById(R.id.design15secondimageviewID);
        thirdImageView = view.findViewById(R.id.design15thirdimageviewID);
        fourthImageView = view.findViewById(R.id.design15fourthimageviewID);
        editButton = view.findViewById(R.id.design15editbuttonID);
        constraintLayout = view.findViewById(R.id.design15constraintlayoutID);

        // Every slot sends its own number as the request code with an any-image type, so the
        // picked image lands back in the same slot.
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

        // Only pressable once visible, i.e. after all four slots have a Uri.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Snapshot the collage layout and hand it to the editor as WebP bytes
                constraintLayout.setDrawingCacheEnabled(true);
                // Enabling and building the cache before reading it makes getDrawingCache return
                // the layout's present rendering.
                constraintLayout.buildDrawingCache(true);
                Bitmap b = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                ByteArrayOutputStream baos = AppUtils.newDrawingCacheStream(constraintLayout, false);
                // Quality 50 in WebP keeps the array placed in the Intent smaller.
                b.compress(Bitmap.CompressFormat.WEBP, 50,
                        baos);

                byte[] byteArray = baos.toByteArray();
                Intent i = new Intent(getActivity(),
                        MainAvtivityCollage.class);
                // The editor must look up the bytes with this exact key.
                i.putExtra("Bitmap", byteArray);
                // Launched with plain startActivity, so no result comes back to this fragment.
                getActivity().startActivity(i);

            }
        });

        return view;
    }
}
