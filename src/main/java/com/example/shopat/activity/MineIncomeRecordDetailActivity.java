/*
 * Shows the income detail for one lower-level user. The header comes from the ListBean in the
 * "bean" extra, and the list is loaded page by page, using the "searchTime" and "toUser" extras as
 * the date and the target user. Refresh resets to page 1 and load-more asks for the next page.
 * flush replaces the list on page 1 and appends otherwise, and it turns load-more on or off from
 * the reply's hasNextPage flag.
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
import com.example.shopat.adapter.MyIncomeRecordDetailAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.IncomeRecordDetailRoot;
import com.example.shopat.root.IncomeRecordListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收益中下级记录的详细记录的activity
 */
public class MineIncomeRecordDetailActivity extends BaseActivity {
    private IncomeRecordListRoot.DataBean.ListBean bean;

    private SmartRefreshLayout srl;//全局刷新组件
    private RecyclerView rl;
    private TextView tvEmpty;
    private TextView tvUserNick;
    private TextView tvUserLevel;
    private TextView tvTotalMoney;
    private ImageView ivUserImg;

    /**
     * Page to fetch. When it is 1 the reply replaces the list; any higher value appends.
     */
    private int pageNumber = 1;
    private boolean isClear = true;
    private String searchTime;//搜索的时间
    private String toUser;//查询的用户id


    //收益明细的adapter
    private MyIncomeRecordDetailAdapter adapter;
    private ArrayList<IncomeRecordDetailRoot.DataBean.ListBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_record_detail);
        searchTime = getIntent().getStringExtra("searchTime");
        toUser = getIntent().getStringExtra("toUser");
        bean = (IncomeRecordListRoot.DataBean.ListBean) getIntent().getSerializableExtra("bean");


        //绑定控件
        init();

        // Created after init because bindToRecyclerView needs rl, and before the first getData
        // because flush writes into data.
        data = new ArrayList<>();
        adapter = new MyIncomeRecordDetailAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                pageNumber += 1;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only pageNumber is reset here; the list is cleared in flush when the page-1
                // reply arrives.
                pageNumber = 1;
                getData();
            }
        });

        getData();
    }

    //获取数据
    private void getData() {
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The same date and target user from the intent are sent on every page, so paging and
        // refresh stay within that range and user.
        map.put("date", searchTime);
        map.put("toUser", toUser);
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetIncomeRecordDetail, json, this, "GetIncomeRecordDetail", true);
    }

    //绑定控件
    private void init() {
        setBtnBackEnable();
        setTitleTxt("记录");

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        ivUserImg = findViewById(R.id.iv_user_img);

        ImgUtils.loaderSquare(mContext,bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Same level mapping as the income screen, plus 9 for 平台; other values show 未知.
        tvUserLevel.setText("(" + (bean.getLevel() == 0 ? "分销商" : (bean.getLevel() == 1 ? "核心" : (bean.getLevel() == 2 ? "联创" : (bean.getLevel() == 9 ? "平台" : "未知")))) + ")");
        tvTotalMoney.setText("总额:" + bean.getAllPrice());

        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a reply says there is a next page.
        srl.setEnableLoadMore(false);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        rl.setLayoutManager(lm);

    }


    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);

        switch (flag) {
            case "GetIncomeRecordDetail":
                // Both indicators are finished, whichever gesture started the request.
                srl.finishLoadMore(true);
                srl.finishRefresh(true);
                IncomeRecordDetailRoot root = JSON.parseObject(result, IncomeRecordDetailRoot.class);

                // For example, if page 1 returns 20 rows with hasNextPage true, load-more is
                // enabled. Pulling up asks for page 2 and appends it, giving 40 rows, and this
                // continues until a reply with hasNextPage false turns load-more off.
                srl.setEnableLoadMore(root.getData().isHasNextPage());

                if (pageNumber == 1) {
                    data.clear();
                }

                data.addAll(root.getData().getList());

                // The empty hint shows only when no rows are held after this page is merged in.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);

                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
