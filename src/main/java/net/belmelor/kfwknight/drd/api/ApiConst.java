/*
 * Collects server endpoint paths as string constants, grouped under v1 and v2 prefixes for group,
 * task, ship, problem and waybill resources; SddApis sends most of its requests to these. Every
 * entry except web is a relative path. web is a full print address that ends at the ship_ids= key,
 * so it only forms a complete request once shipment ids are appended.
 */
package net.belmelor.kfwknight.drd.api;

/**
 * get_qcode and get_isNeed_Pay hold the same string, and SddApis tells them apart only by POST
 * versus GET; editing one leaves the other on the old path.
 */
public interface ApiConst {

    /**
     * 库存
     */
    String stations = "/drd/v1/group/stations";

    /**
     * 待转单列表
     */
    String transer_list = "/drd/v1/group/t_list";

    /**
     * 接单接口
     */
    String finish = "/drd/v1/task/finish";

    /**
     * 出站接口
     */
    String transer_outstation = "/drd/v2/task/outstation";

    /**
     * 检查用户状态
     */
    String userStatus = "/drd/v1/task/user_stat";

    /**
     * 快件列表
     * type、station_id
     */
    String taskList = "/drd/v1/task/list";


    /**
     * 快件详情
     */
    String taskDetail = "/drd/v1/ship/info";

    /**
     * 待扫件和揽件列表。
     */
    String receiving = "/drd/v2/task/wait_take";

    /**
     * 问题件类型
     */
    String problemItems = "/drd/v1/problem/problem_items";

    /**
     * 问题件提交
     * type_id、 problem_items_id、 location_xy
     */
    String addProblemOrder = "/drd/v1/problem/add";

    /**
     * 接单
     */
    String receivedOrder = "/drd/v1/task/received";

    /**
     * 入站接口
     */
    String inbound = "/drd/v1/task/instation";

    /**
     * 设置目的站点
     */
    String setReceiverStation = "/drd/v1/task/set_receiver_station_id";

    /**
     * 待转件列表
     */
    String waittransfer = "/drd/v1/task/waittransfer";

    /**
     * 待转件详情
     */
    String waittransferdetail = "/drd/v1/task/transferstation";

    /**
     * 转件快件列表
     */
    String transfering = "/drd/v1/task/transfering";

    /**
     * 合单打印
     */
    String web = "http://print.example/drd/view/print?ship_ids=";

    /**
     * 录入信息上传
     */
    String input_order = "/drd/v1/waybill/hander_ship";

    /**
     * 获取运单信息
     */
    String get_orderinfo = "/drd/v1/waybill/affirm";

    /**
     * 获取支付二维码
     */
    String get_qcode = "/drd/v1/waybill/payment";

    /**
     * 查询支付状态
     */
    String payment_status = "/drd/v1/waybill/payment_status";

    /**
     * 查询是否需要支付
     */
    String get_isNeed_Pay = "/drd/v1/waybill/payment";

    /**
     * 预估费用
     */
    String prepare = "/drd/v2/waybill/prepare";


}
