/*
 * Shows a keyword search of goods as a paged, one-column list, with tabs that change the sort
 * order. The keyword arrives in the "name" intent extra and is put into the search box. init()
 * wires the views, then initData() posts the first request; it builds a JSON body from the shared
 * pageNumber, name, isAll, orderBy and method fields and passes it to HttpUtil with the key
 * "GetGoodsSearchList", and flush() handles the reply under that key. Tabs, the search button, the
 * keyboard search action, pull-to-refresh and load-more each set those fields and then call
 * initData(), so the fields must be set before each request.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyGoodsListSearchAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.GoodsListSearchRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GoodsListSearchActivity extends BaseActivity {
    /**
     * Page requested next. At 1 the reply replaces the list in flush(), and any higher value
     * appends to it; onLoadMore raises it, while searches, refresh and setFilterColor put it back
     * to 1.
     */
    private int pageNumber =
            1;
    private TextView tvGoodAll;
    private TextView tvGoodSale;
    private TextView tvGoodNew;
    private TextView tvGoodPrice;
    private TextView tvFilter;
    /**
     * method and orderBy are sent only when isAll is false, and whichever sort tab is tapped first
     * overwrites these starting values.
     */
    private String method =
            "asc";
    private String orderBy =
            "num_sale_week";
    /**
     * Direction the price tab used last; it starts false, so the first tap on price sorts
     * ascending and each later tap flips it.
     */
    private boolean isPriceAsc;
    /**
     * True while the "all" tab is chosen, in which case the request carries no sort fields at all.
     */
    private boolean isAll =
            true;
    private SmartRefreshLayout srlGoodList;
    private RecyclerView rlGoodList;
    /**
     * Backing list shared with adapterList; flush() and the search handlers change it in place and
     * then notify the adapter, so it must not be swapped for a new list.
     */
    private ArrayList<GoodsListSearchRoot.DataBean.ListBean> data;
    private MyGoodsListSearchAdapter adapterList;
    private ImageView ivGoodPrice;
    private TextView tvGoodListNull;
    private LinearLayout llGoodFilter;
    private LinearLayout llGoodPrice;
    private TextView tvSearch;
    private String name;
    private EditText etGoodSearch;
    private ImageView ivBack;
    private GoodsListSearchRoot goodsListRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_search);
        // init() must run first, because it reads name and finds the views that initData() and
        // flush() use.
        init();
        initData();
    }

    private void init() {
        name = getIntent().getStringExtra("name");
        tvGoodAll = findViewById(R.id.tv_good_all);
        tvGoodSale = findViewById(R.id.tv_good_sale);
        tvGoodNew = findViewById(R.id.tv_good_new);
        tvGoodPrice = findViewById(R.id.tv_filter_price);
        tvFilter = findViewById(R.id.tv_filter);
        llGoodFilter = findViewById(R.id.ll_good_filter);
        llGoodPrice = findViewById(R.id.ll_good_price);
        ivGoodPrice = findViewById(R.id.iv_filter_price);
        srlGoodList = findViewById(R.id.srl_good_list);
        rlGoodList = findViewById(R.id.rl_good_list);
        tvGoodListNull = findViewById(R.id.tv_good_list_null);
        tvSearch = findViewById(R.id.tv_search);
        etGoodSearch = findViewById(R.id.et_goods_search);
        ivBack = findViewById(R.id.iv_back_icon);

        // These views, the refresh layout and the back icon all report to this activity's onClick,
        // onRefresh and onLoadMore below.
        tvGoodAll.setOnClickListener(
                this);
        tvGoodSale.setOnClickListener(
                this);
        tvGoodNew.setOnClickListener(
                this);
        llGoodPrice.setOnClickListener(
                this);
        llGoodFilter.setOnClickListener(
                this);
        srlGoodList.setOnRefreshListener(
                this);
        srlGoodList.setOnLoadMoreListener(
                this);
        ivBack.setOnClickListener(
                this);
        tvSearch.setOnClickListener(
                this);
        etGoodSearch.setFilters(new InputFilter[]{
                inputFilter});
        // Puts the incoming keyword in the box, so that refresh, which checks the box, treats it
        // as a non-empty search.
        etGoodSearch.setText(name);

        data = new ArrayList<>();
        // A grid with a span count of 1 lays the items out as a single column.
        GridLayoutManager gm = new GridLayoutManager(
                this, 1);
        rlGoodList.setLayoutManager(gm);
        adapterList = new MyGoodsListSearchAdapter(
                this, data);
        adapterList.bindToRecyclerView(rlGoodList);
        // position indexes data directly, which lines up because the adapter was built on the same
        // list.
        adapterList.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter,
                                            View view,
                                            int position) {
                        Log.e(
                                "goodListActivity",
                                "id---" + data.get(
                                        position).getGoodsId());
                        SkipUtils.toGoodDetailActivity(
                                GoodsListSearchActivity.this,
                                data.get(
                                        position).getGoodsId());
                    }
                });

        etGoodSearch.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v,
                                                  int actionId,
                                                  KeyEvent event) {
                        // Only the keyboard's search action starts a request; other actions fall
                        // through.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (TextUtils.isEmpty(
                                    etGoodSearch.getText()
                                            .toString())) {
                                ToastUtils.showToast(
                                        mContext, "还未输入搜索内容");
                            } else {
                                // Goes back to the first page and clears the old results before
                                // asking, so a new keyword is never shown on top of the previous
                                // results.
                                pageNumber =
                                        1;
                                name = etGoodSearch.getText()
                                        .toString();
                                data.clear();
                                initData();
                            }
                        }
                        // Returning false leaves the action unconsumed, so the editor's default
                        // handling still runs.
                        return false;
                    }
                });
        // Highlights the "all" tab to match the starting isAll of true.
        setFilterColor(tvGoodAll);

    }

    //根据关键字搜索商品列表
    private void initData() {
        // Example: on page 2 of the "new" tab the body holds userId, pageNum "2", pageSize "10",
        // name, orderBy "gg.up_at" and method "desc".
        HashMap<String, String> map = new HashMap<>();
        map.put("userId",
                SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum",
                String.valueOf(pageNumber));
        map.put("pageSize", "10");
        map.put("name", name);
        if (!isAll) {
            map.put("orderBy", orderBy);
            map.put("method", method);
        }
        String params = new JSONObject(map).toString();
        // The key passed here is the one flush() switches on to recognise this reply.
        HttpUtil.loadOk(this,
                Constant.Url_GetGoodsSearchList, params,
                this,
                "GetGoodsSearchList", true);
    }

    @Override
    public void flush(String json, String key) {
        super.flush(json, key);
        switch (key) {
            case "GetGoodsSearchList":
                // One reply serves both pull-to-refresh and load-more, so both indicators are
                // stopped, whichever gesture started the request.
                srlGoodList.finishRefresh(
                        true);
                srlGoodList.finishLoadMore(
                        true);
                goodsListRoot = JSON.parseObject(json, GoodsListSearchRoot.class);
                // Load-more stays enabled only while the server reports another page, which keeps
                // onLoadMore from asking past the last page.
                srlGoodList.setEnableLoadMore(
                        goodsListRoot.getData()
                                .isHasNextPage());
                // A first-page reply replaces the list. Tab changes do not clear data themselves,
                // but they reach this point with pageNumber at 1 through setFilterColor.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(
                        goodsListRoot.getData()
                                .getList());
                adapterList.notifyDataSetChanged();
                // The empty-result text shows only when nothing has been loaded across all pages.
                tvGoodListNull.setVisibility(
                        data.isEmpty() ? View.VISIBLE
                                : View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_good_all:
                // setFilterColor runs before initData in each tab case because it resets
                // pageNumber to 1; tapping "all" therefore reloads page 1 with no sort fields.
                setFilterColor(tvGoodAll);
                isAll = true;
                initData();
                break;
            case R.id.tv_good_sale:
                setFilterColor(tvGoodSale);
                isAll = false;
                method = "desc";
                orderBy =
                        "num_sale_week";
                initData();
                break;
            case R.id.tv_good_new:
                setFilterColor(tvGoodNew);
                isAll = false;
                method = "desc";
                orderBy = "gg.up_at";
                initData();
                break;
            case R.id.ll_good_price:
                // setFilterColor greys the price arrow, so the red up or down arrow chosen below
                // has to be set after it.
                setFilterColor(tvGoodPrice);
                isAll = false;
                // Example: at the start isPriceAsc is false, so the first tap sends method "asc"
                // and shows the up arrow; a second tap sends "desc" and shows the down arrow.
                if (isPriceAsc) {
                    method = "desc";
                    isPriceAsc =
                            false;
                    ivGoodPrice.setImageResource(R.mipmap.xiangxia_hong);
                } else {
                    method = "asc";
                    isPriceAsc =
                            true;
                    ivGoodPrice.setImageResource(R.mipmap.xiangshang_hong);
                }
                orderBy = "price";
                initData();
                break;
            case R.id.ll_good_filter:
                // This tab only moves the highlight and resets pageNumber; no request is sent.
                setFilterColor(tvFilter);
                break;
            case R.id.iv_back_icon://返回上一级
                finish();
                break;
            // Same rules as the keyboard search action: an empty box only shows a toast, otherwise
            // the box text becomes the new keyword, starting from page 1.
            case R.id.tv_search:
//                这里先判断有没有输入内容
                if (TextUtils.isEmpty(etGoodSearch.getText()
                        .toString())) {
                    ToastUtils.showToast(mContext,
                            "还未输入搜索内容");
                } else {
                    pageNumber = 1;
                    name = etGoodSearch.getText()
                            .toString();
                    data.clear();
                    initData();
                }
                break;
        }
    }

    /**
     * Paints every tab black and the chosen one red, greys the price arrow and resets pageNumber
     * to 1, so each caller that requests data afterwards starts from the first page.
     */
    private void setFilterColor(TextView tv) {
        tvGoodAll.setTextColor(getResources().getColor(
                R.color.black));
        tvGoodSale.setTextColor(getResources().getColor(
                R.color.black));
        tvGoodNew.setTextColor(getResources().getColor(
                R.color.black));
        tvGoodPrice.setTextColor(getResources().getColor(
                R.color.black));
        tvFilter.setTextColor(getResources().getColor(
                R.color.black));
        tv.setTextColor(
                getResources().getColor(R.color.red));
        ivGoodPrice.setImageResource(
                R.mipmap.xiangxia_hui);
        pageNumber = 1;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        //        这里先判断有没有输入内容
        if (TextUtils.isEmpty(etGoodSearch.getText()
                .toString())) {
            ToastUtils.showToast(mContext,
                    "还未输入搜索内容");
            // With no keyword no request is sent, and so no reply would end the refresh; the
            // indicators are stopped here so the spinner does not hang.
            srlGoodList.finishLoadMore(true);
            srlGoodList.finishRefresh(true);
        } else {
            // Refresh sends the last searched keyword held in name, not the current box text,
            // along with the current sort fields. Only the page goes back to 1, and flush() then
            // replaces the list.
            pageNumber = 1;
            initData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page; flush() appends the reply because pageNumber is then above 1.
        pageNumber++;
        initData();
    }
}
