package com.weldaza.winemarket.ui.datewine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.business.activity.AddReceiptActivity;
import com.weldaza.winemarket.ui.business.activity.BusinessInfoActivity;
import com.weldaza.winemarket.ui.business.activity.DateWineActivity;
import com.weldaza.winemarket.ui.business.activity.DateWineGoodDetailActivity;
import com.weldaza.winemarket.ui.business.activity.DateWineLocationPermissions;
import com.weldaza.winemarket.ui.business.activity.DateWineOrderDetailActivity;
import com.weldaza.winemarket.ui.business.activity.DateWinePayActivity;
import com.weldaza.winemarket.ui.business.activity.DateWinePayResultActivity;
import com.weldaza.winemarket.ui.business.activity.DateWineReciverAddressActivity;
import com.weldaza.winemarket.ui.business.activity.DateWineSubmitOrderActivity;
import com.weldaza.winemarket.ui.business.activity.NewBusinessDetailActivity;
import com.weldaza.winemarket.ui.business.activity.ReceiptListActivity;
import com.weldaza.winemarket.ui.business.activity.SearchProductAndBusinessActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.map.activity.AddAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Date-wine: the main screen's date-wine button, the merchant's goods, search, and ordering. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DateWineTest {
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

    private Activity open(Class<? extends Activity> type) throws Exception {
        return runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), type)), 1500);
    }

    private Activity tap(Activity on, int id) throws Exception {
        View v = on.findViewById(id);
        assertNotNull(on.getClass().getSimpleName() + " has no view " + id, v);
        v.performClick();
        return runner.settle(on, 1200);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertScreen(Class<?> type, Activity a) {
        assertTrue(a.getClass().getName() + " " + AppRunner.texts(a), type.isInstance(a));
    }

    @Test
    public void mainScreenDateWineButtonOpensTheDateWineHomeAndItsSortTab() throws Exception {
        Activity main = open(MainActivity.class);
        Activity dw = tap(main, R.id.iv_datewine);
        assertScreen(DateWineActivity.class, dw);
        // the home page (fragment_datewine_main): the place line and the banner row with "more"
        assertNotNull(AppRunner.texts(dw).toString(), dw.findViewById(R.id.tv_address));
        assertNotNull(dw.findViewById(R.id.tv_more));
        dw.findViewById(R.id.ll_sort).performClick();
        runner.settle(dw, 500);
        assertEquals(1, ((ViewPager) dw.findViewById(R.id.vp_datewine)).getCurrentItem());
        assertEquals(View.VISIBLE, dw.findViewById(R.id.ll_datewine_nomarl).getVisibility());
    }

    @Test
    public void sortTabListsMerchantTypesAndATappedTypeShowsOnlyItsMerchants() throws Exception {
        Activity dw = open(DateWineActivity.class);
        dw.findViewById(R.id.ll_sort).performClick();
        runner.settle(dw, 500);
        ListView types = dw.findViewById(R.id.lv_sort_type);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("烟酒店", types.getAdapter().getItem(0));
        types.performItemClick(null, 0, 0);
        runner.settle(dw, 1200);
        assertEquals("烟酒店", text(dw, R.id.tv_sort_type));
        ViewGroup tags = dw.findViewById(R.id.fl_sort_info);
        assertEquals(java.util.Arrays.asList("老街酒行", "海珠烟酒店"), tagTexts(tags));
        types.performItemClick(null, 1, 1);
        runner.settle(dw, 1200);
        assertEquals("红酒坊", text(dw, R.id.tv_sort_type));
        assertEquals(java.util.Collections.singletonList("珠江红酒坊"), tagTexts(tags));
        tags.getChildAt(0).performClick();
        assertScreen(NewBusinessDetailActivity.class, runner.settle(dw, 1200));
    }

    private static java.util.List<String> tagTexts(ViewGroup tags) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) out.add(((TextView) tags.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void moreOpensTheMerchantsGoodsAndAGoodsRowOpensItsDetail() throws Exception {
        Activity info = tap(open(DateWineActivity.class), R.id.tv_more);
        assertScreen(BusinessInfoActivity.class, info);
        assertTrue(AppRunner.texts(info).toString(), AppRunner.texts(info).contains("商品"));
        RecyclerView list = info.findViewById(R.id.product_list);
        assertTrue(list.getAdapter().getItemCount() > 0);
        list.getChildAt(0).performClick();
        Activity detail = runner.settle(info, 1200);
        assertScreen(DateWineGoodDetailActivity.class, detail);
        assertEquals(detail.getString(R.string.goods_detail), text(detail, R.id.tv_middletext));
        detail.findViewById(R.id.rl_goods_introduce).performClick();
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.vp_datewine_good)).getCurrentItem());
    }

    @Test
    public void searchBarOpensMerchantAndGoodsSearch() throws Exception {
        Activity search = tap(open(DateWineActivity.class), R.id.rl_search);
        assertScreen(SearchProductAndBusinessActivity.class, search);
        assertTrue(AppRunner.texts(search).toString(), AppRunner.texts(search).containsAll(java.util.Arrays.asList("商家", "商品")));
    }

    @Test
    public void checkoutGoesThroughReceiptToPayAndItsResult() throws Exception {
        Activity submit = tap(open(BusinessInfoActivity.class), R.id.tv_pay);
        assertScreen(DateWineSubmitOrderActivity.class, submit);
        Activity receipts = tap(submit, R.id.rl_orderinvoice);
        assertScreen(ReceiptListActivity.class, receipts);
        assertEquals("选择开票信息", text(receipts, R.id.tv_title));
        Activity add = tap(receipts, R.id.tv_add_receipt);
        assertScreen(AddReceiptActivity.class, add);
        assertEquals("新增发票信息", text(add, R.id.tv_title));
        Activity pay = tap(submit, R.id.tv_pay);
        assertScreen(DateWinePayActivity.class, pay);
        Activity result = tap(pay, R.id.tv_pay);
        assertScreen(DateWinePayResultActivity.class, result);
        assertEquals(result.getString(R.string.pay_success), text(result, R.id.tv_title));
    }

    @Test
    public void deliveryAddressWithNoPlaceYetSaysSoAndAddOpensAddAddress() throws Exception {
        Activity submit = open(DateWineSubmitOrderActivity.class);
        RecyclerView rows = submit.findViewById(R.id.rlv_submitOrder);
        rows.getChildAt(0).performClick();
        Activity address = runner.settle(submit, 1200);
        assertScreen(DateWineReciverAddressActivity.class, address);
        assertEquals(address.getString(R.string.location_error), text(address, R.id.tv_address));
        // a refusal that may not be asked again offers the settings
        address.onRequestPermissionsResult(4, DateWineLocationPermissions.getLocationPermissions(), new int[]{-1, -1, -1});
        runner.settle(address, 300);
        assertEquals("当前应用缺少写入定位权限,建议您去设置界面打开!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.weldaza.winemarket.WineMarketViewIds.dialog_message)).getText().toString());
        assertScreen(AddAddressActivity.class, tap(address, R.id.tv_add));
    }

    @Test
    public void aReceiptOpenedForEditingIsTitledForEditing() throws Exception {
        Activity edit = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), AddReceiptActivity.class)
                .putExtra("isAddreceiptFlag", false)), 800);
        assertEquals("编辑发票信息", text(edit, R.id.tv_title));
    }

    @Test
    public void orderTabShowsTheOrderPageWhoseRowOpensTheDetailAndItsBackClosesIt() throws Exception {
        Activity dw = tap(open(MainActivity.class), R.id.iv_datewine);
        dw.findViewById(R.id.ll_date_wine_order).performClick();
        runner.settle(dw, 500);
        assertEquals(2, ((ViewPager) dw.findViewById(R.id.vp_datewine)).getCurrentItem());
        ((RecyclerView) dw.findViewById(R.id.rl_order_list)).getChildAt(0).performClick();
        Activity detail = runner.settle(dw, 1200);
        assertScreen(DateWineOrderDetailActivity.class, detail);
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
    }
}
