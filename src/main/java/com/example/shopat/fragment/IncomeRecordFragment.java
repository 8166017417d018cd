/*
 * Shows a paged list of income records for one period, described by the IncomeDateRoot.DataBean
 * passed to newInstance. Every fetch goes through getData, which posts the user id, the chosen
 * start date, the search box text and the page number as JSON. The reply comes back through flush
 * under the flag "GetIncomeRecordList" and is merged into the list the adapter shows. pageNum and
 * searchTime are shared by every trigger: the four period tabs (via selectTime), the keyboard
 * search key, load-more and an "incomeOperate" event. All of these except load-more restart at
 * page 1.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyIncomeRecordAdapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.root.IncomeDateRoot;
import com.example.shopat.root.IncomeRecordListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class IncomeRecordFragment extends BaseFragment {
    private TextView tv_empty;
    private TextView tvTime;
    private TextView tvSearchAll;
    private TextView tvSearchToday;
    private TextView tvSearchWeek;
    private TextView tvSearchMonth;
    private EditText etSearch;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    /**
     * Period data from the arguments: the tab labels, the date range text and the start dates that
     * selectTime copies into searchTime.
     */
    private IncomeDateRoot.DataBean bean;
    /**
     * Cached root view, so a later onCreateView reuses it and skips inflating and wiring again.
     */
    private View view;
    /**
     * Start date sent as "date"; an empty string is used for the whole period ("全部").
     */
    private String searchTime;
    /**
     * 1-based page requested next; flush clears the list only when this is 1.
     */
    private int pageNum = 1;
    private ArrayList<IncomeRecordListRoot.DataBean.ListBean> data;
    private MyIncomeRecordAdapter adapter;

    /**
     * Stores bean as a Serializable argument; onCreateView reads it back, so the fragment must be
     * created here or getArguments() is null.
     */
    public static IncomeRecordFragment newInstance(IncomeDateRoot.DataBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        IncomeRecordFragment fragment = new IncomeRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_income_apply, container, false);
            // bean is read before init because init uses it to fill the date range and tab labels.
            bean = (IncomeDateRoot.DataBean) getArguments().getSerializable("bean");
            init(view);
            initData();
        }
        // EventBus throws if the same subscriber is registered twice, and this method can run
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each time the view is created, the list is reloaded from page 1 with the current filter.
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
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);

        srl.setEnableOverScrollDrag(true);//是否开启越界回弹功能。
        // Pull-to-refresh is off, so the gesture only pages forward; page 1 is reloaded through
        // the tabs, the search key or the event.
        srl.setEnableRefresh(false);

        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);

        // Starts on the whole period, matching the "全部" case in selectTime.
        searchTime = "";
        tvTime.setText(bean.getCreatAt() + " 至 " + bean.getEnd());
        tvSearchToday.setText("今天(" + bean.getNowMoney3() + ")");
        tvSearchWeek.setText("本周(" + bean.getWeekMoney3() + ")");
        tvSearchMonth.setText("本月(" + bean.getMonthMoney3() + ")");

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    getData();
                }
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;
            }
        });

        // The list must exist before initData, because the adapter wraps this same instance and
        // flush changes it in place.
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        adapter = new MyIncomeRecordAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the current searchTime with the tapped record and its to_user, so the
                // next screen sees the same period filter.
                SkipUtils.toMineIncomeRecordActivity(
                        getActivity(),
                        searchTime,
                        data.get(position).getTo_user(),
                        data.get(position));
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so flush sees a value above 1 and appends
                // instead of replacing.
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("date", searchTime);
        // The keyword is read from the box on every fetch, so paging and tab changes keep any
        // typed filter.
        map.put("search", etSearch.getText().toString());
        map.put("pageNumber", String.valueOf(pageNum));
        // Fixed page size of 10; for example, the third load-more after a reset sends pageNumber
        // "4" with pageSize "10".
        map.put("pageSize", "10");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(
                getActivity(),
                Constant.Url_GetIncomeRecordList,
                json,
                this, "GetIncomeRecordList",
                false);
    }

    @Override
    public void onClick(View view) {
        // The four tabs register this fragment as their click listener in init; each maps to one
        // of the flags selectTime handles.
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
            default:
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetIncomeRecordList":
                IncomeRecordListRoot gRoot = JSON.parseObject(json, IncomeRecordListRoot.class);
                // A page-1 reply replaces the old rows; any later page is appended after them.
                if (pageNum == 1) {
                    data.clear();
                }
                // Load-more stays enabled only while the server reports a further page.
                srl.setEnableLoadMore(gRoot.getData().isHasNextPage());
                data.addAll(gRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty label depends on the merged list, so an empty later page does not show
                // it while earlier rows remain.
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    public void selectTime(String flag) {
        // All four tabs are reset to grey text on white first, so only the chosen tab ends up
        // highlighted.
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
                // Each case sets the start date sent with the request and the displayed range,
                // which always ends at bean.getEnd().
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
            default:
                break;
        }
        // A new period makes the old pages meaningless, so paging restarts at 1.
        pageNum = 1;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "incomeOperate":
                pageNum = 1;
                getData();
                break;
            default:
                break;
        }
    }

}
