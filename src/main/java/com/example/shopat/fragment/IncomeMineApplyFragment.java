/*
 * Shows the signed-in user's income-account entries in a paged list under a total-amount header,
 * and sends withdrawal requests for a single entry or for all entries. Each request is built as
 * JSON from the stored user id and sent through HttpUtil.loadOk, and its response comes back into
 * flush under the same tag string. Withdrawal runs as a chain of String events on the default
 * EventBus: a person or all event triggers submit, a successful submit posts "accountWithDraw",
 * and that event reloads the total and page one of the list. The fragment stays registered on the
 * bus from onCreateView until onDestroy so that this chain can run.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyIncomeAccountAdapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.popup.PopupWithdraw;
import com.example.shopat.root.IncomeAccountListRoot;
import com.example.shopat.root.MineRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class IncomeMineApplyFragment extends BaseFragment {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<IncomeAccountListRoot.DataBean.ListBean> data;
    private MyIncomeAccountAdapter adapter;
    /**
     * Page to request next. A value of 1 makes flush replace the list, and any higher value makes
     * it append.
     */
    private int pageNumber = 1;
    private boolean isClear = true;
    private TextView tvRight,tvEmpty,tvTotalMoney,tvSubmitAll;
    /**
     * Source-user value of the row whose submit button was tapped last. It stays null until a row
     * is tapped, and the per-person withdrawal sends it as the id.
     */
    private String fromUser;
    private String money;
    private LinearLayout llBottom;

    public static IncomeMineApplyFragment newInstance() {

        Bundle bundle = new Bundle();
        IncomeMineApplyFragment newFragment = new IncomeMineApplyFragment();

        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mine_income_account_copy,container,false);
        // The check is needed because onCreateView can run again for the same instance while it is
        // still registered, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init(view);
        // The list and adapter are rebuilt on each view creation and the page resets to 1, so the
        // first getData below replaces rows rather than appending.
        data = new ArrayList<>();
        pageNumber = 1;
        adapter = new MyIncomeAccountAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_detail:
                        SkipUtils.toMineIncomeAccountDetailActivity(getActivity(),data.get(position));

                        break;
                    case R.id.tv_submit:
                        // This only remembers the row's source user. The submit itself waits for
                        // the "accountWithDrawPerson" event handled in event.
                        fromUser = data.get(position).getFrom_user();

                        PopupWithdraw withdraw = new PopupWithdraw(getActivity(),R.layout.activity_mine_income_account_copy,"1");

                        withdraw.onStart();
                        break;
                }
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 so flush clears the old rows before adding
                // the response.
                pageNumber = 1;
               getData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page, for example from 2 to 3. Because the page is no
                // longer 1, flush appends the returned rows.
                pageNumber++;
                getData();
            }
        });

        // The list and the total are requested separately, and each response is handled on its own
        // by its tag in flush.
        getData();
        getMineMsg();

        return view;
    }
    private void init(View view){
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"GongGao");
        rl = view.findViewById(R.id.rl);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvTotalMoney = view.findViewById(R.id.tv_total_money);
        tvSubmitAll = view.findViewById(R.id.tv_submit_all);

        llBottom = view.findViewById(R.id.ll_bottom);
        srl.setEnableOverScrollDrag(true);
        // The fragment itself is the click listener, and its onClick handles the withdraw-all
        // button.
        tvSubmitAll.setOnClickListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_submit_all:
                PopupWithdraw withdraw = new PopupWithdraw(getActivity(),R.layout.activity_mine_income_account_copy,"2");

                withdraw.onStart();

                break;
        }
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        String json = new JSONObject(map).toString();
        // The page size is fixed at 10. The tag GetIncomeAccountList is what flush switches on to
        // handle this response.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetIncomeAccountList, json, this, "GetIncomeAccountList", true);

    }
    private void getMineMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMineMsg, json, this, "GetMineMsg", true);

    }
    private void  submit(String type,String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // Type "1" pairs with a source-user id for one entry, and type "2" pairs with an empty id
        // for all entries, as event calls it.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetAccountSubmit, json, this, "GetAccountSubmit", true);

    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "GetIncomeAccountList":
                // Both finish calls run whichever gesture started the load, so neither the refresh
                // nor the load-more indicator is left running.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                IncomeAccountListRoot gRoot  = JSON.parseObject(json,IncomeAccountListRoot.class);
                // Load-more is switched off once the server reports no next page, which stops
                // pageNumber from growing past the last page.
                srl.setEnableLoadMore(gRoot.getData().isHasNextPage());
                // Page 1 replaces the list and later pages append. For example, page 1 with 10
                // rows followed by page 2 with 4 rows leaves 14 rows.
                if (pageNumber == 1){
                    data.clear();
                }
                data.addAll(gRoot.getData().getList());
                // The empty label and the bottom bar never show together: with zero rows only the
                // label is visible, otherwise only the bar.
                tvEmpty.setVisibility(data.size()>0?View.GONE:View.VISIBLE);
                llBottom.setVisibility(data.size()==0?View.GONE:View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            case "GetMineMsg":
                MineRoot mineRoot  = JSON.parseObject(json,MineRoot.class);
                money = mineRoot.getData().getMoney();
                tvTotalMoney.setText("总额:"+mineRoot.getData().getMoney());
                break;
            case "GetAccountSubmit":
                // A successful submit is broadcast instead of reloading directly, and the
                // "accountWithDraw" case in event then refreshes the total and the list.
                EventBus.getDefault().post("accountWithDraw");
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView. Without it, the bus would keep a reference
        // to the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag){
        switch (flag) {
            case "accountWithDraw":
                Log.e("event", "申请提现--------------");
                getMineMsg();
                // Resets to page 1 so the reloaded list replaces the old rows instead of appending
                // to them.
                pageNumber = 1;
                getData();
                break;
            case "accountWithDrawPerson":
                submit("1",fromUser);
                break;
            case "accountWithDrawAll":
                submit("2","");
                break;
        }
    }
}
