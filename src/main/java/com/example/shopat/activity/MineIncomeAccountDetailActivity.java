/*
 * Shows one person's income account entries, taken from a serialized bean passed by the previous
 * screen, 20 at a time, and lets the user withdraw either one order or everything for that person.
 * onCreate reads the bean, binds the views and requests page one. flush handles both server
 * replies, told apart by tag. A withdraw tap only records the kind (type) and the id, then opens
 * PopupWithdraw. The submit request itself is sent from the EventBus handler event, and its reply
 * either reloads page one or closes the screen, depending on the type recorded at tap time.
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
import com.example.shopat.adapter.MyIncomeAccountDetailAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.popup.PopupWithdraw;
import com.example.shopat.root.AccountDetailListRoot;
import com.example.shopat.root.IncomeAccountListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineIncomeAccountDetailActivity extends BaseActivity {

    private TextView tvRight;
    private TextView tvTime;
    private TextView tvEmpty;
    private TextView tvSearchAll, tvSearchToday, tvSearchWeek, tvSearchMonth;//时间选择
    private TextView tvTotalMoney;//总金额
    private TextView tvSubmit;//提交按钮
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvUserNick;//用户昵称
    private TextView tvUserLevel;//用户头衔
    private ImageView ivUserImg;//用户头像

    private int pageNumber = 1;//页数
    /**
     * This is read again in flush when the submit reply arrives, so it must still hold the kind
     * that was tapped.
     */
    private int type;//接口类型，0为单个订单提现，1为单人全部订单提现
    private boolean isClear = true;

    private MyIncomeAccountDetailAdapter adapter;
    private ArrayList<AccountDetailListRoot.DataBean.PageInfoBean.ListBean> data;

    private IncomeAccountListRoot.DataBean.ListBean bean;

    /**
     * These hold the id chosen at tap time until event() sends it. orderComId is set only by a
     * row's button and fromUser only by the bottom button, so each stays null until its button is
     * first tapped.
     */
    private String fromUser;//ID
    private String orderComId;//ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_account_detail);

        // Registering here and unregistering in onDestroy means event() receives posts only while
        // this screen exists.
        EventBus.getDefault().register(this);
        // The bean must be read before init(), which uses it for the title, nickname, level,
        // avatar and total; a missing extra makes init throw.
        bean = (IncomeAccountListRoot.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        init();
        // The adapter is created after init() because bindToRecyclerView needs rl to be found
        // already. The same data list is changed later in flush and then notified.
        data = new ArrayList<>();
        adapter = new MyIncomeAccountDetailAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_submit:
                        // The row button remembers the row's order id and marks this as a
                        // single-order withdrawal before showing the popup. Nothing is submitted
                        // until event() receives a tag.
                        type = 0;
                        orderComId = data.get(position).getOrderComId();
                        PopupWithdraw withDraw = new PopupWithdraw(MineIncomeAccountDetailActivity.this, R.layout.activity_mine_income_account_detail, "0");
                        withDraw.onStart();
                        break;
                }
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request, so flush sees a value above 1 and
                // appends instead of clearing.
                pageNumber++;
                getData();
            }
        });

        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt(bean.getName());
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
        tvSubmit = findViewById(R.id.tv_submit);
        ivUserImg = findViewById(R.id.iv_user_img);

        tvUserNick.setText(bean.getName());
        // Maps the numeric level to a title in parentheses. Levels 0, 1, 2 and 9 have labels and
        // any other value shows 未知; for example, level 2 gives (联创).
        tvUserLevel.setText("(" + (bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : bean.getLevel() == 9 ? "平台" : "未知") + ")");
        // This is the starting total from the bean; it is replaced by the server's total once a
        // page arrives.
        tvTotalMoney.setText("总额:¥" + bean.getAllPrice());

        ImgUtils.loaderSquare(mContext,bean.getAvator(),ivUserImg);

        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh is off, so the list reloads only through page-one requests from
        // onCreate, selectTime or a single-order withdrawal.
        srl.setEnableRefresh(false);

        tvRight.setOnClickListener(this);
        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);

        tvSubmit.setOnClickListener(this);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    /**
     * Requests one page of 20 entries for the bean's from_user on behalf of the logged-in user;
     * the reply comes back to flush under GetAccountDetail. No time value is sent, so each request
     * for a given page carries the same fields.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        map.put("fromUser", bean.getFrom_user());

        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetAccountDetail, json, this, "GetAccountDetail", true);
    }

    /**
     * Sends the withdrawal request, either type 0 with an order id or type 1 with a user id, as
     * chosen in event(); the reply arrives in flush as GetAccountSubmit.
     */
    private void submit(String type, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);


        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetAccountSubmit, json, this, "GetAccountSubmit", true);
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
            case R.id.tv_submit:
                // The bottom button starts a whole-person withdrawal for the bean's from_user.
                type = 1;
                fromUser = bean.getFrom_user();
                PopupWithdraw withDraw = new PopupWithdraw(MineIncomeAccountDetailActivity.this, R.layout.activity_mine_income_account_detail, "3");
                withDraw.onStart();
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetAccountDetail":
                AccountDetailListRoot root = JSON.parseObject(json, AccountDetailListRoot.class);
                // An empty first page closes the screen instead of showing the empty label. An
                // empty later page leaves the list as it was.
                if (pageNumber==1 && root.getData().getPageInfo().getList().size()==0){
                    finish();
                }else {
                    tvTotalMoney.setText("总额:¥" + root.getData().getAllMoney());
                    // Load-more stays available only while the server reports another page.
                    srl.setEnableLoadMore(root.getData().getPageInfo().isHasNextPage());
                    if (pageNumber == 1) {
                        // Page one replaces the list, for example after a single-order withdrawal
                        // or a time button; higher pages append.
                        data.clear();
                    }
                    data.addAll(root.getData().getPageInfo().getList());
                    tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                break;
            case "GetAccountSubmit":
                // Announces that a withdrawal went through. event() has no case for this tag, so
                // only other subscribers react to it.
                EventBus.getDefault().post("accountWithDraw");
                // Type 0 reloads from page one so the withdrawn order's row is fetched again; type
                // 1 closes the screen.
                if (type==0){
                    pageNumber=1;
                    getData();
                }else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String tag) {
        switch (tag) {
            case "accountWithDrawSingle":
                submit("0", orderComId);
                break;
            case "accountWithDrawPersonDetail":
                submit("1", fromUser);
                break;
        }
    }


    /**
     * Resets all four time buttons to grey on white, highlights the chosen one, then reloads page
     * one. getData sends no time value, so the label passed in only decides which button is
     * highlighted.
     */
    public void selectTime(String s) {
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));

        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));

        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));

        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));

        switch (s) {
            case "全部":
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }
        pageNumber = 1;
        getData();
    }

}
