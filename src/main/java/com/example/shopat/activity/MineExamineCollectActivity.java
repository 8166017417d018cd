/*
 * Hosts the three "collect" order lists (pending, received, rejected) in a `ViewPager` linked to a
 * `TabLayout`, one `MiddleCollectFragment` per status "0", "1" and "2". The selected tab writes
 * its status into `ss`, and the search icon passes `ss` on. Status "0" opens the collect search;
 * any other status opens the out search. The activity reuses the income-account layout, which
 * supplies the `tab`, `vp` and title views used here.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.adapter.MyTitleFragmentAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.fragment.MiddleCollectFragment;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MineExamineCollectActivity extends BaseActivity {

    private ArrayList<Fragment> list;
    private TabLayout tabLayout;
    private ViewPager vp;
    private TextView tvRight;

    private String[] homeTabTxts = {"待收单", "已收单", "已驳回"};
    private ArrayList<String> titles;
    private MyTitleFragmentAdapter titleAdapter;
    private ImageView iv_right_icon;

    /**
     * Status code of the selected tab; it starts at "0" to match page 0, which is current at
     * launch.
     */
    private String ss="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_account);

        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("收单");

        tvRight = findViewById(R.id.tv_right_text);
        tabLayout = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);

        iv_right_icon = findViewById(R.id.iv_right_icon2);
        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.mipmap.search_white);
        iv_right_icon.setOnClickListener(this);

        tvRight.setOnClickListener(this);

        titles = new ArrayList<>();
        list = new ArrayList<>();
        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        // The order matches `homeTabTxts`, so tab i shows status "i".
        list.add(MiddleCollectFragment.newInstance("0"));
        list.add(MiddleCollectFragment.newInstance("1"));
        list.add(MiddleCollectFragment.newInstance("2"));
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        vp.setOffscreenPageLimit(3);

        // These two listeners keep the pager and tabs in step both ways. A swipe therefore also
        // selects a tab and runs the listener below that updates `ss`.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.setupWithViewPager(vp);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition(), true);
                switch (tab.getPosition()) {
                    case 0:
                        ss = "0";
                        break;
                    case 1:
                        ss = "1";
                        break;
                    case 2:
                        ss = "2";
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The later `setOffscreenPageLimit(2)` replaces the 3 set above, so at most 2 pages on
        // each side of the current one stay alive.
        vp.setCurrentItem(0);
        vp.setOffscreenPageLimit(2);

    }

    /**
     * Posts `{"userId": <stored id>}` to the income-date URL; the reply comes back through `flush`
     * tagged "GetIncomeDate".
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
            case R.id.iv_right_icon2:
                // Only the pending tab uses the collect search; received and rejected use the out
                // search with their own status.
                if (ss.equals("0")) {
                    SkipUtils.toMiddleCollectSearchActivity(this, ss);
                } else {
                    SkipUtils.toMiddleOutSearchActivity(this, ss);
                }
                break;
        }
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetIncomeDate":

                break;

            default:
                break;
        }
    }
}
