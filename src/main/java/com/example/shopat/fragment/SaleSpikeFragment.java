/*
 * Shows a paged spike-sale list with pull-to-refresh and load-more, fetching 20 rows per page for
 * the stored user. onCreateView inflates and wires the views only once, but on every call it
 * registers with EventBus, resets to page 1 and calls getData. The server reply arrives in flush
 * under the tag "GetSaleSpike" and is merged into data, the list the adapter displays. The refresh
 * and load-more listeners change pageNum before fetching, which tells flush whether to replace or
 * append. A "spikeEnd" event drops a single row at a given position.
 */
package com.example.shopat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MySaleSpikeListAdapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.root.SaleSpikeListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.EventMsg;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class SaleSpikeFragment extends BaseFragment{


    private View view;
    private TextView tv_empty;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MySaleSpikeListAdapter adapter;
    /**
     * Shared with the adapter as its backing list, so it is only cleared and filled, never
     * reassigned.
     */
    private ArrayList<SaleSpikeListRoot.DataBean.ListBean> data;
    /**
     * Page number sent with each request, starting at 1; also read in flush to choose between
     * replacing and appending.
     */
    private int pageNum = 1;

    public SaleSpikeFragment() {
    }

    public static SaleSpikeFragment newInstance() {
        return new SaleSpikeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so setup runs once, while registration
        // and the fetch of the first page repeat on every onCreateView.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_sale, container, false);
            StatusBarUtil.StatusBarLightMode(getActivity());
            init(view);
            initData();
        }
        EventBus.getDefault().register(this);
        pageNum = 1;
        getData();
        return view;
    }

    private void init(View view) {
        tv_empty = view.findViewById(R.id.tv_null);
        srl = view.findViewById(R.id.srl);
        // The key "SaleSpike" is passed to the inherited setSmartRefreshLayout setup.
        setSmartRefreshLayout(srl,"SaleSpike");
        rl = view.findViewById(R.id.rl);
        srl.setEnableOverScrollDrag(true);
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        // One Date, taken when initData runs, is given to the adapter; initData runs once per
        // instance, so refreshes do not renew it.
        adapter = new MySaleSpikeListAdapter(mContext, data, new Date());
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's id is passed twice, then true and "0"; position indexes data because
                // data backs the adapter.
                SkipUtils.toGoodDetailActivity(mContext,data.get(position).getId(),data.get(position).getId(),true,"0");
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over from page 1, which makes flush clear the list before
                // adding rows.
                pageNum = 1;
                getData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before fetching: after page 2 has loaded, the next load-more sends
                // pageNum 3.
                pageNum ++;
                getData();
            }
        });
    }

    private void getData(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", pageNum+"");
        // Fixed page size of 20; whether more pages exist comes from hasNextPage in the reply.
        map.put("pageSize", 20+"");
        String jsStr = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(),Constant.Url_GetSaleSpike,jsStr,this,"GetSaleSpike",false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetSaleSpike":
                // Both indicators are closed on every reply, because the reply does not say
                // whether a refresh or a load-more started it.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                SaleSpikeListRoot gRoot = JSON.parseObject(json, SaleSpikeListRoot.class);
                // Load-more is switched off once the server reports no next page and on again when
                // it reports one.
                srl.setEnableLoadMore(gRoot.getData().isHasNextPage());
                if (pageNum == 1) {
                    data.clear();
                }
                data.addAll(gRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty view is visible only when the merged list has no rows.
                tv_empty.setVisibility(data.isEmpty()?View.VISIBLE:View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, one pair for each created view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMsg em) {
        switch (em.getFlag()) {
            case "spikeEnd":
                // The posted object is unboxed to an int row index and removed from data directly.
                int removePos = (int) em.getO();
                Log.e("endTime", "Event_spike_end---------positon---" + removePos);
                data.remove(removePos);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
