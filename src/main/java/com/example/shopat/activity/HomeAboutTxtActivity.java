/*
 * Lists "about us" text entries in pages of 20, with pull-to-refresh and load-more, and opens a
 * detail screen on tap. onCreate wires the views, the adapter and the refresh listener, then
 * getData() posts the page request. flush() fills the shared data list from the reply under the
 * key "GetHomeAboutTxt". The isClear flag tells flush() whether to replace or append, and flush()
 * sets it back to true after every reply.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyAboutTxtAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.AboutTxtListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HomeAboutTxtActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private int pageNumber=1;
    private TextView tvEmpty;
    private ArrayList<AboutTxtListRoot.DataBean.ListBean> data;
    private MyAboutTxtAdapter adapter;
    /**
     * Whether the next reply replaces the list. Only load-more sets it to false, and flush()
     * restores true, so a refresh after a load-more still clears.
     */
    private boolean isClear=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        // init() has to run before the adapter is bound, because it finds rl and gives it its
        // layout manager.
        init();
        data = new ArrayList<>();
        adapter = new MyAboutTxtAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped entry's title, creation time and content straight to the
                // detail screen.
                SkipUtils.toNoticeDetailActivity(HomeAboutTxtActivity.this,data.get(position).getTitle(),data.get(position).getCreateAt(),data.get(position).getContent());
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after the first page, load-more sets isClear to false and pageNumber to
                // 2, so the next 20 items are appended to the first 20.
                isClear=false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh leaves isClear at true, so the first-page reply replaces whatever was
                // loaded.
                pageNumber=1;
                getData();
            }
        });

        getData();
    }


    //获取关于我们列表
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // The page goes under the key "pageNumber", with a fixed page size of 20.
        map.put("pageNumber",String.valueOf(pageNumber));
        map.put("pageSize","20");
        String params = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetHomeAboutTxt, params, this, "GetHomeAboutTxt", true);
    }
    //初始化组件
    private void init() {
        setBtnBackEnable();
        setTitleTxt("关于我们");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until the first reply reports a next page.
        srl.setEnableLoadMore(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void flush(String json, String key) {
        super.flush(json, key);
        switch (key){
            case "GetHomeAboutTxt":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                AboutTxtListRoot root=JSON.parseObject(json,AboutTxtListRoot.class);
                // Load-more is re-enabled only while the server reports another page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (isClear){
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty text shows only when no entries have been loaded.
                tvEmpty.setVisibility(data.size()>0? View.GONE:View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear=true;
                break;

        }
    }
    //返回上一级
    @Override
    public void goBack(View v) {
        finish();

    }

}
