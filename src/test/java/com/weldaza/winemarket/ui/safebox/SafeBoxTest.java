package com.weldaza.winemarket.ui.safebox;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.app.AppContext;
import com.weldaza.winemarket.bean.LoginBean;
import com.weldaza.winemarket.bean.Member_info;
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2;
import com.weldaza.winemarket.ui.safebox.view.SafeBoxActivity;
import com.weldaza.winemarket.ui.safebox.view.SafeBoxInFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Putting wine coins into the safe box: the box takes what the user confirms, at most their balance. */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        JsonObject fields = new JsonObject();
        fields.addProperty("wine_currency", "1000000");
        runner.api().store().updateUser("10001", fields);
        AppContext.login(RuntimeEnvironment.getApplication(),
                new LoginBean("demo-token-10001", "10001", 0, "", "13800000001", new Member_info("", "1", ""), false));
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Types the amount on the put-in page, taps OK and confirms; returns the user's balance at the API. */
    private String putIn(String amount) throws Exception {
        Activity box = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), SafeBoxActivity.class)), 800);
        Fragment page = null;
        for (Fragment f : ((FragmentActivity) box).getSupportFragmentManager().getFragments()) {
            if (f instanceof SafeBoxInFragment) page = f;
        }
        ((EditText) page.requireView().findViewById(R.id.input_value)).setText(amount);
        page.requireView().findViewById(R.id.btn_ok).performClick();
        runner.settle(box, 200);
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog2) {
                ((ConfirmDialog2) f).requireView().findViewById(R.id.btn_ok).performClick();
            }
        }
        runner.settle(box, 1500);
        return runner.api().store().user("10001").get("wine_currency").getAsString();
    }

    @Test
    public void confirmedCoinsGoIntoTheBoxWithAPassword() throws Exception {
        assertEquals("800000", putIn("20"));
        assertEquals(1, runner.api().store().userList("10001", "wine_coffer_in").size());
    }

    @Test
    public void anAmountAboveTheBalanceIsCappedAtIt() throws Exception {
        assertEquals("0", putIn("200"));
        assertEquals(1000000, runner.api().store().userList("10001", "wine_coffer_in").get(0)
                .getAsJsonObject().get("changes").getAsLong());
    }
}
