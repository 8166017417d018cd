/*
 * Shows the signed-in user's orders in five swipeable tabs, with tab index i always requesting
 * order type i. Each tab has its own refresh layout, list, adapter, backing data, empty label,
 * page counter and clear flag. Requests go out through HttpUtil tagged with a flag such as
 * "OrderList2", and flush routes each response by that flag back to the matching tab. Row buttons
 * open detail, logistics or a delete/confirm popup after storing the order id in a field; the
 * EventBus events "orderDelete" and "orderConfirm" later read that field to send the request. A
 * successful confirm or delete, and several other events, reload page 1 of every tab.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.example.shopat.root.MiddleOutTotalRoot;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderAllActivity extends BaseActivity {
    private ViewPager vp;
    /**
     * Pager pages in tab order; index 0 is the "全部" tab and index 4 the "问题订单" tab.
     */
    private ArrayList<View> list;
    private View v1, v2, v3, v4, v5;
    private TabLayout tabLayout;
    private MyTitleAdapter adapter;
    private ArrayList<String> titles;
    /**
     * Indexed by tab position, so srls.get(i) gives the refresh layout of page i when a page is
     * selected.
     */
    private ArrayList<SmartRefreshLayout> srls;
    private SmartRefreshLayout srl1, srl2, srl3, srl4, srl5;
    private RecyclerView rl1, rl2, rl3, rl4, rl5;
    private MyRlOrderAllAdapter adapter1, adapter2, adapter3, adapter4, adapter5;
    /**
     * Backing lists handed to the adapters; flush mutates them in place and then calls
     * notifyDataSetChanged, so they must never be replaced with new lists.
     */
    private ArrayList<OrderListRoot.DataBean.ListBean> data1, data2, data3, data4, data5;
    private TextView tv_empty1, tv_empty2, tv_empty3, tv_empty4, tv_empty5;
    private TextView tv_money_total;
    private TextView tv_order_total;
    private LinearLayout ll_order_msg;
    private ImageView iv_right_icon;

    /**
     * Last page requested per tab, starting at 1; each request asks for 10 rows per page.
     */
    private int pageNumber1 = 1, pageNumber2 = 1, pageNumber3 = 1, pageNumber4 = 1, pageNumber5 = 1;
    /**
     * False until a tab's first response arrives, and set false again by load-more so the next
     * response appends; every response sets it back to true, so a later refresh replaces the list
     * instead of appending.
     */
    private boolean isClear1, isClear2, isClear3, isClear4, isClear5;
    /**
     * Order ids held between opening a popup and the EventBus event that actually sends the
     * request.
     */
    private String cancelId, confirmId, deleteId;
    /**
     * Starting tab taken from the intent; it must be 0 to 4 because it indexes srls directly.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all);
        EventBus.getDefault().register(this);
        // A missing extra opens tab 0; an extra outside 0 to 4 makes srls.get(pos) in initData
        // throw.
        pos = getIntent().getIntExtra("position", 0);
        // Created before init because init adds the five refresh layouts to it.
        srls = new ArrayList<SmartRefreshLayout>();
        // init must run first: initData binds the adapters to the RecyclerViews that init looks
        // up.
        init();
        initData();

    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的订单");
        tabLayout = findViewById(R.id.tab);
        tv_money_total = findViewById(R.id.tv_money_total);
        tv_order_total = findViewById(R.id.tv_order_total);
        ll_order_msg = findViewById(R.id.ll_order_msg);
        iv_right_icon = findViewById(R.id.iv_right_icon2);
        vp = findViewById(R.id.vp);
        v1 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        v2 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        v3 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        v4 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        v5 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        srl1 = v1.findViewById(R.id.srl);
        srl2 = v2.findViewById(R.id.srl);
        srl3 = v3.findViewById(R.id.srl);
        srl4 = v4.findViewById(R.id.srl);
        srl5 = v5.findViewById(R.id.srl);
        // Load-more stays off until a response reports hasNextPage, which flush applies per tab.
        srl1.setEnableLoadMore(false);
        srl2.setEnableLoadMore(false);
        srl3.setEnableLoadMore(false);
        srl4.setEnableLoadMore(false);
        srl5.setEnableLoadMore(false);
        srls.add(srl1);
        srls.add(srl2);
        srls.add(srl3);
        srls.add(srl4);
        srls.add(srl5);
        rl1 = v1.findViewById(R.id.rl);
        rl2 = v2.findViewById(R.id.rl);
        rl3 = v3.findViewById(R.id.rl);
        rl4 = v4.findViewById(R.id.rl);
        rl5 = v5.findViewById(R.id.rl);
        tv_empty1 = v1.findViewById(R.id.tv_empty);
        tv_empty2 = v2.findViewById(R.id.tv_empty);
        tv_empty3 = v3.findViewById(R.id.tv_empty);
        tv_empty4 = v4.findViewById(R.id.tv_empty);
        tv_empty5 = v5.findViewById(R.id.tv_empty);
        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.mipmap.search_white);
        // The activity is the click listener; onClick routes by view id.
        iv_right_icon.setOnClickListener(this);
        tv_empty1.setText("您暂无相关类型订单");
        tv_empty2.setText("您暂无相关类型订单");
        tv_empty3.setText("您暂无相关类型订单");
        tv_empty4.setText("您暂无相关类型订单");
        tv_empty5.setText("您暂无相关类型订单");

        LinearLayoutManager lm1 = new LinearLayoutManager(mContext);
        lm1.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(lm1);
        LinearLayoutManager lm2 = new LinearLayoutManager(mContext);
        lm2.setOrientation(LinearLayoutManager.VERTICAL);
        rl2.setLayoutManager(lm2);
        LinearLayoutManager lm3 = new LinearLayoutManager(mContext);
        lm3.setOrientation(LinearLayoutManager.VERTICAL);
        rl3.setLayoutManager(lm3);
        LinearLayoutManager lm4 = new LinearLayoutManager(mContext);
        lm4.setOrientation(LinearLayoutManager.VERTICAL);
        rl4.setLayoutManager(lm4);
        LinearLayoutManager lm5 = new LinearLayoutManager(mContext);
        lm5.setOrientation(LinearLayoutManager.VERTICAL);
        rl5.setLayoutManager(lm5);
    }

    private void initData() {
        data1 = new ArrayList<OrderListRoot.DataBean.ListBean>();
        data2 = new ArrayList<OrderListRoot.DataBean.ListBean>();
        data3 = new ArrayList<OrderListRoot.DataBean.ListBean>();
        data4 = new ArrayList<OrderListRoot.DataBean.ListBean>();
        data5 = new ArrayList<OrderListRoot.DataBean.ListBean>();
        adapter1 = new MyRlOrderAllAdapter(this, data1);
        adapter2 = new MyRlOrderAllAdapter(this, data2);
        adapter3 = new MyRlOrderAllAdapter(this, data3);
        adapter4 = new MyRlOrderAllAdapter(this, data4);
        adapter5 = new MyRlOrderAllAdapter(this, data5);
        // A loading view fills each list while it is empty; the separate tv_empty label is what
        // flush shows once a response comes back with no rows.
        adapter1.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter2.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter3.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter4.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter5.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter1.bindToRecyclerView(rl1);
        adapter2.bindToRecyclerView(rl2);
        adapter3.bindToRecyclerView(rl3);
        adapter4.bindToRecyclerView(rl4);
        adapter5.bindToRecyclerView(rl5);
        // All five adapters share one handler, which picks the backing list from the selected tab
        // rather than from the adapter passed in.
        adapter1.setOnItemChildClickListener(this);
        adapter2.setOnItemChildClickListener(this);
        adapter3.setOnItemChildClickListener(this);
        adapter4.setOnItemChildClickListener(this);
        adapter5.setOnItemChildClickListener(this);

        list = new ArrayList<View>();
        list.add(v1);
        list.add(v2);
        list.add(v3);
        list.add(v4);
        list.add(v5);

        titles = new ArrayList<String>();
        titles.add("全部");
        titles.add("待审核");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("问题订单");

        tabLayout.setupWithViewPager(vp);
        adapter = new MyTitleAdapter(list, titles);
        vp.setAdapter(adapter);
        vp.setCurrentItem(pos);
        // Passes the starting page's refresh layout to BaseActivity's setSmartRefreshLayout; the
        // same call repeats on every page selection with the newly shown page's layout.
        setSmartRefreshLayout(srls.get(pos), "1");
        // The totals bar appears only on tab 1, matching the OrderMsg request that flush sends
        // when tab 1's first page arrives.
        ll_order_msg.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Same pairing as at start-up: tab i uses srls.get(i), and only tab 1 shows the
                // totals bar.
                setSmartRefreshLayout(srls.get(i), "1");
                ll_order_msg.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // All five layouts share onRefresh and onLoadMore, which act on the selected tab, so a
        // gesture is assumed to come from the visible page.
        srl1.setOnRefreshListener(this);
        srl1.setOnLoadMoreListener(this);
        srl2.setOnRefreshListener(this);
        srl2.setOnLoadMoreListener(this);
        srl3.setOnRefreshListener(this);
        srl3.setOnLoadMoreListener(this);
        srl4.setOnRefreshListener(this);
        srl4.setOnLoadMoreListener(this);
        srl5.setOnRefreshListener(this);
        srl5.setOnLoadMoreListener(this);

        // Every tab loads page 1 up front instead of on first selection; the replies may arrive in
        // any order and each is routed by its own flag.
        getData("0", pageNumber1);
        getData("1", pageNumber2);
        getData("2", pageNumber3);
        getData("3", pageNumber4);
        getData("4", pageNumber5);

    }

    //订单列表 0全部 1待审核 2待发货 3待收货 4问题订单
    private void getData(String status, int pageNumber) {
        // Builds a JSON body with a fixed pageSize of 10 and sends it; the reply comes back to
        // flush tagged "OrderList" plus status. For example, status "3" with page 2 yields flag
        // "OrderList3", which appends to data4.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));        //用户id
        map.put("type", status);        //(0：全部订单，1：等待审核中，2：等待发货，3：等待收货，4：问题订单)
        map.put("pageSize", "10");
        map.put("pageNumber", String.valueOf(pageNumber));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderList, json, this, "OrderList" + status, false);
    }

    //订单角标统计
    private void getOrderMsg() {
        // Only userId and type 1 are sent; flush parses the reply as MiddleOutTotalRoot under
        // "OrderMsg" and fills the two total labels.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));        //用户id
        map.put("type", "1");        //(0：全部订单，1：等待审核中，2：等待发货，3：等待收货，4：问题订单)
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderMsg, json, this, "OrderMsg", false);
    }

    //订单操作 status-0确认订单    status-6取消订单
    private void orderOperate(String orderId, String status) {
        // The status argument is not sent to the server; it only becomes the flag suffix, so flush
        // tells the operations apart as "OrderOperate0" and so on.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));        //用户id
        map.put("id", orderId);        //订单id
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderOperate, json, this, "OrderOperate" + status, true);
    }

    //订单删除
    private void orderRemove() {
        // Reads deleteId, which the tv_btn1 branch stores before opening the delete popup; it runs
        // when the "orderDelete" event arrives.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));        //用户id
        map.put("id", deleteId);        //订单id
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderRemove, json, this, "OrderRemove", true);
    }

    @Override
    public void onClick(View view) {
        // Only the search icon is handled; it opens the order search screen.
        switch (view.getId()) {
            case R.id.iv_right_icon2:
                SkipUtils.toOrderSearchListActivity(this);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            // Tapping the goods area opens the order detail for the row's id on any of the five
            // tabs.
            case R.id.ll_good_msg:
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        SkipUtils.toOrderDetailActivity(this, data1.get(position).getId());
                        break;
                    case 1:
                        SkipUtils.toOrderDetailActivity(this, data2.get(position).getId());
                        break;
                    case 2:
                        SkipUtils.toOrderDetailActivity(this, data3.get(position).getId());
                        break;
                    case 3:
                        SkipUtils.toOrderDetailActivity(this, data4.get(position).getId());
                        break;
                    case 4:
                        SkipUtils.toOrderDetailActivity(this, data5.get(position).getId());
                        break;
                }
                break;
            case R.id.tv_btn1:
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        // On tab 0, tv_btn1 acts by order status: 7 opens logistics, and 8 or 3 to
                        // 5 opens the delete popup; any other status does nothing here. For
                        // example, status 4 sets isRejected, so the row's id goes to deleteId and
                        // the popup opens.
                        boolean isExamining = data1.get(position).getStatus() == 0 || data1.get(position).getStatus() == 1 || data1.get(position).getStatus() == 2;
                        boolean isToDeliver = data1.get(position).getStatus() == 6;
                        boolean isToReceive = data1.get(position).getStatus() == 7;
                        boolean isCompleted = data1.get(position).getStatus() == 8;
                        boolean isRejected = data1.get(position).getStatus() == 3 || data1.get(position).getStatus() == 4 || data1.get(position).getStatus() == 5;
                        if (isToReceive) {
                            SkipUtils.toLogisticsActivity(this, data1.get(position).getId());
                        } else if (isCompleted || isRejected) {
                            deleteId = data1.get(position).getId();
                            // Opening the popup sends no request; removal only happens later
                            // through the "orderDelete" event, which reads deleteId.
                            PopupDeleteOrder delete = new PopupDeleteOrder(this, R.layout.activity_order_all);
                            delete.onStart();
                        }
                        break;
                    // Tab 3 always opens logistics and tab 4 always offers delete; tabs 1 and 2
                    // ignore tv_btn1.
                    case 3:
                        SkipUtils.toLogisticsActivity(this, data4.get(position).getId());
                        break;
                    case 4:
                        deleteId = data5.get(position).getId();
                        PopupDeleteOrder delete = new PopupDeleteOrder(this, R.layout.activity_order_all);
                        delete.onStart();
                        break;
                }
                break;
            case R.id.tv_btn2:
                switch (tabLayout.getSelectedTabPosition()) {
                    // tv_btn2 acts only on tabs 0 and 3, storing confirmId for the "orderConfirm"
                    // event to send.
                    case 0:
                        confirmId = data1.get(position).getId();
                        PopupConfirmOrder confirm = new PopupConfirmOrder(this, R.layout.activity_order_all);
                        confirm.onStart();
                        break;
                    case 3:
                        confirmId = data4.get(position).getId();
                        PopupConfirmOrder confirm2 = new PopupConfirmOrder(this, R.layout.activity_order_all);
                        confirm2.onStart();
                        break;
                }
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets only the page number and leaves the clear flag alone; it is already true after
        // any earlier reply, so the page-1 response replaces the list. For example, tab 2 on page
        // 3 goes back to page 1, and data3 is cleared before the new rows are added.
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                pageNumber1 = 1;
                getData("0", pageNumber1);
                break;
            case 1:
                pageNumber2 = 1;
                getData("1", pageNumber2);
                break;
            case 2:
                pageNumber3 = 1;
                getData("2", pageNumber3);
                break;
            case 3:
                pageNumber4 = 1;
                getData("3", pageNumber4);
                break;
            case 4:
                pageNumber5 = 1;
                getData("4", pageNumber5);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, on tab 1 at page 1: isClear2 becomes false, page 2 is requested, and its
        // rows are appended to data2. flush then sets isClear2 back to true.
        Log.e("onLoadMore", "onLoadMore-----position----" + tabLayout.getSelectedTabPosition());
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                isClear1 = false;
                pageNumber1 += 1;
                getData("0", pageNumber1);
                break;
            case 1:
                isClear2 = false;
                pageNumber2 += 1;
                getData("1", pageNumber2);
                break;
            case 2:
                isClear3 = false;
                pageNumber3 += 1;
                getData("2", pageNumber3);
                break;
            case 3:
                isClear4 = false;
                pageNumber4 += 1;
                getData("3", pageNumber4);
                break;
            case 4:
                isClear5 = false;
                pageNumber5 += 1;
                getData("4", pageNumber5);
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        // The base class sees every response first; the branches below assume the parsed data
        // object and its list are present.
        super.flush(json, flag);
        switch (flag) {
            case "OrderList0":
                OrderListRoot orderListRoot = JSON.parseObject(json, OrderListRoot.class);
                // Load-more is toggled from each reply, so reaching the last page stops further
                // paging on that tab.
                srl1.setEnableLoadMore(orderListRoot.getData().isHasNextPage());
                // On a tab's first reply the flag is still false, but the list is empty anyway, so
                // appending gives the same result.
                if (isClear1) data1.clear();
                data1.addAll(orderListRoot.getData().getList());
                adapter1.notifyDataSetChanged();
                // Reset after each reply so that a later refresh replaces the list unless
                // load-more clears the flag again first.
                isClear1 = true;
                tv_empty1.setVisibility(data1.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "OrderList1":
                // The totals are fetched only when the reply follows a page-1 request, so paging
                // through tab 1 does not fetch them again. pageNumber2 is read when the reply
                // arrives, so it reflects the latest request.
                if (pageNumber2 == 1) getOrderMsg();
                OrderListRoot orderListRoot2 = JSON.parseObject(json, OrderListRoot.class);
                srl2.setEnableLoadMore(orderListRoot2.getData().isHasNextPage());
                if (isClear2) data2.clear();
                data2.addAll(orderListRoot2.getData().getList());
                adapter2.notifyDataSetChanged();
                isClear2 = true;
                tv_empty2.setVisibility(data2.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "OrderList2":
                OrderListRoot orderListRoot3 = JSON.parseObject(json, OrderListRoot.class);
                srl3.setEnableLoadMore(orderListRoot3.getData().isHasNextPage());
                if (isClear3) data3.clear();
                data3.addAll(orderListRoot3.getData().getList());
                adapter3.notifyDataSetChanged();
                isClear3 = true;
                tv_empty3.setVisibility(data3.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "OrderList3":
                OrderListRoot orderListRoot4 = JSON.parseObject(json, OrderListRoot.class);
                srl4.setEnableLoadMore(orderListRoot4.getData().isHasNextPage());
                if (isClear4) data4.clear();
                data4.addAll(orderListRoot4.getData().getList());
                adapter4.notifyDataSetChanged();
                isClear4 = true;
                tv_empty4.setVisibility(data4.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "OrderList4":
                OrderListRoot orderListRoot5 = JSON.parseObject(json, OrderListRoot.class);
                srl5.setEnableLoadMore(orderListRoot5.getData().isHasNextPage());
                if (isClear5) data5.clear();
                data5.addAll(orderListRoot5.getData().getList());
                adapter5.notifyDataSetChanged();
                isClear5 = true;
                tv_empty5.setVisibility(data5.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            // A confirm or delete can move an order between tabs, so every tab is reloaded from
            // page 1 rather than one list being patched.
            case "OrderOperate0":
                refreshAllOrder();
                ToastUtils.showToast(mContext, "确认成功");
                break;
            case "OrderRemove":
                refreshAllOrder();
                ToastUtils.showToast(mContext, "删除成功");
                break;
            case "OrderMsg":
                MiddleOutTotalRoot totalRoot = JSON.parseObject(json, MiddleOutTotalRoot.class);
                tv_money_total.setText("总金额:" + totalRoot.getData().getAllPrice());
                tv_order_total.setText("总订单数:" + totalRoot.getData().getNumber());
                break;
        }
    }

    //刷新所有类型订单
    public void refreshAllOrder() {
        // Resets all five page counters and requests page 1 of every type; it relies on each clear
        // flag being true so that the replies replace the lists.
        pageNumber1 = 1;
        pageNumber2 = 1;
        pageNumber3 = 1;
        pageNumber4 = 1;
        pageNumber5 = 1;
        getData("0", pageNumber1);
        getData("1", pageNumber2);
        getData("2", pageNumber3);
        getData("3", pageNumber4);
        getData("4", pageNumber5);
    }

    /**
     * Receives plain string events posted on the default EventBus; registration in onCreate and
     * unregistration in onDestroy bound when they arrive.
     */
    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "goodRefund":
                Log.e("event", "Event_good_comment---全部订单----申请成功");
                refreshAllOrder();
                break;
            case "orderPayOk":
                Log.e("event", "支付成功--------------");
                refreshAllOrder();
                // After a payment, switches to tab 2, which fires onPageSelected for that page
                // when it is not already shown.
                vp.setCurrentItem(2);
                break;
            case "orderDelete":
                // Sends the removal for the id stored when the delete popup was opened from a row.
                orderRemove();
                break;
            case "orderConfirm":
                Log.e("event", "Event_good_comment---全部订单----订单确认成功");
                // Sends the confirm for the id stored by the tv_btn2 branch; its "OrderOperate0"
                // reply reloads all tabs and shows a toast.
                orderOperate(confirmId, "0");
                break;
            case "orderRefresh":
                refreshAllOrder();
                break;
            case "orderCancel":
                orderOperate(cancelId, "6");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so that no further events reach this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
