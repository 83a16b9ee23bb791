/*
 * Robolectric tests that check which runtime permissions PermissionModule asks for on a set-up
 * Activity. Each test grants some permissions through the application's shadow, calls the module,
 * then reads back the last permission request the activity's shadow recorded. Missing permissions
 * must be asked for with request code 1989, and nothing at all once everything is granted.
 */
package com.ra.androidequalizer.permissions;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionModuleTest {
    /**
     * JUnit makes a new test instance per test, so every test starts with a fresh activity that
     * has no grants and no recorded request.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PermissionModule module = new PermissionModule(activity);

    /**
     * Granting on the application shadow makes the activity's permission checks see these as
     * granted.
     */
    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    private void assertAsked(String... permissions) {
        // Only the latest request is inspected; if none was made this is null and the field access
        // throws.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1989, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
    }

    @Test
    public void locationAsksOnlyForWhatIsMissing() {
        grant(ACCESS_COARSE_LOCATION);
        module.checkAndGrantPermissions();
        assertAsked(ACCESS_FINE_LOCATION);
    }

    @Test
    public void storageAsksForReadAndWrite() {
        module.checkAndGrantStoragePermissions();
        assertAsked(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void nothingIsAskedOnceAllAreGranted() {
        grant(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        module.checkAndGrantPermissions();
        module.checkAndGrantStoragePermissions();
        // A null last request proves neither call asked for anything.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void checkPermissionsNeedsBothLocationPermissions() {
        grant(ACCESS_FINE_LOCATION);
        // Fine location alone is not enough: the check passes only once coarse location is granted
        // too.
        assertFalse(module.checkPermissions());
        grant(ACCESS_COARSE_LOCATION);
        assertTrue(module.checkPermissions());
    }
}
