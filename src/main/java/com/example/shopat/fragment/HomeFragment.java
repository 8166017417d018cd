/*
 * Builds the home screen. It shows a banner carousel, a scrolling notice ticker, a two-column
 * paged grid of recommended goods and a fixed two-item about grid, plus search, shortcut and
 * message entry points. onCreateView inflates the view once and wires it through init, then sends
 * requests whose JSON answers come back through flush, keyed by the flag string each request
 * passes to HttpUtil.loadOk. flush parses each answer with fastjson and writes it into the lists
 * that init bound to adapters, so those list objects must stay the same instances. pageNumber is
 * shared by the refresh, load-more and recommend paths, and it decides whether a response replaces
 * the grid or extends it.
 */
package com.example.shopat.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.activity.LoginActivity;
import com.example.shopat.adapter.MyHomeAboutAdapter;
import com.example.shopat.adapter.MyHomeRecommendAdapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.root.BannerRoot;
import com.example.shopat.root.HomeNoticeRoot;
import com.example.shopat.root.HomeRecommendListRoot;
import com.example.shopat.root.LoopBean;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.callback.Callback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhengsr.viewpagerlib.anim.MzTransformer;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.TransIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * Root view, kept across view recreation so later onCreateView calls reuse it instead of
     * inflating and wiring it again.
     */
    private View v;
    /**
     * Latest recommend page response; flush reads its hasNextPage flag to decide whether load-more
     * stays enabled.
     */
    private HomeRecommendListRoot recommendListRoot;
    private Banner banner;
    /**
     * Latest banner response. Click listeners and page binders index into its data list by
     * position, so they always read the most recent response.
     */
    private BannerRoot bannerRoot;

    /**
     * Notice titles for the marquee, refilled in place on each notice response.
     */
    private List<String> info;
    /**
     * Backing list shared with recommendAdapter. Item clicks index into it directly, so it must
     * stay in step with what the adapter shows.
     */
    private List<HomeRecommendListRoot.DataBean.ListBean> recommendList;
    private MyHomeRecommendAdapter recommendAdapter;
    private RecyclerView rlRecommend, rlAbout;
    private List<Map<String, String>> aboutList;
    private MyHomeAboutAdapter aboutAdapter;
    private SmartRefreshLayout srl;
    /**
     * 1-based page requested by getRecommend. A refresh resets it to 1 and each load-more adds
     * one.
     */
    private int pageNumber = 1;
    private ImageView ivMsg;
    private MarqueeView marqueeView;
    private EditText etSearch;
    private LinearLayout llGoodTeam, llGoodSpike, llTeamIntro, llSystem, llAboutMore;
    private Toolbar toolbar;
    private NestedScrollView nestedScrollView;
    private LinearLayout llTop;
    private FrameLayout flBanner;
    private ImageView ivBannerBg;
    private BannerViewPager mBannerCountViewPager;
    private TransIndicator zoomIndicator;
    private TextView tvMsgNum;

    /**
     * Returns a fresh fragment with no arguments set.
     */
    public static HomeFragment newInstance(int position) {
        return new HomeFragment();
    }

    /**
     * Builds the layout only the first time, because v survives view destruction. It then requests
     * banners on every call, so banners reload each time the view is recreated, while notices and
     * recommendations load only once here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_home, null);
            init(v);
            // llTop gets top padding equal to the status bar height so its content sits below the
            // status bar.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
            llTop.setLayoutParams(lp);
            Log.e("getStatusBarHeight", "lp3--------------" + (int) getStatusBarHeight());
            FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Picks a fixed pixel height for the banner pager from the status bar height bucket.
            // For example, a 60 px status bar falls in the 55–64 range and gets 650, and anything
            // above 110 also gets 650.
            if ((int) getStatusBarHeight() <= 54) {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 680);
                mBannerCountViewPager.setLayoutParams(lp2);
            } else if ((int) getStatusBarHeight() > 54 && (int) getStatusBarHeight() <= 64) {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 650);
                mBannerCountViewPager.setLayoutParams(lp2);
            } else if ((int) getStatusBarHeight() > 64 && (int) getStatusBarHeight() <= 84) {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 700);
                mBannerCountViewPager.setLayoutParams(lp2);
            } else if ((int) getStatusBarHeight() > 84 && (int) getStatusBarHeight() <= 110) {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 670);
                mBannerCountViewPager.setLayoutParams(lp2);
            } else {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 650);
                mBannerCountViewPager.setLayoutParams(lp2);
            }
            nestedScrollView.setLayoutParams(lp3);
            // Notices and recommendations load only on first inflation here; later reloads come
            // from pull-to-refresh.
            getNotice();
            getRecommend();
        }
        getBanner();
        return v;
    }

    /**
     * Finds all views, wires every listener and builds both grids. It must run before any request
     * is sent, because flush writes into the views, lists and adapters created here.
     */
    private void init(View v) {
        srl = v.findViewById(R.id.srl);
        banner = v.findViewById(R.id.banner);
        marqueeView = v.findViewById(R.id.marqueeView);
        rlRecommend = v.findViewById(R.id.rl_recommend);
        rlAbout = v.findViewById(R.id.rl_about);
        ivMsg = v.findViewById(R.id.iv_msg);
        ivBannerBg = v.findViewById(R.id.iv_banner_bg);
        etSearch = v.findViewById(R.id.editText);
        llGoodTeam = v.findViewById(R.id.ll_good_team);
        llGoodSpike = v.findViewById(R.id.ll_good_spike);
        llTeamIntro = v.findViewById(R.id.ll_team_introduce);
        llSystem = v.findViewById(R.id.ll_system);
        toolbar = v.findViewById(R.id.toolbar);
        nestedScrollView = v.findViewById(R.id.nsv_good_root);
        llTop = v.findViewById(R.id.ll_middle_top);
        llAboutMore = v.findViewById(R.id.ll_about_more);
        mBannerCountViewPager = v.findViewById(R.id.loop_viewpager);
        flBanner = v.findViewById(R.id.fl_banner);
        zoomIndicator = v.findViewById(R.id.bottom_scale_layout);
        tvMsgNum = v.findViewById(R.id.tv_msg_num);

        // The top bar starts fully transparent, and the scroll listener below raises its alpha.
        llTop.setBackgroundColor(Color.argb(0, 227, 47, 92));
        llGoodTeam.setOnClickListener(this);
        llGoodSpike.setOnClickListener(this);
        llTeamIntro.setOnClickListener(this);
        llSystem.setOnClickListener(this);
        llAboutMore.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        // Pull-to-refresh reloads all three sources. pageNumber is reset first so the recommend
        // response clears the grid instead of appending to it.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getBanner();
                getNotice();
                getRecommend();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request, so for example the second load-more asks
                // for pageNum 3 and its items are appended.
                pageNumber++;
                getRecommend();
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scrollY from 1 to 9 gives argb = scrollY × 255, which is clamped to 255, and
                // 10 or more gives 255 directly. So the bar is transparent only at scrollY 0 and
                // fully opaque once the page moves.
                float alpha = scrollY >= 10 ? 1 : scrollY;
                int argb = (int) (alpha * 255);
                if (argb > 255) {
                    argb = 255;
                }
                llTop.setBackgroundColor(Color.argb(argb, 227, 47, 92));
            }
        });
        // Empty lists are created before the adapters and marquee that hold them, and responses
        // fill them later.
        info = new ArrayList<>();
        recommendList = new ArrayList<>();
        aboutList = new ArrayList<>();

        // The about grid has two fixed local entries. Their order matters because the item click
        // handler maps position 0 and 1 to different screens.
        Map<String, String> map = new HashMap<>();
        map.put("title", "爱团文化");
        map.put("title_sec", "因爱相聚，为梦而战。");
        aboutList.add(map);
        Map<String, String> map1 = new HashMap<>();
        map1.put("title", "爱团精神");
        map1.put("title_sec", "加入我，成就你。");
        aboutList.add(map1);
        // Reacts only to the keyboard's search action. It returns false, so the editor's default
        // handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString();
                    // Empty input shows a toast and stays on the page. Otherwise it hides the
                    // keyboard, opens the search results with the typed key and clears the field.
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showToast(mContext, "搜索内容不能为空");
                    } else {
                        hideInput();
                        SkipUtils.toGoodsSearchListActivity(getActivity(), key);
                        etSearch.setText("");
                    }
                }
                return false;
            }
        });
        //开始跑马灯
        marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
            }
        });
        // Opens goods detail only for entries that carry a goods id. It reads bannerRoot, which is
        // set only after a banner response has arrived.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!TextUtils.isEmpty(bannerRoot.getData().get(position).getGoodsId())) {
                    SkipUtils.toGoodDetailActivity(getActivity(), bannerRoot.getData().get(position).getGoodsId());
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Two-column grid with its own focus and nested scrolling turned off, so the outer
        // NestedScrollView scrolls the page as one piece.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 2);
        rlRecommend.setLayoutManager(gm);
        //使recyclerView失去焦点
        rlRecommend.setFocusable(false);
        rlRecommend.setNestedScrollingEnabled(false);
        // The adapter holds recommendList itself, which is why flush edits that list in place and
        // then calls notifyDataSetChanged.
        recommendAdapter = new MyHomeRecommendAdapter(getActivity(), recommendList);
        recommendAdapter.bindToRecyclerView(rlRecommend);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipUtils.toGoodDetailActivity(getActivity(), recommendList.get(position).getId());
            }
        });
        GridLayoutManager gm2 = new GridLayoutManager(getActivity(), 2);
        rlAbout.setLayoutManager(gm2);
        rlAbout.setFocusable(false);
        rlAbout.setNestedScrollingEnabled(false);
        aboutAdapter = new MyHomeAboutAdapter(getActivity(), aboutList);
        aboutAdapter.bindToRecyclerView(rlAbout);
        aboutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 opens the text about screen and position 1 the video one, matching
                // the two entries added above.
                switch (position) {
                    case 0:
                        SkipUtils.toAboutTxtActivity(getActivity());
                        break;
                    case 1:
                        SkipUtils.toAboutVideoActivity(getActivity());
                        break;
                }
            }
        });
    }
    /**
     * Sends the stored user id and token. A banner response with code 6667 is handled in flush by
     * logging the user out.
     */
    private void getBanner() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("token", SharedPreferencesUtils.getUserToken(mContext));
        // The map becomes a JSON body. The last argument is passed the same way by every request
        // in this class, and "GetBanner" is the flag that flush switches on.
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetHomeBanner, json, this, "GetBanner", false);
    }

    //获取首页公告
    private void getNotice() {
        // Sends an empty JSON object as the body.
        HashMap<String, String> map = new HashMap<>();
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetHomeNotice, json, this, "GetHomeNotice", false);
    }

    //获取关于我们
    private void getAbout() {
        HashMap<String, String> map = new HashMap<>();
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetHomeAbout, json, this, "GetHomeAbout", false);
    }

    //获取商品推荐
    private void getRecommend() {
        // Requests 10 items of page pageNumber for the stored user. The answer lands in flush
        // under "GetHomeRecommend".
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetHomeRecommend, json, this, "GetHomeRecommend", false);
    }

    /**
     * Routes clicks from the shortcut views and the message icon registered in init.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_good_team:
                SkipUtils.toHomeSaleActivity(getActivity());
                break;
            case R.id.ll_good_spike:
                SkipUtils.toOfficialActivity(getActivity());
                break;
            case R.id.iv_msg:
                Log.e("ChatClient", "ChatClient----------------" + ChatClient.getInstance().isLoggedInBefore());
                // If ChatClient already has a logged-in session, the user goes straight to chat. A
                // stored EM name opens the queue screen for that name, and otherwise the plain
                // chat screen opens.
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    if (!TextUtils.isEmpty(SharedPreferencesUtils.getEmName(mContext))) {
                        SkipUtils.toChatQueueActivity(getActivity(), SharedPreferencesUtils.getEmName(mContext));
                    } else {
                        SkipUtils.toChatActivity(getActivity());
                    }
                } else {
                    // Logs in with the stored user id as both username and password, then makes
                    // the same queue-or-chat choice on success. onError and onProgress do nothing,
                    // so a failed login leaves the user on this page.
                    ChatClient.getInstance().login(SharedPreferencesUtils.getUserId(mContext), SharedPreferencesUtils.getUserId(mContext), new Callback() {
                        @Override
                        public void onSuccess() {
                            if (!TextUtils.isEmpty(SharedPreferencesUtils.getEmName(mContext))) {
                                SkipUtils.toChatQueueActivity(getActivity(), SharedPreferencesUtils.getEmName(mContext));
                            } else {
                                SkipUtils.toChatActivity(getActivity());
                            }
                        }

                        @Override
                        public void onError(int code, String error) {

                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                }
                break;
            case R.id.ll_team_introduce:
                SkipUtils.toTeamIntroActivity(getActivity());
                break;
            case R.id.ll_system:
                SkipUtils.toSystemNoticeActivity(getActivity());
                break;
        }
    }

    /**
     * Handles every response from HttpUtil.loadOk. The flag picks the branch, and super.flush runs
     * first for each one.
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetBanner":
                bannerRoot = JSON.parseObject(json, BannerRoot.class);
                // Code 6667 clears the stored user id and token, removes the push alias, logs
                // ChatClient out, shows a toast, opens LoginActivity in a new task and finishes
                // this screen.
                if (bannerRoot.getCode() == 6667) {
                    JPushInterface.deleteAlias(mContext, 2);
                    ChatClient.getInstance().logout(true, null);
                    SharedPreferencesUtils.saveUserId(mContext, "");
                    SharedPreferencesUtils.saveUserToken(mContext, "");
                    ToastUtils.showToast(getActivity(), "你的账号在另一台设备登录，可能密码已泄露");
                    Intent in = new Intent(mContext, LoginActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    finish();
                } else {
                    // The background image uses the first entry's link URL and is skipped when the
                    // list is empty.
                    if (!bannerRoot.getData().isEmpty()) {
                        ImgUtils.loaderSquare(mContext, bannerRoot.getData().get(0).getLinkUrl(), ivBannerBg);
                    }
                    // The indicator is cleared before rebuilding so dots from a previous response
                    // do not pile up on refresh.
                    zoomIndicator.removeAllViews();
                    List<LoopBean> loopBeens = new ArrayList<>();
                    // Each LoopBean keeps its index in the response, so the page binder and its
                    // click handler can find the matching banner entry.
                    for (int i = 0; i < bannerRoot.getData().size(); i++) {
                        LoopBean bean = new LoopBean();
                        bean.url = bannerRoot.getData().get(i).getImgUrl();
                        bean.linkurl = bannerRoot.getData().get(i).getLinkUrl();
                        bean.text = "";
                        bean.goodId = bannerRoot.getData().get(i).getGoodsId();
                        bean.position = i;
                        loopBeens.add(bean);
                    }
                    PageBean bean = new PageBean.Builder<LoopBean>().setDataObjects(loopBeens)
                            .setIndicator(zoomIndicator)
                            .builder();

                    // Uses MzTransformer for the animation between pages.
                    mBannerCountViewPager
                            .setPageTransformer(false, new MzTransformer());
                    // The page binder is called for each page view. It loads the image URL into
                    // the main icon and the link URL into the page background, both looked up
                    // through bannerRoot by the bean's position.
                    mBannerCountViewPager.setPageListener(bean, R.layout.loop_layout, new PageHelperListener() {
                        @Override
                        public void getItemView(View view, Object data) {
                            LoopBean loopBean = (LoopBean) data;
                            ImageView imageView = view.findViewById(R.id.loop_icon);
                            ImageView ivBg = view.findViewById(R.id.iv_banner_bg);
                            ImgUtils.loaderSquare(mContext, bannerRoot.getData().get(loopBean.position).getImgUrl(), imageView);
                            ImgUtils.loaderSquare(mContext, bannerRoot.getData().get(loopBean.position).getLinkUrl(), ivBg);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The goods id was copied into the bean, so a click opens the
                                    // goods it was built with even if bannerRoot changes later.
                                    if (!TextUtils.isEmpty(loopBean.goodId)) {
                                        SkipUtils.toGoodDetailActivity(getActivity(), loopBean.goodId);
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            case "GetHomeNotice":
                HomeNoticeRoot nRoot = JSON.parseObject(json, HomeNoticeRoot.class);
                // Titles are replaced, not appended, so refreshes do not repeat notices, and the
                // marquee restarts with the new list.
                info.clear();
                for (int i = 0; i < nRoot.getData().size(); i++) {
                    info.add(nRoot.getData().get(i).getTitle());
                }
                marqueeView.startWithList(info);
                break;
            case "GetHomeRecommend":
                recommendListRoot = JSON.parseObject(json, HomeRecommendListRoot.class);
                // Both finish calls run for every recommend response, so whichever gesture started
                // the request is closed.
                srl.finishLoadMore(true);
                srl.finishRefresh(true);
                // Load-more stays available only while the server reports another page.
                srl.setEnableLoadMore(recommendListRoot.getData().isHasNextPage());
                // Page 1 replaces the grid's contents, and any later page appends after the items
                // already shown.
                if (pageNumber == 1) {
                    recommendList.clear();
                }
                recommendList.addAll(recommendListRoot.getData().getList());
                recommendAdapter.notifyDataSetChanged();
                break;
            case "GetHomeAbout":
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Passes the pause on to the banner pager.
     */
    @Override
    public void onPause() {
        super.onPause();
        mBannerCountViewPager.onPause();
    }

    /**
     * Refreshes the unread badge each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("ChatClient", "unreadMessagesCount---------------------" + ChatClient.getInstance().isLoggedInBefore());
        // The badge is updated only when ChatClient has a logged-in session; otherwise it keeps
        // its last visibility.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            // Reads the unread count of one fixed conversation id and shows the badge only when
            // the count is above zero.
            Conversation conversation = ChatClient.getInstance().chatManager().getConversation("kefuchannelimid_XXXXXX");
            int count = conversation.unreadMessagesCount();
            Log.e("ChatClient", "unreadMessagesCount---------------------" + count);
            tvMsgNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
