/*
 * Shows the signed-in user's profile header and a paged list of their direct team members. init
 * reads the profile bean from the intent, fills the header, binds the list to the adapter and
 * registers a load-more listener that advances pageNumber and calls initData. initData posts one
 * page request tagged "GetDirectly". flush parses that reply, updates the member count and
 * load-more state, and clears or appends to the shared data list before telling the adapter.
 * Pull-to-refresh is off, so paging only moves forward from page 1.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.adapter.MyMineTeamDirectlyAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.MineRoot;
import com.example.shopat.root.MineTeamDirectlyRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MineTeamActivityCopy extends BaseActivity {

    private ImageView ivUserImg;
    private TextView tvUserNick, tvUserLevel, tvUserPhone, tvTotalNum, tvTotalMoney;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyMineTeamDirectlyAdapter adapter;
    private TextView tvNull;


    /**
     * Profile passed in under the "bean" intent extra; init dereferences it without a check, so
     * the extra has to be supplied.
     */
    private MineRoot.DataBean bean;

    private MineTeamDirectlyRoot teamRoot;
    /**
     * The same list instance is handed to the adapter, so flush changes it in place and then
     * notifies; replacing the reference would leave the adapter showing a stale list.
     */
    private ArrayList<MineTeamDirectlyRoot.DataBean.ListBean> data;
    /**
     * One-based page index sent with each request; page 1 tells flush to replace the list instead
     * of appending.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_team_copy);

        // init must run first because it creates the list, adapter and views that the reply
        // handled in flush writes into.
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的团队");
        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");

        ivUserImg = findViewById(R.id.iv_user_img);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvTotalNum = findViewById(R.id.tv_total_num);
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tvNull = findViewById(R.id.tv_empty);
        setSmartRefreshLayout(srl, "1");
        // With refresh disabled nothing resets pageNumber, so after the first load the list only
        // grows through load-more.
        srl.setEnableRefresh(false);

        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Level codes 0, 1 and 2 map to their own labels, and any other value, such as 5, falls
        // through to the last label.
        tvUserLevel.setText(bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : "未知");
        tvUserPhone.setText(bean.getPhone());
        // Team total is rounded half-up to two decimals before display, so 12.345 shows as 12.35
        // and 7 shows as 7.00.
        tvTotalMoney.setText(bean.getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        data = new ArrayList<>();
        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        adapter = new MyMineTeamDirectlyAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so it asks for the next page; after the first
                // page loads, a load-more asks for page 2.
                pageNumber++;
                initData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);

        switch (view.getId()) {

        }
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // The body holds the stored user id, the current page and a fixed page size of 10,
        // serialized to a JSON string.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        String json = new JSONObject(map).toString();
        // The "GetDirectly" tag is the value flush switches on to handle this response.
        HttpUtil.loadOk(this, Constant.Url_GetDirectly, json, this, "GetDirectly", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);

        switch (flag) {
            case "GetMineTeam":
                // This tag is accepted but nothing is done for it on this screen.
                break;

            case "GetDirectly":
                teamRoot = JSON.parseObject(json, MineTeamDirectlyRoot.class);
                tvTotalNum.setText("我的人数：" + teamRoot.getData().getTotal());
                // Load-more stays on only while the server reports another page, which stops
                // pageNumber from running past the last page.
                srl.setEnableLoadMore(teamRoot.getData().isHasNextPage());
                // Page 1 replaces earlier rows; any later page is added after them.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(teamRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty-state text depends on the whole accumulated list, not on the page that
                // just arrived.
                tvNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
