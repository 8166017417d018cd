/*
 * Shows a paged list of common questions in a RecyclerView inside a SmartRefreshLayout, and opens
 * a detail screen with the title, creation time and content when a row is tapped. getData sends
 * the current pageNumber and a fixed page size of 20 as JSON. flush parses the reply, then either
 * replaces the rows or appends to them depending on isClear, and keeps load-more enabled only
 * while the server reports a next page. Pull-to-refresh goes back to page 1, and load-more moves
 * on by one page and appends.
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
import com.example.shopat.adapter.MyQuestionListAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.MineQuestionListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Describe:常见问题列表
 */
public class MineQuestionActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;

    private MyQuestionListAdapter adapter;
    private ArrayList<MineQuestionListRoot.DataBean.ListBean> data;
    /**
     * Page numbers start at 1, and this value is the page that the next request from getData will
     * ask for.
     */
    private int pageNumber=1;
    /**
     * While true, the next reply replaces the list. Load-more sets it to false, and flush sets it
     * back to true after every reply, so only that single load-more reply appends.
     */
    private boolean isClear=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        init();

        // The adapter holds this same list object. flush therefore changes the list in place and
        // calls notifyDataSetChanged instead of assigning a new list.
        data = new ArrayList<>();
        adapter = new MyQuestionListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position indexes straight into data, which lines up with the adapter
                // rows because both share one list.
                SkipUtils.toNoticeDetailActivity(MineQuestionActivity.this,
                        data.get(position).getTitle(), data.get(position).getCreateAt(),
                        data.get(position).getContent());
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh leaves isClear alone and relies on flush having already reset it to
                // true, so page 1 replaces the old rows.
                pageNumber=1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isClear=false;
                // For example, after page 1 has loaded 20 rows, the first load-more asks for page
                // 2 and its rows are added after those 20.
                pageNumber++;
                getData();
            }
        });

        getData();
    }

    private void getData() {
        HashMap<String,String> params=new HashMap<>();
        params.put("pageNumber",String.valueOf(pageNumber));
        params.put("pageSize",String.valueOf(20));
        String json=new JSONObject(params).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineQuestion,json,this,"GetMineQuestion",true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("常见问题");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);

        srl.setEnableOverScrollDrag(true);
        // Load-more starts off and is switched on only by flush when the reply says hasNextPage,
        // so a single short page never offers paging.
        srl.setEnableLoadMore(false);

        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "GetMineQuestion":
                // Both finish calls run on every reply, because the same tag serves refresh and
                // load-more alike.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineQuestionListRoot root=JSON.parseObject(json, MineQuestionListRoot.class);
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (isClear){
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty label shows only when the merged list has no rows, for example when
                // page 1 comes back empty.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear=true;
                break;
        }
    }

    @Override
    public void goBack(View v){
        finish();
    }
}
