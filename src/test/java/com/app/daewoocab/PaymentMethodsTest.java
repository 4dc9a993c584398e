/*
 * Logs the seeded customer in through the log-in screen, opens home's payment-methods page from
 * its options menu, then works the page's card list through checks, long presses and its add
 * buttons. After each action the tests compare three views of the same data: the rows the list
 * shows, the customer's record on the BackendServer, and the payment list saved in shared
 * preferences. The set-up keeps home's ActivityController in a field so that one test can stop and
 * restart home around the card web page. The helpers find rows by their label and wait for the
 * list to show them.
 */
package com.app.daewoocab;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.app.daewoocab.activities.App_Base_Activity;
import com.app.daewoocab.activities.Card_WebView_Activity;
import com.app.daewoocab.fragments.Credit_Card_Info_Fragment;
import com.app.daewoocab.modle.Card_Info;
import com.app.daewoocab.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22 (payment methods, Credit_Card_Info_Fragment from home's menu) and what each kind of row allows. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsTest extends JobTest {
    /**
     * Full numbers of the customer's two cards; serverCard and saved() match on these exact
     * strings.
     */
    private static final String VISA = "4111111111111111", MASTER = "5500000000000004";
    /**
     * Held so that a test can pause, stop and later restart home, as happens when another screen
     * covers it.
     */
    private ActivityController<App_Base_Activity> controller;
    private App_Base_Activity home;
    private View page;

    @Before
    public void logInAndOpenPaymentMethods() {
        // PHONE has 12 digits and substring(2) drops its first two, leaving the 10 the field
        // expects.
        logIn(PHONE.substring(2), PASSWORD);
        // Home is built from the intent the log-in screen started, so it gets the same extras
        // log-in sent.
        controller = Robolectric.buildActivity(App_Base_Activity.class, nextStarted()).setup();
        home = controller.get();
        pickFromMenu(home, R.string.menu_payment_methods);
        // The menu pick swaps the fragment in R.id.container; waiting for this type keeps the next
        // line from reading the view of the fragment shown before it.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Credit_Card_Info_Fragment);
        page = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Lets the page's first list request finish, so every test starts from the list the server
        // sent.
        settle();
    }

    /** Waits until every request sent has been answered and its answer handled (the list refresh). */
    private static void settle() {
        // A count of zero only means the shared client has no call in flight, so the looper turn
        // that follows runs whatever the answers posted to the main thread.
        waitFor(() -> Utils.getTrustedHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** The shown row whose label is this, once the list shows it. */
    private View row(String label) {
        ListView list = page.findViewById(R.id.card_list);
        View[] found = new View[1];
        waitFor(() -> {
            // Scans only the row views the ListView currently holds; if several rows contain the
            // label, the last one wins.
            for (int i = 0; i < list.getChildCount(); i++)
                if (texts(list.getChildAt(i)).contains(label)) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Does not wait, so it reads the list as it stands; callers wait or settle first.
     */
    private boolean listShows(String label) {
        return texts(page.findViewById(R.id.card_list)).contains(label);
    }

    private void longPress(String label) {
        // Sends the long press to the row's R.id.card_number view and returns at once, without
        // waiting for a dialog or toast.
        row(label).findViewById(R.id.card_number).performLongClick();
    }

    private CheckBox check(String label) {
        CheckBox box = row(label).findViewById(R.id.chk);
        // performClick toggles the box and runs its listener; the box is returned so callers can
        // read its state after the app has reacted.
        box.performClick();
        return box;
    }

    /** Labels of the saved payment list, the default one first. */
    private List<String> saved() {
        List<String> out = new ArrayList<>();
        for (Card_Info c : Utils.GET_USER_CARD_FROM_SHARED_PREFS(app).get_Cards())
            out.add(c.is_Checked_Default() ? 0 : out.size(), c.get_Card_Number());
        return out;
    }

    private BackendServer.Card serverCard(String number) {
        // Gives null when the customer has no card with this number, which the deletion test
        // asserts.
        for (BackendServer.Card c : server.customer(PHONE).cards) if (c.number.equals(number)) return c;
        return null;
    }

    @Test
    public void checkingACardMakesItTheDefault() {
        check(MASTER);
        waitForToast("Default card changed");
        // Both flags are checked, so the test fails if the server marks the new card without
        // clearing the old one.
        assertTrue(serverCard(MASTER).isDefault);
        assertFalse(serverCard(VISA).isDefault);
        assertEquals(MASTER, saved().get(0));
    }

    @Test
    public void longPressedCardIsDeletedAfterYes() {
        longPress(MASTER);
        tapDialog(home.getString(R.string.yes));
        waitFor(() -> !listShows(MASTER));
        assertEquals(home.getString(R.string.cancel_card_succes), ShadowToast.getTextOfLatestToast());
        assertNull(serverCard(MASTER));
        assertFalse(saved().contains(MASTER));
    }

    @Test
    public void easyPaisaIsRemovedThenAddedBack() {
        View add = page.findViewById(R.id.add_easypaisa);
        // The add-EasyPaisa button stays hidden while EasyPaisa is in the list, and shows only
        // after it is removed.
        assertFalse(add.isShown());
        longPress("EasyPaisa");
        tapDialog(home.getString(R.string.yes));
        waitFor(add::isShown);
        assertFalse(listShows("EasyPaisa"));
        assertFalse(server.customer(PHONE).easypaisaAdded);
        assertFalse(saved().contains("EasyPaisa"));
        add.performClick();
        waitFor(() -> !add.isShown());
        row("EasyPaisa");
        assertTrue(server.customer(PHONE).easypaisaAdded);
        assertTrue(saved().contains("EasyPaisa"));
    }

    @Test
    public void cardAddedOnTheCardPageAppearsBackInTheList() throws Exception {
        page.findViewById(R.id.add_card).performClick();
        Intent next = nextStarted();
        assertEquals(Card_WebView_Activity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("web_url");
        // Built from the seeded phone and name, with the space in "Ali Khan" encoded as %20.
        assertEquals("http://127.0.0.1:8765/card?CustomerID=" + PHONE + "&CName=Ali%20Khan&CMobile=" + PHONE, url);
        // Home is stopped so that it comes back through restart once the web screen closes.
        controller.pause().stop();
        Card_WebView_Activity web = launch(Card_WebView_Activity.class, next);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.help_fragment_Web_View)).getLastLoadedUrl());
        // The page's form sends its fields and the card number to /card/add; Robolectric's WebView
        // runs no page, so the test sends that request itself.
        new URL(url.replace("/card?", "/card/add?") + "&number=4012888888881881&CCNIC=3520212345671").openStream().close();
        // Going back from the web screen brings up a dialog; the web screen finishes only after
        // its OK is tapped.
        web.onBackPressed();
        tapDialog(home.getString(R.string.ok));
        assertTrue(web.isFinishing());
        // The new card appears only if home reloads the list when it comes back.
        controller.restart().start().resume();
        row("4012888888881881");
        assertTrue(saved().contains("4012888888881881"));
    }

    @Test
    public void onlyNonDefaultCardsAndEasyPaisaOfferDeletion() {
        // Remembering the latest dialog and the toast count lets the long presses on Cash and
        // Wallet prove that they show neither.
        Dialog before = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        longPress("Cash");
        longPress("Wallet");
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // VISA starts as the default (checkAgain finds it checked), so it is refused with a toast
        // rather than a dialog.
        longPress(VISA);
        assertEquals(home.getString(R.string.not_delete_card), ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        longPress(MASTER);
        tapDialog(home.getString(R.string.no));
        // Lets any request the No might have sent reach the server before the card is checked
        // again.
        settle();
        assertTrue(listShows(MASTER));
        assertNotNull(serverCard(MASTER));
    }

    /** Checks the row that is already the default: it stays checked, with this message. */
    private void checkAgain(String label, int message) {
        // check() toggles the box, so this assertion means the app re-checks a box that was
        // already the default instead of leaving it cleared.
        assertTrue(check(label).isChecked());
        assertEquals(home.getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(label, saved().get(0));
    }

    @Test
    public void eachKindBecomesTheDefaultOnTheServerAndCheckingItAgainSaysSo() {
        // The record is read after each step to follow the flags the server changes.
        BackendServer.Customer c = server.customer(PHONE);
        checkAgain(VISA, R.string.card_selected);
        check("Wallet");
        waitForToast("Wallet is now your default payment method");
        assertTrue(c.wallet);
        assertFalse(serverCard(VISA).isDefault);
        checkAgain("Wallet", R.string.wallet_selected);
        check("EasyPaisa");
        waitForToast("EasyPaisa is now your default payment method");
        assertTrue(c.easypaisaDefault);
        assertFalse(c.wallet);
        checkAgain("EasyPaisa", R.string.easypaisa_selected);
        longPress("EasyPaisa"); // the default EasyPaisa is not offered for removal either
        assertEquals(home.getString(R.string.not_delete_easy_paisa), ShadowToast.getTextOfLatestToast());
        check("Cash");
        waitForToast("Cash is now your default payment method");
        // With Cash as the default, neither the EasyPaisa flag nor the wallet flag may stay set.
        assertFalse(c.easypaisaDefault || c.wallet);
        checkAgain("Cash", R.string.cash_selected_already);
    }
}
