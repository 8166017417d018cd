/*
 * Builds the account screen: profile card, order-status badges, personal and team achievement
 * progress bars, and a grid of service entries. onResume fetches the profile and the order counts.
 * Each reply comes back through flush, keyed by the flag string given to HttpUtil.loadOk. The
 * order-count reply then requests the service list, because that handler reads the order counts to
 * fill two service badges. EventBus string events trigger another profile fetch, and taps route to
 * other screens through SkipUtils, mostly carrying the loaded profile data.
 */
package com.example.shopat.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyMineServiceAdapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.root.MineOrderNumRoot;
import com.example.shopat.root.MineRoot;
import com.example.shopat.root.MineServiceRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.moos.library.HorizontalProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {


    private ImageView ivMineMsg,ivTopUserImg, ivUserImg, ivUserSetting;//消息,头部头像,顶部头像,设置
    private TextView tvUserNick, tvNameTop,tvUserPhone,tvUserLevel,//昵称,头部昵称,手机号,等级
            tvOutPerson, tvOutTeam,//个人和团队
            tvPayNum, tvDeliverNum, tvTakeNum, tvMsgNum, tvEvaluateNum, tvRefundNum;//订单数量
    private LinearLayout llOrderPay, llOrderDeliver, llOrderTake, llOrderEvaluate, llOrderRefund,//订单入口
            llUserMsg,llOrderAll,//用户信息,全部订单
            llOutPerson, llOutTeam;//个人、团队业绩


    private RecyclerView rvMineService;
    //服务
    private ArrayList<MineServiceRoot.DataBean> dataService;
    private ArrayList<HashMap<String, String>> data;
    private MyMineServiceAdapter adapter;

    private HorizontalProgressView hpvPerson, hpvTeam;
    private RelativeLayout rlOrderAll;

    /**
     * Scroll distance, in pixels of scrollY, at which setTitleAlpha's alpha fraction reaches 1.
     */
    private int baseHeight = 600;
    private NestedScrollView nsvMine;
    private LinearLayout llMineTop;

    private String title;
    private SmartRefreshLayout srl;

    /**
     * Null until the first GetMineMsg reply is parsed; every tap that passes profile data to
     * another screen checks it first.
     */
    private MineRoot mineRoot;
    /**
     * Filled by the GetOrderNum reply; the GetMineService handler reads it, which is why that
     * request is only sent after this one is parsed.
     */
    private MineOrderNumRoot numRoot;
    private MineServiceRoot mineServiceRoot;
    /**
     * Achievement ratios toward the next level, either BigDecimal.ONE or a quotient rounded to two
     * decimals, so they fall in 0..1 for non-negative amounts; they drive the progress bars and
     * are passed as floats to the achievement screens.
     */
    private BigDecimal team, person;

    /**
     * Root view, inflated once and reused if onCreateView runs again for the same fragment
     * instance.
     */
    private View v;



    private String[] homeMenuTxts = {"我的收益", "个人业绩", "团队业绩", "我的团队","常见问题","邀请码"};
    private int[] homeMenuImgs = {R.mipmap.income, R.mipmap.out_person, R.mipmap.out_team,R.mipmap.mine_team,R.mipmap.problem,R.mipmap.mine_invite};


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Views are looked up, listeners attached and the service adapter rebuilt on every call, even
     * when the cached root view is reused.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_mine, null);
        }
        init(v);
        initService();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The refresh layout is pushed below the status bar by its height plus 10 pixels, so the
        // content starts under it.
        srl.setPadding(0, (int) getStatusBarHeight() + 10, 0, 0);
        srl.setLayoutParams(lp);
        //注册订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            // onCreateView can run more than once per instance, and registering an already
            // registered subscriber makes EventBus throw, hence the isRegistered check.
            EventBus.getDefault().register(this);
        }
        return v;
    }


    /**
     * Binds every widget of the inflated layout to its field and sends the order, achievement,
     * settings and message taps to this fragment's onClick.
     */
    private void init(View v) {

        //服务列表
        rvMineService = v.findViewById(R.id.rv_mine_service);

        //昵称、名字
        tvUserNick = v.findViewById(R.id.tv_user_nick);
        tvNameTop = v.findViewById(R.id.tv_name_top);

        //个人、团队业绩
        tvOutPerson = v.findViewById(R.id.tv_out_person);
        tvOutTeam = v.findViewById(R.id.tv_out_team);

        //orderNum
        tvPayNum = v.findViewById(R.id.tv_order_pay_num);
        tvDeliverNum = v.findViewById(R.id.tv_order_deliver_num);
        tvTakeNum = v.findViewById(R.id.tv_order_take_num);
        tvMsgNum = v.findViewById(R.id.tv_msg_num);
        tvEvaluateNum = v.findViewById(R.id.tv_order_evaluate_num);
        tvRefundNum = v.findViewById(R.id.tv_order_refund_num);

        //等级
        tvUserLevel = v.findViewById(R.id.tv_user_level);
        //手机号
        tvUserPhone = v.findViewById(R.id.tv_user_phone);

        //滚动视图
        nsvMine = v.findViewById(R.id.nsv_mine);
        //我的顶部
        llMineTop = v.findViewById(R.id.ll_mine_top);

        //订单
        llOrderPay = v.findViewById(R.id.ll_mine_order_pay);
        llOrderDeliver = v.findViewById(R.id.ll_mine_order_deliver);
        llOrderTake = v.findViewById(R.id.ll_mine_order_take);
        llOrderEvaluate = v.findViewById(R.id.ll_mine_order_evaluate);
        llOrderRefund = v.findViewById(R.id.ll_mine_order_refund);
        llUserMsg = v.findViewById(R.id.ll_user_msg);
        llOrderAll = v.findViewById(R.id.ll_order_all);

        //个人、团队业绩
        llOutPerson = v.findViewById(R.id.ll_out_person);
        llOutTeam = v.findViewById(R.id.ll_out_team);

        //个人、团队业绩进度
        hpvPerson = v.findViewById(R.id.hpv_person);
        hpvTeam = v.findViewById(R.id.hpv_team);

        //订单
        rlOrderAll = v.findViewById(R.id.rl_mine_order_all);
        //头像
        ivTopUserImg = v.findViewById(R.id.iv_top_user_img);
        //头像
        ivUserImg = v.findViewById(R.id.iv_mine_user);
        //设置
        ivUserSetting = v.findViewById(R.id.iv_mine_setting);
        //消息
        ivMineMsg = v.findViewById(R.id.iv_mine_msg);

        srl = v.findViewById(R.id.srl);
        // Pull-to-refresh and load-more are both switched off; data is reloaded from onResume and
        // EventBus events instead.
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);


        llUserMsg.setOnClickListener(this);
        // Both bars start from 0, so each animation in flush runs from 0 up to the loaded ratio.
        hpvPerson.setStartProgress(0);
        hpvTeam.setStartProgress(0);

        llOrderPay.setOnClickListener(this);
        llOrderDeliver.setOnClickListener(this);
        llOrderTake.setOnClickListener(this);
        llOrderEvaluate.setOnClickListener(this);
        llOrderRefund.setOnClickListener(this);

        llOutPerson.setOnClickListener(this);
        llOutTeam.setOnClickListener(this);

        rlOrderAll.setOnClickListener(this);
        ivUserSetting.setOnClickListener(this);
        ivMineMsg.setOnClickListener(this);


        nsvMine.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }

    /**
     * Sets up the three-column service grid. The adapter keeps the dataService list it is given,
     * so later updates must change that same list in place, never replace it.
     */
    private void initService() {
        //服务
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        rvMineService.setLayoutManager(gm);
        //禁止焦点
        rvMineService.setFocusable(false);
        //禁用嵌套滚动
        rvMineService.setNestedScrollingEnabled(false);

        data = new ArrayList<>();
        dataService = new ArrayList<>();

        adapter = new MyMineServiceAdapter(getActivity(), dataService);
        adapter.bindToRecyclerView(rvMineService);

        // Entries are dispatched by their title text, so a title from the server that matches no
        // case does nothing when tapped.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                switch (dataService.get(position).getTitle()) {
                    case "我的收益":
                        // The entries that hand on the profile wait for it; before it arrives a
                        // tap does nothing, as on the achievement blocks.
                        if (mineRoot == null || mineRoot.getData() == null) {
                            return;
                        }
                        SkipUtils.toMineIncomeActivity(getActivity(), mineRoot.getData());

                        break;
                    case "个人业绩":
                        if (mineRoot == null || mineRoot.getData() == null) {
                            return;
                        }
                        // person and team are set in the same GetMineMsg branch that fills
                        // mineRoot, so once the guard above passes they have been computed.
                        SkipUtils.toMineAchievePersonActivity(getActivity(), mineRoot.getData(),person.floatValue());
                        break;
                    case "团队业绩":
                        if (mineRoot == null || mineRoot.getData() == null) {
                            return;
                        }
                        SkipUtils.toMineAchieveTeamActivity(getActivity(), mineRoot.getData(),team.floatValue());
                        break;
                    case "我的团队":
                        if (mineRoot == null || mineRoot.getData() == null) {
                            return;
                        }
                        SkipUtils.toMineTeamActivity(getActivity(), mineRoot.getData());
                        break;
                    case "常见问题":
                        SkipUtils.toMineQuestionActivity(getActivity());
                        break;
                    case "邀请码":
                        SkipUtils.toMineInviteActivity(getActivity());

                        break;
                    case "授权证书":
                        if (mineRoot == null || mineRoot.getData() == null) {
                            return;
                        }
                        SkipUtils.toMineCertActivity(getActivity(), mineRoot.getData());

                        break;
                    case "意见反馈":
                        SkipUtils.toMineSuggestActivity(getActivity());

                        break;
                    case "收单":
                        // The 收单 and 交单 entries open their screens without profile data and need
                        // no guard.
                        SkipUtils.toMineCollectActivity(getActivity());
                        break;
                    case "交单":
                        SkipUtils.toMineOutActivity(getActivity());
                        break;
                }
            }
        });


    }




    /**
     * Handles the clicks registered in init. The order entries pass a fixed tab index to the order
     * list: all 0, take 1, deliver 2, pay 3, evaluate 4. Refund opens its own list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_msg:
                // The profile row and the settings icon both open settings with the loaded
                // profile, and are ignored until it arrives.
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toSettingActivity(mContext, mineRoot.getData());
                }
                break;
            case R.id.ll_mine_order_pay:
                SkipUtils.toOrderAllActivity(getActivity(), 3);
                break;
            case R.id.ll_mine_order_deliver:
                SkipUtils.toOrderAllActivity(getActivity(), 2);
                break;
            case R.id.ll_mine_order_take:
                SkipUtils.toOrderAllActivity(getActivity(), 1);
                break;
            case R.id.ll_mine_order_evaluate:
                SkipUtils.toOrderAllActivity(getActivity(), 4);
                break;
            case R.id.ll_mine_order_refund:
                SkipUtils.toOrderRefundListActivity(getActivity());
                break;

            case R.id.rl_mine_order_all:
                SkipUtils.toOrderAllActivity(getActivity(), 0);
                break;
            case R.id.ll_out_person:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toMineAchievePersonActivity(getActivity(),mineRoot.getData(),person.floatValue());

                }
                break;
            case R.id.ll_out_team:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toMineAchieveTeamActivity(getActivity(),mineRoot.getData(),team.floatValue());
                }
                break;
            case R.id.iv_mine_setting:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toSettingActivity(mContext, mineRoot.getData());
                }
                break;
        }
    }

    /**
     * Sends {"userId": id} as JSON to the profile endpoint. The reply is handled in flush under
     * the flag "GetMineMsg", and isShow is passed straight through to loadOk.
     */
    private void getMineMsg(boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMineMsg, json, this, "GetMineMsg", isShow);
    }

    /**
     * Same request shape as getMineMsg, for the order counts, with loadOk's last argument set to
     * false; its reply starts getMineService.
     */
    private void getOrderNum() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetOrderNum, json, this, "GetOrderNum", false);
    }

    /**
     * Requests the service entries with loadOk's last argument set to true; it runs only from the
     * GetOrderNum handler.
     */
    private void getMineService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMineService, json, this, "GetMineService", true);
    }


    /**
     * 根据滚动距离设置顶部背景透明度
     */
    public void setTitleAlpha(int scrollY) {
        float alpha;
        if (scrollY >= baseHeight) {
            alpha = 1f;
        } else {
            // Below baseHeight alpha is the fraction of 600 scrolled, e.g. scrollY 60 gives 0.1.
            alpha = (float) scrollY / (baseHeight * 1f);
        }
        // The fraction is scaled by 1000 rather than 255 and then capped, so the bar is already
        // opaque at scrollY 153: 153/600 = 0.255, times 1000 = 255. scrollY 60 gives A = 100.
        int A = (int) (1000 * alpha);
        if (A > 255) {
            A = 255;
        }
        llMineTop.setBackgroundColor(Color.argb(A, 0xE0, 0x1E, 0x26));
    }


    /**
     * Callback for all three requests; flag tells which reply json holds, and each case parses it
     * into its root class.
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMineMsg":
                mineRoot = JSON.parseObject(json, MineRoot.class);

                // Level 0 is measured against the first upgrade entry and any other level against
                // the second, so the reply must list at least two entries for levels above 0.
                if (mineRoot.getData().getLevel() == 0) {
                    // When the achievement reaches or passes the target, the ratio is fixed at 1
                    // and no division runs, so a zero target with a non-negative achievement never
                    // divides. Otherwise, e.g. team 350 against target 1000, it is 0.35.
                    if (mineRoot.getData().getTeamAchieve().compareTo(mineRoot.getData().getUpgrade().get(0).getTimMoney()) > -1) {
                        team = BigDecimal.ONE;
                    } else {
                        team = mineRoot.getData().getTeamAchieve().divide(mineRoot.getData().getUpgrade().get(0).getTimMoney(), 2, RoundingMode.HALF_UP);
                    }
                    if (mineRoot.getData().getMyAchieve().compareTo(mineRoot.getData().getUpgrade().get(0).getPerMoney()) > -1) {
                        person = BigDecimal.ONE;
                    } else {
                        person = mineRoot.getData().getMyAchieve().divide(mineRoot.getData().getUpgrade().get(0).getPerMoney(), 2, RoundingMode.HALF_UP);
                    }

                    // Shows achievement over target, both rounded to two decimals, e.g.
                    // "350.00/1000.00".
                    tvOutPerson.setText(mineRoot.getData().getMyAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + mineRoot.getData().getUpgrade().get(0).getPerMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
                    tvOutTeam.setText(mineRoot.getData().getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + mineRoot.getData().getUpgrade().get(0).getTimMoney().setScale(2, BigDecimal.ROUND_HALF_UP));

                } else {
                    if (mineRoot.getData().getTeamAchieve().compareTo(mineRoot.getData().getUpgrade().get(1).getTimMoney()) > -1) {
                        team = BigDecimal.ONE;
                    } else {
                        team = mineRoot.getData().getTeamAchieve().divide(mineRoot.getData().getUpgrade().get(1).getTimMoney(), 2, RoundingMode.HALF_UP);
                    }
                    if (mineRoot.getData().getMyAchieve().compareTo(mineRoot.getData().getUpgrade().get(1).getPerMoney()) > -1) {
                        person = BigDecimal.ONE;
                    } else {
                        person = mineRoot.getData().getMyAchieve().divide(mineRoot.getData().getUpgrade().get(1).getPerMoney(), 2, RoundingMode.HALF_UP);
                    }

                    tvOutPerson.setText(mineRoot.getData().getMyAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + mineRoot.getData().getUpgrade().get(1).getPerMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
                    tvOutTeam.setText(mineRoot.getData().getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + mineRoot.getData().getUpgrade().get(1).getTimMoney().setScale(2, BigDecimal.ROUND_HALF_UP));

                }
                Log.e("GetMineMsg", "GetMineMsg-----------team-----" + team + "-----------" + team.floatValue() + "-------person---------" + person + "-----------" + person.floatValue());

                // Ratios become percent for the bars: 0.35 gives 35, 1 gives 100.
                hpvPerson.setEndProgress(person.floatValue()*100);
                hpvPerson.startProgressAnimation();
                hpvTeam.setEndProgress(team.floatValue()*100);
                hpvTeam.startProgressAnimation();

                ImgUtils.loaderSquare(mContext, mineRoot.getData().getAvator(), ivUserImg);

                ImgUtils.loaderSquare(mContext, mineRoot.getData().getAvator(), ivTopUserImg);
                //昵称、等级、手机号
                tvUserNick.setText(TextUtils.isEmpty(mineRoot.getData().getName()) ? "未设置昵称" : mineRoot.getData().getName());
                // Level codes 0, 1 and 2 map to their labels; any other value shows 未知.
                tvUserLevel.setText(mineRoot.getData().getLevel() == 0 ? "分销商" :
                        mineRoot.getData().getLevel() == 1 ? "核心" :
                                mineRoot.getData().getLevel() == 2 ? "联创" : "未知");

                tvUserPhone.setText(mineRoot.getData().getPhone());


                break;
            case "GetOrderNum":
                // Four badges are filled here; tvRefundNum and tvMsgNum are not touched by this
                // reply.
                numRoot = JSON.parseObject(json, MineOrderNumRoot.class);

                setOrdereNum(tvPayNum, numRoot.getData().getShouhuo());
                setOrdereNum(tvDeliverNum, numRoot.getData().getFahuo());
                setOrdereNum(tvTakeNum, numRoot.getData().getShenhe());
                setOrdereNum(tvEvaluateNum, numRoot.getData().getWenti());

                // Chained here so that numRoot is already set when the GetMineService reply
                // arrives.
                getMineService();
                break;
            // Before parsing, the string event "examineUpdate" is posted to other subscribers;
            // this fragment's own event handler has no case for it and ignores it.
            case "GetMineService":
                //通知其他页面更新
                EventBus.getDefault().post("examineUpdate");
                mineServiceRoot = JSON.parseObject(json, MineServiceRoot.class);
                dataService.clear();
                // Only the 收单 and 交单 entries get a badge count, parsed from the matching numRoot
                // string; a non-numeric string throws NumberFormatException.
                for (int i = 0; i < mineServiceRoot.getData().size(); i++) {
                    if (mineServiceRoot.getData().get(i).getTitle().equals("收单")) {
                        mineServiceRoot.getData().get(i).setNum(Integer.parseInt(numRoot.getData().getShoudan()));
                    } else if (mineServiceRoot.getData().get(i).getTitle().equals("交单")) {
                        mineServiceRoot.getData().get(i).setNum(Integer.parseInt(numRoot.getData().getJiaodan()));
                    }
                }
                // The list is cleared and refilled in place so the adapter, which holds this same
                // list, shows the new entries after the notify.
                dataService.addAll(mineServiceRoot.getData());
                adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Parses num as an int and hides the badge when it is 0. Otherwise the badge is shown: "7"
     * stays "7", and "150" becomes "99+". A null or non-numeric string throws
     * NumberFormatException.
     */
    public void setOrdereNum(TextView tv, String num) {
        int orderNum = Integer.valueOf(num);
        if (orderNum == 0) {
            tv.setVisibility(View.GONE);
        } else {
            num = orderNum > 99 ? "99+" : num;
            tv.setVisibility(View.VISIBLE);
            tv.setText(num);
        }
    }

    /**
     * Runs on every return to this screen, so the profile and counts are refetched each time, and
     * the service list follows through the GetOrderNum chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        // An empty stored user id is treated as a lost session: a toast is shown, the login screen
        // is opened and the host activity finishes, so no request is sent.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mContext))) {
            ToastUtils.showToast(getActivity(), "你的账号在另一台设备登录，可能密码已泄露");

            SkipUtils.toLoginActivity(getActivity());

            getActivity().finish();
        } else {
            getMineMsg(false);
            getOrderNum();
        }
    }

    /**
     * Unregisters here, not in onDestroyView, matching the cached view that outlives each view
     * creation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //解除注册订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the string.
     */
    @Subscribe
    public void event(String flag) {
        switch (flag) {
            // Profile edits, order confirmation and withdrawal requests each refetch the profile
            // without changing order counts or services.
            case "userMsg":
                Log.e("event", "修改头像或昵称--------------");
                getMineMsg(false);
                break;
            case "orderConfirm":
                getMineMsg(false);
                break;
            case "accountWithDraw":
                Log.e("event", "申请提现--------------");
                getMineMsg(false);
                break;
            // These two flags are only logged, and any other string is ignored.
            case "goodConfirm":
                Log.e("event", "订单确认成功--------------");
                break;
            case "goodRefund":
                Log.e("event", "申请成功--------------");
                break;
        }
    }
}
