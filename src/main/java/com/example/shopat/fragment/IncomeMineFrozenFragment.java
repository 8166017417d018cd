/*
 * Lists the user's frozen-fund entries for a date range and an optional keyword, with
 * pull-to-refresh and paging. The range bounds come from an IncomeDateRoot.DataBean passed in the
 * fragment arguments. Each of the four period tabs calls selectTime, which sets searchTime,
 * updates the range label and reloads page one. getData sends searchTime, the search-box text and
 * pageNum together, so every reload uses the current tab and keyword. The response arrives in
 * flush under the tag GetIncomeFrozenList, which replaces the list on page one and appends to it
 * on later pages.
 */
package com.example.shopat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyIncomeFrozenMineAdapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.root.IncomeDateRoot;
import com.example.shopat.root.IncomeFrozenMineListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 冻结资金
 */
public class IncomeMineFrozenFragment extends BaseFragment {

    /**
     * Cached root view. It is inflated and wired only once, so later onCreateView calls reuse it
     * along with its listeners.
     */
    private View view;

    /**
     * Start date sent as the date filter. An empty string is what the all tab sets.
     */
    private String searchTime;
    private EditText etSearch;
    private TextView tvTime, tvSearchAll, tvSearchToday, tvSearchWeek, tvSearchMonth,tv_empty;
    private IncomeDateRoot.DataBean bean;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MyIncomeFrozenMineAdapter adapter;
    private ArrayList<IncomeFrozenMineListRoot.DataBean.ListBean> data;

    /**
     * Next page to request. A value of 1 makes flush replace the list, and higher values make it
     * append.
     */
    private int pageNum = 1;


    public static IncomeMineFrozenFragment newInstance(IncomeDateRoot.DataBean bean) {

        Bundle bundle = new Bundle();
        // The bean goes into the bundle as a Serializable. onCreateView reads it back under the
        // same key, and selectTime needs it for every tab.
        bundle.putSerializable("bean", bean);
        IncomeMineFrozenFragment newFragment = new IncomeMineFrozenFragment();

        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, argument reading and listener setup happen only the first time. A later call
        // returns the same view after a fresh page-1 load.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_income_mine_apply, container, false);
            bean = (IncomeDateRoot.DataBean) getArguments().getSerializable("bean");

            init(view);
            initData();

        }

        // Runs on every onCreateView, including when the cached view is reused, so the list is
        // reloaded from page 1 each time.
        pageNum = 1;
        getData();


        return view;
    }


    private void init(View view) {
        tv_empty = view.findViewById(R.id.tv_null);
        tvTime = view.findViewById(R.id.tv_time);
        tvSearchAll = view.findViewById(R.id.tv_search_all);
        tvSearchToday = view.findViewById(R.id.tv_search_today);
        tvSearchWeek = view.findViewById(R.id.tv_search_week);
        tvSearchMonth = view.findViewById(R.id.tv_search_month);

        etSearch = view.findViewById(R.id.et_search);
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        rl = view.findViewById(R.id.rl);
        // Keeps the list from taking focus or sending nested-scroll events to its parents.
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);

        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);

        // Set before any request so the first getData sends an empty date, the same filter the all
        // tab uses.
        searchTime = "";
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reloads; typing alone does not. The text is read
                // from etSearch when the request is built.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    pageNum = 1;
                    getData();

                }

                // Returning false lets the default editor handling still run after the reload.
                return false;
            }
        });

        // Created here so that initData, which runs after init, can hand this same list to the
        // adapter.
        data = new ArrayList<>();

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);



    }

    private void initData() {
        adapter = new MyIncomeFrozenMineAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_show:
                        // Looks up the nested order list inside the tapped row and toggles its
                        // visibility between shown and gone.
                        RecyclerView rv = (RecyclerView) adapter.getViewByPosition(position, R.id.rv_middle_order);
                        ImageView ivShow = (ImageView) adapter.getViewByPosition(position, R.id.iv_show);
                        if (rv.getVisibility() == View.VISIBLE) {
                            rv.setVisibility(View.GONE);
                        } else {
                            rv.setVisibility(View.VISIBLE);
                        }

                        break;
                }
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 so flush clears the old rows.
                pageNum = 1;
                getData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page, for example from 1 to 2, so flush appends to the
                // current rows.
                pageNum++;
                getData();
            }
        });

    }




    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("date", searchTime);
        // The keyword and the date filter are sent together, so a search stays limited to the
        // selected period.
        map.put("search", etSearch.getText().toString());
        map.put("pageNumber", String.valueOf(pageNum));
        map.put("pageSize", "10");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetIncomeFrozenList, json, this, "GetIncomeFrozenList", false);


    }



    @Override
    public void onClick(View view) {
        // Each tab passes a label that selectTime matches exactly. These labels are only used as
        // switch keys here and are not displayed.
        switch (view.getId()) {
            case R.id.tv_search_all:
                selectTime("全部");
                break;
            case R.id.tv_search_today:
                selectTime("当天");
                break;
            case R.id.tv_search_week:
                selectTime("一周");
                break;
            case R.id.tv_search_month:
                selectTime("月");
                break;

        }
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetIncomeFrozenList":
                IncomeFrozenMineListRoot gRoot = JSON.parseObject(json, IncomeFrozenMineListRoot.class);
                // Page 1 clears the list before appending. For example, after a tab change pageNum
                // is 1, so rows from the previous period are dropped.
                if (pageNum == 1){
                    data.clear();
                }

                // hasNextPage controls load-more, so paging stops once the server reports the last
                // page.
                srl.setEnableLoadMore(gRoot.getData().isHasNextPage());
                data.addAll(gRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty label shows only when no rows remain after the merge.
                tv_empty.setVisibility(!data.isEmpty()?View.GONE:View.VISIBLE);
                break;
        }
    }

    /**
     * Resets all four tabs to the unselected style, highlights the chosen one, sets the date
     * filter and range label, then reloads page 1. The label shows the tab's start date up to
     * bean.getEnd(). For example, the week tab displays getWeek() and getEnd() joined by the range
     * separator, and sends getWeek() as the date. A flag that matches no case leaves every tab
     * unselected and keeps the previous searchTime.
     */
    public void selectTime(String flag) {
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));
        switch (flag) {
            case "全部":
                // The all tab sends an empty date but still labels the range from getCreatAt() to
                // getEnd().
                searchTime = "";
                tvTime.setText(bean.getCreatAt() + " 至 " + bean.getEnd());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                searchTime = bean.getNow();
                tvTime.setText(bean.getNow() + " 至 " + bean.getEnd());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                searchTime = bean.getWeek();
                tvTime.setText(bean.getWeek() + " 至 " + bean.getEnd());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                searchTime = bean.getMonth();
                tvTime.setText(bean.getMonth() + " 至 " + bean.getEnd());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }
        // Every tab change restarts at page 1 so flush drops rows from the previous period.
        pageNum = 1;
        getData();
    }

}
