/*
 * Lets the user pick one of four mirror layouts for an image passed in by URI, renders the chosen
 * layout in a background task, and saves the composed frame as a PNG in external storage. Each
 * button click first updates the button icons, then goes through an ad gate built on a shared
 * "count" preference before it starts HorizontalFlipTask, OriginalCopyTask, VerticalFlipTask or
 * MirrorBothTask. Each task decodes the source image again, transforms it with a Matrix, writes it
 * to a private temporary file, and then shows that file's URI in one of two image-view pairs.
 * Pinch gestures scale all five image views together, and saving draws frameLayout into a bitmap.
 * A native ad is loaded in onCreate, bound in onAdLoaded and released in onDestroy.
 */
package com.torvoria.io.autobackgroundchnager;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ui.MirrorSeekBarListener;
import app.ui.MirrorXSeekListener;
import app.ui.MirrorYSeekListener;
import app.ui.MirrorYLogSeekListener;
import app.ui.config.AppConfig;
import app.ui.prefs.AdCounterPrefs;
import app.gallery.util.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Because onTouchEvent is overridden to feed the scale detector, the lint warning about click
 * handling for accessibility is suppressed.
 */
@SuppressLint("ClickableViewAccessibility")
public class MirrorActivity extends AppCompatActivity implements View.OnClickListener, NativeAdListener, InterstitialAdListener {
    /**
     * Selected by the first layout; it starts HorizontalFlipTask and shows the drawable ending in
     * "_c" while it is the current choice.
     */
    public ImageView mirrorButton;
    /**
     * Left half of the horizontal pair: it shows processedUri after HorizontalFlipTask or
     * MirrorBothTask.
     */
    public ImageView mirrorImage;
    /**
     * Shows the untouched source in onCreate and is hidden once any task finishes.
     */
    public ImageView actualImage;
    /**
     * Partner of mirrorImage; it shows imageUri after HorizontalFlipTask and flippedUri after
     * MirrorBothTask.
     */
    public ImageView actualImageCopy;
    /**
     * Shows processedUri after VerticalFlipTask or OriginalCopyTask; its pair is
     * actualImageCopyHor.
     */
    public ImageView mirrorImageHor;
    public ImageView actualImageCopyHor;
    /**
     * Every task writes the same bitmap and URI fields, so two tasks running at once would
     * overwrite each other's results.
     */
    public Bitmap mirroredBitmap;
    public Bitmap flippedBitmap;
    public Bitmap originalBitmap;
    public Bitmap sourceBitmap;
    public FrameLayout frameLayout;
    public Context context;
    public SeekBar zoomSeekBar;
    public ImageView mirrorButtonHorizontal;
    public ImageView mirrorButtonVerOutside;
    public ImageView mirrorButtonHorOutside;
    public Uri imageUri;
    /**
     * File URI of the task output shown in mirrorImage or mirrorImageHor; it is set only when
     * createTempImageFile returned a file.
     */
    public Uri processedUri;
    /**
     * Set only by MirrorBothTask, to the horizontally flipped copy that actualImageCopy then
     * shows.
     */
    public Uri flippedUri;

    public Toolbar toolbar;
    public float mirrorOffset;
    public NativeAd nativeAd;
    public NativeAdLayout adContainer;
    public LinearLayout adChoicesContainer;
    public AdOptionsView adOptionsView;
    /**
     * Set by saveBitmapToGallery after the file is written; it is never reset to false.
     */
    public Boolean shouldOpenGallery = false;
    public static  final String TAG = SketchActivity.class.getSimpleName();
    /**
     * Built in onCreate with ZoomGestureListener; onTouchEvent gives it every event that reaches
     * the activity.
     */
    public ScaleGestureDetector scaleDetector;
    /**
     * Common scale for all five image views, kept within 1.0 to 5.0 by
     * ZoomGestureListener.onScale.
     */
    public float zoomLevel = 1.0f;

    /**
     * Mirrors the image left to right, then shows the result in mirrorImage next to the source in
     * actualImageCopy.
     */
    public class HorizontalFlipTask extends AsyncTask<String, String, Boolean> {
        public ProgressDialog progressDialog;
        /**
         * The dialog is shown only while the activity is not finishing; context must already be
         * set by onCreate.
         */
        public void onPreExecute()
        {
            if (!isFinishing()){
                progressDialog = ProgressDialog.show(context, "Please Wait",
                        "Processing...");
            }

        }

        /**
         * Decodes the full image from imageUri, flips it, writes it as a PNG, and stores the file
         * URI in processedUri; any exception is printed and the method carries on to return false.
         */
        public Boolean doInBackground(String... params) {
            try {

                originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                Matrix matrix = new Matrix();
                // A scale of -1 on x mirrors each row; in an image 100 pixels wide, the pixel at
                // x=0 ends up at x=99.
                matrix.preScale(-1.0f, 1.0f);
                // The last argument turns on filtering while the matrix is applied; the new bitmap
                // has the same width and height as the source.
                mirroredBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),originalBitmap.getHeight(), matrix, true);
                // The source is recycled straight away because only the mirrored copy is written
                // out.
                originalBitmap.recycle();

                // Returns null when the temporary file can't be created; in that case no file is
                // written and processedUri keeps its previous value.
                File file = createTempImageFile();
                if (file != null) {
                    try {
                        FileOutputStream fileOutputStream =new FileOutputStream(file);
                        // PNG is lossless, so the quality value 70 does not change the output.
                        mirroredBitmap.compress(Bitmap.CompressFormat.PNG, 70, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    processedUri = Uri.fromFile(file);
                    mirroredBitmap.recycle();
                }
                // Each task installs its own seek-bar listener; this one is MirrorXSeekListener.
                zoomSeekBar.setOnSeekBarChangeListener(new MirrorXSeekListener(MirrorActivity.this));

            }
            catch (Exception e){
                e.printStackTrace();
            }
            // The result is always false, and onPostExecute does not read it.
            return false;
        }
        /**
         * Hides the source view and the vertical pair, then shows the mirrored file on the left
         * and the original URI on the right.
         */
        public void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            actualImage.setVisibility(View.GONE);
            mirrorImageHor.setVisibility(View.GONE);
            actualImageCopyHor.setVisibility(View.GONE);
            mirrorImage.setImageURI(processedUri);
            actualImageCopy.setImageURI(imageUri);
            mirrorImage.setVisibility(View.VISIBLE);
            actualImageCopy.setVisibility(View.VISIBLE);
            zoomSeekBar.setVisibility(View.VISIBLE);
            // Only this task returns the seek bar to progress 0; the other tasks keep its current
            // position.
            zoomSeekBar.setProgress(0);

        }
    }

    /**
     * Flips the image top to bottom and shows it in the mirrorImageHor / actualImageCopyHor pair.
     */
    public class VerticalFlipTask extends AsyncTask<String, String, Boolean> {
        public ProgressDialog progressDialog;
        public void onPreExecute() {
            if (!isFinishing()){
                progressDialog = ProgressDialog.show(context, "Please Wait",
                        "Processing...");
            }

        }

        public Boolean doInBackground(String... params)
        {
            try {

                originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                //THIS IS THE ACTUAL CODE FOR MIRROR FUNCTIONALITY
                Matrix matrix = new Matrix();
                // A scale of -1 on y reverses row order; in a 50-row image, row 0 becomes row 49.
                matrix.preScale(1.0f, -1.0f);
                mirroredBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),originalBitmap.getHeight(), matrix, true);
                originalBitmap.recycle();
                //ProcessedUri is used for the mirror image view

                File file = createTempImageFile();
                if (file != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        mirroredBitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
                        out.flush();
                        out.close();
                        // Unlike in HorizontalFlipTask, the mirrored bitmap is recycled inside the
                        // write block, after the stream is closed.
                        mirroredBitmap.recycle();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    processedUri =Uri.fromFile(file);
                }

                // These views come from findViewById in onCreate; MirrorYLogSeekListener is
                // installed only when both were found.
                if(mirrorImageHor!=null && actualImageCopyHor!=null){
                    zoomSeekBar.setOnSeekBarChangeListener(new MirrorYLogSeekListener(MirrorActivity.this));

                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }
        /**
         * Same view switch as OriginalCopyTask: the horizontal pair is hidden and the vertical
         * pair shows the result beside the original.
         */
        public void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            actualImage.setVisibility(View.GONE);
            mirrorImage.setVisibility(View.GONE);
            actualImageCopy.setVisibility(View.GONE);
            mirrorImageHor.setImageURI(processedUri);
            actualImageCopyHor.setImageURI(imageUri);
            mirrorImageHor.setVisibility(View.VISIBLE);
            actualImageCopyHor.setVisibility(View.VISIBLE);
            zoomSeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes an unchanged copy of the image and shows it in the vertical pair beside the original.
     */
    public class OriginalCopyTask extends AsyncTask<String, String, Boolean> {
        public ProgressDialog progressDialog;
        public void onPreExecute() {
            if (!isFinishing()){
                progressDialog = ProgressDialog.show(context, "Please Wait",
                        "Processing...");
            }
        }
        public Boolean doInBackground(String... params)
        {
            try {
                originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                Matrix matrix = new Matrix();
                // A scale of 1 on both axes leaves every pixel where it is, so mirroredBitmap
                // matches the source pixel for pixel.
                matrix.preScale(1.0f, 1.0f);
                mirroredBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),originalBitmap.getHeight(), matrix, true);
                File file = createTempImageFile();
                if (file != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // Quality 100 here and 70 in the other tasks give the same PNG, because
                        // the format ignores the value.
                        mirroredBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    processedUri =Uri.fromFile(file);
                }
                zoomSeekBar.setOnSeekBarChangeListener(new MirrorYSeekListener(MirrorActivity.this));
                // Both bitmaps are recycled only after the file write; if an earlier step throws,
                // the catch block skips these calls.
                originalBitmap.recycle();
                mirroredBitmap.recycle();
            }
            catch (Exception e){
                e.printStackTrace();
                Log.d("Excep", e.toString());
            }
            return false;
        }
        public void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            actualImage.setVisibility(View.GONE);
            mirrorImage.setVisibility(View.GONE);
            actualImageCopy.setVisibility(View.GONE);
            mirrorImageHor.setImageURI(processedUri);
            actualImageCopyHor.setImageURI(imageUri);
            mirrorImageHor.setVisibility(View.VISIBLE);
            actualImageCopyHor.setVisibility(View.VISIBLE);
            zoomSeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes the image twice, writes one horizontally flipped copy and one unchanged copy, and
     * shows them side by side in the horizontal pair.
     */
    public class MirrorBothTask extends AsyncTask<String, String, Boolean> {
        public ProgressDialog progressDialog;
        @Override
        public void onPreExecute() {
            if (!isFinishing()){
                progressDialog = ProgressDialog.show(context, "Please Wait",
                        "Processing...");
            }
        }
        public Boolean doInBackground(String... params)
        {
            try {

                // THIS IS THE ACTUAL CODE FOR MIRROR FUNCTIONALITY HORIZONTAL FLIP
                sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                Matrix flipMatrix = new Matrix();
                // Same left-to-right flip as HorizontalFlipTask, applied to sourceBitmap.
                flipMatrix.preScale(-1.0f, 1.0f);
                flippedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),sourceBitmap.getHeight(), flipMatrix, true);
                //Flipped URI is used for the original copy image view

                originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                //THIS IS THE ACTUAL CODE FOR MIRROR FUNCTIONALITY
                Matrix matrix = new Matrix();
                // An identity scale, so this copy keeps the source orientation.
                matrix.preScale(1.0f, 1.0f);
                mirroredBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),originalBitmap.getHeight(), matrix, true);

                //ProcessedUri is used for the mirror image view
                File file = createTempImageFile();
                if (file != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        mirroredBitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    processedUri =Uri.fromFile(file);
                }

                // createTempFile adds a random part to each name, so this second call gives a
                // different file even within the same second as the first.
                File fileFlipped = createTempImageFile();
                if (fileFlipped != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(fileFlipped);
                        flippedBitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flippedUri =Uri.fromFile(fileFlipped);
                }

                // Installs MirrorSeekBarListener only when the horizontal pair views exist.
                if(mirrorImage!=null && actualImageCopy!=null){
                    zoomSeekBar.setOnSeekBarChangeListener(new MirrorSeekBarListener(MirrorActivity.this));

                }
                // All four bitmaps are released after both files are written; the decoded images
                // are no longer needed once they are saved as files.
                flippedBitmap.recycle();
                mirroredBitmap.recycle();
                originalBitmap.recycle();
                sourceBitmap.recycle();
            }
            catch (Exception e){
                e.printStackTrace();
            }

            return false;
        }

        /**
         * The unchanged copy goes to mirrorImage and the flipped copy to actualImageCopy.
         */
        public void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            actualImage.setVisibility(View.GONE);
            mirrorImageHor.setVisibility(View.GONE);
            actualImageCopyHor.setVisibility(View.GONE);
            mirrorImage.setVisibility(View.VISIBLE);
            actualImageCopy.setVisibility(View.VISIBLE);
            mirrorImage.setImageURI(processedUri);
            actualImageCopy.setImageURI(flippedUri);
            zoomSeekBar.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View view) {
        // First switch: the clicked button gets its drawable ending in "_c" and the other three
        // get their plain drawables, so only one button looks selected.
        switch (view.getId()){
            case R.id.mirrorButton:
                mirrorButton.setImageResource(R.drawable.mirrorc_c);
                mirrorButtonVerOutside.setImageResource(R.drawable.mirrora);
                mirrorButtonHorOutside.setImageResource(R.drawable.mirrorb);
                mirrorButtonHorizontal.setImageResource(R.drawable.mirrord);
                zoomSeekBar.setVisibility(View.VISIBLE);
                break;

            case R.id.mirrorButtonHorizantal:
                mirrorButtonHorizontal.setImageResource(R.drawable.mirrord_c);
                mirrorButtonVerOutside.setImageResource(R.drawable.mirrora);
                mirrorButtonHorOutside.setImageResource(R.drawable.mirrorb);
                mirrorButton.setImageResource(R.drawable.mirrorc);
                break;

            case R.id.mirrorButtonHorOutside:
                mirrorButtonHorOutside.setImageResource(R.drawable.mirrorb_c);
                mirrorButtonVerOutside.setImageResource(R.drawable.mirrora);
                mirrorButton.setImageResource(R.drawable.mirrorc);
                mirrorButtonHorizontal.setImageResource(R.drawable.mirrord);
                break;

            case R.id.mirrorButtonVerOutside:
                mirrorButtonVerOutside.setImageResource(R.drawable.mirrora_c);
                mirrorButtonHorOutside.setImageResource(R.drawable.mirrorb);
                mirrorButton.setImageResource(R.drawable.mirrorc);
                mirrorButtonHorizontal.setImageResource(R.drawable.mirrord);
                break;

            // Any other view returns here, so it neither changes the ad counter nor starts a task.
            default:
                return;

        }

        // Each handled click calls shouldShowAd, which moves the shared "count" preference
        // forward; with a stored count of 0, the third click is the first that takes the ad
        // branch.
        try {
            AdCounterPrefs prefs = AdCounterPrefs.from(context);
            Boolean enabled = AppConfig.enabled;
            int currentCount = prefs.preferences.getInt("count", 0);
            if (shouldShowAd(currentCount)) {
                // Global.showInterstitialAd decides whether an ad is shown; when it returns false,
                // the task starts at once in the else branch.
                if(Global.getInstance().showInterstitialAd()) {

                    // When an interstitial is shown, the chosen task starts only from onAdClosed(),
                    // which onAdFailedToLoad also runs. onAdClosed() first clears its own callback and the shared
                    // ad fields, then requests the next ad.
                    AdListener callback = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Global.getInstance().interstitialAd.setAdListener(null);
                            Global.getInstance().interstitialAd = null;
                            Global.getInstance().adRequest = null;
                            Global.getInstance().loadInterstitialAd();
                            // view is the clicked view captured from onClick, so this switch
                            // starts the task for that click after the ad closes.
                            switch (view.getId()) {
                                case R.id.mirrorButton:
                                    new HorizontalFlipTask().execute();

                                    break;

                                case R.id.mirrorButtonHorizantal:
                                    new OriginalCopyTask().execute();
                                    break;

                                case R.id.mirrorButtonHorOutside:
                                    new VerticalFlipTask().execute();
                                    break;

                                case R.id.mirrorButtonVerOutside:
                                    new MirrorBothTask().execute();
                                    break;
                            }

                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            onAdClosed();
                        }
                        @Override
                        public void onAdOpened() { }
                    };
                    // The listener is set after the ad is requested, so the task starts from the
                    // ad callbacks and not here.
                    Global.getInstance().interstitialAd.setAdListener(callback);
                } else {
                    switch (view.getId()) {
                        case R.id.mirrorButton:
                            new HorizontalFlipTask().execute();

                            break;

                        case R.id.mirrorButtonHorizantal:
                            new OriginalCopyTask().execute();
                            break;

                        case R.id.mirrorButtonHorOutside:
                            new VerticalFlipTask().execute();
                            break;

                        case R.id.mirrorButtonVerOutside:
                            new MirrorBothTask().execute();
                            break;
                    }
                }
            }
            else
            {
                // Below the threshold the task starts without any ad; the three task switches map
                // buttons to tasks in the same way.
                switch (view.getId()){
                    case R.id.mirrorButton:
                        new HorizontalFlipTask().execute();
                        break;

                    case R.id.mirrorButtonHorizantal:
                        new OriginalCopyTask().execute();
                        break;

                    case R.id.mirrorButtonHorOutside:
                        new VerticalFlipTask().execute();
                        break;

                    case R.id.mirrorButtonVerOutside:
                        new MirrorBothTask().execute();
                        break;
                }
            }
        }
        catch (NullPointerException e){
            e.getStackTrace();
        }

    }

    /**
     * Returning true marks every touch that reaches the activity as handled, whether or not a
     * scale gesture was recognised.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Let the ScaleGestureDetector inspect all events.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Multiplies the shared zoomLevel by each gesture step and applies it to every image view, so
     * hidden views keep the same scale when a task makes them visible.
     */
    public class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // From 2.0 with a factor of 1.1, zoomLevel becomes 2.2; from 1.0 with 0.8 it becomes
            // 0.8, and the clamp below raises it back to 1.0.
            zoomLevel *= detector.getScaleFactor();

            // Limit zooming to a reasonable range
            zoomLevel = Math.max(1.0f, Math.min(zoomLevel, 5.0f));

            // Visible and hidden views are scaled alike, whichever pair is showing.
            mirrorImage.setScaleX(zoomLevel);
            mirrorImage.setScaleY(zoomLevel);
            mirrorImageHor.setScaleX(zoomLevel);
            mirrorImageHor.setScaleY(zoomLevel);
            actualImage.setScaleX(zoomLevel);
            actualImage.setScaleY(zoomLevel);
            actualImageCopy.setScaleX(zoomLevel);
            actualImageCopy.setScaleY(zoomLevel);
            actualImageCopyHor.setScaleX(zoomLevel);
            actualImageCopyHor.setScaleY(zoomLevel);

            // Returning true tells the detector the step was used, so later factors are measured
            // from this point.
            return true;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        // The tasks, the ad counter and saveBitmapToGallery all use this context, so it must be
        // set before any click can reach them.
        context = this;
        // onTouchEvent calls this detector, so it must exist before the first touch.
        scaleDetector = new ScaleGestureDetector(this, new ZoomGestureListener());
        Bundle bundle = new Bundle();
        bundle.putString("item_name",
                "Mirror Activity");

        ((Global)getApplication()).analytics.logEvent("view_item", bundle);


        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
            toolbar.setTitle("MIRROR EFFECTS");
            toolbar.setNavigationIcon(R.drawable.ic_backs);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    onBackPressed();
                }
            });
        }

        // Loads the native ad with the placement ID from resources; onAdLoaded binds it once it
        // arrives.
        nativeAd = new NativeAd(getApplicationContext(), getString(R.string.facebook_id));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();

        adContainer= findViewById(R.id.native_ad_container);
        adChoicesContainer = findViewById(R.id.ad_choices_container);

        Intent intent = getIntent();
        Boolean enabled = AppConfig.enabled;
        // The starting intent must carry the "img_uri" string extra; every task decodes the image
        // again from this URI.
        String imagePathUri = intent.getStringExtra("img_uri");
        imageUri = Uri.parse(imagePathUri);

        actualImage = findViewById(R.id.actual_image);
        actualImage.setImageURI(imageUri);

        actualImageCopy = findViewById(R.id.actual_image_copy);

        // saveBitmapToGallery draws this layout, so the saved image is whatever the visible pair
        // shows.
        frameLayout = findViewById(R.id.frame_layout);
        frameLayout.setDrawingCacheEnabled(true);
        actualImageCopyHor = findViewById(R.id.actual_image_copyHor);
        mirrorImageHor = findViewById(R.id.mirrorImageHor);

        frameLayout =  findViewById(R.id.frame_layout);

        mirrorButton = findViewById(R.id.mirrorButton);
        mirrorButton.setOnClickListener(this);

        mirrorButtonHorizontal = findViewById(R.id.mirrorButtonHorizantal);
        mirrorButtonHorizontal.setOnClickListener(this);

        mirrorButtonHorOutside = findViewById(R.id.mirrorButtonHorOutside);
        mirrorButtonHorOutside.setOnClickListener(this);

        mirrorButtonVerOutside = findViewById(R.id.mirrorButtonVerOutside);
        mirrorButtonVerOutside.setOnClickListener(this);



        mirrorImage = findViewById(R.id.mirrorImage);
        // Stays hidden until a task's onPostExecute makes it visible.
        zoomSeekBar = findViewById(R.id.iv_seekbarZoom);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.savemenu, menu);
        // Turns on dividers between menu groups in the inflated save menu.
        androidx.core.view.MenuCompat.setGroupDividerEnabled(menu, true);
        return true;
    }

    /**
     * Load errors are ignored; no new ad is requested.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Binds a loaded native ad to the views in adContainer; it ignores callbacks for any other ad
     * object and does nothing when the container is missing.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        if (adContainer == null) {
            return;
        }
        // Any earlier view registration is removed before the views are registered again below.
        nativeAd.unregisterView();



        if (adChoicesContainer != null) {
            // The options view is put at index 0 after the old children are removed, so a second
            // load doesn't stack two options views.
            adOptionsView = new AdOptionsView(getApplicationContext(), nativeAd, adContainer);

            adChoicesContainer.removeAllViews();

            adChoicesContainer.addView(adOptionsView, 0);

        }


        MediaView nativeAdIcon = adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle= adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        AppUtils.bindAdInfo(nativeAdCallToAction, AppUtils.bindAdAction(nativeAd, nativeAdSocialContext, nativeAdCallToAction) ? View.VISIBLE : View.INVISIBLE, nativeAd, nativeAdTitle, nativeAdBody);

        sponsoredLabel.setText(R.string.sponsored);
        // Create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the icon, title and call-to-action button go into this list; the body, social
        // context and sponsored label are not passed as clickable views.
        clickableViews.add(nativeAdIcon);
        // The title is clickable together with the icon and the call-to-action button.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the clickable views with the nativeAd
        nativeAd.registerViewForInteraction(adContainer, null, nativeAdIcon, clickableViews);

        // Tag the ad components
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        // Tags each component with its role so the ad SDK knows which view shows which asset.
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        // The touch listener only logs on touch-down, keyed by the touched view's ID.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch is logged once, on ACTION_DOWN. Returning false leaves the event
                // to the ad SDK's own click handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switch(v.getId()) {
                        case R.id.native_ad_call_to_action:
                            Log.d(TAG, "Call to action button clicked");
                            break;
                        case R.id.native_ad_media:
                            Log.d(TAG, "Main image clicked");
                            break;
                        default:
                            Log.d(TAG, "Other ad component clicked");
                    }
                }

                return false;
            }
        });

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Shows a short toast each time the native ad reports a click.
        Toast.makeText(getApplicationContext(), "Ad Clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, "onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Logs only for the ad this activity loaded.
        if (nativeAd == ad) {
            // Native ad finished downloading all assets
            Log.d(TAG, "onMediaDownloaded");
        }
    }

    /**
     * Only the save item does anything, yet true is returned for every item, so no item is passed
     * on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            try {
                AdCounterPrefs prefs = AdCounterPrefs.from(context);
                Boolean enabled = AppConfig.enabled;
                int currentCount = prefs.preferences.getInt("count", 0);
                // shouldShowSaveAd returns true for any stored count of 0 or more and resets the
                // shared counter, which also restarts the click count used by shouldShowAd.
                if (shouldShowSaveAd(currentCount)) {
                    if(Global.getInstance().showInterstitialAd()) {
                        // As in onClick, the save runs from onAdClosed, and onAdFailedToLoad
                        // forwards to it; onAdClosed first clears Global's ad fields and requests
                        // the next ad.
                        AdListener callback = new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Global.getInstance().interstitialAd.setAdListener(null);
                                Global.getInstance().interstitialAd = null;
                                Global.getInstance().adRequest = null;
                                Global.getInstance().loadInterstitialAd();
                                saveBitmapToGallery();
                            }
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                onAdClosed();
                            }
                            @Override
                            public void onAdOpened() { }
                        };
                        Global.getInstance().interstitialAd.setAdListener(callback);
                    } else {
                        saveBitmapToGallery();
                    }
                }
                else {
                    saveBitmapToGallery();
                }
            }
            catch (NullPointerException e){
                e.getStackTrace();
            }
            Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_SHORT);
        }
        return true;
    }
    /**
     * Draws frameLayout into a new bitmap, writes it as a PNG under external storage, asks the
     * media scanner to index it, then opens ListGridViewScreen.
     */
    public void saveBitmapToGallery() {
        // Files go to a "BackgroundChanger" folder in external storage, and the folder is created
        // on the first save.
        String sdcard = Environment.getExternalStorageDirectory() + "/BackgroundChanger";
        File projDir = new File(sdcard);
        if (!projDir.exists()) {
            projDir.mkdirs();
        }
        // Names use the current time in milliseconds, so a save at 1700000000000 ms becomes
        // "1700000000000.png".
        String currentTimeMillis = Long.toString(System.currentTimeMillis());
        String fileName = currentTimeMillis + ".png";
        File imageFile = new File(projDir, fileName);



        // An existing file with the same name is deleted before the new file is created.
        if (imageFile.exists())
            imageFile.delete();
        try {
            imageFile.createNewFile();
            View wrapperView = frameLayout;
            // Bitmap.createBitmap throws when the width or height is 0, as it is before
            // frameLayout is laid out; the catch below then shows the failure toast.
            Bitmap returnedBitmap = Bitmap.createBitmap(wrapperView.getWidth(),
                    wrapperView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            // Drawing the layout into the canvas captures both visible image views and their
            // current zoom scale.
            wrapperView.draw(canvas);
            // try-with-resources closes the stream even when compress throws.
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Failed to save Image", Toast.LENGTH_SHORT).show();
            // Returning here keeps a failed save from reaching the media scan and the gallery
            // screen.
            return;
        }
        // Set only when the file was written, so the media scan and the gallery screen follow a
        // save.
        shouldOpenGallery = true;

        String path;
        path = imageFile.getAbsolutePath();
        // The scan broadcast makes the new file show up in other gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);

        if (shouldOpenGallery) {
            Intent intent = new Intent(context, ListGridViewScreen.class);
            startActivity(intent);
        }

    }
    /**
     * Reads the stored click count: at 2 or more it resets the count to 0 and returns true,
     * otherwise it stores count + 1 and returns false; starting from 0 the results are false,
     * false, true, and then the cycle repeats.
     */
    public final boolean shouldShowAd(int currentCount){
        Log.e("AdCount", String.format("%s", currentCount));
        //check if current count is greater then or equal to 2
        if (currentCount >= 2) {
            // Reset counter
            AdCounterPrefs counterPrefs = AdCounterPrefs.from(context);
            Boolean enabled = AppConfig.enabled;
            counterPrefs.editor.putInt("count", 0);
            counterPrefs.editor.commit();
            return true;
        }
            else{
                //increment counter and save
                AdCounterPrefs counterPrefs = AdCounterPrefs.from(context);
                Boolean enabled = AppConfig.enabled;
                counterPrefs.editor.putInt("count", currentCount + 1);
                counterPrefs.editor.commit();
                return false;
            }
        }
    /**
     * For any count of 0 or more it resets the shared "count" to 0 and returns true; only a
     * negative stored count takes the increment branch.
     */
    public final boolean shouldShowSaveAd(int currentCount){
        Log.e("AdCount", String.format("%s", currentCount));
        //check if current count is greater then or equal to 0
        if (currentCount >= 0) {
            // Reset counter
            AdCounterPrefs counterPrefs = AdCounterPrefs.from(context);
            Boolean enabled = AppConfig.enabled;
            counterPrefs.editor.putInt("count", 0);
            counterPrefs.editor.commit();
            return true;
        }
        else{
            //increment counter and save
            AdCounterPrefs counterPrefs = AdCounterPrefs.from(context);
            Boolean enabled = AppConfig.enabled;
            counterPrefs.editor.putInt("count", currentCount + 1);
            counterPrefs.editor.commit();
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onDestroy() {
        // The native ad's view registration is removed and the ad destroyed before
        // super.onDestroy, so it holds no views of this activity afterwards.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Creates a new empty file in an "Img" folder inside the app's private "my_sub_dir" directory;
     * it returns null when creation fails, and every task checks for that.
     */
    public File createTempImageFile(){
        // The timestamp resolves only to seconds, and File.createTempFile makes names unique
        // within the second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // The prefix passed to createTempFile is built by AppUtils.concat3 from "JPEG_", the
        // timestamp and "_".
        String imageFileName = AppUtils.concat3("JPEG_", timeStamp, "_");
        String subDirPath = context.getDir("my_sub_dir", Context.MODE_PRIVATE).getAbsolutePath();
        File tempDir = new File(AppUtils.concat2(subDirPath, "/Img"));
        // mkdirs also creates any missing parent folders; nothing checks whether it succeeded, and
        // a failure shows up as an IOException in createTempFile.
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", tempDir.getAbsoluteFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When createTempFile throws, image stays null and that null is returned.
        return image;

    }

    /**
     * The interstitial flow in this activity goes through the Google AdListener set on Global's
     * interstitialAd, so this callback and the next are left empty.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
