/*
 * Keeps the collage activity from construction so that each click can pass it to the static
 * lockImage method, which does the work.
 */
package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.MainAvtivityCollage;

/**
 * Delegates to MainAvtivityCollage.lockImage.
 */
public class CollageActionListener implements View.OnClickListener {
    public final MainAvtivityCollage activity;

    public CollageActionListener(MainAvtivityCollage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainAvtivityCollage.lockImage(this.activity);
    }
}
