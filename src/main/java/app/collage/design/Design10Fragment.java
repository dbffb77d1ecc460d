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

import app.gallery.util.AppUtils;

import com.torvoria.io.autobackgroundchnager.MainAvtivityCollage;
import com.torvoria.io.autobackgroundchnager.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.ByteArrayOutputStream;

public class Design10Fragment extends Fragment{

    public PhotoView firstImage, secondImage, thirdImage,fourthImage;
    public Button editButton;
    public View layout;
    /**
     * Each URI stays null until its slot gets a successful pick; all four must be set before
     * editing is offered.
     */
    public Uri firstUri, secondUri, thirdUri, fourthUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code chooses the slot: 1 first, 2 second, 3 third, 4 fourth. Only one branch
        // runs per result, and a result that is not RESULT_OK changes nothing.
        if (requestCode==1 && resultCode==Activity.RESULT_OK){
            firstUri= data.getData();
            firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            firstImage.setImageURI(firstUri);
        }else if (requestCode==2 && resultCode==Activity.RESULT_OK){
            secondUri=data.getData();
            secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            secondImage.setImageURI(secondUri);
        }else if (requestCode==3 && resultCode==Activity.RESULT_OK){
            thirdUri=data.getData();
            thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thirdImage.setImageURI(thirdUri);
        }else if (requestCode==4 && resultCode==Activity.RESULT_OK){
            fourthUri=data.getData();
            fourthImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fourthImage.setImageURI(fourthUri);
        }

        // For example, after picks for slots 1, 2 and 4 the button is not touched; the pick for
        // slot 3 completes the set and shows it.
        if (firstUri!= null && secondUri!= null && thirdUri!= null && fourthUri!= null){
            editButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design10_fragment, container, false);

        firstImage = view.findViewById(R.id.design10firstimageviewID);
        secondImage = view.findViewById(R.id.design10secondimageviewID);
        thirdImage = view.findViewById(R.id.design10thirdimageviewID);
        fourthImage=view.findViewById(R.id.design10fourthimageviewID);
        editButton=view.findViewById(R.id.design10editbuttonID);
        // This constraint layout holds all four photos, and it is what gets rendered into the
        // output image.
        layout= view.findViewById(R.id.design10constraintlayoutID);

        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four listeners build the same picker intent. Only the request code differs,
                // and that is how onActivityResult knows which slot to fill.
                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 1);
            }
        });
        secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 2);
            }
        });
        thirdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 3);
            }
        });
        fourthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(intent, 4);
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.setDrawingCacheEnabled(true);
                // buildDrawingCache runs before getDrawingCache so the cache holds the current
                // rendering; createBitmap copies it into a separate bitmap.
                layout.buildDrawingCache(true);

                Bitmap bitmap=Bitmap.createBitmap(layout.getDrawingCache());
                ByteArrayOutputStream byteArrayOutputStream = AppUtils.newDrawingCacheStream(layout, false);
                // Quality 50 trades detail for a smaller byte array, since the whole image travels
                // inside the intent extra.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 50, byteArrayOutputStream);
                byte[] bytes= byteArrayOutputStream.toByteArray();

                Intent intent = new Intent(getActivity(), MainAvtivityCollage.class);
                intent.putExtra("Bitmap", bytes);

                // The editor is started on top of the hosting activity, which stays on the back
                // stack.
                getActivity().startActivity(intent);
            }
        });

        return view;
    }
}
