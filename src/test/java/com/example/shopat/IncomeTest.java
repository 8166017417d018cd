/*
 * Robolectric tests for the income screens: settlement approval and refusal, the earner's
 * pre-settlement list, withdrawable and frozen balances, per-user withdrawal detail and withdrawal
 * records. team() makes a new team of five users whose phone numbers include a class-wide counter,
 * so tests do not share earnings, and places three approved orders whose commissions give the
 * totals the tests expect. Helpers sign in as a given phone, open the income screen with a bean,
 * switch ViewPager tabs, force list layout, find rows by text and confirm popups.
 * longListsStartAgainWhenTheirViewIsMadeAgain uses a separate team of eleven 核心 users to fill
 * lists beyond one page.
 */
package com.example.shopat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.shopat.activity.MineIncomeAccountActivity;
import com.example.shopat.activity.MineIncomeAccountNoteCopyActivity;
import com.example.shopat.activity.MineIncomeActivity;
import com.example.shopat.root.MineRoot;
import com.example.shopat.utils.SharedPreferencesUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J45-J47: my income (settlement), balance and withdrawal, withdrawal records; each test on a team of its own. */
public class IncomeTest extends AppTest {
    /**
     * Counts the teams made so far in this class; each call takes the next number, formatted as
     * two digits (three after 99).
     */
    private static int teams;

    /** Phones of a team: top (平台) ← mid (核心) ← buyers b1, b2 (分销商), and top ← mid2 (联创). */
    private static final class Team {
        /**
         * Phone numbers of the team members; team() fills all five.
         */
        String top, mid, b1, b2, mid2;
    }

    /** A new team whose orders of 氨基酸洁面乳 (59.00 at level 0) are approved. */
    private static Team team() {
        // The team number sits between a fixed prefix and a role suffix from 01 to 05, so every
        // member's phone is new.
        String n = String.format("%02d", ++teams);
        Team t = new Team();
        t.top = "1397714" + n + "01";
        t.mid = "1397714" + n + "02";
        t.b1 = "1397714" + n + "03";
        t.b2 = "1397714" + n + "04";
        t.mid2 = "1397714" + n + "05";
        // addUser returns the new user's id, which the next calls take as upline; the third
        // argument is the level (9, 1, 0 or 2 here).
        String top = server().addUser(t.top, "收益总部" + n, 9, null);
        String mid = server().addUser(t.mid, "收益核心" + n, 1, top);
        server().addUser(t.b1, "买家甲" + n, 0, mid);
        server().addUser(t.b2, "买家乙" + n, 0, mid);
        server().addUser(t.mid2, "收益联创" + n, 2, top);
        server().approvedOrder(t.b1, "1003", 1);   // mid earns 5.90 (waits for top), top 11.80
        server().approvedOrder(t.b2, "1003", 2);   // mid earns 11.80 (waits for top), top 23.60
        server().approvedOrder(t.mid2, "1003", 1); // top earns 5.90
        return t;
    }

    private static void signInAs(String phone) {
        // Overwrites the saved user id before signing in, so the previous test's user does not
        // carry over.
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "");
        signIn(phone, "123456");
    }

    /** 我的收益, opened as the 我的 page does (SkipUtils.toMineIncomeActivity with the user/info bean). */
    private static MineIncomeActivity openIncome(String name, int level, String money) {
        // The bean supplies the name, level and money that the 我的 page would pass; money is the
        // total the screen starts with.
        MineRoot.DataBean bean = new MineRoot.DataBean();
        bean.setName(name);
        bean.setLevel(level);
        bean.setMoney(money);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MineIncomeActivity.class);
        in.putExtra("bean", bean);
        return open(MineIncomeActivity.class, in);
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // Measures up to 4000 px high and lays out, so every row of these short lists becomes a
        // child that row() can scan.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The row of a list whose view with this id shows this text. */
    private static View row(RecyclerView rv, int id, String text) {
        // Scans only laid-out children, not the adapter; a matching row outside the laid-out area
        // is reported as missing.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (text.equals(text(rv.getChildAt(i), id))) return rv.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /** Confirms the popup that is showing and returns its prompt. */
    private static String confirm() {
        // The latest popup is the confirmation; tv_delete holds its prompt and tv_yes confirms.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String prompt = text(popup.getContentView(), R.id.tv_delete);
        popup.getContentView().findViewById(R.id.tv_yes).performClick();
        return prompt;
    }

    /** Shows a tab of the screen's ViewPager (once it exists) and returns the fragment's view. */
    private static View page(Activity a, int index) {
        ViewPager vp = a.findViewById(R.id.vp);
        // The pager gets its tabs after a reply, so the test waits until the index exists.
        await(() -> vp.getAdapter().getCount() > index);
        // Switches tabs without animation; idling the looper then attaches the fragment's view.
        vp.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on getItem returning the fragment already shown, not a new one, for getView to be
        // non-null.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(index).getView();
    }

    private static void awaitRows(View root, int id, int n) {
        // Lays the list out again on every check, because rows arriving later are not children
        // until layout.
        await(() -> list(root, id).getAdapter() != null && list(root, id).getAdapter().getItemCount() == n);
    }

    /** Loads the second page of a tab's list (11 rows), makes the tab's view again, and sees the first page only (10 rows). */
    private static void startsAgain(Activity a, int index) throws Exception {
        page(a, index);
        Fragment f = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp)).getAdapter()).getItem(index);
        // Eleven rows exist and a page holds ten.
        awaitRows(f.getView(), R.id.rl, 10);
        GoodsTest.loadMore(f.getView().findViewById(R.id.srl));
        awaitRows(f.getView(), R.id.rl, 11);
        recreateView(f);
        awaitRows(f.getView(), R.id.rl, 10);
    }

    /** Issue 31: settlement, pre-settlement, records, balance and frozen lists longer than a page start again at the first page when their view is made again. */
    @Test
    public void longListsStartAgainWhenTheirViewIsMadeAgain() throws Exception {
        // top ← eleven 核心, each with a buyer's order; the first 核心 has ten buyers more
        String top = server().addUser("13977159000", "翻页总部", 9, null);
        List<String> mids = new ArrayList<>();
        // Eleven 核心 users under top, one group each in top's settlement list: 10 on the first
        // page, 1 on the second.
        for (int i = 0; i < 11; i++) mids.add(server().addUser(String.format("139771591%02d", i), "翻页核心" + i, 1, top));
        for (int i = 0; i < 21; i++) {
            String buyer = String.format("139771592%02d", i);
            // Buyers 0 to 10 go one to each 核心; buyers 11 to 20 all go to the first one, which
            // then has 11 lines.
            server().addUser(buyer, "翻页买家" + i, 0, mids.get(i < 11 ? i : 0));
            server().approvedOrder(buyer, "1003", 1);
        }
        // This phone is the first 核心 (index 0), whose pre-settlement tab (index 1) has the 11
        // lines.
        signInAs("13977159100");
        startsAgain(openIncome("翻页核心0", 1, "0.00"), 1);
        signInAs("13977159000");
        startsAgain(openIncome("翻页总部", 9, "0.00"), 0);
        List<String> lines = new ArrayList<>();
        // A page size of 20 fetches all 11 groups in one call, collecting every line id to
        // approve.
        for (Object g : MineTest.call("/api/orderCom/profitList", "userId", top, "pageSize", "20").getJSONObject("data").getJSONArray("list"))
            for (Object c : ((JSONObject) g).getJSONArray("userComList")) lines.add(((JSONObject) c).getString("orderComId"));
        // Approving all lines fills top's records tab (index 2) with 11 entries and its
        // withdrawable list with 11 users.
        MineTest.call("/api/orderCom/profitConfirm", "userId", top, "type", "2", "comList", lines);
        startsAgain(openIncome("翻页总部", 9, "0.00"), 2);
        startsAgain(open(MineIncomeAccountActivity.class), 0);
        // A direct API call made before the account's second tab is checked; that tab must then
        // show eleven rows.
        MineTest.call("/api/orderCom/agreeOrReject", "userId", top, "type", "2", "id", "");
        startsAgain(open(MineIncomeAccountActivity.class), 1);
    }

    @Test
    public void approvesASettlementAndSeesItInTheRecords() throws Exception {
        Team t = team();
        signInAs(t.top);
        // 41.30 = 11.80 + 23.60 + 5.90, top's commissions on the team's three orders.
        MineIncomeActivity income = openIncome("收益总部", 9, "41.30");
        View apply = page(income, 0);
        awaitRows(apply, R.id.rl, 1);
        View row = list(apply, R.id.rl).getChildAt(0);
        // Only 核心's group waits for top: 5.90 + 11.80 = 17.70 from two orders; 联创's line is not in
        // this list.
        assertEquals("总额:17.70", text(row, R.id.tv_total_money));
        assertEquals("订单总数:2", text(row, R.id.tv_num_all));
        assertEquals("今天(17.70)", text(apply, R.id.tv_search_today));

        row.findViewById(R.id.tv_agree).performClick();
        // confirm() returns the prompt it confirmed, so the prompt is checked in the same call.
        assertEquals("您确定要同意结算么？", confirm());
        awaitToast("操作成功");
        // The approved group leaves the apply list, which then shows the empty view.
        awaitRows(apply, R.id.rl, 0);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_null).getVisibility());

        View record = page(income, 2);
        awaitRows(record, R.id.rl, 1);
        View settled = list(record, R.id.rl).getChildAt(0);
        assertTrue(text(settled, R.id.tv_user_nick).startsWith("收益核心"));
        assertEquals("总额:17.70", text(settled, R.id.tv_total_money));
        settled.performClick();
        Activity detail = follow(income);
        // The record's detail lists the group's two lines with the same total.
        awaitRows(detail.getWindow().getDecorView(), R.id.rl, 2);
        assertEquals("总额:17.70", text(detail.getWindow().getDecorView(), R.id.tv_total_money));
        // back to 申请结算, then 下级记录 again: its view is attached anew
        page(income, 0);
        // The records tab must load again after its view is attached anew.
        awaitRows(page(income, 2), R.id.rl, 1);
    }

    @Test
    public void refusesOneLineSearchesAndTheEarnerSeesWhatIsLeft() throws Exception {
        Team t = team();
        signInAs(t.top);
        MineIncomeActivity income = openIncome("收益总部", 9, "41.30");
        View apply = page(income, 0);
        awaitRows(apply, R.id.rl, 1);
        View group = list(apply, R.id.rl).getChildAt(0);
        // ll_show expands the group, showing its order lines in a nested list.
        group.findViewById(R.id.ll_show).performClick();
        RecyclerView lines = list(group, R.id.rv_middle_order);
        assertEquals(2, lines.getAdapter().getItemCount());
        // Refusing the 11.80 line, the second buyer's, leaves 5.90 from one order.
        row(lines, R.id.tv_good_price, "佣金:11.80").findViewById(R.id.tv_refuse).performClick();
        assertEquals("您确定要拒绝结算么？", confirm());
        awaitToast("操作成功");
        await(() -> "总额:5.90".equals(text(list(apply, R.id.rl).getChildAt(0), R.id.tv_total_money)));
        assertEquals("订单总数:1", text(list(apply, R.id.rl).getChildAt(0), R.id.tv_num_all));

        EditText search = apply.findViewById(R.id.et_search);
        search.setText(t.b2);
        // Searching by the refused buyer's phone finds no waiting line; the other buyer's phone
        // finds one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(apply, R.id.rl, 0);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_null).getVisibility());
        search.setText(t.b1);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(apply, R.id.rl, 1);

        // the earner's pre-settlement: only the line still waiting
        signInAs(t.mid);
        // 核心's pre-settlement (tab 1) now holds only the first buyer's line at 5.90.
        View future = page(openIncome("收益核心", 1, "0.00"), 1);
        awaitRows(future, R.id.rl, 1);
        assertEquals("今天(5.90)", text(future, R.id.tv_search_today));
        assertTrue(text(list(future, R.id.rl).getChildAt(0), R.id.tv_user_nick).startsWith("买家甲"));
    }

    @Test
    public void withdrawsOneUsersAmountThenAll() throws Exception {
        Team t = team();
        signInAs(t.top);
        MineIncomeActivity income = openIncome("收益总部", 9, "41.30");
        income.findViewById(R.id.ll_money_total).performClick();
        Activity account = follow(income);
        View apply = page(account, 0);
        // Two users have amounts to withdraw: 核心 with 35.40 (11.80 + 23.60) and 联创 with 5.90,
        // 41.30 in all.
        awaitRows(apply, R.id.rl, 2);
        await(() -> "总额:41.30".equals(text(apply, R.id.tv_total_money)));
        View mid2 = row(list(apply, R.id.rl), R.id.tv_total_money, "总额:5.90");
        assertTrue(text(mid2, R.id.tv_user_nick).startsWith("收益联创"));
        mid2.findViewById(R.id.tv_submit).performClick();
        assertEquals("您确定要申请提现么？", confirm());
        awaitRows(apply, R.id.rl, 1);
        await(() -> "总额:35.40".equals(text(apply, R.id.tv_total_money)));
        // The income screen still open below shows the reduced balance too, without being opened
        // again.
        await(() -> "35.40".equals(text(income, R.id.tv_total_money)));

        apply.findViewById(R.id.tv_submit_all).performClick();
        confirm();
        awaitRows(apply, R.id.rl, 0);
        await(() -> "总额:0.00".equals(text(apply, R.id.tv_total_money)));
        // With nothing left, the bottom bar holding the withdraw-all button is hidden.
        assertEquals(View.GONE, apply.findViewById(R.id.ll_bottom).getVisibility());
        await(() -> "0.00".equals(text(income, R.id.tv_total_money)));

        // 冻结金额: the amounts being paid out, per user; its time filters show the range, the search narrows the list
        View frozen = page(account, 1);
        frozen.findViewById(R.id.tv_search_today).performClick();
        // Both users' amounts are now being paid out, so the frozen list has two rows.
        awaitRows(frozen, R.id.rl, 2);
        // The today filter shows a range from today to tomorrow.
        assertEquals(LocalDate.now() + " 至 " + LocalDate.now().plusDays(1), text(frozen, R.id.tv_time));
        EditText search = frozen.findViewById(R.id.et_search);
        search.setText("收益联创");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(frozen, R.id.rl, 1);
    }

    @Test
    public void detailWithdrawsOneLineThenTheUser() throws Exception {
        Team t = team();
        signInAs(t.top);
        Activity account = open(MineIncomeAccountActivity.class);
        View apply = page(account, 0);
        awaitRows(apply, R.id.rl, 2);
        row(list(apply, R.id.rl), R.id.tv_total_money, "总额:35.40").findViewById(R.id.tv_detail).performClick();
        Activity detail = follow(account);
        View screen = detail.getWindow().getDecorView();
        // 核心's two lines: 11.80 and 23.60.
        awaitRows(screen, R.id.rl, 2);
        assertTrue(text(screen, R.id.tv_title).startsWith("收益核心"));
        await(() -> "总额:¥35.40".equals(text(screen, R.id.tv_total_money)));

        row(list(screen, R.id.rl), R.id.tv_good_price_get, "可提现:¥23.60").findViewById(R.id.tv_submit).performClick();
        confirm();
        awaitRows(screen, R.id.rl, 1);
        await(() -> "总额:¥11.80".equals(text(screen, R.id.tv_total_money)));
        // The account's apply list reflects the change: 11.80 + 5.90 = 17.70.
        await(() -> "总额:17.70".equals(text(apply, R.id.tv_total_money)));

        // the screen's own 申请提现 (below the list): the rest of this user's lines
        ViewGroup page = (ViewGroup) detail.findViewById(R.id.tv_empty).getParent().getParent();
        // The withdraw button is taken as the last child of the empty view's grandparent, so it
        // depends on that layout.
        page.getChildAt(page.getChildCount() - 1).performClick();
        confirm();
        await(detail::isFinishing);
        awaitRows(apply, R.id.rl, 1);
        // Only 联创's 5.90 is left.
        await(() -> "总额:5.90".equals(text(apply, R.id.tv_total_money)));
    }

    @Test
    public void withdrawalRecordsAndTheirQuickFilters() throws Exception {
        Team t = team();
        signInAs(t.top);
        Activity account = open(MineIncomeAccountActivity.class);
        View apply = page(account, 0);
        awaitRows(apply, R.id.rl, 2);
        apply.findViewById(R.id.tv_submit_all).performClick();
        confirm();
        awaitRows(apply, R.id.rl, 0);

        account.findViewById(R.id.tv_right_text).performClick();
        Activity note;
        // a quick filter tapped before the head arrives is ignored (also on the copy screen)
        synchronized (server()) {
            // These taps run while this thread holds the server object's lock, so they come before
            // the screen's header reply.
            note = follow(account);
            note.findViewById(R.id.tv_search_month).performClick();
            open(MineIncomeAccountNoteCopyActivity.class).findViewById(R.id.tv_search_month).performClick();
        }
        View screen = note.getWindow().getDecorView();
        // Withdrawing all made one record per line: two for 核心 and one for 联创, 41.30 in all.
        awaitRows(screen, R.id.rl, 3);
        assertEquals("总额:41.30", text(screen, R.id.tv_total_money));
        await(() -> "今天(41.30)".equals(text(screen, R.id.tv_search_today)));
        assertEquals("处理中", text(row(list(screen, R.id.rl), R.id.tv_good_price_get, "可提现:¥5.90"), R.id.tv_status));

        server().completeWithdrawals(server().userId(t.top));
        note.findViewById(R.id.tv_search_month).performClick();
        // The month filter runs from the first of this month to tomorrow.
        String month = LocalDate.now().withDayOfMonth(1).toString(), end = LocalDate.now().plusDays(1).toString();
        assertEquals(month + " 至 " + end, text(screen, R.id.tv_time));
        assertEquals(month, text(screen, R.id.tv_date_start));
        assertEquals(end, text(screen, R.id.tv_date_end));
        // Completed withdrawals show a new status; the row count stays 3.
        await(() -> "提现成功".equals(text(list(screen, R.id.rl).getChildAt(0), R.id.tv_status)));
        assertEquals(3, list(screen, R.id.rl).getAdapter().getItemCount());
    }
}
