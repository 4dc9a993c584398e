/*
 * Drives the rides screens end to end under Robolectric against the BackendServer held in the
 * inherited server field. Each test stores a customer with login, edits the bookings that
 * server.bookings(PHONE) returns, opens home and picks a rides list with openRides, then presses
 * row buttons and checks toasts, dialogs, started intents and the booking fields read back through
 * booking. Seeded booking 1001 starts as a past ride with a driver and 1002 as an upcoming one,
 * and the row counts below rely on that.
 */
package com.app.daewoocab;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.daewoocab.activities.App_Base_Activity;
import com.app.daewoocab.activities.FeedBack_Activity;
import com.app.daewoocab.activities.Issue_Activity;
import com.app.daewoocab.activities.Track_Activity;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.BackendServer.Booking;
import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-17: the upcoming and past rides lists and what their rows lead to (cancel, track,
 *  receipt, rating and issue report), then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RidesTest extends JobTest {

    // ------------------------------------------------------------------ jobs

    @Test
    public void upcomingRideWithoutDriverIsCancelled() {
        login("ali.khan@example.com");
        // Makes 1001 a second upcoming ride with no driver, so the list holds two rows and row 0
        // is 1001, the one that shows Cancel.
        waitingForDriver("1001");
        ListView list = openRides(R.string.menu_upcoming_rides, 2);
        assertTrue(texts(row(list, 0)).contains("Liberty Market Gulberg Lahore"));

        press(row(list, 0), R.id.cancel_ride);
        assertTrue(texts(dialogWith("Are you sure you want to cancel this ride?")).contains("Alert"));
        tapDialog("Yes");

        // The list goes from 2 rows to 1 once the cancelled ride leaves the adapter; waiting on
        // the count keeps the test free of network timing.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("cancelled", booking("1001").status);
        assertEquals("upcoming", booking("1002").status);
        assertEquals("Your ride has been cancelled.", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(list, 0)).contains("Lahore Fort"));
    }

    @Test
    public void pastRidesPullToRefreshShowsNewPastRide() {
        login("ali.khan@example.com");
        // With 1001 also upcoming, neither seeded booking is past, so the list opens with 0 rows.
        booking("1001").status = "upcoming"; // no past rides yet
        ListView list = openRides(R.string.menu_past_rides, 0);
        // The list's parent is the refresh layout that pullDown drags, so the empty-state text is
        // looked up one level higher.
        View noRides = ((View) list.getParent().getParent()).findViewById(R.id.txtNoData);
        assertTrue(texts(noRides).contains(app.getString(R.string.no_rides)));

        // This change on the server reaches the list only through the pull below, which the count
        // of 1 then confirms.
        booking("1002").status = "completed";
        pullDown((View) list.getParent());

        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(texts(row(list, 0)).contains("Lahore Fort"));
        assertTrue(texts(row(list, 0)).contains("1,200 Rs."));
        assertFalse(noRides.isShown());
    }

    @Test
    public void trackShowsTheCabWhereTheServerSaysItIs() {
        login("ali.khan@example.com");
        relocateDevice(24.8607, 67.0011); // Karachi, away from the cab in Lahore
        ListView list = openRides(R.string.menu_upcoming_rides, 1);
        press(row(list, 0), R.id.tracking_ride);

        Intent track = nextStarted();
        assertEquals(Track_Activity.class.getName(), track.getComponent().getClassName());
        // Track_Activity keeps its map in a static field, so clearing it stops the wait below from
        // passing on a map left from an earlier test.
        Track_Activity._Map_Google = null;
        launch(Track_Activity.class, track);

        // The map and the cab's marker both arrive after launch, so the wait needs both before
        // marker 0 is read.
        waitFor(() -> Track_Activity._Map_Google != null && !markers().isEmpty());
        Marker cab = markers().get(0);
        assertEquals("LEA-1234", cab.getTitle());
        // The marker must sit at the server's position for the cab in Lahore, not at the device's
        // Karachi fix, so plotting the device would fail here.
        assertEquals(31.5204, cab.getPosition().latitude, 1e-9);
        assertEquals(74.3587, cab.getPosition().longitude, 1e-9);
    }

    @Test
    public void receiptIsRequestedWithoutCancellingTheRide() {
        login("ali.khan@example.com");
        ListView list = openRides(R.string.menu_upcoming_rides, 1);
        press(row(list, 0), R.id.btnGetReceipt);

        // The receipt reply comes later, so the toast is waited for; receipts counts requests seen
        // by the server, 1 after one press, while status stays upcoming.
        waitFor(() -> "Receipt has been sent to your email address.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, booking("1002").receipts);
        assertEquals("upcoming", booking("1002").status);
    }

    @Test
    public void highRatingIsStoredAndHomeOpens() {
        login("ali.khan@example.com");
        FeedBack_Activity feedback = feedbackFromPastRow();
        rate(feedback, R.id.star_d_five, R.id.star_a_five, "great");

        assertTrue(tapDialog("OK").contains("Thank you for your feedback."));
        assertEquals(App_Base_Activity.class.getName(), nextStarted().getComponent().getClassName());
        Booking b = booking("1001");
        assertEquals(5, b.driverRate);
        assertEquals(5, b.appRate);
        assertTrue(b.comment.contains("great"));
        assertTrue(b.issues.isEmpty());
    }

    @Test
    public void lowRatingReportsAnIssue() {
        login("ali.khan@example.com");
        FeedBack_Activity feedback = feedbackFromPastRow();
        // A driver rating of 2 is 3 or less, so submit leads to the issue screen instead of the
        // thank-you dialog.
        rate(feedback, R.id.star_d_secnod, R.id.star_a_five, "late");

        Intent report = nextStarted();
        assertEquals(Issue_Activity.class.getName(), report.getComponent().getClassName());
        // The issue screen gets the phone, ride and both ratings already chosen, which is how the
        // driverRate 2 and appRate 5 checked below reach the server.
        assertEquals(PHONE, report.getStringExtra("cell_no"));
        assertEquals("1001", report.getStringExtra("ride_id"));
        assertEquals(2, report.getIntExtra("driver_star", -1));
        assertEquals(5, report.getIntExtra("app_star", -1));
        assertTrue(feedback.isFinishing());

        Issue_Activity issue = launch(Issue_Activity.class, report);
        // The four-star tap gives the rideRate of 4 checked below; the next two taps mark the two
        // issues stored as arrival_time and car_quality.
        tap(issue.findViewById(R.id.star_d_four_ll));
        tap(issue.findViewById(R.id.arrival_time_ll));
        tap(issue.findViewById(R.id.car_img));
        ((EditText) issue.findViewById(R.id.feed_ET_ll)).setText("rude");
        tap(issue.findViewById(R.id.submit_ll));

        assertTrue(tapDialog("OK").contains("Thank you for your feedback."));
        assertEquals(App_Base_Activity.class.getName(), nextStarted().getComponent().getClassName());
        Booking b = booking("1001");
        assertEquals(Arrays.asList("arrival_time", "car_quality"), b.issues);
        assertEquals(2, b.driverRate);
        assertEquals(5, b.appRate);
        assertEquals(4, b.rideRate);
        // The stored comment holds both texts, late from the feedback screen and rude from the
        // issue screen.
        assertTrue(b.comment.contains("late") && b.comment.contains("rude"));
    }

    // ------------------------------------------------------------------ rules

    /** A driver or app rating of 3 or less goes to the issue screen; 4 and 4 is sent as it is. */
    @Test
    public void feedbackSendsRatingsOfThreeOrLessToIssueScreen() {
        login("ali.khan@example.com");
        // In each pair one rating is exactly 3 (driver 3 with app 5, then driver 5 with app 3), so
        // either rating alone at 3 is enough to leave for the issue screen.
        int[][] lowCases = {{R.id.star_d_third, R.id.star_a_five}, {R.id.star_d_five, R.id.star_a_third}};
        for (int[] stars : lowCases) {
            rate(feedbackFor("1001"), stars[0], stars[1], "");
            assertEquals(Issue_Activity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // Leaving for the issue screen sends nothing, so driverRate of 1001 is still 0 after both
        // tries.
        assertEquals(0, booking("1001").driverRate);

        // Four and four is sent at once; the dialog is only found, not tapped, which is why no
        // screen has started yet, unlike after OK in the tests above.
        rate(feedbackFor("1001"), R.id.star_d_four, R.id.star_a_four, "");
        dialogWith("Thank you for your feedback.");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(4, booking("1001").driverRate);
        assertEquals(4, booking("1001").appRate);
    }

    /** Upcoming rows offer Cancel while no driver is assigned and Track once one is; past rows
     *  offer Rate only. */
    @Test
    public void rideRowsOfferCancelTrackOrRateByDriverAndTab() {
        login("ali.khan@example.com");
        View past = row(openRides(R.string.menu_past_rides, 1), 0); // 1001 with its driver
        assertEquals(Arrays.asList(false, false, true), actions(past));
        assertTrue(texts(past).contains("N/A"));

        waitingForDriver("1001");
        ListView upcoming = openRides(R.string.menu_upcoming_rides, 2);
        // After waitingForDriver, row 0 is 1001 without a driver (Cancel only) and row 1 is 1002
        // with its driver (Track only).
        assertEquals(Arrays.asList(true, false, false), actions(row(upcoming, 0)));
        assertEquals(Arrays.asList(false, true, false), actions(row(upcoming, 1)));
    }

    /** Without a stored email the receipt is refused on the phone and nothing is sent. */
    @Test
    public void receiptNeedsAStoredEmail() {
        // An empty email is stored, which the app treats as no email.
        login("");
        ListView list = openRides(R.string.menu_upcoming_rides, 1);
        Dispatcher calls = Utils.getTrustedHttpClient().dispatcher();
        // Waits for the list's own request to end, so the count after the press holds only what
        // the press started.
        waitFor(() -> calls.runningCallsCount() == 0);

        press(row(list, 0), R.id.btnGetReceipt);

        assertEquals("Please provide the email address in the Settings Screen.", ShadowToast.getTextOfLatestToast());
        // Running and queued calls are summed, so a request still waiting in the queue also fails
        // the test.
        assertEquals(0, calls.runningCallsCount() + calls.queuedCallsCount());
        assertEquals(0, booking("1002").receipts);
    }

    /** Leaving a rides list before its reply arrives crashes nothing: not the reply, not the
     *  no-reply check 70 s on. */
    @Test
    public void ridesListsCanBeLeftBeforeTheirReply() throws Exception {
        login("ali.khan@example.com");
        Dispatcher calls = Utils.getTrustedHttpClient().dispatcher();
        for (int title : new int[]{R.string.menu_upcoming_rides, R.string.menu_past_rides}) {
            App_Base_Activity home = launch(App_Base_Activity.class, new Intent(app, App_Base_Activity.class));
            // Lets home's own requests finish first, so the only request left open inside the
            // block is the rides list's.
            waitFor(() -> calls.runningCallsCount() == 0);
            assertNull(crashWhenAnsweredLate(() -> { // the server answers nothing until the user has left
                pickFromMenu(home, title);
                waitFor(() -> home.findViewById(R.id.UpComingRide_ListView) != null);
                // Choosing Settings replaces the rides list, which the wait for a null ListView
                // confirms before any late reply arrives.
                pickFromMenu(home, R.string.menu_settings);
                waitFor(() -> home.findViewById(R.id.UpComingRide_ListView) == null);
                // Runs the main looper 70 s ahead so the no-reply check, due after the user left,
                // fires inside the block.
                ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
            }));
        }
    }

    /** A pull to refresh that fails stops its spinner, so the user can pull again once the server is back. */
    @Test
    public void failedPullToRefreshCanBePulledAgain() throws Exception {
        login("ali.khan@example.com");
        for (int title : new int[]{R.string.menu_upcoming_rides, R.string.menu_past_rides}) {
            ListView list = openRides(title, 1);
            // With the server stopped the pull fails; the toast reset next means the wait can only
            // match a toast this pull caused.
            server.stop();
            ShadowToast.reset();
            pullDown((View) list.getParent());
            waitForToast(app.getString(R.string.no_response_from_server_again));

            // A fresh server on the same port replaces the stopped one in the inherited field, so
            // the second pull and booking() use it.
            server = BackendServer.start(8765);
            // A successful refresh installs a new adapter, so an identity change shows the second
            // pull went through even though the row count stays at 1.
            Object shown = list.getAdapter();
            pullDown((View) list.getParent());
            waitFor(() -> list.getAdapter() != shown);
        }
    }

    /** With no stored user the rides lists ask the server, which answers that there is no such customer. */
    @Test
    public void ridesListsWithoutAStoredUserShowTheServersAnswer() {
        // No login is done here, so no user is stored and the list request is answered with the
        // server's error.
        for (int title : new int[]{R.string.menu_upcoming_rides, R.string.menu_past_rides}) {
            App_Base_Activity home = launch(App_Base_Activity.class, new Intent(app, App_Base_Activity.class));
            // Reset each round, so the second list cannot pass on the first list's toast.
            ShadowToast.reset();
            pickFromMenu(home, title);
            waitForToast("Customer not found");
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Saves the verified customer as Login_Activity does after a successful log-in. */
    private void login(String email) {
        User user = new User();
        // Uses the id the server gave PHONE's customer, so the app's requests name an existing
        // customer.
        user.set_User_Id(server.customer(PHONE).id);
        user.set_User_First_Name("Ali");
        user.set_User_Last_Name("Khan");
        user.set_Cell_Number(PHONE);
        user.setEmail(email);
        user.set_User_Password(PASSWORD);
        // Active is the status that SplashActivity routes to home in StartTest.
        user.setactive("Active");
        Utils.SAVE_USER_TO_SHAREDPREFS(app, user);
    }

    private Booking booking(String id) {
        // Searches only PHONE's bookings; an unknown id fails the test at once instead of
        // returning null.
        for (Booking b : server.bookings(PHONE)) if (b.id.equals(id)) return b;
        throw new AssertionError("no booking " + id);
    }

    /** Turns a seeded booking into an upcoming one that no driver has taken yet. */
    private void waitingForDriver(String id) {
        Booking b = booking(id);
        b.status = "upcoming";
        // Clearing all three driver fields is what turns the row's Track action into Cancel, as
        // rideRowsOfferCancelTrackOrRateByDriverAndTab checks.
        b.driverName = b.driverPhone = b.cabReg = null;
    }

    /** Opens home, picks the rides list from its menu and waits for the rows. */
    private ListView openRides(int menuTitle, int rows) {
        App_Base_Activity home = launch(App_Base_Activity.class, new Intent(app, App_Base_Activity.class));
        pickFromMenu(home, menuTitle);
        // The list view is added only after the menu pick, so it is waited for before being read.
        waitFor(() -> home.findViewById(R.id.UpComingRide_ListView) != null);
        ListView list = home.findViewById(R.id.UpComingRide_ListView);
        // Then waits for exactly rows items and, unless rows is 0, for at least one laid-out child
        // so row() has a view to return.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && (rows == 0 || list.getChildCount() > 0));
        return list;
    }

    /** The row at this position, scrolled into view as a user would. */
    private static View row(ListView list, int pos) {
        list.setSelection(pos);
        waitFor(() -> pos >= list.getFirstVisiblePosition() && pos <= list.getLastVisiblePosition());
        // Children are counted from the first visible row, so with rows 3 to 8 on screen position
        // 5 is child 2.
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /** Drags a finger down the refresh layout, as a user pulls the list. */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at y 20, moves to 120 and 320, up at 320: a 300 px drag, 50 ms per step, which must
        // exceed the layout's 64 dp trigger to refresh.
        float[] ys = {20, 120, 320, 320};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 50 * i, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            // Returns the event to MotionEvent's pool once the layout has handled it.
            e.recycle();
        }
    }

    /** Visibility of the row's Cancel, Track and Rate actions. */
    private static List<Boolean> actions(View row) {
        // The order Cancel, Track, Rate matches the expected lists in the tests.
        return Arrays.asList(row.findViewById(R.id.cancel_ride).isShown(),
                row.findViewById(R.id.tracking_ride).isShown(), row.findViewById(R.id.rate_app).isShown());
    }

    private FeedBack_Activity feedbackFromPastRow() {
        ListView list = openRides(R.string.menu_past_rides, 1);
        press(row(list, 0), R.id.rate_app);
        Intent next = nextStarted();
        // Confirms the Rate button opened feedback before launching that intent, so its extras
        // come from the row.
        assertEquals(FeedBack_Activity.class.getName(), next.getComponent().getClassName());
        return launch(FeedBack_Activity.class, next);
    }

    private FeedBack_Activity feedbackFor(String rideId) {
        // Carries only ride_id, unlike the intent from a list row.
        return launch(FeedBack_Activity.class, new Intent(app, FeedBack_Activity.class).putExtra("ride_id", rideId));
    }

    /** Taps a driver star and an app star, types the comment and submits. */
    private static void rate(Activity feedback, int driverStar, int appStar, String comment) {
        tap(feedback.findViewById(driverStar));
        tap(feedback.findViewById(appStar));
        ((EditText) feedback.findViewById(R.id.feed_ET)).setText(comment);
        tap(feedback.findViewById(R.id.submit));
    }

    /** A tap on a row's action, which the user can only make while it is shown. */
    private static void press(View row, int action) {
        View view = row.findViewById(action);
        // A hidden button still accepts performClick, so visibility is checked first to press only
        // what a user could reach.
        assertTrue(view.isShown());
        view.performClick();
    }

    private void relocateDevice(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Sets the GPS last known location through Robolectric's LocationManager shadow, which is
        // where the app can read the device's position.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static List<Marker> markers() {
        // GoogleMap has no getter for its markers, so the private markers list is read by
        // reflection.
        return ReflectionHelpers.getField(Track_Activity._Map_Google, "markers");
    }
}
