/*
 * Robolectric tests of the launch flow that starts at the splash. One test accepts the privacy
 * dialog, denies storage and expects the health screen, then the main screen. The other refuses
 * the dialog twice and expects the process to exit.
 */
package com.cyretro.api;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.landeno.jx2048.MainActivity;
import com.landeno.jx2048.Phone;
import com.landeno.jx2048.R;
import com.landeno.privacyview.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchAsksForTheMissingPermissionAndGoesOnToTheMainScreenWhenDenied() throws Exception {
        // With only this permission granted, the one the splash asks for after the dialog must be
        // WRITE_EXTERNAL_STORAGE alone.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DuckAdsSplashActivity splash = (DuckAdsSplashActivity) Phone.launch();
        // While it runs, the splash must consume Back and Home, returning true from onKeyDown.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));

        Phone.tap(Phone.dialog(), R.id.btn_enter);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The denial goes straight to the activity, and the flow must still go on.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(Phone.waitFor(DuckHealthActivity.class));
        // The splash finishes once it hands off to the health screen.
        assertTrue(splash.isFinishing());
        assertTrue(Phone.waitFor(MainActivity.class));
        assertEquals("广告\n×\n隐私\n", Phone.texts(Phone.top.findViewById(android.R.id.content)));

        // Launched again in the same process, the splash goes on again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Phone.top = Robolectric.buildActivity(DuckAdsSplashActivity.class).setup().get();
        assertTrue(Phone.waitFor(DuckHealthActivity.class));
    }

    @Test
    public void refusingBothDialogsClosesEveryActivityAndExits() throws Exception {
        DuckAdsSplashActivity splash = (DuckAdsSplashActivity) Phone.launch();
        Phone.tap(Phone.dialog(), R.id.btn_exit);
        // System.exit would end the test JVM, so this manager turns it into a SecurityException
        // that carries the status. checkPermission is left empty so that no other check refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, () -> Phone.tap(Phone.dialog(), R.id.btn_exit));
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Cleared in finally so a failed assertion does not leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
        assertTrue(splash.isFinishing());
        // Refusing must leave the sp_privacy consent flag reading false.
        assertEquals(false, SPUtil.get(app, "sp_privacy", false));
    }
}
