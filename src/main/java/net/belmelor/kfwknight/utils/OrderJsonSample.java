/*
 * Holds one fixed JSON object string shaped like an order record, as a single public constant with
 * no parsing or behaviour of its own.
 */
package net.belmelor.kfwknight.utils;

public class OrderJsonSample {

    /**
     * The object nests two arrays. l_dist holds two points, each carrying lat, lng, dtype, dist
     * and addr, and tags holds color and val pairs. All other keys are flat scalars. customer_id
     * and order_id are strings while ship_id and group_id are numbers, so a parser must map each
     * key to the matching type. Amounts are written as decimals, and times appear both as HH:mm
     * and as full date-time strings.
     */
    public static final String ORDER_JSON = "{" +
            "\"l_dist\":[{" +
            "\"lat\":29.23863," +
            "\"dtype\":1," +
            "\"lng\":91.778496," +
            "\"dist\":2548.8," +
            "\"addr\":\"示例市示例区示例路示例饭店东北侧，示例花园\"" +
            "},{" +
            "\"lat\":29.207779," +
            "\"dtype\":2," +
            "\"lng\":91.773392," +
            "\"dist\":5.11," +
            "\"addr\":\"示例市示例区，示例中学\"}]," +
            "\"ship_id\":1482908004," +
            "\"is_mer\":1," +
            "\"time_point\":\"17:05\"," +
            "\"customer_name\":\"测试用户\"," +
            "\"skill_id\":1011," +
            "\"order_bonus\":0.0," +
            "\"order_expense\":1200.0," +
            "\"r_flag\":1," +
            "\"assignable\":0," +
            "\"customer_id\":\"2008535\"," +
            "\"order_tips\":0," +
            "\"tags\":[{" +
            "\"color\":\"#4EB97B\"," +
            "\"val\":\"同城直送\"" +
            "},{" +
            "\"color\":\"#8ac350\"," +
            "\"val\":\"已支付\"" +
            "},{" +
            "\"color\":\"#a57ee0\"," +
            "\"val\":\"预约\"" +
            "}]," +
            "\"order_id\":\"KPT1482908004\"," +
            "\"oep\":1200.0," +
            "\"ofee\":0.0," +
            "\"text_point\":\"立即取货\"," +
            "\"courier_income\":1135.0," +
            "\"o_info\":\"帮我送,13,1公斤,\"," +
            "\"d_time\":\"2023-03-06 17:38:02\"," +
            "\"r_mins\":\"\"," +
            "\"delivery_status\":1," +
            "\"order_set_id\":0," +
            "\"a_time\":\"17:43\"," +
            "\"c_time\":\"13:40\"," +
            "\"receiver_name\":\"\"," +
            "\"group_id\":101481}";
}
