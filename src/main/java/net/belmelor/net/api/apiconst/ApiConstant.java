/*
 * Holds the server endpoint strings that request code refers to by name. Most values are paths
 * with no host that begin with a slash. A few are complete http or https URLs on other hosts.
 * Several end in a query key such as '?user_id=', so the caller adds the value directly after it.
 * Every field is implicitly public static final, and all but the last two are compile-time
 * constants.
 */
package net.belmelor.net.api.apiconst;

import com.hjq.http.EasyConfig;

public interface ApiConstant {

    // 跑腿节点规划
    String PathPlanning = "/f/PathPlanning/";
    String account_cancel = "/flow/v1_0/user/account_cancel";
    // 补交订单
    String addMerOrder = "/flow/v1_0/courier/addMerOrder";
    String addOrderExpense = "/flow/v1_0/order/addOrderExpense";

    String advertisement = "/flow/v1_0/user/advertisement";
    // 开始骑士任务
    String affirmTask = "/flow/v1_0/courier/affirmTask";

    String appeal_info = "/flow/v1_0/order/orderAppeal";

    /**
     * Ends in '?gid=', so the id is joined straight onto it; this string adds no separator or
     * encoding.
     */
    String appeal_rule = "/flow/view/overtime?gid=";

    String applyWithdrawals = "/flow/v1_0/user/applyWithdrawals";
    /**
     * assignOrder is a versioned API action, while assignRule on the next line is a /flow/view
     * path with no version segment.
     */
    String assignOrder = "/flow/v1_0/order/assignOrder";
    String assignRule = "/flow/view/dispatch";
    String bindingAccount = "/flow/v1_0/user/bindingAccount";
    // 活动
    String activity_web = "/activity/";
    // 活动_邀请奖励
    String record = "/flow/v1_0/activity/invite/records";
    String introduce = "/flow/v1_0/activity/invite/qrcode";
    String introduce_rule = "/flow/v1_0/activity/invite/config";
    /**
     * Full URL that carries its own host, unlike the slash paths around it; the invite code is
     * appended right after 'invite_code='.
     */
    String c_invite_url = "http://runner.example/c_invite_code.html?invite_code=";
    String noticeHaveOrder = "/flow/v1_0/order/noticeHaveOrder";

    // 骑士任务取消
    String cancelTask = "/flow/v1_0/courier/cancelTask";

    // 车辆认证信息
    String car_authentication = "/flow/view/car_authenstate?cookie=";

    /**
     * Sits under /lbs rather than /flow, as geoQuery and geoUpdate do, so these three use a
     * different top-level prefix from the rest.
     */
    String checkAppUpdate = "/lbs/v1_0/update/checkUpdate";
    // 完成取货(取货异常)
    String completeFetch = "/flow/v1_0/order/finishFetchX";
    // 确认到达订单点接口
    String confirm_price = "/flow/v1_0/order/confirmTrackOrder";
    // 骑士取消接单剩余时间
    String courierInterval = "/flow/v1_0/courier/courier_interval";
    // 骑士缴纳押金
    String courier_deposit = "/flow/v1_0/courier/deposit";
    //  隐私政策
    String courier_privacy = "https://api.runner.example/flow/view/privacy_courier";
    // 跑腿认证
    String cred_upload = "/flow/v1_0/user/commitCertificate";
    // 骑士缴纳押金
    String deposit = "/flow/v1_0/courier/deposit";
    String easemobSPW = "/flow/v1_0/user/easemobSPW";

    /**
     * This report-abnormal action is at v1_1, while most order actions here are v1_0. The version
     * is part of the string, so moving versions means editing the path itself.
     */
    String exception_post = "/flow/v1_1/order/reportabnormal";
    String faceDetectUpload = "/flow/v1_0/courier/frockPicAdd";
    // 常见问题
    String faq = "https://articles.example/s?id=faq";
    // 完善资料
    String fillin = "/flow/v1_2/courier/fillin";
    // 确认取货
    String finishFetch = "/flow/v1_1/order/finishFetch";
    // 确认运往中途点
    String finishPickup = "/flow/v1_0/order/finishPickup";
    // 完成码
    String finish_code = "/flow/view/code";
    /**
     * Ends in a bare '?', so the caller supplies the whole query string, key names included.
     */
    String followCount = "/flow/view/follow_count?";
    // 修改密码
    String forgetPassword = "/flow/v1_0/user/forgetPasswd";
    // 跑腿论坛
    String forum = "https://forum.example/";

    String geoQuery = "/lbs/v1_0/location/geoQuery";

    String geoUpdate = "/lbs/v1_0/location/geoUpdate";

    String getBankList = "/flow/v1_0/user/getBankList";
    String getCity = "/flow/v1_0/city/getCity";
    /**
     * The constant name and the path differ: the server action is getMonthOrdersX at v1_1.
     */
    String getCompletedOrder = "/flow/v1_1/order/getMonthOrdersX";
    String getCountInfo = "/flow/v1_0/user/getCountInfo";
    String getCourierInfo = "/flow/v1_0/courier/profile";
    String getCourierOrderList = "/flow/v1_1/order/getCourierOrderListX";
    /**
     * Same action as getCourierOrderList, but under v1_2 instead of v1_1; both constants exist, so
     * either version can be requested.
     */
    String getCourierOrderListV2 = "/flow/v1_2/order/getCourierOrderListX";
    String getCourierStatus = "/flow/v1_0/courier/status";
    String getCustomerProfile = "/flow/v1_0/customer/profile";
    String getCustomerService = "/flow/v1_0/user/getCustomerService";
    String getFinishCode = "/flow//v1_0/order/getFinishCode";
    String getFreeOrderList = "/flow/v1_3/order/getFreeOrderList";
    String getGeeTestVerifycode = "/flow/v1_0/user/verifycode";
    String getGroupInfo = "/flow/v1_1/group/getGroupInfo";

    String getImageCode = "/flow/v1_2/user/smsimgcode";
    String getLocation = "/flow/v1_0/user/getLocation";
    String getMerInfo = "/flow/v1_0/courier/getMerInfo";
    String getMyInsurance = "/flow/v1_0/insurance/getMyInsurance";
    String getMyWalletX = "/flow/v1_0/user/getMyWalletX";
    String getNearbyOrder = "/flow/v1_1/courier/getNearbyOrder";
    String getNoviceTask = "/flow/v1_0/user/novicetask";
    // 获取订单详情
    String getOrderDetail = "/flow/v1_4/order/getOrderDetail";
    String getPayAccount = "/flow/v1_0/user/getPayAccount";
    String getProcessOrderList = "/flow/v1_0/order/getProcessOrderList";
    String getProductList = "/flow/v1_0/insurance/getProductList";
    String getQiNiuToken = "/flow/v1_0/qiniu/token";
    String getServiceDetail = "/flow/v1_0/service/getServicersDetail";
    String getServicePrice = "/flow/v1_0/price/getServicePrice";
    String getSiteCourierList = "/flow/v1_0/courier/getSiteCourierList";
    String getWDHistoryX = "/flow/v1_0/user/getWDHistoryX";
    String getWXTRec = "/flow/v1_0/user/getWXTRec";
    String getWalletBRec = "/flow/v1_0/user/getWalletBRec";
    String getWalletERec = "/flow/v1_1/user/getWalletERec";
    String getWalletIRec = "/flow/v1_1/user/getWalletIRec";
    String get_banner = "/flow/v1_1/service/getSMenu";
    //刷新接单状态
    String grabData = "/flow/v1_0/courier/grabData";
    // 极速单
    String grabOrder = "/flow/v1_0/order/grabOrder";
    String grabOrderSet = "/flow/v1_0/order/grabOrderSet";
    // 跑腿指南
    String guide = "/flow/view/guide";
    // 登录
    String hideLogin = "/flow/v1_0/user/hide/login";
    // 跑腿指南----华为
    String huawei_guide = "https://articles.example/s?id=huawei_guide";
    String index = "/flow/v1_0/flow/index";

    String insurance_recharge = "/flow/v1_0/courier/insurance_recharge";

    String insure = "/flow/v1_0/insurance/insure";
    //邀请码
    String inviteCode = "/flow/v1_0/user/inviteCode";
    // 邀请奖励
    String invite = "/flow/view/invite?user_id=";
    // 邀请奖励规则
    String invite_rule = "http://www.runner.example/flow/view/recommend?uid";
    // 骑士以及商户列表
    String knight_and_mer_list = "/flow/v1_0/courier/getSiteAssignInfo";
    String knight_eva = "/flow/v1_0/comment/courier/info";
    String knight_eva_list = "/flow/v1_0/comment/courier";
    String knight_message = "/flow/v1_1/courier/message";
    //直播预约
    String live = "http://live.example/s/";

    /**
     * Full URL rather than a path, so it names its own host directly; log on the next line is
     * built the same way.
     */
    String locationLog = "http://runner.example/appsys/event";
    String log = "http://cb.runner.example/app/exp";
    String login = "/flow/v1_1/user/login";
    String logout = "/flow/v1_0/user/logout";
    String merchantConfig = "/flow/v1_0/merchant/config";
    // 只能更改客户信息接口
    String modifyCustomerBasicInfo = "/flow/v1_0/customer/basicInfo";
    // 跑腿新人指引说明
    String newbieGuide = "https://articles.example/s?id=newbie_guide";

    // 跑腿指南----OPPO
    String oppo_guide = "https://articles.example/s?id=oppo_guide";


    String orderDetailLite = "/flow/v1_0/order/orderDetailLite";

    String order_hot_diagram = "/flow/v1_1/order/order_hot_diagram";
    String order_release_reason = "/flow/v1_0/order/releaseReason";

    String other_area = "/flow/v1_0/other/area";
    String other_city = "/flow/v1_0/other/city";
    String other_province = "/flow/v1_0/other/province";
    String paymentQRCode = "/flow/v1_0/order/paymentQRcode";

    /**
     * Not the same endpoint as getCourierInfo: this is user/profile at v1_3, while that one is
     * courier/profile at v1_0.
     */
    String profile = "/flow/v1_3/user/profile";

    // 跑腿PUSH测试
    String pushTest = "/flow/v1_0/user/pushCmdTemplate";

    String recentNotice = "/flow/v1_0/courier/notice";
    String rejectTask = "/flow/v1_0/courier/rejectTask";
    String releaseOrder = "/flow/v1_0/order/releaseOrder";

    String resetPasswd = "/flow/v1_0/user/resetPasswd";

    String reviseMobile = "/flow/v1_1/user/reviseMobile";
    String reward = "/flow/v1_0/user/reward";
    // 奖惩管理规则
    String rewardAndPunishment = "https://articles.example/s?id=reward_and_punishment";

    /**
     * Format template with two %s slots filled in order. String.format(serviceDetail, 7, 3) gives
     * '/flow/view/serviceDetail?user_id=7&service_id=3'.
     */
    String serviceDetail = "/flow/view/serviceDetail?user_id=%s&service_id=%s";
    String service_book = "/flow/view/handbook";

    String setCourierAbout = "/flow/v1_0/courier/about";
    String setStatus = "/flow/v1_0/courier/setStatus";
    /**
     * Ends in 'courier_id=', so the courier id is appended directly.
     */
    String shareCourierPage = "/flow/view/courier_home?courier_id=";
    String signup = "/flow/v1_0/user/signup";
    String smsCodeW = "/flow/v1_1/user/smscodew";
    String smscode = "/flow/v1_0/user/smscode";
    /**
     * Same smscode action as smscode, but at v1_1; smsCodeW is another v1_1 entry with a different
     * action name.
     */
    String smscode_1 = "/flow/v1_1/user/smscode";
    String submitOrderCode = "/flow/v1_0/order/submitOrderCode";
    String supplementOrderInfo = "/flow/v1_0/order/supplementOrderInfo";
    String switchMorder = "/flow/v1_0/order/switchMOrder";
    String switchOrder = "/flow/v1_0/order/switchOrder";
    String task_completed = "/flow/v1_0/task/task_completed";
    // 任务规则
    String task_describe = "/flow/view/task_explain";
    String task_list = "/flow/v1_0/task/list";
    String task_receive = "/flow/v1_0/task/receive";

    // 反馈
    String testFeedback = "/flow/v1_0/user/feedback";

    String toSwitchOrder = "/flow/v1_0/order/toSwitchOrder";
    // 跑腿轨迹上传
    String track_upload = "/flow/v1_0/order/add_order_position";
    // 常见问题
    String usualCase = "https://articles.example/s?id=usual_case";

    // 跑腿指南----vivo
    String vivo_guide = "https://articles.example/s?id=vivo_guide";

    // 跑腿指南----小米
    String xiaomi_guide = "https://articles.example/s?id=xiaomi_guide";
    String online_duration = "/flow/v1_0/courier/onlineDuration";

    // 阿里云身份证识别
    String aLiCouldOcrIdCard = "http://dm-51.data.aliyun.com/rest/160601/ocr/ocr_idcard.json";

    /**
     * Not a compile-time constant. The host comes from getHost() on the server of
     * EasyConfig.getInstance(). It is evaluated once, when the interface is initialized, so later host changes
     * are not seen. The path is joined with no separator. Reading this field starts that
     * initialization, unlike the inlined constants above. If the call chain throws, the interface
     * fails to initialize.
     */
    String account_cancel_notice = EasyConfig.getInstance().getServer().getHost() + "/flow/view/courier_cancel_agreement";
    /**
     * Built the same way as account_cancel_notice, from the same host prefix, and fixed at the
     * same moment.
     */
    String account_cancel_agreement = EasyConfig.getInstance().getServer().getHost() + "/flow/view/user_cancel_agreement";
}
