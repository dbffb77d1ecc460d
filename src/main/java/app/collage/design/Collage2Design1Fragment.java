/*
 * Lets the user fill two PhotoView slots from a content picker and, once both hold an image,
 * export the laid-out collage as compressed image bytes. onCreateView inflates the layout, keeps
 * the views in fields and wires click listeners; each photo's listener starts a picker with its
 * own request code, and onActivityResult routes the returned Uri to the matching slot. The edit
 * button's listener renders the container view to a bitmap, compresses it and starts
 * MainAvtivityCollage with the bytes, so it relies on the fields that onCreateView set.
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

import app.gallery.util.AppUtils;
import com.torvoria.io.autobackgroundchnager.MainAvtivityCollage;
import com.torvoria.io.autobackgroundchnager.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.ByteArrayOutputStream;

public class Collage2Design1Fragment extends Fragment
{
    public PhotoView firstPhoto, secondPhoto;
    public Button editButton;
    /**
     * Written only in onActivityResult; both must be non-null before the edit button is made
     * visible.
     */
    public Uri firstUri,secondUri;
    public View constraintLayout;

    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 belongs to the first photo; a pick that does not return RESULT_OK changes
        // no slot.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            // If the returned intent carries no data, this writes null and the slot counts as
            // empty again.
            firstUri = intent.getData();
            firstPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            firstPhoto.setImageURI(firstUri);
        }
        else
        if (requestCode == 2 && resultCode == Activity.RESULT_OK)
        {
            secondUri = intent.getData();
            secondPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            secondPhoto.setImageURI(secondUri);
        }

        // Checked after every result, so the button appears on whichever pick completes the pair;
        // nothing in this class hides it again.
        if((firstUri !=null) && (secondUri != null))
        {
            editButton.setVisibility( View.VISIBLE);
        }

    }


    @Override
    public  View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState)
    {
        View view =  inflater.inflate(R.layout.design1_fragment,container, false);
        firstPhoto = view.findViewById(R.id.design1firstimageviewID);
        secondPhoto = view.findViewById(R.id.design1secondimageviewID);
        editButton = view.findViewById(R.id.design1editbuttonID);
        constraintLayout = view.findViewById(R.id.design1constraintlayoutID);

        firstPhoto.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent galleryIntent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                // This request code must match the first branch of onActivityResult, or the picked
                // image lands in no slot.
                startActivityForResult(galleryIntent, 1);
            }
        });

        secondPhoto.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent galleryIntent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                // Code 2 sends the result to the second branch, which fills secondPhoto.
                startActivityForResult(galleryIntent, 2);
            }
        });

        editButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The cache is enabled and built first so that getDrawingCache on the following
                // line has content to copy.
                constraintLayout.setDrawingCacheEnabled(true);
                constraintLayout.buildDrawingCache(true);
                Bitmap bitmap = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                ByteArrayOutputStream byteArrayOutputStream = AppUtils.newDrawingCacheStream(constraintLayout, false);
                // WEBP at quality 50 on the 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 50, byteArrayOutputStream);

                byte[] byteArray = byteArrayOutputStream.toByteArray();
                Intent mainActivityIntent = new Intent(getActivity(), MainAvtivityCollage.class);
                // Sent under the key "Bitmap"; any reader of this intent must use the same key.
                mainActivityIntent.putExtra("Bitmap", byteArray);
                getActivity().startActivity(mainActivityIntent);
            }
        });

        return view;
    }
}
