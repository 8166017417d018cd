/*
 * Shows a paged, filterable list of the current user's income applications and lets each one be
 * approved or refused, either for a whole row or for a single sub-order. onCreateView reads the
 * date summary passed in through newInstance and wires the views only once. After that, each time
 * it runs it goes back to page 1 and calls getData, whose JSON reply arrives in flush under the
 * tag GetIncomeApplyList. The period tabs, the keyboard search action and load-more each change
 * searchTime or pageNum before calling getData again. Approve and refuse clicks fill the agree or
 * refuse list and start a PopupIncomeApply; a later EventBus string event sends that list through
 * operate, whose reply reloads page 1 and posts incomeOperate.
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
import com.example.shopat.adapter.MyIncomeApplyAdapter;
import com.example.shopat.adapter.MyIncomeApplyOrderAdapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.popup.PopupIncomeApply;
import com.example.shopat.root.IncomeApplyListRoot;
import com.example.shopat.root.IncomeDateRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements the order adapter's ItemClick so that approve and refuse taps on single sub-orders
 * come back through onItemClickListener; the tabs pass this as their click listener, so onClick
 * receives those taps.
 */
public class IncomeApplyFragment extends BaseFragment implements MyIncomeApplyOrderAdapter.ItemClick {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private View view;
    private TextView tv_empty;
    /**
     * One-based page that getData requests; flush clears the list only when this is 1, so every
     * filter change must reset it to 1 before fetching.
     */
    private int pageNum = 1;
    private MyIncomeApplyAdapter adapter;
    private ArrayList<IncomeApplyListRoot.DataBean.ListBean> data;
    private TextView tvTime;
    private TextView tvSearchAll;
    private TextView tvSearchToday;
    private TextView tvSearchWeek;
    private TextView tvSearchMonth;
    private EditText etSearch;
    /**
     * Date bounds and per-period totals taken from the newInstance arguments; used for the tab
     * labels, the header range and searchTime.
     */
    private IncomeDateRoot.DataBean bean;
    /**
     * Date filter sent as "date": empty for the 全部 tab, otherwise bean's now, week or month value.
     */
    private String searchTime;

    /**
     * Stores the summary as a Serializable argument rather than a field, so it is still available
     * to onCreateView when the system recreates the fragment.
     */
    public static IncomeApplyFragment newInstance(IncomeDateRoot.DataBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        IncomeApplyFragment fragment = new IncomeApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView, for example after
        // returning from the back stack, reuses the same view and adapter, and init and initData
        // run only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_income_apply, container, false);
            bean = (IncomeDateRoot.DataBean) getArguments().getSerializable("bean");
            init(view);
            initData();
        }
        // Guarded because onCreateView can run several times while onDestroy unregisters only
        // once; EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs on every view creation, not only the first, so the list is fetched again from page
        // 1 each time the view is shown.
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
        setSmartRefreshLayout(srl, "1");
        rl = view.findViewById(R.id.rl);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh is off, and only load-more paging is used; flush turns load-more on or
        // off after each reply.
        srl.setEnableRefresh(false);
        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        // Both id lists must exist before any click or event, because event() passes them straight
        // to operate.
        agree = new ArrayList<>();
        refuse = new ArrayList<>();
        searchTime = "";
        // The starting header shows the full range, which matches the empty searchTime of the 全部
        // state.
        tvTime.setText(bean.getCreatAt() + " 至 " + bean.getEnd());
        tvSearchToday.setText("今天(" + bean.getNowMoney1() + ")");
        tvSearchWeek.setText("本周(" + bean.getWeekMoney1() + ")");
        tvSearchMonth.setText("本月(" + bean.getMonthMoney1() + ")");

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reloads, from page 1 with the current text;
                // returning false leaves the action unconsumed so the editor's default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    getData();
                }
                return false;
            }
        });
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        adapter = new MyIncomeApplyAdapter(mContext, this, data);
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
                    case R.id.ll_show: {
                        // Toggles the row's nested sub-order list; getViewByPosition can find it
                        // only because the adapter was bound to rl with bindToRecyclerView.
                        RecyclerView recyclerView = (RecyclerView) adapter.getViewByPosition(position, R.id.rv_middle_order);
                        ImageView ivShow = (ImageView) adapter.getViewByPosition(position, R.id.iv_show);
                        if (recyclerView.getVisibility() == View.VISIBLE) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    case R.id.tv_agree:
                        // Whole-row approval collects the orderComId of every sub-order in the
                        // row; a row with three entries gives a three-element list, which is later
                        // sent as comList with type "2".
                        agree.clear();
                        for (int i = 0; i < data.get(position).getUserComList().size(); i++) {
                            agree.add(data.get(position).getUserComList().get(i).getOrderComId());
                        }
                        // The popup gets "2" for agree and "0" for refuse, the same type codes
                        // that operate later sends for each list.
                        PopupIncomeApply applyAgree = new PopupIncomeApply(getActivity(), R.layout.fragment_income_apply, "2");
                        applyAgree.onStart();
                        break;
                    case R.id.tv_refuse:
                        refuse.clear();
                        for (int i = 0; i < data.get(position).getUserComList().size(); i++) {
                            refuse.add(data.get(position).getUserComList().get(i).getOrderComId());
                        }
                        PopupIncomeApply applyRefuse = new PopupIncomeApply(getActivity(), R.layout.fragment_income_apply, "0");
                        applyRefuse.onStart();
                        break;
                }
            }
        });
        // Each load-more requests the next page, and flush appends it because pageNum is no longer
        // 1.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum += 1;
                getData();
            }
        });
    }

    /**
     * Builds the JSON body from the user id, date filter, search text and paging, with a fixed
     * page size of 10; for example, the third load sends pageNumber "3" and pageSize "10". The
     * reply reaches flush tagged GetIncomeApplyList.
     */
    private void getData() {
        Map<String, String> mapParms = new HashMap<>();
        mapParms.put("userId", SharedPreferencesUtils.getUserId(mContext));
        mapParms.put("date", searchTime);
        mapParms.put("search", etSearch.getText().toString());
        mapParms.put("pageNumber", String.valueOf(pageNum));
        mapParms.put("pageSize", "10");
        String parms = new JSONObject(mapParms).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetIncomeApplyList, parms,
                this, "GetIncomeApplyList", false);
    }

    /**
     * Sends the pending orderComId list as comList with type "2" from the agree path or "0" from
     * the refuse path; the reply reaches flush tagged GetIncomeApplyOperate.
     */
    private void operate(String type, List<String> list) {
        Map<String, Object> mapParms = new HashMap<>();
        mapParms.put("userId", SharedPreferencesUtils.getUserId(mContext));
        mapParms.put("type", type);
        mapParms.put("comList", list);
        String parms = new JSONObject(mapParms).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetIncomeApplyOperate, parms,
                this, "GetIncomeApplyOperate", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_all:
                //全部
                selectTime("全部");
                break;
            case R.id.tv_search_today:
                //今天
                selectTime("当天");
                break;
            case R.id.tv_search_week:
                //本周
                selectTime("一周");
                break;
            case R.id.tv_search_month:
                //本月
                selectTime("月");
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetIncomeApplyList":
                // A first page replaces the list and later pages are appended. For example, page 1
                // with 10 items and hasNextPage true shows 10 rows and keeps load-more on; page 2
                // with 4 items and false then shows 14 rows and turns load-more off.
                IncomeApplyListRoot gRoot = JSON.parseObject(json, IncomeApplyListRoot.class);
                if (pageNum == 1) {
                    data.clear();
                }
                srl.setEnableLoadMore(gRoot.getData().isHasNextPage());
                data.addAll(gRoot.getData().getList());
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "GetIncomeApplyOperate":
                // After an operation the list reloads from page 1 so handled rows update, and the
                // incomeOperate string event tells other subscribers.
                pageNum = 1;
                getData();
                ToastUtils.showToast(mContext, "操作成功");
                EventBus.getDefault().post("incomeOperate");
                break;
        }
    }

    public void selectTime(String flag) {
        // First resets all four tabs to grey text on white, then highlights only the chosen one.
        // An unmatched flag leaves no tab highlighted and searchTime unchanged, but the list still
        // reloads.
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
        // Every tab change restarts paging, so flush replaces the list instead of appending to it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onItemClickListener(int position, IncomeApplyListRoot.DataBean.ListBean.UserComListBean bean, String flag) {
        switch (flag) {
            case "agree":
                // A single sub-order replaces any pending ids with just its own orderComId.
                agree.clear();
                agree.add(bean.getOrderComId());
                PopupIncomeApply applyAgree = new PopupIncomeApply(getActivity(), R.layout.fragment_income_apply, "2");
                applyAgree.onStart();
                break;
            case "refuse":
                refuse.clear();
                refuse.add(bean.getOrderComId());
                PopupIncomeApply applyRefuse = new PopupIncomeApply(getActivity(), R.layout.fragment_income_apply, "0");
                applyRefuse.onStart();
                break;
        }
    }

    /**
     * Ids waiting for confirmation: a click fills them and the matching EventBus event reads them,
     * so a new click before that event replaces the pending ids.
     */
    private List<String> agree, refuse;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only here, because the view may be recreated several times while the
        // fragment stays subscribed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "incomeOperateDialogAgree":
                operate("2", agree);
                break;
            case "incomeOperateDialogRefuse":
                operate("0", refuse);
                break;
        }
    }
}
