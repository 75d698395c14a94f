/*
 * Drives the mine tab's customer-service entry and the article screens through Robolectric,
 * against the API that AppRunner serves, and checks both what the screens show and what the served
 * store records. Each test gets a fresh AppRunner in setUp, and tearDown stops it. Most tests
 * first sign in the seed user 10001. Setting that user's kefu_type to 1 in the store before the
 * tap makes the entry open the feedback list instead of the chat. tapCustomerService is the shared
 * path: it opens MainActivity, selects page 3, finds MineFragment, clicks the entry and waits
 * until a next screen is queued. The article tests start AboutActivity or WebActivity directly
 * instead.
 */
package com.weldaza.winemarket.ui.kefu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.kf5.sdk.system.ui.ImageActivity;
import com.kf5.sdk.ticket.ui.OrderAttributeActivity;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.kf5.sdk.ticket.ui.FeedBackActivity;
import com.kf5.sdk.ticket.ui.FeedBackDetailsActivity;
import com.kf5.sdk.ticket.ui.LookFeedBackActivity;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.ui.login.LoginChooseActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.mine.view.AboutActivity;
import com.weldaza.winemarket.ui.mine.view.MineFragment;
import com.weldaza.winemarket.ui.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customer service from the mine tab: the user bound to the KF5 help desk, then its chat (or, for
 * users served by tickets, the feedback list, a new feedback and its detail); the articles that
 * the web page screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    /**
     * Built anew for every test, so the served store and the started screens never carry over from
     * one test to the next.
     */
    private AppRunner runner;
    /**
     * Reassigned by tapCustomerService to the settled main screen, so the fragment lookup and the
     * click work on that instance.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones.
        runner.stop();
    }

    /** The main screen's mine tab; its customer-service entry tapped; returns the screen that follows. */
    private Activity tapCustomerService() throws Exception {
        // settle takes a screen and a wait in milliseconds and returns the screen the test goes on
        // with; the returned main screen is the one used afterwards.
        main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 500);
        ((MainActivity) main).selectPage(3);
        main = runner.settle(main, 1500);
        // If the fragment manager holds no MineFragment, this stays null and the assert stops the
        // test; if it holds several, the last one wins.
        Fragment mine = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f;
        }
        assertNotNull(mine);
        // requireView throws when the fragment has no view yet, which is why the main screen was
        // settled for 1500 ms first.
        mine.requireView().findViewById(R.id.rl_customservice).performClick();
        // The click may start the next screen only after an asynchronous answer. So the main
        // looper is idled in 50 ms steps until a started activity is queued or 2.5 s pass; on a
        // timeout nothing is queued and assertDeclared fails.
        long end = System.currentTimeMillis() + 2500;
        while (shadowOf(main).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertDeclared(main);
        // The longer wait lets whichever screen was chosen (chat, feedback list or sign-in) finish
        // starting and loading.
        return runner.settle(main, 2500);
    }

    /**
     * Reads a field of the seed user 10001 from the served store; returns null when the field is
     * absent, so a user who was never bound reads as null instead of throwing.
     */
    private static String userField(AppRunner runner, String field) {
        JsonObject user = runner.api().store().user("10001");
        return user.has(field) ? user.get(field).getAsString() : null;
    }

    /**
     * Types into the chat box, taps send and runs queued main-looper work before reading the
     * toast; the returned toast text is how a refused send becomes visible.
     */
    private static String typeAndSend(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.kf5_et_chat)).setText(text);
        chat.findViewById(R.id.kf5_btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The manifest resolves the intent that the screen has started, as a device checks it (before it runs). */
    private static void assertDeclared(Activity from) {
        // Peeking leaves the intent queued, so the settle that follows still opens that screen.
        Intent next = shadowOf(from).peekNextStartedActivity();
        // resolveActivity returns null when no manifest entry matches; the intent's text becomes
        // the failure message.
        assertNotNull(String.valueOf(next), from.getPackageManager().resolveActivity(next, 0));
    }

    @Test
    public void customerServiceBindsTheUserAndItsChatSendsAndListsMessages() throws Exception {
        AppRunner.signInSeedUser();
        Activity chat = tapCustomerService();
        assertTrue(chat.getClass().getName(), chat instanceof KF5ChatActivity);
        // kf5_uid appears on the stored user only once the entry has bound it on the server.
        assertNotNull("bound on the server", userField(runner, "kf5_uid"));

        typeAndSend(chat, "请问几天发货？");
        assertTrue(AppRunner.texts(chat).toString(), AppRunner.texts(chat).contains("请问几天发货？"));
        // The box being empty again shows that the send step cleared the input after sending.
        assertEquals("", ((EditText) chat.findViewById(R.id.kf5_et_chat)).getText().toString());

        // opened again, the chat lists what was sent before
        chat.finish();
        // A new chat instance is started after the first one finishes, so seeing the message again
        // proves it was kept and reloaded, not only held by the closed screen's list.
        Activity again = runner.settle(runner.start(new Intent(chat, KF5ChatActivity.class)), 300);
        assertTrue(AppRunner.texts(again).toString(), AppRunner.texts(again).contains("请问几天发货？"));
    }

    @Test
    public void anEmptyChatMessageIsNotSent() throws Exception {
        AppRunner.signInSeedUser();
        Activity chat = tapCustomerService();
        assertTrue(chat.getClass().getName(), chat instanceof KF5ChatActivity);
        // The row count before the attempt; a refused message must leave it unchanged.
        int before = ((ListView) chat.findViewById(R.id.kf5_listView)).getAdapter().getCount();
        // Three spaces count as empty: the toast is the same content-not-null string that the
        // feedback form shows.
        assertEquals(chat.getString(R.string.kf5_content_not_null), typeAndSend(chat, "   "));
        assertEquals(before, ((ListView) chat.findViewById(R.id.kf5_listView)).getAdapter().getCount());
    }

    @Test
    public void aUserServedByTicketsWritesFeedbackAndSeesItInTheListAndItsDetail() throws Exception {
        AppRunner.signInSeedUser();
        JsonObject type = new JsonObject();
        // kefu_type 1 on the stored user is what makes the entry open LookFeedBackActivity instead
        // of the chat.
        type.addProperty("kefu_type", 1);
        runner.api().store().updateUser("10001", type);
        Activity list = tapCustomerService();
        assertTrue(list.getClass().getName(), list instanceof LookFeedBackActivity);

        // kf5_right_text_view is the title bar's right action on each KF5 screen: new feedback on
        // the list, submit on the form, and the fields view on the detail.
        list.findViewById(R.id.kf5_right_text_view).performClick();
        assertDeclared(list);
        Activity form = runner.settle(list, 500);
        assertTrue(form.getClass().getName(), form instanceof FeedBackActivity);
        // an empty feedback is refused on the form
        form.findViewById(R.id.kf5_right_text_view).performClick();
        assertEquals(form.getString(R.string.kf5_content_not_null), ShadowToast.getTextOfLatestToast());
        // Still open means the refused submit did not close the form.
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.kf5_feed_back_content_et)).setText("酒瓶破了\n收到时瓶身有裂纹");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.findViewById(R.id.kf5_right_text_view).performClick();
        // Finishing right after the click separates a sent feedback from the refused empty one
        // above.
        assertTrue(form.isFinishing());
        // Two seconds of main-looper time, then a settle of the list, let the submit finish and
        // the list reload with the new row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        runner.settle(list, 800);
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("酒瓶破了"));

        ListView rows = list.findViewById(R.id.kf5_listView);
        // getView builds the view for row 0, and performItemClick passes it with position 0 and id
        // 0, as a tap on the first row would.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertDeclared(list);
        Activity detail = runner.settle(list, 800);
        assertTrue(detail.getClass().getName(), detail instanceof FeedBackDetailsActivity);
        // The detail must show the full text, including the second line, not only the list's first
        // line.
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).contains("酒瓶破了\n收到时瓶身有裂纹"));
    }

    @Test
    public void signedOutCustomerServiceSendsTheUserToSignIn() throws Exception {
        // Signs out through the app context before the tap, so the entry sees no signed-in user.
        MKApplicationLike.getInstance().appContext.logOut(RuntimeEnvironment.getApplication());
        Activity next = tapCustomerService();
        assertTrue(next.getClass().getName(), next instanceof LoginChooseActivity);
        // Nothing was bound for the seed user while signed out.
        assertEquals(null, userField(runner, "kf5_uid"));
    }

    @Test
    public void theAboutScreensPrivacyPolicyOpensThatArticle() throws Exception {
        Activity about = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)), 300);
        about.findViewById(R.id.rl_privacypolicy).performClick();
        Activity web = runner.settle(about, 1500);
        assertTrue(web.getClass().getName(), web instanceof WebActivity);
        assertEquals("隐私政策", web.getTitle().toString());
        assertTrue(AppRunner.texts(web).toString(), AppRunner.texts(web).contains("隐私政策"));
        // The article reaches the WebView through loadDataWithBaseURL; data is the HTML of the
        // last such call.
        String page = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("我们只在提供服务所需时使用您的信息。"));
    }

    @Test
    public void anArticleTheServerDoesNotHaveShowsItsError() throws Exception {
        // Article id 999 is not in the served store, so the test expects the API's not-found
        // error.
        Activity web = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("id", 999)), 1500);
        android.widget.Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // This toast has its own view, so its text is read from its R.id.text child.
        assertEquals("文章不存在", ((android.widget.TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        // Null means loadDataWithBaseURL was never called, so the WebView shows nothing.
        assertEquals(null, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void aFeedbacksDetailOpensItsFields() throws Exception {
        AppRunner.signInSeedUser();
        JsonObject type = new JsonObject();
        type.addProperty("kefu_type", 1);
        runner.api().store().updateUser("10001", type);
        // Same path as the feedback test above, with no checks on the way, to reach a detail for a
        // freshly written feedback.
        Activity list = tapCustomerService();
        list.findViewById(R.id.kf5_right_text_view).performClick();
        Activity form = runner.settle(list, 500);
        ((EditText) form.findViewById(R.id.kf5_feed_back_content_et)).setText("瓶盖松了");
        form.findViewById(R.id.kf5_right_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        runner.settle(list, 800);
        ListView rows = list.findViewById(R.id.kf5_listView);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity detail = runner.settle(list, 800);
        // On the detail, the right action opens the feedback's fields.
        detail.findViewById(R.id.kf5_right_text_view).performClick();
        Activity fields = runner.settle(detail, 800);
        assertTrue(fields.getClass().getName(), fields instanceof OrderAttributeActivity);
        String shown = AppRunner.texts(fields).toString();
        // The fields screen must show both the content and the open status for a new feedback.
        assertTrue(shown, shown.contains("瓶盖松了") && shown.contains(fields.getString(R.string.kf5_ticket_status_open)));
    }

    @Test
    public void aChatPicturePreviewPagesThroughThePictures() throws Exception {
        AppRunner.signInSeedUser();
        Activity chat = tapCustomerService();
        File first = new File(chat.getCacheDir(), "a.png"), second = new File(chat.getCacheDir(), "b.png");
        // createNewFile returns false when a file already exists, so both files must be new for
        // this to pass.
        assertTrue(first.createNewFile() && second.createNewFile());
        ((KF5ChatActivity) chat).sendImageFiles(Arrays.asList(first, second));
        runner.settle(chat, 300);
        // the first picture row's picture tapped
        chat.findViewById(R.id.kf5_message_item_with_image_content_img).performClick();
        Activity images = runner.settle(chat, 300);
        assertTrue(images.getClass().getName(), images instanceof ImageActivity);
        android.widget.TextView indicator = images.findViewById(R.id.kf5_indicator);
        // The indicator reads position/count; setCurrentItem(1) updates it at once to the second
        // of two.
        assertEquals("1/2", indicator.getText().toString());
        ((androidx.viewpager.widget.ViewPager) images.findViewById(R.id.kf5_pager)).setCurrentItem(1);
        assertEquals("2/2", indicator.getText().toString());
    }
}
