/*
 * Part of the courier server stand-in: the courier teams ("corps": /corps/v1_0/app/..., used by
 * ui/team). The team part adds its paths here; the team pages (/corps/view/...) are served by
 * PageHandler. Teams are the state's "teams" list: {ti, logo, slg, po (today's points), members: [user_id ...]};
 * a team's zid is its place in that list, from 1. The rules pages' texts are the state's "team_rules": {page, rule}.
 */
package courier.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class TeamHandler implements Router.Part {

    @Override
    public void register(Router r) {
        r.on(this::homeTeam, "/corps/v1_0/app/g_home_corps");
        r.on(this::ranking, "/corps/v1_0/app/g_corps_list");
        r.on(this::create, "/corps/v1_0/app/p_create_corps");
        r.on(this::info, "/corps/v1_0/app/corps_info");
        r.on(this::rule, "/corps/v1_0/app/g_soldier_rule");
    }

    /** The state's teams, most points first. */
    private static List<JsonObject> ranked(Call c) {
        List<JsonObject> teams = new ArrayList<>(c.state.where("teams", t -> true));
        teams.sort((a, b) -> Integer.compare(J.i(b, "po"), J.i(a, "po")));
        return teams;
    }

    /** The team the courier is a member of, or null. */
    private static JsonObject teamOf(Call c, List<JsonObject> teams) {
        int userId = J.i(c.courier(), "user_id");
        for (JsonObject t : teams) {
            for (JsonElement member : t.getAsJsonArray("members")) {
                if (member.getAsInt() == userId) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The points behind the team above ("0" for the first). */
    private static String diff(List<JsonObject> teams, int i) {
        return i == 0 ? "0" : String.valueOf(J.i(teams.get(i - 1), "po") - J.i(teams.get(i), "po"));
    }

    /**
     * The home tab's team panel: sta 0 when the courier is in no team, else 1 with the team's
     * name, logo, rank of today ("当前排名N"), the points behind the team above ("0" for the first)
     * and the news of the three leading teams.
     */
    private void homeTeam(Call c) {
        List<JsonObject> teams = ranked(c);
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject t : teams.subList(0, Math.min(3, teams.size()))) {
            top.add(J.obj("ti", J.str(t, "ti"), "po", J.str(t, "po")));
        }
        JsonObject t = teamOf(c, teams);
        if (t != null) {
            int i = teams.indexOf(t);
            c.ok(J.obj("status", "ok", "data", J.obj("sta", 1, "ti", J.str(t, "ti"), "logo", J.i(t, "logo"),
                    "now", "当前排名" + (i + 1), "diff", diff(teams, i), "news", J.obj("f", 0, "note", "昨日战队榜单", "l", top))));
            return;
        }
        c.ok(J.obj("status", "ok", "data", J.obj("sta", 0)));
    }

    /** The ranking (type 0 today, 1 yesterday, 2 this month: the state keeps one score): rows n and the courier's team (mine, s 0 when in none). */
    private void ranking(Call c) {
        List<JsonObject> teams = ranked(c);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            rows.add(row(c, teams, i));
        }
        JsonObject mine = teamOf(c, teams);
        c.ok(J.obj("status", "ok", "data", J.obj("n", rows, "mine", mine == null ? J.obj("s", 0) : row(c, teams, teams.indexOf(mine)))));
    }

    private static JsonObject row(Call c, List<JsonObject> teams, int i) {
        JsonObject t = teams.get(i);
        return J.obj("s", 1, "zid", zid(c, t), "ti", J.str(t, "ti"), "logo", J.i(t, "logo"), "po", J.i(t, "po"),
                "i", i + 1, "reward", 0, "diff", diff(teams, i));
    }

    private static int zid(Call c, JsonObject t) {
        return c.state.list("teams").asList().indexOf(t) + 1;
    }

    /** Creates the courier's team (logo, name, slogan) with the courier as member; a courier in a team saves it anew. */
    private void create(Call c) {
        String name = c.require("name", "请输入战队名称");
        String slogan = c.require("slogan", "请输入战队口号");
        JsonObject t = teamOf(c, ranked(c));
        if (t == null) {
            t = J.obj("po", 0, "members", List.of(J.i(c.courier(), "user_id")));
            c.state.list("teams").add(t);
        }
        t.addProperty("ti", name);
        t.addProperty("slg", slogan);
        t.addProperty("logo", c.intParam("logo", 0));
        c.ok(J.obj("status", "ok", "data", J.obj("ti", J.str(t, "ti"), "zid", String.valueOf(zid(c, t)))));
    }

    /** The courier's team as its edit form shows it (logo as text). */
    private void info(Call c) {
        JsonObject t = teamOf(c, ranked(c));
        if (t == null) {
            throw Call.refuse("2205", "您还没有战队");
        }
        c.ok(J.obj("status", "ok", "data", J.obj("logo", String.valueOf(J.i(t, "logo")), "ti", J.str(t, "ti"), "slg", J.str(t, "slg", ""))));
    }

    /** The rule of a rules page (page 0 joining a team, 1 creating one) in its own status / data.rule. */
    private void rule(Call c) {
        JsonObject rule = c.state.find("team_rules", "page", c.intParam("page", 0));
        c.ok(J.obj("status", "ok", "data", J.obj("status", "ok", "data", J.obj("rule", rule == null ? "" : J.str(rule, "rule")))));
    }
}
