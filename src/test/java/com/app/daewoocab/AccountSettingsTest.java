/*
 * Robolectric tests for the fare-rate, profile, password and wallet screens opened from home's
 * options menu after a log-in done before each test. open picks a menu entry and waits until the
 * container holds a fragment of the wanted class with its view built, because menu picks and
 * server answers arrive asynchronously. Two tests wrap their steps in crashWhenAnsweredLate, where
 * the server answers only after the screen is gone and null means nothing crashed. Each change is
 * checked both on the server's customer record and in the user saved in shared preferences.
 */
package com.app.daewoocab;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.daewoocab.activities.App_Base_Activity;
import com.app.daewoocab.activities.Change_Password_Activity;
import com.app.daewoocab.fragments.Rate_Fragment;
import com.app.daewoocab.fragments.Setting_Fragment;
import com.app.daewoocab.fragments.Wallet_Info_Fragment;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Jobs 18-21 (fare rates, edit profile, change password, wallet balance) from home's options menu. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends JobTest {
    private App_Base_Activity home;

    @Before
    public void logInToHome() {
        logIn(PHONE.substring(2), PASSWORD);
        // Each test starts on home, launched with the intent the log-in started.
        home = launch(App_Base_Activity.class, nextStarted());
    }

    /** Picks the options-menu entry with this title and returns the view of the screen it shows. */
    private View open(int title, Class<? extends Fragment> screen) {
        pickFromMenu(home, title);
        // One-element array because the lambda below must store the found fragment, and a lambda
        // cannot assign a local variable.
        Fragment[] shown = new Fragment[1];
        waitFor(() -> screen.isInstance(shown[0] = home.getSupportFragmentManager().findFragmentById(R.id.container))
                && shown[0].getView() != null);
        return shown[0].getView();
    }

    @Test
    public void fareRatesListServerCitiesAndShowTheChosenRate() {
        View rates = open(R.string.menu_fare_rates, Rate_Fragment.class);
        Spinner city = rates.findViewById(R.id.city);
        TextView rate = rates.findViewById(R.id.rate);
        // The adapter is set only after the city list arrives from the server.
        waitFor(() -> city.getAdapter() != null);
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < city.getCount(); i++) cities.add(city.getItemAtPosition(i).toString());
        // The server's city order is kept, three entries in all.
        assertEquals(List.of("Lahore", "Islamabad", "Karachi"), cities);
        city.setSelection(1);
        // Choosing index 1 fetches that city's rate, so wait until the text holds its figure
        // before comparing the whole text.
        waitFor(() -> rate.getText().toString().contains("30"));
        assertEquals("Moving: PKR 30 per km\nAirport pickup is final fare plus PKR 250 per trip.", rate.getText().toString());
    }

    /** Leaving the rates before they arrive: the late answer is dropped, nothing crashes. */
    @Test
    public void leavingTheRatesBeforeTheyArriveDoesNotCrash() throws Exception {
        assertNull(crashWhenAnsweredLate(() -> { // the server answers once the rates screen is gone
            open(R.string.menu_fare_rates, Rate_Fragment.class);
            // Switching to settings replaces the rates screen while its request is still
            // unanswered.
            open(R.string.menu_settings, Setting_Fragment.class);
        }));
    }

    /** Rates shown again by the same screen (its view made anew) list each city once. */
    @Test
    public void ratesShownAgainListEachCityOnce() {
        open(R.string.menu_fare_rates, Rate_Fragment.class);
        Fragment rates = home.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> ((Spinner) rates.getView().findViewById(R.id.city)).getAdapter() != null);
        // Detach and attach keep the same fragment but rebuild its view, so the city list is
        // loaded a second time.
        home.getSupportFragmentManager().beginTransaction().detach(rates).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(rates).commitNow();
        Spinner city = rates.getView().findViewById(R.id.city);
        waitFor(() -> city.getAdapter() != null);
        // Three, not six: the second load must not append to the first list.
        assertEquals(3, city.getCount());
    }

    @Test
    public void editedProfileIsSavedOnServerAndInApp() {
        View settings = open(R.string.menu_settings, Setting_Fragment.class);
        ((EditText) settings.findViewById(R.id.first_name_of_user)).setText("Alia");
        ((EditText) settings.findViewById(R.id.last_name_of_user)).setText("Raza");
        ((EditText) settings.findViewById(R.id.email_no)).setText("alia.raza@example.com");
        // The save's reply is awaited through its toast before server and prefs are checked.
        settings.findViewById(R.id.save_profile).performClick();
        waitForToast("Profile updated");
        BackendServer.Customer c = server.customer(PHONE);
        User saved = Utils.GET_USER_FROM_SHARED_PREFS(app);
        List<String> expected = List.of("Alia", "Raza", "alia.raza@example.com");
        // The server record and the saved user must both hold all three new values.
        assertEquals(expected, List.of(c.firstName, c.lastName, c.email));
        assertEquals(expected, List.of(saved.get_User_First_Name(), saved.get_User_Last_Name(), saved.getEmail()));
    }

    /** Leaving settings before the save's reply arrives crashes nothing: not the reply, not the
     *  no-reply check 60 s on; the server still saves the edit. */
    @Test
    public void settingsCanBeLeftBeforeTheSaveReply() throws Exception {
        View settings = open(R.string.menu_settings, Setting_Fragment.class);
        Dispatcher calls = Utils.getTrustedHttpClient().dispatcher();
        // Waits until the screen's own loading calls finish, so the save is the only call held
        // back below.
        waitFor(() -> calls.runningCallsCount() == 0);
        assertNull(crashWhenAnsweredLate(() -> { // the server answers nothing until the user has left
            ((EditText) settings.findViewById(R.id.first_name_of_user)).setText("Alia");
            settings.findViewById(R.id.save_profile).performClick();
            open(R.string.menu_fare_rates, Rate_Fragment.class);
            // Advances the main looper 60 seconds so a delayed no-reply check also fires after the
            // user has left.
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        }));
        // Leaving the screen does not cancel the request: the server still stores the new first
        // name.
        assertEquals("Alia", server.customer(PHONE).firstName);
    }

    @Test
    public void changedPasswordIsSavedOnServerAndInApp() {
        open(R.string.menu_settings, Setting_Fragment.class).findViewById(R.id.change_pas_ll).performClick();
        Intent next = nextStarted();
        assertEquals(Change_Password_Activity.class.getName(), next.getComponent().getClassName());
        Change_Password_Activity screen = launch(Change_Password_Activity.class, next);
        // Old, new and confirmation passwords are submitted in that order.
        submit(screen, PASSWORD, "newpass99", "newpass99");
        dialogWith(screen.getString(R.string.password_set));
        assertEquals("newpass99", server.customer(PHONE).password);
        // The saved user must hold the new password too, or the next old-password check would
        // fail.
        assertEquals("newpass99", Utils.GET_USER_FROM_SHARED_PREFS(app).get_User_Password());
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndAMatchingConfirmation() {
        Change_Password_Activity screen = launch(Change_Password_Activity.class, null);
        // Checked in this order: wrong old password, mismatched confirmation, then a
        // three-character password under the minimum.
        assertEquals(screen.getString(R.string.password_not_match_old), submit(screen, "wrong123", "newpass99", "newpass99"));
        assertEquals(screen.getString(R.string.password_not_match), submit(screen, PASSWORD, "newpass99", "newpass98"));
        assertEquals(screen.getString(R.string.enter_password_min), submit(screen, PASSWORD, "abc", "abc"));
        // No rejected attempt may change the server's password.
        assertEquals(PASSWORD, server.customer(PHONE).password);
    }

    @Test
    public void walletShowsTheServersBalance() {
        // The balance is set on the server before the wallet screen asks for it.
        server.customer(PHONE).balance = 2750.5;
        View wallet = open(R.string.menu_wallet, Wallet_Info_Fragment.class);
        // Shown as the label followed by the value's plain text, so 2750.5 appears as "2750.5".
        assertEquals(home.getString(R.string.balance_wallet) + "2750.5", ((TextView) wallet.findViewById(R.id.balance)).getText().toString());
    }
}
