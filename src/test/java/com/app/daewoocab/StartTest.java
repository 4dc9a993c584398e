/*
 * Checks where SplashActivity leads: with no stored user it opens the introduction, with a stored
 * user it picks home or code verification by the user's active status, and with location
 * permissions refused for good it shows a toast and finishes.
 */
package com.app.daewoocab;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.daewoocab.activities.App_Base_Activity;
import com.app.daewoocab.activities.App_Introduction_Activity;
import com.app.daewoocab.activities.Code_Verify_Activity;
import com.app.daewoocab.activities.SplashActivity;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends JobTest {

    private String screenAfterSplash(String active) {
        // A null status saves no user, so the splash starts with empty preferences.
        if (active != null) {
            User user = new User();
            user.set_Cell_Number(PHONE);
            user.setactive(active);
            Utils.SAVE_USER_TO_SHAREDPREFS(app, user);
        }
        // setup takes the splash through create, start and resume, so its routing has run and
        // started the next screen by the time nextStarted reads it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        return next.getComponent().getClassName();
    }

    @Test
    public void splashWithoutUserOpensIntro() {
        assertEquals(App_Introduction_Activity.class.getName(), screenAfterSplash(null));
    }

    @Test
    public void splashRoutesSavedUserByStatus() {
        assertEquals(App_Base_Activity.class.getName(), screenAfterSplash("Active"));
        assertEquals(Code_Verify_Activity.class.getName(), screenAfterSplash("Code is not verified"));
    }

    @Test
    public void locationDeniedForGoodTellsTheUserAndCloses() {
        // Robolectric reports both permissions as denied; the test then answers the splash's own
        // request with PERMISSION_DENIED for every permission it asked, as the system dialog
        // would.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals("You need to allow access to all the permissions", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
