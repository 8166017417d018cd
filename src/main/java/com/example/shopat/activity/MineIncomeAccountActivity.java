/*
 * Shows the user's balance as two tabs, "apply for withdrawal" and "frozen amount", with a
 * right-title link to the withdrawal records. Only the withdrawal fragment exists when the pager
 * is first set up. `onCreate` then calls `initData`, which requests income data for the stored
 * user id. When the "GetIncomeDate" reply reaches `flush`, it is parsed into an `IncomeDateRoot`,
 * and its data builds the frozen-amount fragment, which is appended to the pager. `init` must run
 * before `initData`, because `flush` needs `list` and `titleAdapter` to exist.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.adapter.MyTitleFragmentAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.fragment.IncomeMineApplyFragment;
import com.example.shopat.fragment.IncomeMineFrozenFragment;
import com.example.shopat.root.IncomeDateRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MineIncomeAccountActivity extends BaseActivity {

    private ArrayList<Fragment> list;
    private TabLayout tabLayout;
    private ViewPager vp;
    private TextView tvRight;

    private String[] homeTabTxts = {"申请提现", "冻结金额"};
    private ArrayList<String> titles;
    private MyTitleFragmentAdapter titleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_account);

        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的金额");
        setTitleRightTxt("提现记录");

        tvRight = findViewById(R.id.tv_right_text);
        tabLayout = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);

        tvRight.setOnClickListener(this);

        titles = new ArrayList<>();
        list = new ArrayList<>();
        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        // Only the first page is added here; the second page needs data from the server and is
        // appended in `flush`.
        list.add(IncomeMineApplyFragment.newInstance());
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);

        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.setupWithViewPager(vp);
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
        vp.setOffscreenPageLimit(2);

    }

    /**
     * Request body is `{"userId": <id from SharedPreferences>}`.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetIncomeDate, json, this, "GetIncomeDate", true);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.tv_right_text:
                SkipUtils.toMineIncomeAccountNoteActivity(this);
                break;
        }
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetIncomeDate":
                // Each "GetIncomeDate" reply appends one frozen-amount page built from its parsed
                // data. `notifyDataSetChanged` then makes the adapter pick up the new page.
                list.add(IncomeMineFrozenFragment.newInstance(JSON.parseObject(json, IncomeDateRoot.class).getData()));
                titleAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
