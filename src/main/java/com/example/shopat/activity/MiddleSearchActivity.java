/*
 * Searches collected orders by order number and lets the user agree to or refuse single orders. A
 * search, started by the button or the keyboard search action, resets to page 1 and posts the user
 * id, page, page size 10, ss "0" and the typed text; flush under "GetMiddleSearch" then replaces
 * or appends rows. An agree or refuse tap stores that order's id in agree or refuse and opens a
 * popup. The popup's confirmation comes back as an EventBus String event, and event then calls
 * operate with type 0 or 1 and the stored list. When operate's reply arrives the search runs again
 * and two broadcasts go out to other screens; registering in onCreate is paired with unregistering
 * in onDestroy.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyMiddleCollectOrderAdapter;
import com.example.shopat.adapter.MyMiddleSearchAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.popup.PopupCollectAgree;
import com.example.shopat.popup.PopupCollectRefuse;
import com.example.shopat.root.MiddleCollectListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MiddleSearchActivity extends BaseActivity implements MyMiddleCollectOrderAdapter.ItemClick {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private EditText etSearch;
    private TextView tvSearch, tvEmpty;

    /**
     * Every path in this class sets this to 1 before calling getData, so a search always starts
     * from the first page.
     */
    private int pageNumber = 1;
    private boolean isClear = true;

    /**
     * Each list holds at most one order id, because onItemClickListener clears it before adding;
     * event sends that list to operate once the popup confirms.
     */
    private List<String> agree, refuse;
    private ArrayList<MiddleCollectListRoot.DataBean.ListBean> data;
    private MyMiddleSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middle_search);
        EventBus.getDefault().register(this);
        init();
    }

    private void getData() {
        // With an empty search box the user is asked for an order number and no request is sent.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            ToastUtils.showToast(mContext, "请输入订单号");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", SharedPreferencesUtils.getUserId(mContext));
            map.put("pageNumber", String.valueOf(pageNumber));
            map.put("pageSize", "10");
            map.put("ss", "0");
            map.put("orderSn", etSearch.getText().toString());
            String json = new JSONObject(map).toString();
            HttpUtil.loadOk(this, Constant.Url_GetMiddleCollect, json, this, "GetMiddleSearch", true);
        }
    }

    private void operate(int type, List<String> orderList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", String.valueOf(type));
        // Passing the List through JSONObject(Map) turns it into a JSON array in the request body.
        map.put("orderList", orderList);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMiddleCollectOperate, json, this, "GetMiddleCollectOperate", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("收单");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        tvSearch.setOnClickListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        data = new ArrayList<>();
        agree = new ArrayList<>();
        refuse = new ArrayList<>();
        adapter = new MyMiddleSearchAdapter(mContext, this, data, "0");
        adapter.bindToRecyclerView(rl);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's search action starts a query; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNumber = 1;
                    getData();
                    result = true;
                }
                return result;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_user_msg:
                    case R.id.rl_show:
                        // getViewByPosition only finds views for rows that are currently laid out.
                        // The show/hide state of a row's nested order list lives in those views,
                        // not in data.
                        RecyclerView rv = (RecyclerView) adapter.getViewByPosition(position, R.id.rv_middle_order);
                        ImageView iv = (ImageView) adapter.getViewByPosition(position, R.id.iv_show);
                        if (rv.getVisibility() == View.VISIBLE) {
                            rv.setVisibility(View.GONE);
                            iv.setImageResource(R.mipmap.down_sanjiao_grey);
                        } else {
                            rv.setVisibility(View.VISIBLE);
                            iv.setImageResource(R.mipmap.up_sanjiao_grey);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                pageNumber = 1;
                getData();
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMiddleSearch":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MiddleCollectListRoot listRoot = JSON.parseObject(json, MiddleCollectListRoot.class);
                // Load-more is enabled only when the server reports another page.
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // Page 1 replaces the rows; any later page is appended after the existing ones.
                if (pageNumber == 1) data.clear();
                data.addAll(listRoot.getData().getList());
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            case "GetMiddleCollectOperate":
                // The same query runs again from page 1 so the rows show each order's status after
                // the operation.
                pageNumber = 1;
                getData();
                ToastUtils.showToast(mContext, "操作成功");
                // These two posts are for other subscribers; event here ignores them, because
                // neither string matches one of its cases.
                EventBus.getDefault().post("collectOperate");
                EventBus.getDefault().post("collectUpdate");
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onItemClickListener(int position, MiddleCollectListRoot.DataBean.ListBean.OrderListBean bean, String flag) {
        switch (flag) {
            case "agree":
                this.agree.clear();
                this.agree.add(bean.getId());
                // The popup is given this screen's layout id and the argument "1"; confirming it
                // posts "collectAgreeSearch", which event handles.
                PopupCollectAgree agreeP = new PopupCollectAgree(this, R.layout.activity_middle_search, "1");
                agreeP.onStart();
                break;
            case "refuse":
                this.refuse.clear();
                this.refuse.add(bean.getId());
                PopupCollectRefuse refuseP = new PopupCollectRefuse(this, R.layout.activity_middle_search, "1");
                refuseP.onStart();
                break;
            case "detail":
                SkipUtils.toMiddleDetailActivity(this, bean.getId());
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "collectAgreeSearch":
                operate(0, agree);
                break;
            case "collectRefuseSearch":
                operate(1, refuse);
                break;
        }
    }
}
