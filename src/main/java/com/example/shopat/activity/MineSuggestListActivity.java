/*
 * Shows the user's past feedback as a paged list in a RecyclerView inside a SmartRefreshLayout.
 * Pull-to-refresh resets pageNumber to 1 and load-more increments it; both then call getData,
 * which requests 20 items per page. flush merges each reply: page 1 replaces the list, later pages
 * append, and load-more is enabled only while the server reports another page. The empty-state
 * text shows when the merged list is empty. The adapter wraps the same ArrayList that flush fills,
 * so notifyDataSetChanged is enough to redraw.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.adapter.MySuggestAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.SuggestListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的--意见反馈---提交记录
 */
public class MineSuggestListActivity extends BaseActivity {

    private RecyclerView rl;//rl
    private SmartRefreshLayout srl;//srl
    private TextView tvEmpty;//tv_empty

    /**
     * Page index starting at 1; each reply is treated as belonging to the current value.
     */
    private int pageNumber =1;
    private MySuggestAdapter adapter;
    private ArrayList<SuggestListRoot.DataBean.ListBean> data;
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_list);
        // init must run first, because it finds rl and srl, which the adapter binding and listener
        // registration below use.
        init();
        data = new ArrayList<>();
        adapter = new MySuggestAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData();
            }
        });
        // The first load asks for page 1, with load-more still disabled from init.
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", String.valueOf(20));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineSuggestList ,json,this,"GetMineSuggestList",true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("意见反馈");

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);

        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a reply says a next page exists.
        srl.setEnableLoadMore(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "GetMineSuggestList":
                // Both indicators are closed, whichever gesture started the request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                SuggestListRoot root = JSON.parseObject(json, SuggestListRoot.class);
                // Example: page 1 with hasNextPage true enables pull-up. Pulling up sends page 2,
                // and when that reply says false the footer is disabled again.
                srl.setEnableLoadMore(root.getData().isHasNextPage());

                // A refresh drops the old rows only when its reply arrives, so the list stays on
                // screen in the meantime.
                if(pageNumber == 1){
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // Visibility follows the merged list, not the page, so an empty later page leaves
                // earlier rows shown.
                tvEmpty.setVisibility(data.size()>0 ? View.GONE : View.VISIBLE);

                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Back finishes this screen directly.
     */
    @Override
    public void goBack(View view) {
        finish();
    }
}
