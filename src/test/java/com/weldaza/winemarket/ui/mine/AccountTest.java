package com.weldaza.winemarket.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.config.StorageKeys;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.mine.view.AboutActivity;
import com.weldaza.winemarket.ui.mine.view.AccountSafeActivity;
import com.weldaza.winemarket.ui.mine.view.ChangePhoneActivity;
import com.weldaza.winemarket.ui.mine.view.GetVerificationCodeActivity;
import com.weldaza.winemarket.ui.mine.view.MineFragment;
import com.weldaza.winemarket.ui.mine.view.VipActivity;
import com.weldaza.winemarket.util.JsonUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the mine tab's settings: about with its version check, a change of phone after the SMS
 * code of the present one; from the user's name on the mine tab: VIP by a friend's invite code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String NEW_PHONE = "13900000011";
    private AppRunner runner;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        AppRunner.signInSeedUser();
        // a fresh process: no version dialog shown yet
        MKApplicationLike.isShowVersionDialog = false;
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Taps the view of the main screen's mine tab and follows the screen it opens. */
    private Activity fromMineTab(int id) throws Exception {
        main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 500);
        ((MainActivity) main).selectPage(3);
        main = runner.settle(main, 1500);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.requireView().findViewById(id).performClick();
                return runner.settle(main, 1000);
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** Taps a view of the screen after a moment (the app ignores a second tap within half a second). */
    private Activity tap(Activity screen, int id, long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
        return runner.settle(screen, millis);
    }

    /** Settings, account safety, change of phone: the SMS code screen for the present phone. */
    private Activity codeScreenForPhoneChange() throws Exception {
        Activity safety = tap(fromMineTab(R.id.rl_setting), R.id.rl_accountsafe, 800);
        assertTrue(safety.getClass().getName(), safety instanceof AccountSafeActivity);
        Activity code = tap(safety, R.id.rl_changephone, 800);
        assertTrue(code.getClass().getName(), code instanceof GetVerificationCodeActivity);
        tap(code, R.id.tv_getcode, 1500);
        return code;
    }

    private String codeSentTo(String phone) {
        return runner.api().store().globalObject("sms_codes").get(phone).getAsString();
    }

    private static final byte[] APK = "PK\u0003\u0004 winemarket 1.1".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    /** A new release 1.1 that asks version 1.0 to update, with its apk file on the server. */
    private void publishRelease() {
        JsonObject files = new JsonObject();
        files.addProperty("winemarket-1.1.apk", java.util.Base64.getEncoder().encodeToString(APK));
        runner.api().store().putGlobal("apk_files", files);
        JsonObject release = runner.api().store().globalObject("version");
        JsonObject value = release.getAsJsonObject("option_value");
        value.addProperty("end_version", "1.0");
        value.addProperty("new_version", "1.1");
        value.addProperty("content", "新增酒友圈");
        value.addProperty("apk_url", runner.api().baseUrl() + "/apk/winemarket-1.1.apk");
        runner.api().store().putGlobal("version", release);
    }

    @Test
    public void updatingDownloadsTheNewReleasesApk() throws Exception {
        publishRelease();
        Activity about = tap(fromMineTab(R.id.rl_setting), R.id.rl_about, 800);
        tap(about, R.id.rl_versoinupdate, 1500);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.tv_update).performClick();
        runner.settle(about, 2000);

        java.io.File dir = about.getExternalCacheDir() != null ? about.getExternalCacheDir() : about.getCacheDir();
        java.io.File apk = new java.io.File(dir, "sf_1.1.apk");
        assertTrue(apk.getPath(), apk.isFile());
        assertTrue(java.util.Arrays.equals(APK, java.nio.file.Files.readAllBytes(apk.toPath())));
        assertEquals(View.VISIBLE, update.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aboutChecksTheVersionAndRemembersANewOneTheUserPutOff() throws Exception {
        Activity about = tap(fromMineTab(R.id.rl_setting), R.id.rl_about, 800);
        assertTrue(about.getClass().getName(), about instanceof AboutActivity);
        tap(about, R.id.rl_versoinupdate, 1500);
        // the app's version 1.0 is past the range the seeded release asks to update
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());

        publishRelease();
        tap(about, R.id.rl_versoinupdate, 1500);

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(about.getString(R.string.version_title, "1.1"),
                ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("新增酒友圈", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        update.findViewById(R.id.tv_cancel).performClick();
        runner.settle(about, 300);
        assertFalse(update.isShowing());
        assertEquals("1.1", JsonUtils.load(about, StorageKeys.INSTANCE.getUpdateCancelVersionKey(), String.class));
    }

    @Test
    public void theNewPhoneIsBoundAfterTheCodesOfBothPhones() throws Exception {
        Activity code = codeScreenForPhoneChange();
        ((EditText) code.findViewById(R.id.et_smscode)).setText(codeSentTo("13800000001"));
        Activity change = tap(code, R.id.tv_next, 1500);
        assertTrue(change.getClass().getName(), change instanceof ChangePhoneActivity);

        ((EditText) change.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        tap(change, R.id.tv_getcode, 1500);
        ((EditText) change.findViewById(R.id.et_smscode)).setText(codeSentTo(NEW_PHONE));
        tap(change, R.id.tv_submit, 1500);

        assertEquals("绑定成功", AppRunner.toast());
        assertEquals(NEW_PHONE, runner.api().store().user("10001").get("user_mobile").getAsString());
    }

    @Test
    public void aWrongCodeForThePresentPhoneGoesNoFurther() throws Exception {
        Activity code = codeScreenForPhoneChange();
        ((EditText) code.findViewById(R.id.et_smscode)).setText(
                "0000".equals(codeSentTo("13800000001")) ? "1111" : "0000");
        Activity next = tap(code, R.id.tv_next, 1500);

        assertTrue(next.getClass().getName(), next == code);
        assertEquals("验证码错误", AppRunner.toast());
        assertEquals("13800000001", runner.api().store().user("10001").get("user_mobile").getAsString());
    }

    @Test
    public void aFriendsInviteCodeMakesTheUserVip() throws Exception {
        JsonObject friend = new JsonObject();
        friend.addProperty("nickname", "老酒友");
        friend.addProperty("invite_code", "235711");
        runner.api().store().addUser(friend);

        Activity vip = fromMineTab(R.id.tv_username);
        assertTrue(vip.getClass().getName(), vip instanceof VipActivity);
        ((EditText) vip.findViewById(R.id.et_inviteno)).setText("235711");
        tap(vip, R.id.tv_bind, 1500);

        assertEquals(vip.getString(R.string.bind_vip_success), AppRunner.toast());
        JsonObject user = runner.api().store().user("10001");
        assertEquals("235711", user.get("inviter_code").getAsString());
        assertEquals(1, user.get("is_vip").getAsInt());
    }

    @Test
    public void bindingThePlatformMakesTheUserVip() throws Exception {
        Activity vip = fromMineTab(R.id.tv_username);
        tap(vip, R.id.tv_bind_platform, 1500);

        assertEquals(vip.getString(R.string.bind_vip_success), AppRunner.toast());
        JsonObject user = runner.api().store().user("10001");
        assertEquals("100001", user.get("inviter_code").getAsString());
        assertEquals(1, user.get("is_vip").getAsInt());
    }

    @Test
    public void anEmptyOrShortInviteCodeIsRefusedBeforeAnythingIsSent() throws Exception {
        Activity vip = fromMineTab(R.id.tv_username);
        tap(vip, R.id.tv_bind, 300);
        assertEquals(vip.getString(R.string.input_invitecode), AppRunner.toast());
        ((EditText) vip.findViewById(R.id.et_inviteno)).setText("23571");
        tap(vip, R.id.tv_bind, 300);
        assertEquals(vip.getString(R.string.invitecode_lenth_error), AppRunner.toast());
        assertNull(runner.api().store().user("10001").get("inviter_code"));
    }
}
