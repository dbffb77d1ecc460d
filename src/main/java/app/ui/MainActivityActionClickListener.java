/*
 * Click handler bound to one MainActivity. Each click passes that activity to the static
 * saveImageToFolder method, and the clicked view is ignored.
 */
package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.MainActivity;

/**
 * Delegates to MainActivity.saveImageToFolder.
 */
public class MainActivityActionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.saveImageToFolder(this.activity);
    }
}
