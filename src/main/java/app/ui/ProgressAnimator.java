/*
 * Drives the splash progress of VoiceGoActivity from a Runnable. It raises the activity's progress
 * field by one per pass, about every 100 ms, and posts each value to the main thread through
 * uiHandler. At step 20 the logo gives way to the ad layout. At step 100 the start image appears,
 * the bar and info text are hidden, and a click listener is attached that opens WelcomeSlider and
 * finishes the activity, possibly after an interstitial ad.
 */
package app.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.ui.config.AppConfig;
import app.ui.prefs.AdCounterPrefs;

import com.torvoria.io.autobackgroundchnager.Global;
import com.torvoria.io.autobackgroundchnager.R;
import com.torvoria.io.autobackgroundchnager.VoiceGoActivity;
import com.torvoria.io.autobackgroundchnager.WelcomeSlider;

import com.google.android.gms.ads.AdListener;

public class ProgressAnimator implements Runnable {
    public final VoiceGoActivity activity;

    public void run() {
            // The loop re-reads the shared progress field each pass. Starting from 0, it posts 1
            // through 100 over roughly ten seconds of sleeps, so run() would block any thread that
            // calls it for that long. A value of 100 or more on entry posts nothing.
            while (activity.progress < 100) {
                // Each update carries the value it was posted with, so every step, 20 and 100
                // included, is seen once however late the main thread runs it.
                final int step = ++activity.progress;
                activity.uiHandler.post(new Runnable() {
                    public void run() {
                        activity.progressBar.setProgress(step);
                        Drawable bar = activity.progressBar.getProgressDrawable();
                        // The tint is reapplied on every step; MULTIPLY blends the
                        // progressbar_color resource into the bar's drawable.
                        bar.setColorFilter(androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.progressbar_color), PorterDuff.Mode.MULTIPLY);

                        // Only steps 20 and 100 change the layout; the steps in between only move
                        // the bar.
                        if (step == 20) {
                            activity.logoImage.setVisibility(View.GONE);
                            activity.adLayout.setVisibility(View.VISIBLE);

                        } else if (step == 100) {
                            activity.startImage.setVisibility(View.VISIBLE);
                            activity.didTapButton(activity.startImage);
                            // The start image gets this listener only when step 100 is handled.
                            activity.startImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        AdCounterPrefs counterPrefs = AdCounterPrefs.getInstance(ProgressAnimator.this.activity.context);
                                        Boolean showLog = AppConfig.showLog;
                                        // Every path ends by opening WelcomeSlider and finishing
                                        // this activity. With the ad, that happens only after
                                        // callback onAdClosed().
                                        if (VoiceGoActivity.shouldShowAd(ProgressAnimator.this.activity, counterPrefs.prefs.getInt("count",0))) {
                                            // When showInterstitialAd returns false, the else
                                            // branch navigates at once instead of waiting for an
                                            // ad callback.
                                            if (Global.getInstance().showInterstitialAd()) {
                                                // onAdClosed(), which onAdFailedToLoad also runs, leads
                                                // on to WelcomeSlider.
                                                Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                                    @Override
                                                    public void onAdClosed() {
                                                        // The listener, ad and request are cleared before
                                                        // loadInterstitialAd, so the next load starts from a
                                                        // fresh request.
                                                        Global.getInstance().interstitialAd.setAdListener(null);
                                                        Global.getInstance().interstitialAd = null;
                                                        Global.getInstance().adRequest = null;
                                                        Global.getInstance().loadInterstitialAd();
                                                        Intent intent = new Intent(ProgressAnimator.this.activity, WelcomeSlider.class);
                                                        ProgressAnimator.this.activity.startActivity(intent);
                                                        ProgressAnimator.this.activity.finish();

                                                    }

                                                    @Override
                                                    public void onAdFailedToLoad(int code) {
                                                        onAdClosed();
                                                    }

                                                    @Override
                                                    public void onAdOpened() {
                                                    }
                                                });
                                            } else {
                                                Intent intent = new Intent(ProgressAnimator.this.activity, WelcomeSlider.class);
                                                ProgressAnimator.this.activity.startActivity(intent);
                                                ProgressAnimator.this.activity.finish();

                                            }
                                        } else {
                                            Intent intent = new Intent(ProgressAnimator.this.activity, WelcomeSlider.class);
                                            ProgressAnimator.this.activity.startActivity(intent);
                                            ProgressAnimator.this.activity.finish();

                                        }
                                    }catch (NullPointerException e){
                                        e.getStackTrace();
                                    }
                                }
                            });

                            // These are hidden in the same posted step, after the bar's last
                            // update to 100.
                            activity.progressBar.setVisibility(View.GONE);
                            activity.infoText.setVisibility(View.GONE);
                        }
                    }
                });
                try {
                    // The 100 ms sleep sets the pace. An interrupt is printed and the loop goes on
                    // to the next step, so it does not stop the count.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }


    /**
     * Holds the activity whose progress field, handler and views run() reads and changes.
     */
    public ProgressAnimator(VoiceGoActivity voiceGoActivity) {
        this.activity = voiceGoActivity;
    }
}
