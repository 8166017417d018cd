/*
 * Robolectric tests for the main screen: which tab the flag extra shows, and the home page's
 * recommendations, notice marquee, banner, shortcut buttons, search box and customer-service chat.
 * shownTab identifies the visible tab by the index of a view that only that tab has. homePage
 * signs in, clears the activities the login started and waits for recommendations, so each test's
 * getNextStartedActivity checks see only its own starts. lateImageStaysOut, also used by
 * GoodsTest, binds one holder twice and checks that the first image does not land after the second
 * bind. noSlidesLeaveTheBannerEmpty empties the server's slide list and puts it back afterwards.
 */
package com.example.shopat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.activity.GoodsListSearchActivity;
import com.example.shopat.activity.HomeAboutTxtActivity;
import com.example.shopat.activity.HomeAboutVideoActivity;
import com.example.shopat.activity.HomeActivity;
import com.example.shopat.activity.HomeOfficialActivity;
import com.example.shopat.activity.HomeSaleActivity;
import com.example.shopat.activity.HomeSystemNoticeActivity;
import com.example.shopat.activity.HomeTeamIntroActivity;
import com.example.shopat.activity.ShopDetailActivity;
import com.example.shopat.adapter.MyHomeRecommendAdapter;
import com.example.shopat.root.HomeRecommendListRoot;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs (HomeActivity) and the home page (HomeFragment): jobs J06 and J07. */
public class HomeTest extends AppTest {
    /**
     * This user is also the upline of the buyer added in the cart test, which makes that buyer's
     * order one this user collects.
     */
    private static final String PHONE = "13800000001";
    /** A view only each tab has: home, category, middle, cart, mine. */
    private static final int[] TAB_VIEWS = {R.id.editText, R.id.tv_search, R.id.tab, R.id.tv_js, R.id.iv_mine_setting};

    /**
     * Returns the TAB_VIEWS index of the one visible tab, or -1 if none is visible. isShown needs
     * every ancestor to be visible, so hidden tabs never match, and a second visible tab fails the
     * assertion.
     */
    private static int shownTab(Activity home) {
        shadowOf(Looper.getMainLooper()).idle();
        int shown = -1;
        for (int i = 0; i < TAB_VIEWS.length; i++) {
            View v = home.findViewById(TAB_VIEWS[i]);
            if (v != null && v.isShown()) {
                assertEquals("only one tab shows", -1, shown);
                shown = i;
            }
        }
        return shown;
    }

    /**
     * Unlike GoodsTest.row, this forces a measure and layout at 1080×1920 when the holder is
     * missing, so the row must fall within that height.
     */
    static View row(RecyclerView rv, int i) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        if (h == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            h = rv.findViewHolderForAdapterPosition(i);
        }
        return h.itemView;
    }

    /** One holder bound to item 0 (image url late), then to item 1 (its image fails) before late loads: late's image stays out. */
    static void lateImageStaysOut(BaseQuickAdapter<?, BaseViewHolder> adapter, RecyclerView parent, String late, int image) {
        // View type 0; the same holder is bound to item 0 and then item 1, as when a recycled row
        // is reused.
        BaseViewHolder h = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(h, 0);
        adapter.bindViewHolder(h, 1);
        // A one-element array, because the anonymous target cannot assign a local variable.
        boolean[] loaded = {false};
        // A separate load of the late URL; once it is ready, the holder's earlier request for that
        // URL has had time to finish too.
        Glide.with(parent.getContext()).asBitmap().load(late).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap b, Transition<? super Bitmap> t) {
                loaded[0] = true;
            }
        });
        await(() -> loaded[0]);
        // The image view must carry no R.id.tag_glide tag after the late image is available.
        assertNull(h.getView(image).getTag(R.id.tag_glide));
    }

    /** Signed in, the screens the login opened set aside. */
    private static void signedIn() {
        // The loop after this drains the application's queue of started activities, so later
        // checks see only the starts the test causes.
        signIn(PHONE, "123456");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /**
     * Waits until the recommend list has rows, so each test starts on a filled home page.
     */
    private static HomeActivity homePage() {
        signedIn();
        HomeActivity home = open(HomeActivity.class);
        RecyclerView rv = home.findViewById(R.id.rl_recommend);
        await(() -> rv.getAdapter().getItemCount() > 0);
        return home;
    }

    @Test
    public void goodsCartIconOpensCartTabAndFlagsPickTabs() throws Exception {
        signedIn();
        server().addBuyer("13900000201", PHONE);
        // The order from the downline buyer is the one the middle tab's collect list should show.
        String order = server().placeOrder("13900000201", "1003", 1);
        ShopDetailActivity detail = open(ShopDetailActivity.class, new Intent().putExtra("pid", "101"));
        detail.findViewById(R.id.iv_cart).performClick();
        Intent toCart = shadowOf(detail).getNextStartedActivity();
        // The cart icon asks for flag 4, and the check below expects tab index 3: flags 4, 2 and 1
        // map to tabs 3, 1 and 0.
        assertEquals(4, toCart.getIntExtra("flag", 0));
        // setup() runs the activity through create, start and resume; the controller is kept so
        // newIntent can reach the same instance.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, toCart).setup();
        HomeActivity home = c.get();
        assertEquals(3, shownTab(home));
        // The cart tab's label turns red when that tab is shown.
        assertEquals(home.getResources().getColor(R.color.red), ((TextView) home.findViewById(R.id.tv_tab_cart)).getCurrentTextColor());

        // newIntent delivers the flag to the running activity, which must switch tabs without
        // being recreated.
        c.newIntent(new Intent(home, HomeActivity.class).putExtra("flag", 2));
        assertEquals(1, shownTab(home));
        c.newIntent(new Intent(home, HomeActivity.class).putExtra("flag", 1));
        assertEquals(0, shownTab(home));

        // The cart's "再去逛逛" posts homeMiddle: the main screen turns to the middle tab.
        home.findViewById(R.id.tv_tab_cart).performClick();
        // The cart's tv_shop button switches the main screen to the middle tab.
        home.findViewById(R.id.tv_shop).performClick();
        assertEquals(2, shownTab(home));
        // The middle tab's 收单 page lists the downline's order waiting for this user.
        RecyclerView collect = home.findViewById(R.id.rl_collect_list);
        await(() -> collect.getAdapter().getItemCount() == 1);
        // The row shows the buyer's nickname.
        assertEquals("买家0201", ((TextView) row(collect, 0).findViewById(R.id.tv_user_nick)).getText().toString());
        server().decide(order, false);
        home.findViewById(R.id.tv_tab_mine).performClick();
        assertEquals(4, shownTab(home));

        // No flag (the splash and the login open it so): the home tab.
        assertEquals(0, shownTab(open(HomeActivity.class)));
    }

    @Test
    public void homePageShowsBannerNoticesAndRecommendations() {
        HomeActivity home = homePage();
        RecyclerView rv = home.findViewById(R.id.rl_recommend);
        // Four recommended goods are served; row 3, the last, opens goods 104.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("保湿面霜", ((TextView) row(rv, 0).findViewById(R.id.tv_good_name)).getText().toString());
        // All four fit on one page, so the layout offers no load-more.
        assertFalse("one page only: no load-more", ((SmartRefreshLayout) home.findViewById(R.id.srl)).autoLoadMore());
        row(rv, 3).performClick();
        assertEquals("104", shadowOf(home).getNextStartedActivity().getStringExtra("pid"));

        MarqueeView marquee = home.findViewById(R.id.marqueeView);
        // The marquee holds one child view for each of the three notices.
        assertEquals(3, marquee.getChildCount());
        assertEquals("新品保湿面霜上架，欢迎选购", ((TextView) marquee.getChildAt(0)).getText().toString());

        ViewPager banner = home.findViewById(R.id.loop_viewpager);
        // The banner gets its adapter only after the slides reply.
        await(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        // instantiateItem builds a page's view directly, so its click can be tested without
        // scrolling.
        View page = (View) banner.getAdapter().instantiateItem(banner, 0);
        page.findViewById(R.id.loop_icon).performClick();
        Intent toGoods = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), toGoods.getComponent().getClassName());
        assertEquals("101", toGoods.getStringExtra("pid"));
        // The third slide has no goods id: a tap opens nothing.
        ((View) banner.getAdapter().instantiateItem(banner, 2)).findViewById(R.id.loop_icon).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Issue 31: with no slides served the banner is only empty. */
    @Test
    public void noSlidesLeaveTheBannerEmpty() {
        // kept is a copy because slides, the server's live list, is cleared here and refilled in
        // finally.
        List<JSONObject> slides = server().cms("slides"), kept = new ArrayList<>(slides);
        slides.clear();
        try {
            ViewPager banner = homePage().findViewById(R.id.loop_viewpager);
            await(() -> banner.getAdapter() != null);
            // With no slides the adapter still exists but has 0 pages.
            assertEquals(0, banner.getAdapter().getCount());
        } finally {
            slides.addAll(kept);
        }
    }

    @Test
    public void recycledRecommendRowSkipsLateImage() {
        HomeActivity home = homePage();
        // The late URL gets its own query so that Glide has no cached copy from another test.
        HomeRecommendListRoot.DataBean.ListBean late = new HomeRecommendListRoot.DataBean.ListBean(), gone = new HomeRecommendListRoot.DataBean.ListBean();
        late.setImgurl(server().fileUrl("img.png") + "?recommend");
        gone.setImgurl(server().fileUrl("none.png"));
        lateImageStaysOut(new MyHomeRecommendAdapter(home, Arrays.asList(late, gone)), home.findViewById(R.id.rl_recommend), late.getImgurl(), R.id.iv_good_img);
    }

    @Test
    public void searchBoxNeedsText() {
        HomeActivity home = homePage();
        EditText et = home.findViewById(R.id.editText);
        // IME_ACTION_SEARCH goes to the box's editor action listener, as the keyboard's search key
        // does.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        et.setText("面霜");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsListSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("面霜", search.getStringExtra("name"));
        // After a search the box is cleared.
        assertEquals("", et.getText().toString());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        HomeActivity home = homePage();
        // The view with id ll_good_spike holds this label as its first child and, paired by index
        // below, opens HomeOfficialActivity.
        assertEquals("官方素材", ((TextView) ((ViewGroup) home.findViewById(R.id.ll_good_spike)).getChildAt(0)).getText().toString());
        int[] buttons = {R.id.ll_good_team, R.id.ll_good_spike, R.id.ll_team_introduce, R.id.ll_system};
        Class<?>[] screens = {HomeSaleActivity.class, HomeOfficialActivity.class, HomeTeamIntroActivity.class, HomeSystemNoticeActivity.class};
        // Buttons and screens are paired by index; each click must start exactly the screen at
        // that index.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        RecyclerView about = home.findViewById(R.id.rl_about);
        // The first about row opens the text screen; the second opens the video screen.
        row(about, 0).performClick();
        assertEquals(HomeAboutTxtActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        row(about, 1).performClick();
        assertEquals(HomeAboutVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerServiceOpensTheChat() {
        HomeActivity home = homePage();
        home.findViewById(R.id.iv_msg).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        // The chat is started by this action string, with the home page's title extra.
        assertEquals("com.hyphenate.helpdesk.action.CHAT", chat.getAction());
        assertEquals("示例商城客服", chat.getStringExtra("titleName"));

        // From goods detail, the goods' own service queue.
        ShopDetailActivity detail = open(ShopDetailActivity.class, new Intent().putExtra("pid", "101"));
        // The service button needs the goods reply, so the test waits for the name first.
        await(() -> "保湿面霜".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        detail.findViewById(R.id.ll_service).performClick();
        chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.hyphenate.helpdesk.action.CHAT", chat.getAction());
        // From a goods detail, the chat goes to the goods' own queue and carries an IM number
        // extra.
        assertEquals("美妆客服", chat.getStringExtra("scheduleQueue"));
        assertTrue(chat.hasExtra("serviceIMNumber"));
    }
}
