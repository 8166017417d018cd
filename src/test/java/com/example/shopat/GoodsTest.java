/*
 * Robolectric tests for the goods screens: keyword search, category lists, flash-sale and
 * group-buy lists, and the goods detail with its spec popup. Each test seeds goods or specs
 * through server(), opens an activity, waits for the reply to fill a RecyclerView, then clicks
 * views and checks row texts, toasts or the intent the activity started. The static helpers
 * intent, row, text, count and loadMore are shared by every test here, and IncomeTest also calls
 * loadMore. Tests that add entries to the server's cms lists take them out again in a finally
 * block, because other tests count the rows those lists give.
 */
package com.example.shopat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.shopat.activity.GoodsListActivity;
import com.example.shopat.activity.GoodsListSearchActivity;
import com.example.shopat.activity.HomeActivity;
import com.example.shopat.activity.HomeSaleActivity;
import com.example.shopat.activity.ShopDetailActivity;
import com.example.shopat.activity.ShopDetailActivityCopy;
import com.example.shopat.adapter.MyRlImgDetailAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GoodsTest extends AppTest {

    /**
     * Builds an explicit intent on the Robolectric application context; callers chain their extras
     * onto it.
     */
    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The row at this position, once the list has laid it out. */
    static View row(RecyclerView rl, int position) {
        // Runs queued main-looper work so layout and binding happen first; RecyclerView returns
        // null for a position it has not laid out, so the caller must ask only for rows that fit
        // on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return rl.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Uses the adapter's item count rather than the child count, so rows that are not laid out
     * still count.
     */
    static int count(RecyclerView rl) {
        return rl.getAdapter().getItemCount();
    }

    /** The served kernel has no footer here, so its autoLoadMore() never reaches the listener: call the listener set on the layout. */
    static void loadMore(SmartRefreshLayout srl) throws Exception {
        // Reads the private listener field by name; if the library names it differently this
        // throws NoSuchFieldException, and a layout with no listener set gives null and fails on
        // the cast call.
        Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        ((OnLoadMoreListener) f.get(srl)).onLoadMore(srl);
    }

    /** J08: a keyword search pages ten at a time (load-more stops on the last page) and the sort tabs reach the server. */
    @Test
    public void searchPagesAndSorts() throws Exception {
        signIn("13800000003", "123456");
        // Prices are 10 + (i*7 % 11): i=1 gives 17, i=8 gives 11, i=11 gives 10. The eleven prices
        // cover 10 to 20 once each, so every sort order has a single row that must come first.
        for (int i = 1; i <= 11; i++) server().addGoods("129", "搜索袜子" + i, String.valueOf(10 + i * 7 % 11), 5, 0, 0);
        GoodsListSearchActivity a = open(GoodsListSearchActivity.class, intent(GoodsListSearchActivity.class).putExtra("name", "搜索袜子"));
        RecyclerView rl = a.findViewById(R.id.rl_good_list);
        SmartRefreshLayout srl = a.findViewById(R.id.srl_good_list);
        // Eleven matches with ten per page: the first page shows 10 rows.
        await(() -> count(rl) == 10);
        // The activity is the load-more listener, so it is called directly; the second page brings
        // the eleventh row.
        a.onLoadMore(srl);
        await(() -> count(rl) == 11);
        // autoLoadMore returning false shows the layout no longer offers more after the last page.
        assertFalse("no next page", srl.autoLoadMore());

        a.findViewById(R.id.ll_good_price).performClick();
        // A sort reloads from the first page, so the count falls from 11 back to 10. The test
        // expects the cheapest goods (seeded at 10) to show as ¥9.00.
        await(() -> count(rl) == 10 && text(row(rl, 0), R.id.tv_good_price).equals("¥9.00"));
        a.findViewById(R.id.ll_good_price).performClick();
        // A second tap on the same tab reverses the order: the dearest goods (seeded at 20) shows
        // as ¥18.00.
        await(() -> text(row(rl, 0), R.id.tv_good_price).equals("¥18.00"));
        a.findViewById(R.id.tv_good_new).performClick();
        // The newest sort puts the last goods added, number 11, first.
        await(() -> text(row(rl, 0), R.id.tv_good_name).equals("搜索袜子11"));

        ((TextView) a.findViewById(R.id.et_goods_search)).setText("");
        a.findViewById(R.id.tv_search).performClick();
        // The toast is read right after the click with no wait, so the empty keyword is refused
        // before any request.
        assertEquals("还未输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.et_goods_search)).setText("没有这种商品");
        a.findViewById(R.id.tv_search).performClick();
        // A keyword with no match empties the list and shows the empty view.
        await(() -> count(rl) == 0 && a.findViewById(R.id.tv_good_list_null).getVisibility() == View.VISIBLE);

        ((TextView) a.findViewById(R.id.et_goods_search)).setText("搜索袜子1");
        a.findViewById(R.id.tv_search).performClick();
        // The keyword matches by substring: goods 1, 10 and 11 contain it, giving 3 rows.
        await(() -> count(rl) == 3);
        row(rl, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** J09: the category tab lists sub-categories of the chosen category; one opens its goods, which page. */
    @Test
    public void categoryOpensGoodsList() throws Exception {
        signIn("13800000003", "123456");
        // flag 2 opens the category tab, as HomeTest's tab checks also show.
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class).putExtra("flag", 2));
        RecyclerView menu = home.findViewById(R.id.rl_menu), sub = home.findViewById(R.id.rl_detail);
        // Two top categories; the sub-category grid first shows the two under the first one.
        await(() -> count(menu) == 2 && count(sub) == 2);
        assertEquals("护肤", text(row(sub, 0), R.id.tv_name));
        row(menu, 1).performClick();
        // Picking the second category replaces the grid with its own two sub-categories.
        await(() -> count(sub) == 2 && text(row(sub, 1), R.id.tv_name).equals("服饰"));
        row(sub, 1).performClick();
        GoodsListActivity list = (GoodsListActivity) follow(home);
        // The goods list's title is the name of the sub-category that was tapped.
        assertEquals("服饰", text(list.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rl = list.findViewById(R.id.rl);
        await(() -> count(rl) == 1);
        assertEquals("纯棉运动T恤", text(row(rl, 0), R.id.tv_good_name));
        row(rl, 0).performClick();
        // A row starts the detail with its goods id in the pid extra.
        assertEquals("103", shadowOf(list).getNextStartedActivity().getStringExtra("pid"));

        // Twelve goods in one class with ten per page: 10 rows first, then 2 more after load-more.
        for (int i = 1; i <= 12; i++) server().addGoods("128", "分类手套" + i, "20.00", 5, 0, 0);
        GoodsListActivity gloves = open(GoodsListActivity.class, intent(GoodsListActivity.class).putExtra("classId", "128").putExtra("className", "手套"));
        RecyclerView rl2 = gloves.findViewById(R.id.rl);
        await(() -> count(rl2) == 10);
        loadMore(gloves.findViewById(R.id.srl));
        await(() -> count(rl2) == 12);
        // The empty view stays hidden once rows are shown.
        assertEquals(View.GONE, gloves.findViewById(R.id.tv_empty).getVisibility());
    }

    /** J10: flash-sale and group-buy rows count down; a row whose time ends leaves the list; a row opens its detail as a sale. */
    @Test
    public void saleRowsCountDownAndLeave() throws Exception {
        signIn("13800000003", "123456");
        // The last two arguments are the sale kind (1 here, as for the flash-sale goods in another
        // test) and a short time, so this row leaves the list within the six seconds idled later.
        server().addGoods("112", "限时秒杀毛巾", "5.00", 10, 1, 4);
        HomeSaleActivity a = open(HomeSaleActivity.class);
        RecyclerView spike = list(a, 0), group = list(a, 1);
        // The flash-sale list holds one row that was already there plus this towel; the group-buy
        // list holds one row.
        await(() -> count(spike) == 2 && count(group) == 1);
        assertEquals("限时秒杀毛巾", text(row(spike, 1), R.id.tv_good_name));
        assertEquals("¥89.10", text(row(group, 0), R.id.tv_good_price));
        // Rows bound again a second later, and a refreshed detail, count down from what is left then.
        ShopDetailActivity sale = open(ShopDetailActivity.class, intent(ShopDetailActivity.class).putExtra("pid", "106"));
        await(() -> text(sale.getWindow().getDecorView(), R.id.tv_name).equals("坚果礼盒团购"));
        // The seconds text is read before the wait so the values after it can be compared.
        String spikeLeft = seconds(row(spike, 0)), groupLeft = seconds(row(group, 0)), saleLeft = seconds(sale.getWindow().getDecorView());
        // A real wall-clock wait of just over one second, so the seconds shown after rebinding
        // must differ.
        Thread.sleep(1100);
        // notifyItemChanged makes the row bind again; row() then idles the looper so the bind has
        // run before it is read.
        spike.getAdapter().notifyItemChanged(0);
        group.getAdapter().notifyItemChanged(0);
        assertNotEquals(spikeLeft, seconds(row(spike, 0)));
        assertNotEquals(groupLeft, seconds(row(group, 0)));
        // The refresh listener is private like the load-more one, so it is reached by reflection.
        Field refresh = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        refresh.setAccessible(true);
        ((OnRefreshListener) refresh.get(sale.findViewById(R.id.srl))).onRefresh(sale.findViewById(R.id.srl));
        await(() -> !seconds(sale.getWindow().getDecorView()).equals(saleLeft));
        // Advances the main looper clock by six seconds, which runs the posted countdown ticks
        // past the towel's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> count(spike) == 1);
        assertEquals("秒杀保温杯", text(row(spike, 0), R.id.tv_good_name));

        row(group, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        // A group-buy row opens the detail with its goods id, type "3" and the isSale flag.
        assertEquals("106", detail.getStringExtra("pid"));
        assertEquals("3", detail.getStringExtra("type"));
        assertTrue(detail.getBooleanExtra("isSale", false));
    }

    /** The seconds a countdown under this view shows. */
    private static String seconds(View root) {
        // Takes the countdown view's sixth child as its seconds text; if the widget lays out its
        // children differently, every countdown check here reads the wrong field.
        return ((TextView) ((ViewGroup) root.findViewById(R.id.countdownView)).getChildAt(5)).getText().toString();
    }

    /** Issue 31: a list that loaded a later page starts again at its first page: the category grid when another category is picked, the sale lists when their view is made again. */
    @Test
    public void listsStartAgainAtTheFirstPage() throws Exception {
        signIn("13800000003", "123456");
        // cms returns the server's live list, so additions here change what every later request
        // sees until the finally block runs.
        List<JSONObject> small = server().cms("smallClasses"), added = new ArrayList<>();
        // Eleven more sub-categories under the first category: 2 + 11 = 13, which the grid shows
        // as 12 on its first page and 13 after load-more.
        for (int i = 1; i <= 11; i++)
            added.add(new JSONObject().fluentPut("id", "19" + i).fluentPut("parentId", "11").fluentPut("name", "翻页" + i).fluentPut("icon", "/files/img.png"));
        small.addAll(added);
        // 21 of each sale kind with an hour left, so neither list runs out during the test and
        // each list holds more than one 20-row page.
        for (int i = 1; i <= 21; i++) {
            server().addGoods("129", "翻页秒杀" + i, "5.00", 10, 1, 3600);
            server().addGoods("129", "翻页团购" + i, "5.00", 10, 2, 3600);
        }
        try {
            HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class).putExtra("flag", 2));
            RecyclerView menu = home.findViewById(R.id.rl_menu), sub = home.findViewById(R.id.rl_detail);
            await(() -> count(menu) == 2 && count(sub) == 12);
            loadMore(home.findViewById(R.id.srl));
            await(() -> count(sub) == 13);
            // Picking another category must show its own 2 rows, not the paging state of the grid
            // before it.
            row(menu, 1).performClick();
            await(() -> count(sub) == 2);

            HomeSaleActivity a = open(HomeSaleActivity.class);
            for (int tab = 0; tab < 2; tab++) {
                Fragment f = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp)).getAdapter()).getItem(tab);
                RecyclerView rl = f.getView().findViewById(R.id.rl);
                await(() -> count(rl) == 20);
                loadMore(f.getView().findViewById(R.id.srl));
                await(() -> count(rl) > 20);
                recreateView(f);
                // Back to 20 rows: the recreated view reloads from the first page.
                await(() -> count(rl) == 20);
            }
        } finally {
            // Restores the shared lists so other tests see only their original rows.
            small.removeAll(added);
            server().cms("goods").removeIf(g -> g.getString("name").startsWith("翻页"));
        }
    }

    private static RecyclerView list(AppCompatActivity a, int tab) {
        // Takes the fragment at this index of the fragment manager's list, so tab order must match
        // the order in which the fragments were added; getView is null until the fragment has a
        // view.
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        return (RecyclerView) f.getView().findViewById(R.id.rl);
    }

    /** J11: the detail shows the default spec; the spec popup fetches each picked product, refuses one out of stock, and bounds the quantity by stock. */
    @Test
    public void detailPicksSpecAndQuantity() {
        signIn("13800000003", "123456");
        server().addBuyer("13900000311", null);
        server().placeOrder("13900000311", "1006", 19); // 颜色:黑色*尺码:M has 1 left
        ShopDetailActivity a = open(ShopDetailActivity.class, intent(ShopDetailActivity.class).putExtra("pid", "103"));
        await(() -> text(a.getWindow().getDecorView(), R.id.tv_name).equals("纯棉运动T恤"));
        // The detail image adapter gets an uncached URL, made unique by its query, followed by a
        // missing file; HomeTest's helper binds one holder to both.
        HomeTest.lateImageStaysOut(new MyRlImgDetailAdapter(a, Arrays.asList(server().fileUrl("img.png") + "?detail", server().fileUrl("none.png"))),
                a.findViewById(R.id.rl2), server().fileUrl("img.png") + "?detail", R.id.iv);
        assertEquals("颜色:白色*尺码:M", text(a.getWindow().getDecorView(), R.id.tv_fl));
        assertEquals("￥80.10", text(a.getWindow().getDecorView(), R.id.tv_price));
        a.findViewById(R.id.ll_color).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView specs = pop.findViewById(R.id.rl);
        // The plus button is tapped before a spec is picked, so the quantity is 2 when the
        // one-left product is chosen.
        pop.findViewById(R.id.iv_add).performClick();
        // Group 0, value 1 is the second colour label in the first spec group.
        label(specs, 0, 1).performClick();
        await(() -> text(pop, R.id.tv_spec_txt).equals("已选：颜色:黑色*尺码:M"));
        assertEquals("2 clamped to the stock of 1", "1", text(pop, R.id.tv_num));
        assertFalse("minus at 1", pop.findViewById(R.id.iv_jian).isClickable());
        // Group 1, value 1 is a size whose product has no stock: a toast appears and the confirm
        // button changes its text.
        label(specs, 1, 1).performClick();
        awaitToast("商品库存不足，敬请期待");
        assertEquals("库存不足", text(pop, R.id.tv_pop_color_ok));
        // Going back to the first size brings back a product in stock and the normal confirm text.
        label(specs, 1, 0).performClick();
        await(() -> text(pop, R.id.tv_pop_color_ok).equals("确定"));
        pop.findViewById(R.id.tv_pop_color_ok).performClick();
        assertEquals("颜色:黑色*尺码:M", text(a.getWindow().getDecorView(), R.id.tv_fl));

        // addGoods returns the new goods id, which is passed on as pid; this cup has a stock of 2.
        String id = server().addGoods("129", "限量茶杯", "30.00", 2, 0, 0);
        ShopDetailActivity cup = open(ShopDetailActivity.class, intent(ShopDetailActivity.class).putExtra("pid", id));
        await(() -> text(cup.getWindow().getDecorView(), R.id.tv_pj_num).equals("库存:2"));
        cup.findViewById(R.id.ll_color).performClick();
        View pop2 = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertFalse("minus at 1", pop2.findViewById(R.id.iv_jian).isClickable());
        // Starting from 1, the first click reaches the stock of 2; the second click must leave it
        // at 2.
        pop2.findViewById(R.id.iv_add).performClick();
        pop2.findViewById(R.id.iv_add).performClick();
        assertEquals("2", text(pop2, R.id.tv_num));
        assertFalse("plus at stock", pop2.findViewById(R.id.iv_add).isClickable());
        assertTrue(pop2.findViewById(R.id.iv_jian).isClickable());

        String gone = server().addGoods("129", "售罄茶壶", "30.00", 0, 0, 0);
        ShopDetailActivity pot = open(ShopDetailActivity.class, intent(ShopDetailActivity.class).putExtra("pid", gone));
        await(() -> text(pot.getWindow().getDecorView(), R.id.tv_pj_num).equals("库存:0"));
        // With a stock of 0, buy now shows the out-of-stock toast at once instead of going on.
        pot.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("商品库存不足，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /** Buy now, add to cart and customer service do nothing before the detail arrives; a goods whose first spec value is not on sale shows the product that is. */
    @Test
    public void detailTapsBeforeReplyAndFirstSpecNotOnSale() {
        signIn("13800000003", "123456");
        String hat = server().addGoods("129", "只售黑色的帽子", "20.00", 5, 0, 0);
        // The spec group's first listed value is not the one the goods is sold in.
        server().addSpec(hat, "颜色", "黑色", "白色", "黑色");
        for (Class<? extends Activity> type : Arrays.asList(ShopDetailActivity.class, ShopDetailActivityCopy.class)) {
            // Only create() runs, so the taps below happen while the detail request is still
            // unanswered.
            Activity a = Robolectric.buildActivity(type, intent(type).putExtra("pid", hat)).create().get();
            // The test passes if these taps throw nothing before the reply arrives.
            for (int id : new int[]{R.id.tv_go_pay, R.id.tv_add_cart, R.id.ll_service}) a.findViewById(id).performClick();
            await(() -> text(a.getWindow().getDecorView(), R.id.tv_name).equals("只售黑色的帽子"));
            assertEquals("颜色:黑色", text(a.getWindow().getDecorView(), R.id.tv_fl));
        }
    }

    /** The label of a spec value in the popup's row for one spec group. */
    private static View label(RecyclerView specs, int group, int value) {
        // The lab view group holds one label per spec value, in order, so value is a child index.
        return ((ViewGroup) row(specs, group).findViewById(R.id.lab)).getChildAt(value);
    }
}
