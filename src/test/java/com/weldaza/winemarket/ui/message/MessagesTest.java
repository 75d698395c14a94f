/*
 * Drives the app under Robolectric against the API that AppRunner holds, signing user 10001 in
 * before each test and stopping the runner after it. The helpers open MainActivity, switch to its
 * mine tab (page 3), tap the tab's views and count unread messages straight from the API's store,
 * so each test can compare what the screen shows with what the server kept. The tests cover the
 * message centre and its read marking, refusal under a bad token, decoding the QR image, the
 * WeChat share dialog, and the poster screen for a known and an unknown type.
 */
package com.weldaza.winemarket.ui.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.app.AppContext;
import com.weldaza.winemarket.bean.LoginBean;
import com.weldaza.winemarket.bean.Member_info;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.mine.view.MessageCenterActivity;
import com.weldaza.winemarket.ui.mine.view.MessageInfoActivity;
import com.weldaza.winemarket.ui.mine.view.MineFragment;
import com.weldaza.winemarket.ui.mine.view.MyQRCodeActivity;
import com.weldaza.winemarket.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The message centre from the mine tab (unread count, list, a message's text, read state kept by
 * the API), the user's invitation QR code and sharing it to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private AppRunner runner;
    /**
     * Set only by mineTab; tap settles from it, so tap must always follow a mineTab call.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        // User 10001 with invite code 610001: the id the API store is queried with below and the
        // code the QR test expects in its link.
        AppContext.login(RuntimeEnvironment.getApplication(),
                new LoginBean("demo-token-10001", "10001", 0, "610001", "13800000001", new Member_info("", "1", ""), false));
    }

    @After
    public void tearDown() {
        // Stopped after every test, so each test starts with a new runner and store.
        runner.stop();
    }

    private Fragment mineTab() throws Exception {
        main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 500);
        ((MainActivity) main).selectPage(3);
        // Waits 1.5 s of app time after switching tabs so the mine page can load before its
        // fragment is looked up.
        main = runner.settle(main, 1500);
        // Only the first MineFragment the activity's fragment manager holds is used; with none,
        // the test fails with an AssertionError rather than a null.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f;
        }
        throw new AssertionError("no mine tab");
    }

    private Activity tap(Fragment mine, int id) throws Exception {
        mine.requireView().findViewById(id).performClick();
        // Settles from the main screen, not the fragment, and returns the screen the tap opened.
        return runner.settle(main, 1500);
    }

    /**
     * Counts the user's messages in the API store whose checked field is 0; with the seeded store
     * this is 1 before the centre is opened.
     */
    private int unreadAtApi() {
        int n = 0;
        for (JsonElement e : runner.api().store().userList("10001", "messages")) {
            if (e.getAsJsonObject().get("checked").getAsInt() == 0) n++;
        }
        return n;
    }

    @Test
    public void theMessageCentreListsTheMessagesAndOpensOneWhichIsThenRead() throws Exception {
        Fragment mine = mineTab();
        // Baseline taken before any screen reads the messages.
        assertEquals(1, unreadAtApi());

        Activity centre = tap(mine, R.id.rl_message);
        assertTrue(centre.getClass().getName(), centre instanceof MessageCenterActivity);
        RecyclerView list = centre.findViewById(R.id.rlv_message);
        // A RecyclerView binds no rows until it is measured and laid out; without these two calls,
        // findViewHolderForAdapterPosition below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        runner.settle(centre, 300);
        assertTrue(AppRunner.texts(centre).toString(), AppRunner.texts(centre).contains("新品上架通知"));
        assertTrue(AppRunner.texts(centre).contains("欢迎来到酒市"));
        // Opening the list alone marks every message read at the API: the count falls from 1 to 0
        // before any row is tapped.
        assertEquals(0, unreadAtApi());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_infolayout).performClick();
        Activity info = runner.settle(centre, 1000);
        assertTrue(info.getClass().getName(), info instanceof MessageInfoActivity);
        // The opened screen receives the message body in its "info" extra.
        assertTrue(info.getIntent().getStringExtra("info").contains("本周新到一批红酒"));
    }

    @Test
    public void signedOutTheMessagesAreRefused() throws Exception {
        // Replaces the session with a token the API does not accept; the store is untouched, so
        // the unread count must stay at 1.
        AppContext.login(RuntimeEnvironment.getApplication(),
                new LoginBean("expired-token", "10001", 0, "610001", "13800000001", new Member_info("", "1", ""), false));
        // Opened directly rather than through the mine tab, since main is never set in this test.
        Activity centre = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)), 1500);
        assertFalse(AppRunner.texts(centre).contains("新品上架通知"));
        assertEquals(1, unreadAtApi());
    }

    private Activity myQrCode() throws Exception {
        Activity qr = tap(mineTab(), R.id.iv_qrcode);
        assertTrue(qr.getClass().getName(), qr instanceof MyQRCodeActivity);
        return qr;
    }

    @Test
    public void myQrCodeHoldsMyInvitationLink() throws Exception {
        Activity qr = myQrCode();
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The PURE_BARCODE hint tells ZXing the image holds only the code; decode throws if it
        // cannot find one, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The expected link comes from the app's own helper, applied to the invite code given at
        // sign-in.
        assertEquals(AppUtils.buildInviteUrl("610001"), text);
    }

    @Test
    public void myQrCodeIsSharedToAWeChatFriendFromTheShareDialog() throws Exception {
        Activity qr = myQrCode();
        qr.findViewById(R.id.iv_share).performClick();
        runner.settle(qr, 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(qr.getString(R.string.my_inviteno) + "610001",
                ((TextView) dialog.findViewById(R.id.tv_inviteno)).getText().toString());
        assertTrue(runner.tapInDialog(R.id.tv_wxf));
        // the image request goes to WeChat's own screen
        Intent toWeChat = org.robolectric.Shadows.shadowOf(qr).getNextStartedActivity();
        // com.tencent.mm is WeChat's package, so the share left the app for WeChat's own screen.
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertFalse(dialog.isShowing());
    }
    /** The poster screen as the share dialog's picture entries open it. */
    private Activity poster(int type) throws Exception {
        // Allows 3 s of app time because the poster screen loads its picture before drawing.
        return runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(),
                com.weldaza.winemarket.ui.share.activity.QRCodeActivity.class).putExtra("type", type)), 3000);
    }

    @Test
    public void theSharePosterIsDrawnOnTheConfiguredPicture() throws Exception {
        Activity poster = poster(1);
        // Waits until the drawable is set, because the poster appears only after the picture has
        // arrived.
        runner.until(poster, () -> ((ImageView) poster.findViewById(R.id.iv_poster)).getDrawable() != null);
        Bitmap drawn = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_poster)).getDrawable()).getBitmap();
        // The drawn bitmap keeps the 600 by 900 size of the picture configured for type 1.
        assertEquals(600, drawn.getWidth());
        assertEquals(900, drawn.getHeight());
    }

    @Test
    public void aPosterTypeWithNoSettingsShowsTheRefusal() throws Exception {
        Activity poster = poster(9);
        // Type 9 has no settings, so nothing is drawn and only the refusal toast appears.
        assertEquals(null, ((ImageView) poster.findViewById(R.id.iv_poster)).getDrawable());
        assertEquals("分享配置不存在", AppRunner.toast());
    }
}
