/*
 * Signs the seed user in before each test, opens the main screen's mine tab, and follows taps into
 * settings, account safety, the tasks list and the share dialog, asserting both on the screen and
 * on the API store AppRunner holds. mineTab records the main screen that tap settles from, so tap
 * must follow mineTab; tasks and newPasswordScreen chain these helpers to reach deeper screens. A
 * WeChat share result is simulated by sending the SDK's own response intent to the app and then
 * starting it. The signed-out case logs out before the tab is opened, so the tab renders with no
 * user.
 */
package com.weldaza.winemarket.ui.mine;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.click.ErrorHandler;
import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.ui.login.LoginChooseActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.mine.view.MineFragment;
import com.weldaza.winemarket.ui.mine.view.MineSettingActivity;
import com.weldaza.winemarket.ui.mine.view.MySignActivity;
import com.weldaza.winemarket.ui.mine.view.AccountSafeActivity;
import com.weldaza.winemarket.ui.mine.view.ChangePassWordActivity;
import com.weldaza.winemarket.ui.mine.view.GetVerificationCodeActivity;
import android.view.View;
import com.weldaza.winemarket.ui.job.JobListActivity;
import com.weldaza.winemarket.util.AppUtils;
import com.google.gson.JsonObject;
import android.widget.EditText;
import org.robolectric.shadows.ShadowToast;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.weldaza.winemarket.config.AppConfig;
import com.weldaza.winemarket.ui.share.activity.QRCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab of the main screen with the signed-in user, its tasks, and from its settings the
 * signature, a new password after an SMS code, and signing out; signed out, its entries send the user to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The token the seed user's session holds; tests check that the server forgets it after
     * sign-out or a password change and keeps it otherwise.
     */
    private static final String TOKEN = "demo-token-10001";
    private AppRunner runner;
    /**
     * The main screen, set by mineTab; tap settles from it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        AppRunner.signInSeedUser();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** The main screen switched to its mine tab; returns that tab's page. */
    private Fragment mineTab() throws Exception {
        main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 500);
        ((MainActivity) main).selectPage(3);
        main = runner.settle(main, 1500);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f;
        }
        throw new AssertionError("no mine tab");
    }

    @Test
    public void theMineTabShowsTheSignedInUser() throws Exception {
        mineTab();
        assertTrue(AppRunner.texts(main).contains("测试用户"));
    }

    /**
     * Four unread marks that sign-out must clear.
     */
    private static final String[] UNREAD_MARKS = {"safe_box_in", "safe_box_out", "game_safe_box_in", "game_safe_box_out"};

    @Test
    public void signingOutFromSettingsEndsTheSessionAndOpensTheSignInChoice() throws Exception {
        Fragment mine = mineTab();
        mine.requireView().findViewById(R.id.rl_setting).performClick();
        Activity settings = runner.settle(main, 800);
        assertTrue(settings.getClass().getName(), settings instanceof MineSettingActivity);
        // All four marks are set first, so the check after sign-out proves they were cleared and
        // not merely never set.
        for (String mark : UNREAD_MARKS) ErrorHandler.setUnread(settings, mark, true);
        settings.findViewById(R.id.tv_logout).performClick();
        Activity next = runner.settle(settings, 1500);
        for (String mark : UNREAD_MARKS) assertFalse(mark, ErrorHandler.isUnread(settings, mark));

        assertTrue(next.getClass().getName(), next instanceof LoginChooseActivity);
        assertTrue(settings.isFinishing());
        // On the client the token becomes an empty string; the next line checks that the server
        // also dropped its mapping.
        assertEquals("", MKApplicationLike.getInstance().appContext.getUserToken());
        assertNull(runner.api().store().userIdForToken(TOKEN));
    }

    /** Taps the view of the mine tab and follows the screen it opens. */
    private Activity tap(Fragment mine, int id) throws Exception {
        mine.requireView().findViewById(id).performClick();
        return runner.settle(main, 1000);
    }

    @Test
    public void theTasksShowTheSharesAndWhatInvitingEarned() throws Exception {
        // A second user whose inviter_code is the seed user's invite code 610001, so the inviting
        // task has at least one invitee to count.
        JsonObject invited = new JsonObject();
        invited.addProperty("nickname", "朋友");
        invited.addProperty("inviter_code", "610001");
        runner.api().store().addUser(invited);

        Activity jobs = tap(mineTab(), R.id.rl_task);
        assertTrue(jobs.getClass().getName(), jobs instanceof JobListActivity);
        runner.settle(jobs, 500);
        // The share task's progress, with no shares yet recorded for the seed user.
        assertTrue(AppRunner.texts(jobs).toString(), AppRunner.texts(jobs).contains("0/5"));
        // the second row, below the fold of the list: read from the list the screen holds
        long invitedByUser = 0;
        // Counts in the store every user whose inviter_code is 610001; users without the field are
        // skipped by the has check, since get would otherwise return null and getAsString would
        // throw. With only the user added above, the count is 1 and 1 * 50000 = 50000 is handed to
        // formatWan.
        for (com.google.gson.JsonElement u : runner.api().store().users()) {
            if (u.getAsJsonObject().has("inviter_code")
                    && "610001".equals(u.getAsJsonObject().get("inviter_code").getAsString())) invitedByUser++;
        }
        // Row 1 may lie below the laid-out part of the list, so its subtitle is read from the
        // adapter's items instead of the visible texts.
        assertEquals("已获得" + AppUtils.formatWan(invitedByUser * 50000) + "积分",
                ((JobListActivity) jobs).getAdapter().getItems().get(1).getSubTitle());
    }

    /** The tasks screen from the mine tab, its rows shown. */
    private JobListActivity tasks() throws Exception {
        Activity jobs = tap(mineTab(), R.id.rl_task);
        assertTrue(jobs.getClass().getName(), jobs instanceof JobListActivity);
        runner.settle(jobs, 500);
        return (JobListActivity) jobs;
    }

    @Test
    public void theTasksShareDialogOffersThePostersAndAPictureOpensItsPoster() throws Exception {
        JobListActivity jobs = tasks();
        // the share row comes first in the screen's list of task rows
        list(jobs.getWindow().getDecorView()).getChildAt(0).performClick();
        runner.settle(jobs, 1500);
        // The bottom share dialog is found by its fragment tag; getDialog returns its shown
        // Dialog.
        Dialog dialog = ((DialogFragment) jobs.getSupportFragmentManager().findFragmentByTag("bottom_share_dialog")).getDialog();
        RecyclerView pictures = dialog.findViewById(R.id.rlv_share_pic);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Lays the picture list out so it creates view holders; without this, position 1 has no
        // holder to click.
        AppRunner.layOut(pictures, 1080, 600);
        // Position 1 picks the second of the two pictures, and so the second poster of the type.
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity poster = runner.settle(jobs, 500);
        assertTrue(poster.getClass().getName(), poster instanceof QRCodeActivity);
        runner.until(poster, () -> ((ImageView) poster.findViewById(R.id.iv_poster)).getDrawable() != null);
        // the second picture is the second poster of the type (seed: poster3.png, #1F4E79)
        Bitmap drawn = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_poster)).getDrawable()).getBitmap();
        // Pixel (10, 10) must carry that poster picture's colour, which tells the second poster
        // apart from the first.
        assertEquals(Color.parseColor("#1F4E79"), drawn.getPixel(10, 10));
    }

    /**
     * Depth-first search that returns the first RecyclerView met in pre-order, or null when the
     * tree holds none; the loop's instanceof test stops at leaves that are not ViewGroups.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = list(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** WeChat's answer to a share, sent as WeChat sends it: the SDK's channel to the app's .wxapi.WXEntryActivity. */
    private Intent weChatAnswersShare(int errCode) {
        // Builds a SendMessageToWX response with the given error code and packs it into a bundle
        // the way the SDK expects.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key the SDK's receiving side checks before accepting a message as coming from
        // WeChat.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // Addressed to the app's configured WeChat app id, as a real reply would be.
        args.content = "weixin://sendresp?appid=" + AppConfig.wechatAppId;
        args.bundle = bundle;
        // send returns true once the intent is started; Robolectric records that intent, and the
        // next line takes it back so the test can start it.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aShareWeChatAnswersOkCountsOnTheTasksAndPaysItsPoints() throws Exception {
        JobListActivity jobs = tasks();
        assertTrue(AppRunner.texts(jobs).toString(), AppRunner.texts(jobs).contains("0/5"));
        // Starting the recorded intent delivers an ERR_OK share reply to the app; the task list is
        // then settled again so it shows the new count.
        runner.settle(runner.start(weChatAnswersShare(BaseResp.ErrCode.ERR_OK)), 1500);
        runner.settle(jobs, 1000);
        assertTrue(AppRunner.texts(jobs).toString(), AppRunner.texts(jobs).contains("1/5"));
        // After one counted share, the store holds an integral of 110000 for user 10001.
        assertEquals("110000", runner.api().store().user("10001").get("integral").getAsString());
    }

    @Test
    public void theSignatureSetInSettingsIsKept() throws Exception {
        Activity settings = tap(mineTab(), R.id.rl_setting);
        settings.findViewById(R.id.rl_sign).performClick();
        Activity sign = runner.settle(settings, 800);
        assertTrue(sign.getClass().getName(), sign instanceof MySignActivity);
        ((EditText) sign.findViewById(R.id.et_sign)).setText("只喝好酒");
        sign.findViewById(R.id.tv_finish).performClick();
        runner.settle(sign, 1500);

        // Saving the signature closes the screen.
        assertTrue(sign.isFinishing());
        assertEquals("只喝好酒", runner.api().store().user("10001").get("person_signature").getAsString());
    }

    @Test
    public void signedOutTheSettingsAndTasksSendTheUserToSignIn() throws Exception {
        // Logged out before the tab is opened, so the tab is built with no user.
        MKApplicationLike.getInstance().appContext.logOut(RuntimeEnvironment.getApplication());
        Fragment mine = mineTab();
        assertTrue(tap(mine, R.id.rl_setting) instanceof LoginChooseActivity);
        // Each refused entry toasts the no_login text before opening the sign-in choice.
        assertEquals(main.getString(R.string.no_login), ShadowToast.getTextOfLatestToast());
        // The same fragment is tapped again; main is unchanged, so tap still settles from the main
        // screen.
        assertTrue(tap(mine, R.id.rl_task) instanceof LoginChooseActivity);
    }

    /** Settings, account safety, change of password: the code sent to the user's phone, typed in. */
    private Activity newPasswordScreen() throws Exception {
        Activity settings = tap(mineTab(), R.id.rl_setting);
        settings.findViewById(R.id.rl_accountsafe).performClick();
        Activity safety = runner.settle(settings, 800);
        assertTrue(safety.getClass().getName(), safety instanceof AccountSafeActivity);
        safety.findViewById(R.id.rl_changepassword).performClick();
        Activity code = runner.settle(safety, 800);
        assertTrue(code.getClass().getName(), code instanceof GetVerificationCodeActivity);
        // Asks for a code for the seed phone; the code is then read from the API store's
        // sms_codes, under that phone, rather than guessed.
        code.findViewById(R.id.tv_getcode).performClick();
        runner.settle(code, 1500);
        ((EditText) code.findViewById(R.id.et_smscode)).setText(
                runner.api().store().globalObject("sms_codes").get("13800000001").getAsString());
        code.findViewById(R.id.tv_next).performClick();
        Activity change = runner.settle(code, 1500);
        assertTrue(change.getClass().getName(), change instanceof ChangePassWordActivity);
        return change;
    }

    @Test
    public void aNewPasswordAfterTheSmsCodeIsKeptAndSignsTheUserOut() throws Exception {
        Activity change = newPasswordScreen();
        ((EditText) change.findViewById(R.id.et_newpassword)).setText("wine2026");
        change.findViewById(R.id.tv_confirm).performClick();
        Activity next = runner.settle(change, 2000);

        // The new password is stored for user 10001.
        assertEquals("wine2026", runner.api().store().userValue("10001", "password").getAsString());
        assertTrue(next.getClass().getName(), next instanceof LoginChooseActivity);
        // The old token no longer maps to a user, so the change signed the user out.
        assertNull(runner.api().store().userIdForToken(TOKEN));
    }

    @Test
    public void aPasswordTooWeakIsRefusedBeforeAnythingIsSent() throws Exception {
        Activity change = newPasswordScreen();
        ((EditText) change.findViewById(R.id.et_newpassword)).setText("123");
        change.findViewById(R.id.tv_confirm).performClick();
        runner.settle(change, 800);

        assertEquals(View.VISIBLE, change.findViewById(R.id.tv_errortips).getVisibility());
        // No password is stored, so the request never reached the API.
        assertNull(runner.api().store().userValue("10001", "password"));
        // The token still maps to user 10001: the session survives the refusal.
        assertEquals("10001", runner.api().store().userIdForToken(TOKEN));
    }
}
