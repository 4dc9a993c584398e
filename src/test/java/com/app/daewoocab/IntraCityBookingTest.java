/*
 * Drives the intra-city tab of home through place choice, fare, Detail_Activity and payment. The
 * test answers the place search screen by hand with a result intent and checks the bookings the
 * server records for PHONE. The helpers build on each other: openHome finds the tab, choose feeds
 * a place back, and routeChosen sets two fixed places. fare then taps Now once the route's dialog
 * has closed, and bookingScreen launches Detail_Activity with the intent that comes out. booked
 * waits for the count of bookings to pass the number before the confirm and returns the newest.
 * Promo codes, Later's pickers, failed routes, distance padding and the recent-place list are
 * checked against fixed server answers.
 */
package com.app.daewoocab;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.daewoocab.activities.App_Base_Activity;
import com.app.daewoocab.activities.Credit_Card_List;
import com.app.daewoocab.activities.Detail_Activity;
import com.app.daewoocab.activities.Location_Detail_Activity;
import com.app.daewoocab.activities.Location_From_Search_Activity;
import com.app.daewoocab.fragments.InterCityFragment;
import com.app.daewoocab.modle.History;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 (pick-up / drop-off note), 9 (book an intra-city ride and pay by the default method) and 10 (promo code
 *  on Detail_Activity), and the rules they rest on. The intra-city tab is the class InterCityFragment. */
@RunWith(RobolectricTestRunner.class)
public class IntraCityBookingTest extends JobTest {
    /**
     * All three are set by openHome. tab serves the id-based tap, and fragment is called directly
     * for onDateSet, onTimeSet and SavePickUpLocation.
     */
    private App_Base_Activity home;
    private InterCityFragment fragment;
    private View tab;

    /** Home with the intra-city tab (tab 0 of Main_Dashboard_Fragment). */
    private void openHome() {
        // No tab is selected; the fragment is looked up among the dashboard's child fragments as
        // first shown.
        home = launch(App_Base_Activity.class, new Intent(app, App_Base_Activity.class));
        Fragment dashboard = home.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : dashboard.getChildFragmentManager().getFragments())
            if (f instanceof InterCityFragment) tab = (fragment = (InterCityFragment) f).getView();
    }

    /**
     * Overloads the inherited tap with a view id looked up inside the tab.
     */
    private void tap(int id) {
        tab.findViewById(id).performClick();
    }

    /** Taps the place row and answers as the search screen would. */
    private void choose(int row, String address, String placeId) {
        tap(row);
        // The row starts the search screen for a result; the result is then delivered to home with
        // the address and place id extras.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(Location_From_Search_Activity.class.getName(), search.getComponent().getClassName());
        shadowOf(home).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("address", address).putExtra("locationID", placeId));
    }

    /** Waits for the route the two places give, taps Now and returns the Detail_Activity the fare opens. */
    private Intent fare() {
        // Now is tapped only once the route's wait dialog has closed, so the fare uses the route
        // for the current two places.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(R.id.now_button);
        Intent detail = nextStarted();
        assertEquals(Detail_Activity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    private Detail_Activity bookingScreen(String defaultId) {
        // The default is saved before the route is chosen and the booking screen opens.
        loggedInWithDefault(defaultId);
        return bookingScreen();
    }

    /** Home, with Lahore Fort to Emporium Mall chosen. */
    private void routeChosen() {
        openHome();
        choose(R.id.PickUpRl, "Lahore Fort", "plc_lahore_fort");
        choose(R.id.drop_Off_RL, "Emporium Mall Johar Town Lahore", "plc_emporium_mall");
    }

    private Detail_Activity bookingScreen() {
        routeChosen();
        return launch(Detail_Activity.class, fare());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The newest booking of the customer, after waiting for it to reach the server. */
    private BackendServer.Booking booked(int before) {
        // Bookings reach the server asynchronously, so the count is polled. E.g. booked(2) waits
        // for a third booking and returns it.
        waitFor(() -> server.bookings(PHONE).size() > before);
        List<BackendServer.Booking> all = server.bookings(PHONE);
        return all.get(all.size() - 1);
    }

    private String string(int id) {
        return app.getString(id);
    }

    private void applyCode(Detail_Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.edcode)).setText(code);
        screen.findViewById(R.id.apply_btn).performClick();
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void pickUpNoteIsReturnedOfferedAgainAndSentWithTheRide() {
        loggedInWithDefault("Cash");
        openHome();
        choose(R.id.PickUpRl, "Lahore Fort", "plc_lahore_fort");
        // With a pick-up chosen, PickUp_Details opens the note screen for that address.
        tap(R.id.PickUp_Details);
        Intent first = shadowOf(home).getNextStartedActivity();
        Location_Detail_Activity note = launch(Location_Detail_Activity.class, first);
        assertTrue(texts(note.getWindow().getDecorView()).containsAll(List.of("Pick up Detail", "Lahore Fort")));
        ((EditText) note.findViewById(R.id.detail_ET)).setText("Gate 2, near the museum");
        note.findViewById(R.id.save).performClick();
        assertTrue(note.isFinishing());
        // The note screen's own result code and intent are handed to home as Android would after
        // it finishes.
        shadowOf(home).receiveResult(first, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        tap(R.id.PickUp_Details);
        Intent again = shadowOf(home).getNextStartedActivity();
        // Reopening sends the saved note back as "details", so the user sees it again.
        assertEquals("Gate 2, near the museum", again.getStringExtra("details"));
        // A cancelled note screen leaves the saved note as it was.
        shadowOf(home).receiveResult(again, Activity.RESULT_CANCELED, null);
        // and it goes with the ride to Detail_Activity
        choose(R.id.drop_Off_RL, "Emporium Mall Johar Town Lahore", "plc_emporium_mall");
        // fare() returns the Detail_Activity intent, whose pickUp_Area carries the note.
        assertEquals("Gate 2, near the museum", fare().getStringExtra("pickUp_Area"));
        // opened with no note and no place given, it shows no "null"
        note = launch(Location_Detail_Activity.class, new Intent(app, Location_Detail_Activity.class));
        assertFalse(texts(note.getWindow().getDecorView()).contains("null"));
    }

    @Test
    public void bookAnIntraCityRideAndPayWithTheDefaultCard() {
        Detail_Activity detail = bookingScreen("4111111111111111");
        // 14.2 km by the route at Lahore's 25 a km
        assertEquals("355", text(detail, R.id.total_fare_full));
        assertEquals("Lahore Fort", text(detail, R.id.pickup_place));
        // Choosing a place also puts it first in the saved pick-up history.
        assertEquals("Lahore Fort", Utils.GET_USER_SEARCH_FROM_SHARED_PREFS(app).get_PickUp_History().get(0).get_Address());
        detail.findViewById(R.id.confirm).performClick();
        // Two bookings existed for PHONE before this confirm.
        BackendServer.Booking booking = booked(2);
        // The card prompt's defalt button pays by the saved card; then the confirmation with the
        // booking id appears.
        find(dialogWith(string(R.string.card_register) + " 4111111111111111 " + string(R.string.card_register2)),
                string(R.string.defalt)).performClick();
        dialogWith(string(R.string.Conirmation_booking_msg) + " " + booking.id + ".");
        assertEquals(2, booking.paymentMethod);
        assertEquals("4111111111111111", booking.cardId);
        assertEquals(355.0, booking.fare, 0);
        assertEquals("Lahore", booking.city);
    }

    @Test
    public void promoCodeLowersTheFareOncePerScreen() {
        Detail_Activity detail = bookingScreen("Cash");
        applyCode(detail, "SAVE10");
        // The code lowers 355 to 320, shown after the success text.
        dialogWith(string(R.string.success) + " 320.");
        assertEquals("320", text(detail, R.id.total_fare_full));
        applyCode(detail, "WELCOME20");
        // A second code on the same screen is refused with the already toast, and 320 stays.
        assertEquals(string(R.string.already), ShadowToast.getTextOfLatestToast());
        assertEquals("320", text(detail, R.id.total_fare_full));
        detail.findViewById(R.id.confirm).performClick();
        BackendServer.Booking booking = booked(2);
        assertEquals(320.0, booking.fare, 0);
        // The booking carries promo id "1" and the fare before the promo in no_promo_fare.
        assertEquals("1", booking.promoId);
        assertEquals("355", booking.params.get("no_promo_fare"));
    }

    @Test
    public void laterBooksTheRideForThePickedDateAndTime() {
        loggedInWithDefault("Cash");
        routeChosen();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        TimeZone zone = TimeZone.getDefault();
        // Gives the hours from the current UTC hour to 14:00 UTC, from 0 to 23. Mapped into
        // -11..12 and used as the zone offset, it makes the local hour 14. E.g. at 09:xx UTC,
        // (38-9)%24 = 5 gives +5 h; at 20:xx UTC, 18 becomes -6 h.
        int hoursToAfternoon = (38 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24;
        TimeZone.setDefault(new SimpleTimeZone((hoursToAfternoon > 12 ? hoursToAfternoon - 24 : hoursToAfternoon) * 3600000, "afternoon"));
        try {
            tap(R.id.later_button);
            fragment.onDateSet(picker(home, "Datepickerdialog"), 2031, 2, 10);
            // Opened by setting the date; its hours view is read from the picker dialog.
            TextView hours = picker(home, "Timepickerdialog").getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.hours);
            // The picker must open at the local hour in 24-hour form; at 14 a 12-hour display
            // would show 2 and fail.
            assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Integer.parseInt(hours.getText().toString()));
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
        // Setting the time opens Detail_Activity directly, with no Next tap.
        fragment.onTimeSet(null, 14, 5);
        Detail_Activity detail = launch(Detail_Activity.class, nextStarted());
        detail.findViewById(R.id.confirm).performClick();
        // Month 2 is zero-based March; 14:05 is stored with seconds.
        assertEquals("2031-03-10 14:05:00", booked(2).pickupTime);
    }

    // ------------------------------------------------------------------ the rules

    /** Now at minute 57 takes minute 2 of the next hour, in 12-hour form with that hour's AM/PM and date. */
    @Test
    public void nowAtMinute57TakesTheNextHour() {
        loggedInWithDefault("Cash");
        routeChosen();
        // The shared check reads the dateAndtime extra from the intent that Now opens.
        assertNowAtMinute57TakesTheNextHour(() -> fare().getStringExtra("dateAndtime"));
    }

    /** A new place whose route fails is not fared on the old route; a route request that fails closes the wait dialog. */
    @Test
    public void aFailedRouteNeitherFaresTheOldRouteNorKeepsTheDialog() {
        loggedInWithDefault("Cash");
        routeChosen();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // a pick-up the directions service has no route for
        choose(R.id.PickUpRl, "Shalimar Gardens Lahore", "plc_shalimar_gardens");
        // After this pick-up's failed route, Now must not fare the previous route, so nothing is
        // started.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(R.id.now_button);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        // the server out of reach
        server.stop();
        choose(R.id.drop_Off_RL, "Lahore Railway Station", "plc_lahore_railway");
        waitForToast("Unable to get direction. Please try again.");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void stepsOutOfOrderOrEmptyAreRefused() {
        loggedInWithDefault("Cash");
        openHome();
        // With no places chosen, Now, the drop-off row and the drop-off note are each refused with
        // a toast.
        tap(R.id.now_button);
        assertEquals("Please select pick up location", ShadowToast.getTextOfLatestToast());
        tap(R.id.drop_Off_RL);
        tap(R.id.Drop_Off_Details);
        assertEquals(string(R.string.enter_pickup_location), ShadowToast.getTextOfLatestToast());
        // Confirms that none of the refused taps started an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        choose(R.id.PickUpRl, "Lahore Fort", "plc_lahore_fort");
        tap(R.id.now_button);
        assertEquals("Please select drop off location", ShadowToast.getTextOfLatestToast());
        tap(R.id.Drop_Off_Details);
        Location_Detail_Activity note = launch(Location_Detail_Activity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(texts(note.getWindow().getDecorView()).contains("Drop off Detail"));
        // Saving an empty note gives the enter_details toast and leaves the screen open.
        note.findViewById(R.id.save).performClick();
        assertEquals(string(R.string.enter_details), ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());
    }

    @Test
    public void shortRoutesArePaddedBeforeTheFare() {
        loggedInWithDefault("Cash");
        openHome();
        // 512 m apart: under 1 km adds 2 km
        choose(R.id.PickUpRl, "Lahore Fort", "plc_lahore_fort");
        choose(R.id.drop_Off_RL, "Badshahi Mosque Lahore", "plc_badshahi_mosque");
        // Each new drop-off routes again, so fare() waits for that dialog and returns a fresh
        // intent: 0.512 + 2 = 2.512.
        assertEquals("2.512", fare().getStringExtra("Actual_Distance"));
        // 2.3 km apart: under 10 km adds 1 km
        choose(R.id.drop_Off_RL, "Lahore Railway Station", "plc_lahore_railway");
        // 2.3 + 1 = 3.3.
        assertEquals("3.3", fare().getStringExtra("Actual_Distance"));
    }

    @Test
    public void recentPlacesKeepTheFiveNewestWithoutRepeats() {
        loggedInWithDefault("Cash");
        openHome();
        // After a to f, the list holds f e d c b, newest first, and a is dropped. Saving c again
        // moves it to the front instead of adding a second copy: c f e d b.
        for (String place : new String[]{"a", "b", "c", "d", "e", "f", "c"}) fragment.SavePickUpLocation("Place " + place, place);
        StringBuilder ids = new StringBuilder();
        for (History h : Utils.GET_USER_SEARCH_FROM_SHARED_PREFS(app).get_PickUp_History()) ids.append(h.getId());
        assertEquals("cfedb", ids.toString());
    }

    @Test
    public void paymentFollowsTheSavedDefault() {
        // Cash: the booking is confirmed and nothing is paid on the server
        Detail_Activity detail = bookingScreen("Cash");
        detail.findViewById(R.id.confirm).performClick();
        BackendServer.Booking booking = booked(2);
        dialogWith(string(R.string.Conirmation_booking_msg) + " " + booking.id + ".");
        assertEquals(1, booking.paymentMethod);
        // Wallet: paid at once with method 4
        detail = bookingScreen("Wallet");
        detail.findViewById(R.id.confirm).performClick();
        BackendServer.Booking wallet = booked(3);
        dialogWith(string(R.string.Conirmation_booking_msg) + " " + wallet.id + ".");
        assertEquals(4, wallet.paymentMethod);
        // EasyPaisa: the user confirms, method 3
        detail = bookingScreen("EasyPaisa");
        detail.findViewById(R.id.confirm).performClick();
        BackendServer.Booking easyPaisa = booked(4);
        find(dialogWith(string(R.string.easypaisa_payment) + " " + PHONE), string(R.string.confir)).performClick();
        dialogWith(string(R.string.Conirmation_booking_msg) + " " + easyPaisa.id + ".");
        assertEquals(3, easyPaisa.paymentMethod);
        // A card: "Credit Cards" opens the card list for this booking instead
        detail = bookingScreen("5500000000000004");
        detail.findViewById(R.id.confirm).performClick();
        BackendServer.Booking card = booked(5);
        find(dialogWith(string(R.string.card_register) + " 5500000000000004 " + string(R.string.card_register2)),
                string(R.string.credit_cards)).performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(Credit_Card_List.class.getName(), list.getComponent().getClassName());
        assertEquals(card.id + "|" + PHONE, list.getStringExtra("id") + "|" + list.getStringExtra("cell_no"));
        // Opening the card list pays nothing yet, so the booking stays at method 1.
        assertEquals(1, card.paymentMethod);
    }

    @Test
    public void aConfirmedBookingIsNotBookedTwiceAndARefusedOneShowsTheError() {
        Detail_Activity detail = bookingScreen("4111111111111111");
        detail.findViewById(R.id.confirm).performClick();
        booked(2);
        String asked = string(R.string.card_register) + " 4111111111111111 " + string(R.string.card_register2);
        dialogWith(asked);
        // The prompt is dismissed unpaid; confirming again reuses the booking, so the count stays
        // at 3.
        ShadowDialog.getLatestDialog().dismiss();
        detail.findViewById(R.id.confirm).performClick();
        dialogWith(asked);
        assertEquals(3, server.bookings(PHONE).size());
        // a customer the server does not know
        User stranger = Utils.GET_USER_FROM_SHARED_PREFS(app);
        stranger.set_Cell_Number("923009999999");
        Utils.SAVE_USER_TO_SHAREDPREFS(app, stranger);
        // The overload without an id keeps the saved default.
        detail = bookingScreen();
        detail.findViewById(R.id.confirm).performClick();
        waitFor(() -> "Customer not found".equals(ShadowToast.getTextOfLatestToast()));
        // The server's error is shown as a toast, and the wait dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedPromoCodesLeaveTheFareAndTheCodeFree() {
        Detail_Activity detail = bookingScreen("Cash");
        // An empty code is refused on the screen with the code_apply toast.
        applyCode(detail, "");
        assertEquals(string(R.string.code_apply), ShadowToast.getTextOfLatestToast());
        applyCode(detail, "NOPE");
        // An unknown code is refused with the server's text, and the fare stays 355.
        waitFor(() -> "Invalid promo code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("355", text(detail, R.id.total_fare_full));
        applyCode(detail, "WELCOME20");
        // The refusals did not use up the screen's one code; 284 is 80% of 355.
        dialogWith(string(R.string.success) + " 284.");
        assertEquals("284", text(detail, R.id.total_fare_full));
    }
}
