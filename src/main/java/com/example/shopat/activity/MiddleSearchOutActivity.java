/*
 * Searches one status category of orders by order number and date range, shows the results as a
 * paged list, and lets the user approve or reject single orders. init reads the "ss" extra and
 * wires up the views, date pickers and listeners. The search action, the search button and
 * load-more all call getData, and flush handles each server reply by its tag. An agree or refuse
 * click stores the order id and opens a popup. The matching EventBus string then calls operate,
 * whose reply reloads page 1. pageNumber, the date strings and the one-id agree and refuse lists
 * are shared between these callbacks.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyMiddleCollectOrderAdapter;
import com.example.shopat.adapter.MyMiddleSearchAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.popup.PopupCollectAgree;
import com.example.shopat.popup.PopupCollectRefuse;
import com.example.shopat.root.MiddleCollectListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements ItemClick so rows of MyMiddleSearchAdapter can report agree, refuse and detail clicks
 * back through onItemClickListener.
 */
public class MiddleSearchOutActivity extends BaseActivity implements MyMiddleCollectOrderAdapter.ItemClick {

    private RecyclerView rl;
    private SmartRefreshLayout srl;

    private TextView tvEmpty;
    private EditText etSearch;
    private TextView tvSearch;
    private TextView tvDateStart;
    private TextView tvDateEnd;
    private LinearLayout llDateStart;
    private LinearLayout llDateEnd;
    /**
     * Status category from the intent. It picks the title, is sent with every search and is passed
     * to the adapter.
     */
    private String ss;
    private MyMiddleSearchAdapter adapter;
    /**
     * Backing list shared with the adapter. flush clears it only when page 1 arrives and otherwise
     * appends to it.
     */
    private ArrayList<MiddleCollectListRoot.DataBean.ListBean> data;

    /**
     * One-based page index. A new search resets it to 1 and load-more increments it before
     * requesting.
     */
    private int pageNumber = 1;
    /**
     * agree and refuse each hold at most one order id, because onItemClickListener clears the list
     * before adding.
     */
    private List<String> agree;
    private List<String> refuse;

    private TimePickerView pickerViewStart;
    private TimePickerView pickerViewEnd;
    private boolean isClear = true;
    /**
     * Day strings from Tools.getDateDay, set by the pickers and sent with every search request.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middle_search);
        // Registered before init so popup results reach event. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Builds the search request from current field values, with a fixed page size of 10. The reply
     * comes back through flush under the tag "GetMiddleSearch".
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        map.put("ss", ss);
        map.put("orderSn", etSearch.getText().toString().trim());
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        String jsonString = new JSONObject(map).toString();
        HttpUtil.loadOk(MiddleSearchOutActivity.this, Constant.Url_GetMiddleCollect, jsonString, this, "GetMiddleSearch", true);
    }

    /**
     * Sends an approve (type 0) or reject (type 1) request for the given ids. flush handles the
     * reply under "GetMiddleCollectOperate".
     */
    private void operate(int type, List<String> orderList) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", String.valueOf(type));
        map.put("orderList", orderList);
        String jsonString = new JSONObject(map).toString();
        HttpUtil.loadOk(MiddleSearchOutActivity.this, Constant.Url_GetMiddleCollectOperate, jsonString, this, "GetMiddleCollectOperate", true);
    }

    private void init() {
        // The caller must supply the "ss" extra. Without it ss is null and the equals chain below
        // throws.
        ss = getIntent().getStringExtra("ss");
        setBtnBackEnable();
        // Maps "1" through "5" to a status title, and any other value gets "审单". For example, ss
        // "3" gives "待交单".
        setTitleTxt(ss.equals("1") ? "已收单" : ss.equals("2") ? "已驳回" : ss.equals("3") ? "待交单" : ss.equals("4") ? "已交单" : ss.equals("5") ? "上级驳回" : "审单");

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        tvDateStart = findViewById(R.id.tv_date_start);
        tvDateEnd = findViewById(R.id.tv_date_end);
        llDateStart = findViewById(R.id.ll_date_start);
        llDateEnd = findViewById(R.id.ll_date_end);

        srl.setEnableOverScrollDrag(true);
        // Pull-down refresh is off, so pages load only through a search or load-more.
        srl.setEnableRefresh(false);

        tvSearch.setOnClickListener(this);
        llDateStart.setOnClickListener(this);
        llDateEnd.setOnClickListener(this);

        // The default range runs from today to the day after.
        startTime = Tools.getDateDay(new Date());
        endTime = Tools.getDateDay(Tools.addDayOfDate(new Date(), 1));

        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);

        Calendar startDate = Calendar.getInstance();
        // The picker's lower bound is seven months before today. Its day string is split on "-"
        // and the three parts are parsed as year, month and day for Calendar.set.
        List<String> start = Arrays.asList(Tools.getDateDay(Tools.addMonthOfDate(new Date(), -7)).split("-"));
        Log.e("startDate", "startDate---------" + Tools.getDateDay(Tools.addMonthOfDate(new Date(), -7)) + "----size-------" + start.size() + "----" + start.get(0) + "-----" + start.get(1));
        startDate.set(Integer.valueOf(start.get(0)), Integer.valueOf(start.get(1)), Integer.valueOf(start.get(2)));
        Calendar endDate = Calendar.getInstance();
        // The upper bound is derived the same way from Tools.addMonthDayOfDate. Both pickers below
        // share these bounds.
        List<String> end = Arrays.asList(Tools.getDateDay(Tools.addMonthDayOfDate(new Date(), -1, 1)).split("-"));
        endDate.set(Integer.valueOf(end.get(0)), Integer.valueOf(end.get(1)), Integer.valueOf(end.get(2)));
        Log.e("startDate", "endDate----year-----" + end.get(0) + "----month-----" + end.get(1));

        // Picking a date only updates startTime and its label. No request is sent until the user
        // searches again.
        pickerViewStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = Tools.getDateDay(date);
                tvDateStart.setText(startTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setRangDate(startDate, endDate)
                .build();

        pickerViewEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = Tools.getDateDay(date);
                tvDateEnd.setText(endTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setRangDate(startDate, endDate)
                .build();

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);

        data = new ArrayList<>();
        agree = new ArrayList<>();
        refuse = new ArrayList<>();
        adapter = new MyMiddleSearchAdapter(mContext, this, data, ss);
        adapter.bindToRecyclerView(rl);

        // The keyboard's search key behaves like the search button. Empty text shows a toast
        // instead of a request, and returning true consumes the action.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        ToastUtils.showToast(mContext, "请输入搜索内容");
                    } else {
                        pageNumber = 1;
                        getData();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Load-more also requires non-empty search text, and increments pageNumber only when it
        // sends the request.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入搜索内容");
                } else {
                    pageNumber++;
                    getData();
                }
            }
        });
        // Tapping a row header or its toggle shows or hides that row's nested order list and swaps
        // the arrow icon to match.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_user_msg:
                    case R.id.rl_show:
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

    @Override
    public void onClick(View view) {
        // The date rows open their pickers. tv_search repeats the keyboard search check and resets
        // to page 1.
        switch (view.getId()) {
            case R.id.ll_date_start:
                pickerViewStart.show();
                break;
            case R.id.ll_date_end:
                pickerViewEnd.show();
                break;
            case R.id.tv_search:
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入搜索内容");
                } else {
                    pageNumber = 1;
                    getData();
                }
                break;
        }
    }

    @Override
    public void flush(String response, String huoqu) {
        super.flush(response, huoqu);
        switch (huoqu) {
            case "GetMiddleSearch":
                // Both finish calls run so that whichever indicator started the request stops.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MiddleCollectListRoot listRoot = JSON.parseObject(response, MiddleCollectListRoot.class);
                // Load-more stays enabled only while the server reports another page. For example,
                // page 1 with 10 items and hasNextPage true shows 10 rows with load-more on. Page
                // 2 with 3 items and false leaves 13 rows with load-more off.
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // A page-1 reply replaces the list, so a new search does not keep old rows.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                // The empty text shows whenever the combined list has no rows.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            case "GetMiddleCollectOperate":
                ToastUtils.showToast(mContext, "操作成功");
                // Two broadcast strings notify other subscribers, and the page-1 reload then shows
                // the changed statuses here.
                EventBus.getDefault().post("collectOperate");
                EventBus.getDefault().post("collectUpdate");
                pageNumber = 1;
                getData();
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onItemClickListener(int position, MiddleCollectListRoot.DataBean.ListBean.OrderListBean bean, String flag) {
        switch (flag) {
            case "agree":
                agree.clear();
                agree.add(bean.getId());
                PopupCollectAgree agreeP = new PopupCollectAgree(MiddleSearchOutActivity.this, R.layout.activity_middle_search, "1");
                agreeP.onStart();
                break;
            case "refuse":
                refuse.clear();
                refuse.add(bean.getId());
                PopupCollectRefuse refuseP = new PopupCollectRefuse(MiddleSearchOutActivity.this, R.layout.activity_middle_search, "1");
                refuseP.onStart();
                break;
            case "detail":
                SkipUtils.toMiddleDetailActivity(MiddleSearchOutActivity.this, bean.getId());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns popup results into server calls: "collectAgreeSearch" sends type 0 with the agree
     * list, and "collectRefuseSearch" sends type 1 with the refuse list. Other strings are
     * ignored.
     */
    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "collectAgreeSearch":
                operate(0, agree);
                break;
            case "collectRefuseSearch":
                operate(1, refuse);
                break;
        }
    }
}
