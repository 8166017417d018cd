/*
 * Shows the withdrawal record screen. On open it requests the user's date summary; when that
 * arrives it fills the date range and the today, week and month totals, clears the search date and
 * asks for page 1 of the record list. Tapping one of the four range tabs restyles the tabs, sets
 * searchTime to a start date from that summary and starts again from page 1, while pulling up for
 * more only bumps pageNumber and resends. Both requests go through HttpUtil.loadOk with a string
 * flag, and flush tells the replies apart by that flag, so the flag strings in the requests and in
 * flush must stay identical.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.adapter.MyIncomeAccountNoteAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.NoteDateRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提现记录的activity
 */
public class MineIncomeAccountNoteCopyActivity extends BaseActivity {
    private SmartRefreshLayout srl;//全局刷新组件
    private RecyclerView rl;
    private TextView tvEmpty;
    private TextView tvRight;//标题栏右侧文字
    private TextView tvTime;
    private TextView tvSearchAll;
    private TextView tvSearchToday;
    private TextView tvSearchWeek;
    private TextView tvSearchMonth;

    /**
     * Page to request next. It starts at 1, each load-more adds 1 and selectTime puts it back to
     * 1, so after two pulls on a fresh range the request carries pageNumber "3".
     */
    private int pageNumber = 1;
    private boolean isClear = true;
    /**
     * Start date sent as "date". It is an empty string after the summary loads and for the all
     * tab, and otherwise one of the summary's day2, day3 or day4 values.
     */
    private String searchTime;//搜索的时间
    /**
     * Summary from the date request. selectTime does nothing while it is still null, so tab taps
     * before the reply are ignored.
     */
    private NoteDateRoot dateRoot;//时间数据实例化对象


    //提现记录的adapter
    private MyIncomeAccountNoteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_account_note);

        //绑定控件
        init();

        // Only loading more is wired here; pull-to-refresh is turned off in init.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber += 1;
                getData();
            }
        });

        //初始化时间数据
        initDate();

    }


    /**
     * 绑定控件
     */
    private void init() {
        setBtnBackEnable();
        setTitleTxt("提现记录");


        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRight = findViewById(R.id.tv_right_text);
        tvTime = findViewById(R.id.tv_time);

        tvSearchAll = findViewById(R.id.tv_search_all);
        tvSearchToday = findViewById(R.id.tv_search_today);
        tvSearchWeek = findViewById(R.id.tv_search_week);
        tvSearchMonth = findViewById(R.id.tv_search_month);

        srl.setEnableOverScrollDrag(true);
        // With refresh off, new requests come only from load-more or a tab tap.
        srl.setEnableRefresh(false);

        tvRight.setOnClickListener(this);

        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);


        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        rl.setLayoutManager(lm);

    }

    //初始化时间数据
    private void initDate(){
        // Only the user id is sent. The reply drives the first case in flush, which in turn starts
        // the list request.
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetAccountNoteDate, json, this, "GetAccountNoteDate", true);

    }


    //获取数据
    private void getData() {

        // The page size is fixed at "20" and numbers travel as strings. The date is whatever
        // selectTime or flush last stored, so a range tap followed by a load-more keeps the same
        // date filter.
        Map map = new HashMap();
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("date", searchTime);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetAccountNoteList, json, this, "GetAccountNoteList", true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_all:
                //全部搜索
                selectTime("全部");
                break;
            case R.id.tv_search_today:
                //今天搜索
                selectTime("当天");
                break;
            case R.id.tv_search_week:
                //一周搜索
                selectTime("一周");
                break;
            case R.id.tv_search_month:
                //一个月搜索
                selectTime("月");
                break;
        }

    }


    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);

        switch (flag) {
            case "GetAccountNoteDate":
                dateRoot = JSON.parseObject(result, NoteDateRoot.class);
                // Starting with an empty date makes the first list request match the all tab, with
                // the span creatAt to day1 shown in tvTime.
                searchTime = "";

                tvTime.setText(dateRoot.getData().getCreatAt() + " 至 "+ dateRoot.getData().getDay1());

                // Tab labels carry the period totals; for example a nowMoney of "12.50" shows as
                // 今天(12.50).
                tvSearchToday.setText("今天(" + dateRoot.getData().getNowMoney() + ")");
                tvSearchWeek.setText("本周(" + dateRoot.getData().getWeekMoney() + ")");
                tvSearchMonth.setText("本月(" + dateRoot.getData().getMonthMoney() + ")");
                // The list is requested only after the summary is stored, so the first page always
                // goes out with searchTime already set to "".
                getData();
                break;

            case "GetAccountNoteList":

                break;
        }
    }

    public void selectTime(String type) {
        if (dateRoot == null) return;
        // All four tabs are first reset to grey text on white, so after the switch only the chosen
        // tab is red with the highlighted background. A type matching no case leaves all four grey
        // but still reloads.
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));

        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));

        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));

        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));
        // Each case pairs a start date with day1 as the end of the range shown; for example 一周
        // sends day3 and shows "day3 至 day1".
        switch (type) {
            case "全部":
                searchTime = "";
                tvTime.setText(dateRoot.getData().getCreatAt() + " 至 "+dateRoot.getData().getDay1());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                searchTime = dateRoot.getData().getDay2();
                tvTime.setText(dateRoot.getData().getDay2() + " 至 "+dateRoot.getData().getDay1());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                searchTime = dateRoot.getData().getDay3();
                tvTime.setText(dateRoot.getData().getDay3() + " 至 "+dateRoot.getData().getDay1());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                searchTime = dateRoot.getData().getDay4();
                tvTime.setText(dateRoot.getData().getDay4() + " 至 "+dateRoot.getData().getDay1());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }

        // A new range must start again from the first page. Otherwise a range picked after several
        // load-mores would ask for a later page of the new range.
        pageNumber = 1;
        getData();
    }

}
