/*
 * Lazily loads a paged list of grouped collect entries, each holding its own nested order list,
 * plus a total amount and order count for the category given by ss. Once the view is built and the
 * fragment is visible, lazyLoad fetches the first page and the totals once; pull-to-refresh and
 * load-more refetch later. Agree and refuse taps, on a whole entry or on one order, store the
 * affected order ids in agree or refuse and open a confirmation popup. A later "collectAgree" or
 * "collectRefuse" event sends those ids through operate. Its success posts "collectOperate", which
 * makes every registered instance reload its totals and page 1.
 */
package com.example.shopat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyMiddleCollectAdapter;
import com.example.shopat.adapter.MyMiddleCollectOrderAdapter;
import com.example.shopat.base.BaseLazyFragment;
import com.example.shopat.popup.PopupCollectAgree;
import com.example.shopat.popup.PopupCollectRefuse;
import com.example.shopat.root.MiddleCollectListRoot;
import com.example.shopat.root.MiddleOutMsgRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MiddleCollectFragment extends BaseLazyFragment implements MyMiddleCollectOrderAdapter.ItemClick {

    private View view;
    /**
     * Set once the view exists; lazyLoad will not fetch before then.
     */
    private boolean isPrepared;
    /**
     * Stops lazyLoad from fetching again when the fragment becomes visible again.
     */
    private boolean mHasLoadedOnce;
    /**
     * Category key from the arguments; it is sent with every list and total request, passed to the
     * adapter, and gates operate.
     */
    private String ss;
    private SmartRefreshLayout srlList;
    private RecyclerView rlList;
    private TextView tvListNull;
    private TextView tv_money_total;
    private TextView tv_order_total;
    /**
     * 1-based page requested next; a page-1 reply replaces the list.
     */
    private int pageNumber = 1;
    private MiddleCollectListRoot listRoot;
    private ArrayList<MiddleCollectListRoot.DataBean.ListBean> data;
    private MyMiddleCollectAdapter adapter;
    /**
     * Order ids awaiting an agree confirmation; each tap replaces the previous contents.
     */
    private List<String> agree;
    /**
     * Order ids awaiting a refuse confirmation; each tap replaces the previous contents.
     */
    private List<String> refuse;
    private int curPosition;

    public static MiddleCollectFragment newInstance(String ss) {
        Bundle bundle = new Bundle();
        bundle.putString("ss", ss);
        Log.e("MiddleCollectFragment", "newInstance-----------ss----" + ss);
        MiddleCollectFragment fragment = new MiddleCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ss is read before the view is built, because init hands it to the adapter.
        ss = getArguments().getString("ss");
        Log.e("MiddleCollectFragment", "onCreateView-----------ss----" + ss);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_middle_collect, container, false);
            init(view);
        }
        // EventBus throws if the same subscriber is registered twice, and this method can run
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The view is ready here, so lazyLoad can fetch now if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void init(View view) {
        srlList = view.findViewById(R.id.srl_collect_list);
        rlList = view.findViewById(R.id.rl_collect_list);
        tvListNull = view.findViewById(R.id.tv_collect_list_null);
        tv_money_total = view.findViewById(R.id.tv_money_total);
        tv_order_total = view.findViewById(R.id.tv_order_total);

        // A refresh restarts at page 1 and also refetches the totals, which load-more leaves
        // alone.
        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                initData();
                initTotal();
            }
        });
        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                initData();
            }
        });

        // The lists must exist before the adapter, which wraps data and is updated in place by
        // flush.
        data = new ArrayList<>();
        agree = new ArrayList<>();
        refuse = new ArrayList<>();
        rlList.setLayoutManager(new LinearLayoutManager(mContext));
        // This fragment is passed as the adapter's ItemClick, so taps inside a nested order row
        // arrive at onItemClickListener.
        adapter = new MyMiddleCollectAdapter(mContext, this, data, ss);
        adapter.bindToRecyclerView(rlList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {

                switch (view.getId()) {
                    case R.id.ll_user_msg:
                    case R.id.rl_show:
                        // getViewByPosition searches the RecyclerView the adapter was bound to, so
                        // it relies on bindToRecyclerView above.
                        RecyclerView rv = (RecyclerView) adapter.getViewByPosition(position, R.id.rv_middle_order);
                        ImageView iv = (ImageView) adapter.getViewByPosition(position, R.id.iv_show);
                        // Toggles the nested order list of the tapped entry and flips its arrow
                        // icon to match.
                        if (rv.getVisibility() == View.VISIBLE) {
                            rv.setVisibility(View.GONE);
                            iv.setImageResource(R.mipmap.down_sanjiao_grey);
                        } else {
                            rv.setVisibility(View.VISIBLE);
                            iv.setImageResource(R.mipmap.up_sanjiao_grey);
                        }
                        break;
                    case R.id.tv_agree:
                        // Agree on a whole entry covers every order in it; an entry with 3 orders
                        // leaves 3 ids in agree.
                        agree.clear();
                        for (int i = 0; i < data.get(position).getOrderList().size(); i++) {
                            agree.add(data.get(position).getOrderList().get(i).getId());
                        }
                        PopupCollectAgree agreePopup = new PopupCollectAgree(getActivity(), R.layout.fragment_middle_collect, "0");
                        agreePopup.onStart();
                        break;
                    case R.id.tv_refuse:
                        // Refuse on a whole entry also covers every order in it, collected the
                        // same way.
                        refuse.clear();
                        for (int i = 0; i < data.get(position).getOrderList().size(); i++) {
                            refuse.add(data.get(position).getOrderList().get(i).getId());
                        }
                        PopupCollectRefuse refusePopup = new PopupCollectRefuse(getActivity(), R.layout.fragment_middle_collect, "0");
                        refusePopup.onStart();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        map.put("ss", ss);
        map.put("orderSn", "");//订单编号
        map.put("startTime", "");//开始时间
        map.put("endTime", "");//结束时间
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(
                getActivity(),
                Constant.Url_GetMiddleCollect,
                json,
                this, "GetMiddleCollect",
                true);
    }

    private void initTotal() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("ss", ss);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(
                getActivity(),
                Constant.Url_GetMiddleOutTotal,
                json,
                this, "GetMiddleOutTotal",
                true);
    }

    /**
     * type 0 means agree and 1 means refuse, as chosen in event.
     */
    private void operate(int type, List<String> orderList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", String.valueOf(type));
        // The list value goes into JSONObject(Map), which turns it into a JSON array of ids.
        map.put("orderList", orderList);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(
                getActivity(),
                Constant.Url_GetMiddleCollectOperate,
                json,
                this, "GetMiddleCollectOperate",
                true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMiddleCollect":
                // Either a refresh or a load-more may have started this request, so both
                // indicators are stopped.
                srlList.finishLoadMore(true);
                srlList.finishRefresh(true);
                listRoot = JSON.parseObject(json, MiddleCollectListRoot.class);
                // Load-more stays enabled only while the server reports a further page.
                srlList.setEnableLoadMore(listRoot.getData().isHasNextPage());
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty label depends on the merged list, not just the newest page.
                tvListNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "GetMiddleOutTotal":
                MiddleOutMsgRoot totalRoot = JSON.parseObject(json, MiddleOutMsgRoot.class);
                // The total amount comes from getData() and the order count from getNumber() of
                // the same reply.
                tv_money_total.setText("总金额:" + totalRoot.getData());
                tv_order_total.setText("总订单数:" + totalRoot.getNumber());
                break;
            case "GetMiddleCollectOperate":
                // Success is broadcast rather than reloading directly, so this instance and any
                // other registered instance refresh through event.
                EventBus.getDefault().post("collectOperate");
                ToastUtils.showToast(mContext, "操作成功");
                break;
            default:
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the view is built, the fragment is visible and nothing has been loaded
        // yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        initData();
        initTotal();
        mHasLoadedOnce = true;
    }

    @Override
    public void onItemClickListener(int position, MiddleCollectListRoot.DataBean.ListBean.OrderListBean bean, String flag) {
        switch (flag) {
            case "agree":
                agree.clear();
                agree.add(bean.getId());
                PopupCollectAgree agreePopup = new PopupCollectAgree(getActivity(), R.layout.fragment_middle_collect, "0");
                agreePopup.onStart();
                break;
            case "refuse":
                refuse.clear();
                refuse.add(bean.getId());
                PopupCollectRefuse refusePopup = new PopupCollectRefuse(getActivity(), R.layout.fragment_middle_collect, "0");
                refusePopup.onStart();
                break;
            case "detail":
                SkipUtils.toMiddleDetailActivity(getActivity(), bean.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "collectOperate":
                // After an agree or refuse, both the totals and the list are reloaded from page 1.
                initTotal();
                pageNumber = 1;
                initData();
                break;
            case "collectAgree":
                // Only an instance whose ss is "0" sends the stored ids, so other instances ignore
                // the confirmation.
                if (ss.equals("0")) {
                    operate(0, agree);
                }
                break;
            case "collectRefuse":
                if (ss.equals("0")) {
                    operate(1, refuse);
                }
                break;
            default:
                break;
        }

    }
}
