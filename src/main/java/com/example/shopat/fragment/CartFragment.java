/*
 * Shows the signed-in user's cart as groups of goods, each group carrying its own delivery
 * address, and lets the user select goods, change quantities, delete goods and check out. Every
 * server call goes through HttpUtil.loadOk with a flag string, and flush switches on that same
 * flag to apply the reply to the shared data list that backs the adapter. Quantity changes and
 * deletes store the clicked group index, good index and bean in fields first, and the reply
 * handler reads those fields back. A delete request is sent only when a "cartDelete" EventBus
 * event arrives after a "delete" click has stored the target good. Checkout builds address and
 * cart id lists from the selection, posts them, and opens the order screen with the reply.
 */
package com.example.shopat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.shopat.popup.PopupDeleteCart;
import com.example.shopat.root.AddressRoot;
import com.example.shopat.root.CartListRoot;
import com.example.shopat.root.LoginRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements MyCartGoodAdapter.ItemClick so that clicks on single goods inside a group reach
 * onItemClickListener below.
 */
public class CartFragment extends BaseFragment implements MyCartGoodAdapter.ItemClick {

    /**
     * Kept across onCreateView calls so that inflation and view setup happen only once for this
     * fragment instance.
     */
    private View view;

    //刷新
    private SmartRefreshLayout srl;
    //中间
    private RecyclerView rl;
    //全选
    private ImageView iv_qx;
    //价格
    private TextView tv_price;
    //右侧文本
    private TextView tvRight;
    //再去逛逛
    private TextView tv_shop;
    //去结算
    private TextView tv_js;

    //空布局
    private LinearLayout ll_empty;
    //全选按钮点击区域
    private LinearLayout ll_qx;
    //top根布局
    private LinearLayout llRootTop;
    private ProgressBar progressBar;

    private BaseQuickAdapter curAdapter;
    /**
     * Group index, index within that group, and requested quantity of the last clicked good; they
     * are set before a request is sent and read when its reply arrives in flush.
     */
    private int curPosition;
    private int curGoodPos;
    private int curNum;
    private int position;

    private LoginRoot loginRoot;

    //适配器
    private MyCartAdapter adapter;
    //界面展示数据源
    private ArrayList<CartListRoot.DataBean> data;
    private ArrayList<CartListRoot.DataBean> xzData;
    /**
     * Address id of each group that has at least one selected good, rebuilt on every checkout
     * press.
     */
    private ArrayList<String> xzAddressIds;
    /**
     * One comma-joined string of selected cart ids per group, kept at the same index as the
     * matching entry in xzAddressIds.
     */
    private ArrayList<String> xzCartIds;

    //全选状态
    private boolean isQx;
    //更新标识
    public static boolean isUpDate;
    //选中商品总金额
    private float totalMoney;
    //当前点击的购物车数据
    private CartListRoot.DataBean curData;
    private CartListRoot.DataBean.CartListBean curGoodBean;

    //factory
    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view lookup and adapter setup run only on the first call; later calls reuse
        // the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cart, container, false);
            init(view);
            initData();
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Top padding equal to the status bar height keeps the title bar below it.
        llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRootTop.setLayoutParams(lp);
        //视图重建时不重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs on every onCreateView, including when the cached view is reused, so the cart is
        // reloaded each time.
        getData();
        return view;
    }

    private void init(View view) {
        setTitleTxt(view, "购物车");
        setBackGone(view);
        tvRight = view.findViewById(R.id.tv_right_text);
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

        //顶部右上角显示"已失效"
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("已失效");

        tv_shop.setOnClickListener(this);
        ll_qx.setOnClickListener(this);
        tv_js.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // The lists are created here, before initData hands data to the adapter; later code only
        // clears and refills this same list object, so the adapter keeps seeing it.
        data = new ArrayList<>();
        xzData = new ArrayList<>();
        xzAddressIds = new ArrayList<>();
        xzCartIds = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        adapter = new MyCartAdapter(mContext, this, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The group checkbox flips the group flag and copies it to every good in the
                    // group, then recomputes the select-all icon and the total.
                    if (view.getId() == R.id.ll_xz) {//选中状态点击
                        boolean isXz = data.get(position).isXz();
                        data.get(position).setXz(!isXz);
                        boolean isSel = !isXz;
                        for (int i = 0; i < data.get(position).getCartList().size(); i++) {
                            data.get(position).getCartList().get(i).setXz(isSel);
                        }
                        adapter.notifyItemChanged(position);
                        isSelTotal();
                        getTotalPrice();
                    } else if (view.getId() == R.id.tv_name) {//点击名称
                        // Copies the group's address fields into an address bean and opens the
                        // address editing screen with it.
                        CartListRoot.DataBean cartBean = data.get(position);
                        AddressRoot.DataBean dataBean = new AddressRoot.DataBean(cartBean.getAddressId(), cartBean.getProvince(),
                                cartBean.getCity(), cartBean.getCounty(), cartBean.getTown(),
                                cartBean.getAddress(), cartBean.getPostCode(),
                                cartBean.getFullName(), cartBean.getPhone(), cartBean.getDefaultValue(),
                                cartBean.getUserId(), cartBean.getOpAt(), 0);
                        SkipUtils.toAddAreaActivity(getActivity(), dataBean);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull to refresh reloads the whole cart from the server.
                getData();
            }
        });
    }

    //更新购物车商品数量
    private void updateCartNum() {
        // Runs only after the EditCartNum reply, so the shown quantity changes only once the
        // server has accepted it.
        Log.e("updateCartNum", "curPosition--------" + curPosition + "---------curGoodPos------------" + curGoodPos);
        // Writes the new quantity both to the bean held from the click and to the entry at the
        // stored group and good indices.
        curGoodBean.setNum(String.valueOf(curNum));
        data.get(curPosition).getCartList().get(curGoodPos).setNum(String.valueOf(curNum));
        adapter.notifyItemChanged(curPosition);
        getTotalPrice();
    }

    //计算选中商品总价
    private void getTotalPrice() {
        // Sums price times quantity over every selected good in every group. Example: selected
        // goods with price "12.5" num "2" and price "3" num "1" give 28.0 and selNum 2, so the
        // button reads "去结算(2)"; selNum counts lines, not units.
        totalMoney = 0;
        selNum = 0;
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getCartList().size(); j++) {
                CartListRoot.DataBean.CartListBean item = data.get(i).getCartList().get(j);
                if (item.isXz()) {
                    // A price or num that is not numeric throws here; the double product is
                    // narrowed to float by the compound assignment.
                    totalMoney += Double.parseDouble(item.getPrice()) * Integer.valueOf(item.getNum());
                    selNum++;
                }
            }
        }
        tv_js.setText("去结算(" + selNum + ")");
        tv_price.setText("￥" + Tools.format(totalMoney));
    }

    //计算是否满足全选条件
    private void isSelTotal() {
        // Select-all is on only when every group flag is set, so an empty list also yields true.
        boolean isSel = true;//默认选中
        for (int i = 0; i < data.size(); i++) {//循环每组商品
            CartListRoot.DataBean item = data.get(i);
            if (!item.isXz()) {//只要其中有一组不选中
                isSel = false;//改变标识
                break;//跳出循环
            }
        }
        isQx = isSel;//将最终结果赋值给全选标识
        iv_qx.setImageResource(isQx ? R.mipmap.duihao : R.mipmap.yuanhui);
    }

    //编辑当前购物车商品数量
    private void editCartNum(CartListRoot.DataBean.CartListBean bean, int num) {
        // Sends userId, cartId and the new quantity as JSON; the reply is handled in the
        // EditCartNum branch of flush.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartId", bean.getCartId());
        map.put("num", String.valueOf(num));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_EditCartNum, json, this, "EditCartNum", false);
    }

    private void delCartGood(CartListRoot.DataBean.CartListBean bean) {
        // Only the request is sent here; the good is removed locally in the DelCart branch of
        // flush, using curPosition and curGoodPos.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartId", bean.getCartId());
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_DelCart, json, this, "DelCart", true);
    }

    private void getData() {
        // The reply goes to the GetCartList branch, which replaces data and resets select-all.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetCartList, json, this, "GetCartList", false);
    }

    /**
     * Written by getTotalPrice and passed to the order screen as the selected count after
     * OrderCreate.
     */
    private int selNum;//选中商品数量

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shop://再去逛逛
                // This fragment also receives the posted string in its own subscriber, where no
                // case matches it.
                EventBus.getDefault().post("homeMiddle");
                break;
            case R.id.ll_qx://全选
                // With nothing in the cart, select-all is refused with a toast and its state is
                // left unchanged.
                if (data.isEmpty()) {
                    ToastUtils.showToast(mContext, "您没有可选择商品哦");
                    return;
                }
                // Toggles select-all and pushes the new state to every group and every good before
                // redrawing the whole list.
                isQx = !isQx;//改变标识
                iv_qx.setImageResource(isQx ? R.mipmap.xuanzhong_sel : R.mipmap.yuanhui);
                for (int i = 0; i < data.size(); i++) {
                    //当前组商品全选
                    data.get(i).setXz(isQx);
                    for (int j = 0; j < data.get(i).getCartList().size(); j++) {
                        data.get(i).getCartList().get(j).setXz(isQx);
                    }
                }
                adapter.notifyDataSetChanged();
                getTotalPrice();
                break;
            case R.id.tv_js://去结算
                // Cleared first so that pressing checkout again does not add to ids from an
                // earlier press.
                xzAddressIds.clear();
                xzCartIds.clear();
                for (int i = 0; i < data.size(); i++) {
                    // For each group, counts the selected goods and joins their cart ids. Example:
                    // selected ids a and b build "a,b,", the substring drops the last comma to
                    // give "a,b", and the group's address id is added. cartIds is non-empty
                    // exactly when selTotal is above 0, so both lists grow together and stay
                    // index-aligned.
                    int selTotal = 0;
                    StringBuilder cartIds = new StringBuilder();
                    for (int j = 0; j < data.get(i).getCartList().size(); j++) {
                        if (data.get(i).getCartList().get(j).isXz()) {
                            selTotal++;
                            cartIds.append(data.get(i).getCartList().get(j).getCartId()).append(",");
                        }
                    }
                    if (selTotal > 0) {
                        Log.e("xzAddressIds", "xzAddressIds--------------" + data.get(i).getAddressId());
                        xzAddressIds.add(data.get(i).getAddressId());
                    }
                    if (!TextUtils.isEmpty(cartIds)) {
                        Log.e("xzCartIds", "xzCartIds--------------" + cartIds.substring(0, cartIds.length() - 1));
                        xzCartIds.add(cartIds.substring(0, cartIds.length() - 1));
                    }
                }
                // No group had a selected good, so no order request is sent.
                if (xzAddressIds.isEmpty()) {
                    ToastUtils.showToast(mContext, "您还没有选择商品哦");
                    return;
                }
                sp.edit().putString("total", String.valueOf(total)).apply();
                getDataJs();
                break;
            case R.id.tv_right_text://已失效
                SkipUtils.toCartInvalidActivity(getActivity());
                break;
        }
    }

    private double total;

    /**
     * 获取收货地址列表，取默认地址（无则取第一个）进入订单页
     */
    private void goToPay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetAddress, json, this, "GetAddress", false);
    }

    /**
     * 去结算请求接口获取订单预览信息
     */
    private void getDataJs() {
        // org.json turns the List values into JSON arrays; userIds always holds the single current
        // user id, while addressIds and cartIds are matched by position.
        HashMap<String, Object> map = new HashMap<>();
        List<String> userId = new ArrayList<>();
        userId.add(SharedPreferencesUtils.getUserId(mContext));
        map.put("userIds", userId);
        map.put("addressIds", xzAddressIds);
        map.put("cartIds", xzCartIds);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_OrderCreate, json, this, "OrderCreate", true);
    }

    @Override
    public void flush(String json, String flag) {
        // The base handling runs before the flag-specific handling below.
        super.flush(json, flag);
        switch (flag) {
            case "GetCartList":
                progressBar.setVisibility(View.GONE);
                // A fresh list clears select-all, and the total is recomputed from the selection
                // flags in the parsed beans.
                isQx = false;
                iv_qx.setImageResource(R.mipmap.yuanhui);
                CartListRoot gRoot = JSON.parseObject(json, CartListRoot.class);
                data.clear();
                data.addAll(gRoot.getData());
                adapter.notifyDataSetChanged();
                ll_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                getTotalPrice();
                break;
            case "EditCartNum":
                updateCartNum();
                break;
            case "DelCart":
                // Removes the good at the indices stored by the last item click, and drops the
                // group once it is empty so no empty group row remains.
                data.get(curPosition).getCartList().remove(curGoodPos);//移除商品
                if (data.get(curPosition).getCartList().size() == 0) {//表示当前组商品已经移除完毕
                    data.remove(curPosition);
                }
                adapter.notifyDataSetChanged();
                ll_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                // With the cart emptied, the select-all icon is reset as well.
                if (data.isEmpty()) {
                    isQx = false;
                    iv_qx.setImageResource(R.mipmap.yuanhui);
                }
                getTotalPrice();
                break;
            case "OrderCreate":
                // Passes the selected ids, count, formatted total and the raw reply JSON to the
                // order screen.
                SkipUtils.toOrderActivity(getActivity(), xzAddressIds, xzCartIds, String.valueOf(selNum), Tools.format(totalMoney), json);
                break;
            case "GetAddress":
                AddressRoot root = JSON.parseObject(json, AddressRoot.class);
                AddressRoot.DataBean address = null;
                // Uses the first address whose defaultValue is 0, else the first address; an empty
                // list gives a new empty bean so the log line below has an object to print.
                if (root.getData().size() != 0) {
                    boolean hasDefault = false;
                    for (int i = 0; i < root.getData().size(); i++) {
                        AddressRoot.DataBean dataBean = root.getData().get(i);
                        if (dataBean.getDefaultValue() == 0) {
                            hasDefault = true;
                            address = dataBean;
                            break;
                        }
                    }
                    if (!hasDefault) {
                        address = root.getData().get(0);
                    }
                } else {
                    address = new AddressRoot.DataBean();
                }
                Log.e("cartFragment", "aBean---" + address.toString());
                SkipUtils.toOrderActivity(getActivity(), null, xzData, address);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, it reloads only if the static isUpDate flag is
        // set; nothing in this class sets that flag.
        if (hidden == false) {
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

    //接收分发传来的事件
    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "orderCreate":
                Log.e("event", "Event_good_comment---生成订单----刷新购物车");
                getData();
                break;
            case "cartDelete":
                // Deletes curGoodBean, the good stored by the last "delete" click, so that click
                // must come before this event.
                delCartGood(curGoodBean);
                break;
            case "areaUpdate":
                Log.e("event", "Event_area_update---修改收货地址----刷新购物车");
                getData();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so the subscriber is removed once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClickListener(int position, int curPos, CartListRoot.DataBean.CartListBean bean, String flag) {
        // The clicked good and its positions are stored first so that later replies and events act
        // on the same item.
        curGoodBean = bean;
        curPosition = curPos;//组位置
        curGoodPos = position;//组内位置
        switch (flag) {
            case "reduce": //-
                // A non-numeric num throws here and is not caught in this method; no lower bound
                // is checked, so a quantity of 1 is sent as 0.
                int num = Integer.parseInt(bean.getNum());
                num--;
                curNum = num;
                editCartNum(bean, num);
                break;
            case "add": //+
                int num2 = Integer.parseInt(bean.getNum());
                num2++;
                curNum = num2;
                editCartNum(bean, num2);
                break;
            case "xz": //选中
                // Flips the good's flag, then sets the group flag only if all goods in the group
                // are selected. Example: a group of 3 with 2 selected becomes selected when the
                // third is checked, and isSelTotal may then switch select-all on.
                boolean isXz = curGoodBean.isXz();
                data.get(curPosition).getCartList().get(curGoodPos).setXz(!isXz);
                //判断是否 该组 所有 商品选中，若是 则 同步选中本组 ，否则 不选中本组
                boolean isSel = true;//默认选中
                for (int i = 0; i < data.get(curPosition).getCartList().size(); i++) {//循环每组商品
                    CartListRoot.DataBean.CartListBean item = data.get(curPosition).getCartList().get(i);
                    if (item.isXz() == false) {//只要其中有一组不选中
                        isSel = false;//改变标识
                        break;//跳出循环
                    }
                }
                data.get(curPosition).setXz(isSel);
                adapter.notifyItemChanged(curPosition);
                isSelTotal();
                getTotalPrice();
                break;
            case "delete":
                // Only shows the confirmation popup; the request itself is sent from the
                // "cartDelete" event handler.
                PopupDeleteCart delete = new PopupDeleteCart(getActivity(), R.layout.fragment_cart, "0");
                delete.onStart();
                break;
            case "detail":
                // Opens the detail screen for the good at the stored group and good indices.
                SkipUtils.toGoodDetailActivity(mContext, data.get(curPosition).getCartList().get(curGoodPos).getGoodsId());
                break;
        }
    }
}
