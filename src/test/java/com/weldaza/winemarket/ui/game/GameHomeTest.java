/*
 * Robolectric tests of the games tab and its mail screen, run against the runner's in-memory API
 * store. Each test signs in (or deliberately does not), opens the main screen, taps the tab, and
 * then checks the texts shown or what the store recorded. Coin balances are read back from user
 * 10001's game_currency in the store, so a taken mail is checked on the server side, not only on
 * screen.
 */
package com.weldaza.winemarket.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.WineMarketViewIds;
import com.weldaza.winemarket.ui.game.activity.GameMsgActivity;
import com.weldaza.winemarket.ui.login.LoginChooseActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The games tab (page 2 of the main screen): the games the API lists, and the game mails whose coins a user takes. */
@RunWith(RobolectricTestRunner.class)
public class GameHomeTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        // A new runner per test, stopped in tearDown, so that no test sees another's activities.
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private void signIn() {
        AppRunner.signInSeedUser();
    }

    /** Opens the main screen and taps the games tab of its tab bar. */
    private Activity gamesTab() throws Exception {
        // The main screen gets 1000 ms to load; the tab then gets 2500 ms for its list request.
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 1000);
        main.findViewById(WineMarketViewIds.ll_dynamic).performClick();
        return runner.settle(main, 2500);
    }

    /** From the games tab, taps the mail button; returns the mail screen with its list drawn. */
    private Activity mails() throws Exception {
        Activity main = gamesTab();
        main.findViewById(R.id.btn_email).performClick();
        Activity mail = runner.settle(main, 1500);
        RecyclerView list = mail.findViewById(WineMarketViewIds.act_list);
        // Laying the list out is what creates its children; getButton reads child 0 and would find
        // none without it.
        AppRunner.layOut(list, 1080, 1920);
        return mail;
    }

    private static View getButton(Activity mail) {
        RecyclerView list = mail.findViewById(WineMarketViewIds.act_list);
        // Child 0 is the first mail shown, which is the seeded one.
        return list.getChildAt(0).findViewById(R.id.btn_get);
    }

    private String gameCoins() {
        JsonObject user = runner.api().store().user("10001");
        // A user with no game_currency field counts as "0", so a user who never received coins
        // compares equal to one with a zero balance.
        return user.has("game_currency") ? user.get("game_currency").getAsString() : "0";
    }

    @Test
    public void theGamesTabListsTheOpenGamesAndCountsTheMailsWaiting() throws Exception {
        signIn();
        Activity main = gamesTab();
        List<String> shown = AppRunner.texts(main);
        assertTrue(shown.toString(), shown.contains("欢乐麻将") && shown.contains("斗地主"));
        // The count reads "1" for the single seeded mail that is still waiting.
        assertEquals("1", ((TextView) main.findViewById(R.id.msg_count)).getText().toString());
    }

    @Test
    public void takingAMailPutsItsGameCoinsOnTheBalanceOnce() throws Exception {
        signIn();
        Activity mail = mails();
        assertTrue(mail instanceof GameMsgActivity);
        assertTrue(AppRunner.texts(mail).contains("新人礼包"));
        getButton(mail).performClick();
        runner.settle(mail, 1500);
        // The seeded mail carries 10000 coins, added to an empty balance.
        assertEquals("10000", gameCoins());
        // A status of "1" marks the mail taken in the store, which stops it from paying out again.
        assertEquals("1", runner.api().store().userList("10001", "game_mails").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("领取成功", ((TextView) getButton(mail)).getText().toString());
    }

    @Test
    public void aMailTakenElsewhereIsRefusedAndAddsNothing() throws Exception {
        signIn();
        Activity mail = mails();
        JsonObject taken = new JsonObject();
        taken.addProperty("status", "1");
        // The mail is marked taken in the store after the list has loaded, so the screen still
        // offers it and only the server can refuse it.
        runner.api().store().updateUserRecord("10001", "game_mails", "9001", taken);
        getButton(mail).performClick();
        runner.settle(mail, 1500);
        assertTrue(AppRunner.toast(), AppRunner.toast().contains("已领取"));
        assertEquals("0", gameCoins());
    }

    @Test
    public void signedOutTheTabListsNoGamesAndTheMailButtonAsksToSignIn() throws Exception {
        // Nobody is signed in, unlike every other test here.
        Activity main = gamesTab();
        assertFalse(AppRunner.texts(main).contains("欢乐麻将"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_no_login).getVisibility());
        main.findViewById(R.id.btn_email).performClick();
        // Signed out, the mail button leads to sign-in instead of the mail screen.
        assertTrue(runner.settle(main, 500) instanceof LoginChooseActivity);
    }
}
