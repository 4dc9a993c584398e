/*
 * Drives the tab-1 booking screen and the screens after it against the inherited backend server,
 * then checks what reached it through server.bookings(PHONE). Most tests first save a logged-in
 * user with a default payment method. interCityTabWithFare then opens home, selects tab 1, picks
 * pick-up and drop-off from spinners and waits for the 9500 fare. Next yields the intent
 * Confirmation_Activity is launched with; nextToConfirmation builds the same extras directly so
 * confirmation tests can skip the tab. After a flow, the newest booking of PHONE is taken as the
 * one just made, and its fields are compared with what the screens showed.
 */
package com.app.daewoocab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.daewoocab.activities.App_Base_Activity;
import com.app.daewoocab.activities.Confirmation_Activity;
import com.app.daewoocab.activities.Credit_Card_List;
import com.app.daewoocab.fragments.IntraCityFragment;
import com.app.daewoocab.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inter-city booking (tab 1, class IntraCityFragment), its promo code, Confirmation_Activity's
 *  checks and payment by the saved default, and paying with another method from Credit_Card_List. */
@RunWith(RobolectricTestRunner.class)
public class InterCityBookingTest extends JobTest {
    /**
     * OTHER_CARD is only ever tapped in the card list, so the tests expect the server to list it
     * for PHONE.
     */
    private static final String CARD = "4111111111111111", OTHER_CARD = "5500000000000004";
    /**
     * Set by interCityTabWithFare. fragment is kept so the Later test can call onDateSet and
     * onTimeSet on it directly.
     */
    private App_Base_Activity home;
    private IntraCityFragment fragment;

    /**
     * Takes the last entry as the booking the flow just created; an empty list throws
     * IndexOutOfBoundsException.
     */
    private static BackendServer.Booking last(List<BackendServer.Booking> bookings) {
        return bookings.get(bookings.size() - 1);
    }

    /** Home, tab 1: Lahore Terminal to Islamabad by Sedan (the first car type), until the fare shows. */
    private View interCityTabWithFare() {
        home = launch(App_Base_Activity.class, null);
        // The dashboard sits in R.id.container. After tab 1 is selected, its IntraCityFragment is
        // looked up among the dashboard's child fragments.
        Fragment dashboard = home.getSupportFragmentManager().findFragmentById(R.id.container);
        ((TabLayout) dashboard.getView().findViewById(R.id.tabss)).getTabAt(1).select();
        // Stays null if no IntraCityFragment is found, and the first findViewById below then
        // throws NullPointerException.
        View tab = null;
        for (Fragment f : dashboard.getChildFragmentManager().getFragments())
            if (f instanceof IntraCityFragment) tab = (fragment = (IntraCityFragment) f).getView();
        Spinner pickup = tab.findViewById(R.id.pickup_city), drop = tab.findViewById(R.id.dropoff_city),
                car = tab.findViewById(R.id.car_type_city);
        // The spinners fill from the server, so the test waits for the counts it relies on. These
        // are 4 pick-up entries with "Lahore Terminal" at position 1, and 3 car types, of which
        // the default selection is used.
        waitFor(() -> pickup.getCount() == 4 && car.getCount() == 3);
        assertEquals("Lahore Terminal", pickup.getItemAtPosition(1));
        pickup.setSelection(1);
        // The drop-off list is loaded only for the chosen pick-up, so its count is awaited after
        // setSelection(1).
        waitFor(() -> drop.getCount() == 3);
        assertEquals("Islamabad", drop.getItemAtPosition(1));
        drop.setSelection(1);
        TextView fare = tab.findViewById(R.id.total_fare_full_city);
        // Choosing the drop-off fetches the fare; 9500 for this pair and car type is the base that
        // the promo and Next checks compare against.
        waitFor(() -> fare.getText().toString().equals("9500"));
        return tab;
    }

    /** Confirmation_Activity as Next opens it, with pick-up and drop-off typed in. */
    private Confirmation_Activity confirmation(Intent fromNext, String pickup, String drop) {
        // Addresses are typed after launch, so they are in the fields when confirm_booking is
        // clicked.
        Confirmation_Activity screen = launch(Confirmation_Activity.class, fromNext);
        ((EditText) screen.findViewById(R.id.pickup_address)).setText(pickup);
        ((EditText) screen.findViewById(R.id.drop_address)).setText(drop);
        return screen;
    }

    /** The extras Next puts for Lahore Terminal (1) to Islamabad (11) by Sedan (1) at 9500, no promo. */
    private Intent nextToConfirmation() {
        // pickup_city carries the terminal's name while drop_city carries the city id 11 and
        // car_type the id 1. "nil" as promo_code means no promo, as Next also sends in
        // aNewFareDropsTheAppliedPromo.
        return new Intent(app, Confirmation_Activity.class).putExtra("old_price", "9500").putExtra("new_price", "9500")
                .putExtra("time", "2030-3-10 9 : 30 AM").putExtra("pickup_city", "Lahore Terminal")
                .putExtra("drop_city", "11").putExtra("promo_code", "nil").putExtra("car_type", "1");
    }

    private String bookingConfirmed(BackendServer.Booking b) {
        // E.g. booking id 42 gives the confirmation string, a space, "42" and a period.
        return app.getString(R.string.Conirmation_booking_msg) + " " + b.id + ".";
    }

    @Test
    public void interCityRideIsBookedAndPaidByTheDefaultCard() {
        // With a card as the default, confirming asks whether to pay with it, and R.string.defalt
        // accepts.
        loggedInWithDefault(CARD);
        View tab = interCityTabWithFare();
        tab.findViewById(R.id.next_screen).performClick();
        Intent next = nextStarted();
        assertEquals(Confirmation_Activity.class.getName(), next.getComponent().getClassName());
        confirmation(next, "Thokar", "Faizabad").findViewById(R.id.confirm_booking).performClick();

        // tapDialog's result is the text of the dialog it answered, so asked holds the card
        // prompt: card_register, the card number and card_register2 joined by spaces.
        List<String> asked = tapDialog(app.getString(R.string.defalt));
        assertTrue(asked.toString(), asked.contains(app.getString(R.string.card_register) + " " + CARD + " "
                + app.getString(R.string.card_register2)));
        // b is read after the booking exists. The later checks on paymentMethod and cardId see the
        // values set by the payment, as cardListRowsSetThePaymentMethodByKind also relies on.
        BackendServer.Booking b = last(server.bookings(PHONE));
        assertTrue(tapDialog(app.getString(R.string.ok)).contains(bookingConfirmed(b)));
        // OK on the confirmation dialog returns to home.
        assertEquals(App_Base_Activity.class.getName(), nextStarted().getComponent().getClassName());

        // The request carries the pick-up by name in city, but the drop-off as the id 11 in
        // to_city.
        assertEquals("3", b.nature);
        assertEquals("Lahore Terminal", b.city);
        assertEquals("11", b.params.get("to_city"));
        assertEquals("1", b.params.get("type"));
        assertEquals("Thokar", b.pickupAddress);
        assertEquals("Faizabad", b.dropAddress);
        assertEquals(9500, b.fare, 0);
        // No promo was applied, so no promo id was sent.
        assertNull(b.promoId);
        // Method 2 together with the card id is what paying by the saved card records.
        assertEquals(2, b.paymentMethod);
        assertEquals(CARD, b.cardId);
    }

    @Test
    public void laterBooksTheRideForThePickedDateAndTime() {
        loggedInWithDefault("Cash");
        View tab = interCityTabWithFare();
        tab.findViewById(R.id.later_button_city).performClick();
        // The month is zero-based, so 2 is March, as the stored "2031-03-10" shows. The date
        // picker shown under the tag "Datepickerdialog" is passed as the view.
        fragment.onDateSet(picker(home, "Datepickerdialog"), 2031, 2, 10);
        // Only confirms that the time picker opened once the date was set; onTimeSet is then
        // called with no view.
        picker(home, "Timepickerdialog");
        fragment.onTimeSet(null, 9, 30);
        tab.findViewById(R.id.next_screen).performClick();
        confirmation(nextStarted(), "Thokar", "Faizabad").findViewById(R.id.confirm_booking).performClick();
        tapDialog(app.getString(R.string.ok));
        // 9:30 from the picker is stored in padded 24-hour form with seconds.
        assertEquals("2031-03-10 09:30:00", last(server.bookings(PHONE)).pickupTime);
    }

    /** One code per screen: a refused code leaves the fare and the chance; after INTER15 no other is taken. */
    @Test
    public void promoCodeOnInterCityTabChangesTheFareOnce() {
        loggedInWithDefault("Cash");
        View tab = interCityTabWithFare();
        EditText code = tab.findViewById(R.id.edcode_city);
        TextView fare = tab.findViewById(R.id.total_fare_full_city);
        View apply = tab.findViewById(R.id.apply_btn_city);

        // A code refused for this booking brings a toast, leaves 9500, and does not use up the
        // screen's one code.
        code.setText("SAVE10");
        apply.performClick();
        waitForToast("This promo code is not valid for this booking");
        assertEquals("9500", fare.getText().toString());

        code.setText("INTER15");
        apply.performClick();
        // 8075 is 85% of 9500; the success dialog shows the success text followed by the new fare.
        assertTrue(tapDialog(app.getString(R.string.ok)).contains(app.getString(R.string.success) + " 8075."));
        assertEquals("8075", fare.getText().toString());

        // Applying again is refused with the already toast at once, with no wait, and the
        // discounted fare stays.
        code.setText("INTER15");
        apply.performClick();
        assertEquals(app.getString(R.string.already), ShadowToast.getTextOfLatestToast());
        assertEquals("8075", fare.getText().toString());

        // Next sends both prices and the applied promo's id 3 in place of "nil".
        tab.findViewById(R.id.next_screen).performClick();
        Intent next = nextStarted();
        assertEquals("8075", next.getStringExtra("new_price"));
        assertEquals("9500", next.getStringExtra("old_price"));
        assertEquals("3", next.getStringExtra("promo_code"));
    }

    /** Now at minute 57 takes minute 2 of the next hour, in 12-hour form with that hour's AM/PM and date. */
    @Test
    public void nowAtMinute57TakesTheNextHour() {
        loggedInWithDefault("Cash");
        View tab = interCityTabWithFare();
        // The lambda taps Now, waits until its dialog closes, presses Next and returns the "time"
        // extra for the shared check.
        assertNowAtMinute57TakesTheNextHour(() -> {
            tap(tab.findViewById(R.id.now_button_city));
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            tab.findViewById(R.id.next_screen).performClick();
            return nextStarted().getStringExtra("time");
        });
    }

    /** A fare fetched again (here for a new time) drops the applied promo, so a code can be applied to it. */
    @Test
    public void aNewFareDropsTheAppliedPromo() {
        loggedInWithDefault("Cash");
        View tab = interCityTabWithFare();
        EditText code = tab.findViewById(R.id.edcode_city);
        TextView fare = tab.findViewById(R.id.total_fare_full_city);
        code.setText("INTER15");
        tab.findViewById(R.id.apply_btn_city).performClick();
        tapDialog(app.getString(R.string.ok));
        // Now fetches the fare again; 9500 replacing 8075 shows the promo was dropped with it.
        tap(tab.findViewById(R.id.now_button_city));
        waitFor(() -> fare.getText().toString().equals("9500"));
        tab.findViewById(R.id.next_screen).performClick();
        Intent next = nextStarted();
        assertEquals("9500", next.getStringExtra("new_price"));
        assertEquals("nil", next.getStringExtra("promo_code"));
        // The same code is accepted again because the new fare has no promo applied.
        code.setText("INTER15");
        tab.findViewById(R.id.apply_btn_city).performClick();
        assertTrue(tapDialog(app.getString(R.string.ok)).contains(app.getString(R.string.success) + " 8075."));
    }

    /** Next while no fare has come (its request failed) opens nothing. */
    @Test
    public void nextWithoutAFareOpensNothing() {
        loggedInWithDefault("Cash");
        home = launch(App_Base_Activity.class, null);
        Fragment dashboard = home.getSupportFragmentManager().findFragmentById(R.id.container);
        ((TabLayout) dashboard.getView().findViewById(R.id.tabss)).getTabAt(1).select();
        View tab = null;
        for (Fragment f : dashboard.getChildFragmentManager().getFragments())
            if (f instanceof IntraCityFragment) tab = f.getView();
        Spinner pickup = tab.findViewById(R.id.pickup_city), drop = tab.findViewById(R.id.dropoff_city);
        waitFor(() -> pickup.getCount() == 4);
        pickup.setSelection(1);
        waitFor(() -> drop.getCount() == 3);
        // Stopping the server after the drop-off list has arrived makes only the fare request
        // fail.
        server.stop();
        drop.setSelection(1);
        waitForToast(app.getString(R.string.no_response_from_server_again));
        tab.findViewById(R.id.next_screen).performClick();
        // Checked on the application's shadow, so a start from any context in the app would be
        // seen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Leaving home before the terminals and car types arrive: the late answer is dropped, nothing crashes. */
    @Test
    public void leavingBeforeTheTerminalsArriveDoesNotCrash() throws Exception {
        loggedInWithDefault("Cash");
        // A null result means nothing was thrown when the late answer arrived.
        assertNull(crashWhenAnsweredLate(() -> { // the server answers once home is gone
            ActivityController<App_Base_Activity> shown = Robolectric.buildActivity(App_Base_Activity.class).setup();
            // Exactly one call in flight on the app's HTTP client shows the load started and is
            // still unanswered when home is torn down.
            assertEquals(1, Utils.getTrustedHttpClient().dispatcher().runningCallsCount());
            // The full teardown means the late answer reaches a destroyed activity and fragment.
            shown.pause().stop().destroy();
        }));
    }

    @Test
    public void payWithAnotherCardFromTheList() {
        loggedInWithDefault(CARD);
        // Starts from prepared extras rather than the tab, since only the payment choice matters
        // here.
        confirmation(nextToConfirmation(), "Thokar", "Faizabad").findViewById(R.id.confirm_booking).performClick();
        // Choosing credit_cards instead of the default opens the card list with the new booking's
        // id, so the other card pays that same booking.
        tapDialog(app.getString(R.string.credit_cards));
        Intent toList = nextStarted();
        assertEquals(Credit_Card_List.class.getName(), toList.getComponent().getClassName());
        BackendServer.Booking b = last(server.bookings(PHONE));
        assertEquals(b.id, toList.getStringExtra("id"));

        // Tapping the other card's row shows the same confirmation text for this booking.
        assertTrue(tapRow(launch(Credit_Card_List.class, toList), OTHER_CARD).contains(bookingConfirmed(b)));
        // The OK pays: method 2 with OTHER_CARD. Then a driver-found dialog follows, and its OK
        // returns home.
        tapDialog(app.getString(R.string.ok));
        assertEquals(2, b.paymentMethod);
        assertEquals(OTHER_CARD, b.cardId);
        assertTrue(tapDialog(app.getString(R.string.ok)).contains(app.getString(R.string.driver_find)));
        assertEquals(App_Base_Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Taps the row of this text in Credit_Card_List and returns what the dialog it opens shows. */
    private static List<String> tapRow(Activity list, String text) {
        // A one-element array lets the waiting lambda hand back the row it found.
        TextView[] row = new TextView[1];
        // The list fills from the server; find returns null until a view with this text appears.
        waitFor(() -> (row[0] = find(list.findViewById(R.id.list_card_s), text)) != null);
        // Noted before the tap, so the wait ends only on a new, showing dialog, not on one left
        // from an earlier step.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row[0].performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    /** Credit_Card_List opened with extras id and cell_no: EasyPaisa sends 3, Wallet 4, Cash nothing. */
    @Test
    public void cardListRowsSetThePaymentMethodByKind() {
        loggedInWithDefault(CARD);
        // get(1) needs at least two bookings on the server for PHONE; this is the second one.
        BackendServer.Booking b = server.bookings(PHONE).get(1);
        Intent open = new Intent(app, Credit_Card_List.class).putExtra("id", b.id).putExtra("cell_no", PHONE);
        String confirmed = bookingConfirmed(b);

        // The dialog's OK would start the driver search timer, which outlives the test: left untapped.
        assertTrue(tapRow(launch(Credit_Card_List.class, open), "EasyPaisa").contains(confirmed));
        assertEquals(3, b.paymentMethod);
        assertTrue(tapRow(launch(Credit_Card_List.class, open), "Wallet").contains(confirmed));
        assertEquals(4, b.paymentMethod);
        // Neither EasyPaisa nor Wallet leaves a card id on the booking.
        assertNull(b.cardId);
        assertTrue(tapRow(launch(Credit_Card_List.class, open), "Cash").contains(confirmed));
        // Cash sends nothing, so method 4 from the Wallet tap remains.
        assertEquals(4, b.paymentMethod);
    }

    /** The driver search ends with the card list screen: once it is recreated (turned), the old screen's
     *  search shows no driver dialog. */
    @Test
    public void driverSearchStopsWithTheCardListScreen() {
        loggedInWithDefault(CARD);
        Intent open = new Intent(app, Credit_Card_List.class).putExtra("id", server.bookings(PHONE).get(1).id).putExtra("cell_no", PHONE);
        ActivityController<Credit_Card_List> list = Robolectric.buildActivity(Credit_Card_List.class, open).setup();
        tapRow(list.get(), "Cash");
        tapDialog(app.getString(R.string.ok)); // starts the search, which finds a driver after 6 s
        // recreate destroys the first instance while its search is still running.
        list.recreate();
        // Real time is polled until 7 s have passed, one second past when the search would find a
        // driver.
        long end = System.currentTimeMillis() + 7000;
        waitFor(() -> System.currentTimeMillis() > end);
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // Passes when the latest dialog is hidden or does not show the driver-found text.
        assertFalse("driver dialog of a gone screen", last.isShowing() && find(last.getWindow().getDecorView(), app.getString(R.string.driver_find)) != null);
    }

    /** An empty drop-off needs the guide box; with it ticked the booking goes through (Cash: no payment step). */
    @Test
    public void confirmationNeedsDropOffOrTheGuideBox() {
        loggedInWithDefault("Cash");
        // Counting first lets the test show the refused click sent no booking.
        int before = server.bookings(PHONE).size();
        Confirmation_Activity screen = confirmation(nextToConfirmation(), "Thokar", "");
        screen.findViewById(R.id.confirm_booking).performClick();
        // An empty drop-off with the box unticked gives the drop_detail toast and no request.
        assertEquals(app.getString(R.string.drop_detail), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.bookings(PHONE).size());

        // Ticking the guide box is what lets the second click through.
        tap(screen.findViewById(R.id.chk_guide)); // the confirm button ignores a second tap within the same frame
        screen.findViewById(R.id.confirm_booking).performClick();
        List<String> shown = tapDialog(app.getString(R.string.ok));
        BackendServer.Booking b = last(server.bookings(PHONE));
        assertEquals(before + 1, server.bookings(PHONE).size());
        assertTrue(shown.contains(bookingConfirmed(b)));
        // With Cash saved, no payment dialog appears, and the booking keeps method 1.
        assertEquals(1, b.paymentMethod);
        // With the box ticked, the empty drop-off is sent as this fixed text.
        assertEquals("I Will Guide The Driver", b.dropAddress);
    }

    /** Wallet as default pays at once with method 4; EasyPaisa asks first and pays with method 3. */
    @Test
    public void confirmationPaysByTheSavedDefault() {
        loggedInWithDefault("Wallet");
        confirmation(nextToConfirmation(), "Thokar", "Faizabad").findViewById(R.id.confirm_booking).performClick();
        // Wallet asks nothing: the first dialog is already the confirmation.
        List<String> shown = tapDialog(app.getString(R.string.ok));
        BackendServer.Booking wallet = last(server.bookings(PHONE));
        assertTrue(shown.contains(bookingConfirmed(wallet)));
        assertEquals(4, wallet.paymentMethod);

        // Saving a new default between bookings changes the flow of the next confirm without
        // relaunching anything else.
        loggedInWithDefault("EasyPaisa");
        confirmation(nextToConfirmation(), "Thokar", "Faizabad").findViewById(R.id.confirm_booking).performClick();
        // EasyPaisa first asks with easypaisa_payment followed by the phone, answered by
        // R.string.confir; the confirmation dialog follows.
        List<String> asked = tapDialog(app.getString(R.string.confir));
        assertTrue(asked.toString(), asked.contains(app.getString(R.string.easypaisa_payment) + " " + PHONE));
        BackendServer.Booking easypaisa = last(server.bookings(PHONE));
        assertTrue(tapDialog(app.getString(R.string.ok)).contains(bookingConfirmed(easypaisa)));
        assertEquals(3, easypaisa.paymentMethod);
    }
}
