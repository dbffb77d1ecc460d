/*
 * Splash screen for launch. onCreate finds the logo, ad layout, progress bar, info text and start
 * image, and onStart starts a background thread running a ProgressAnimator around this activity. A
 * tap on the start image only plays a bounce animation. shouldShowAd is the shared counter step
 * other screens use to space out interstitials.
 */
package com.torvoria.io.autobackgroundchnager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ElasticInterpolator;
import app.ui.ProgressAnimator;
import app.ui.prefs.AdCounterPrefs;

/**
 * Launcher splash. A ProgressAnimator thread fills the bar; at 20 the logo gives way to the ad
 * layout, and at 100 the start image appears and leads on to WelcomeSlider.
 */
public class VoiceGoActivity extends AppCompatActivity {
    public static final String TAG = VoiceGoActivity.class.getSimpleName();
    /**
     * Handler() with no looper binds to the looper of the creating thread. The activity is created
     * on the main thread, so posts through this handler run there.
     */
    public Handler uiHandler = new Handler();
    public int progress = 0;
    public ProgressBar progressBar;
    public ImageView logoImage;
    public View adLayout;
    public ImageView startImage;
    public TextView infoText;
    public Context context;

    public void didTapButton(View view) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.btn_animation_bounce);
        loadAnimation.setInterpolator(new ElasticInterpolator(0.2d, 30.0d));
        this.startImage.startAnimation(loadAnimation);
    }

    // Resets the stored counter once it reaches 2 and returns true; otherwise increments it.
    public static boolean shouldShowAd(VoiceGoActivity activity, int count) {
        Log.e("AdCount", count + "");
        boolean show = false;
        AdCounterPrefs prefs = AdCounterPrefs.getInstance(activity.context);
        // Worked example: if each call passes the stored value, 0 stores 1 (false), 1 stores 2
        // (false) and 2 stores 0 (true). That is one ad in every three calls. The stored value is
        // based on the count passed in, not on the value read from the file. commit writes before
        // the method returns.
        if (count >= 2) {
            prefs.editor.putInt("count", 0);
            prefs.editor.commit();
            show = true;
        } else {
            prefs.editor.putInt("count", count + 1);
            prefs.editor.commit();
        }
        return show;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_voice_go);
        context = this;
        logoImage = findViewById(R.id.logoImage);
        adLayout = findViewById(R.id.adLayout);
        progressBar = findViewById(R.id.progressBar);
        infoText = findViewById(R.id.infoText);
        startImage = findViewById(R.id.startImage);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, and each run starts another
        // thread.
        new Thread(new ProgressAnimator(this)).start();
    }
}
