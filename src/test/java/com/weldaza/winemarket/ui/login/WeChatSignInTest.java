/*
 * Checks the WeChat sign-in flow under Robolectric by playing WeChat's side through the WeChat
 * SDK, against the API that AppRunner serves. weChatAnswers builds a SendAuth response, sends it
 * through MMessageActV2 to the app's package, and returns the started intent for runner.start. The
 * resulting WXEntryActivity signs the new user in and opens LoginToBindPhoneActivity. From there
 * the tests bind a phone with captcha and SMS code, set a password with an invite code, or put the
 * binding off until the account settings. tapText clicks dialog buttons by their text, and the
 * store is read to check the binding, the password and the user count.
 */
package com.weldaza.winemarket.ui.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.bean.LoginBean;
import com.weldaza.winemarket.bean.Member_info;
import com.weldaza.winemarket.config.AppConfig;
import com.weldaza.winemarket.util.CaptchaGenerator;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.mine.view.MineFragment;
import com.weldaza.winemarket.ui.mine.view.MineSettingActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.weldaza.winemarket.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in through WeChat: WeChat (a sign-in service, not rebuilt) answers the app's auth request
 * through the served WeChat SDK's channel to the app's wxapi.WXEntryActivity; a new WeChat user
 * then binds a phone with an SMS code and sets a password with the invite code of a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatSignInTest {
    /**
     * A phone not used by the seed users, so binding it is expected to succeed.
     */
    private static final String PHONE = "13900000007";
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * WeChat's answer to the auth request, sent as WeChat sends it: the SDK's channel to the app's
     * package, whose default entry is .wxapi.WXEntryActivity; returns the intent that arrived.
     */
    private Intent weChatAnswers(int errCode, String authCode) {
        // The response carries errCode and the auth code; state is fixed.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = authCode;
        resp.state = "none";
        Bundle bundle = new Bundle();
        // The response is written into the bundle the way the SDK carries it; the token key is
        // added next to the response fields.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The content names the app's WeChat app id, so the answer counts as meant for this app.
        args.content = "weixin://sendresp?appid=" + AppConfig.wechatAppId;
        args.bundle = bundle;
        // send returns true only if it started an activity; getNextStartedActivity then takes that
        // intent off the queue for the test to start itself.
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }

    /**
     * Walks the view tree depth-first and clicks the first TextView whose text equals the given
     * text exactly; returns false if none matches, which callers assert.
     */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aNewWeChatUserBindsAPhoneAndSetsAPasswordWithAnInviteCode() throws Exception {
        Activity entry = runner.start(weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-user-7"));
        // The 2 s settle lets the entry exchange the auth code with the API and open the bind
        // screen.
        Activity bind = runner.settle(entry, 2000);
        assertTrue(bind.getClass().getName(), bind instanceof LoginToBindPhoneActivity);
        assertTrue(entry.isFinishing());
        JsonObject user = runner.api().store().findUser("wx_openid", "wx-user-7");
        String id = user.get("member_id").getAsString();
        // The signed-in token must belong to the stored user created for this WeChat openid.
        assertEquals(id, runner.api().store().userIdForToken(MKApplicationLike.getInstance().appContext.getUserToken()));

        ((EditText) bind.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) bind.findViewById(R.id.et_picvercode)).setText(CaptchaGenerator.getInstance().getCode());
        bind.findViewById(R.id.tv_getcode).performClick();
        runner.settle(bind, 1500);
        ((EditText) bind.findViewById(R.id.et_smscode)).setText(
                runner.api().store().globalObject("sms_codes").get(PHONE).getAsString());
        bind.findViewById(R.id.tv_bind).performClick();
        Activity set = runner.settle(bind, 1500);
        assertTrue(set.getClass().getName(), set instanceof LoginToSetPassWordActivity);
        // Binding stores the phone on that user before the password step.
        assertEquals(PHONE, runner.api().store().user(id).get("user_mobile").getAsString());

        ((EditText) set.findViewById(R.id.et_inputpassword)).setText("wine2026");
        ((EditText) set.findViewById(R.id.et_inputagin)).setText("wine2026");
        ((EditText) set.findViewById(R.id.et_inputinviteno)).setText("610001");
        set.findViewById(R.id.tv_confirm).performClick();
        // Confirming opens a dialog whose 确定 button must be tapped before anything is sent.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(tapText(confirm.getWindow().getDecorView(), "确定"));
        runner.settle(set, 1500);

        assertTrue(set.isFinishing());
        // The store keeps the password and the inviter code the form sent.
        assertEquals("wine2026", runner.api().store().userValue(id, "password").getAsString());
        assertEquals("610001", runner.api().store().user(id).get("inviter_code").getAsString());
    }

    @Test
    public void withoutWeChatOrWhenTheUserCancelsNobodyIsSignedIn() throws Exception {
        Activity choose = runner.start(new Intent(RuntimeEnvironment.getApplication(), LoginChooseActivity.class));
        // Tapping the WeChat sign-in here only toasts no_wx and opens nothing.
        choose.findViewById(R.id.tv_wxlogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(choose.getString(R.string.no_wx), AppRunner.toast());

        // The user count before the cancelled answer; a cancel must create no user.
        int users = runner.api().store().users().size();
        // ERR_USER_CANCEL with no auth code is how a cancelled auth arrives.
        Activity entry = runner.start(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        runner.settle(entry, 800);
        assertTrue(entry.isFinishing());
        assertEquals("", MKApplicationLike.getInstance().appContext.getUserToken());
        assertEquals(users, runner.api().store().users().size());
    }

    @Test
    public void aWeChatUserWhoBindsLaterIsOfferedTheBindingInTheAccountSettings() throws Exception {
        Activity bind = runner.settle(runner.start(weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-user-9")), 2000);
        // Putting off the binding closes the bind screen while the WeChat user stays signed in.
        bind.findViewById(R.id.tv_bind_later).performClick();
        runner.settle(bind, 300);
        assertTrue(bind.isFinishing());

        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 500);
        ((MainActivity) main).selectPage(3);
        main = runner.settle(main, 1500);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) f.requireView().findViewById(R.id.rl_setting).performClick();
        }
        Activity settings = runner.settle(main, 1000);
        assertTrue(settings.getClass().getName(), settings instanceof MineSettingActivity);
        settings.findViewById(R.id.rl_accountsafe).performClick();
        runner.settle(settings, 500);
        // Account safety for an unbound user shows a dialog whose go_bind button opens the bind
        // screen again.
        assertTrue(tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.go_bind)));
        Activity next = runner.settle(settings, 800);
        assertTrue(next.getClass().getName(), next instanceof LoginToBindPhoneActivity);
    }

    @Test
    public void aPhoneBoundToAnotherAccountIsRefused() throws Exception {
        Activity bind = runner.settle(runner.start(weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-user-8")), 2000);
        // The phone of seed user 10002 is already taken by that account.
        String taken = runner.api().store().user("10002").get("user_mobile").getAsString();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(taken);
        ((EditText) bind.findViewById(R.id.et_picvercode)).setText(CaptchaGenerator.getInstance().getCode());
        bind.findViewById(R.id.tv_getcode).performClick();
        runner.settle(bind, 1500);
        ((EditText) bind.findViewById(R.id.et_smscode)).setText(
                runner.api().store().globalObject("sms_codes").get(taken).getAsString());
        bind.findViewById(R.id.tv_bind).performClick();
        runner.settle(bind, 1500);

        assertEquals("该手机号已绑定其他账号", AppRunner.toast());
        assertTrue(!bind.isFinishing());
        JsonObject user = runner.api().store().findUser("wx_openid", "wx-user-8");
        // The WeChat user's phone is either absent or empty after the refusal.
        assertTrue(!user.has("user_mobile") || user.get("user_mobile").getAsString().isEmpty());
    }

    @Test
    public void passwordsThatDifferAreRefusedBeforeAnythingIsSent() throws Exception {
        AppRunner.signInSeedUser();
        // A LoginBean for seed user 10001 built directly, so the set-password screen opens without
        // going through the bind flow.
        LoginBean bean = new LoginBean("demo-token-10001", "10001", 0, "", "13800000001",
                new Member_info("1", "0", "2"), false);
        Activity set = runner.start(new Intent(RuntimeEnvironment.getApplication(), LoginToSetPassWordActivity.class)
                .putExtra("loginBean", bean));
        ((EditText) set.findViewById(R.id.et_inputpassword)).setText("wine2026");
        ((EditText) set.findViewById(R.id.et_inputagin)).setText("wine2027");
        set.findViewById(R.id.tv_confirm).performClick();
        runner.settle(set, 800);

        assertEquals(set.getString(R.string.please_enter_the_equal_password), AppRunner.toast());
        // A null stored password shows that nothing reached the API.
        assertNull(runner.api().store().userValue("10001", "password"));
        assertTrue(!set.isFinishing());
    }
}
