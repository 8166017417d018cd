/*
 * Shows one team member's sales performance: a header built from the member passed in the
 * launching intent, a summary of preset-period totals, and a paged list for a date range. onCreate
 * runs init, which reads the intent and builds the views and two day pickers. It then calls
 * getDate to request the summary; that reply reaches flush, which fills the preset tabs and calls
 * getData, whose own reply fills or extends the list. startTime, endTime and pageNumber are shared
 * state: the preset tabs, both pickers and load-more change them and call getData again. Every
 * change except load-more resets pageNumber to 1, so the next reply replaces the list instead of
 * appending to it.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.example.shopat.R;
import com.example.shopat.adapter.MyAchieveTeamDetailAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.AchieveTeamListRoot;
import com.example.shopat.root.AcieveTeamDetailListRoot;
import com.example.shopat.root.TeamDateRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MineAchieveTeamDetailActivity extends BaseActivity {

    private TextView tvEmpty;
    private RecyclerView rl;
    private MyAchieveTeamDetailAdapter adapter;
    /**
     * Backing list shared with the adapter; flush clears it on page 1 and appends otherwise, so it
     * must stay the same instance that was handed to the adapter.
     */
    private ArrayList<AcieveTeamDetailListRoot.DataBean.ListBean> data;
    private SmartRefreshLayout srl;
    /**
     * 1-based page index sent to the server; only load-more increments it.
     */
    private int pageNumber = 1;
    /**
     * Team member whose performance is shown, read from the "bean" extra; init dereferences it
     * with no null check, so the extra is required.
     */
    private AchieveTeamListRoot.DataBean.ListBean bean;
    private TextView tvRight;
    private TimePickerView pickerViewStart, pickerViewEnd;
    private TextView tvTime, tvSearchAll, tvSearchToday, tvSearchWeek, tvSearchMonth, tvUserNick, tvUserLevel, tvTotalMoney;
    private TextView tvDateStart, tvDateEnd;
    private LinearLayout llDateStart, llDateEnd;
    private int type = 0;
    private boolean isClear = true;
    /**
     * Range bounds sent as startAt and endAt, either in Tools.getDateDay form or as taken from the
     * summary reply.
     */
    private String startTime, endTime;
    private ImageView ivUserImg;
    /**
     * Summary reply; it stays null until the GetTeamDetailDate response arrives, and selectTime
     * returns early while it is null.
     */
    private TeamDateRoot dateRoot;
    /**
     * First day of the month from the "historyDate" extra; it stays null when that extra is empty
     * or fails to parse.
     */
    private Date start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achieve_team_detail);
        init();
        // The list and adapter are created after init, so rl already has its layout manager when
        // the adapter binds to it.
        data = new ArrayList<>();
        adapter = new MyAchieveTeamDetailAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the range and asks for the next page; because pageNumber is no
                // longer 1, flush appends the rows.
                pageNumber++;
                getData();
            }
        });
        // Only the summary is requested here; the list request follows from its reply in flush.
        getDate();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("团队业绩");
        bean = (AchieveTeamListRoot.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRight = findViewById(R.id.tv_right_text);
        tvTime = findViewById(R.id.tv_time);
        tvSearchAll = findViewById(R.id.tv_search_all);
        tvSearchToday = findViewById(R.id.tv_search_today);
        tvSearchWeek = findViewById(R.id.tv_search_week);
        tvSearchMonth = findViewById(R.id.tv_search_month);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvDateStart = findViewById(R.id.tv_date_start);
        tvDateEnd = findViewById(R.id.tv_date_end);
        llDateStart = findViewById(R.id.ll_date_start);
        llDateEnd = findViewById(R.id.ll_date_end);
        ivUserImg = findViewById(R.id.iv_user_img);
        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Level 0, 1 and 2 map to three fixed labels, and any other value maps to a fallback
        // label, shown in parentheses.
        tvUserLevel.setText("(" + (bean.getLevel() == 0 ? "分销商" : (bean.getLevel() == 1 ? "核心" : (bean.getLevel() == 2 ? "联创" : "未知"))) + ")");
        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh is off and only load-more is wired, so a fresh first page comes only
        // from a preset tab or a picker.
        srl.setEnableRefresh(false);
        tvRight.setOnClickListener(this);
        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        llDateStart.setOnClickListener(this);
        llDateEnd.setOnClickListener(this);
        //构建布局
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("historyDate"))) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Appending "-01" lets a year-month value of the form YYYY-MM parse as YYYY-MM-01
                // with the yyyy-MM-dd pattern; on ParseException start keeps its null value.
                start = simpleDateFormat.parse(getIntent().getStringExtra("historyDate") + "-01");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Without a history month the range runs from the value of Tools.getNowMonth() to
        // tomorrow; with one, from that month's first day to the day given by
        // Tools.addMonthOfDate(start, 1).
        if (TextUtils.isEmpty(getIntent().getStringExtra("historyDate"))) {
            startTime = Tools.getNowMonth();
        } else {
            startTime = Tools.getMonthFirst(start);
        }
        if (TextUtils.isEmpty(getIntent().getStringExtra("historyDate"))) {
            endTime = Tools.getDateDay(Tools.addDayOfDate(new Date(), 1));
        } else {
            endTime = Tools.getDateDay(Tools.addMonthOfDate(start, 1));
        }
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);

        Calendar startDate = Calendar.getInstance();
        // Both pickers share a fixed lower bound of the first day of 2019; Calendar months are
        // 0-based, so 0 is January.
        startDate.set(2019, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is made by formatting the date from Tools.addMonthDayOfDate(now, -1, 1),
        // splitting that text on "-", and passing the three parts to Calendar.set as year, month
        // and day.
        List<String> end = Arrays.asList(Tools.getDateDay(Tools.addMonthDayOfDate(new Date(), -1, 1)).split("-"));
        endDate.set(Integer.valueOf(end.get(0)), Integer.valueOf(end.get(1)), Integer.valueOf(end.get(2)));
        Log.e("startDate", "endDate----year-----" + end.get(0) + "----month-----" + end.get(1));

        //时间选择器
        pickerViewStart = new TimePickerView.Builder(MineAchieveTeamDetailActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                startTime = Tools.getDateDay(date);
                tvDateStart.setText(startTime);
                pageNumber = 1;
                getData();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setRangDate(startDate, endDate)//设置起始时间
                .build();

        //时间选择器
        pickerViewEnd = new TimePickerView.Builder(MineAchieveTeamDetailActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                endTime = Tools.getDateDay(date);
                tvDateEnd.setText(endTime);
                pageNumber = 1;
                getData();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setRangDate(startDate, endDate)//设置起始时间
                .build();
    }

    //团队业绩和时间
    private void getDate() {
        // Sends the logged-in user id and the member id as one JSON object; the reply comes back
        // to flush tagged GetTeamDetailDate.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("fromUserId", bean.getId());
        String body = new JSONObject(map).toString();
        HttpUtil.loadOk(MineAchieveTeamDetailActivity.this, Constant.Url_GetTeamDetailDate, body, this, "GetTeamDetailDate", true);
    }

    private void getData() {
        // Every value is a string, so pageNumber is sent as text; the page size is fixed at 20 and
        // the reply is tagged GetTeamDetailList.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("fromUserId", bean.getId());
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        map.put("startAt", startTime);
        map.put("endAt", endTime);
        String body = new JSONObject(map).toString();
        HttpUtil.loadOk(MineAchieveTeamDetailActivity.this, Constant.Url_GetTeamDetailList, body, this, "GetTeamDetailList", true);
    }

    @Override
    public void onClick(View v) {
        // Preset tabs go through selectTime with a fixed label, and the two date rows open their
        // pickers.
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
                pickerViewStart.show();
                break;
            case R.id.ll_date_end:
                pickerViewEnd.show();
                break;
            default:
                break;
        }

    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetTeamDetailDate":
                // Writes the overall period and each preset's amount into the tab labels; no tab
                // is highlighted until selectTime runs.
                dateRoot = JSON.parseObject(json, TeamDateRoot.class);
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());
                tvTotalMoney.setText("总额:" + dateRoot.getData().getAllMoney());
                tvSearchToday.setText("今天(" + dateRoot.getData().getTodayMoney() + ")");
                tvSearchWeek.setText("近一周(" + dateRoot.getData().getWeekMoney() + ")");
                tvSearchMonth.setText("本月(" + dateRoot.getData().getMonthMoney() + ")");
                // After the summary arrives the list is requested with the current page and
                // range.
                getData();
                break;
            case "GetTeamDetailList":
                AcieveTeamDetailListRoot root = JSON.parseObject(json, AcieveTeamDetailListRoot.class);
                // The list reply carries its own total, which overwrites the summary amount
                // already shown in tvTotalMoney.
                tvTotalMoney.setText("总额:" + root.getPrice());
                // Load-more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // For example, after pages 1 and 2 of 20 rows each, data holds 40 rows until a tab
                // or picker resets to page 1.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // Visibility depends on the whole accumulated list, not just on this page.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Switches the list to a preset period taken from the summary reply. All four tabs are first
     * reset to their unselected colours, then the chosen one is highlighted, its total and period
     * text are shown, and startTime is set to that period's start.
     */
    public void selectTime(String title) {
        if (dateRoot == null) return;
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));
        switch (title) {
            case "全部":
                type = 0;
                startTime = dateRoot.getData().getRegister();
                tvTotalMoney.setText("总额:" + dateRoot.getData().getAllMoney());
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                type = 1;
                startTime = dateRoot.getData().getToday();
                tvTotalMoney.setText("总额:" + dateRoot.getData().getTodayMoney());
                tvTime.setText(dateRoot.getData().getToday() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                type = 2;
                startTime = dateRoot.getData().getWeek();
                tvTotalMoney.setText("总额:" + dateRoot.getData().getWeekMoney());
                tvTime.setText(dateRoot.getData().getWeek() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                type = 3;
                startTime = dateRoot.getData().getMonth();
                tvTotalMoney.setText("总额:" + dateRoot.getData().getMonthMoney());
                tvTime.setText(dateRoot.getData().getMonth() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            default:
                break;
        }
        // Runs after the switch for every label, so each preset ends at the summary's tomorrow
        // value; an unknown label keeps the previous startTime.
        endTime = dateRoot.getData().getTomorrow();
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);
        // Resetting to page 1 makes flush replace the list rather than append to it.
        pageNumber = 1;
        getData();
    }
}
