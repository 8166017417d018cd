/*
 * Shows the user's cart as rows of address groups, each row holding its own goods lines, with
 * select-all, checkout, swipe-to-delete and pull-to-refresh. Every request goes out through
 * HttpUtil.loadOk with a text flag, and flush receives the response and switches on that same
 * flag. The data list is shared by the adapter and every handler, so it is only cleared and
 * refilled in place. A delete takes three steps in order: the swipe menu records the row position,
 * a "cartDelete" EventBus event sends the request, and the "DelCart" response removes that row
 * from the list.
 */
package com.example.shopat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyCartAdapter;
import com.example.shopat.adapter.MyCartGoodAdapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.root.AddressRoot;
import com.example.shopat.root.CartListRoot;
import com.example.shopat.root.LoginRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CartFragmentCopy extends BaseFragment {
    private ImageView iv_qx, iv_back;
    private View view;
    private TextView tv_price, tv_js;
    private LinearLayout ll_empty, llRootTop;
    private SmartRefreshLayout srl;
    private MyCartAdapter adapter;
    private BaseQuickAdapter curAdapter;
    /**
     * data is the same list object the adapter was built with, so it must be changed in place and
     * never reassigned; xzData holds the rows chosen for checkout.
     */
    private ArrayList<CartListRoot.DataBean> data, xzData;//购物车列表数据
    private SwipeMenuRecyclerView rl;
    private boolean isQx;//是否全选
    private double total;//总价
    private int position, curNum;//位置
    private CartListRoot.DataBean curData;//当前选中项
    private LoginRoot loginRoot;
    private LinearLayout ll_qx;
    private TextView tv_shop;
    private ProgressBar progressBar;
    /**
     * Static flag shared across instances; when set, onResume and onHiddenChanged reload the cart.
     * Nothing in this class clears it.
     */
    public static boolean isUpDate;

    public static CartFragmentCopy newInstance() {
        return new CartFragmentCopy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field, so init and initData run once per fragment
        // instance even when the view is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cart, container, false);
            init(view);
            initData();
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Top padding equals the status bar height, so the content starts below the bar. It is set
        // again on each call.
        llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRootTop.setLayoutParams(lp);
        // Unregistering happens only in onDestroy, so a view created again for the same instance
        // finds the subscriber registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The cart is fetched each time the view is handed out, not only the first time.
        getData();
        return view;
    }

    /*
     * 初始化界面
     * */
    private void init(View view) {
        setTitleTxt(view, "购物车");
        setBackGone(view);
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = view.findViewById(R.id.rl);
        ll_empty = view.findViewById(R.id.ll_empty);
        ll_qx = view.findViewById(R.id.ll_qx);
        llRootTop = view.findViewById(R.id.ll_root_top);
        progressBar = view.findViewById(R.id.progressBar);
        tv_shop = view.findViewById(R.id.tv_shop);
        tv_js = view.findViewById(R.id.tv_js);
        iv_qx = view.findViewById(R.id.iv_qx);
        tv_price = view.findViewById(R.id.tv_price);
        tv_shop.setOnClickListener(this);
        ll_qx.setOnClickListener(this);
        tv_js.setOnClickListener(this);
        data = new ArrayList<>();
        xzData = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        rl.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // A detached fragment has no window to measure, so no menu item is added.
                if (getActivity() == null) {
                    return;
                }
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(getResources().getColor(R.color.red))
                        .setImage(R.mipmap.delete_white_40)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth() / 5);
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
            }
        });
        rl.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // Only the row position is stored here. The request goes out later, when a
                // "cartDelete" event arrives, and the "DelCart" response also reads this field.
                position = menuBridge.getAdapterPosition();
            }
        });
        // Bound after the swipe menu is set up, since the list passes the menu on to the adapter
        // when the adapter is set. The goods lines inside a row have no actions on this screen;
        // rows are deleted through the swipe menu.
        adapter = new MyCartAdapter(mContext, new MyCartGoodAdapter.ItemClick() {
            @Override
            public void onItemClickListener(int pos, int parentPos, CartListRoot.DataBean.CartListBean item, String str) {
            }
        }, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void updateCartNum() {
    }

    private void getTotalPrice() {
    }

    /*
     * 是否全选
     * */
    private void isSelTotal() {
        // On an empty list the loop never runs, so isQx becomes true and the icon shows as
        // selected.
        boolean isSel = true;
        for (int i = 0; i < data.size(); i++) {
            CartListRoot.DataBean item = data.get(i);
            if (!item.isXz()) {
                isSel = false;
                break;
            }
        }
        isQx = isSel;
        iv_qx.setImageResource(isQx ? R.mipmap.duihao : R.mipmap.yuanhui);
    }

    /*
     * 修改商品数量
     * */
    private void editCartNum(int position, int num) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The response comes back to flush under "EditCartNum".
        map.put("num", String.valueOf(num));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_EditCartNum, json, this, "EditCartNum", false);
    }

    /*
     * 删除购物车商品
     * */
    private void delCartGood(int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // A row is one address group: all of its lines are removed, sent as comma-joined cart ids.
        // The row itself is removed locally from position when the "DelCart" response arrives.
        ArrayList<String> cartIds = new ArrayList<>();
        // data.get(position) throws if position is past the end of the list; the "cartDelete"
        // handler checks the bounds first.
        for (CartListRoot.DataBean.CartListBean bean : data.get(position).getCartList()) {
            cartIds.add(bean.getCartId());
        }
        map.put("cartId", TextUtils.join(",", cartIds));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_DelCart, json, this, "DelCart", true);
    }

    /*
     * 获取购物车列表
     * */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetCartList, json, this, "GetCartList", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qx:
                // On an empty cart the toggle is refused, so isQx and the icon stay as they were.
                if (data.isEmpty()) {
                    ToastUtils.showToast(mContext, "您没有可选择商品哦");
                    return;
                }
                // Every row is set to the new state together, so select-all always overrides any
                // rows picked one by one.
                isQx = !isQx;
                iv_qx.setImageResource(isQx ? R.mipmap.xuanzhong_sel : R.mipmap.yuanhui);
                for (int i = 0; i < data.size(); i++) {
                    CartListRoot.DataBean dataBean = data.get(i);
                    dataBean.setXz(isQx);
                }
                adapter.notifyDataSetChanged();
                getTotalPrice();
                break;
            case R.id.tv_js:
                // The selection is rebuilt from scratch on each tap, so rows deselected since the
                // last checkout are not carried over.
                xzData.clear();
                for (int i = 0; i < data.size(); i++) {
                    CartListRoot.DataBean cBean = data.get(i);
                    if (cBean.isXz()) {
                        xzData.add(cBean);
                    }
                }
                if (xzData.isEmpty()) {
                    ToastUtils.showToast(mContext, "您还没有选择商品哦");
                    return;
                }
                // The total is saved as text under the key "total" before the order screen opens.
                sp.edit().putString("total", String.valueOf(total)).apply();
                SkipUtils.toOrderActivity(getActivity(), null, xzData, "2", "");
                break;
            case R.id.tv_shop:
                // Posts the plain string "homeMiddle" on the default EventBus for whatever
                // subscriber listens for it.
                EventBus.getDefault().post("homeMiddle");
                break;
        }
    }

    /*
     * 前往支付
     * */
    private void goToPay() {
        //获取地址
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // The address list is handled under "GetAddress", which chooses an address and opens the
        // order screen with xzData.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetAddress, json, this, "GetAddress", false);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetCartList":
                progressBar.setVisibility(View.GONE);
                // A fresh list contains new row objects, none of them selected yet, so the
                // select-all state is reset to match.
                isQx = false;
                iv_qx.setImageResource(R.mipmap.yuanhui);
                CartListRoot root = JSON.parseObject(json, CartListRoot.class);
                // The list is cleared and refilled instead of replaced, because the adapter keeps
                // a reference to this exact list.
                data.clear();
                data.addAll(root.getData());
                adapter.notifyDataSetChanged();
                ll_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "EditCartNum":
                updateCartNum();
                break;
            case "DelCart":
                // The row removed is the one whose swipe menu was tapped last, as stored in
                // position.
                data.remove(position);
                adapter.notifyItemRemoved(position);
                ll_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                if (data.isEmpty()) {
                    isQx = false;
                    iv_qx.setImageResource(R.mipmap.yuanhui);
                }
                getTotalPrice();
                break;
            case "GetAddress":
                boolean hasDefault = false;
                AddressRoot root1 = JSON.parseObject(json, AddressRoot.class);
                AddressRoot.DataBean aBean = null;
                if (root1.getData().size() != 0) {
                    for (int i = 0; i < root1.getData().size(); i++) {
                        AddressRoot.DataBean bean = root1.getData().get(i);
                        // The first address with defaultValue 0 is used. For values [1, 0, 1] the
                        // address at index 1 is picked; for [1, 1] none matches and the one at
                        // index 0 is used.
                        if (bean.getDefaultValue() == 0) {
                            hasDefault = true;
                            aBean = bean;
                            break;
                        }
                    }
                    if (!hasDefault) {
                        aBean = root1.getData().get(0);
                    }
                } else {
                    // With no saved addresses, an empty bean is passed so the order screen still
                    // opens.
                    aBean = new AddressRoot.DataBean();
                }
                Log.e("cartFragment", "aBean---" + aBean.toString());
                SkipUtils.toOrderActivity(getActivity(), null, xzData, aBean);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The cart reloads on becoming visible only when the static isUpDate flag is set.
            if (isUpDate) {
                getData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUpDate) {
            getData();
        }
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "orderCreate":
                Log.e("event", "Event_good_comment---生成订单----刷新购物车");
                getData();
                break;
            case "cartDelete":
                // With no row at the stored position (an empty cart) there is nothing to delete.
                if (position < data.size()) {
                    delCartGood(position);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
