/*
 * Counts activity lifecycle events for the whole app in static fields: each created, resumed,
 * stopped and destroyed callback adds one to its counter, while the started, paused and save-state
 * callbacks do nothing.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityCounter implements Application.ActivityLifecycleCallbacks {
    public static int resumedCount;
    public static int stoppedCount;
    public static int createdCount;
    public static int destroyedCount;

    /**
     * The counters are static, so constructing any new instance resets the counts seen by every
     * reader, including those an earlier instance was adding to.
     */
    public ActivityCounter() {
        resumedCount = 0;
        stoppedCount = 0;
        createdCount = 0;
        destroyedCount = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        createdCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        destroyedCount++;
    }
}
