/*
 * Loads one category of home articles page by page into a two-column staggered grid, with
 * pull-to-refresh and load-more. The category arrives as a fragment argument, and init reads it
 * once when the view is first inflated. Each onCreateView registers with EventBus and requests
 * page 1. onDestroyView unregisters, so registration follows the view's lifecycle. The "HomeList"
 * reply in flush updates articleList and the empty-state text. An "articleFocus" event reloads
 * page 1, but only for category "-1".
 */
package com.example.shopat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.root.HomeArticleListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RlFragment extends BaseFragment {

    private RecyclerView rl;
    /**
     * Next page to request. Refresh, view creation and the focus event set it to 1, and load-more
     * adds one.
     */
    private int pageNum = 1;
    private HomeArticleListRoot articleListRoot;
    private List<HomeArticleListRoot.DataBean.ListBean> articleList;
    private boolean loadMore = true;
    private ArrayList<HashMap<String, String>> data;
    private SmartRefreshLayout srlList;
    private View view;
    /**
     * Read from the arguments in init. It is sent as categoryId and decides whether the focus
     * event triggers a reload.
     */
    private String category;
    private TextView tvEmpty;
    private boolean isTip = false;

    public static RlFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        // The category is stored in the arguments so that init can read it back with the same key.
        bundle.putString("category", category);
        RlFragment fragment = new RlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once per fragment instance. Later calls reuse it,
        // but still re-register and reload page 1.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_rl, container, false);
            init(view);
        }
        // This registration is paired with the unregister in onDestroyView, so each created view
        // subscribes exactly once.
        EventBus.getDefault().register(this);
        pageNum = 1;
        getListData();
        return view;
    }

    private void init(View view) {
        category = getArguments().getString("category");
        srlList = view.findViewById(R.id.srl_list);
        rl = view.findViewById(R.id.rl);
        tvEmpty=view.findViewById(R.id.tv_empty);
        // Two columns, stacked vertically.
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rl.setLayoutManager(sgm);
        rl.setFocusable(false);
        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新...
                pageNum = 1;
                getListData();
            }
        });

        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载...
                pageNum++;
                getListData();
            }
        });
        data = new ArrayList<>();
        articleList = new ArrayList<>();
    }

    private void getListData() {
        HashMap<String, String> map = new HashMap<>();
        // When no user id is stored (null or empty), "-1" is sent in its place so the request
        // always carries a userId.
        if(TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mContext))){map.put("userId","-1");}else{
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));}
        map.put("categoryId", category);
        // This endpoint expects the key "pageNum", not the "pageNumber" used by the other list
        // requests.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetHomeList, json, this, "HomeList",false);
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "HomeList":
                // Both indicators are finished because this handler serves refresh and load-more
                // alike.
                srlList.finishRefresh(true);
                srlList.finishLoadMore(true);
                articleListRoot = JSON.parseObject(json, HomeArticleListRoot.class);
                // Load-more stays enabled only while the reply says another page exists.
                srlList.setEnableLoadMore(articleListRoot.getData().isHasNextPage());
                List<HomeArticleListRoot.DataBean.ListBean> list = articleListRoot.getData().getList();
                // Page 1 replaces what was collected. For example, after pages 1 and 2 of ten rows
                // articleList holds 20, and a refresh reduces it to the new 10.
                if (pageNum == 1) {
                    articleList.clear();
                }
                // A page whose list is null adds nothing, instead of failing in addAll.
                if (list != null) {
                    articleList.addAll(list);
                }
                // The empty label tracks the merged list, so a null or empty first page shows it.
                tvEmpty.setVisibility(articleList.isEmpty() ? View.VISIBLE : View.GONE);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives String events posted on the default EventBus. Only "articleFocus" is acted on.
     */
    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "articleFocus"://刷新关注数据
                Log.e("event", "刷新关注列表数据--------------");
                // Only the fragment built for category "-1" reloads. Other categories ignore the
                // event.
                if (category.equals("-1")) {
                    pageNum = 1;
                    category = "-1";
                    getListData();
                }
                break;

        }

    }


}
