/*
 * Exercises the safe-box screen under Robolectric against the API store that AppRunner holds,
 * after setUp gives user 10001 a balance of 1,000,000 wine_currency and signs in. putIn and
 * takeOut act as the user on the put-in page and the take-out page, then read the outcome from the
 * store or from the latest toast. page and find switch the pager and look up the page fragment.
 * All of them share the box field, which only putIn and page assign, so find needs one of those
 * first. depositPassword reads the first put-in record, so it needs a prior putIn.
 */
package com.weldaza.winemarket.ui.safebox;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2;
import com.weldaza.winemarket.ui.safebox.view.SafeBoxActivity;
import com.weldaza.winemarket.ui.safebox.view.SafeBoxInFragment;
import com.weldaza.winemarket.ui.safebox.view.SafeBoxLogFragment;
import com.weldaza.winemarket.ui.safebox.view.SafeBoxLogFragment2;
import com.weldaza.winemarket.ui.safebox.view.SafeBoxOutFragment;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Putting wine coins into the safe box: the box takes what the user confirms, at most their balance;
 * taking them out with the box's password, once; the put-in and taken-out logs.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        JsonObject fields = new JsonObject();
        // Every expected balance below derives from this 1,000,000; it is stored as a string and
        // read back with getAsString.
        fields.addProperty("wine_currency", "1000000");
        runner.api().store().updateUser("10001", fields);
        AppRunner.signInSeedUser();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Types the amount on the put-in page, taps OK and confirms; returns the user's balance at the API. */
    private String putIn(String amount) throws Exception {
        // Each call starts a new safe-box activity and keeps it in box for find, the settle calls
        // and the tests' own view lookups.
        box = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), SafeBoxActivity.class)), 800);
        Fragment page = find(SafeBoxInFragment.class);
        ((EditText) page.requireView().findViewById(R.id.input_value)).setText(amount);
        // The typed amount counts in units of 10,000 of the balance: 20 takes 200,000, leaving
        // 800,000 of 1,000,000.
        page.requireView().findViewById(R.id.btn_ok).performClick();
        runner.settle(box, 200);
        // The confirmation shows up as a ConfirmDialog2 among the put-in page's child fragments;
        // when none is there the loop clicks nothing and the deposit stays unconfirmed.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog2) {
                ((ConfirmDialog2) f).requireView().findViewById(R.id.btn_ok).performClick();
            }
        }
        runner.settle(box, 1500);
        // The result is the balance the store kept, not the header text.
        return runner.api().store().user("10001").get("wine_currency").getAsString();
    }

    @Test
    public void confirmedCoinsGoIntoTheBoxWithAPassword() throws Exception {
        // 1,000,000 − 20 × 10,000 = 800,000, and exactly one put-in record is written.
        assertEquals("800000", putIn("20"));
        assertEquals(1, runner.api().store().userList("10001", "wine_coffer_in").size());
    }

    @Test
    public void anAmountAboveTheBalanceIsCappedAtIt() throws Exception {
        // 200 × 10,000 = 2,000,000 exceeds the 1,000,000 held, so the whole 1,000,000 goes in, the
        // balance reaches 0, and the record's changes field holds the amount actually taken.
        assertEquals("0", putIn("200"));
        assertEquals(1000000, runner.api().store().userList("10001", "wine_coffer_in").get(0)
                .getAsJsonObject().get("changes").getAsLong());
    }

    @Test
    public void afterAPutInTheHeaderShowsTheBalanceHeldAndAllFillsInAtMostThat() throws Exception {
        putIn("20");
        // back from a log page, the put-in page repeats no answer
        int toasts = ShadowToast.shownToastCount();
        ((ViewPager) box.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        // Pager index 3 is the take-out log page and index 0 the put-in page, the same indexes
        // page is given elsewhere.
        runner.settle(box, 800);
        ((ViewPager) box.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        runner.settle(box, 800);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The header shows the 800,000 left after putIn("20"), with grouping separators.
        assertEquals("800,000", ((TextView) box.findViewById(R.id.tv_my_money)).getText().toString());
        android.view.View in = find(SafeBoxInFragment.class).requireView();
        in.findViewById(R.id.btn_all).performClick();
        // All fills in the balance in typed units: 800,000 / 10,000 = 80.
        assertEquals("80", ((EditText) in.findViewById(R.id.input_value)).getText().toString());
    }

    /** The safe box as the app opens it, switched to the page at the index; returns that page. */
    private Fragment page(int index, Class<? extends Fragment> type) throws Exception {
        // Starting a new activity on each call lets takeOut run twice in one test, each time on a
        // fresh take-out page.
        box = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), SafeBoxActivity.class)), 800);
        ((ViewPager) box.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        runner.settle(box, 800);
        return find(type);
    }

    private Fragment find(Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) box).getSupportFragmentManager().getFragments()) {
            // The first fragment of that class in the activity's support fragment manager wins;
            // failing with the class name makes a missing page plain in the test report.
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private Activity box;

    /** Types the password on the take-out page and taps OK; returns the message the user sees. */
    private String takeOut(String password) throws Exception {
        Fragment out = page(1, SafeBoxOutFragment.class);
        ((EditText) out.requireView().findViewById(R.id.input_value)).setText(password);
        out.requireView().findViewById(R.id.btn_ok).performClick();
        runner.settle(box, 1500);
        // A toast with a custom view carries its message in R.id.text; a plain toast has no view,
        // so its own text is taken.
        TextView custom = ShadowToast.getLatestToast().getView() == null ? null
                : (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private String depositPassword() {
        // Only the first put-in record is read; every test here makes at most one deposit.
        return runner.api().store().userList("10001", "wine_coffer_in").get(0).getAsJsonObject()
                .get("coffer_password").getAsString();
    }

    @Test
    public void theBoxPasswordTakesTheCoinsOutOnce() throws Exception {
        putIn("20");
        String password = depositPassword();
        // The 200,000 comes back, so the balance returns to 1,000,000, and one take-out record is
        // written.
        assertEquals("酒券取出成功", takeOut(password));
        assertEquals("1000000", runner.api().store().user("10001").get("wine_currency").getAsString());
        assertEquals(1, runner.api().store().userList("10001", "wine_coffer_out").size());

        // The same password a second time is refused and the balance stays 1,000,000.
        assertEquals("该保险箱已被取出", takeOut(password));
        assertEquals("1000000", runner.api().store().user("10001").get("wine_currency").getAsString());
    }

    @Test
    public void aWrongOrEmptyPasswordTakesNothingOut() throws Exception {
        // No deposit exists in this test, so this password matches nothing; the empty one gets a
        // different message, and neither writes a take-out record.
        assertEquals("保险箱密码错误", takeOut("SFab12cd34ef56gh78"));
        assertEquals("密码不能为空", takeOut(""));
        assertEquals("1000000", runner.api().store().user("10001").get("wine_currency").getAsString());
        assertEquals(0, runner.api().store().userList("10001", "wine_coffer_out").size());
    }

    @Test
    public void theLogsListWhatWasPutInAndTakenOut() throws Exception {
        putIn("20");
        String password = depositPassword();
        // Page 2 lists put-ins and page 3 take-outs; both are searched for the deposit's password.
        assertTrue(shows(page(2, SafeBoxLogFragment.class).requireView(), password));

        takeOut(password);
        assertTrue(shows(page(3, SafeBoxLogFragment2.class).requireView(), password));
    }

    /** Whether a text view under the view shows the text (within a longer line, too). */
    private static boolean shows(android.view.View view, String text) {
        // A depth-first walk: a TextView matches when its text contains the target anywhere, a
        // ViewGroup when any descendant does, and any other view never matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
