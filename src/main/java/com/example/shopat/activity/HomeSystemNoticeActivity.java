/*
 * Lists system notices page by page in a RecyclerView inside a SmartRefreshLayout, and opens a
 * detail screen when a notice is tapped. getData sends the current pageNumber with a fixed page
 * size of 20 through HttpUtil, and the response returns to flush under the "GetSystemNotice" flag.
 * Pull-to-refresh and load-more share the pageNumber and isClear fields: refresh restarts at page
 * 1 and replaces the list, while load-more moves to the next page and appends.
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
import com.example.shopat.adapter.MyNoticeListAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.HomeSystemNoticeRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HomeSystemNoticeActivity extends BaseActivity {
    private MyNoticeListAdapter adapter;
    private ArrayList<HomeSystemNoticeRoot.DataBean.ListBean> data;
    private int pageNumber = 1;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    /**
     * True means the next response replaces the list; onLoadMore sets it to false for one
     * response, and flush sets it back to true afterwards.
     */
    private boolean isClear = true;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        // init must run first because it looks up rl and srl, which the adapter binding and the
        // refresh listener below depend on.
        init();
        data = new ArrayList<>();
        adapter = new MyNoticeListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipUtils.toNoticeDetailActivity(HomeSystemNoticeActivity.this, data.get(position).getTitle(), data.get(position).getCreateAt(), data.get(position).getContent());
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 shown (40 items), another load-more requests page 3
                // and appends up to 20 more.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isClear is already true at this point, so the page-1 response replaces all the
                // pages that were shown.
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetSystemNotice, json, this, "GetSystemNotice", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("系统公告");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a response reports hasNextPage.
        srl.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
    }

    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);
        switch (flag) {
            case "GetSystemNotice":
                // Both finish calls run whichever gesture started the request, so any spinner that
                // is showing stops.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                HomeSystemNoticeRoot roots = JSON.parseObject(result, HomeSystemNoticeRoot.class);
                // When the server reports no next page, load-more is switched off, so pageNumber
                // stops advancing.
                srl.setEnableLoadMore(roots.getData().isHasNextPage());
                if (isClear) {
                    data.clear();
                }
                data.addAll(roots.getData().getList());
                // The empty label is judged on the merged list, so an empty appended page keeps it
                // hidden when earlier items exist.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
