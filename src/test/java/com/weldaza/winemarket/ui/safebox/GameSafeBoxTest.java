package com.weldaza.winemarket.ui.safebox;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.WineMarketViewIds;
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2;
import com.weldaza.winemarket.ui.game.activity.GameSafeBoxActivity;
import com.weldaza.winemarket.ui.game.fragment.safebox.SafeBoxLogFragment;
import com.weldaza.winemarket.ui.game.fragment.safebox.WithdrawFragment;
import com.weldaza.winemarket.ui.game.fragment.safebox.WithdrawLogFragment;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.safebox.view.SafeBoxActivity;
import com.weldaza.winemarket.ui.safebox.view.SafeBoxInFragment;
import com.weldaza.winemarket.ui.safebox.view.SafeBoxOutFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game coin safe box that the games tab opens: game coins put in (in units of ten thousand,
 * for a box password), taken out by that password once, and the two logs. And the check of the
 * clipboard when the main screen shows: a wine safe-box password copied there opens the safe
 * box's take-out page with it, unless it is one of the user's own boxes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSafeBoxTest {
    private AppRunner runner;
    private Activity box;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        JsonObject fields = new JsonObject();
        fields.addProperty("game_currency", "1000000");
        runner.api().store().updateUser("10001", fields);
        AppRunner.signInSeedUser();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private String coins() {
        return runner.api().store().user("10001").get("game_currency").getAsString();
    }

    /** Main screen, games tab, the safe box button; then the page at the index. */
    private Fragment page(int index, Class<? extends Fragment> type) throws Exception {
        if (box == null) {
            Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 1000);
            main.findViewById(WineMarketViewIds.ll_dynamic).performClick();
            main = runner.settle(main, 2500);
            main.findViewById(R.id.btn_safe_box).performClick();
            box = runner.settle(main, 1500);
            assertTrue(box instanceof GameSafeBoxActivity);
        }
        ((ViewPager) box.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        runner.settle(box, 800);
        for (Fragment f : ((FragmentActivity) box).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the amount (ten thousands) on the put-in page, taps OK and confirms. */
    private void putIn(String amount) throws Exception {
        Fragment in = page(0, com.weldaza.winemarket.ui.game.fragment.safebox.SafeBoxInFragment.class);
        ((EditText) in.requireView().findViewById(R.id.input_value)).setText(amount);
        tap(in.requireView().findViewById(R.id.btn_ok));
        runner.settle(box, 200);
        for (Fragment f : in.getChildFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog2) tap(f.requireView().findViewById(R.id.btn_ok));
        }
        runner.settle(box, 1500);
    }

    /** Types the password on the take-out page and taps OK; returns the message shown. */
    private String takeOut(String password) throws Exception {
        Fragment out = page(1, WithdrawFragment.class);
        ((EditText) out.requireView().findViewById(R.id.input_value)).setText(password);
        tap(out.requireView().findViewById(R.id.btn_ok));
        runner.settle(box, 1500);
        return AppRunner.toast();
    }

    private String password() {
        return runner.api().store().userList("10001", "game_coffer_in").get(0).getAsJsonObject()
                .get("coffer_password").getAsString();
    }

    @Test
    public void coinsPutInComeOutOnceByTheBoxPasswordAndShowInTheLogs() throws Exception {
        putIn("20");
        assertEquals("800000", coins());
        String password = password();
        assertTrue(shows(page(2, SafeBoxLogFragment.class).requireView(), password));

        assertEquals("金币取出成功", takeOut(password));
        assertEquals("1000000", coins());
        assertTrue(shows(page(3, WithdrawLogFragment.class).requireView(), password));

        assertEquals("该保险箱已被取出", takeOut(password));
        assertEquals("1000000", coins());
    }

    @Test
    public void tooFewCoinsAWrongOrEmptyPasswordMoveNothing() throws Exception {
        putIn("0");
        assertEquals("小于最小存入值", AppRunner.toast());
        assertEquals("保险箱密码错误", takeOut("SFab12cd34ef56gh78"));
        assertEquals("密码不能为空", takeOut(""));
        assertEquals("1000000", coins());
        assertEquals(0, runner.api().store().userList("10001", "game_coffer_in").size());
    }

    private static String storedWine() {
        return com.weldaza.winemarket.app.MKApplicationLike.getInstance().appContext.getUserBean().getWine_currency();
    }

    @Test
    public void theHeaderAndAllFollowTheGameCoinsHeldAndTheWineBalanceStays() throws Exception {
        View in = page(0, com.weldaza.winemarket.ui.game.fragment.safebox.SafeBoxInFragment.class).requireView();
        String wine = storedWine();
        putIn("20");
        assertEquals(wine, storedWine());
        takeOut(password());
        // back from a log page, the put-in page repeats no answer
        page(3, WithdrawLogFragment.class);
        int toasts = ShadowToast.shownToastCount();
        page(0, com.weldaza.winemarket.ui.game.fragment.safebox.SafeBoxInFragment.class);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("1,000,000", ((TextView) box.findViewById(R.id.tv_my_money)).getText().toString());
        tap(in.findViewById(R.id.btn_all));
        assertEquals("100", ((EditText) in.findViewById(R.id.input_value)).getText().toString());
    }

    /** Copies the text to the clipboard and shows the main screen; returns the screen shown then. */
    private Activity mainWithClip(String text) throws Exception {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
        return runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 1500);
    }

    private static Fragment find(Activity activity, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void anotherUsersBoxPasswordOnTheClipboardOpensTheTakeOutPageWithIt() throws Exception {
        Activity shown = mainWithClip("SFab12cd34ef56gh78");
        assertTrue(shown instanceof SafeBoxActivity);
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("SFab12cd34ef56gh78", ((EditText) find(shown, SafeBoxOutFragment.class).requireView()
                .findViewById(R.id.input_value)).getText().toString());
    }

    @Test
    public void theUsersOwnPasswordTextThatIsNoPasswordOrNoSignInOpenNothing() throws Exception {
        // The user's own box: put in, then its log listed (which keeps it on the phone).
        JsonObject fields = new JsonObject();
        fields.addProperty("wine_currency", "1000000");
        runner.api().store().updateUser("10001", fields);
        Activity wine = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), SafeBoxActivity.class)), 800);
        Fragment in = find(wine, SafeBoxInFragment.class);
        ((EditText) in.requireView().findViewById(R.id.input_value)).setText("20");
        tap(in.requireView().findViewById(R.id.btn_ok));
        runner.settle(wine, 200);
        for (Fragment f : in.getChildFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog2) tap(f.requireView().findViewById(R.id.btn_ok));
        }
        runner.settle(wine, 1500);
        ((ViewPager) wine.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        runner.settle(wine, 1500);
        String own = runner.api().store().userList("10001", "wine_coffer_in").get(0).getAsJsonObject()
                .get("coffer_password").getAsString();

        assertTrue(mainWithClip(own) instanceof MainActivity);
        com.weldaza.winemarket.app.MKApplicationLike.getInstance().checkClipBoard().test()
                .awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).assertNoErrors().assertNoValues().assertComplete();
        assertTrue(mainWithClip("SF1234567890123456") instanceof MainActivity);
        com.weldaza.winemarket.app.MKApplicationLike.getInstance().appContext.logOut(RuntimeEnvironment.getApplication());
        assertTrue(mainWithClip("SFab12cd34ef56gh78") instanceof MainActivity);
    }

    /** Whether a text view under the view shows the text (within a longer line, too). */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
