/*
 * Tests the common-address screens end to end: the list opened from the profile grid, the add and
 * edit form with its three-wheel area picker, the default switch, delete, the picking mode used
 * from checkout, and the form's validation messages. The screens ignore repeated taps within a 500
 * ms wall-clock window, so taps on guarded controls go through tap, which sleeps past it. fill and
 * addAddress build forms from an intent and complete them, and results are read from the list rows
 * and, in one test, from the address-list API.
 */
package com.th.socialapp.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.th.socialapp.AppTestBase;
import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.GoodMode;
import com.th.socialapp.view.index.IndexTrueOrderActivity;
import com.th.socialapp.view.index.fragment.PeronalFragment;
import com.th.socialapp.view.login.AddressActivity;
import com.th.socialapp.view.login.AddressSaveEditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Common addresses: list, add with the area picker, edit, set default, delete; and picking one for an order. */
public class AddressTest extends AppTestBase {

    /** Waits past the screens' double-click guard (500 ms of wall time), clicks, and lets the main looper run. */
    private static void tap(View v) throws InterruptedException {
        // 510 ms clears the 500 ms guard with a 10 ms margin; it is real sleeping because the
        // guard reads wall time, not the looper clock.
        Thread.sleep(510);
        click(v);
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_list);
    }

    private static View row(Activity a, int position) {
        // Returns the laid-out row; findViewHolderForAdapterPosition gives null for rows not on
        // screen, and the tests only reach the first two.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks province, city and district by wheel index in the area picker, then confirms. */
    private static void pickArea(AddressSaveEditActivity edit, int... indices) throws InterruptedException {
        tap(edit.findViewById(R.id.ll_area));
        Dialog picker = latestDialog();
        // The area picker is taken as the latest dialog and identified by its "选择地址" title.
        assertTrue(texts(root(picker)).contains("选择地址"));
        List<NumberPicker> wheels = new ArrayList<>();
        wheelsOf(root(picker), wheels);
        for (int i = 0; i < indices.length; i++) {
            int old = wheels.get(i).getValue();
            wheels.get(i).setValue(indices[i]);
            // NumberPicker.setValue does not notify the listener, so onValueChange is called by
            // hand with the old and new value; wheels are set in view order, so each later wheel
            // is set after the earlier wheel's change has been reported.
            shadowOf(wheels.get(i)).getOnValueChangeListener().onValueChange(wheels.get(i), old, indices[i]);
        }
        // Confirming writes the chosen province, city and district into tv_area, e.g. indices
        // 0,0,0 give "北京市北京市东城区" and 1,1,0 give "广东省深圳市南山区".
        clickText(root(picker), "确定");
    }

    private static void wheelsOf(View v, List<NumberPicker> out) {
        // Collects every NumberPicker in depth-first view order, which is the order pickArea
        // relies on.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheelsOf(((ViewGroup) v).getChildAt(i), out);
    }

    private AddressSaveEditActivity fill(Intent intent, String name, String phone, String address) {
        AddressSaveEditActivity edit = start(AddressSaveEditActivity.class, intent);
        // Idles the main looper so work posted while the screen started has run before the fields
        // are written.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) edit.findViewById(R.id.et_name)).setText(name);
        ((TextView) edit.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) edit.findViewById(R.id.et_address)).setText(address);
        return edit;
    }

    /** btn_add on the list, then the add form filled, an area picked and saved. */
    private void addAddress(AddressActivity list, String name, String phone, String address) throws Exception {
        tap(list.findViewById(R.id.btn_add));
        Intent add = next();
        // The add intent carries type false; the default true makes a missing extra fail the
        // assert.
        assertFalse(add.getBooleanExtra("type", true));
        AddressSaveEditActivity edit = fill(add, name, phone, address);
        pickArea(edit, 0, 0, 0);
        assertEquals("北京市北京市东城区", text(edit, R.id.tv_area));
        tap(edit.findViewById(R.id.tv_save_edit));
        // Saving is asynchronous, so the form is awaited until it finishes before the list is
        // checked.
        waitUntil(edit::isFinishing);
    }

    private static boolean isDefault(AddressActivity a, int position) {
        return row(a, position).findViewById(R.id.tv_default).getVisibility() == View.VISIBLE;
    }

    @Test
    public void addEditSetDefaultAndDeleteFromTheProfile() throws Exception {
        signUpAndLogIn("13900000401", "secret1");
        AppCompatActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tab_personal));
        View tab = fragment(main, PeronalFragment.class).getView();
        RecyclerView grid = tab.findViewById(R.id.recyclerView);
        // The item at position 4 of the profile grid opens the address list.
        click(grid.findViewHolderForAdapterPosition(4).itemView);
        AddressActivity list = start(AddressActivity.class, next());
        idleFor(200);

        addAddress(list, "张三", "13900000401", "中关村大街1号");
        waitUntil(() -> list(list).getAdapter().getItemCount() == 1 && texts(list(list)).contains("张三"));
        // The first address saved becomes the default, and the second one is not.
        assertTrue(isDefault(list, 0));
        addAddress(list, "李四", "13900000402", "学院路二号院");
        waitUntil(() -> texts(list(list)).contains("李四"));
        assertFalse(isDefault(list, 1));
        // In the list's normal mode each row shows its edit icon; in picking mode the icon is
        // invisible.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_edit).getVisibility());

        click(row(list, 1));
        AddressSaveEditActivity edit = start(AddressSaveEditActivity.class, next());
        waitUntil(() -> text(edit, R.id.et_name).equals("李四"));
        assertEquals("编辑地址", text(edit, R.id.base_title));
        assertEquals("删除", text(edit, R.id.tv_right));
        ((TextView) edit.findViewById(R.id.et_name)).setText("李四光");
        pickArea(edit, 1, 1, 0);
        assertEquals("广东省深圳市南山区", text(edit, R.id.tv_area));
        // Toggling sv_state marks the edited address as default; after saving, the default mark
        // moves from row 0 to row 1, so only one row shows it.
        tap(edit.findViewById(R.id.sv_state));
        tap(edit.findViewById(R.id.tv_save_edit));
        waitUntil(() -> edit.isFinishing() && texts(list(list)).contains("李四光"));
        // A row shows the area and the street address joined by a newline.
        assertTrue(texts(list(list)).contains("广东省深圳市南山区\n学院路二号院"));
        assertFalse(isDefault(list, 0));
        assertTrue(isDefault(list, 1));

        click(row(list, 0));
        AddressSaveEditActivity first = start(AddressSaveEditActivity.class, next());
        waitUntil(() -> text(first, R.id.et_name).equals("张三"));
        // On the edit screen tv_right reads "删除"; tapping it deletes the address, leaving one row,
        // the renamed one.
        tap(first.findViewById(R.id.tv_right));
        waitUntil(() -> first.isFinishing() && list(list).getAdapter().getItemCount() == 1);
        assertEquals("李四光", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void pickingAnAddressForAnOrderFillsTheCheckout() throws Exception {
        signUpAndLogIn("13900000403", "secret1");
        GoodMode good = new GoodMode();
        good.setId(1);
        good.setName("二手台灯");
        good.setPrice("20.00");
        IndexTrueOrderActivity checkout = start(IndexTrueOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexTrueOrderActivity.class).putExtra("good", good));
        idleFor(300);
        // With no saved address the checkout shows layout_no_address, and tapping it opens the
        // list with "where" set to "下单".
        assertTrue(checkout.findViewById(R.id.layout_no_address).isShown());
        click(checkout.findViewById(R.id.layout_no_address));
        Intent pick = next();
        assertEquals("下单", pick.getStringExtra("where"));
        AddressActivity list = start(AddressActivity.class, pick);
        idleFor(200);
        addAddress(list, "赵六", "13900000403", "五道口华清嘉园");
        waitUntil(() -> texts(list(list)).contains("赵六"));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_edit).getVisibility());
        click(row(list, 0));
        // In picking mode a row tap finishes the list at once, and the checkout shows the address
        // with the phone masked as first three and last four digits.
        assertTrue(list.isFinishing());
        assertTrue(checkout.findViewById(R.id.layout_address).isShown());
        assertFalse(checkout.findViewById(R.id.layout_no_address).isShown());
        assertEquals("赵六", text(checkout, R.id.tv_name));
        assertEquals("139****0403", text(checkout, R.id.tv_phone));
    }

    @Test
    public void saveChecksTheFormAndOneTapTurnsADefaultOff() throws Exception {
        String token = signUpAndLogIn("13900000404", "secret1");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddressSaveEditActivity.class).putExtra("type", false);
        // Each case differs from a valid form in one field, a 10-digit phone, a 4-character street
        // address or an empty name, and each must produce its own toast.
        String[][] cases = {{"钱七", "1390000040", "海淀区某路1号", "请输入11位手机号码"}, {"钱七", "13900000404", "某路1号", "请输入5-50个字符，不能包含非法字符"},
                {"", "13900000404", "海淀区某路1号", "请完善信息"}};
        for (String[] c : cases) {
            // Every case gets a fresh form built from the same add intent.
            tap(fill(add, c[0], c[1], c[2]).findViewById(R.id.tv_save_edit));
            assertEquals(c[3], toast());
        }
        AddressSaveEditActivity noArea = fill(add, "钱七", "13900000404", "海淀区某路1号");
        tap(noArea.findViewById(R.id.tv_save_edit));
        // With every field valid but no area picked the save is refused; this toast is awaited and
        // the form stays open.
        waitUntil(() -> toast().equals("请选择所在地区"));
        assertFalse(noArea.isFinishing());

        // Status "1" saves this address directly as the default through the API, so the list shows
        // it marked.
        post("/api/user/address/save", "token", token, "name", "钱七", "phone", "13900000404", "province", "北京市", "city", "北京市",
                "area", "海淀区", "address", "海淀区某路1号", "status", "1");
        AddressActivity list = start(AddressActivity.class, null);
        waitUntil(() -> list(list).getAdapter().getItemCount() == 1 && isDefault(list, 0));
        click(row(list, 0));
        AddressSaveEditActivity edit = start(AddressSaveEditActivity.class, next());
        waitUntil(() -> text(edit, R.id.et_name).equals("钱七"));
        tap(edit.findViewById(R.id.sv_state));
        // Toggling sv_state on the default address and saving turns the default off, which the
        // address-list API then reports as status 0.
        tap(edit.findViewById(R.id.tv_save_edit));
        waitUntil(() -> edit.isFinishing() && !isDefault(list, 0));
        assertEquals(0, json(post("/api/user/address/list", "token", token))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("status").getAsInt());
    }
}
