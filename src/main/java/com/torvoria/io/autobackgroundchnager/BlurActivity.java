/*
 * Reads the picture from the intent and shows it in actualImage. applyBlur draws a blurred copy
 * into blurredImage, inside a ShapeLayout. The strength, size and shape bars have listeners built
 * around this activity. The shape buttons set the layout's shape and move the shape bar to that
 * shape's stored size. The blur does nothing until a picture has been read, so bitmap stays null
 * if decoding fails. Saving draws the whole frame from its drawing cache.
 */
package com.torvoria.io.autobackgroundchnager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.image.blur.ImageBlurrer;
import app.ui.BlurSizeListener;
import app.ui.BlurStrengthListener;
import app.ui.ShapeSizeListener;

import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the image passed as "image" (encoded bytes) or "img_uri" sharp, under a blurred copy held
 * in a ShapeLayout, so the chosen shape shows the sharp picture. Saving writes the frame as a PNG.
 */
public class BlurActivity extends AppCompatActivity {
    public Context context;
    public Toolbar toolbar;
    public Bitmap bitmap;
    public Uri imageUri;
    public FrameLayout frameLayout;
    public ImageView actualImage;
    public ImageView blurredImage;
    public ShapeLayout shapeLayout;
    public TextView sizeLabel;
    public SeekBar radiusSeekBar;
    public SeekBar imageSizeSeekBar;
    public SeekBar shapeSizeSeekBar;
    public ImageView squareButton, circleButton, rectangleButton;
    public ImageBlurrer blurrer;
    /**
     * Stored shape sizes that each shape button sets the shape bar to. They start at 250 for the
     * circle and 500 for the square and the rectangle.
     */
    public int circleSize = 250;
    public int squareSize = 500;
    public int rectangleSize = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        context = this;

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
            toolbar.setTitle("BLUR EFFECTS");
            toolbar.setNavigationIcon(R.drawable.ic_backs);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        Intent i = getIntent();
        // Encoded bytes take priority over a URI. decodeByteArray returns null for bytes it cannot
        // decode. A failed URI read is only logged. Either way bitmap stays null, and applyBlur
        // then returns at once.
        if (i.hasExtra("image")) {
            byte[] bytes = i.getByteArrayExtra("image");
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            imageUri = Uri.parse(i.getStringExtra("img_uri"));
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        frameLayout = findViewById(R.id.frame_layout);
        // The cache must be on before saveImage calls buildDrawingCache and getDrawingCache on the
        // frame.
        frameLayout.setDrawingCacheEnabled(true);
        actualImage = findViewById(R.id.actual_image);
        actualImage.setImageBitmap(bitmap);
        shapeLayout = findViewById(R.id.shapeLayout);
        blurredImage = findViewById(R.id.iv_blur);
        sizeLabel = findViewById(R.id.tv_size);

        radiusSeekBar = findViewById(R.id.sb_strength);
        radiusSeekBar.setOnSeekBarChangeListener(new BlurStrengthListener(this));
        imageSizeSeekBar = findViewById(R.id.sb_size);
        imageSizeSeekBar.setOnSeekBarChangeListener(new BlurSizeListener(this));
        shapeSizeSeekBar = findViewById(R.id.sb_shape);
        shapeSizeSeekBar.setOnSeekBarChangeListener(new ShapeSizeListener(this));

        squareButton = findViewById(R.id.squareButton);
        circleButton = findViewById(R.id.circleButton);
        rectangleButton = findViewById(R.id.rectangleButton);
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                squareButton.setImageResource(R.drawable.ic_square_c);
                circleButton.setImageResource(R.drawable.ic_circle);
                rectangleButton.setImageResource(R.drawable.ic_rectangle);
                shapeLayout.setTypeOfShape("square");
                // SeekBar.setProgress calls the bar's listener only when the value changes.
                // Choosing a shape whose stored size the bar already shows therefore produces no
                // progress callback.
                shapeSizeSeekBar.setProgress(squareSize);
            }
        });
        circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                squareButton.setImageResource(R.drawable.ic_square);
                circleButton.setImageResource(R.drawable.ic_circle_c);
                rectangleButton.setImageResource(R.drawable.ic_rectangle);
                shapeLayout.setTypeOfShape("circle");
                shapeSizeSeekBar.setProgress(circleSize);
            }
        });
        rectangleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                squareButton.setImageResource(R.drawable.ic_square);
                circleButton.setImageResource(R.drawable.ic_circle);
                rectangleButton.setImageResource(R.drawable.ic_rectangle_c);
                shapeLayout.setTypeOfShape("rectangle");
                shapeSizeSeekBar.setProgress(rectangleSize);
            }
        });

        blurrer = new ImageBlurrer(this);
        // Runs last because it writes into blurredImage and reads both bars. The first blur uses
        // the progress the bars start with in the layout.
        applyBlur(radiusSeekBar.getProgress(), imageSizeSeekBar.getProgress());
    }

    /**
     * Blurs the source into the shaped layer. ScriptIntrinsicBlur takes radii 1 to 25; size caps
     * the side of the working copy (0 keeps the source size). With no readable picture there is
     * nothing to blur, and the screen stays empty.
     */
    public void applyBlur(int radius, int size) {
        if (bitmap == null) {
            return;
        }
        // Clamps to the range the intrinsic blur takes. For example, 0 becomes 1, 40 becomes 25
        // and 10 stays 10.
        blurrer.radius = Math.max(1, Math.min(radius, 25));
        blurrer.maxSize = size;
        // BlurTask is an inner class of ImageBlurrer, so it is created through the blurrer
        // instance and reads the radius and maxSize set just above. Every call starts a new task
        // on the original bitmap.
        blurrer.new BlurTask(blurredImage).execute(bitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.savemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveImage();
        }
        // Returning true for every item marks any menu selection as handled. Back navigation goes
        // through the toolbar's own listener instead.
        return true;
    }

    public void saveImage() {
        // Folder BackgroundChanger at the root of external storage, created on first save.
        File saveFileDirectory = new File(Environment.getExternalStorageDirectory() + "/BackgroundChanger");
        if (!saveFileDirectory.exists()) {
            saveFileDirectory.mkdirs();
        }
        File newFile = new File(saveFileDirectory, System.currentTimeMillis() + ".png");
        // The name is the current time in milliseconds, so an existing file is only met when two
        // saves fall in the same millisecond. That file is replaced.
        if (newFile.exists()) {
            newFile.delete();
        }
        try {
            newFile.createNewFile();
            // The cache holds the frame as laid out: the sharp image with the shaped blurred layer
            // over it. For PNG the quality value 100 has no effect.
            frameLayout.buildDrawingCache();
            Bitmap b = frameLayout.getDrawingCache();
            try (FileOutputStream out = new FileOutputStream(newFile)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
                Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Failed to save Image", Toast.LENGTH_SHORT).show();
            // Any failure ends the save here, so no scan is requested and the screen stays open.
            return;
        }
        // The scan broadcast adds the new file to the media store. The home grid then opens on top
        // of this activity, which is not finished.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(newFile));
        sendBroadcast(mediaScanIntent);
        startActivity(new Intent(context, ListGridViewScreen.class));
    }
}
