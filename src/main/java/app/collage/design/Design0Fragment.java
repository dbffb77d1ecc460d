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
import java.util.Objects;

public class Design0Fragment extends Fragment{

    public PhotoView  firstImage, secondImage;
    public Button editButton;
    public View layout;
    /**
     * Set only by successful picks; both being non-null is the condition for showing the edit
     * button.
     */
    public Uri firstUri, secondUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK matches neither branch, so the slot keeps its previous
        // image and URI.
        if (requestCode==1 && resultCode==Activity.RESULT_OK){
            firstUri= data.getData();
            firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            firstImage.setImageURI(firstUri);
        }else if (requestCode==2 && resultCode==Activity.RESULT_OK){
            secondUri=data.getData();
            secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            secondImage.setImageURI(secondUri);
        }
        // Checked after every result, including canceled ones. Nothing here hides the button
        // again.
        if (firstUri!= null && secondUri!= null){
            editButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design0_fragment, container, false);

        firstImage = view.findViewById(R.id.design0firstimageviewID);
        secondImage = view.findViewById(R.id.design0secondimageviewID);
        // This layout, not the whole screen, is what gets rendered into the exported image.
        layout = view.findViewById(R.id.design0constraintlayoutID);
        editButton=view.findViewById(R.id.design0editbuttonID);

        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawing cache has to be built before getDrawingCache returns the current
                // rendering. createBitmap then copies it so the copy can be compressed and
                // recycled on its own.
                layout.setDrawingCacheEnabled(true);
                layout.buildDrawingCache(true);

                Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
                ByteArrayOutputStream byteArrayOutputStream = AppUtils.newDrawingCacheStream(layout, false);
                // Lossy WEBP at quality 50 out of 100 keeps the byte array small, since it travels
                // inside the intent extra.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 50, byteArrayOutputStream);
                byte[] bytes = byteArrayOutputStream.toByteArray();
                Intent intent = new Intent(getActivity(), MainAvtivityCollage.class);
                intent.putExtra("Bitmap", bytes);
                Objects.requireNonNull(getActivity()).startActivity(intent);
                // The encoded bytes are already in the intent, so the pixel copy is no longer
                // needed here.
                bitmap.recycle();
                getActivity().finish();

            }
        });
        return view;
    }
}
