/*
 * Robolectric tests that drive the intro, sign-up, code verification, log-in and forgot-password
 * screens against the BackendServer test server through JobTest's helpers. Each action is checked
 * by the class name of the activity it starts and by its extras. The state the server keeps for
 * the customer and the user or card list left in shared preferences are checked too. The payment
 * tests change the seeded customer's flags, then read back the saved card list to see which entry
 * became the default.
 */
package com.app.daewoocab;

import android.content.Intent;

import com.app.daewoocab.activities.App_Base_Activity;
import com.app.daewoocab.activities.App_Introduction_Activity;
import com.app.daewoocab.activities.Change_Password_Activity;
import com.app.daewoocab.activities.Code_Verify_Activity;
import com.app.daewoocab.activities.Forgot_Password_Activity;
import com.app.daewoocab.activities.Login_Activity;
import com.app.daewoocab.activities.Register_User_Activity;
import com.app.daewoocab.modle.Card_Info;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Intro, sign up, verify code, log in (with the payment list it saves) and forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobTest {

    private static String screen(Intent intent) {
        // Works only for explicit intents, whose component holds the target class name compared
        // with Class.getName().
        return intent.getComponent().getClassName();
    }

    /** The saved payment list after the seeded customer logs in, "*" marking the default. */
    private String paymentsAfterLogIn() {
        // substring(2) drops the two-digit country prefix, e.g. "923124448899" becomes
        // "3124448899"; the log-in screen adds it back, as the full number in the next intent's
        // extra shows.
        logIn(PHONE.substring(2), PASSWORD);
        // The home screen must have started before the prefs are read, so the list is the one this
        // log-in saved.
        assertEquals(App_Base_Activity.class.getName(), screen(nextStarted()));
        StringBuilder s = new StringBuilder();
        // Joins card numbers with commas and adds "*" after the default, e.g. Cash plus a default
        // Wallet gives "Cash,Wallet*".
        for (Card_Info c : Utils.GET_USER_CARD_FROM_SHARED_PREFS(app).get_Cards())
            s.append(s.length() > 0 ? "," : "").append(c.get_Card_Number()).append(c.is_Checked_Default() ? "*" : "");
        return s.toString();
    }

    @Test
    public void introOpensLogInAndSignUp() {
        // Both buttons are tapped on one intro instance, and each tap must start exactly the
        // screen asserted after it.
        App_Introduction_Activity intro = launch(App_Introduction_Activity.class, null);
        tap(intro.findViewById(R.id.login_button_One));
        assertEquals(Login_Activity.class.getName(), screen(nextStarted()));
        tap(intro.findViewById(R.id.sign_up_One));
        assertEquals(Register_User_Activity.class.getName(), screen(nextStarted()));
    }

    private static void signUpForm(String phone, String email, String password, String confirm) {
        // First and last names are fixed; only phone, email and the two passwords vary, so each
        // validation case changes one field.
        Register_User_Activity register = launch(Register_User_Activity.class, null);
        type(register, R.id.user_name, "Zara");
        type(register, R.id.user_name_last, "Malik");
        type(register, R.id.phone_Number, phone);
        type(register, R.id.email, email);
        type(register, R.id.password, password);
        type(register, R.id.confirm_password, confirm);
        tap(register.findViewById(R.id.Create_Account));
    }

    @Test
    public void signUpCreatesUnverifiedCustomerAndOpensVerify() {
        // Full twelve-digit number including the country prefix, the same form the server keys
        // customers by.
        String phone = "923001112233";
        signUpForm(phone, "zara@example.com", "zara1234", "zara1234");
        // The verify screen starts only after the success dialog is closed with OK.
        tapDialog(app.getString(R.string.ok));
        Intent next = nextStarted();
        assertEquals(Code_Verify_Activity.class.getName(), screen(next));
        // Sign-up passes the number under "phoneno", while log-in uses "phone_no" in the tests
        // below.
        assertEquals(phone, next.getStringExtra("phoneno"));
        BackendServer.Customer c = server.customer(phone);
        assertEquals("Zara Malik zara@example.com zara1234", c.firstName + " " + c.lastName + " " + c.email + " " + c.password);
        assertFalse(c.verified);
        assertEquals(c.id, next.getStringExtra("id"));
        User saved = Utils.GET_USER_FROM_SHARED_PREFS(app);
        assertEquals(phone, saved.get_Cell_Number());
        // Saved before any code is entered, so the status text still marks the account as
        // unverified.
        assertEquals("Code is not verified", saved.getactive());
    }

    @Test
    public void signUpValidationMessages() {
        String phone = "923001112233";
        // Checked in this order: empty phone, too-short phone (eight digits), an email without a
        // dotted domain, then mismatched passwords.
        signUpForm("", "zara@example.com", "zara1234", "zara1234");
        assertEquals("Phone number cannot be empty.", ShadowToast.getTextOfLatestToast());
        signUpForm("92300111", "zara@example.com", "zara1234", "zara1234");
        assertEquals("Invalid phone number.", ShadowToast.getTextOfLatestToast());
        signUpForm(phone, "zara@example", "zara1234", "zara1234");
        assertEquals("Invalid Email Address", ShadowToast.getTextOfLatestToast());
        signUpForm(phone, "zara@example.com", "zara1234", "zara4321");
        assertEquals("Password didn't match.", ShadowToast.getTextOfLatestToast());
        // None of the rejected forms may create a server customer.
        assertNull(server.customer(phone));
    }

    /** After sign-up the printed code activates the customer, and the saved user keeps the password. */
    @Test
    public void printedCodeActivatesCustomerAndOpensHome() {
        String phone = "923124448899";
        signUpForm(phone, "zara@example.com", "Lamp7731", "Lamp7731");
        tapDialog(app.getString(R.string.ok));
        Code_Verify_Activity verify = launch(Code_Verify_Activity.class, nextStarted());
        BackendServer.Customer c = server.customer(phone);
        // The code comes from the server's record, so this needs no knowledge of how codes are
        // made.
        type(verify, R.id.code_ET, c.code);
        tap(verify.findViewById(R.id.verify));
        assertEquals(App_Base_Activity.class.getName(), screen(nextStarted()));
        assertTrue(c.verified);
        User saved = Utils.GET_USER_FROM_SHARED_PREFS(app);
        // Verification rewrites the saved user with status "Active", keeping phone and first name.
        assertEquals("Active", saved.getactive());
        assertEquals(phone + " Zara", saved.get_Cell_Number() + " " + saved.get_User_First_Name());
        Change_Password_Activity change = launch(Change_Password_Activity.class, null);
        // This succeeds only if the saved user still holds the sign-up password, because the
        // change screen rejects a wrong old password.
        submit(change, "Lamp7731", "Lamp9900", "Lamp9900");
        dialogWith(change.getString(R.string.password_set));
        assertEquals("Lamp9900", c.password);
    }

    /** Sign-up, password change and log-in post the password: no request URL holds it. */
    @Test
    public void passwordsStayOutOfRequestUrls() {
        String phone = "923124448899";
        signUpForm(phone, "zara@example.com", "Lamp7731", "Lamp7731");
        tapDialog(app.getString(R.string.ok));
        assertEquals(phone, nextStarted().getStringExtra("phoneno"));
        Change_Password_Activity change = launch(Change_Password_Activity.class, null);
        submit(change, "Lamp7731", "Lamp9900", "Lamp9900");
        dialogWith(change.getString(R.string.password_set));
        logIn(phone.substring(2), "Lamp9900");
        assertEquals(phone, nextStarted().getStringExtra("phone_no"));
        assertEquals("Lamp9900", server.customer(phone).password);
        // server.targets records every request target; "Lamp" is shared by both passwords, so
        // neither may appear in any of them.
        for (String target : server.targets) assertFalse(target, target.contains("Lamp"));
    }

    @Test
    public void logInReachesHomeWithPaymentListFromServer() {
        // seed: card 4111... default, 5500..., EasyPaisa added; the card stays the default
        assertEquals("Cash,Wallet,4111111111111111*,EasyPaisa,5500000000000004", paymentsAfterLogIn());
        User saved = Utils.GET_USER_FROM_SHARED_PREFS(app);
        // The saved user holds the full prefixed phone, the status text and the password typed at
        // log-in.
        assertEquals(PHONE + " Active " + PASSWORD, saved.get_Cell_Number() + " " + saved.getactive() + " " + saved.get_User_Password());
    }

    @Test
    public void paymentDefaultWithCardsWhenNoCardIsDefault() {
        BackendServer.Customer c = server.customer(PHONE);
        // With no card marked default, the server's other flags decide. Each case sets one flag
        // alone and expects that entry starred, with Cash as the fallback when none is set.
        for (BackendServer.Card k : c.cards) k.isDefault = false;
        c.easypaisaDefault = true;
        assertEquals("Cash,Wallet,4111111111111111,EasyPaisa*,5500000000000004", paymentsAfterLogIn());
        c.easypaisaDefault = false;
        c.wallet = true;
        // The list order stays the same in every case; only the star moves.
        assertEquals("Cash,Wallet*,4111111111111111,EasyPaisa,5500000000000004", paymentsAfterLogIn());
        c.wallet = false;
        assertEquals("Cash*,Wallet,4111111111111111,EasyPaisa,5500000000000004", paymentsAfterLogIn());
    }

    @Test
    public void paymentDefaultWithoutCards() {
        BackendServer.Customer c = server.customer(PHONE);
        // With no cards, Cash and Wallet are always listed, and the mobile-wallet entry appears
        // only while easypaisaAdded is true.
        c.cards.clear();
        c.easypaisaDefault = true;
        assertEquals("Cash,Wallet,EasyPaisa*", paymentsAfterLogIn());
        c.easypaisaDefault = false;
        c.wallet = true;
        assertEquals("Cash,Wallet*,EasyPaisa", paymentsAfterLogIn());
        c.wallet = false;
        assertEquals("Cash*,Wallet,EasyPaisa", paymentsAfterLogIn());
        c.easypaisaAdded = false;
        c.wallet = true;
        assertEquals("Cash,Wallet*", paymentsAfterLogIn());
        c.wallet = false;
        assertEquals("Cash*,Wallet", paymentsAfterLogIn());
    }

    @Test
    public void unverifiedLogInIsVerifiedWithTheServersProfile() {
        // A seeded customer whose account is still unverified; the number is typed without the
        // country prefix.
        logIn("3007654321", "pass1234");
        Intent next = nextStarted();
        assertEquals(Code_Verify_Activity.class.getName(), screen(next));
        assertEquals("923007654321", next.getStringExtra("phone_no"));
        // On this route the verify screen gets "value" set to 1.
        assertEquals(1, next.getIntExtra("value", 0));
        BackendServer.Customer c = server.customer("923007654321");
        Code_Verify_Activity verify = launch(Code_Verify_Activity.class, next);
        type(verify, R.id.code_ET, c.code);
        tap(verify.findViewById(R.id.verify));
        assertEquals(App_Base_Activity.class.getName(), screen(nextStarted()));
        User saved = Utils.GET_USER_FROM_SHARED_PREFS(app);
        // Names and id come from the server's profile, since none were typed; the password comes
        // from the log-in form.
        assertEquals(List.of(c.id, "Sara", "Ahmed", "pass1234"), List.of(saved.get_User_Id(),
                saved.get_User_First_Name(), saved.get_User_Last_Name(), saved.get_User_Password()));
    }

    @Test
    public void logInValidationMessages() {
        // A six-digit number is rejected as an invalid phone before any password check.
        logIn("300123", PASSWORD);
        assertEquals(app.getString(R.string.invalid_phone), ShadowToast.getTextOfLatestToast());
        // A five-character password gets the minimum-length message.
        logIn(PHONE.substring(2), "12345");
        assertEquals(app.getString(R.string.enter_password_min), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordIssuesNewPasswordThatLogsIn() {
        Login_Activity login = launch(Login_Activity.class, null);
        tap(login.findViewById(R.id.forgot_password));
        Intent next = nextStarted();
        assertEquals(Forgot_Password_Activity.class.getName(), screen(next));
        Forgot_Password_Activity forgot = launch(Forgot_Password_Activity.class, next);
        // Unlike log-in, this field gets the full number including its prefix.
        type(forgot, R.id.forgot_phone, PHONE);
        tap(forgot.findViewById(R.id.forgot_send));
        assertTrue(tapDialog(app.getString(R.string.ok)).contains(app.getString(R.string.password_sent_to_mobile)));
        // After the dialog the screen must close itself.
        assertTrue(forgot.isFinishing());
        String issued = server.customer(PHONE).password;
        // The server replaces the password, and the log-in below proves the new one works.
        assertNotEquals(PASSWORD, issued);
        logIn(PHONE.substring(2), issued);
        assertEquals(App_Base_Activity.class.getName(), screen(nextStarted()));
    }
}
