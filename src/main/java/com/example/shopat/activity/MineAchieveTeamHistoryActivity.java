/*
 * Lists team members' performance for one month chosen from a year-month picker, with
 * pull-to-refresh, paging and a link to each member's detail screen. init builds the views, picker
 * and listeners, and onCreate then calls getData for the current month. The server reply arrives
 * in flush, which updates the head count and total and then replaces or extends the list.
 * historyMonth and PageNum are shared by the picker, refresh and load-more, and every change
 * except load-more resets PageNum to 1 so the reply replaces the list.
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

public class MineAchieveTeamHistoryActivity extends BaseActivity {

    private TextView tvTeamNum, tvTeamMoney, tvNull, tvDate;
    private RecyclerView rl;
    /**
     * PageNum is the 1-based page sent to the server, and type is sent as a fixed 4 with every
     * request.
     */
    private int PageNum = 1, type = 4;
    private SmartRefreshLayout srl;
    private MyAchieveTeamAdapter adapter;
    private ArrayList<AchieveTeamListRoot.DataBean.ListBean> data;
    private TimePickerView pickerView;
    /**
     * Selected month in Tools.getDateMonth form; it is also passed along when a row's detail is
     * opened.
     */
    private String historyMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achieve_team_history);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("历史业绩");
        tvTeamMoney = findViewById(R.id.tv_team_money);
        tvTeamNum = findViewById(R.id.tv_team_num);
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tvNull = findViewById(R.id.tv_empty);
        tvDate = findViewById(R.id.tv_date);
        // The default selection is the current month.
        historyMonth = Tools.getDateMonth(new Date());
        tvDate.setText("点击选择月份:" + historyMonth);
        setSmartRefreshLayout(srl, "1");

        tvDate.setOnClickListener(this);
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);
        adapter = new MyAchieveTeamAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        // Picker range runs from the first of the month seven months back to the first of the
        // month one month back; each bound is built by splitting the formatted month on "-" and
        // passing year and month to Calendar.set.
        Calendar startDate = Calendar.getInstance();
        List<String> start = Arrays.asList(Tools.getDateMonth(Tools.addMonthOfDate(new Date(), -7)).split("-"));
        Log.e("startDate", "startDate---------" + Tools.getDateMonth(Tools.addMonthOfDate(new Date(), -7)) + "----size-------" + start.size() + "----" + start.get(0) + "-----" + start.get(1));
        startDate.set(Integer.valueOf(start.get(0)), Integer.valueOf(start.get(1)), 1);
        Calendar endDate = Calendar.getInstance();
        List<String> end = Arrays.asList(Tools.getDateMonth(Tools.addMonthOfDate(new Date(), -1)).split("-"));
        Log.e("startDate", "endDate---------" + Tools.getDateMonth(new Date()));
        endDate.set(Integer.valueOf(end.get(0)), Integer.valueOf(end.get(1)), 1);
        Log.e("startDate", "endDate----year-----" + end.get(0) + "----month-----" + end.get(1));

        //时间选择器
        pickerView = new TimePickerView.Builder(MineAchieveTeamHistoryActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                historyMonth = Tools.getDateMonth(date);
                tvDate.setText("点击选择月份:" + historyMonth);
                PageNum = 1;
                getData();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setRangDate(startDate, endDate)//设置起始时间
                .build();

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the first page for the same month.
                PageNum = 1;
                getData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the month and asks for the next page, which flush appends.
                PageNum++;
                getData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_detail:
                        // Passes the tapped row's bean and the month currently selected.
                        SkipUtils.toMineAchieveTeamDetailActivity(MineAchieveTeamHistoryActivity.this, data.get(position), historyMonth);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tools.closeJp runs for every click before the click is dispatched.
        Tools.closeJp(MineAchieveTeamHistoryActivity.this);
        switch (v.getId()) {
            case R.id.tv_date:
                pickerView.show();
                break;
            default:
                break;
        }
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(PageNum));
        // Page size is 10 here.
        map.put("pageSize", "10");
        map.put("historyMonth", historyMonth);
        map.put("type", String.valueOf(type));
        String body = new JSONObject(map).toString();
        HttpUtil.loadOk(MineAchieveTeamHistoryActivity.this, Constant.Url_GetTeamList, body, this, "GetTeamList", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetTeamList":
                AchieveTeamListRoot listRoot = JSON.parseObject(json, AchieveTeamListRoot.class);
                tvTeamNum.setText("人数:" + listRoot.getData().getTotal());
                tvTeamMoney.setText("总额:" + listRoot.getPrice());
                // Both finish calls run on every reply, so whichever of refresh or load-more
                // started the request stops its animation.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // For example, after three loads of 10 rows, data holds 30; a refresh or a new
                // month clears it first.
                if (PageNum == 1) {
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                tvNull.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
