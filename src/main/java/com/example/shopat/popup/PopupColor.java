/*
 * Bottom-sheet picker for a product's spec combination and purchase quantity, whose price, image
 * and stock are refreshed from the server when the combination changes. The constructor splits the
 * product's spec string into cSpec, one "name:value" entry per spec group. onStart matches cSpec
 * against the groups to preselect adapter items, then shows the sheet. Each item click rewrites
 * one cSpec entry and, if the joined string changed, sends a product request whose flush or
 * timeOut callback updates the views and the shared bean. Clicks on the confirm button go to the
 * host activity, which can read getNum and getGoodsProductBean.
 */
package com.example.shopat.popup;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.adapter.MyRlColorAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.GoodDetailRoot;
import com.example.shopat.root.ProductRoot;
import com.example.shopat.root.SpecRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PopupColor implements View.OnClickListener, MyRlColorAdapter.ItemClick, HttpUtil.CallBack {

    private BaseActivity mContext;
    private int rootView;
    private FrameLayout fl_loading;
    private RecyclerView rl;
    private ImageView iv_close;
    private ImageView iv_add;
    private ImageView iv_jian;
    private ImageView iv_tx;
    private TextView tv_price;
    private TextView tv_pop_color_ok;
    private TextView tv_num;
    private MyRlColorAdapter colorAdapter;
    /**
     * Chosen quantity, starting at 1. setNum resyncs it from tv_num, and flush may lower it to a
     * new stock.
     */
    private int num = 1;
    private TextView tv_spec_txt;
    private PopupWindow popupWindow;
    /**
     * Spec groups, each with a name and candidate values. Group i corresponds to entry i of cSpec.
     */
    private List<SpecRoot> spec;
    private GoodDetailRoot.DataBean.ProductListBean bean;
    private String goodsId;
    private String spikeId;
    /**
     * Current selection as "name:value" entries in group order. getSpec joins them with "*".
     */
    private List<String> cSpec;

    /**
     * Index of each matching value found in onStart, handed to the adapter for preselection.
     */
    private ArrayList<Integer> selectedIndexes;


    public PopupColor(BaseActivity mContext, int rootView, String curSpec, List<SpecRoot> spec, GoodDetailRoot.DataBean.ProductListBean bean, String goodsId, String spikeId) {
        Log.e("getGoodsProductBean", "PopupColor-----------bean.getStock()---------------" + bean.getStock()+"----spec-----"+bean.getSpec());
        // The quantity cap starts at the stock of the passed product and the floor at 1. flush
        // replaces the cap with the stock of each newly loaded combination.
        bean.setBuyMax(bean.getStock());
        bean.setBuyMin(1);
        this.mContext = mContext;
        this.rootView = rootView;
        this.spec = spec;
        this.bean = bean;
        this.goodsId = goodsId;
        this.spikeId = spikeId;
        cSpec = new ArrayList<>();
        selectedIndexes = new ArrayList<>();
        // For example "Color:Red*Size:L" gives two entries; an empty or null spec leaves cSpec
        // empty.
        if (!TextUtils.isEmpty(bean.getSpec())) {
            cSpec.addAll(Arrays.asList(bean.getSpec().split("\\*")));
        }
        Log.e("spec", "specName----------getSpec---------" + (bean.getSpec()));
        Log.e("spec", "specName----------cSpec-----" + cSpec.size() + "----" + cSpec);
        View v = View.inflate(mContext, R.layout.item_pop_color, null);
        rl = v.findViewById(R.id.rl);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
        fl_loading = v.findViewById(R.id.fl_loading);
        iv_close = v.findViewById(R.id.iv_close);
        iv_add = v.findViewById(R.id.iv_add);
        iv_jian = v.findViewById(R.id.iv_jian);
        iv_tx = v.findViewById(R.id.iv_tx);
        tv_price = v.findViewById(R.id.tv_price);
        tv_pop_color_ok = v.findViewById(R.id.tv_pop_color_ok);
        tv_num = v.findViewById(R.id.tv_num);
        tv_spec_txt = v.findViewById(R.id.tv_spec_txt);
        // An empty curSpec leaves the label blank. The window created next spans the full width
        // and five-sevenths of the display height, e.g. 1000 px on a 1400 px display.
        tv_spec_txt.setText(TextUtils.isEmpty(curSpec)?"":("已选："+curSpec));
        //设置弹出窗口的View
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, mContext.getWindowManager().getDefaultDisplay().getHeight() * 5 / 7);
        //设置弹出窗体可点击
        popupWindow.setFocusable(true);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        //设置点击popupwindow外屏幕其它地方消失
        popupWindow.setOutsideTouchable(true);

    }

    public PopupWindow onStart() {
        try {
            // Cleared first so a repeated onStart does not append a second set of indexes.
            selectedIndexes.clear();
            for (int i = 0; i < spec.size(); i++) {
                List<SpecRoot.SpecValuesBean> values = spec.get(i).getSpec_values();
                for (int k = 0; k < values.size(); k++) {
                    Log.e("spec", "specName----------str-----" + cSpec.get(i));
                    Log.e("spec", "specName-----" + (values.get(k).getSpec_value_name()) + "-----str-----" + cSpec.get(i).split(":")[1]);
                    // Each cSpec entry is split on ":" and its value part is compared with every
                    // value name of the same group. An entry without ":" or a group beyond the end
                    // of cSpec throws, which lands in the catch below.
                    if (values.get(k).getSpec_value_name().equals(cSpec.get(i).split(":")[1]))
                        selectedIndexes.add(k);
                }
            }
        } catch (Exception e) {
            // A failure is only reported by toast, and the sheet is still shown with whatever
            // indexes were collected before it.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
        // 隐藏软键盘
        Tools.closeJp(mContext);
        View root = View.inflate(mContext, rootView, null);
        //设置背景半透明
        backgroundAlpha(0.5f);
        //显示在底部
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        iv_close.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        // This must come after setOnClickListener, which makes the view clickable again; at
        // quantity 1 minus is disabled and shown greyed.
        iv_jian.setClickable(num != 1);
        iv_jian.setImageResource(num == 1 ? R.mipmap.jian2 : R.mipmap.jian1);
        // Confirm clicks are delivered to the host activity, not to this class.
        tv_pop_color_ok.setOnClickListener(mContext);
        try {
            // Adapter item clicks come back through onItemClickListener with the group and value
            // indexes.
            rl.setAdapter(new MyRlColorAdapter(mContext, spec, this, selectedIndexes));
            tv_price.setText("￥" + Tools.format(bean.getPrice()));
            ImgUtils.loaderSquare(mContext, bean.getIcon(), iv_tx);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }

        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                setNum(true);
                break;
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
            case R.id.iv_jian:
                setNum(false);
                break;
        }

    }

    /**
     * Steps the quantity by one and refreshes both button states. With a cap of 3, plus at 3 keeps
     * 3 and disables plus, and minus at 2 gives 1 and disables minus. The decrement has no check
     * of its own and relies on minus being unclickable at 1.
     */
    private void setNum(boolean add) {
        // Reads the displayed number rather than the field, so tv_num is the value that gets
        // stepped.
        num = Integer.parseInt(tv_num.getText().toString());
        Log.e("getGoodsProductBean", "setNum-----------bean.getBuyMax()---------------" + bean.getBuyMax());
        if (add)
            if (num < bean.getBuyMax()) {
                iv_add.setClickable(true);
                iv_add.setImageResource(R.mipmap.jia1);
                num++;
            } else {
                iv_add.setClickable(false);
                iv_add.setImageResource(R.mipmap.jia2);
            }
        else {
            // Any decrement leaves room under the cap, so plus is enabled again.
            num--;
            iv_add.setClickable(true);
            iv_add.setImageResource(R.mipmap.jia1);
        }
        tv_num.setText(String.valueOf(num));
        iv_jian.setClickable(num != 1);
        iv_jian.setImageResource(num == 1 ? R.mipmap.jian2 : R.mipmap.jian1);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }


    /**
     * i is the spec group index and position the value index within that group.
     */
    @Override
    public void onItemClickListener(int i, SpecRoot.SpecValuesBean bean, int position) {
        try {
            String oldSpec = getSpec();
            // The entry is replaced at the same index, so the group order in cSpec and in the
            // joined spec string is kept.
            cSpec.remove(i);
            cSpec.add(i, spec.get(i).getSpec_name() + ":" + spec.get(i).getSpec_values().get(position).getSpec_value_name());
            // Tapping the already selected value yields the same string and sends no request.
            if (!TextUtils.equals(oldSpec, getSpec()))
                productPost();
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Requests the product for the current combination. The reply arrives at flush or timeOut
     * tagged "GetProduct".
     */
    private void productPost() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("goodsId", goodsId);
        map.put("spec", getSpec());
        map.put("spikeId", spikeId);
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        HttpUtil.loadOk(mContext, Constant.Url_GetProduct, json, this, "GetProduct", false);
    }

    /**
     * Joins cSpec with "*" between entries: ["Color:Red","Size:L"] first builds
     * "*Color:Red*Size:L", and dropping the first "*" gives "Color:Red*Size:L". An empty list
     * gives "". This is the inverse of the split in the constructor.
     */
    private String getSpec() {
        StringBuilder spec = new StringBuilder();
        for (int i = 0; i < cSpec.size(); i++) {
            spec.append("*" + cSpec.get(i));
        }
        return spec.toString().replaceFirst("\\*", "");
    }

    /**
     * Quantity as last stepped by the user or clamped by flush.
     */
    public int getNum() {
        return num;
    }

    /**
     * Returns the bean passed to the constructor, which flush overwrites field by field, so
     * callers see the latest loaded combination.
     */
    public GoodDetailRoot.DataBean.ProductListBean getGoodsProductBean() {
        return bean;
    }

    @Override
    public void flush(String json, String flag) throws Exception {
        // Confirm is re-enabled and relabelled first, clearing a stock-out or load-failure state
        // left by an earlier reply.
        tv_pop_color_ok.setClickable(true);
        tv_pop_color_ok.setText("确定");
        ProductRoot root = JSON.parseObject(json, ProductRoot.class);
        // Only a positive stock is applied. Zero or less keeps the views and bean on the previous
        // combination and disables confirm.
        if (root.getData().getStock() > 0) {
            tv_spec_txt.setText(TextUtils.isEmpty(root.getData().getSpec())?"":("已选："+root.getData().getSpec()));
            // Clamps the chosen quantity to the new stock, for example 5 chosen with 3 in stock
            // becomes 3 with plus disabled, and minus too when it becomes 1.
            if (num > root.getData().getStock()) {
                num = root.getData().getStock();
                tv_num.setText(String.valueOf(num));
                iv_add.setClickable(false);
                iv_add.setImageResource(R.mipmap.jia2);
                iv_jian.setClickable(num != 1);
                iv_jian.setImageResource(num == 1 ? R.mipmap.jian2 : R.mipmap.jian1);
            } else {
                iv_add.setClickable(true);
                iv_add.setImageResource(R.mipmap.jia1);
            }
            Log.e("getGoodsProductBean", "num--------------------------" + (num));
            ImgUtils.loaderSquare(mContext, root.getData().getIcon(), iv_tx);
            tv_price.setText("￥" + Tools.format(root.getData().getPrice()));

            // Copies the loaded product into the shared bean, so later setNum calls cap at the new
            // stock.
            bean.setBuyMax(root.getData().getStock());
            bean.setBuyMin(1);
            bean.setIcon(root.getData().getIcon());
            bean.setId(root.getData().getId());
            bean.setName(root.getData().getName());
            bean.setPrice(root.getData().getPrice());
            bean.setPrice_market(root.getData().getPriceMarket());
            bean.setSpec(root.getData().getSpec());
            bean.setStock(root.getData().getStock());
            bean.setUnit(root.getData().getUnit());
            bean.setNumNale(root.getData().getNumsale());
            bean.setPrice_market(root.getData().getPriceMarket());
            bean.setPrice_group(root.getData().getPriceGroup());
        } else {
            tv_pop_color_ok.setText("库存不足");
            tv_pop_color_ok.setClickable(false);
            ToastUtils.showToast(mContext, "商品库存不足，敬请期待");
        }

    }

    @Override
    public void flush(byte[] b, String flag) throws Exception {

    }

    @Override
    public void timeOut(String flag, String error) {
        ToastUtils.showToast(mContext, error);
        tv_pop_color_ok.setText("加载失败");
        tv_pop_color_ok.setClickable(false);
    }
}
