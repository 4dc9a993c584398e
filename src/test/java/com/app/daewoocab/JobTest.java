package com.app.daewoocab;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.daewoocab.activities.Login_Activity;

import com.app.daewoocab.modle.Card_Info;
import com.app.daewoocab.modle.Card_info_list;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the job tests: the backend stand-in on the port the app's strings name, a device
 *  with location on and permissions granted, and ways to wait for the app's asynchronous answers. */
public abstract class JobTest {
    /**
     * PHONE carries the "92" prefix, and logIn is given PHONE.substring(2), the ten digits typed
     * after it.
     */
    protected static final String PHONE = "923001234567", PASSWORD = "secret123";
    protected BackendServer server;
    protected Application app;

    @Before
    public void startServerAndDevice() throws Exception {
        server = BackendServer.start(8765);
        app = RuntimeEnvironment.getApplication();
        // Grants are held by the application, so they are in place before any screen is launched.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known GPS fix is the device position that the map screen in PlaceSearchTest
        // opens on.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.5204);
        here.setLongitude(74.3587);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // the booking screens keep their state in Utils' static flags; each test starts without it
        Utils._IS_BACK_OR_NOT = Utils._IS_SEAT_BOOK = Utils._IS_Cards_show_or_not = false;
    }

    @After
    public void stopServer() {
        // lets ButterKnife's click guard, shared by every bound view, re-enable itself
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, as answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        // Wall-clock limit of 15 s, so a condition that never holds fails with "timed out" instead
        // of hanging. A condition already true returns without turning the looper at all.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advancing the scheduler by 100 ms lets delayed main-thread tasks run. The short
            // sleep gives background HTTP threads time to deliver answers.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The next screen the app started, after waiting for it. */
    protected Intent nextStarted() {
        // One-element array because the lambda can only capture effectively final locals.
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started screens in order.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() drives the screen through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Every text shown in the tree of this view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Pre-order, depth first. Hidden views, or views under a hidden parent, add nothing.
        // Buttons and EditTexts are TextViews, so their text counts too.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The shown text view (or button) under this view whose text is exactly this, or null. */
    protected static TextView find(View view, String text) {
        // Match is exact and case-sensitive. The first hit in pre-order wins.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }

    /** A tap, then a turn of the main looper: ButterKnife's click debounce (one static flag for
     *  every bound view) only re-enables clicks from a task it posts on the view. */
    protected static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The window of the dialog shown last, once it shows this text. */
    protected static View dialogWith(String text) {
        View[] root = new View[1];
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the latest dialog is looked at. If it has been dismissed, the wait continues
            // until another one shows.
            root[0] = d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
            return root[0] != null && find(root[0], text) != null;
        });
        return root[0];
    }

    /** Waits for the app's dialog with a button of this text, taps it and returns what the dialog showed. */
    protected static List<String> tapDialog(String button) {
        View root = dialogWith(button);
        // Texts are read before the tap, which may dismiss the dialog.
        List<String> shown = texts(root);
        tap(find(root, button));
        return shown;
    }

    /** The date or time picker this screen shows under this tag, once its dialog is up. */
    @SuppressWarnings("unchecked")
    protected static <T extends android.app.DialogFragment> T picker(Activity screen, String tag) {
        android.app.DialogFragment[] shown = new android.app.DialogFragment[1];
        // Uses the framework fragment manager, not the support one. The wait covers the dialog
        // actually showing, not just the fragment being added.
        waitFor(() -> (shown[0] = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)) != null
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing());
        return (T) shown[0];
    }

    /** What crashes on any thread while the steps run with the server's answers held back, and until
     *  the held answers have come: null if nothing does. */
    protected Throwable crashWhenAnsweredLate(Runnable steps) throws InterruptedException {
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Only the last uncaught exception is kept; a later crash overwrites an earlier one.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // The steps run while this thread holds the server's lock, which is what keeps the
            // answers back until they return.
            synchronized (server) {
                steps.run();
            }
            // Counts only calls made through this client's dispatcher. The sleep gives callbacks
            // that run after a call ends time to crash.
            waitFor(() -> Utils.getTrustedHttpClient().dispatcher().runningCallsCount() == 0);
            Thread.sleep(200);
        } finally {
            // Restored even when the steps or the wait fail, so later tests are not recorded into
            // this array.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return crash[0];
    }

    /** Booked "Now" at 11:57, 12:57 and 23:57 (in a zone whose clock reads that), the ride takes minute 2
     *  of the next hour, in 12-hour form with that hour's AM/PM and date; now books and gives the time sent. */
    protected static void assertNowAtMinute57TakesTheNextHour(Supplier<String> now) {
        int[] hours = {11, 12, 23};
        // 12-hour form with neither hour nor minute padded. Noon and midnight both read 12.
        String[] sent = {"12 : 2 PM", "1 : 2 PM", "12 : 2 AM"};
        for (int i = 0; i < hours.length; i++) {
            // The offset makes the zone's clock read hh:57:30. For example, at 10:00:00 UTC, hour
            // 11 gives 1h57m30s. The 30 s margin keeps minute 57 while now runs.
            long day = 86400000L, offset = Math.floorMod(hours[i] * 3600000L + 57 * 60000L + 30000L - System.currentTimeMillis(), day);
            // Offsets over half a day wrap to negative ones. For example, 13h57m30s becomes
            // -10h02m30s, so 23:57 falls on the previous date.
            TimeZone zone = TimeZone.getDefault(), at57 = new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "minute 57");
            // Built in the new zone one hour ahead, so for 23:57 the expected date is the next
            // day's.
            Calendar next = Calendar.getInstance(at57);
            next.add(Calendar.HOUR_OF_DAY, 1);
            TimeZone.setDefault(at57);
            try {
                assertEquals(next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "-" + next.get(Calendar.DAY_OF_MONTH)
                        + " " + sent[i], now.get());
            } finally {
                // Restores the real zone after each hour, pass or fail.
                TimeZone.setDefault(zone);
            }
        }
    }

    /** Picks the entry of this screen's options menu that has this title. */
    protected static void pickFromMenu(Activity screen, int title) {
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        // Every item whose title equals the resource text is selected, since the loop does not
        // stop at the first match.
        for (int i = 0; i < menu.size(); i++)
            if (screen.getString(title).equals(menu.getItem(i).getTitle().toString())) screen.onOptionsItemSelected(menu.getItem(i));
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Log-in screen: the phone field holds the prefix "92" as its tag, the user types the 10 digits after it. */
    protected static void logIn(String tenDigits, String password) {
        Login_Activity login = launch(Login_Activity.class, null);
        type(login, R.id.phone_no, tenDigits);
        type(login, R.id.user_password, password);
        tap(login.findViewById(R.id.login_btn));
    }

    /** Change_Password_Activity: fills the three password fields and submits; returns the toast it gave, if any. */
    protected static String submit(Activity screen, String old, String next, String confirm) {
        type(screen, R.id.old_password_change, old);
        type(screen, R.id.password_change, next);
        type(screen, R.id.confirm_password_change, confirm);
        tap(screen.findViewById(R.id.Change_Password));
        // Returns the latest toast of the whole test. That may be an older one, or null, if
        // submitting showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Saves the seeded customer and the payment list the way Login_Activity builds it for him
     *  (Cash, Wallet, his two cards with EasyPaisa after the first), this one marked default. */
    protected void loggedInWithDefault(String defaultId) {
        User user = new User();
        // The id comes from the server's seeded customer, so requests the app sends name that
        // customer.
        user.set_User_Id(server.customer(PHONE).id);
        user.set_Cell_Number(PHONE);
        user.set_User_First_Name("Ali");
        user.set_User_Last_Name("Khan");
        user.set_User_Password(PASSWORD);
        user.setEmail("ali.khan@example.com");
        user.setactive("Active");
        Utils.SAVE_USER_TO_SHAREDPREFS(app, user);
        Card_info_list list = new Card_info_list();
        // Card number and id are the same string. Only the entry equal to defaultId is marked
        // default; an unmatched id leaves none marked.
        for (String id : new String[]{"Cash", "Wallet", "4111111111111111", "EasyPaisa", "5500000000000004"}) {
            Card_Info card = new Card_Info();
            card.set_Card_Number(id);
            card.set_Card_id(id);
            card.set_Checked_Default(id.equals(defaultId));
            list.get_Cards().add(card);
        }
        Utils.SAVE_USER_CARD_TO_SHAREDPREFS(app, list);
    }
}
