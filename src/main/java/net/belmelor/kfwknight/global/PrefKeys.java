/*
 * Collects the string keys under which preference values are saved and read, plus two arrays of
 * drawable resource ids; LoginModePrefs, for one, uses HIDE_LOGIN_MODE with SharedPrefsUtils. Each
 * key's text is the stored name, so changing that text makes values saved under the old text
 * unreachable. Two constants with the same text would refer to one entry.
 */
package net.belmelor.kfwknight.global;

import net.belmelor.kfwknight.R;

/**
 * Interface fields are implicitly public, static and final, so every member here is a constant
 * even though only static is written.
 */
public interface PrefKeys {
    static String COOKIE = "cookie";
    static String SPW = "spw";
    static String COURIER_BG_PIC_URL = "courier_bg_pic_url";
    //保险管理
    static String IS_INSURANCE = "is_insurance";
    static String INSURANCE_LAST_SHOW_TIME = "insurance_last_show_time";
    static String AUTH_NAME = "authname";
    // 广告
    static String ADVERT = "advert";
    static String ADVERT_CLICK_TO_URL = "advert_click_to_url";
    // 忽略指定的版本更新
    static String IGNORE_UPDATE_VERSION = "ignore_update_v";
    // 最近阅读的新闻消息ID号
    static String READ_RECENT_NEWS_IDS = "read_recent_news_ids";
    //骑士已经填写完资料
    static String FILLIN_FLAG = "fillin_flag";
    static String HOST = "host";
    static String PHONE_TYB = "phone_tyb";
    static String PHONE_DESC = "phone_desc";
    static String VERSION = "version";
    static String MOBILE = "mobile";
    static String TTS_SOUND_ON_OFF = "tts_sound_on_off";
    static String HIDE_LOGIN_MODE = "hide_login_mode"; //保存隐藏登录模式的用户选择
    static String FOUR_HOUR_DONE = "four_hour_done";
    static String KNIGHT_STATUS = "knight_status";
    static String IS_CONNECTED = "isConnected";  //保存一个是否联网状态
    static String IS_CAPTAIN = "is_captain";
    static String LATITUDE = "lat";    //纬度
    static String LONGITUDE = "lng";   //经度
    static String LATITUDES = "lats";    //纬度
    static String LONGITUDES = "lngs";   //经度
    static String DRD_CITY = "drd_city";
    static String USER_ID = "user_id";
    static String LAST_LOCA = "last_loca";
    static String CITY = "city";
    static String DISTRICT = "district";
    static String ST = "st";
    static String COUNT = "count";
    //位置相关
    static String LOCATION_CITY = "location_city";
    static String LOCATION_DISTRICT = "location_district";
    static String LOCATION_ADDRESS = "location_address";
    static String HEAD_PATH = "head_path";
    static String HEAD_PORTRAIT_URL = "head_portrait_url";
    static String NAME = "name";
    static String GROUP_ID = "group_id";
    static String COURIER_ID = "courier_id";
    static String RESTART_TIME = "restart_time";
    static String NORMAL_KNIGHT = "normal_knight";
    static String USER_GENDER = "user_gender";
    static String USER_NICKNAME = "user_nickname";
    static String LOGIN_TIME = "login_time";
    static String TRANSPORT = "Transport";
    static String FAVOURABLE_COMMENT = "_favourable_comment";
    static String INVITE_CODE = "invite_code";
    static String AMOUNT_SUM = "amount_sum_f";
    static String FIRST_LOGIN = "first_login";//是否第一次登陆
    /**
     * Built when the interface is first initialised, by appending
     * KfwApplication.getAppVersionCode() to "first_splash_". Each distinct returned value
     * therefore gives a distinct key, and a flag stored under one value's key is not seen under
     * another's.
     */
    static String FIRST_SPLASH_KEY = "first_splash_" + KfwApplication.getAppVersionCode();//展示引导页的标识
    static String ENTER_INTRODUCE_NUM = "enter_introduce_num";
    static String LAUNCH_TIME = "launch_time";
    static String FIRST_LOAD_DB = "first_load_db";
    static String COURIER_STATUS = "courier_status";
    static String RE_ALERT_NEW_ORDER_TIME = "_reAlertNewOrderTime";
    static String COURIER_LEVEL = "courier_level";
    static String AUTO_BUY_INSURANCE = "auto_buy_insurance";
    static String TODAY_DIALOG = "today_dialog";
    //是否显示过隐私政策
    static String IS_SHOW_PRIVACY = "is_show_privocy206604";
    static String YESTERDAY_REPORT = "yesterday_report";
    static String PAY_CHANNEL = "pay_channel";
    static String TRAIN_STATUS = "train_status";
    static String AUDIT_STATUS = "audit_status";
    static String GUARANTEE_STATUS = "guarantee_status";

    //排行榜背景logo
    static int[] RANKING_LOGO_IDS = {R.drawable.ranking_logo_01, R.drawable.ranking_logo_02, R.drawable.ranking_logo_03, R.drawable.ranking_logo_04, R.drawable.ranking_logo_05,
            R.drawable.ranking_logo_06, R.drawable.ranking_logo_07, R.drawable.ranking_logo_08, R.drawable.ranking_logo_09, R.drawable.ranking_logo_010, R.drawable.ranking_logo_011,
            R.drawable.ranking_logo_012, R.drawable.ranking_logo_013, R.drawable.ranking_logo_014, R.drawable.ranking_logo_015, R.drawable.ranking_logo_016, R.drawable.ranking_logo_017,
            R.drawable.ranking_logo_018, R.drawable.ranking_logo_019, R.drawable.ranking_logo_020, R.drawable.ranking_logo_021, R.drawable.ranking_logo_022, R.drawable.ranking_logo_023,
            R.drawable.ranking_logo_024, R.drawable.ranking_logo_025, R.drawable.ranking_logo_026, R.drawable.ranking_logo_027, R.drawable.ranking_logo_028, R.drawable.ranking_logo_029,
            R.drawable.ranking_logo_030
    };

    /**
     * Eight slots, and the last two are 0, which Android never uses as a resource id, so code
     * reading them must handle that case.
     */
    static int[] MY_PAGE_ICON_IDS = {
        R.drawable.my_bill, R.drawable.my_special_bao, R.drawable.my_special_checklist, R.drawable.same_day_done,
        R.drawable.my_special_set, R.drawable.knight_deploy, 0, 0};


}
