/*
 * Drives the order screens end to end: each test seeds orders for user 10001 into the AppRunner's
 * store, opens the order centre or one of its follow-on screens, taps views, lets the runner
 * settle and then checks both the stored record and the texts on screen. The helpers chain
 * together: openPage finds a list page by type inside the centre's host fragments, openDetail taps
 * that page's first row, and applyForRefund and submitRefund walk the refund screens. setUp signs
 * the user in before any screen starts, and tearDown stops the runner after every test.
 */
package com.weldaza.winemarket.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.databinding.InputExNoFormBinding;
import com.weldaza.winemarket.databinding.LaunchRefundBinding;
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2;
import com.weldaza.winemarket.ui.dialog.SelectBottomDialog;
import com.weldaza.winemarket.ui.order.view.ChooseRefundMethodActivity;
import com.weldaza.winemarket.ui.order.view.InputExNoActivity;
import com.weldaza.winemarket.ui.order.view.LaunchRefundActivity;
import com.weldaza.winemarket.ui.order.view.LaunchRefundPermissions;
import com.weldaza.winemarket.widget.ImageSelectorView;
import com.luck.picture.lib.PictureFileProvider;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.weldaza.winemarket.ui.order.view.OrderCenterActivity;
import com.weldaza.winemarket.ui.order.view.OrderDetailActivity;
import com.weldaza.winemarket.ui.order.view.OrderDetailFragment;
import com.weldaza.winemarket.ui.order.view.OrderListFragment2;
import com.weldaza.winemarket.ui.order.model.OrderItem;
import com.weldaza.winemarket.ui.order.view.ServiceLogActivity;
import com.weldaza.winemarket.ui.order.view.ShowExpressActivity;
import com.weldaza.winemarket.ui.order.view.ShowReturnExActivity;
import com.weldaza.winemarket.ui.order.view.comment.CommentSuccessActivity;
import com.weldaza.winemarket.ui.order.view.comment.CreateCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order centre as the mine tab opens it, an order's detail, cancel, confirm receipt and refund. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrderCentreTest {
    /**
     * A new runner is built for each test in setUp; its api().store() is where orders are seeded
     * and read back.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        // Signing in happens before any activity is started, so every screen in the test opens as
        // the signed-in user.
        AppRunner.signInSeedUser();
    }

    @After
    public void tearDown() {
        // Stops this test's runner so nothing it started carries into the next test.
        runner.stop();
    }

    /** An order of one bottle of goods 1001 in the given state, as the shop keeps a submitted one. */
    private String addOrder(String orderNo, int status) {
        // One goods line of quantity 1 at 128.00; ogs_id is kept as it stands.
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", 1001);
        line.addProperty("buy_num", 1);
        line.addProperty("title", "干红葡萄酒 750ml");
        line.addProperty("price", "128.00");
        line.addProperty("ogs_id", 501);
        JsonArray goods = new JsonArray();
        goods.add(line);
        JsonObject o = new JsonObject();
        o.addProperty("order_no", orderNo);
        o.addProperty("status", status);
        o.addProperty("service_status", 0);
        o.add("goods_list", goods);
        // 138.00 is the 128.00 price plus the 10.00 freight, and need_wine_currency 13800 is that
        // same amount times 100.
        o.addProperty("total_money", "138.00");
        o.addProperty("pay_money", "138.00");
        o.addProperty("need_wine_currency", "13800");
        o.addProperty("freight", "10.00");
        o.addProperty("receiver", "张三");
        o.addProperty("tel", "13800000001");
        o.addProperty("address", "浙江省杭州市西湖区文三路100号");
        o.addProperty("allow_refund", "1");
        o.addProperty("create_time", "2024-05-01 10:00:00");
        // pay_deadline is in epoch seconds, 1800 s past now, so an unpaid order is still inside
        // its payment window while the test runs.
        o.addProperty("pay_deadline", System.currentTimeMillis() / 1000 + 1800);
        // The store assigns the id and returns the stored record; that id string is what order()
        // and updateUserRecord take.
        return runner.api().store().addUserRecord("10001", "orders", o).get("id").getAsString();
    }

    private JsonObject order(String id) {
        // Returns the order as stored now; the delete test expects null here once the record is
        // removed.
        return runner.api().store().userRecord("10001", "orders", id);
    }

    /** Opens the order centre as the mine tab does (no tab extra); returns its list page of the given type. */
    private OrderListFragment2 openPage(int type) throws Exception {
        // Started with no tab extra, as the mine tab starts it; the 2000 ms settle gives the pages
        // time to load their orders.
        Activity centre = runner.settle(runner.start(
                new Intent(RuntimeEnvironment.getApplication(), OrderCenterActivity.class)), 2000);
        // List pages are children of the centre's host fragments, so both levels of fragment
        // managers are searched.
        for (Fragment host : ((FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                // Pages are matched by getOrderType: the tests use 100 for the all-orders page and
                // 1, 2, 3 for pages of one status, so openPage(1) returns the page of status-1
                // orders.
                if (f instanceof OrderListFragment2 && ((OrderListFragment2) f).getOrderType() == type) {
                    return (OrderListFragment2) f;
                }
            }
        }
        // Fails the test when no page of that type has been created.
        throw new AssertionError("no list page " + type);
    }

    /** Picks the item at the index in the bottom sheet that the activity shows. */
    private void pick(Activity activity, int index) throws Exception {
        // Settles first so that the sheet opened by the previous click is attached before it is
        // searched.
        runner.settle(activity, 300);
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // The sheet's rows are found by view id index + 1, so pick(activity, 0) clicks the
            // view with id 1.
            if (f instanceof SelectBottomDialog) ((SelectBottomDialog) f).getDialog().findViewById(index + 1).performClick();
        }
        // Settles again so whatever the chosen row triggers has run before the caller checks it.
        runner.settle(activity, 300);
    }

    /** Taps OK on the confirm dialog that the fragment manager shows. */
    private static void confirm(FragmentManager fm) {
        // Clicks OK on every ConfirmDialog2 in this manager; callers pass the fragment's child
        // manager for list and detail pages and the activity's support manager for activities.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ConfirmDialog2) f.requireView().findViewById(R.id.btn_ok).performClick();
        }
    }

    private static List<String> shown(View root) {
        // Collects the text of every visible TextView in depth-first layout order; the tracking
        // test relies on that order when it compares indexes.
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE prunes its whole subtree, so labels inside hidden rows or
        // sections are never counted.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps the first order row of the page; returns the detail screen's fragment. */
    private OrderDetailFragment openDetail(OrderListFragment2 page) throws Exception {
        // findViewById returns the first order_list_item in the tree, which is the top row of the
        // page.
        page.requireView().findViewById(R.id.order_list_item).performClick();
        // settle returns the activity now in front, which should be the detail screen the row
        // opened.
        Activity detail = runner.settle(page.requireActivity(), 1500);
        // The message is the activity found, so a failure names the screen that actually came up.
        assertTrue(String.valueOf(detail), detail instanceof OrderDetailActivity);
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            // The detail activity hosts an OrderDetailFragment; the tests work through its binding
            // and view.
            if (f instanceof OrderDetailFragment) return (OrderDetailFragment) f;
        }
        throw new AssertionError("no OrderDetailFragment");
    }

    @Test
    public void theOrderCentreListsTheOrdersByState() throws Exception {
        // One status-1 and one status-3 order: the all page (100) must show both state labels and
        // the status-1 page only the first.
        addOrder("202405010001", 1);
        addOrder("202405010002", 3);
        List<String> all = shown(openPage(100).requireView());
        assertTrue(all.toString(), all.contains("待付款") && all.contains("待收货"));
        List<String> unpaid = shown(openPage(1).requireView());
        assertTrue(unpaid.toString(), unpaid.contains("待付款"));
        assertFalse(unpaid.toString(), unpaid.contains("待收货"));
    }

    @Test
    public void confirmingReceiptOfAShippedOrderCompletesIt() throws Exception {
        String id = addOrder("202405010003", 3);
        OrderListFragment2 page = openPage(100);
        // The status-3 order is the only one, so the first receipt button belongs to it.
        page.requireView().findViewById(R.id.tv_ok_receive).performClick();
        runner.settle(page.requireActivity(), 300);
        // The confirm dialog is shown on the list fragment's child manager, not the activity's.
        confirm(page.getChildFragmentManager());
        runner.settle(page.requireActivity(), 1500);
        // Confirming moves the order from status 3 to 4, and the reloaded page shows the completed
        // label.
        assertEquals(4, order(id).get("status").getAsInt());
        assertTrue(shown(page.requireView()).contains("已完成"));
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() throws Exception {
        String id = addOrder("202405010004", 1);
        OrderDetailFragment detail = openDetail(openPage(1));
        // The detail shows the order number given to addOrder.
        assertTrue(shown(detail.requireView()).toString(), shown(detail.requireView()).contains("202405010004"));
        // For this status-1 order the cancel action sits in the view bound as receiverText.
        assertEquals(View.VISIBLE, detail.binding.receiverText.getVisibility());
        detail.binding.receiverText.performClick();
        runner.settle(detail.requireActivity(), 300);
        confirm(detail.getChildFragmentManager());
        runner.settle(detail.requireActivity(), 1500);
        // Cancelling stores status 0.
        assertEquals(0, order(id).get("status").getAsInt());
        // the reloaded cancelled order offers no cancel again
        assertEquals(View.GONE, detail.binding.receiverText.getVisibility());
    }

    @Test
    public void aCancelledOrderIsDeletedFromTheList() throws Exception {
        // A status-0 order is listed with the cancelled label and offers the delete button.
        String id = addOrder("202405010011", 0);
        OrderListFragment2 page = openPage(100);
        assertTrue(shown(page.requireView()).contains("已取消"));
        page.requireView().findViewById(R.id.tv_delete_order).performClick();
        runner.settle(page.requireActivity(), 300);
        confirm(page.getChildFragmentManager());
        runner.settle(page.requireActivity(), 1500);
        // Deleting removes the record from the store, so order() gives null.
        assertNull(order(id));
        assertFalse(shown(page.requireView()).toString(), shown(page.requireView()).contains("已取消"));
    }

    /**
     * From the shipped order's detail taps apply-for-refund, refund only, picks the first reason,
     * types the explanation, taps submit and confirms; returns the screen shown after.
     */
    private Activity applyForRefund(String explanation) throws Exception {
        // The status-3 page; in these tests it holds only the seeded order, so its first row is
        // that order.
        OrderDetailFragment detail = openDetail(openPage(3));
        detail.requireView().findViewById(R.id.tv_launch_refund).performClick();
        Activity choose = runner.settle(detail.requireActivity(), 1000);
        assertTrue(String.valueOf(choose), choose instanceof ChooseRefundMethodActivity);
        // The chooser offers both refund-only and return-and-refund; refund_method_1 is the first
        // of them.
        assertTrue(shown(choose.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("仅退款", "退货退款")));
        choose.findViewById(R.id.refund_method_1).performClick();
        // Choosing a method leads to LaunchRefundActivity, which submitRefund then fills in.
        Activity launch = runner.settle(choose, 1500);
        return submitRefund(launch, explanation);
    }

    /** On the refund request picks the first reason, types the explanation, submits and confirms. */
    private Activity submitRefund(Activity launch, String explanation) throws Exception {
        // Fails early, naming the screen, if the method choice did not open the refund request.
        assertTrue(String.valueOf(launch), launch instanceof LaunchRefundActivity);
        LaunchRefundBinding binding = ((LaunchRefundActivity) launch).getBinding();
        binding.reasonView.performClick();
        // Index 0 picks the first reason in the sheet; the tests expect it stored as
        // refund_reason.
        pick(launch, 0);
        List<EditText> edits = new ArrayList<>();
        // The explanation box is taken to be the first EditText in tree order of the window.
        editTexts(launch.getWindow().getDecorView(), edits);
        edits.get(0).setText(explanation);
        // moneyView is the view tapped to submit here; a confirm dialog follows on the activity's
        // support manager.
        binding.moneyView.performClick();
        runner.settle(launch, 300);
        confirm(((FragmentActivity) launch).getSupportFragmentManager());
        // Returns the activity in front after the wait: a finishing LaunchRefundActivity when the
        // request went through, or the same unfinished one when it was refused.
        return runner.settle(launch, 1500);
    }

    private static void editTexts(View v, List<EditText> out) {
        // Unlike collect, this gathers every EditText whatever its visibility.
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) editTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void aShippedOrderGoesUnderRefundWithTheChosenReason() throws Exception {
        // Through the chooser, the refund-only path stores service_status 1 and refund_apply_type
        // 2, with the first reason and the typed explanation.
        String id = addOrder("202405010005", 3);
        Activity after = applyForRefund("瓶口破损");
        assertTrue(after.isFinishing());
        JsonObject order = order(id);
        assertEquals(1, order.get("service_status").getAsInt());
        assertEquals(2, order.get("refund_apply_type").getAsInt());
        assertEquals("不想要了", order.get("refund_reason").getAsString());
        assertEquals("瓶口破损", order.get("refund_detail_reason").getAsString());
    }

    @Test
    public void aPaidUnshippedOrderIsRefundedOnlyAndItShowsInTheServiceLog() throws Exception {
        // A paid order of status 2 goes from its detail straight to the refund request with no
        // method chooser, and still stores refund_apply_type 2.
        String id = addOrder("202405010012", 2);
        OrderDetailFragment detail = openDetail(openPage(100));
        detail.requireView().findViewById(R.id.tv_launch_refund).performClick();
        Activity after = submitRefund(runner.settle(detail.requireActivity(), 1500), "未发货不要了");
        assertTrue(after.isFinishing());
        JsonObject order = order(id);
        assertEquals(1, order.get("service_status").getAsInt());
        assertEquals(2, order.get("refund_apply_type").getAsInt());
        assertEquals("不想要了", order.get("refund_reason").getAsString());
        // Lets the detail reload after the refund screen finishes, so the service-log entry is
        // present.
        runner.settle(detail.requireActivity(), 1000);
        // The view bound as emptyLayout opens the service log.
        detail.binding.emptyLayout.performClick();
        Activity logScreen = runner.settle(detail.requireActivity(), 1500);
        assertTrue(String.valueOf(logScreen), logScreen instanceof ServiceLogActivity);
        List<String> texts = shown(logScreen.getWindow().getDecorView());
        // The log shows the apply step and the explanation behind its prefix.
        assertTrue(texts.toString(), texts.contains("申请仅退款") && texts.contains("申请说明：未发货不要了"));
    }

    @Test
    public void aRefundsAddPictureOpensTheDeclaredPicturePicker() throws Exception {
        addOrder("202405010013", 2);
        OrderDetailFragment detail = openDetail(openPage(100));
        detail.requireView().findViewById(R.id.tv_launch_refund).performClick();
        Activity launch = runner.settle(detail.requireActivity(), 1500);
        // The permissions that LaunchRefundPermissions declares are granted before the add tap, so
        // the path covered is the one where they are already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LaunchRefundPermissions.permissions);
        ImageSelectorView selector = ((LaunchRefundActivity) launch).getBinding().imageSelector;
        // Calls the selector's callback directly rather than clicking a view.
        selector.getCallback().onAddClick(selector);
        // peekNextStartedActivity reads the started intent without taking it off the queue.
        Intent picker = shadowOf(launch).peekNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // A non-null resolve shows the picker activity is declared in the app's manifest.
        assertNotNull(launch.getPackageManager().resolveActivity(picker, 0));
        // The picker's camera tile hands the camera its file through the declared luckProvider.
        String authority = launch.getPackageName() + ".luckProvider";
        assertEquals(PictureFileProvider.class.getName(),
                launch.getPackageManager().resolveContentProvider(authority, 0).name);
        // parUri builds the camera file's URI; its authority must match the declared provider for
        // the camera hand-off to resolve.
        Uri photo = PictureFileUtils.parUri(launch, new File(launch.getExternalCacheDir(), "camera.jpg"));
        assertEquals(authority, photo.getAuthority());
    }

    @Test
    public void aRefundWithoutAnExplanationIsNotSent() throws Exception {
        String id = addOrder("202405010006", 3);
        // An empty explanation keeps the request screen open and unfinished, and service_status
        // stays 0.
        Activity after = applyForRefund("");
        assertTrue(after instanceof LaunchRefundActivity);
        assertFalse(after.isFinishing());
        assertEquals(0, order(id).get("service_status").getAsInt());
    }

    @Test
    public void anAcceptedReturnTakesTheParcelsExpressNumber() throws Exception {
        String id = addOrder("202405010007", 3);
        // Marks the order as an accepted return-and-refund (service_status 2, service_audit 1,
        // refund_apply_type 1), which puts the enter-express-number button on its row.
        JsonObject accepted = new JsonObject();
        accepted.addProperty("service_status", 2);
        accepted.addProperty("service_audit", 1);
        accepted.addProperty("refund_apply_type", 1);
        runner.api().store().updateUserRecord("10001", "orders", id, accepted);
        OrderListFragment2 page = openPage(100);
        page.requireView().findViewById(R.id.tv_input_ex_no).performClick();
        Activity input = runner.settle(page.requireActivity(), 1500);
        assertTrue(String.valueOf(input), input instanceof InputExNoActivity);
        InputExNoFormBinding binding = ((InputExNoActivity) input).binding;
        binding.selectExText.performClick();
        // Picks the first carrier in the sheet; its name is expected to be stored later.
        pick(input, 0);
        // The first OK, sent without a number, must leave the screen open and store no
        // return_express_no.
        binding.btnOk.performClick();
        runner.settle(input, 800);
        assertFalse(input.isFinishing());
        assertFalse(order(id).has("return_express_no"));
        binding.exNoInput.setText("SF1234567890");
        // With a number typed the second OK goes through, the screen finishes and both carrier and
        // number are stored.
        binding.btnOk.performClick();
        runner.settle(input, 1500);
        assertTrue(input.isFinishing());
        assertEquals("顺丰速运", order(id).get("return_express_name").getAsString());
        assertEquals("SF1234567890", order(id).get("return_express_no").getAsString());
    }

    @Test
    public void aCompletedOrdersGoodsAreCommentedOnOnce() throws Exception {
        // Status 4 is the completed state that offers the comment button.
        String id = addOrder("202405010008", 4);
        // the storage permission the comment screen asks for as it closes was granted before
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderListFragment2 page = openPage(100);
        page.requireView().findViewById(R.id.tv_go_comment).performClick();
        Activity create = runner.settle(page.requireActivity(), 1500);
        assertTrue(String.valueOf(create), create instanceof CreateCommentActivity);
        List<EditText> edits = new ArrayList<>();
        // The boxes are collected before the first tap; the first EditText is the comment text.
        editTexts(create.getWindow().getDecorView(), edits);
        // Submitting with no text must keep the comment screen open.
        create.findViewById(R.id.btn_ok).performClick();
        runner.settle(create, 800);
        assertFalse(create.isFinishing());
        edits.get(0).setText("酒香浓郁");
        create.findViewById(R.id.btn_ok).performClick();
        // After a successful submit the success screen comes up with its two buttons.
        Activity done = runner.settle(create, 2000);
        assertTrue(String.valueOf(done), done instanceof CommentSuccessActivity);
        assertTrue(shown(done.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("返回首页", "查看订单")));
        // The order is flagged as commented, and the text must appear in the store's global
        // goods_comments list.
        assertTrue(order(id).get("is_comment").getAsBoolean());
        boolean listed = false;
        for (com.google.gson.JsonElement c : runner.api().store().globalList("goods_comments")) {
            // |= scans the whole list, so any entry with matching content sets listed.
            listed |= "酒香浓郁".equals(c.getAsJsonObject().get("content").getAsString());
        }
        assertTrue(listed);
    }

    @Test
    public void aShippedOrdersTrackingShowsFromItsDetailAndAnUnknownNumberIsRefused() throws Exception {
        String id = addOrder("202405010009", 3);
        // Records the carrier, number and one delivery step on the shipped order.
        JsonObject shipped = new JsonObject();
        shipped.addProperty("express_code", "shunfeng");
        shipped.addProperty("express_name", "顺丰速运");
        shipped.addProperty("express_no", "SF100200300");
        shipped.addProperty("send_time", "2024-05-02 09:00:00");
        shipped.addProperty("delivery_info_time", "2024-05-03 08:00:00");
        shipped.addProperty("delivery_info_context", "快件已到达杭州西湖营业部");
        runner.api().store().updateUserRecord("10001", "orders", id, shipped);
        OrderDetailFragment detail = openDetail(openPage(3));
        // On the detail the tracking screen is opened from the view bound as discountText.
        assertEquals(View.VISIBLE, detail.binding.discountText.getVisibility());
        detail.binding.discountText.performClick();
        Activity express = runner.settle(detail.requireActivity(), 1500);
        assertTrue(String.valueOf(express), express instanceof ShowExpressActivity);
        List<String> texts = shown(express.getWindow().getDecorView());
        // The tracking screen shows the express number and the text 95338.
        assertTrue(texts.toString(), texts.contains("SF100200300") && texts.contains("95338"));
        // the carrier's latest step first, the pick-up the shop recorded after it
        int latest = texts.indexOf("快件已到达杭州西湖营业部");
        int pickedUp = texts.indexOf("【顺丰速运】已揽收，运单号 SF100200300");
        assertTrue(texts.toString(), latest >= 0 && pickedUp > latest);

        // a number that no order recorded (as the game-gift list builds it) is refused with the server's message
        OrderItem unknown = new OrderItem();
        unknown.setExpressCode("shunfeng");
        unknown.setExpressName("顺丰速运");
        unknown.setExpressNo("SF999");
        Activity refused = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(),
                ShowExpressActivity.class).putExtra("order", unknown)), 1500);
        // The refusal message is shown in empty_view and the list stays empty.
        assertEquals("未查询到该单号的物流信息",
                ((TextView) refused.findViewById(R.id.empty_view)).getText().toString());
        assertEquals(0, ((RecyclerView) refused.findViewById(R.id.list_view)).getAdapter().getItemCount());
    }

    @Test
    public void aReturnsParcelAndItsServiceLogShowFromTheOrdersDetail() throws Exception {
        String id = addOrder("202405010010", 3);
        // An accepted return whose parcel has been filled in, with a two-step service log.
        JsonObject returning = new JsonObject();
        returning.addProperty("service_status", 2);
        returning.addProperty("service_audit", 1);
        returning.addProperty("refund_apply_type", 1);
        returning.addProperty("is_fill_express", true);
        returning.addProperty("return_express_name", "中通快递");
        returning.addProperty("return_express_no", "ZT7788");
        JsonArray log = new JsonArray();
        log.add(logEntry(1, 2, "申请退货退款", "不想要了", "瓶口破损"));
        log.add(logEntry(2, 1, "商家同意退货", "", ""));
        returning.add("service_log", log);
        runner.api().store().updateUserRecord("10001", "orders", id, returning);
        OrderDetailFragment detail = openDetail(openPage(100));
        // The view bound as actualPayText opens the return parcel screen.
        assertEquals(View.VISIBLE, detail.binding.actualPayText.getVisibility());
        detail.binding.actualPayText.performClick();
        Activity parcel = runner.settle(detail.requireActivity(), 1500);
        assertTrue(String.valueOf(parcel), parcel instanceof ShowReturnExActivity);
        List<String> texts = shown(parcel.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("中通快递") && texts.contains("ZT7788"));
        // Finishing the parcel screen brings the detail back in front before the log is opened.
        parcel.finish();
        runner.settle(detail.requireActivity(), 600);

        assertEquals(View.VISIBLE, detail.binding.emptyLayout.getVisibility());
        detail.binding.emptyLayout.performClick();
        Activity logScreen = runner.settle(detail.requireActivity(), 1500);
        assertTrue(String.valueOf(logScreen), logScreen instanceof ServiceLogActivity);
        texts = shown(logScreen.getWindow().getDecorView());
        // The log shows each step's name, the reason and explanation behind their prefixes, and
        // the business's step.
        assertTrue(texts.toString(), texts.contains("申请退货退款") && texts.contains("申请原因：不想要了")
                && texts.contains("申请说明：瓶口破损") && texts.contains("商家同意退货"));
    }

    /** A service-log entry as the stand-in records a step (op_user_type 1: the business's). */
    private static JsonObject logEntry(int opType, int opUserType, String name, String reason, String remark) {
        JsonObject e = new JsonObject();
        // id equals opType, so the two entries built here get distinct ids.
        e.addProperty("id", opType);
        e.addProperty("name", name);
        e.addProperty("op_type", opType);
        e.addProperty("op_user_type", opUserType);
        e.addProperty("reason", reason);
        e.addProperty("remark", remark);
        e.add("images", new JsonArray());
        // The day digit is opType + 3, so opType 1 gives day 4 and opType 2 gives day 5; being one
        // digit, it stays valid only while opType is at most 6.
        e.addProperty("create_time", "2024-05-0" + (opType + 3) + " 10:00:00");
        return e;
    }
}
