/*
 * Shows one product's detail page. onCreate reads the goods id, spike id, sale flag and order type
 * from the intent, binds the views and posts the detail request; the reply comes back through
 * flush with flag "GetGoodDetail", which parses the goods, spec and param data, picks the default
 * product and fills the banner, texts and image list. Add-to-cart and buy-now clicks set type and
 * open the PopupColor spec popup; its confirm button reads the chosen product back into bean, then
 * adds it to the cart or opens the order screen. Both popups are kept in the popupWindow field,
 * each opening runs openAnimation on rt_parent, and onDismiss undoes it.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.shopat.R;
import com.example.shopat.adapter.MyRlImgDetailAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.popup.PopupColor;
import com.example.shopat.popup.PopupDetail;
import com.example.shopat.root.GoodDetailRoot;
import com.example.shopat.root.ParamRoot;
import com.example.shopat.root.SpecRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.IvrUtils;
import com.example.shopat.utils.PicassoImageLoader;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.StatusBarUtil;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;
import com.example.shopat.view.Rotate3dxAnimation;
import com.liyi.viewer.widget.ImageViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情
 */
public class ShopDetailActivityCopy extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * Screen size in pixels, read in init; width also becomes the banner height, and half of each
     * is the pivot of both popup animations.
     */
    private int width, height;
    private ImageViewer ivr;
    private RelativeLayout rt_parent;
    private SmartRefreshLayout srl;

    //banner
    private Banner banner;

    //赋值
    private TextView tv_name, tv_kdf, tv_sell_num, tv_pj_num, tv_price;

    //颜色分类View
    private LinearLayout ll_toolbar, ll_color, ll_cart, ll_service, ll_spec_sel;
    private TextView tv_fl;//颜色分类
    private ImageView iv_gz;

    //立即购买
    private TextView tv_add_cart, tv_go_pay;

    //fl
    private FrameLayout fl_detail;

    //商品详情
    private MyRlImgDetailAdapter adapter2;
    private RecyclerView rl, rl2;

    /**
     * Parsed detail reply; it is null until the first "GetGoodDetail" reply, and the banner, param
     * and spec paths check it before doing anything.
     */
    private GoodDetailRoot gRoot;

    /**
     * Parsed from the reply's param JSON and handed to PopupDetail; null before the first reply,
     * which keeps the parameter popup closed.
     */
    private List<ParamRoot> param;
    /**
     * Spec groups parsed from the reply; it is an empty list when the reply has no spec string,
     * which hides ll_spec_sel and makes flush take the first product.
     */
    private List<SpecRoot> spec;

    /**
     * When true the add-to-cart button is hidden, so only buying at once is offered.
     */
    private boolean isSale;

    private String id;

    /**
     * Passed to PopupColor ("1" when empty) and to the order screen; when set and the goods have
     * no spec, the product price is replaced by the goods price.
     */
    private String spikeId;

    private String goodType;

    // type 1 添加至购物车  2 立即购买
    private String type;

    /**
     * Built in flush from the first value of each spec group, e.g. groups color [red, blue] and
     * size [S, M] give "color:red*size:S".
     */
    private String curSpec="";//当前选择规格

    /**
     * The selected product; in flush it is the product whose spec string equals curSpec exactly,
     * else the first product (curSpec then becomes its spec), or the first when there is no spec.
     */
    private GoodDetailRoot.DataBean.ProductListBean bean;

    /**
     * The same list object is held by adapter2, so flush clears and refills it in place and then
     * notifies the adapter instead of building a new one.
     */
    private ArrayList<String> imgsBeans;

    private Rotate3dxAnimation openAnimation;
    private Rotate3dxAnimation closeAnimation;

    /**
     * Created on the first showProduct and reused afterwards, so its constructor arguments
     * (curSpec, bean, spikeId) are those seen at the first opening.
     */
    private PopupColor popupColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        StatusBarUtil.StatusBarLightMode(this);
        id = getIntent().getStringExtra("pid");
        spikeId = getIntent().getStringExtra("spikeId");
        isSale = getIntent().getBooleanExtra("isSale",false);
        goodType = getIntent().getStringExtra("type");
        // init must run first: the visibility, padding and adapter steps below use the views it
        // finds.
        init();
        if (isSale){
            tv_add_cart.setVisibility(View.GONE);
        }else {
            tv_add_cart.setVisibility(View.VISIBLE);
        }
        // The toolbar is padded by the status-bar height so its content starts below the status
        // bar.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置状态栏高度
        ll_toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        ll_toolbar.setLayoutParams(lp);
        // The list must exist before adapter2 is built, since the adapter keeps this list.
        imgsBeans = new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rl2.setLayoutManager(llm);
        rl2.setNestedScrollingEnabled(false);
        adapter2 = new MyRlImgDetailAdapter(this, imgsBeans);
        adapter2.bindToRecyclerView(rl2);
        // Only pull-to-refresh is used; it repeats getData, and flush refills every view from the
        // new reply.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the full-size image viewer at the clicked banner position; before the
                // detail reply arrives, clicks do nothing.
                if (gRoot != null)
                    IvrUtils.start(ivr, gRoot.getData().getBanner(), banner, position);
            }
        });
        getData();
        initOpenAnim();
        initCloseAnim();
    }

    /**
     * Posts userId and goodsId as one JSON object; HttpUtil hands the reply to flush with flag
     * "GetGoodDetail".
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", id);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetGoodDetail, json, this, "GetGoodDetail", false);
    }

    //初始化view
    private void init() {
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();

        setTitle(this, "商品详情");

        ivr = findViewById(R.id.ivr);
        //父view
        rt_parent = findViewById(R.id.rt_parent);
        //srl
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        //标题 开单费 销量 评价 价格
        tv_name = findViewById(R.id.tv_name);
        tv_kdf = findViewById(R.id.tv_kdf);
        tv_sell_num = findViewById(R.id.tv_sell_num);
        tv_pj_num = findViewById(R.id.tv_pj_num);
        tv_price = findViewById(R.id.tv_price);
        //toolbar
        ll_toolbar = findViewById(R.id.ll_toolbar);
        //banner
        banner = findViewById(R.id.banner);
        //商品参数 商品详情banner
        rl = findViewById(R.id.rl);
        rl2 = findViewById(R.id.rl2);
        //颜色分类
        ll_color = findViewById(R.id.ll_color);
        //购物车
        ll_cart = findViewById(R.id.ll_cart);
        //服务
        ll_service = findViewById(R.id.ll_service);
        //类别选择
        ll_spec_sel = findViewById(R.id.ll_spec_sel);
        //当前规格
        tv_fl = findViewById(R.id.tv_fl);
        //fl menu
        fl_detail = findViewById(R.id.fl_detail);
        //底部功能
        tv_add_cart = findViewById(R.id.tv_add_cart);
        tv_go_pay = findViewById(R.id.tv_go_pay);
        //iv
        iv_gz = findViewById(R.id.iv_gz);
        // Every click goes to this activity's onClick, which dispatches on the view id.
        ll_color.setOnClickListener(this);
        fl_detail.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        iv_gz.setOnClickListener(this);
        ll_cart.setOnClickListener(this);
        ll_service.setOnClickListener(this);
        //动态设置宽高
        CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        banner.setLayoutParams(lp);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_detail: //商品参数
                // Needs the parsed param list, so nothing opens before the detail reply.
                if (gRoot != null && param != null) {
                    rt_parent.startAnimation(openAnimation);
                    PopupDetail popupDetail = new PopupDetail(this, R.layout.activity_shop_detail, param);
                    popupWindow = popupDetail.onStart();
                    popupWindow.setOnDismissListener(this);
                }
                break;
            case R.id.ll_cart:
                SkipUtils.toCartActivity(this);
                break;
            // Confirm in the spec popup: the chosen product replaces bean, gets the goods id and
            // quantity, and the price line is refreshed before type decides what follows.
            case R.id.tv_pop_color_ok:
                if (popupColor != null) {
                    // popupWindow is the popup window most recently opened by showProduct.
                    popupWindow.dismiss();
                    bean = popupColor.getGoodsProductBean();
                    bean.setGoodId(gRoot.getData().getGoodsId());
                    bean.setBuyNum(popupColor.getNum());
                    setProduct();
                    // Type "1" (add-to-cart click) posts a cart request; type "2" (buy-now click)
                    // opens the order screen, with goodType defaulting to "2"; the empty type set
                    // by ll_color only updates the shown selection.
                    if (!TextUtils.isEmpty(type) && type.equals("1"))
                        addCart();
                    else if (!TextUtils.isEmpty(type) && type.equals("2")) {
                        Log.e("shopDetail","spikeId---------"+spikeId);
                        bean.setName(gRoot.getData().getName());
                        SkipUtils.toOrderActivity(this, bean,null,TextUtils.isEmpty(goodType)?"2":goodType,spikeId);
                    }
                }
                break;
            case R.id.ll_color: //颜色分类
                // An empty type makes the popup's confirm only change the selection.
                type = "";
                showProduct();
                break;
            case R.id.tv_add_cart: //加入购物车
                // bean is null until the detail response has been handled.
                if (bean == null)
                    return;
                // Out-of-stock products show a toast and do not open the spec popup.
                if (bean.getStock() > 0) {
                    type = "1";
                    showProduct();
                } else {
                    ToastUtils.showToast(mContext,"商品库存不足，敬请期待");
                }

                break;
            case R.id.tv_go_pay: //立即购买
                if (bean == null)
                    return;
                if (bean.getStock() > 0) {
                    type = "2";
                    showProduct();
                } else {
                    ToastUtils.showToast(mContext,"商品库存不足，敬请期待");
                }
                break;
        }
    }

    /**
     * Opens the spec popup only after the reply is parsed; the click path has set type beforehand,
     * and the confirm handler in onClick reads it.
     */
    private void showProduct() {
        if (gRoot != null && spec != null) {
            rt_parent.startAnimation(openAnimation);
            if (popupColor == null)
                popupColor = new PopupColor(this, R.layout.activity_shop_detail, curSpec, spec, bean, gRoot.getData().getGoodsId(),TextUtils.isEmpty(spikeId)?"1":spikeId);
            popupWindow = popupColor.onStart();
            popupWindow.setOnDismissListener(this);
        }
    }

    /**
     * Shows the selected product's spec, price and stock; this stock text replaces the goods-wide
     * stock flush writes just before.
     */
    private void setProduct() {
        tv_fl.setText(bean.getSpec());
        tv_price.setText("￥" + Tools.format(bean.getPrice()));
        tv_pj_num.setText("库存："+bean.getStock());
    }

    /**
     * Sends the selected product's id and buy count; the reply reaches flush as "AddCart" and
     * shows a success toast.
     */
    private void addCart() {
        if (bean != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", SharedPreferencesUtils.getUserId(mContext));
            map.put("goodsId", id);
            map.put("productId", bean.getId());
            map.put("num", String.valueOf(bean.getBuyNum()));
            String json = new JSONObject(map).toString();
            HttpUtil.loadOk(this, Constant.Url_AddCart, json, this, "AddCart", true);
        }
    }

    @Override
    public void flush(String json, String flag) {
        // The base flush runs first, before this screen's handling of each flag.
        super.flush(json, flag);
        switch (flag) {
            case "GetGoodDetail":
                gRoot = JSON.parseObject(json, GoodDetailRoot.class);
                //规格
                if (!TextUtils.isEmpty(gRoot.getData().getSpec())) {
                    spec = JSONArray.parseArray(gRoot.getData().getSpec(), SpecRoot.class);
                } else {
                    spec = new ArrayList<>();
                }
                //默认单个
                curSpec = "";
                for (int i = 0; i < spec.size(); i++) {
                    // Takes value 0 of each group, so every group's spec_values must be non-empty
                    // or get(0) throws.
                    curSpec += spec.get(i).getSpec_name() + ":" + spec.get(i).getSpec_values().get(0).getSpec_value_name();
                    // "*" goes between groups only, never after the last one.
                    if (i != spec.size() - 1) {
                        curSpec += "*";
                    }
                }
                ll_spec_sel.setVisibility(spec.size() == 0 ? View.GONE : View.VISIBLE);
                Log.e("GetGoodDetail","curSpec---------"+curSpec);
                if (spec.size() > 0) {
                    //有规格的
                    for (int i = 0; i < gRoot.getData().getProductList().size(); i++) {
                        // An exact string match, so group order, ":" and "*" must equal the
                        // product spec strings in the reply.
                        if (gRoot.getData().getProductList().get(i).getSpec().equals(curSpec)) {
                            bean = gRoot.getData().getProductList().get(i);
                            break;
                        }
                    }
                    // No product has the first value of every spec: the first product is shown.
                    if (bean == null) {
                        bean = gRoot.getData().getProductList().get(0);
                        curSpec = bean.getSpec();
                    }
                } else {
                    // Without specs the first product is the one sold, so productList must hold at
                    // least one item.
                    bean = gRoot.getData().getProductList().get(0);
                    if(!TextUtils.isEmpty(spikeId)){
                        bean.setPrice(gRoot.getData().getPrice());
                    }
                }
                // The param list is parsed on every reply, so a refresh replaces it.
                param = JSONArray.parseArray(gRoot.getData().getParam(), ParamRoot.class);
                banner.setImageLoader(new PicassoImageLoader())//用Picasso加载图片
                        .setImages(gRoot.getData().getBanner())
                        .start();
                tv_name.setText(gRoot.getData().getName());
                tv_sell_num.setText("销量：" + gRoot.getData().getNumSale());
                // Goods-wide stock, overwritten at once by setProduct with the chosen product's
                // stock.
                tv_pj_num.setText("库存："+gRoot.getData().getStock());
                setProduct();
                // Refilled in place, so the list adapter2 holds stays the same object.
                imgsBeans.clear();
                imgsBeans.addAll(gRoot.getData().getGoodsImg());
                adapter2.notifyDataSetChanged();
                break;
            case "AddCart":
                ToastUtils.showToast(mContext, "加入购物车成功");
                break;
        }
    }

    /**
     * 关闭弹窗的动画
     */
    private void initCloseAnim() {
        // Same setup as the opening animation except the last flag; fill-after keeps rt_parent in
        // its end state after the 200 ms run.
        closeAnimation = new Rotate3dxAnimation(0, 0, width / 2, height / 2, 0, false);
        closeAnimation.setDuration(200);
        closeAnimation.setFillAfter(true);
        closeAnimation.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * 打开弹窗的动画
     */

    private void initOpenAnim() {
        openAnimation = new Rotate3dxAnimation(0, 0, width / 2, height / 2, 0, true);
        openAnimation.setDuration(200);
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The image viewer handles keys first, so back closes an enlarged image before it leaves
        // the screen.
        if (ivr.onKeyDown(keyCode, event)) {//进来后首先调用大图浏览的事件处理
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss() {
        // Sets the window background alpha back to 1 and plays the closing animation after either
        // popup closes.
        Tools.backgroundAlpha(this, 1f);
        rt_parent.startAnimation(closeAnimation);
    }
}
