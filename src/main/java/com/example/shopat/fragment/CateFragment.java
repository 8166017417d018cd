/*
 * Shows a two-pane catalogue: a vertical list of top-level categories on the left and a
 * three-column grid of their subcategories on the right, loaded 12 at a time. getMenu fills the
 * left list, and its "GetClassList" response highlights the first category and calls upDateData,
 * which clears the grid and requests page 1 through getData. oldPos and pageNumber are shared
 * state: getData reads both, while category taps, pull-to-refresh and load-more set them before
 * each request. Each "GetClassBigList" response is appended to the grid, and load-more stays on
 * only while the server reports a next page. The search box opens a search screen with the entered
 * text.
 */
package com.example.shopat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyUI2Rl1Adapter;
import com.example.shopat.adapter.MyUI2Rl2Adapter;
import com.example.shopat.base.BaseFragment;
import com.example.shopat.root.ClassBigListRoot;
import com.example.shopat.root.ClassListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

public class CateFragment extends BaseFragment {
    private RecyclerView rl1, rl2;
    private View v;
    private SmartRefreshLayout srl;
    private MyUI2Rl1Adapter rl1Adapter;
    private MyUI2Rl2Adapter rl2Adapter;
    private ArrayList<ClassListRoot.DataBean> menu;
    private ArrayList<ClassBigListRoot.DataBean.ListBean> data;
    /**
     * oldPos is the index of the highlighted category and pageNumber is the next page to request,
     * starting at 1.
     */
    private int oldPos, pageNumber = 1;
    private EditText etSearch;
    private TextView tvSearch, tv_empty;
    private LinearLayout ll_search, llRootTop;

    public static CateFragment newInstance() {
        return new CateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_cate, null);
            init(v);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRootTop.setLayoutParams(lp);
        // This runs on every onCreateView, not only on first inflation, so the lists and adapters
        // are rebuilt and the category list is fetched again each time.
        initData();
        return v;
    }

    private void init(View view) {
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        ll_search = view.findViewById(R.id.ll_search);
        tv_empty = view.findViewById(R.id.tv_empty);
        rl1 = view.findViewById(R.id.rl_menu);
        rl2 = view.findViewById(R.id.rl_detail);
        etSearch = view.findViewById(R.id.et_search);
        llRootTop = view.findViewById(R.id.ll_root_top);
        tvSearch = view.findViewById(R.id.tv_search);
        ll_search.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etSearch.setFilters(new InputFilter[]{inputFilter});
        tv_empty.setText("该分类下还没有商品");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; an empty query shows a toast and
                // stays on this screen.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showToast(mContext, "搜索内容不能为空");
                    } else {
                        hideInput();
                        SkipUtils.toGoodsSearchListActivity(getActivity(), key);
                        etSearch.setText("");
                    }
                }
                // Returning false leaves the event unconsumed, so the keyboard's own handling also
                // runs.
                return false;
            }
        });
    }

    private void initData() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is requested and appended to the current grid, for example page 2
                // covers items 13 to 24.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh empties the grid and starts again from page 1 for the same category.
                data.clear();
                pageNumber = 1;
                getData();
            }
        });
        menu = new ArrayList<>();
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(lm);
        // Three columns with a page size of 12 means each page fills four rows.
        GridLayoutManager glm = new GridLayoutManager(mContext, 3);
        rl2.setLayoutManager(glm);
        rl1Adapter = new MyUI2Rl1Adapter(mContext, menu);
        rl1Adapter.bindToRecyclerView(rl1);
        rl1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                upDateData(position);
            }
        });
        rl2Adapter = new MyUI2Rl2Adapter(mContext, data);
        // The loading layout appears whenever the grid has no items, including while the first
        // page is being fetched.
        rl2Adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        rl2Adapter.bindToRecyclerView(rl2);
        rl2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the goods list for the tapped subcategory, passing its id and name.
                SkipUtils.toGoodsListActivity(getActivity(), data.get(position).getId(), data.get(position).getName());
            }
        });
        getMenu();
    }

    /*
     * 更新分类数据
     * */
    private void upDateData(int position) {
        try {
            // Every flag is cleared before the chosen one is set, so only one category is
            // highlighted at a time.
            for (int i = 0; i < menu.size(); i++) {
                menu.get(i).setShow(false);
            }
            menu.get(oldPos).setShow(false);
            menu.get(position).setShow(true);
            oldPos = position;
            rl1Adapter.notifyDataSetChanged();
            // The grid is emptied and paging starts again at page 1 before the request, so results
            // from the previous category are never mixed with the new ones.
            data.clear();
            pageNumber = 1;
            rl2Adapter.notifyDataSetChanged();
            if (menu.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                getData();
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    /*
     * 获取大分类列表
     * */
    private void getMenu() {
        // The category list request has an empty body.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetClassList, "", this, "GetClassList", false);
    }

    /*
     * 获取分类列表
     * */
    private void getData() {
        // Without categories there is no parentId to send, so the empty text is shown instead of
        // making a request.
        if (menu.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("pageNum", String.valueOf(pageNumber));
            map.put("pageSize", "12");
            // Subcategories are requested for the highlighted category, at the page that
            // upDateData, refresh or load-more left in pageNumber.
            map.put("parentId", menu.get(oldPos).getId());
            String json = new JSONObject(map).toString();
            HttpUtil.loadOk(getActivity(), Constant.Url_GetClassBigList, json, this, "GetClassBigList", false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // On becoming visible, the category saved under "position" (default 0) is selected
            // again and its grid reloaded.
            upDateData(sp.getInt("position", 0));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                String key = etSearch.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showToast(mContext, "搜索内容不能为空");
                } else {
                    SkipUtils.toGoodsSearchListActivity(getActivity(), key);
                    etSearch.setText("");
                }
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetClassList":
                // The first category is always highlighted on load; the saved position is only
                // logged here.
                int catePos = 0;
                Log.e("cateFragment", "position-------" + sp.getInt("position", 0));
                ClassListRoot gRoot = JSON.parseObject(json, ClassListRoot.class);
                menu.addAll(gRoot.getData());
                if (menu.size() > 0) {
                    menu.get(catePos).setShow(true);
                    upDateData(catePos);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
                rl1Adapter.notifyDataSetChanged();
                OverScrollDecoratorHelper.setUpOverScroll(rl1, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
                break;
            case "GetClassBigList":
                ClassBigListRoot gdRoot = JSON.parseObject(json, ClassBigListRoot.class);
                // Each page is appended, because the grid was already cleared by a category change
                // or refresh when a new listing began.
                data.addAll(gdRoot.getData().getList());
                rl2Adapter.notifyDataSetChanged();
                // Load-more is switched off once the server reports no next page.
                srl.setEnableLoadMore(gdRoot.getData().isHasNextPage());
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
