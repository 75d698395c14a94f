/*
 * Robolectric tests that take a game package through its whole life on the games tab and the club
 * screen. Each test checks the result in three places: the package's row in the download_game_res
 * table, the unpacked main.lua under the app's files directory, and the row or dialog the user
 * sees. setUp signs in the seed user and wires FileDownloader's service into the test process
 * before any download starts, and tearDown undoes that binding before it stops the runner.
 * Downloads finish on FileDownloader's own threads, so tests poll state() or file existence
 * through runner.settle, one second per round and at most twenty rounds, before they assert. Tests
 * that open a game check the activity shown and the enter-game params that the shell reads.
 */
package com.weldaza.winemarket.ui.game;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmefen.lua.StaticFunctions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.WineMarketViewIds;
import com.weldaza.winemarket.db.DownloadDbHelper;
import com.weldaza.winemarket.ui.game.activity.GameClubNewActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.widget.GameDownloadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.os.Looper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Game packages on the games tab: a game not installed is downloaded from the download server
 * (GameDownloadV2.ashx, its zip checked by md5 and unpacked, recorded in download_game_res) and
 * then opens the game shell; an installed one is uninstalled from its long-press confirm; and a
 * game left running is resumed at start (GameRecoveryManager).
 */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {
    private AppRunner runner;
    private Application app;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        app = RuntimeEnvironment.getApplication();
        // Every test here needs a signed-in user, because signed out the tab lists no games (see
        // GameHomeTest).
        AppRunner.signInSeedUser();
        // Robolectric binds no service by itself: FileDownloader's download service runs in this process.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // This bind intent must equal the one FileDownloader uses, so that Robolectric hands back
        // this service's binder instead of binding nothing.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(bind));
        // Service and app share one process-wide snapshot flow here: a new service takes it over, so the
        // download's messages would never reach the app's tasks; hand it back to the app's side.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    @After
    public void tearDown() {
        // Undoes the binding made through setUp's service before the runner stops, so the next
        // test binds afresh to its own service.
        FileDownloader.getImpl().unBindService();
        runner.stop();
    }

    private SQLiteDatabase db() {
        // A new helper on the database file the app records downloads in; state() and installed()
        // both read and write through it.
        return new DownloadDbHelper(app, "yyplatform.db3", null, 1).getWritableDatabase();
    }

    /** The download_game_res state of a package, or -1 when it has no row. */
    private int state(String resId) {
        // The id is matched as text; a package the app has never touched has no row, and the -1
        // keeps that case apart from every recorded state.
        try (Cursor c = db().query("download_game_res", new String[]{"state"}, "id=?", new String[]{resId}, null, null, null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    private File packageFile(String resId) {
        // An unpacked package always has this file, so its existence is what the tests take as
        // "installed on disk".
        return new File(app.getFilesDir(), "download/game_res/" + resId + "/src/main.lua");
    }

    private Activity gamesTab() throws Exception {
        // The main screen gets 1000 ms to load, and the games tab gets 2500 ms for its list
        // request; the activity returned is whatever settle reports in front.
        Activity main = runner.settle(runner.start(new Intent(app, MainActivity.class)), 1000);
        main.findViewById(WineMarketViewIds.ll_dynamic).performClick();
        return runner.settle(main, 2500);
    }

    /** The game's row of the tab (1 欢乐麻将, 2 斗地主; row 0 is the header), laid out. */
    private static View row(Activity main, int position) {
        RecyclerView list = main.findViewById(R.id.list_game);
        // Without this layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        AppRunner.layOut(list, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aGameNotInstalledIsDownloadedThenItsNextTapOpensTheGameShell() throws Exception {
        Activity main = gamesTab();
        // A visible download_loading marks a game that is not yet installed.
        assertEquals(View.VISIBLE, row(main, 2).findViewById(WineMarketViewIds.download_loading).getVisibility());
        row(main, 2).performClick();
        // The manifest declares FileDownloader's download services, which a device resolves before it binds one.
        for (Class<?> service : new Class<?>[]{FileDownloadService.SeparateProcessService.class,
                FileDownloadService.SharedMainProcessService.class}) {
            assertNotNull(service.getName(), app.getPackageManager().resolveService(new Intent(app, service), 0));
        }
        // The download runs on FileDownloader's threads: wait (up to 20 s) for it to be recorded.
        for (int i = 0; i < 20 && state("12") != 4; i++) main = runner.settle(main, 1000);
        // The row is recorded before the list refreshes, so the UI gets a further 500 ms.
        main = runner.settle(main, 500);
        assertTrue(packageFile("12").getPath(), packageFile("12").isFile());
        assertEquals(4, state("12"));
        assertEquals(View.GONE, row(main, 2).findViewById(WineMarketViewIds.download_loading).getVisibility());
        assertEquals("斗地主", ((TextView) row(main, 2).findViewById(R.id.tv_name)).getText().toString());

        // Moves the main looper's clock 600 ms, past the repeat-tap guard, so the second tap is
        // not taken as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row(main, 2).performClick();
        Activity shown = runner.settle(main, 2000);
        // The game shell is a separate activity class from the app's own MainActivity.
        assertTrue(shown.getClass().getName(), shown instanceof com.peltetix.majiang.MainActivity);
        JsonObject params = new JsonParser().parse(StaticFunctions.getEnterGameParams()).getAsJsonObject();
        // Row 2 is game 2, and its id is what the shell receives.
        assertEquals(2, params.get("game_id").getAsInt());
    }

    @Test
    public void aClubTableOfAGameNotInstalledDownloadsItInItsDialogThenOpensTheGameShell() throws Exception {
        // A game_integral of 10 clears the 5 points a club table asks for (see
        // GameRechargeAndClubTest), so the only thing left to block entry is the missing package.
        JsonObject integral = new JsonObject();
        integral.addProperty("game_integral", "10");
        runner.api().store().updateUser("10001", integral);
        Activity club = runner.settle(runner.start(new Intent(app, GameClubNewActivity.class)), 1500);
        ((RecyclerView) club.findViewById(R.id.club_list)).getChildAt(0).performClick();
        runner.settle(club, 1500);
        // Because package 13 is not installed, the table opens the download dialog instead of the
        // game.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameDownloadDialog && dialog.isShowing());
        TextView tips = dialog.findViewById(WineMarketViewIds.tv_tips);
        View progress = dialog.findViewById(WineMarketViewIds.progress_bar);
        assertEquals("俱乐部斗牛游戏未安装", tips.getText().toString());
        assertEquals(View.GONE, progress.getVisibility());

        // tapInDialog reports whether it found and tapped the button in the shown dialog.
        assertTrue(runner.tapInDialog(WineMarketViewIds.btn_download));
        Activity shown = club;
        // The test waits until settle returns an activity other than the club, which here means
        // the shell opened after the install.
        for (int i = 0; i < 20 && shown == club; i++) shown = runner.settle(club, 1000);
        // FileDownloader's last messages wait 10 ms on the main looper: let its clock run past them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The dialog is already dismissed, but its views keep the last text and progress the
        // download set.
        assertEquals("俱乐部斗牛游戏安装中...", tips.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertFalse(dialog.isShowing());
        assertEquals(4, state("13"));
        assertTrue(packageFile("13").isFile());
        assertTrue(shown.getClass().getName(), shown instanceof com.peltetix.majiang.MainActivity);
        // The params carry 408, not the package id 13 that was downloaded.
        assertEquals(408, new JsonParser().parse(StaticFunctions.getEnterGameParams()).getAsJsonObject().get("game_id").getAsInt());
    }

    @Test
    public void aPackageTheServerHasNotPublishedIsNotInstalled() throws Exception {
        // Taking package 12 out of the store's published packages leaves the download without an
        // address.
        JsonObject packages = runner.api().store().globalObject("game_packages");
        packages.remove("12");
        runner.api().store().putGlobal("game_packages", packages);
        Activity main = gamesTab();
        row(main, 2).performClick();
        main = runner.settle(main, 2500);
        assertEquals("下载地址错误", AppRunner.toast());
        // The row stays at 1, the same state an uninstall leaves, and no file is unpacked.
        assertEquals(1, state("12"));
        assertFalse(packageFile("12").exists());
        assertEquals(View.VISIBLE, row(main, 2).findViewById(WineMarketViewIds.download_loading).getVisibility());
    }

    @Test
    public void uninstallingAnInstalledGameRemovesItsFilesAndMarksItNotInstalled() throws Exception {
        // The package is seeded as already installed, so the long press offers uninstall.
        installed("11", "11_1_1_0_0_0");

        Activity main = gamesTab();
        row(main, 1).performLongClick();
        runner.settle(main, 300);
        // Confirming in the long-press dialog deletes the files and resets the row.
        assertTrue(runner.tapInDialog(WineMarketViewIds.uninstall_btn));
        main = runner.settle(main, 500);
        assertEquals("卸载成功", AppRunner.toast());
        assertEquals(1, state("11"));
        assertFalse(packageFile("11").exists());
        assertEquals(View.VISIBLE, row(main, 1).findViewById(WineMarketViewIds.download_loading).getVisibility());
    }

    @Test
    public void aNewerPackageOfAnInstalledGameIsOfferedAndItsModulesInstalledAsAnUpdate() throws Exception {
        // Installed at version 1003_1_1_0_0_0, while the store below publishes 1003_1_1_0_0_1 with
        // a different main.lua, so the versions differ and the row offers an update.
        installed("1003", "1003_1_1_0_0_0");
        JsonObject packages = runner.api().store().globalObject("game_packages");
        packages.getAsJsonObject("1003").addProperty("res/version.txt", "1003_1_1_0_0_1");
        packages.getAsJsonObject("1003").addProperty("src/main.lua", "print(2)");
        runner.api().store().putGlobal("game_packages", packages);

        Activity main = gamesTab();
        // installed, yet offered again: the update
        assertEquals(View.VISIBLE, row(main, 3).findViewById(WineMarketViewIds.download_loading).getVisibility());
        row(main, 3).performClick();
        // The module zips are named with 1_0_0_1, the last four fields of the new version string;
        // the update also writes a version file in its own update directory.
        File src = new File(app.getFilesDir(), "download/game_res/1003/src_module_1_0_0_1.zip");
        File res = new File(app.getFilesDir(), "download/game_res/1003/res_module_1_0_0_1.zip");
        File versions = new File(app.getFilesDir(), "download/game_res/update/1003/1003_version.txt");
        // The loop waits for all three files, since they arrive on FileDownloader's threads in no
        // fixed order.
        for (int i = 0; i < 20 && !(src.isFile() && res.isFile() && versions.isFile()); i++) main = runner.settle(main, 1000);
        main = runner.settle(main, 500);
        assertTrue(res.getPath(), res.isFile());
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(src)) {
            // The src module holds the newly published main.lua, "print(2)", not the seeded
            // "print(1)".
            assertEquals("print(2)", new String(zip.getInputStream(zip.getEntry("src/main.lua")).readAllBytes(), "UTF-8"));
        }
        assertTrue(versions.getPath(), versions.isFile());
        assertEquals("跑得快", ((TextView) row(main, 3).findViewById(R.id.tv_name)).getText().toString());
        // the new version is recorded: the row is done, and a later visit to the tab offers no update
        assertEquals(View.GONE, row(main, 3).findViewById(WineMarketViewIds.download_loading).getVisibility());
        try (Cursor c = db().query("download_game_res", new String[]{"update_version"}, "id=?", new String[]{"1003"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // update_version now holds the published version, which is why a fresh visit no longer
            // sees a newer one.
            assertEquals("1003_1_1_0_0_1", c.getString(0));
        }
        // Opening the tab again rereads the table, so the row must stay done from what was
        // recorded, not from leftover UI state.
        main = gamesTab();
        assertEquals(View.GONE, row(main, 3).findViewById(WineMarketViewIds.download_loading).getVisibility());
        // Moves the clock 600 ms past the repeat-tap guard before the tap that opens the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row(main, 3).performClick();
        Activity shown = runner.settle(main, 2000);
        assertTrue(shown.getClass().getName(), shown instanceof com.peltetix.majiang.MainActivity);
    }

    @Test
    public void aGameLeftRunningIsResumedAtStartAndABadStateIsRefused() throws Exception {
        // Stores a game left unfinished for the seed user: need_return_game is true, the token is
        // numeric, and the server info names room 8001.
        JsonObject state = runner.api().store().userObject("10001", "game_state");
        state.addProperty("need_return_game", true);
        state.addProperty("user_game_token", "123456");
        JsonObject server = state.getAsJsonObject("game_server_info");
        server.addProperty("server_addr", "game.example");
        server.addProperty("port", "9000");
        server.addProperty("game_id", "1");
        server.addProperty("game_type", "1");
        server.addProperty("room_id", "8001");
        runner.api().store().putUserValue("10001", "game_state", state);
        // No tab is tapped; the start of MainActivity alone must switch to the shell.
        Activity shown = runner.settle(runner.start(new Intent(app, MainActivity.class)), 1500);
        assertTrue(shown.getClass().getName(), shown instanceof com.peltetix.majiang.MainActivity);
        JsonObject params = new JsonParser().parse(StaticFunctions.getEnterGameParams()).getAsJsonObject();
        assertEquals("8001", params.get("room_id").getAsString());
        // The string token "123456" reaches the shell as a number, and the user id comes from the
        // signed-in user 10001.
        assertEquals(123456, params.get("token").getAsInt());
        assertEquals(10001, params.get("user_id").getAsInt());

        // A token the game cannot read: nothing starts.
        state.addProperty("user_game_token", "not-a-number");
        runner.api().store().putUserValue("10001", "game_state", state);
        Activity main = runner.start(new Intent(app, MainActivity.class));
        // When settle returns the same MainActivity instance, no other activity came to the front.
        assertTrue(runner.settle(main, 1500) == main);
        assertEquals("服务器数据异常", AppRunner.toast());
    }

    /** Records the game as installed at the version, with its package file, as a finished download leaves it. */
    private void installed(String id, String version) throws Exception {
        ContentValues installed = new ContentValues();
        // The id column is numeric, so the string id is parsed; CONFLICT_REPLACE lets a second
        // call for the same id overwrite the row instead of failing.
        installed.put("id", Integer.parseInt(id));
        installed.put("state", 4);
        installed.put("version", 1);
        installed.put("md5", "");
        installed.put("update_version", version);
        // State 4 matches what a finished download records, so the tab treats the row as
        // installed.
        db().insertWithOnConflict("download_game_res", null, installed, SQLiteDatabase.CONFLICT_REPLACE);
        packageFile(id).getParentFile().mkdirs();
        // "print(1)" is kept different from the update's "print(2)" so that the update test can
        // tell the old content from the new.
        Files.write(packageFile(id).toPath(), "print(1)".getBytes("UTF-8"));
    }
}
