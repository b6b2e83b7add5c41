/*
 * Holds the app's request addresses as string constants, so any class can read them without an
 * instance, because interface fields are implicitly public, static and final. The host constants
 * give a scheme and a server name. Most other constants hold only a path that starts with a slash,
 * and a host must be put in front of them to form a full address. A few constants hold a complete
 * address and are used as they are. Some paths end in '=' or '?', or carry '%s' placeholders, so a
 * value or query string has to be appended or formatted in before use.
 */
package net.belmelor.kfwknight.net;

/**
 * The interface has no methods, so it only groups constants. Every field, including the last one
 * declared without modifiers, is a compile-time constant that is copied into the classes reading
 * it, so changing a value means rebuilding those classes.
 */
public interface ApiConstant {

    // 域名
    public static final String My_Website = "http://192.168.2.224:13556";//测试服

    /**
     * Test hosts written with plain http and no trailing slash. A path below becomes a full
     * address only once one of these hosts, or HOST_ONLINE, is put in front of it.
     */
    public static final String HOST_TEST_1 = "http://api1.courier.example";
    public static final String HOST_TEST_2 = "http://api2.courier.example";
    public static final String HOST_TEST_2T = "http://api2t.courier.example";
    public static final String HOST_TEST_2TT = "http://2.t.courier.example";
    public static final String HOST_TEST_3 = "http://api3.courier.example";
    public static final String HOST_TEST_4 = "http://api4.courier.example";
    /**
     * The only host constant that uses https.
     */
    public static final String HOST_ONLINE = "https://api.courier.example";

    /**
     * A separate host, not one of the numbered test hosts, and like them it has no trailing slash,
     * so a path starting with '/' can be appended directly.
     */
    public static final String HOST_GRAY = "http://apitest.courier.example";
    /**
     * invite_rule is concatenated from this constant at compile time.
     */
    public static final String OFFICIAL_WEBSITE = "http://www.courier.example";

    // 阿里云 服务
    public static final String aLiCouldOcrIdCard = "http://dm-51.data.aliyun.com/rest/160601/ocr/ocr_idcard.json";

    /**
     * Most paths sit under /flow, but this one is under /drd and uses v2. sameDayDoneUserInfo is
     * the matching user info path under v1.
     */
    public static final String knightStatus = "/drd/v2/user/myinfo";  //新同城骑士用户信息
    public static final String getNoviceTask = "/flow/v1_0/user/novicetask"; // 获取新手任务
    /**
     * The location paths live under /lbs rather than /flow, as does checkAppUpdate.
     */
    public static final String geoUpdate = "/lbs/v1_0/location/geoUpdate";    //更新用户地址
    public static final String geoQuery = "/lbs/v1_0/location/geoQuery";      //获取用户地址
    public static final String getCountInfo = "/flow/v1_0/user/getCountInfo";  //当前团队人数
    public static final String applyWithdrawals = "/flow/v1_0/user/applyWithdrawals"; //申请提现
    public static final String getWXTRec = "/flow/v1_0/user/getWXTRec";    //微信提现记录
    public static final String getPayAccount = "/flow/v1_0/user/getPayAccount"; //查询提现账户
    public static final String getGeeTestVerifycode = "/flow/v1_0/user/verifycode"; //极限验证
    public static final String bindingAccount = "/flow/v1_0/user/bindingAccount"; //绑定账户(支付宝或微信)
    public static final String getBankList = "/flow/v1_0/user/getBankList";  //绑定银行卡 银行列表
    public static final String getWDHistoryX = "/flow/v1_0/user/getWDHistoryX";  //提现历史
    public static final String getMyWalletX = "/flow/v1_0/user/getMyWalletX";  //我的钱包
    public static final String assignOrder = "/flow/v1_0/order/assignOrder";  //请求调度
    public static final String getFinishCode = "/flow//v1_0/order/getFinishCode";  //获取完成码
    public static final String submitOrderCode = "/flow/v1_0/order/submitOrderCode"; //提交订单码
    public static final String getCompletedOrder = "/flow/v1_0/order/getMonthOrdersX"; //当月已完成订单数
    public static final String merchantConfig = "/flow/v1_0/merchant/config"; //获取第三方配送配置
    public static final String addOrderExpense = "/flow/v1_0/order/addOrderExpense"; //添加增值金额
    public static final String reward = "/flow/v1_0/user/reward";  //获取奖励  获取打赏
    public static final String getProcessOrderList = "/flow/v1_0/order/getProcessOrderList";  //获取进行中的订单(骑士)
    public static final String getSiteCourierList = "/flow/v1_0/courier/getSiteCourierList"; //赛点骑士列表
    public static final String getCourierInfo = "/flow/v1_0/courier/profile";  //骑士信息
    public static final String supplementOrderInfo = "/flow/v1_0/order/supplementOrderInfo"; //补录订单
    public static final String paymentQRCode = "/flow/v1_0/order/paymentQRcode"; //当面付
    public static final String knight_and_mer_list = "/flow/v1_0/courier/getSiteAssignInfo";  //获取赛点配送信息
    /**
     * A complete address with its own host, so it must not get another host in front of it. log
     * below is the same.
     */
    public static final String locationLog = "http://courier.example/appsys/event";  //事件上报
    public static final String log = "http://cb.courier.example/app/exp";  //日志上报
    public static final String setStatus = "/flow/v1_0/courier/setStatus";
    /**
     * The version segment differs from path to path, from v1_0 up to v1_3, and each constant
     * carries its own version rather than sharing one.
     */
    public static final String getFreeOrderList = "/flow/v1_1/order/getFreeOrderList"; //骑士获取的订单列表
    public static final String grabOrderSet = "/flow/v1_0/order/grabOrderSet"; //骑士抢单设置
    public static final String getMerInfo = "/flow/v1_0/courier/getMerInfo"; // 根据骑士id获取商家ID
    public static final String cancelTask = "/flow/v1_0/courier/cancelTask";    // 派单场景，骑士取消接单
    public static final String rejectTask = "/flow/v1_0/courier/rejectTask";    //  派单场景，骑士拒绝接单
    public static final String getNearbyOrder = "/flow/v1_1/courier/getNearbyOrder"; //附近订单
    public static final String grabOrder = "/flow/v1_0/order/grabOrder";   //抢单
    /**
     * Unlike its neighbours, this is a host with an explicit port, not a path.
     */
    public static final String day_done = "http://drdy.courier.example:90";   //当日达
    public static final String setCourierAbout = "/flow/v1_0/courier/about";   //保存骑士信息
    public static final String getServiceDetail = "/flow/v1_0/service/getServicersDetail"; //获取服务信息
    /**
     * A format pattern with two '%s' slots, filled in order with the user id and then the service
     * id. For example, String.format with 12 and 7 gives a query of user_id=12&service_id=7.
     */
    public static final String serviceDetail = "/flow/view/serviceDetail?user_id=%s&service_id=%s"; //服务详情页
    public static final String getServicePrice = "/flow/v1_0/price/getServicePrice";  //根据订单类型获取价格
    public static final String releaseOrder = "/flow/v1_0/order/releaseOrder";  //商家下单
    public static final String getCustomerProfile = "/flow/v1_0/customer/profile";  //商家信息
    public static final String getCustomerService = "/flow/v1_0/user/getCustomerService";  //获取客服电话
    public static final String modifyCustomerBasicInfo = "/flow/v1_0/customer/basicInfo";  //商家信息更改
    public static final String sameDayDoneUserInfo = "/drd/v1/user/myinfo";  //当日达客户信息
    /**
     * The paths under /wp form another prefix family, next to /flow, /lbs, /drd and /corps.
     */
    public static final String getTakeawayDetail = "/wp/v1/order/record"; //获取外卖订单详情
    public static final String getMerchantPlatforms = "/wp/v1/user/mbind";  //获取外卖商家平台列表
    public static final String reviseMobile = "/flow/v1_1/user/reviseMobile";  //修改手机号
    public static final String getOrderDetail = "/flow/v1_3/order/getOrderDetail";  //获取订单详情
    public static final String finishFetch = "/flow/v1_1/order/finishFetch";  //完成取件
    public static final String getWalletERec = "/flow/v1_0/user/getWalletERec";  //已结算收益明细
    public static final String getWalletIRec = "/flow/v1_0/user/getWalletIRec";  //过程收益明细
    public static final String getWalletBRec = "/flow/v1_0/user/getWalletBRec"; //收益报表
    public static final String affirmTask = "/flow/v1_0/courier/affirmTask"; //派单场景，骑士确认接单
    public static final String fillin = "/flow/v1_2/courier/fillin"; //接受面试任务
    /**
     * A complete external address, used without a host.
     */
    public static final String live = "http://x.eqxiu.com/s/tEjQciUd"; //开通直播
    /**
     * Built from OFFICIAL_WEBSITE at compile time, so it is already a full address and follows any
     * change to that constant.
     */
    public static final String invite_rule = OFFICIAL_WEBSITE + "/flow/view/recommend?uid"; //推荐说明页
    /**
     * A complete address ending in 'invite_code=', so the code is appended as the query value. For
     * example, code AB12 makes the address end in invite_code=AB12.
     */
    public static final String c_invite_url = "http://courier.example/c_invite_code.html?invite_code="; //用户推荐链接
    public static final String getMyInsurance = "/flow/v1_0/insurance/getMyInsurance"; //骑士已保列表
    public static final String getProductList = "/flow/v1_0/insurance/getProductList"; //骑士未保商品列表
    public static final String insure = "/flow/v1_0/insurance/insure"; //骑士买保险
    public static final String getLocation = "/flow/v1_0/user/getLocation"; //获取用户地址列表
    public static final String team_info = "/corps/v1_0/app/corps_info"; //团队信息
    public static final String orderDetailLite = "/flow/v1_0/order/orderDetailLite"; //获取订单摘要信息
    public static final String switchOrder = "/flow/v1_0/order/switchOrder"; //转单
    /**
     * switchMorder and toSwitchOrder carry the same description but are two separate paths,
     * switchMOrder and toSwitchOrder.
     */
    public static final String switchMorder = "/flow/v1_0/order/switchMOrder"; //华北使用的转单
    public static final String toSwitchOrder = "/flow/v1_0/order/toSwitchOrder"; //华北使用的转单
    public static final String deposit = "/flow/v1_0/courier/deposit"; //保证金等缴纳
    /**
     * Ends in 'gid=', so the id is appended directly after it.
     */
    public static final String appeal_rule = "/flow/view/overtime?gid="; //申诉规则
    public static final String appeal_info = "/flow/v1_0/order/orderAppeal"; //订单申诉
    /**
     * finishFetch above has the same description, but the two point at different paths and
     * versions (v1_1 finishFetch and v1_0 finishFetchX), so they are not interchangeable.
     */
    public static final String completeFetch = "/flow/v1_0/order/finishFetchX"; //完成取件
    public static final String advertisement = "/flow/v1_0/user/advertisement"; //获取广告信息
    public static final String getGroupInfo = "/flow/v1_1/group/getGroupInfo"; //获取团队信息
    /**
     * A complete external address, not a path.
     */
    public static final String faq = "http://mp.weixin.qq.com/s/BoP2ZNdy7bWZnTbeYziWDA"; //常见问题
    /**
     * Concatenated with HOST_ONLINE at compile time, so it always points at the online host,
     * whichever host other paths are joined to.
     */
    public static final String service_book = HOST_ONLINE + "/flow/view/handbook"; //配送手册
    public static final String easemobSPW = "/flow/v1_0/user/easemobSPW"; //骑士心跳中返回告知重置环信密码
    /**
     * smsCodeW, smscode_1 (v1_1) and smscode (v1_0) are three distinct paths, so choosing a
     * constant also chooses the server path and version.
     */
    public static final String smsCodeW = "/flow/v1_1/user/smscodew";
    public static final String smscode_1 = "/flow/v1_1/user/smscode";
    /**
     * This path and invite below both end in '=', and the courier id or user id is appended as the
     * query value.
     */
    public static final String shareCourierPage = "/flow/view/courier_home?courier_id=";
    public static final String invite = "/flow/view/invite?user_id=";

    public static final String finishPickup = "/flow/v1_0/order/finishPickup"; //骑手到达取件点GPS
    public static final String recentNotice = "/flow/v1_0/courier/notice"; //最近公告
    public static final String profile = "/flow/v1_3/user/profile";
    public static final String smscode = "/flow/v1_0/user/smscode";
    public static final String testFeedback = "/flow/v1_0/user/feedback";
    public static final String signup = "/flow/v1_0/user/signup";
    /**
     * login uses v1_1, while signup, logout and the password paths stay on v1_0.
     */
    public static final String login = "/flow/v1_1/user/login";
    public static final String hideLogin = "/flow/v1_0/user/hide/login";
    public static final String logout = "/flow/v1_0/user/logout";
    public static final String resetPasswd = "/flow/v1_0/user/resetPasswd";
    public static final String forgetPassword = "/flow/v1_0/user/forgetPasswd";
    public static final String getQiNiuToken = "/flow/v1_0/qiniu/token";
    /**
     * Ends in '?', so the query parameters go straight after it without another '?'.
     */
    public static final String followCount = "/flow/view/follow_count?";
    public static final String index = "/flow/v1_0/flow/index";
    public static final String guide = "/flow/view/guide";
    /**
     * Under /lbs, like the location paths.
     */
    public static final String checkAppUpdate = "/lbs/v1_0/update/checkUpdate";
    public static final String pushTest = "/flow/v1_0/user/pushCmdTemplate";
    public static final String grabData = "/flow/v1_0/courier/grabData"; //获取骑士响应页面
    public static final String getCourierStatus = "/flow/v1_0/courier/status";
    public static final String knight_eva = "/flow/v1_0/comment/courier/info"; //骑士评价信息
    public static final String knight_eva_list = "/flow/v1_0/comment/courier"; //骑士评价列表

    // 骑士历史订单
    public static final String getCourierOrderList = "/flow/v1_1/order/getCourierOrderListX";

    public static final String getCity = "/flow/v1_0/city/getCity";  //获取所以地址数据

    public static final String record = "/flow/v1_0/activity/invite/records";  //邀请明细
    public static final String finish_code = "/flow/view/code";  //完成码 流程说明

    public static final String assignRule = "/flow/view/dispatch";   //调度服务 规则

    /**
     * The team paths here live under /corps/v1_0/app, while team_home and team_award_rule sit
     * under /corps/view.
     */
    public static final String team_create = "/corps/v1_0/app/p_create_corps"; //创建团队
    public static final String team_create_rule = "/corps/v1_0/app/g_soldier_rule";  //骑士创建团队规则
    public static final String team_ranking = "/corps/v1_0/app/g_corps_list";  // 在上个页面找团队回调
    public static final String team_information = "/corps/v1_0/app/g_home_corps";  //骑士团队首页
    /**
     * Ends in '?', like team_award_rule, so the parameters are appended directly.
     */
    public static final String team_home = "/corps/view/corps_home?"; //邀请队员分享地址
    public static final String team_award_rule = "/corps/view/corps_rule?";  //团队战规则
    public static final String addMerOrder = "/flow/v1_0/courier/addMerOrder"; //骑士添加商家订单
    public static final String inviteCode = "/flow/v1_0/user/inviteCode";
    public static final String introduce = "/flow/v1_0/activity/invite/qrcode";
    public static final String introduce_rule = "/flow/v1_0/activity/invite/config";  //推荐人规则


    //用户证件上传
    public static final String cred_upload = "/flow/v1_0/user/commitCertificate";

    //骑士端
    public static final String huawei_guide = "https://mp.weixin.qq.com/s?__biz=MzIxNDA5NzYyMg==&mid=502150251&idx=1&sn=aba56292166d4ed208aa0caf9fae6abb&chksm=0fb65fd238c1d6c45f97f2061dcb11bde5d46d12aaa9e5f2cc4fd1cd725b2bde568bc571ff17&scene=20#rd";  //华为上传身份证操作指引
    /**
     * Like the guide constant above, these are complete article addresses that are used with no
     * host constant in front of them.
     */
    public static final String oppo_guide = "https://mp.weixin.qq.com/s?__biz=MzIxNDA5NzYyMg==&mid=502150281&idx=1&sn=8c63136abde3242c2e1f9552f8025a8a&chksm=0fb65f3038c1d6263366ed128136481ec9f81fbca7d1760e667a2c2ab1bca97508680c9b7320&scene=20#rd"; //OPPO上传身份证操作指引
    public static final String xiaomi_guide = "https://mp.weixin.qq.com/s?__biz=MzIxNDA5NzYyMg==&mid=502150315&idx=1&sn=2df1dc5c19d44c20304036c3639e6de3&chksm=0fb65f1238c1d6049633aa725ee1a1bd723d89d7cfc15c675a9b279d944ec66a831aac5c964a&scene=20#rd"; //小米上传身份证操作指引
    public static final String vivo_guide = "https://mp.weixin.qq.com/s?__biz=MzIxNDA5NzYyMg==&mid=502150297&idx=1&sn=37fff2bd1b8aad916e323a6648431f81&chksm=0fb65f2038c1d63651c4375bc26ea40f579d785b33164c7f007afcd7e9b1f0fcc1f3d1e94dae&scene=20#rd"; //VIVO上传身份证操作指引
    public static final String newbieGuide = "https://mp.weixin.qq.com/s?__biz=MzIxNDA5NzYyMg==&mid=502149898&idx=1&sn=d16402d3f7621f9aa11dae1e427f6f0b"; //新手指南
    public static final String usualCase = "https://mp.weixin.qq.com/s?__biz=MzIxNDA5NzYyMg==&mid=502149835&idx=1&sn=2434f77c86bdeb6ca80cb36ca372cec2"; //常见问题
    public static final String rewardAndPunishment = "https://mp.weixin.qq.com/s?__biz=MzIxNDA5NzYyMg==&mid=502149834&idx=1&sn=c90129a12725b9b90f25efe8a867ac0a"; //奖惩制度说明

    /**
     * A complete external address, not a path.
     */
    public static final String forum = "https://www.vzan.com/f/s-1006771";  //骑士论坛

    /*
     *  骑士协议
    */
    String courier_agreement = "http://mp.weixin.qq.com/s?__biz=MzIxNDA5NzYyMg==&mid=400323289&idx=1&sn=f6d1a626ceb1d21cb96643307d0568fc#rd";

}
