/*
 * Advances a loading bar on ProgressActivity in timed steps. run() raises the activity's progress
 * counter by one, posts a UI update through the activity's handler and sleeps 50 ms, repeating
 * until the counter reaches 100. Each posted task sets the bar's value and tint. The task that
 * reads 100 reveals and animates the start button, attaches a handler that opens
 * MainAvtivityCollage, and hides the bar and title. The counter lives on the activity and is read
 * by both the loop and the posted tasks.
 */
package app.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.MainAvtivityCollage;
import com.torvoria.io.autobackgroundchnager.ProgressActivity;
import com.torvoria.io.autobackgroundchnager.R;

public class ProgressRunnable implements Runnable {
        public final ProgressActivity activity;

        public ProgressRunnable(ProgressActivity activity) {
                this.activity = activity;
        }

        @Override
        public void run()  {
                //while progress is not 100
                while(this.activity.progress<100){
                        // The loop starts from the activity's current progress, so it takes 100
                        // minus progress steps. From 0 that is 100 steps, or about 5 seconds of
                        // sleeping; from 100 or more, nothing is posted.
                        this.activity.progress++;
                        //post the UI update to the handler
                        this.activity.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                        //update UI
                                        activity.progressBar.setProgress(activity.progress);
                                        // The MULTIPLY color filter with progressbar_color is set
                                        // again on every update.
                                        activity.progressBar.getProgressDrawable().setColorFilter(androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.progressbar_color), PorterDuff.Mode.MULTIPLY);

                                        //show button if progress is ending
                                        if (activity.progress == 100) {
                                                activity.startButton.setVisibility(View.VISIBLE);
                                                activity.didTapButton(activity.startButton);
                                                activity.startButton.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                                //launch next activity
                                                                Intent intent = new Intent(activity, MainAvtivityCollage.class);
                                                                // Every tap starts a new MainAvtivityCollage; this
                                                                // activity is not finished.
                                                                activity.startActivity(intent);
                                                        }
                                                });
                                                activity.progressBar.setVisibility(View.GONE);
                                                activity.titleText.setVisibility(View.GONE);
                                        }
                                }
                        });

                        //sleep for a while to delay loading
                        try {
                                Thread.sleep(50);
                        } catch (InterruptedException e) {
                                // An interrupt is only printed, and the loop keeps counting to
                                // 100.
                                e.printStackTrace();
                        }
                }
        }
}
