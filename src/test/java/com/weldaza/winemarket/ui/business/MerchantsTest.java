/*
 * Runs the merchant screens against the stub server's seeded sellers, goods and user 10001
 * records. There is no device location or map search here. Tests post a LocationBean on the
 * default EventBus as the place, or put search results straight into the map screen's adapter.
 * Screens are opened by intent and driven by clicks. runner.settle waits and gives back the screen
 * then in front, which tap and open return for the next step. The store is read directly to check
 * follows and call records. Where one screen returns a result to another, the result is handed
 * back by hand through the shadows.
 */
package com.weldaza.winemarket.ui.business;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.APSService;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.LocationBean;
import com.weldaza.winemarket.ui.adapter.PoiResultAdapter;
import com.weldaza.winemarket.ui.business.activity.ChoiceAddressActivity;
import com.weldaza.winemarket.ui.business.activity.CollectionBusinessListActivity;
import com.weldaza.winemarket.ui.business.activity.HomeBusinessListActivity;
import com.weldaza.winemarket.ui.business.activity.NewBusinessDetailActivity;
import com.weldaza.winemarket.ui.business.activity.ProductDetailActivity;
import com.weldaza.winemarket.ui.business.activity.SearchBusinessListActivity;
import com.weldaza.winemarket.ui.business.choice_city.activity.ChoiceCityActivity;
import com.weldaza.winemarket.ui.login.LoginChooseActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.mine.view.MineFragment;
import com.weldaza.winemarket.ui.replace_drive.ReplaceDriveActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Merchants near a place, choosing the place, searching merchants, a merchant's page and goods,
 * calling the merchant, favourite merchants, and the designated driver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MerchantsTest {
    /**
     * The seeded user's id, the key under which the store keeps that user's follows and call
     * records.
     */
    private static final String USER = "10001";
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private Activity open(Intent intent) throws Exception {
        // Gives the new screen 1500 ms for its first network loads before the test reads it.
        return runner.settle(runner.start(intent), 1500);
    }

    /** Nothing in the app opens HomeBusinessListActivity: it is started with a plain intent. */
    private Activity merchantsHome() throws Exception {
        return open(new Intent(app(), HomeBusinessListActivity.class));
    }

    /** The place ChoiceAddressActivity posts when a point is picked on its map. */
    private static LocationBean chosenPlace() {
        // Coordinates next to the seeded Guangzhou merchants, so merchants deliver to this place;
        // tests that need a far place change only the latitude and longitude.
        LocationBean place = new LocationBean();
        place.setCityName("广州市越秀区");
        place.setAddress("北京路");
        place.setLatitude(23.1290);
        place.setLongitude(113.2640);
        return place;
    }

    /** A merchant's page opened as the list rows open it (BusinessListAdapter.startDetailActivity). */
    private Activity merchantPage(String id) throws Exception {
        return open(new Intent(app(), NewBusinessDetailActivity.class).putExtra("businessId", id));
    }

    private Activity tap(Activity on, int id) throws Exception {
        View v = on.findViewById(id);
        // On a missing view the failure message names the screen and lists its texts.
        assertNotNull(on.getClass().getSimpleName() + " has no view " + id + " " + AppRunner.texts(on), v);
        v.performClick();
        return runner.settle(on, 1200);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void collectTexts(View v, List<TextView> out) {
        // Adds a TextView before walking into it, so texts come out in layout order; used on a
        // dialog's decor view, which AppRunner.texts is not given here.
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void assertScreen(Class<?> type, Activity a) {
        assertTrue(a.getClass().getName() + " " + AppRunner.texts(a), type.isInstance(a));
    }

    /** The text of the newest toast (the app's toasts carry it in their own view). */
    private boolean followed(String sellerId) {
        // A follow exists when the user's seller_collect records in the store hold one keyed by
        // this seller id; null means not followed.
        return runner.api().store().userRecord(USER, "seller_collect", sellerId) != null;
    }

    private void grantLocation() {
        // The favourites screen locates the user before it loads, so it needs these permissions
        // granted on the application's shadow.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    // ---- jobs ----

    @Test
    public void merchantsNearAChosenPlaceAreListedByTypeAndARowOpensTheMerchant() throws Exception {
        Activity home = merchantsHome();
        // Stands in for the map pick: the merchants screen takes the posted place and loads the
        // merchants near it.
        EventBus.getDefault().post(chosenPlace());
        home = runner.settle(home, 2000);
        List<String> texts = AppRunner.texts(home);
        assertTrue(texts.toString(), texts.contains("烟酒店") && texts.contains("红酒坊"));
        assertTrue(texts.toString(), texts.contains("老街酒行"));
        assertFalse(texts.toString(), texts.contains("暂不在酒行配送范围"));
        RecyclerView rows = home.findViewById(R.id.rlv_business);
        // With no rows laid out the tap goes to the list view, otherwise to btn_top; either way
        // the merchant page for 老街酒行 must open.
        Activity page = tap(home, 0 == rows.getChildCount() ? R.id.rlv_business : R.id.btn_top);
        assertScreen(NewBusinessDetailActivity.class, page);
        assertEquals("老街酒行", text(page, R.id.tv_shop_name));
    }

    @Test
    public void aPlaceNoMerchantDeliversToShowsTheTip() throws Exception {
        Activity home = merchantsHome();
        LocationBean far = chosenPlace();
        // Only the coordinates move far from the seeded merchants, while the city name stays the
        // same, so the tip must come from distance.
        far.setLatitude(39.9087);
        far.setLongitude(116.3975);
        EventBus.getDefault().post(far);
        home = runner.settle(home, 2000);
        assertTrue(AppRunner.texts(home).toString(), AppRunner.texts(home).contains("暂不在酒行配送范围"));
    }

    @Test
    public void theMapPickAcceptsAPlaceAMerchantDeliversToAndRefusesAnother() throws Exception {
        Activity choice = tap(merchantsHome(), R.id.btn_choice_address);
        assertScreen(ChoiceAddressActivity.class, choice);
        // the places the map's search service would list around the centre
        RecyclerView places = choice.findViewById(R.id.list_view);
        PoiResultAdapter adapter = (PoiResultAdapter) places.getAdapter();
        // The search results are put into the adapter directly, far first then near, since no
        // search service answers here.
        adapter.getData().add(new PoiItem("far", new LatLonPoint(39.9087, 116.3975), "天安门", ""));
        adapter.getData().add(new PoiItem("near", new LatLonPoint(23.1290, 113.2640), "北京路步行街", ""));
        adapter.notifyDataSetChanged();
        // Laying out creates the row holders that findViewHolderForAdapterPosition needs below.
        AppRunner.layOut(places, 1080, 1000);

        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        runner.settle(choice, 1200);
        // The far place is refused: the screen stays open and the tip is shown in the newest
        // dialog instead.
        assertFalse(choice.isFinishing());
        List<TextView> shown = new java.util.ArrayList<>();
        collectTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        boolean tip = false;
        for (TextView t : shown) tip |= t.getText().toString().contains("暂不在酒行配送范围");
        assertTrue(tip);
        places.findViewHolderForAdapterPosition(1).itemView.performClick();
        runner.settle(choice, 1200);
        // The near place is accepted and the map screen closes.
        assertTrue(choice.isFinishing());
    }

    @Test
    public void choosingAPlacePicksADeliveryCityFromTheCityList() throws Exception {
        Activity choice = tap(merchantsHome(), R.id.btn_choice_address);
        assertScreen(ChoiceAddressActivity.class, choice);
        Activity cities = tap(choice, R.id.tv_city_name);
        assertScreen(ChoiceCityActivity.class, cities);
        List<String> texts = AppRunner.texts(cities);
        // Only cities and districts where some seller delivers are listed.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("广州市", "越秀区", "天河区")));
        // 海珠烟酒店 does not deliver, so its district is not offered
        assertFalse(texts.toString(), texts.contains("海珠区"));
        ViewGroup areas = cities.findViewById(R.id.ll_city_areas);
        areas.getChildAt(0).performClick();
        runner.settle(cities, 300);
        assertTrue(cities.isFinishing());
        // The city list's result is not passed back on its own in this test, so the result code
        // and intent it set are handed to the map screen explicitly.
        shadowOf(choice).receiveResult(shadowOf(choice).getNextStartedActivityForResult().intent,
                shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        runner.settle(choice, 300);
        // The chosen city and district are shown joined as one label.
        assertEquals("广州市越秀区", text(choice, R.id.tv_city_name));
    }

    @Test
    public void searchingTheCityListAlwaysFiltersAllCitiesAndClearingItListsEachOnce() throws Exception {
        // a second delivering merchant, in a city whose name shares 广州市's first character
        JsonObject other = runner.api().store().globalList("sellers").get(1).getAsJsonObject();
        other.addProperty("id", "504");
        other.addProperty("city", "广元市");
        other.addProperty("area", "利州区");
        runner.api().store().addToGlobalList("sellers", other);
        Activity cities = tap(tap(merchantsHome(), R.id.btn_choice_address), R.id.tv_city_name);
        assertScreen(ChoiceCityActivity.class, cities);
        EditText box = cities.findViewById(R.id.city_search);
        RecyclerView rows = cities.findViewById(R.id.list_city);
        assertEquals(2, rows.getAdapter().getItemCount());
        box.setText("广州");
        // "广州" matches only 广州市, so one row is left.
        assertEquals(1, rows.getAdapter().getItemCount());
        box.setText("");
        // Clearing the box must bring back both cities once each, not add them on top of the
        // filtered row.
        runner.settle(cities, 1200);
        assertEquals(2, rows.getAdapter().getItemCount());
        box.setText("广州");
        // Leaves "广", which matches both cities. Getting 2 back shows the filter runs over all
        // cities again, not over the one row left by "广州".
        box.getText().delete(1, 2);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void searchingFindsMerchantsByTheirGoodsAndKeepsTheKeyword() throws Exception {
        Activity home = merchantsHome();
        EventBus.getDefault().post(chosenPlace());
        Activity search = tap(runner.settle(home, 1000), R.id.iv_search);
        assertScreen(SearchBusinessListActivity.class, search);
        EditText box = search.findViewById(R.id.et_search_business);
        box.setText("拉菲");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search = runner.settle(search, 2000);
        ((androidx.viewpager.widget.ViewPager) search.findViewById(R.id.view_pager)).setCurrentItem(1);
        search = runner.settle(search, 500);
        List<String> texts = AppRunner.texts(search);
        assertTrue(texts.toString(), texts.contains("珠江红酒坊"));
        // 珠江红酒坊 is expected for its goods, and 老街酒行 must not be listed for this keyword.
        assertFalse(texts.toString(), texts.contains("老街酒行"));
    }

    @Test
    public void aMerchantPageShowsTheShopAndCallingItOpensTheDialerAndIsNoted() throws Exception {
        AppRunner.signInSeedUser();
        Activity page = merchantPage("501");
        // A dialog shows when the merchant page opens and must be closed before the page can be
        // used.
        runner.tapInDialog(R.id.btn_ok);
        List<String> texts = AppRunner.texts(page);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("老街酒行", "广州市越秀区北京路88号", "店内商品", "平台说明")));
        page.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02061230501", dial.getDataString());
        // The call record is sent after the dialer opens, so the test waits before reading
        // seller_calls.
        runner.settle(page, 800);
        assertEquals(1, runner.api().store().userList(USER, "seller_calls").size());
    }

    @Test
    public void aProductShowsItsPriceAndItsMerchantsPhoneCalls() throws Exception {
        // SortDetailFragment opens a goods row with goodsId and sellerId
        Activity product = open(new Intent(app(), ProductDetailActivity.class)
                .putExtra("goodsId", "5011").putExtra("sellerId", "501"));
        assertEquals("五粮液 52度 500ml", text(product, R.id.tv_title));
        assertEquals("老街酒行", text(product, R.id.tv_shop_name));
        product.findViewById(R.id.tv_phone).performClick();
        // The dialer start is read from the application's shadow, not from the product screen's.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals("tel:02061230501", dial.getDataString());
    }

    @Test
    public void followingAMerchantListsItInTheMineTabsFavouritesWhereItCanBeRemoved() throws Exception {
        AppRunner.signInSeedUser();
        grantLocation();
        Activity page = merchantPage("502");
        runner.tapInDialog(R.id.btn_ok);
        page.findViewById(R.id.btn_to_collect).performClick();
        runner.settle(page, 1000);
        // The button's selected state shows the follow, and the store record confirms it was saved
        // on the server side.
        assertTrue(page.findViewById(R.id.btn_to_collect).isSelected());
        assertTrue(followed("502"));

        Activity main = open(new Intent(app(), MainActivity.class));
        ((MainActivity) main).selectPage(3);
        main = runner.settle(main, 1500);
        Fragment mine = null;
        // The last MineFragment found is used; if none is found the next call throws.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f;
        }
        mine.requireView().findViewById(R.id.rl_mycollection).performClick();
        Activity favourites = runner.settle(main, 2500);
        assertScreen(CollectionBusinessListActivity.class, favourites);
        // Locating runs in AMap's APSService, which the manifest declares for a device to resolve.
        Intent located = shadowOf(app()).getNextStartedService();
        assertEquals(APSService.class.getName(), located.getComponent().getClassName());
        // resolveService finding the service shows the manifest declares it, so locating can start
        // on a device.
        assertNotNull(app().getPackageManager().resolveService(located, 0));
        // The list loads when AMap's thread reports the fix: on a busy machine that can take longer.
        runner.until(favourites, () -> AppRunner.texts(favourites).contains("珠江红酒坊"));
        assertTrue(AppRunner.texts(favourites).toString(), AppRunner.texts(favourites).contains("珠江红酒坊"));
        // Tapping the row's favourite icon unfollows, and the store record is gone afterwards.
        tap(favourites, R.id.iv_collection);
        assertFalse(followed("502"));
    }

    @Test
    public void theDesignatedDriverScreenDialsTheDriverLine() throws Exception {
        Activity drive = tap(open(new Intent(app(), MainActivity.class)), R.id.btn_to_replace_drive);
        assertScreen(ReplaceDriveActivity.class, drive);
        assertEquals("代驾", text(drive, R.id.tv_title));
        drive.findViewById(R.id.btn_to_phone).performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the tel: scheme is checked, since the driver line's number is not part of the
        // seeded data.
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:"));
    }

    // ---- rules and error paths ----

    @Test
    public void signedOutTheFavouriteButtonSendsTheUserToSignIn() throws Exception {
        Activity page = merchantPage("501");
        runner.tapInDialog(R.id.btn_ok);
        Activity next = tap(page, R.id.btn_to_collect);
        // Signed out, the tap opens sign-in instead of following, and the button stays unselected.
        assertScreen(LoginChooseActivity.class, next);
        assertFalse(page.findViewById(R.id.btn_to_collect).isSelected());
    }

    @Test
    public void followingAMerchantAlreadyFollowedIsRefused() throws Exception {
        AppRunner.signInSeedUser();
        JsonObject record = new JsonObject();
        record.addProperty("id", "501");
        // Puts a follow of 501 in the store before the page opens, so the follow request must be
        // refused.
        runner.api().store().addUserRecord(USER, "seller_collect", record);
        Activity page = merchantPage("501");
        runner.tapInDialog(R.id.btn_ok);
        tap(page, R.id.btn_to_collect);
        assertEquals("已收藏该商家", AppRunner.toast());
        // The refusal leaves the button unselected.
        assertFalse(page.findViewById(R.id.btn_to_collect).isSelected());
    }

    @Test
    public void anUnknownOrClosedMerchantIsRefused() throws Exception {
        Activity page = merchantPage("999");
        assertEquals("商家不存在", AppRunner.toast());
        // An unknown id gives a toast and the shop header stays invisible.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.container_header).getVisibility());
    }

    @Test
    public void twoSearchesShowInTheHistory() throws Exception {
        Activity search = tap(merchantsHome(), R.id.iv_search);
        EditText box = search.findViewById(R.id.et_search_business);
        for (String keyword : new String[] {"拉菲", "干红"}) {
            box.setText(keyword);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            runner.settle(search, 1500);
            // Clearing the box after each search returns the screen to its history view.
            tap(search, R.id.iv_clear);
        }
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_tag).getVisibility());
        List<String> texts = AppRunner.texts(search);
        // The newer keyword must be listed before the older one.
        assertTrue(texts.toString(), texts.indexOf("干红") >= 0 && texts.indexOf("干红") < texts.indexOf("拉菲"));
    }

    @Test
    public void aBlankSearchIsNotRunNorKept() throws Exception {
        Activity search = tap(merchantsHome(), R.id.iv_search);
        EditText box = search.findViewById(R.id.et_search_business);
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        runner.settle(search, 500);
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_container).getVisibility());
        // A blank keyword leaves the history view showing its no-history tip, so nothing was run
        // or kept.
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_history_tips).getVisibility());
    }

    @Test
    public void aMerchantPageWithoutAMerchantClosesAtOnce() throws Exception {
        Activity page = runner.start(new Intent(app(), NewBusinessDetailActivity.class));
        // Without a businessId extra the page finishes during start, shows a toast, and opens no
        // other screen.
        assertTrue(page.isFinishing());
        assertEquals("数据异常", AppRunner.toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
