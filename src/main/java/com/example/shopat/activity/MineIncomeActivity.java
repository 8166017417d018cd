/*
 * Shows the user's income page. The header is filled at once from the MineRoot.DataBean passed in
 * the "bean" intent extra, while the three tab pages are built only after the income date request
 * returns, all from the same data object. The activity stays registered on EventBus from onCreate
 * to onDestroy. An "accountWithDraw" string event triggers a fresh profile request, and its reply
 * updates both the shown balance and bean, so the balance passed on when the total is tapped stays
 * current. Replies arrive in flush and are told apart by the flag given to HttpUtil.loadOk.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.adapter.MyTitleFragmentAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.fragment.IncomeApplyFragment;
import com.example.shopat.fragment.IncomeFrozenFragment;
import com.example.shopat.fragment.IncomeRecordFragment;
import com.example.shopat.root.IncomeDateRoot;
import com.example.shopat.root.MineRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 收益
 */
public class MineIncomeActivity extends BaseActivity {
    private MineRoot.DataBean bean;
    private ImageView ivUserImg;
    private TextView tvUserNick;
    private TextView tvUserLevel;
    private TextView tvUserPhone;
    private TextView tvTotalMoney;
    private LinearLayout llMoney;
    private IncomeDateRoot incomeDateRoot;

    private ArrayList<Fragment> list;
    private TabLayout tabLayout;
    private ViewPager vp;
    private ArrayList<String> titles;
    private MyTitleFragmentAdapter titleAdapter;
    /**
     * Tab titles in page order. The fragments added in flush must follow the same order: apply,
     * frozen, record.
     */
    private String homeTabTxts[] = new String[]{"申请结算", "预结算", "下级记录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income);

        //注册eventbus
        EventBus.getDefault().register(this);

        //绑定控件
        init();

        //初始化数据
        initData();
    }


    //绑定控件
    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的收益");

        // The header below reads from bean right away, so this screen expects the "bean" extra to
        // be present.
        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");

        ivUserImg = findViewById(R.id.iv_user_img);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        llMoney = findViewById(R.id.ll_money_total);

        tabLayout = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);

        llMoney.setOnClickListener(this);

        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Level codes map as 0 to 分销商, 1 to 核心, 2 to 联创 and anything else to 未知, so a level of 9
        // shows 未知 here.
        tvUserLevel.setText((bean.getLevel() == 0 ? "分销商" : (bean.getLevel() == 1 ? "核心" : (bean.getLevel() == 2 ? "联创" : "未知"))));
        tvUserPhone.setText(bean.getPhone());
        tvTotalMoney.setText(bean.getMoney());


        titles = new ArrayList<>();
        // The fragment list starts empty. Pages are appended in flush, and the adapter is told to
        // redraw then.
        list = new ArrayList<>();

        //创建标题
        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);

        vp.setAdapter(titleAdapter);

        //让tablayout和viewpager关联起来
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));

        //初始化tablyout的内容
        tabLayout.setupWithViewPager(vp);//将TabLayout和ViewPager关联起来。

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

        //设置默认显示第一个fragment
        vp.setCurrentItem(0);

        //保持fragment的数量
        vp.setOffscreenPageLimit(0);
    }

    //点击事件回调
    @Override
    public void onClick(View view) {
        //关闭键盘
        Tools.closeJp(this);

        switch (view.getId()) {
            case R.id.ll_money_total:
                //跳转到我的账户
                SkipUtils.toMineIncomeAccountActivity(this, bean.getMoney());
                break;

        }
    }

    //初始化数据
    private void initData() {
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetIncomeDate, json, this, "GetIncomeDate", true);
    }

    //获取我的个人信息
    private void getMineMsg() {
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineMsg, json, this, "GetMineMsg", true);
    }


    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);

        switch (flag) {
            case "GetIncomeDate":

                // The three fragments all get the same data object from this reply.
                incomeDateRoot = JSON.parseObject(result, IncomeDateRoot.class);

                //添加到fragment列表中
                list.add(IncomeApplyFragment.newInstance(incomeDateRoot.getData()));
                list.add(IncomeFrozenFragment.newInstance(incomeDateRoot.getData()));
                list.add(IncomeRecordFragment.newInstance(incomeDateRoot.getData()));
                // The date request is sent once, from onCreate, so the three pages are added only
                // once; a second reply would append three more.
                titleAdapter.notifyDataSetChanged();

                break;
            case "GetMineMsg":
                MineRoot mineRoot = JSON.parseObject(result, MineRoot.class);    //解析个人信息

                // Updating bean as well as the text makes later taps on the total pass the new
                // balance.
                bean.setMoney(mineRoot.getData().getMoney());
                tvTotalMoney.setText(mineRoot.getData().getMoney());
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消注册
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String msg) {
        // Only "accountWithDraw" is handled; any other string posted on the bus is ignored here.
        switch (msg) {
            case "accountWithDraw":
                //提现--获取最新余额
                Log.e("event", "申请提现--------------");

                getMineMsg();
                break;
        }
    }
}
