/*
 * Searches the user's orders and lists the matches in a paged, pull-to-refresh list, reusing the
 * refund-list layout with its search row shown. A search starts from the search button, the
 * keyboard's search action or a pull-to-refresh, each refusing blank trimmed text and restarting
 * at page 1; getData sends the text with a page size of 10. Row buttons open order details or
 * logistics, or keep an order id in confirmId or deleteId and show a popup; the String events
 * "orderConfirm" and "orderDelete" received by event() then send the confirm or remove request for
 * that stored id. Replies to remove and confirm post "orderRefresh" and reload page 1.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyRlOrderAllAdapter;
import com.example.shopat.adapter.MyTitleAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.popup.PopupConfirmOrder;
import com.example.shopat.popup.PopupDeleteOrder;
import com.example.shopat.root.OrderListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderSearchListActivity extends BaseActivity {
    private EditText etSearch;
    private TextView tvSearch;
    private LinearLayout llSearch;
    private SmartRefreshLayout srl1;
    private RecyclerView rl1;
    /**
     * pos is never assigned, so the pager shows page 0.
     */
    private int pos, pageNumber1 = 1;
    private TextView tv_empty1;
    private ViewPager vp;
    private MyTitleAdapter adapter;
    private ArrayList<View> list;
    private ArrayList<String> titles;
    private ArrayList<SmartRefreshLayout> srls;
    private ArrayList<OrderListRoot.DataBean.ListBean> data1;

    //要拒绝或取消或确认的id
    private String confirmId, deleteId;

    private View v1;

    private MyRlOrderAllAdapter adapter1;

    //是否清除数据
    private boolean isClear1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_list);
        // Registration here pairs with the unregister in onDestroy, so event() receives String
        // posts only while the activity exists.
        EventBus.getDefault().register(this);
        srls = new ArrayList<>();

        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的订单");

        vp = findViewById(R.id.vp);

        v1 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        srl1 = v1.findViewById(R.id.srl);
        rl1 = v1.findViewById(R.id.rl);
        tv_empty1 = v1.findViewById(R.id.tv_empty);

        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        llSearch = findViewById(R.id.ll_search);
        llSearch.setVisibility(View.VISIBLE);

        tvSearch.setOnClickListener(this);

        // Returns true only when a search is started; blank text shows a toast and returns false,
        // as does every other editor action.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        pageNumber1 = 1;
                        getData(pageNumber1);
                        return true;
                    } else {
                        ToastUtils.showToast(mContext, "请输入搜索内容");
                    }
                }
                return false;
            }
        });

        srls.add(srl1);

        tv_empty1.setText("暂无数据");

        LinearLayoutManager lm1 = new LinearLayoutManager(mContext);
        lm1.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(lm1);
    }

    private void initData() {
        data1 = new ArrayList<>();
        adapter1 = new MyRlOrderAllAdapter(this, data1);
        adapter1.bindToRecyclerView(rl1);
        adapter1.setOnItemChildClickListener(this);

        list = new ArrayList<>();

        list.add(v1);

        titles = new ArrayList<>();
        titles.add("");

        adapter = new MyTitleAdapter(list, titles);

        vp.setAdapter(adapter);
        vp.setCurrentItem(pos);

        setSmartRefreshLayout(srls.get(0), "1");

        // No request is made yet; the list stays empty until the first search.
        srl1.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请输入搜索内容");
                } else {
                    pageNumber1 = 1;
                    getData(pageNumber1);
                }
                break;
        }
    }

    private void getData(int pageNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The box's current text is read on each call, so a load-more after the box is edited asks
        // for the next page of the new text.
        map.put("search", etSearch.getText().toString().trim());
        map.put("pageSize", "10");
        map.put("pageNumber", String.valueOf(pageNumber));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderSearchList, json, this, "OrderSearchList", false);
    }

    private void orderOperate(String orderId, String status) {
        Map<String, String> map = new HashMap<>();

        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", orderId);
        map.put("type", status);

        String json = new JSONObject(map).toString();
        // The reply flag carries the status, so confirm (status "0") comes back as
        // "OrderOperate0".
        HttpUtil.loadOk(this, Constant.Url_OrderOperate, json, this, "OrderOperate" + status, true);
    }

    private void orderRemove() {
        Map<String, String> map = new HashMap<>();

        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", deleteId);

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderRemove, json, this, "OrderRemove", true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_good_msg:
                SkipUtils.toOrderDetailActivity(this, data1.get(position).getId());
                break;
            case R.id.tv_btn1:
                // Only status 7 opens logistics, and 3, 4, 5 or 8 store deleteId and show the
                // delete popup; 0, 1, 2, 6 and any other status do nothing on this button.
                boolean isExamining = data1.get(position).getStatus() == 0 || data1.get(position).getStatus() == 1 || data1.get(position).getStatus() == 2;
                boolean isToDeliver = data1.get(position).getStatus() == 6;
                boolean isToReceive = data1.get(position).getStatus() == 7;
                boolean isCompleted = data1.get(position).getStatus() == 8;
                boolean isRejected = data1.get(position).getStatus() == 3 || data1.get(position).getStatus() == 4 || data1.get(position).getStatus() == 5;

                if (isToReceive) {
                    SkipUtils.toLogisticsActivity(this, data1.get(position).getId());
                } else if (isCompleted || isRejected) {
                    //要拒绝或取消的id赋值
                    deleteId = data1.get(position).getId();
                    PopupDeleteOrder delete = new PopupDeleteOrder(this, R.layout.activity_order_refund_list);
                    delete.onStart();
                }
                break;
            case R.id.tv_btn2:
                // The id waits in this field until an "orderConfirm" event arrives; event() then
                // sends it with status "0".
                confirmId = data1.get(position).getId();
                PopupConfirmOrder confirm = new PopupConfirmOrder(this, R.layout.activity_order_all);
                confirm.onStart();
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Blank text ends both the refresh and the load-more indicator before showing the toast,
        // so the pull gesture finishes cleanly.
        if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            srl1.finishLoadMore(true);
            srl1.finishRefresh(true);
            ToastUtils.showToast(mContext, "请输入搜索内容");
        } else {
            pageNumber1 = 1;
            getData(pageNumber1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Unlike the other paths, load-more does not check for blank search text.
        isClear1 = false;
        pageNumber1++;
        getData(pageNumber1);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        // Every reply, including remove and confirm replies, is parsed as OrderListRoot before the
        // flag is checked.
        OrderListRoot oRoot = JSON.parseObject(json, OrderListRoot.class);

        switch (flag) {
            case "OrderSearchList":
                // 请求成功，数据处理.
                //加载是否可用
                srl1.setEnableLoadMore(oRoot.getData().isHasNextPage());

                // Clearing depends on pageNumber1 and not on isClear1: any page-1 reply (new
                // search, refresh, reload after remove or confirm) replaces the list, and later
                // pages append.
                if (pageNumber1 == 1) {
                    data1.clear();
                }
                data1.addAll(oRoot.getData().getList());
                adapter1.notifyDataSetChanged();
                isClear1 = true;

                tv_empty1.setVisibility(data1.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "OrderRemove":
                //成功通知更改状态
                EventBus.getDefault().post("orderRefresh");
                // After "orderRefresh" is posted for other subscribers, page 1 is reloaded with
                // the current search text so the removed order disappears.
                pageNumber1 = 1;
                getData(pageNumber1);

                ToastUtils.showToast(mContext, "删除成功");
                break;
            case "OrderOperate0":
                //成功通知更改状态
                EventBus.getDefault().post("orderRefresh");
                pageNumber1 = 1;
                getData(pageNumber1);

                ToastUtils.showToast(mContext, "确认成功");
                break;
        }
    }

    /**
     * Receives every String posted on EventBus, including the "orderRefresh" this class posts
     * itself, which matches no case and is ignored.
     */
    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "orderConfirm":
                Log.e("event", "Event_good_comment---全部订单----订单确认成功");
                orderOperate(confirmId, "0");
                break;
            case "orderDelete":
                // orderRemove sends deleteId, which was stored when the delete popup was opened
                // from tv_btn1.
                orderRemove();
                break;
            case "goodRefund":
                Log.e("event", "Event_good_comment---全部订单----申请成功");
                pageNumber1 = 1;
                // Sent by OrderRefundActivity after a successful refund request; the list reloads
                // from page 1 so the updated order shows.
                getData(pageNumber1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
