package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    public static class Screen extends BaseActivity {
        String permission;
        Boolean granted;

        @Override
        public void onPermissionResult(boolean granted, String permission) {
            this.granted = granted;
            this.permission = permission;
        }
    }

    @Test
    public void deniedPermissionIsRequestedOnceWithCode52() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertFalse(screen.checkOrRequestPermission(Manifest.permission.CAMERA));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(52, request.requestCode);
        assertEquals(1, request.requestedPermissions.length);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    }

    @Test
    public void grantedPermissionIsNotRequested() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(screen.checkOrRequestPermission(Manifest.permission.CAMERA));
        assertEquals(null, shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void resultReportsOnlyTheFirstEntryOfCode52() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(null, screen.granted);
        screen.onRequestPermissionsResult(52,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.INTERNET},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(screen.granted);
        assertEquals(Manifest.permission.CAMERA, screen.permission);
    }
}
