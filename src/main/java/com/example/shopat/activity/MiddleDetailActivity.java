/*
 * Shows one order, identified by the "id" intent extra, with a grid of reviewers. onCreate looks
 * up the views, binds an empty reviewer list to the RecyclerView, and requests the order detail.
 * The reply arrives in flush under "OrderDetail", is kept in detailRoot, and fills every text, the
 * product image and the reviewer grid. detailRoot stays null until that reply arrives, and the two
 * copy buttons read from it to put the shipping code or the order number on the clipboard. Refresh
 * and load-more are both off, so the page loads once per launch.
 */
package com.example.shopat.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.adapter.MyOrderExamineAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.OrderDetailRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MiddleDetailActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvOrderStatus, tvAddressName, tvAddressPhone, tvAddressDetail, tvGoodName, tvGoodSpec, tvGoodNum
            , tvGoodPrice, tvRefund, tvService, tvOrderNum, tvTimeCreate, tvTimeDeliver, tvTimeComplete, tvOrderNotice
            , tvFee, tvCopyNum, tvDeliverNum, tvCopyDeliver;
    private ImageView ivOrderStatus, ivGoodImg;
    private LinearLayout llOrderNotice;

    private String id;

    /**
     * This is fetched once in init and reused for both copy actions.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;

    /**
     * It is bound to examineAdapter in initData; flush appends the parsed reviewers to this same
     * list object.
     */
    private List<OrderDetailRoot.DataBean.UserListBean> examineList;
    private MyOrderExamineAdapter examineAdapter;

    /**
     * This is null until the OrderDetail reply has been parsed.
     */
    private OrderDetailRoot detailRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        id = getIntent().getStringExtra("id");
        // init must come before initData, because initData uses the rl that init looks up.
        init();
        initData();
        orderDetail();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("订单详情");
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvAddressName = findViewById(R.id.tv_address_name);
        tvAddressPhone = findViewById(R.id.tv_address_phone);
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        tvGoodName = findViewById(R.id.tv_good_name);
        tvGoodSpec = findViewById(R.id.tv_good_spec);
        tvGoodNum = findViewById(R.id.tv_good_num);
        tvGoodPrice = findViewById(R.id.tv_good_price);
        tvRefund = findViewById(R.id.tv_refund);
        tvService = findViewById(R.id.tv_service);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvTimeCreate = findViewById(R.id.tv_order_time_create);
        tvTimeDeliver = findViewById(R.id.tv_order_time_deliver);
        tvTimeComplete = findViewById(R.id.tv_order_time_complete);
        tvOrderNotice = findViewById(R.id.tv_order_notice);
        tvFee = findViewById(R.id.tv_fee);
        tvCopyNum = findViewById(R.id.tv_copy_num);
        tvDeliverNum = findViewById(R.id.tv_deliver_num);
        tvCopyDeliver = findViewById(R.id.tv_copy_deliver);
        ivOrderStatus = findViewById(R.id.iv_order_status);
        ivGoodImg = findViewById(R.id.iv_good_img);
        llOrderNotice = findViewById(R.id.ll_order_notice);
        // The refund and service entries are always hidden on this screen.
        tvRefund.setVisibility(View.GONE);
        tvService.setVisibility(View.GONE);
        tvCopyNum.setOnClickListener(this);
        tvCopyDeliver.setOnClickListener(this);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        // Refresh and load-more are off, but over-scroll drag still lets the content bounce when
        // pulled.
        srl.setEnableOverScrollDrag(true);
    }

    private void initData() {
        examineList = new ArrayList<>();
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        examineAdapter = new MyOrderExamineAdapter(this, examineList);
        examineAdapter.bindToRecyclerView(rl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_deliver:
                // Copies the shipping code to the clipboard as plain text under the label "text",
                // then confirms with a toast.
                myClip = ClipData.newPlainText("text", detailRoot.getData().getShipping_code());
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
            case R.id.tv_copy_num:
                // A tap on the order-number copy button before the detail has loaded is ignored.
                if (detailRoot == null) {
                    return;
                }
                myClip = ClipData.newPlainText("text", detailRoot.getData().getOrder_sn());
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
        }
    }

    private void orderDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderDetail, json, this, "OrderDetail", false);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "OrderDetail":
                detailRoot = JSON.parseObject(json, OrderDetailRoot.class);
                // The reviewers are appended to the list that the adapter already holds.
                examineList.addAll(detailRoot.getData().getUserList());
                // When insurance is 0 the field shows the no-insurance text; otherwise it shows
                // the post_insurance value.
                tvFee.setText("运费险:" + (detailRoot.getData().getInsurance() == 0 ? "无" : detailRoot.getData().getPost_insurance()));
                GridLayoutManager gm = new GridLayoutManager(this, Math.max(1, examineList.size()));
                LinearLayoutManager lm = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
                rl.setLayoutManager(gm);
                // Statuses 0–2 are under review, 3–5 rejected, 6 awaiting shipment, 7 awaiting
                // receipt and 8 completed; any other value falls through to the completed text.
                boolean isExamining = detailRoot.getData().getStatus() == 0 || detailRoot.getData().getStatus() == 1 || detailRoot.getData().getStatus() == 2;
                boolean isToDeliver = detailRoot.getData().getStatus() == 6;
                boolean isToReceive = detailRoot.getData().getStatus() == 7;
                boolean isCompleted = detailRoot.getData().getStatus() == 8;
                boolean isRejected = detailRoot.getData().getStatus() == 3 || detailRoot.getData().getStatus() == 4 || detailRoot.getData().getStatus() == 5;
                tvOrderStatus.setText(isExamining ? "审核中" : isToDeliver ? "待发货" : isToReceive ? "待收货" : isCompleted ? "已完成" : isRejected ? "被拒绝" : "已完成");
                // Rejected and unknown statuses reuse the completed icon, since there is no
                // separate image for them.
                ivOrderStatus.setImageResource(isExamining ? R.mipmap.examine_logo : isToDeliver ? R.mipmap.deliver_logo : isToReceive ? R.mipmap.receive_logo : isCompleted ? R.mipmap.complete_logo : isRejected ? R.mipmap.complete_logo : R.mipmap.complete_logo);
                tvDeliverNum.setText("物流单号：" + detailRoot.getData().getShipping_code());
                tvAddressName.setText("收货人：" + detailRoot.getData().getReceiver_name());
                tvAddressPhone.setText(detailRoot.getData().getReceiver_phone());
                // The address parts are joined with no separators between them.
                tvAddressDetail.setText("收货地址：" + detailRoot.getData().getReceiver_province() + detailRoot.getData().getReceiver_city() + detailRoot.getData().getReceiver_county() + detailRoot.getData().getReceiver_address());
                ImgUtils.loaderSquare(mContext, detailRoot.getData().getImgurl(), ivGoodImg);
                tvGoodName.setText(detailRoot.getData().getName());
                tvGoodSpec.setText(detailRoot.getData().getSpec());
                tvGoodNum.setText("x" + detailRoot.getData().getTotal());
                tvGoodPrice.setText("¥" + detailRoot.getData().getPrice_f());
                tvOrderNum.setText("订单编号：" + detailRoot.getData().getOrder_sn());
                tvTimeCreate.setText("创建时间：" + detailRoot.getData().getCreate_at());
                tvTimeDeliver.setText("发货时间：" + detailRoot.getData().getConsign_at());
                tvTimeComplete.setText("完成时间：" + detailRoot.getData().getEnd_at());
                // The dispatch and completion rows were filled just above, but they are hidden
                // when the timestamp is null or empty.
                tvTimeDeliver.setVisibility(TextUtils.isEmpty(detailRoot.getData().getConsign_at()) ? View.GONE : View.VISIBLE);
                tvTimeComplete.setVisibility(TextUtils.isEmpty(detailRoot.getData().getEnd_at()) ? View.GONE : View.VISIBLE);
                // An empty or null buyer message shows the placeholder text instead of a blank
                // row.
                tvOrderNotice.setText(TextUtils.isEmpty(detailRoot.getData().getBuyer_msg()) ? "无" : detailRoot.getData().getBuyer_msg());
                break;
        }
    }
}
