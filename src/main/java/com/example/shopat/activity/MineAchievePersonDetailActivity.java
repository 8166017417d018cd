/*
 * Shows one team member's sales records. The member comes from the "bean" intent extra, which
 * fills in the avatar, name and level, and two requests fill in the rest. onCreate wires the list
 * and load-more, then getDate asks the server for summary ranges and totals. When that answer
 * reaches flush, it stores dateRoot and loads the first list page through getData. The quick-range
 * buttons (through selectTime), the two date pickers and load-more all change startTime, endTime
 * or pageNumber and then call getData again. Each list response either replaces the shared data
 * list (page 1) or is appended to it.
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

public class MineAchievePersonDetailActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;
    private TextView tvUserLevel;
    private TextView tvUserNick;
    /**
     * One-based page sent by getData; every filter change resets it to 1 so that flush clears the
     * old rows, and load-more increments it.
     */
    private int pageNumber = 1;
    private MyAchieveTeamDetailAdapter adapter;

    private TextView tvRight;
    private TextView tvSearchAll,tvSearchToday,tvSearchWeek,tvSearchMonth;
    private TextView tvTotalMoney,tvTime;
    /**
     * Sent as startAt and endAt; they hold Tools.getDateDay strings or range strings taken
     * directly from the server summary.
     */
    private String startTime,endTime;
    private TimePickerView pickerViewStart,pickerViewEnd;
    private TextView tvDateStart,tvDateEnd;
    private LinearLayout llDateStart,llDateEnd;
    /**
     * Null until the GetPersonDetailDate response arrives; selectTime does nothing while it is
     * null.
     */
    private TeamDateRoot dateRoot;
    /**
     * Records the last quick range chosen (0 all, 1 today, 2 week, 3 month); getData does not send
     * it.
     */
    private int type = 0;
    private ArrayList<AcieveTeamDetailListRoot.DataBean.ListBean> data;
    private AchieveTeamListRoot.DataBean.ListBean bean;

    private boolean isClear = true;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achieve_team_detail);
        init();
        data = new ArrayList<>();
        adapter = new MyAchieveTeamDetailAdapter(mContext,data);
        // The adapter holds the same list object, so flush changes data in place and only needs
        // notifyDataSetChanged.
        adapter.bindToRecyclerView(rl);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so the next page is asked for; flush then appends
                // rather than clears because pageNumber is no longer 1.
                pageNumber++;
                getData();
            }
        });
        // Only the summary is requested here; the first list page is chained from its response in
        // flush, so selectTime always has dateRoot once rows appear.
        getDate();
    }

    /**
     * First day of the month given by the historyDate extra; stays null when the extra is absent.
     */
    private Date start;
    private void init(){
        setBtnBackEnable();
        setTitleTxt("个人业绩");
        // The whole screen depends on this extra: its avatar, name and level are shown, and its id
        // is sent as fromUserId in both requests.
        bean = (AchieveTeamListRoot.DataBean.ListBean)getIntent().getSerializableExtra("bean");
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
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvTotalMoney = findViewById(R.id.tv_total_money);

        tvDateStart = findViewById(R.id.tv_date_start);
        tvDateEnd = findViewById(R.id.tv_date_end);

        llDateStart = findViewById(R.id.ll_date_start);
        llDateEnd = findViewById(R.id.ll_date_end);

        ivUserImg = findViewById(R.id.iv_user_img);
        ImgUtils.loaderSquare(mContext,bean.getAvator(),ivUserImg);
        tvUserNick.setText(bean.getName());
        // Level 0, 1 and 2 map to three fixed labels; any other value shows the unknown label.
        tvUserLevel.setText("("+(bean.getLevel()== 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : "未知")+")");
        srl.setEnableOverScrollDrag(true);

        // Pull-to-refresh is off, so paging through load-more and the filter controls are the only
        // ways to reload.
        srl.setEnableRefresh(false);
        tvRight.setOnClickListener(this);
        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);

        llDateStart.setOnClickListener(this);
        llDateEnd.setOnClickListener(this);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);

        // historyDate is a year-month string; appending "-01" turns it into a full yyyy-MM-dd date
        // on the first of that month.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("historyDate"))){
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                start = simpleDateFormat.parse((getIntent().getStringExtra("historyDate"))+"-01");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Without historyDate the range runs from Tools.getNowMonth() to the day after today. With
        // it, the range runs from the first of that month to the same day one month later.
        if(TextUtils.isEmpty(getIntent().getStringExtra("historyDate"))){
            startTime = Tools.getNowMonth();
        }else{
            startTime = Tools.getMonthFirst(start);
        }
        if(TextUtils.isEmpty(getIntent().getStringExtra("historyDate"))){
            endTime = Tools.getDateDay(Tools.addDayOfDate(new Date(),1));
        }else{
            endTime = Tools.getDateDay(Tools.addMonthOfDate(start,1));
        }
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);

        Calendar startDate = Calendar.getInstance();
        // Earliest date the pickers allow; Calendar months are zero-based, so 0 is January.
        startDate.set(2019, 0, 1);
        Calendar endDate = Calendar.getInstance();


        // The pickers' latest date comes from Tools.addMonthDayOfDate(now, -1, 1), formatted and
        // split on "-" into year, month and day parts for Calendar.set.
        List<String> end = Arrays.asList(Tools.getDateDay(Tools.addMonthDayOfDate(new Date(),-1,1)).split("-"));
        endDate.set(Integer.valueOf(end.get(0)), Integer.valueOf(end.get(1)), Integer.valueOf(end.get(2)));
        Log.e("startDate","endDate----year-----"+end.get(0)+"----month-----"+end.get(1));

        // Shows only year, month and day columns. A choice replaces startTime, leaves endTime as
        // it was, and reloads from page 1.
        pickerViewStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                startTime = Tools.getDateDay(date);
                tvDateStart.setText(startTime);
                pageNumber = 1;
                getData();
             }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .build();
        // Same as the start picker, but it replaces only endTime.
        pickerViewEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                endTime = Tools.getDateDay(date);
                tvDateEnd.setText(endTime);
                pageNumber = 1;
                getData();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate,endDate)
                .build();
    }

    /**
     * Summary request for the logged-in user (id from SharedPreferences) and the selected member;
     * its tag routes the response to the GetPersonDetailDate case in flush.
     */
    private void getDate() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        map.put("fromUserId",bean.getId());

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetPersonDetailDate, json,this,"GetPersonDetailDate",true);

    }

    /**
     * Page request with a fixed size of 20; the range is whatever startTime and endTime hold at
     * the moment of the call.
     */
    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        map.put("fromUserId",bean.getId());
        map.put("pageNumber",String.valueOf(pageNumber));
        map.put("pageSize","20");
        map.put("startAt",startTime);
        map.put("endAt",endTime);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetPersonDetailList, json,this,"GetPersonDetailList",true);

    }
    private ImageView ivUserImg;
    @Override
    public void onClick(View view) {
        // The four quick-range buttons share selectTime, keyed by their label text; the two date
        // rows only open their pickers.
        switch (view.getId()){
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
        }
    }

    @Override
    public void flush(String response,String tag) {
        super.flush(response,tag);
        switch (tag){
            case "GetPersonDetailList":
                AcieveTeamDetailListRoot root = JSON.parseObject(response,AcieveTeamDetailListRoot.class);
                // The list response's price overwrites any total shown earlier by the summary or
                // selectTime.
                tvTotalMoney.setText("总额:"+root.getPrice());
                // Load-more stays enabled only while the server reports a next page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page 1 replaces the rows; later pages add to them. For example, 20 rows from
                // page 1 plus 5 from page 2 make 25.
                if(pageNumber == 1){
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty text is decided by the merged list, not by this page alone.
                tvEmpty.setVisibility(data.size() > 0 ?  View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            case "GetPersonDetailDate":
                // Cached so selectTime can switch ranges without another summary request.
                dateRoot = JSON.parseObject(response,TeamDateRoot.class);
                tvTime.setText(dateRoot.getData().getRegister()+" 至 "+dateRoot.getData().getTomorrow());
                tvTotalMoney.setText("总额:"+dateRoot.getData().getAllMoney());
                tvSearchToday.setText("今天("+dateRoot.getData().getTodayMoney()+")");
                tvSearchWeek.setText("近一周("+dateRoot.getData().getWeekMoney()+")");
                tvSearchMonth.setText("本月("+dateRoot.getData().getMonthMoney()+")");
                // First list load, made only after the summary has arrived.
                getData();
                break;
        }
    }

    /**
     * First resets all four buttons to the unselected grey-on-white look, then highlights the
     * chosen one and takes its start date and total from the cached summary.
     */
    public void selectTime(String text){
        if (dateRoot == null) return;
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));
        // A label that matches no case leaves startTime and the highlight unchanged, but still
        // sets endTime and reloads.
        switch (text){
            case "全部":
                type = 0;
                startTime = dateRoot.getData().getRegister();
                tvTotalMoney.setText("总额:"+dateRoot.getData().getAllMoney());
                tvTime.setText(dateRoot.getData().getRegister()+" 至 "+dateRoot.getData().getTomorrow());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
            break;
            case "当天":
                type = 1;
                startTime = dateRoot.getData().getToday();
                tvTotalMoney.setText("总额:"+dateRoot.getData().getTodayMoney());
                tvTime.setText(dateRoot.getData().getToday()+" 至 "+dateRoot.getData().getTomorrow());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
            break;
            case "一周":
                type = 2;
                startTime = dateRoot.getData().getWeek();
                tvTotalMoney.setText("总额:"+dateRoot.getData().getWeekMoney());
                tvTime.setText(dateRoot.getData().getWeek()+" 至 "+dateRoot.getData().getTomorrow());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                type = 3;
                startTime = dateRoot.getData().getMonth();
                tvTotalMoney.setText("总额:"+dateRoot.getData().getMonthMoney());
                tvTime.setText(dateRoot.getData().getMonth()+" 至 "+dateRoot.getData().getTomorrow());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }
        // Every quick range ends at the server's "tomorrow" value, replacing any end date picked
        // by hand.
        endTime = dateRoot.getData().getTomorrow();
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);
        // Restarting at page 1 makes flush clear the rows from the previous range.
        pageNumber = 1;
        getData();
    }
}
