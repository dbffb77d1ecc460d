/*
 * Shows a picture chosen by URI next to a filtered copy, lets the user switch between oil, HDR and
 * color-sketch effects, and saves the framed result as a PNG. onCreate decodes the picture once
 * into the shared bitmap field and wires each effect button. Before wiring each button it checks a
 * shared ad counter kept in preferences and the application-wide interstitial held by Global,
 * which decide whether the listener is attached at once or only after an ad closes. The save menu
 * item passes through the same counter-and-interstitial check before saveImage captures
 * frameLayout. An Audience Network native ad is requested at start, bound into its container by
 * inflateAd when onAdLoaded reports it, and released in onDestroy.
 */
package com.torvoria.io.autobackgroundchnager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.gallery.util.AppUtils;
import app.ui.prefs.AdCounterPrefs;

import androidx.appcompat.app.AppCompatActivity;

import com.devs.sketchimage.SketchImage;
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

import net.alhazmy13.imagefilter.ImageFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as its own native-ad and interstitial-ad listener for the Audience Network SDK. Only the
 * native callbacks do work; the interstitial callbacks here are empty, because the AdMob
 * interstitial in Global gets its own AdListener.
 */
public class CartoonActivity extends AppCompatActivity implements NativeAdListener, InterstitialAdListener {
    /**
     * Requested in onCreate. onAdLoaded and onMediaDownloaded compare the ad they receive against
     * this reference and ignore any other ad, and onDestroy unregisters and destroys it.
     */
    public NativeAd nativeAd;
    public Toolbar toolbar;
    public Context context;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adChoicesContainer;
    public AdOptionsView adOptionsView;
    public static final String TAG = CartoonActivity.class.getSimpleName();
    /**
     * Effect indicators. Each effect click sets one of them to its highlighted drawable (the name
     * ending in _c) and the other two to plain drawables, so after any click exactly one is
     * highlighted.
     */
    public ImageView squareButton,circleButton,rectangleButton;
    public ImageView actualImage;
    public ImageView targetImage;
    /**
     * Built once in onCreate from the loaded bitmap and reused by every color-sketch click.
     */
    public SketchImage sketchImage;
    public Uri imageUri;
    /**
     * Source image for all three effects. The oil and HDR filters read it again on each click, and
     * it is also what sketchImage was built from.
     */
    public Bitmap bitmap;
    public LinearLayout oilEffectButton, hdrButton, colorSketchButton;
    /**
     * Its drawing cache is enabled in onCreate, so saveImage can read the frame's rendered pixels
     * as a bitmap.
     */
    public FrameLayout frameLayout;
    /**
     * Second argument to sketchImage.getImageAs for the color-sketch effect; nothing in this class
     * changes it from 100.
     */
    public int intensity = 100;
    /**
     * Becomes true in saveImage only after a successful write; nothing in this class sets it back
     * to false.
     */
    public Boolean saved = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cartoon);

        // Stored for the ad-counter preferences and toasts used later, including from anonymous
        // listener callbacks where this would not refer to the activity.
        context=this;

        squareButton = findViewById(R.id.squareButton);
        circleButton = findViewById(R.id.circleButton);
        rectangleButton = findViewById(R.id.rectangleButton);

        // Logs a view_item analytics event through the FirebaseAnalytics instance held by the
        // application. The cast requires the running Application to be Global.
        Bundle params = new Bundle();
        params.putString("item_name", "Cartoon Activity");

        ((Global) this.getApplication()).analytics.logEvent("view_item", params);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            // The action-bar title is cleared and the text is set on the toolbar itself; the
            // navigation icon acts as a back button.
            this.getSupportActionBar().setTitle(null);
            this.toolbar.setTitle("CARTOON FILTERS");
            this.toolbar.setNavigationIcon(R.drawable.ic_backs);

            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Uses the placement id from resources. Load results come back to this activity's
        // NativeAdListener methods, so onAdLoaded may run after the views below are looked up.
        nativeAd = new NativeAd(getApplicationContext(), getString(R.string.facebook_id));
        nativeAd.setAdListener(CartoonActivity.this);
// Request an ad
        nativeAd.loadAd();


        // Add the Audience Network ad to this container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        adChoicesContainer = findViewById(R.id.ad_choices_container);


        Intent i = getIntent();
        // Requires an img_uri string extra holding the picture's URI.
        imageUri = Uri.parse(i.getStringExtra("img_uri"));

        actualImage = findViewById(R.id.actual_image);
        frameLayout = findViewById(R.id.frame_layout);
        frameLayout.setDrawingCacheEnabled(true);
        // The untouched original goes into actualImage; targetImage below starts with the same
        // decoded bitmap and later shows the effect results.
        actualImage.setImageURI(imageUri);

        // On IOException the error is shown and bitmap stays null, so the target view is blank and
        // the effects below receive null.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        targetImage = findViewById(R.id.iv_target);
        targetImage.setImageBitmap(bitmap);

        // Built once here, before any click; the color-sketch listeners reuse this single
        // instance.
        sketchImage = new SketchImage.Builder(CartoonActivity.this, bitmap).build();

        oilEffectButton = findViewById(R.id.btnOileffect);

        try {
            final AdCounterPrefs adCounterPrefs = AdCounterPrefs.getInstance(context);
            // checkAdCount writes the counter back on every call, so each of the three gates in
            // onCreate advances it. In checkAdCount's own terms, values 0 and 1 are incremented
            // and return false, and 2 resets to 0 and returns true, so at most one gate per pass
            // meets the threshold.
            if (checkAdCount(adCounterPrefs.preferences.getInt("count", 0))) {
                // When the interstitial is shown, this button's click listener is attached only
                // inside onAdClosed() below (run when the ad closes or fails); until then, taps on the
                // button do nothing.
                if(Global.getInstance().showInterstitialAd())
                {
                    // Set on Global's shared interstitial after show() has already been called,
                    // replacing any listener earlier set on that same object.
                    Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A load failure is treated like a close, so the button still gets its
                            // listener.
                            onAdClosed();
                        }

                        @Override
                        public void onAdClosed() {
                            // Detaches this listener and drops the shown ad before
                            // loadInterstitialAd builds and requests a new one. This leaves Global
                            // holding a fresh interstitial for the next gate or save.
                            Global.getInstance().interstitialAd.setAdListener(null);
                            Global.getInstance().interstitialAd =null;
                            Global.getInstance().adRequest = null;
                            Global.getInstance().loadInterstitialAd();
                            oilEffectButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    squareButton.setImageResource(R.drawable.ic_cartonify_c);
                                    circleButton.setImageResource(R.drawable.ic_colorify);
                                    rectangleButton.setImageResource(R.drawable.ic_hdr);
                                    // Filters the stored original on each click, so switching
                                    // effects never starts from a previous result.
                                    targetImage.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.OIL));
                                }
                            });

                        }
                    });
                }
                else
                {
                    // Counter threshold met, but no interstitial was loaded or show() failed, so
                    // the listener is attached at once.
                    oilEffectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            squareButton.setImageResource(R.drawable.ic_cartonify_c);
                            circleButton.setImageResource(R.drawable.ic_colorify);
                            rectangleButton.setImageResource(R.drawable.ic_hdr);
                            targetImage.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.OIL));

                        }
                    });
                }
            }
            else {
                // Counter below threshold: no ad is tried and the listener is attached
                // immediately.
                oilEffectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        squareButton.setImageResource(R.drawable.ic_cartonify_c);
                        circleButton.setImageResource(R.drawable.ic_colorify);
                        rectangleButton.setImageResource(R.drawable.ic_hdr);
                        targetImage.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.OIL));

                    }
                });
            }
        } catch (NullPointerException e) {
            // A NullPointerException escaping the gate is swallowed here, and the oil button then
            // has no click listener.
            e.getStackTrace();
        }


        hdrButton = findViewById(R.id.btnHDR);

        // Same gate for the HDR button; its checkAdCount call advances the counter again after the
        // oil gate's call.
        try {
            final AdCounterPrefs adCounterPrefs = AdCounterPrefs.getInstance(context);
            if (checkAdCount(adCounterPrefs.preferences.getInt("count", 0))) {
                if(Global.getInstance().showInterstitialAd())
                {
                    Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            onAdClosed();
                        }

                        @Override
                        public void onAdClosed() {
                            Global.getInstance().interstitialAd.setAdListener(null);
                            Global.getInstance().interstitialAd =null;
                            Global.getInstance().adRequest = null;
                            Global.getInstance().loadInterstitialAd();
                            hdrButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    squareButton.setImageResource(R.drawable.ic_cartonify);
                                    circleButton.setImageResource(R.drawable.ic_colorify);
                                    rectangleButton.setImageResource(R.drawable.ic_hdr_c);
                                    // HDR highlights the rectangle indicator and filters the
                                    // original bitmap, replacing whatever effect was shown.
                                    targetImage.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.HDR));

                                }
                            });
                        }
                    });
                }
                else
                {
                    hdrButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            squareButton.setImageResource(R.drawable.ic_cartonify);
                            circleButton.setImageResource(R.drawable.ic_colorify);
                            rectangleButton.setImageResource(R.drawable.ic_hdr_c);
                            targetImage.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.HDR));

                        }
                    });
                }
            }
            else {
                hdrButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        squareButton.setImageResource(R.drawable.ic_cartonify);
                        circleButton.setImageResource(R.drawable.ic_colorify);
                        rectangleButton.setImageResource(R.drawable.ic_hdr_c);
                        targetImage.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.HDR));

                    }
                });
            }
        } catch (NullPointerException e) {
            e.getStackTrace();
        }

        colorSketchButton = findViewById(R.id.btnColorSketch);
        try {
            // Same gate for the color-sketch button, the third checkAdCount call in onCreate.
            final AdCounterPrefs adCounterPrefs = AdCounterPrefs.getInstance(context);
            if (checkAdCount(adCounterPrefs.preferences.getInt("count", 0))) {
                if(Global.getInstance().showInterstitialAd())
                {
                    Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            onAdClosed();
                        }

                        @Override
                        public void onAdClosed() {
                            Global.getInstance().interstitialAd.setAdListener(null);
                            Global.getInstance().interstitialAd =null;
                            Global.getInstance().adRequest = null;
                            Global.getInstance().loadInterstitialAd();
                            colorSketchButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    squareButton.setImageResource(R.drawable.ic_cartonify);
                                    circleButton.setImageResource(R.drawable.ic_colorify_c);
                                    rectangleButton.setImageResource(R.drawable.ic_hdr);
                                    // Unlike oil and HDR, this effect goes through
                                    // sketchImage, with 3 and the current intensity.
                                    targetImage.setImageBitmap(sketchImage.getImageAs(3, intensity));
                                }
                            });
                        }
                    });
                }
                else
                {
                    colorSketchButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            squareButton.setImageResource(R.drawable.ic_cartonify);
                            circleButton.setImageResource(R.drawable.ic_colorify_c);
                            rectangleButton.setImageResource(R.drawable.ic_hdr);
                            targetImage.setImageBitmap(sketchImage.getImageAs(3, intensity));
                        }
                    });
                }
            }
            else {
                colorSketchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        squareButton.setImageResource(R.drawable.ic_cartonify);
                        circleButton.setImageResource(R.drawable.ic_colorify_c);
                        rectangleButton.setImageResource(R.drawable.ic_hdr);
                        // Same sketch call as in the ad-gated branches, made without any ad.
                        targetImage.setImageBitmap(sketchImage.getImageAs(3, intensity));
                    }
                });
            }
        } catch (NullPointerException e) {
            // As with the other gates, a swallowed NullPointerException leaves this button without
            // a click listener.
            e.getStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates savemenu, whose action_save item is handled in onOptionsItemSelected, and turns
        // on group dividers between its groups.
        getMenuInflater().inflate(R.menu.savemenu,menu);
        androidx.core.view.MenuCompat.setGroupDividerEnabled(menu, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every other item falls through and is still reported as handled by returning true.
        if (item.getItemId() == R.id.action_save) {
            try {
                final AdCounterPrefs adCounterPrefs = AdCounterPrefs.getInstance(context);
                // checkSaveAdCount resets the count to 0 and returns true for any count of 0 or
                // more. Each save therefore tries the interstitial, and the effect-button counter
                // starts over from 0.
                if (checkSaveAdCount(adCounterPrefs.preferences.getInt("count", 0))) {
                    if(Global.getInstance().showInterstitialAd())
                    {
                        Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdOpened() {

                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                onAdClosed();
                            }

                            @Override
                            public void onAdClosed() {
                                Global.getInstance().interstitialAd.setAdListener(null);
                                Global.getInstance().interstitialAd =null;
                                Global.getInstance().adRequest = null;
                                Global.getInstance().loadInterstitialAd();
                                // With an interstitial shown, the image is written only once onAdClosed()
                                // runs; otherwise it is written right away below.
                                saveImage();
                            }
                        });
                    }
                    else
                    {
                        saveImage();
                    }
                } else {
                    saveImage();
                }
            } catch (NullPointerException e) {
                e.getStackTrace();
            }

            Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_SHORT);
        }
        return true;
    }

    /**
     * Captures frameLayout's current rendering as a PNG in a BackgroundChanger folder at the
     * external-storage root. It then broadcasts a media scan and opens ListGridViewScreen. It is
     * called either right away or from an interstitial's onAdClosed, so it may run only after the
     * ad closes.
     */
    public void saveImage() {
        File saveFileDirectoryOne = new File(Environment.getExternalStorageDirectory() + "/BackgroundChanger");

        // mkdirs creates any missing parent folders. Its result is not checked, so a failure
        // surfaces as an exception from createNewFile and lands in the catch below.
        if (!saveFileDirectoryOne.exists()) {
            saveFileDirectoryOne.mkdirs();
        }

        // Named by the current time in milliseconds, so saves made at different milliseconds never
        // collide.
        File newFile = new File(saveFileDirectoryOne, System.currentTimeMillis() + ".png");
        Toast.makeText(this.context, "Image Saved Successfully", Toast.LENGTH_SHORT);

        // If two saves land in the same millisecond, the earlier file is deleted so the new write
        // replaces it.
        if (newFile.exists()) {
            newFile.delete();
        }
        try{
            newFile.createNewFile();

            // Renders the frame as it currently appears, so whichever effect is on screen is the
            // one saved.
            frameLayout.buildDrawingCache();
            Bitmap b = frameLayout.getDrawingCache();
            // try-with-resources closes the stream even if compress or flush throws.
            try (FileOutputStream out = new FileOutputStream(newFile)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
                Toast.makeText(this.context, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                out.flush();
            }
        }catch (Exception e){
            // Any exception while creating, capturing or writing ends the save here, with no media
            // scan and no move to ListGridViewScreen.
            e.printStackTrace();
            Toast.makeText(this.context, "Failed to save Image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only when the write above succeeded, so the media scan and the move to
        // ListGridViewScreen follow a written file.
        saved = true;
        final String path = newFile.getAbsolutePath();
        // The scan broadcast lets the media store index the new PNG so gallery apps can list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        if (saved) {
            // Started without flags or finish(), so this activity stays on the back stack beneath
            // ListGridViewScreen.
            startActivity(new Intent(context, ListGridViewScreen.class));
        }

    }


    /**
     * Gate for the effect buttons. A count of 2 or more stores 0 and returns true; anything lower
     * stores count + 1 and returns false. Fed the values it stores, successive calls go 0 to 1, 1
     * to 2, then 2 returns true and stores 0, which makes every third call true. commit() writes
     * synchronously.
     */
    public final boolean checkAdCount(int count) {
        Log.e("AdCount", count + "");
        if (count >= 2) {
            AdCounterPrefs adCounterPrefs = AdCounterPrefs.getInstance(context);
            adCounterPrefs.editor.putInt("count", 0);
            adCounterPrefs.editor.commit();
            return true;
        } else {
            AdCounterPrefs adCounterPrefs = AdCounterPrefs.getInstance(context);
            adCounterPrefs.editor.putInt("count", count + 1);
            adCounterPrefs.editor.commit();
            return false;
        }
    }

    /**
     * Same shape as checkAdCount with a threshold of 0. Any count of 0 or more stores 0 and
     * returns true; only a negative count is incremented and returns false.
     */
    public final boolean checkSaveAdCount(int count) {
        Log.e("AdCount", count + "");
        if (count >= 0) {
            AdCounterPrefs adCounterPrefs = AdCounterPrefs.getInstance(context);
            adCounterPrefs.editor.putInt("count", 0);
            adCounterPrefs.editor.commit();
            return true;
        } else {
            AdCounterPrefs adCounterPrefs = AdCounterPrefs.getInstance(context);
            adCounterPrefs.editor.putInt("count", count + 1);
            adCounterPrefs.editor.commit();
            return false;
        }
    }


    /**
     * Native-ad errors are ignored, so when loading fails nothing is inflated into the container.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the current nativeAd, and skips inflation when
        // the layout has no ad container.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        if (nativeAdLayout == null) {
            return;
        }
        // Inflate Native Ad into Container
        inflateAd(nativeAd);
    }
    /**
     * Binds the loaded ad into the views inside nativeAdLayout, adds the AdChoices view, and
     * registers the icon and call-to-action button as the clickable areas.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Drops any earlier view registration before registerViewForInteraction below registers
        // the views again.
        nativeAd.unregisterView();

        // Add the Ad Choices icon
        if (adChoicesContainer != null) {
            adOptionsView =
                    new AdOptionsView(getApplicationContext(), nativeAd, nativeAdLayout);
            // Clearing the container first keeps repeated loads from stacking AdChoices views.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
        // The boolean from bindAdAction chooses VISIBLE or INVISIBLE for the call-to-action;
        // INVISIBLE still reserves its space. bindAdInfo then receives that visibility together
        // with the title and body views.
        int actionVisibility = AppUtils.bindAdAction(nativeAd, nativeAdSocialContext, nativeAdCallToAction)
                ? View.VISIBLE : View.INVISIBLE;
        AppUtils.bindAdInfo(nativeAdCallToAction, actionVisibility, nativeAd, nativeAdTitle, nativeAdBody);


        // Set the Text.
        sponsoredLabel.setText(R.string.sponsored);

        // You can use the following to specify the clickable areas.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdCallToAction);
        // The icon MediaView serves both as the ad's icon view and as one of the two clickable
        // views; null is passed where a main media view would go.
        nativeAd.registerViewForInteraction(nativeAdLayout, null, nativeAdIcon, clickableViews);

        // Tags each view with its ad component role.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);


        // Only logs which part was pressed on ACTION_DOWN. Returning false leaves the touch
        // unconsumed, so the ad's own click handling still receives it.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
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
                return false;
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {
        Toast.makeText(getApplicationContext(), "Ad Clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
                    Log.d(TAG, "onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Media events for any ad other than the current nativeAd are ignored.
        if (nativeAd != ad) {
            return;
        }
        // Native ad finished downloading all assets
                Log.d(TAG, "onMediaDownloaded");

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onDestroy() {
        // Unregisters the views bound in inflateAd before destroying the ad; the null check covers
        // an activity destroyed before nativeAd was assigned.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();

        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
