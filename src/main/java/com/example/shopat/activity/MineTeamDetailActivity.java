/*
 * Lists the team members of the user whose id arrives in the "id" intent extra, ten per page, with
 * both pull-to-refresh and load-more. onCreate runs init to find the views, builds the adapter
 * over a shared list, registers the combined refresh and load-more listener, then requests the
 * first page. Each listener sets pageNumber and calls getData. flush handles the "GetMineTeam"
 * reply by ending both indicators, updating the count and load-more state, and clearing or
 * appending rows.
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
import com.example.shopat.adapter.MyMineTeamAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.MineTeamRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MineTeamDetailActivity extends BaseActivity {

    private MyMineTeamAdapter adapter;
    private TextView tvRight, tvTotalNum, tvEmpty;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private int pageNumber = 1;
    private ArrayList<MineTeamRoot.DataBean.ListBean> data;

    private boolean isClear = true;

    /**
     * Id of the user whose team is listed; it is sent as userId in place of the stored id of the
     * signed-in user.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_team_detail);

        init();
        // Created after init because the RecyclerView reference it binds to is only set there.
        data = new ArrayList<>();
        adapter = new MyMineTeamAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 is what makes flush clear the old rows before adding the
                // fresh first page.
                pageNumber = 1;
                getData();
                
            }
        });
        // Loads the first page as soon as the screen opens, with pageNumber still at its initial
        // 1.
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("详情");
        id = getIntent().getStringExtra("id");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRight = findViewById(R.id.tv_right_text);
        tvTotalNum = findViewById(R.id.tv_total_num);

        tvRight.setOnClickListener(this);
        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", id);
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        String json = new JSONObject(map).toString();
        // The "GetMineTeam" tag is what flush matches to handle the response.
        HttpUtil.loadOk(this, Constant.Url_GetMineTeam, json, this, "GetMineTeam", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);

        switch (flag) {
            case "GetMineTeam":
                // Both indicators are ended on every reply, since refresh and load-more use the
                // same request and flag and the reply does not say which one started it.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineTeamRoot root = JSON.parseObject(json, MineTeamRoot.class);
                tvTotalNum.setText("总人数："+root.getData().getTotal());
                // Load-more is enabled only while the server reports a next page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // For example, a refresh followed by two load-mores clears on page 1 and then
                // appends pages 2 and 3.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // Empty text is shown only when no rows have accumulated across all loaded pages.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
