/*
 * Runs the home screen of a photo tool. Each grid tap passes an ad-count gate and an optional
 * interstitial, then either opens the collage screen or shows a camera/gallery dialog that records
 * the chosen tool in AppConfig.selectedOption. onActivityResult reads that option back to open the
 * matching editor with the image URI, and it sends a cut-out result on to BlurActivity as bytes.
 * onCreate also schedules a daily broadcast, requests permissions and loads a native ad whose
 * callbacks bind into whatever adContainer points to. onResume starts LoadModelTask until the
 * shared segmentation model has a buffer.
 */
package com.torvoria.io.autobackgroundchnager;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;


import app.ui.AdLoadedOptionListener;
import app.ui.CameraClickListener;
import app.ui.CutOutLauncher;
import app.ui.CloseDialogClickListener;
import app.ui.GalleryOptionListener;
import app.ui.ImageGridAdapter;
import app.ui.RateAppListener;
import app.ui.ReviewClickListener;
import app.ui.config.AppConfig;
import app.ui.prefs.AdCounterPrefs;
import app.ui.main.screen.segmentation.ModelBase;
import app.ui.main.screen.segmentation.ModelLoader;
import app.ui.main.screen.segmentation.SegmentationModel;
import app.gallery.util.AppUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import com.torvoria.io.autobackgroundchnager.collage.CollageDesignsActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import com.google.android.gms.ads.AdListener;

/**
 * The activity is the NativeAdListener passed to the native ad in onCreate, so it receives that
 * ad's load, error, click, impression and media callbacks itself.
 */
public class ListGridViewScreen extends AppCompatActivity implements NativeAdListener {

    public static final String TAG = ListGridViewScreen.class.getSimpleName();
    public GridView gridView;
    public Context context;
    public Uri imageUri;
    /**
     * Passed to ImageGridAdapter in onCreate. onItemClick picks each tool's action by position, so
     * if the adapter draws these in array order, reordering entries without reordering the switch
     * cases changes what a tile does.
     */
    public int[] gridIcons = {
            R.drawable.ic_edits,
            R.drawable.ic_collages,
            R.drawable.ic_sketchs,
           R.drawable.ic_cartoons,
            R.drawable.ic_blurs,
            R.drawable.ic_mirrors
    };
    /**
     * Holds the decoded cut-out in onActivityResult. It is recycled once its bytes have been
     * copied into the intent extra, so it must not be drawn afterwards.
     */
    public Bitmap bitmap;
    public NativeAd nativeAd;
    /**
     * onCreate points this at the main screen's ad layout, but it is reassigned later, and
     * onAdLoaded binds into whichever layout it holds at callback time.
     */
    public NativeAdLayout adContainer;
    public AdOptionsView adOptionsView;
    public LinearLayout adChoicesContainer;
    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager;


    /**
     * setContentView must come before any findViewById. context is assigned before any tap can
     * reach checkAdCount, which reads that field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_grid_view_screen);
        context = this;
        Boolean pro = AppConfig.proEnabled;

        // Set the alarm to start at 9:00 AM
        Calendar calendar = Calendar.getInstance();
        // HOUR is the 12-hour field, so it is paired with AM_PM below, and together they give
        // 09:00 today. Example: opened at 08:15, the first trigger comes 45 minutes later; opened
        // at 10:30, the check below moves it to 09:00 tomorrow.
        calendar.set(Calendar.HOUR, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);

        // If that time has already passed today, start tomorrow
        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            // Adding INTERVAL_DAY (86,400,000 ms) moves the first trigger to the next day.
            // Across a daylight-saving change, the same number of milliseconds lands one hour off
            // the wall-clock time.
            calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
        }

        Intent notificationIntent = new Intent(this, AlarmReceiver.class);
        // When fired, the alarm delivers a broadcast to AlarmReceiver. FLAG_UPDATE_CURRENT reuses
        // a matching PendingIntent and overwrites its extras instead of building a new one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 1010, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The interval is the same INTERVAL_DAY as above. RTC_WAKEUP counts in wall-clock time
        // and wakes the device. Each onCreate builds the same intent with request code 1010, so it
        // replaces the existing alarm instead of adding another one.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);

        // Enables the named activity inside this package at runtime. DONT_KILL_APP keeps the
        // process alive while the component state changes, and this runs before the review manager
        // is created on the next line.
        ComponentName componentName = new ComponentName(
                getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
        getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        reviewManager=ReviewManagerFactory.create(this);
        // Logs a view_item analytics event naming this screen each time onCreate runs, including
        // when a configuration change recreates the activity.
        Bundle params = new Bundle();
        params.putString("item_name", "Main Grid Activity");
        ((Global)getApplication()).analytics.logEvent("view_item", params);
        // Runtime permissions exist from API 23 (M); below that they are granted at install.
        // Request code 555 tags the result, and any exception from the request is dropped so
        // startup continues. The activity resumes when the prompt closes, so onResume checks
        // storage access again and can start the model load at that point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                this.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 555);
            } catch (Exception ignored) {
            }
        }

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(getApplicationContext(), getString(R.string.facebook_id));
        // The listener is set before loadAd so no load callback is missed.
        nativeAd.setAdListener(this);

        // loadAd returns at once; the outcome arrives later through onAdLoaded or onError.
        nativeAd.loadAd();

        RelativeLayout nativeRL = findViewById(R.id.nativeRL);
        // Until these lookups run, adContainer is null and onAdLoaded returns early.
        adContainer = findViewById(R.id.native_ad_container);
        adChoicesContainer = findViewById(R.id.ad_choices_container);


        gridView = findViewById(R.id.simpleGridView);
        ImageGridAdapter adapter = new ImageGridAdapter(getApplicationContext(), gridIcons);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tile follows one pattern. checkAdCount runs first; if showInterstitialAd()
                // also returns true, the tile's action waits for the callback onAdClosed(), and otherwise
                // it runs at once. A NullPointerException anywhere in this path is swallowed, so
                // the tap does nothing instead of crashing.
                switch (position){
                    // Tile 0 and tiles 2 to 5 open the source dialog with their own position,
                    // which showSourceDialog stores as the selected option. Tile 1 opens the
                    // collage screen directly instead.
                    case 0:
                        try {
                            AdCounterPrefs prefs = AdCounterPrefs.from(ListGridViewScreen.this);
                            Boolean pro = AppConfig.proEnabled;
                            // The stored count defaults to 0 when absent. checkAdCount writes the
                            // counter back, so each tap writes the stored value again whichever
                            // branch follows.
                            if (checkAdCount(prefs.preferences.getInt("count", 0))) {
                                // When this returns false there is no ad callback to wait for, so
                                // the action runs directly.
                                if (Global.getInstance().showInterstitialAd()) {
                                    // The listener is attached after showInterstitialAd returns
                                    // and replaces any earlier listener on the shared
                                    // interstitial. Its onAdClosed is what eventually runs this
                                    // tile's action.
                                    Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            // Detaches this listener before the shared reference
                                            // is cleared, so the closed ad no longer calls back
                                            // into this activity. Then interstitialAd and
                                            // adRequest are nulled and loadInterstitialAd is
                                            // called with no old ad or request left in Global.
                                            Global.getInstance().interstitialAd.setAdListener(null);
                                            Global.getInstance().interstitialAd = null;
                                            Global.getInstance().adRequest = null;
                                            Global.getInstance().loadInterstitialAd();
                                            // The tile action runs last, after the next ad load
                                            // has been started, so the dialog opens only once the
                                            // interstitial is gone.
                                            showSourceDialog(ListGridViewScreen.this, 0);
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int error) {
                                            // A load failure is treated like a close: cleanup,
                                            // reload and the tile action all still run, so the tap
                                            // is not lost.
                                            onAdClosed();
                                        }
                                    });
                                } else {
                                    showSourceDialog(ListGridViewScreen.this, 0);
                                }
                            } else {
                                showSourceDialog(ListGridViewScreen.this, 0);
                            }
                        } catch (NullPointerException e) {
                            e.getStackTrace();
                        }
                        break;

                    // Uses the same gate as tile 0, but it starts CollageDesignsActivity without
                    // the source dialog, so AppConfig.selectedOption keeps whatever an earlier
                    // dialog stored.
                    case 1:
                        try {
                            AdCounterPrefs prefs = AdCounterPrefs.from(ListGridViewScreen.this);
                            Boolean pro = AppConfig.proEnabled;
                            if (checkAdCount(prefs.preferences.getInt("count", 0))) {
                                if (Global.getInstance().showInterstitialAd()) {
                                    Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            Global.getInstance().interstitialAd.setAdListener(null);
                                            Global.getInstance().interstitialAd = null;
                                            Global.getInstance().adRequest = null;
                                            Global.getInstance().loadInterstitialAd();
                                            // No image extra is attached; the collage screen opens
                                            // on its own.
                                            startActivity(new Intent(getApplicationContext(), CollageDesignsActivity.class));
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int error) {
                                            onAdClosed();
                                        }
                                    });
                                } else {
                                    startActivity(new Intent(getApplicationContext(), CollageDesignsActivity.class));
                                }
                            } else {
                                startActivity(new Intent(getApplicationContext(), CollageDesignsActivity.class));
                            }
                        } catch (NullPointerException e) {
                            e.getStackTrace();
                        }
                        break;

                    // Tile 2 stores option 2, which onActivityResult maps to SketchActivity.
                    case 2:
                        try {
                            AdCounterPrefs prefs = AdCounterPrefs.from(ListGridViewScreen.this);
                            Boolean pro = AppConfig.proEnabled;
                            if (checkAdCount(prefs.preferences.getInt("count", 0))) {
                                if (Global.getInstance().showInterstitialAd()) {
                                    Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            Global.getInstance().interstitialAd.setAdListener(null);
                                            Global.getInstance().interstitialAd = null;
                                            Global.getInstance().adRequest = null;
                                            Global.getInstance().loadInterstitialAd();
                                            showSourceDialog(ListGridViewScreen.this, 2);
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int error) {
                                            onAdClosed();
                                        }
                                    });
                                } else {
                                    showSourceDialog(ListGridViewScreen.this, 2);
                                }
                            } else {
                                showSourceDialog(ListGridViewScreen.this, 2);
                            }
                        } catch (NullPointerException e) {
                            e.getStackTrace();
                        }
                        break;

                    // Tile 3 stores option 3, which onActivityResult maps to CartoonActivity.
                    case 3:
                        try {
                            AdCounterPrefs prefs = AdCounterPrefs.from(ListGridViewScreen.this);
                            Boolean pro = AppConfig.proEnabled;
                            if (checkAdCount(prefs.preferences.getInt("count", 0))) {
                                if (Global.getInstance().showInterstitialAd()) {
                                    Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            Global.getInstance().interstitialAd.setAdListener(null);
                                            Global.getInstance().interstitialAd = null;
                                            Global.getInstance().adRequest = null;
                                            Global.getInstance().loadInterstitialAd();
                                            showSourceDialog(ListGridViewScreen.this, 3);
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int error) {
                                            onAdClosed();
                                        }
                                    });
                                } else {
                                    showSourceDialog(ListGridViewScreen.this, 3);
                                }
                            } else {
                                showSourceDialog(ListGridViewScreen.this, 3);
                            }
                        } catch (NullPointerException e) {
                            e.getStackTrace();
                        }
                        break;

                    // Tile 4 stores option 4, which onActivityResult maps to BlurActivity.
                    case 4:
                        try {
                            AdCounterPrefs prefs = AdCounterPrefs.from(ListGridViewScreen.this);
                            Boolean pro = AppConfig.proEnabled;
                            if (checkAdCount(prefs.preferences.getInt("count", 0))) {
                                if (Global.getInstance().showInterstitialAd()) {
                                    Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            Global.getInstance().interstitialAd.setAdListener(null);
                                            Global.getInstance().interstitialAd = null;
                                            Global.getInstance().adRequest = null;
                                            Global.getInstance().loadInterstitialAd();
                                            showSourceDialog(ListGridViewScreen.this, 4);
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int error) {
                                            onAdClosed();
                                        }
                                    });
                                } else {
                                    showSourceDialog(ListGridViewScreen.this, 4);
                                }
                            } else {
                                showSourceDialog(ListGridViewScreen.this, 4);
                            }
                        } catch (NullPointerException e) {
                            e.getStackTrace();
                        }
                        break;

                    // Tile 5 stores option 5, which onActivityResult maps to MirrorActivity.
                    case 5:
                        try {
                            AdCounterPrefs prefs = AdCounterPrefs.from(ListGridViewScreen.this);
                            Boolean pro = AppConfig.proEnabled;
                            if (checkAdCount(prefs.preferences.getInt("count", 0))) {
                                if (Global.getInstance().showInterstitialAd()) {
                                    Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            Global.getInstance().interstitialAd.setAdListener(null);
                                            Global.getInstance().interstitialAd = null;
                                            Global.getInstance().adRequest = null;
                                            Global.getInstance().loadInterstitialAd();
                                            showSourceDialog(ListGridViewScreen.this, 5);
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int error) {
                                            onAdClosed();
                                        }
                                    });
                                } else {
                                    showSourceDialog(ListGridViewScreen.this, 5);
                                }
                            } else {
                                showSourceDialog(ListGridViewScreen.this, 5);
                            }
                        } catch (NullPointerException e) {
                            e.getStackTrace();
                        }
                        break;

                    case 6:
                        try {
                            AdCounterPrefs prefs = AdCounterPrefs.from(ListGridViewScreen.this);
                            Boolean pro = AppConfig.proEnabled;
                            if (checkAdCount(prefs.preferences.getInt("count", 0))) {
                                if (Global.getInstance().showInterstitialAd()) {
                                    Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            Global.getInstance().interstitialAd.setAdListener(null);
                                            Global.getInstance().interstitialAd = null;
                                            Global.getInstance().adRequest = null;
                                            Global.getInstance().loadInterstitialAd();
                                            showSourceDialog(ListGridViewScreen.this, 6);
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int error) {
                                            onAdClosed();
                                        }
                                    });
                                } else {
                                    showSourceDialog(ListGridViewScreen.this, 6);
                                }
                            } else {
                                showSourceDialog(ListGridViewScreen.this, 6);
                            }
                        } catch (NullPointerException e) {
                            e.getStackTrace();
                        }
                        break;

                }
            }
        });
    }


    /**
     * Static so it can be called with an explicit activity from the anonymous click listeners and
     * ad callbacks. It records pos first, builds a two-button dialog in code and shows it unless
     * the activity is finishing. Then it wires the buttons: the camera button's handler depends on
     * the same ad gate the grid uses, while gallery always gets GalleryOptionListener.
     */
    public static void showSourceDialog(ListGridViewScreen gridViewActivity, int pos) {
        // onActivityResult reads this shared static after the picker or camera returns to choose
        // the editor, so it has to be set before either button can launch anything.
        AppConfig.selectedOption = pos;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                gridViewActivity);
        alertDialog.setTitle("Super Photo Editor");
        alertDialog.setMessage("Please select your desired image.");
        LinearLayout linearLayout = new LinearLayout(gridViewActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        Button camera = new Button(gridViewActivity);
        camera.setLines(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not dp, so their on-screen size varies with screen density. Both
        // buttons reuse this one params object.
        layoutParams.setMargins(50, 0, 50, 30);
        camera.setLayoutParams(layoutParams);
        camera.setTextColor(Color.WHITE);
        camera.setText("CAMERA");
        camera.setBackgroundColor(gridViewActivity.getResources().getColor(R.color.bgcolor_gridview));
        linearLayout.addView(camera);
        Button gallery = new Button(gridViewActivity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            gallery.setAutofillHints("name");
        }
        gallery.setTextColor(Color.WHITE);
        gallery.setText("GALLERY");
        gallery.setBackgroundColor(gridViewActivity.getResources().getColor(R.color.bgcolor_gridview));
        gallery.setLayoutParams(layoutParams);
        gallery.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        gallery.setHint("Creator");
        linearLayout.addView(gallery);
        alertDialog.setView(linearLayout);
        AlertDialog alert = alertDialog.create();
        // Showing a dialog for a finishing activity can throw a bad-token error, so show is
        // skipped then. The buttons are still wired either way.
        if (!gridViewActivity.isFinishing()) {
            alert.show();
        }
        try {
            AdCounterPrefs prefs = AdCounterPrefs.from(gridViewActivity);
            Boolean pro = AppConfig.proEnabled;
            // This is a second pass through checkAdCount after the one the grid tap made, so
            // opening the dialog writes the counter again.
            if (gridViewActivity.checkAdCount(prefs.preferences.getInt("count", 0))) {
                if (Global.getInstance().showInterstitialAd()) {
                    // When an interstitial is shown, the camera button gets no click listener
                    // here. The button and the dialog are handed to AdLoadedOptionListener on the
                    // shared interstitial instead.
                    Global.getInstance().interstitialAd.setAdListener(new AdLoadedOptionListener(gridViewActivity, camera, alert));
                } else {
                    // With no interstitial, the camera button goes straight to
                    // CameraClickListener, which also receives the dialog.
                    camera.setOnClickListener(new CameraClickListener(gridViewActivity,alert));
                }
            } else {
                camera.setOnClickListener(new CameraClickListener(gridViewActivity,alert));
            }
        } catch (NullPointerException e) {
            e.getStackTrace();
        }
        // The gallery button is wired outside the try, so it gets its listener even when the ad
        // path throws a NullPointerException.
        gallery.setOnClickListener(new GalleryOptionListener(gridViewActivity, alert));
    }


    /**
     * super.onBackPressed is not called, so back opens this rating dialog and the screen stays
     * open.
     */
    @Override
    public void onBackPressed() {
        androidx.appcompat.app.AlertDialog.Builder mBuilder= new androidx.appcompat.app.AlertDialog.Builder(ListGridViewScreen.this);
        View mView=getLayoutInflater().inflate(R.layout.rate_us_dialog,null);
        RelativeLayout adRL = mView.findViewById(R.id.nativeRL);
        RatingBar ratingBar = mView.findViewById(R.id.RatingBar);
        // Reassigns the shared ad fields to views inside the dialog's layout, so an onAdLoaded
        // that arrives after this binds the native ad into the dialog rather than into the main
        // screen.
        adContainer = mView.findViewById(R.id.native_ad_container);
        adChoicesContainer = mView.findViewById(R.id.ad_choices_container);
        Button btnExit=mView.findViewById(R.id.btnExit);
        Button btnCloseDialog=mView.findViewById(R.id.btnCloseDialog);

        ratingBar.setOnRatingBarChangeListener(new RateAppListener(ListGridViewScreen.this));
        mBuilder.setView(mView);
        androidx.appcompat.app.AlertDialog dialog=mBuilder.create();
        // The dialog is shown before its buttons are wired. Clicks are handled later on the UI
        // thread, after these setters have run.
        dialog.show();
        btnExit.setOnClickListener(new ReviewClickListener(ListGridViewScreen.this));
        // CloseDialogClickListener receives the dialog instance, while ReviewClickListener
        // receives only the activity.
        btnCloseDialog.setOnClickListener(new CloseDialogClickListener(ListGridViewScreen.this, dialog));

    }

    /**
     * Starts the model load only when storage access is granted and the shared model has no buffer
     * yet. A failed load leaves modelBuffer null, so the next resume tries again; after a
     * successful load, later resumes skip it.
     */
    @Override
    public void onResume() {
        super.onResume();

        // getModel is cast to SegmentationModel here and in LoadModelTask, so ModelLoader must
        // hold that type or the cast throws ClassCastException.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ((SegmentationModel)ModelLoader.getModel()).modelBuffer == null ) {
            // execute runs doInBackground off the UI thread; the Void argument carries nothing.
            new LoadModelTask().execute((Void) null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The request code decides what happens. 100 and 200 bring an image for the tool in
     * AppConfig.selectedOption. 368 brings the cut-out result and sends it to BlurActivity. A
     * result code of 11 on any request other than 200 or 368 shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropImage.ActivityResult cropImageResult = null;
        Uri resultUri = null;
        Intent intent = null;
        // Exceptions from this whole branch, including a result with null data, are printed and
        // the result is dropped.
        if (requestCode == 100) {
            try {
                // Kept in the field so the chosen URI outlives this call.
                imageUri = data.getData();
                // Option 0 goes to the cut-out launcher. Options 1 to 6 map in turn to the
                // Collage, Sketch, Cartoon, Blur, Mirror and Filter activities.
                switch (AppConfig.selectedOption) {
                    case 0:
                        CutOutLauncher launcher = new CutOutLauncher(null);
                        launcher.sourceUri = imageUri;
                        launcher.launchCutOut(this);
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), CollageDesignsActivity.class);
                        break;
                    case 2:
                        intent = new Intent(getApplicationContext(), SketchActivity.class);
                        break;
                    case 3:
                        intent = new Intent(getApplicationContext(), CartoonActivity.class);
                        break;
                    case 4:
                        intent = new Intent(getApplicationContext(), BlurActivity.class);
                        break;
                    case 5:
                        intent = new Intent(getApplicationContext(), MirrorActivity.class);
                        break;
                    case 6:
                        intent = new Intent(getApplicationContext(), FilterActivity.class);
                        break;
                }
                Boolean pro = AppConfig.proEnabled;
                // The receiving screen gets the URI's string form under img_uri, not a Uri object.
                intent.putExtra("img_uri", String.valueOf(imageUri));
                startActivity(intent);
            } catch (Exception e) {
                System.out.println("Error " + e.getMessage());
            }
        }
        if (requestCode == 200) {
            // Only a successful capture is processed; any other result code for request 200 is
            // ignored.
            if (resultCode == RESULT_OK) {
                try {
                    // The captured photo is read from a fixed image.jpg at the external storage
                    // root rather than from the result data.
                    String chemin = Environment.getExternalStorageDirectory() + File.separator + "image.jpg";
                    // 1800 by 1800 is passed to AppConfig.loadScaledBitmap as the target size
                    // before the image is inserted into the media store.
                    Bitmap bitmap = AppConfig.loadScaledBitmap(new File(chemin).getAbsolutePath(),1800,1800);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // insertImage writes the bitmap into the media store and returns its content
                    // URI as a string. If it returns null, Uri.parse throws and the catch drops
                    // the result.
                    String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, "Title", null);
                    imageUri = Uri.parse(path);
                    switch (AppConfig.selectedOption) {
                        case 0:
                            CutOutLauncher launcher = new CutOutLauncher(null);
                            launcher.sourceUri = imageUri;
                            launcher.launchCutOut(this);
                            break;
                        case 1:
                            intent = new Intent(getApplicationContext(), CollageDesignsActivity.class);
                            break;
                        case 2:
                            intent = new Intent(getApplicationContext(), SketchActivity.class);
                            break;
                        case 3:
                            intent = new Intent(getApplicationContext(), CartoonActivity.class);
                            break;
                        case 4:
                            intent = new Intent(getApplicationContext(), BlurActivity.class);
                            break;
                        case 5:
                            intent = new Intent(getApplicationContext(), MirrorActivity.class);
                            break;
                    }
                    Boolean pro = AppConfig.proEnabled;
                    intent.putExtra("img_uri", String.valueOf(imageUri));
                    startActivity(intent);
                    Log.d("", "onActivityResult: " + data);
                    Log.d("", "onActivityResult: " + imageUri);
                    if (AppConfig.selectedOption == 1) {
                        CutOutLauncher launcher = new CutOutLauncher(null);
                        launcher.sourceUri = imageUri;
                        launcher.launchCutOut(this);
                    }
                } catch (Exception e) {
                    System.out.println("Error " + e.getMessage());
                }
            }
            if (requestCode == 203) {
                if (data != null) {
                    cropImageResult = (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                }
                if (resultCode == RESULT_OK) {
                    resultUri = cropImageResult.getUri();
                } else if (resultCode == 204) {
                    Exception error = cropImageResult.getError();
                }
            }
        }
        else if (requestCode == 368) { // CUT_OUT_ACTIVITY_REQUEST_CODE
            // Only RESULT_OK decodes an image. Result code 3680 carries an error, and anything
            // else is treated as a cancel.
            if (resultCode == Activity.RESULT_OK) {
                Uri extraOutputUri = null;
                if (data != null) {
                    // The output URI arrives as a Parcelable extra named CUTOUT_EXTRA_RESULT. The
                    // error case reuses the same key for a Serializable exception.
                    extraOutputUri = data.getParcelableExtra("CUTOUT_EXTRA_RESULT");
                }
                Log.d("", "onActivityResult: " + extraOutputUri);
                try {
                // Decoding failures, including a null URI, print the trace and return before any
                // screen is started.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), extraOutputUri);
                // Scales to exactly 512 by 512 without keeping the aspect ratio; false selects
                // unfiltered sampling. Example: a 1024 by 768 cut-out is halved horizontally and
                // shrunk to two thirds vertically.
                bitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, false);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // WEBP keeps the cut-out's alpha channel, which JPEG would drop. The resulting
                // bytes go to BlurActivity as the image extra.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, bytes);
                byte[] resultImgBytes = bytes.toByteArray();
                Intent i = new Intent(ListGridViewScreen.this,BlurActivity.class);
                i.putExtra("image",resultImgBytes);
                startActivity(i);
                // Recycling happens after the bytes were copied out and the activity was started,
                // so the extra does not depend on this bitmap.
                bitmap.recycle();
            }
            else if (resultCode == 3680) {
                Exception error = null;
                if (data != null) {
                    error = (Exception) data.getSerializableExtra("CUTOUT_EXTRA_RESULT");
                }
            }
            else {
                System.out.print("User cancelled the CutOut screen");
            }
        }

        else if(resultCode == 11){
            // Uses the context field that onCreate sets.
            Toast.makeText(context,"Download Start",Toast.LENGTH_SHORT).show();
            if (resultCode != 11) {
                Log.d("update_msg", "Update Failed" + resultCode);
            }
        }
    }
    /**
     * Load errors are ignored; no view is bound when loading fails.
     */
    @Override
    public void onError(Ad ad, AdError error) {

    }

    /**
     * Binds the loaded native ad into adContainer. It drops stale callbacks and clears the
     * previous view registration. Then it rebuilds the ad-choices view, fills text and visibility
     * through AppUtils, registers the icon and call-to-action as click targets and tags each view
     * with its role.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Returns early for a callback about an ad other than the current one, for an unset ad,
        // and for a container that has not been looked up yet.
        if (nativeAd == null || nativeAd != ad || adContainer == null) {
            return;
        }
        // Unregister last ad
        nativeAd.unregisterView();

        // Add adOptionsView
        if (adChoicesContainer != null) {
            // The options view is tied to this ad and container. The choices container is emptied
            // first, so repeated loads do not stack options views.
            adOptionsView = new AdOptionsView(getApplicationContext(), nativeAd, adContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        // The boolean from bindAdAction picks the visibility handed to bindAdInfo. INVISIBLE hides
        // the view but keeps its layout space, unlike GONE.
        int visibility = AppUtils.bindAdAction(nativeAd, nativeAdSocialContext, nativeAdCallToAction) ? View.VISIBLE : View.INVISIBLE;
        AppUtils.bindAdInfo(nativeAdCallToAction, visibility, nativeAd, nativeAdTitle, nativeAdBody);

        sponsoredLabel.setText(R.string.sponsored);

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only these two views accept clicks; title, body and social context are not in the list.
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdCallToAction);

        // Register the icon and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adContainer, null, nativeAdIcon, clickableViews);

        // Dynamically tagging
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        // Each tag marks which ad component the view shows.
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
       NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);


        // The touch listener only logs which part of the ad was pressed.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is logged, so each touch sequence logs once.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (v.getId()) {
                        case R.id.native_ad_call_to_action:
                            Log.d(TAG, "Call to action button clicked");
                            break;
                        case R.id.native_ad_media:
                            Log.d(TAG, "Main image clicked");
                            break;
                        default:
                            Log.d(TAG, "Other ad component clicked");
                            break;
                    }
                }
                // Returning false leaves the touch unconsumed, so the normal click handling still
                // runs.
                return false;
            }
        });
    }



    @Override
    public void onAdClicked(Ad ad) {

        // Ad clicked callback
        Toast.makeText(
                getApplicationContext(),
                "Ad Clicked",
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onLoggingImpression(Ad ad) {

        // Ad impression logged callback

        Log.d(TAG, "onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

        // Logs only when the download belongs to the current ad.
        if(nativeAd == ad) {
            Log.d(TAG, "onMediaDownloaded");
        }


    }

    /**
     * Releases the native ad before the superclass tears the activity down: unregisterView
     * detaches it from its views, then destroy frees the ad.
     */
    @Override
        public void onDestroy() {
            if (nativeAd != null) {
                nativeAd.unregisterView();
                nativeAd.destroy();
            }
            super.onDestroy();
        }
    /**
     * Inner rather than static, so doInBackground can call the activity's getApplicationContext.
     * It fills the shared SegmentationModel from ModelLoader, so other readers of that model see
     * these buffers.
     */
    public class LoadModelTask extends AsyncTask<Void, Void, Boolean> {

        public LoadModelTask() {
        }

        // Load the segmentation model from assets in a worker thread and allocate its buffers.
        @Override
        public Boolean doInBackground(Void... voids) {
            // This is the same instance onResume checks. Setting its modelBuffer here is what
            // stops onResume from starting another load.
            ModelBase modelBase = ModelLoader.getModel();
            Context appContext = getApplicationContext();
            SegmentationModel model = (SegmentationModel) modelBase;
            boolean loaded = false;
            if (appContext != null) {
                MappedByteBuffer buffer = null;
                if (!TextUtils.isEmpty("deeplabv3_257_mv_gpu.tflite")) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK. For a
                        // compressed one it throws, buffer stays null and the task returns false.
                        AssetFileDescriptor descriptor = appContext.getAssets()
                                .openFd("deeplabv3_257_mv_gpu.tflite");
                        FileChannel channel = new FileInputStream(descriptor.getFileDescriptor()).getChannel();
                        // The asset lives inside the APK file, so the mapping starts at the
                        // asset's offset and covers its declared length, not the whole file.
                        long startOffset = descriptor.getStartOffset();
                        long declaredLength = descriptor.getDeclaredLength();
                        buffer = channel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
                        // The mapping stays valid once the channel and the descriptor are closed.
                        channel.close();
                        descriptor.close();
                    } catch (IOException e) {
                        e.toString();
                    }
                }
                // Assigned even when null, so a failed mapping leaves the model unloaded and
                // onResume retries.
                model.modelBuffer = buffer;
                if (buffer != null) {
                    // Direct buffers in native byte order are the form TensorFlow Lite reads
                    // ByteBuffer input from and writes output into. The sizes are fixed byte
                    // counts.
                    model.inputBuffer = ByteBuffer.allocateDirect(792588);
                    model.inputBuffer.order(ByteOrder.nativeOrder());
                    model.outputBuffer = ByteBuffer.allocateDirect(5548116);
                    model.outputBuffer.order(ByteOrder.nativeOrder());
                    // segmentColors gets 21 entries, indexed by class from 0 to 20.
                    model.segmentPixels = new int[257][257];
                    model.segmentColors = new int[21];
                    // Class 0 (background) stays transparent, the others get random colors
                    for (int i = 0; i < 21; i++) {
                        int[] colors = model.segmentColors;
                        if (i == 0) {
                            colors[i] = 0;
                        } else {
                            Random random = SegmentationModel.random;
                            // Each channel is (int)(nextFloat() * 255), which truncates to 0..254
                            // because nextFloat stays below 1; for example 0.5 gives 127. The
                            // generator is a static on SegmentationModel, so colors differ from
                            // one load to the next.
                            colors[i] = Color.rgb((int) (random.nextFloat() * 255.0F), (int) (random.nextFloat() * 255.0F),
                                    (int) (random.nextFloat() * 255.0F));
                        }
                    }
                    // loaded becomes true only when a buffer was mapped, so the task result
                    // reports whether the model is ready.
                    if (model.modelBuffer != null) {
                        loaded = true;
                    }
                }
            }
            return loaded;
        }
    }

    // Returns true and resets the counter for a non-negative count; otherwise stores count + 1.
    public final boolean checkAdCount(int count){
        // Reads the context field, which onCreate sets, so this must not run before onCreate.
        // commit writes synchronously, so the next read of count sees the new value. Example: a
        // stored -3 returns false and stores -2. A stored -1 stores 0, so the following call
        // returns true and stores 0 again.
        Log.e("AdCount",""+count);
        boolean show = false;
        if (count>=0){

            show = true;
            AdCounterPrefs prefs = AdCounterPrefs.from(context);
            Boolean pro = AppConfig.proEnabled;
            prefs.editor.putInt("count", 0);
            prefs.editor.commit();
        }

        else {

            show = false;
            AdCounterPrefs prefs = AdCounterPrefs.from(context);
            Boolean pro = AppConfig.proEnabled;
            prefs.editor.putInt("count", count + 1);
            prefs.editor.commit();

        }
        return show;
    }


}
