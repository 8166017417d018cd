/*
 * Shows shipment tracking for one order whose id comes from the launching intent. On create, and
 * on each pull-to-refresh, getData posts the user id and order id as JSON, and the reply comes
 * back through flush under the "WuLiu" tag. flush parses the reply and fills the address, the
 * carrier with its tracking number, and the status texts. It then refills the shared tracking-step
 * list in place, which the adapter renders.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.adapter.MyRlLogisticsAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.LogisticsRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LogisticsActivity extends BaseActivity {

    private TextView tv_kd, tv_empty, tv_wuliu, tv_title, tv_address;
    private RecyclerView rl;
    private SmartRefreshLayout srl;

    /**
     * The adapter is built on this exact list object, so flush clears and refills it rather than
     * assigning a new list.
     */
    private ArrayList<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean> data;
    private MyRlLogisticsAdapter adapter;

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        // This can be null if the launcher left out the extra; getData then sends no request at
        // all.
        orderId = getIntent().getStringExtra("orderId");
        data = new ArrayList<>();
        // init must run before the adapter is created and bound, because it is what finds rl and
        // srl.
        init();
        adapter = new MyRlLogisticsAdapter(mContext, data);
        // This placeholder shows while data is empty, which covers the time before the first reply
        // arrives.
        adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh re-requests the whole tracking history; load-more is turned off
                // in init, so this is the only way to reload.
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Without an order id nothing is requested, so the loading placeholder stays on screen.
        if (!TextUtils.isEmpty(orderId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", SharedPreferencesUtils.getUserId(mContext));
            map.put("orderId", orderId);
            String json = new JSONObject(map).toString();
            HttpUtil.loadOk(this, Constant.Url_WuLiu, json, this, "WuLiu", false);
        }
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("物流信息");
        tv_kd = findViewById(R.id.tv_kd);
        tv_empty = findViewById(R.id.tv_empty);
        tv_wuliu = findViewById(R.id.tv_wuliu);
        tv_title = findViewById(R.id.tv_title);
        tv_address = findViewById(R.id.tv_address);
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        srl.setEnableLoadMore(false);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "WuLiu":
                LogisticsRoot lRoot = JSON.parseObject(json, LogisticsRoot.class);
                // Province, city, county and street are joined with no separators between them.
                tv_address.setText("收货地址：" + lRoot.getData().getOrderShippingDO().getReceiverProvince()
                        + lRoot.getData().getOrderShippingDO().getReceiverCity()
                        + lRoot.getData().getOrderShippingDO().getReceiverCounty()
                        + lRoot.getData().getOrderShippingDO().getReceiverAddress());
                tv_kd.setText(lRoot.getData().getMessageDO().getName() + "：" + lRoot.getData().getMessageDO().getExpressId());
                int status = lRoot.getData().getMessageDO().getStatus();
                // Statuses 0, 3 and 4 each get their own text; 2 and any other value, for example
                // 1 or 5, share the same in-transit text.
                tv_wuliu.setText(status == 0 ? "暂无物流信息" : status == 2 ? "运输中" : status == 3 ? "已签收" : status == 4 ? "物流信息异常" : "运输中");
                tv_empty.setText(status == 0 ? "暂无物流信息" : "物流信息异常");
                data.clear();
                // addAll requires a non-null list here; the adapter sees the new rows only after
                // the notify on the next line.
                data.addAll(lRoot.getData().getMessageDO().getExpressDetailsList());
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
