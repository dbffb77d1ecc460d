/*
 * Plays an intro screen: the logo slides in from the right during onCreate. Each time the activity
 * starts, the progress bar and title are hidden, then shown 200 ms later. At that point a new
 * thread running ProgressRunnable is started with this activity. The progress field is seeded from
 * the bar's current value just before that thread starts. didTapButton plays an elastic bounce on
 * the start button.
 */
package com.torvoria.io.autobackgroundchnager;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ElasticInterpolator;
import app.ui.ProgressRunnable;

public class ProgressActivity extends AppCompatActivity {

  /**
   * Created when the activity is constructed, so it is bound to the main thread's looper.
   */
  public Handler handler = new Handler();
  public ImageView logoImage;
  /**
   * Starts at 0 and is replaced with the bar's current value when the delayed runnable in onStart
   * runs.
   */
  public int progress = 0;
  public ProgressBar progressBar;
  public ImageView startButton;
  public TextView titleText;

  /**
   * Takes a View so its signature fits an XML onClick handler; it only animates and starts
   * nothing.
   */
  public void didTapButton(View view) {
    Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.btn_animation_bounce);
    // The interpolator from the animation resource is replaced, so the bounce follows
    // ElasticInterpolator's curve.
    loadAnimation.setInterpolator(new ElasticInterpolator(0.2d, 30.0d));
    this.startButton.startAnimation(loadAnimation);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_progress);
    LinearLayout linearLayout = findViewById(R.id.lllogomain);
    this.logoImage = findViewById(R.id.logoMain);
    // startButton must be found here because didTapButton uses it without a null check.
    this.startButton = findViewById(R.id.btnLetsStart);
    this.titleText = findViewById(R.id.tView);
    findViewById(R.id.tv1);
    findViewById(R.id.tv2);
    Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_fromright);
    this.logoImage.startAnimation(loadAnimation);
    loadAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        loadAnimation.cancel();
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    this.progressBar = findViewById(R.id.pBar);
    // Hidden on every start, so returning to the activity repeats the 200 ms reveal and starts
    // another progress thread.
    this.progressBar.setVisibility(View.INVISIBLE);
    this.titleText.setVisibility(View.INVISIBLE);
    this.progressBar.postDelayed(new Runnable() {
      @Override
      public void run() {
        ProgressActivity.this.progressBar.setVisibility(View.VISIBLE);
        ProgressActivity.this.titleText.setVisibility(View.VISIBLE);
        // The value is read on the main thread before the worker starts, so the thread sees the
        // bar's current value in this field.
        ProgressActivity.this.progress = ProgressActivity.this.progressBar.getProgress();
        new Thread(new ProgressRunnable(ProgressActivity.this)).start();
      }
    }, 200);
  }
}
