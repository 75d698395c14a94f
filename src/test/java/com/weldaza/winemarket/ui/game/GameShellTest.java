package com.weldaza.winemarket.ui.game;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmefen.lua.StaticFunctions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.WineMarketViewIds;
import com.weldaza.winemarket.db.DownloadDbHelper;
import com.weldaza.winemarket.ui.main.activity.MainActivity;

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
 * Launching an installed game from the games tab: the API's game server and token go to the game
 * shell (com.peltetix.majiang.MainActivity), whose bridge hands them to the game's scripts.
 */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        AppRunner.signInSeedUser();
        // The game package 11 (欢乐麻将) was installed before: state 4 is what a finished download writes.
        SQLiteDatabase db = new DownloadDbHelper(RuntimeEnvironment.getApplication(), "yyplatform.db3", null, 1).getWritableDatabase();
        ContentValues installed = new ContentValues();
        installed.put("id", 11);
        installed.put("state", 4);
        installed.put("version", 1);
        installed.put("md5", "");
        installed.put("update_version", "11_1_1_0_0_0");
        db.insertWithOnConflict("download_game_res", null, installed, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Main screen, games tab with its games drawn. */
    private Activity gamesTab() throws Exception {
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 1000);
        main.findViewById(WineMarketViewIds.ll_dynamic).performClick();
        main = runner.settle(main, 2500);
        RecyclerView list = main.findViewById(R.id.list_game);
        AppRunner.layOut(list, 1080, 1920);
        return main;
    }

    /** Taps the first game of the tab; returns the screen shown after. */
    private Activity tapFirstGame(Activity main) throws Exception {
        ((RecyclerView) main.findViewById(R.id.list_game)).findViewHolderForAdapterPosition(1).itemView.performClick();
        return runner.settle(main, 2000);
    }

    @Test
    public void anInstalledGameOpensTheGameShellWithItsServerAndToken() throws Exception {
        Activity shown = tapFirstGame(gamesTab());
        assertTrue(shown.getClass().getName(), shown instanceof com.peltetix.majiang.MainActivity);
        JsonObject params = new JsonParser().parse(StaticFunctions.getEnterGameParams()).getAsJsonObject();
        assertEquals(1, params.get("game_id").getAsInt());
        assertEquals("欢乐麻将", params.get("game_name").getAsString());
        assertEquals(10001, params.get("user_id").getAsInt());
        assertEquals("game.example", params.get("platform_ip").getAsString());
        assertEquals(runner.api().store().userValue("10001", "user_game_token").getAsString(),
                params.get("token").getAsString());
        assertEquals(com.weldaza.winemarket.util.AppUtils.buildInviteUrl(com.weldaza.winemarket.app.MKApplicationLike.getInstance().appContext.getLoginBean().getInvite_code()),
                params.get("share_content").getAsString());
    }

    @Test
    public void aGameClosedAtTheServerDoesNotStart() throws Exception {
        Activity main = gamesTab();
        // Closed after the list was shown.
        JsonObject game = runner.api().store().globalList("games").get(0).getAsJsonObject();
        game.addProperty("is_open", "0");
        com.google.gson.JsonArray games = runner.api().store().globalList("games");
        games.set(0, game);
        runner.api().store().putGlobal("games", games);
        Activity shown = tapFirstGame(main);
        assertFalse(shown instanceof com.peltetix.majiang.MainActivity);
        View toast = ShadowToast.getLatestToast().getView();
        android.widget.TextView text = toast == null ? null : toast.findViewById(R.id.text);
        assertEquals("游戏未开放", text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast());
    }
}
