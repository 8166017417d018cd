/*
 * Shows the goods of one category, given by the intent's classId, in a two-column grid fetched 10
 * at a time. Pull-to-refresh resets pageNumber to 1 and load-more increments it before calling
 * getData, and flush() uses pageNumber to decide whether to replace or append. The server's
 * hasNextPage flag turns load-more on or off after each reply. Tapping a good opens its detail
 * screen by id.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyGoodsListAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.GoodsListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GoodsListActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;
    /**
     * 1-based number of the page most recently requested; flush reads it to decide whether to
     * clear the list.
     */
    private int pageNumber = 1;
    private String classId;
    private ArrayList<GoodsListRoot.DataBean.ListBean> data;
    private MyGoodsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        // Read before init and getData because the request needs it.
        classId = getIntent().getStringExtra("classId");
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt(getIntent().getStringExtra("className"));
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setText("该分类下还没有商品");
        // Load-more stays off until a reply reports that another page exists.
        srl.setEnableLoadMore(false);
        rl.setLayoutManager(new GridLayoutManager(mContext, 2));
        data = new ArrayList<>();
        adapter = new MyGoodsListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipUtils.toGoodDetailActivity(GoodsListActivity.this, data.get(position).getId());
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so after page 1 a load-more asks for page 2.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes flush replace the list instead of appending.
                pageNumber = 1;
                getData();
            }
        });
    }

    //根据分类获取商品列表
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("classId", classId);
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        String params = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetGoodsList, params, this, "GetGoodsList", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetGoodsList":
                // Both finish calls are made because the reply may belong to either a refresh or a
                // load-more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                GoodsListRoot root = JSON.parseObject(json, GoodsListRoot.class);
                // On the last page hasNextPage is false, which turns load-more off.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page 1 replaces the list and later pages append to it; for example, page 2 adds
                // 10 goods to the first 10, giving 20.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty label shows only when no goods have been loaded at all.
                tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
