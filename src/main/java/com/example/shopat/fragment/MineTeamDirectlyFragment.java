/*
 * Lists the user's directly linked team members in a paged list with pull-to-refresh, and opens
 * the shared team detail screen on tap. The flow is the same as for the full team list. init
 * builds the views, adapter and listeners. initData posts the current page to Url_GetDirectly.
 * flush merges the "GetDirectly" reply into data. pageNumber links the two halves: gestures set it
 * before a request, and flush reads it to choose between replacing and appending.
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
import com.example.shopat.adapter.MyMineTeamDirectlyAdapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.root.MineTeamDirectlyRoot;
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

import org.json.JSONObject;

public class MineTeamDirectlyFragment extends BaseFragment {
    /**
     * Set to 1 by refresh and by init. Load-more adds one, and every request sends its current
     * value.
     */
    private int pageNumber = 1;
    private RecyclerView rlList;
    private SmartRefreshLayout srlList;
    private TextView tvListNull;
    private MyMineTeamDirectlyAdapter adapter;
    private MineTeamDirectlyRoot listRoot;
    private ArrayList<MineTeamDirectlyRoot.DataBean.ListBean> data;
    private int curPosition;


    public static MineTeamDirectlyFragment newInstance() {
        Bundle bundle = new Bundle();
        MineTeamDirectlyFragment fragment = new MineTeamDirectlyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the collect-list layout, so the view ids below come from that layout.
        View view = inflater.inflate(R.layout.fragment_middle_collect, container, false);
        init(view);
        initData();
        return view;
    }

    private void init(View view) {
        srlList = view.findViewById(R.id.srl_collect_list);
        rlList = view.findViewById(R.id.rl_collect_list);
        tvListNull = view.findViewById(R.id.tv_collect_list_null);
        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting before the request makes flush treat the reply as page 1 and drop the
                // rows shown so far.
                pageNumber = 1;
                initData();
            }
        });
        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                initData();
            }
        });
        data = new ArrayList<>();
        pageNumber = 1;
        rlList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyMineTeamDirectlyAdapter(mContext, data);
        adapter.bindToRecyclerView(rlList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // data rows and adapter positions stay aligned because flush changes data and then
                // notifies the adapter in the same step.
                SkipUtils.toMineTeamDetailActivity(getActivity(), data.get(position).getId());
            }
        });
    }


    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        // The JSON body has userId, pageNumber and a fixed pageSize of 10, all sent as strings.
        String json = new JSONObject(map).toString();
        // The tag "GetDirectly" is what flush switches on, so renaming one side means renaming the
        // other.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetDirectly, json, this, "GetDirectly", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetDirectly":
                srlList.finishLoadMore(true);
                srlList.finishRefresh(true);
                listRoot = JSON.parseObject(json, MineTeamDirectlyRoot.class);
                // hasNextPage from the reply turns load-more off on the last page, so the gesture
                // can never ask for an empty page beyond it.
                srlList.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // For example, refresh after three loaded pages sets pageNumber to 1 and the 30
                // shown rows are replaced by the first 10. Loading page 4 instead would append and
                // give 40.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty-list text shows only when no rows remain after the merge.
                tvListNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

}
