/*
 * Covers the order review chain under Robolectric. A buyer places an order, each upline in turn
 * approves or rejects it on the 收单 screen, and the 交单 screen tracks orders handed further up.
 * Tests switch users with as(), which drops EventBus's default instance before signing in, so
 * screens of the previous user no longer receive events. page() selects a tab and waits for its
 * list and totals, row() finds an order by number in grouped lists and expands groups as it goes,
 * and confirm() answers the yes/no popup. Totals are parsed from labelled text, so the label
 * prefixes must match the screens exactly.
 */
package com.example.shopat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopat.activity.HomeActivity;
import com.example.shopat.activity.MiddleDetailActivity;
import com.example.shopat.activity.MiddleSearchActivity;
import com.example.shopat.activity.MiddleSearchOutActivity;
import com.example.shopat.activity.MineExamineCollectActivity;
import com.example.shopat.activity.MineExamineOutActivity;
import com.example.shopat.activity.OrderActivityCopy;
import com.example.shopat.activity.OrderDetailActivity;
import com.example.shopat.root.GoodDetailRoot;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.Tools;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J43 收单 (collect the downline's orders: approve / reject, search, detail) and J44 交单 (track handed-over orders). */
public class ExamineTest extends AppTest {
    /**
     * As the tests show, BUYER's upline is UP, and UP's upline is UP2; TOP has no upline. The
     * password is shared by all four.
     */
    private static final String BUYER = "13800000004", UP = "13800000003", UP2 = "13800000002", TOP = "13800000001";

    /** Signs in and waits until the app holds this user; the screens of the user before are gone (their EventBus registrations dropped). */
    private static void as(String phone) throws Exception {
        // Reflection sets the static defaultInstance to null, so the next EventBus.getDefault()
        // builds a fresh bus; screens still registered on the old bus miss every event posted from
        // then on.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        signIn(phone, "123456");
        // Sign-in completes asynchronously. Waiting until the stored user id equals the server's
        // id for this phone makes the screens opened next load as this user.
        await(() -> server().userId(phone).equals(SharedPreferencesUtils.getUserId(RuntimeEnvironment.getApplication())));
    }

    /** The buyer orders one cleanser through the buy-now screen (as ShopDetailActivity fills its bean); returns the order id. */
    private static String placeOrder(String phone) throws Exception {
        as(phone);
        // Product 1003 of good 102 at 59, quantity one; the same 59 is the 收价 the tests expect
        // first.
        GoodDetailRoot.DataBean.ProductListBean bean = new GoodDetailRoot.DataBean.ProductListBean();
        bean.setId("1003");
        bean.setGoodId("102");
        bean.setName("氨基酸洁面乳");
        bean.setPrice(59);
        bean.setBuyNum(1);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderActivityCopy.class);
        in.putExtra("bean", bean);
        in.putExtra("type", "2");
        OrderActivityCopy order = open(OrderActivityCopy.class, in);
        // Submitting waits until the address block shows, that is, until the screen's data has
        // loaded.
        await(() -> order.findViewById(R.id.rl_address_msg).getVisibility() == View.VISIBLE);
        // The last order id is compared before and after submitting; an unchanged id means no new
        // order was created and fails the test.
        String before = server().lastOrderId(phone);
        order.findViewById(R.id.tv_order_ok).performClick();
        awaitToast("下单成功");
        String id = server().lastOrderId(phone);
        assertNotEquals(before, id);
        return id;
    }

    /** Selects a tab of a tabbed screen, lets the page scroll end (drawing frames), and returns the page once its list and totals have loaded. */
    private static View page(FragmentActivity act, int tab) {
        ((TabLayout) act.findViewById(R.id.tab)).getTabAt(tab).select();
        ViewPager pager = act.findViewById(R.id.vp);
        // Two rounds of one second of looper time plus computeScroll, which normally runs during
        // drawing, carry the ViewPager's smooth scroll through to the chosen tab. A final second
        // lets the page start its load.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // Waits until the order total label is filled and the list either has rows or shows its
        // empty view.
        await(() -> text(page, R.id.tv_order_total).length() > 0 && loaded(page));
        return page;
    }

    private static boolean loaded(View page) {
        // Pages use one of two id pairs, rl with tv_empty or rl_collect_list with
        // tv_collect_list_null; the first pair found on the page is used.
        RecyclerView list = page.findViewById(page.findViewById(R.id.rl) != null ? R.id.rl : R.id.rl_collect_list);
        View empty = page.findViewById(page.findViewById(R.id.tv_empty) != null ? R.id.tv_empty : R.id.tv_collect_list_null);
        return list.getChildCount() > 0 || empty.getVisibility() == View.VISIBLE;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row of the order with this number in a grouped (per downline user) list, its group opened; null when absent. */
    private static View row(View screen, String sn) {
        // Each child of the outer list is one group of orders, and a group's orders sit in its own
        // rv_middle_order list.
        RecyclerView groups = screen.findViewById(screen.findViewById(R.id.rl) != null ? R.id.rl : R.id.rl_collect_list);
        for (int i = 0; i < groups.getChildCount(); i++) {
            View group = groups.getChildAt(i);
            RecyclerView orders = group.findViewById(R.id.rv_middle_order);
            // A collapsed group is opened through rl_show so that its order list gets children to
            // scan.
            if (orders.getVisibility() != View.VISIBLE) group.findViewById(R.id.rl_show).performClick();
            // Waits until every adapter item of the group has an attached child, so the scan below
            // sees all of the group's orders.
            await(() -> orders.getAdapter() != null && orders.getChildCount() == orders.getAdapter().getItemCount());
            // Matches the exact text 订单号:<sn>; the first match in group order is returned.
            for (int k = 0; k < orders.getChildCount(); k++)
                if (text(orders.getChildAt(k), R.id.tv_order_num).equals("订单号:" + sn)) return orders.getChildAt(k);
        }
        // Callers use null to show that an order has left a list.
        return null;
    }

    /** Answers yes in the confirmation popup, after checking its question. */
    private static void confirm(String question) {
        // The latest popup is the one the last click opened; tv_delete holds its question and
        // tv_yes answers yes.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(question, text(popup.getContentView(), R.id.tv_delete));
        popup.getContentView().findViewById(R.id.tv_yes).performClick();
    }

    private static BigDecimal money(View page) {
        // BigDecimal keeps the two decimals, so 0.00 and a 59.00 difference compare with scale
        // included; text without the prefix makes this throw.
        return new BigDecimal(text(page, R.id.tv_money_total).substring("总金额:".length()));
    }

    private static int count(View page) {
        // Parses the number after the 总订单数: prefix; a label in any other form throws.
        return Integer.parseInt(text(page, R.id.tv_order_total).substring("总订单数:".length()));
    }

    /** J43: the order waits for the buyer's upline only; approving it moves it to 已收单 and on to the next upline. */
    @Test
    public void uplineCollectsOrderAndItMovesOn() throws Exception {
        // UP2 is above UP, so the order must not reach UP2's waiting tab before UP approves it.
        String id = placeOrder(BUYER), sn = server().orderSn(id);
        as(UP2);
        assertNull(row(page(open(MineExamineCollectActivity.class), 0), sn));

        as(UP);
        MineExamineCollectActivity act = open(MineExamineCollectActivity.class);
        assertEquals("收单", text(act.getWindow().getDecorView(), R.id.tv_title));
        View waiting = page(act, 0);
        int n = count(waiting);
        BigDecimal sum = money(waiting);
        View r = row(waiting, sn);
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_operate_order).getVisibility());
        assertEquals("收价:59.00", text(r, R.id.tv_collect));
        assertEquals("交价:53.10", text(r, R.id.tv_out));
        r.findViewById(R.id.tv_agree).performClick();
        confirm("您确定已经收到现金转款了吗？");
        awaitToast("操作成功");
        // Approval lowers the waiting totals by exactly one order and by its 59.00.
        await(() -> count(waiting) == n - 1);
        assertEquals(sum.subtract(new BigDecimal("59.00")), money(waiting));
        assertNull(row(waiting, sn));
        View collected = row(page(act, 1), sn);
        // Collected rows have no approve or reject buttons, and they stay 审核中 while higher uplines
        // review.
        assertEquals(View.GONE, collected.findViewById(R.id.ll_operate_order).getVisibility());
        assertEquals("审核中", text(collected, R.id.tv_examine_status));
        collected.findViewById(R.id.ll_good_msg).performClick();
        Activity detail = follow(act);
        assertEquals(MiddleDetailActivity.class, detail.getClass());
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_order_num).equals("订单编号：" + sn));
        RecyclerView chain = detail.findViewById(R.id.rl);
        // The detail lists three review steps: UP's first step has passed, and the second step is
        // not yet reviewed.
        await(() -> chain.getChildCount() == 3);
        assertEquals("审核通过", text(chain.getChildAt(0), R.id.tv_status));
        assertEquals("未审核", text(chain.getChildAt(1), R.id.tv_status));

        as(UP2);
        View next = row(page(open(MineExamineCollectActivity.class), 0), sn);
        assertEquals("收价:53.10", text(next, R.id.tv_collect));
    }

    /** J43: approve all of one downline user's orders at once; reject one from the search, which needs an order number. */
    @Test
    public void approveAllOfAUserAndRejectFromSearch() throws Exception {
        // Two orders by the same buyer: one is rejected through the search, the other is approved
        // with its whole group.
        String kept = placeOrder(BUYER), refused = placeOrder(BUYER);
        String keptSn = server().orderSn(kept), refusedSn = server().orderSn(refused);
        as(UP);
        MineExamineCollectActivity act = open(MineExamineCollectActivity.class);
        View waiting = page(act, 0);
        act.findViewById(R.id.iv_right_icon2).performClick();
        MiddleSearchActivity search = (MiddleSearchActivity) follow(act);
        // Searching with an empty field only shows a toast.
        search.findViewById(R.id.tv_search).performClick();
        awaitToast("请输入订单号");
        ((EditText) search.findViewById(R.id.et_search)).setText(refusedSn);
        search.findViewById(R.id.tv_search).performClick();
        await(() -> ((RecyclerView) search.findViewById(R.id.rl)).getChildCount() == 1);
        View found = row(search.getWindow().getDecorView(), refusedSn);
        // found's parent is the order list inside its group; a single child means only the
        // searched order matched.
        assertEquals(1, ((RecyclerView) found.getParent()).getChildCount());
        found.findViewById(R.id.tv_refuse).performClick();
        confirm("您确认要拒绝此订单吗？");
        awaitToast("操作成功");
        await(() -> search.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // The waiting page drops the rejected order without being reopened.
        await(() -> row(waiting, refusedSn) == null);
        ((EditText) search.findViewById(R.id.et_search)).setText(keptSn);
        search.findViewById(R.id.tv_search).performClick();
        await(() -> ((RecyclerView) search.findViewById(R.id.rl)).getChildCount() == 1);
        View stale = row(search.getWindow().getDecorView(), keptSn);

        assertNotNull(row(waiting, keptSn));
        // The first group is expected to be the buyer's, and its nickname confirms it.
        View group = ((RecyclerView) waiting.findViewById(R.id.rl_collect_list)).getChildAt(0);
        assertEquals("王分销", text(group, R.id.tv_user_nick));
        // inGroup comes from the group's 订单总数: label, so the waiting total must fall by exactly
        // that many orders.
        int before = count(waiting), inGroup = Integer.parseInt(text(group, R.id.tv_num_all).substring("订单总数:".length()));
        group.findViewById(R.id.ll_operate).findViewById(R.id.tv_agree).performClick();
        confirm("您确定已经收到现金转款了吗？");
        awaitToast("操作成功");
        await(() -> count(waiting) == before - inGroup);
        assertNull(row(waiting, keptSn));
        assertNotNull(row(page(act, 1), keptSn));
        View rejected = row(page(act, 2), refusedSn);
        assertEquals("被拒绝", text(rejected, R.id.tv_examine_status));
        stale.findViewById(R.id.tv_agree).performClick();
        confirm("您确定已经收到现金转款了吗？");
        // The server refuses the outdated approval, and the screen shows that refusal as a toast.
        awaitToast("订单已处理或无权操作");

        as(BUYER);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", refused);
        OrderDetailActivity detail = open(OrderDetailActivity.class, in);
        // The buyer's own order detail shows the rejection.
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_order_status).equals("被拒绝"));
    }

    /** J43 searches: the 收单 tab of the middle-man home tab (approve from there), then the dated search of 已收单. */
    @Test
    public void searchScreens() throws Exception {
        String id = placeOrder(BUYER), sn = server().orderSn(id);
        as(UP);
        // The flag extra of 3 opens the home screen on the tab with iv_search, the tab this test's
        // comment calls the middle-man tab.
        HomeActivity home = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("flag", 3));
        home.findViewById(R.id.iv_search).performClick();
        MiddleSearchActivity search = (MiddleSearchActivity) follow(home);
        ((EditText) search.findViewById(R.id.et_search)).setText(sn);
        search.findViewById(R.id.tv_search).performClick();
        await(() -> ((RecyclerView) search.findViewById(R.id.rl)).getChildCount() == 1);
        // Approval works from the search results as well, after which the results are empty.
        row(search.getWindow().getDecorView(), sn).findViewById(R.id.tv_agree).performClick();
        confirm("您确定已经收到现金转款了吗？");
        awaitToast("操作成功");
        await(() -> search.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        MineExamineCollectActivity act = open(MineExamineCollectActivity.class);
        // Selecting the 已收单 tab first makes the search icon open the dated search screen instead
        // of the order-number one.
        page(act, 1);
        act.findViewById(R.id.iv_right_icon2).performClick();
        MiddleSearchOutActivity out = (MiddleSearchOutActivity) follow(act);
        View screen = out.getWindow().getDecorView();
        assertEquals("已收单", text(screen, R.id.tv_title));
        // The start date defaults to today and is compared using the same Tools call, so its
        // format doesn't matter here.
        assertEquals(Tools.getDateDay(new Date()), text(screen, R.id.tv_date_start));
        out.findViewById(R.id.tv_search).performClick();
        // An empty search shows this screen's own prompt, which differs from the 收单 search's
        // prompt.
        awaitToast("请输入搜索内容");
        ((EditText) out.findViewById(R.id.et_search)).setText(sn);
        out.findViewById(R.id.tv_search).performClick();
        await(() -> ((RecyclerView) out.findViewById(R.id.rl)).getChildCount() == 1);
        View found = row(screen, sn);
        assertEquals(View.GONE, found.findViewById(R.id.ll_operate_order).getVisibility());
        assertEquals("审核中", text(found, R.id.tv_examine_status));
    }

    /** J44: the buyer sees its order under review; the upline tracks it once handed over, until the next upline rejects it. */
    @Test
    public void handedOverOrderIsTrackedUntilRejectedAbove() throws Exception {
        // placeOrder leaves the app signed in as BUYER, so this 交单 screen is the buyer's.
        String id = placeOrder(BUYER), sn = server().orderSn(id);
        MineExamineOutActivity mine = open(MineExamineOutActivity.class);
        View review = page(mine, 1);
        // For this user the search icon is hidden on the 交单 screen.
        assertEquals(View.GONE, mine.findViewById(R.id.iv_right_icon2).getVisibility());
        RecyclerView rows = review.findViewById(R.id.rl);
        View own = null;
        // In this list the order number is shown in tv_order_create_time, so the match is made
        // there.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (text(rows.getChildAt(i), R.id.tv_order_create_time).equals("订单号:" + sn)) own = rows.getChildAt(i);
        assertEquals("审核中", text(own, R.id.tv_order_status));
        own.findViewById(R.id.ll_good_msg).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        as(UP);
        MineExamineCollectActivity collect = open(MineExamineCollectActivity.class);
        row(page(collect, 0), sn).findViewById(R.id.tv_agree).performClick();
        confirm("您确定已经收到现金转款了吗？");
        awaitToast("操作成功");
        MineExamineOutActivity out = open(MineExamineOutActivity.class);
        assertEquals("交单", text(out.getWindow().getDecorView(), R.id.tv_title));
        View handed = row(page(out, 0), sn);
        // UP's handed-over row shows the same 交价 as on the 收单 screen.
        assertEquals("交价:53.10", text(handed, R.id.tv_out));
        // While UP2 hasn't acted, tab 2 doesn't hold the order.
        assertNull(row(page(out, 2), sn));

        as(UP2);
        MineExamineCollectActivity above = open(MineExamineCollectActivity.class);
        row(page(above, 0), sn).findViewById(R.id.tv_refuse).performClick();
        confirm("您确认要拒绝此订单吗？");
        awaitToast("操作成功");

        as(UP);
        MineExamineOutActivity after = open(MineExamineOutActivity.class);
        assertNull(row(page(after, 0), sn));
        // After UP2's rejection the order leaves tab 0 and shows up on tab 3 as 被拒绝.
        View rejected = row(page(after, 3), sn);
        assertEquals("被拒绝", text(rejected, R.id.tv_examine_status));
        rejected.findViewById(R.id.ll_good_msg).performClick();
        Activity chain = follow(after);
        await(() -> ((RecyclerView) chain.findViewById(R.id.rl)).getChildCount() == 3);
        // Step two of the chain, the step after UP's, carries the rejection.
        assertEquals("被拒绝", text(((RecyclerView) chain.findViewById(R.id.rl)).getChildAt(1), R.id.tv_status));

        as(BUYER);
        OrderDetailActivity buyer = open(OrderDetailActivity.class, detail);
        await(() -> text(buyer.getWindow().getDecorView(), R.id.tv_order_status).equals("被拒绝"));
    }

    /** Issue 31: 收单 keeps working when its page's view is made again; 订单审核 longer than a page starts again at its first page then. */
    @Test
    public void pagesWhoseViewIsMadeAgain() throws Exception {
        // A fresh upline and buyer with 11 orders; a first page of 10 leaves one order for
        // load-more.
        server().addUser("13900000300", "翻页上级", 1, null);
        server().addBuyer("13900000301", "13900000300");
        for (int i = 0; i < 11; i++) server().placeOrder("13900000301", "1003", 1);
        as("13900000301");
        MineExamineCollectActivity collect = open(MineExamineCollectActivity.class);
        page(collect, 0);
        // The 收单 page's view is rebuilt after it has loaded; the test goes on only if that rebuild
        // doesn't throw.
        recreateView(((FragmentPagerAdapter) ((ViewPager) collect.findViewById(R.id.vp)).getAdapter()).getItem(0));
        MineExamineOutActivity out = open(MineExamineOutActivity.class);
        View review = page(out, 1);
        RecyclerView rl = review.findViewById(R.id.rl);
        // The first page holds 10 of the buyer's 11 orders.
        await(() -> rl.getAdapter().getItemCount() == 10);
        GoodsTest.loadMore(review.findViewById(R.id.srl));
        await(() -> rl.getAdapter().getItemCount() == 11);
        recreateView(((FragmentPagerAdapter) ((ViewPager) out.findViewById(R.id.vp)).getAdapter()).getItem(1));
        // After the view is made again, the list goes back to the first page's 10 orders instead
        // of keeping 11.
        await(() -> rl.getAdapter().getItemCount() == 10);
    }

    /** J44: the top of the chain has no upline, so nothing waits to be handed over; going back to the first tab from the last works. */
    @Test
    public void topHasNothingToHandOver() throws Exception {
        as(TOP);
        MineExamineOutActivity out = open(MineExamineOutActivity.class);
        // Tab 3 is selected first, so tab 0 is reached by going back from the last tab.
        page(out, 3);
        View waiting = page(out, 0);
        // With no upline nothing waits, so the empty view shows and both totals read zero, the
        // amount with two decimals.
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.tv_collect_list_null).getVisibility());
        assertEquals("总订单数:0", text(waiting, R.id.tv_order_total));
        assertEquals("总金额:0.00", text(waiting, R.id.tv_money_total));
    }
}
