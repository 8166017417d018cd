/*
 * Shows a user's team sales performance: the header figures come from a member bean passed in the
 * intent, while two network requests fill the date-range filter buttons and a paged list of team
 * members. onCreate binds the views, then sends the date request and the first page request. Both
 * responses are handled in flush, which matches the tags given to HttpUtil.loadOk. The filter
 * buttons do nothing until the date response has arrived. Choosing a filter resets the page to 1
 * and reloads, and flush clears the list only on page 1, so later pages add to it.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyAchieveTeamAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.AchieveTeamListRoot;
import com.example.shopat.root.MineRoot;
import com.example.shopat.root.TeamDateRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.Tools;
import com.moos.library.HorizontalProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MineAchieveTeamActivity extends BaseActivity {

    /**
     * Member profile read from the "bean" intent extra; init dereferences it with no null check,
     * so callers must always supply it.
     */
    private MineRoot.DataBean bean;
    /**
     * Fraction from the "team" extra, defaulting to 0; init multiplies it by 100 for the progress
     * bar, so 0.35 animates to 35.
     */
    private float team;
    private ImageView ivUserImg;
    private TextView tvUserNick;
    private TextView tvUserLevel;
    private TextView tvUserPhone;
    private TextView tvTotalMoney;
    private TextView tvOutTeam;
    private HorizontalProgressView hpvPerson;
    private TextView tvTeamMoney;
    private TextView tvTeamNum;
    private TextView tvTime;

    private TextView tvSearchAll;
    private TextView tvSearchToday;
    private TextView tvSearchWeek;
    private TextView tvSearchMonth;
    private TextView tvTotalPerson;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyAchieveTeamAdapter adapter;
    /**
     * The adapter is built over this list, so flush changes it in place and then notifies the
     * adapter rather than replacing it.
     */
    private ArrayList<AchieveTeamListRoot.DataBean.ListBean> data;
    /**
     * One-based page index sent as pageNumber; load-more increments it and selectTime resets it to
     * 1.
     */
    private int PageNum = 1;
    private TextView tvRightText;
    private String searchTime;
    private TextView tvNull;
    /**
     * Stays null until the GetTeamDate response is parsed; selectTime returns early while it is
     * null.
     */
    private TeamDateRoot dateRoot;
    /**
     * Range code sent with the list request: selectTime sets 0 for all, 1 for today, 2 for the
     * week and 3 for the month.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achieve_team);
        // Views are bound before either request is sent, so flush always has its views ready when
        // a response is handled.
        init();
        initData();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("团队业绩");
        setTitleRightTxt("历史业绩");

        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");
        team = getIntent().getFloatExtra("team", 0);

        ivUserImg = findViewById(R.id.iv_user_img);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvOutTeam = findViewById(R.id.tv_out_team);
        tvTeamMoney = findViewById(R.id.tv_team_money);
        tvTeamNum = findViewById(R.id.tv_team_num);
        hpvPerson = findViewById(R.id.hpv_person2);
        tvTime = findViewById(R.id.tv_time);
        tvSearchAll = findViewById(R.id.tv_search_all);
        tvSearchToday = findViewById(R.id.tv_search_today);
        tvSearchWeek = findViewById(R.id.tv_search_week);
        tvSearchMonth = findViewById(R.id.tv_search_month);
        tvTotalPerson = findViewById(R.id.tv_total_money_person);
        tvRightText = findViewById(R.id.tv_right_text);

        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tvNull = findViewById(R.id.tv_empty);


        setSmartRefreshLayout(srl, "1");
        // Pull-to-refresh is turned off, so the layout is used only for load-more paging.
        srl.setEnableRefresh(false);

        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);

        tvRightText.setOnClickListener(this);


        // The bar animates from 0 up to the team fraction scaled to a percentage.
        hpvPerson.setStartProgress(0);
        hpvPerson.setEndProgress(team * 100);
        hpvPerson.startProgressAnimation();

        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Levels 0, 1 and 2 get their own labels; any other value is shown as unknown.
        tvUserLevel.setText(bean.getLevel() == 0 ? "分销商"
                : bean.getLevel() == 1 ? "核心"
                : bean.getLevel() == 2 ? "联创" : "未知");
        tvUserPhone.setText(bean.getPhone());
        // Level 0 compares team achievement with the threshold in upgrade entry 0; every other
        // level uses entry 1, so those users need at least two upgrade entries. Both sides are
        // rounded half up to two places, e.g. 1234.567 shows as 1234.57.
        if (bean.getLevel() == 0) {
            tvOutTeam.setText(bean.getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/"
                    + bean.getUpgrade().get(0).getTimMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
        } else {
            tvOutTeam.setText(bean.getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/"
                    + bean.getUpgrade().get(1).getTimMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        tvTotalMoney.setText(bean.getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        tvTotalPerson.setText("个人业绩:" + bean.getMyAchieve().setScale(2, BigDecimal.ROUND_HALF_UP));
        tvTeamMoney.setText("总额:" + bean.getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        data = new ArrayList<>();

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        adapter = new MyAchieveTeamAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        // Each load-more asks for the next page; since PageNum is then above 1, flush adds the
        // results to the list instead of replacing them.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                PageNum++;
                getData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_detail:
                        // The click position indexes the shared data list directly to pick the
                        // member whose detail screen opens.
                        SkipUtils.toMineAchieveTeamDetailActivity(MineAchieveTeamActivity.this, data.get(position));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.tv_search_all:
                // These labels must match the case strings in selectTime exactly, or the click
                // only resets the button styles and reloads page 1.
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
            case R.id.tv_right_text:
                SkipUtils.toMineAchieveTeamHistoryActivity(this);
                break;
        }
    }

    private void initData() {
        // Posts only the user id as JSON; flush handles the reply under the GetTeamDate tag.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetTeamDate, json, this, "GetTeamDate", true);
    }

    private void getData() {
        // Sends user id, page number, a fixed page size of 10 and the range type; for example, the
        // second page of the weekly filter sends pageNumber "2" and type "2".
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(PageNum));
        map.put("pageSize", "10");
        map.put("type", String.valueOf(type));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetTeamList, json, this, "GetTeamList", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetTeamDate":
                dateRoot = JSON.parseObject(json, TeamDateRoot.class);
                // The default view covers the whole period from registration to tomorrow, and each
                // filter button shows that range's total in brackets.
                searchTime = "";
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchToday.setText("今天(" + dateRoot.getData().getTodayMoney() + ")");
                tvSearchWeek.setText("近一周(" + dateRoot.getData().getWeekMoney() + ")");
                tvSearchMonth.setText("本月(" + dateRoot.getData().getMonthMoney() + ")");
                break;
            case "GetTeamList":
                AchieveTeamListRoot listRoot = JSON.parseObject(json, AchieveTeamListRoot.class);
                tvTeamNum.setText("人数:" + listRoot.getData().getTotal());
                // Both the refresh and load-more indicators are stopped, whichever one started
                // this request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);

                // Load-more stays enabled only while the server reports another page, so scrolling
                // past the last page sends no request.
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());

                // Page 1 replaces the list and later pages add to it: a filter change after three
                // pages clears all 30 rows before adding the new first 10.
                if (PageNum == 1) {
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                // The empty placeholder shows only when no rows have been loaded across all pages
                // so far.
                tvNull.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Resets all four buttons to grey on white, then highlights the chosen one and updates the
     * total, the time range and the type for the new list request.
     */
    public void selectTime(String flag) {
        if (dateRoot == null) return;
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
                type = 0;
                // The all-time total comes from the intent bean; the other ranges use the amounts
                // in the date response.
                tvTeamMoney.setText("总额:" + bean.getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                type = 1;
                searchTime = dateRoot.getData().getToday();
                tvTeamMoney.setText("总额:" + dateRoot.getData().getTodayMoney());
                tvTime.setText(dateRoot.getData().getToday() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                type = 2;
                searchTime = dateRoot.getData().getWeek();
                tvTeamMoney.setText("总额:" + dateRoot.getData().getWeekMoney());
                tvTime.setText(dateRoot.getData().getWeek() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                type = 3;
                searchTime = dateRoot.getData().getMonth();
                tvTeamMoney.setText("总额:" + dateRoot.getData().getMonthMoney());
                tvTime.setText(dateRoot.getData().getMonth() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }
        // Going back to page 1 makes flush clear the old rows before showing the first page of the
        // new range.
        PageNum = 1;
        getData();
    }
}
