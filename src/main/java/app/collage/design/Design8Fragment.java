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

public class Design8Fragment extends Fragment{

    public PhotoView firstImage, secondImage, thirdImage;
    public Button editButton;
    public View layout;
    /**
     * Null until the matching slot has a successful pick; all three must be non-null before the
     * edit button is shown.
     */
    public Uri firstUri, secondUri, thirdUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // One branch per result, chosen by request code. A canceled or failed pick falls through
        // every branch and leaves the slot as it was.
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
        }

        // For example, picks for slots 3 and 1 leave the button untouched; a later pick for slot 2
        // shows it. Nothing here hides it again.
        if (firstUri!= null && secondUri!= null && thirdUri!= null){
            editButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design8_fragment, container, false);

        firstImage = view.findViewById(R.id.design8firstimageviewID);
        secondImage = view.findViewById(R.id.design8secondimageviewID);
        thirdImage = view.findViewById(R.id.design8thirdimageviewID);
        editButton=view.findViewById(R.id.design8editbuttonID);
        // The exported image is this layout's rendering, so every view inside it ends up in the
        // collage.
        layout= view.findViewById(R.id.design8constraintlayoutID);

        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three listeners differ only in request code, which is the sole link from a
                // picker result back to its slot.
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
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.setDrawingCacheEnabled(true);
                // The cache must be built before it is read. The copy made by createBitmap is what
                // gets compressed.
                layout.buildDrawingCache(true);

                Bitmap bitmap=Bitmap.createBitmap(layout.getDrawingCache());
                ByteArrayOutputStream byteArrayOutputStream = AppUtils.newDrawingCacheStream(layout, false);
                // Lossy WEBP at quality 50 out of 100 keeps the encoded bytes small, since they
                // are carried in the intent itself.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 50, byteArrayOutputStream);
                byte[] bytes= byteArrayOutputStream.toByteArray();
                Intent intent = new Intent(getActivity(), MainAvtivityCollage.class);
                intent.putExtra("Bitmap", bytes);
                getActivity().startActivity(intent);
            }
        });

        return view;
    }
}
