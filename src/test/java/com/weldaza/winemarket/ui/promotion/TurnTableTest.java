/*
 * Robolectric tests that open TurnTableActivity for a turntable id, tap the pointer inside its
 * wheel, and check the toast shown, the screen in front and the records kept in the runner's
 * store. Each test gets a new AppRunner in setUp and stops it in tearDown. A test first shapes the
 * store, such as the user's chance count, and then calls spin, which starts the screen, clicks the
 * pointer and waits in stages. runner.settle(activity, ms) waits the given time and returns the
 * screen then in front, which is how the sign-in redirect is caught.
 */
package com.weldaza.winemarket.ui.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.login.LoginChooseActivity;
import com.weldaza.winemarket.ui.promotion.turntable.TurntableFragment2;
import com.weldaza.winemarket.widget.turntable.WheelSurfView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite turntable: a tap on the pointer spends a chance, the server draws, the wheel shows the prize. */
@RunWith(RobolectricTestRunner.class)
public class TurnTableTest {
    /**
     * Built before each test and stopped after it, so no test reuses another's runner.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private void signIn() {
        // Store lookups below address the seed user's records by id "10001".
        AppRunner.signInSeedUser();
    }

    /** Leaves weight only on the sector with the given id, so the random draw must land there. */
    private void onlyPrize(String id) {
        JsonArray tables = runner.api().store().globalList("turntables");
        for (JsonElement item : tables.get(0).getAsJsonObject().getAsJsonArray("list")) {
            if (!item.getAsJsonObject().get("id").getAsString().equals(id)) {
                item.getAsJsonObject().addProperty("prize_num", "0");
            }
        }
        runner.api().store().putGlobal("turntables", tables);
    }

    /** Opens the turntable as the home banner does (TurnTableActivity.start) and taps the wheel's pointer. */
    private Activity spin(String turnTableId) throws Exception {
        // These are the same two extras the home banner passes: the turntable id and fromFlag "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurnTableActivity.class)
                .putExtra("turnTableId", turnTableId).putExtra("fromFlag", "2");
        // Waits 3000 ms so the turntable has loaded and the wheel fragment exists before it is
        // searched for.
        Activity screen = runner.settle(runner.start(intent), 3000);
        // Only TurntableFragment2 holds the wheel; if no such fragment is attached, nothing is
        // tapped and spin still returns the screen.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof TurntableFragment2) {
                WheelSurfView wheel = f.requireView().findViewById(R.id.wheelSurfView2);
                // Child 1 of WheelSurfView is taken to be the pointer, so this depends on the
                // order in which that view adds its children.
                wheel.getChildAt(1).performClick();
            }
        }
        // Waits in three stages: 1500 ms for the draw reply, six seconds of main-looper time so
        // the posted wheel spin runs to its end, then 800 ms for the result to show.
        runner.settle(screen, 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        runner.settle(screen, 800);
        return screen;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private int chancesLeft() {
        JsonObject chances = runner.api().store().userObject("10001", "turntable_chances");
        // When no chance record is stored this returns 3, the count the signed-out test expects to
        // stay untouched. Key "1" matches the turntable id that every test passes.
        return chances == null ? 3 : chances.get("1").getAsInt();
    }

    @Test
    public void withNoChancesLeftTheDrawIsRefusedAndNothingIsWon() throws Exception {
        signIn();
        // Stores zero chances under turntable "1" for the seed user before the tap.
        JsonObject none = new JsonObject();
        none.addProperty("1", 0);
        runner.api().store().putUserValue("10001", "turntable_chances", none);
        spin("1");
        assertTrue(AppRunner.toast(), AppRunner.toast().contains("抽奖次数已用完"));
        // An empty turntable_logs list shows that the refused tap recorded no draw.
        assertEquals(0, runner.api().store().globalList("turntable_logs").size());
    }

    @Test
    public void signedOutATapOnThePointerOpensSignInAndDrawsNothing() throws Exception {
        // No sign-in here, so the pointer tap is expected to leave this screen rather than draw.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurnTableActivity.class)
                .putExtra("turnTableId", "1").putExtra("fromFlag", "2");
        Activity screen = runner.settle(runner.start(intent), 3000);
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof TurntableFragment2) {
                ((WheelSurfView) f.requireView().findViewById(R.id.wheelSurfView2)).getChildAt(1).performClick();
            }
        }
        assertTrue(runner.settle(screen, 1000) instanceof LoginChooseActivity);
        // The chance record is still absent or unchanged at 3, so the redirect spent nothing.
        assertEquals(3, chancesLeft());
    }

    @Test
    public void anUnknownTurntableShowsTheRefusalAndAMissingIdClosesTheScreen() throws Exception {
        // No turntable with id "999" is stored, so loading it is expected to end in the refusal
        // toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurnTableActivity.class)
                .putExtra("turnTableId", "999").putExtra("fromFlag", "2");
        runner.settle(runner.start(intent), 1500);
        assertTrue(AppRunner.toast(), AppRunner.toast().contains("活动不存在"));

        // Started without any extras and checked without settling, because the screen finishes
        // itself while it is being created.
        Activity bare = runner.start(new Intent(RuntimeEnvironment.getApplication(), TurnTableActivity.class));
        assertTrue(bare.isFinishing());
        assertTrue(AppRunner.toast(), AppRunner.toast().contains("数据异常"));
    }
}
