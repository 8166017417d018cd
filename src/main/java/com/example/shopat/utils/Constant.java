/*
 * Central table of values shared across the app: the server base address, a broadcast action name,
 * the FileProvider authority, string tags for in-app events, short key names and the full set of
 * HTTP endpoint addresses. Each endpoint is built by appending a fixed path to SERVER, which is
 * read from the system property shopat.server with a built-in fallback. Every URL therefore
 * follows whatever base is in effect when the interface is first initialized, and setting the
 * property later has no effect. The event tags and keys are plain literals with no dependence on
 * SERVER.
 */
package com.example.shopat.utils;

/**
 * Fields in an interface are implicitly public, static and final, so each name is a fixed value
 * reachable as Constant.X or directly from any class that implements Constant. String literals
 * such as the event tags and keys are compile-time constants and get copied into the code that
 * reads them, so changing one needs those callers rebuilt. The URL fields are not compile-time
 * constants, because SERVER comes from System.getProperty at class initialization.
 */
public interface Constant {
    //服务器地址
    String SERVER = System.getProperty("shopat.server", "https://api.shop.example");
    //支付宝支付结果广播
    String APPLY = "Apply_AliPay";
    //FileProvider authority
    String AUTHORITY = "com.example.shopat.fileprovider";

    int City_Result_Code = 10000;

    /******************跳转界面**********************/


    String Event_home_cate = "homeCate";//首页点击分类
    /**
     * Only the string values of these tags exist at run time. Two constants whose strings match
     * cannot be told apart by code that compares the value, whatever their field names.
     */
    String Event_bank_select = "bankSelect";//选择银行
    String Event_area_delete = "areaDelete";//删除地址
    /**
     * Holds the same string, areaDelete, as Event_area_delete, so any comparison on the value
     * matches both constants alike.
     */
    String Event_area_dialog_delete = "areaDelete";//地址长按删除
    String Event_income_operate = "incomeOperate";//收益申请操作
    /**
     * The value enclosureDelete uses different wording from the field name, so search by this
     * string when tracing where the tag is produced or handled.
     */
    String Event_enclosure_dialog_delete = "enclosureDelete";//附件删除
    String Event_area_create = "areaCreate";//添加地址
    String Event_area_update = "areaUpdate";//修改地址
    String Event_home_middle = "homeMiddle";//我是中间人----判断登录
    String Event_area = "area";//选择地址
    String Event_user_withdraw = "userWithdraw";//我要提现----判断登录
    /**
     * accountWithDraw is a prefix of several tags below (accountWithDrawPerson,
     * accountWithDrawPersonDetail, accountWithDrawAll, accountWithDrawSingle), so only an exact
     * string match tells them apart. A startsWith check on this value would match all of them.
     */
    String Event_account_withdraw = "accountWithDraw";//提现审核
    String Event_income_dialog_agree = "incomeOperateDialogAgree";//收益审批同意
    /**
     * Agree and refuse share the incomeOperateDialog prefix and differ only in their final word,
     * so a comparison of the whole string is needed to separate them.
     */
    String Event_income_dialog_refuse = "incomeOperateDialogRefuse";//收益审批拒绝
    String Event_user_bank_delete = "userBankDelete";//删除银行卡
    String Event_user_bank = "userBank";//银行卡列表
    String Event_cart_dialog_delete = "cartDelete";//我的购物车长按----删除
    String Event_order_dialog_delete = "orderDelete";//我的订单长按----删除
    /**
     * orderCancelSuccess here and orderCancel on the next line are separate values, so an equality
     * check on one does not match the other.
     */
    String Event_order_dialog_cancel_success = "orderCancelSuccess";//我的订单长按----取消订单成功
    String Event_order_dialog_cancel = "orderCancel";//我的订单长按----取消订单
    String Event_collect_dialog_delete = "collectDelete";//个人长按删除
    String Event_order_confirm = "orderConfirm";//确认订单
    String Event_foot_dialog_delete = "footDelete";//个人足迹删除
    String Event_cart_invalid_delete_all = "cartInvalidDeleteAll";//失效商品删除全部
    String Event_cart_invalid_delete = "cartInvalidDelete";//失效商品删除
    String Event_user_logout = "userLogout";//退出登录
    String Event_good_refund_confirm = "goodRefundConfirm";//订单申请退货确认
    /**
     * goodRefund is the leading part of goodRefundConfirm on the line above, so a prefix check on
     * goodRefund would match both tags, while equality separates them.
     */
    String Event_good_refund = "goodRefund";//申请退货
    String Event_good_comment = "goodComment";//商品评论
    String Event_patient_delete = "patientDelete";//订单审批删除
    String Event_user_autograph = "userAutograph";//设置----我的签名
    String Event_user_pwd = "userPwd";//忘记密码
    String Event_user_msg = "userMsg";//设置----我的资料
    String Event_examine_update = "examineUpdate";//转正状态----审核失败后----跳转刷新
    String Event_user_real = "userReal";//设置----实名认证
    String Event_user_name = "userName";//设置----昵称
    String Event_user_phone = "userPhone";//设置----手机号码
    String Event_good_end = "goodEnd";//确认收货完成后刷新fragment
    String Event_good_confirm = "goodConfirm";//确认收货
    String Event_login_wx = "wxLogin";//微信登录
    String Event_login_wx_success = "wxLoginSuccess";//微信登录成功
    /**
     * wxLogin, wxLoginSuccess and wxLoginFail are three distinct strings. The field names order
     * their words differently, but only the string values take part in any comparison.
     */
    String Event_wx_login_fail = "wxLoginFail";//微信登录失败
    /**
     * loginSuccess is the trailing part of wxLoginSuccess, so an endsWith or contains check would
     * match both, while equality separates this plain login tag from the WeChat one.
     */
    String Event_login_success = "loginSuccess";//登录
    String Event_order_pay = "orderPayOk";//订单完成后刷新fragment
    /**
     * Carries the same description as Event_order_pay but a different value, orderPayOkPrescript
     * against orderPayOk, so the two are separate tags and the second begins with the full text of
     * the first.
     */
    String Event_order_pay_prescript = "orderPayOkPrescript";//订单完成后刷新fragment
    String Event_order_refresh = "orderRefresh";//订单列表刷新
    String Event_order_create = "orderCreate";//创建订单
    String Event_collect_agree = "collectAgree";//收取订单审批
    /**
     * Shares its description with Event_collect_agree above, but its value, collectRefuse, keeps
     * it a separate tag.
     */
    String Event_collect_refuse = "collectRefuse";//收取订单审批
    String Event_collect_agree_search = "collectAgreeSearch";//订单审核成功查询
    /**
     * The search tags reuse the agree and refuse stems with a Search suffix, so collectAgree and
     * collectAgreeSearch are distinct only as exact values.
     */
    String Event_collect_refuse_search = "collectRefuseSearch";//订单审核失败查询
    String Event_collect_operate = "collectOperate";//收取订单审批操作
    String Event_collect_update = "collectUpdate";//收取订单修改完成
    /**
     * approvalAgreeNot begins with the full text of approvalAgree on the next line, so a
     * startsWith check on approvalAgree would match both, while exact equality separates them.
     */
    String Event_approval_agree_not = "approvalAgreeNot";//审批订单----审批通过后删除刷新
    String Event_approval_agree = "approvalAgree";//审批订单----通过
    String Event_approval_submit = "approvalSubmit";//审批订单----提交
    String Event_home_user_share_update = "homeUserShareUpdate";//用户在首页分享后刷新
    String Event_group_end = "groupEnd";//团购结束
    /**
     * Paired with Event_cart_dialog_delete: cartDelete and cartDeleteSuccess are two separate
     * strings, the second extending the first.
     */
    String Event_cart_dialog_delete_success = "cartDeleteSuccess";//我的购物车长按----删除成功后
    String Event_spike_end = "spikeEnd";//秒杀结束
    String Event_withdraw_dialog_person_detail = "accountWithDrawPersonDetail";//个人提现详情
    String Event_article_comment = "articleComment";//文章评论
    String Event_article_focus = "articleFocus";//文章关注
    String Event_upDate = "upDate";//更新
    String Event_withdraw_dialog_person = "accountWithDrawPerson";//个人提现审核
    String Event_withdraw_dialog_all = "accountWithDrawAll";//批量提现
    String Event_withdraw_dialog_single = "accountWithDrawSingle";//单笔返佣提现审核
    String Event_coupon = "coupon";//优惠券
    String Event_save_img = "saveImg";//保存图片
    String Event_home_module = "homeModule";//限时秒杀
    String Event_home_mine = "homeMine";//点击我的

    /******************sp字段**********************/

    String SP_Login = "isLogin";//是否登录
    /**
     * Each key below is a plain string. Changing one changes which entry is looked up, so anything
     * saved under the old string is no longer read through the new one.
     */
    String SP_token = "token";//token
    String SP_userId = "userId";//userId
    String SP_mobile = "mobile";//mobile
    String SP_companyId = "companyId";//companyId
    String SP_empno = "empno";//empno
    String SP_name = "name";//name
    String SP_companyName = "companyName";//companyName
    String SP_grade = "grade";//grade  0---消费者   1--代理


    /**
     * These three keys start with a capital letter, while the others are lower camel case. Java
     * string comparison is case-sensitive, so City and city would be different keys.
     */
    String SP_City = "City";
    String SP_County = "County";
    String SP_Company = "Company";

    /**
     * The seven area keys from here through SP_areaId each name one part of an address, per their
     * comments, so a full address spans all of them.
     */
    String SP_areaName = "areaName";//地址--名字
    String SP_areaPhone = "areaPhone";//地址--电话
    String SP_areaPro = "areaPro";//地址--省
    String SP_areaCity = "areaCity";//地址--市
    String SP_areaCounty = "areaCounty";//地址--县
    String SP_areaAddress = "areaAddress";//地址--详细地址
    String SP_areaId = "areaId";//地址--areaId

    /**
     * Each key maps to exactly one entry, so the same string must be used both to store and to
     * read that entry.
     */
    String SP_total = "total";//参团人数
    String SP_pic = "pic";//头像

    String SP_cabinetId = "cabinetId";//二维码id


    /******************URL接口**********************/

    /******************基础**********************/

    //banner
    String Url_GetHomeBanner = SERVER + "/api/cms/slide/list";
    //公告
    String Url_GetHomeNotice = SERVER + "/api/cms/notice/list";
    //关于我们文字链接
    String Url_GetHomeAboutTxt = SERVER + "/api/cms/about/list";
    //关于我们视频链接
    String Url_GetHomeAboutVideo = SERVER + "/api/cms/video/list";
    //关于我们
    String Url_GetHomeAbout = SERVER + "/api/cms/about/us";
    //主页新闻分类
    String Url_GetHomeCate = SERVER + "/api/blog/category";
    //主页推荐
    String Url_GetHomeRecommend = SERVER + "/api/goods/recommend";
    //新闻----根据分类查
    String Url_GetHomeList = SERVER + "/api/blog/searchByCategory";
    /**
     * Upload endpoint under the /api/cms path, built from SERVER like the other URLs.
     */
    String Url_GetImgFile = SERVER + "/api/cms/upload";
    /**
     * Upload endpoint under /api/common with the plural name uploads. It is a different path from
     * Url_GetImgFile above.
     */
    String Url_GetImgFiles = SERVER + "/api/common/uploads";
    //获取商品分类大类数据
    String Url_GetClassBigList = SERVER + "/api/goods/smallClassList";
    //获取商品分类列表数据
    String Url_GetClassList = SERVER + "/api/goods/class/list";
    //商品列表根据分类查询
    String Url_GetGoodsList = SERVER + "/api/goods/goodsListByClass";
    //搜索商品
    String Url_GetGoodsSearchList = SERVER + "/api/goods/findGoods";
    //商品详情
    String Url_GetGoodDetail = SERVER + "/api/goods/goods/getDetail";
    //系统消息列表
    String Url_GetSystemNotice = SERVER + "/api/cms/noticeSys/list";
    //系统消息详情
    String Url_GetSystemDetail = SERVER + "/api/cms/noticeSys/info";
    //获取二维码接口
    String Url_GetProduct = SERVER + "/api/goods/getProduct";

    /******************微信支付宝**********************/

    //支付宝请求
    String Url_AliPay = SERVER + "/api/member/order/aliPay";
    //微信异步请求
    String Url_WxPay = SERVER + "/api/member/order/wechatPay";
    //支付宝预支付
    String Url_AliPayPrescript = SERVER + "/api/PrePay/aliPay";
    //微信预支付
    String Url_WxPayPrescript = SERVER + "/api/PrePay/WeiXinPay";


    /******************我的订单**********************/

    //我的-我的订单数量
    String Url_GetOrderNum = SERVER + "/api/order/orderNumber";
    //我的订单列表
    String Url_OrderList = SERVER + "/api/order/getOrderList";
    //订单模糊查询接口
    String Url_OrderSearchList = SERVER + "/api/order/searchOrderList";
    //订单详情
    String Url_OrderDetail = SERVER + "/api/order/getOrderById";
    //订单收货/取消
    String Url_OrderOperate = SERVER + "/api/order/ReceivGood";
    //查看物流
    String Url_WuLiu = SERVER + "/api/order/express/message";
    //申请退货
    String Url_OrderRefund = SERVER + "/api/order/backGood";
    //我的-个人收益---数量接口
    String Url_OrderMsg = SERVER + "/api/order/getOrderListNum";
    //删除订单
    String Url_OrderRemove = SERVER + "/api/order/removeOrder";

    /******************购物车**********************/

    //购物车列表
    String Url_GetCartList = SERVER + "/api/member/cart/list";
    //购物车删除商品
    String Url_DelCart = SERVER + "/api/member/cart/cartRemove";
    //编辑购物车商品数量
    String Url_EditCartNum = SERVER + "/api/member/cart/addAndSub";
    //加入购物车
    String Url_AddCart = SERVER + "/api/member/cart/add";
    //立即购买---创建订单
    String Url_OrderCreate = SERVER + "/api/member/cart/enter";
    //确认订单---提交
    String Url_OrderOk = SERVER + "/api/order/addCartOrder";

    /****************** 直接购买----直接提交**********************/

    //直接购买---提交订单
    String Url_OrderOkProduct = SERVER + "/api/order/addOrder";

    /******************购物车**********************/

    //失效购物车列表
    String Url_GetCartInvalidList = SERVER + "/api/member/cart/listAntonym";


    /****************** 限时抢购 团购 **********************/

    //限时抢购---秒杀专区
    String Url_GetSaleSpike = SERVER + "/api/goods/getSpike";
    //限时抢购---拼团专区
    String Url_GetSaleGroup = SERVER + "/api/goods/getGroupGoods";

    /****************** 盟主中心----反馈建议 **********************/

    //意见反馈
    String Url_GetMineSubmit = SERVER + "/api/cms/suggest/add";
    //疑问解答
    String Url_GetMineQuestion = SERVER + "/api/cms/qa/list";
    //反馈建议列表
    String Url_GetMineSuggestList = SERVER + "/api/cms/suggest/getList";
    //私人顾问
    String Url_GetMineService = SERVER + "/api/cms/personal/list";


    /****************** 我是中间人 **********************/

    //中间人收货列表--已确认
    String Url_GetMiddleCollect = SERVER + "/api/order/getSOrderList";
    //中间人收货列表----完成总金额
    String Url_GetMiddleOutTotal = SERVER + "/api/order/getSOrderListSum";
    //中间人收货----完成中间人收货确认
    String Url_GetMiddleCollectOperate = SERVER + "/api/order/confirmShou";
    //盟主用户资料提交
    String Url_SubmitMineReal = SERVER + "/api/member/realNameAuthen";
    //邀请码信息
    String Url_InviteMsg = SERVER + "/api/member/user/invite";


    /******************登陆注册**********************/

    //验证码接口
    String Url_Register_Code = SERVER + "/api/member/sms/send";
    //注册接口
    String Url_Register = SERVER + "/api/member/user/register";
    //登录
    String Url_Login = SERVER + "/api/member/user/login";
    //微信登录 code 返回手机号码
    String Url_LoginWxCode = SERVER + "/api/pay/weiXinLogin";


    /*****************银行卡******************/

    //银行卡列表
    String Url_GetBankList = SERVER + "/api/member/getBank";
    //提交银行卡
    String Url_SubmitBank = SERVER + "/api/member/getCard";
    //删除银行卡
    String Url_DeleteBank = SERVER + "/api/member/delCard";


    /******************我的三页**********************/

    //我的信息
    String Url_GetMineMsg = SERVER + "/api/member/user/info";
    //我的设置
    String Url_GetMineSetting = SERVER + "/api/member/user/userDetail";
    //修改我的资料
    String Url_UpdateMineSetting = SERVER + "/api/member/user/update";
    //获取官方文件
    String Url_GetOfficial = SERVER + "/api/cms/material/list";
    //我的团队接口
    String Url_GetMineTeam = SERVER + "/api/member/team/list";
    //修改密码
    String Url_Update_Pwd = SERVER + "/api/member/user/changePwd";
    //忘记密码
    String Url_ForgetPwd = SERVER + "/api/member/user/changePd";

    /******************招贤报国----提现申请******************/

    //申请列表
    String Url_GetIncomeApplyList = SERVER + "/api/orderCom/profitList";
    //申请列表----确认审批
    String Url_GetIncomeApplyOperate = SERVER + "/api/orderCom/profitConfirm";
    //收益数据筛选
    String Url_GetIncomeDate = SERVER + "/api/orderCom/profit";
    //收益数据列表
    String Url_GetIncomeRecordList = SERVER + "/api/orderCom/recodeUserList";
    //收益数据详情
    String Url_GetIncomeRecordDetail = SERVER + "/api/orderCom/recodeComList";
    //个人---收益记录详情
    String Url_GetPersonDetailList = SERVER + "/api/member/personal/myInfo";
    //个人---收益记录详情头部
    String Url_GetPersonDetailDate = SERVER + "/api/member/personal/myInfoTop";
    //收益记录个人列表
    String Url_GetPersonList = SERVER + "/api/member/personal/infoByUser";
    //历史数据
    String Url_GetPersonListHistory = SERVER + "/api/member/personal/info";
    //收益记录个人数据筛选
    String Url_GetPersonDate = SERVER + "/api/member/personal/infoTop";
    //账单记录头部
    String Url_GetAccountNoteDate = SERVER + "/api/orderCom/myRecodeHead";
    //账单记录列表
    String Url_GetAccountNoteList = SERVER + "/api/orderCom/myRecodeList";
    //收益账单提现审核
    String Url_GetAccountSubmit = SERVER + "/api/orderCom/agreeOrReject";
    //收益账单单笔详情
    String Url_GetAccountDetail = SERVER + "/api/orderCom/moneyUserComList";
    //招贤报国----首页数据
    String Url_GetIncomeAccountList = SERVER + "/api/orderCom/moneyUserList";
    //冻结收益列表
    String Url_GetIncomeFrozenList = SERVER + "/api/orderCom/frozenList";
    //**盟主-----可提现金额
    String Url_GetIncomeFrozenMineList = SERVER + "/api/orderCom/futureList";
    //盟主-----直属人信息数**************************
    String Url_GetTeamList = SERVER + "/api/member/achieve/list";
    //盟主-----根据日期获取团队数据
    String Url_GetTeamDate = SERVER + "/api/member/team/achieve";
    //盟主----直属人详情
    String Url_GetTeamDetailList = SERVER + "/api/member/achieve/info";
    //盟主----直属人详情头部
    String Url_GetTeamDetailDate = SERVER + "/api/member/achieve/infoTop";
    //盟主查询下级用户地址
    String Url_GetAddress = SERVER + "/api/member/address/list";
    //添加地址
    String Url_AddAddress = SERVER + "/api/member/address/add";
    //修改地址
    String Url_EditAddress = SERVER + "/api/member/address/change";
    //删除地址
    String Url_DelAddress = SERVER + "/api/member/address/remove";
    //修改默认地址
    String Url_MrAddress = SERVER + "/api/member/address/default";
    //获取我的推广信息
    String Url_GetMineInvite = SERVER + "/api/member/code/list";
    //获取我的直推信息
    String Url_GetDirectly = SERVER + "/api/member/team/under";
    //推广列表
    String Url_GetTeamIntroduce = SERVER + "/api/cms/tim/list";
    //获取盟主认证名字
    String Url_GetRealData = SERVER + "/api/member/getRealName";
    //获取团队信息
    String Url_GetMineTeamNum = SERVER + "/api/member/team/num";


    //微信消息提醒开/关
    String Url_Alarm = SERVER + "/user/alarm";


}
