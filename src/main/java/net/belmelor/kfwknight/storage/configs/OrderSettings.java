/*
 * Declares order-related settings as key-value entries, mostly Booleans whose defaults come from
 * @DefaultValue. Entries without the annotation, such as isSlideRushOrder, screenAlwaysOn and
 * alongWayOrderEnable, declare no default. trackRecord stores a string-to-string HashMap as one
 * serialized value.
 */
package net.belmelor.kfwknight.storage.configs;

import com.kunminx.architecture.data.config.annotation.DefaultValue;

import com.kunminx.architecture.data.config.keyvalue.KeyValueBoolean;
import com.kunminx.architecture.data.config.keyvalue.KeyValueSerializable;

import java.util.HashMap;

public interface OrderSettings {

    @DefaultValue(booleanValue = true)
    KeyValueBoolean newOrderAlertEnable();

    @DefaultValue(booleanValue = true)
    KeyValueBoolean rushSecondPopEnable();

    @DefaultValue(booleanValue = true)
    //字段错误，应该为"关闭后接的订单不在首页显示"
    KeyValueBoolean newOrderPopEnable();

    @DefaultValue(booleanValue = false)
    KeyValueBoolean newOrderBackToTopEnable();

    @DefaultValue(booleanValue = true)
    KeyValueBoolean newOrderVibrationEnable();

    KeyValueBoolean isSlideRushOrder();


    @DefaultValue(booleanValue = false)
    KeyValueBoolean autoBuyInsurance();


    @DefaultValue
    KeyValueBoolean notShowAppointmentOrder();


    KeyValueBoolean screenAlwaysOn();

    KeyValueBoolean alongWayOrderEnable();


    @DefaultValue(booleanValue = false)
    KeyValueBoolean isOutAppPopMode();

    KeyValueSerializable<HashMap<String, String>> trackRecord();
}
