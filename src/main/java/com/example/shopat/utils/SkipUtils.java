/*
 * Turns navigation requests from the app's screens into explicit Android intents. Each static
 * method builds an Intent aimed at one activity class, attaches its arguments as extras under
 * fixed string keys, and starts it from the caller's Activity or Context. No state is kept between
 * calls, so the methods can be called in any order. The extra keys and value types are the
 * contract with the target screens, which must read them back with the same key and a matching
 * getter. Several methods open the same home activity with different flag values, and the
 * customer-chat methods build their intents with the Hyphenate helpdesk IntentBuilder.
 */
package com.example.shopat.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.shopat.activity.AddAreaActivity;
import com.example.shopat.activity.CartInvalidActivity;
import com.example.shopat.activity.ForgetPwdActivity;
import com.example.shopat.activity.GoodsListActivity;
import com.example.shopat.activity.GoodsListSearchActivity;
import com.example.shopat.activity.HomeAboutTxtActivity;
import com.example.shopat.activity.HomeAboutVideoActivity;
import com.example.shopat.activity.HomeActivity;
import com.example.shopat.activity.HomeOfficialActivity;
import com.example.shopat.activity.HomeSaleActivity;
import com.example.shopat.activity.HomeSystemNoticeActivity;
import com.example.shopat.activity.HomeTeamIntroActivity;
import com.example.shopat.activity.LogRegActivity;
import com.example.shopat.activity.LoginActivity;
import com.example.shopat.activity.LogisticsActivity;
import com.example.shopat.activity.MiddleDetailActivity;
import com.example.shopat.activity.MiddleSearchActivity;
import com.example.shopat.activity.MiddleSearchOutActivity;
import com.example.shopat.activity.MineAchievePersonActivity;
import com.example.shopat.activity.MineAchievePersonDetailActivity;
import com.example.shopat.activity.MineAchievePersonHistoryActivity;
import com.example.shopat.activity.MineAchieveTeamActivity;
import com.example.shopat.activity.MineAchieveTeamDetailActivity;
import com.example.shopat.activity.MineAchieveTeamHistoryActivity;
import com.example.shopat.activity.MineCertificateActivity;
import com.example.shopat.activity.MineExamineCollectActivity;
import com.example.shopat.activity.MineExamineOutActivity;
import com.example.shopat.activity.MineIncomeAccountActivity;
import com.example.shopat.activity.MineIncomeAccountDetailActivity;
import com.example.shopat.activity.MineIncomeAccountNoteActivity;
import com.example.shopat.activity.MineIncomeActivity;
import com.example.shopat.activity.MineIncomeRecordDetailActivity;
import com.example.shopat.activity.MineInviteActivity;
import com.example.shopat.activity.MineOrderRefundActivity;
import com.example.shopat.activity.MineQuestionActivity;
import com.example.shopat.activity.MineSettingActivity;
import com.example.shopat.activity.MineSettingAutographActivity;
import com.example.shopat.activity.MineSettingRealActivity;
import com.example.shopat.activity.MineSettingUserNameActivity;
import com.example.shopat.activity.MineSuggestActivity;
import com.example.shopat.activity.MineSuggestListActivity;
import com.example.shopat.activity.MineTeamActivity;
import com.example.shopat.activity.MineTeamDetailActivity;
import com.example.shopat.activity.MineUpdatePwdActivity;
import com.example.shopat.activity.MyLookImgActivity;
import com.example.shopat.activity.NoticeDetailActivity;
import com.example.shopat.activity.OrderActivity;
import com.example.shopat.activity.OrderActivityCopy;
import com.example.shopat.activity.OrderAllActivity;
import com.example.shopat.activity.OrderDetailActivity;
import com.example.shopat.activity.OrderPayActivity;
import com.example.shopat.activity.OrderPayCompleteActivity;
import com.example.shopat.activity.OrderPayPrescriptActivity;
import com.example.shopat.activity.OrderRefundActivity;
import com.example.shopat.activity.OrderRefundListActivity;
import com.example.shopat.activity.OrderSearchListActivity;
import com.example.shopat.activity.PDFActivity;
import com.example.shopat.activity.ReceiveNoticeDetailActivity;
import com.example.shopat.activity.RegisterActivity;
import com.example.shopat.activity.ShopAreaActivity;
import com.example.shopat.activity.ShopDetailActivity;
import com.example.shopat.activity.Web2Activity;
import com.example.shopat.root.AchieveTeamListRoot;
import com.example.shopat.root.AddressRoot;
import com.example.shopat.root.CartListRoot;
import com.example.shopat.root.GoodDetailRoot;
import com.example.shopat.root.HomeSystemNoticeRoot;
import com.example.shopat.root.IncomeAccountListRoot;
import com.example.shopat.root.IncomeRecordListRoot;
import com.example.shopat.root.MineRoot;
import com.example.shopat.root.OrderListRoot;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;

import java.util.ArrayList;

/**
 * 页面跳转管理
 */

public class SkipUtils {

    /**
     * 跳转注册页面
     *
     * @param activity
     */
    public static void toRegisterActivity(Activity activity) {
        // The intent is explicit, so the target class must be declared in the manifest, or
        // startActivity throws ActivityNotFoundException.
        Intent in = new Intent(activity, RegisterActivity.class);
        // Started from an Activity, the new screen joins the caller's task, so no
        // FLAG_ACTIVITY_NEW_TASK is needed and back returns to the caller.
        activity.startActivity(in);
    }

    /**
     * 跳转忘记密码页面
     *
     * @param activity
     */
    public static void toForgetPwdActivity(Activity activity) {
        // No extras are attached, so the target screen gets nothing from the caller; the same
        // holds for every helper here that calls startActivity right after the constructor.
        Intent in = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转登录菜单页面
     *
     * @param activity
     */
    public static void toLogRegActivity(Activity activity) {
        Intent in = new Intent(activity, LogRegActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转登录页面
     *
     * @param activity
     */
    public static void toLoginActivity(Activity activity) {
        Intent in = new Intent(activity, LoginActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转系统通知页面
     *
     * @param activity
     */
    public static void toSystemNoticeActivity(Activity activity) {
        Intent in = new Intent(activity, HomeSystemNoticeActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转常见问题页面
     *
     * @param activity
     */
    public static void toMineQuestionActivity(Activity activity) {
        Intent in = new Intent(activity, MineQuestionActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转检索页面
     *
     * @param activity
     */
    public static void toMiddleSearchActivity(Activity activity) {
        Intent in = new Intent(activity, MiddleSearchActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转无效商品页面
     *
     * @param activity
     */
    public static void toCartInvalidActivity(Activity activity) {
        Intent in = new Intent(activity, CartInvalidActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转首页通知详情页面
     *
     * @param activity
     * @param title
     * @param time
     * @param content
     */
    public static void toNoticeDetailActivity(Activity activity, String title, String time, String content) {
        // The three strings travel as separate extras keyed title, time and content, and the
        // notice screen must read them with getStringExtra under those exact keys; a null argument
        // simply reads back as null.
        Intent in = new Intent(activity, NoticeDetailActivity.class);
        in.putExtra("title", title);
        in.putExtra("time", time);
        in.putExtra("content", content);
        activity.startActivity(in);
    }

    /**
     * 跳转首页通知详情页面
     *
     * @param activity
     * @param bean
     */
    public static void toNoticeDetailActivity(Activity activity, HomeSystemNoticeRoot.DataBean.ListBean bean) {
        // This overload sends the whole notice item under the key bean instead of three strings.
        // The putExtra call compiles only because the item type fits one of Intent's overloads,
        // such as Serializable or Parcelable. NoticeDetailActivity can therefore be opened with
        // either set of extras, depending on which overload the caller uses.
        Intent in = new Intent(activity, NoticeDetailActivity.class);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * 跳转首页官方页面
     *
     * @param activity
     */
    public static void toOfficialActivity(Activity activity) {
        Intent in = new Intent(activity, HomeOfficialActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转首页页面
     *
     * @param activity
     */
    public static void toUIActivity(Activity activity) {
        // Builds the same intent as toHomeActivity: HomeActivity with no flag extra.
        Intent in = new Intent(activity, HomeActivity.class);
        activity.startActivity(in);
    }

    /**
     * Variant for a Context that may not be an Activity, which is why it sets a launch flag that
     * the Activity overload above does not.
     */
    public static void toUIActivity(Context mContext) {
        Intent in = new Intent(mContext, HomeActivity.class);
        // A non-Activity context has no task to join, so without FLAG_ACTIVITY_NEW_TASK
        // startActivity throws; with it, HomeActivity starts in a task matching its affinity.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(in);
    }

    /**
     * 跳转处方药支付页面
     *
     * @param activity
     * @param orderId
     * @param total
     */
    public static void toPayPrescriptActivity(Activity activity, String orderId, String total) {
        // orderId and total are both sent as strings, and total is passed through unparsed, so the
        // amount keeps whatever format the caller gave it.
        Intent in = new Intent(activity, OrderPayPrescriptActivity.class);
        in.putExtra("orderId", orderId);
        in.putExtra("total", total);
        activity.startActivity(in);
    }

    /**
     * 跳转处方药支付页面
     *
     * @param activity
     * @param orderId
     * @param total
     */
    public static void toPrescriptPayActivity(Activity activity, String orderId, String total) {
        // Builds exactly the same intent as toPayPrescriptActivity, with the same target and keys,
        // so either name opens the prescription payment screen identically.
        Intent in = new Intent(activity, OrderPayPrescriptActivity.class);
        in.putExtra("orderId", orderId);
        in.putExtra("total", total);
        activity.startActivity(in);
    }

    /**
     * 跳转首页页面
     *
     * @param activity
     */
    public static void toHomeActivity(Activity activity) {
        // No flag extra is set, unlike toHomeFocusActivity, toCateActivity, toMiddleActivity and
        // toCartActivity, so HomeActivity finds the extra absent on this path.
        Intent in = new Intent(activity, HomeActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转首页页面
     *
     */
    public static void toHomeFocusActivity(Context mContext) {
        // This Context variant adds no FLAG_ACTIVITY_NEW_TASK, so the context passed in must be an
        // Activity; an application context would make startActivity fail.
        Intent in = new Intent(mContext, HomeActivity.class);
        // flag is an int extra, so HomeActivity must read it with getIntExtra. Across the home
        // helpers the values are 1 here, 2 for category, 3 for the middle cart and 4 for the cart,
        // and they all open the one activity.
        in.putExtra("flag", 1);
        mContext.startActivity(in);
    }

    /**
     * 跳转购物车页面
     *
     * @param activity
     */
    public static void toCartActivity(Activity activity) {
        Intent in = new Intent(activity, HomeActivity.class);
        // Value 4 is the only difference from toMiddleActivity and toCateActivity, which send 3
        // and 2 under the same flag key.
        in.putExtra("flag", 4);
        activity.startActivity(in);
    }

    /**
     * 跳转中间购物车页面
     *
     * @param activity
     */
    public static void toMiddleActivity(Activity activity) {
        Intent in = new Intent(activity, HomeActivity.class);
        // Sends flag 3; the target class and key are shared with the other home helpers.
        in.putExtra("flag", 3);
        activity.startActivity(in);
    }

    /**
     * 跳转分类页面
     *
     * @param activity
     */
    public static void toCateActivity(Activity activity) {
        Intent in = new Intent(activity, HomeActivity.class);
        // Sends flag 2; changing any of these numbers changes which request HomeActivity receives.
        in.putExtra("flag", 2);
        activity.startActivity(in);
    }

    /**
     * 跳转设置页面
     *
     * @param mContext
     */
    public static void toSettingActivity(Context mContext, MineRoot.DataBean bean) {
        // This method takes a Context but adds no NEW_TASK flag, so callers must pass an Activity
        // context. The user data bean goes under the key bean, which the settings, income,
        // certificate, team and both achievement helpers also use for the same MineRoot.DataBean
        // type.
        Intent in = new Intent(mContext, MineSettingActivity.class);
        in.putExtra("bean", bean);
        mContext.startActivity(in);
    }

    /**
     * 跳转用户名编辑页面
     *
     * @param activity
     */
    public static void toUserNameActivity(Activity activity, String nick) {
        Intent in = new Intent(activity, MineSettingUserNameActivity.class);
        // nick goes under the key nick; if it is null, the edit screen reads null from
        // getStringExtra.
        in.putExtra("nick", nick);
        activity.startActivity(in);
    }

    /**
     * 跳转个性签名编辑页面
     *
     * @param activity
     */
    public static void toAutographActivity(Activity activity, String sign) {
        Intent in = new Intent(activity, MineSettingAutographActivity.class);
        // The current signature text goes under sign, for the signature edit screen to read.
        in.putExtra("sign", sign);
        activity.startActivity(in);
    }

    /**
     * 跳转身份认证页面
     *
     * @param activity
     */
    public static void toRealActivity(Activity activity, boolean isReal) {
        Intent in = new Intent(activity, MineSettingRealActivity.class);
        // isReal is a boolean extra, so the receiver must read it with getBooleanExtra under the
        // key isReal; reading it with any other getter returns that getter's default.
        in.putExtra("isReal", isReal);
        activity.startActivity(in);
    }

    /**
     * 跳转协议页面
     *
     * @param activity
     */
    public static void toWebViewActivity(Activity activity, String url) {
        // Shares Web2Activity and the url key with toMyWebActivity and toWebFileActivity, but
        // sends no title, so the screen finds no title extra on this path.
        Intent in = new Intent(activity, Web2Activity.class);
        in.putExtra("url", url);
        activity.startActivity(in);
    }

    /**
     * 跳转handsale页面
     *
     * @param activity
     */
    public static void toHomeSaleActivity(Activity activity) {
        Intent in = new Intent(activity, HomeSaleActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转修改密码页面
     *
     * @param activity
     */
    public static void toUpdatePwdActivity(Activity activity) {
        Intent in = new Intent(activity, MineUpdatePwdActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转商品列表页面
     *
     * @param activity
     */
    public static void toGoodsListActivity(Activity activity, String id, String className) {
        // The parameter id is stored under the key classId, not id. Renaming the parameter is
        // harmless, but changing the key breaks the lookup in the list screen.
        Intent in = new Intent(activity, GoodsListActivity.class);
        in.putExtra("classId", id);
        in.putExtra("className", className);
        activity.startActivity(in);
    }

    /**
     * 跳转商品检索列表页面
     *
     * @param activity
     */
    public static void toGoodsSearchListActivity(Activity activity, String name) {
        Intent in = new Intent(activity, GoodsListSearchActivity.class);
        // The search text goes under name; an empty or null name is passed through as is.
        in.putExtra("name", name);
        activity.startActivity(in);
    }

    /**
     * 跳转商品详情页面
     *
     * @param mContext
     * @param goodsId
     */
    public static void toGoodDetailActivity(Context mContext, String goodsId) {
        // The product id goes under pid. This overload sends neither isSale nor type, so the
        // detail screen finds those extras absent.
        Intent in = new Intent(mContext, ShopDetailActivity.class);
        in.putExtra("pid", goodsId);
        mContext.startActivity(in);
    }

    /**
     * 跳转商品详情页面,是否特卖
     *
     * @param mContext
     * @param goodsId
     */
    public static void toGoodDetailActivity(Context mContext, String goodsId, boolean isSale) {
        // Adds the boolean isSale to the same pid-keyed intent.
        Intent in = new Intent(mContext, ShopDetailActivity.class);
        in.putExtra("pid", goodsId);
        in.putExtra("isSale", isSale);
        mContext.startActivity(in);
    }

    /**
     * 跳转商品详情页面,是否特卖
     *
     * @param mContext
     * @param goodsId
     */
    public static void toGoodDetailActivity(Context mContext, String goodsId, boolean isSale, String type) {
        // Adds a type string on top of pid and isSale.
        Intent in = new Intent(mContext, ShopDetailActivity.class);
        in.putExtra("pid", goodsId);
        in.putExtra("isSale", isSale);
        in.putExtra("type", type);
        mContext.startActivity(in);
    }

    /**
     * 跳转商品详情页面,是否特卖
     *
     * @param mContext
     * @param goodsId
     */
    public static void toGoodDetailActivity(Context mContext, String goodsId, String spikeId, boolean isSale, String type) {
        // The fullest overload also adds spikeId. Because each shorter overload drops extras,
        // ShopDetailActivity can receive any of these four combinations.
        Intent in = new Intent(mContext, ShopDetailActivity.class);
        in.putExtra("pid", goodsId);
        in.putExtra("spikeId", spikeId);
        in.putExtra("isSale", isSale);
        in.putExtra("type", type);
        mContext.startActivity(in);
    }

    /**
     * 跳转系统通知接收详情页面
     *
     * @param activity
     */
    public static void toReceiveDetailActivity(Activity activity, String noticeSysId) {
        // The notice id travels as a string under noticeSysId.
        Intent in = new Intent(activity, ReceiveNoticeDetailActivity.class);
        in.putExtra("noticeSysId", noticeSysId);
        activity.startActivity(in);
    }

    /**
     * 跳转商品详情页面
     *
     * @param activity
     */
    public static void toShopDetailActivity(Activity activity, String goodsId) {
        // Builds the same intent as the two-argument toGoodDetailActivity, but only for an
        // Activity caller.
        Intent in = new Intent(activity, ShopDetailActivity.class);
        in.putExtra("pid", goodsId);
        activity.startActivity(in);
    }

    /**
     * 跳转付款成功页面
     *
     * @param activity
     */
    public static void toPayCompleteActivity(Activity activity) {
        Intent in = new Intent(activity, OrderPayCompleteActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转下单页面
     *
     * @param activity
     */
    public static void toOrderActivity(Activity activity, ArrayList<String> addressIds, ArrayList<String> cartIds, String totalNum, String totalMoney, String result) {
        // Both id lists are ArrayList<String>, so putExtra resolves to the Serializable overload.
        // They go under addressIds and cartIds, while the counts and money travel as strings.
        Intent in = new Intent(activity, OrderActivity.class);
        in.putExtra("addressIds", addressIds);
        in.putExtra("cartIds", cartIds);
        in.putExtra("totalNum", totalNum);
        in.putExtra("totalMoney", totalMoney);
        in.putExtra("result", result);
        activity.startActivity(in);
    }

    /**
     * 跳转下单页面
     *
     * @param activity
     */
    public static void toOrderActivity(Activity activity, GoodDetailRoot.DataBean.ProductListBean bean, ArrayList<CartListRoot.DataBean> listBean, String type, String spikeId) {
        // Unlike the other two toOrderActivity overloads, this one opens OrderActivityCopy. It
        // carries a single product under bean, a cart list under listBean, and the type and
        // spikeId strings.
        Intent in = new Intent(activity, OrderActivityCopy.class);
        in.putExtra("bean", bean);
        in.putExtra("listBean", listBean);
        in.putExtra("type", type);
        in.putExtra("spikeId", spikeId);
        activity.startActivity(in);
    }

    /**
     * 跳转下单页面
     *
     * @param activity
     */
    public static void toOrderActivity(Activity activity, GoodDetailRoot.DataBean bean, ArrayList<CartListRoot.DataBean> listBean, AddressRoot.DataBean aBean) {
        // Opens OrderActivity, like the first overload, but with objects instead of ids: a detail
        // bean, the cart list and an address bean under aBean. The order screen therefore gets a
        // different key set depending on which overload was called.
        Intent in = new Intent(activity, OrderActivity.class);
        in.putExtra("bean", bean);
        in.putExtra("listBean", listBean);
        in.putExtra("aBean", aBean);
        activity.startActivity(in);
    }

    /**
     * 跳转服务区域页面
     *
     * @param activity
     */
    public static void toShopAreaActivity(Activity activity, boolean b) {
        // The boolean goes under the single-letter key b, which must match the key the area screen
        // reads.
        Intent in = new Intent(activity, ShopAreaActivity.class);
        in.putExtra("b", b);
        activity.startActivity(in);
    }

    /**
     * 跳转固话团队介绍页面
     *
     * @param activity
     */
    public static void toTeamIntroActivity(Activity activity) {
        Intent in = new Intent(activity, HomeTeamIntroActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转地址添加/修改页面
     *
     * @param activity
     */
    public static void toAddAreaActivity(Activity activity, AddressRoot.DataBean dataBean) {
        // The address bean is the only input this screen gets from here, under the key dataBean; a
        // null argument is stored as a null extra.
        Intent in = new Intent(activity, AddAreaActivity.class);
        in.putExtra("dataBean", dataBean);
        activity.startActivity(in);
    }

    /**
     * 跳转文字介绍页面
     *
     * @param activity
     */
    public static void toAboutTxtActivity(Activity activity) {
        Intent in = new Intent(activity, HomeAboutTxtActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转视频介绍页面
     *
     * @param activity
     */
    public static void toAboutVideoActivity(Activity activity) {
        Intent in = new Intent(activity, HomeAboutVideoActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转支付页面
     *
     * @param activity
     */
    public static void toPayActivity(Activity activity, String orderId, String total) {
        // Uses the same keys, orderId and total, as the prescription payment helpers, but aims at
        // OrderPayActivity.
        Intent in = new Intent(activity, OrderPayActivity.class);
        in.putExtra("orderId", orderId);
        in.putExtra("total", total);
        activity.startActivity(in);
    }

    /**
     * 跳转订单总列表页面
     *
     * @param activity
     */
    public static void toOrderAllActivity(Activity activity, int position) {
        // position is an int extra read with getIntExtra; OrderAllActivity decides what each value
        // selects.
        Intent in = new Intent(activity, OrderAllActivity.class);
        in.putExtra("position", position);
        activity.startActivity(in);
    }

    /**
     * 跳转退款订单列表页面
     *
     * @param activity
     */
    public static void toOrderRefundListActivity(Activity activity) {
        Intent in = new Intent(activity, OrderRefundListActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转订单检索页面
     *
     * @param activity
     */
    public static void toOrderSearchListActivity(Activity activity) {
        Intent in = new Intent(activity, OrderSearchListActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转订单详情页面
     *
     * @param activity
     */
    public static void toOrderDetailActivity(Activity activity, String id) {
        // The order id goes under the generic key id, as it also does for the middle detail,
        // refund and team detail screens.
        Intent in = new Intent(activity, OrderDetailActivity.class);
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    /**
     * 跳转访寻详情页面
     *
     * @param activity
     */
    public static void toMiddleDetailActivity(Activity activity, String id) {
        // Only the id string is passed; the detail screen gets nothing else from this helper.
        Intent in = new Intent(activity, MiddleDetailActivity.class);
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    /**
     * 订单退款页面
     *
     * @param activity
     */
    public static void toOrderRefundActivity(Activity activity, String id) {
        // This id-based overload opens MineOrderRefundActivity, while the bean overload below
        // opens OrderRefundActivity, so the two same-named methods reach different screens.
        Intent in = new Intent(activity, MineOrderRefundActivity.class);
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    /**
     * 订单退款页面
     *
     * @param activity
     */
    public static void toOrderRefundActivity(Activity activity, OrderListRoot.DataBean.ListBean bean, int position) {
        // Sends the order item as bean and its list position as an int, and both must be read back
        // under these keys.
        Intent in = new Intent(activity, OrderRefundActivity.class);
        in.putExtra("bean", bean);
        in.putExtra("position", position);
        activity.startActivity(in);
    }

    /**
     * 跳转物流页面
     *
     * @param activity
     */
    public static void toLogisticsActivity(Activity activity, String orderId) {
        Intent in = new Intent(activity, LogisticsActivity.class);
        // The logistics screen receives only the order id, under orderId.
        in.putExtra("orderId", orderId);
        activity.startActivity(in);
    }

    /**
     * 跳转邀请好友页面
     *
     * @param activity
     */
    public static void toMineInviteActivity(Activity activity) {
        Intent in = new Intent(activity, MineInviteActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转个人记录页面
     *
     * @param activity
     */
    public static void toMineIncomeActivity(Activity activity, MineRoot.DataBean bean) {
        Intent in = new Intent(activity, MineIncomeActivity.class);
        // Passes the same MineRoot.DataBean under bean that toSettingActivity uses, this time from
        // an Activity.
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * 跳转建议投诉页面
     *
     * @param activity
     */
    public static void toMineSuggestActivity(Activity activity) {
        Intent in = new Intent(activity, MineSuggestActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转建议投诉记录页面
     *
     * @param activity
     */
    public static void toMineSuggestListActivity(Activity activity) {
        Intent in = new Intent(activity, MineSuggestListActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转收益明细页面
     *
     * @param activity
     */
    public static void toMineIncomeRecordActivity(Activity activity, String searchTime, String toUser, IncomeRecordListRoot.DataBean.ListBean bean) {
        Intent in = new Intent(activity, MineIncomeRecordDetailActivity.class);
        // searchTime and toUser are strings and may be null; the detail screen receives them along
        // with the record item.
        in.putExtra("searchTime", searchTime);
        in.putExtra("toUser", toUser);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * 跳转收益账户页面
     *
     * @param activity
     */
    public static void toMineIncomeAccountActivity(Activity activity, String money) {
        Intent in = new Intent(activity, MineIncomeAccountActivity.class);
        // money arrives as a string, and no numeric check happens here.
        in.putExtra("money", money);
        activity.startActivity(in);
    }

    /**
     * 跳转收益账户明细页面
     *
     * @param activity
     */
    public static void toMineIncomeAccountDetailActivity(Activity activity, IncomeAccountListRoot.DataBean.ListBean bean) {
        Intent in = new Intent(activity, MineIncomeAccountDetailActivity.class);
        // Hands over one account list item under bean.
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * 跳转收益账户说明页面
     *
     * @param activity
     */
    public static void toMineIncomeAccountNoteActivity(Activity activity) {
        Intent in = new Intent(activity, MineIncomeAccountNoteActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转证书页面
     *
     * @param activity
     */
    public static void toMineCertActivity(Activity activity, MineRoot.DataBean bean) {
        Intent in = new Intent(activity, MineCertificateActivity.class);
        // Passes the user data bean under bean to the certificate screen.
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * 跳转团队列表页面
     *
     * @param activity
     */
    public static void toMineTeamActivity(Activity activity, MineRoot.DataBean bean) {
        Intent in = new Intent(activity, MineTeamActivity.class);
        // Passes the user data bean under bean to the team list screen.
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * 跳转团队详情页面
     *
     * @param activity
     */
    public static void toMineTeamDetailActivity(Activity activity, String id) {
        Intent in = new Intent(activity, MineTeamDetailActivity.class);
        // The team member id goes under id as a string.
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    /**
     * 跳转个人业绩页面
     *
     * @param activity
     */
    public static void toMineAchievePersonActivity(Activity activity, MineRoot.DataBean bean, float person) {
        Intent in = new Intent(activity, MineAchievePersonActivity.class);
        in.putExtra("bean", bean);
        // person is a float extra, so it must be read with getFloatExtra; reading it as a double
        // returns the default, because the stored type is Float.
        in.putExtra("person", person);
        activity.startActivity(in);
    }

    /**
     * 跳转个人业绩详情页面
     *
     * @param activity
     */
    public static void toMineAchievePersonDetailActivity(Activity activity, AchieveTeamListRoot.DataBean.ListBean bean) {
        Intent in = new Intent(activity, MineAchievePersonDetailActivity.class);
        // Opens the person detail screen with only the item, so historyDate is absent there.
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * 跳转个人业绩详情页面历史
     *
     * @param activity
     */
    public static void toMineAchievePersonDetailActivity(Activity activity, AchieveTeamListRoot.DataBean.ListBean bean, String historyDate) {
        Intent in = new Intent(activity, MineAchievePersonDetailActivity.class);
        // historyDate is the only difference from the two-argument overload; without it, the
        // detail screen reads null for that key.
        in.putExtra("bean", bean);
        in.putExtra("historyDate", historyDate);
        activity.startActivity(in);
    }

    /**
     * 跳转团队业绩页面
     *
     * @param activity
     */
    public static void toMineAchieveTeamActivity(Activity activity, MineRoot.DataBean bean, float team) {
        Intent in = new Intent(activity, MineAchieveTeamActivity.class);
        in.putExtra("bean", bean);
        // team is a float extra like person above, and it needs getFloatExtra on the receiving
        // side.
        in.putExtra("team", team);
        activity.startActivity(in);
    }

    /**
     * 跳转团队业绩详情页面
     *
     * @param activity
     */
    public static void toMineAchieveTeamDetailActivity(Activity activity, AchieveTeamListRoot.DataBean.ListBean bean) {
        Intent in = new Intent(activity, MineAchieveTeamDetailActivity.class);
        // Opens the team detail screen without historyDate.
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * 跳转团队业绩详情页面历史
     *
     * @param activity
     */
    public static void toMineAchieveTeamDetailActivity(Activity activity, AchieveTeamListRoot.DataBean.ListBean bean, String historyDate) {
        Intent in = new Intent(activity, MineAchieveTeamDetailActivity.class);
        // Adds historyDate under the same key the person detail overload uses.
        in.putExtra("bean", bean);
        in.putExtra("historyDate", historyDate);
        activity.startActivity(in);
    }

    /**
     * 跳转个人 生效页面
     *
     * @param activity
     */
    public static void toMineCollectActivity(Activity activity) {
        Intent in = new Intent(activity, MineExamineCollectActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转个人 失效页面
     *
     * @param activity
     */
    public static void toMineOutActivity(Activity activity) {
        Intent in = new Intent(activity, MineExamineOutActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转检索页面
     *
     * @param activity
     */
    public static void toMiddleCollectSearchActivity(Activity activity, String ss) {
        // Reuses MiddleSearchActivity, the same target as toMiddleSearchActivity, and adds the ss
        // string; the plain overload sends no ss, so the search screen sees null on that path.
        Intent in = new Intent(activity, MiddleSearchActivity.class);
        in.putExtra("ss", ss);
        activity.startActivity(in);
    }

    /**
     * 跳转检索页面
     *
     * @param activity
     */
    public static void toMiddleOutSearchActivity(Activity activity, String ss) {
        // The out-search counterpart sends the same ss key, but to MiddleSearchOutActivity.
        Intent in = new Intent(activity, MiddleSearchOutActivity.class);
        in.putExtra("ss", ss);
        activity.startActivity(in);
    }

    /**
     * 跳转个人历史页面
     *
     * @param activity
     */
    public static void toMineAchievePersonHistoryActivity(Activity activity) {
        Intent in = new Intent(activity, MineAchievePersonHistoryActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转团队历史页面
     *
     * @param activity
     */
    public static void toMineAchieveTeamHistoryActivity(Activity activity) {
        Intent in = new Intent(activity, MineAchieveTeamHistoryActivity.class);
        activity.startActivity(in);
    }

    /**
     * 跳转webview页面
     *
     * @param activity
     */
    public static void toMyWebActivity(Activity activity, String url, String title) {
        Intent in = new Intent(activity, Web2Activity.class);
        // The url and title keys are the same as in toWebFileActivity, which builds an identical
        // intent.
        in.putExtra("url", url);
        in.putExtra("title", title);
        activity.startActivity(in);
    }

    /**
     * 跳转webView页面,可加载可也文件
     *
     * @param activity
     */
    public static void toWebFileActivity(Activity activity, String url, String title) {
        Intent in = new Intent(activity, Web2Activity.class);
        // Nothing here checks whether url points to a page or a file; the same extras go to
        // Web2Activity either way.
        in.putExtra("url", url);
        in.putExtra("title", title);
        activity.startActivity(in);
    }

    /**
     * 跳转pdf页面
     *
     * @param activity
     */
    public static void toPDFActivity(Activity activity, String url, String title) {
        // PDFActivity reads the same url and title keys as the web screens, so callers can switch
        // targets without changing arguments.
        Intent in = new Intent(activity, PDFActivity.class);
        in.putExtra("url", url);
        in.putExtra("title", title);
        activity.startActivity(in);
    }

    /**
     * 构建客服会话的intent
     *
     * @param activity
     */
    public static Intent getChatIntent(Activity activity) {
        // Returns the helpdesk intent without starting it, so the caller decides when and how to
        // launch it. The same service IM number and title are also used by the three chat helpers
        // below.
        return new IntentBuilder(activity)
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                //会话标题
                .setTitleName("示例商城客服")
                .build();
    }

    /**
     * 跳转问题页面环信
     *
     * @param activity
     */
    public static void toChatQueueActivity(Activity activity) {
        //构建会话的intent
        Intent intent = new IntentBuilder(activity)
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                .setScheduleQueue(ContentFactory.createQueueIdentityInfo("\u7231\u56e2"))
                .setTitleName("示例商城客服")
                .setShowUserNick(true)
                .build();
        //启动会话界面
        activity.startActivity(intent);
    }

    /**
     * 跳转问题页面环信
     *
     * @param activity
     */
    public static void toChatActivity(Activity activity) {
        //构建会话的intent
        Intent intent = new IntentBuilder(activity)
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                .setTitleName("示例商城客服")
                .build();
        //启动会话界面
        activity.startActivity(intent);
    }

    /**
     * 跳转问题页面环信
     *
     * @param activity
     */
    public static void toChatQueueActivity(Activity activity, String queue) {
        //构建会话的intent
        Intent intent = new IntentBuilder(activity)
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                .setScheduleQueue(ContentFactory.createQueueIdentityInfo(queue))
                .setTitleName("示例商城客服")
                .build();
        //启动会话界面
        activity.startActivity(intent);
    }

    /**
     * 跳转图片查看页面
     *
     * @param activity
     */
    public static void toLookImgActivity(Activity activity, int position, ArrayList<String> images) {
        // position is passed as is, with no check against the size of images.
        Intent in = new Intent(activity, MyLookImgActivity.class);
        in.putExtra("position", position);
        // Unlike the id lists in toOrderActivity, this list uses putStringArrayListExtra, so the
        // viewer can read it with getStringArrayListExtra.
        in.putStringArrayListExtra("images", images);
        // makeSceneTransitionAnimation with only the activity and no shared views gives options
        // for a window content transition; the call requires API 21 or later.
        Bundle bundle = ActivityOptions
                .makeSceneTransitionAnimation(activity).toBundle();
        // The two-argument startActivity applies the options bundle to this launch; the plain
        // one-argument form would skip the transition.
        activity.startActivity(in, bundle);
    }
}
