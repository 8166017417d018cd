package com.example.shopat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopat.activity.LogisticsActivity;
import com.example.shopat.activity.MiddleDetailActivity;
import com.example.shopat.activity.MineOrderRefundActivity;
import com.example.shopat.activity.OrderAllActivity;
import com.example.shopat.activity.OrderDetailActivity;
import com.example.shopat.activity.OrderRefundActivity;
import com.example.shopat.activity.OrderRefundListActivity;
import com.example.shopat.activity.OrderSearchListActivity;
import com.example.shopat.root.OrderListRoot;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My orders (J17-J22): lists by status, search, detail, logistics, returns and the after-sales list. */
public class OrdersTest extends AppTest {
    private static int seq;

    /** Signs in a fresh buyer (with one address) under a fresh upline who collects its orders; returns its phone. */
    static String buyer() {
        String up = String.format("1357700%04d", ++seq), me = String.format("1357700%04d", ++seq);
        server().addBuyer(up, null);
        server().addBuyer(me, up);
        signIn(me, "123456");
        return me;
    }

    /** An order of the buyer's in the given status: 0 placed, 3 refused, 6 collected, 7 shipped. */
    static String order(String phone, int status) {
        String id = server().placeOrder(phone, "1003", 2);
        if (status >= 3) server().decide(id, status != 3);
        if (status == 7) server().ship(id, "顺丰速运", "SF" + id);
        return id;
    }

    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out and returns its row at this position. */
    static View item(RecyclerView rl, int i) {
        rl.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rl.layout(0, 0, 1080, 20000);
        return rl.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row of the order with this id as list n of the screen (rl1/data1 ...) shows it, or null. */
    @SuppressWarnings("unchecked")
    static View row(Object screen, int n, String id) {
        List<OrderListRoot.DataBean.ListBean> data = (List<OrderListRoot.DataBean.ListBean>) field(screen, "data" + n);
        for (int i = 0; i < data.size(); i++)
            if (data.get(i).getId().equals(id)) return item((RecyclerView) field(screen, "rl" + n), i);
        return null;
    }

    /** The text of a view, or "" when it doesn't show. */
    static String text(View v, int id) {
        TextView t = v.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps yes on the popup the screen showed last. */
    static void yes() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        w.getContentView().findViewById(R.id.tv_yes).performClick();
    }

    @Test
    public void confirmReceiptThenDelete() {
        String id = order(buyer(), 7);
        OrderAllActivity all = open(OrderAllActivity.class, new Intent().putExtra("position", 0));
        await(() -> row(all, 1, id) != null);
        row(all, 1, id).findViewById(R.id.tv_btn2).performClick();
        yes();
        awaitToast("确认成功");
        await(() -> "已完成".equals(text(row(all, 1, id), R.id.tv_order_status)));
        row(all, 1, id).findViewById(R.id.tv_btn1).performClick();
        yes();
        awaitToast("删除成功");
        await(() -> row(all, 1, id) == null);
    }

    @Test
    public void tabsByStatusWithTheirTextsButtonsAndReviewTotals() {
        String me = buyer();
        String o0 = order(me, 0), o3 = order(me, 3), o6 = order(me, 6), o7 = order(me, 7);
        OrderAllActivity all = open(OrderAllActivity.class, new Intent().putExtra("position", 1));
        await(() -> row(all, 5, o3) != null && ((TextView) all.findViewById(R.id.tv_order_total)).length() > 0);
        TabLayout tabs = all.findViewById(R.id.tab);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("全部待审核待发货待收货问题订单", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText()
                + tabs.getTabAt(3).getText() + tabs.getTabAt(4).getText());
        assertEquals(View.VISIBLE, all.findViewById(R.id.ll_order_msg).getVisibility());
        assertEquals("总金额:118.00", text(all, R.id.tv_money_total));
        assertEquals("总订单数:1", text(all, R.id.tv_order_total));
        // tab 0 holds all four; each status has its text and buttons
        String[][] rows = {{o0, "审核中", "", ""}, {o3, "被拒绝", "删除订单", ""}, {o6, "待发货", "", ""}, {o7, "待收货", "查看物流", "确认收货"}};
        for (String[] r : rows) {
            View v = row(all, 1, r[0]);
            assertEquals(r[1], text(v, R.id.tv_order_status));
            assertEquals(r[2], text(v, R.id.tv_btn1));
            assertEquals(r[3], text(v, R.id.tv_btn2));
            assertEquals("共2件商品 合计: ", text(v, R.id.tv_num2));
            assertEquals("118.00", text(v, R.id.tv_total));
        }
        assertTrue(row(all, 2, o0) != null && row(all, 2, o6) == null);
        assertTrue(row(all, 3, o6) != null && row(all, 3, o7) == null);
        assertTrue(row(all, 4, o7) != null && row(all, 4, o0) == null);
        assertTrue(row(all, 5, o3) != null && row(all, 5, o6) == null);
        // 待收货 tab: 查看物流 opens the logistics of that order
        tabs.getTabAt(3).select();
        assertEquals(View.GONE, all.findViewById(R.id.ll_order_msg).getVisibility());
        row(all, 4, o7).findViewById(R.id.tv_btn1).performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(o7, next.getStringExtra("orderId"));
        // 问题订单 tab: a refused order can be deleted there
        tabs.getTabAt(4).select();
        row(all, 5, o3).findViewById(R.id.tv_btn1).performClick();
        yes();
        awaitToast("删除成功");
        await(() -> row(all, 5, o3) == null && row(all, 1, o3) == null);
        assertEquals(View.VISIBLE, ((View) field(all, "tv_empty5")).getVisibility());
    }

    @Test
    public void loadMoreAndRefresh() {
        String me = buyer();
        for (int i = 0; i < 11; i++) order(me, 0);
        OrderAllActivity all = open(OrderAllActivity.class, new Intent().putExtra("position", 0));
        List<?> data = (List<?>) field(all, "data1");
        SmartRefreshLayout srl = (SmartRefreshLayout) field(all, "srl1");
        await(() -> data.size() == 10);
        assertTrue((Boolean) field(srl, "mEnableLoadMore"));
        all.onLoadMore(srl);
        await(() -> data.size() == 11);
        assertFalse((Boolean) field(srl, "mEnableLoadMore"));
        String newest = order(me, 6);
        all.onRefresh(srl);
        await(() -> data.size() == 10 && row(all, 1, newest) != null);
        assertTrue((Boolean) field(srl, "mEnableLoadMore"));
    }

    @Test
    public void searchNeedsAKeywordAndFindsByOrderNumber() throws Exception {
        String me = buyer();
        String id = order(me, 7);
        order(me, 0);
        OrderSearchListActivity search = open(OrderSearchListActivity.class);
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_search, id);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<?> data = (List<?>) field(search, "data1");
        await(() -> data.size() == 1 && row(search, 1, id) != null);
        assertEquals("待收货", text(row(search, 1, id), R.id.tv_order_status));
        row(search, 1, id).findViewById(R.id.ll_good_msg).performClick();
        assertTrue(follow(search) instanceof OrderDetailActivity);
        type(search, R.id.et_search, "没有这个订单");
        search.findViewById(R.id.tv_search).performClick();
        await(data::isEmpty);
        assertEquals(View.VISIBLE, ((View) field(search, "tv_empty1")).getVisibility());
    }

    @Test
    public void detailShowsReceiverGoodsChainAndCopiesNumbers() {
        String me = buyer();
        String id = order(me, 7);
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("id", id));
        await(() -> ((TextView) d.findViewById(R.id.tv_good_name)).length() > 0);
        assertEquals("待收货", text(d, R.id.tv_order_status));
        assertEquals("收货人：买家" + me.substring(7), text(d, R.id.tv_address_name));
        assertEquals("收货地址：浙江省杭州市西湖区文三路1号", text(d, R.id.tv_address_detail));
        assertEquals("氨基酸洁面乳", text(d, R.id.tv_good_name));
        assertEquals("x2", text(d, R.id.tv_good_num));
        assertEquals("¥59.00", text(d, R.id.tv_good_price));
        assertEquals("物流单号：SF" + id, text(d, R.id.tv_deliver_num));
        View step = item(d.findViewById(R.id.rl), 0);
        assertEquals("买家" + String.valueOf(Long.parseLong(me) - 1).substring(7), text(step, R.id.tv_user_nick));
        assertEquals("审核通过", text(step, R.id.tv_status));
        ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        d.findViewById(R.id.tv_copy_deliver).performClick();
        assertEquals("SF" + id, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.tv_copy_num).performClick();
        assertTrue(text(d, R.id.tv_order_num).endsWith(clip.getPrimaryClip().getItemAt(0).getText().toString()));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_service).getVisibility());
        d.findViewById(R.id.tv_service).performClick();
        assertEquals("美妆客服", shadowOf(d).getNextStartedActivity().getStringExtra("scheduleQueue"));
        d.findViewById(R.id.tv_refund).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(MineOrderRefundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
        // under review: no return, no tracking number, the upline's step not decided yet
        OrderDetailActivity d0 = open(OrderDetailActivity.class, new Intent().putExtra("id", order(me, 0)));
        await(() -> ((TextView) d0.findViewById(R.id.tv_good_name)).length() > 0);
        assertEquals("审核中", text(d0, R.id.tv_order_status));
        assertEquals("", text(d0, R.id.tv_refund));
        assertEquals(View.GONE, d0.findViewById(R.id.ll_deliver).getVisibility());
        assertEquals("未审核", text(item(d0.findViewById(R.id.rl), 0), R.id.tv_status));
    }

    /** Copy and contact on both order detail screens do nothing before the order's reply. */
    @Test
    public void detailTapsBeforeReply() {
        Intent in = new Intent().putExtra("id", order(buyer(), 0));
        for (Class<? extends Activity> type : Arrays.asList(OrderDetailActivity.class, MiddleDetailActivity.class)) {
            Activity d = Robolectric.buildActivity(type, in).create().get();
            d.findViewById(R.id.tv_copy_num).performClick();
            d.findViewById(R.id.tv_service).performClick();
            await(() -> text(d, R.id.tv_good_name).length() > 0);
        }
    }

    @Test
    public void logisticsFollowsTheShipment() {
        String me = buyer();
        String id = order(me, 7);
        LogisticsActivity l = open(LogisticsActivity.class, new Intent().putExtra("orderId", id));
        await(() -> ((TextView) l.findViewById(R.id.tv_kd)).length() > 0);
        assertEquals("顺丰速运：SF" + id, text(l, R.id.tv_kd));
        assertEquals("运输中", text(l, R.id.tv_wuliu));
        assertEquals("收货地址：浙江省杭州市西湖区文三路1号", text(l, R.id.tv_address));
        assertEquals("商家已发货，顺丰速运 SF" + id, text(item(l.findViewById(R.id.rl), 0), R.id.tv_title));
        // not shipped yet: no record
        LogisticsActivity none = open(LogisticsActivity.class, new Intent().putExtra("orderId", order(me, 6)));
        await(() -> ((TextView) none.findViewById(R.id.tv_wuliu)).length() > 0);
        assertEquals("暂无物流信息", text(none, R.id.tv_wuliu));
        assertEquals("暂无物流信息", text(none, R.id.tv_empty));
    }

    @Test
    public void returnNeedsThreeFieldsThenShowsInAfterSales() throws Exception {
        String me = buyer();
        String id = order(me, 7);
        OrderAllActivity all = open(OrderAllActivity.class, new Intent().putExtra("position", 3));
        await(() -> row(all, 4, id) != null);
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("id", id));
        await(() -> d.findViewById(R.id.tv_refund).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.tv_refund).performClick();
        Activity back = follow(d);
        String[][] steps = {{"et_name", "请输入物流名称", "中通快递"}, {"et_num", "请输入物流单号", "ZT123"}, {"et_reason", "请输入退货原因", "尺码不合适"}};
        for (String[] s : steps) {
            back.findViewById(R.id.btn_submit).performClick();
            assertEquals(s[1], ShadowToast.getTextOfLatestToast());
            type(back, back.getResources().getIdentifier(s[0], "id", back.getPackageName()), s[2]);
        }
        back.findViewById(R.id.btn_submit).performClick();
        awaitToast("提交成功");
        assertTrue(back.isFinishing() && d.isFinishing());
        // the order list reloads: the return shows under 全部 without buttons, and leaves 待收货
        await(() -> row(all, 4, id) == null && "退货中".equals(text(row(all, 1, id), R.id.tv_order_status)));
        assertEquals("", text(row(all, 1, id), R.id.tv_btn1) + text(row(all, 1, id), R.id.tv_btn2));
        OrderRefundListActivity list = open(OrderRefundListActivity.class);
        await(() -> row(list, 1, id) != null);
        View r = row(list, 1, id);
        assertEquals("退货中", text(r, R.id.tv_order_status));
        assertEquals("运费险:无", text(r, R.id.tv_fee2));
        assertTrue(r.findViewById(R.id.tv_fee2).isShown());
        r.findViewById(R.id.tv_btn2).performClick();
        assertEquals("美妆客服", shadowOf(list).getNextStartedActivity().getStringExtra("scheduleQueue"));
        server().finishReturn(id);
        list.onRefresh((SmartRefreshLayout) field(list, "srl1"));
        await(() -> "退货成功".equals(text(row(list, 1, id), R.id.tv_order_status)));
    }

    @Test
    public void afterSalesEmptyAndReturnFormFromABean() {
        buyer();
        OrderRefundListActivity list = open(OrderRefundListActivity.class);
        TextView empty = (TextView) field(list, "tv_empty1");
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("您暂无相关类型订单", empty.getText().toString());
        OrderListRoot.DataBean.ListBean bean = new OrderListRoot.DataBean.ListBean();
        OrderRefundActivity r = open(OrderRefundActivity.class, new Intent().putExtra("bean", bean).putExtra("position", 0));
        assertEquals("申请退货/退款", text(r, R.id.tv_title));
        r.findViewById(R.id.tv_pj_ok).performClick();
        assertEquals("您还没有填写退货原因", ShadowToast.getTextOfLatestToast());
    }
}
