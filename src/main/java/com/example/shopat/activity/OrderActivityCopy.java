/*
 * Shows an order confirmation screen for either one product passed as "bean" or, when that is
 * absent, the cart groups passed as "listBean", flattened into one list of product beans. It
 * registers on EventBus in init and unregisters in onDestroy, so address events from other screens
 * can change aBean, the address the order ships to. getAddress asks the server for the user's
 * addresses, and flush "GetAddress" picks one. The confirm button posts to one of two endpoints
 * depending on isCart. flush "OrderOk" either removes the cart lines the server rejected and
 * reprices them, or moves on to the order list.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyRlOrderAdapterCopy;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.AddressRoot;
import com.example.shopat.root.CartListRoot;
import com.example.shopat.root.GoodDetailRoot;
import com.example.shopat.root.OrderIntegRoot;
import com.example.shopat.root.OrderSaveRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.EventMsg;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;


public class OrderActivityCopy extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


    private OrderIntegRoot integRoot;
    private String total;
    private ScrollView sv;
    private EditText et_msg;
    private TextView tv_price;
    private TextView tv_yf;
    private TextView tv_coupon;
    private TextView tv_order_ok;
    private TextView tv_name;
    private TextView tvGoodsNumTotal;
    private TextView tvGoodsPriceTotal;
    private TextView tv_tel;
    private TextView tv_address;
    private TextView tvCoupon;
    private LinearLayout ll_dz;
    private LinearLayout ll_yhj;
    private RecyclerView rl;
    private MyRlOrderAdapterCopy adapter;
    private GoodDetailRoot.DataBean.ProductListBean bean;
    private String type;
    private ArrayList<GoodDetailRoot.DataBean.ProductListBean> data;
    private int pos = -1;
    private int oldPos = -1;
    /**
     * True when the screen was built from cart lines; it picks the price logic, the request body
     * and the endpoint.
     */
    private boolean isCart;
    private RelativeLayout rlAddressMsg;
    private RelativeLayout rlAddressNull;
    /**
     * Null until the address reply or an "area" event arrives, and confirm does nothing while it
     * is null; a DataBean with no id stands for "user has no address".
     */
    private AddressRoot.DataBean aBean;
    private String spikeId;
    private boolean isCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        init();
        // Empty here; the rows are already built in init.
        initData();
        // Loads the address asynchronously; the confirm button stays inert until the reply sets
        // aBean.
        getAddress();
        // Adds an over-scroll bounce effect to the outer ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll(sv);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("确认订单");
        sv = findViewById(R.id.sv);
        et_msg = findViewById(R.id.et_msg);
        tv_price = findViewById(R.id.tv_price);
        tv_yf = findViewById(R.id.tv_yf);
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_order_ok = findViewById(R.id.tv_order_ok);
        tv_name = findViewById(R.id.tv_name);
        tvGoodsNumTotal = findViewById(R.id.tv_goods_num_total);
        tvGoodsPriceTotal = findViewById(R.id.tv_goods_price_total);
        tv_tel = findViewById(R.id.tv_tel);
        tv_address = findViewById(R.id.tv_address);
        tvCoupon = findViewById(R.id.tv_yh);
        ll_dz = findViewById(R.id.ll_dz);
        ll_yhj = findViewById(R.id.ll_yhj);
        rl = findViewById(R.id.rl);
        rlAddressMsg = findViewById(R.id.rl_address_msg);
        rlAddressNull = findViewById(R.id.rl_address_null);
        // Paired with the unregister in onDestroy; without it the event method below never runs.
        EventBus.getDefault().register(this);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        ll_dz.setOnClickListener(this);
        ll_yhj.setOnClickListener(this);
        tv_order_ok.setOnClickListener(this);
        // The presence of this extra decides the mode: a single product, or cart lines.
        bean = (GoodDetailRoot.DataBean.ProductListBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");
        spikeId = getIntent().getStringExtra("spikeId");
        Log.e("orderDetail", "spikeId---------" + spikeId);

        data = new ArrayList<>();
        if (bean == null) {
            isCart = true;
            // In cart mode this extra must be present, since the loop dereferences it directly.
            ArrayList<CartListRoot.DataBean> listBean = getIntent().getParcelableArrayListExtra("listBean");
            for (CartListRoot.DataBean group : listBean) {
                for (CartListRoot.DataBean.CartListBean item : group.getCartList()) {
                    GoodDetailRoot.DataBean.ProductListBean product = new GoodDetailRoot.DataBean.ProductListBean();
                    product.setCartId(item.getCartId());
                    product.setName(item.getName());
                    product.setSpec(item.getSpec());
                    product.setIcon(item.getImgUrl());
                    // Price and count arrive as strings; a non-numeric value throws
                    // NumberFormatException here, outside any try.
                    product.setPrice(Double.parseDouble(item.getPrice()));
                    product.setBuyNum(Integer.parseInt(item.getNum()));
                    data.add(product);
                }
            }
            setPrice();
        } else {
            try {
                isCart = false;
                data.add(bean);

                // Price times quantity through DecimalFormat "#0.00", e.g. price 12.5 with buyNum
                // 3 gives "37.50".
                total = new DecimalFormat("#0.00").format(Float.valueOf(String.valueOf(bean.getPrice())) * bean.getBuyNum());
                tvGoodsNumTotal.setText("共" + String.valueOf(bean.getBuyNum()) + "件商品");
                tvGoodsPriceTotal.setText("¥" + total);
                tv_price.setText("¥" + total);
            } catch (Exception e) {
                ToastUtils.showToast(mContext, e.getMessage());
                e.printStackTrace();
            }
        }
        // Created after data is filled, so the first bind already shows every row.
        adapter = new MyRlOrderAdapterCopy(mContext, data);
        adapter.bindToRecyclerView(rl);


    }

    private void initData() {

    }

    private void setPrice() {
        double totalPrice = 0;
        int totalNum = 0;
        for (int i = 0; i < data.size(); i++) {
            GoodDetailRoot.DataBean.ProductListBean cart = data.get(i);
            totalPrice += Double.parseDouble(String.valueOf(cart.getPrice())) * Integer.valueOf(cart.getBuyNum());
            totalNum += Integer.valueOf(cart.getBuyNum());
        }
        DecimalFormat format = new DecimalFormat("#0.00");
        total = format.format(totalPrice);
        tvGoodsNumTotal.setText("共计" + data.size() + "件");
        tv_price.setText("￥" + total);
        tvGoodsPriceTotal.setText("￥" + total);
    }


    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dz:
                // Opens the address list for picking; a choice made there reaches this screen
                // through the "area" event.
                SkipUtils.toShopAreaActivity(this, true);
                break;
            case R.id.tv_order_ok:
                // Returns silently until an address reply or event has set aBean.
                if (aBean == null) {
                    return;
                }
                orderPay();
                break;
        }
    }

    private void orderPay() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // An empty id is the placeholder made when the user has no address, so the order is
        // refused with a prompt.
        if (TextUtils.isEmpty(aBean.getId())) {
            ToastUtils.showToast(mContext, "您还没有收货地址，请先创建收货地址");
            return;
        }
        map.put("addressId", aBean.getId());
        if (isCart) {
            // Every cart line carries the same buyer note from the single message box.
            List<Map<String, String>> cartList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                Map<String, String> mapGood = new HashMap<>();
                mapGood.put("cartId", data.get(i).getCartId());
                mapGood.put("buyerMsg", et_msg.getText().toString());
                cartList.add(mapGood);
            }
            map.put("cartList", cartList);
        } else {
            // A spike id, when given, replaces the product's own goods id.
            map.put("goodsId", TextUtils.isEmpty(spikeId) ? bean.getGoodId() : spikeId);
            map.put("productId", bean.getId());
            map.put("total", String.valueOf(bean.getBuyNum()));
            map.put("buyerMsg", et_msg.getText().toString());
            map.put("type", type);
        }
        String json = new JSONObject(map).toString();
        // Cart orders and single-product orders go to different endpoints, but both replies use
        // the "OrderOk" flag.
        HttpUtil.loadOk(this, isCart ? Constant.Url_OrderOk : Constant.Url_OrderOkProduct, json, this, "OrderOk", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMsg em) {
        // Each case expects the event's object to be an AddressRoot.DataBean; "areaDelete" and
        // "areaUpdate" also need aBean set, since they compare against its id.
        switch (em.getFlag()) {
            case "area":
                aBean = (AddressRoot.DataBean) em.getO();
                setAddress();
                break;
            case "areaDelete":
                AddressRoot.DataBean aBeanNew = (AddressRoot.DataBean) em.getO();
                if (aBeanNew.getId().equals(aBean.getId())) {
                    // Refetches only when the address in use was deleted, so the default or first
                    // address is chosen again.
                    getAddress();
                }
                break;
            case "areaUpdate":
                AddressRoot.DataBean aBeanNew2 = (AddressRoot.DataBean) em.getO();
                if (aBeanNew2.getId().equals(aBean.getId())) {
                    aBean = aBeanNew2;
                    setAddress();
                }
                break;
            case "areaCreate":
                // A new address only matters if none is shown yet; otherwise the current choice is
                // kept.
                if (aBean == null || TextUtils.isEmpty(aBean.getId())) {
                    getAddress();
                }
                break;
        }
    }

    private void setAddress() {
        // Does nothing for null or the placeholder; only flush switches to the "no address" panel.
        if (aBean != null && (!TextUtils.isEmpty(aBean.getId()))) {
            rlAddressMsg.setVisibility(View.VISIBLE);
            rlAddressNull.setVisibility(View.GONE);
            tv_name.setText("收货人:  " + aBean.getFullName());
            tv_tel.setText(aBean.getPhone());
            tv_address.setText("收货地址:  " + aBean.getProvince() + " " + aBean.getCity() + " " + aBean.getCounty() + " " + aBean.getAddress());
        }
    }

    private void getAddress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // The reply comes back through flush under the flag "GetAddress".
        HttpUtil.loadOk(this, Constant.Url_GetAddress, json, this, "GetAddress", false);
    }

    @Override
    public void flush(String json, String flag) {
        // The base class sees every reply before this switch runs.
        super.flush(json, flag);
        switch (flag) {
            case "OrderOk":
                // Broadcast before the reply is read, so listeners refresh whatever the outcome.
                EventBus.getDefault().post("orderCreate");
                OrderSaveRoot oRoot = JSON.parseObject(json, OrderSaveRoot.class);
                ToastUtils.showToast(mContext, oRoot.getMsg());
                // Only cart orders handle partial failure; in single-product mode any reply leads
                // to the order list.
                if (isCart && oRoot.getData() != null && oRoot.getData().size() > 0) {
                    // the returned ids are the cart items that could not be ordered
                    List<GoodDetailRoot.DataBean.ProductListBean> list = new ArrayList<>();
                    // Matches are collected first and removed afterwards, so data is not changed
                    // while it is being scanned by index.
                    for (int i = 0; i < data.size(); i++) {
                        GoodDetailRoot.DataBean.ProductListBean bean = data.get(i);
                        for (int j = 0; j < oRoot.getData().size(); j++) {
                            if (bean.getCartId().equals(oRoot.getData().get(j))) {
                                list.add(bean);
                            }
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        data.remove(list.get(i));
                    }
                    // With lines left, the screen stays open, repriced, so the user can confirm
                    // the rest.
                    if (data.size() > 0) {
                        setPrice();
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, "所有商品库存不足，请重新下单");
                        finish();
                    }
                } else {
                    SkipUtils.toOrderAllActivity(this, 0);
                    finish();
                }
                break;
            case "GetAddress":
                boolean hasDefault = false;
                AddressRoot rootNew = JSON.parseObject(json, AddressRoot.class);
                AddressRoot.DataBean addressRoot = null;
                // A non-empty list shows the address panel and takes the first entry whose
                // getDefaultValue() is 0, e.g. values [1,0,1] pick the second; with no such entry
                // the first is used.
                if (rootNew.getData().size() != 0) {
                    rlAddressMsg.setVisibility(View.VISIBLE);
                    rlAddressNull.setVisibility(View.GONE);
                    for (int i = 0; i < rootNew.getData().size(); i++) {
                        AddressRoot.DataBean dataBean = rootNew.getData().get(i);
                        if (dataBean.getDefaultValue() == 0) {
                            hasDefault = true;
                            addressRoot = dataBean;
                            break;
                        }
                    }
                    if (!hasDefault) {
                        addressRoot = rootNew.getData().get(0);
                    }
                } else {
                    // With no addresses, a blank DataBean is stored so that orderPay refuses the
                    // order, and the "no address" panel is shown.
                    addressRoot = new AddressRoot.DataBean();
                    rlAddressMsg.setVisibility(View.GONE);
                    rlAddressNull.setVisibility(View.VISIBLE);
                }
                aBean = addressRoot;
                // The address panel is filled only when a real address was chosen.
                setAddress();
                break;
        }
    }
}
