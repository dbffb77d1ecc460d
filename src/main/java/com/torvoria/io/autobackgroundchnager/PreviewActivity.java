/*
 * Shows the exported bitmap from AppConfig.exportBitmap in a shadowed card, with a native ad panel
 * below it that is filled once the ad loads. onCreate wires the views, starts an asynchronous ad
 * load with this activity as the listener, and shows the bitmap. onAdLoaded then binds the ad's
 * text, options view and clickable views into nativeAdContainer. The nativeAd field is shared by
 * creation, the load callbacks and onDestroy, which unregisters and destroys it. The toolbar back
 * arrow opens a dialog rather than leaving directly.
 */
package com.torvoria.io.autobackgroundchnager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.drawable.ShadowDrawable;
import app.gallery.util.AppUtils;
import app.ui.PreviewCloseListener;
import app.ui.PreviewDismissListener;
import app.ui.config.AppConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

public class PreviewActivity extends AppCompatActivity implements NativeAdListener {

    /**
     * The simple class name, so log lines from the ad callbacks can be filtered under this
     * activity's name.
     */
    public static final String logTag = PreviewActivity.class.getSimpleName();
    public Toolbar toolbar;
    public ImageView exportImageView;
    public Button shareButton;
    public LinearLayout previewLayout;


    /**
     * Created in onCreate and compared by identity in the callbacks so that events from any other
     * ad are ignored; released in onDestroy.
     */
    public NativeAd nativeAd;
    /**
     * Parent of every ad view looked up in onAdLoaded; if the layout lacks it, the loaded ad is
     * never shown.
     */
    public NativeAdLayout nativeAdContainer;
    public LinearLayout adChoicesContainer;
    public AdOptionsView adOptionsView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        toolbar = findViewById(R.id.toolbar);
        exportImageView = findViewById(R.id.iv_export);
        previewLayout = findViewById(R.id.ll_preview);
        shareButton = (Button) findViewById(R.id.iv_share);

        // The toolbar is optional in the layout; without it no title, navigation icon or exit
        // dialog is set up.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The action bar's own title is cleared so that only the title set on the toolbar
            // below is shown.
            getSupportActionBar().setTitle(null);
            toolbar.setTitle(R.string.app_name);
            toolbar.setNavigationIcon(R.drawable.ic_backs);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PreviewActivity.this);
                    // Inflated with no parent because the dialog supplies its own container
                    // through setView.
                    @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.rate_us_dialog_cut, null);
                    Button button1 = view.findViewById(R.id.btnExit);
                    Button button2 = view.findViewById(R.id.btnCloseDialog);
                    builder.setView(view);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // Both listeners get the activity and the already shown dialog, so each button
                    // can act on both.
                    button1.setOnClickListener(new PreviewCloseListener(PreviewActivity.this, dialog));
                    button2.setOnClickListener(new PreviewDismissListener(PreviewActivity.this, dialog));
                }
            });
        }
        // A white card with a black shadow is drawn behind the preview layout.
        ShadowDrawable.Params shadowParams = new ShadowDrawable.Params();
        shadowParams.backgroundColor = getResources().getColor(R.color.white);
        shadowParams.shadowColor = getResources().getColor(R.color.black);
        shadowParams.radius = 30;
        ShadowDrawable shadow = new ShadowDrawable(shadowParams);
        previewLayout.setBackground(shadow);
        // Lets the rendered preview layout be read back as a cached bitmap through
        // getDrawingCache.
        previewLayout.setDrawingCacheEnabled(true);


        // The placement id comes from a string resource; loadAd returns at once and the result
        // arrives later through onAdLoaded or onError on this listener.
        nativeAd = new NativeAd(getApplicationContext(), getString(R.string.facebook_id));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
        RelativeLayout rl = findViewById(R.id.nativeRL);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        adChoicesContainer = findViewById(R.id.ad_choices_container);



        // The image is set only when a bitmap was stored; otherwise the image view keeps whatever
        // its layout gives it.
        if (AppConfig.exportBitmap != null) {
            exportImageView.setImageBitmap(AppConfig.exportBitmap);
        }
        // Despite its name, this button only closes the activity.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    @Override
    public void onDestroy() {

        // unregisterView detaches the views bound in onAdLoaded before destroy releases the ad
        // itself.
        if (nativeAd!=null){
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // The check only guards the log call, so only this activity's own ad is logged.
        if (nativeAd==ad)
        Log.d(logTag, "onMediaDownloaded");
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Stops here for any ad other than the one created in onCreate, such as an ad object that
        // was replaced.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        if (nativeAdContainer == null) {
            return;
        }

        // Clears any earlier registration so that a repeated load does not leave old views tied to
        // the ad.
        nativeAd.unregisterView();
        // Add the AdOptions view into the ad choices container.
        if (adChoicesContainer != null) {
            // removeAllViews runs first so that repeated loads do not stack several options views;
            // index 0 puts the new one first.
            adOptionsView = new AdOptionsView(getApplicationContext(), nativeAd, nativeAdContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        MediaView nativeAdIcon = nativeAdContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView nativeAdSponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        // The boolean from bindAdAction picks the call-to-action visibility: true gives VISIBLE,
        // and false gives INVISIBLE, which hides the button but keeps its space. bindAdInfo then
        // receives that value with the ad, title and body views.
        AppUtils.bindAdInfo(nativeAdCallToAction, AppUtils.bindAdAction(nativeAd, nativeAdSocialContext, nativeAdCallToAction) ? View.VISIBLE : View.INVISIBLE, nativeAd, nativeAdTitle, nativeAdBody);
        nativeAdSponsoredLabel.setText(R.string.sponsored);

        // Register the icon and CTA button to listen for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdCallToAction);
        // No main media view is passed, so the icon serves as the ad's image, and only the icon
        // and the call-to-action button take clicks.
        nativeAd.registerViewForInteraction(nativeAdContainer, null, nativeAdIcon, clickableViews);
        // These tags mark each view with its ad component role for the ad SDK.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);


        // Logs which component was pressed on ACTION_DOWN only; returning false leaves the touch
        // unconsumed, so the SDK's click handling still runs.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (view.getId()) {
                        case R.id.native_ad_call_to_action:
                            Log.d(logTag, "Call to action button clicked");
                            break;
                        case R.id.native_ad_media:
                            Log.d(logTag, "Main image clicked");
                            break;
                        default:
                            Log.d(logTag, "Other ad component clicked");
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Shows a short confirmation each time any ad reports a click, with no identity check.
        Toast.makeText(getApplicationContext(), "Ad Clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Called when the SDK records an impression; it is only logged.
        Log.d(logTag, "onLoggingImpression");
    }

}
