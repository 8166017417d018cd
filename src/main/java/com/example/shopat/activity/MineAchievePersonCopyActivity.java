/*
 * Displays a member's personal performance: header fields from the intent's MineRoot.DataBean, a
 * progress bar, and a paged list of AchievePersonListRoot rows filtered by time range. The date
 * summary is requested first. When its reply reaches flush, dateRoot is stored, the tab labels are
 * filled and page 1 is requested. PageNum and type are shared by selectTime, the load-more
 * listener and initData: choosing a range resets the page to 1, load-more advances it, and flush
 * clears the list on page 1 and appends on later pages.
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
import com.example.shopat.R;
import com.example.shopat.adapter.MyAchievePersonAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.AchievePersonListRoot;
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

public class MineAchievePersonCopyActivity extends BaseActivity {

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
     * The adapter holds this same list, so rows are added and cleared here and the adapter is then
     * notified.
     */
    private ArrayList<AchievePersonListRoot.DataBean.ListBean> data;
    private MyAchievePersonAdapter adapter;

    // 团队成员个人业绩：data
    private MineRoot.DataBean bean;
    // 业绩进度比例，显示时乘以100
    private float person;
    /**
     * Next page for initData: 1 after create or a tab change, plus one for each load-more.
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
        // The list is not requested here; flush requests it once the date reply has set dateRoot.
        initDate();
    }

    private void init(){
        setBtnBackEnable();
        setTitleTxt("个人业绩");
        setTitleRightTxt("历史业绩");

        // The intent must supply a "bean" extra; every header line below dereferences it directly.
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
        // Refresh is disabled, leaving load-more as the only paging gesture.
        srl.setEnableRefresh(false);

        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        tvRightText.setOnClickListener(this);

        hpvPerson.setStartProgress(0f);
        // The ratio is scaled to a percentage, e.g. 0.8 animates from 0 to 80.
        hpvPerson.setEndProgress(person * 100.0f);
        hpvPerson.startProgressAnimation();

        //data
        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // 0, 1 and 2 map to named levels; anything else falls through to the unknown label.
        tvUserLevel.setText(bean.getLevel() == 0 ? "分销商" : (bean.getLevel() == 1 ? "核心" : (bean.getLevel() == 2 ? "联创" : "未知")));
        tvUserPhone.setText(bean.getPhone());
        // Level 0 uses upgrade entry 0 as the target and all other levels use entry 1, so those
        // levels need two entries. Values round half-up to two decimals, e.g. 99.995 over 300
        // shows "100.00/300.00".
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
        adapter = new MyAchievePersonAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented first so the request carries the following page, keeping the current
                // type.
                PageNum ++;
                initData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Called for every click before the id switch.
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
                SkipUtils.toMineAchievePersonHistoryActivity(MineAchievePersonCopyActivity.this);
                break;
        }
    }

    private void initDate(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // flush recognizes this reply by the mark "GetPersonDate".
        HttpUtil.loadOk(MineAchievePersonCopyActivity.this, Constant.Url_GetPersonDate, json, MineAchievePersonCopyActivity.this, "GetPersonDate", true);
    }

    private void initData(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(PageNum));
        // Twenty rows per page, and type limits the rows to the chosen range.
        map.put("pageSize", "20");
        map.put("type", String.valueOf(type));
        /*
            type：0：全部 1：当天 2：一周 3：月
         */
        String s = new JSONObject(map).toString();
        HttpUtil.loadOk(MineAchievePersonCopyActivity.this, Constant.Url_GetPersonList, s, MineAchievePersonCopyActivity.this, "GetPersonList", true);
    }

    @Override
    public void flush(String result, String mark) {
        super.flush(result, mark);
        switch (mark){
            case "GetPersonList":
                AchievePersonListRoot listRoot = JSON.parseObject(result, AchievePersonListRoot.class);
                // Both indicators are finished on each reply, whichever gesture started the
                // request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                // Load-more is turned off once the reply says there is no next page.
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // On page 1 old rows are dropped (new range or first load); later pages add to
                // them, e.g. a third page of 20 after 40 rows gives 60.
                if (PageNum == 1){
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                // The empty view is shown only when no rows remain after merging.
                tvNull.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            case "GetPersonDate":
                dateRoot = JSON.parseObject(result, TeamDateRoot.class);
                // Initial range text spans register to tomorrow, matching type 0.
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());

                tvSearchToday.setText("今天(" + dateRoot.getData().getTodayMoney() +")");
                tvSearchWeek.setText("近一周(" + dateRoot.getData().getWeekMoney() + ")");
                tvSearchMonth.setText("本月(" + dateRoot.getData().getMonthMoney() + ")");

                // Requests page 1 only after dateRoot is available.
                initData();
                break;
        }
    }

    /**
     * 选择时间
     * @param searchWhat
     */
    public void selectTime(String searchWhat){
        // Ignores tab clicks until the date reply has arrived, because each case reads dateRoot.
        if (dateRoot == null) return;
        // Every tab is first set to the unselected colours, then the chosen one is restyled in its
        // case.
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));
        // Any other label keeps the previous type yet still reloads from page 1 with no tab
        // highlighted.
        switch (searchWhat){
            case "全部":
                type = 0;
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                type = 1;
                // Ranges share the tomorrow end date and differ only in their start field.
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
        // Page 1 makes flush discard rows from the earlier range instead of appending.
        PageNum = 1;
        initData();
    }

}
