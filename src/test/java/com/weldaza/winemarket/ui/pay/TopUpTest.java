/*
 * Walks the wine coin top-up from the chooser to the payment screen and checks the user's
 * recharges and balance in the store. chooser opens ChooseWineCoinActivity, and payForFirstAmount
 * picks the first offered amount and taps recharge. Each test then taps a pay option or types an
 * amount. Neither payment service completes here, so a top-up is either recorded with status 0 or
 * not recorded at all, and the 50000 balance never changes.
 */
package com.weldaza.winemarket.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.mine.view.ChooseWineCoinActivity;
import com.weldaza.winemarket.ui.pay.activity.PayToWineCoinActivity;
import com.weldaza.winemarket.ui.pay.activity.VipReChargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Topping up wine coins: the choice of amounts, the payment screen for the chosen one, and
 * the payment services (WeChat Pay, Alipay) that do not run here leaving the top-up unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TopUpTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        AppRunner.signInSeedUser();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private Activity chooser() throws Exception {
        return runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), ChooseWineCoinActivity.class)), 1500);
    }

    /** Picks the first offered amount (10000 coins) and taps recharge; returns the payment screen. */
    private Activity payForFirstAmount() throws Exception {
        Activity choose = chooser();
        GridView grid = choose.findViewById(R.id.gv_winecoin);
        // The grid must offer three amounts; the first is clicked through its laid-out child view,
        // and the settle lets the amount field update.
        assertEquals(3, grid.getAdapter().getCount());
        grid.getChildAt(0).performClick();
        runner.settle(choose, 300);
        // The amount field counts in units of 10000 coins, so the first offer shows 1. At the
        // default rate, the payment screen receives 100 yuan for 10000 coins, which is 100 coins a
        // yuan.
        assertEquals("1", ((TextView) choose.findViewById(R.id.et_money)).getText().toString());
        choose.findViewById(R.id.tv_recharge).performClick();
        return runner.settle(choose, 1500);
    }

    private String balance() {
        return runner.api().store().user("10001").get("wine_currency").getAsString();
    }

    @Test
    public void aChosenAmountOpensItsPaymentAndAlipayLeavesItUnpaid() throws Exception {
        Activity pay = payForFirstAmount();
        assertTrue(String.valueOf(pay), pay instanceof PayToWineCoinActivity);
        assertEquals("100", pay.getIntent().getStringExtra(PayToWineCoinActivity.Companion.getMoneyKey()));
        assertEquals("10000", pay.getIntent().getStringExtra(PayToWineCoinActivity.Companion.getWineKey()));
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        runner.settle(pay, 1500);
        // Paying by Alipay records exactly one recharge of 10000 coins with pay_type alipay and
        // status 0, and the unchanged balance confirms it stays unpaid.
        JsonArray topUps = runner.api().store().userList("10001", "recharges");
        assertEquals(1, topUps.size());
        JsonObject topUp = topUps.get(0).getAsJsonObject();
        assertEquals("10000", topUp.get("wine_currency").getAsString());
        assertEquals("alipay", topUp.get("pay_type").getAsString());
        assertEquals(0, topUp.get("status").getAsInt());
        assertEquals("50000", balance());
    }

    @Test
    public void weChatPayWithoutWeChatInstalledAsksForNothing() throws Exception {
        Activity pay = payForFirstAmount();
        pay.findViewById(R.id.rl_wxpay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        runner.settle(pay, 800);
        // Without WeChat installed, only the no_wx toast appears and no recharge record is
        // created.
        assertEquals(pay.getString(R.string.no_wx), ShadowToast.getTextOfLatestToast());
        assertEquals(0, runner.api().store().userList("10001", "recharges").size());
        assertEquals("50000", balance());
    }

    @Test
    public void anAmountFromTheVipThresholdOpensTheVipRecharge() throws Exception {
        Activity choose = chooser();
        ((TextView) choose.findViewById(R.id.et_money)).setText("100");
        choose.findViewById(R.id.tv_recharge).performClick();
        Activity next = runner.settle(choose, 1500);
        assertTrue(String.valueOf(next), next instanceof VipReChargeActivity);
        assertTrue(AppRunner.texts(next).toString(), AppRunner.texts(next).contains("winemarket_kf"));
    }

    @Test
    public void aTypedAmountTheRateDoesNotDivideIsPricedUpToTheCent() throws Exception {
        JsonObject config = runner.api().store().globalObject("config");
        // The rate is read from the global config, so it must be written before the chooser opens
        // for the total to use it.
        config.addProperty("wine_currency_rate", 3);
        runner.api().store().putGlobal("config", config);
        Activity choose = chooser();
        ((TextView) choose.findViewById(R.id.et_money)).setText("1");
        // 10000 coins at 3 a yuan is 3333.33..., rounded up to the cent
        assertEquals(choose.getString(R.string.total, "3333.34"),
                ((TextView) choose.findViewById(R.id.tv_all)).getText().toString());
    }

    @Test
    public void anEmptyAmountIsRefused() throws Exception {
        Activity choose = chooser();
        // With nothing typed, recharge shows the recharge_wine_empty toast and the settle returns
        // the same chooser, meaning no other screen opened.
        choose.findViewById(R.id.tv_recharge).performClick();
        runner.settle(choose, 300);
        assertEquals(choose.getString(R.string.recharge_wine_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(runner.settle(choose, 300) == choose);
    }
}
