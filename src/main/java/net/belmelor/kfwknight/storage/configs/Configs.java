/*
 * Declares the app-wide stored settings, each as a typed key-value entry object that ConfigsImpl
 * creates. Where @DefaultValue appears, ConfigsImpl passes the same value as the entry's default:
 * true for first and personaliseSelect, and 0 for detailNavType. Entries without the annotation
 * get null.
 */
package net.belmelor.kfwknight.storage.configs;

import com.kunminx.architecture.data.config.annotation.DefaultValue;

import com.kunminx.architecture.data.config.keyvalue.KeyValueBoolean;
import com.kunminx.architecture.data.config.keyvalue.KeyValueInteger;
import com.kunminx.architecture.data.config.keyvalue.KeyValueSerializable;
import com.kunminx.architecture.data.config.keyvalue.KeyValueString;

import java.util.Map;

import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.storage.SortFilterLocOptions;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;

public interface Configs {

    KeyValueString loginDate();

    KeyValueString launchTime();

    /**
     * This Integer entry has no annotation, so its default in ConfigsImpl is null rather than 0.
     */
    KeyValueInteger count();

    KeyValueString lastLoginPhone();

    KeyValueBoolean isLogin();

    /**
     * 第一次进入APP
     */
    @DefaultValue(booleanValue = true)
    KeyValueBoolean first();

    KeyValueBoolean agreePrivacy();

    KeyValueString userHeadAssetsPath();

    /**
     * Stores a whole UserInfo object as a single serialized value rather than as separate fields.
     */
    KeyValueSerializable<UserInfo> userInfo();

    /**
     * 详情页导航缺省值
     */
    @DefaultValue(intValue = 0) //0为自动导航  1为手动导航（显示内置导航弹窗）
    KeyValueInteger detailNavType();

    //已经弹过派单弹窗就为true
    KeyValueBoolean dispatchDialog();

    //上次是定位筛选还是自定义筛选，true为定位筛选  false为自定义筛选
    @DefaultValue(booleanValue = true)
    KeyValueBoolean personaliseSelect();

    //筛选条件
    KeyValueSerializable<SortFilterLocOptions> sortFilterOptions();

    //配送中订单筛选
    KeyValueSerializable<SortItem> deliveringSortOptions();

    //未取餐订单筛选
    KeyValueSerializable<SortItem> unFetchSortOptions();

    //记录配送员上班开启的时间
    KeyValueSerializable<Map<String, Long>> startWorkAgreementDate();

    /**
     * 密聊通话前通知、人脸识别提醒日期
     */
    KeyValueSerializable<Map<String, Long>> faceDetectionDate();

    //通知权限是否请求过
    KeyValueBoolean hasRequestNotificationPermission();

}
