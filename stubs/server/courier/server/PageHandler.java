/*
 * Part of the courier server stand-in: the H5 pages the app opens on its host (agreements, privacy,
 * rules, guides, notices ...), each a plain small HTML page, and uploaded pictures (a small PNG).
 */
package courier.server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Serves pages under six prefixes by their last path segment: a found notice shows its title,
 * content and time; any other name gets a page titled from the table, else by the name. Every
 * picture path gets the same embedded PNG.
 */
public final class PageHandler implements Router.Part {

    private static final Map<String, String> TITLES = Map.ofEntries(
            Map.entry("privacy", "隐私政策"), Map.entry("privacy_courier", "骑士隐私政策"),
            Map.entry("agreement", "用户协议"), Map.entry("user_agreement", "用户协议"),
            Map.entry("user_cancel_agreement", "用户注销协议"), Map.entry("courier_cancel_agreement", "骑士注销协议"),
            Map.entry("guide", "服务指南"), Map.entry("handbook", "骑士手册"), Map.entry("overtime", "超时规则"),
            Map.entry("code", "完成码说明"), Map.entry("car_authenstate", "车辆认证"), Map.entry("recommend", "推荐有奖"),
            Map.entry("invite", "邀请好友"), Map.entry("dispatch", "订单调度"), Map.entry("task_explain", "任务说明"),
            Map.entry("courier_home", "骑士主页"), Map.entry("serviceDetail", "服务详情"), Map.entry("follow_count", "关注"),
            Map.entry("PathPlanning", "路线规划"), Map.entry("service", "在线客服"), Map.entry("rule", "规则"),
            Map.entry("service_agreement", "服务协议"), Map.entry("corps_home", "战队主页"), Map.entry("corps_rule", "战队规则"),
            Map.entry("print", "打印运单"), Map.entry("index", "首页"), Map.entry("service-guide", "服务指南"),
            Map.entry("service-guide-detail", "服务指南详情"), Map.entry("insurance", "保险说明"),
            Map.entry("insurance_process", "理赔流程"), Map.entry("certify", "实名认证"));

    @Override
    public void register(Router r) {
        r.prefix("/flow/view/", this::page);
        r.prefix("/f/", this::page);
        r.prefix("/activity/", this::page);
        r.prefix("/h5/", this::page);
        r.prefix("/corps/view/", this::page);
        r.prefix("/drd/view/", this::page);
        r.prefix("/pic/", PageHandler::picture);
    }

    private void page(Call c) {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        if ("notice".equals(name)) {
            JsonObject n = c.state.find("notices", "id", c.param("id"));
            if (n != null) {
                c.html(J.str(n, "title"), "<p>" + J.str(n, "content") + "</p><p>" + J.str(n, "c_time") + "</p>");
                return;
            }
        }
        String title = TITLES.getOrDefault(name, name);
        c.html(title, "<p>" + title + "</p>");
    }

    /** A 1x1 grey PNG for any uploaded picture url. */
    static void picture(Call c) {
        c.png(java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg=="));
    }
}
