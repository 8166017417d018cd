/*
 * Checks the personal and team performance screens and the my-team screen against a small team
 * built once on the shared server. team() registers A under an existing account, B under A and C
 * under B, then places approved orders and moves them back in time. Every test signs in as A and
 * compares screen sums with values worked out from those orders. Sums over this month depend on
 * the calendar, so expected texts add A's order from three days ago only when that day is still in
 * this month. Lists are laid out by hand before their rows are read.
 */
package com.example.shopat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.shopat.activity.HomeActivity;
import com.example.shopat.activity.MineAchievePersonCopyActivity;
import com.example.shopat.activity.MineAchievePersonDetailActivity;
import com.example.shopat.activity.MineAchievePersonHistoryActivity;
import com.example.shopat.activity.MineAchieveTeamDetailActivity;
import com.example.shopat.activity.MineAchieveTeamHistoryActivity;
import com.example.shopat.activity.MineTeamActivity;
import com.example.shopat.activity.MineTeamDetailActivity;
import com.example.shopat.root.MineRoot;
import com.example.shopat.utils.SharedPreferencesUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J48-J50: personal and team performance, my team. A team of its own under the platform (1): A ← B ← C, all 分销商 (base prices).
 * Approved orders: A 59.00 today and 118.00 three days ago; B 256.00 today and 59.00 last month; C 128.00 last month.
 */
public class TeamTest extends AppTest {
    private static final String A = "13915000001", B = "13915000002", C = "13915000003";
    private static final LocalDate TODAY = LocalDate.now();
    private static final YearMonth LAST = YearMonth.now().minusMonths(1);
    /** Whether three days ago is still this month. */
    private static final boolean THIS_MONTH_3 = TODAY.minusDays(3).getMonth() == TODAY.getMonth();

    /**
     * Posts the pairs as one JSON body, with keys at even positions and values after them, and
     * fails the test with the server's msg unless code is 0; an odd count of arguments throws on
     * the missing value.
     */
    private static JSONObject call(String path, Object... kv) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(server().baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            JSONObject out = JSON.parseObject(r.body().string());
            assertEquals(out.getString("msg"), 0, out.getIntValue("code"));
            return out;
        }
    }

    private static String register(String phone, String name, String inviterPhone) throws Exception {
        // The inviter's first invite code places the new user under them; the SMS code is read
        // back from the server after sending.
        String invite = call("/api/member/code/list", "userId", server().userId(inviterPhone)).getJSONArray("data").getJSONObject(0).getString("inviteCode");
        call("/api/member/sms/send", "phone", phone, "type", "1");
        call("/api/member/user/register", "phone", phone, "password", "123456", "name", name, "invite", invite, "code", server().lastSmsCode(phone));
        return server().userId(phone);
    }

    /** Places an order through the API and has each upline (nearest first) collect it; returns its id. */
    private static String order(String phone, String productId, int num, int daysAgo, String... uplines) throws Exception {
        String uid = server().userId(phone);
        String address = call("/api/member/address/add", "userId", uid, "fullName", "团队测试", "phone", phone, "province", "浙江省",
                "city", "杭州市", "country", "西湖区", "address", "文一路1号").getString("data");
        String goods = productId.equals("1001") ? "101" : "102";
        call("/api/order/addOrder", "userId", uid, "goodsId", goods, "productId", productId, "addressId", address, "total", String.valueOf(num));
        String id = server().lastOrderId(phone);
        // Every upline collects the order before it is backdated, so it counts as approved at each
        // level of the team.
        for (String up : uplines) call("/api/order/confirmShou", "userId", server().userId(up), "type", "0", "orderList", new String[]{id});
        server().backdateOrder(id, daysAgo);
        return id;
    }

    private static synchronized void team() throws Exception {
        // The team is built only once: later calls from any test find A and return. The method is
        // synchronized, so two tests cannot both build it.
        if (server().userId(A) != null) return;
        register(A, "团队甲", "13800000001");
        register(B, "团队乙", A);
        register(C, "团队丙", B);
        server().backdateUser(A, 60);
        // Days back that always reach last month: on the 10th, 17 days back passes the month's
        // start by 7 days, so the order lands in the month before and outside the last seven days.
        int lastMonth = TODAY.getDayOfMonth() + 7;
        // From the class comment's sums, product 1003 costs 59.00 and 1001 costs 128.00. That
        // gives A 59.00 and 2 × 59.00 = 118.00, B 2 × 128.00 = 256.00 and 59.00, and C 128.00.
        order(A, "1003", 1, 0, "13800000001");
        order(A, "1003", 2, 3, "13800000001");
        order(B, "1001", 2, 0, A, "13800000001");
        order(B, "1003", 1, lastMonth, A, "13800000001");
        order(C, "1001", 1, lastMonth, B, A, "13800000001");
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The 我的 page of A, signed in, with its data loaded. */
    private static View minePage() throws Exception {
        team();
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "");
        signIn(A, "123456");
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = home.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        // A's personal sum this month is A's 59.00 today plus B's 256.00 today, which makes
        // 315.00, plus 118.00 when three days ago is this month. C's orders are not part of A's
        // personal figure.
        String month = money(315 + (THIS_MONTH_3 ? 118 : 0));
        await(() -> list(page, R.id.rv_mine_service).getChildCount() > 0 && text(page, R.id.tv_out_person).equals(month + "/5000.00"));
        return page;
    }

    private static View view(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // A RecyclerView only creates row views during layout, so the list is measured and laid
        // out 1080 pixels wide and up to 4000 tall before getChildCount is used; rows below that
        // height are not counted.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts of one view in each row of a list. */
    private static List<String> column(View root, int listId, int id) {
        RecyclerView rv = list(root, listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(text(rv.getChildAt(i), id));
        return out;
    }

    /**
     * Returns the first laid-out row whose text matches, failing the test with the text when none
     * does.
     */
    private static View row(View root, int listId, int id, String text) {
        RecyclerView rv = list(root, listId);
        for (int i = 0; i < rv.getChildCount(); i++) if (text.equals(text(rv.getChildAt(i), id))) return rv.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    private static void awaitText(View root, int id, String expected) {
        await(() -> expected.equals(text(root, id)));
    }

    /** Scrolls the month picker that is showing to a month and confirms. */
    private static void pickMonth(YearMonth month) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        // setValueInternal with true sets the value and notifies the picker's change listener, as
        // a scroll would, which the public setter does not. Pickers come in tree order, year first
        // and then month.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(pickers.get(0), month.getYear(), true);
        set.invoke(pickers.get(1), month.getMonthValue(), true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void personalPerformanceWithFiltersAndDetail() throws Exception {
        // bMonth is B's sum this month: 256.00 today, since its 59.00 order is last month.
        String month = money(315 + (THIS_MONTH_3 ? 118 : 0)), bMonth = money(256);
        View mine = minePage();
        mine.findViewById(R.id.ll_out_person).performClick();
        Activity person;
        // A quick filter tapped before the server answers is ignored (also on the copy screen and B's detail).
        synchronized (server()) {
            person = follow((Activity) mine.getContext());
            person.findViewById(R.id.tv_search_today).performClick();
            open(MineAchievePersonCopyActivity.class, person.getIntent()).findViewById(R.id.tv_search_today).performClick();
        }
        View v = view(person);
        // Two rows, A's and B's, with all-time sums: A 59.00 + 118.00 = 177.00 and B 256.00 +
        // 59.00 = 315.00, two orders each. The week figure of 433.00 is 59.00 + 118.00 + 256.00,
        // because last month's orders fall outside it.
        await(() -> list(v, R.id.rl).getChildCount() == 2);
        assertEquals(month, text(v, R.id.tv_total_money));
        assertEquals("今天(315.00)", text(v, R.id.tv_search_today));
        assertEquals("近一周(433.00)", text(v, R.id.tv_search_week));
        assertEquals("本月(" + month + ")", text(v, R.id.tv_search_month));
        assertEquals(List.of("团队甲", "团队乙"), column(v, R.id.rl, R.id.tv_user_nick));
        assertEquals(List.of("总额:177.00", "总额:315.00"), column(v, R.id.rl, R.id.tv_total_money));
        assertEquals(List.of("订单总数:2", "订单总数:2"), column(v, R.id.rl, R.id.tv_num_order));

        // With the today filter the range reads from today to tomorrow, and each row keeps only
        // today's order.
        v.findViewById(R.id.tv_search_today).performClick();
        assertEquals(TODAY + " 至 " + TODAY.plusDays(1), text(v, R.id.tv_time));
        await(() -> column(v, R.id.rl, R.id.tv_total_money).equals(List.of("总额:59.00", "总额:256.00")));
        assertEquals(List.of("订单总数:1", "订单总数:1"), column(v, R.id.rl, R.id.tv_num_order));

        // B's detail: the quick filters show B's sums from myInfoTop, the list B's orders of this month.
        row(v, R.id.rl, R.id.tv_user_nick, "团队乙").findViewById(R.id.tv_detail).performClick();
        Activity detail;
        synchronized (server()) {
            // The 全部 tap comes under the same lock, before the first load, so the screen still
            // starts on this month.
            detail = follow(person);
            detail.findViewById(R.id.tv_search_all).performClick();
        }
        assertEquals(MineAchievePersonDetailActivity.class, detail.getClass());
        View d = view(detail);
        awaitText(d, R.id.tv_search_week, "近一周(256.00)");
        assertEquals("今天(256.00)", text(d, R.id.tv_search_today));
        assertEquals("本月(" + bMonth + ")", text(d, R.id.tv_search_month));
        await(() -> list(d, R.id.rl).getChildCount() == 1);
        assertEquals("总额:" + bMonth, text(d, R.id.tv_total_money));
        assertEquals("金额:256.00", text(list(d, R.id.rl).getChildAt(0), R.id.tv_good_money_get));
        // The quick filters reload the list over their period: 全部 adds last month's order, 近一周 leaves it out.
        d.findViewById(R.id.tv_search_all).performClick();
        assertEquals("总额:315.00", text(d, R.id.tv_total_money));
        await(() -> list(d, R.id.rl).getChildCount() == 2);
        d.findViewById(R.id.tv_search_week).performClick();
        // A week is the six days before today through today, shown as ending tomorrow: on the 10th
        // it reads from the 4th to the 11th.
        assertEquals(TODAY.minusDays(6) + " 至 " + TODAY.plusDays(1), text(d, R.id.tv_time));
        assertEquals(TODAY.minusDays(6).toString(), text(d, R.id.tv_date_start));
        await(() -> list(d, R.id.rl).getChildCount() == 1 && text(d, R.id.tv_total_money).equals("总额:256.00"));
    }

    @Test
    public void personalHistoryByMonth() throws Exception {
        team();
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "");
        signIn(A, "123456");
        MineAchievePersonHistoryActivity history = open(MineAchievePersonHistoryActivity.class);
        View v = view(history);
        // Opened directly, the history starts on this month with the same 315.00, plus 118.00 when
        // it applies, as the 我的 page.
        awaitText(v, R.id.tv_total, "总业绩:" + money(315 + (THIS_MONTH_3 ? 118 : 0)));

        v.findViewById(R.id.tv_date).performClick();
        pickMonth(LAST);
        assertEquals("点击选择月份:" + LAST, text(v, R.id.tv_date));
        // Last month gives B's 59.00, plus A's 118.00 when three days ago fell in that month; C's
        // 128.00 stays out of A's personal figure.
        awaitText(v, R.id.tv_total, "总业绩:" + money(59 + (THIS_MONTH_3 ? 0 : 118)));
        assertEquals("总额:59.00", text(row(v, R.id.rl, R.id.tv_user_nick, "团队乙"), R.id.tv_total_money));

        // A row opens B's personal detail over that month.
        row(v, R.id.rl, R.id.tv_user_nick, "团队乙").findViewById(R.id.tv_detail).performClick();
        Activity detail = follow(history);
        assertEquals(MineAchievePersonDetailActivity.class, detail.getClass());
        View d = view(detail);
        // The detail covers the picked month, from its first day to the first day of the month
        // after.
        assertEquals(LAST + "-01", text(d, R.id.tv_date_start));
        assertEquals(YearMonth.now() + "-01", text(d, R.id.tv_date_end));
        await(() -> list(d, R.id.rl).getChildCount() == 1 && text(d, R.id.tv_total_money).equals("总额:59.00"));
        assertEquals("金额:59.00", text(list(d, R.id.rl).getChildAt(0), R.id.tv_good_money_get));
    }

    @Test
    public void teamPerformanceWithFiltersAndDetail() throws Exception {
        String month = money(315 + (THIS_MONTH_3 ? 118 : 0));
        View mine = minePage();
        // A's team figure this month equals the personal one because C bought only last month; the
        // target shown is 20000.00.
        assertEquals(month + "/20000.00", text(mine, R.id.tv_out_team));
        mine.findViewById(R.id.ll_out_team).performClick();
        Activity team;
        synchronized (server()) {
            team = follow((Activity) mine.getContext());
            team.findViewById(R.id.tv_search_week).performClick();
        }
        View v = view(team);
        // Three rows, one per member with all-time sums; C's 128.00 counts here, unlike in the
        // personal view.
        await(() -> list(v, R.id.rl).getChildCount() == 3 && text(v, R.id.tv_search_week).equals("近一周(433.00)"));
        assertEquals("人数:3", text(v, R.id.tv_team_num));
        assertEquals("个人业绩:" + month, text(v, R.id.tv_total_money_person));
        assertEquals(List.of("团队甲", "团队乙", "团队丙"), column(v, R.id.rl, R.id.tv_user_nick));
        assertEquals(List.of("总额:177.00", "总额:315.00", "总额:128.00"), column(v, R.id.rl, R.id.tv_total_money));

        v.findViewById(R.id.tv_search_week).performClick();
        // Week filter: team total 433.00, rows A 177.00, B 256.00 and C 0.00, as C's order is
        // older than a week.
        assertEquals("总额:433.00", text(v, R.id.tv_team_money));
        await(() -> column(v, R.id.rl, R.id.tv_total_money).equals(List.of("总额:177.00", "总额:256.00", "总额:0.00")));

        // C bought last month only: its detail over this month is empty, its sums come from achieve/infoTop.
        row(v, R.id.rl, R.id.tv_user_nick, "团队丙").findViewById(R.id.tv_detail).performClick();
        Activity detail;
        synchronized (server()) {
            detail = follow(team);
            detail.findViewById(R.id.tv_search_all).performClick();
        }
        assertEquals(MineAchieveTeamDetailActivity.class, detail.getClass());
        View d = view(detail);
        // Nothing of C's falls in this month, so today and the total read 0.00 and the empty view
        // shows.
        awaitText(d, R.id.tv_search_today, "今天(0.00)");
        awaitText(d, R.id.tv_total_money, "总额:0.00");
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_empty).getVisibility());
        d.findViewById(R.id.tv_search_all).performClick();
        // 全部 brings in C's 128.00 and its one order; going back to today empties the list again.
        assertEquals("总额:128.00", text(d, R.id.tv_total_money));
        await(() -> list(d, R.id.rl).getChildCount() == 1);
        d.findViewById(R.id.tv_search_today).performClick();
        await(() -> d.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void teamHistoryByMonth() throws Exception {
        team();
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "");
        signIn(A, "123456");
        MineAchieveTeamHistoryActivity history = open(MineAchieveTeamHistoryActivity.class);
        View v = view(history);
        // The team history opens on this month with the same sum as the personal figure, and
        // counts A, B and C.
        awaitText(v, R.id.tv_team_money, "总额:" + money(315 + (THIS_MONTH_3 ? 118 : 0)));
        assertEquals("人数:3", text(v, R.id.tv_team_num));

        v.findViewById(R.id.tv_date).performClick();
        pickMonth(LAST);
        // Last month for the team: B's 59.00 and C's 128.00 make 187.00, plus A's 118.00 if three
        // days ago was in that month.
        awaitText(v, R.id.tv_team_money, "总额:" + money(187 + (THIS_MONTH_3 ? 0 : 118)));
        row(v, R.id.rl, R.id.tv_user_nick, "团队丙").findViewById(R.id.tv_detail).performClick();
        View d = view(follow(history));
        await(() -> list(d, R.id.rl).getChildCount() == 1 && text(d, R.id.tv_total_money).equals("总额:128.00"));
    }

    @Test
    public void myTeamWithAllAndDirectTabs() throws Exception {
        View mine = minePage();
        row(mine, R.id.rv_mine_service, R.id.tv, "我的团队").performClick();
        Activity team = follow((Activity) mine.getContext());
        assertEquals(MineTeamActivity.class, team.getClass());
        TabLayout tabs = team.findViewById(R.id.tab);
        await(() -> tabs.getTabCount() == 2);
        // The all tab counts both members under A; the direct tab counts only B, whom A invited.
        assertEquals("全部(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("直属团队(1)", tabs.getTabAt(1).getText().toString());
        View direct = page(team, 1);
        await(() -> column(direct, R.id.rl_collect_list, R.id.tv_user_nick).equals(List.of("团队乙")));
        View all = page(team, 0);
        await(() -> column(all, R.id.rl_collect_list, R.id.tv_user_nick).equals(List.of("团队乙", "团队丙")));

        row(all, R.id.rl_collect_list, R.id.tv_user_nick, "团队乙").performClick();
        Activity b = follow(team);
        assertEquals(MineTeamDetailActivity.class, b.getClass());
        // B's detail lists B's own downline, C; C's detail has none and shows the empty view.
        awaitText(view(b), R.id.tv_total_num, "总人数：1");
        assertEquals(List.of("团队丙"), column(view(b), R.id.rl, R.id.tv_user_nick));
        row(all, R.id.rl_collect_list, R.id.tv_user_nick, "团队丙").performClick();
        View c = view(follow(team));
        awaitText(c, R.id.tv_total_num, "总人数：0");
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_empty).getVisibility());
    }

    /** Issue 31: both team lists, longer than a page, start again at their first page when their view is made again. */
    @Test
    public void teamListsStartAgainWhenTheirViewIsMadeAgain() throws Exception {
        // A leader with eleven direct members, one more than a first page of ten; their phones run
        // from ...101 to ...111, none equal to the leader's.
        String lead = server().addUser("13915000100", "翻页团长", 0, null);
        for (int i = 1; i <= 11; i++) server().addUser(String.format("139150001%02d", i), "翻页成员" + i, 0, lead);
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "");
        signIn("13915000100", "123456");
        // The screen is opened directly, so the bean extra it takes is built here with a zero team
        // figure.
        MineRoot.DataBean bean = new MineRoot.DataBean();
        bean.setTeamAchieve(BigDecimal.ZERO);
        Activity team = open(MineTeamActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineTeamActivity.class).putExtra("bean", bean));
        await(() -> ((TabLayout) team.findViewById(R.id.tab)).getTabCount() == 2);
        for (int tab = 0; tab < 2; tab++) {
            page(team, tab);
            Fragment f = ((FragmentPagerAdapter) ((ViewPager) team.findViewById(R.id.vp)).getAdapter()).getItem(tab);
            // Per tab: ten rows at first, eleven after loading more, and ten again once the
            // fragment's view is made anew, since the list must start over from the first page.
            await(() -> list(f.getView(), R.id.rl_collect_list).getAdapter().getItemCount() == 10);
            GoodsTest.loadMore(f.getView().findViewById(R.id.srl_collect_list));
            await(() -> list(f.getView(), R.id.rl_collect_list).getAdapter().getItemCount() == 11);
            recreateView(f);
            await(() -> list(f.getView(), R.id.rl_collect_list).getAdapter().getItemCount() == 10);
        }
    }

    /**
     * setCurrentItem without animation, followed by an idle, makes the pager attach the page's
     * fragment before its view is taken from the adapter.
     */
    private static View page(Activity a, int index) {
        ViewPager vp = a.findViewById(R.id.vp);
        vp.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(index).getView();
    }
}
