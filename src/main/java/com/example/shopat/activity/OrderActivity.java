/*
 * Shows the order confirmation screen for an order the server has already drafted, using the JSON
 * passed in the launching Intent under "result" plus the item count and money total passed beside
 * it. getData parses that JSON into the shared data list that the adapter draws. The adapter
 * reports buyer-note edits and insurance toggles back through onItemTextChangedListener and
 * onItemClickListener, which write into the same beans and reprice. The confirm button checks
 * required notes, builds one map per cart line and posts them. flush handles the "OrderOk" reply
 * by broadcasting "orderCreate" and then closing the screen.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyRlOrderAdapter;
import com.example.shopat.adapter.MyRlOrderGoodAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.AddressRoot;
import com.example.shopat.root.GoodDetailRoot;
import com.example.shopat.root.OrderCreateListRoot;
import com.example.shopat.root.OrderIntegRoot;
import com.example.shopat.root.OrderSaveRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;


/**
 * Handles the confirm button and receives the adapter's note-edit and toggle callbacks, so every
 * row edit lands in data before the order is sent.
 */
public class OrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, MyRlOrderGoodAdapter.ItemTextChanged, MyRlOrderGoodAdapter.ItemClick {


    private OrderIntegRoot integRoot;
    private String total;
    /**
     * Goods total as a decimal string from the Intent; getTotalPrice parses it with
     * Double.parseDouble, so a null or non-numeric value throws there.
     */
    private String totalMoney;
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
    private MyRlOrderAdapter adapter;
    private String type;
    private ArrayList<String> xzCartIds;
    private String totalNum;
    private String spikeId;
    /**
     * Shop groups, each holding cart lines; the adapter holds this same instance, so it is cleared
     * and refilled in place, never reassigned.
     */
    private ArrayList<OrderCreateListRoot.DataBean> data;
    private HashMap<Integer, String> contents;
    private int pos = -1;
    private int oldPos = -1;
    private boolean isCart;
    private RelativeLayout rlAddressMsg;
    private RelativeLayout rlAddressNull;
    private ArrayList<String> xzAddressIds;
    private boolean isCoupon;
    private AddressRoot.DataBean aBean;
    private GoodDetailRoot.DataBean.ProductListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // init must run first because it creates data and the adapter that getData fills.
        init();
        getData();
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
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        // With focus and nested scrolling off, the list scrolls as part of the outer ScrollView
        // instead of on its own.
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        ll_dz.setOnClickListener(this);
        ll_yhj.setOnClickListener(this);
        tv_order_ok.setOnClickListener(this);
        // Both id lists must be present in the Intent, since size() is called on them just below.
        xzCartIds = getIntent().getStringArrayListExtra("cartIds");
        xzAddressIds = getIntent().getStringArrayListExtra("addressIds");
        totalNum = getIntent().getStringExtra("totalNum");
        totalMoney = getIntent().getStringExtra("totalMoney");
        Log.e("orderDetail", "xzCartIds---------" + xzCartIds.size());
        Log.e("orderDetail", "xzAddressIds---------" + xzAddressIds.size());

        data = new ArrayList<>();
        // This activity is passed twice, once as the note-change callback and once as the
        // row-click callback.
        adapter = new MyRlOrderAdapter(mContext, this, this, data);
        adapter.bindToRecyclerView(rl);
        // These first values are from the Intent; getData soon overwrites both prices with
        // insurance included.
        tvGoodsNumTotal.setText("共计" + totalNum + "件");
        tv_price.setText("￥" + totalMoney);
        tvGoodsPriceTotal.setText("￥" + totalMoney);
    }


    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button has a case; clicks on ll_dz and ll_yhj reach this switch but do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_order_ok:
                List<Map<String, String>> cartList = new ArrayList<>();
                // All lines are checked before any request, so one missing required note stops the
                // whole order with a toast and the partly built cartList is dropped.
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getCartList().size(); j++) {
                        // a message of "0" marks the buyer note as required
                        if (data.get(i).getCartList().get(j) != null && (!TextUtils.isEmpty(data.get(i).getCartList().get(j).getMessage()))
                                && data.get(i).getCartList().get(j).getMessage().equals("0") && TextUtils.isEmpty(data.get(i).getCartList().get(j).getMsg())) {
                            ToastUtils.showToast(mContext, "请完善必填留言内容");
                            return;
                        }
                        Map<String, String> mapGood = new HashMap<>();
                        mapGood.put("cartId", data.get(i).getCartList().get(j).getCartId());
                        // A null or empty note is sent as an empty string.
                        mapGood.put("buyerMsg", TextUtils.isEmpty(data.get(i).getCartList().get(j).getMsg()) ? "" : data.get(i).getCartList().get(j).getMsg());
                        // The current toggle state is sent as a string, e.g. isSel 1 gives "1".
                        mapGood.put("insurance", String.valueOf(data.get(i).getCartList().get(j).getIsSel()));
                        // With insurance off the fee is sent as "0"; otherwise the line's own
                        // post_insurance string, e.g. "2.5", is sent.
                        mapGood.put("postInsurance", data.get(i).getCartList().get(j).getIsSel() == 0 ? "0" : data.get(i).getCartList().get(j).getPost_insurance());
                        cartList.add(mapGood);
                    }
                }
                orderPay(cartList);
                break;
        }
    }

    /**
     * org.json turns the nested List of Maps into a JSON array of objects, giving
     * {"userId":…,"cartList":[{"cartId":…,"buyerMsg":…,"insurance":…,"postInsurance":…}]}.
     */
    private void orderPay(List<Map<String, String>> cartList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartList", cartList);
        String json = new JSONObject(map).toString();
        // The reply comes back through flush under the flag "OrderOk".
        HttpUtil.loadOk(this, Constant.Url_OrderOk, json, this, "OrderOk", true);
    }


    private void getData() {
        String json = getIntent().getStringExtra("result");
        OrderCreateListRoot listRoot = JSON.parseObject(json, OrderCreateListRoot.class);
        // Clearing and refilling keeps the list instance the adapter was bound to.
        data.clear();
        data.addAll(listRoot.getData());
        adapter.notifyDataSetChanged();
        // Adds the insurance fee of lines that arrive already selected.
        getTotalPrice();
    }

    @Override
    public void flush(String json, String flag) {
        // The base class sees every reply before this switch runs.
        super.flush(json, flag);
        switch (flag) {
            case "OrderCreate":
                // Refreshes the rows only; the displayed price is not recomputed here.
                OrderCreateListRoot listRoot = JSON.parseObject(json, OrderCreateListRoot.class);
                data.clear();
                data.addAll(listRoot.getData());
                adapter.notifyDataSetChanged();
                break;
            case "OrderOk":
                // Broadcast before the reply is read, so listeners refresh even when some items
                // failed.
                EventBus.getDefault().post("orderCreate");
                OrderSaveRoot oRoot = JSON.parseObject(json, OrderSaveRoot.class);
                ToastUtils.showToast(mContext, oRoot.getMsg());
                // A non-empty data list in the reply means some items lacked stock; only an empty
                // one leads on to the order list.
                if (oRoot.getData() != null && oRoot.getData().size() > 0) {
                    ToastUtils.showToast(mContext, "有些商品库存不足，请重新下单");
                } else {
                    SkipUtils.toOrderAllActivity(this, 0);
                }
                // The screen closes in both branches, so a stock failure means ordering again from
                // the start.
                finish();
                break;
        }
    }

    /**
     * Each call starts again from totalMoney, so toggling does not stack fees: "100.00" with
     * selected lines of "2.5" and "3" gives 105.5 before Tools.format.
     */
    private void getTotalPrice() {
        double money = Double.parseDouble(totalMoney);
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getCartList().size(); j++) {
                OrderCreateListRoot.DataBean.CartListBean item = data.get(i).getCartList().get(j);
                if (item.getIsSel() == 1) {
                    money += Double.parseDouble(item.getPost_insurance());
                }
            }
        }
        tv_price.setText("￥" + Tools.format(money));
        tvGoodsPriceTotal.setText("￥" + Tools.format(money));
    }

    @Override
    public void onItemTextChangedListener(int position, int curPos, String msg, String flag) {
        switch (flag) {
            case "textChange":
                Log.d("textChange", "------msg------------------" + msg);
                data.get(curPos).getCartList().get(position).setMsg(msg);
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, int curPos,int isSel, String flag) {
        switch (flag){
            case "isSel":
                data.get(curPos).getCartList().get(position).setIsSel(isSel == 0 ? 1 : 0);
                adapter.notifyDataSetChanged();
                getTotalPrice();
                break;
        }
    }
}
