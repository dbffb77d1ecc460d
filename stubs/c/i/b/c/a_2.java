/*
 * Stand-in for the Play Core helper that enables a component of the app (not used from the
 * served library: see README).
 */
package c.i.b.c;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public class a_2 {
    public static void q(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
