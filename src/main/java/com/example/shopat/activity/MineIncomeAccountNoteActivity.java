/*
 * Lists the current user's withdrawal records, 20 per page, filtered by a start and end date.
 * Loading happens in two steps: onCreate first asks for a date summary, and its reply fills
 * dateRoot, the range label and the today, week and month buttons before the first list page is
 * requested. The quick-filter buttons and the two date pickers each rewrite startTime and endTime,
 * go back to page one and request again. Load-more fetches the next page with the same dates, and
 * both server replies come back through flush, told apart by tag.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.example.shopat.R;
import com.example.shopat.adapter.MyIncomeAccountNoteAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.AccountNoteListRoot;
import com.example.shopat.root.NoteDateRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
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

import org.json.JSONObject;

public class MineIncomeAccountNoteActivity extends BaseActivity {

    private TextView tvRight;
    private TextView tvTime;
    private TextView tvEmpty;
    private TextView tvSearchAll, tvSearchToday, tvSearchWeek, tvSearchMonth;//时间选择
    private TextView tvTotalMoney;//总金额
    private TextView tvDateStart, tvDateEnd;//开始时间和结束时间
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private LinearLayout llDateStart, llDateEnd;//选择开始时间和结束时间

    /**
     * Holds the start date chosen by the last quick filter, or an empty string for all; when
     * empty, the start falls back to the summary's creatAt.
     */
    private String searchTime;
    private TimePickerView pickerViewStart, pickerViewEnd;

    private int pageNumber = 1;//页数
    private boolean isClear = true;

    private MyIncomeAccountNoteAdapter adapter;
    private ArrayList<AccountNoteListRoot.DataBean.PageBean.ListBean> data;
    /**
     * Only filled when "GetAccountNoteDate" returns; selectTime reads it and does nothing before
     * then.
     */
    private NoteDateRoot dateRoot;
    /**
     * These are sent with every list request and are set by the defaults in init, by the pickers
     * or by selectTime.
     */
    private String startTime, endTime;//开始和结束时间


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_account_note);

        init();
        data = new ArrayList<>();
        adapter = new MyIncomeAccountNoteAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        // Only the date summary is requested here; the first list request waits until that reply
        // arrives in flush.
        initDate();

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request, so flush appends instead of
                // clearing.
                pageNumber++;
                getData();
            }
        });
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("提现记录");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRight = findViewById(R.id.tv_right_text);
        tvTime = findViewById(R.id.tv_time);
        tvSearchAll = findViewById(R.id.tv_search_all);
        tvSearchToday = findViewById(R.id.tv_search_today);
        tvSearchWeek = findViewById(R.id.tv_search_week);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvSearchMonth = findViewById(R.id.tv_search_month);
        tvDateStart = findViewById(R.id.tv_date_start);
        tvDateEnd = findViewById(R.id.tv_date_end);
        llDateStart = findViewById(R.id.ll_date_start);
        llDateEnd = findViewById(R.id.ll_date_end);

        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh is off, so reloads come only from the quick filters and the pickers.
        srl.setEnableRefresh(false);

        tvRight.setOnClickListener(this);
        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        llDateStart.setOnClickListener(this);
        llDateEnd.setOnClickListener(this);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);




        // These are the defaults before any choice: today as the start, and the date
        // Tools.addDayOfDate returns for an offset of 1 as the end. The summary reply does not
        // change them, so the first list request uses these values.
        startTime = Tools.getDateDay(new Date());
        endTime = Tools.getDateDay(Tools.addDayOfDate(new Date(),1));
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);



        Calendar startDate = Calendar.getInstance();
        // The date string is split on '-' and its parts are passed to Calendar.set as year, month
        // and day. This needs getDateDay to return at least three numeric parts, or get(2) or
        // Integer.valueOf throws.
        List<String> timeList = Arrays.asList(Tools.getDateDay(Tools.addMonthOfDate(new Date(), -7)).split("-"));
        Log.e("startDate","startDate---------"+Tools.getDateDay(Tools.addMonthOfDate(new Date(), -7))+"----size-------"+timeList.size()+"----"+timeList.get(0)+"-----"+timeList.get(1));
        startDate.set(Integer.valueOf(timeList.get(0)),Integer.valueOf(timeList.get(1)),Integer.valueOf(timeList.get(2)));


        Calendar endDate = Calendar.getInstance();
        // The upper bound of both pickers' range is built the same way, from the date
        // Tools.addMonthDayOfDate returns for offsets -1 and 1.
        List<String> endList = Arrays.asList(Tools.getDateDay(Tools.addMonthDayOfDate(new Date(), -1,1)).split("-"));
        endDate.set(Integer.valueOf(endList.get(0)),Integer.valueOf(endList.get(1)),Integer.valueOf(endList.get(2)));

        Log.e("startDate","endDate----year-----"+endList.get(0)+"----month-----"+endList.get(1));

        // Picking a start date replaces only startTime, keeps endTime and reloads from page one.
        // Both pickers show only year, month and day, since the six flags cover year through
        // second, and they share the same range.
        pickerViewStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                startTime = Tools.getDateDay(date);
                tvDateStart.setText(startTime);
                pageNumber=1;
                getData();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")// 设置空字符串以隐藏单位提示
                .setRangDate(startDate,endDate)// 起始终止年月日设定
                .build();

        // Picking an end date replaces only endTime, keeps startTime and reloads from page one.
        pickerViewEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                endTime = Tools.getDateDay(date);
                tvDateEnd.setText(endTime);
                pageNumber=1;
                getData();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")// 设置空字符串以隐藏单位提示
                .setRangDate(startDate,endDate)// 起始终止年月日设定
                .build();
    }

    /**
     * Asks for the user's date summary; flush stores the reply in dateRoot and then starts the
     * first list request.
     */
    private void initDate() {
        HashMap<String, String> map = new HashMap<>();

        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String json = new JSONObject(map).toString();

        HttpUtil.loadOk(this, Constant.Url_GetAccountNoteDate, json, this, "GetAccountNoteDate", true);
    }

    /**
     * Requests one page of records between startTime and endTime; the reply lands in flush as
     * GetAccountNoteList.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // These keys carry the picker dates; a quick filter sets them from searchTime.
        map.put("startDate", startTime);
        map.put("endDate", endTime);

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetAccountNoteList, json, this, "GetAccountNoteList", true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.ll_date_start:
                // Both pickers are built in init, which runs in onCreate before any click can
                // arrive.
                pickerViewStart.show();
                break;
            case R.id.ll_date_end:
                pickerViewEnd.show();
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetAccountNoteDate":
                dateRoot = JSON.parseObject(json, NoteDateRoot.class);
                // The screen starts in the all-time state: an empty searchTime, a label from
                // creatAt to day1, and the three quick-filter buttons showing their amounts. The
                // list request that follows still uses the default dates set in init.
                searchTime = "";
                tvTime.setText(dateRoot.getData().getCreatAt() + " 至 " + dateRoot.getData().getDay1());
                tvSearchToday.setText("今天(" + dateRoot.getData().getNowMoney() + ")");
                tvSearchWeek.setText("本周(" + dateRoot.getData().getWeekMoney() + ")");
                tvSearchMonth.setText("本月(" + dateRoot.getData().getMonthMoney() + ")");
                getData();
                break;
            case "GetAccountNoteList":
                AccountNoteListRoot root = JSON.parseObject(json, AccountNoteListRoot.class);
                srl.setEnableLoadMore(root.getData().getPage().isHasNextPage());
                // Page one replaces the list and later pages append. Load-more stays on only while
                // the server reports another page.
                if (pageNumber == 1) {
                    data.clear();
                }
                tvTotalMoney.setText("总额:" + root.getData().getAllMoney());
                data.addAll(root.getData().getPage().getList());
                // Unlike the detail screen, an empty result keeps this screen open and shows the
                // empty label.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    public void selectTime(String s) {
        if (dateRoot == null) return;
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));

        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));

        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));

        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));

        // Each case sets searchTime and the range label from the summary: 全部 clears searchTime,
        // and the other three use day2, day3 or day4, each paired with day1.
        switch (s) {
            case "全部":
                searchTime = "";
                tvTime.setText(dateRoot.getData().getCreatAt() + " 至 " + dateRoot.getData().getDay1());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                searchTime = dateRoot.getData().getDay2();
                tvTime.setText(dateRoot.getData().getDay2() + " 至 " + dateRoot.getData().getDay1());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                searchTime = dateRoot.getData().getDay3();
                tvTime.setText(dateRoot.getData().getDay3() + " 至 " + dateRoot.getData().getDay1());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                searchTime = dateRoot.getData().getDay4();
                tvTime.setText(dateRoot.getData().getDay4() + " 至 " + dateRoot.getData().getDay1());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }
        // An empty searchTime (the 全部 case) starts from creatAt; otherwise the filter's day is the
        // start, and the end is always day1. For example, 一周 gives start day3 and end day1, and
        // both date labels are updated, replacing any earlier picker choice.
        startTime = searchTime.isEmpty() ? dateRoot.getData().getCreatAt() : searchTime;
        endTime = dateRoot.getData().getDay1();
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);
        // Going back to page one makes flush clear the old list.
        pageNumber = 1;
        getData();
    }
}
