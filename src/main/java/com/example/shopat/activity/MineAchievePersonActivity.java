/*
 * Shows one member's personal performance: a header filled from the MineRoot.DataBean passed in
 * the intent, a progress bar, and a paged list of records filtered by time range. On create it
 * requests the date summary first. Its GetPersonDate branch in flush stores dateRoot, labels the
 * range tabs and only then requests page 1, so the list is not requested before the dates arrive.
 * Tab clicks go through selectTime, which sets type and resets PageNum to 1, while load-more
 * increments PageNum. Both paths call initData, and flush clears or appends its rows in the list
 * the adapter shares.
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

public class MineAchievePersonActivity extends BaseActivity {

    private ImageView ivUserImg;
    private TextView tvUserNick;
    private TextView tvUserLevel;
    private TextView tvUserPhone;
    private TextView tvTotalMoney;
    private HorizontalProgressView hpvPerson;
    private TextView tvTime;
    private TextView tvSearchAll;
    private TextView tvSearchToday;
    private TextView tvSearchWeek;
    private TextView tvSearchMonth;
    private TextView tvOutTeam;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvNull;
    private TextView tvRightText;

    /**
     * Backing list handed to the adapter by reference, so flush changes it in place and then
     * notifies the adapter instead of replacing it.
     */
    private ArrayList<AchieveTeamListRoot.DataBean.ListBean> data;
    private MyAchieveTeamAdapter adapter;

    // 团队成员个人业绩：data
    private MineRoot.DataBean bean;
    // 业绩进度比例，显示时乘以100
    private float person;
    /**
     * Page that initData requests next: starts at 1, grows by one per load-more and returns to 1
     * on each tab change; flush clears the list only when it is 1.
     */
    private int PageNum = 1;
    /*
    0：全部 1：当天 2：一周 3：月
    时间范围
     */
    private int type = 0;
    // 首次查询业绩总数
    private TeamDateRoot dateRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achieve_person);
        init();
        // Only the date request starts here; the first list request is made from the GetPersonDate
        // branch of flush once dateRoot is set.
        initDate();
    }

    private void init(){
        setBtnBackEnable();
        setTitleTxt("个人业绩");
        setTitleRightTxt("历史业绩");

        // Precondition: the intent must carry a "bean" extra, since its getters are called below
        // without a null check.
        bean = (MineRoot.DataBean)getIntent().getSerializableExtra("bean");
        person = getIntent().getFloatExtra("person", 0.00f);

        ivUserImg = findViewById(R.id.iv_user_img);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvRightText = findViewById(R.id.tv_right_text);
        hpvPerson = findViewById(R.id.hpv_person2);

        tvTime = findViewById(R.id.tv_time);
        tvSearchAll = findViewById(R.id.tv_search_all);
        tvSearchToday = findViewById(R.id.tv_search_today);
        tvSearchWeek = findViewById(R.id.tv_search_week);
        tvSearchMonth = findViewById(R.id.tv_search_month);
        tvOutTeam = findViewById(R.id.tv_out_team);

        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tvNull = findViewById(R.id.tv_empty);
        setSmartRefreshLayout(srl, "1");
        // Pull-to-refresh is off, so only the load-more gesture triggers paging.
        srl.setEnableRefresh(false);

        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        tvRightText.setOnClickListener(this);

        hpvPerson.setStartProgress(0f);
        // person is a ratio, so 0.35 gives an end progress of 35.
        hpvPerson.setEndProgress(person * 100.0f);
        hpvPerson.startProgressAnimation();

        //data
        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Levels 0, 1 and 2 each get their own label; any other value shows the unknown label.
        tvUserLevel.setText(bean.getLevel() == 0 ? "分销商" : (bean.getLevel() == 1 ? "核心" : (bean.getLevel() == 2 ? "联创" : "未知")));
        tvUserPhone.setText(bean.getPhone());
        // Level 0 compares against the first upgrade entry's amount and every other level against
        // the second, so a non-zero level needs at least two entries. Both sides round half-up to
        // two places, e.g. 1234.565 and 5000 give "1234.57/5000.00".
        if (bean.getLevel() == 0){
            tvOutTeam.setText(bean.getMyAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + bean.getUpgrade().get(0).getPerMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
        }else {
            tvOutTeam.setText(bean.getMyAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + bean.getUpgrade().get(1).getPerMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        tvTotalMoney.setText(bean.getMyAchieve().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);
        adapter = new MyAchieveTeamAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_detail:
                        // position indexes data directly, which holds because the adapter renders
                        // that same list.
                        SkipUtils.toMineAchievePersonDetailActivity(MineAchievePersonActivity.this, data.get(position));
                        break;
                }
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advance before requesting so initData sends the next page number; type stays as
                // last selected.
                PageNum ++;
                initData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Runs before dispatch on every click, including ids that match no case.
        Tools.closeJp(this);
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
            case R.id.tv_right_text:
                SkipUtils.toMineAchievePersonHistoryActivity(MineAchievePersonActivity.this);
                break;
        }
    }

    private void initDate(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // The mark "GetPersonDate" is the case flush switches on to handle this reply.
        HttpUtil.loadOk(MineAchievePersonActivity.this, Constant.Url_GetPersonDate, json, MineAchievePersonActivity.this, "GetPersonDate", true);
    }

    private void initData(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(PageNum));
        // Page size is fixed at 20, and type carries the selected range (0 to 3) so every page
        // stays in that range.
        map.put("pageSize", "20");
        map.put("type", String.valueOf(type));
        /*
            type：0：全部 1：当天 2：一周 3：月
         */
        String s = new JSONObject(map).toString();
        HttpUtil.loadOk(MineAchievePersonActivity.this, Constant.Url_GetPersonList, s, MineAchievePersonActivity.this, "GetPersonList", true);
    }

    @Override
    public void flush(String result, String mark) {
        super.flush(result, mark);
        switch (mark){
            case "GetPersonList":
                /*
                team_list
                 */
                AchieveTeamListRoot listRoot = JSON.parseObject(result, AchieveTeamListRoot.class);
                // Both finish calls run on every list reply, so the load-more indicator stops
                // whichever gesture started it.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                // Paging stays enabled only while the reply reports another page.
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // Page 1 replaces the list (first load or new tab) and later pages append, e.g.
                // pages 1 and 2 of 20 rows each leave 40 rows.
                if (PageNum == 1){
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                // The empty view shows only when the list is still empty after the merge.
                tvNull.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            case "GetPersonDate":
                dateRoot = JSON.parseObject(result, TeamDateRoot.class);
                // The default range runs from register to tomorrow, matching the initial type 0.
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());

                tvSearchToday.setText("今天(" + dateRoot.getData().getTodayMoney() +")");
                tvSearchWeek.setText("近一周(" + dateRoot.getData().getWeekMoney() + ")");
                tvSearchMonth.setText("本月(" + dateRoot.getData().getMonthMoney() + ")");

                // First list request, chained here after dateRoot is set, with page 1 and type 0.
                initData();
                break;
        }
    }

    /**
     * 选择时间
     * @param searchWhat
     */
    public void selectTime(String searchWhat){
        // Tab clicks before the date reply arrives are ignored, since every branch reads dateRoot.
        if (dateRoot == null) return;
        // All four tabs are reset to the unselected look first, then the chosen one is highlighted
        // below.
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));
        // An unrecognized label leaves type unchanged but still reloads page 1 with every tab
        // unhighlighted.
        switch (searchWhat){
            case "全部":
                type = 0;
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                type = 1;
                // Each range runs from its own start date to tomorrow; only the start field
                // differs between cases.
                tvTime.setText(dateRoot.getData().getToday() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                type = 2;
                tvTime.setText(dateRoot.getData().getWeek() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                type = 3;
                tvTime.setText(dateRoot.getData().getMonth() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }
        // Resetting to 1 makes flush replace the list instead of appending to rows from the
        // previous range.
        PageNum = 1;
        initData();
    }

}
