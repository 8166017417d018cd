/*
 * Shows the user's shipping addresses in a refreshable list loaded from the server and filtered by
 * the search box text, and lets the user pick, edit, delete or make an address the default. Each
 * request goes through HttpUtil.loadOk with a flag string, and the reply comes back into flush,
 * which switches on that flag to refill the list or save an address into shared preferences.
 * Deleting takes two steps: the row's delete button only opens a popup, and the delete request is
 * sent when a plain "areaDelete" string arrives on EventBus, using the row remembered in
 * curPosition. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyRlSaAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.popup.PopupDeleteArea;
import com.example.shopat.root.AddressRoot;
import com.example.shopat.root.CartListRoot;
import com.example.shopat.root.GoodDetailRoot;
import com.example.shopat.root.Root;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.EventMsg;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ShopAreaActivity extends BaseActivity {
    private RecyclerView rl;
    private TextView tv_add,tv_search,tvAreaNull;
    private SmartRefreshLayout srl;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
     * always renders this same object.
     */
    private ArrayList<AddressRoot.DataBean> data;
    private ArrayList<CartListRoot.DataBean> list;
    private MyRlSaAdapter adapter;
    /**
     * Both hold the row of the last child click, because flush and event act on that row later,
     * after a server reply or an event arrives.
     */
    private int curPosition,pos;
    private GoodDetailRoot.DataBean bean;
    private EditText et_search;
    /**
     * Comes from the "b" intent extra; only when true does tapping a row choose that address and
     * close the screen.
     */
    private boolean isSel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_area);
        EventBus.getDefault().register(this);
        bean = (GoodDetailRoot.DataBean) getIntent().getSerializableExtra("bean");
        list = getIntent().getParcelableArrayListExtra("listBean");
        isSel = getIntent().getBooleanExtra("b",false);
        init();
        // The first load sends an empty queryName, while refreshes and searches send the current
        // search box text.
        getData("");
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("管理收货地址");
        tv_add = findViewById(R.id.tv_add);
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tv_search = findViewById(R.id.tv_search);
        tvAreaNull = findViewById(R.id.tv_empty);
        et_search = findViewById(R.id.et_search);

        setSmartRefreshLayout(srl,"1");
        srl.setEnableLoadMore(false);
        tv_search.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        adapter = new MyRlSaAdapter(mContext,data);
        // This loading view stands in as the empty view until the first GetAddress reply fills
        // data.
        adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading,null));
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(isSel){
                    // Saves the tapped address under the same seven keys that the MrAddress branch
                    // of flush writes, then posts it as an "area" EventMsg before finishing.
                    sp.edit().putString("areaId",data.get(position).getId()).apply();
                    sp.edit().putString("areaName",data.get(position).getFullName()).apply();
                    sp.edit().putString("areaCity",data.get(position).getCity()).apply();
                    sp.edit().putString("areaCounty",data.get(position).getCounty()).apply();
                    sp.edit().putString("areaPro",data.get(position).getProvince()).apply();
                    sp.edit().putString("areaAddress",data.get(position).getAddress()).apply();
                    sp.edit().putString("areaPhone",data.get(position).getPhone()).apply();
                    EventBus.getDefault().post(new EventMsg("area",data.get(position)));
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                pos = position;
                curPosition = position;
                switch (view.getId()){
                    case R.id.ll_del:
                        // The popup itself sends nothing; the delete request waits for the
                        // "areaDelete" string handled in event.
                        PopupDeleteArea delete = new PopupDeleteArea(ShopAreaActivity.this,R.layout.activity_shop_area);
                        delete.onStart();
                        break;
                    case R.id.ll_edit:
                        SkipUtils.toAddAreaActivity(ShopAreaActivity.this,data.get(position));
                        break;
                    case R.id.ll_mrdz:
                        // Sends the MrAddress request only when the row's default value is
                        // nonzero; a row whose value is 0 sends nothing.
                        if(data.get(position).getDefaultValue()!=0)
                            editAddress(Constant.Url_MrAddress,position,"MrAddress");
                        break;
                }
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(et_search.getText().toString());
            }
        });

    }

    private void getData(String s){
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("queryName",s);
        // Produces a body such as {"userId":"…","queryName":"…"}; a missing user id is put in as
        // given.
        String json = new JSONObject(map).toString();
        // The "GetAddress" flag routes the reply to the matching case in flush.
        HttpUtil.loadOk(this,Constant.Url_GetAddress,json,this,"GetAddress",true);
    }

    private void editAddress(String url,int position,String flag) {
        HashMap<String,String> map = new HashMap<>();
        map.put("addressId", data.get(position).getId());
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // The flag passed in ("MrAddress" or "DelAddress") decides which branch of flush handles
        // the reply.
        HttpUtil.loadOk(this,url,json,this,flag,true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add:
                // Passing null instead of a row opens the add screen with no address to edit.
                SkipUtils.toAddAreaActivity(this,null);
                break;
            case R.id.tv_search:
                getData(et_search.getText().toString());
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "GetAddress":
                AddressRoot gRoot = JSON.parseObject(json,AddressRoot.class);
                // Clearing first makes each reply replace the rows rather than append to them.
                data.clear();
                if(gRoot.getData().size()>0) {
                    tvAreaNull.setVisibility(View.GONE);
                    data.addAll(gRoot.getData());
                }
                else {
                    tvAreaNull.setVisibility(View.VISIBLE);
                    tvAreaNull.setText("您还未创建收货地址，请点击下方按钮去创建");
                }
                adapter.notifyDataSetChanged();
                // This runs again on every GetAddress reply, not only the first.
                OverScrollDecoratorHelper.setUpOverScroll(rl,OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
                break;
            case "DelAddress":
                getData(et_search.getText().toString());
                Root root = JSON.parseObject(json, Root.class);
                ToastUtils.showToast(mContext,root.getMsg());
                // The posted EventMsg is a different type from String, so the event method below
                // does not receive it; EventBus delivers by parameter type.
                EventBus.getDefault().post(new EventMsg("areaDelete",data.get(curPosition)));
                break;
            case "MrAddress":
                getData(et_search.getText().toString());
                // Stores the row at pos as the current chosen address under the same keys as the
                // select-mode tap.
                sp.edit().putString("areaId",data.get(pos).getId()).apply();
                sp.edit().putString("areaName",data.get(pos).getFullName()).apply();
                sp.edit().putString("areaCity",data.get(pos).getCity()).apply();
                sp.edit().putString("areaCounty",data.get(pos).getCounty()).apply();
                sp.edit().putString("areaPro",data.get(pos).getProvince()).apply();
                sp.edit().putString("areaAddress",data.get(pos).getAddress()).apply();
                sp.edit().putString("areaPhone",data.get(pos).getPhone()).apply();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String s){
        switch (s){
            case "upDate":
                Log.e("event","地址更新0--------------");
                getData(et_search.getText().toString());
                break;
            case "areaDelete":

                editAddress(Constant.Url_DelAddress,curPosition,"DelAddress");
                break;
        }

    }
}
