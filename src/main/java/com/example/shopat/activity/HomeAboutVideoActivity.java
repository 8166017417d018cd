/*
 * Shows a paged list of videos, 20 per request, with the same refresh, load-more and isClear
 * handling as the text list, and stops playback once it can no longer be seen. Rows hold a player
 * view. When a row whose player holds the URL that is playing scrolls out of the list, all videos
 * are released unless the current player is full screen. A back press goes to the player first,
 * and pausing the activity releases every video.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyAboutVideoAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.AboutVideoListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HomeAboutVideoActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private ArrayList<AboutVideoListRoot.DataBean.ListBean> data;
    private int pageNumber=1;
    /**
     * Whether the next reply replaces the list; only load-more clears it, and flush() sets it back
     * to true after each reply.
     */
    private boolean isClear=true;
    private TextView tvEmpty;
    private MyAboutVideoAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        // init() must run before bindToRecyclerView, because it finds rl and sets its layout
        // manager.
        init();
        data = new ArrayList<>();
        adapter = new MyAboutVideoAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: the second page arrives with isClear false and is appended after the
                // first 20 videos.
                isClear=false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isClear is already true here, so the page-1 reply replaces the list.
                pageNumber=1;
                getData();
            }
        });

        getData();
    }


    //获取视频列表
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Same paging body as the text list: "pageNumber" plus a page size of 20.
        map.put("pageNumber",String.valueOf(pageNumber));
        map.put("pageSize","20");
        String params = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetHomeAboutVideo, params, this, "GetHomeAboutVideo", true);
    }
    //初始化组件
    private void init() {
        setBtnBackEnable();
        setTitleTxt("视频列表");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a reply reports a next page.
        srl.setEnableLoadMore(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        // Watches rows leaving the screen so that a video does not keep playing after its row has
        // scrolled away.
        rl.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a player view give null and are ignored.
                Jzvd jzvd = view.findViewById(R.id.jzvd);
                // Comparing with the media manager's current URL limits the release to the row
                // that is actually playing, so other rows can scroll away without stopping
                // playback.
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd jzvdPlayer = JzvdMgr.getCurrentJzvd();
                    // full-screen mode keeps playing
                    if (jzvdPlayer != null && jzvdPlayer.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    public void flush(String json, String key) {
        super.flush(json, key);
        switch (key){
            case "GetHomeAboutVideo":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                AboutVideoListRoot root= JSON.parseObject(json,AboutVideoListRoot.class);
                // Load-more is enabled only while the server reports another page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (isClear){
                    data.clear();
                }
                data.addAll(root.getData().getList());
                tvEmpty.setVisibility(data.size()>0? View.GONE:View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Restoring true means the next refresh replaces the list even if the last request
                // was a load-more.
                isClear=true;
                break;

        }
    }
    //返回上一级
    @Override
    public void goBack(View v) {
        finish();

    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player consumed the press, such as by leaving
        // full screen; the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all videos so playback does not continue while the activity is paused or
        // closing.
        Jzvd.releaseAllVideos();
    }

}
