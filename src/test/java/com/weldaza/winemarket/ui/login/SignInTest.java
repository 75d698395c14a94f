/*
 * Signs in by phone and SMS code through Robolectric against the API that AppRunner serves.
 * askForCode opens the phone sign-in from LoginChooseActivity, switches to the code form, fills
 * phone and captcha and asks for a code. The tests then read the sent code from the store's
 * sms_codes, or pick one that cannot match it. Success is judged by the app context's user token,
 * the cleared unread mark and the next screen. A wrong code must leave the token empty and show
 * the API's message in a toast.
 */
package com.weldaza.winemarket.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.click.ErrorHandler;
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
 * Signing in with a phone and the code the API sent it, from the sign-in choice screen; a wrong
 * code is refused with the API's message.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String PHONE = "13900000002";
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Opens the phone sign-in from the choice screen, switched to the SMS code form, and asks for a code. */
    private Activity askForCode() throws Exception {
        Activity choose = runner.start(new Intent(RuntimeEnvironment.getApplication(), LoginChooseActivity.class));
        choose.findViewById(R.id.tv_phonelogin).performClick();
        Activity login = runner.settle(choose, 300);
        assertTrue(login instanceof LoginActivity);
        // Switches the phone sign-in to its SMS-code form before the code fields are filled.
        login.findViewById(R.id.tv_toverfiycode).performClick();
        ((EditText) login.findViewById(R.id.et_sms_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_picvercode)).setText(CaptchaGenerator.getInstance().getCode());
        login.findViewById(R.id.tv_getcode).performClick();
        // The settle lets the code request reach the store before the caller reads sms_codes.
        return runner.settle(login, 1500);
    }

    /**
     * Reads the user token from the app context; an empty string means signed out, as the
     * wrong-code test asserts.
     */
    private String token() {
        return MKApplicationLike.getInstance().appContext.getUserToken();
    }

    @Test
    public void theCodeSentToThePhoneSignsTheUserIn() throws Exception {
        // An unread mark is set before signing in, so the test can check that signing in clears
        // it.
        ErrorHandler.setUnread(RuntimeEnvironment.getApplication(), "game_safe_box_in", true);
        Activity login = askForCode();
        JsonObject codes = runner.api().store().globalObject("sms_codes");
        ((EditText) login.findViewById(R.id.et_smscode)).setText(codes.get(PHONE).getAsString());
        login.findViewById(R.id.tv_login).performClick();
        Activity next = runner.settle(login, 1500);

        assertFalse(token().isEmpty());
        // the last account's safe-box unread marks are gone
        assertFalse(ErrorHandler.isUnread(RuntimeEnvironment.getApplication(), "game_safe_box_in"));
        // a new user has no password yet: setting one follows
        assertTrue(next instanceof LoginToSetPassWordActivity);
    }

    @Test
    public void theUserAgreementOpensItsArticle() throws Exception {
        Activity choose = runner.start(new Intent(RuntimeEnvironment.getApplication(), LoginChooseActivity.class));
        choose.findViewById(R.id.tv_useragreement).performClick();
        Activity web = runner.settle(choose, 1500);
        assertTrue(web.getClass().getName(), web instanceof com.weldaza.winemarket.ui.web.WebActivity);
        assertEquals("用户协议", web.getTitle().toString());
        String page = org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("注册即表示您同意遵守本平台的各项规则。"));
    }

    @Test
    public void aWrongCodeLeavesTheUserSignedOutWithTheApisMessage() throws Exception {
        Activity login = askForCode();
        ((EditText) login.findViewById(R.id.et_smscode)).setText("0000".equals(
                runner.api().store().globalObject("sms_codes").get(PHONE).getAsString()) ? "1111" : "0000");
        login.findViewById(R.id.tv_login).performClick();
        runner.settle(login, 1500);

        assertEquals("", token());
        assertFalse(login.isFinishing());
        // This toast has its own view, so its text is read from the R.id.text child.
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("验证码错误", shown.getText().toString());
    }
}
