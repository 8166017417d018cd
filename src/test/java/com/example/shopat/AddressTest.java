/*
 * Drives the shipping-address screens in Robolectric against the shop server from AppTest: the
 * list screen ShopAreaActivity, and the add and edit screen it starts, which follow opens. The
 * helpers read the list's private data field and rows by reflection. They also turn the region
 * picker's wheels, put text on the clipboard for paste-to-fill, and add an address end to end.
 * Each test first signs in the buyer through OrdersTest.buyer, then waits with await, because
 * server replies land after the click. The picked field records the EventBus event that pick mode
 * posts.
 */
package com.example.shopat;

import static com.example.shopat.OrdersTest.buyer;
import static com.example.shopat.OrdersTest.field;
import static com.example.shopat.OrdersTest.item;
import static com.example.shopat.OrdersTest.text;
import static com.example.shopat.OrdersTest.type;
import static com.example.shopat.OrdersTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.shopat.activity.AddAreaActivity;
import com.example.shopat.activity.ShopAreaActivity;
import com.example.shopat.root.AddressRoot;
import com.example.shopat.utils.EventMsg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shipping addresses (J23): list and search, add and edit with the region picker or paste-to-fill, default, delete, pick. */
public class AddressTest extends AppTest {
    /**
     * Holds the last EventMsg delivered to on; stays null until this instance is registered on the
     * default EventBus, which only the pick test does.
     */
    private EventMsg picked;

    /**
     * Receives events only after register(this); AppTest's freshApp drops every registration
     * before each test.
     */
    @Subscribe
    public void on(EventMsg m) {
        picked = m;
    }

    /**
     * Extra b selects pick mode, as the pick test shows. The method returns once the first reply
     * is applied: either data is non-empty or tvAreaNull is visible. Without this wait, assertions
     * would read the list before the server answered.
     */
    static ShopAreaActivity areas(boolean pick) {
        ShopAreaActivity a = open(ShopAreaActivity.class, new Intent().putExtra("b", pick));
        await(() -> !((List<?>) field(a, "data")).isEmpty() || ((View) field(a, "tvAreaNull")).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * The cast is unchecked, so a list of another element type would fail only where an element is
     * used.
     */
    @SuppressWarnings("unchecked")
    static List<AddressRoot.DataBean> data(ShopAreaActivity a) {
        return (List<AddressRoot.DataBean>) field(a, "data");
    }

    /**
     * Position i of the RecyclerView rl; the row exists only once it is laid out.
     */
    static View row(ShopAreaActivity a, int i) {
        return item(a.findViewById(R.id.rl), i);
    }

    /** Picks province, city and district in the region picker, as a user turning its wheels. */
    static void pick(Activity add, int... index) {
        // The dialog is taken as the latest one shown, so no other dialog may open between the
        // click and this lookup.
        add.findViewById(R.id.ll_pro).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // A depth-first walk collects the wheels in view order, so index[0], index[1] and index[2]
        // go to the first, second and third wheel; more indices than wheels would throw.
        wheels(d.getWindow().getDecorView(), wheels);
        for (int i = 0; i < index.length; i++) {
            NumberPicker p = wheels.get(i);
            int old = p.getValue();
            p.setValue(index[i]);
            // NumberPicker.setValue does not notify its listener, so the listener is called by
            // hand; that lets the dialog refill the next wheel before the next loop pass sets its
            // index.
            shadowOf(p).getOnValueChangeListener().onValueChange(p, old, index[i]);
        }
        // Confirming writes the region to the form; idling the main looper finishes the click and
        // dismissal before the caller reads tv_pro.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wheels(View v, List<NumberPicker> out) {
        // NumberPicker is tested first because it is itself a ViewGroup; its inner children are
        // therefore never searched.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    static void paste(String text) {
        ClipboardManager c = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        c.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Adds an address from the list screen through paste-to-fill; waits until the list shows it. */
    static void add(ShopAreaActivity list, String pasted) throws Exception {
        // The count before the add lets the wait end on exactly one more entry.
        int before = data(list).size();
        paste(pasted);
        list.findViewById(R.id.tv_add).performClick();
        Activity add = follow(list);
        // Parsing the clipboard text fills name, phone and region; if any is missing, save stops
        // with a toast and the wait below times out.
        add.findViewById(R.id.tv_discern).performClick();
        add.findViewById(R.id.btn_save).performClick();
        // Waits on the list's own reload after save, not on the add screen closing.
        await(() -> data(list).size() == before + 1);
    }

    @Test
    public void addWithTheRegionPickerThenSearch() throws Exception {
        buyer();
        // The buyer starts with one seeded address, so the list reaching two entries below means
        // the new one was saved.
        ShopAreaActivity list = areas(false);
        assertEquals("管理收货地址", text(list, R.id.tv_title));
        assertEquals("文三路1号", data(list).get(0).getAddress());
        list.findViewById(R.id.tv_add).performClick();
        Activity add = follow(list);
        assertEquals("添加新地址", text(add, R.id.tv_title));
        type(add, R.id.et_name, "韦小宝");
        type(add, R.id.et_tel, "13912345678");
        // The second pick shows that choosing again replaces the earlier region rather than adding
        // to it.
        pick(add, 19, 2, 2);
        assertEquals("广西壮族自治区桂林市象山区", text(add, R.id.tv_pro));
        pick(add, 18, 2, 2);
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_pro));
        type(add, R.id.et_xxdz, "科技园1号");
        add.findViewById(R.id.btn_save).performClick();
        await(() -> data(list).size() == 2);
        assertTrue(add.isFinishing());
        // not made default: the first address stays default and first
        View second = row(list, 1);
        assertEquals("韦小宝", text(second, R.id.tv_name));
        // The list row joins the region parts with spaces, while the form's tv_pro shows them run
        // together.
        assertEquals("广东省 深圳市 南山区 科技园1号", text(second, R.id.tv_address));
        // 1 marks a non-default address; after an address is made default, the edit test reads 0
        // for it.
        assertEquals(1, data(list).get(1).getDefaultValue());
        // Search replaces data with the matches; a term with no match empties it and shows the
        // empty-state text.
        type(list, R.id.et_search, "深圳");
        list.findViewById(R.id.tv_search).performClick();
        await(() -> data(list).size() == 1);
        assertEquals("韦小宝", data(list).get(0).getFullName());
        type(list, R.id.et_search, "不存在");
        list.findViewById(R.id.tv_search).performClick();
        await(() -> data(list).isEmpty());
        assertEquals("您还未创建收货地址，请点击下方按钮去创建", text(list, R.id.tv_empty));
    }

    @Test
    public void eachMissingFieldGivesItsToast() {
        buyer();
        AddAreaActivity add = open(AddAreaActivity.class);
        // Each step holds the toast expected on save, the id name of the field to fill, and the
        // value that clears that check; a null field means the region picker. A ten-digit phone
        // first gives the format error, so the checks run in this order: name, phone present,
        // phone format, region, detail address.
        String[][] steps = {{"请输入收货人姓名", "et_name", "张三"}, {"请输入收货人电话", "et_tel", "1391234567"},
                {"收货人电话格式不正确", "et_tel", "13912345678"}, {"请选择收货地址", null, null}, {"请输入详细收货地址", "et_xxdz", "文二路2号"}};
        for (String[] s : steps) {
            add.findViewById(R.id.btn_save).performClick();
            assertEquals(s[0], ShadowToast.getTextOfLatestToast());
            // Ids are resolved by name at run time because steps holds strings.
            if (s[1] == null) pick(add, 8, 0, 10);
            else type(add, add.getResources().getIdentifier(s[1], "id", add.getPackageName()), s[2]);
        }
        assertEquals("上海市上海市浦东新区", text(add, R.id.tv_pro));
        add.findViewById(R.id.btn_save).performClick();
        // With every field valid, the screen finishes once the server has answered.
        await(add::isFinishing);
    }

    @Test
    public void pasteToFillSplitsNamePhoneAndRegion() {
        buyer();
        // The clipboard is filled before the screen opens, because the screen reads it during
        // setup to show ll_discern with the text.
        paste("张三。电话：139 1234 5678。广东省深圳市南山区科技园1号");
        AddAreaActivity add = open(AddAreaActivity.class);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_discern).getVisibility());
        assertEquals("张三。电话：139 1234 5678。广东省深圳市南山区科技园1号", text(add, R.id.et_discern));
        add.findViewById(R.id.tv_discern).performClick();
        assertEquals("张三", text(add, R.id.et_name));
        // The expected values show spaces dropped from the phone and the region split off from the
        // street.
        assertEquals("13912345678", text(add, R.id.et_tel));
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_pro));
        assertEquals("科技园1号", text(add, R.id.et_xxdz));
        // without a region in the text, the region is left to pick
        type(add, R.id.et_discern, "李四。13900000000。科技园路");
        add.findViewById(R.id.tv_discern).performClick();
        assertEquals("科技园路", text(add, R.id.et_xxdz));
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editSetDefaultAndDelete() throws Exception {
        buyer();
        ShopAreaActivity list = areas(false);
        // The new address is not default, so it becomes row 1 and the seeded default stays row 0.
        add(list, "王五。13911112222。江苏省南京市鼓楼区中山路8号");
        // edit the second from its row
        row(list, 1).findViewById(R.id.ll_edit).performClick();
        Activity edit = follow(list);
        assertEquals("编辑地址", text(edit, R.id.tv_title));
        // Edit mode hides the paste panel and fills the form from the entry, with the region
        // spaced.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_discern).getVisibility());
        assertEquals("王五", text(edit, R.id.et_name));
        assertEquals("江苏省 南京市 鼓楼区", text(edit, R.id.tv_pro));
        type(edit, R.id.et_xxdz, "中山路9号");
        edit.findViewById(R.id.btn_save).performClick();
        await(() -> "中山路9号".equals(data(list).get(1).getAddress()));
        // The id is kept rather than the position, because making it default reorders the list.
        String id = data(list).get(1).getId();
        // make it the default: it moves to the top
        row(list, 1).findViewById(R.id.ll_mrdz).performClick();
        await(() -> id.equals(data(list).get(0).getId()));
        assertEquals(0, data(list).get(0).getDefaultValue());
        // The default is also stored as areaId in the userData preferences.
        assertEquals(id, list.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("areaId", ""));
        // deleting the default makes the one left the default; deleting that leaves none
        row(list, 0).findViewById(R.id.ll_del).performClick();
        yes();
        awaitToast("删除成功");
        await(() -> data(list).size() == 1);
        assertEquals(0, data(list).get(0).getDefaultValue());
        // Reset so the second awaitToast waits for a new toast instead of matching the first at
        // once.
        ShadowToast.reset();
        row(list, 0).findViewById(R.id.ll_del).performClick();
        yes();
        awaitToast("删除成功");
        await(() -> data(list).isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void pickingForTheCartOnlyInPickMode() {
        buyer();
        ShopAreaActivity manage = areas(false);
        // In manage mode a row click leaves the screen open.
        row(manage, 0).performClick();
        assertFalse(manage.isFinishing());
        ShopAreaActivity pick = areas(true);
        // Registered only now, so picked can hold only the event from the pick-mode click.
        EventBus.getDefault().register(this);
        String id = data(pick).get(0).getId();
        row(pick, 0).performClick();
        // In pick mode the click finishes the list, posts an EventMsg with flag area carrying the
        // chosen DataBean, and stores its id as areaId.
        assertTrue(pick.isFinishing());
        assertEquals("area", picked.getFlag());
        assertEquals(id, ((AddressRoot.DataBean) picked.getO()).getId());
        assertEquals(id, pick.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("areaId", ""));
    }
}
