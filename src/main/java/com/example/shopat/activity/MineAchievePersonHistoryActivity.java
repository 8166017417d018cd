/*
 * Lists performance for the logged-in user's members in one chosen month and opens a member's
 * detail screen. historyMonth starts at the current month and changes through the month picker.
 * initData posts it with PageNum, a page size of 20 and a type of 4, and flush replaces or appends
 * rows and shows the total. Pull-to-refresh, picker selection and load-more all go through
 * initData and differ only in the page they request. The detail button on each row hands that
 * row's bean and historyMonth to the detail screen, which turns the month into its date range.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyAchieveTeamAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.AchieveTeamListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MineAchievePersonHistoryActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvTotal;
    private TextView tvDate;
    private TextView tvNull;
    /**
     * One-based page; refresh and picker selection reset it to 1, load-more increments it.
     */
    private int PageNum = 1;
    private MyAchieveTeamAdapter adapter;
    private ArrayList<AchieveTeamListRoot.DataBean.ListBean> data;
    private String historyMonth;
    private TimePickerView pickerView;
    /**
     * Sent as the request's type on every call; nothing here changes it.
     */
    private int type = 4;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achieve_person_history);
        init();
        initData();
    }

    private void init(){
        setBtnBackEnable();
        setTitleTxt("历史业绩");
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tvNull = findViewById(R.id.tv_empty);
        tvDate = findViewById(R.id.tv_date);
        tvTotal = findViewById(R.id.tv_total);
        // Year-month string from Tools.getDateMonth; it is also the month passed on to the detail
        // screen.
        historyMonth = Tools.getDateMonth(new Date());
        tvDate.setText("点击选择月份:"+historyMonth);
        setSmartRefreshLayout(srl,"1");
        tvDate.setOnClickListener(this);
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);
        adapter = new MyAchieveTeamAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_detail:
                        // The detail screen receives this row's bean plus the month now selected.
                        SkipUtils.toMineAchievePersonDetailActivity(MineAchievePersonHistoryActivity.this,data.get(position),historyMonth);
                        break;
                }
            }
        });

        Calendar startDate = Calendar.getInstance();


        // The picker's earliest month is seven months before now and its latest is one month
        // before now. Each is formatted as year-month, split on "-", and set with day 1.
        List<String> start = Arrays.asList(Tools.getDateMonth(Tools.addMonthOfDate(new Date(),-7)).split("-"));

        Log.e("startDate","startDate---------"+Tools.getDateMonth(Tools.addMonthOfDate(new Date(),-7))+"----size-------"+start.size()+"----"+start.get(0)+"-----"+start.get(1));
        startDate.set(Integer.valueOf(start.get(0)), Integer.valueOf(start.get(1)), 1);
        Calendar endDate = Calendar.getInstance();


        List<String> end = Arrays.asList(Tools.getDateMonth(Tools.addMonthOfDate(new Date(),-1)).split("-"));
        Log.e("startDate","endDate---------"+Tools.getDateMonth(new Date()));
        endDate.set(Integer.valueOf(end.get(0)), Integer.valueOf(end.get(1)), 1);
        Log.e("startDate","endDate----year-----"+end.get(0)+"----month-----"+end.get(1));
        // Shows only year and month columns; a choice replaces historyMonth and reloads from page
        // 1.
        pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                historyMonth = Tools.getDateMonth(date);
                tvDate.setText("点击选择月份:"+historyMonth);
                PageNum  = 1;
                initData();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .build();

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PageNum = 1;
                initData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                PageNum++;
                initData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before handling any click.
        Tools.closeJp(this);
        switch (view.getId()){
            case R.id.tv_date:
                pickerView.show();
                break;
        }
    }

    private void initData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber","" + PageNum);
        map.put("pageSize","20");
        map.put("historyMonth",historyMonth);
        map.put("type",String.valueOf(type));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetPersonList, json,this,"GetPersonList",true);
    }

    @Override
    public void flush(String response, String tag) {
        super.flush(response,tag);
        switch (tag){
            case "GetPersonList":
                AchieveTeamListRoot listRoot = JSON.parseObject(response,AchieveTeamListRoot.class);
                tvTotal.setText("总业绩:"+listRoot.getPrice());
                // Both indicators are stopped on every response, so one handler serves refresh and
                // load-more alike.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                // Load-more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // Page 1 replaces the list (refresh or a new month); later pages are appended.
                if(PageNum == 1){
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                // The empty text is shown only when the merged list has no rows.
                tvNull.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
