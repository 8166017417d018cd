/*
 * Shows orders of type "1" in a paged list with pull-to-refresh, above a summary of total amount
 * and order count. The inflated view is kept in a field. The first onCreateView builds the views
 * and listeners once. Every onCreateView then requests page 1 of the list plus the summary. Two
 * replies arrive in flush: "OrderList1" fills the list and "OrderMsg" fills the two totals.
 * pageNum is shared between the request builder and flush, which uses it to choose replace or
 * append.
 */
package com.example.shopat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyRlOrderExamineAdapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.root.MiddleOutTotalRoot;
import com.example.shopat.root.OrderListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单审核
 */
public class OrderExamineFragment extends BaseFragment {

    /**
     * Cached root view. It is non-null after the first inflate, so later onCreateView calls skip
     * setup and only reload the data.
     */
    private View view;
    private RecyclerView rl;
    private TextView tv_empty;
    private TextView tv_money_total;
    private TextView tv_order_total;
    private MyRlOrderExamineAdapter adapter;
    private List<OrderListRoot.DataBean.ListBean> data;
    private SmartRefreshLayout srl;
    /**
     * Next list page to request. It goes back to 1 on each view creation and on refresh, and goes
     * up by one on load-more.
     */
    private int pageNum=1;

    public static OrderExamineFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderExamineFragment fragment = new OrderExamineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view=inflater.inflate(R.layout.fragment_order_examine, container, false);
            init(view);
            initData();
        }
        // This runs on every view creation, even when the cached view is reused, so the list
        // always restarts from page 1.
        pageNum = 1;
        getData("1");
        getOrderMsg();
        return view;
    }


    private void init(View view) {
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_money_total = view.findViewById(R.id.tv_money_total);
        tv_order_total = view.findViewById(R.id.tv_order_total);
        srl=view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        rl = view.findViewById(R.id.rl);
        // The list is made non-focusable and does not scroll nested, leaving scrolling to the
        // refresh layout, which allows over-scroll drag.
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);
        tv_empty.setText("暂无数据");
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        adapter = new MyRlOrderExamineAdapter(getActivity(), data);
        adapter.bindToRecyclerView(rl);
        // Only the goods-info area reacts to taps. It opens order details for the id of the row at
        // that position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_good_msg://商品信息
                        SkipUtils.toOrderDetailActivity(getActivity(),data.get(position).getId());
                        break;
                }
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum=1;
                // A refresh reloads both the first page and the totals. Load-more below fetches
                // only the list, because the totals do not depend on the page.
                getData("1");
                getOrderMsg();
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                getData("1");
            }
        });

    }


    /**
     * status is sent as "type" and also appended to the reply tag. Every call passes "1", which
     * gives the tag "OrderList1" that flush handles.
     */
    private void getData(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", status);
        map.put("pageSize", "10");
        map.put("pageNumber", pageNum+"");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_OrderList, json, this, "OrderList"+status,false);
    }

    private void getOrderMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The summary request also uses type "1", so the totals describe the same orders as the
        // list.
        map.put("type", "1");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_OrderMsg, json, this, "OrderMsg",false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        OrderListRoot oRoot;
        switch (flag) {

            case "OrderList1":
                // The list is cleared before parsing only on page 1. For example, after pages 1
                // and 2 data holds 20 rows, and a refresh leaves the 10 from the new first page.
                if (pageNum==1) {
                    data.clear();
                }
                oRoot = JSON.parseObject(json, OrderListRoot.class);
                // Load-more is switched off once the server reports no further page.
                srl.setEnableLoadMore(oRoot.getData().isHasNextPage());
                data.addAll( oRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The "暂无数据" label that init set is shown only when the merged list is empty.
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;

            case "OrderMsg":
                MiddleOutTotalRoot totalRoot=JSON.parseObject(json,MiddleOutTotalRoot.class);
                // The labels read "total amount:" and "total orders:", followed by the values from
                // the summary reply.
                tv_money_total.setText("总金额:"+totalRoot.getData().getAllPrice());
                tv_order_total.setText("总订单数:"+totalRoot.getData().getNumber());
                break;
        }
    }


}
