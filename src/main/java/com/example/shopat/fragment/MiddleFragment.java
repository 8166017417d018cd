/*
 * Builds a two-page tabbed screen in which a TabLayout drives a ViewPager holding a
 * MiddleCollectFragment and a MiddleOutFragment, and every tab uses a custom view whose text style
 * and background switch between a selected and an unselected look. The inflated view is kept in a
 * field, so the tabs and pager are wired once per fragment instance, while each onCreateView call
 * posts an EventBus string. The search icon hides whenever a tab other than the first is selected,
 * and tapping it opens a search screen through SkipUtils.
 */
package com.example.shopat.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.adapter.MyTitleFragmentAdapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.utils.SkipUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MiddleFragment extends BaseFragment {

    private View v;
    private String[] homeTabTxts = {"收单","交单"};
    private TabLayout tabLayout;
    private ViewPager vp;

    private MyTitleFragmentAdapter titleAdapter;
    private ArrayList<String> titles;
    private ArrayList<Fragment> list;
    private LinearLayout llRootTop;
    private ImageView ivSearch;

    public static MiddleFragment newInstance() {
        return new MiddleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once per instance; later onCreateView calls skip setup and return
        // the same view.
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_middle, null);
            init(v);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            // Top padding equal to the status bar height pushes the content below the status bar.
            llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
            llRootTop.setLayoutParams(lp);
        }

        // Runs on every onCreateView, including when the cached view is reused, so any String
        // subscriber on the default bus receives "collectUpdate" each time.
        EventBus.getDefault().post("collectUpdate");

        return v;
    }

    private void init(View v) {
        tabLayout = v.findViewById(R.id.tab);
        vp = v.findViewById(R.id.vp);
        llRootTop = v.findViewById(R.id.ll_root_top);

        ivSearch = v.findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);

        titles = new ArrayList<>();
        list = new ArrayList<>();
        // Page order must match homeTabTxts; the strings "0" and "3" become each child's "ss"
        // argument.
        list.add(MiddleCollectFragment.newInstance("0"));
        list.add(MiddleOutFragment.newInstance("3"));
        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        titleAdapter = new MyTitleFragmentAdapter(getActivity().getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));

        // setupWithViewPager creates tabs from the adapter titles; they are removed next so the
        // custom tab views can replace them.
        tabLayout.setupWithViewPager(vp);

        tabLayout.removeAllTabs();

        if (tabLayout.getTabCount() == 0) {
            for (int i = 0; i < titles.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab));
                // Tab 0 starts with the selected look (tabStyle1, bg_examin_tab_sel) and every
                // other tab with the unselected look (tabStyle2, red); with two titles, tab 1
                // starts unselected.
                setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), i == 0 ? R.style.tabStyle1 : R.style.tabStyle2, i == 0 ? R.drawable.bg_examin_tab_sel : R.color.red);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ivSearch.setVisibility(tab.getPosition()==0?View.VISIBLE:View.GONE);
                // The pager scrolls smoothly to the tapped page, and the tab view is restyled as
                // selected.
                vp.setCurrentItem(tab.getPosition(), true);
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabStyle1, R.drawable.bg_examin_tab_sel);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab that lost selection returns to the unselected style and red background.
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabStyle2, R.color.red);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp.setCurrentItem(0);
        // A limit of 2 keeps both pages attached, so switching tabs does not recreate either
        // page's view.
        vp.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_search:
                SkipUtils.toMiddleSearchActivity(getActivity());
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){

        }
    }

    /**
     * i indexes titles, so it must be a valid tab position; a null custom view is skipped. API 23
     * and above use the single-argument setTextAppearance, while older versions need the overload
     * that takes a Context.
     */
    private void setTabTextStyle(int i, View view, int id, int back) {
        if (view != null) {
            TextView tv_title = view.findViewById(R.id.tab_item_textview);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv_title.setTextAppearance(id);
            } else {
                tv_title.setTextAppearance(getActivity().getApplicationContext(), id);
            }
            tv_title.setBackgroundResource(back);
            tv_title.setText(titles.get(i));
        }
    }
}
