/*
 * Shows a paged, pull-to-refresh list of orders filtered by the "ss" value from the fragment
 * arguments, together with a money total and an order count. Requests go out through
 * HttpUtil.loadOk with a flag string, and each response returns to flush under that flag, where
 * fastjson parses it and the matching views update. Loading is lazy: lazyLoad asks for the first
 * page and the totals once, only after the view exists and the inherited isVisible flag is set.
 * pageNumber is shared by the refresh and load-more listeners and by flush, which decides from it
 * whether to replace or append rows. The fragment registers with EventBus when its view is first
 * built and unregisters in onDestroy.
 */
package com.example.shopat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyMiddleOutAdapter;
import com.example.shopat.adapter.MyMiddleOutOrderAdapter;
import com.example.shopat.base.BaseLazyFragment;
import com.example.shopat.root.MiddleCollectListRoot;
import com.example.shopat.root.MiddleOutMsgRoot;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 交单
 */

public class MiddleOutFragment extends BaseLazyFragment implements MyMiddleOutOrderAdapter.ItemClick {

    private View view;

    private boolean isPrepared;//表示标志位  在OnCreatView中初始化，在lazyLoad中检验
    private boolean mHasLoadedOnce;//lazyLoad 所要保证的就是只执行一次

    private SmartRefreshLayout srlList;
    private RecyclerView rlList;
    private MyMiddleOutAdapter adapter;
    private TextView tvListNull;
    private TextView tvMoneyTotal;
    private TextView tvOrderTotal;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private ArrayList<MiddleCollectListRoot.DataBean.ListBean> data;
    /**
     * One-based page index sent with each list request.
     */
    private int pageNumber = 1;

    private int curPosition;
    private String ss;
    /**
     * Holds the most recently parsed list page.
     */
    private MiddleCollectListRoot listRoot;

    /**
     * The "ss" value goes into the arguments and is read back in onCreateView.
     */
    public static MiddleOutFragment newInstance(String ss) {
        Bundle bundle = new Bundle();
        bundle.putString("ss", ss);
        MiddleOutFragment fragment = new MiddleOutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, wiring, reading "ss" and EventBus registration happen once per instance;
        // registration pairs with the unregister in onDestroy.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_middle_out, container, false);
            init(view);
            ss = getArguments().getString("ss");
            EventBus.getDefault().register(this);
        }
        // Each view creation marks the fragment ready and tries lazyLoad, and mHasLoadedOnce stops
        // any repeat.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void init(View view) {
        srlList = view.findViewById(R.id.srl_collect_list);
        rlList = view.findViewById(R.id.rl_collect_list);
        tvListNull = view.findViewById(R.id.tv_collect_list_null);
        tvMoneyTotal = view.findViewById(R.id.tv_money_total);
        tvOrderTotal = view.findViewById(R.id.tv_order_total);

        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the totals and resets to page 1 before requesting, so flush
                // clears the old rows.
                initTotal();
                pageNumber = 1;
                initData();
            }
        });
        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is incremented before the request; after page 1, load-more asks
                // for page 2 and flush appends it.
                pageNumber++;
                initData();
            }
        });

        data = new ArrayList<>();
        rlList.setLayoutManager(new LinearLayoutManager(mContext));
        // The fragment is passed as the adapter's ItemClick callback, which routes nested order
        // clicks to onItemClickListener.
        adapter = new MyMiddleOutAdapter(mContext, this, data);
        adapter.bindToRecyclerView(rlList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_user_msg:
                    case R.id.rl_show:
                        // Tapping a row's user area or its show bar toggles that row's nested
                        // order list and flips the arrow icon to match.
                        RecyclerView rv = (RecyclerView) adapter.getViewByPosition(position, R.id.rv_middle_order);
                        ImageView iv = (ImageView) adapter.getViewByPosition(position, R.id.iv_show);
                        if (rv.getVisibility() == View.VISIBLE) {
                            rv.setVisibility(View.GONE);
                            iv.setImageResource(R.mipmap.down_sanjiao_grey);
                        } else {
                            rv.setVisibility(View.VISIBLE);
                            iv.setImageResource(R.mipmap.up_sanjiao_grey);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Requests ten rows per page for this "ss" value, with the order number and time range sent
     * empty; the "GetMiddleCollect" flag routes the response.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        map.put("ss", ss);
        map.put("orderSn", "");
        map.put("startTime", "");
        map.put("endTime", "");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleCollect, json, this, "GetMiddleCollect", true);
    }

    private void initTotal() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("ss", ss);
        String json = new JSONObject(map).toString();
        // The "GetMiddleOutTotal" flag sends this response to the totals branch of flush.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleOutTotal, json, this, "GetMiddleOutTotal", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMiddleCollect":
                // Both indicators are finished, because the response may answer either a refresh
                // or a load-more.
                srlList.finishLoadMore(true);
                srlList.finishRefresh(true);
                listRoot = JSON.parseObject(json, MiddleCollectListRoot.class);
                // Load-more stays enabled only while the server reports a further page.
                srlList.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // Page 1 replaces the rows, and later pages append; for example, 10 rows from page
                // 1 plus 4 from page 2 leave 14.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty-list text appears only when no rows have accumulated.
                tvListNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "GetMiddleOutTotal":
                MiddleOutMsgRoot totalRoot = JSON.parseObject(json, MiddleOutMsgRoot.class);
                // The money total comes from the response's data field, and the order count from
                // its number field.
                tvMoneyTotal.setText("总金额:" + totalRoot.getData());
                tvOrderTotal.setText("总订单数:" + totalRoot.getNumber());
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // Returns until the view is ready and the fragment is visible, and after the first
        // successful call.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        initData();
        initTotal();
        mHasLoadedOnce = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made on first view creation.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "collectOperate":
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, MiddleCollectListRoot.DataBean.ListBean.OrderListBean bean, String flag) {
        switch (flag){
            case "detail":
                SkipUtils.toMiddleDetailActivity(getActivity(),bean.getId());
                break;
        }
    }
}
