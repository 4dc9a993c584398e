package com.app.daewoocab;

import android.content.Intent;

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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends JobTest {

    private String screenAfterSplash(String active) {
        if (active != null) {
            User user = new User();
            user.set_Cell_Number(PHONE);
            user.setactive(active);
            Utils.SAVE_USER_TO_SHAREDPREFS(app, user);
        }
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
}
