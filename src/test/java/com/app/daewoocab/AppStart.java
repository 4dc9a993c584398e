/*
 * Starts the backend on port 8765 and builds the launcher activity through its full lifecycle. It
 * grants whatever permissions that activity last asked for and feeds a granted result back to it.
 * It then waits for the activity the launcher starts, builds that one with the same intent, and
 * prints its class name and the texts on its window. The server is stopped in a finally block, so
 * it stops even when a step throws.
 */
package com.app.daewoocab;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.daewoocab.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The start (README): runs the backend stand-in, launches the launcher activity as Android would,
 *  grants the permissions it asks for as a user would, and prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(8765);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            // Null when the launcher asked for nothing; no result is delivered then, and the test
            // goes straight to waiting for the next screen.
            if (asked != null) {
                // Granting in the application's shadow first makes later permission checks agree
                // with the all-granted array passed to onRequestPermissionsResult.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            // A one-element array lets the lambda keep the intent it saw, since a lambda may only
            // capture effectively final locals.
            Intent[] next = new Intent[1];
            JobTest.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                    && next[0].getComponent() != null);
            // The started intent only names the class, so it is loaded by name and narrowed to
            // Activity for buildActivity; a class that is not an Activity throws
            // ClassCastException here.
            Class<? extends Activity> screen = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity shown = Robolectric.buildActivity(screen, next[0]).setup().get();
            System.out.println("Reached screen: " + screen.getSimpleName());
            System.out.println("It shows: " + JobTest.texts(shown.getWindow().getDecorView()));
        } finally {
            server.stop();
        }
    }
}
