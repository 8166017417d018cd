/*
 * Shows one product's detail page. It reads the product id and optional spike and sale extras from
 * the launching Intent, posts them as JSON to the goods-detail endpoint, and fills the banner,
 * price, spec and description views when the reply reaches flush under the "GetGoodDetail" flag. A
 * spec picker popup chooses the product variant. Its OK button opens the address screen in
 * add-to-cart mode ("1") or the order screen in buy-now mode ("2"). Add-to-cart finishes only
 * after an EventBus "area" event brings back the chosen address, which sends the "AddCart"
 * request. EventBus registration made in onCreate is undone in onDestroy, which also posts
 * "goodEnd" when a spike countdown ran out.
 */
package com.example.shopat.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.ibooker.zcountdownviewlib.CountDownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.shopat.R;
import com.example.shopat.adapter.MyRlImgDetailAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.fragment.CartFragment;
import com.example.shopat.popup.PopupColor;
import com.example.shopat.popup.PopupDetail;
import com.example.shopat.root.AddressRoot;
import com.example.shopat.root.GoodDetailRoot;
import com.example.shopat.root.ParamRoot;
import com.example.shopat.root.SpecRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.EventMsg;
import com.example.shopat.utils.HttpUtil;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Serves as the dismiss listener for both the spec popup and the parameter popup, so closing
 * either one restores the background and reverses the page rotation.
 */
public class ShopDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    private RecyclerView rl2;
    private MyRlImgDetailAdapter adapter2;
    private TextView tv_add_cart;
    private TextView tv_go_pay;
    private TextView tv_name;
    private TextView tv_kdf;
    private TextView tv_sell_num;
    private TextView tv_pj_num;
    private TextView tv_price;
    private TextView tv_price_name;
    private TextView tv_price_oral;
    private TextView tv_price_team;
    private TextView tv_spike;
    private LinearLayout ll_color;
    private LinearLayout ll_toolbar;
    private RelativeLayout rt_parent;
    private TextView tv_fl;
    private RelativeLayout rlSpike;
    /**
     * Plays on rt_parent when a popup closes; openAnimation plays when one opens. Both are built
     * at the end of onCreate from the screen size.
     */
    private Rotate3dxAnimation closeAnimation;
    private Date now;
    private ArrayList<String> imgsBeans;
    private PopupColor popupColor;
    /**
     * Set only by the countdown end callback and read in onDestroy to decide whether to post the
     * "goodEnd" event.
     */
    private boolean isEnd;
    private Rotate3dxAnimation openAnimation;
    private GoodDetailRoot gRoot;
    private SmartRefreshLayout srl;
    private Banner banner;
    private RecyclerView rl;
    private int width;
    private int height;
    private FrameLayout fl_detail;
    private ImageViewer ivr;
    private LinearLayout ll_service;
    /**
     * The currently selected product variant. It is null until the first detail reply, and buy-now
     * clicks are ignored until then.
     */
    private GoodDetailRoot.DataBean.ProductListBean bean;
    private List<ParamRoot> param;
    private LinearLayout ll_spec_sel;
    private List<SpecRoot> spec;
    //当前规格
    private String curSpec = "";
    /**
     * "" opens the picker only to change the selection, "1" means add to cart, and "2" means buy
     * now. It decides what the picker's OK button does and whether an "area" event adds to cart.
     */
    private String type;
    private LinearLayout ll_cart;
    private ImageView iv_cart;
    private AddressRoot.DataBean aBean;
    private CountDownView countdownView;
    private String id;
    private WebView web;
    /**
     * List position from the Intent (default 0), sent back in the "goodEnd" event.
     */
    private int position;
    /**
     * Empty when the item is not a spike. The picker gets "1" in that case, while the order screen
     * gets the raw value.
     */
    private String spikeId;
    private String goodType;
    private boolean isSale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Creation time; used only for the logged remaining-seconds value, while the countdown
        // itself uses the current clock.
        now = new Date();
        // Events reach event() only while registered; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        id = getIntent().getStringExtra("pid");
        spikeId = getIntent().getStringExtra("spikeId");
        isSale = getIntent().getBooleanExtra("isSale", false);
        goodType = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", 0);
        // Must run before the lines below, which use ll_toolbar, rl2, srl and banner found in
        // init.
        init();
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pads the toolbar down by the status bar height so its content sits below the light
        // status bar.
        ll_toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        ll_toolbar.setLayoutParams(lp);

        imgsBeans = new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rl2.setLayoutManager(llm);
        // Lets the enclosing scrolling parent handle the motion instead of this inner list.
        rl2.setNestedScrollingEnabled(false);
        adapter2 = new MyRlImgDetailAdapter(ShopDetailActivity.this, imgsBeans);
        adapter2.bindToRecyclerView(rl2);

        // Only pull-to-refresh is offered; a refresh re-requests the detail, and flush rebuilds
        // the displayed state from the new reply.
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
                // Ignores taps before the detail arrives or when there are no banner images.
                // Otherwise it copies the banner URLs into a fresh list and opens the image viewer
                // at the tapped index.
                if (gRoot == null || gRoot.getData().getBanner().size() == 0)
                    return;
                ArrayList<String> imgs = new ArrayList<>();
                imgs.addAll(gRoot.getData().getBanner());
                SkipUtils.toLookImgActivity(ShopDetailActivity.this, position, imgs);
            }
        });

        getData();
        // The animations use width and height, which init has already filled in; they only run on
        // later clicks.
        initOpenAnim();
        initCloseAnim();
    }

    /**
     * Sends {"userId", "goodsId"} as JSON; the reply comes back through flush with the flag
     * "GetGoodDetail".
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", id);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetGoodDetail, json, this, "GetGoodDetail", false);
    }

    private void init() {
        // Full display size: width gives the banner a square height, and both values set the
        // animation pivot.
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        setTitle(this, "商品详情");
        ivr = findViewById(R.id.ivr);
        rt_parent = findViewById(R.id.rt_parent);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        tv_name = findViewById(R.id.tv_name);
        tv_kdf = findViewById(R.id.tv_kdf);
        tv_sell_num = findViewById(R.id.tv_sell_num);
        tv_pj_num = findViewById(R.id.tv_pj_num);
        tv_price = findViewById(R.id.tv_price);
        tv_price_oral = findViewById(R.id.tv_price_oral);
        tv_price_name = findViewById(R.id.tv_price_name);
        tv_price_team = findViewById(R.id.tv_price_team);
        tv_spike = findViewById(R.id.tv_spike);
        rlSpike = findViewById(R.id.rl_spike);
        ll_toolbar = findViewById(R.id.ll_toolbar);
        banner = findViewById(R.id.banner);
        rl = findViewById(R.id.rl);
        rl2 = findViewById(R.id.rl2);
        ll_color = findViewById(R.id.ll_color);
        ll_cart = findViewById(R.id.ll_cart);
        ll_service = findViewById(R.id.ll_service);
        ll_spec_sel = findViewById(R.id.ll_spec_sel);
        tv_fl = findViewById(R.id.tv_fl);
        fl_detail = findViewById(R.id.fl_detail);
        tv_add_cart = findViewById(R.id.tv_add_cart);
        tv_go_pay = findViewById(R.id.tv_go_pay);
        iv_cart = findViewById(R.id.iv_cart);
        countdownView = findViewById(R.id.countdownView);
        web = findViewById(R.id.web);

        // Every listener here is this activity, so all taps go through the single onClick switch.
        ll_color.setOnClickListener(this);
        fl_detail.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        iv_cart.setOnClickListener(this);
        ll_cart.setOnClickListener(this);
        ll_service.setOnClickListener(this);

        // The WebView shows HTML built in flush from the description images. The client loads any
        // tapped link inside this same WebView and returns true, so no other app handles it.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true);
        web.requestFocus();
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Strikes through the market price shown in tv_price_team.
        tv_price_team.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Sets the banner height to the screen width, making it square.
        CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        banner.setLayoutParams(lp);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_color:
                type = "";
                // An empty type makes the picker's OK only update the selection and the header,
                // with no navigation.
                showProduct();
                break;
            case R.id.fl_detail:
                // param is parsed in flush, so this does nothing until the detail has loaded.
                if (gRoot == null || param == null)
                    return;
                rt_parent.startAnimation(openAnimation);
                PopupDetail popupDetail = new PopupDetail(this, R.layout.activity_shop_detail, param);
                // Kept in popupWindow, the field the picker's OK branch dismisses; it is
                // reassigned each time a popup opens.
                popupWindow = popupDetail.onStart();
                popupWindow.setOnDismissListener(this);
                break;
            case R.id.iv_cart:
                SkipUtils.toCartActivity(this);
                break;
            case R.id.ll_service:
                if (gRoot == null)
                    return;
                lianxikefu(gRoot.getData().getKefu());
                break;
            //加入购物车
            case R.id.tv_add_cart:
                type = "1";
                showProduct();
                break;
            //立即购买
            case R.id.tv_go_pay:
                // Only buy-now checks stock; add-to-cart opens the picker whatever the stock.
                if (bean == null)
                    return;
                if (bean.getStock() > 0) {
                    type = "2";
                    showProduct();
                } else {
                    ToastUtils.showToast(mContext, "商品库存不足，敬请期待");
                }
                break;
            // OK button of the spec picker. It takes the chosen variant and quantity from
            // popupColor, copies in the goods id and refreshes the header. Type "1" then opens the
            // address screen, whose result returns as an "area" event. Type "2" names the variant
            // and opens the order screen.
            case R.id.tv_pop_color_ok:
                Log.e("tv_pop_color_ok", "tv_pop_color_ok-------------popupColor---" + popupColor + "-------type------" + type);
                if (popupColor != null) {
                    popupWindow.dismiss();
                    bean = popupColor.getGoodsProductBean();
                    bean.setGoodId(gRoot.getData().getGoodsId());
                    bean.setBuyNum(popupColor.getNum());
                    setProduct();
                    //跳转收货地址
                    if (!TextUtils.isEmpty(type) && type.equals("1")) {
                        Log.e("tv_pop_color_ok", "if----------------");

                        SkipUtils.toShopAreaActivity(this, true);
                        //直接购买
                    } else if (!TextUtils.isEmpty(type) && type.equals("2")) {
                        Log.e("tv_pop_color_ok", "else-----if----------------");
                        Log.e("shopDetail", "spikeId---------" + spikeId);
                        bean.setName(gRoot.getData().getName());
                        // Order type falls back to "2" when the Intent gave none.
                        SkipUtils.toOrderActivity(this, bean, null, TextUtils.isEmpty(goodType) ? "2" : goodType, spikeId);
                    }
                }
                break;
        }
    }


    /**
     * Needs both the detail and the parsed spec list. The picker is built once with the initial
     * curSpec and bean, and later opens reuse it, so the previous choice stays selected. An empty
     * spikeId is passed as "1".
     */
    private void showProduct() {
        if (gRoot == null || spec == null)
            return;
        rt_parent.startAnimation(openAnimation);
        if (popupColor == null) {
            popupColor = new PopupColor(this, R.layout.activity_shop_detail, curSpec, spec, bean, gRoot.getData().getGoodsId(), TextUtils.isEmpty(spikeId) ? "1" : spikeId);
        }
        popupWindow = popupColor.onStart();
        popupWindow.setOnDismissListener(this);
    }

    /**
     * Copies the selected variant's spec, price, stock, group price and market price into the
     * header; bean must be non-null.
     */
    private void setProduct() {
        tv_fl.setText(bean.getSpec());
        tv_price.setText("￥" + Tools.format(bean.getPrice()));
        tv_pj_num.setText("库存:" + bean.getStock());
        tv_price_oral.setText("团购价:" + Tools.format(bean.getPrice_group()));
        tv_price_team.setText(Tools.format(bean.getPrice_market()));
    }

    /**
     * The address comes from the "area" event, and productId and num come from the variant and
     * quantity chosen at OK. The reply arrives in flush as "AddCart".
     */
    private void addCart() {
        if (bean == null)
            return;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", id);
        map.put("productId", bean.getId());
        map.put("num", String.valueOf(bean.getBuyNum()));
        map.put("addressId", aBean.getId());
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_AddCart, json, this, "AddCart", true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetGoodDetail":
                gRoot = JSON.parseObject(json, GoodDetailRoot.class);
                // The spike bar is shown only when the category is non-zero and a spike end time
                // exists; the same test guards the countdown setup.
                rlSpike.setVisibility((gRoot.getData().getCategory() == 0 || TextUtils.isEmpty(gRoot.getData().getSpikeEnd())) ? View.GONE : View.VISIBLE);
                if (gRoot.getData().getCategory() != 0 && !TextUtils.isEmpty(gRoot.getData().getSpikeEnd())) {
                    try {
                        // End time is parsed in the device's default time zone. Remaining seconds
                        // are (end − now in ms) / 1000; for example, an end 90 000 ms away gives
                        // 90. A parse failure is caught and skips the countdown, but the spike bar
                        // stays visible.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date endTime = sdf.parse(gRoot.getData().getSpikeEnd());
                        Log.e("setCountTime", "setCountTime-----------------" + (endTime.getTime() - now.getTime()) / 1000);
                        countdownView.setCountTime((endTime.getTime() - System.currentTimeMillis()) / 1000)
                                .setHourTvBackgroundRes(R.drawable.bg_countdown_time_white).setHourTvTextColorHex("#e83632").setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER).setHourTvTextSize(12).setHourTvPadding(10, 5, 10, 5)
                                .setHourColonTvBackgroundColorHex("#00FFFFFF").setHourColonTvSize(18, 0).setHourColonTvTextColorHex("#ffffff").setHourColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER).setHourColonTvTextSize(12)
                                .setMinuteTvBackgroundRes(R.drawable.bg_countdown_time_white).setMinuteTvTextColorHex("#e83632").setMinuteTvTextSize(12).setMinuteColonTvSize(18, 0).setMinuteColonTvTextColorHex("#ffffff").setMinuteColonTvTextSize(12).setMinuteTvPadding(10, 5, 10, 5)
                                .setSecondTvBackgroundRes(R.drawable.bg_countdown_time_white).setSecondTvTextColorHex("#e83632").setSecondTvTextSize(12).setSecondTvPadding(10, 5, 10, 5).startCountDown()
                                .setCountDownEndListener(new CountDownView.CountDownEndListener() {
                                    @Override
                                    public void onCountDownEnd() {
                                        Log.e("spike", "倒计时结束--------------------------------");
                                        isEnd = true;
                                        countdownView.setVisibility(View.GONE);
                                        tv_spike.setText("已结束");
                                        tv_add_cart.setClickable(false);
                                        tv_add_cart.setBackgroundColor(getResources().getColor(R.color.grey_7d));
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The CSS fits each image to the page width. Each description image URL is
                // HTML-encoded into its own img tag, and the page is loaded with no base URL.
                String linkCss = "<style type=\"text/css\"> img {width:100%;height:auto;max-width:100%;!important}</style>";
                String content = "";
                for (int i = 0; i < gRoot.getData().getGoodsImg().size(); i++) {
                    content = content + "<img src=\"" + TextUtils.htmlEncode(String.valueOf(gRoot.getData().getGoodsImg().get(i))) + "\" alt=\"\" />";
                    Log.e("imgsBeans", "content-------" + content);
                }
                String html = "<html><header>" + linkCss + "</header><body>" + content + "</body></html>";
                Log.e("imgsBeans", "html-------" + html);
                web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                tv_sell_num.setText("销量:" + gRoot.getData().getNumSale());
                tv_price_name.setText(gRoot.getData().getLevel() + ":");
                // The spec JSON is parsed into groups; with no spec text the list is empty, so the
                // loops below do nothing.
                if (!TextUtils.isEmpty(gRoot.getData().getSpec())) {
                    spec = JSONArray.parseArray(gRoot.getData().getSpec(), SpecRoot.class);
                } else {
                    spec = new ArrayList<>();
                }
                curSpec = "";
                // Builds the default spec from the first value of each group. For example,
                // Color[Red, Blue] and Size[M, L] give "Color:Red*Size:M". Every group needs at
                // least one value.
                for (int i = 0; i < spec.size(); i++) {
                    curSpec += spec.get(i).getSpec_name() + ":" + spec.get(i).getSpec_values().get(0).getSpec_value_name();
                    if (i != spec.size() - 1) {
                        curSpec += "*";
                    }
                }
                ll_spec_sel.setVisibility(spec.size() == 0 ? View.GONE : View.VISIBLE);
                Log.e("GetGoodDetail", "curSpec---------" + curSpec);
                //第一个规格
                if (spec.size() > 0) {
                    // Picks the first product whose spec string equals the default.
                    for (int i = 0; i < gRoot.getData().getProductList().size(); i++) {
                        if (gRoot.getData().getProductList().get(i).getSpec().equals(curSpec)) {
                            bean = gRoot.getData().getProductList().get(i);
                            break;
                        }
                    }
                    //没有与首个规格相同的商品时取第一个商品
                    if (bean == null) {
                        bean = gRoot.getData().getProductList().get(0);
                        // Takes on that product's spec so the picker and the header agree.
                        curSpec = bean.getSpec();
                    }
                } else {
                    //无规格情况
                    bean = gRoot.getData().getProductList().get(0);
                    if (!TextUtils.isEmpty(spikeId)) {
                        bean.setPrice(gRoot.getData().getPrice());
                    }
                }

                // The parameter list feeds the details popup; the banner images load through
                // Picasso.
                param = JSONArray.parseArray(gRoot.getData().getParam(), ParamRoot.class);
                banner.setImageLoader(new PicassoImageLoader()).setImages(gRoot.getData().getBanner()).start();
                tv_name.setText(gRoot.getData().getName());
                setProduct();
                break;
            case "AddCart":
                // Raises the cart page's update flag and confirms with a toast.
                CartFragment.isUpDate = true;
                ToastUtils.showToast(mContext, "加入购物车成功");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Sends the list position so whoever holds that list can mark the entry as ended.
        if (isEnd)
            EventBus.getDefault().post(new EventMsg("goodEnd", position));
    }

    @Subscribe
    public void event(EventMsg em) {
        switch (em.getFlag()) {
            case "area":
                //只有加入购物车时选的地址才加入购物车(立即购买的订单页也会选地址)
                if ("1".equals(type)) {
                    // The payload is cast to an address object and stored for addCart, which sends
                    // the request at once.
                    aBean = (AddressRoot.DataBean) em.getO();
                    addCart();
                }
                break;
        }
    }


    /* 初始化"关闭"动画 */
    private void initCloseAnim() {
        // Same as the open animation except for the final flag: 200 ms, pivot at the screen centre
        // (width/2, height/2), final state kept afterwards.
        closeAnimation = new Rotate3dxAnimation(0, 0, width / 2, height / 2, 0.0f, false);
        closeAnimation.setDuration(200);
        closeAnimation.setFillAfter(true);
        closeAnimation.setInterpolator(new AccelerateInterpolator());
    }

    private void initOpenAnim() {
        openAnimation = new Rotate3dxAnimation(0, 0, width / 2, height / 2, 0.0f, true);
        openAnimation.setDuration(200);
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go to the image viewer first; the activity handles a key (for example Back)
        // only if the viewer does not consume it.
        return ivr.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss() {
        // Restores full background opacity and rotates the page back, for whichever popup was
        // closed.
        Tools.backgroundAlpha(this, 1.0f);
        rt_parent.startAnimation(closeAnimation);
    }
}
