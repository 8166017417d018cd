/*
 * Drives the cart, checkout, buy-now and payment screens in Robolectric against the shop server
 * from AppTest. Most tests create a user with addresses and their own goods through server().
 * addToCart runs the whole flow from the detail screen: spec popup, then address picker, then the
 * screen is destroyed. A test therefore builds the cart first, then opens HomeActivity on the cart
 * tab or an order screen. Popups are read from the app's latest popup window, and follow or next
 * opens the activity a click started. Every check of server-driven state goes through await.
 */
package com.example.shopat;

import static com.example.shopat.GoodsTest.count;
import static com.example.shopat.GoodsTest.intent;
import static com.example.shopat.GoodsTest.row;
import static com.example.shopat.GoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.example.shopat.activity.CartInvalidActivity;
import com.example.shopat.activity.HomeActivity;
import com.example.shopat.activity.OrderActivity;
import com.example.shopat.activity.OrderActivityCopy;
import com.example.shopat.activity.OrderAllActivity;
import com.example.shopat.activity.OrderPayActivity;
import com.example.shopat.activity.OrderPayCompleteActivity;
import com.example.shopat.activity.OrderPayPrescriptActivity;
import com.example.shopat.activity.ShopAreaActivity;
import com.example.shopat.activity.ShopDetailActivity;
import com.example.shopat.fragment.CartFragment;
import com.example.shopat.fragment.CartFragmentCopy;
import com.example.shopat.root.CartListRoot;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * RecyclerView makes view holders only for rows that fit on screen; the very tall screen lets the
 * position lookups below reach every group and line.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class CartTest extends AppTest {

    private static View popup() {
        // The newest popup the app showed, so it must be read right after the click that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static ShopDetailActivity detail(String goodsId) {
        // The method returns once tv_name is filled, the sign that the goods reply has been
        // applied.
        ShopDetailActivity a = open(ShopDetailActivity.class, intent(ShopDetailActivity.class).putExtra("pid", goodsId));
        await(() -> !text(a.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        return a;
    }

    /** The address picker the screen opened: picks the address in this row. */
    private static void pickAddress(Activity from, int row) throws Exception {
        // The picker must come up in pick mode, where a row click hands the address back.
        ShopAreaActivity area = (ShopAreaActivity) follow(from);
        assertTrue(area.getIntent().getBooleanExtra("b", false));
        RecyclerView rl = area.findViewById(R.id.rl);
        // Waits until the list holds more than row entries and row 0 has bound its tv_name, so the
        // row clicked is laid out; row 1 needs a count of 2.
        await(() -> count(rl) > row && rl.findViewHolderForAdapterPosition(0) != null
                && row(rl, 0).findViewById(R.id.tv_name) != null);
        row(rl, row).performClick();
    }

    /** J12: goods detail → spec popup → address picker → the line is added to the cart under that address; then back. */
    private static void addToCart(String goodsId, int addressRow) throws Exception {
        // A controller rather than open, so the detail screen can be paused, stopped and destroyed
        // at the end instead of staying alive between adds.
        ActivityController<ShopDetailActivity> c = Robolectric.buildActivity(ShopDetailActivity.class,
                intent(ShopDetailActivity.class).putExtra("pid", goodsId)).setup();
        ShopDetailActivity a = c.get();
        await(() -> !text(a.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        // Add-to-cart opens the spec popup; confirming the default spec starts the address picker.
        a.findViewById(R.id.tv_add_cart).performClick();
        popup().findViewById(R.id.tv_pop_color_ok).performClick();
        // Reset before picking, so the success wait cannot match the toast of an earlier add.
        ShadowToast.reset();
        pickAddress(a, addressRow);
        awaitToast("加入购物车成功");
        c.pause().stop().destroy();
    }

    /** The total beside the checkout button (of the cart or the order screen). */
    private static String total(Activity a, int button) {
        // The price is looked up among the button's siblings, because both the cart and order
        // screens keep tv_price beside their button.
        return text((View) a.findViewById(button).getParent(), R.id.tv_price);
    }

    private static HomeActivity cart() {
        // Flag 4 opens the home screen on the cart tab; the method returns once its progress bar
        // is gone.
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class).putExtra("flag", 4));
        await(() -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return home;
    }

    /** A goods row inside a cart group. */
    private static View line(RecyclerView groups, int group, int line) {
        // Each group row has its own rv_goods list; both indices are adapter positions.
        return row(row(groups, group).findViewById(R.id.rv_goods), line);
    }

    /** Waits until the screen has started one of this type (replies arrive later) and opens it. */
    private static Activity next(Activity from, Class<?> type) throws Exception {
        // peek leaves the intent queued for follow; the wait is needed because the start happens
        // only after a reply.
        await(() -> {
            Intent in = shadowOf(from).peekNextStartedActivity();
            return in != null && in.getComponent().getClassName().equals(type.getName());
        });
        return follow(from);
    }

    private static Object field(Object o, String name) throws Exception {
        // Looks only at fields declared on the object's own class; an inherited field would throw
        // NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** J12, J13: lines added from the detail show when the cart comes back, grouped per address; select item/all with the total; quantity within stock; delete drops an empty group. */
    @Test
    public void cartGroupsTotalsQuantityAndDelete() throws Exception {
        // Two addresses, so lines picked for rows 0 and 1 form two groups.
        server().addUser("13900000101", "甲收货", "乙收货");
        signIn("13900000101", "123456");
        String towel = server().addGoods("129", "购物车毛巾", "12.50", 3, 0, 0);
        String brush = server().addGoods("129", "购物车牙刷", "4.00", 10, 0, 0);
        // A static flag that outlives each test; it is set here so the cart behaves the same
        // whichever test ran before.
        CartFragment.isUpDate = false; // as at app start
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent(HomeActivity.class).putExtra("flag", 4)).setup();
        HomeActivity home = c.get();
        await(() -> home.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // The home screen is paused and stopped while the lines are added, then restarted so the
        // cart reloads when it comes back.
        c.pause().stop();
        addToCart(towel, 0);
        addToCart(brush, 1);
        c.restart().resume();
        RecyclerView rl = home.findViewById(R.id.rl);
        await(() -> count(rl) == 2);
        assertEquals("收货人:甲收货", text(row(rl, 0), R.id.tv_name));
        assertEquals("收货人:乙收货", text(row(rl, 1), R.id.tv_name));
        home.findViewById(R.id.tv_js).performClick();
        assertEquals("您还没有选择商品哦", ShadowToast.getTextOfLatestToast());

        // Minus is not clickable while the quantity is 1.
        assertFalse("minus at 1", line(rl, 0, 0).findViewById(R.id.iv_jian).isClickable());
        line(rl, 0, 0).findViewById(R.id.iv_xz).performClick();
        // The total sums price times quantity over selected lines: 1 × 12.50.
        assertEquals("￥12.50", total(home, R.id.tv_js));
        assertEquals("去结算(1)", text(home.getWindow().getDecorView(), R.id.tv_js));
        line(rl, 0, 0).findViewById(R.id.iv_add).performClick();
        await(() -> text(line(rl, 0, 0), R.id.tv_num).equals("2"));
        // 2 × 12.50 = 25.00.
        assertEquals("￥25.00", total(home, R.id.tv_js));
        line(rl, 0, 0).findViewById(R.id.iv_add).performClick();
        await(() -> text(line(rl, 0, 0), R.id.tv_num).equals("3"));
        line(rl, 0, 0).findViewById(R.id.iv_add).performClick();
        // The towel's stock was set to 3, so a fourth add is refused and the count stays 3.
        awaitToast("商品库存不足");
        assertEquals("3", text(line(rl, 0, 0), R.id.tv_num));

        home.findViewById(R.id.ll_qx).performClick();
        // Select all: 3 × 12.50 + 1 × 4.00 = 41.50 over two lines.
        assertEquals("￥41.50", total(home, R.id.tv_js));
        assertEquals("去结算(2)", text(home.getWindow().getDecorView(), R.id.tv_js));

        // Deleting the only line of the second group removes that group; the total drops by 4.00
        // to 37.50.
        line(rl, 1, 0).findViewById(R.id.iv_delete).performClick();
        popup().findViewById(R.id.tv_yes).performClick();
        await(() -> count(rl) == 1);
        assertEquals("￥37.50", total(home, R.id.tv_js));
        line(rl, 0, 0).findViewById(R.id.iv_delete).performClick();
        popup().findViewById(R.id.tv_yes).performClick();
        await(() -> home.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // With nothing left, select all gives only a toast.
        home.findViewById(R.id.ll_qx).performClick();
        assertEquals("您没有可选择商品哦", ShadowToast.getTextOfLatestToast());
    }

    /** Issue 31: the older cart screen (CartFragmentCopy) lists the cart, keeps working when its view is made again, and deletes all lines of a row. */
    @Test
    public void cartCopyListsAndDeletesRows() throws Exception {
        server().addUser("13900000106", "甲收货");
        signIn("13900000106", "123456");
        HomeActivity home = open(HomeActivity.class);
        // The fragment is added by hand into fl_content; a live view is needed for its lists to
        // load.
        CartFragmentCopy copy = CartFragmentCopy.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, copy).commitNow();
        View v = copy.getView();
        await(() -> v.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Seeded goods 101 and 103 both go to address row 0, so they share one group with two
        // lines.
        addToCart("101", 0);
        addToCart("103", 0);
        recreateView(copy);
        RecyclerView rl = v.findViewById(R.id.rl);
        await(() -> count(rl) == 1);
        assertEquals(2, count(row(rl, 0).findViewById(R.id.rv_goods)));
        // A plain cartDelete string on EventBus makes the fragment delete the lines of its rows;
        // the server's cart list for the user must then be empty.
        EventBus.getDefault().post("cartDelete");
        await(() -> count(rl) == 0 && v.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertTrue(MineTest.call("/api/member/cart/list", "userId", server().userId("13900000106")).getJSONArray("data").isEmpty());
    }

    /** J14: checkout of two addresses; the required note is asked for; the freight insurance counts in the total; the orders show in my orders. */
    @Test
    public void checkoutPlacesOrders() throws Exception {
        server().addUser("13900000102", "甲收货", "乙收货");
        signIn("13900000102", "123456");
        // Two addresses again, so the two goods make two groups and, later, two orders.
        addToCart("103", 0);
        addToCart("101", 1);
        HomeActivity home = cart();
        RecyclerView rl = home.findViewById(R.id.rl);
        await(() -> count(rl) == 2);
        home.findViewById(R.id.ll_qx).performClick();
        // Seeded goods 103 and 101 total 217.00 when both are selected.
        assertEquals("￥217.00", total(home, R.id.tv_js));
        home.findViewById(R.id.tv_js).performClick();
        OrderActivity order = (OrderActivity) next(home, OrderActivity.class);
        RecyclerView groups = order.findViewById(R.id.rl);
        await(() -> count(groups) == 2);
        // The order screen adds 2.00 of freight insurance; clicking ll_fee in the second group
        // takes it off, back to 217.00.
        assertEquals("￥219.00", total(order, R.id.tv_order_ok));

        // Submitting with a required note left empty is refused with a toast.
        order.findViewById(R.id.tv_order_ok).performClick();
        assertEquals("请完善必填留言内容", ShadowToast.getTextOfLatestToast());
        // Each order group has its own rl list of goods rows: tee is in the first group, cream in
        // the second.
        View tee = row(row(groups, 0).findViewById(R.id.rl), 0), cream = row(row(groups, 1).findViewById(R.id.rl), 0);
        assertEquals("请输入留言内容(必填)", ((EditText) tee.findViewById(R.id.et_notice)).getHint().toString());
        ((EditText) tee.findViewById(R.id.et_notice)).setText("周末送");
        cream.findViewById(R.id.ll_fee).performClick();
        assertEquals("￥217.00", total(order, R.id.tv_order_ok));
        // The row is fetched again after the fee click rebinds rows, to check the note stays with
        // its row.
        assertEquals("rows bound again show their own notes", "周末送", text(row(row(groups, 0).findViewById(R.id.rl), 0), R.id.et_notice));
        order.findViewById(R.id.tv_order_ok).performClick();
        awaitToast("下单成功");
        // After a successful order the screen starts OrderAllActivity; its rl1 list is private,
        // hence the reflection.
        OrderAllActivity mine = (OrderAllActivity) next(order, OrderAllActivity.class);
        RecyclerView orders = (RecyclerView) field(mine, "rl1");
        await(() -> count(orders) == 2);
        assertEquals("保湿面霜", text(row(orders, 0), R.id.tv_title));
        assertEquals("运费险:无", text(row(orders, 0), R.id.tv_fee));
        // The ordered lines leave the cart, so the home screen still open ends up empty.
        await(() -> home.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    /** J14 short stock, issue 7 CartInvalidActivity: lines whose stock ran out are refused with the code's message and move to the 已失效 list, where they are deleted. */
    @Test
    public void shortStockLinesBecomeInvalid() throws Exception {
        server().addUser("13900000103", "甲收货", "乙收货");
        signIn("13900000103", "123456");
        // Stock 1 each, but both goods go to both addresses, so the cart asks for two of each and
        // the order cannot be met.
        String cup = server().addGoods("129", "最后一只杯", "9.00", 1, 0, 0);
        String pen = server().addGoods("129", "最后一支笔", "3.00", 1, 0, 0);
        addToCart(cup, 0);
        addToCart(pen, 0);
        addToCart(cup, 1);
        addToCart(pen, 1);
        HomeActivity home = cart();
        await(() -> count(home.findViewById(R.id.rl)) == 2);
        home.findViewById(R.id.ll_qx).performClick();
        home.findViewById(R.id.tv_js).performClick();
        OrderActivity order = (OrderActivity) next(home, OrderActivity.class);
        await(() -> count(order.findViewById(R.id.rl)) == 2);
        order.findViewById(R.id.tv_order_ok).performClick();
        awaitToast("有些商品库存不足，请重新下单");
        // The refused order closes the order screen and empties the cart; its lines move to the
        // invalid list.
        assertTrue(order.isFinishing());
        await(() -> home.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        // tv_right_text on the cart opens the invalid list, which shows one group holding two
        // lines.
        home.findViewById(R.id.tv_right_text).performClick();
        CartInvalidActivity invalid = (CartInvalidActivity) follow(home);
        RecyclerView rl = invalid.findViewById(R.id.rl);
        await(() -> count(rl) == 1);
        assertEquals(2, count(row(rl, 0).findViewById(R.id.rv_goods)));
        line(rl, 0, 0).findViewById(R.id.iv_delete).performClick();
        popup().findViewById(R.id.tv_yes).performClick();
        await(() -> count(row(rl, 0).findViewById(R.id.rv_goods)) == 1);
        // Here tv_right_text clears all after confirmation; pressed again on an empty list it only
        // gives a toast.
        invalid.findViewById(R.id.tv_right_text).performClick();
        popup().findViewById(R.id.tv_yes).performClick();
        awaitToast("清除成功");
        await(() -> count(rl) == 0 && invalid.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        invalid.findViewById(R.id.tv_right_text).performClick();
        assertEquals("暂无失效商品", ShadowToast.getTextOfLatestToast());
    }

    /** J15: buy now opens the order screen with the goods row and the default address, which can be changed; the order is placed and the cart stays as it was; no address is refused. */
    @Test
    public void buyNowPlacesOrder() throws Exception {
        server().addUser("13900000104", "甲收货", "乙收货");
        signIn("13900000104", "123456");
        String lamp = server().addGoods("129", "立即购台灯", "30.00", 5, 0, 0);
        ShopDetailActivity a = detail(lamp);
        // Buy now with the quantity raised once in the popup: 2 × 30.00 = 60.00.
        a.findViewById(R.id.tv_go_pay).performClick();
        popup().findViewById(R.id.iv_add).performClick();
        popup().findViewById(R.id.tv_pop_color_ok).performClick();
        OrderActivityCopy order = (OrderActivityCopy) follow(a);
        assertEquals("2", order.getIntent().getStringExtra("type"));
        View screen = order.getWindow().getDecorView();
        // The default address arrives with a reply, hence the wait on tv_name before reading the
        // total.
        await(() -> text(screen, R.id.tv_name).equals("收货人:  甲收货"));
        assertEquals("¥60.00", total(order, R.id.tv_order_ok));
        View goods = row((RecyclerView) order.findViewById(R.id.rl), 0);
        assertEquals("立即购台灯", text(goods, R.id.tv_title));
        assertEquals("X2", text(goods, R.id.tv_num));
        assertEquals("￥30.0", text(goods, R.id.tv_price));
        // ll_dz opens the address picker in pick mode; the second address then replaces the
        // default on screen.
        order.findViewById(R.id.ll_dz).performClick();
        pickAddress(order, 1);
        await(() -> text(screen, R.id.tv_name).equals("收货人:  乙收货"));
        order.findViewById(R.id.tv_order_ok).performClick();
        awaitToast("下单成功");
        assertEquals(OrderAllActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(server().lastOrderId("13900000104"));
        // Stock went from 5 to 3 by the two ordered; the cart stays empty because buy now skips
        // it.
        assertEquals("库存:3", text(detail(lamp).getWindow().getDecorView(), R.id.tv_pj_num));
        HomeActivity home = cart();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty).getVisibility());

        // A user with no addresses: the order screen shows rl_address_null and submitting only
        // gives a toast.
        server().addUser("13900000105");
        signIn("13900000105", "123456");
        ShopDetailActivity b = detail(lamp);
        b.findViewById(R.id.tv_go_pay).performClick();
        popup().findViewById(R.id.tv_pop_color_ok).performClick();
        OrderActivityCopy none = (OrderActivityCopy) follow(b);
        await(() -> none.findViewById(R.id.rl_address_null).getVisibility() == View.VISIBLE);
        none.findViewById(R.id.tv_order_ok).performClick();
        assertEquals("您还没有收货地址，请先创建收货地址", ShadowToast.getTextOfLatestToast());
    }

    /** J15 from the cart: the order screen lists the lines of the groups sent and their total; submit before the address has come does nothing; the order empties the cart. */
    @Test
    public void cartGroupsPlaceOrder() throws Exception {
        server().addUser("13900000106", "甲收货", "乙收货");
        signIn("13900000106", "123456");
        addToCart(server().addGoods("129", "下单毛巾", "12.50", 3, 0, 0), 0);
        addToCart(server().addGoods("129", "下单牙刷", "4.00", 10, 0, 0), 1);
        // The groups come from the server's cart list API, parsed into CartListRoot, and are
        // passed as the listBean extra.
        ArrayList<CartListRoot.DataBean> groups = new ArrayList<>(JSON.toJavaObject(
                MineTest.call("/api/member/cart/list", "userId", server().userId("13900000106")), CartListRoot.class).getData());
        ActivityController<OrderActivityCopy> c = Robolectric.buildActivity(OrderActivityCopy.class,
                intent(OrderActivityCopy.class).putExtra("listBean", groups).putExtra("type", "2")).create();
        // Clicked after create only, before the address has loaded; the single success toast later
        // shows this click placed no order.
        c.get().findViewById(R.id.tv_order_ok).performClick();
        OrderActivityCopy order = c.start().resume().visible().get();
        await(() -> text(order.getWindow().getDecorView(), R.id.tv_name).equals("收货人:  甲收货"));
        assertEquals(2, count(order.findViewById(R.id.rl)));
        // 12.50 + 4.00 = 16.50 over the two lines.
        assertEquals("￥16.50", total(order, R.id.tv_order_ok));
        order.findViewById(R.id.tv_order_ok).performClick();
        awaitToast("下单成功");
        assertEquals(View.VISIBLE, cart().findViewById(R.id.ll_empty).getVisibility());
    }

    /**
     * The last String event received; set only after the pay test registers this instance.
     */
    private String paid;

    @Subscribe
    public void onEvent(String flag) {
        paid = flag;
    }

    /** J16: Alipay answers unpaid (cancel, then failure) until the test itself makes it pay; then the complete screen opens and orderPayOk is posted. WeChat is not installed. */
    @Test
    public void payAnswersUnpaidUntilPaid() throws Exception {
        signIn("13800000004", "123456");
        String orderId = server().lastOrderId("13800000004");
        OrderPayActivity pay = open(OrderPayActivity.class, intent(OrderPayActivity.class).putExtra("orderId", orderId).putExtra("total", "128"));
        assertEquals("￥128.00", text(pay.getWindow().getDecorView(), R.id.tv_total));
        pay.findViewById(R.id.ll_wx).performClick();
        awaitToast("您没有安装微信!");
        // With no result set, the Alipay button answers as cancelled.
        pay.findViewById(R.id.ll_zfb).performClick();
        awaitToast("取消支付");
        // The status set here decides the next Alipay result and so the toast awaited after the
        // click.
        PayTask.setNextResultForTest(Collections.singletonMap("resultStatus", "4000"));
        pay.findViewById(R.id.ll_zfb).performClick();
        awaitToast("支付失败");
        // Registered just before the paying attempt, so paid can come only from it.
        EventBus.getDefault().register(this);
        PayTask.setNextResultForTest(Collections.singletonMap("resultStatus", "9000"));
        pay.findViewById(R.id.ll_zfb).performClick();
        awaitToast("支付成功");
        assertEquals("orderPayOk", paid);
        OrderPayCompleteActivity done = (OrderPayCompleteActivity) follow(pay);
        // The complete screen shows the total as it was passed, while the pay screen formats it to
        // two decimals.
        assertEquals("￥128", text(done.getWindow().getDecorView(), R.id.tv_pay_money));

        // The prescription pay screen formats 9.5 as 9.50 and again answers Alipay as cancelled.
        OrderPayPrescriptActivity pre = open(OrderPayPrescriptActivity.class, intent(OrderPayPrescriptActivity.class).putExtra("orderId", orderId).putExtra("total", "9.5"));
        assertEquals("￥9.50", text(pre.getWindow().getDecorView(), R.id.tv_total));
        pre.findViewById(R.id.ll_zfb).performClick();
        awaitToast("取消支付");
    }
}
