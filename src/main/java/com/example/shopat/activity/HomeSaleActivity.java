/*
 * Shows a two-page sale screen: a ViewPager holds a SaleSpikeFragment and a SaleGroupFragment, and
 * a TabLayout with custom tab views drives it. Selecting a tab pages the ViewPager and restyles
 * the screen around it, swapping the banner image, the parent background colour, which of the two
 * tab images is visible and the title. onCreate must call init before padding the toolbar, because
 * init is where the views are looked up. The activity also acts as a popup dismiss listener and
 * then passes 1f to Tools.backgroundAlpha.
 */
package com.example.shopat.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.adapter.MyTitleFragmentAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.fragment.SaleGroupFragment;
import com.example.shopat.fragment.SaleSpikeFragment;
import com.example.shopat.utils.StatusBarUtil;
import com.example.shopat.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class HomeSaleActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    private ImageView ivBanner, ivTab1, ivTab2;
    private int width;
    private int height;
    private TabLayout tabLayout;
    private ViewPager vp;
    private ArrayList<String> titles;
    private ArrayList<Fragment> list;
    private MyTitleFragmentAdapter titleAdapter;
    private LinearLayout ll_toolbar;
    private RelativeLayout rt_parent;
    private SmartRefreshLayout srl;
    /**
     * Tab titles in page order: index 0 pairs with SaleSpikeFragment and index 1 with
     * SaleGroupFragment, the same order the fragments are added in init.
     */
    private String[] homeTabTxts = {"今日秒杀", "今日团品"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sale);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top padding equal to the status bar height pushes the toolbar content below the status
        // bar; ll_toolbar is only assigned inside init, so this must run after it.
        ll_toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        ll_toolbar.setLayoutParams(lp);

    }

    private void getData() {

    }

    private void init() {
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        setTitle(this, "今日秒杀");
        rt_parent = findViewById(R.id.rt_parent);
        srl = findViewById(R.id.srl);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        ivBanner = findViewById(R.id.banner);
        ivTab1 = findViewById(R.id.iv_tab1);
        ivTab2 = findViewById(R.id.iv_tab2);
        tabLayout = findViewById(R.id.tab);
        ll_toolbar = findViewById(R.id.ll_toolbar);
        vp = findViewById(R.id.vp);
        titles = new ArrayList<>();
        list = new ArrayList<>();
        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        list.add(SaleSpikeFragment.newInstance());
        list.add(SaleGroupFragment.newInstance());
        // The adapter takes fragments and titles as parallel lists, so both must keep the same
        // length and order.
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        // setupWithViewPager builds tabs from the adapter, and removeAllTabs then discards them so
        // the loop below can add tabs with the item_tab2 custom view; after the removal the count
        // is zero, so the loop runs.
        tabLayout.setupWithViewPager(vp);
        tabLayout.removeAllTabs();
        if (tabLayout.getTabCount() == 0) {
            for (int i = 0; i < titles.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab2));
                // The first tab gets spike_bg2 as its text background and every later tab gets
                // spike_bg1; these backgrounds are set only here and do not change when the
                // selection moves.
                setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), R.style.tv_size14_white, i == 0 ? R.color.spike_bg2 : R.color.spike_bg1);
            }

        }
        // Position 0 gives the spike look (ivTab1 shown, spike_bg1 colour, spike_bg banner) and
        // position 1 gives the group look (ivTab2 shown, spike_bg2 colour and banner); the title
        // follows the same choice.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition(), true);
                ivTab1.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                ivTab2.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
                rt_parent.setBackgroundColor(getResources().getColor(tab.getPosition() == 0 ? R.color.spike_bg1 : R.color.spike_bg2));
                ivBanner.setImageDrawable(getResources().getDrawable(tab.getPosition() == 0 ? R.mipmap.spike_bg : R.mipmap.spike_bg2));
                ivBanner.setBackgroundColor(getResources().getColor(tab.getPosition() == 0 ? R.color.spike_bg1 : R.color.spike_bg2));
                setTitle(HomeSaleActivity.this, tab.getPosition() == 0 ? "今日秒杀" : "今日团品");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp.setCurrentItem(0);
        // With only two pages, both stay attached, so switching tabs does not rebuild either
        // fragment.
        vp.setOffscreenPageLimit(2);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);
        switch (flag) {

        }
    }

    // 初始化Tab中的View内容
    private void setTabTextStyle(int i, View view, int style, int bg) {
        if (view != null) {
            TextView tv_title = view.findViewById(R.id.tab_item_textview);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv_title.setTextAppearance(style);
            } else {
                tv_title.setTextAppearance(getApplicationContext(), style);
            }
            tv_title.setBackgroundResource(bg);
            tv_title.setText(titles.get(i));
        }
    }

    @Override
    public void onDismiss() {
        // Runs when a popup with this activity as its dismiss listener closes, and passes 1f to
        // Tools.backgroundAlpha.
        Tools.backgroundAlpha(this, 1f);
    }

}
