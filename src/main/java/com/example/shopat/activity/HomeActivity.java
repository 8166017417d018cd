/*
 * Hosts five tabs, each backed by a fragment that is created the first time its tab is shown,
 * added to fl_content under the tag "tab" plus its index, and afterwards hidden or shown rather
 * than replaced. The starting tab comes from the intent's "flag" extra, both at creation and when
 * the activity receives a new intent. A "homeMiddle" event on EventBus switches to the middle tab.
 * All switching goes through showTab, which also recolours the tab labels.
 */
package com.example.shopat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.fragment.CartFragment;
import com.example.shopat.fragment.CateFragment;
import com.example.shopat.fragment.HomeFragment;
import com.example.shopat.fragment.MiddleFragment;
import com.example.shopat.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity {

    private TextView[] tabs;
    /**
     * Slots use the same indexes as tabs: 0 home, 1 category, 2 middle, 3 cart, 4 mine.
     */
    private Fragment[] fragments = new Fragment[5];
    /**
     * Starts at -1 so the first showTab call always runs.
     */
    private int curTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        EventBus.getDefault().register(this);
        tabs = new TextView[]{
                findViewById(R.id.tv_tab_home),
                findViewById(R.id.tv_tab_cate),
                findViewById(R.id.tv_tab_middle),
                findViewById(R.id.tv_tab_cart),
                findViewById(R.id.tv_tab_mine)};
        for (TextView tv : tabs) {
            tv.setOnClickListener(this);
        }
        showTab(getTab(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent means later getIntent calls see the new extras.
        setIntent(intent);
        showTab(getTab(intent));
    }

    //flag 1首页 2分类 3中间人 4购物车，无flag为首页
    private int getTab(Intent intent) {
        // flag 4 maps to index 3, the cart; a missing flag defaults to 1 and maps to 0; values
        // outside 1..4, such as 0 or 5, also map to 0, so the mine tab cannot be chosen this way.
        int flag = intent.getIntExtra("flag", 1);
        return flag >= 1 && flag <= 4 ? flag - 1 : 0;
    }

    private Fragment newFragment(int i) {
        switch (i) {
            case 1:
                return CateFragment.newInstance();
            case 2:
                return MiddleFragment.newInstance();
            case 3:
                return CartFragment.newInstance();
            case 4:
                return MineFragment.newInstance();
            default:
                return HomeFragment.newInstance(0);
        }
    }

    private void showTab(int i) {
        // Selecting the current tab again does nothing.
        if (i == curTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int j = 0; j < fragments.length; j++) {
            if (fragments[j] == null) {
                // After the activity is recreated, the FragmentManager's restored fragments are
                // found by tag, so a second copy of a tab is not added.
                fragments[j] = fm.findFragmentByTag("tab" + j);
            }
            if (j != i && fragments[j] != null) {
                // Every other existing fragment is hidden so only the chosen one is visible.
                ft.hide(fragments[j]);
            }
        }
        if (fragments[i] == null) {
            fragments[i] = newFragment(i);
            ft.add(R.id.fl_content, fragments[i], "tab" + i);
        } else {
            ft.show(fragments[i]);
        }
        // Allows the switch even after the activity's state has been saved, for example when it
        // comes from an event or onNewIntent.
        ft.commitAllowingStateLoss();
        curTab = i;
        for (int j = 0; j < tabs.length; j++) {
            // The selected tab is coloured red and all others black.
            tabs[j].setTextColor(getResources().getColor(j == i ? R.color.red : R.color.black));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_home:
                showTab(0);
                break;
            case R.id.tv_tab_cate:
                showTab(1);
                break;
            case R.id.tv_tab_middle:
                showTab(2);
                break;
            case R.id.tv_tab_cart:
                showTab(3);
                break;
            case R.id.tv_tab_mine:
                showTab(4);
                break;
        }
    }

    //购物车"再去逛逛"
    @Subscribe
    public void event(String flag) {
        if ("homeMiddle".equals(flag)) {
            showTab(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
