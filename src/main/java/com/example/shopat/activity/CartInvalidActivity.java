/*
 * Lists the user's invalid cart goods as groups, each holding a cart list, and supports
 * pull-to-refresh, deleting one item and clearing everything. Clicks open confirmation popups, the
 * confirmations arrive in event() as EventBus strings, and each server reply comes back through
 * flush() under the flag string passed to HttpUtil.loadOk. The clicked item and its positions are
 * stored in fields at click time and read when the delete reply arrives. Clearing sends one delete
 * request per cartId, one after another, and reloads the list once the last reply arrives.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.adapter.MyCartInvalidAdapter;
import com.example.shopat.adapter.MyCartInvalidGoodAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.popup.PopupDeleteCart;
import com.example.shopat.popup.PopupDeleteCartAll;
import com.example.shopat.root.CartListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CartInvalidActivity extends BaseActivity implements MyCartInvalidGoodAdapter.ItemClick {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty, tvRight;
    private ArrayList<CartListRoot.DataBean> data;
    private MyCartInvalidAdapter adapter;
    //当前删除的商品
    private CartListRoot.DataBean.CartListBean curGoodBean;
    /**
     * curPosition indexes the group in data and curGoodPos indexes the item inside that group's
     * cart list; both are set on click and used in the DelCart reply.
     */
    private int curPosition, curGoodPos;
    //全部清除时待删除的cartId
    private ArrayList<String> delIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the system notice layout because it provides srl, rl and tv_empty.
        setContentView(R.layout.activity_system_notice);
        // Registered before any popup can post a confirmation, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("失效商品");
        setTitleRightTxt("清空");
        tvRight = findViewById(R.id.tv_right_text);
        tvRight.setOnClickListener(this);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无失效商品");
        // The list is not paged, so only pull-to-refresh is enabled.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        data = new ArrayList<>();
        adapter = new MyCartInvalidAdapter(mContext, this, data);
        adapter.bindToRecyclerView(rl);
    }

    //失效购物车列表
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // The flag "GetCartInvalidList" sends the reply to the matching case in flush.
        HttpUtil.loadOk(this, Constant.Url_GetCartInvalidList, json, this, "GetCartInvalidList", true);
    }

    private void delCart(String cartId, String flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartId", cartId);
        String json = new JSONObject(map).toString();
        // The caller's flag decides how the reply is handled: "DelCart" edits the local list and
        // "DelCartAll" moves the queue on.
        HttpUtil.loadOk(this, Constant.Url_DelCart, json, this, flag, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text://清空
                // With nothing to clear, the user gets a toast and no popup.
                if (data.isEmpty()) {
                    ToastUtils.showToast(mContext, "暂无失效商品");
                    return;
                }
                new PopupDeleteCartAll(this, R.layout.activity_system_notice).onStart();
                break;
        }
    }

    @Override
    public void onItemClickListener(int pos, int parentPos, CartListRoot.DataBean.CartListBean item, String str) {
        curGoodBean = item;
        curPosition = parentPos;
        curGoodPos = pos;
        // Any other action string only records the selection.
        if ("delete".equals(str)) {
            new PopupDeleteCart(this, R.layout.activity_system_notice, "1").onStart();
        }
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "cartInvalidDelete":
                // Uses the item stored by the last onItemClickListener call.
                delCart(curGoodBean.getCartId(), "DelCart");
                break;
            case "cartInvalidDeleteAll":
                delIds.clear();
                // Collects every cartId across all groups; for example, groups holding 2 and 1
                // items give three queued ids and three requests in a row.
                for (CartListRoot.DataBean bean : data) {
                    for (CartListRoot.DataBean.CartListBean good : bean.getCartList()) {
                        delIds.add(good.getCartId());
                    }
                }
                // If every group has an empty cart list, no request is sent.
                if (!delIds.isEmpty()) {
                    delCart(delIds.get(0), "DelCartAll");
                }
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetCartInvalidList":
                srl.finishRefresh(true);
                CartListRoot root = JSON.parseObject(json, CartListRoot.class);
                data.clear();
                // The whole list is replaced on each reply, because this screen has no paging.
                data.addAll(root.getData());
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "DelCart":
                // Removes the clicked item, then its group if that group is now empty; for
                // example, a group at index 1 holding one item disappears completely.
                data.get(curPosition).getCartList().remove(curGoodPos);
                if (data.get(curPosition).getCartList().isEmpty()) {
                    data.remove(curPosition);
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "DelCartAll":
                //逐条删除，删完后刷新列表
                delIds.remove(0);
                if (delIds.isEmpty()) {
                    ToastUtils.showToast(mContext, "清除成功");
                    getData();
                } else {
                    delCart(delIds.get(0), "DelCartAll");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
