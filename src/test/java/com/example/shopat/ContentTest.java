/*
 * Drives the app's content screens under Robolectric against the content that server() serves.
 * Lists of notices, about texts, team members and FAQ entries each open NoticeDetailActivity,
 * which fills a title, a time and a WebView body. Other tests cover about videos, marketing
 * materials with copy, save and share actions, an image viewer whose long press saves one image,
 * and a PDF viewer. Static helpers wait for a list's row count, read text views, run the main
 * looper's clock, and prepare downloads by granting storage permissions and binding
 * FileDownloader's service. Tests that change server content do it in place and restore the seed
 * in a finally block.
 */
package com.example.shopat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSONObject;
import com.example.shopat.activity.HomeAboutTxtActivity;
import com.example.shopat.activity.HomeAboutVideoActivity;
import com.example.shopat.activity.HomeOfficialActivity;
import com.example.shopat.activity.HomeSystemNoticeActivity;
import com.example.shopat.activity.HomeTeamIntroActivity;
import com.example.shopat.activity.MineQuestionActivity;
import com.example.shopat.activity.MyLookImgActivity;
import com.example.shopat.activity.NoticeDetailActivity;
import com.example.shopat.activity.PDFActivity;
import com.example.shopat.activity.ReceiveNoticeDetailActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Content screens: notices (J33), about texts and videos (J34, J35), team intro (J36), materials (J37), FAQ (J38), PDF (J41), saving one image (J42). */
public class ContentTest extends AppTest {

    /**
     * Waits in await until the adapter of the rl list reports exactly rows items, so callers can
     * index rows without racing the network load; any other count keeps the wait going.
     */
    private static RecyclerView list(Activity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.rl);
        await(() -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** Lets the pull-to-refresh animation run its course. */
    private static void settle() {
        // idleFor moves the paused main looper's clock ahead three seconds and runs every task
        // that comes due in that time, so the next list check sees the finished state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * The cast is unchecked, so id must name a TextView, or a subclass of one, in a's content.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the list's rows, taps one and opens the detail it starts. */
    private static NoticeDetailActivity openRow(Activity screen, int rows, int row) throws Exception {
        // The click starts an activity, and follow(screen) returns the activity that was started;
        // the cast fails the test if the row opened anything other than NoticeDetailActivity.
        HomeTest.row(list(screen, rows), row).performClick();
        return (NoticeDetailActivity) follow(screen);
    }

    /**
     * Storage permissions granted, and the system binds FileDownloader's service (Robolectric starts no service by itself).
     * FileDownloader keeps that connection in static state, so one test only downloads.
     */
    private static void canDownload() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted on the application's shadow, so the storage checks made
        // before a save pass.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // buildService creates the separate-process service inside the test process, and its
        // onBind binder is registered for that ComponentName, so bindService connects straight to
        // it.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
    }

    /** Waits for the toast while the clock runs (FileDownloader batches its callbacks on a timer). */
    private static void awaitDownloadToast(String text) {
        // Each check moves the clock ahead 50 ms so that timed callbacks fire. Only the latest
        // toast is compared, so an older toast with the same text would also match; callers reset
        // ShadowToast before a repeated save for that reason.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    private static String[] savedImages() {
        // list returns null while the shopat folder doesn't exist yet; that case maps to an empty
        // array, so counting starts from zero before the first save.
        String[] names = new File(Environment.getExternalStorageDirectory(), "shopat").list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void systemNoticeOpensItsDetail() throws Exception {
        HomeSystemNoticeActivity notices = open(HomeSystemNoticeActivity.class);
        RecyclerView rv = list(notices, 3);
        // The seeded list has three rows. The first title is checked in the list and again on the
        // detail screen it opens.
        assertEquals("系统升级公告", ((TextView) HomeTest.row(rv, 0).findViewById(R.id.tv_title)).getText().toString());
        NoticeDetailActivity detail = openRow(notices, 3, 0);
        assertEquals("系统升级公告", text(detail, R.id.tv_t));
        assertEquals("2024-06-01 09:00:00", text(detail, R.id.tv_time));
        // getLastLoadDataWithBaseURL reads the HTML handed to the WebView, so the body is passed
        // as markup, tags included.
        assertEquals("<p>本周日凌晨系统升级，期间暂停下单。</p>", shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void pushedNoticeIsFetchedById() {
        // The detail is fetched by its noticeSysId extra. The title shows up only after that
        // request completes, which is why it is awaited.
        ReceiveNoticeDetailActivity detail = open(ReceiveNoticeDetailActivity.class, new Intent().putExtra("noticeSysId", "422"));
        await(() -> text(detail, R.id.tv_t).equals("收单规则说明"));
        assertEquals("2024-05-20 09:00:00", text(detail, R.id.tv_time));
        assertEquals("<p>下级订单需由上级收单后逐级交单审核。</p>", shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);

        // An id the server doesn't know produces a toast instead of a filled page.
        open(ReceiveNoticeDetailActivity.class, new Intent().putExtra("noticeSysId", "9999"));
        awaitToast("公告不存在");
    }

    @Test
    public void aboutTeamAndFaqListsOpenTheirArticle() throws Exception {
        // openRow(screen, 2, 1) waits for two rows and taps the second one. The three list screens
        // here share one detail activity, each filling it from its own row.
        NoticeDetailActivity about = openRow(open(HomeAboutTxtActivity.class), 2, 1);
        assertEquals("品牌故事", text(about, R.id.tv_t));
        assertEquals("<p>从一家小店开始。</p>", shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
        assertEquals("李核心", text(openRow(open(HomeTeamIntroActivity.class), 2, 1), R.id.tv_t));
        NoticeDetailActivity faq = openRow(open(MineQuestionActivity.class), 3, 2);
        assertEquals("佣金何时可以提现？", text(faq, R.id.tv_t));
        assertEquals("2024-01-01 09:00:00", text(faq, R.id.tv_time));
    }

    @Test
    public void aboutVideosPlayInTheList() {
        RecyclerView rv = list(open(HomeAboutVideoActivity.class), 2);
        View row = HomeTest.row(rv, 0);
        assertEquals("爱团精神", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        JzvdStd player = row.findViewById(R.id.jzvd);
        // The player inside the row holds the server's file URL as its current source; no detail
        // screen is involved.
        assertEquals(server().fileUrl("intro.mp4"), String.valueOf(player.jzDataSource.getCurrentUrl()));
    }

    @Test
    public void listShowsEmptyThenPagesUntilNoNextPage() {
        // cms hands back the list the server answers from, so clearing it makes the next response
        // empty. seed keeps a copy for the refill and for the finally block.
        List<JSONObject> faq = server().cms("faq");
        List<JSONObject> seed = new ArrayList<>(faq);
        try {
            faq.clear();
            MineQuestionActivity screen = open(MineQuestionActivity.class);
            View empty = screen.findViewById(R.id.tv_empty);
            await(() -> empty.getVisibility() == View.VISIBLE);
            // With no entries, the empty view shows and the adapter holds zero rows.
            assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rl)).getAdapter().getItemCount());

            faq.addAll(seed);
            // The three seed entries plus these 22 make 25. The first page shows 20 of them, and
            // load-more adds the remaining 5.
            for (int i = 0; i < 22; i++) {
                JSONObject q = new JSONObject();
                q.put("title", "问题" + i);
                q.put("createAt", "2024-02-01 09:00:00");
                q.put("content", "<p>答" + i + "</p>");
                faq.add(q);
            }
            SmartRefreshLayout srl = screen.findViewById(R.id.srl);
            // autoRefresh returns true when a refresh actually starts; settle then lets the
            // request and its animation finish.
            assertTrue(srl.autoRefresh());
            settle();
            list(screen, 20);
            assertEquals(View.GONE, empty.getVisibility());
            // After the first page of 25, more entries remain, so load-more is still enabled and
            // starts.
            assertTrue("hasNextPage: load-more on", srl.autoLoadMore());
            settle();
            list(screen, 25);
            // This settle lets the second page's load-more finish before the next attempt; after
            // 25 of 25, load-more reports that it didn't start.
            settle();
            assertFalse("last page: load-more off", srl.autoLoadMore());
            // A refresh starts again from the first page and replaces the list.
            assertTrue(srl.autoRefresh());
            settle();
            list(screen, 20);
        } finally {
            // The seed is restored even when an assertion fails, so later tests see the original
            // FAQ entries.
            faq.clear();
            faq.addAll(seed);
        }
    }

    @Test
    public void materialsCopyAndLookAtImages() throws Exception {
        HomeOfficialActivity official = open(HomeOfficialActivity.class);
        RecyclerView rv = list(official, 3);
        // Copy puts the row's content text on the clipboard and shows a toast; the clip's first
        // item must match that text exactly.
        HomeTest.row(rv, 0).findViewById(R.id.tv_copy).performClick();
        assertEquals("内容已复制，粘贴即可使用", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) official.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("保湿面霜新品推荐，水润一整天！", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The grid is held from before the rebind and used below for the image tap.
        RecyclerView images = HomeTest.row(rv, 0).findViewById(R.id.rl_img);
        // Bound again, a row keeps one spacing decoration on its image grid.
        rv.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up again after the looper ran the rebind. A count above 1 would mean
        // that each bind adds one more spacing decoration.
        assertEquals(1, ((RecyclerView) HomeTest.row(rv, 0).findViewById(R.id.rl_img)).getItemDecorationCount());
        // Tapping the second of the row's three images opens the viewer at that image, so its
        // counter reads 2/3, the position plus one over the total.
        HomeTest.row(images, 1).findViewById(R.id.iv_evaluate).performClick();
        MyLookImgActivity look = (MyLookImgActivity) follow(official);
        assertEquals("2/3", text(look, R.id.tv_img_count));
    }

    @Test
    public void materialsSaveAndShareImagesAndPopupSavesOne() throws Exception {
        // This is the only test here that downloads, so the service binding is set up once, first.
        canDownload();
        HomeOfficialActivity official = open(HomeOfficialActivity.class);
        RecyclerView rv = list(official, 3);
        // The third entry has no images.
        HomeTest.row(rv, 2).findViewById(R.id.tv_save).performClick();
        assertEquals("暂无图片需要保存", ShadowToast.getTextOfLatestToast());
        HomeTest.row(rv, 2).findViewById(R.id.tv_share).performClick();
        assertEquals("暂无图片需要分享", ShadowToast.getTextOfLatestToast());

        // Counts are kept relative to what the folder already holds.
        int before = savedImages().length;
        // The first row has three images, so saving it adds three files.
        HomeTest.row(rv, 0).findViewById(R.id.tv_save).performClick();
        awaitDownloadToast("图片已保存至：/shopat/文件夹下");
        assertEquals(before + 3, savedImages().length);

        // Moments takes one image only: hidden for three, shown for one.
        HomeTest.row(rv, 0).findViewById(R.id.tv_share).performClick();
        // The latest dialog is the share dialog just opened; with three images its circle option
        // stays hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_circle).getVisibility());
        // Cancelling closes this dialog before the next share opens a new one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        HomeTest.row(rv, 1).findViewById(R.id.tv_share).performClick();
        View circle = ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_circle);
        assertEquals(View.VISIBLE, circle.getVisibility());
        // Sharing to the circle saves the single image and then starts the share intent, which may
        // come only after several looper steps. peekNextStartedActivity polls without consuming
        // the intent.
        circle.performClick();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(official).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity takes the intent so its target, stream Uri and Kdescription text,
        // the row's content, can be checked.
        Intent share = shadowOf(official).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
        assertEquals("运动T恤夏季上新", share.getStringExtra("Kdescription"));
        // The one shared image was saved as well: four more files than before.
        assertEquals(before + 4, savedImages().length);

        // J42: a long press on an image in the viewer opens the "保存图片" popup, which saves that one image.
        ShadowToast.reset();
        HomeTest.row((RecyclerView) HomeTest.row(rv, 0).findViewById(R.id.rl_img), 1).findViewById(R.id.iv_evaluate).performClick();
        MyLookImgActivity look = (MyLookImgActivity) follow(official);
        ViewPager pager = look.findViewById(R.id.vp_look_img);
        // instantiateItem(pager, 1) gives the page view for the second image. performLongClick
        // returns true only when a long-click listener consumed the press.
        assertTrue(((View) pager.getAdapter().instantiateItem(pager, 1)).performLongClick());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_save).performClick();
        awaitDownloadToast("图片已保存至：/shopat/文件夹下");
        assertEquals(before + 5, savedImages().length);

        // An image that can't be fetched ends the batch: the dialog closes and says so.
        List<JSONObject> materials = server().cms("materials");
        JSONObject broken = new JSONObject();
        broken.put("content", "图片已删除");
        broken.put("images", server().fileUrl("gone.png"));
        materials.add(broken);
        try {
            // A refresh is needed for the list to pick up the fourth entry.
            assertTrue(((SmartRefreshLayout) official.findViewById(R.id.srl)).autoRefresh());
            settle();
            HomeTest.row(list(official, 4), 3).findViewById(R.id.tv_save).performClick();
            awaitDownloadToast("保存失败");
            // On failure the progress dialog is closed as well as the toast shown.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The broken entry is removed so that later tests see the seeded materials.
            materials.remove(broken);
        }

        // A failed download closes the dialog with 保存失败; a query in the url stays out of the file name.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server().fileUrl("none.png"), server().fileUrl("img.png") + "?w=2"));
        MyLookImgActivity two = open(MyLookImgActivity.class, new Intent().putStringArrayListExtra("images", urls));
        ViewPager pager2 = two.findViewById(R.id.vp_look_img);
        // Toasts line up with urls by index: the first save fails, the second succeeds.
        String[] toasts = {"保存失败", "图片已保存至：/shopat/文件夹下"};
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            assertTrue(((View) pager2.getAdapter().instantiateItem(pager2, i)).performLongClick());
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_save).performClick();
            awaitDownloadToast(toasts[i]);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Only the second save wrote a file, so the total goes up by one, and every name ends in
        // .png, query dropped.
        assertEquals(before + 6, savedImages().length);
        assertTrue(Arrays.stream(savedImages()).allMatch(n -> n.endsWith(".png")));
    }

    @Test
    public void pdfIsFetchedAsBytesAndShown() {
        // The screen reads its document URL and its title from these two extras.
        Intent in = new Intent().putExtra("url", server().fileUrl("doc.pdf")).putExtra("title", "授权协议");
        PDFActivity pdf = open(PDFActivity.class, in);
        assertEquals("授权协议", text(pdf, R.id.tv_title));
        // The view reports one page only after the document's bytes have been fetched from url.
        await(() -> text(pdf, R.id.pdfview).equals("PDF: 1 pages"));
    }
}
