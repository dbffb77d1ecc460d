/*
 * Click handler that holds one MainActivity and passes it to the static lockImage method on every
 * click, ignoring the clicked view.
 */
package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.MainActivity;

/**
 * Delegates to MainActivity.lockImage.
 */
public class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.lockImage(this.activity);
    }
}
