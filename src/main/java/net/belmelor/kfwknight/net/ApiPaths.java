/*
 * Holds the server endpoints the app calls as String constants. These are base hosts with a
 * scheme, relative API paths that start with a slash and carry a vN_M version segment, view pages
 * under /flow/view, and a few complete URLs. Interface fields are implicitly public, static and
 * final. Those with literal initializers are compile-time constants copied into every class that
 * reads them. privacyUrl is the exception: it is computed once, when the interface is initialized,
 * by appending privacyPath to ApiRequests.getHost(). Relative paths hold no host, so a host has to
 * be put in front of them, as privacyUrl does.
 */
package net.belmelor.kfwknight.net;

import api.ApiRequests;

/**
 * @description: Api接口地址
 */
public interface ApiPaths {

    //环信密码
    public final String easemobPassword = "/flow/v1_0/user/easemobSPW";

    public final String defaultHost = "";
    /**
     * Hosts carry a scheme and, where needed, an explicit port, but no trailing slash. Joining one
     * to a path that starts with a slash therefore gives exactly one separator, for example
     * devHost plus index.
     */
    public final String devHost = "http://192.168.2.224:13556";
    /**
     * Like devHost, this host names its port inline; the hosts that follow rely on the scheme's
     * default port.
     */
    public final String drdyHost = "http://drdy.courier.example:90";
    /**
     * Base host with no port or trailing slash. apiTestHost and api1Host to api4Host keep the same
     * scheme-plus-domain shape, so each can be joined to the same relative paths.
     */
    public final String apiHost = "http://api.courier.example";
    public final String apiTestHost = "http://apitest.courier.example";//接口测试域名
    public final String api1Host = "http://api1.courier.example";
    public final String api2Host = "http://api2.courier.example";
    public final String api3Host = "http://api3.courier.example";
    public final String api4Host = "http://api4.courier.example";
    public final String spareHost = "";
    public final String tHost = "http://2.t.courier.example";

    // 主页
    public final String index = "/flow/v1_0/flow/index";
    //登录验证
    public final String login = "/flow/v1_1/user/login";
    //  验证码
    public final String verifyCode = "/flow/v1_0/user/verifycode";
    // 短信验证码
    public final String smsCode = "/flow/v1_0/user/smscode";
    // 短信验证码
    public final String smsCodeV1 = "/flow/v1_1/user/smscode";
    /**
     * Shares the v1_1 user group with smsCodeV1 but names a separate action, so the two paths are
     * not interchangeable.
     */
    public final String smsCodeW = "/flow/v1_1/user/smscodew";
    // 注册
    public final String signup = "/flow/v1_0/user/signup";
    /**
     * User-group path at v1_0; the camelCase action name is part of the route string and has to
     * stay exactly as written.
     */
    public final String pushCmdTemplate = "/flow/v1_0/user/pushCmdTemplate";
    // 注销
    public final String logout = "/flow/v1_0/user/logout";
    // 获取用户资料
    public final String userProfile = "/flow/v1_3/user/profile";
    // 忘记密码
    public final String forgetPasswd = "/flow/v1_0/user/forgetPasswd";
    // 重置密码
    public final String resetPasswd = "/flow/v1_0/user/resetPasswd";
    // 获取推荐码
    public final String inviteCode = "/flow/v1_0/user/inviteCode";
    // 订单分配
    public final String assignOrder = "/flow/v1_0/order/assignOrder";
    // 转单
    public final String switchOrder = "/flow/v1_0/order/switchOrder";
    // 转单
    public final String toSwitchOrder = "/flow/v1_0/order/toSwitchOrder";
    // 转单
    public final String switchMOrder = "/flow/v1_0/order/switchMOrder";
    // 释放订单
    public final String releaseOrder = "/flow/v1_0/order/releaseOrder";
    // 订单申诉
    public final String orderAppeal = "/flow/v1_0/order/orderAppeal";
    /**
     * Uses the v1_2 courier group, a newer version segment than courierProfile and setStatus,
     * which stay at v1_0.
     */
    public final String fillin = "/flow/v1_2/courier/fillin";
    public final String pushInfo = "";
    //坐标更新
    public final String geoUpdate = "/lbs/v1_0/location/geoUpdate";
    //坐标查询
    public final String geoQuery = "/lbs/v1_0/location/geoQuery";
    // 接单
    public final String grabOrder = "/flow/v1_0/order/grabOrder";
    // 设置骑士状态
    public final String setStatus = "/flow/v1_0/courier/setStatus";
    // 支付码
    public final String paymentQrCode = "/flow/v1_0/order/paymentQRcode";
    // 骑士详细资料
    public final String courierProfile = "/flow/v1_0/courier/profile";
    // 客户基本资料
    public final String customerBasicInfo = "/flow/v1_0/customer/basicInfo";
    // 客户资料
    public final String customerProfile = "/flow/v1_0/customer/profile";
    // 客服
    public final String customerService = "/flow/v1_0/user/getCustomerService";
    /**
     * Targets the v1_1 courier message action; the block comment after the semicolon only labels
     * it and is not part of the value.
     */
    public final String courierMessage =  "/flow/v1_1/courier/message";/**消息中心*/
    //修改手机号
    public final String reviseMobile=  "/flow/v1_1/user/reviseMobile";
    //绑定账号
    public final String bindingAccount = "/flow/v1_0/user/bindingAccount";
    // 奖励
    public final String reward = "/flow/v1_0/user/reward";
    // 获取推荐码
    public final String inviteCodeUrl = "http://courier.example/c_invite_code.html?invite_code=";
    /**
     * Ends in an open user_id= query key, so the id is appended directly: a user id of 42 gives
     * /flow/view/invite?user_id=42, which still needs a host in front.
     */
    public final String inviteView = "/flow/view/invite?user_id=";

    // 统计信息
    public final String countInfo = "/flow/v1_0/user/getCountInfo";
    /**
     * The only merchant-group path in the interface; the trailing comment labels it.
     */
    public final String merchantConfig = "/flow/v1_0/merchant/config";// 商家配置
    /**
     * Order-group companion of grabOrder, at the same v1_0 version.
     */
    public final String grabOrderSet = "/flow/v1_0/order/grabOrderSet";
    // 提交订单验证码
    public final String submitOrderCode = "/flow/v1_0/order/submitOrderCode";
    // 获取我的钱包
    public final String myWallet = "/flow/v1_0/user/getMyWalletX";
    // 押金
    public final String deposit = "/flow/v1_0/courier/deposit";
    // 押金
    public final String courierDeposit = "/flow/v1_0/courier/deposit";
    // 月订单
    public final String monthOrders = "/flow/v1_1/order/getMonthOrdersX";
    // 获取钱包提现历史
    public final String wdHistory = "/flow/v1_0/user/getWDHistoryX";
    // 商家信息
    public final String merInfo = "/flow/v1_0/courier/getMerInfo";
    // 获取服务价格
    public final String servicePrice = "/flow/v1_0/price/getServicePrice";
    /**
     * Uses v1_3; among order-group paths only orderDetail, at v1_4, has a higher version segment.
     */
    public final String freeOrderList = "/flow/v1_3/order/getFreeOrderList";
    // 取餐完成
    public final String finishFetchV1 = "/flow/v1_1/order/finishFetch";

    // 取餐完成
    public final String finishFetch = "/flow/v1_0/order/finishFetchX";
    //补充订单信息
    public final String supplementOrderInfo = "/flow/v1_0/order/supplementOrderInfo";
    // 订单完成
    public final String finishPickup = "/flow/v1_0/order/finishPickup";
    // 添加订单位置
    public final String addOrderPosition = "/flow/v1_0/order/add_order_position";
    //城市
    public final String city = "/flow/v1_0/city/getCity";
    public final String merchant_recruit = "";
    /**
     * Sits in the courier group, unlike grabOrder and grabOrderSet, which are in the order group.
     */
    public final String grabData = "/flow/v1_0/courier/grabData";
    //获取附近的订单列表所用的接口
    public final String nearbyOrder = "/flow/v1_1/courier/getNearbyOrder";
    //银行列表
    public final String bankList = "/flow/v1_0/user/getBankList";
    //获取支付账户
    public final String payAccount = "/flow/v1_0/user/getPayAccount";
    //骑士订单列表
    public final String courierOrderList = "/flow/v1_1/order/getCourierOrderListX";
    //骑士订单列表
    public final String courierOrderListV2 = "/flow/v1_2/order/getCourierOrderListX";
    //添加订单费用
    public final String addOrderExpense = "/flow/v1_0/order/addOrderExpense";
    /**
     * One of four wallet-record paths in the user group. This one and walletERec use v1_1, while
     * walletBRec and wxtRec use v1_0, so they are not one versioned family.
     */
    public final String walletIRec="/flow/v1_1/user/getWalletIRec";
    //账户提现
    public final String applyWithdrawals = "/flow/v1_0/user/applyWithdrawals";
    public final String walletERec = "/flow/v1_1/user/getWalletERec";

    //订单热力图
    public final String orderHotDiagram = "/flow/v1_1/order/order_hot_diagram";
    public final String walletBRec = "/flow/v1_0/user/getWalletBRec";
    public final String wxtRec = "/flow/v1_0/user/getWXTRec";
    //服务菜单
    public final String serviceMenu = "/flow/v1_1/service/getSMenu";
    //提交证件
    public final String commitCertificate = "/flow/v1_0/user/commitCertificate";
    //服务商服务详情
    public final String servicerDetail = "/flow/v1_0/service/getServicersDetail";
    //订单详情
    public final String orderDetail = "/flow/v1_4/order/getOrderDetail";
    //订单信息简洁接口
    public final String orderDetailLite = "/flow/v1_0/order/orderDetailLite";
    /**
     * Uses a snake_case action name, as do order_hot_diagram and add_order_position; keep the case
     * as written, since it is part of the route.
     */
    public final String courierInterval = "/flow/v1_0/courier/courier_interval";
    //站点分配信息
    public final String siteAssignInfo = "/flow/v1_0/courier/getSiteAssignInfo";
    //组信息
    public final String groupInfo = "/flow/v1_1/group/getGroupInfo";
    //骑士状态
    public final String courierStatus = "/flow/v1_0/courier/status";
    //处理中订单列表
    public final String processOrderList = "/flow/v1_0/order/getProcessOrderList";
    //添加商家订单
    public final String addMerOrder = "/flow/v1_0/courier/addMerOrder";
    //评价骑士
    public final String courierComment = "/flow/v1_0/comment/courier";
    //释放订单原因
    public final String releaseReason = "/flow/v1_0/order/releaseReason";
    //骑士评价信息
    public final String courierCommentInfo = "/flow/v1_0/comment/courier/info";
    public final String grabOrderV1 = "";
    public final String grabOrderSetV1 = "";
    //站点骑士列表
    public final String siteCourierList = "/flow/v1_0/courier/getSiteCourierList";
    //阿里云身份证识别
    public final String ocrIdCardUrl = "http://dm-51.data.aliyun.com/rest/160601/ocr/ocr_idcard.json";
    // apk 更新
    public final String checkUpdate = "/lbs/v1_0/update/checkUpdate";
    // 反馈意见
    public final String feedback = "/flow/v1_0/user/feedback";
    /**
     * v1_0 order-group action with the same shape as finishPickup and supplementOrderInfo.
     */
    public final String confirmTrackOrder = "/flow/v1_0/order/confirmTrackOrder";
    //推广二维码
    public final String inviteQrCode = "/flow/v1_0/activity/invite/qrcode";
    //推广配置
    public final String inviteConfig = "/flow/v1_0/activity/invite/config";
    //推广记录
    public final String inviteRecords = "/flow/v1_0/activity/invite/records";
    /**
     * Already includes a scheme and its own host; prefixing any host constant would produce a
     * malformed URL.
     */
    public final String expUrl = "http://cb.courier.example/app/exp";
    // 七牛 token
    public final String qiniuToken = "/flow/v1_0/qiniu/token";

    /**
     * Also a complete URL with scheme and host, so it is used without joining it to a host
     * constant.
     */
    public final String appsysEventUrl = "http://courier.example/appsys/event";
    // 隐私政策
    public static final String privacyPath = "/f/privacy?device=android";

    /**
     * Evaluated once at interface initialization, so it keeps whatever getHost() returned at that
     * moment and a later host change does not update it. privacyPath, being a literal, can still
     * be joined to the current host by callers.
     */
    public static final String privacyUrl = ApiRequests.getHost() + privacyPath;

    // 骑士投保
    public final String insure = "/flow/v1_0/insurance/insure";
    // 保险产品
    public final String insuranceProducts = "/flow/v1_0/insurance/getProductList";
    // 保险充值
    public final String insuranceRecharge = "/flow/v1_0/courier/insurance_recharge";
    // 我的保险
    public final String myInsurance = "/flow/v1_0/insurance/getMyInsurance";

    /**
     * User-group login path at v1_0, distinct from the login constant, which points at v1_1.
     */
    public final String hideLogin = "/flow/v1_0/user/hide/login";
    //获取完成码
    public final String finishCode = "/flow//v1_0/order/getFinishCode";
    //指南
    public final String serviceList = "/flow/view/guide";
    //手册
    public final String handbook = "/flow/view/handbook";
    //订单超时
    public final String overtime = "/flow/view/overtime?gid=";
    /**
     * View page under /flow/view with no version segment and no query string, unlike overtime and
     * carAuthState, which end in an open query key.
     */
    public final String code = "/flow/view/code";
    //车辆认证状态
    public final String carAuthState = "/flow/view/car_authenstate?cookie=";
    //活动
    public final String activityPath = "/activity/";
    //推荐
    public final String recommend = "http://www.courier.example/flow/view/recommend?uid";
    public final String reservedView = "";
    public final String reservedApi = "";
    public final String reservedUrl = "";
    public final String reservedPath = "";
    //任务
    public final String taskList = "/flow/v1_0/task/list";
    //领任务
    public final String taskReceive = "/flow/v1_0/task/receive";
    //任务完成
    public final String taskCompleted = "/flow/v1_0/task/task_completed";
    //订单调度接口
    public final String dispatch = "/flow/view/dispatch";
    //骑士位置查询
    public final String userLocation = "/flow/v1_0/user/getLocation";
    //驳回任务
    public final String rejectTask = "/flow/v1_0/courier/rejectTask";
    //确认任务
    public final String affirmTask = "/flow/v1_0/courier/affirmTask";
    //取消任务
    public final String cancelTask = "/flow/v1_0/courier/cancelTask";
    //短信图形验证码
    public final String smsImgCode = "/flow/v1_2/user/smsimgcode";
    //任务介绍
    public final String taskExplain = "/flow/view/task_explain";
    //骑士上传工装图片
    public final String frockPicAdd = "/flow/v1_0/courier/frockPicAdd";
    //骑士主页
    public final String courierHome = "/flow/view/courier_home?courier_id=";
    //上报异常
    public final String reportAbnormal = "/flow/v1_1/order/reportabnormal";
    //在线时长
    public final String onlineDuration = "/flow/v1_0/courier/onlineDuration";
    //关于

    public final String courierAbout = "/flow/v1_0/courier/about";
    public final String merchantSwitch = "";
    //用户注销协议
    public final String userCancelAgreement = "/flow/view/user_cancel_agreement";
    //骑士注销协议
    public final String courierCancelAgreement = "/flow/view/courier_cancel_agreement";
    //路线规划
    public final String pathPlanning = "/f/PathPlanning";
    //服务详情
    public final String serviceDetail = "/flow/view/serviceDetail?user_id=%s&service_id=%s";
    //广告
    public final String advertisement = "/flow/v1_0/user/advertisement";
    //关注数
    public final String followCount = "/flow/view/follow_count?";
    //骑士通知
    public final String courierNotice = "/flow/v1_0/courier/notice";
    /**
     * Order-group path, whereas the related courierNotice sits in the courier group.
     */
    public final String noticeHaveOrder = "/flow/v1_0/order/noticeHaveOrder";
    //账号注销;
    public final String accountCancel = "/flow/v1_0/user/account_cancel";
    //新手任务
    public final String noviceTask = "/flow/v1_0/user/novicetask";
    public final String areaOrder = "";
    //区域
    public final String area = "/flow/v1_0/other/area";
    //城市
    public final String otherCity = "/flow/v1_0/other/city";
    //省份
    public final String province = "/flow/v1_0/other/province";
    //骑士隐私政策
    public final String privacyCourier = "https://api.courier.example/flow/view/privacy_courier";
}
