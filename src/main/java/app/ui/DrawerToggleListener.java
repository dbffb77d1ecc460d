package app.ui;

import android.view.Gravity;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;

/**
 * The button opens the tools drawer on the right, or closes it when it is open.
 */
public final class DrawerToggleListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public DrawerToggleListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            activity.drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            activity.drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }
}
