/*
 * Runs the address screens against the stub server's store for seeded user 10001. Each test reads
 * that store directly to check what was saved, not just what the screen shows. addressList walks
 * settings to the address list and waits for rows. It then lays the list out so that row() can
 * reach view holders by position. pick opens an area row's wheel dialog, turns it to a named place
 * and accepts it. Province, city and district must be picked in that order, since each wheel
 * follows the one before.
 */
package com.weldaza.winemarket.ui.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.Address_info;
import com.weldaza.winemarket.ui.mine.view.MineSettingActivity;
import com.weldaza.winemarket.ui.mine.view.MyAddressEditActivity;
import com.weldaza.winemarket.ui.mine.view.ReceiveAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Delivery addresses from the settings: listed, added with the area picker, edited, deleted,
 * picked for an order; what the edit screen refuses before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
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

    /**
     * The server-side list, read fresh on each call, so a size taken after saving reflects what
     * was sent.
     */
    private JsonArray addresses() {
        return runner.api().store().userList("10001", "addresses");
    }

    /** Settings, then address management, as the mine tab's settings open it. */
    private Activity addressList() throws Exception {
        Activity settings = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MineSettingActivity.class)), 500);
        settings.findViewById(R.id.rl_locmanage).performClick();
        Activity list = runner.settle(settings, 1500);
        // The screen type is the assert message, so a wrong screen is named in the failure.
        assertTrue(list.getClass().getName(), list instanceof ReceiveAddressActivity);
        final Activity shown = list;
        // Rows arrive through a network load, so the test waits for the adapter to hold at least
        // one before laying out.
        runner.until(list, () -> ((RecyclerView) shown.findViewById(R.id.rlv_address)).getAdapter().getItemCount() > 0);
        RecyclerView rows = list.findViewById(R.id.rlv_address);
        // Without an explicit layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        AppRunner.layOut(rows, 1080, 1920);
        return list;
    }

    private static View row(Activity list, int position) {
        // Only works after addressList has laid the list out; a position outside the laid-out rows
        // gives null and a NullPointerException here.
        return ((RecyclerView) list.findViewById(R.id.rlv_address)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the area row and picks the named place in the picker that opens. */
    private void pick(Activity edit, int rowId, String name) throws Exception {
        edit.findViewById(rowId).performClick();
        // Waits until the newest dialog is showing and its content root has a NumberPicker as its
        // second child. The dialog builds its views after the click, so checking at once could
        // find nothing.
        runner.until(edit, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildCount() > 1
                && ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1) instanceof NumberPicker);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker wheel = (NumberPicker) root.getChildAt(1);
        // The name must be among the wheel's displayed values; its index in that array is the
        // value set.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(name));
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        // Taps the last child of the dialog's top bar to accept the wheel's current value.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        runner.settle(edit, 800);
    }

    @Test
    public void anAddressAddedWithTheAreaPickerIsKept() throws Exception {
        Activity list = addressList();
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("张三"));
        list.findViewById(R.id.tv_add_address).performClick();
        Activity edit = runner.settle(list, 1000);
        assertTrue(edit.getClass().getName(), edit instanceof MyAddressEditActivity);

        ((EditText) edit.findViewById(R.id.et_address_ownername)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_ownerphone)).setText("13900000002");
        pick(edit, R.id.rl_province, "浙江省");
        pick(edit, R.id.rl_city, "宁波市");
        pick(edit, R.id.rl_area, "海曙区");
        ((EditText) edit.findViewById(R.id.et_ownerdetailaddress)).setText("中山西路88号");
        edit.findViewById(R.id.tv_save).performClick();
        runner.until(edit, edit::isFinishing);

        assertTrue(edit.isFinishing());
        // The seed holds one address (张三), so a kept new one makes two, and it is appended at
        // index 1.
        assertEquals(2, addresses().size());
        JsonObject added = addresses().get(1).getAsJsonObject();
        assertEquals("李四", added.get("receiver").getAsString());
        assertEquals("宁波市", added.get("city").getAsString());
        // The store keeps the picked district as its numeric area id as well as by name.
        assertEquals(330203, added.get("areaid").getAsInt());
    }

    @Test
    public void anAddressIsEditedFromItsRow() throws Exception {
        Activity list = addressList();
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        Activity edit = runner.settle(list, 1000);
        assertEquals("张三", ((EditText) edit.findViewById(R.id.et_address_ownername)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_ownerdetailaddress)).setText("文三路200号");
        edit.findViewById(R.id.tv_save).performClick();
        runner.until(edit, edit::isFinishing);

        assertTrue(edit.isFinishing());
        // Still one address, so saving an edit replaces the record instead of adding one. The area
        // stays the seeded 西湖区 because only the street line changed.
        assertEquals(1, addresses().size());
        assertEquals("文三路200号", addresses().get(0).getAsJsonObject().get("addr").getAsString());
        assertEquals("西湖区", addresses().get(0).getAsJsonObject().get("area").getAsString());
    }

    @Test
    public void anAddressIsDeletedFromItsEditScreen() throws Exception {
        Activity list = addressList();
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        Activity edit = runner.settle(list, 1000);
        edit.findViewById(R.id.tv_delete).performClick();
        runner.until(edit, edit::isFinishing);

        assertTrue(edit.isFinishing());
        // Deleting the only seeded address leaves the user's list empty.
        assertEquals(0, addresses().size());
    }

    @Test
    public void anAddressIsPickedForAnOrder() throws Exception {
        Activity list = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), ReceiveAddressActivity.class)
                .putExtra("isFromSubmitOrder", true)), 1500);
        RecyclerView rows = list.findViewById(R.id.rlv_address);
        AppRunner.layOut(rows, 1080, 1920);
        final Address_info[] picked = new Address_info[1];
        com.weldaza.winemarket.util.LiveDataBus.getInstance()
                .getLiveData(com.weldaza.winemarket.config.BroadcastActions.SELECTED_ADDRESS, Address_info.class)
                .observeForever(a -> picked[0] = a);
        // observeForever can deliver a value already held by the bus at once, so the slot is
        // cleared and only the value sent by the tap is checked.
        picked[0] = null;
        row(list, 0).performClick();
        runner.settle(list, 500);

        assertTrue(list.isFinishing());
        // The expected id and street are those of the seeded first address.
        assertEquals(9001, picked[0].getId());
        assertEquals("文三路100号", picked[0].getAddr());
    }

    @Test
    public void aMissingNameOrAreaIsRefusedBeforeSending() throws Exception {
        Activity edit = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MyAddressEditActivity.class)), 800);
        ((EditText) edit.findViewById(R.id.et_ownerphone)).setText("13900000002");
        edit.findViewById(R.id.tv_save).performClick();
        // With the name empty the save is refused with a toast before anything is sent.
        assertEquals(edit.getString(R.string.inputrecivername), AppRunner.toast());

        ((EditText) edit.findViewById(R.id.et_address_ownername)).setText("李四");
        // Moves the main looper one second on before the second tap.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        edit.findViewById(R.id.tv_save).performClick();
        runner.settle(edit, 800);
        assertEquals(edit.getString(R.string.please_choose_province), AppRunner.toast());
        // The store still holds only the seeded address and the screen stays open, so neither
        // refusal sent a request.
        assertEquals(1, addresses().size());
        assertTrue(!edit.isFinishing());
    }
}
