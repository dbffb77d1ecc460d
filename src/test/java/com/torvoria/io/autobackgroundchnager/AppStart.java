package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, the way a user would on a device (not part of the test suite):
 * {@code mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * It launches the manifest's LAUNCHER activity and follows the screens it starts up to the home
 * grid: it waits for the splash, taps its start image once it shows and "Next" through the welcome
 * slides. target/start/ gets a PNG of each screen (as the user is about to tap it, and the home grid
 * when reached) and activities.txt, the activities passed in order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final long TIMEOUT_MS = 60000;
    private final File out = new File("target/start");
    private final List<String> passed = new ArrayList<>();

    @Test
    public void start() throws Exception {
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete();
        }
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        boolean saved = false;
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!(screen instanceof ListGridViewScreen)) {
            assertTrue("no further screen within " + TIMEOUT_MS + " ms after " + passed, System.currentTimeMillis() < end);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = open(next);
                saved = false;
                continue;
            }
            View tap = visibleTarget(screen, R.id.startImage, R.id.btnWelcomeNext);
            if (tap != null) {
                if (!saved) {
                    save(screen);
                    saved = true;
                }
                tap.performClick();
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        save(screen);
        Files.write(new File(out, "activities.txt").toPath(), passed, StandardCharsets.UTF_8);
        System.out.println("Started: " + String.join(" -> ", passed) + "; pictures in " + out.getAbsolutePath());
    }

    /** Starts the activity the system would start for the intent (it must be in the manifest). */
    private Activity open(Intent intent) {
        assertNotNull("not in the manifest: " + intent,
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            passed.add(type.getName());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first of the views that is shown and answers a tap, or null. */
    private static View visibleTarget(Activity screen, int... ids) {
        for (int id : ids) {
            View view = screen.findViewById(id);
            if (view != null && view.isShown() && view.hasOnClickListeners()) {
                return view;
            }
        }
        return null;
    }

    private void save(Activity screen) throws IOException {
        View decor = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        String name = String.format("%02d-%s.png", passed.size(), screen.getClass().getSimpleName());
        try (FileOutputStream file = new FileOutputStream(new File(out, name))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
