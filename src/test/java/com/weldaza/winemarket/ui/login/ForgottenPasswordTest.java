/*
 * Walks the forgotten-password flow through Robolectric against the API that AppRunner serves.
 * From LoginChooseActivity it goes to the phone sign-in, then to its forgot link, and
 * newPasswordScreen fills phone, captcha and SMS code to reach the new-password screen. The SMS
 * code is taken from the store's sms_codes object after the code request. The first test sets a
 * password and signs in with it on the sign-in screen kept in login. The second checks that
 * passwords which differ keep the screen open with a toast.
 */
package com.weldaza.winemarket.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.util.CaptchaGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A user who forgot the password gets a code for the phone, sets a new password, and signs in
 * with it; two passwords that differ are refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgottenPasswordTest {
    /** The seeded user's phone. */
    private static final String PHONE = "13800000001";
    private AppRunner runner;
    /**
     * Kept by newPasswordScreen so the test can return to this screen and sign in after the reset
     * screen closes.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** From the sign-in screen's "forgot password" link to the new-password screen. */
    private Activity newPasswordScreen() throws Exception {
        Activity choose = runner.start(new Intent(RuntimeEnvironment.getApplication(), LoginChooseActivity.class));
        choose.findViewById(R.id.tv_phonelogin).performClick();
        login = runner.settle(choose, 300);
        login.findViewById(R.id.tv_forgetpassword).performClick();
        Activity forget = runner.settle(login, 300);
        assertTrue(forget instanceof LoginToForgetPassWordActivity);

        type(forget, R.id.et_phone, PHONE);
        // The captcha is read from the CaptchaGenerator singleton, the same code the screen
        // expects.
        type(forget, R.id.et_picvercode, CaptchaGenerator.getInstance().getCode());
        forget.findViewById(R.id.tv_getcode).performClick();
        // The code must be stored before it is read below, so the request is settled first.
        runner.settle(forget, 1500);
        // sms_codes in the store maps each phone to the last code sent to it.
        type(forget, R.id.et_smscode, runner.api().store().globalObject("sms_codes").get(PHONE).getAsString());
        forget.findViewById(R.id.tv_next).performClick();
        Activity next = runner.settle(forget, 1500);
        assertTrue(next instanceof LoginToSetNewPassWordActivity);
        return next;
    }

    @Test
    public void theNewPasswordSignsTheUserIn() throws Exception {
        Activity reset = newPasswordScreen();
        type(reset, R.id.et_inputpassword, "wine2026");
        type(reset, R.id.et_inputagin, "wine2026");
        reset.findViewById(R.id.tv_confirm).performClick();
        runner.settle(reset, 1500);
        // The reset screen closes on success.
        assertTrue(reset.isFinishing());
        // The sign-in screen stays open behind it, ready for the new password.
        assertFalse(login.isFinishing());

        type(login, R.id.et_password_phone, PHONE);
        type(login, R.id.et_password, "wine2026");
        login.findViewById(R.id.tv_login).performClick();
        runner.settle(login, 1500);
        // A non-empty token means the sign-in with the new password succeeded.
        assertFalse(MKApplicationLike.getInstance().appContext.getUserToken().isEmpty());
    }

    @Test
    public void passwordsThatDifferAreRefused() throws Exception {
        Activity reset = newPasswordScreen();
        type(reset, R.id.et_inputpassword, "wine2026");
        type(reset, R.id.et_inputagin, "wine2027");
        reset.findViewById(R.id.tv_confirm).performClick();
        runner.settle(reset, 500);

        // The screen stays open, and the toast below names the mismatch.
        assertFalse(reset.isFinishing());
        assertEquals(reset.getString(R.string.please_enter_the_equal_password), ShadowToast.getTextOfLatestToast());
    }
}
