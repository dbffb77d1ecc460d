/*
 * Lets the user pick four images, one per PhotoView slot, and, when every slot is filled, turn the
 * rendered layout into compressed bytes for MainAvtivityCollage. onCreateView inflates the layout,
 * saves the views in fields and registers listeners; each photo opens a content picker with a
 * request code from 1 to 4, and onActivityResult matches that code to a slot, stores the Uri and
 * shows the image. Once the four Uris are set, the edit button shows and its listener captures the
 * container view, compresses it and starts the next activity with the result.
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

public class Collage4Design17Fragment extends Fragment
{
    public PhotoView firstPhoto, secondPhoto, thirdPhoto, fourthPhoto;
    public Button editButton;
    /**
     * Slot state shared between the picker results and the visibility check; null means not yet
     * chosen.
     */
    public Uri firstUri,secondUri, thirdUri, fourthUri;
    public View constraintLayout;

    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code chooses the slot; a cancelled pick leaves every field as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            // An intent without data stores null, which counts as an unchosen slot in the check
            // below.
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
        else
        if (requestCode == 3 && resultCode == Activity.RESULT_OK)
        {
            thirdUri = intent.getData();
            thirdPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thirdPhoto.setImageURI(thirdUri);
        }
        else
        if (requestCode == 4 && resultCode == Activity.RESULT_OK)
        {
            fourthUri = intent.getData();
            fourthPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fourthPhoto.setImageURI(fourthUri);
        }

        // All four must be non-null; because the check runs after each result, the order of picks
        // does not matter, and nothing here hides the button later.
        if((firstUri !=null) && (secondUri != null) && (thirdUri != null) && (fourthUri != null))
        {
            editButton.setVisibility( View.VISIBLE);
        }

    }


    @Override
    public  View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState)
    {
        // Field references are taken once per inflation, and the listeners below rely on them.
        View view =  inflater.inflate(R.layout.design17_fragment,container, false);
        firstPhoto = view.findViewById(R.id.design17firstimageviewID);
        secondPhoto = view.findViewById(R.id.design17secondimageviewID);
        thirdPhoto = view.findViewById(R.id.design17thirdimageviewID);
        fourthPhoto = view.findViewById(R.id.design17fourthimageviewID);
        editButton = view.findViewById(R.id.design17editbuttonID);
        constraintLayout = view.findViewById(R.id.design17constraintlayoutID);

        firstPhoto.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent galleryIntent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                // Request code 1 pairs with the first branch of onActivityResult; changing one
                // means changing the other.
                startActivityForResult(galleryIntent, 1);
            }
        });

        secondPhoto.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent galleryIntent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(galleryIntent, 2);
            }
        });

        thirdPhoto.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent galleryIntent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                startActivityForResult(galleryIntent, 3);
            }
        });

        fourthPhoto.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent galleryIntent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
                // Code 4 routes the result to fourthUri and fourthPhoto.
                startActivityForResult(galleryIntent, 4);
            }
        });

        editButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The drawing cache has to be enabled and built before it is read on the line
                // after next.
                constraintLayout.setDrawingCacheEnabled(true);
                constraintLayout.buildDrawingCache(true);
                Bitmap bitmap = Bitmap.createBitmap(constraintLayout.getDrawingCache());
                ByteArrayOutputStream byteArrayOutputStream = AppUtils.newDrawingCacheStream(constraintLayout, false);
                // Writes WEBP at quality 50 of 100 into the stream that AppUtils returns.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 50, byteArrayOutputStream);

                byte[] byteArray = byteArrayOutputStream.toByteArray();
                Intent mainActivityIntent = new Intent(getActivity(), MainAvtivityCollage.class);
                // Packs the compressed bytes under the key "Bitmap" for the activity started next.
                mainActivityIntent.putExtra("Bitmap", byteArray);
                getActivity().startActivity(mainActivityIntent);
            }
        });

        return view;
    }
}
