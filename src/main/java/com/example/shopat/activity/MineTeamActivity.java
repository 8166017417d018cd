/*
 * Shows the user's team screen: a header and a two-tab pager of team fragments. The header is
 * filled at once from the MineRoot.DataBean passed as the "bean" extra. init also wires an
 * initially empty fragment adapter to the ViewPager and TabLayout. getAllNum then requests the
 * team counts, and flush adds both tabs, with the counts in their titles, only when that reply
 * arrives. The title and fragment lists are shared with MyTitleFragmentAdapter, so the tabs appear
 * once flush fills them and calls notifyDataSetChanged.
 */
package com.example.shopat.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.adapter.MyMineTeamAdapter;
import com.example.shopat.adapter.MyTitleFragmentAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.fragment.MineTeamAllFragment;
import com.example.shopat.fragment.MineTeamDirectlyFragment;
import com.example.shopat.root.MineRoot;
import com.example.shopat.root.MineTeamNumRoot;
import com.example.shopat.root.MineTeamRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的-团队
 */
public class MineTeamActivity extends BaseActivity {

    private ImageView ivUserImg;//iv_user_img
    private TextView tvUserNick;//tv_user_nick
    private TextView tvUserLevel;//tv_user_level
    private TextView tvUserPhone;//tv_user_phone
    private TextView tvTotalMoney;//tv_total_money
    private TabLayout tabLayout;//tab
    private ViewPager vp;//vp

    private MineRoot.DataBean bean;
    private TextView tvTotalNum;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvNull;


    private int pageNumber = 1;

    /**
     * This fragment list and the titles below grow in step; title i labels fragment i.
     */
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;
    private String[] homeTabTxts = {"全部", "直属团队"};
    private MyTitleFragmentAdapter titleAdapter;
    private MineTeamNumRoot teamRoot;
    private MyMineTeamAdapter adapter;
    private ArrayList<MineTeamRoot.DataBean.ListBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_team);
        init();

        getAllNum();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的团队");

        // Precondition: the launching intent must carry this extra, because the header lines below
        // use it without a check.
        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");

        ivUserImg = findViewById(R.id.iv_user_img);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tabLayout = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);

        ImgUtils.loaderSquare(mContext,bean.getAvator(),ivUserImg);
        tvUserNick.setText(bean.getName());
        // Levels 0, 1 and 2 map to three fixed labels; any other value, such as 5, shows the
        // fallback label.
        tvUserLevel.setText(bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : "未知");
        tvUserPhone.setText(bean.getPhone());
        // Team achievement is rounded half-up to two decimals, so 1234.565 becomes "1234.57" and
        // 10 becomes "10.00".
        tvTotalMoney.setText(bean.getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        titles = new ArrayList<>();
        list = new ArrayList<>();
        // The adapter starts with empty lists, and pages appear only after flush fills them.
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        // These two listeners keep pager swipes and tab taps in step; setupWithViewPager then
        // builds the tabs from the adapter's titles.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));

        tabLayout.setupWithViewPager(vp);
        // Selecting a tab scrolls the pager to that page with smooth animation.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vp.setCurrentItem(0);
        // A limit of 2 keeps both team pages alive while the user switches between them.
        vp.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()){

        }
    }



    /**
     * Runs after init, so the adapter and both lists already exist when the reply arrives.
     */
    private void getAllNum() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineTeamNum, json, this,"GetMineTeamNum",true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "GetMineTeamNum":
                teamRoot = JSON.parseObject(json,MineTeamNumRoot.class);

                // Titles embed the counts from the reply, so a total of 12 gives "全部(12)". Each
                // fragment is added right after its title to keep the indices aligned.
                titles.add("全部("+teamRoot.getData().getQuanbu()+")");
                list.add(MineTeamAllFragment.newInstance());
                titles.add("直属团队("+teamRoot.getData().getZhishu()+")");
                list.add(MineTeamDirectlyFragment.newInstance());
                // A single notify after both additions makes the pager and the linked tabs pick up
                // both pages together.
                titleAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Styles the custom tab view at index i: it returns at once when view is null, otherwise it
     * applies text appearance id, background back and the title at i. API 23 and later use the
     * single-argument setTextAppearance, while older versions need the context overload. i must be
     * a valid index into titles.
     */
    private void setTabTextStyle(int i, View view, int id, int back) {
        if (view == null) {
            return;
        }
        TextView tv_title = view.findViewById(R.id.tab_item_textview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv_title.setTextAppearance(id);
        } else {
            tv_title.setTextAppearance(getApplicationContext(), id);
        }
        tv_title.setBackgroundResource(back);
        tv_title.setText(titles.get(i));
    }
}
