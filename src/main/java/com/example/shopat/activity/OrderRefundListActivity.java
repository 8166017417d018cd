/*
 * Lists the user's orders of type "5" on the only page of a ViewPager, with pull-to-refresh and
 * paging. getData posts userId, type, a fixed page size of 10 and the page number to the
 * order-list URL under the flag "OrderRefundList". flush parses the reply as OrderListRoot, turns
 * load-more on or off from hasNextPage, and either replaces or appends to data1 depending on
 * isClear1, which onLoadMore and flush share. Tapping a row's tv_btn2 passes that order's getKefu
 * value to lianxikefu.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyRlOrderRefundAdapter;
import com.example.shopat.adapter.MyTitleAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.OrderListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderRefundListActivity extends BaseActivity {
    private SmartRefreshLayout srl1;
    private RecyclerView rl1;
    /**
     * pos is never assigned here, so the pager opens on page 0; pageNumber1 counts pages from 1.
     */
    private int pos, pageNumber1 = 1;
    private TextView tv_empty1;
    private ViewPager vp;
    private MyTitleAdapter adapter;
    private ArrayList<View> list;
    private ArrayList<String> titles;
    private ArrayList<SmartRefreshLayout> srls;
    private ArrayList<OrderListRoot.DataBean.ListBean> data1;

    private View v1;

    private MyRlOrderRefundAdapter adapter1;

    //是否清除数据
    private boolean isClear1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_list);

        // srls must exist before init, which adds the single refresh layout to it.
        srls = new ArrayList<>();

        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("售后/退货");

        vp = findViewById(R.id.vp);

        // The list page is inflated on its own and later handed to MyTitleAdapter as the pager's
        // only page.
        v1 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        srl1 = v1.findViewById(R.id.srl);
        rl1 = v1.findViewById(R.id.rl);
        tv_empty1 = v1.findViewById(R.id.tv_empty);

        srls.add(srl1);

        tv_empty1.setText("您暂无相关类型订单");

        LinearLayoutManager lm1 = new LinearLayoutManager(mContext);
        lm1.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(lm1);
    }

    private void initData() {
        data1 = new ArrayList<>();
        adapter1 = new MyRlOrderRefundAdapter(this, data1);
        // A loading view fills the list until the first reply; tv_empty1 is what shows the
        // no-orders text afterwards.
        adapter1.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter1.bindToRecyclerView(rl1);
        adapter1.setOnItemChildClickListener(this);

        list = new ArrayList<>();

        list.add(v1);

        titles = new ArrayList<>();
        titles.add("退货/退款");

        adapter = new MyTitleAdapter(list, titles);

        vp.setAdapter(adapter);
        vp.setCurrentItem(pos);

        setSmartRefreshLayout(srls.get(0), "1");

        srl1.setOnRefreshLoadMoreListener(this);

        // The first load runs at once with page 1; isClear1 is still false, so the reply is
        // appended to the empty list.
        getData("5", pageNumber1);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void getData(String status, int pageNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", status);
        // Pages are 10 orders each; after two load-mores pageNumber1 is 3 and the request asks for
        // the third page.
        map.put("pageSize", "10");
        map.put("pageNumber", String.valueOf(pageNumber));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderList, json, this, "OrderRefundList", false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_btn2:
                // position indexes data1 directly, so it must match the adapter's row order.
                lianxikefu(data1.get(position).getKefu());
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // isClear1 is not set here; the refresh replaces the list only because the previous reply
        // left isClear1 true.
        pageNumber1 = 1;
        getData("5", pageNumber1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isClear1 = false;
        pageNumber1++;
        getData("5", pageNumber1);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        // The reply is parsed before the flag is checked, so every reply reaching flush must be
        // valid OrderListRoot JSON.
        OrderListRoot oRoot = JSON.parseObject(json, OrderListRoot.class);
        switch (flag) {
            case "OrderRefundList":
                // 请求成功，数据处理.

                //加载是否可用
                srl1.setEnableLoadMore(oRoot.getData().isHasNextPage());

                // Trace: first load appends (isClear1 false), load-more appends (set false in
                // onLoadMore), refresh replaces (still true from the last reply); each reply then
                // sets it back to true.
                if (isClear1) {
                    data1.clear();
                }
                data1.addAll(oRoot.getData().getList());
                adapter1.notifyDataSetChanged();
                isClear1 = true;

                // The empty text is shown only when nothing is left after merging this page.
                tv_empty1.setVisibility(data1.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
